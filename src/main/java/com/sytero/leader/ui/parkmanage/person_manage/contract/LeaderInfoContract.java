/*
 * View side of the leader detail screen. The presenter delivers the loaded person, opens a
 * position picker with the currently selected index, reports the new position after an adjustment,
 * chooses an error page, and confirms a removal.
 */
package com.sytero.leader.ui.parkmanage.person_manage.contract;

import com.sytero.leader.ui.common.base.BaseContract;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonInfoBean;

import java.util.List;

public interface LeaderInfoContract {
    interface View extends BaseContract.View{
        /**
         * 数据加载完成
         * @param personInfoBean
         */
        void showData(PersonInfoBean personInfoBean);

        /**
         * 显示职位选择弹窗
         * @param strings
         * @param selectPosition 当前选中下标
         */
        void showAdjustPositionDialog(List<String> strings,int selectPosition);

        /**
         * 显示调任后职位
         * @param newPosition
         */
        void showNewPosition(String newPosition);

        /**
         *请求结束和出错时显示的页面
         */
        void showErrorPage(int whichPage);


        /**
         * 移除成功
         */
        void removeSuccess(boolean isLeaveSchool);
    }
}
