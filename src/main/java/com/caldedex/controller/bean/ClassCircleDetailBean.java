package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * Reply of /class_circle/dynamic/detail: one class-circle post.
 */
public class ClassCircleDetailBean extends BaseBean implements Serializable {

    public ClassCircleMainListBean.DataBean data;
}
