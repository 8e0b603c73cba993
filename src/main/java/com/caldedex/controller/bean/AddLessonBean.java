package com.caldedex.controller.bean;

import java.util.ArrayList;

//推荐课程
public class AddLessonBean extends BaseBean {

    public ArrayList<LessonBean> data; //数据

    /**
     * In the sample, the ids arrive as strings but type and status arrive as numbers, hence the
     * mixed field types.
     */
    public static class LessonBean {
        /**
         * "id" : "2777",
         * "lesson_id" : "54",
         * "week" : "4",
         * "date" : "2017-05-25",
         * "type" : 2,
         * "status" : 0,
         * "plan_id" : "2117",
         * "class_id" : "764"
         */

        public String lesson_id; //成功添加的课程ID
        public String class_id; //对应的班级ID
        public String plan_id;
        public int status; //该课程的状态 0：未开课，1：已开课
        public String date; //开课日期
        public String week; //开课日期（星期）
        public int type; //课程类型
    }
}
