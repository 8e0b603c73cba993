/*
 * Holds an audit result for a user at a school, with the classes involved; it does not extend
 * BaseBean, so it carries no response code.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AduitInfoBean implements Serializable {

    public int result; // 0否，1同意，2拒绝
    public String school_id;
    public String school_name;
    public String user_id;
    public ArrayList<ClassBean> class_list;


    public static class ClassBean implements Serializable {

        public String class_id;
        public String class_name;

    }

}
