/*
 * Models an album detail response as a list of class records, each holding class fields and its
 * photos.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class AlbumDetailBean extends BaseBean {

    public ArrayList<Data> data;

    public static class Data {
        public String class_name;
        public String class_id;
        public String class_img;
        public String student_count;
        public String teacher_count;
        public String parent_count;
        public String class_lessons;
        public String class_photos;
        public String total_lessons;
        public String class_sendarticles;
        public String class_members;
        public String school_id;
        public String class_qrc;
        public String status;
        public String creator;
        public String createtime;
        public String class_rank;
        public String grade_id;
        /**
         * Photos arrive twice: as plain URLs here and as structured entries in photo, whose type
         * is borrowed from GradeAlbumInfoBean.
         */
        public ArrayList<String> pic_url;
        public ArrayList<GradeAlbumInfoBean.Data.PhotosBean> photo;
    }
}
