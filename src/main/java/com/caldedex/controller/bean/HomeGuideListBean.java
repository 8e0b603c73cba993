/*
 * Carries the handbook overview for one week. Data names the week and lists one HomeGuideBean per
 * child, with that child's counts of great, good and normal ratings, remarks and replies.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /xsd/handbook/lists: the week's handbook counts per child.
 */
public class HomeGuideListBean extends BaseBean implements Serializable {

    public Data data;
    public String dataversion;

    public static class Data implements Serializable {
        public ArrayList<HomeGuideBean> lists;
        public String week;

        public static class HomeGuideBean implements Serializable {
            /**
             * The counts arrive as strings rather than numbers, so parse them before any
             * arithmetic.
             */
            public String goods;
            public String greates;
            public String normals;
            public String remarks;
            public String replys;
            public String head_img;
            public String name;
            public String user_id;
            /**
             * Kept as raw text; its values are not interpreted in this bean.
             */
            public String week_status;
        }
    }
}
