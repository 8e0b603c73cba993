/*
 * Event object carrying one ClassCircleMainListBean.DataBean reference, stored as given by its
 * constructor.
 */
package com.caldedex.controller.event;

import com.caldedex.controller.bean.ClassCircleMainListBean;

//查看 更新审核成功的 人数
public class UpdateSuccCountEvent {

    public UpdateSuccCountEvent(ClassCircleMainListBean.DataBean bean) {
        this.bean = bean;
    }

    public ClassCircleMainListBean.DataBean bean;


}
