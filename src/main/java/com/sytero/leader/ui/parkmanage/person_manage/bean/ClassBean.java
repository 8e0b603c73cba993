/*
 * Serializable pair of a class id and name. equals is not overridden, so two beans for the same
 * class are equal only when their class_id values are compared.
 */
package com.sytero.leader.ui.parkmanage.person_manage.bean;

import java.io.Serializable;

/**
 * A class of the school in /api/member/info (class_list).
 */
public class ClassBean implements Serializable {

    private String class_id;
    private String class_name;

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
}
