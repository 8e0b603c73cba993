/*
 * Wraps the class created by a create-grade request, reusing AccountBean's class bean.
 */
package com.caldedex.controller.bean;

public class CreateGradeBean extends BaseBean {
    public AccountBean.Data.ClassRoomBean data;
}
