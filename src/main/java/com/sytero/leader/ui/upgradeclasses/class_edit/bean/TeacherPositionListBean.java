package com.sytero.leader.ui.upgradeclasses.class_edit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of /api/class/teacher-position-list: the positions a class teacher can hold.
 */
public class TeacherPositionListBean implements Serializable {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
