/*
 * Shows the photo albums of one class as a paged, pull-to-refresh list and lets the user switch
 * classes and post newly selected photos as albums. initData first fills dataList from a JSON
 * cache file on external storage and then calls getRemoteData. That request's callback reads the
 * shared action, isUpdateLocalStore and isChangeClass flags to decide whether to replace, append
 * to or empty the list, whether to rewrite the cache, and whether to keep the load-more footer and
 * scroll listener. AddAlbumNotifyHandler receives class switches from the selection dialog and
 * upload progress from UploadFile; after an upload succeeds it builds a JSON object of photo URLs
 * keyed by file date, submitAlbum posts it, and the first page is fetched again. The EventBus
 * registration made in onCreate delivers the selected-photo event that starts an upload and is
 * undone in onDestroy.
 */
package com.sytero.leader.ui.schoolandhome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.bean.FileBean;
import com.caldedex.controller.bean.GradeAlbumListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.SelectImageEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.android.MyProgressBar;
import com.sytero.leader.ui.common.android.SelectClassDialogUtils;
import com.sytero.leader.ui.common.localStore.LocalStoreTools;
import com.sytero.leader.ui.common.photochoose.Bimp;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.common.upload.UploadFile;
import com.sytero.leader.ui.login.LoginActivity;
import com.sytero.leader.ui.qrcodeshare.SchoolQRCodeActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.ImageUtil;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;
import com.yg.utils.java.FileUtils;
import com.yg.utils.java.Mail;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述: 班级相册
 */
