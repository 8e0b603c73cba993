/*
 * Fetches a school's class list and flattens its grades into a sectioned list for the view: one
 * header entry per grade, followed by that grade's classes. The constructor only stores the school
 * id, so the caller must call requestData to load anything. A successful response goes through
 * showSectionClasses to showSectionClass, and a failure goes to showErrorPage. getClassList
 * reverses the flattening, pulling the class entries back out of a sectioned list.
 */
package com.sytero.leader.ui.parkmanage.class_manage.presenter;

import android.content.Context;

import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.base.BasePresenter;
import com.sytero.leader.ui.parkmanage.class_manage.api.ClassManageApi;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassListBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassManageBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassManageSection;
import com.sytero.leader.ui.parkmanage.class_manage.contract.ClassManageContract;
import com.yg.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassManagePresenter extends BasePresenter<ClassManageContract.View> {

    private String schoolId;

    public ClassManagePresenter(ClassManageContract.View view,String schoolId) {
        super(view);
        this.schoolId=schoolId;
    }

    public void requestData() {
        // The view is cast to Context to fetch the token, so the view must also be a Context.
        HttpStore.getInstance().createApi(ClassManageApi.class)
                .getClassList(AccountDataManage.getInstance((Context) view).getToken(),schoolId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<ClassListBean>(compositeDisposable) {
                    @Override
                    public void success(ClassListBean listBean) {
                        showSectionClasses(listBean);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        ((ClassManageContract.View) view).showErrorPage(code);
                    }
                });
    }

    /**
     * Keeps the sectioned list's order and drops header entries, giving one bean per class across
     * all grades. A null argument throws NullPointerException when the loop starts.
     */
    public List<ClassManageBean> getClassList(List<ClassManageSection> data){
        List<ClassManageBean> classes=new ArrayList<>();
        for (ClassManageSection datum : data) {
            if (!datum.isHeader){
                classes.add(datum.t);
            }
        }
        return classes;
    }

    private void showSectionClasses(ClassListBean listBean) {
        List<ClassManageSection> classes=new ArrayList<>();
        // Grades whose class list is null or empty are skipped, header included. For example,
        // grades with 2, 0 and 1 classes give header, 2 classes, header, 1 class: 5 entries. A
        // null or empty result sends an empty list to the view.
        if (listBean!=null&&listBean.getResult()!=null&&listBean.getResult().size()>0){
            for (ClassListBean.Grade grade : listBean.getResult()) {
                if (grade.getClasses()!=null&&grade.getClasses().size()>0){
                    classes.add(new ClassManageSection(true,grade.getGrade_name()));
                    for (ClassManageBean manageBean : grade.getClasses()) {
                        classes.add(new ClassManageSection(manageBean));
                    }
                }
            }
        }
        ((ClassManageContract.View) view).showSectionClass(classes);
    }
}
