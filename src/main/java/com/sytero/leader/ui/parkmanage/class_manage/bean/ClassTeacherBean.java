/*
 * Serializable holder for one teacher's id, name, phone, position and head image, each stored as a
 * string with a plain getter and setter.
 */
package com.sytero.leader.ui.parkmanage.class_manage.bean;

import java.io.Serializable;

/**
 * A teacher of a class in /api/class/users.
 */
public class ClassTeacherBean implements Serializable {

    /**
     * user_id is a String, so ids must be compared with equals, not ==.
     */
    private String user_id;
    private String name;
    /**
     * Stored as a String, so leading zeros or a prefix survive unchanged.
     */
    private String phone;
    private String position;
    private String head_img;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
