/*
 * Serializable holder for one class entry of a member's detail: class id and name, a position
 * string and teacher_count. teacher_count is an int that stays 0 if never set.
 */
package com.sytero.leader.ui.parkmanage.person_manage.bean;

import java.io.Serializable;

/**
 * A class the member teaches in /api/member/info (class_users), with the number of teachers it has.
 */
public class TeacherInfoBean implements Serializable {

    /**
     * Same key as ClassBean's class_id, so entries can be matched to the school's class list.
     */
    private String class_id;
    private String class_name;
    private String position;
    private int teacher_count;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getTeacher_count() {
        return teacher_count;
    }

    public void setTeacher_count(int teacher_count) {
        this.teacher_count = teacher_count;
    }
}
