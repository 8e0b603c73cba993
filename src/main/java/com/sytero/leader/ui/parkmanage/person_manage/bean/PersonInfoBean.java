/*
 * Serializable holder for a staff member's detail: profile strings plus three lists. Every field
 * has a plain getter and setter, and nothing is derived or checked. A list stays null if it was
 * never set.
 */
package com.sytero.leader.ui.parkmanage.person_manage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of /api/member/info: a staff member, the positions they may take, the school's classes and the classes they teach.
 */
public class PersonInfoBean implements Serializable {

    private String user_id;
    private String name;
    private String head_img;
    private String sex_text;
    /**
     * Kept as a string; no date parsing or format check happens here.
     */
    private String birthday;
    private String phone;
    /**
     * position is a single string and position_array is a list; nothing here checks that one
     * appears in the other.
     */
    private String position;
    private List<String> position_array;
    /**
     * class_list and class_users both carry class_id, so a class the member teaches can be matched
     * against the school's classes by id.
     */
    private List<ClassBean> class_list;
    private List<TeacherInfoBean> class_users;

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

    public String getSex_text() {
        return sex_text;
    }

    public void setSex_text(String sex_text) {
        this.sex_text = sex_text;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes alter this bean.
     */
    public List<String> getPosition_array() {
        return position_array;
    }

    public void setPosition_array(List<String> position_array) {
        this.position_array = position_array;
    }

    public List<ClassBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<ClassBean> class_list) {
        this.class_list = class_list;
    }

    public List<TeacherInfoBean> getClass_users() {
        return class_users;
    }

    public void setClass_users(List<TeacherInfoBean> class_users) {
        this.class_users = class_users;
    }
}
