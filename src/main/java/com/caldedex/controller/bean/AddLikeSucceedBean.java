package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * Reply of /class_circle/dynamic/like: the like that was added.
 */
public class AddLikeSucceedBean extends BaseBean implements Serializable {

    public ClassCircleMainListBean.LikeBean data;
}
