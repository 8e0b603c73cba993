/*
 * Carries the collected items as a flat list. Each Data holds the collect id, the content, the
 * creation time, and a name and head image.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /social/collect/lists: the photos the user collected.
 */
public class MyCollectionListBean extends BaseBean implements Serializable {

    public ArrayList<Data> data;
    /**
     * Sits at the top level beside the list.
     */
    public String dataversion;

    public static class Data implements Serializable {
        public String collect_id;
        public String content;
        public String createtime;
        public String head_img;
        public String name;
    }
}
