/*
 * The class-detail screen's view side: it receives the flat list of typed rows to render, or an
 * error page type code.
 */
package com.sytero.leader.ui.parkmanage.class_manage.contract;

import com.sytero.leader.ui.common.base.BaseContract;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassInfoMultiBean;

import java.util.List;

public interface ClassInfoContract {
    interface View extends BaseContract.View {
        void showSectionClass(List<ClassInfoMultiBean> classInfoMultiBeans);
        void showErrorPage(int type);
    }
}
