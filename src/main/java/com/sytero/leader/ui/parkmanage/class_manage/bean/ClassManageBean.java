/*
 * Summary of one class for the class list: id, grade id, name and teacher and student counts. It
 * implements Serializable, so it can go through Java serialization, for example into a Bundle. The
 * section adapter formats the counts into row text.
 */
package com.sytero.leader.ui.parkmanage.class_manage.bean;

import java.io.Serializable;

public class ClassManageBean implements Serializable {



    /**
     * class_id :
     * school_grade_id :
     * class_name :
     * student_count :
     * teacher_count :
     */

    private String class_id;
    /**
     * The grade id is an int, while class_id is a String.
     */
    private int school_grade_id;
    private String class_name;
    /**
     * These counts default to 0 when the response omits them.
     */
    private int student_count;
    private int teacher_count;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public int getSchool_grade_id() {
        return school_grade_id;
    }

    public void setSchool_grade_id(int school_grade_id) {
        this.school_grade_id = school_grade_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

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
}
