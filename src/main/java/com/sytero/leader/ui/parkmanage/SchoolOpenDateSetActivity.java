package com.sytero.leader.ui.parkmanage;

import android.os.Bundle;
import android.widget.DatePicker;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.XSDToolbar;

/**
 * 修改下次变更日期: picks the date from today on. Its caller (OpenSchoolInfoActivity) starts it
 * without asking for a result and no endpoint takes the date, so "确定" and back both just return.
 */
public class SchoolOpenDateSetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_open_date_set);
        XSDToolbar toolbar = findViewById(R.id.toolbar);
        DatePicker datePicker = findViewById(R.id.date_picker);
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        toolbar.setOnRightTextListener(new XSDToolbar.OnRightTextListener() {
            @Override
            public void onRightTextClick() {
                finish();
            }
        });
    }
}
