/*
 * Loads one teacher's details for a school and runs the edits the detail screen offers: changing
 * position and class, leaving a class and leaving the school. The constructor reads the token and
 * sends the detail request at once. The detail response fills positions and classes, which the
 * dialog and lookup helpers depend on; classes also maps the class names the view passes in to the
 * ids adjustPosition sends. Edits that keep the screen open call requestData again on success, so
 * the lists and the view refresh.
 */
package com.sytero.leader.ui.parkmanage.person_manage.presenter;

import android.content.Context;

import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.base.BasePresenter;
import com.sytero.leader.ui.parkmanage.person_manage.api.PersonManageApi;
import com.sytero.leader.ui.parkmanage.person_manage.bean.ClassBean;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonInfoBean;
import com.sytero.leader.ui.parkmanage.person_manage.bean.TeacherInfoBean;
import com.sytero.leader.ui.parkmanage.person_manage.contract.TeacherInfoContract;
import com.yg.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherInfoPresenter extends BasePresenter<TeacherInfoContract.View> {
    private String schoolId;
    private String userId, token;
    /**
     * Both lists come from the last successful detail response; they stay null until the first one
     * and are replaced on each reload.
     */
    private List<String> positions;
    private List<ClassBean> classes;

    public TeacherInfoPresenter(TeacherInfoContract.View view, String userId, String schoolId) {
        super(view);
        this.userId = userId;
        this.schoolId = schoolId;
        init();
    }

    private void init() {
        token = AccountDataManage.getInstance((Context) view).getToken();
        requestData();
    }

    /**
     * Sends the constant 2 as the fourth argument. On failure only the dialog is dismissed, so
     * earlier data stays on screen.
     */
    public void requestData() {
        view.showProgressDialog("加载中..");
        HttpStore.getInstance()
                .createApi(PersonManageApi.class)
                .getPersonInfo(token, schoolId, userId, 2)
                .compose(RxUtil.<PersonInfoBean>rxSchedulerHelper())
                .subscribe(new RxCallBack<PersonInfoBean>(compositeDisposable) {
                    @Override
                    public void success(PersonInfoBean bean) {
                        showInfo(bean);
                        view.dismissProgressDialog(true);
                    }

                    @Override
                    public void fail(int code, String message) {
                        view.dismissProgressDialog(true);
                    }
                });
    }

    private void showInfo(PersonInfoBean bean) {
        positions = bean.getPosition_array();
        classes = bean.getClass_list();
        view.showData(bean);
    }

    /**
     * Turns both class names into ids through getClassId. A name not found in classes, or any name
     * sent before data loads, is sent as null. On success the details are fetched again instead of
     * being patched in place.
     */
    public void adjustPosition(String position, String oldClassId, String newClassId) {
        view.showProgressDialog("正在操作，请稍候...");
        HttpStore.getInstance()
                .createApi(PersonManageApi.class)
                .adjustPosition(token, schoolId, userId, position, 2, getClassId(oldClassId), getClassId(newClassId))
                .compose(RxUtil.<Object>rxSchedulerHelper())
                .subscribe(new RxCallBack<Object>(compositeDisposable) {
                    @Override
                    public void success(Object o) {
                        view.showMessage("调整成功!");
                        view.dismissProgressDialog();
                        requestData();
                    }

                    @Override
                    public void fail(int code, String message) {
                        view.dismissProgressDialog();
                    }
                });
    }

    /**
     * When teacherAndClassNum is exactly 1 the screen closes after success; any other value
     * reloads the details. The class is sent by name here, not mapped to an id as in
     * adjustPosition.
     */
    public void removeFromClass(String className, final int teacherAndClassNum) {
        view.showProgressDialog("正在操作，请稍候...");
        HttpStore.getInstance()
                .createApi(PersonManageApi.class)
                .leaveClass(token, schoolId, userId, className)
                .compose(RxUtil.<Object>rxSchedulerHelper())
                .subscribe(new RxCallBack<Object>(compositeDisposable) {
                    @Override
                    public void success(Object o) {
                        view.showMessage("移出成功!");
                        view.dismissProgressDialog();
                        if (teacherAndClassNum == 1) {
                            view.finish();
                        } else {
                            requestData();
                        }
                    }

                    @Override
                    public void fail(int code, String message) {
                        view.dismissProgressDialog();
                    }
                });
    }

    /**
     * Sends 2 for both the fourth and fifth arguments and null for the reason; LeaderInfoPresenter
     * instead picks 1 or 2 for the fifth argument. Success always closes the screen.
     */
    public void removeFromSchool() {
        view.showProgressDialog("正在操作，请稍候...");
        HttpStore.getInstance()
                .createApi(PersonManageApi.class)
                .leaveSchool(token, schoolId, userId, 2, 2, null)
                .compose(RxUtil.<Object>rxSchedulerHelper())
                .subscribe(new RxCallBack<Object>(compositeDisposable) {
                    @Override
                    public void success(Object o) {
                        view.showMessage("移出成功!");
                        view.dismissProgressDialog();
                        view.finish();
                    }

                    @Override
                    public void fail(int code, String message) {
                        view.dismissProgressDialog();
                    }
                });
    }

    /**
     * Class names are built in the order of classes, so dialog indexes match findCurClassPos. Does
     * nothing until both lists are loaded.
     */
    public void alertAdjustClassAndPosition(String curClassName, String curPositionName) {
        if (positions != null && classes != null) {
            List<String> classNames = new ArrayList<String>();
            for (ClassBean bean :
                    classes) {
                classNames.add(bean.getClass_name());
            }
            view.showAdjustClassAndPositionDialog(classNames, positions, curClassName, curPositionName);
        }
    }

    /**
     * Returns the teacher count of the first entry whose class name equals className. Returns 0
     * when either argument is null or nothing matches. For example, entries (A,2),(B,1) with B
     * give 1.
     */
    public int getClassTeacherNum(List<TeacherInfoBean> teacherInfoBeans, String className) {
        if (teacherInfoBeans != null && className != null) {
            for (TeacherInfoBean bean :
                    teacherInfoBeans) {
                if (className.equals(bean.getClass_name())) {
                    return bean.getTeacher_count();
                }
            }
        }
        return 0;
    }

    /**
     * Collects classes with fewer than two teachers, in input order: (A,2),(B,1),(C,0) give [B,
     * C]. A null input gives an empty list, never null.
     */
    public List<String> getClassTipsClasses(List<TeacherInfoBean> teacherInfoBeans) {
        List<String> classNames = new ArrayList<String>();
        if (teacherInfoBeans != null) {
            for (TeacherInfoBean bean :
                    teacherInfoBeans) {
                if (bean.getTeacher_count() < 2) {
                    classNames.add(bean.getClass_name());
                }
            }
        }
        return classNames;
    }

    /**
     * Index of the first class with this name, or 0 when none matches or classes is not loaded, so
     * the first entry is preselected. curClassName must be non-null once classes is set.
     */
    public int findCurClassPos(String curClassName) {
        if (classes != null) {
            for (int i = 0; i < classes.size(); i++) {
                if (curClassName.equals(classes.get(i).getClass_name())) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Unlike findCurClassPos, an unknown name gives -1 from indexOf once positions is loaded; 0 is
     * returned only while positions is null.
     */
    public int findCurPositionPos(String curPositionName) {
        if (positions!=null) {
            return positions.indexOf(curPositionName);
        } else {
            return 0;
        }
    }
    /**
     * Linear search for the first class with this exact name. Returns null when classes is
     * unloaded, className is null or nothing matches, and that null is passed on into the request.
     */
    private String getClassId(String className) {
        if (classes!= null && className != null) {
            for (ClassBean bean :
                    classes) {
                if (className.equals(bean.getClass_name())) {
                    return bean.getClass_id();
                }
            }
        }
        return null;
    }
}
