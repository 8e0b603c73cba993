/*
 * Shows the children of the selected class in a list, each with three rating counts and a weekly
 * completion mark, and opens a per-child detail screen on tap. The class list comes from the
 * static account held by ClassroomFragment, and the first class is selected at start. The list is
 * first filled from a JSON file cached per class on external storage, then a request to
 * UserBusinessController, sent with that class's stored data version, replaces it and rewrites the
 * cache. Pull-to-refresh, NotifyHomeGuideEvent and class switches through UIHandler all rerun that
 * load, sharing class_id, dataversion, filePath, dataList and weekCount.
 */
package com.sytero.leader.ui.schoolandhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.HomeGuideListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.NotifyHomeGuideEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.android.SelectClassDialogUtils;
import com.sytero.leader.ui.common.localStore.LocalStoreTools;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.login.LoginActivity;
import com.sytero.leader.ui.qrcodeshare.SchoolQRCodeActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;
import com.yg.utils.java.FileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家园手册
 */
public class HomeGuideActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_leftBack, ll_noDataLayout;
    private FrameLayout fl_title;
    private TextView tv_centerTitle;
    /**
     * Starts true so the first fetch shows a progress dialog; initData clears it after showing a
     * cached list and nothing sets it back, so later fetches run without the dialog.
     */
    private boolean isShowLoading = true;
    private ListView lv_homeGuide;
    private SelectClassDialogUtils mSelectClassDialogUtils;
    private UIHandler uiHandler;
    /**
     * Id of the class being shown, or null when the account has no classes; it keys the cache
     * file, the stored data version and each request.
     */
    private String class_id;
    private LocalPreferencesHelper localPreferencesHelper;
    /**
     * Version string stored for class_id and sent with each request; stays null at start when
     * nothing is stored for the class.
     */
    private String dataversion;
    private String filePath;


    /**
     * Backing list of the adapter; cache reads and responses clear or append to it, and item
     * clicks index it by list position.
     */
    ArrayList<HomeGuideListBean.Data.HomeGuideBean> dataList = new ArrayList<>();
    //没有班级时的布局
    private LinearLayout ll_noClassLayout;
    private Button btn_add;
    private PullRefreshLayout mPullRefreshLayout;
    private HomeGuideAdapter mHomeGuideAdapter;
    /**
     * Week value from the latest response; rows whose week_status equals it show the completion
     * icon, and it is passed to the detail screen. It stays "0" until a response arrives.
     */
    private String weekCount = "0";
    private String remarksCount = "0";
    /**
     * These three, like remarksCount, are filled from the tapped row just before the detail screen
     * opens.
     */
    private String greateCount;
    private String goodCount;
    private String normalCount;

    /**
     * Adds no extras; the screen reads its classes from ClassroomFragment.accountBean.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, HomeGuideActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_guide);
        uiHandler = new UIHandler();
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        // With a null or empty class list, class_id stays null and initView shows the no-class
        // layout instead of loading.
        if (ClassroomFragment.accountBean.data.classes != null && ClassroomFragment.accountBean.data.classes.size() > 0) {
            class_id = ClassroomFragment.accountBean.data.classes.get(0).class_id;
        }
        if (!TextUtils.isEmpty(localPreferencesHelper.getString(class_id + LocalPreferencesHelper.GRADE_HOME_GUIDE_DATAVERSION))) {
            dataversion = localPreferencesHelper.getString(class_id + LocalPreferencesHelper.GRADE_HOME_GUIDE_DATAVERSION);
        }
        initTitleBarView();
        initView();
    }


    public void initTitleBarView() {
        ll_leftBack = (LinearLayout) findViewById(R.id.left_back_layout);
        ll_leftBack.setOnClickListener(this);
        tv_centerTitle = (TextView) findViewById(R.id.title_center);
        tv_centerTitle.setOnClickListener(this);
        // The title becomes a class picker only with two or more classes. setClickable runs after
        // setOnClickListener, which would otherwise make the view clickable again, so with one
        // class the title click never reaches onClick.
        if (ClassroomFragment.accountBean.data.classes != null && ClassroomFragment.accountBean.data.classes.size() > 1) {
            tv_centerTitle.setText(ClassroomFragment.accountBean.data.classes.get(0).class_name);
            tv_centerTitle.setClickable(true);
        } else {
            tv_centerTitle.setText("家园手册");
            tv_centerTitle.setClickable(false);
        }
    }

    public void initView() {
        fl_title = (FrameLayout) findViewById(R.id.title_layout);
        ll_noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        mPullRefreshLayout = (PullRefreshLayout) findViewById(R.id.home_guide_refresh_layout);
        //设置刷新的风格
        mPullRefreshLayout.setRefreshStyle(0);
        lv_homeGuide = (ListView) findViewById(R.id.home_guide_list);
        mHomeGuideAdapter = new HomeGuideAdapter();
        lv_homeGuide.setAdapter(mHomeGuideAdapter);
        lv_homeGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each missing or empty count becomes "0", so a row showing "(0)" passes "0" to
                // the detail screen, not null.
                if (!TextUtils.isEmpty(dataList.get(position).greates)) {
                    greateCount = dataList.get(position).greates;
                } else {
                    greateCount = "0";
                }
                if (!TextUtils.isEmpty(dataList.get(position).goods)) {
                    goodCount = dataList.get(position).goods;
                } else {
                    goodCount = "0";
                }
                if (!TextUtils.isEmpty(dataList.get(position).normals)) {
                    normalCount = dataList.get(position).normals;
                } else {
                    normalCount = "0";
                }
                if (!TextUtils.isEmpty(dataList.get(position).remarks)) {
                    remarksCount = dataList.get(position).remarks;
                } else {
                    remarksCount = "0";
                }
                //跳转到某个人的信息
                if (TextUtils.isEmpty(dataList.get(position).user_id)) {
                    //当传过来的用户id为空时
                    ToastUtils.show(
                            HomeGuideActivity.this, "该宝宝id不存在");
                } else {
                    // Passes the counts copied above plus weekCount from the most recent response.
                    HomeGuideInfoActivity.launch(HomeGuideActivity.this, class_id, dataList.get(position).user_id, greateCount, goodCount, normalCount, weekCount, remarksCount, dataList.get(position).head_img, dataList.get(position).replys);
                }

            }
        });
        //刷新任务
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh uses cache mode, so the list is replaced rather than appended; both
                // onComplete and onFail stop the spinner.
                getRemoteData(false, true, dataversion);
            }
        });
        ll_noClassLayout = (LinearLayout) findViewById(R.id.no_class_layout);
        btn_add = (Button) findViewById(R.id.add_class_btn);
        btn_add.setOnClickListener(this);
        ll_noClassLayout = (LinearLayout) findViewById(R.id.no_class_layout);
        // initData runs only when a class exists, so the cache path and request are never built
        // here with a null class id.
        if (ClassroomFragment.accountBean.data.classes != null && ClassroomFragment.accountBean.data.classes.size() > 0) {
            mPullRefreshLayout.setVisibility(View.VISIBLE);
            ll_noClassLayout.setVisibility(View.GONE);
            initData();
        } else {
            mPullRefreshLayout.setVisibility(View.GONE);
            ll_noClassLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to a finished
        // screen.
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotifyHomeGuideEvent e) {
        // Reloads the current class in cache mode without a progress dialog.
        getRemoteData(false, true, dataversion);
    }

    public void initData() {
        // One cache file per class, named by its id; for class_id "12" the path ends in
        // "/ishuidi/grade_home_guide/12.txt". It must be rebuilt here on every class switch.
        filePath = Environment
                .getExternalStorageDirectory().toString()
                + "/ishuidi/grade_home_guide/" + class_id + ".txt";
        HomeGuideListBean mLocalHomeGuideListBean = new LocalStoreTools<HomeGuideListBean>().getJavaBean(HomeGuideListBean.class, filePath);
        // A stored list is shown at once, and the network fetch that follows then runs without the
        // loading dialog.
        if (mLocalHomeGuideListBean != null) {
            dataList.clear();
            dataList.addAll(mLocalHomeGuideListBean.data.lists);
            mHomeGuideAdapter.notifyDataSetChanged();
            isShowLoading = false;
        } else {
            // With no cached list, the previous class's rows are dropped from the backing list.
            dataList.clear();
        }
        lv_homeGuide.setSelection(0);
        // The fetch always follows the cache read, so a shown cached list is replaced once the
        // response arrives.
        getRemoteData(isShowLoading, true, dataversion);
    }


    public void getRemoteData(final boolean isShow, final boolean isCache, final String version) {
        // Captures the class at request time so onComplete can tell whether the user switched
        // class while it was in flight.
        final String requestClassId = class_id;
        UserBusinessController.getInstance().getHandBookList(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), class_id, version, new Listener<HomeGuideListBean>() {

            @Override
            public void onStart(Object... obj) {
                if (isShow) {
                    showProgressDialog("正在获取数据中,请稍候...");
                }
            }

            @Override
            public void onComplete(HomeGuideListBean homeGuideListBean, Object... obj) {
                // A response for a class that is no longer selected is ignored.
                if (!TextUtils.equals(requestClassId, class_id)) {
                    return;
                }
                // The returned version is stored under the per-class key before the list is
                // checked, so it is saved even for an empty response.
                localPreferencesHelper.saveOrUpdate(class_id + LocalPreferencesHelper.GRADE_HOME_GUIDE_DATAVERSION, homeGuideListBean.dataversion);
                mPullRefreshLayout.setRefreshing(false);
                weekCount = homeGuideListBean.data.week;
                dismissProgressDialog();
                // Cache mode replaces the rows and rewrites the file, but only a non-empty list is
                // written; an empty response shows the no-data layout and leaves the older file on
                // disk.
                if (isCache) {
                    if (homeGuideListBean.data.lists != null && homeGuideListBean.data.lists.size() > 0) {
                        dataList.clear();
                        dataList.addAll(homeGuideListBean.data.lists);
                        FileUtils.saveFile(new Gson().toJson(homeGuideListBean), filePath);
                        ll_noDataLayout.setVisibility(View.GONE);
                        mPullRefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        ll_noDataLayout.setVisibility(View.VISIBLE);
                        // Hiding the refresh layout also removes the pull gesture until a later
                        // non-empty load shows it again.
                        mPullRefreshLayout.setVisibility(View.GONE);
                    }
                    mHomeGuideAdapter.notifyDataSetChanged();
                } else {
                    // Non-cache mode appends to the current rows and never writes the file; none
                    // of the calls in this class pass false.
                    if (homeGuideListBean.data.lists != null && homeGuideListBean.data.lists.size() > 0) {
                        weekCount = homeGuideListBean.data.week;
                        ll_noDataLayout.setVisibility(View.GONE);
                        mPullRefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        ll_noDataLayout.setVisibility(View.VISIBLE);
                        mPullRefreshLayout.setVisibility(View.GONE);
                    }
                    dataList.addAll(homeGuideListBean.data.lists);
                    mHomeGuideAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg, Object... obj) {
                // A failure leaves the current rows and the cache file unchanged and only clears
                // the loading indicators.
                mPullRefreshLayout.setRefreshing(false);
                dismissProgressDialog();
                ToastUtils.show(HomeGuideActivity.this, msg);
                // An invalid-user message, after the toast, sends the user to the login screen.
                if (msg.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_layout:
                finish();
                break;
            case R.id.title_center:
                // The dialog gets the current class_id and uiHandler; a chosen class comes back to
                // UIHandler as its index in msg.obj.
                mSelectClassDialogUtils = new SelectClassDialogUtils(getActivity(), R.style.dialog, class_id, uiHandler, "center");
                mSelectClassDialogUtils.setCanceledOnTouchOutside(true);

                Window window = mSelectClassDialogUtils.getWindow();

                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // Aligns the dialog to the top and pushes it down by the title bar's bottom edge
                // so it opens just under the title.
                lp.y = fl_title.getBottom();

                mSelectClassDialogUtils.onWindowAttributesChanged(lp);
                mSelectClassDialogUtils.show();
                break;
            // Button in the no-class layout; it opens the school QR code screen only when school
            // info is present, otherwise the click does nothing.
            case R.id.add_class_btn:
                AccountBean.Data.SchoolBean schoolBean = AccountDataManage.getInstance(getContext())
                        .getSchoolInfo();
                if (schoolBean != null) {
                    SchoolQRCodeActivity.launch(this,
                            schoolBean.school_id,
                            schoolBean.school_name,
                            schoolBean.school_adr, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * msg.obj must be an Integer index into ClassroomFragment.accountBean.data.classes. The
     * handler updates title, class_id and the stored version, then calls initData, which rebuilds
     * filePath for the new class and reloads.
     */
    public class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AccountBean.Data.ClassRoomBean classRoomBean = new AccountBean.Data.ClassRoomBean();
            classRoomBean = ClassroomFragment.accountBean.data.classes.get((Integer)msg.obj);
            tv_centerTitle.setText(classRoomBean.class_name);
            class_id = classRoomBean.class_id;
            // Unlike onCreate, the stored value is taken without an emptiness check, so the
            // previous class's version is always overwritten.
            dataversion = localPreferencesHelper.getString(class_id + LocalPreferencesHelper.GRADE_HOME_GUIDE_DATAVERSION);
            initData();
        }
    }

    /**
     * Holds the views of one row; stored as the row's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private CircleImageView iv_babyHeader;
        private TextView tv_babyName;
        private TextView tv_greates;
        private TextView tv_goodes;
        private TextView tv_normals;
        private ImageView iv_complete;
    }

    private class HomeGuideAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder viewHolder = null;
            // Inflates only when the list offers no recycled row; otherwise the holder comes from
            // the recycled view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(HomeGuideActivity.this).inflate(R.layout.item_home_guide, null, false);
                viewHolder.iv_babyHeader = (CircleImageView) view.findViewById(R.id.baby_header);
                viewHolder.tv_babyName = (TextView) view.findViewById(R.id.baby_name);
                viewHolder.tv_greates = (TextView) view.findViewById(R.id.greate_count);
                viewHolder.tv_goodes = (TextView) view.findViewById(R.id.good_count);
                viewHolder.tv_normals = (TextView) view.findViewById(R.id.normal_count);
                viewHolder.iv_complete = (ImageView) view.findViewById(R.id.complete_icon);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            // Every field is set on each call, since a recycled row still shows the previous
            // child's image, name and counts.
            ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).head_img, viewHolder.iv_babyHeader);
            viewHolder.tv_babyName.setText(dataList.get(position).name);
            if (!TextUtils.isEmpty(dataList.get(position).greates)) {
                viewHolder.tv_greates.setText("(" + dataList.get(position).greates + ")");
            } else {
                viewHolder.tv_greates.setText("(0)");
            }
            if (!TextUtils.isEmpty(dataList.get(position).goods)) {
                viewHolder.tv_goodes.setText("(" + dataList.get(position).goods + ")");
            } else {
                viewHolder.tv_goodes.setText("(0)");
            }
            if (!TextUtils.isEmpty(dataList.get(position).normals)) {
                viewHolder.tv_normals.setText("(" + dataList.get(position).normals + ")");
            } else {
                viewHolder.tv_normals.setText("(0)");
            }
            // The icon shows only when week_status equals weekCount, e.g. both "3". A null
            // week_status throws in equals, and the catch hides the icon, as for a mismatch.
            try {
                if (dataList.get(position).week_status.equals(weekCount)) {
                    viewHolder.iv_complete.setVisibility(View.VISIBLE);
                    viewHolder.iv_complete.setBackgroundResource(R.drawable.ico_complete);
                } else {
                    viewHolder.iv_complete.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                viewHolder.iv_complete.setVisibility(View.GONE);
            }

            return view;
        }
    }
}
