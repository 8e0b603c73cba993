/*
 * Shows the user's current park and lets them edit its name, type, phone, size and address, switch
 * between their parks, open class and teacher management, call support or leave the park. Startup
 * reads an optional school id and hint flag from the Intent and fetches the account's school list.
 * That list either sends the user to the audit or join screens and finishes, or selects a current
 * park and fetches its detail. The detail decides between the accepted layout and an embedded
 * audit-status fragment. Edits go through one update request whose success patches the views, the
 * held detail and the cached school list, while event-bus events and onStart trigger refreshes.
 */
package com.sytero.leader.ui.parkmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.CitysBean;
import com.caldedex.controller.bean.ResultBooleanBean;
import com.caldedex.controller.bean.SchoolAddressBean;
import com.caldedex.controller.bean.SchoolDetailBean;
import com.caldedex.controller.event.AuditStateEvent;
import com.caldedex.controller.event.CancelApplyEvent;
import com.caldedex.controller.event.ParkSelectAddressEvent;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.EdittextInputeDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.bottom_selector.BottomItemBean;
import com.sytero.leader.ui.common.view.bottom_selector.BottomListSelectDialog;
import com.sytero.leader.ui.common.view.wheelSelect.BottomWheelSelectDialog;
import com.sytero.leader.ui.parkmanage.api.ParkManangeApi;
import com.sytero.leader.ui.parkmanage.class_manage.ClassManageActivity;
import com.sytero.leader.ui.parkmanage.person_manage.PersonManageActivity;
import com.sytero.leader.ui.parkmanage.useinformation.UseInformationActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.RxUtil;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的园所（园所为未申请成功时也显示）
 */
public class MyParkActivity extends BaseActivity implements View.OnClickListener, ExpandView.OnExpandListener, ParkSelectAdapter.OnItemSelectListener {
    private ConstraintLayout clManager;
    private XSDToolbar toolbar;
    private LinearLayout llChangePark;
    private ImageView ivChangePark;
    private TextView tvAddPark;
    private ScrollView svAccepted;
    private TextView tvClassManager;
    private TextView tvTeacherManager;
    private TextView tvBabiesBook;
    private TextView tvSchoolStatus;
    private TextView tvSchoolDate;
    private TextView tvSchoolName;
    private TextView tvSchoolType;
    private TextView tvSchoolPhone;
    private TextView tvSchoolSize;
    private TextView tvSchoolAddrees;
    private TextView tvServicePhone;
    private TextView tvLeave;
    private View viewLine;
    private ExpandView expandView;
    private Animation mAnimArrowDown;// 下拉箭头
    private Animation mAnimArrowUp;// 下拉箭头
    /**
     * True until the first onStart, so that start skips a detail refresh, because onCreate already
     * requests the school list and detail.
     */
    private boolean isFirst = true;

    private ArrayList<AccountBean.Data.SchoolBean> parkInfoBeans;//园所列表
    private AccountBean.Data.SchoolBean currentParkInfo;//当前园所信息
    private ParkSelectAdapter parkSelectAdapter;
    /**
     * Taken from the launching Intent or from an AuditStateEvent; null or empty means the first
     * school in the fetched list becomes current.
     */
    private String schoolId;//当前园所的ID
    private ParkManangeApi api;
    private CompositeDisposable compositeDisposable;
    private SchoolDetailBean.DataBean schoolDetail;//园所信息
    private LocalPreferencesHelper localPreferencesHelper;
    private Gson gson;
    /**
     * Set before opening the address picker so the next onStart does not refetch the detail, since
     * the picked address arrives through ParkSelectAddressEvent instead; every onStart clears it.
     */
    private boolean isToChangeSchoolAddress = false;
    /**
     * Set before opening teacher management so the return to this screen skips the detail refetch;
     * every onStart clears it.
     */
    private boolean isManagerTeachers = false;

    /**
     * 园所规模列表
     */
    private List<BottomItemBean> schoolSizeList;
    /**
     *  选择园所规模
     */
    private BottomListSelectDialog schoolSizeSelectDialog;
    /**
     * Built on the first tap of the service phone row and reused afterwards.
     */
    private CommonWarningDialog callServiceDialog;
    /**
     * 离开园所原因选择
     */
    private CancelSelectCauseDialog leaveParkDialog;
    /**
     * Rebuilt with the three fixed reasons every time the leave dialog opens.
     */
    private List<String> leaveCauseList;
    /**
     * Tag used to detect an audit fragment already held by the FragmentManager, even if it is not
     * the instance in joinParkSelectFragment.
     */
    private static final String JOIN_PARK_SELECT_FRAGMENT = "join_park_select_fragment";

