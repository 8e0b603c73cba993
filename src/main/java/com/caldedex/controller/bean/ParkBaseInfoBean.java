/*
 * Wraps the school's basic info in data, which is read through getData. DataBean holds the id,
 * name and address of the school, each with a getter and setter that the JSON library or a caller
 * can use.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * Reply of /api/school/base-info: the kindergarten a user is about to join.
 */
public class ParkBaseInfoBean extends BaseBean implements Serializable {

    /**
     * Null when the reply carried no data, so check it before reading the school fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String school_id;
        private String school_name;
        private String school_adr;

        /**
         * The id is text, not a number, so compare it with equals.
         */
        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getSchool_adr() {
            return school_adr;
        }

        public void setSchool_adr(String school_adr) {
            this.school_adr = school_adr;
        }
    }
}
