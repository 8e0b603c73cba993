/*
 * Holds the staff list response in two parts. school_users is a flat list of people, and
 * class_users is a list of ClassUser groups, each naming a grade by id and name and holding its
 * own people. The getters return the stored lists unchanged, so they are null until set.
 */
package com.sytero.leader.ui.parkmanage.person_manage.bean;

import java.util.List;

public class PersonListBean {

    private List<PersonManageBean> school_users;

    private List<ClassUser> class_users;

    public List<PersonManageBean> getSchool_users() {
        return school_users;
    }

    public void setSchool_users(List<PersonManageBean> school_users) {
        this.school_users = school_users;
    }

    public List<ClassUser> getClass_users() {
        return class_users;
    }

    public void setClass_users(List<ClassUser> class_users) {
        this.class_users = class_users;
    }

    /**
     * One grade group. Its nested class_users field has the same name as the outer list but holds
     * PersonManageBean entries rather than groups.
     */
    public static class ClassUser {
        private List<PersonManageBean> class_users;
        private String school_grade_id;
        private String school_grade_name;

        public List<PersonManageBean> getClass_users() {
            return class_users;
        }

        public void setClass_users(List<PersonManageBean> class_users) {
            this.class_users = class_users;
        }

        public String getSchool_grade_id() {
            return school_grade_id;
        }

        public void setSchool_grade_id(String school_grade_id) {
            this.school_grade_id = school_grade_id;
        }

        public String getSchool_grade_name() {
            return school_grade_name;
        }

        public void setSchool_grade_name(String school_grade_name) {
            this.school_grade_name = school_grade_name;
        }
    }
}
