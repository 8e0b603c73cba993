/*
 * Models a school with its grades and their classes: data.school gives the school's details and
 * counts, and data.grade lists each grade with its class_list. Every field is public and none has
 * accessors. SchoolBean here is a different type from the package's top-level SchoolBean and from
 * AccountBean's.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.List;

public class SchoolInfoBean extends BaseBean implements Serializable{


    /**
     * data : {"grade":[{"school_id":"402904","school_grade_id":"44","school_grade_name":"小班","self_grade_id":"1","class_num":1,"class_list":[{"class_id":"54","type":1,"grade_id":3,"class_name":"小班1班","school_grade_id":44,"school_id":"402904","creator":"2","createtime":1469152089,"updatetime":0,"status":1,"class_users":[],"self_grade_id":"1","class_img":"","class_qrc":"","teacher_count":17,"student_count":0,"parent_count":0,"class_members":17,"class_rank":0,"class_lessons":0,"total_lessons":0,"class_sendarticles":0,"class_photos":0}]}],"school":{"school_id":"20","logo_url":"","school_type":"1","status":1,"createtime":1469101057,"updatetime":0,"teacher_count":1,"parent_count":104,"student_count":0,"class_count":1}}
     */

    public DataBean data;

    /**
     * Both fields read null until set; a school with no grades can come as an empty list.
     */
    public static class DataBean implements Serializable{
        /**
         * grade : [{"school_id":"402904","school_grade_id":"44","school_grade_name":"小班","self_grade_id":"1","class_num":1,"class_list":[{"class_id":"54","type":1,"grade_id":3,"class_name":"小班1班","school_grade_id":44,"school_id":"402904","creator":"2","createtime":1469152089,"updatetime":0,"status":1,"class_users":[],"self_grade_id":"1","class_img":"","class_qrc":"","teacher_count":17,"student_count":0,"parent_count":0,"class_members":17,"class_rank":0,"class_lessons":0,"total_lessons":0,"class_sendarticles":0,"class_photos":0}]}]
         * school : {"school_id":"20","logo_url":"","school_type":"1","status":1,"createtime":1469101057,"updatetime":0,"teacher_count":1,"parent_count":104,"student_count":0,"class_count":1}
         */

        public SchoolBean school;
        /**
         * Grades in stored order, each holding its own classes.
         */
        public List<GradeBean> grade;

        /**
         * Holds the school's details and four int counts, which read 0 when unset.
         */
        public static class SchoolBean {
            /**
             * school_id : 20
             * logo_url :
             * school_type : 1
             * status : 1
             * teacher_count : 1
             * parent_count : 104
             * student_count : 0
             * class_count : 1
             */

            public String school_id;
            /**
             * school_name, school_summary, province, city, area, school_adr and weburl have no key
             * in the sample and stay null unless set.
             */
            public String school_name;
            public String logo_url;
            public String school_type;
            public String school_summary;
            public String province;
            public String city;
            public String area;
            public String school_adr;
            /**
             * An int status, 0 when unset.
             */
            public int status;
            public String weburl;
            /**
             * In the sample class_count is 1, matching the single class in the single grade,
             * though nothing here keeps the two in step.
             */
            public int teacher_count;
            public int parent_count;
            public int student_count;
            public int class_count;
        }

        /**
         * Groups one grade's ids and name with its classes.
         */
        public static class GradeBean {
            /**
             * school_id : 402904
             * school_grade_id : 44
             * school_grade_name : 小班
             * self_grade_id : 1
             * class_num : 1
             * class_list : [{"class_id":"54","type":1,"grade_id":3,"class_name":"小班1班","school_grade_id":44,"school_id":"402904","creator":"2","createtime":1469152089,"updatetime":0,"status":1,"class_users":[],"self_grade_id":"1","class_img":"","class_qrc":"","teacher_count":17,"student_count":0,"parent_count":0,"class_members":17,"class_rank":0,"class_lessons":0,"total_lessons":0,"class_sendarticles":0,"class_photos":0}]
             */

            public String school_id;
            /**
             * An int here though the sample shows it quoted as text; its value matches each
             * class's school_grade_id, 44 in the sample.
             */
            public int school_grade_id;
            public String school_grade_name;
            /**
             * A String, while the same key in ClassListBean is also a String; both are 1 in the
             * sample.
             */
            public String self_grade_id;
            /**
             * In the sample it is 1 with one entry in class_list, though nothing here keeps the
             * count and the list size equal.
             */
            public int class_num;
            public List<ClassListBean> class_list;

            /**
             * Holds one class's ids, creator, image fields and counts.
             */
            public static class ClassListBean {
                /**
                 * class_id : 54
                 * type : 1
                 * grade_id : 3
                 * class_name : 小班1班
                 * school_grade_id : 44
                 * school_id : 402904
                 * creator : 2
                 * createtime : 1469152089
                 * updatetime : 0
                 * status : 1
                 * self_grade_id : 1
                 * class_img :
                 * class_qrc :
                 * teacher_count : 17
                 * student_count : 0
                 * parent_count : 0
                 * class_members : 17
                 * class_rank : 0
                 * class_lessons : 0
                 * total_lessons : 0
                 * class_sendarticles : 0
                 * class_photos : 0
                 */

                public String class_id;
                /**
                 * An int, 0 when unset.
                 */
                public int type;
                /**
                 * grade_id 3 in the sample differs from both self_grade_id 1 and school_grade_id
                 * 44, so the three ids are not interchangeable.
                 */
                public int grade_id;
                public String class_name;
                public int school_grade_id;
                public String school_id;
                public String creator;
                public String self_grade_id;
                /**
                 * class_img and class_qrc are empty strings in the sample rather than absent.
                 */
                public String class_img;
                public String class_qrc;
                public int teacher_count;
                public int student_count;
                public int parent_count;
                /**
                 * In the sample class_members is 17, the sum of teacher_count 17, student_count 0
                 * and parent_count 0.
                 */
                public int class_members;
                public int class_rank;
                public int class_lessons;
                public int total_lessons;
                public int class_sendarticles;
                public int class_photos;
                /**
                 * Strings, though the sample shows bare numbers, so time arithmetic needs parsing
                 * first.
                 */
                public String createtime;
                public String updatetime;
                /**
                 * An int, 0 when unset.
                 */
                public int status;
            }
        }
    }
}
