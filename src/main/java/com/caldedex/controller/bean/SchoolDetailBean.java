/*
 * Carries one kindergarten's full record in data. The record holds the school's name and address,
 * and its region split into province, city and area, each with a name and an id. It also holds the
 * school type as an id and as text, a status, apply text, a contact phone, a member range and a
 * class count. DataBean further carries two lists, school_member_range and school_type_array, and
 * apply_info, the current user's application. Every field has a plain getter and setter, so the
 * JSON library and the screens can fill and read it alike.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /api/school/detail: a kindergarten as its members and applicants see it.
 */
public class SchoolDetailBean extends BaseBean implements Serializable {

    /**
     * Null when the reply has no data. Every read goes through getData, so check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String school_id;
        private String school_name;
        private String school_adr;
        /**
         * Each region level comes twice, as the name to show and as its id in text form; keep the
         * name and the id in step when editing either one.
         */
        private String province;
        private String province_id;
        private String city;
        private String city_id;
        private String area;
        private String area_id;
        /**
         * The type is held as an int id, and school_type_text holds its display text. The id stays
         * 0 when the reply omits it.
         */
        private int school_type;
        private String school_type_text;
        /**
         * The status codes are plain ints that this bean does not name, and 0 also stands for a
         * missing value.
         */
        private int status;
        private String apply_text;
        /**
         * Kept as text, so leading zeros or a plus sign in the number survive parsing.
         */
        private String linktel;
        /**
         * member_range is a single string, while school_member_range is a list of strings. Either
         * one stays null when the reply omits it.
         */
        private String member_range;
        /**
         * Stays 0 when the field is missing, the same value as a school with no classes.
         */
        private int classes_count;
        private List<String> school_member_range;
        private List<SchoolTypeArrayBean> school_type_array;
        /**
         * Null when the reply holds no application object, so check it before reading apply_status
         * or approve_id.
         */
        private ApplyInfoBean apply_info;

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getSchool_adr() {
            return school_adr;
        }

        public void setSchool_adr(String school_adr) {
            this.school_adr = school_adr;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public int getSchool_type() {
            return school_type;
        }

        public void setSchool_type(int school_type) {
            this.school_type = school_type;
        }

        public String getSchool_type_text() {
            return school_type_text;
        }

        public void setSchool_type_text(String school_type_text) {
            this.school_type_text = school_type_text;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getApply_text() {
            return apply_text;
        }

        public void setApply_text(String apply_text) {
            this.apply_text = apply_text;
        }

        public String getLinktel() {
            return linktel;
        }

        public void setLinktel(String linktel) {
            this.linktel = linktel;
        }

        public String getMember_range() {
            return member_range;
        }

        public void setMember_range(String member_range) {
            this.member_range = member_range;
        }

        public int getClasses_count() {
            return classes_count;
        }

        public void setClasses_count(int classes_count) {
            this.classes_count = classes_count;
        }

        public List<String> getSchool_member_range() {
            return school_member_range;
        }

        public void setSchool_member_range(List<String> school_member_range) {
            this.school_member_range = school_member_range;
        }

        public List<SchoolTypeArrayBean> getSchool_type_array() {
            return school_type_array;
        }

        public void setSchool_type_array(List<SchoolTypeArrayBean> school_type_array) {
            this.school_type_array = school_type_array;
        }

        public ApplyInfoBean getApply_info() {
            return apply_info;
        }

        public void setApply_info(ApplyInfoBean apply_info) {
            this.apply_info = apply_info;
        }

        /**
         * Has the same shape as SchoolConfigBean.SchoolTypeListBean, an int id and a name, but it
         * is a separate type, so one cannot be passed where the other is expected.
         */
        public static class SchoolTypeArrayBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * The user's application to this school; approve_id identifies it when it is withdrawn.
         */
        public static class ApplyInfoBean implements Serializable {
            /**
             * The status codes are not named in this bean, and 0 also stands for a missing value.
             */
            private int apply_status;
            private String apply_user_name;
            /**
             * Plain text rather than an id.
             */
            private String apply_position;
            private String approve_id;

            public int getApply_status() {
                return apply_status;
            }

            public void setApply_status(int apply_status) {
                this.apply_status = apply_status;
            }

            public String getApply_user_name() {
                return apply_user_name;
            }

            public void setApply_user_name(String apply_user_name) {
                this.apply_user_name = apply_user_name;
            }

            public String getApply_position() {
                return apply_position;
            }

            public void setApply_position(String apply_position) {
                this.apply_position = apply_position;
            }

            public String getApprove_id() {
                return approve_id;
            }

            public void setApprove_id(String approve_id) {
                this.approve_id = approve_id;
            }
        }
    }
}
