/*
 * Holds a list of Grade entries, each pairing a grade name with its ClassManageBean list.
 * Everything is Serializable, so the whole tree can go into an Intent. That holds only if
 * ClassManageBean and the list objects are serializable too.
 */
package com.sytero.leader.ui.parkmanage.class_manage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of /api/class/list and /api/class/save: the school's classes grouped by grade.
 */
public class ClassListBean implements Serializable {

    private List<Grade> result;

    public List<Grade> getResult() {
        return result;
    }

    public void setResult(List<Grade> result) {
        this.result = result;
    }

    /**
     * One grade and its classes.
     */
    public static class Grade implements Serializable {
        private String grade_name;
        private List<ClassManageBean> classes;

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public List<ClassManageBean> getClasses() {
            return classes;
        }

        public void setClasses(List<ClassManageBean> classes) {
            this.classes = classes;
        }
    }
}
