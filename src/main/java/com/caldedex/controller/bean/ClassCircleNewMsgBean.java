package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /class_circle/dynamic/get_user_notice_list: the user's unread class-circle notices.
 */
public class ClassCircleNewMsgBean extends BaseBean implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public ArrayList<NewMsgBean> notice_list;
        public int notice_num;
    }

    /** One notice: someone liked (type 1) or commented on (type 2) the user's post. */
    public static class NewMsgBean implements Serializable {
        public String class_id;
        public String class_dynamic_id;
        public String dynamic_id;
        public int type;
        public String user_name; // who liked or commented
        public String avatar;
        public String content; // the comment
        public String createtime;
        public String dynamic_content; // the post's text
        public String dynamic_image; // the post's first picture, or ""
    }
}
