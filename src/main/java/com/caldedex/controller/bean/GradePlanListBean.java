/*
 * Models a grade's plan as week-and-date entries, each holding lessons whose ids, counts and texts
 * are all strings. Lesson adds a choiceState flag, and GradeLessonListBean reuses the Lesson type.
 * Unlike DayPlanBean's lesson classes, none of these classes is Serializable.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class GradePlanListBean extends BaseBean {

    public Data data;

    public static class Data {

        public ArrayList<PlanBean> plan;

        public static class PlanBean {

            public ArrayList<Lesson> lesson;

            public String week;
            public String date;

            public static class Lesson {

                public String name;

                public String lesson_id;
                public String content;
                public String grade_id;
                public String topic_id;

                public String createtime;
                public String order_num;

                public String focus;
                public String summary;

                public String type;

                public String like_count;
                public String read_count;
                public String status;
                public String down_count;

                /**
                 * A primitive boolean, so it reads false unless set.
                 */
                public boolean choiceState;

                public String plan_id;

                public String plan_status;

                public String cover_url;

                public String keyword;
            }
        }
    }
}
