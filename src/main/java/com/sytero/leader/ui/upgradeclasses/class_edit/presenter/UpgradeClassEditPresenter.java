/*
 * Loads and caches the school's teachers and the teacher position list for the class upgrade edit
 * screen, and adds helpers that work on class beans. Both lists are fetched silently at
 * construction; later view requests use the cache when it is filled and otherwise fetch with a
 * progress dialog. The type argument picks the follow-up: 1 only fills the cache, 2 feeds the
 * add-teacher flow and 3 the adjust dialog. The view must be a Context, since it is cast to one
 * for the token and school id.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.caldedex.controller.bean.GradeClassBean;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.base.BasePresenter;
import com.sytero.leader.ui.upgradeclasses.class_edit.api.UpgradeClassEditApi;
import com.sytero.leader.ui.upgradeclasses.class_edit.bean.SchoolTeachersBean;
import com.sytero.leader.ui.upgradeclasses.class_edit.bean.TeacherBean;
import com.sytero.leader.ui.upgradeclasses.class_edit.bean.TeacherPositionListBean;
import com.sytero.leader.ui.upgradeclasses.class_edit.contract.UpgradeClassEidtContract;
import com.yg.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class UpgradeClassEditPresenter extends BasePresenter<UpgradeClassEidtContract.View> {

    /**
     * Class count the screen started with; getButtonState uses it to tell a grade that never had
     * classes from one whose classes were all removed.
     */
    private int initClassSize;

    /**
     * Both caches stay null until a successful response, so after a failure the next call fetches
     * again.
     */
    private List<String> positionList;
    private List<TeacherBean> teacherBeans;

    public UpgradeClassEditPresenter(UpgradeClassEidtContract.View view, int classSize) {
        super(view);
        this.initClassSize = classSize;

        // Type 1 shows no progress dialog and makes no view callback, so these calls only warm the
        // caches.
        requestTeacherPos(1, -1);
        requestTeacherList(1, -1, "");
    }

    private void requestTeacherList(int type, int pos, String position){
        if(type != 1){
            view.showProgressDialog("");
        }
        HttpStore.getInstance()
                .createApi(UpgradeClassEditApi.class)
                .getSchoolTeachers(AccountDataManage.getInstance((Context) view).getToken(), AccountDataManage.getInstance((Context) view).getSchoolId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<SchoolTeachersBean>(compositeDisposable) {
                    @Override
                    public void success(SchoolTeachersBean teachersBean) {
                        view.dismissProgressDialog();
                        if(teachersBean != null){
                            teacherBeans = teachersBean.getResult();
                        }
                        // For type 2 the view is called even when the body was null, and then it
                        // gets the previously cached list, which may be null.
                        if(type == 2){
                            view.toAddTeacher(teacherBeans, pos, position);
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        view.dismissProgressDialog();
                    }

                });
    }

    private void requestTeacherPos(int type, int pos){
        requestAdjustTeacherPos(type, pos, -1);
    }

    private void requestAdjustTeacherPos(int type, int pos, int teacherPos){
        if(type != 1){
            view.showProgressDialog("");
        }
        HttpStore.getInstance()
                .createApi(UpgradeClassEditApi.class)
                .getTeacherPositions(AccountDataManage.getInstance((Context) view).getToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<TeacherPositionListBean>(compositeDisposable) {
                    @Override
                    public void success(TeacherPositionListBean bean) {
                        view.dismissProgressDialog();
                        // Unlike the teacher list, a null body here also skips the view callback,
                        // so the pending add or adjust action gets no answer.
                        if(bean != null){
                            positionList = bean.getResult();
                            if(type == 2){
                                view.onAddTeacherGetPositions(pos, positionList);
                            }else if(type == 3){
                                view.showAdjustPositionDialog(pos, teacherPos, positionList);
                            }
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        view.dismissProgressDialog();
                    }

                });
    }

    /**
     * Answers at once from the cache when positions are loaded; otherwise it fetches them as type
     * 2 with the same class index.
     */
    public void addTeacherPosition(int pos){
        if(positionList != null){
            view.onAddTeacherGetPositions(pos, positionList);
        }else {
            requestTeacherPos(2, pos);
        }
    }

    public void addTeacher(int pos, String position){
        if(teacherBeans != null){
            view.toAddTeacher(teacherBeans, pos, position);
        }else {
            requestTeacherList(2, pos, position);
        }
    }

    public List<TeacherBean> getTeacherList(){
        return teacherBeans;
    }

    public void adjustTeacherPosition(int pos, int teacherPos){
        if(positionList != null){
            view.showAdjustPositionDialog(pos, teacherPos, positionList);
        }else {
            requestAdjustTeacherPos(3, pos, teacherPos);
        }
    }

    /**
     * Returns 0 when the grade started with no classes and still has none. Returns 1 when any
     * class whose old_class_status is neither 2 nor 3 has no new class name, and 2 otherwise.
     * Example: a status 2 class with an empty name plus a named status 1 class gives 2; emptying
     * the second class's name gives 1. The list must not be null.
     */
    public int getButtonState(List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean> classesBeans){
        if(initClassSize == 0 && classesBeans.size() == 0){
            return 0;
        }else {
            for (GradeClassBean.DataBean.GradeClassListBean.ClassesBean bean : classesBeans){
                if(bean.getOld_class_status() == 2 || bean.getOld_class_status() == 3){
                    continue;
                }
                if(TextUtils.isEmpty(bean.getNew_class_name())){
                    return 1;
                }
            }
        }
        return 2;
    }

    /**
     * Resets every teacher's position, then copies the position of the first class user whose
     * user_id matches. With a null user list, every position ends up null. Example: users [{A, P}]
     * give teacher A position P and leave teacher B with null.
     */
    public void updateTeacherPosition(List<TeacherBean> teacherBeans, List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean> userBeans){
        if(teacherBeans == null){
            return;
        }
        String userId;
        for (TeacherBean bean : teacherBeans){
            bean.setPosition(null);
            if(userBeans == null){
                continue;
            }
            userId = bean.getUser_id();
            for (GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean userBean : userBeans){
                if(userId.equals(userBean.getUser_id())){
                    bean.setPosition(userBean.getPosition());
                    break;
                }
            }
        }
    }

    /**
     * Appends a new class user that copies the teacher's name, id and position, creating the list
     * if needed. Nothing checks for an existing entry with the same user_id, so adding the same
     * teacher twice gives two entries. A null class bean is ignored.
     */
    public void addTeacherToData(GradeClassBean.DataBean.GradeClassListBean.ClassesBean containerBean, TeacherBean teacherBean){
        if(containerBean != null){
            if(containerBean.getClass_users() == null){
                containerBean.setClass_users(new ArrayList<GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean>());
            }
            GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean newUserBean = new GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean();
            newUserBean.setName(teacherBean.getName());
            newUserBean.setUser_id(teacherBean.getUser_id());
            newUserBean.setPosition(teacherBean.getPosition());
            containerBean.getClass_users().add(newUserBean);
        }
    }
}
