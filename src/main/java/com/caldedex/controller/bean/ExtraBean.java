package com.caldedex.controller.bean;

/**
 * Carries one flat record that several message kinds share: class switching, dynamic and grade
 * album ids, messages with send type, receipt flag and target list, week counters, user, parent
 * and auditor names, and comment fields. Fields that a given record does not set keep their Java
 * defaults. MessageMemberListBean holds a list of these.
 */
public class ExtraBean {
    public int type;// 1班级切换 2班级确认删除
    public String class_id;
    public String class_name;
    public String baby_id;
    public String baby_name;
    public String baby_head_img;
    public String school_id;
    public String dynamic_id;//动态id

    public String circle_id;//年级相册id

    public String msg_id;
    public String msg_text;
    public String createtime;
    public int msg_send_type;//1 群发  2 单发
    public int msg_is_receipt;// 0: 否 1：是
    public String msg_target;// 消息对象（每个id逗号分隔）
    public int msg_type;//消息类型 1 园长或者老师发送的提醒   2为家长认证申请
    public int currentweek;
    public int week;
    public String head_img;
    //审核人信息
    public String audit_user_name;
    //家长信息
    public String parent_name;
    //用户信息
    public String user_id;
    public String user_name;
    public String user_head;

    /**
     * Starts true, so a new instance reports a red point until something sets it false.
     */
    public boolean isShowRedPoint = true;
    public String content;
    public String msg_img;
    public String msg_video;
    public String msg_content;

    public String sent_date;
    public String image;//text为对应的图片
    //评论相关bean
    public String msg_comment;
    public String user_head_img;

}
