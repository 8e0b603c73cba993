/*
 * Shows a static help page from activity_help with a title bar whose back button closes the
 * screen; this activity is the title bar's click listener.
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.TitleBarView;

//帮助
public class HelpActivity extends BaseActivity implements View.OnClickListener{

    private TitleBarView tbv_titleBar;

    public static void launch(Activity activity){
        Intent intent = new Intent(activity,HelpActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initTitleBarView();
    }

    //标题栏的初始化
    public void initTitleBarView() {
        tbv_titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        //中间标题
        tbv_titleBar.setCenterTitle("帮助");
        //启用左边 键-返回键
        tbv_titleBar.setLeftBackButtonIsVisibler(true);
        //设置点击键
        tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, this);
    }

    @Override
    public void onClick(View v) {
        // The title bar sends its back-button clicks here; only a view with id left_back_layout
        // finishes the activity, and other ids are ignored.
        switch (v.getId()){
            case R.id.left_back_layout:
                finish();
                break;
        }
    }
}
