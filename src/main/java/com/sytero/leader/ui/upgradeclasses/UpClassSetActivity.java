/*
 * Main "upgrade class" settings screen. It loads the school's grades and classes, lets each grade
 * be edited on a separate screen, and moves on to CheckUpClassInfoActivity for the final check.
 * Results from the edit screen replace one grade in the shared list, and verifyData decides
 * whether the button reads as a submit button or as incomplete. On tap, getUserName compares the
 * teacher list from the last edit result with the users assigned across all classes. If any
 * teacher is unassigned, a warning dialog must be passed before continuing. Back asks for
 * confirmation before discarding edits.
 */
package com.sytero.leader.ui.upgradeclasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedex.controller.bean.GradeClassBean;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.upgradeclasses.adapter.UpClassSetAdapter;
import com.sytero.leader.ui.upgradeclasses.api.UpgradecClassesApi;
import com.sytero.leader.ui.upgradeclasses.class_edit.UpgradeClassEditActivity;
import com.sytero.leader.ui.upgradeclasses.class_edit.bean.TeacherBean;
import com.yg.utils.RxUtil;
import com.yg.utils.android.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 升班设置 页面
 */
public class UpClassSetActivity extends BaseActivity implements UpClassSetAdapter.OnItemSelectListener {

    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.iv_bell)
    ImageView ivBell;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.textView10)
    TextView textView10;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.head)
    LinearLayout head;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    /**
     * Placeholder view sized to the status bar height, because the status bar is made translucent
     * and content would otherwise draw under it.
     */
    @BindView(R.id.status_bar_placeholder)
    View statusBarPlaceholder;
    private UpgradecClassesApi upgradecClassesApi;
    private UpClassSetAdapter upClassSetAdapter;
    /**
     * Single list shared with the adapter and passed on to the check screen. Edits replace its
     * entries in place.
     */
    private ArrayList<GradeClassBean.DataBean.GradeClassListBean> gradeClassListBeanList;
    /**
     * Rebuilt from scratch on every getClassUsersBeanList call. It holds each assigned user once
     * per name.
     */
    private List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean> classUsersBeanList;
    /**
     * Request code used to match results coming back from UpgradeClassEditActivity.
     */
    private static final int REQUEST_CODE_EDIT_GRADE = 1;
    /**
     * Teacher list taken from the most recent edit result. It stays null until one arrives, which
     * makes getUserName return empty.
     */
    private List<TeacherBean> teacherList;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, UpClassSetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_class_set);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTraslucent(this);
        StatusBarUtil.setDarkMode(this);
        // API 19 is the lowest level where StatusBarUtil's translucent mode takes effect here, so
        // the placeholder is only resized from that level up.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams params = statusBarPlaceholder.getLayoutParams();
            params.height = StatusBarUtil.getStatusBarHeight(getContext());
            statusBarPlaceholder.setLayoutParams(params);
        }
        upgradecClassesApi = HttpStore.getInstance().createApi(UpgradecClassesApi.class);
        toolbar.setLeftBack(true);
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                backDialog();
            }
        });
        // If any teacher is unassigned, the warning dialog comes first. Otherwise the check screen
        // opens directly with the current list.
        tvBtn.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(getUserName())) {
                submitDialog(getUserName());
            } else {
                CheckUpClassInfoActivity.launch(this, gradeClassListBeanList);
            }
        });
        init();
    }

    private void init() {
        // The list must exist before the adapter is built, since the adapter keeps this reference.
        gradeClassListBeanList = new ArrayList<>();
        upClassSetAdapter = new UpClassSetAdapter(this, gradeClassListBeanList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        upClassSetAdapter.setOnItemSelectListener(this);
        recyclerview.setAdapter(upClassSetAdapter);
        getGradeClassLis();
    }

    /**
     * Shows a progress dialog, then fetches the grade and class list. Both the success and fail
     * paths close the progress dialog.
     */
    private void getGradeClassLis() {
        showProgressDialog("数据获取中。。。");
        upgradecClassesApi.getGradeClassList(AccountDataManage.getInstance(this).getToken(), AccountDataManage.getInstance(this).getSchoolId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<GradeClassBean.DataBean>(compositeDisposable) {
                    @Override
                    public void success(GradeClassBean.DataBean gradeClassBean) {
                        // A null body or null list leaves the screen empty but still clears the
                        // progress dialog.
                        if (gradeClassBean != null && gradeClassBean.getGrade_class_list() != null) {
                            tvTime.setText("升班设置开放时间：" + gradeClassBean.getSchool_upgrade_date());
                            // Appends to the shared list, so the adapter sees the new grades after
                            // the notify.
                            gradeClassListBeanList.addAll(gradeClassBean.getGrade_class_list());
                            upClassSetAdapter.notifyDataSetChanged();
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void fail(int status, String error) {
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onSelectClassSet(int pos, GradeClassBean.DataBean.GradeClassListBean gradeClassBean) {
        // The position is sent along so the result can say which entry to replace.
        UpgradeClassEditActivity.launch(this, REQUEST_CODE_EDIT_GRADE, pos, gradeClassBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_EDIT_GRADE && resultCode == RESULT_OK && data != null) {
            // -1 is the default when the key is missing, and the bounds check below rejects it.
            int pos = data.getIntExtra("key_pos", -1);
            teacherList = (List<TeacherBean>) data.getSerializableExtra("key_teacher_list");
            GradeClassBean.DataBean.GradeClassListBean gradeClassBean = (GradeClassBean.DataBean.GradeClassListBean) data.getSerializableExtra("key_grade_bean");
            // Ignores results whose position falls outside the current list, or that carry no
            // grade.
            if (pos < 0 || gradeClassBean == null || gradeClassListBeanList == null || gradeClassListBeanList.size() <= pos) {
                return;
            }
            gradeClassListBeanList.set(pos, gradeClassBean);
            upClassSetAdapter.notifyItemChanged(pos);
            // The button state is recomputed over the whole list, not just the edited grade.
            if (verifyData(gradeClassListBeanList)) {
                tvBtn.setEnabled(true);
                tvBtn.setText("提交");
            } else {
                tvBtn.setEnabled(false);
                tvBtn.setText("信息未完善");
            }
        }
    }

    /**
     * Returns false as soon as any class with old status exactly 1 has an empty new class name.
     * Classes with other statuses, and grades with no classes, are not checked. For example, a
     * status-1 class with no name blocks the button, while a status-0 class with no name does not.
     */
    private boolean verifyData(ArrayList<GradeClassBean.DataBean.GradeClassListBean> gradeClassListBeanScreen) {
        for (GradeClassBean.DataBean.GradeClassListBean gradeClass : gradeClassListBeanScreen) {
            if (gradeClass.getClasses() != null && gradeClass.getClasses().size() > 0) {
                for (GradeClassBean.DataBean.GradeClassListBean.ClassesBean classesBean : gradeClass.getClasses()) {
                    if (TextUtils.isEmpty(classesBean.getNew_class_name()) && classesBean.getOld_class_status() == 1) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void backDialog() {
        new CommonWarningDialog.Builder(this)
                .oneButton(false)
                .title("您要放弃“升班设置”所编辑的信息吗？")
                .content("如果放弃，您编辑的信息将会丢失。")
                .leftBtnText("我再想想")
                .leftBtnTextColor(Color.parseColor("#444444"))
                .rightBtnText("放弃并返回")
                .rightBtnTextColor(Color.parseColor("#318BF3"))
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        finish();
                    }
                }).build().show();
    }

    /**
     * Collects names from teacherList that are not among the assigned users and joins them with
     * "、". For example, teachers A, B and C, with only A assigned, give "B、C". deleteCharAt edits
     * the buffer itself, so the returned toString no longer has the trailing separator.
     */
    public String getUserName() {
        String userName = "";
        List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean> classUsersBeanScreenList = getClassUsersBeanList();
        List<String> strings = new ArrayList<>();
        List<String> strings1 = new ArrayList<>();
        StringBuffer stringBuilder = new StringBuffer();
        // Before any edit result arrives, teacherList is null and no warning is raised.
        if (teacherList == null || classUsersBeanScreenList == null) {
            return "";
        }

        for (int i = 0; i < teacherList.size(); i++) {
            strings.add(teacherList.get(i).getName());
        }
        for (int i = 0; i < classUsersBeanScreenList.size(); i++) {
            strings1.add(classUsersBeanScreenList.get(i).getName());
        }
        for (String str : strings) {
            if (!strings1.contains(str)) {
                stringBuilder.append(str + "、");
            }
        }
        if (stringBuilder.length() > 0)
            userName = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        if (userName.length() > 0) {
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Gathers the users of every class across all grades into the field, then removes repeats by
     * name.
     */
    private List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean> getClassUsersBeanList() {
        classUsersBeanList = new ArrayList<>();
        if (gradeClassListBeanList != null) {
            for (GradeClassBean.DataBean.GradeClassListBean gradeClassListBean : gradeClassListBeanList) {
                if (gradeClassListBean.getClasses() != null) {
                    for (GradeClassBean.DataBean.GradeClassListBean.ClassesBean classesBean : gradeClassListBean.getClasses()) {
                        if (classesBean.getClass_users() != null) {
                            classUsersBeanList.addAll(classesBean.getClass_users());
                        }
                    }
                }
            }
        }
        return removeDuplicate(classUsersBeanList);
    }

    /**
     * Removes repeated names in place and returns the same list. For each i, j walks from the end
     * down to i + 1, so removing index j never shifts an index not yet visited. For example, [A,
     * B, A, A] becomes [A, B].
     */
    public List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean> removeDuplicate(List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getName().equals(list.get(i).getName())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Lists the unassigned teachers. The left button stays here for changes, and the right button
     * continues to the check screen with the current list.
     */
    private void submitDialog(String username) {
        new CommonWarningDialog.Builder(this)
                .oneButton(false)
                .title("检查到老师: " + username + ", 未分配至班级中")
                .leftBtnText("返回修改")
                .leftBtnTextColor(Color.parseColor("#444444"))
                .rightBtnText("下一步")
                .rightBtnTextColor(Color.parseColor("#318BF3"))
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        CheckUpClassInfoActivity.launch(UpClassSetActivity.this, gradeClassListBeanList);
                        dialog.dismiss();
                    }
                }).build().show();
    }

}
