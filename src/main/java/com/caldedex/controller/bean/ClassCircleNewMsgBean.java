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

    public static class NewMsgBean implements Serializable {
        public String class_id;
    }
}
