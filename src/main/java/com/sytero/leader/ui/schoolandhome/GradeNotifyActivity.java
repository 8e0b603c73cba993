/*
 * Shows one class's notices as a paged list, using the signed-in account held in
 * ClassroomFragment.accountBean to pick the class and switch between classes. The first page is
 * cached as JSON in a per-user, per-class file on external storage, so initData can show it at
 * once before getRemoteData asks the server. The shared fields action, next_timestamp,
 * isUpdateLocalStore and isLoadingMore tell the one getRemoteData callback whether it is handling
 * a first load, a pull-to-refresh or a scroll-to-bottom page, and so whether to clear, append or
 * cache. Choosing a class in the title dialog posts the class index to UIHandler, which resets the
 * paging state and reloads. Time spent visible is summed across pauses and reported as a page
 * statistic on destroy.
 */
package com.sytero.leader.ui.schoolandhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.GradeNotifyListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.MainActivity;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.android.SelectClassDialogUtils;
import com.sytero.leader.ui.common.localStore.LocalStoreTools;
import com.sytero.leader.ui.common.photochoose.Bimp;
import com.sytero.leader.ui.common.photochoose.ImageBrowseActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.login.LoginActivity;
import com.sytero.leader.ui.qrcodeshare.SchoolQRCodeActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;
import com.yg.utils.java.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 班级通知主界面
 */
