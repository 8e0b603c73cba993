/*
 * Shows the director's open-school page; its only behaviour is navigation. Back finishes the
 * activity, the change-date text opens SchoolOpenDateSetActivity, and the service text opens the
 * dialer. onCreate must call assignViews before initView, because initView attaches listeners to
 * fields that assignViews fills with findViewById. The activity itself listens for clicks on both
 * texts and tells them apart by view id.
 */
package com.sytero.leader.ui.parkmanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.XSDToolbar;

/**
 * 开放园所（园长）
 */
public class OpenSchoolInfoActivity extends BaseActivity implements View.OnClickListener {

    private XSDToolbar toolbar;

    private ImageView ivStatus;

    private TextView tvChangeNum;

    private TextView tvDate;

    private TextView tvChangeDate;

    private TextView tvCallService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_school_info);
        assignViews();
        initView();
    }

    private void initView() {
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        tvChangeDate.setOnClickListener(this);
        tvCallService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_date://修改下次变更日期
                startActivity(new Intent(getContext(), SchoolOpenDateSetActivity.class));
                break;
            case R.id.tv_call_service://联系客服
                // Opens the dialer with a fixed number; ACTION_DIAL needs no call permission
                // because the user places the call.
                getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "12300000000")));
                break;
        }
    }

    private void assignViews() {
        toolbar = findViewById(R.id.toolbar);
        ivStatus = findViewById(R.id.iv_status);
        tvChangeNum = findViewById(R.id.tv_change_num);
        tvDate = findViewById(R.id.tv_date);
        tvChangeDate = findViewById(R.id.tv_change_date);
        tvCallService = findViewById(R.id.tv_call_service);
    }
}
