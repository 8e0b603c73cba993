/*
 * Models a school's grade change: data holds an upgrade date and a list of grades, each mapping an
 * old grade id and name to a new id and name, with a grade_flag and its classes. Each class keeps
 * its id, old and new names, its school grade and the users placed in it with a position. Every
 * level uses private fields behind getters and setters and implements Serializable. Getters return
 * the stored lists themselves, so edits made through them change the bean.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 页面功能描述：班级集合bean
 */
public class GradeClassBean extends BaseBean implements Serializable {

    /**
     * data : {"grade_class_list":[{"grade_flag":2,"new_grade_id":1,"new_grade_name":"幼儿园","old_grade_id":0,"old_grade_name":"小班","classes":[{"class_id":"38019103","school_grade_id":11,"class_name":"小班1班","old_class_status":1,"new_class_name":"小班1班","class_users":[{"user_id":"234114957","position":1},{"user_id":"156779091","position":1}]},{"class_id":"5550999","school_grade_id":11,"class_name":"小班2班","old_class_status":1,"new_class_name":"小班2班","class_users":[{"user_id":"259641360","position":1}]}]},{"grade_flag":2,"new_grade_id":2,"new_grade_name":"幼儿园","old_grade_id":1,"old_grade_name":"初三","classes":[{"class_id":"24622602","school_grade_id":22,"class_name":"初三1班","old_class_status":1,"new_class_name":"初三1班","class_users":[{"user_id":"612810013","position":1}]},{"class_id":"5668722","school_grade_id":22,"class_name":"初三3班","old_class_status":1,"new_class_name":"初三3班","class_users":[{"user_id":"462605","position":1},{"user_id":"156779091","position":1}]}]}],"school_upgrade_date":"2016-08-01"}
     */

    private DataBean data;

    /**
     * Returns the stored DataBean itself, not a copy, and null while nothing has set it.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole data tree in one assignment; passing null clears it and nothing is
     * validated.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Its fields are a String and a List of Serializable grades, so serializing the outer bean
     * reaches every grade, class and user.
     */
    public static class DataBean implements Serializable {
        /**
         * grade_class_list : [{"grade_flag":2,"new_grade_id":1,"new_grade_name":"幼儿园","old_grade_id":0,"old_grade_name":"小班","classes":[{"class_id":"38019103","school_grade_id":11,"class_name":"小班1班","old_class_status":1,"new_class_name":"小班1班","class_users":[{"user_id":"234114957","position":1},{"user_id":"156779091","position":1}]},{"class_id":"5550999","school_grade_id":11,"class_name":"小班2班","old_class_status":1,"new_class_name":"小班2班","class_users":[{"user_id":"259641360","position":1}]}]},{"grade_flag":2,"new_grade_id":2,"new_grade_name":"幼儿园","old_grade_id":1,"old_grade_name":"初三","classes":[{"class_id":"24622602","school_grade_id":22,"class_name":"初三1班","old_class_status":1,"new_class_name":"初三1班","class_users":[{"user_id":"612810013","position":1}]},{"class_id":"5668722","school_grade_id":22,"class_name":"初三3班","old_class_status":1,"new_class_name":"初三3班","class_users":[{"user_id":"462605","position":1},{"user_id":"156779091","position":1}]}]}]
         * school_upgrade_date : 2016-08-01
         */

        private String school_upgrade_date;
        /**
         * Grades in stored order; in the sample both grades share one new_grade_name, so that name
         * does not identify a grade on its own.
         */
        private List<GradeClassListBean> grade_class_list;

        /**
         * Returns the date text unparsed; any format check is left to callers.
         */
        public String getSchool_upgrade_date() {
            return school_upgrade_date;
        }

        /**
         * Stores the string as given, null or empty included.
         */
        public void setSchool_upgrade_date(String school_upgrade_date) {
            this.school_upgrade_date = school_upgrade_date;
        }

