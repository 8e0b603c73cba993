/*
 * Holds an application status, a school list and a school id behind plain getters and setters; it
 * does not extend BaseBean.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class CreateParkApplyBean {
    private int status;
    private ArrayList<AccountBean.Data.SchoolBean> schools;
    private String school_id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<AccountBean.Data.SchoolBean> getSchools() {
        return schools;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getSchools.
     */
    public void setSchools(ArrayList<AccountBean.Data.SchoolBean> schools) {
        this.schools = schools;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
