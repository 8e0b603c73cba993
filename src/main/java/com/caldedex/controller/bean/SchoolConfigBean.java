/*
 * Holds the choices for setting up a school as data. One list gives the school types, each with a
 * numeric id and a name. The other is a plain list of the position names a member may hold.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of /api/school/config: the kindergarten types and the positions a member can hold.
 */
public class SchoolConfigBean implements Serializable {

    /**
     * Each entry pairs a numeric id with its display name.
     */
    private List<SchoolTypeListBean> school_type_list;
    /**
     * Positions come as bare strings with no ids, so a chosen position is identified only by its
     * text.
     */
    private List<String> school_user_position_list;

    public List<SchoolTypeListBean> getSchool_type_list() {
        return school_type_list;
    }

    public void setSchool_type_list(List<SchoolTypeListBean> school_type_list) {
        this.school_type_list = school_type_list;
    }

    public List<String> getSchool_user_position_list() {
        return school_user_position_list;
    }

    public void setSchool_user_position_list(List<String> school_user_position_list) {
        this.school_user_position_list = school_user_position_list;
    }

    public static class SchoolTypeListBean implements Serializable {
        /**
         * Stays 0 if the reply omits the id, so a missing id cannot be told apart from an id of 0.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
