package com.caldedex.controller.bean;

/**
 * One row of the class setup (ClassSetActivity): a class of a grade (1 托班 … 5 大大班), or the
 * grade's header row when class_name is empty. The changed rows go to /api/class/save as JSON:
 * {class_name, grade, class_id ("" = new), is_delete (0/1), need_notice (0/1)}.
 */
public class ClassSetBean {
    private String class_name;
    private int grade;
    private String class_id;
    private int is_delete;
    private int need_notice;

    public ClassSetBean(String class_name, int grade, String class_id) {
        this.class_name = class_name;
        this.grade = grade;
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getGrade() {
        return grade;
    }

    public String getClass_id() {
        return class_id;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setNeed_notice(int need_notice) {
        this.need_notice = need_notice;
    }
}
