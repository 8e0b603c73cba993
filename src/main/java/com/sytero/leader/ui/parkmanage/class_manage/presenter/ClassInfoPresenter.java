/*
 * Loads one class's details from the server and flattens them into an ordered list of typed rows
 * for the view. The constructor stores the class id and starts requestData at once, so the request
 * begins as soon as the presenter exists. requestData is public so it can be run again. On
 * success, showMultiData builds a teacher section followed by a baby section, split into used and
 * unused groups, and hands the rows to showSectionClass. On failure the view gets showErrorPage
 * with the error code.
 */
package com.sytero.leader.ui.parkmanage.class_manage.presenter;

import android.content.Context;

import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.base.BasePresenter;
import com.sytero.leader.ui.parkmanage.class_manage.api.ClassManageApi;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassBabyBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassInfoBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassInfoMultiBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassTeacherBean;
import com.sytero.leader.ui.parkmanage.class_manage.contract.ClassInfoContract;
import com.yg.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassInfoPresenter extends BasePresenter<ClassInfoContract.View> {

    private String classId;

    public ClassInfoPresenter(ClassInfoContract.View view,String classId) {
        super(view);
        this.classId=classId;
        init();
    }

    private void init() {
        requestData();
    }

    public void requestData(){
        // The view is cast to Context to reach the token store, so the view passed to the
        // constructor must be a Context such as an Activity, or this throws ClassCastException.
        HttpStore.getInstance().createApi(ClassManageApi.class)
                .getClassInfo(AccountDataManage.getInstance((Context) view).getToken(),classId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<ClassInfoBean>(compositeDisposable) {
                    @Override
                    public void success(ClassInfoBean classInfoBean) {
                        showMultiData(classInfoBean);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        ((ClassInfoContract.View) view).showErrorPage(code);
                    }
                });
    }

    // The numbers passed to ClassInfoMultiBean are the item view types of the class info list
    private void showMultiData(ClassInfoBean classInfoBean) {
        // A null response still produces a list, an empty one, which goes to showSectionClass
        // rather than to the error page.
        List<ClassInfoMultiBean> multiBeans = new ArrayList<>();
        if (classInfoBean!=null) {
            List<ClassTeacherBean> teachers = classInfoBean.getTeachers();
            // Teacher section: a type 1 header, one type 5 row per teacher, then a closing type 11
            // row, so two teachers give 1, 5, 5, 11. A null or empty list gives the header
            // followed by a single type 7 row instead.
            if (teachers!=null&&teachers.size()>0){
                multiBeans.add(new ClassInfoMultiBean(1));
                for (ClassTeacherBean teacher : teachers) {
                    multiBeans.add(new ClassInfoMultiBean(5,teacher));
                }
                multiBeans.add(new ClassInfoMultiBean(11));
            }else {
                multiBeans.add(new ClassInfoMultiBean(1));
                multiBeans.add(new ClassInfoMultiBean(7));
            }

            // The baby section counts as present when either the used or the unused list holds at
            // least one entry. If getBabies is null, or both lists are null or empty, the else
            // branch emits type 2 with false and one type 8 row.
            if (classInfoBean.getBabies()!=null&&((classInfoBean.getBabies().getUnused()!=null&&classInfoBean.getBabies().getUnused().size()>0)||(classInfoBean.getBabies().getUsed()!=null&&classInfoBean.getBabies().getUsed().size()>0))){
                multiBeans.add(new ClassInfoMultiBean(2,true));

                List<ClassBabyBean> used = classInfoBean.getBabies().getUsed();
                if (used!=null&&used.size()>0){
                    // The group title appends the list size, so three used babies give a title
                    // ending in "(3)". An empty used group still gets a type 9 row, so that group
                    // keeps its place in the list.
                    String title="已使用小水滴("+used.size()+")";
                    multiBeans.add(new ClassInfoMultiBean(3,title));
                    for (ClassBabyBean baby : used) {
                        multiBeans.add(new ClassInfoMultiBean(6,baby));
                    }
                }else {
                    multiBeans.add(new ClassInfoMultiBean(9));
                }

                // The unused group mirrors the used one, with a type 4 header and type 10 when
                // empty. Rows in both groups are type 6, so they are told apart only by the header
                // that precedes them.
                List<ClassBabyBean> unused = classInfoBean.getBabies().getUnused();
                if (unused!=null&&unused.size()>0){
                    String title="未使用小水滴("+unused.size()+")";
                    multiBeans.add(new ClassInfoMultiBean(4,title));
                    for (ClassBabyBean baby : unused) {
                        multiBeans.add(new ClassInfoMultiBean(6,baby));
                    }
                }else {
                    multiBeans.add(new ClassInfoMultiBean(10));
                }

            }else {
                multiBeans.add(new ClassInfoMultiBean(2,false));
                multiBeans.add(new ClassInfoMultiBean(8));
            }
        }
        ((ClassInfoContract.View) view).showSectionClass(multiBeans);
    }
}
