/*
 * Shows one class's details as a refreshable list. The school id, class id and class name arrive
 * as intent extras, or from saved state after recreation, and ClassInfoPresenter is built with the
 * class id. The presenter sends rows back through showSectionClass or an error code through
 * showErrorPage, and a pull-to-refresh asks it to reload. Taps on a row's child views dial a
 * teacher, open a teacher's profile, start the class invite QR screen or open
 * UseInformationActivity, depending on the view id and the row type.
 */
package com.sytero.leader.ui.parkmanage.class_manage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldedex.controller.bean.AccountBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.parkmanage.class_manage.adapter.ClassInfoMultipleAdapter;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassInfoMultiBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassTeacherBean;
import com.sytero.leader.ui.parkmanage.class_manage.contract.ClassInfoContract;
import com.sytero.leader.ui.parkmanage.class_manage.presenter.ClassInfoPresenter;
import com.sytero.leader.ui.parkmanage.person_manage.TeacherInfoActivity;
import com.sytero.leader.ui.parkmanage.useinformation.UseInformationActivity;
import com.sytero.leader.ui.qrcodeshare.ClassQRCodeActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassInfoActivity extends BaseActivity<ClassInfoPresenter> implements ClassInfoContract.View {
    /**
     * Bundle keys shared by launch, onCreate and onSaveInstanceState, so the same three values
     * hold across both a fresh start and a recreation.
     */
    private static final String KEY_SCHOOL_ID = "key_school_id";
    private static final String KEY_CLASS_ID = "key_class_id";
    private static final String KEY_CLASS_NAME = "key_class_name";
    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.refreshLayout)
    XsdRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private ClassInfoMultipleAdapter adapter;
    private String classId;
    private String schoolId;
    private String className;

    /**
     * All three values are read back in onCreate: className becomes the toolbar title and classId
     * goes to the presenter.
     */
    public static void launch(Activity activity, String schoolId, String classId, String className) {
        Intent intent = new Intent(activity, ClassInfoActivity.class);
        intent.putExtra(KEY_SCHOOL_ID, schoolId);
        intent.putExtra(KEY_CLASS_ID, classId);
        intent.putExtra(KEY_CLASS_NAME, className);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_info);
        ButterKnife.bind(this);
        // After recreation the saved bundle wins over the intent. These reads must come before
        // init, which puts className into the toolbar.
        schoolId = savedInstanceState != null ? savedInstanceState.getString(KEY_SCHOOL_ID) : getIntent().getStringExtra(KEY_SCHOOL_ID);
        classId = savedInstanceState != null ? savedInstanceState.getString(KEY_CLASS_ID) : getIntent().getStringExtra(KEY_CLASS_ID);
        className = savedInstanceState != null ? savedInstanceState.getString(KEY_CLASS_NAME) : getIntent().getStringExtra(KEY_CLASS_NAME);
        init();
        // State 2 is set before the presenter exists; showSectionClass later switches it to 0 for
        // rows or 1 for an empty list.
        refreshLayout.notifyErrorStateChanged(2);
        presenter = new ClassInfoPresenter(this, classId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the three values so that onCreate can restore them from savedInstanceState instead
        // of the intent.
        outState.putString(KEY_SCHOOL_ID, schoolId);
        outState.putString(KEY_CLASS_ID, classId);
        outState.putString(KEY_CLASS_NAME, className);
        super.onSaveInstanceState(outState);
    }

    private void init() {
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        toolbar.setTitleText(className);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter = new ClassInfoMultipleAdapter(new ArrayList<ClassInfoMultiBean>()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.requestData();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from this activity's adapter field; it is the same adapter that
                // init created and the callback receives.
                ClassInfoMultiBean classInfoMultiBean = ClassInfoActivity.this.adapter.getData().get(position);
                if (view.getId() == R.id.txt_phone) {
                    // Precondition: the phone and head views sit only on teacher rows, since getT
                    // is cast to ClassTeacherBean without a type check.
                    ClassTeacherBean classTeacherBean = (ClassTeacherBean) classInfoMultiBean.getT();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + classTeacherBean.getPhone()));
                    startActivity(intent);
                } else if (view.getId() == R.id.invite) {
                    // Invite taps on row types 1, 7 and 11 open the class QR invite, types 2 and 8
                    // open UseInformationActivity, and any other type does nothing.
                    switch (classInfoMultiBean.getItemType()) {
                        case 1:
                        case 7:
                        case 11:
                            inviteTeacher();
                            break;
                        case 2:
                        case 8:
                            startActivity(new Intent(getContext(), UseInformationActivity.class));
                            break;
                    }
                } else if (view.getId() == R.id.img_head) {
                    ClassTeacherBean classTeacherBean = (ClassTeacherBean) classInfoMultiBean.getT();
                    // Opens the teacher's profile with that teacher's user id and this screen's
                    // school id.
                    TeacherInfoActivity.launch(getActivity(), classTeacherBean.getUser_id(), schoolId);
                }
            }
        });
    }


    @Override
    public void showSectionClass(List<ClassInfoMultiBean> sections) {
        // A non-empty list switches the refresh layout to state 0 and an empty one to state 1,
        // replacing the state 2 set in onCreate.
        adapter.setNewData(sections);
        if (sections.size() > 0) {
            refreshLayout.notifyErrorStateChanged(0);
        } else {
            refreshLayout.notifyErrorStateChanged(1);
        }
    }

    @Override
    public void showErrorPage(int errorCode) {
        // Passes the presenter's error code to the refresh layout unchanged.
        refreshLayout.setErrorCode(errorCode);
    }


    /**
     * 邀请教师
     */
    private void inviteTeacher() {
        // Matches this screen's schoolId against the account's schools. A null list or a null
        // schoolId launches nothing. A match passes that school's name and address, together with
        // this class's id and name, to the QR screen.
        List<AccountBean.Data.SchoolBean> schoolBeans = AccountDataManage.getInstance(this).getAllSchools();
        if (schoolBeans != null) {
            for (AccountBean.Data.SchoolBean schoolBean : schoolBeans) {
                if (schoolId != null && schoolId.equals(schoolBean.school_id)) {
                    ClassQRCodeActivity.launch(
                            this,
                            schoolBean.school_id,
                            schoolBean.school_name,
                            schoolBean.school_adr,
                            classId,
                            className);
                }
            }
        }
    }

}
