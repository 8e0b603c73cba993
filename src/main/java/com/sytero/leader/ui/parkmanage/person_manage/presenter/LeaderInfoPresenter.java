/*
 * Loads one person's details for a school and lets the screen change their position or remove them
 * from the school. The constructor stores the ids, reads the account token and sends the detail
 * request at once, so token is set before any other call uses it. The detail response fills
 * positions, which alertAdjustPosition needs. Each request shows a progress dialog and dismisses
 * it on both success and failure.
 */
package com.sytero.leader.ui.parkmanage.person_manage.presenter;

import android.content.Context;

import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.base.BasePresenter;
import com.sytero.leader.ui.parkmanage.person_manage.api.PersonManageApi;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonInfoBean;
import com.sytero.leader.ui.parkmanage.person_manage.contract.LeaderInfoContract;
import com.yg.utils.RxUtil;

import java.util.List;

/**
 * The view is cast to Context throughout, so it must be an Android Context or the cast throws
 * ClassCastException.
 */
public class LeaderInfoPresenter extends BasePresenter<LeaderInfoContract.View> {
    private String schoolId;
    private String userId,token;
    /**
     * Position names from the last successful detail response; null until then.
     */
    private List<String> positions;

    public LeaderInfoPresenter(LeaderInfoContract.View view, String userId, String schoolId) {
        super(view);
        this.userId = userId;
        this.schoolId = schoolId;
        init();
    }

    private void init() {
        // Read once and reused by every request in this presenter.
        token = AccountDataManage.getInstance((Context) view).getToken();
        requestData();
    }

    /**
     * Sends the constant 3 as the fourth argument. On failure the view shows an error page for the
     * code, and the message is ignored.
     */
    public void requestData() {
        view.showProgressDialog("加载中...");
        HttpStore.getInstance()
                .createApi(PersonManageApi.class)
                .getPersonInfo(token, schoolId, userId, 3)
                .compose(RxUtil.<PersonInfoBean>rxSchedulerHelper())
                .subscribe(new RxCallBack<PersonInfoBean>(compositeDisposable) {
                    @Override
                    public void success(PersonInfoBean bean) {
                        showInfo(bean);
                        view.dismissProgressDialog(true);
                    }

                    @Override
                    public void fail(int code, String message) {
                        view.showErrorPage(code);
                        view.dismissProgressDialog(true);
                    }
                });
    }

    private void showInfo(PersonInfoBean bean) {
        positions = bean.getPosition_array();
        view.showData(bean);
    }

    /**
     * Passes null for the two trailing arguments, which TeacherInfoPresenter fills with class ids.
     * On success the new position goes straight to the view without a reload, so positions stays
     * as it was.
     */
    public void adjustPosition(String position) {
        view.showProgressDialog("正在操作，请稍候...");
        HttpStore.getInstance()
                .createApi(PersonManageApi.class)
                .adjustPosition(token, schoolId, userId, position, 3, null, null)
                .compose(RxUtil.<Object>rxSchedulerHelper())
                .subscribe(new RxCallBack<Object>(compositeDisposable) {
                    @Override
                    public void success(Object o) {
                        view.showMessage("调整成功!");
                        view.dismissProgressDialog();
                        view.showNewPosition(position);
                    }

                    @Override
                    public void fail(int code, String message) {
                        view.dismissProgressDialog();
                    }
                });
    }

    /**
     * Compares strings with the logged-in account's id; userId must be non-null or equals throws.
     */
    public boolean isUserSelf() {
        return userId.equals(AccountDataManage.getInstance((Context) view).getUserId());
    }
    /**
     * The fifth argument is 1 when the person is the logged-in account and 2 otherwise, followed
     * by the reason text.
     */
    public void removeFromSchool(final String reason) {
        view.showProgressDialog("正在操作，请稍候...");
        HttpStore.getInstance()
                .createApi(PersonManageApi.class)
                .leaveSchool(token, schoolId, userId, 3, isUserSelf()?1:2, reason)
                .compose(RxUtil.<Object>rxSchedulerHelper())
                .subscribe(new RxCallBack<Object>(compositeDisposable) {
                    @Override
                    public void success(Object o) {
                        view.showMessage("移出成功!");
                        view.dismissProgressDialog();
                        // When the account removed itself, its school is deleted from local
                        // account data before the view is notified.
                        boolean isSelf = isUserSelf();
                        if (isSelf) {
                            AccountDataManage.getInstance((Context) view).deleteSchool(schoolId);
                        }
                        view.removeSuccess(isSelf);
                    }

                    @Override
                    public void fail(int code, String message) {
                        view.dismissProgressDialog();
                    }
                });
    }

    /**
     * Preselects the current position and falls back to index 0 when indexOf gives -1. For
     * positions [A, B], B selects 1 and C selects 0. Does nothing while positions is null.
     */
    public void alertAdjustPosition(String currentPosition){
        if (positions != null) {
            int curPositionPos = findCurPositionPos(currentPosition);
            if (curPositionPos != -1) {
                view.showAdjustPositionDialog(positions,curPositionPos);
            }else{
                view.showAdjustPositionDialog(positions,0);
            }
        }
    }

    /**
     * Exact match through List.indexOf; with duplicate names the first one wins.
     */
    private int findCurPositionPos(String currentPosition) {
        return positions.indexOf(currentPosition);
    }
}