        /**
         * Returns the live list, so adding or removing grades through it changes this bean.
         */
        public List<GradeClassListBean> getGrade_class_list() {
            return grade_class_list;
        }

        /**
         * Keeps a reference to the caller's list rather than copying it, so later changes to that
         * list show up here.
         */
        public void setGrade_class_list(List<GradeClassListBean> grade_class_list) {
            this.grade_class_list = grade_class_list;
        }

        /**
         * In the sample, old grade 0 becomes new grade 1 and old grade 1 becomes new grade 2, each
         * new id one above its old id.
         */
        public static class GradeClassListBean implements Serializable {
            /**
             * grade_flag : 2
             * new_grade_id : 1
             * new_grade_name : 幼儿园
             * old_grade_id : 0
             * old_grade_name : 小班
             * classes : [{"class_id":"38019103","school_grade_id":11,"class_name":"小班1班","old_class_status":1,"new_class_name":"小班1班","class_users":[{"user_id":"234114957","position":1},{"user_id":"156779091","position":1}]},{"class_id":"5550999","school_grade_id":11,"class_name":"小班2班","old_class_status":1,"new_class_name":"小班2班","class_users":[{"user_id":"259641360","position":1}]}]
             */

            private int grade_flag;
            /**
             * The int ids read 0 when unset, which cannot be told apart from a real id of 0 such
             * as old_grade_id in the sample's first grade.
             */
            private int new_grade_id;
            private String new_grade_name;
            private int old_grade_id;
            private String old_grade_name;
            private List<ClassesBean> classes;

            /**
             * Returns the source grade id as an int, 0 both when unset and when the source grade
             * really is 0.
             */
            public int getOld_grade_id() {
                return old_grade_id;
            }

            /**
             * Stores the source id with no range check, so negative values are kept.
             */
            public void setOld_grade_id(int old_grade_id) {
                this.old_grade_id = old_grade_id;
            }

            /**
             * Returns the source grade name, null when unset.
             */
            public String getOld_grade_name() {
                return old_grade_name;
            }

            /**
             * Stores the name as given, without trimming.
             */
            public void setOld_grade_name(String old_grade_name) {
                this.old_grade_name = old_grade_name;
            }

            /**
             * Returns the target grade id; 1 and 2 for the sample's two grades.
             */
            public int getNew_grade_id() {
                return new_grade_id;
            }

            /**
             * Sets the target id without checking it against old_grade_id.
             */
            public void setNew_grade_id(int new_grade_id) {
                this.new_grade_id = new_grade_id;
            }

            /**
             * Returns the target grade name, null when unset.
             */
            public String getNew_grade_name() {
                return new_grade_name;
            }

            /**
             * Stores the name as given; several grades may hold the same one.
             */
            public void setNew_grade_name(String new_grade_name) {
                this.new_grade_name = new_grade_name;
            }

            /**
             * Returns grade_flag, 2 for both sample grades and 0 for an unset flag.
             */
            public int getGrade_flag() {
                return grade_flag;
            }

            /**
             * Accepts any int; no set of allowed flags is enforced here.
             */
            public void setGrade_flag(int grade_flag) {
                this.grade_flag = grade_flag;
            }

            /**
             * Returns the live list of this grade's classes, null when unset.
             */
            public List<ClassesBean> getClasses() {
                return classes;
            }

            /**
             * Stores the caller's list by reference, not as a copy.
             */
            public void setClasses(List<ClassesBean> classes) {
                this.classes = classes;
            }


            /**
             * In the sample every class's new_class_name equals its class_name, so a rename shows
             * only when the two differ.
             */
            public static class ClassesBean implements Serializable {
                /**
                 * class_id : 38019103
                 * school_grade_id : 11
                 * class_name : 小班1班
                 * old_class_status : 1
                 * new_class_name : 小班1班
                 * class_users : [{"user_id":"234114957","position":1},{"user_id":"156779091","position":1}]
                 */

