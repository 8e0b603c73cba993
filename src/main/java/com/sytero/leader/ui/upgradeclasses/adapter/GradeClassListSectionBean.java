/*
 * Wraps grade-class data for the sectioned adapter: the first constructor builds a header row
 * carrying a title, and the second builds an item row carrying one class record.
 */
package com.sytero.leader.ui.upgradeclasses.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.caldedex.controller.bean.GradeClassBean;

public class GradeClassListSectionBean extends SectionEntity<GradeClassBean.DataBean.GradeClassListBean.ClassesBean> {

    public GradeClassListSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }


    public GradeClassListSectionBean(GradeClassBean.DataBean.GradeClassListBean.ClassesBean classesBean) {
        super(classesBean);
    }
}
