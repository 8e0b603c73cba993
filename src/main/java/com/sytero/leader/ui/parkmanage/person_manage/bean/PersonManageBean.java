/*
 * Serializable holder for one row of the staff list: identity and contact strings plus three int
 * fields. Unset ints keep Java's default of 0, which is neither type value 2 nor 3.
 */
package com.sytero.leader.ui.parkmanage.person_manage.bean;

import java.io.Serializable;

/**
 * A staff member in /api/members: type 2 is a teacher, 3 a leader.
 */
public class PersonManageBean implements Serializable {

    private String user_id;
    private String name;
    private String head_img;
    private String phone;
    /**
     * An int flag; its values are not checked or interpreted here.
     */
    private int is_phone_private;
    private String position;
    private String class_name;
    /**
     * A count kept apart from class_name, which holds a single string.
     */
    private int join_class_count;
    /**
     * Stays 0 if never set, a value that falls outside both defined types.
     */
    private int type;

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

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIs_phone_private() {
        return is_phone_private;
    }

    public void setIs_phone_private(int is_phone_private) {
        this.is_phone_private = is_phone_private;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getJoin_class_count() {
        return join_class_count;
    }

    public void setJoin_class_count(int join_class_count) {
        this.join_class_count = join_class_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
