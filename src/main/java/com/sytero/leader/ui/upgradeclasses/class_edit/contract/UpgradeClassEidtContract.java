/*
 * Declares the screen callbacks that the edit presenter drives: position lists for adding or
 * adjusting a teacher, and the teacher list to choose from, each tagged with the class index.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit.contract;

import com.sytero.leader.ui.common.base.BaseContract;
import com.sytero.leader.ui.upgradeclasses.class_edit.bean.TeacherBean;

import java.util.List;

public interface UpgradeClassEidtContract {

    interface View extends BaseContract.View {

        void onAddTeacherGetPositions(int containerPos, List<String> positionList);

        void toAddTeacher(List<TeacherBean> teacherBeanList, int pos, String position);

        void showAdjustPositionDialog(int containerPos, int teacherPos, List<String> positionBeans);
    }
}
