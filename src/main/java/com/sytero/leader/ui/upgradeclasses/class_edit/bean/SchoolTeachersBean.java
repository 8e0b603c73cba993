/*
 * Response body of the teacher list call, holding the teachers under result, which may be null.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit.bean;

import java.util.List;

public class SchoolTeachersBean {

    private List<TeacherBean> result;

    public List<TeacherBean> getResult() {
        return result;
    }

    public void setResult(List<TeacherBean> result) {
        this.result = result;
    }
}
