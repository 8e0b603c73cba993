/*
 * Loads the help pages in a web view built from the current H5 base URL. onCreate sets the layout,
 * binds fields through ButterKnife, makes the status bar translucent and sizes a placeholder view
 * to the status bar height so the toolbar sits below it. The toolbar's back action finishes the
 * activity, and onDestroy releases the bindings.
 */
package com.sytero.leader.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldedex.controller.store.EnvironmentUtils;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.MyWebView;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.yg.utils.android.StatusBarUtil;

public class HelpCenterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.status_bar_placeholder)
    View status_bar_placeholder;
    @BindView(R.id.my_web_view)
    MyWebView myWebView;

    private Unbinder unbinder;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, HelpCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        // Binding must come after setContentView, because the generated binding finds the views in
        // the window's decor view.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTraslucent(this);
        StatusBarUtil.setDarkMode(this);

        //设置沉浸式高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With a translucent status bar the content starts at the top of the screen, so the
            // placeholder is given exactly the status bar height to push the toolbar down.
            ViewGroup.LayoutParams layoutParams = status_bar_placeholder.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
            status_bar_placeholder.setLayoutParams(layoutParams);
        }

        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        myWebView.setLifeCycleOwner(this);
        String url = EnvironmentUtils.getCurrentH5Url();
        // The page is the environment's base URL plus the hash route
        // "#/question/help?type=leader".
        myWebView.loadUrl(url+"#/question/help?type=leader",false);

    }

    @Override
    protected void onDestroy() {
        // Sets the bound fields back to null, so no view access may follow this; calling unbind
        // twice throws.
        unbinder.unbind();
        super.onDestroy();
    }
}
