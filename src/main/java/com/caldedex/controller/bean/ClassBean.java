/*
 * Models a response grouping class names by grade.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassBean extends BaseBean implements Serializable {

    // 班级列表
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int school_grade_id; //年级ID
        /**
         * Starts empty rather than null and holds plain strings, not class beans.
         */
        public List<String> class_list = new ArrayList<String>();
        public String school_grade_name; //年级名称
        public int count;
    }
}
