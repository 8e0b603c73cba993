/*
 * View side of the teacher detail screen. Besides showing data and error pages, it receives class
 * and position choice lists for the adjust dialog, together with the class name to display and the
 * class id being changed, and it can be asked to finish.
 */
package com.sytero.leader.ui.parkmanage.person_manage.contract;

import com.sytero.leader.ui.common.base.BaseContract;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonInfoBean;

import java.util.List;

public interface TeacherInfoContract {
    interface View extends BaseContract.View{
        /**
         * 数据加载完成
         * @param teacherInfoBean
         */
        void showData(PersonInfoBean teacherInfoBean);

        /**
         * 显示班级、职位选择弹窗
         */
        void showAdjustClassAndPositionDialog(List<String> stringsClass, List<String> stringsPosition, String classNameShow, String classIdChange);

        /**
         * 请求结束和出错时显示的页面
         */
        void showErrorPage(int whichPage);

        /**
         * 完成
         */
        void finish();
    }
}
