/*
 * Carries the search hits as a list, each Data giving a school's id, name and address. data is
 * null when the reply holds no list.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /school/mgr/search.
 */
public class SearchSchoolBean extends BaseBean implements Serializable {

    public ArrayList<Data> data;

    public static class Data implements Serializable {
        public String school_id;
        public String school_name;
        public String school_adr;
    }
}
