/*
 * Searches a school's staff by keyword and gives the view one flat list of matches with no section
 * headers. An empty keyword shows the empty-search state and sends no request. Any other keyword
 * goes to the same list endpoint the full staff screen uses, with a progress dialog shown until
 * the reply arrives. School-level users and then each class group's users are joined in response
 * order.
 */
package com.sytero.leader.ui.parkmanage.person_manage.presenter;

import android.content.Context;

import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.base.BasePresenter;
import com.sytero.leader.ui.parkmanage.person_manage.api.PersonManageApi;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonListBean;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageBean;
import com.sytero.leader.ui.parkmanage.person_manage.contract.PersonManageSearchContract;
import com.yg.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonManageSearchPresenter extends BasePresenter<PersonManageSearchContract.View> {
    /**
     * Stored as given; unlike PersonManagePresenter, there is no fallback to the account's school.
     */
    private String schoolId;

    public PersonManageSearchPresenter(PersonManageSearchContract.View view, String schoolId) {
        super(view);
        this.schoolId = schoolId;
        init();
    }

    private void init() {
    }

    public void search(String keyWord) {
        // keyWord must be non-null, since length() is called on it. Whitespace-only text counts as
        // non-empty and is sent.
        if (keyWord.length() == 0) {
            view.showSearchEmpty();
        } else {
            view.showProgressDialog("正在请求数据");
            HttpStore.getInstance()
                    .createApi(PersonManageApi.class)
                    .getPersonList(AccountDataManage.getInstance((Context) view).getToken(), schoolId, keyWord)
                    .compose(RxUtil.<PersonListBean>rxSchedulerHelper())
                    .subscribe(new RxCallBack<PersonListBean>(compositeDisposable) {
                        @Override
                        public void success(PersonListBean bean) {
                            showData(bean);
                            view.dismissProgressDialog();
                        }

                        @Override
                        public void fail(int code, String message) {
                            view.showErrorPage(code);
                            view.dismissProgressDialog();
                        }
                    });

        }
    }

    /**
     * Appends school-level users first, then each class group's users in response order, skipping
     * null or empty groups. For example, 1 school user and groups of 2 and 3 give 6 entries.
     * Nothing removes repeats, so a person listed in two groups appears twice. A null response
     * yields an empty list.
     */
    private void showData(PersonListBean list) {
        List<PersonManageBean> data = new ArrayList<PersonManageBean>();
        if (list != null) {
            if (list.getSchool_users() != null && list.getSchool_users().size() > 0) {
                data.addAll(list.getSchool_users());
            }
            if (list.getClass_users() != null && list.getClass_users().size() > 0) {
                for (PersonListBean.ClassUser classUser :
                        list.getClass_users()) {
                    if (classUser.getClass_users() != null && classUser.getClass_users().size() > 0) {
                        data.addAll(classUser.getClass_users());
                    }
                }
            }
        }
        view.showSearchPerson(data);
    }
}