public class GradeNotifyActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_leftBack;
    private TextView tv_centerTitle;
    private ImageView iv_titleUp;
    private LinearLayout ll_titleCenterLayout;
    private PullRefreshLayout mPullRefreshLayout;
    private ListView lv_gradeNotify;
    private LocalPreferencesHelper localPreferencesHelper;
    private SelectClassDialogUtils mSelectClassDialogUtils;//选择班级
    /**
     * class_id starts empty and is set to the first class in onCreate, then replaced by UIHandler
     * on a class switch; it keys both the request and the cache file name.
     */
    private String class_id = "", user_id = "";
    private GradeNotifyAdapter mGradeNotifyAdapter;
    /**
     * Sent as the page size and compared with each result's size: a page shorter than this means
     * there is nothing more to load.
     */
    private int page_size = 10;
    /**
     * Paging cursor: empty asks for the newest page, and load-more sets it to the createtime of
     * the last item shown.
     */
    private String next_timestamp = "";
    /**
     * One of "init", "refresh" or "loadingmore"; it decides whether a progress dialog is shown,
     * whether results replace or extend dataList, and whether an empty first page deletes the
     * cache.
     */
    private String action = "init";
    private View loadMore;
    private View loading;
    private View footerView;
    private LinearLayout ll_noDataLayout;
    private String filePath = "";
    /**
     * Only the first page of a load is written to the cache file; the callback clears this after
     * one write, and refresh or a class switch sets it again.
     */
    private boolean isUpdateLocalStore = true;
    /**
     * Guards the scroll listener so a second load-more is not started while one is still in
     * flight; both callback paths reset it.
     */
    private boolean isLoadingMore = false;
    private FrameLayout fl_title;
    /**
     * Backs GradeNotifyAdapter and is rewritten by the cache load, the network callback and
     * UIHandler, all on the main thread.
     */
    private ArrayList<GradeNotifyListBean.GradeNotifyBean> dataList = new ArrayList<GradeNotifyListBean.GradeNotifyBean>();

    //统计动态

    private long startTime = 0; // 进入时间
    private long endTime = 0; // 结束时间
    /**
     * Sum of the visible spans from each onResume to the following onPause, in milliseconds; the
     * real start and end times below instead bound the whole life of the screen.
     */
    private long totalTime = 0; //总共在Activity停留时间
    private long realStartTime = 0; // 进入时间
    private long realEndTime = 0; // 结束时间

    private LinearLayout ll_noClassLayout;
    private Button btn_add;
    /**
     * Handed to the class-selection dialog, which reports the chosen class index back through it.
     */
    private UIHandler uiHandler;
    private ImageView iv_nodatapic;
    private TextView tv_prompt;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, GradeNotifyActivity.class));
    }

    /**
     * Reads the account from ClassroomFragment.accountBean, so that must be loaded first;
     * initFooter must run before initView, which attaches the footer to the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_grade_notify is GradeNotifyFragment's layout (another refresh view): this older
        // screen has its own.
        setContentView(R.layout.activity_grade_notify_list);
        realStartTime = System.currentTimeMillis();
        uiHandler = new UIHandler();
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        // With no classes, class_id stays empty and initView shows the no-class layout instead of
        // loading.
        if (ClassroomFragment.accountBean.data.classes != null && ClassroomFragment.accountBean.data.classes.size() > 0) {
            class_id = ClassroomFragment.accountBean.data.classes.get(0).class_id;
        }
        user_id = ClassroomFragment.accountBean.data.user.user_id;
        initTitleBarView();
        initFooter();
        initView();
    }

    @Override
    protected void onResume() {
        // Each resume starts a new visible span, added to totalTime in onPause.
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        // For example, visible 5000 ms, paused, then visible 2000 ms gives totalTime 7000.
        totalTime += endTime - startTime;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        realEndTime = System.currentTimeMillis();
        long timeTotal = totalTime;
        // Visits of 3000 ms or less of visible time are not reported; the event carries the
        // visible total plus the wall-clock start and end, formatted as text.
        if (timeTotal > 3000) {
            Map<String, String> properties = new HashMap();
            properties.put("user_type", "园长");
            properties.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            properties.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
            properties.put("custom_page_name", "ClassesNotification");
            properties.put("view_time", String.valueOf(timeTotal));
            StatisticsManager.getInit().sendPagePathEvent("班级通知", timeTotal, properties);
        }
        super.onDestroy();
        // The shared Bimp.mSelectedList is emptied when the screen goes away, as it also is after
        // each successful load.
        Bimp.mSelectedList.clear();
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
    }

    /**
     * The title only acts as a class switcher, showing the first class's name with its arrow, when
     * the account has more than one class; with one or none it shows a fixed title and cannot be
     * clicked.
     */
    public void initTitleBarView() {
        ll_leftBack = (LinearLayout) findViewById(R.id.left_back_layout);
        ll_leftBack.setOnClickListener(this);
        tv_centerTitle = (TextView) findViewById(R.id.title_center);
        ll_titleCenterLayout = (LinearLayout) findViewById(R.id.title_center_layout);
        ll_titleCenterLayout.setOnClickListener(this);
        iv_titleUp = (ImageView) findViewById(R.id.title_up_icon);
        if (ClassroomFragment.accountBean.data.classes != null && ClassroomFragment.accountBean.data.classes.size() > 1) {
            tv_centerTitle.setText(ClassroomFragment.accountBean.data.classes.get(0).class_name);
            ll_titleCenterLayout.setClickable(true);
        } else {
            tv_centerTitle.setText("班级通知");
            iv_titleUp.setVisibility(View.GONE);
            ll_titleCenterLayout.setClickable(false);
        }
    }

    /**
     * 初始化更多布局
     */
    private void initFooter() {
        // The footer holds two states: loadMore shows while idle and loading shows while a further
        // page is being fetched.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view, null);
        loadMore = footerView.findViewById(R.id.load_more);
        loading = footerView.findViewById(R.id.loading);
        loading.setVisibility(View.GONE);
    }

    public void initView() {
        tv_prompt = (TextView) findViewById(R.id.nodatatext);
        iv_nodatapic = (ImageView) findViewById(R.id.nodatapic);
        fl_title = (FrameLayout) findViewById(R.id.title_layout);
        ll_noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        mPullRefreshLayout = (PullRefreshLayout) findViewById(R.id.grade_notify_refresh_layout);
        mPullRefreshLayout.setRefreshStyle(PullRefreshLayout.STYLE_MATERIAL);
        lv_gradeNotify = (ListView) findViewById(R.id.grade_notify_list);
        lv_gradeNotify.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The footer is added before setAdapter because older ListView versions only accept
        // footers added before the adapter is set.
        lv_gradeNotify.addFooterView(footerView);
        mGradeNotifyAdapter = new GradeNotifyAdapter();
        lv_gradeNotify.setAdapter(mGradeNotifyAdapter);
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh drops the footer and the cached rows and resets the cursor, so the
                // next callback treats its result as a fresh first page and caches it again.
                if (lv_gradeNotify.getFooterViewsCount() > 0) {
                    lv_gradeNotify.removeFooterView(footerView);
                }
                dataList.clear();
                mGradeNotifyAdapter.notifyDataSetChanged();
                action = "refresh";
                isUpdateLocalStore = true;
                next_timestamp = "";
                getRemoteData(false);
            }
        });
        btn_add = (Button) findViewById(R.id.add_class_btn);
        btn_add.setOnClickListener(this);
        ll_noClassLayout = (LinearLayout) findViewById(R.id.no_class_layout);
        // Data loading starts only when at least one class exists; otherwise the list is hidden
        // and the add-class layout is shown.
        if (ClassroomFragment.accountBean.data.classes != null && ClassroomFragment.accountBean.data.classes.size() > 0) {
            mPullRefreshLayout.setVisibility(View.VISIBLE);
            ll_noClassLayout.setVisibility(View.GONE);
            initData(false);
        } else {
            mPullRefreshLayout.setVisibility(View.GONE);
            ll_noClassLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化数据
     */
    public void initData(boolean isChangeClass) {
        // The cache file is named from the stored user id and class_id, e.g. user u1 and class c9
        // give grade_notify/u1_c9.txt under the external storage root.
        filePath = Environment.getExternalStorageDirectory().toString() + "/ishuidi/grade_notify/" + localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + "_" + class_id + ".txt";
        GradeNotifyListBean javaBean = new LocalStoreTools<GradeNotifyListBean>().getJavaBean(GradeNotifyListBean.class, filePath);
        if (javaBean != null) {
            lv_gradeNotify.setVisibility(View.VISIBLE);
            dataList.clear();
            dataList.addAll(javaBean.data);
            // A cached page shorter than 10 rows is treated as the last page, so the footer and
            // scroll listener are removed; 10 here matches page_size.
            if (dataList.size() < 10) {
                lv_gradeNotify.removeFooterView(footerView);
                lv_gradeNotify.setOnScrollListener(null);
            } else {
                footerView.setVisibility(View.VISIBLE);
                lv_gradeNotify.setOnScrollListener(new UpdateListener());
            }
            action = "init";
            mGradeNotifyAdapter.notifyDataSetChanged();
        } else {
            // With no cache the list is emptied so a previous class's rows do not stay on screen
            // while the request runs.
            dataList.clear();
            mGradeNotifyAdapter.notifyDataSetChanged();
        }
        lv_gradeNotify.setSelection(0);
        getRemoteData(isChangeClass);
    }

    /**
     * 网络获取数据
     */
    public void getRemoteData(final boolean isChangeClass) {
        UserBusinessController.getInstance().getGradeNotify(
                localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), class_id, page_size,
                next_timestamp,
                new Listener<GradeNotifyListBean>() {
                    @Override
                    public void onStart(Object... args) {
                        // Only a first load shows the blocking dialog; refresh uses the pull
                        // indicator and load-more uses the footer spinner.
                        if (action.equals("init")) {
                            showProgressDialog("正在获取数据中,请稍候...");
                        }
                    }

                    @Override
                    public void onComplete(GradeNotifyListBean result, Object... args) {
                        // Every success first ends all three loading indicators and shows the
                        // list, before deciding between the non-empty and empty cases.
                        dismissProgressDialog();
                        isLoadingMore = false;
                        Bimp.mSelectedList.clear();
                        mPullRefreshLayout.setRefreshing(false);
                        lv_gradeNotify.setVisibility(View.VISIBLE);
                        footerView.setVisibility(View.VISIBLE);
                        ll_noDataLayout.setVisibility(View.GONE);
                        mPullRefreshLayout.setVisibility(View.VISIBLE);
                        if (result.data != null && result.data.size() > 0) {
                            // For example, with page_size 10 a result of 7 rows is the last page,
                            // so the footer and scroll listener go; a result of 10 re-adds the
                            // footer if a refresh removed it and arms load-more again.
                            if (result.data.size() < page_size) {
                                if (lv_gradeNotify.getFooterViewsCount() > 0) {
                                    lv_gradeNotify.removeFooterView(footerView);
                                }
                                lv_gradeNotify.setOnScrollListener(null);
                            } else {
                                if (lv_gradeNotify.getFooterViewsCount() == 0) {
                                    lv_gradeNotify.addFooterView(footerView);
                                }
                                lv_gradeNotify.setOnScrollListener(new UpdateListener());
                                loadMore.setVisibility(View.VISIBLE);
                                loading.setVisibility(View.GONE);
                            }
                            if (isUpdateLocalStore) {
                                FileUtils.saveFile(new Gson().toJson(result), filePath);
                                isUpdateLocalStore = false;
                            }
                            // Load-more appends; any other action, or a class switch, replaces the
                            // list with this page.
                            if (!action.equals("loadingmore") || isChangeClass) {
                                dataList.clear();
                            }
                            dataList.addAll(result.data);
                            mGradeNotifyAdapter.notifyDataSetChanged();
                            if (isChangeClass) {
                                lv_gradeNotify.setSelection(0);
                            }
                        } else {
                            // An empty result shows the no-data layout when the class just changed
                            // or nothing is listed, so an empty load-more page keeps the rows
                            // already shown.
                            if (isChangeClass || dataList == null || dataList.size() == 0) {
                                ll_noDataLayout.setVisibility(View.VISIBLE);
                                mPullRefreshLayout.setVisibility(View.GONE);
                            }
                            // An empty first load also deletes the cache file, so stale rows are
                            // not shown on the next visit.
                            if (action.equals("init")) {
                                File file = new File(filePath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                ll_noDataLayout.setVisibility(View.VISIBLE);
                                mPullRefreshLayout.setVisibility(View.GONE);
                            }
                            lv_gradeNotify.removeFooterView(footerView);
                            lv_gradeNotify.setOnScrollListener(null);
                        }
                    }

                    @Override
                    public void onFail(String error, Object... args) {
                        dismissProgressDialog();
                        isLoadingMore = false;
                        mPullRefreshLayout.setRefreshing(false);
                        ToastUtils.show(GradeNotifyActivity.this, error);
                        if (error.equals(ErrorUtil.noDataOther)) {
                            if (dataList != null && dataList.size() > 0) {
                                ll_noDataLayout.setVisibility(View.GONE);
                                mPullRefreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                ll_noDataLayout.setVisibility(View.VISIBLE);
                                mPullRefreshLayout.setVisibility(View.GONE);
                            }
                        } else if (error.equals(ErrorUtil.userInvalid)) {
                            LoginActivity.launch(getActivity());
                            ToastUtils.show(GradeNotifyActivity.this, error);
                        } else if (error.equals(ErrorUtil.networkError)) {
                            if (dataList.size() == 0) {
                                ll_noDataLayout.setVisibility(View.VISIBLE);
                                mPullRefreshLayout.setVisibility(View.GONE);
                                iv_nodatapic.setImageResource(R.drawable.img_nosignal);
                                tv_prompt.setText(error);
                            }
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
            case R.id.add_class_btn:
                // Opens the school QR code screen only when school info is available; otherwise
                // the tap does nothing.
                AccountBean.Data.SchoolBean schoolInfo = AccountDataManage.getInstance(getContext()).getSchoolInfo();
                if (schoolInfo != null) {
                    SchoolQRCodeActivity.launch(this, schoolInfo.school_id, schoolInfo.school_name, schoolInfo.school_adr, false);
                }
                break;
            case R.id.title_center_layout:
                // The dialog is pinned to the top centre and its y offset is set to the title
                // bar's bottom, so it opens just below the title.
                mSelectClassDialogUtils = new SelectClassDialogUtils(getActivity(), R.style.dialog, class_id, uiHandler, "center");
                mSelectClassDialogUtils.setCanceledOnTouchOutside(true);
                Window dialogWindow = mSelectClassDialogUtils.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                lp.y = fl_title.getBottom();
                mSelectClassDialogUtils.onWindowAttributesChanged(lp);
                mSelectClassDialogUtils.show();
                break;
        }
    }

    /**
     * 自定义适配器
     */
    private class GradeNotifyAdapter extends BaseAdapter {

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are inflated once and reused through the ViewHolder tag, so each branch below
            // must set every field a recycled row could carry from an earlier row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(GradeNotifyActivity.this).inflate(R.layout.item_grade_notify, null, false);
                viewHolder.tv_teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
                viewHolder.tv_meaageText = (TextView) convertView.findViewById(R.id.message_text);
                viewHolder.gv_gradeImage = (GridView) convertView.findViewById(R.id.grade_notify_grid);
                viewHolder.tv_notifyState = (TextView) convertView.findViewById(R.id.notify_state);
                viewHolder.tv_day = (TextView) convertView.findViewById(R.id.day_text);
                viewHolder.tv_month = (TextView) convertView.findViewById(R.id.month_text);
                // The image grid is disabled and given a clear selector so that it shows no press
                // or selection state of its own; taps are handled by each image's own listener.
                viewHolder.gv_gradeImage.setClickable(false);
                viewHolder.gv_gradeImage.setPressed(false);
                viewHolder.gv_gradeImage.setEnabled(false);
                viewHolder.gv_gradeImage.setSelector(new ColorDrawable(Color.TRANSPARENT));
                viewHolder.tv_meaageTime = (TextView) convertView.findViewById(R.id.message_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_teacherName.setText("[ " + dataList.get(position).user_name + " ]");
            viewHolder.tv_meaageText.setText(dataList.get(position).msg_text);
            viewHolder.tv_meaageTime.setText(dataList.get(position).createtime);
            // uploadState 0 hides the badge, while 1 and 2 show a sending or failed label for the
            // row.
            if (dataList.get(position).uploadState == 0) {
                viewHolder.tv_notifyState.setVisibility(View.GONE);
            } else if (dataList.get(position).uploadState == 1) {
                viewHolder.tv_notifyState.setVisibility(View.VISIBLE);
                viewHolder.tv_notifyState.setText("发送中");
            } else if (dataList.get(position).uploadState == 2) {
                viewHolder.tv_notifyState.setVisibility(View.VISIBLE);
                viewHolder.tv_notifyState.setText("失败");
            }
            if (dataList.get(position).uploadState == 0) {
                // A createtime of the form year/month/day, a space, then the time gives the day
                // from the third slash part and the month from the second, with a month suffix
                // added.
                viewHolder.tv_day.setText(dataList.get(position).createtime.split(" ")[0].split("/")[2]);
                viewHolder.tv_month.setText(dataList.get(position).createtime.split(" ")[0].split("/")[1] + "月");
            } else {
                // A row with a non-zero uploadState takes the day and month from today's date,
                // formatted yyyy-MM-dd and split on the dashes.
                viewHolder.tv_day.setText((TimeUtils.format("yyyy-MM-dd")).split("-")[2]);
                viewHolder.tv_month.setText((TimeUtils.format("yyyy-MM-dd")).split("-")[1] + "月");
            }
            // Rows with local paths show files from the device; other rows parse msg_img, and an
            // empty msg_img hides the grid.
            if (dataList.get(position).isLocalImgPath && dataList.get(position).localImgPathList != null) {
                viewHolder.gv_gradeImage.setVisibility(View.VISIBLE);
                imageAdapter = new ImageGridAdapter(dataList.get(position).localImgPathList, true);
                viewHolder.gv_gradeImage.setAdapter(imageAdapter);
                setGridViewHeightBasedOnChildren(viewHolder.gv_gradeImage, 3);
            } else {
                if (TextUtils.isEmpty(dataList.get(position).msg_img)) {
                    viewHolder.gv_gradeImage.setVisibility(View.GONE);
                } else {
                    viewHolder.gv_gradeImage.setVisibility(View.VISIBLE);
                    ArrayList<String> mImageList = new ArrayList<String>();
                    // msg_img holds a JSON-style array as text: brackets are dropped, the rest is
                    // split on commas, then quotes and backslashes are removed, so
                    // ["a\/b.jpg","c.jpg"] gives a/b.jpg and c.jpg.
                    String[] split = dataList.get(position).msg_img.replace("[", "").replace("]", "").split(",");
                    for (int i = 0; i < split.length; i++) {
                        mImageList.add(split[i].replace("\"", "").replace("\\", ""));
                    }
                    imageAdapter = new ImageGridAdapter(mImageList, false);
                    viewHolder.gv_gradeImage.setAdapter(imageAdapter);
                    setGridViewHeightBasedOnChildren(viewHolder.gv_gradeImage, 3);
                }
            }
            return convertView;
        }
    }

    /**
     * Reassigned by every row that shows images, so it only refers to the most recently bound
     * grid's adapter.
     */
    private ImageGridAdapter imageAdapter;

    /**
     * Shows a list of image locations in a row's grid; mIsShowLocal says whether they are device
     * file paths or remote addresses.
     */
    private class ImageGridAdapter extends BaseAdapter {
        private ArrayList<String> mImageList;
        private boolean mIsShowLocal;

        public ImageGridAdapter(ArrayList<String> mImageList, boolean isShowLocal) {
            this.mImageList = mImageList;
            this.mIsShowLocal = isShowLocal;
        }

        @Override
        public int getCount() {
            return mImageList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(GradeNotifyActivity.this.getActivity()).inflate(R.layout.item_grade_image, null, false);
                viewHolder.iv_gradeImage = (ImageView) convertView.findViewById(R.id.grade_image);
                android.view.ViewGroup.MarginLayoutParams cp1 = new android.view.ViewGroup.MarginLayoutParams(viewHolder.iv_gradeImage
                        .getLayoutParams());
                RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(cp1);
                // Only screen widths of 480 and 720 pixels get fixed square sizes of 120 and 190;
                // any other width keeps the size from the layout.
                if (MainActivity.widthPix == 480) {
                    cp.height = 120;
                    cp.width = 120;
                } else if (MainActivity.widthPix == 720) {
                    cp.height = 190;
                    cp.width = 190;
                }
                viewHolder.iv_gradeImage.setLayoutParams(cp);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mIsShowLocal) {
                Log.d("=======", mImageList.get(position).trim());
                // Local paths are wrapped in the image loader's file scheme before display; remote
                // entries are passed as they are after trimming.
                ImageLoaderWrapper.getDefault().displayImage(ImageDownloader.Scheme.FILE.wrap(mImageList.get(position).trim()), viewHolder.iv_gradeImage);
            } else {
                ImageLoaderWrapper.getDefault().displayImage((mImageList.get(position)).trim(), viewHolder.iv_gradeImage);
            }
            // Tapping an image opens the browser at that position with the row's whole list, so it
            // can page through its sibling images.
            viewHolder.iv_gradeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBrowseActivity.launch(GradeNotifyActivity.this, mImageList, position);
                }
            });
            return convertView;
        }
    }

    /**
     * Shared by both adapters: a notice row uses the text and grid fields, and an image cell uses
     * only iv_gradeImage.
     */
    public class ViewHolder {
        private TextView tv_teacherName;
        private TextView tv_meaageText;
        private GridView gv_gradeImage;
        private ImageView iv_gradeImage;
        private TextView tv_notifyState;
        private TextView tv_meaageTime;
        private TextView tv_day;
        private TextView tv_month;
    }

    /**
     * 滑动监听
     */
    private class UpdateListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // The list count includes the footer, so with 10 rows plus the footer the count is 11,
            // and a load starts when scrolling stops with position 10 visible.
            if (i == SCROLL_STATE_IDLE && !isLoadingMore && absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                isLoadingMore = true;
                action = "loadingmore";
                loadMore.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                // The last shown row's createtime becomes the cursor for the next page, so the
                // server is asked for rows after it.
                next_timestamp = dataList.get(dataList.size() - 1).createtime;
                // Load-more pages are never written to the cache file, which holds only a first
                // page.
                isUpdateLocalStore = false;
                getRemoteData(false);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }
    }

    /**
     * Receives the class index chosen in the selection dialog as msg.obj, clears the list, and
     * reloads for that class with the cursor reset and the cache write enabled.
     */
    public class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dataList.clear();
            if (lv_gradeNotify.getFooterViewsCount() > 0) {
                lv_gradeNotify.removeFooterView(footerView);
            }
            AccountBean.Data.ClassRoomBean mBean = new AccountBean.Data.ClassRoomBean();
            // The index is used directly on the account's class list, so it must be a valid
            // position in that list.
            mBean = ClassroomFragment.accountBean.data.classes.get((Integer) msg.obj);
            tv_centerTitle.setText(mBean.class_name);
            class_id = mBean.class_id;
            next_timestamp = "";
            isUpdateLocalStore = true;
            initData(true);
        }
    }

}
