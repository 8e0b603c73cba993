/*
 * Shows the grade-and-class plan passed in from the previous screen for a final check, and submits
 * it to the server. launch stores the list in the Intent under "CLASS_LIST", and onCreate reads it
 * back. setGradeClassListBeanList then flattens it into section items for the adapter: one header
 * per grade, then the rows for its classes. Tapping tv_btn turns the same list into a JSON array
 * with processingData and sends it with upgradeClass. On success, a dialog that cannot be closed
 * by touch is shown, and its button logs the account out and closes the screen.
 */
package com.sytero.leader.ui.upgradeclasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldedex.controller.bean.GradeClassBean;
import com.caldedex.controller.bean.ResultBean;
import com.caldedex.controller.bean.UpgradeClassInfoBean;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.nostra13.universalimageloader.utils.L;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.upgradeclasses.adapter.CheckUpClassInfoAdapter;
import com.sytero.leader.ui.upgradeclasses.adapter.GradeClassListSectionBean;
import com.sytero.leader.ui.upgradeclasses.api.UpgradecClassesApi;
import com.yg.utils.RxUtil;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查升班信息页面
 */
public class CheckUpClassInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;

    /**
     * Retrofit service built in onCreate; its leaveSchool call submits the plan.
     */
    private UpgradecClassesApi upgradecClassesApi;
    /**
     * Adapter that renders gradeClassListSectionBeans; it holds that same list instance, so items
     * added later appear after a notify.
     */
    private CheckUpClassInfoAdapter checkUpClassInfoAdapter;
    /**
     * Flattened rows: one header item per grade, then class items or a single null-class
     * placeholder.
     */
    private List<GradeClassListSectionBean> gradeClassListSectionBeans;
    /**
     * The unflattened list received through the Intent. The display and the submitted JSON are
     * both built from it.
     */
    private ArrayList<GradeClassBean.DataBean.GradeClassListBean> gradeClassListBeanList;

    /**
     * Passes the list as a Serializable extra keyed "CLASS_LIST". onCreate must read it with that
     * exact key.
     */
    public static void launch(Activity activity, ArrayList<GradeClassBean.DataBean.GradeClassListBean> list) {
        Intent intent = new Intent(activity, CheckUpClassInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CLASS_LIST", list);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_up_class_info);
        ButterKnife.bind(this);
        upgradecClassesApi = HttpStore.getInstance().createApi(UpgradecClassesApi.class);

        // Created before the adapter, because the adapter keeps this reference and reads it on
        // every notify.
        gradeClassListSectionBeans = new ArrayList<>();

        checkUpClassInfoAdapter = new CheckUpClassInfoAdapter(this, gradeClassListSectionBeans);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(checkUpClassInfoAdapter);
        // Unchecked cast of the extra. If the extra is absent, the result is null and the list
        // below stays empty.
        gradeClassListBeanList = (ArrayList<GradeClassBean.DataBean.GradeClassListBean>) getIntent().getSerializableExtra("CLASS_LIST");

        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Flattening happens only after the adapter is attached, so the closing
        // notifyDataSetChanged has a view to refresh.
        if (gradeClassListBeanList != null) {
            setGradeClassListBeanList(gradeClassListBeanList);
        }

    }

    @OnClick({R.id.tv_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // Serializes the received list, not the flattened rows, so classes hidden from the
                // list are still sent.
                String data = processingData(gradeClassListBeanList);
                // The token and school id come from the account store, read through the
                // application context.
                upgradeClass(AccountDataManage.getInstance(IShuidiApplication.context).getToken(), AccountDataManage.getInstance(IShuidiApplication.context).getSchoolId(), data);
                L.e("data", data);
                break;
        }
    }

    /**
     * Each grade adds a header named by its new grade name, then one row per class whose old
     * status is 0 or 1 or lower. For example, classes with statuses 0, 1 and 2 give a header plus
     * two rows. If none qualify, or the class list is null, one null-class row is added so the
     * grade is not shown empty.
     */
    private void setGradeClassListBeanList(ArrayList<GradeClassBean.DataBean.GradeClassListBean> gradeClassListBeanList) {
        for (GradeClassBean.DataBean.GradeClassListBean gradeClass : gradeClassListBeanList) {
            gradeClassListSectionBeans.add(new GradeClassListSectionBean(true, gradeClass.getNew_grade_name()));
            if (gradeClass.getClasses() != null) {
                for (GradeClassBean.DataBean.GradeClassListBean.ClassesBean classes : gradeClass.getClasses()) {
                    if (classes.getOld_class_status() <= 1) {
                        gradeClassListSectionBeans.add(new GradeClassListSectionBean(classes));
                    }
                }
                // Same status filter as the loop above, so 0 here means no row was added for this
                // grade.
                if (classesData(gradeClass.getClasses()) == 0) {
                    gradeClassListSectionBeans.add(new GradeClassListSectionBean(null));
                }
            } else {
                gradeClassListSectionBeans.add(new GradeClassListSectionBean(null));
            }

        }

        // One full refresh after all rows are added, rather than one per insertion.
        checkUpClassInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Counts classes whose old status is 1 or lower, building a throwaway list only to take its
     * size. A null input gives 0.
     */
    private int classesData(List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean> classes) {
        List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean> classesBeanList = new ArrayList<>();
        if (classes == null) {
            return 0;
        }
        for (GradeClassBean.DataBean.GradeClassListBean.ClassesBean classesBean : classes) {
            if (classesBean.getOld_class_status() <= 1) {
                classesBeanList.add(classesBean);
            }
        }
        return classesBeanList.size();
    }

    /**
     * Posts the JSON plan with the account token and school id. compositeDisposable is handed to
     * RxCallBack so the request is tied to this activity's disposables.
     */
    private void upgradeClass(String tokenid, String schoolid, String data) {
        upgradecClassesApi.leaveSchool(tokenid, schoolid, data)
                .compose(RxUtil.rxSchedulerHelper())
                .safeSubscribe(new RxCallBack<ResultBean>(compositeDisposable) {
                    @Override
                    public void success(ResultBean resultBean) {
                        // A response that arrives but reports a false result is treated as a
                        // failure and shows a toast. Transport or status errors go to fail with
                        // the server's message instead.
                        if (resultBean.getResult()) {
                            backDialog();
                        } else {
                            ToastUtils.show(CheckUpClassInfoActivity.this, "升班失败");
                        }
                    }

                    @Override
                    public void fail(int status, String error) {
                        ToastUtils.show(CheckUpClassInfoActivity.this, error);
                    }
                });
    }

    /**
     * Confirmation shown after a successful submit. It has one button and cannot be dismissed by
     * touching outside, so the right button is the only way out.
     */
    private void backDialog() {
        new CommonWarningDialog.Builder(this)
                .oneButton(true)
                .setCanTouchDismiss(false)
                .title("升班设置已提交系统处理")
                .content("您需等待大约一小时，期间园所内用户将无法登录使用。请留意升班结果通知！")
                .rightBtnText("知道了")
                .rightBtnTextColor(Color.parseColor("#318BF3"))
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    // Dismisses the dialog, logs out through the application object, then finishes
                    // this screen.
                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        ((IShuidiApplication) getApplication()).logout();
                        finish();
                    }
                }).build().show();
    }

    /**
     * Builds one UpgradeClassInfoBean for every class of every grade, with no status filter, and
     * returns them as a JSON array. For example, grades holding 2 and 1 classes give an array of 3
     * objects, each carrying its own grade's new_grade_id. A grade with null classes adds nothing.
     */
    private String processingData(ArrayList<GradeClassBean.DataBean.GradeClassListBean> gradeClassListBeanList) {
        List<UpgradeClassInfoBean> upgradeClassInfoBeans = new ArrayList<>();
        for (GradeClassBean.DataBean.GradeClassListBean gradeClassListBean : gradeClassListBeanList) {
            if (gradeClassListBean.getClasses() != null) {
                for (GradeClassBean.DataBean.GradeClassListBean.ClassesBean classesBean : gradeClassListBean.getClasses()) {
                    UpgradeClassInfoBean upgradeClassInfoBean = new UpgradeClassInfoBean();
                    upgradeClassInfoBean.setNew_class_name(classesBean.getNew_class_name());
                    // A null class id is sent as an empty string so the field is still present in
                    // the JSON.
                    upgradeClassInfoBean.setOld_class_id(classesBean.getClass_id() == null ? "" : classesBean.getClass_id());
                    upgradeClassInfoBean.setOld_class_status(classesBean.getOld_class_status());
                    upgradeClassInfoBean.setNew_school_grade_id(gradeClassListBean.getNew_grade_id());

                    // A class with null users still gets an empty class_users list rather than a
                    // missing field.
                    List<UpgradeClassInfoBean.ClassUsersBean> classUsersBeanList = new ArrayList<>();
                    if (classesBean.getClass_users() != null) {
                        for (GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean classUsersBean : classesBean.getClass_users()) {
                            UpgradeClassInfoBean.ClassUsersBean classUsersBean1 = new UpgradeClassInfoBean.ClassUsersBean();
                            classUsersBean1.setUser_id(classUsersBean.getUser_id());
                            classUsersBean1.setPosition(classUsersBean.getPosition());
                            classUsersBeanList.add(classUsersBean1);
                        }
                    }
                    upgradeClassInfoBean.setClass_users(classUsersBeanList);
                    upgradeClassInfoBeans.add(upgradeClassInfoBean);
                }
            }

        }
        return new Gson().toJson(upgradeClassInfoBeans);
    }
}
