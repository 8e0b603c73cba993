package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /msg/notice/lists: the notices of a class. uploadState, isLocalImgPath and
 * localImgPathList are kept by the client for notices it is still sending.
 */
public class GradeNotifyListBean extends BaseBean implements Serializable {

    public ArrayList<GradeNotifyBean> data;

    public static class GradeNotifyBean implements Serializable {
        public String createtime;
        public String user_name;
        public String msg_text;
        public String msg_img;
        public int uploadState;
        public boolean isLocalImgPath;
        public ArrayList<String> localImgPathList;
    }
}
