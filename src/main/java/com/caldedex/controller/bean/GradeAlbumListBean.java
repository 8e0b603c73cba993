/*
 * Carries the albums of a class. Each GradeAlbumBean gives the album's id, name and creation time,
 * and its photos both as one string and as a list.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /social/album/lists: the albums of a class, newest first.
 */
public class GradeAlbumListBean extends BaseBean implements Serializable {

    public ArrayList<GradeAlbumBean> data;
    /**
     * Sits at the top level beside data, outside the album items.
     */
    public String dataversion;

    public static class GradeAlbumBean implements Serializable {
        public String album_id;
        public String album_name;
        public String album_photos;
        public String createtime;
        public ArrayList<String> photos;
    }
}