public class GradeAlbumListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_leftBack;
    private FrameLayout fl_title;
    private TextView tv_rightNext;
    private TextView tv_centerTitle;
    private LinearLayout ll_noDataLayout;
    private PullRefreshLayout mPullRefreshLayout;
    private ListView lv_gradeAlbum;
    private GradeAlbumAdapter mGradeAlbumAdapter;
    private View footerView;
    private View loadMore;
    private View loading;
    /**
     * Stays empty when the account has no classes. Otherwise it names the class whose cache file,
     * stored dataversion and server pages are used; a class switch in AddAlbumNotifyHandler
     * replaces it.
     */
    private String class_id = "";
    /**
     * A server page with fewer albums than this is treated as the last one, so the footer and the
     * scroll listener are removed.
     */
    private int page_size = 20;
    /**
     * Version token from the last server reply for class_id, kept in preferences under class_id +
     * "_" + GRADE_ALBUM_DATAVERSION. It is sent with every request, so the server can answer
     * "已是最新" when nothing changed.
     */
    private String dataversion = "";
    /**
     * Paging cursor: empty asks for the first page. Before a load-more request it is set to the
     * album_name of the last album in dataList.
     */
    private String next_timestamp = "";
    /*是否更新本地存储*/
    private boolean isUpdateLocalStore = true;
    /**
     * One of "init", "cache", "refresh" or "loadingmore". Only "init" shows the progress dialog,
     * "refresh" clears the list before adding, and "loadingmore" treats an empty reply as the end
     * of the list.
     */
    private String action = "init";
    /**
     * Set when a load-more request starts and cleared in both onComplete and onFail, so the scroll
     * listener cannot send a second request while one is still running.
     */
    private boolean isLoadingMore = false;
    /**
     * Rows shown by the adapter. Only albums with a non-empty photos list are added, because
     * getView reads photos.size() and photos.get(0) without checks.
     */
    private ArrayList<GradeAlbumListBean.GradeAlbumBean> dataList = new ArrayList<>();
    private LinearLayout ll_noClassLayout;
    private LocalPreferencesHelper localPreferencesHelper;
    private String access_token;
    private static final int REQUEST_LOCAL_PICTURE = 1001;// 打开本地相册的RequestCode
    private static final int REQUEST_TAKE_PHOTO = 1002;// 拍照的RequestCode
    private static final int CROP_PHOTO = 1003;// 图片裁剪的RequestCode
    /*选择班级对话框*/
    private SelectClassDialogUtils mSelectClassDialogUtils;
    /**
     * Created on the main thread in onCreate, so messages sent by SelectClassDialogUtils and
     * UploadFile are handled on the main thread.
     */
    private Handler uiHandler;
    private MyProgressBar pbar_uploadImage;
    private DialogUtils upLoadImgDialog;
    /*本地存储的相册对象*/
    private GradeAlbumListBean bean;
    /*本地存储路径*/
    private String filePath;
    private int width;
    /**
     * Files of the current upload, rebuilt for each SelectImageEvent and read again by ImgUrl to
     * group their URLs by date.
     */
    private ArrayList<FileBean> mFileList = new ArrayList<FileBean>();
    /**
     * Distinct formatted last-modified dates of the selected files, in first-seen order; each
     * becomes one key of the album JSON.
     */
    ArrayList<String> dateList = new ArrayList<>();
    /**
     * Holds one "date":[urls] entry per date; cleared only when the next SelectImageEvent starts
     * an upload.
     */
    ArrayList<String> imgList = new ArrayList<>();

    /**
     * 方法描述：打开班级相册页面
     *
     * @param activity 当前页面Activity。
     */
    public static void launch(Activity activity, String class_id) {
        // An empty or absent class_id makes onCreate fall back to the first class and lets the
        // title open the class-switch dialog.
        Intent intent = new Intent(activity, GradeAlbumListActivity.class);
        intent.putExtra("class_id", class_id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_album);
        // Must exist before the title dialog or an upload is started, since both are handed this
        // handler.
        uiHandler = new AddAlbumNotifyHandler();
        // Subscribes onEventMainThread to SelectImageEvent; the matching unregister is in
        // onDestroy.
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        width = ((WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        /*获取存储的值*/
        localPreferencesHelper = new LocalPreferencesHelper(this,
                LocalPreferencesHelper.DB_NAME);
        access_token = localPreferencesHelper
                .getString(LocalPreferencesHelper.ACCESS_TOKEN);
        // ClassroomFragment.accountBean and its data must be non-null here. When the class list is
        // empty, class_id stays "" and initView shows the no-class layout without loading
        // anything.
        if (ClassroomFragment.accountBean.data.classes != null && ClassroomFragment.accountBean.data.classes.size() > 0) {
            if (TextUtils.isEmpty(getIntent().getStringExtra("class_id"))) {
                class_id = ClassroomFragment.accountBean.data.classes.get(0).class_id;
            } else {
                class_id = getIntent().getStringExtra("class_id");
            }
        }
        // Read only after class_id is settled, because the preference key contains the class id.
        dataversion = localPreferencesHelper.getString(class_id + "_" + LocalPreferencesHelper.GRADE_ALBUM_DATAVERSION);
        // Order matters: initView adds footerView to the list and then calls initData and
        // getRemoteData, which touch the footer and the adapter, so initFooter must run before
        // initView.
        initTitleBarView();
        initFooter();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
    }

    /**
     * 方法描述：初始化标题栏
     */
    public void initTitleBarView() {
        ll_leftBack = (LinearLayout) findViewById(R.id.left_back_layout);
        ll_leftBack.setOnClickListener(this);
        tv_rightNext = (TextView) findViewById(R.id.right_next_text_layout);
        tv_rightNext.setOnClickListener(this);
        tv_centerTitle = (TextView) findViewById(R.id.title_center);
        tv_centerTitle.setOnClickListener(this);
        // The title switches classes only when the activity was opened without a class_id and the
        // account has more than one class. For example, with three classes and no extra, it shows
        // the first class name and is clickable; in every other case it shows the fixed album
        // title.
        if (TextUtils.isEmpty(getIntent().getStringExtra("class_id"))) {
            if (ClassroomFragment.accountBean.data.classes != null && ClassroomFragment.accountBean.data.classes.size() > 1) {
                tv_centerTitle.setText(ClassroomFragment.accountBean.data.classes.get(0).class_name);
                tv_centerTitle.setClickable(true);
            } else {
                tv_centerTitle.setText("班级相册");
                tv_centerTitle.setClickable(false);
            }
        } else {
            tv_centerTitle.setText("班级相册");
            tv_centerTitle.setClickable(false);
        }
    }

    private void initFooter() {
        // Inflated once and reused. It is hidden until the first server reply; loadMore is its
        // idle state and loading its busy state during a load-more request.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view, null);
        loadMore = footerView.findViewById(R.id.load_more);
        loading = footerView.findViewById(R.id.loading);
        loading.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    /**
     * 方法描述：初始化页面
     */
    public void initView() {
        fl_title = (FrameLayout) findViewById(R.id.title_layout);
        /*上传图片的进度*/
        pbar_uploadImage = (MyProgressBar) findViewById(R.id.uploade_progress);
        Bimp.setMax(100);
        ll_noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);

        mPullRefreshLayout = (PullRefreshLayout) findViewById(R.id.grade_notify_refresh_layout);
        mPullRefreshLayout.setRefreshStyle(PullRefreshLayout.STYLE_MATERIAL);
        lv_gradeAlbum = (ListView) findViewById(R.id.grade_album_list);
        // 数据为空时，也要显示脚布局。
        lv_gradeAlbum.addFooterView(footerView);
        mGradeAlbumAdapter = new GradeAlbumAdapter();
        lv_gradeAlbum.setAdapter(mGradeAlbumAdapter);
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at the first page and forces a cache rewrite. Clearing
                // isChangeClass means an empty reply only shows the empty state and no longer
                // deletes the cache file.
                action = "refresh";
                isChangeClass = false;
                isUpdateLocalStore = true;
                next_timestamp = "";
                // 下拉刷新，没有脚布局时添加，保证更新之后，还有加载更多显示。
                if (lv_gradeAlbum.getFooterViewsCount() == 0) {
                    lv_gradeAlbum.addFooterView(footerView);
                }
                initData();
            }
        });

        lv_gradeAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击脚布局时没有对应的相册
                if (position < dataList.size()) {
                    GradeAlbumInfoActivity.launch(GradeAlbumListActivity.this, dataList.get(position).album_id);
                }
            }
        });

        ll_noClassLayout = (LinearLayout) findViewById(R.id.no_class_layout);

        // 没有班级，提示暂无班级。
        if (ClassroomFragment.accountBean.data.classes == null || ClassroomFragment.accountBean.data.classes.size() <= 0) {
            mPullRefreshLayout.setVisibility(View.GONE);
            ll_noClassLayout.setVisibility(View.VISIBLE);
        } else {
            mPullRefreshLayout.setVisibility(View.VISIBLE);
            ll_noClassLayout.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * 方法描述：初始化数据,先从本地读取缓存的数据，再去远程获取数据
     */
    public void initData() {
        // 先从缓存中读取数据
        filePath = Environment.getExternalStorageDirectory().toString() + "/ishuidi/album/" + class_id + ".txt";
        // Each class has its own cache file under the album folder, named by class_id. A readable
        // file is shown at once and sets action to "cache" so no progress dialog appears; without
        // one the list is cleared so rows of a previous class disappear.
        LocalStoreTools<GradeAlbumListBean> tool = new LocalStoreTools<>();
        bean = tool.getJavaBean(GradeAlbumListBean.class, filePath);
        if (bean != null) {
            dataList.clear();
            // Same filter as for server data: albums without photos are dropped, so the cached
            // reply can hold more albums than dataList.
            for (int i = 0; i < bean.data.size(); i++) {
                if (bean.data.get(i).photos != null && bean.data.get(i).photos.size() > 0) {
                    dataList.add(bean.data.get(i));
                }
            }
            mGradeAlbumAdapter.notifyDataSetChanged();
            action = "cache";
        } else {
            dataList.clear();
            mGradeAlbumAdapter.notifyDataSetChanged();
        }
        // Always runs after the cache step, with whatever next_timestamp is current; callers reset
        // it to "" to ask for the first page.
        getRemoteData();
    }

    /**
     * 方法描述：获取服务器数据
     */
    public void getRemoteData() {
        // Sends the token, cursor, page size, a constant 1, class_id and dataversion. The callback
        // then updates dataList, the cache file, the stored dataversion and the footer state.
        UserBusinessController.getInstance().getAlbumList(access_token, next_timestamp, page_size, 1, class_id, dataversion, new Listener<GradeAlbumListBean>() {
            @Override
            public void onStart(Object... args) {
                // Only a first load with no cache shows the modal dialog; "cache", "refresh" and
                // "loadingmore" rely on the list content, the pull indicator or the footer
                // instead.
                if (action.equals("init")) {
                    showProgressDialog("正在获取数据中,请稍候...");
                }
            }

            @Override
            public void onComplete(GradeAlbumListBean response, Object... args) {
                isLoadingMore = false;
                dismissProgressDialog();
                mPullRefreshLayout.setRefreshing(false);
                // Stored per class so that a later open or class switch sends it back and can get
                // "已是最新".
                dataversion = response.dataversion;
                // Made visible on the first successful reply; it stays hidden while only cached
                // data is shown.
                footerView.setVisibility(View.VISIBLE);
                localPreferencesHelper.saveOrUpdate(class_id + "_" + LocalPreferencesHelper.GRADE_ALBUM_DATAVERSION, dataversion);
                if (response.data != null && response.data.size() > 0) {
                    ll_noDataLayout.setVisibility(View.GONE);
                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                    // 是否更新本地存储
                    if (isUpdateLocalStore) {
                        // 清空缓存数据
                        dataList.clear();
                        // 更新缓存
                        FileUtils.saveFile(new Gson().toJson(response), filePath);
                        // Only the first reply after init, refresh, a class switch or a posted
                        // album clears dataList and rewrites the cache with that whole page,
                        // albums without photos included. Clearing the flag stops later load-more
                        // pages from overwriting the file or emptying the list.
                        isUpdateLocalStore = false;
                    }

                    // 如果是刷新，清空原来数据
                    if (action.equals("refresh")) {
                        dataList.clear();
                    }
                    // Appends to whatever is left in dataList, so on load-more the new page is
                    // added below the albums already shown.
                    for (int i = 0; i < response.data.size(); i++) {
                        if (response.data.get(i).photos != null && response.data.get(i).photos.size() > 0) {
                            dataList.add(response.data.get(i));
                        }
                    }
                    // Counts every album the server sent, photo-less ones included, so the test
                    // does not depend on how many rows were added. For example, 20 returned albums
                    // keep the scroll listener and show "load more"; 13 remove the footer and stop
                    // paging.
                    if (response.data.size() < page_size) {
                        lv_gradeAlbum.removeFooterView(footerView);
                        lv_gradeAlbum.setOnScrollListener(null);
                    } else {
                        lv_gradeAlbum.setOnScrollListener(new UpdateListener());
                        loadMore.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                    }
                    mGradeAlbumAdapter.notifyDataSetChanged();
                } else if (action.equals("loadingmore")) {
                    // The page after a full last page is empty: the list ends there.
                    lv_gradeAlbum.removeFooterView(footerView);
                    // Without the listener, scrolling to the bottom sends no further requests.
                    lv_gradeAlbum.setOnScrollListener(null);
                } else {
                    // 是否切换班级
                    if (isChangeClass) {
                        // Reached only when the reply for a newly selected class is empty. The
                        // list is emptied, the cache file of that class is deleted, and its folder
                        // is created so a later FileUtils.saveFile has a directory to write into.
                        dataList.clear();
                        mGradeAlbumAdapter.notifyDataSetChanged();
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                            Log.e("contact", "旧文件删除成功");
                        }
                        new File(file.getParent()).mkdirs();
                    }
                    // Any other empty reply also hides the list, even when cached albums were just
                    // shown from the file.
                    ll_noDataLayout.setVisibility(View.VISIBLE);
                    mPullRefreshLayout.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFail(String error, Object... args) {
                isLoadingMore = false;
                dismissProgressDialog();
                mPullRefreshLayout.setRefreshing(false);
                // The server reports that the data is unchanged since dataversion. Whatever is
                // already in dataList stays as the latest, so the next page is added below it when
                // a full page is scrolled to its end, and only the empty-state views are switched.
                if (error.equals("已是最新")) {
                    isUpdateLocalStore = false;
                    // Uses the shown row count, not the server page size. For example, a cache
                    // that gives 20 photo albums re-arms paging, while one that gives 12 does not.
                    if (dataList.size() >= page_size) {
                        lv_gradeAlbum.setOnScrollListener(new UpdateListener());
                    }
                    if (dataList != null && dataList.size() > 0) {
                        ll_noDataLayout.setVisibility(View.GONE);
                        mPullRefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        ll_noDataLayout.setVisibility(View.VISIBLE);
                        mPullRefreshLayout.setVisibility(View.GONE);
                    }
                } else if (error.equals(ErrorUtil.userInvalid)) {
                    // An expired or invalid token sends the user to the login screen.
                    LoginActivity.launch(getActivity());
                } else {
                    ToastUtils.show(GradeAlbumListActivity.this, error);
                }
                // The footer is removed after every failure, "已是最新" included; refresh and class
                // switch add it back before loading.
                if (lv_gradeAlbum.getFooterViewsCount() > 0) {
                    lv_gradeAlbum.removeFooterView(footerView);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_class_btn:
                // When no school info is stored, the tap does nothing.
                AccountBean.Data.SchoolBean schoolInfo = AccountDataManage.getInstance(getContext()).getSchoolInfo();
                if (schoolInfo != null) {
                    SchoolQRCodeActivity.launch(this, schoolInfo.school_id, schoolInfo.school_name, schoolInfo.school_adr, false);
                }
                break;
            case R.id.left_back_layout:
                finish();
                break;
            case R.id.title_center:
                /*点击标题进行班级切换*/
                mSelectClassDialogUtils = new SelectClassDialogUtils(getActivity(), R.style.dialog, class_id, uiHandler, "center");
                mSelectClassDialogUtils.setCanceledOnTouchOutside(true);
                Window window = mSelectClassDialogUtils.getWindow();
                android.view.WindowManager.LayoutParams wl = window.getAttributes();
                window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL); //设置重力
                // With TOP gravity, y is an offset from the top of the screen, so the dialog opens
                // just below the title bar.
                wl.y = fl_title.getBottom();
                mSelectClassDialogUtils.onWindowAttributesChanged(wl);
                mSelectClassDialogUtils.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only REQUEST_TAKE_PHOTO is handled: the photo Uri stored in Mail under "photo_file" is
        // read back and its path passed to ImageUtil.revealImageOrientation.
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == activity.RESULT_OK) {
                    Uri uri = (Uri) Mail.getMail("photo_file");
                    ImageUtil.revealImageOrientation(uri.getPath());
                }
                break;
        }
    }

    /**
     * Attached only after a full page or a full cached list; it starts the next page when
     * scrolling stops with the last row in view.
     */
    private class UpdateListener implements AbsListView.OnScrollListener {

        /**
         * 方法：onScrollStateChanged
         * 描述：listview
         * 滑动状态改变监听事件
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the footer, so the last position is the footer row. For example,
            // 20 albums plus the footer give a count of 21, and loading starts once position 20 is
            // visible and no request is running.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingMore
                    && view.getLastVisiblePosition() == view.getCount() - 1) {
                isLoadingMore = true;
                action = "loadingmore";
                loadMore.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                // The server pages by the album_name of the last loaded album. The footer switches
                // to its loading view until onComplete or onFail.
                next_timestamp = dataList.get(dataList.size() - 1).album_name;
                getRemoteData();
            }
        }

        /**
         * 方法：onScroll
         * 描述：listview
         * 滑动时监听事件
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /* 适配器 */
    public class ViewHolder {
        private TextView tv_date;//日期
        private ImageView iv_imageOne;//单张图片的显示
        /**
         * Four alternative row layouts with one to four image slots; getView makes exactly one of
         * them visible for each row.
         */
        private LinearLayout ll_layoutOne;
        private LinearLayout ll_layoutTwo;
        private LinearLayout ll_layoutThree;
        private LinearLayout ll_layoutFour;
        private TextView tv_pictureCountOne;
        private TextView tv_pictureCountTwo;
        private TextView tv_pictureCountThree;
        private TextView tv_pictureCountFour;
        private ImageView iv_layoutTwoImageOne;//两张图片
        private ImageView iv_layoutTwoImageTwo;
        private ImageView iv_layoutThreeImageOne;//三张图片
        private ImageView iv_layoutThreeImageTwo;
        private ImageView iv_layoutThreeImageThree;
        private ImageView iv_layoutFourImageOne;//多张图片
        private ImageView iv_layoutFourImageTwo;
        private ImageView iv_layoutFourImageThree;
        private ImageView iv_layoutFourImageFour;
    }

    private class GradeAlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The footer is not counted here; ListView adds it around this adapter.
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are never read back through getItem; the click listener reads dataList by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: the holder is stored in the view's tag on first inflation and
            // reused afterwards, so findViewById runs once per row view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GradeAlbumListActivity.this).inflate(R.layout.item_grade_album, null, false);
                holder.tv_date = (TextView) convertView.findViewById(R.id.date);
                holder.tv_pictureCountOne = (TextView) convertView.findViewById(R.id.picture_count_one);
                holder.tv_pictureCountTwo = (TextView) convertView.findViewById(R.id.picture_count_two);
                holder.tv_pictureCountThree = (TextView) convertView.findViewById(R.id.picture_count_three);
                holder.tv_pictureCountFour = (TextView) convertView.findViewById(R.id.picture_count_four);
                holder.ll_layoutOne = (LinearLayout) convertView.findViewById(R.id.layout_one);
                holder.ll_layoutTwo = (LinearLayout) convertView.findViewById(R.id.layout_two);
                holder.ll_layoutThree = (LinearLayout) convertView.findViewById(R.id.layout_three);
                holder.ll_layoutFour = (LinearLayout) convertView.findViewById(R.id.layout_four);
                holder.iv_imageOne = (ImageView) convertView.findViewById(R.id.layout_one_image_one);
                holder.iv_layoutTwoImageOne = (ImageView) convertView.findViewById(R.id.layout_two_image_one);
                holder.iv_layoutTwoImageTwo = (ImageView) convertView.findViewById(R.id.layout_two_image_two);
                holder.iv_layoutThreeImageOne = (ImageView) convertView.findViewById(R.id.layout_three_image_one);
                holder.iv_layoutThreeImageTwo = (ImageView) convertView.findViewById(R.id.layout_three_image_two);
                holder.iv_layoutThreeImageThree = (ImageView) convertView.findViewById(R.id.layout_three_image_three);
                holder.iv_layoutFourImageOne = (ImageView) convertView.findViewById(R.id.layout_four_image_one);
                holder.iv_layoutFourImageTwo = (ImageView) convertView.findViewById(R.id.layout_four_image_two);
                holder.iv_layoutFourImageThree = (ImageView) convertView.findViewById(R.id.layout_four_image_three);
                holder.iv_layoutFourImageFour = (ImageView) convertView.findViewById(R.id.layout_four_image_four);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_date.setText(dataList.get(position).album_name);
            // A recycled row may still show the layout of its previous album, so all four are
            // hidden before one is chosen.
            holder.ll_layoutOne.setVisibility(View.GONE);
            holder.ll_layoutTwo.setVisibility(View.GONE);
            holder.ll_layoutThree.setVisibility(View.GONE);
            holder.ll_layoutFour.setVisibility(View.GONE);
            // With one to three photos, the layout with the same number of slots is used, and
            // album_photos is shown as the count text.
            if (dataList.get(position).photos.size() == 1) {
                holder.tv_pictureCountOne.setText(dataList.get(position).album_photos);
                holder.ll_layoutOne.setVisibility(View.VISIBLE);
                // The gray placeholder is set before the asynchronous load so a recycled row does
                // not briefly show the old album's picture.
                holder.iv_imageOne.setImageResource(R.color.gray_d7d7d7);
                ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(0), holder.iv_imageOne);
            } else if (dataList.get(position).photos.size() == 2) {
                holder.ll_layoutTwo.setVisibility(View.VISIBLE);
                holder.tv_pictureCountTwo.setText(dataList.get(position).album_photos);
                holder.iv_layoutTwoImageOne.setImageResource(R.color.gray_d7d7d7);
                holder.iv_layoutTwoImageTwo.setImageResource(R.color.gray_d7d7d7);
                ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(0), holder.iv_layoutTwoImageOne);
                ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(1), holder.iv_layoutTwoImageTwo);
            } else if (dataList.get(position).photos.size() == 3) {
                holder.ll_layoutThree.setVisibility(View.VISIBLE);
                holder.tv_pictureCountThree.setText(dataList.get(position).album_photos);
                holder.iv_layoutThreeImageOne.setImageResource(R.color.gray_d7d7d7);
                holder.iv_layoutThreeImageTwo.setImageResource(R.color.gray_d7d7d7);
                holder.iv_layoutThreeImageThree.setImageResource(R.color.gray_d7d7d7);
                ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(0), holder.iv_layoutThreeImageOne);
                ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(1), holder.iv_layoutThreeImageTwo);
                ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(2), holder.iv_layoutThreeImageThree);
            } else if (dataList.get(position).photos.size() >= 4) {
                // 四张及以上时，按创建时间选择布局样式
                int layoutType = (int) (TimeUtils.serverTimeToClientLong(dataList.get(position).createtime, "yyyy-MM-dd HH:mm:ss") / 1000 % 4);
                if (layoutType == 1) {
                    holder.ll_layoutOne.setVisibility(View.VISIBLE);
                    holder.iv_imageOne.setImageResource(R.color.gray_d7d7d7);
                    holder.tv_pictureCountOne.setText(dataList.get(position).album_photos);
                    ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(0), holder.iv_imageOne);
                } else if (layoutType == 2) {
                    holder.ll_layoutTwo.setVisibility(View.VISIBLE);
                    holder.iv_layoutTwoImageOne.setImageResource(R.color.gray_d7d7d7);
                    holder.iv_layoutTwoImageTwo.setImageResource(R.color.gray_d7d7d7);
                    holder.tv_pictureCountTwo.setText(dataList.get(position).album_photos);
                    ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(0), holder.iv_layoutTwoImageOne);
                    ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(1), holder.iv_layoutTwoImageTwo);
                } else if (layoutType == 3) {
                    holder.ll_layoutThree.setVisibility(View.VISIBLE);
                    holder.iv_layoutThreeImageOne.setImageResource(R.color.gray_d7d7d7);
                    holder.iv_layoutThreeImageTwo.setImageResource(R.color.gray_d7d7d7);
                    holder.iv_layoutThreeImageThree.setImageResource(R.color.gray_d7d7d7);
                    holder.tv_pictureCountThree.setText(dataList.get(position).album_photos);
                    ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(0), holder.iv_layoutThreeImageOne);
                    ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(1), holder.iv_layoutThreeImageTwo);
                    ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(2), holder.iv_layoutThreeImageThree);
                } else if (layoutType == 0) {
                    holder.ll_layoutFour.setVisibility(View.VISIBLE);
                    holder.iv_layoutFourImageOne.setImageResource(R.color.gray_d7d7d7);
                    holder.iv_layoutFourImageTwo.setImageResource(R.color.gray_d7d7d7);
                    holder.iv_layoutFourImageThree.setImageResource(R.color.gray_d7d7d7);
                    holder.iv_layoutFourImageFour.setImageResource(R.color.gray_d7d7d7);
                    holder.tv_pictureCountFour.setText(dataList.get(position).album_photos);
                    ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(0), holder.iv_layoutFourImageOne);
                    ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(1), holder.iv_layoutFourImageTwo);
                    ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(2), holder.iv_layoutFourImageThree);
                    ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).photos.get(3), holder.iv_layoutFourImageFour);
                }
            }
            return convertView;
        }
    }

    /*是否切换班级*/
    private boolean isChangeClass = false;

    /*上传进度及切换班级*/
    private class AddAlbumNotifyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every code except 500 carries a Bundle in msg.obj; code 500 carries an Integer class
            // index instead, so it must not be cast.
            Bundle b = msg.what != 500 ? (Bundle) msg.obj : null;
            switch (msg.what) {
                // Progress from UploadFile: the number of images uploaded so far, under the key
                // "imageCoubt".
                case 300:
                    // 更新上传进度
                    pbar_uploadImage.setVisibility(View.VISIBLE);
                    pbar_uploadImage.setProgress(b.getInt("imageCoubt"));
                    break;
                // Upload finished: the bar is filled to the number of selected images, the
                // selection is cleared, and the album JSON is built. For example, dates D1 and D2
                // make imgList print as ["D1":["u1"], "D2":["u2", "u3"]]; stripping the brackets
                // and adding braces gives {"D1":["u1"], "D2":["u2", "u3"]}.
                case 200:
                    // 上传成功
                    pbar_uploadImage.setProgress(Bimp.mSelectedList.size());
                    SystemClock.sleep(500);
                    pbar_uploadImage.setVisibility(View.GONE);
                    Bimp.mSelectedList.clear();
                    for (int i = 0; i < dateList.size(); i++) {
                        imgList.add("\"" + dateList.get(i) + "\":" + ImgUrl(dateList.get(i)));
                    }
                    Log.d("===========", imgList.toString());
                    StringBuffer jj = new StringBuffer().append("{" + imgList.toString().substring(1, imgList.toString().length() - 1) + "}");
                    submitAlbum(jj.toString());
                    break;
                // Upload failed: the bar is hidden and the error text from the Bundle is shown;
                // nothing is posted.
                case 404:
                    // 上传失败
                    pbar_uploadImage.setVisibility(View.GONE);
                    dismissProgressDialog();
                    ToastUtils.show(GradeAlbumListActivity.this, b.getString("error"));
                    break;
                // Class switch: the title, class_id, stored dataversion and cursor change, and
                // isChangeClass and isUpdateLocalStore are set. The footer is restored before
                // initData loads the new class, first from its cache file and then from the
                // server.
                case 500:
                    // 切换班级
                    AccountBean.Data.ClassRoomBean classRoomBean = new AccountBean.Data.ClassRoomBean();
                    classRoomBean = ClassroomFragment.accountBean.data.classes.get((Integer) msg.obj);
                    tv_centerTitle.setText(classRoomBean.class_name);
                    class_id = classRoomBean.class_id;
                    dataversion = localPreferencesHelper.getString(class_id + "_" + LocalPreferencesHelper.GRADE_ALBUM_DATAVERSION);
                    next_timestamp = "";
                    isChangeClass = true;
                    isUpdateLocalStore = true;
                    if (lv_gradeAlbum.getFooterViewsCount() == 0) {
                        lv_gradeAlbum.addFooterView(footerView);
                    }
                    initData();
                    break;
            }
        }
    }


    /**
     * Delivered on the main thread by EventBus; reads the paths in Bimp.mSelectedList and hands
     * them to UploadFile, which reports back to uiHandler with codes 300, 200 and 404.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectImageEvent event) {
        pbar_uploadImage.setVisibility(View.VISIBLE);
        // 清空日期数组
        dateList.clear();
        // 清空文件数组
        mFileList.clear();
        // 清空转json字符串之前的数据
        imgList.clear();
        for (int i = 0; i < Bimp.mSelectedList.size(); i++) {
            File file = new File(Bimp.mSelectedList.get(i));
            Date date = new Date(file.lastModified());
            // 获取日期数组
            if (!dateList.contains(TimeUtils.formatTime(date))) {
                dateList.add(TimeUtils.formatTime(date));
            }
            FileBean bean = new FileBean();
            bean.fileName = file.getName();
            bean.filePath = Bimp.mSelectedList.get(i);
            mFileList.add(bean);
        }
        // mFileList must stay unchanged until code 200 arrives, since ImgUrl reads it again to
        // build the URLs.
        new UploadFile(this, access_token, mFileList, uiHandler, false, "").upload();
    }

    /**
     * 方法描述：发布班级相册
     */
    public void submitAlbum(String json) {
        // Posts the date-to-URLs JSON for the current class_id, with the same constant 1 used by
        // the list request.
        UserBusinessController.getInstance().addAlbum(access_token, 1, class_id, json, new Listener<BaseBean>() {
            @Override
            public void onStart(Object... args) {
            }

            @Override
            public void onComplete(BaseBean response, Object... args) {
                ToastUtils.show(GradeAlbumListActivity.this, "上传成功");
                // After the album is posted, the first page is requested again and replaces the
                // list, so the new album appears once.
                isUpdateLocalStore = true;
                next_timestamp = "";
                // Because isUpdateLocalStore is true, the reply clears dataList whatever action
                // was last set, rewrites the cache and restarts paging from this first page.
                getRemoteData();
            }

            @Override
            public void onFail(String error, Object... args) {
                // An invalid token sends the user to login; any other error is shown as a toast
                // and the list is left as it was.
                if (error.equals(ErrorUtil.userInvalid))
                    LoginActivity.launch(getActivity());
                else
                    ToastUtils.show(GradeAlbumListActivity.this, error);
            }
        });
    }

    /**
     * Returns a JSON array text of quoted URLs for the uploaded files whose formatted
     * last-modified date equals s, built by UploadFile.url from a fixed base and a path under
     * app/img/photo/ plus the file name. For example, a.jpg and b.jpg from that day give
     * ["…/a.jpg", "…/b.jpg"]; no match gives "[]".
     */
    public String ImgUrl(String s) {
        ArrayList<String> imgUrl = new ArrayList<>();
        for (int i = 0; i < mFileList.size(); i++) {
            File file = new File(mFileList.get(i).filePath);
            Date date = new Date(file.lastModified());
            if (s.equals(TimeUtils.formatTime(date))) {
                // The month folder comes from the current clock, not from the file date, as
                // UploadFile stores it. Each URL is quoted so the returned list text is valid JSON.
                imgUrl.add("\"" + UploadFile.url("http://cdn.photo-host.example/", "app/img/photo/" + TimeUtils.format("yyyyMM") + "/" + file.getName()) + "\"");
            }
        }
        return imgUrl.toString();
    }
}
