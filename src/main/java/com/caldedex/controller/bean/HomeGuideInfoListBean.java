package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /xsd/handbook/info: one child's handbook entries. uploadState, isShowLocalImage and
 * localImage are kept by the client for entries it is still sending.
 */
public class HomeGuideInfoListBean extends BaseBean implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public ArrayList<HomeGuideInfoBean> info;

        public static class HomeGuideInfoBean implements Serializable {
            public String year;
            public String term;
            public String week;
            public String createtime;
            public String type;
            public String evaluate;
            public String review;
            public String reply;
            public String teacher_name;
            public String content;
            public String img;
            public int uploadState;
            public boolean isShowLocalImage;
            public ArrayList<String> localImage;
        }
    }
}
