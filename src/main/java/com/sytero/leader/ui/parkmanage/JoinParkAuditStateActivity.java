/*
 * Shows the signed-in user's park application status, with a park dropdown, and routes the user
 * away once the status changes. On creation it hosts a status fragment in fl_content and fetches
 * the account info. Status 2 opens MainActivity, status 0 or an empty school list returns to
 * JoinParkSelectActivity, and any other status fills the park list and loads the chosen park's
 * detail into the fragment. CancelApplyEvent and AuditStateEvent re-run that fetch. Picking a park
 * in the ExpandView list loads its detail, and shownSchoolId tracks which park's detail is
 * actually on screen.
 */
package com.sytero.leader.ui.parkmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.SchoolDetailBean;
import com.caldedex.controller.event.AuditStateEvent;
import com.caldedex.controller.event.CancelApplyEvent;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.MainActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.bottom_selector.BottomItemBean;
import com.sytero.leader.ui.common.view.bottom_selector.BottomListSelectDialog;
import com.sytero.leader.ui.parkmanage.api.ParkManangeApi;
import com.yg.utils.EventBusUtil;
import com.yg.utils.RxUtil;
import com.yg.utils.android.ActivitiesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 入园申请状态
 */

public class JoinParkAuditStateActivity extends BaseActivity implements ExpandView.OnExpandListener,
		ParkSelectAdapter.OnItemSelectListener {
	@BindView(R.id.toolbar)
	XSDToolbar toolbar;
	@BindView(R.id.layout_park)
	LinearLayout layoutPark;
	@BindView(R.id.layout_change_park)
	LinearLayout layoutChangePark;
	@BindView(R.id.layout_add_park)
	LinearLayout layoutAddPark;
	@BindView(R.id.iv_down_black)
	ImageView ivDownBlack;
	@BindView(R.id.expandView)
	ExpandView expandView;
	@BindView(R.id.fl_content)
	FrameLayout flContent;
	@BindView(R.id.tv_change_park)
	TextView tvChangePark;
	@BindView(R.id.view_lin)
	View viewLin;
	@BindView(R.id.view_middle)
	View viewMiddle;
	@BindView(R.id.tv_add_park)
	TextView tvAddPark;
	@BindView(R.id.line)
	View line;

	/**
	 * Replaced by the instance the FragmentManager restores into fl_content, if there is one, so
	 * one fragment stays on screen after recreation.
	 */
	private JoinParkAuditStateActivityFragment joinParkSelectFragment = new JoinParkAuditStateActivityFragment();
	/**
	 * A dialog is shown only when this is exactly "show".
	 */
	private String hintDialog;
	private String school_name;
	/**
	 * Park to preselect; null or an unmatched id makes the first school in the fetched list the
	 * current one.
	 */
	private String school_id;
	/**
	 * Passed to the adapter when it is built, then cleared and refilled on each successful
	 * user-info fetch with a status other than 0 or 2.
	 */
	private List<AccountBean.Data.SchoolBean> beanList = new ArrayList<>();
	private AccountBean.Data.SchoolBean currentParkInfo;
	private ParkSelectAdapter parkSelectAdapter;
	private Animation mAnimArrowUp;
	private Animation mAnimArrowDown;
	private SchoolDetailBean.DataBean schoolDetailBean;
	private ParkManangeApi parkManangeApi;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long mExitTime;
	/**
	 * Set only after a detail load succeeds, so it names the park the fragment is displaying.
	 */
	private String shownSchoolId;

	/**
	 * No extras, so no hint dialog and no preselected park.
	 */
	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, JoinParkAuditStateActivity.class));

	}

	public static void launch(Activity activity, String school_id) {
		Intent intent = new Intent(activity, JoinParkAuditStateActivity.class);
		intent.putExtra("school_id", school_id);
		activity.startActivity(intent);
	}

	/**
	 * Callers pass "show" as hint to get the confirmation dialog; school_name selects the join
	 * text over the build text.
	 */
	public static void launch(Activity activity, String hint, String school_name, String school_id) {
		Intent intent = new Intent(activity, JoinParkAuditStateActivity.class);
		intent.putExtra("hintDialog", hint);
		intent.putExtra("school_name", school_name);
		intent.putExtra("school_id", school_id);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_park_audit_state);
		ButterKnife.bind(this);
		// Must pair with the unregister in onDestroy, or the bus keeps a reference to this
		// destroyed activity.
		EventBusUtil.getInstance().getCommonEventBus().register(this);
		// Created before init(), because init() calls getUserInfo, which uses this API.
		parkManangeApi = HttpStore.getInstance().createApi(ParkManangeApi.class);
		initAnim();
		init();
	}

	private void initAnim() {
		// Both arrow animations turn 180 degrees about the icon's center in 100 ms; fillAfter
		// keeps the final angle after the animation ends.
		mAnimArrowUp = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mAnimArrowUp.setFillAfter(true);
		mAnimArrowUp.setDuration(100);

		mAnimArrowDown = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mAnimArrowDown.setFillAfter(true);
		mAnimArrowDown.setDuration(100);
	}

	private void init() {
		hintDialog = getIntent().getStringExtra("hintDialog");
		school_name = getIntent().getStringExtra("school_name");
		school_id = getIntent().getStringExtra("school_id");
		parkSelectAdapter = new ParkSelectAdapter(JoinParkAuditStateActivity.this, beanList);

		parkSelectAdapter.setOnItemSelectListener(this);
		expandView.getRecyclerView().setAdapter(parkSelectAdapter);
		expandView.setOnExpandListener(this);
		toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});
		// The sheet holds a single logout item, so any selection logs out; position and item are
		// not checked.
		toolbar.setOnRightTextListener(new XSDToolbar.OnRightTextListener() {
			@Override
			public void onRightTextClick() {
				List<BottomItemBean> data = new ArrayList<>();
				data.add(new BottomItemBean("退出登录", Color.parseColor("#FC2520")));
				BottomListSelectDialog dialog = new BottomListSelectDialog.Builder(
						JoinParkAuditStateActivity.this).title("退出后不会删除任何历史数据，下次登录依然可以使用本账号")
						.titleSize(12)
						.titleColor(Color.parseColor("#737373"))
						.data(data)
						.listener(new BottomListSelectDialog.Listener() {
							@Override
							public void onBottomItemSelect(Dialog dialog, int position, BottomItemBean item) {
								dialog.dismiss();
								((IShuidiApplication) JoinParkAuditStateActivity.this.getApplication()).logout();
							}
						})
						.build();
				dialog.show();
			}
		});
		// The fragment is added before the fetch whose detail result is passed to it.
		showApplyStatusFragment();
		getUserInfo();
		// With a school name the text confirms a join application; without one it confirms an
		// application to build a park.
		if (!TextUtils.isEmpty(hintDialog) && TextUtils.equals(hintDialog, "show")) {
			if (!TextUtils.isEmpty(school_name)) {
				createParkHintDialog(school_name + "已收到您的入园申请， " + "等待园所管理员审核");
			} else {
				createParkHintDialog("“小水滴课堂”已收到您的建园申请，我们将与您联系并核对信息。");
			}
		}
	}

	@OnClick({R.id.layout_change_park, R.id.layout_add_park})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_change_park:
				openExpandView();
				break;
			case R.id.layout_add_park:
				// Collapses the open dropdown first, so it is not left expanded behind the
				// launched screen.
				if (expandView.isExpand()) {
					expandView.collapse();
				}
				JoinParkSelectActivity.launch(JoinParkAuditStateActivity.this, JoinParkSelectActivity.CREATE_TYPE);
				break;
		}
	}

	/**
	 * Matches by school_id. If school_id is empty or no school matches, currentParkInfo is null.
	 */
	private void getCurrentParkInfo() {
		// Reset first so a match from an earlier list cannot survive a refetch that no longer
		// contains that school.
		currentParkInfo = null;
		if (!TextUtils.isEmpty(school_id)) {
			for (AccountBean.Data.SchoolBean schoolBean : beanList) {
				if (school_id.equals(schoolBean.school_id)) {
					currentParkInfo = schoolBean;
					break;
				}
			}
		}
	}

	private void showApplyStatusFragment() {
		// After recreation the restored fragment already sits in fl_content; adding the new
		// instance too would stack two copies.
		Object restored = getSupportFragmentManager().findFragmentById(R.id.fl_content);
		if (restored instanceof JoinParkAuditStateActivityFragment) {
			joinParkSelectFragment = (JoinParkAuditStateActivityFragment) restored;
			return;
		}
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content, joinParkSelectFragment).commit();
	}

	/**
	 * Cancelling an application can change the status, so the status and park list are fetched
	 * again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CancelApplyEvent event) {
		getUserInfo();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AuditStateEvent event) {
		getUserInfo();
	}

	private void createParkHintDialog(String hintInfo) {
		// Single-button dialog; both callbacks only dismiss it.
		CommonWarningDialog commonWarningDialog = new CommonWarningDialog.Builder(
				JoinParkAuditStateActivity.this).oneButton(true)
				.content(hintInfo)
				.setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
					@Override
					public void leftButtonClick(Dialog dialog, View v) {
						dialog.dismiss();
					}

					@Override
					public void rightButtonClick(Dialog dialog, View v) {
						dialog.dismiss();
					}
				})
				.build();
		commonWarningDialog.show();
	}

	/**
	 * The progress dialog is dismissed on success and on failure. If the returned data is null,
	 * nothing else happens. Every non-null result stores schools and status through
	 * updateAccountBean before branching. Example: school_id "B" with schools [A, B] selects B;
	 * school_id "C" matches nothing and selects A.
	 */
	private void getUserInfo() {
		showProgressDialog("获取数据中。。。");
		parkManangeApi.getUserInfo(AccountDataManage.getInstance(JoinParkAuditStateActivity.this).getToken())
				.compose(RxUtil.rxSchedulerHelper())
				.subscribe(new RxCallBack<AccountBean.Data>(compositeDisposable) {
					@Override
					public void success(AccountBean.Data data) {
						dismissProgressDialog();
						if (data != null) {
							if (data.status == 2) {
								AccountDataManage.getInstance(JoinParkAuditStateActivity.this)
										.updateAccountBean(data.schools, data.status);
								MainActivity.launch(JoinParkAuditStateActivity.this);
								finish();
							} else {
								if (data.status == 0) {
									AccountDataManage.getInstance(JoinParkAuditStateActivity.this)
											.updateAccountBean(data.schools, data.status);
									JoinParkSelectActivity.launch(JoinParkAuditStateActivity.this, -1);
									finish();
								} else {
									beanList.clear();
									AccountDataManage.getInstance(JoinParkAuditStateActivity.this)
											.updateAccountBean(data.schools, data.status);
									// A status other than 0 or 2 with no schools has nothing to
									// show, so the user is sent back to park selection.
									if (data.schools != null && data.schools.size() > 0) {
										beanList.addAll(data.schools);
										getCurrentParkInfo();
										if (currentParkInfo != null) {
											parkSelectAdapter.setParkInfoBean(currentParkInfo);
											getSchoolDetail(
													AccountDataManage.getInstance(JoinParkAuditStateActivity.this)
															.getToken(), currentParkInfo.school_id);
										} else {
											parkSelectAdapter.setParkInfoBean(beanList.get(0));
											getSchoolDetail(
													AccountDataManage.getInstance(JoinParkAuditStateActivity.this)
															.getToken(), beanList.get(0).school_id);
										}
									} else {
										//没有数据
										JoinParkSelectActivity.launch(JoinParkAuditStateActivity.this, -1);
										finish();
									}
								}
							}
						}
					}

					@Override
					public void fail(int errCode, String errMsg) {
						dismissProgressDialog();
						ToastUtils.show(JoinParkAuditStateActivity.this, errMsg);
					}
				});
	}

	/**
	 * schoolId is final so the success callback can record which park's detail was loaded.
	 */
	private void getSchoolDetail(String token, final String schoolId) {
		parkManangeApi.getSchoolDetail(token, schoolId)
				.compose(RxUtil.rxSchedulerHelper())
				.subscribe(new RxCallBack<SchoolDetailBean.DataBean>(compositeDisposable) {
					@Override
					public void success(SchoolDetailBean.DataBean data) {
						// A null result leaves the fragment and shownSchoolId unchanged.
						if (data != null) {
							schoolDetailBean = data;
							shownSchoolId = schoolId;
							// The fragment always receives CREATE_TYPE here, whichever park was
							// chosen.
							joinParkSelectFragment.setData(schoolDetailBean, JoinParkSelectActivity.CREATE_TYPE);
						}
					}

					// On a failed detail load RxCallBack has shown the error; the fragment keeps
					// whatever it showed before, and the adapter is set back to that park.
					@Override
					public void fail(int errCoed, String errMsg) {
						for (AccountBean.Data.SchoolBean schoolBean : beanList) {
							// If no detail has loaded yet, shownSchoolId is null and the adapter
							// keeps the failed selection.
							if (shownSchoolId != null && TextUtils.equals(shownSchoolId, schoolBean.school_id)) {
								parkSelectAdapter.setParkInfoBean(schoolBean);
								break;
							}
						}
					}
				});
	}

	/**
	 * The list is refreshed before each toggle so it shows the latest beanList and selection.
	 */
	private void openExpandView() {
		parkSelectAdapter.notifyDataSetChanged();
		if (expandView.isExpand()) {
			expandView.collapse();
		} else {
			// Only the expand path rotates the arrow here; the reverse rotation runs from onExpand
			// when the view reports a collapse.
			expandView.expand();
			openArrawAnim();
		}
	}

	private void openArrawAnim() {
		ivDownBlack.clearAnimation();
		ivDownBlack.setAnimation(mAnimArrowUp);
	}

	private void closeArrawAnim() {
		ivDownBlack.clearAnimation();
		ivDownBlack.setAnimation(mAnimArrowDown);
	}

	@Override
	public void onExpand(View view, boolean expand) {
		// The divider line is shown only while the list is open.
		if (expand) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
			closeArrawAnim();
		}
	}

	@Override
	public void onSelectParkInfo(AccountBean.Data.SchoolBean schoolBean) {
		// The selection is updated before the request, so the list reflects the choice at once; a
		// failed load resets it to shownSchoolId.
		parkSelectAdapter.setParkInfoBean(schoolBean);
		//用户选择一个园所时
		getSchoolDetail(AccountDataManage.getInstance(JoinParkAuditStateActivity.this).getToken(),
				schoolBean.school_id);
		expandView.collapse();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys keep the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Example: a press at 10000 ms with mExitTime 0 shows the toast and stores 10000; a second
		// press at 11500 ms is within 2000 ms, so all activities close and the process ends.
		if (System.currentTimeMillis() - mExitTime > 2000) {
			ToastUtils.show(JoinParkAuditStateActivity.this, "再按一次返回键，就会退出应用");
			mExitTime = System.currentTimeMillis();
		} else {
			ActivitiesHelper.getInstance().closeAll();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
		// Returning false without calling super stops the default back behaviour from finishing
		// only this activity.
		return false;
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no event reaches an activity that is being torn
		// down.
		EventBusUtil.getInstance().getCommonEventBus().unregister(this);
		super.onDestroy();
	}
}
