/*
 * Wraps the current class, reusing AccountBean's class bean.
 */
package com.caldedex.controller.bean;

/**
 * 当前班级
 */
public class CurrentClassBean extends BaseBean {

    public AccountBean.Data.ClassRoomBean data;
}
