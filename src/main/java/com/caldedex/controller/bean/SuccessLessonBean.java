/*
 * Models a plan as weeks with dates and lessons, like DayPlanBean's plan but with its own
 * LessonBean that is not Serializable and has no media URLs, articles or selection flag.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class SuccessLessonBean extends BaseBean {

    /**
     * Set to null explicitly, which equals the default for an object field, so a new instance has
     * no plan until filled.
     */
    public Data data = null;

    public static class Data {

        public ArrayList<PlanBean> plan;

        public static class PlanBean {

            public ArrayList<LessonBean> lesson;
            public String week;
            public String date;


            public static class LessonBean {

                public String order_num;
                public String name;
                public String content;
                public String topic_id;
                public String status;
                public String grade_id;
                public String read_count;
                public String down_count;
                public String like_count;
                public String plan_id;
                public String focus;
                public String summary;
                public String type;
                public String plan_status;
                public String cover_url;
                public String keyword;
                public String createtime;
                public String lesson_id;

            }
        }
    }
}
