/*
 * Models the audit info response: a school name and the user being audited.
 */
package com.caldedex.controller.bean;

public class AuditInfoBean extends BaseBean {

    public Data data;

    public static class Data {

        public String school_name;
        public AuditUser audit_user;

        public static class AuditUser {

            public String user_id;
            public String name;
            public String phone;
            public String nickname;
            public int sex;
            public String tags;
            public String head_img;
            public String birthday;
            /**
             * point and level are ints here, while the user bean in AccountBean holds them as
             * strings.
             */
            public int point;
            public int level;
            public int user_type;

        }

    }
}
