/*
 * Holds the parsed reply of a comment request: the common BaseBean fields, plus data, the new
 * comment with its author and addressee as the server sends them back.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * Reply of /class_circle/dynamic/add_comment: the new comment, its id in reply_id.
 */
public class AddCommentSucceedBean extends BaseBean implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String reply_id;
        public String user_id;
        public String user_name;
        public int user_type;
        public String to_user_id;
        public String to_user_name;
        /**
         * Unlike user_type, this is a String, so compare it as text rather than as a number.
         */
        public String to_user_type;
        public String content;
    }
}
