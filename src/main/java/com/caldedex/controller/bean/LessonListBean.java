/*
 * Models one page of a lesson list: data gives page, page_num, all_count and all_page_count as
 * ints and that page's lessons in data.data, with resource_info_url beside data. Its LessonBean is
 * a different type from the package's top-level LessonBean and from DayPlanBean's.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LessonListBean extends BaseBean implements Serializable {
    public String resource_info_url;
    public DataBean data;

    public static class DataBean implements Serializable {
        public int page;
        public int page_num;
        public int all_count;
        public int all_page_count;
        public ArrayList<LessonBean> data;
    }

    public static class LessonBean implements Serializable {
        public int sort_id;
        public String createtime;
        public String updatetime;
        public String title;
        public int read_count;
        public String label_ids;
        public String summary;
        public int type;
        public String plan_status;
        public String resource_id;
        public String cover_url;
        public String version;
        public String focus;
        public String h5_url;
        public int status;
        public String product_version;
        public int play_type;
        public String mp4_url;
        /**
         * Starts false for every new entry.
         */
        public boolean isChoice = false;
    }
}
