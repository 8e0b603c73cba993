/*
 * Wraps the result of adding a grade circle post as a single class circle DataBean.
 */
package com.caldedex.controller.bean;

public class AddGradeCircleSuccessBean extends BaseBean {

    public ClassCircleMainListBean.DataBean data;

}
