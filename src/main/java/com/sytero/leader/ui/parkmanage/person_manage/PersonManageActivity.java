/*
 * Shows one school's people as a sectioned list loaded by PersonManagePresenter. The screen also
 * gives ways to search, invite through the school's QR code screen, dial a person, or open their
 * detail screen. The school id arrives in the launch intent and survives recreation through the
 * saved-instance bundle. The presenter then holds the id, and the activity reads it back from the
 * presenter wherever it needs it. Each onResume sets the refresh layout to state 2 and requests
 * data. The presenter answers through showSectionPerson or showErrorPage.
 */
package com.sytero.leader.ui.parkmanage.person_manage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldedex.controller.bean.AccountBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.parkmanage.person_manage.adapter.PersonManageSectionAdapter;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageBean;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageSection;
import com.sytero.leader.ui.parkmanage.person_manage.contract.PersonManageContract;
import com.sytero.leader.ui.parkmanage.person_manage.presenter.PersonManagePresenter;
import com.sytero.leader.ui.parkmanage.person_manage.widget.ClearEditText;
import com.sytero.leader.ui.qrcodeshare.SchoolQRCodeActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonManageActivity extends BaseActivity<PersonManagePresenter> implements PersonManageContract.View {
    /**
     * The same key serves both the launch intent extra and the saved-instance bundle, so either
     * source fills schoolId in onCreate.
     */
    private static final String KEY_SCHOOL_ID = "school_id";
    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.refreshLayout)
    XsdRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    @BindView(R.id.rcv)
    RecyclerView rcv;
    PersonManageSectionAdapter adapter;

    public static void launch(Activity activity, String schoolId) {
        Intent intent = new Intent(activity, PersonManageActivity.class);
        intent.putExtra(KEY_SCHOOL_ID, schoolId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_manage);
        ButterKnife.bind(this);
        init();
        // A saved bundle wins over the intent; onSaveInstanceState writes it from the presenter,
        // so a recreated screen keeps the presenter's id.
        String schoolId;
        if (savedInstanceState != null) {
            schoolId = savedInstanceState.getString(KEY_SCHOOL_ID);
        } else {
            schoolId = getIntent().getStringExtra(KEY_SCHOOL_ID);
        }
        // Created after init(); the listeners set there read the presenter field only when they
        // fire, which is after onCreate has assigned it.
        presenter = new PersonManagePresenter(this, schoolId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded after coming back from the
        // search or detail screens.
        refreshLayout.notifyErrorStateChanged(2);
        presenter.requestData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_SCHOOL_ID, presenter.getSchoolId());
        super.onSaveInstanceState(outState);
    }

    private void init() {
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        toolbar.setOnRightTextListener(new XSDToolbar.OnRightTextListener() {
            @Override
            public void onRightTextClick() {
                invitePerson();
            }
        });

        // Pull-to-refresh is off, so reloading happens only here in onResume or through the
        // network-error button.
        refreshLayout.setEnableRefresh(false);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; showSectionPerson replaces the data once the presenter answers.
        rcv.setAdapter(adapter = new PersonManageSectionAdapter(new ArrayList<PersonManageSection>()));

        //设置网络异常 按钮点击事件
        refreshLayout.setNetworkErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.notifyErrorStateChanged(2);
                presenter.requestData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes the adapter's full data list, headers included, which is
                // why header entries are filtered out next.
                PersonManageSection personManageSection = (PersonManageSection) PersonManageActivity.this.adapter.getData().get(position);

                if (personManageSection.isHeader) {
                    return;
                }
                PersonManageBean manageBean = personManageSection.t;
                if (view.getId() == R.id.btn_phone) {
                    // Dials only when is_phone_private is 0; for any other value, tapping the
                    // phone button does nothing. ACTION_DIAL opens the dialer with the number
                    // filled in but places no call.
                    if (manageBean.getIs_phone_private() == 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + manageBean.getPhone()));
                        startActivity(intent);
                    }
                } else {
                    // Any child click other than the phone button opens a detail screen: type 2
                    // goes to TeacherInfoActivity, every other type to LeaderInfoActivity.
                    if (manageBean.getType() == 2) {
                        TeacherInfoActivity.launch(getActivity(), manageBean.getUser_id(), presenter.getSchoolId());
                    } else {
                        LeaderInfoActivity.launch(getActivity(), manageBean.getUser_id(), presenter.getSchoolId());
                    }
                }

            }
        });
    }

    @Override
    public void showSectionPerson(List<PersonManageSection> list) {
        adapter.setNewData(list);

        // A non-empty list sets state 0 and an empty one sets state 1, so an empty school is shown
        // through the layout's own state.
        if (list.size() > 0) {
            refreshLayout.notifyErrorStateChanged(0);
        } else {
            refreshLayout.notifyErrorStateChanged(1);
        }
    }

    @Override
    public void showErrorPage(int errorCode) {
        // The presenter's error code is passed to the layout unchanged.
        refreshLayout.setErrorCode(errorCode);
    }

    /**
     * Wired by the generated binding through a debouncing listener, so the id check only guards
     * against other views being passed in.
     */
    @OnClick(R.id.et_search)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.et_search) {
            PersonManageSearchActivity.launch(this, presenter.getSchoolId());
        }
    }

    private void invitePerson() {
        // Opens the QR code screen for the school in the account's list whose id matches the
        // presenter's. A null list or no match does nothing.
        List<AccountBean.Data.SchoolBean> schoolList = AccountDataManage.getInstance(this).getAllSchools();
        if (schoolList != null)
            for (AccountBean.Data.SchoolBean schoolBean : schoolList) {
                // Checks for a null id first, so a missing school id simply matches nothing
                // instead of throwing.
                if (presenter.getSchoolId() != null && presenter.getSchoolId().equals(schoolBean.school_id)) {
                    SchoolQRCodeActivity.launch(this, schoolBean.school_id, schoolBean.school_name, schoolBean.school_adr, false);
                }
            }
    }
}
