/*
 * Callbacks that the staff list presenter uses to hand the view its grouped rows or to tell it
 * which error page to show.
 */
package com.sytero.leader.ui.parkmanage.person_manage.contract;

import com.sytero.leader.ui.common.base.BaseContract;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageSection;

import java.util.List;

public interface PersonManageContract {
    interface  View extends BaseContract.View{
        //分组展示员工
        void showSectionPerson(List<PersonManageSection> data);
        void showErrorPage(int which);
    }
}
