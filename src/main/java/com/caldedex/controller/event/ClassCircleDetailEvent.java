package com.caldedex.controller.event;

import com.caldedex.controller.bean.ClassCircleMainListBean;

/**
 * Posted by the post's detail screen: data is the changed post for the row with this
 * class_dynamic_id; a null data (the post was deleted) makes the list reload.
 */
public class ClassCircleDetailEvent {

    public ClassCircleMainListBean.DataBean data;
    public String ClassDynamicId;

    public ClassCircleDetailEvent(ClassCircleMainListBean.DataBean data, String classDynamicId) {
        this.data = data;
        this.ClassDynamicId = classDynamicId;
    }
}
