package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * Reply of /social/ilike/add; Data is also one like of a GradeCircleListBean post.
 */
public class LikeBean extends BaseBean implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String ilike_id;
        public String body_id;
        public String user_id;
        public String name;
        public String createtime;
    }
}
