/*
 * Lets the user edit one school's classes, grouped under five fixed grade rows, and upload them.
 * The launch extras pick the entry mode. The creation flow passes a dialog type, which shows a
 * prompt first and marks the screen as first-time. The edit flow passes the existing classes
 * instead. initView builds a flat list through getClassSetBeans and hands it to ClassSetAdapter,
 * whose change callback toggles a view group that also serves as the unsaved-edits flag for back
 * navigation. Saving serializes the adapter's data, posts it, rewrites the cached account's
 * classes for this school, broadcasts UpdateClassIdEvent, refetches user info and finishes. Both
 * network calls register with compositeDisposable, which is created in onCreate and cleared in
 * onDestroy.
 */
package com.sytero.leader.ui.parkmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.ClassSetBean;
import com.caldedex.controller.event.UpdateClassIdEvent;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.parkmanage.api.ParkManangeApi;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassListBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassManageBean;
import com.sytero.leader.ui.qrcodeshare.SchoolQRCodeActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.RxUtil;
import com.yg.utils.android.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:设置园所班级的界面
 */
public class ClassSetActivity extends BaseActivity {

    /**
     * Result extra key for the number of uploaded items. It is only put on the first-time path
     * after a successful save.
     */
    public static final String CLASS_COUNTS = "class_counts";
    private static final String CLASSES = "classes";
    /**
     * Intent extra keys read back in initView. CLASSES carries a serializable ArrayList of
     * ClassManageBean.
     */
    private static final String SHOW_DIALOG_TYPE = "show_dialog_type";
    private static final String SCHOOL_ID = "school_id";
    private static final String SCHOOL_NAME = "school_name";
    private static final String SCHOOL_ADDRESS = "school_address";
    /**
     * Accepted values of the SHOW_DIALOG_TYPE extra. Any other value, including the default 0 when
     * the extra is absent, shows no prompt and leaves isFirstMakeSchool false.
     */
    public static final int SHOW_IGORE_DIALOG = 1;
    public static final int SHOW_SET_CLASS_DIALOG = 2;
    private XSDToolbar toolbar;
    private RecyclerView listView;
    private TextView tvSave;
    private String token;
    /**
     * Flat backing list in display order: each grade header bean is followed by that grade's
     * classes. It is filled once in initView before being given to the adapter.
     */
    private List<ClassSetBean> list = new ArrayList<>();
    private ClassSetAdapter adapter = new ClassSetAdapter();

    private CommonWarningDialog giveUpDialog;
    private CommonWarningDialog callServiceDialog;
    private CommonWarningDialog helpDialog;

    /**
     * Shown when the adapter reports an add and hidden otherwise. goBack treats VISIBLE as meaning
     * there are edits worth confirming before leaving.
     */
    private Group group;
    /**
     * Created in onCreate before any request can start, then cleared and set to null in onDestroy.
     */
    private CompositeDisposable compositeDisposable;

    private String schoolId;
    private String schoolName;
    private String schoolAddress;

    private CommonWarningDialog ignoreDialog;
    private CommonWarningDialog classSetDialog;
    /**
     * Set only by the two dialog types in initView. After a successful save it decides between
     * opening the QR share screen and the plain toast-and-return path.
     */
    private boolean isFirstMakeSchool;//是否是第一次初始化创建园所

    /**
     * Creation-flow overload: it passes no classes, so the list starts with only the five grade
     * headers. The startActivityForResult variant lets the caller read RESULT_OK and CLASS_COUNTS.
     */
    public static void launch(Activity activity, int showDialogType, String schoolId, String schoolName, String schoolAddress, int requestCode) {
        Intent intent = new Intent(activity, ClassSetActivity.class);
        intent.putExtra(SHOW_DIALOG_TYPE, showDialogType);
        intent.putExtra(SCHOOL_ID, schoolId);
        intent.putExtra(SCHOOL_NAME, schoolName);
        intent.putExtra(SCHOOL_ADDRESS, schoolAddress);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Activity activity, int showDialogType, String schoolId, String schoolName, String schoolAddress) {
        Intent intent = new Intent(activity, ClassSetActivity.class);
        intent.putExtra(SHOW_DIALOG_TYPE, showDialogType);
        intent.putExtra(SCHOOL_ID, schoolId);
        intent.putExtra(SCHOOL_NAME, schoolName);
        intent.putExtra(SCHOOL_ADDRESS, schoolAddress);
        activity.startActivity(intent);
    }