    /**
     * Created with the activity and reused; showApplyStatusFragment attaches it at most once, and
     * it and showAcceptedLayout toggle its visibility.
     */
    private JoinParkAuditStateActivityFragment joinParkSelectFragment = new JoinParkAuditStateActivityFragment();
    /**
     * Intent extra key shared by the launch overloads and getData.
     */
    private static final String SCHOOL_ID = "school_id";
    /**
     * Holds the hintDialog extra; only the exact value "show" makes getData open the waiting
     * dialog.
     */
    private String hintDialog;
    /**
     * Park name from the Intent; when present it starts the join-application message, otherwise
     * the create-application message is used.
     */
    private String school_name;

    /**
     * @param activity
     * @param schoolId
     */
    public static void launch(Activity activity, String schoolId) {
        // Opens the screen with a preferred school; if the id matches no school in the fetched
        // list, the first school is used.
        Intent intent = new Intent(activity, MyParkActivity.class);
        intent.putExtra(SCHOOL_ID, schoolId);

        activity.startActivity(intent);
    }

    /**
     * Same as the overload above, plus a hint flag and park name; passing "show" as hintDialog
     * opens the application-received dialog when the screen loads.
     */
    public static void launch(Activity activity, String hintDialog, String schoolId,String school_name) {
        Intent intent = new Intent(activity, MyParkActivity.class);
        intent.putExtra(SCHOOL_ID, schoolId);
        intent.putExtra("hintDialog", hintDialog);
        intent.putExtra("school_name", school_name);
        activity.startActivity(intent);
    }

    /**
     * Without extras schoolId ends up null, so the first school in the fetched list becomes
     * current.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyParkActivity.class));
    }

    /**
     * Order matters: views are bound before initView wires listeners, and the disposable
     * container, API and event-bus registration must exist before getData starts the first
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_park);
        assignViews();
        compositeDisposable = new CompositeDisposable();
        api = HttpStore.getInstance().createApi(ParkManangeApi.class);
        // Paired with the unregister in onDestroy; the three @Subscribe handlers below depend on
        // it.
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        gson = new Gson();
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        initView();
        getData(getIntent());
    }


    /**
     * When the activity is brought back with a new Intent, its extras replace the current id and
     * hint values and the whole school list is fetched again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getData(intent);
    }

    /**
     * Overwrites schoolId, hintDialog and school_name from the given Intent, so a missing extra
     * clears a value left by an earlier Intent. The hint dialog opens right away while the list
     * request is still running.
     */
    private void getData(Intent intent) {
        schoolId = intent.getStringExtra(SCHOOL_ID);
        hintDialog = intent.getStringExtra("hintDialog");
        school_name = intent.getStringExtra("school_name");
        getSchools(true);
        //显示请等待dialog
        if (!TextUtils.isEmpty(hintDialog) && TextUtils.equals(hintDialog, "show")) {
            // A non-empty park name gives the join-application message; otherwise the fixed
            // create-application message is shown.
            if (!TextUtils.isEmpty(school_name)){
                createParkHintDialog(school_name+"已收到您的入园申请， 等待园所管理员审核");
            }else {
                createParkHintDialog("“示例应用”已收到您的建园申请，我们将与您联系并核对信息。");
            }
        }
    }

