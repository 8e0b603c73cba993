/*
 * Callbacks for the staff search screen, which keeps a result list, an empty-result state and an
 * int-selected error page apart.
 */
package com.sytero.leader.ui.parkmanage.person_manage.contract;

import com.sytero.leader.ui.common.base.BaseContract;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageBean;

import java.util.List;

public interface PersonManageSearchContract {
    interface View extends BaseContract.View{
        //展示搜索结果
        void showSearchPerson(List<PersonManageBean> data);
        //展示无结果页面
        void showSearchEmpty();

        //展示错误页面
        void showErrorPage(int which);
    }
}
