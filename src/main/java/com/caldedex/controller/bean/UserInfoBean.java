package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * data of /api/personal/info and /api/personal/detail: the signed-in user's own profile.
 */
public class UserInfoBean implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String user_id;
        public String head_img;
        public String name;
        public String phone;
        public int sex;
        public String sex_text;
        public int is_phone_private;
        public String birthday;
    }
}
