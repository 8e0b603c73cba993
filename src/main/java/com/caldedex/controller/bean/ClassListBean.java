/*
 * Models a class list response, reusing the class bean from AccountBean.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

/**
 * 班级列表
 */
public class ClassListBean extends BaseBean {

    public ArrayList<AccountBean.Data.ClassRoomBean> data;
}
