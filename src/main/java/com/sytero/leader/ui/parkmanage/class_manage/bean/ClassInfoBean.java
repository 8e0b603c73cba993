/*
 * Holds the detail response for one class: ids, name, counts, the teacher list, and the children
 * split into used and unused lists through the nested Baby type. The accessors only store and
 * return values, with no checks. The getters hand back the stored list references, and any field
 * never set stays null, or 0 for the counts.
 */
package com.sytero.leader.ui.parkmanage.class_manage.bean;

import java.util.List;

public class ClassInfoBean {



    /**
     * class_id :
     * school_id:
     * class_name:
     * student_count:
     * teacher_count:
     */
    private String class_id;
    private String school_id;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    /**
     * Returns 0 if the field was never set.
     */
    public int getStudent_count() {
        return student_count;
    }

    public void setStudent_count(int student_count) {
        this.student_count = student_count;
    }

    public int getTeacher_count() {
        return teacher_count;
    }

    public void setTeacher_count(int teacher_count) {
        this.teacher_count = teacher_count;
    }

    private String class_name;
    private int student_count;
    private int teacher_count;

    /**
     * This list is returned and replaced by reference, not copied.
     */
    private List<ClassTeacherBean> teachers;

    public List<ClassTeacherBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<ClassTeacherBean> teachers) {
        this.teachers = teachers;
    }

    public Baby getBabies() {
        return babies;
    }

    public void setBabies(Baby babies) {
        this.babies = babies;
    }

    private Baby babies;
    /**
     * Splits the class's children into two lists, unused and used. Either list may be null if it
     * was never set.
     */
    public static class Baby{
    private List<ClassBabyBean> unused;

    public List<ClassBabyBean> getUnused() {
        return unused;
    }

    public void setUnused(List<ClassBabyBean> unused) {
        this.unused = unused;
    }

    public List<ClassBabyBean> getUsed() {
        return used;
    }

    public void setUsed(List<ClassBabyBean> used) {
        this.used = used;
    }

    private List<ClassBabyBean> used;

}
}
