/*
 * Wraps a category list under data; each IntergrationCourse keeps every field as a string, so
 * sorting by category_sort needs parsing first, because text comparison puts "10" before "9".
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IntergrationCourseListBean extends BaseBean {

    public Data data;

    public static class Data implements Serializable {
        public ArrayList<IntergrationCourse> category;
    }

    public static class IntergrationCourse implements Serializable {
        public String category_id;
        public String category_name;
        public String category_leafs;
        public String category_parent_id;
        public String category_type;
        public String category_status;
        public String category_level;
        public String category_sort;
    }

}
