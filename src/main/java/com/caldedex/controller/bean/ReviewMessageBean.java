package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /msg/audit/lists: join requests to review (type 0) or already handled (type 1).
 * msg_content is JSON text of a ReviewMessageContentBean.
 */
public class ReviewMessageBean extends BaseBean implements Serializable {

    public ArrayList<AuditMessageBean> data;

    public static class AuditMessageBean implements Serializable {
        public String createtime;
        public String msg_content;
        public String msg_id;
        public String msg_text;
        public String user_id;
        public String user_name;
        public int msg_audit_type;
        public int status;
    }
}
