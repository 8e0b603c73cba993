/*
 * Models the account data returned after login: the user, their school membership, the current
 * school and class, an access token, and lists of schools and classes. Every nested type
 * implements Serializable, which default Java serialization needs, because a non-serializable
 * object in any field would make writing the whole AccountBean fail. The nested SchoolBean and
 * ClassRoomBean types are reused by other response beans in this package.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

//老师登录后的信息
public class AccountBean extends BaseBean implements Serializable {
    public Data data;

    public static class Data implements Serializable {

        public int status;
        public UserBean user;
        public SchoolUserBean school_user;
        public SchoolBean school;
        public ClassRoomBean classroom;
        public AccessBean access;
        public ArrayList<SchoolBean> schools;
        /**
         * Starts as an empty list rather than null, unlike schools, so code reading it directly
         * needs no null check while it keeps that default.
         */
        public ArrayList<ClassRoomBean> classes = new ArrayList<ClassRoomBean>();


        public static class UserBean implements Serializable {
            public String user_id;
            public String name;
            public String phone;
            public String nickname;
            public int sex;
            public String tags;
            public String head_img;
            public String birthday;
            public String point;
            public String level;
            public int user_type;
            public String sex_text;
            public String im_token;
            public int is_phone_private;

        }

        public static class SchoolUserBean implements Serializable {
            public String school_user_id;
            public String school_id;
            public String user_id;
            public String user_type;
            public String status;
            public String createtime;
            public String updatetime;
            public String marketing_type;

        }

        /**
         * Carries its own classes list, so classes can be reached both per school here and as one
         * flat list through Data.classes.
         */
        public static class SchoolBean implements Serializable {
            public String school_id;
            public String school_name;
            public String school_adr;
            public String school_summary;
            public String school_type;
            public String class_count;
            public String teacher_count;
            public String parent_count;
            public String student_count;
            public String weburl;
            public int status;
            public int user_type;
            public String position;
            public String city;
            public String area;
            public String province;
            public String logo_url;
            public String school_user_id;
            public String user_id;
            public ArrayList<ClassRoomBean> classes;
        }

        /**
         * Counts are held as strings; several default to "0" so an unset count reads as zero
         * instead of null, while teacher_count and parent_count start null.
         */
        public static class ClassRoomBean implements Serializable {
            public String class_id;
            public String class_name;
            public String class_qrc;
            public String student_count = "0";
            public String teacher_count;
            public String parent_count;
            public String class_lessons = "0";
            public String class_photos = "0";
            public String total_lessons = "0";
            public String class_sendarticles = "0";
            public String class_img;
            public String school_id;
            public String school_name;
            public String status;
            public String creator;
            public String createtime;
            public int school_grade_id;
            public String grade_id;
            public String class_rank;
        }

        /**
         * Holds the access token and its expire value; nothing in this class checks or refreshes
         * them.
         */
        public static class AccessBean implements Serializable {
            public int expire;
            public String token;
        }
    }


}
