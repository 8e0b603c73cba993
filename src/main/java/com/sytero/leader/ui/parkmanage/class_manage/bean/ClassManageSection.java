/*
 * Entry in the class-list section adapter: either a header carrying a title string, or an item
 * wrapping one ClassManageBean.
 */
package com.sytero.leader.ui.parkmanage.class_manage.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ClassManageSection extends SectionEntity<ClassManageBean> {
    public ClassManageSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Builds a non-header entry whose ClassManageBean the adapter reads through t.
     */
    public ClassManageSection(ClassManageBean t) {
        super(t);
    }
}
