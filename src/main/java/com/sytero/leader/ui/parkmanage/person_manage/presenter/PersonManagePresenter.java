/*
 * Fetches one school's whole staff list and flattens it into a single sectioned list for the view,
 * with a header entry before each non-empty group. When the caller passes a null or empty school
 * id, the logged-in account's school is used instead, and getSchoolId exposes the resolved value.
 * The constructor sends no request, so requestData must be called explicitly. No progress dialog
 * is shown, and a failure only shows the view's error page.
 */
package com.sytero.leader.ui.parkmanage.person_manage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.base.BasePresenter;
import com.sytero.leader.ui.parkmanage.person_manage.api.PersonManageApi;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonListBean;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageBean;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageSection;
import com.sytero.leader.ui.parkmanage.person_manage.contract.PersonManageContract;
import com.yg.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonManagePresenter extends BasePresenter<PersonManageContract.View> {
    private String schoolId;
    public PersonManagePresenter(PersonManageContract.View view, String schoolId) {
        super(view);
        //如果schoolId没传就取账户的默认schoolId
        if (TextUtils.isEmpty(schoolId)) {
            this.schoolId =  AccountDataManage.getInstance((Context) view).getSchoolId();
        } else {
            this.schoolId = schoolId;
        }
    }

    /**
     * Reads the token fresh on each call and passes null as the third argument, where
     * PersonManageSearchPresenter passes the search keyword.
     */
    public void requestData() {
        HttpStore.getInstance()
                .createApi(PersonManageApi.class)
                .getPersonList(AccountDataManage.getInstance((Context) view).getToken(), schoolId, null)
                .compose(RxUtil.<PersonListBean>rxSchedulerHelper())
                .subscribe(new RxCallBack<PersonListBean>(compositeDisposable) {
                    @Override
                    public void success(PersonListBean bean) {
                        showData(bean);
                    }

                    @Override
                    public void fail(int code, String message) {
                        view.showErrorPage(code);
                    }
                });

    }

    /**
     * Builds the list in order: first a header with a fixed label and every school-level user,
     * then, for each class group, a header with its grade name and that group's users. Null or
     * empty groups add neither header nor rows, so no header stands alone. For example, 2 school
     * users plus class groups of 3 and 0 give 1+2+1+3 = 7 entries. A null response still passes an
     * empty list to showSectionPerson.
     */
    private void showData(PersonListBean list) {
        List<PersonManageSection> data = new ArrayList<PersonManageSection>();
        if (list != null) {
            if (list.getSchool_users()!=null && list.getSchool_users().size()>0) {
                data.add(new PersonManageSection(true,"园长"));
                for (PersonManageBean bean:
                     list.getSchool_users()) {
                    data.add(new PersonManageSection(bean));
                }
            }
            if (list.getClass_users() != null && list.getClass_users().size()>0) {
                for (PersonListBean.ClassUser classUser:
                     list.getClass_users()) {
                    if (classUser.getClass_users() != null && classUser.getClass_users().size()>0) {
                        data.add(new PersonManageSection(true,classUser.getSchool_grade_name()));
                        for (PersonManageBean bean:
                                classUser.getClass_users()) {
                            data.add(new PersonManageSection(bean));
                        }
                    }
                }
            }
        }
        view.showSectionPerson(data);
    }

    /**
     * Returns the resolved id, which is the account default when the constructor got none.
     */
    public String getSchoolId() {
        return schoolId;
    }
}
