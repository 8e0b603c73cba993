/*
 * Shows the settings screen: a version label, a rounded app logo and rows for rating the app, the
 * service agreement, the privacy policy and logging out. onCreate binds the views through
 * ButterKnife and then gives each row its own anonymous click listener; onDestroy releases the
 * binding. Logging out goes through a bottom sheet with a single red item that calls the
 * application's logout.
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.bottom_selector.BottomItemBean;
import com.sytero.leader.ui.common.view.bottom_selector.BottomListSelectDialog;
import com.sytero.leader.ui.login.ServerTipsActivity;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Opened from PersonalCenterFragment through launch.
 */
public class SettingActivity extends BaseActivity {
	@BindView(R.id.toolbar)
	XSDToolbar toolbar;
	@BindView(R.id.goto_market)
	RelativeLayout goto_market;
	@BindView(R.id.agreement)
	RelativeLayout agreement;//协议
	@BindView(R.id.privacy)
	RelativeLayout privacy;//隐私
	@BindView(R.id.logout_btn)
	TextView btn_logout;
	@BindView(R.id.version_name)
	TextView tv_versionName;
	@BindView(R.id.app_logo)
	ImageView app_logo;

	/**
	 * Set by ButterKnife.bind in onCreate and released in onDestroy.
	 */
	private Unbinder unbinder;
	
	/**
	 * Starts the screen with an explicit intent and no extras, since onCreate reads none.
	 */
	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, SettingActivity.class));
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run after setContentView so that the views can be found, and before the listeners
        // below use the fields.
        unbinder=ButterKnife.bind(this);

		toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});
		// Logout is confirmed in a bottom sheet: the grey title text explains the effect, and the
		// only list entry is the red logout item.
		btn_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<BottomItemBean> data = new ArrayList<>();
				data.add(new BottomItemBean("退出登录", Color.parseColor("#FC2520")));
				new BottomListSelectDialog.Builder(SettingActivity.this)
						.title("退出后不会删除任何历史数据，下次登录依然可以使用本账号")
						.titleSize(12)
						.titleColor(Color.parseColor("#737373"))
						.data(data)
						.listener(new BottomListSelectDialog.Listener() {
							@Override
							public void onBottomItemSelect(Dialog dialog, int pos, BottomItemBean bean) {
								// Position and bean are ignored because the sheet has one item;
								// selecting it dismisses the dialog and then asks the application
								// object to log out.
								dialog.dismiss();
								((IShuidiApplication) getApplication()).logout();
							}
						})
						.build()
						.show();
			}
		});
		goto_market.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Builds a market URI for this app's own package name, which the installed
					// store app handles.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					// Opens the store in a task of its own rather than on top of the settings
					// screen.
					goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(goToMarket);
				} catch (Exception e) {
					ToastUtils.show(SettingActivity.this,"您的手机没有安装Android应用市场");
					e.printStackTrace();
				}
			}
		});
		agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the agreement and privacy rows open the same ServerTipsActivity with a page
				// URL and a title, and differ only in those two values.
				ServerTipsActivity.launch(SettingActivity.this, "https://m.service.example/#/static/app/service", "服务协议");
			}
		});
		privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ServerTipsActivity.launch(SettingActivity.this, "https://m.service.example/#/static/app/privacy", "隐私政策");
			}
		});
		// getVersion() is not defined in this class; its result is shown after the version label
		// prefix.
		tv_versionName.setText("版本号:" + getVersion());
		// Loads the bundled logo with a 30-pixel corner radius and zero margin on every corner.
		Glide.with(SettingActivity.this)
				.load(R.drawable.app_logo)
				.apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
				.into(app_logo);
	}

	@Override
	protected void onDestroy() {
		// Clears the bound fields before the activity is destroyed.
		unbinder.unbind();
		super.onDestroy();
	}
}
