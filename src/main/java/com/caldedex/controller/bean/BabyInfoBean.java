/*
 * Models a child's profile response together with the users who follow that child and their
 * relationship to it.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class BabyInfoBean extends BaseBean {


    public Data data;

    public static class Data {

        public BabyBean baby_user;
        public ArrayList<FollowBean> student_parent; //关注孩子的用户

        public static class BabyBean {
            public String user_id;
            public String name;
            public String nickname;
            public String head_img;
            public String phone;
            /**
             * Every field here is a string, including sex and user_type, which the user bean in
             * AccountBean holds as ints.
             */
            public String sex;
            public String birthday;
            public String tags;
            public String point;
            public String level;
            public String user_type;
        }

        public static class FollowBean {

            public String user_id;
            public String name;
            public String head_img;
            public String phone;
            public String sex;
            public String relationship;

        }
    }
}
