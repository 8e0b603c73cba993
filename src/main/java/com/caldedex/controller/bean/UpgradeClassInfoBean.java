/*
 * Maps one old class to a new one: the old class id and status, the new class name and new school
 * grade id, and the users who move with it and their positions. Fields are private behind getters
 * and setters. Neither this class nor ClassUsersBean is Serializable, unlike GradeClassBean's
 * similar types.
 */
package com.caldedex.controller.bean;

import java.util.List;

public class UpgradeClassInfoBean {


    /**
     * old_class_id : 67
     * old_class_status : 1
     * new_class_name : 中一班
     * new_school_grade_id : 5
     * class_users : [{"user_id":"234114957","position":2},{"user_id":"156779091","position":2},{"user_id":"157042917","position":1},{"user_id":"259644163","position":1}]
     */

    private String old_class_id;
    /**
     * No initial value, so it reads 0 when unset, whereas ClassesBean in GradeClassBean starts at
     * 1.
     */
    private int old_class_status;
    private String new_class_name;
    private int new_school_grade_id;
    /**
     * Returned and stored by reference through its accessors, so edits through the getter change
     * this bean.
     */
    private List<ClassUsersBean> class_users;

    public String getOld_class_id() {
        return old_class_id;
    }

    public void setOld_class_id(String old_class_id) {
        this.old_class_id = old_class_id;
    }

    public int getOld_class_status() {
        return old_class_status;
    }

    public void setOld_class_status(int old_class_status) {
        this.old_class_status = old_class_status;
    }

    public String getNew_class_name() {
        return new_class_name;
    }

    public void setNew_class_name(String new_class_name) {
        this.new_class_name = new_class_name;
    }

    public int getNew_school_grade_id() {
        return new_school_grade_id;
    }

    public void setNew_school_grade_id(int new_school_grade_id) {
        this.new_school_grade_id = new_school_grade_id;
    }

    public List<ClassUsersBean> getClass_users() {
        return class_users;
    }

    public void setClass_users(List<ClassUsersBean> class_users) {
        this.class_users = class_users;
    }

    public static class ClassUsersBean {
        /**
         * user_id : 234114957
         * position : 2
         */

        private String user_id;
        /**
         * A String though the sample shows numbers; one class can list users with different
         * positions, 2 and 1 in the sample.
         */
        private String position;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
