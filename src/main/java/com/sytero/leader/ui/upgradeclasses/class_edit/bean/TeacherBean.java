/*
 * Holds one teacher from the school teacher list; it implements Serializable so instances can go
 * through Java serialization.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit.bean;

import java.io.Serializable;

public class TeacherBean implements Serializable {

    /**
     * Matched against each class user's user_id in updateTeacherPosition, where a null value here
     * would fail on equals.
     */
    private String user_id;
    private String name;
    private String phone;
    private int is_phone_private;
    private int user_type;
    private String sex_text;
    /**
     * Not kept at the server value: UpgradeClassEditPresenter.updateTeacherPosition clears it and
     * refills it from a class's users, and ChooseTeacherAdapter hides the position label when it
     * is empty.
     */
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

    public int getIs_phone_private() {
        return is_phone_private;
    }

    public void setIs_phone_private(int is_phone_private) {
        this.is_phone_private = is_phone_private;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getSex_text() {
        return sex_text;
    }

    public void setSex_text(String sex_text) {
        this.sex_text = sex_text;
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
