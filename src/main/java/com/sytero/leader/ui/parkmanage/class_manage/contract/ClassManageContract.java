/*
 * The class-list screen's view side: it receives header and class entries in display order, or an
 * error page type code.
 */
package com.sytero.leader.ui.parkmanage.class_manage.contract;

import com.sytero.leader.ui.common.base.BaseContract;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassManageSection;

import java.util.List;

public interface ClassManageContract {
    interface View extends BaseContract.View {
        void showSectionClass(List<ClassManageSection> classManageSections);
        void showErrorPage(int type);
    }
}
