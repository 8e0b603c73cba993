/*
 * Holds a pushed message with content, url and an extra part whose detail names a school, a user
 * and a list of AduitInfoBean.ClassBean entries. Its nested ExtraBean is a different type from the
 * package's top-level ExtraBean.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class ReviewMessageContentBean {
    public String content;
    public String imageUri;//推送消息的图片Uri
    public String url;
    public ExtraBean extra;

    public static class ExtraBean {
        public String content;
        public Detail detail;//结构里面多一个detail

        public static class Detail {
            public String school_id;
            public String user_id;
            public ArrayList<AduitInfoBean.ClassBean> class_list;
            public String school_name;
        }
    }
}