    //获取园所列表
    private void getSchools(boolean isShowProgress) {
        // Fetches the account info with its school list, and checkSchoolsStatus takes over on
        // success. Its redirect branches close the progress dialog, while its stay branch leaves
        // the dialog open until the detail request ends.
        if (isShowProgress){
            showProgressDialog("");
        }
        api.getUserInfo(AccountDataManage.getInstance(this).getToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<AccountBean.Data>(compositeDisposable) {
                    @Override
                    public void success(AccountBean.Data data) {
                        checkSchoolsStatus(data);
                    }

                    @Override
                    public void fail(int code, String error) {
                        // On failure only the progress dialog closes; the screen keeps whatever it
                        // showed before.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 检查园所状态
     * @param data
     */
    private void checkSchoolsStatus(AccountBean.Data data) {
        // A null response changes nothing. Otherwise exactly one of three outcomes follows: stay
        // and show a park, go to the audit list, or go to the join selection. The account cache is
        // updated in all three.
        if (null != data) {
            if (null != data.schools && !data.schools.isEmpty()) {//有园所列表
                // Stays only if at least one school has status 1. For example, statuses [0, 2, 1]
                // stay here, while [0, 2] redirect to the audit screen.
                if (hasSuccessShool(data.schools)) {//有申请成功得到园所
                    //重新缓存园所列表及信息
                    parkInfoBeans = data.schools;
                    //设置当前园所信息
                    if (TextUtils.isEmpty(schoolId)) {//选择我的园所未带ID
                        // No requested id, so the first school in the server's order becomes
                        // current.
                        currentParkInfo = parkInfoBeans.get(0);
                    } else {//根据ID显示
                        // Looks up the requested id. When it is not in the list, the code falls
                        // back to the first school so currentParkInfo is non-null before
                        // getSchoolInfo dereferences it.
                        getCurrentParkInfo();
                        if (currentParkInfo==null){
                            currentParkInfo = parkInfoBeans.get(0);
                        }
                    }
                    // Stores the fresh list and status in the shared account cache, which
                    // changeSchoolInfo later reads back and patches.
                    AccountDataManage.getInstance(getContext()).updateAccountBean(parkInfoBeans, data.status);
                    // Rebuilds the animations and creates a new adapter over the list just fetched
                    // each time this branch runs, with the current park marked.
                    initAnim();//初始化箭头动画及园所列表
                    // false because the progress dialog opened by getSchools is still showing, and
                    // this request's callbacks close it.
                    getSchoolInfo(false);//获取园所信息

                } else {//没有申请成功的园所
                    //缓存园所列表及user_type
                    AccountDataManage.getInstance(getContext()).updateAccountBean(data.schools, data.status);
                    // The dialog is closed here because getSchoolInfo, which would otherwise close
                    // it, is not reached on this branch.
                    dismissProgressDialog();
                    // 跳转到我的申请
                    JoinParkAuditStateActivity.launch(getActivity());
                    finish();
                }
            } else {//没有园所列表
                //缓存园所列表
                AccountDataManage.getInstance(getContext()).updateAccountBean(data.schools, data.status);
                dismissProgressDialog();
                //跳转到选择我要加入
                JoinParkSelectActivity.launch(getActivity(),-1);
                finish();
            }
        }
    }

    /**
     * Linear scan that returns on the first school with status 1. An empty list returns false,
     * though the caller only passes non-empty lists.
     */
    private boolean hasSuccessShool(List<AccountBean.Data.SchoolBean> schools) {
        for (AccountBean.Data.SchoolBean schoolBean:schools){
            if (schoolBean.status==1){
                return true;
            }
        }
        return false;
    }

    //根据ID显示园所
    private void getCurrentParkInfo() {
        // Cleared first so a miss leaves null, which the caller turns into the first school
        // instead of keeping the previous selection.
        currentParkInfo = null;
        for (AccountBean.Data.SchoolBean item : parkInfoBeans) {
            // schoolId is non-empty here because the caller checked it, so equals cannot throw; a
            // null item.school_id simply does not match.
            if (schoolId.equals(item.school_id)) {
                currentParkInfo = item;
                break;
            }
        }
    }

    /**
     * 获取当前园所信息
     *
     */
    private void getSchoolInfo(boolean isShowProgress) {
        // Requires currentParkInfo to be set. The response replaces schoolDetail, and initData
        // then picks the layout. Passing true opens a separate progress dialog, used when
        // switching parks or returning to the screen.
        if (isShowProgress){
            showProgressDialog("");
        }
        api.getSchoolDetail(AccountDataManage.getInstance(this).getToken(), currentParkInfo.school_id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<SchoolDetailBean.DataBean>(compositeDisposable) {
                    @Override
                    public void success(SchoolDetailBean.DataBean data) {
                        dismissProgressDialog();
                        // A null body keeps the previous detail and layout.
                        if (null != data) {//显示园所信息
                            schoolDetail = data;
                            initData();
                        }
                    }

                    @Override
                    public void fail(int code, String error) {
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * Must run before initView and before any request callback, since both use these fields.
     */
    private void assignViews() {
        clManager = findViewById(R.id.cl_manager);
        toolbar = findViewById(R.id.toolbar);
        llChangePark = findViewById(R.id.ll_change_park);
        ivChangePark = findViewById(R.id.iv_change_park);
        tvAddPark = findViewById(R.id.tv_add_park);
        svAccepted = findViewById(R.id.sv_accepted);
        tvClassManager = findViewById(R.id.tv_class_manager);
        tvTeacherManager = findViewById(R.id.tv_teacher_manager);
        tvBabiesBook = findViewById(R.id.tv_babies_book);
        tvSchoolStatus = findViewById(R.id.tv_school_status);
        tvSchoolDate = findViewById(R.id.tv_school_date);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvSchoolType = findViewById(R.id.tv_school_type);
        tvSchoolPhone = findViewById(R.id.tv_school_phone);
        tvSchoolSize = findViewById(R.id.tv_school_size);
        tvSchoolAddrees = findViewById(R.id.tv_school_addrees);
        tvServicePhone = findViewById(R.id.tv_service_phone);
        tvLeave = findViewById(R.id.tv_leave);
        viewLine = findViewById(R.id.view_line);
        expandView = findViewById(R.id.expandView);

    }

    private void initAnim() {
        // Rotates the arrow 180 degrees about its centre in 100 ms; setFillAfter keeps the end
        // angle, so the arrow stays flipped until the reverse animation replaces it.
        mAnimArrowUp = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimArrowUp.setFillAfter(true);
        mAnimArrowUp.setDuration(100);

        // Reverse rotation from 180 back to 0, applied when the list collapses.
        mAnimArrowDown = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimArrowDown.setFillAfter(true);
        mAnimArrowDown.setDuration(100);

        // The adapter is created only here, right after parkInfoBeans is set, so a non-null
        // parkInfoBeans means the adapter exists when the change-park row is tapped.
        parkSelectAdapter = new ParkSelectAdapter(this, parkInfoBeans);
        parkSelectAdapter.setParkInfoBean(currentParkInfo);
        parkSelectAdapter.setOnItemSelectListener(this);

        // This activity receives both the park selection (onSelectParkInfo) and the
        // expand/collapse callbacks (onExpand).
        expandView.getRecyclerView().setAdapter(parkSelectAdapter);
        expandView.setOnExpandListener(this);
    }

    private void initView() {
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // All rows share the onClick switch below. The service phone, usage guide and add-park
        // rows work without a loaded detail, and most other rows do nothing until schoolDetail is
        // set.
        llChangePark.setOnClickListener(this);
        tvAddPark.setOnClickListener(this);
        tvClassManager.setOnClickListener(this);
        tvTeacherManager.setOnClickListener(this);
        tvBabiesBook.setOnClickListener(this);
        tvSchoolDate.setOnClickListener(this);
        tvSchoolPhone.setOnClickListener(this);
        tvSchoolSize.setOnClickListener(this);
        tvServicePhone.setOnClickListener(this);
        tvLeave.setOnClickListener(this);
        tvSchoolName.setOnClickListener(this);
        tvSchoolType.setOnClickListener(this);
        tvSchoolAddrees.setOnClickListener(this);

        // A cached user of type 11 hides the manager block and the leave entry; any other type, or
        // no cached user, shows both.
        if (AccountDataManage.getInstance(this).getUserBean()!=null){
            if (AccountDataManage.getInstance(this).getUserBean().user_type==11){
                clManager.setVisibility(View.GONE);
                tvLeave.setVisibility(View.GONE);
            }else {
                clManager.setVisibility(View.VISIBLE);
                tvLeave.setVisibility(View.VISIBLE);
            }
        }else {
            clManager.setVisibility(View.VISIBLE);
            tvLeave.setVisibility(View.VISIBLE);
        }
    }

    private void  initData() {
        // A detail without apply_info is treated as accepted. Otherwise apply_status 1 shows the
        // accepted layout, and any other value shows the audit-status fragment.
        if (null != schoolDetail) {
            if (null==schoolDetail.getApply_info()){//园所信息里无apply_info字段
                showAcceptedLayout();
            }else {
                if (1==schoolDetail.getApply_info().getApply_status()){//申请成功
                    showAcceptedLayout();
                }else {//申请未成功
                    showApplyStatusFragment();
                }
            }
        }
    }
    //显示成功的布局
    private void showAcceptedLayout() {//申请已通过
        svAccepted.setVisibility(View.VISIBLE);
        // Repeats the initView check for the leave entry because showApplyStatusFragment hides it,
        // and switching from a pending park to an accepted one has to bring it back.
        if (AccountDataManage.getInstance(this).getUserBean()!=null){
            if (AccountDataManage.getInstance(this).getUserBean().user_type==11){
                tvLeave.setVisibility(View.GONE);
            }else {
                tvLeave.setVisibility(View.VISIBLE);
            }
        }else {
            tvLeave.setVisibility(View.VISIBLE);
        }
        // Hides the audit fragment only if it is attached and visible, so a park that was never
        // pending commits no transaction.
        if (joinParkSelectFragment.isAdded() && !joinParkSelectFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(joinParkSelectFragment).commit();
        }
        tvSchoolName.setText(schoolDetail.getSchool_name());
        tvSchoolType.setText(schoolDetail.getSchool_type_text());
        tvSchoolPhone.setText(schoolDetail.getLinktel());
        tvSchoolSize.setText(schoolDetail.getMember_range());
        // The address is a plain concatenation of province, city, area and detail with no
        // separators, so "P", "C", "A" and "12 Road" show as "PCA12 Road".
        tvSchoolAddrees.setText(schoolDetail.getProvince() + schoolDetail.getCity() + schoolDetail.getArea() + schoolDetail.getSchool_adr());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuditStateEvent event) {
        if (!TextUtils.isEmpty(event.school_id)) {
            schoolId = event.school_id;
            getSchools(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After super has saved the state, any entry it stored under this key is replaced with
        // null.
        outState.putParcelable("android:support:fragments", null);
    }

    //显示入园审核页面
    private void showApplyStatusFragment() {
        // Hides the accepted content and the leave entry, then gives the current detail to the
        // fragment before it is attached or shown.
        svAccepted.setVisibility(View.GONE);
        tvLeave.setVisibility(View.GONE);
        joinParkSelectFragment.setData(schoolDetail, JoinParkSelectActivity.CREATE_TYPE_DUO);
        // Adds the fragment only when neither this instance nor another fragment with the same tag
        // is attached, so fl_content never gets a second copy from here.
        if (!joinParkSelectFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(JOIN_PARK_SELECT_FRAGMENT) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, joinParkSelectFragment, JOIN_PARK_SELECT_FRAGMENT).commit();
        }
        // A fragment hidden earlier by showAcceptedLayout is shown again.
        if (joinParkSelectFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().show(joinParkSelectFragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start is skipped because onCreate already starts the list and detail requests.
        // Later starts refetch the current detail with a progress dialog, unless the user is
        // returning from the address picker or from teacher management.
        if (isFirst) {
            isFirst = false;
        } else {
            if (null != currentParkInfo) {
                if (!isToChangeSchoolAddress&&!isManagerTeachers){//不是由选择园所地址回来的
                    getSchoolInfo(true);
                }
            }
        }
        // Both flags are cleared on every start, so each one suppresses only the single refresh
        // after its screen was opened.
        if (isToChangeSchoolAddress != false) {
            isToChangeSchoolAddress = false;
        }
        if (isManagerTeachers!=false){
            isManagerTeachers=false;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_change_park:
                // parkInfoBeans is set only together with the adapter, so this check also keeps
                // openExpandView away from a null adapter.
                if (null != parkInfoBeans) {//园所不为空
                    openExpandView();
                }
                break;
            case R.id.tv_add_park:
                // Collapses an open dropdown before leaving for the join selection screen.
                if (expandView.isExpand()) {
                    expandView.collapse();
                }
                JoinParkSelectActivity.launch(this, JoinParkSelectActivity.CREATE_TYPE_DUO);
                break;

            case R.id.tv_school_date:
                //开园信息
                if (null != schoolDetail) {
                    // Opened without extras; it only requires that some detail has loaded.
                    startActivity(new Intent(getContext(), OpenSchoolInfoActivity.class));
                }
                break;
            case R.id.tv_babies_book:
                //使用说明
                startActivity(new Intent(getContext(), UseInformationActivity.class));
                break;
            case R.id.tv_class_manager:
                //班级管理及建班
                if (null!=schoolDetail){
                    // With at least one class, class management opens. With zero classes, class
                    // setup opens in mode 1 with the park's id, name and address.
                    if (schoolDetail.getClasses_count()>0){
                        ClassManageActivity.launch(this,schoolDetail.getSchool_id());
                    }else {
                        ClassSetActivity.launch(this,1,schoolDetail.getSchool_id(),schoolDetail.getSchool_name(),schoolDetail.getSchool_adr());
                    }
                }
                break;
            case R.id.tv_teacher_manager:
                //教师管理
                if (null!=schoolDetail){
                    // Suppresses the detail refresh when the user returns here; see onStart.
                    isManagerTeachers = true;
                    PersonManageActivity.launch(this,schoolDetail.getSchool_id());
                }
                break;
            case R.id.tv_leave:
                //离开该园
                if (null!=schoolDetail){
                    // Leaving needs the detail because leaveSchool sends its school id.
                    showLeaveParkDialog();
                }
                break;
            case R.id.tv_school_addrees:
                //园所地址
                if (null != schoolDetail) {
                    // The picker receives the current province, city and area as name and id pairs
                    // plus the street detail; the final 1 is the address type that comes back in
                    // ParkSelectAddressEvent.
                    CitysBean.DataBean provinceDatas = new CitysBean.DataBean();
                    provinceDatas.name = schoolDetail.getProvince();
                    provinceDatas.id = schoolDetail.getProvince_id();
                    CitysBean.DataBean cityDatas = new CitysBean.DataBean();
                    cityDatas.name = schoolDetail.getCity();
                    cityDatas.id = schoolDetail.getCity_id();
                    CitysBean.DataBean areaDatas = new CitysBean.DataBean();
                    areaDatas.name = schoolDetail.getArea();
                    areaDatas.id = schoolDetail.getArea_id();
                    // Set before launching so the onStart on return does not overwrite the edit
                    // with a fresh fetch.
                    isToChangeSchoolAddress = true;
                    SelectParkAddressActivity.launch(getActivity(), provinceDatas,
                            cityDatas, areaDatas, schoolDetail.getSchool_adr(), 1);
                }
                break;
            case R.id.tv_school_name:
                //园所名称
                if (null != schoolDetail) {
                    showChangeSchoolNameDialog(schoolDetail.getSchool_name());
                }
                break;
            case R.id.tv_school_phone:
                //园所电话
                if (null != schoolDetail) {
                    showChangePhoneDialog(schoolDetail.getLinktel());
                }
                break;
            case R.id.tv_service_phone:
                //客服电话
                showCallServiceDialog();
                break;
            case R.id.tv_school_size:
                //园所规模
                if (null != schoolDetail) {
                    showSchoolSizeSelectDialog();
                }
                break;
            case R.id.tv_school_type:
                //园所性质
                if (null != schoolDetail) {
                    showSchoolTypeSelectDialog();
                }
                break;

        }
    }

    //展开园所列表
    private void openExpandView() {
        // Refreshes the rows first so the marked park matches currentParkInfo after a selection,
        // then toggles. Only expanding starts the arrow animation here; the collapse arrow is
        // handled in onExpand.
        parkSelectAdapter.notifyDataSetChanged();
        if (expandView.isExpand()) {
            expandView.collapse();
        } else {

            expandView.expand();
            openArrawAnim();
        }
    }

    private void openArrawAnim() {
        // clearAnimation drops the current or held rotation before the new one is attached.
        ivChangePark.clearAnimation();
        ivChangePark.setAnimation(mAnimArrowUp);
    }

    private void closeArrawAnim() {
        ivChangePark.clearAnimation();
        ivChangePark.setAnimation(mAnimArrowDown);
    }

    //园所名称编辑
    private void showChangeSchoolNameDialog(String schoolName) {
        // The name is limited to 20 characters. Confirming sends the new name together with the
        // current, unchanged address, so the request carries both.
        new EdittextInputeDialog.Builder(this)
                .setTitle("园所名称")
                .setContent(schoolName)
                .setContentHint("请输入园所名称")
                .setHint("园所名称长度需要在20个字数内")
                .setMaxLength(20)
                .setListener(new EdittextInputeDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(EdittextInputeDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(EdittextInputeDialog dialog, View view) {
                        // An empty name is still sent. On success it leaves the label and cached
                        // name as they were, because changeSchoolInfo applies only non-empty
                        // fields.
                        String schoolName=dialog.getContent();
                        changeSchoolInfo(schoolName,-1,null, null,null,new SchoolAddressBean(schoolDetail.getSchool_adr(),schoolDetail.getProvince(),
                                schoolDetail.getCity(),schoolDetail.getArea()));
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * 修改园所电话
     *
     * @param original
     */
    private void showChangePhoneDialog(String original) {
        // Uses the phone keypad input type. Confirming sends only the phone, with -1 and nulls for
        // the other fields.
        new EdittextInputeDialog.Builder(this)
                .setContent(original)
                .setContentHint("请输入园所电话")
                .setInputType(InputType.TYPE_CLASS_PHONE)
                .setTitle("园所电话")
                .setListener(new EdittextInputeDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(EdittextInputeDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(EdittextInputeDialog dialog, View view) {
                        String phone = dialog.getContent();
                        changeSchoolInfo(null, -1,null, phone,null,null);
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }


    private void showSchoolSizeSelectDialog() {//园所规模
        // Built on first use from the size options in the detail loaded at that moment, then
        // reused; a null options list gives an empty dialog.
        if (null==schoolSizeSelectDialog){
            schoolSizeList=new ArrayList<>();
            int textColor = Color.parseColor("#000000");
            if (null!=schoolDetail.getSchool_member_range()){
                for (String item:schoolDetail.getSchool_member_range()){
                    schoolSizeList.add(new BottomItemBean(item,textColor));
                }
            }
            schoolSizeSelectDialog = new BottomListSelectDialog.Builder(getContext())
                    .cancelColor(textColor)
                    .data(schoolSizeList)
                    .listener(new BottomListSelectDialog.Listener() {
                        @Override
                        public void onBottomItemSelect(Dialog dialog, int position, BottomItemBean bean) {
                            // Only the chosen size label is sent.
                            changeSchoolInfo(null,-1, null, null,bean.getName(),null);
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        schoolSizeSelectDialog.show();
    }

    private void showSchoolTypeSelectDialog() {//园所类型

        // Nothing opens when the detail has no type options.
        List<SchoolDetailBean.DataBean.SchoolTypeArrayBean> schoolTypeArrayBeans = schoolDetail.getSchool_type_array();
        if (null != schoolTypeArrayBeans && !schoolTypeArrayBeans.isEmpty()) {
            List<String> typesStr = new ArrayList<>();
            final List<Integer> typeIds = new ArrayList<>();
            // The wheel starts on the entry whose id equals the current type. For ids [2, 5, 7]
            // and current type 5, selectPos becomes 1. With no match it stays 0, and with repeated
            // ids the last match wins.
            int selectPos = 0;
            for (int i = 0; i < schoolTypeArrayBeans.size(); i++) {
                if (schoolDetail.getSchool_type() == schoolTypeArrayBeans.get(i).getId()) {
                    selectPos = i;
                }
                // typeIds and typesStr are filled in the same order, so a wheel index maps
                // straight back to an id.
                typeIds.add(schoolTypeArrayBeans.get(i).getId());
                typesStr.add(schoolTypeArrayBeans.get(i).getName());
            }
            BottomWheelSelectDialog dialog = new BottomWheelSelectDialog.Builder(getContext())
                    .setTitleText("园所性质")
                    .setData(typesStr)
                    .setSelectPos(selectPos)
                    .listener(new BottomWheelSelectDialog.Listener() {
                        @Override
                        public void onItemSelected(Dialog dialog, int[] indexs, String[] selectPosItems) {
                            // Picking index 2 in the example above sends id 7 with its label. The
                            // label is what later updates the view and the cached type text.
                            changeSchoolInfo(null,typeIds.get(indexs[0]),selectPosItems[0], null,null,null);
                            dialog.dismiss();
                        }
                    }).build();
            dialog.show();
        }
    }

    //离开园所
    private void showLeaveParkDialog() {
        // The list and dialog are rebuilt on every open, so no selection carries over between
        // openings.
        leaveCauseList =new ArrayList<>();
        leaveCauseList.add("因个人原因，选择离职");
        leaveCauseList.add("身份有变，不需要用了");
        leaveCauseList.add("其他");
        leaveParkDialog=new CancelSelectCauseDialog(getContext(), leaveCauseList);
        leaveParkDialog.setParame("离开原因选择","告诉我们原因，我们会努力为您提供更好的服务","确定离开","请简单描述您的离开原因…");
        leaveParkDialog.setCancelSelectCauseListener(new CancelSelectCauseDialog.CancelSelectCauseListener() {
            @Override
            public void submitContent(String content) {
                // The dialog's submitted text is passed on as the leave reason.
                leaveSchool(content);
            }
        });
        leaveParkDialog.show();
    }

    //离开园所提交
    private void leaveSchool(String content) {
        showProgressDialog("");
        // Sends the token, the loaded detail's school id, the user id, the user type from the
        // current park entry, a fixed 1 and the reason. The response is a full account payload,
        // handled like a list fetch.
        api.leaveSchool(AccountDataManage.getInstance(this).getToken(),schoolDetail.getSchool_id(),
                AccountDataManage.getInstance(this).getUserId(),currentParkInfo.user_type,1,content)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<AccountBean.Data>(compositeDisposable) {
                    @Override
                    public void success(AccountBean.Data data) {

                        // checkSchoolsStatus may redirect to the audit or join screen and finish
                        // this one; the toast is shown after that call either way.
                        checkSchoolsStatus(data);
                        ToastUtils.show(getContext(),"离开成功");
                    }

                    @Override
                    public void fail(int code, String error) {
                        dismissProgressDialog();
                    }
                });
    }


    @Override
    public void onExpand(View view, boolean isExpand) {
        // Called with the new state. Expanded shows the divider and list, while collapsed makes
        // the divider invisible, takes the list out of the layout and turns the arrow back.
        if (isExpand) {
            viewLine.setVisibility(View.VISIBLE);
            expandView.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.INVISIBLE);
            expandView.setVisibility(View.GONE);
            closeArrawAnim();
        }
    }


    /**
     * @param item 当前点击的园所item info
     */
    @Override
    public void onSelectParkInfo(AccountBean.Data.SchoolBean item) {
        //设置当前园所信息为选中item
        this.currentParkInfo = item;
        // Only currentParkInfo changes. schoolId keeps its old value, so a later list refetch
        // still prefers the school requested at launch or by the last AuditStateEvent.
        expandView.collapse();
        getSchoolInfo(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ParkSelectAddressEvent event) {
        // Applies the picker result only for adrType 1, the value passed when the picker was
        // launched. Province, city and area come from serialized CitysBean entries, and the detail
        // from a serialized string.
        Bundle bundle = event.bundle;
        if (bundle != null) {
            int adrType = bundle.getInt("adrType", 0);
            if (adrType == 1) {
                String province = ((CitysBean.DataBean) bundle.getSerializable("provinces")).getName();
                String city = ((CitysBean.DataBean) bundle.getSerializable("citys")).getName();
                String area = ((CitysBean.DataBean) bundle.getSerializable("areaList")).getName();
                String address = (String) bundle.getSerializable("detail");
                // Sends the current name along with the new address, using type -1 and nulls for
                // phone and size, which the success handler skips.
                changeSchoolInfo(schoolDetail.getSchool_name(),-1,null, null, null, new SchoolAddressBean(address, province, city, area));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CancelApplyEvent event) {
        // Any cancelled application triggers a full refetch with progress, which may redirect away
        // if no school with status 1 remains.
        getSchools(true);
    }


    //修改园所信息
    private void changeSchoolInfo(String schoolName, int schoolType,String schooltypeStr, String schoolPhone, String schoolSize,
                                  SchoolAddressBean changeSchoolAddress) {
        showProgressDialog("");
        // One update request serves every edit path, and each caller fills only the fields it
        // changes. An address is sent as a Gson JSON string of SchoolAddressBean, otherwise null.
        api.changeSchoolInfo(AccountDataManage.getInstance(this).getToken(), schoolDetail.getSchool_id(),schoolName,schoolType,
                schoolPhone, schoolSize,changeSchoolAddress != null ? new Gson().toJson(changeSchoolAddress) : null)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<ResultBooleanBean.DataBean>(compositeDisposable) {
                    @Override
                    public void success(ResultBooleanBean.DataBean data) {
                        dismissProgressDialog();
                        // Views and caches change only when the server reports result true; a
                        // false result or a null body leaves everything as it was.
                        if (data != null) {
                            if (data.isResult()) {
                                // Finds the current park in the cached school list by id so its
                                // name, type text and address can be patched in place and saved
                                // back below.
                                ArrayList<AccountBean.Data.SchoolBean> schoolBeans = AccountDataManage.getInstance(getContext()).getAllSchools();
                                AccountBean.Data.SchoolBean changeSchooleBean = null;
                                if (schoolBeans != null && !schoolBeans.isEmpty()) {
                                    for (AccountBean.Data.SchoolBean bean : schoolBeans) {
                                        if (schoolDetail.getSchool_id().equals(bean.school_id)) {
                                            changeSchooleBean = bean;
                                            break;
                                        }
                                    }
                                }

                                // Each block applies only a non-empty value, so the -1 and null
                                // placeholders from other callers change nothing. The type block
                                // depends on a non-empty label, then stores the numeric id on the
                                // detail and the label on the cached entry.
                                if (!TextUtils.isEmpty(schoolName)) {
                                    tvSchoolName.setText(schoolName);
                                    schoolDetail.setSchool_name(schoolName);
                                    if (changeSchooleBean != null) {
                                        changeSchooleBean.school_name = schoolName;
                                    }
                                }
                                if (!TextUtils.isEmpty(schooltypeStr)) {
                                    tvSchoolType.setText(schooltypeStr);
                                    schoolDetail.setSchool_type(schoolType);
                                    if (changeSchooleBean != null) {
                                        changeSchooleBean.school_type = schooltypeStr;
                                    }
                                }
                                if (!TextUtils.isEmpty(schoolPhone)) {
                                    tvSchoolPhone.setText(schoolPhone);
                                    schoolDetail.setLinktel(schoolPhone);

                                }
                                if (!TextUtils.isEmpty(schoolSize)) {
                                    tvSchoolSize.setText(schoolSize);
                                    schoolDetail.setMember_range(schoolSize);
                                }
                                // A new address updates the combined label, the four detail fields
                                // and, if the park was found, the cached entry.
                                if (changeSchoolAddress != null) {
                                    tvSchoolAddrees.setText(changeSchoolAddress.getProvince() + changeSchoolAddress.getCity() + changeSchoolAddress.getArea() + changeSchoolAddress.getSchool_adr());
                                    schoolDetail.setSchool_adr(changeSchoolAddress.getSchool_adr());
                                    schoolDetail.setProvince(changeSchoolAddress.getProvince());
                                    schoolDetail.setCity(changeSchoolAddress.getCity());
                                    schoolDetail.setArea(changeSchoolAddress.getArea());
                                    if (changeSchooleBean != null) {
                                        changeSchooleBean.school_adr = changeSchoolAddress.getSchool_adr();
                                        changeSchooleBean.province = changeSchoolAddress.getProvince();
                                        changeSchooleBean.city = changeSchoolAddress.getCity();
                                        changeSchooleBean.area = changeSchoolAddress.getArea();
                                    }
                                }
                                if (changeSchooleBean != null) {
                                    // Writes the patched list back with the status currently
                                    // cached, and only when the park was found in the cache.
                                    AccountDataManage.getInstance(getContext()).updateAccountBean(schoolBeans, AccountDataManage.getInstance(getContext()).getAccountBean().data.status);
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(int code, String error) {
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * 创建园所审核提示
     */
    private void createParkHintDialog(String message) {
        // One-button dialog; both button callbacks only dismiss it.
        new CommonWarningDialog.Builder(this)
                .oneButton(true)
                .content(message)
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * 客服电话
     */
    private void showCallServiceDialog() {
        // Built once and reused. The right button opens the dialer with the number filled in
        // through ACTION_DIAL, which places no call by itself.
        if (null==callServiceDialog){
            callServiceDialog=new CommonWarningDialog.Builder(getContext())
                    .rightBtnText("拨打").rightBtnTextColor(getResources().getColor(R.color.blue_017AFF))
                    .content(R.string.kefu_iphone_hint)
                    .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog, View view) {
                            Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "12345678900"));
                            startActivity(dialIntent);
                            dialog.dismiss();
                        }
                    }).build();
        }
        callServiceDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing pending requests stops their callbacks from running against a destroyed
        // screen; the container is then dropped.
        compositeDisposable.clear();
        compositeDisposable = null;
        // Pairs with the registration in onCreate.
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
    }
}
