/*
 * Lists a school's classes grouped under section headers and reloads them on every resume, through
 * ClassManagePresenter built with the school id from the intent. The presenter sends rows to
 * showSectionClass or an error code to showErrorPage. Tapping a non-header row opens
 * ClassInfoActivity for that class. The toolbar's right text opens ClassSetActivity with the
 * classes the presenter extracts from the current rows.
 */
package com.sytero.leader.ui.parkmanage.class_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.parkmanage.ClassSetActivity;
import com.sytero.leader.ui.parkmanage.class_manage.adapter.ClassManageSectionAdapter;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassManageBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassManageSection;
import com.sytero.leader.ui.parkmanage.class_manage.contract.ClassManageContract;
import com.sytero.leader.ui.parkmanage.class_manage.presenter.ClassManagePresenter;

import java.util.ArrayList;
import java.util.List;

public class ClassManageActivity extends BaseActivity<ClassManagePresenter> implements ClassManageContract.View {

    /**
     * Extra key written by launch and read in onCreate. Unlike ClassInfoActivity, schoolId is not
     * put into instance state here, so after recreation it is read from the intent again.
     */
    private static final String KEY_SCHOOL_ID = "key_school_id";
    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.refreshLayout)
    XsdRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Package-private holder of the section rows; the right-text handler reads its data to build
     * the class list.
     */
    ClassManageSectionAdapter adapter;
    private String schoolId;

    public static void launch(Activity activity, String schoolId) {
        Intent intent = new Intent(activity, ClassManageActivity.class);
        intent.putExtra(KEY_SCHOOL_ID, schoolId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage);
        ButterKnife.bind(this);
        // The listeners set up in init read schoolId and presenter only when fired, so they see
        // the values assigned on the next two lines.
        init();
        schoolId = getIntent().getStringExtra(KEY_SCHOOL_ID);
        presenter = new ClassManagePresenter(this, schoolId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning from ClassInfoActivity or
        // ClassSetActivity reloads the list and shows state 2 until a result arrives.
        refreshLayout.notifyErrorStateChanged(2);
        presenter.requestData();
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
                // The cast below needs getClassList to return an ArrayList. A null or empty result
                // shows a "no editable classes" message instead.
                List<ClassManageBean> classManageBeans = presenter.getClassList(adapter.getData());
                if (classManageBeans != null && classManageBeans.size() > 0) {
                    ClassSetActivity.launch(getActivity(), schoolId, (ArrayList<ClassManageBean>) classManageBeans);
                } else {
                    showMessage("暂无可编辑的班级");
                }

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.requestData();
            }
        });

        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter = new ClassManageSectionAdapter(new ArrayList<ClassManageSection>()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassManageSection classManageSection = (ClassManageSection) adapter.getData().get(position);
                // Header rows ignore taps. Item rows carry a ClassManageBean in t, whose class id
                // and name go to ClassInfoActivity.
                if (!classManageSection.isHeader) {
                    ClassInfoActivity.launch(ClassManageActivity.this, schoolId, classManageSection.t.getClass_id(), classManageSection.t.getClass_name());
                }
            }
        });
    }

    @Override
    public void showSectionClass(List<ClassManageSection> sections) {
        // Non-empty sections switch the refresh layout to state 0 and an empty list to state 1.
        adapter.setNewData(sections);
        if (sections.size() > 0) {
            refreshLayout.notifyErrorStateChanged(0);
        } else {
            refreshLayout.notifyErrorStateChanged(1);
        }
    }

    @Override
    public void showErrorPage(int errorCode) {
        refreshLayout.setErrorCode(errorCode);
    }


}