    /**
     * Edit-flow overload: it passes no dialog type, so no prompt is shown and isFirstMakeSchool
     * stays false. The classes must be an ArrayList so they can travel as a Serializable extra.
     */
    public static void launch(Activity activity, String schoolId, ArrayList<ClassManageBean> classes, int requestCode) {
        Intent intent = new Intent(activity, ClassSetActivity.class);
        intent.putExtra(SCHOOL_ID, schoolId);
        intent.putExtra(CLASSES, classes);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Activity activity, String schoolId, ArrayList<ClassManageBean> classes) {
        Intent intent = new Intent(activity, ClassSetActivity.class);
        intent.putExtra(SCHOOL_ID, schoolId);
        intent.putExtra(CLASSES, classes);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up after setContentView and before initView, which wires listeners
        // on them. The disposable container must exist before any save can subscribe.
        setContentView(R.layout.activity_class_set);
        assignViews();
        compositeDisposable = new CompositeDisposable();
        token = AccountDataManage.getInstance(this).getToken();
        initView();
    }

    private void assignViews() {
        toolbar =  findViewById(R.id.toolbar);
        tvSave =  findViewById(R.id.tv_save);
        group =  findViewById(R.id.group);
        listView =  findViewById(R.id.list_view);
    }

    private void initView() {
        // Falls back to 0 when the activity was opened by a class-list overload.
        int showDialogType = getIntent().getIntExtra(SHOW_DIALOG_TYPE, 0);
        schoolId = getIntent().getStringExtra(SCHOOL_ID);
        schoolName = getIntent().getStringExtra(SCHOOL_NAME);
        schoolAddress = getIntent().getStringExtra(SCHOOL_ADDRESS);
        switch (showDialogType) {
            case SHOW_IGORE_DIALOG://需要显示暂不设置班级的弹框，并且是第一次创建园所过来的
                isFirstMakeSchool = true;
                showIgnoreDialog();
                break;
            case SHOW_SET_CLASS_DIALOG://需要显示设置班级的弹框，同样是第一次创建园所
                isFirstMakeSchool = true;
                showClassSetDialog();
                break;
            default:
                break;
        }
        // Null when opened by a creation overload; getClassSetBeans then builds only the headers.
        List<ClassManageBean> classes = (List<ClassManageBean>) getIntent().getSerializableExtra(CLASSES);
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                goBack();
            }
        });
        toolbar.setOnRightTextListener(new XSDToolbar.OnRightTextListener() {
            @Override
            public void onRightTextClick() {
                showHelpDialog();
            }
        });
        // The list is filled before setDatas so the adapter's first bind already shows headers and
        // existing classes.
        getClassSetBeans(classes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter.setDatas(list);
        listView.setAdapter(adapter);
        // The adapter reports whether an add happened. Showing the group arms the discard
        // confirmation in goBack.
        adapter.setOnChangeListener(new ClassSetAdapter.OnChangeListener() {
            @Override
            public void onChange(boolean isAdd) {
                if (isAdd) {
                    group.setVisibility(View.VISIBLE);
                } else {
                    group.setVisibility(View.GONE);

                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads the adapter's current data, which reflects the user's edits, rather than
                // reading the field list directly.
                setClasses(adapter.getDatas());
            }
        });
    }

    /**
     * Appends five header beans with grade ids 1 to 5 and empty name and id, then buckets the
     * existing classes by school_grade_id and inserts each bucket right after its header. Input
     * order is kept within a grade, and grade ids outside 1 to 5 match no case and are dropped.
     * Example: classes X (grade 3), Y (grade 1), Z (grade 3) give h1, Y, h2, h3, X, Z, h4, h5.
     */
    private void getClassSetBeans(List<ClassManageBean> classe) {
        ClassSetBean preSchool = new ClassSetBean("", 1, "");
        ClassSetBean preSchoolSmall = new ClassSetBean("", 2, "");
        ClassSetBean preSchoolMedium = new ClassSetBean("", 3, "");
        ClassSetBean preSchoolBig = new ClassSetBean("", 4, "");
        ClassSetBean primarySchool = new ClassSetBean("", 5, "");
        list.add(preSchool);
        list.add(preSchoolSmall);
        list.add(preSchoolMedium);
        list.add(preSchoolBig);
        list.add(primarySchool);
        if (classe != null && !classe.isEmpty()) {
            List<ClassSetBean> preSchoolList = new ArrayList<>();
            List<ClassSetBean> preSchoolSmallList = new ArrayList<>();
            List<ClassSetBean> preSchoolMiddleList = new ArrayList<>();
            List<ClassSetBean> preSchoolBigList = new ArrayList<>();
            List<ClassSetBean> primarySchoolList = new ArrayList<>();
            for (ClassManageBean classManageBean : classe) {
                switch (classManageBean.getSchool_grade_id()) {
                    case 1:
                        preSchoolList.add(new ClassSetBean(classManageBean.getClass_name(), classManageBean.getSchool_grade_id(), classManageBean.getClass_id()));
                        break;
                    case 2:
                        preSchoolSmallList.add(new ClassSetBean(classManageBean.getClass_name(), classManageBean.getSchool_grade_id(), classManageBean.getClass_id()));
                        break;
                    case 3:
                        preSchoolMiddleList.add(new ClassSetBean(classManageBean.getClass_name(), classManageBean.getSchool_grade_id(), classManageBean.getClass_id()));
                        break;
                    case 4:
                        preSchoolBigList.add(new ClassSetBean(classManageBean.getClass_name(), classManageBean.getSchool_grade_id(), classManageBean.getClass_id()));
                        break;
                    case 5:
                        primarySchoolList.add(new ClassSetBean(classManageBean.getClass_name(), classManageBean.getSchool_grade_id(), classManageBean.getClass_id()));
                        break;

                }
            }
            // The insert position is looked up again for each grade because earlier insertions
            // shift the later headers' indices. In the example above, after Y goes in at 1, h3
            // moves from index 2 to 3.
            if (!preSchoolList.isEmpty()) {
                list.addAll(list.indexOf(preSchool) + 1, preSchoolList);
            }
            if (!preSchoolSmallList.isEmpty()) {
                list.addAll(list.indexOf(preSchoolSmall) + 1, preSchoolSmallList);
            }
            if (!preSchoolMiddleList.isEmpty()) {
                list.addAll(list.indexOf(preSchoolMedium) + 1, preSchoolMiddleList);
            }
            if (!preSchoolBigList.isEmpty()) {
                list.addAll(list.indexOf(preSchoolBig) + 1, preSchoolBigList);
            }
            // The grade 5 header is always the last element, so appending to the end is the same
            // as inserting after it.
            if (!primarySchoolList.isEmpty()) {
                list.addAll(primarySchoolList);
            }

        }
    }


    /**
     * Sends the token, the school id and the whole list as one Gson JSON string. The progress
     * dialog stays up until either callback runs.
     */
    private void setClasses(List<ClassSetBean> classJSON) {
        showProgressDialog("上传中，请等待…");
        HttpStore.getInstance().createApi(ParkManangeApi.class).setClasses(token,schoolId, new Gson().toJson(classJSON))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<ClassListBean>(compositeDisposable) {
                    @Override
                    public void success(ClassListBean classListBean) {
                        dismissProgressDialog();
                        // The local account cache is rewritten from the server's returned grades
                        // before any navigation, so screens opened next see the new classes.
                        updateAccountData(classListBean);
                        // In the first-time flow the QR share screen is opened and the item count
                        // is returned. In the edit flow a toast is shown, and MyParkActivity is
                        // opened when the server returned no grades.
                        if (isFirstMakeSchool) {
                            SchoolQRCodeActivity.launch(getActivity(), schoolId, schoolName, schoolAddress,true);
                            setResult(RESULT_OK, new Intent().putExtra(CLASS_COUNTS,classJSON.size()));
                        } else {
                            setResult(RESULT_OK);
                            ToastUtils.show(getContext(), "保存成功！");
                            if(classListBean == null || classListBean.getResult() == null || classListBean.getResult().isEmpty()){
                                MyParkActivity.launch(ClassSetActivity.this,schoolId);
                            }
                        }
                        // The user-info refresh is started and not awaited; finish runs straight
                        // after it.
                        updataSchoolBeans();
                        finish();
                    }

                    @Override
                    public void fail(int code, String message) {
                        // On failure only the progress dialog is closed. The screen and the user's
                        // edits stay, so the save can be retried.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Flattens the response's grades into ClassRoomBean entries tagged with this schoolId,
     * skipping null grades, empty class lists and null classes. An empty or null response yields
     * an empty list, which clears this school's cached classes.
     */
    private void updateAccountData(ClassListBean classListBean) {
        ArrayList<AccountBean.Data.ClassRoomBean> classRoomBeans = new ArrayList<>();
        if(classListBean != null && classListBean.getResult() != null && !classListBean.getResult().isEmpty()){
            for(ClassListBean.Grade grade : classListBean.getResult()){
                if(grade != null && grade.getClasses() != null && !grade.getClasses().isEmpty()){
                    for(ClassManageBean classManageBean : grade.getClasses()){
                        if(classManageBean != null){
                            AccountBean.Data.ClassRoomBean classRoomBean = new AccountBean.Data.ClassRoomBean();
                            classRoomBean.class_id = classManageBean.getClass_id();
                            classRoomBean.school_id = schoolId;
                            classRoomBean.class_name = classManageBean.getClass_name();
                            classRoomBeans.add(classRoomBean);
                        }
                    }
                }
            }
        }
        AccountBean accountBean = AccountDataManage.getInstance(getContext()).getAccountBean();
        if(accountBean != null && accountBean.data != null && accountBean.data.schools != null && !accountBean.data.schools.isEmpty()){
            for(AccountBean.Data.SchoolBean schoolBean : accountBean.data.schools){
                // The school id from the intent is the receiver of equals, and only the first
                // matching school is replaced. If no cached school matches, nothing is stored, but
                // the event below is still posted.
                if(schoolBean != null && schoolId.equals(schoolBean.school_id)){
                    schoolBean.classes = classRoomBeans;
                    // The whole schools list is persisted, and the cached status is kept
                    // unchanged.
                    AccountDataManage.getInstance(getContext()).updateAccountBean(accountBean.data.schools,accountBean.data.status);
                    break;
                }
            }
        }
        // Posted unconditionally so listeners reload their class ids even when the cache was not
        // changed.
        EventBusUtil.getInstance().getCommonEventBus().post(new UpdateClassIdEvent());
    }

    /**
     * 重新获取用户信息，更新schoolBeans,并用eventbus通知刷新
     */
    private void updataSchoolBeans() {
        // The cache is only overwritten when the response has at least one school. It reuses the
        // status already held in the cached account, and the event is posted only in that case.
        HttpStore.getInstance().createApi(ParkManangeApi.class).getUserInfo(AccountDataManage.getInstance(this).getToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<AccountBean.Data>(compositeDisposable) {
                    @Override
                    public void success(AccountBean.Data data) {
                        if (data != null && data.schools != null && !data.schools.isEmpty()) {
                            AccountDataManage.getInstance(getContext()).updateAccountBean(data.schools, AccountDataManage.getInstance(getContext()).getAccountBean().data.status);
                            EventBusUtil.getInstance().getCommonEventBus().post(new UpdateClassIdEvent());
                        }

                    }

                    // Failures are ignored; the cache written by updateAccountData remains in
                    // effect.
                    @Override
                    public void fail(int code, String message) {

                    }
                });
    }

    /**
     * System back follows the same path as the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Leaving with the group visible asks for confirmation first; otherwise the screen simply
     * finishes.
     */
    private void goBack() {
        if (group.getVisibility() == View.VISIBLE) {
            showGiveUpDialog();
        } else {
            finish();
        }
    }

    /**
     * Each dialog is built lazily on first use and reused afterwards, so the builder calls run at
     * most once per activity instance.
     */
    private void showHelpDialog() {
        if (helpDialog == null) {
            View helpView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_help, null);
            helpView.findViewById(R.id.tv_service_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The help dialog is dismissed first so the call prompt does not stack on top
                    // of it.
                    helpDialog.dismiss();
                    showCallServiceDialog();
                }
            });
            helpDialog = new CommonWarningDialog.Builder(this)
                    .contentView(helpView)
                    .oneButton(true)
                    .rightBtnText("知道了")
                    .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog, View view) {

                        }

                        @Override
                        public void rightButtonClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        helpDialog.show();
    }



    private void showCallServiceDialog() {
        if (callServiceDialog == null) {
            callServiceDialog = new CommonWarningDialog.Builder(getContext())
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
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000"));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        callServiceDialog.show();
    }

    private void showGiveUpDialog() {
        if (giveUpDialog == null) {
            giveUpDialog = new CommonWarningDialog.Builder(this)
                    .content("确定放弃已编辑的信息?")
                    .leftBtnText("我再想想")
                    .rightBtnText("确定放弃")
                    .rightBtnTextColor(Color.parseColor("#FC2520"))
                    .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            // Finishes without saving. Because no result is set, a caller using
                            // the for-result launch gets RESULT_CANCELED.
                            finish();
                        }
                    })
                    .build();
        }
        giveUpDialog.show();
    }

    /**
     * Prompt for SHOW_IGORE_DIALOG, built with setCanTouchDismiss(false). The left button skips
     * setup by finishing the screen, and the right button just closes the prompt so editing can
     * start.
     */
    private void showIgnoreDialog() {
        if (ignoreDialog == null) {
            ignoreDialog = new CommonWarningDialog.Builder(this)
                    .title("该园所未设置班级")
                    .content("接下来请开始设置班级，并邀请老师们加入吧~ ")
                    .leftBtnText("暂时跳过")
                    .setCanTouchDismiss(false)
                    .rightBtnText("好的")
                    .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        ignoreDialog.show();
    }

    /**
     * Prompt for SHOW_SET_CLASS_DIALOG showing the school name. It has a single button that only
     * closes it.
     */
    private void showClassSetDialog() {
        if (classSetDialog == null) {
            View classSetView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_class_set, null);
            TextView tvSchoolName = classSetView.findViewById(R.id.tv_school_name);
            classSetDialog = new CommonWarningDialog.Builder(this)
                    .oneButton(true)
                    .contentView(classSetView)
                    .rightBtnText("设置班级")
                    .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog, View view) {

                        }

                        @Override
                        public void rightButtonClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            // The name is written into the inflated view after build. Because the dialog is
            // cached, this happens only once, on the first call.
            tvSchoolName.setText(schoolName);
        }
        classSetDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any subscriptions still pending, including a user-info refresh started just
        // before finish.
        compositeDisposable.clear();
        compositeDisposable = null;

    }
}