                private String class_id;
                /**
                 * An int that reads 0 when unset; in the sample the classes of one grade share it,
                 * 11 in the first grade and 22 in the second.
                 */
                private int school_grade_id;
                /**
                 * Has no key in the sample, so it stays null unless set.
                 */
                private String school_grade_name;
                private String class_name;
                /**
                 * Starts at 1, so an instance nothing has set reports status 1 rather than 0.
                 */
                private int old_class_status = 1; //1：原班级留存，2：毕业班、删除班级
                private String new_class_name;

                /**
                 * Returns the class id string, null when unset.
                 */
                public String getClass_id() {
                    return class_id;
                }

                /**
                 * Stores the id string as given.
                 */
                public void setClass_id(String class_id) {
                    this.class_id = class_id;
                }

                /**
                 * Returns the school grade id, 0 when unset.
                 */
                public int getSchool_grade_id() {
                    return school_grade_id;
                }

                /**
                 * Sets the school grade id without checking it against the grade that holds this
                 * class.
                 */
                public void setSchool_grade_id(int school_grade_id) {
                    this.school_grade_id = school_grade_id;
                }

                /**
                 * Returns the current class name, null when unset.
                 */
                public String getClass_name() {
                    return class_name;
                }

                /**
                 * Stores the name as given.
                 */
                public void setClass_name(String class_name) {
                    this.class_name = class_name;
                }

                /**
                 * Returns null unless a value was set, because the sample carries no such key.
                 */
                public String getSchool_grade_name() {
                    return school_grade_name;
                }

                /**
                 * Stores the grade name as given.
                 */
                public void setSchool_grade_name(String school_grade_name) {
                    this.school_grade_name = school_grade_name;
                }

                /**
                 * Returns 1 for an instance nothing has set, because of the field's initial value.
                 */
                public int getOld_class_status() {
                    return old_class_status;
                }

                /**
                 * Accepts any int; only 1 and 2 are described by the field's comment, and nothing
                 * here rejects other values.
                 */
                public void setOld_class_status(int old_class_status) {
                    this.old_class_status = old_class_status;
                }

                /**
                 * Returns the class name after the change, null when unset.
                 */
                public String getNew_class_name() {
                    return new_class_name;
                }

                /**
                 * Stores the new name as given.
                 */
                public void setNew_class_name(String new_class_name) {
                    this.new_class_name = new_class_name;
                }

                /**
                 * Declared after the accessors but an ordinary field all the same, null until set.
                 */
                private List<ClassUsersBean> class_users;

                /**
                 * Returns the live user list, so edits through it change this class.
                 */
                public List<ClassUsersBean> getClass_users() {
                    return class_users;
                }

                /**
                 * Stores the caller's list by reference.
                 */
                public void setClass_users(List<ClassUsersBean> class_users) {
                    this.class_users = class_users;
                }

                /**
                 * One user id appears in two different classes in the sample, so the same user can
                 * sit in several classes at once.
                 */
                public static class ClassUsersBean implements Serializable {
                    /**
                     * user_id : 234114957
                     * position : 1
                     */

                    private String user_id;
                    /**
                     * A String, though the sample shows position as a bare number, so comparisons
                     * must use text such as "1".
                     */
                    private String position;
                    /**
                     * Has no key in the sample, so it stays null unless set.
                     */
                    private String name;

                    /**
                     * Returns the user id string, null when unset.
                     */
                    public String getUser_id() {
                        return user_id;
                    }

                    /**
                     * Stores the id as given.
                     */
                    public void setUser_id(String user_id) {
                        this.user_id = user_id;
                    }

                    /**
                     * Returns the position as text, not as a number.
                     */
                    public String getPosition() {
                        return position;
                    }

                    /**
                     * Stores any string, with no check that it is numeric.
                     */
                    public void setPosition(String position) {
                        this.position = position;
                    }

                    /**
                     * Returns the name, null unless set.
                     */
                    public String getName() {
                        return name;
                    }

                    /**
                     * Stores the name as given.
                     */
                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
