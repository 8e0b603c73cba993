/*
 * Holds a lessons list under data that reuses DayPlanBean's lesson type, and separately defines
 * EachLessonBean for a single lesson with school info and collect, like and download status.
 * content, creater_id, net_url and user_id are typed Object, so their runtime type depends on what
 * filled them and callers must check it before casting.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LessonBean extends BaseBean implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {
        public ArrayList<DayPlanBean.Data.PlanBean.LessonBean> lessons;
    }

    public static class EachLessonBean implements Serializable {

        public String order_num;
        public String name;
        public Object content;
        public Object creater_id;
        public String grade_id;
        public String topic_id;
        public String status;
        public String createtime;
        public String read_count;
        public String down_count;
        public String like_count;
        public String focus;
        public String summary;
        public String type;
        public String cover_url;
        public String url;
        public String mp4_url;
        /**
         * Boxed and preset to false, so it is not null on a new instance.
         */
        public Boolean isChoice = false;

        public String keyword;
        public UserInfoBean user_info;
        public String collect_status;
        public String category_id;
        public String down_status;
        public Object net_url;
        public Object user_id;
        public String lesson_id;
        public String like_status;
    }

    public static class UserInfoBean implements Serializable {
        public String school_name;
    }
}
