/*
 * Builds the personal-center screen and keeps its header current. onCreateView inflates the
 * layout, binds the view fields, registers on the shared EventBus and calls initView, which picks
 * one of two layouts by user_type. Accounts of type 11 get a fixed avatar, the phone as stored and
 * a kindergarten-account row. Other accounts get the server avatar, a phone passed through
 * encryptPhoneNumber, profile shortcuts and a scan row. initData, called from onResume and on
 * UserInfoUpdateEvent, fetches user info with the stored token, refreshes the header and writes
 * the new fields back into the cached account JSON. The audit red dot starts from a per-user
 * preference count and then follows PendingAuditEvent.
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.UserInfoBean;
import com.caldedex.controller.event.PendingAuditEvent;
import com.caldedex.controller.event.UserInfoUpdateEvent;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseFragment;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.parkmanage.MyParkActivity;
import com.sytero.leader.ui.parkmanage.audit_manage.AuditManagementActivity;
import com.sytero.leader.ui.parkmanage.userinfo.UserInfoActivity;
import com.sytero.leader.ui.parkmanage.userinfo.api.UserInfoApi;
import com.sytero.leader.ui.zxing.dtr.activity.CaptureActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.RxUtil;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.StatusBarUtil;
import com.yg.utils.java.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every clickable row, so onClick sorts taps by view id; which
 * rows get the listener depends on the user_type branch in initView.
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.status_bar_placeholder)
    View status_bar_placeholder;
    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone_number)
    TextView phone_number;
    @BindView(R.id.my_kg)
    RelativeLayout my_kg;
    @BindView(R.id.audit_management)
    RelativeLayout audit_management;
    @BindView(R.id.scan)
    RelativeLayout scan;
    @BindView(R.id.setting)
    RelativeLayout setting;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.audit_red)
    ImageView audit_red;
    @BindView(R.id.kg_prefix)
    LinearLayout kg_prefix;
    @BindView(R.id.phone_number_container)
    LinearLayout phone_number_container;
    @BindView(R.id.kg_account_container)
    LinearLayout kg_account_container;
    @BindView(R.id.scan_container)
    LinearLayout scan_container;
    @BindView(R.id.help_center)
    RelativeLayout help_center;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Created in onCreateView before initView runs, because initView reads the pending audit count
     * from it; initData later writes the refreshed account JSON through it.
     */
    private LocalPreferencesHelper localPreferencesHelper;
    /**
     * user_type that selects the school-account layout in initView and skips the network refresh
     * in onResume.
     */
    private static final int USER_TYPE_SCHOOL_ACCOUNT = 11;

    public static PersonalCenterFragment newInstance() {
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_personal_center,container,false);
        // Must run before initView, which uses the bound fields straight away.
        unbinder = ButterKnife.bind(this,view);
        // Registration is paired with the unregister in onDestroyView, so events are only handled
        // while a view exists.
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        localPreferencesHelper = new LocalPreferencesHelper(getActivity(),LocalPreferencesHelper.DB_NAME);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Sets every bound view field back to null; nothing may touch those fields after this
        // point.
        unbinder.unbind();
        super.onDestroyView();
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
    }

    public void initView(View view){
        // On API 19 and up the placeholder takes the status-bar height; on older versions it keeps
        // the height from the layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams=status_bar_placeholder.getLayoutParams();
            layoutParams.height=StatusBarUtil.getStatusBarHeight(getContext());
            status_bar_placeholder.setLayoutParams(layoutParams);
        }
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The colour switches at the first pixel of scroll, with no fade: a scroll offset
                // of 0 sets colour 0 (fully transparent ARGB) on both the toolbar and the
                // placeholder, and any other offset sets the blue on both.
                if(scrollY==0){
                    toolbar.setBgBar(0);
                    status_bar_placeholder.setBackgroundColor(0);
                }else{
                    toolbar.setBgBar(getContext().getResources().getColor(R.color.blue_318BF3));
                    status_bar_placeholder.setBackgroundColor(getContext().getResources().getColor(R.color.blue_318BF3));
                }
            }
        });
        toolbar.setOnRightTextListener(new XSDToolbar.OnRightTextListener() {
            @Override
            public void onRightTextClick() {
                // The right-hand toolbar text opens a confirm dialog: the left button only
                // dismisses it, and the right button opens the dialer before dismissing.
                CommonWarningDialog dialog = new CommonWarningDialog.Builder(getContext())
                        .rightBtnText("拨打")
                        .rightBtnTextColor(getResources().getColor(R.color.blue_017AFF))
                        .content(R.string.kefu_iphone_hint)
                        .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                            @Override
                            public void leftButtonClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void rightButtonClick(Dialog dialog, View view) {
                                // ACTION_DIAL only fills in the number in the dialer and places no
                                // call, so the user still confirms the call there.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:00000000000"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .build();
                dialog.show();
            }
        });
        // Read from the local account cache, so the layout reflects the last saved user until
        // initData refreshes it.
        AccountBean.Data.UserBean userBean = AccountDataManage.getInstance(getContext()).getUserBean();
        // School accounts show the kindergarten prefix and account row, hide scan, and leave the
        // avatar, name and phone without listeners, so the profile screen can't be opened from the
        // header.
        if(userBean.user_type == USER_TYPE_SCHOOL_ACCOUNT){
            kg_prefix.setVisibility(View.VISIBLE);
            kg_account_container.setVisibility(View.VISIBLE);
            kg_account_container.setOnClickListener(this);
            scan_container.setVisibility(View.GONE);
            Glide.with(view).load(R.drawable.kg_avatar).into(avatar);
            phone_number.setText(userBean.phone);
        }else{
            // Other accounts make the avatar, name and phone row open the profile screen, and they
            // show the scan row instead of the kindergarten-account row.
            avatar.setOnClickListener(this);
            phone_number_container.setOnClickListener(this);
            name.setOnClickListener(this);
            kg_prefix.setVisibility(View.GONE);
            kg_account_container.setVisibility(View.GONE);
            scan_container.setVisibility(View.VISIBLE);
            scan.setOnClickListener(this);
            Glide.with(view).load(userBean.head_img)
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.default_header_icon))
                    .into(avatar);
            phone_number.setText(StringUtils.encryptPhoneNumber(userBean.phone));
        }
        // These four rows are active for both account types.
        my_kg.setOnClickListener(this);
        setting.setOnClickListener(this);
        help_center.setOnClickListener(this);
        audit_management.setOnClickListener(this);
        name.setText(userBean.name);
        // The preference key is the stored user id string followed by the PENDING_AUDIT_COUNT
        // constant, for example id "42" gives "42" plus that suffix; a missing key yields 0, which
        // hides the dot.
        setAuditRed(localPreferencesHelper.getInt(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID)
                + LocalPreferencesHelper.PENDING_AUDIT_COUNT,0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.audit_management://审核管理
                AuditManagementActivity.launch(getActivity());
                break;
            case R.id.avatar://进入个人信息
            case R.id.name://进入个人信息
            case R.id.phone_number://进入个人信息
            case R.id.phone_number_container://进入个人信息
                // Passes 101 to UserInfoActivity.launch together with the host activity.
                UserInfoActivity.launch(getActivity(), 101);
                break;
            case R.id.help_center://帮助中心
                HelpCenterActivity.launch(getActivity());
                break;
            case R.id.kg_account_container://进入幼儿园账号
                KgAccountActivity.launch(getActivity());
                break;
            case R.id.my_kg://我的幼儿园
                startActivity(new Intent(getContext(),MyParkActivity.class));
                break;
            case R.id.scan://扫一扫
                CaptureActivity.launch(getActivity(), false);
                break;
            case R.id.setting://设置
                SettingActivity.launch(getActivity());
                break;
        }
    }

    /**
     * Runs on the main thread, so initData's view updates are on the UI thread even if the event
     * was posted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoUpdateEvent event) {
        initData();
    }

    /**
     * Only toggles the dot; the count is not written back to preferences here, so a new view reads
     * whatever count was last stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PendingAuditEvent event) {
        setAuditRed(event.count);
    }

    /**
     * Requests user info with the cached token, applies the project's RxUtil scheduler transform,
     * and hands compositeDisposable to the callback so the subscription is tracked with the
     * fragment's others.
     */
    public void initData() {
        HttpStore.getInstance()
                .createApi(UserInfoApi.class)
                .getUserInfo(AccountDataManage.getInstance(getContext()).getToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<UserInfoBean.Data>(compositeDisposable) {
                    @Override
                    public void success(UserInfoBean.Data data) {
                        // The response can arrive after onDestroyView has nulled the view fields;
                        // in that case the header update is skipped and only the cache is updated.
                        if(getView() != null) {
                            Glide.with(getView()).load(data.head_img)
                                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.default_header_icon))
                                    .into(avatar);
                            name.setText(data.name);
                            phone_number.setText(StringUtils.encryptPhoneNumber(data.phone));
                        }
                        // Copies seven fields from the response into the cached AccountBean and
                        // saves it again as JSON under USER_INFO_JSON; fields not listed here keep
                        // their cached values.
                        Gson gson = new Gson();
                        AccountBean accountBean = AccountDataManage.getInstance(getContext()).getAccountBean();
                        accountBean.data.user.name = data.name;
                        accountBean.data.user.head_img = data.head_img;
                        accountBean.data.user.phone = data.phone;
                        accountBean.data.user.sex = data.sex;
                        accountBean.data.user.sex_text = data.sex_text;
                        accountBean.data.user.is_phone_private = data.is_phone_private;
                        accountBean.data.user.birthday = data.birthday;
                        String json = gson.toJson(accountBean);
                        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON,json);
                    }

                    // On failure nothing changes: the header and the cache keep their previous
                    // values.
                    @Override
                    public void fail(int code, String msg) {

                    }
                });
    }

    @Override
    public void onResume() {
        // School accounts are never refreshed here; they keep what initView set from the cache.
        super.onResume();
        AccountBean.Data.UserBean userBean = AccountDataManage.getInstance(getContext()).getUserBean();
        if(userBean.user_type != USER_TYPE_SCHOOL_ACCOUNT) {
            initData();
        }
    }

    /**
     * Any count above zero shows the dot; zero or a negative count removes it from layout with
     * GONE.
     */
    private void setAuditRed(int count){
        if(count>0){
            audit_red.setVisibility(View.VISIBLE);
        }else{
            audit_red.setVisibility(View.GONE);
        }
    }
}
