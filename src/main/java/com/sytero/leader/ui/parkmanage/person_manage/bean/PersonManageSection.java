/*
 * Wraps either a header title or a PersonManageBean, so the section adapter can interleave group
 * headings and people in one list.
 */
package com.sytero.leader.ui.parkmanage.person_manage.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PersonManageSection extends SectionEntity<PersonManageBean> {
    public PersonManageSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PersonManageSection( PersonManageBean t) {
        super(t);
    }
}
