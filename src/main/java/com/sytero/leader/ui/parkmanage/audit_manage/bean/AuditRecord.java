/*
 * Plain data holder for one entry in an AuditList page. Its public snake_case fields carry the
 * applicant, school, class, reviewer and status details, with all timestamps kept as strings.
 */
package com.sytero.leader.ui.parkmanage.audit_manage.bean;

public class AuditRecord {
    public int id;
    public int approvable_id;
    public String approvable_type;
    public String approvable_chid;
    public int status;
    public String cause;
    public String createtime;
    public String updatetime;
    public String approved_by;
    public String approved_at;
    public String apply_user_name;
    public String position;
    public String school_name;
    public String class_name;
    public String apply_user_phone;
    public String approved_user_name;
    public String approved_user_position;
    public String status_text;
}
