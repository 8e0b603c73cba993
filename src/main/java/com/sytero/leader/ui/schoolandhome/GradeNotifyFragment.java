/*
 * Shows a paged, pull-to-refresh list of notices for one class, backed by a per-user, per-class
 * JSON cache file. After the view is created, the first class in the account's class list is
 * chosen, and initView wires the adapter, the refresh and load-more callbacks and the toolbar
 * class picker. initData then shows the cached page, switches to the loading state and calls
 * refresh, which replaces the list with the first server page. loadMore appends older pages, using
 * the last item's createtime as the cursor. class_id, filePath and dataList are shared by the
 * network callbacks, the adapters and the class-switch paths (the event and UIHandler), and
 * filePath must be set by initData before refresh can write or delete the cache.
 */
package com.sytero.leader.ui.schoolandhome;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.GradeNotifyListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.UpdateClassIdEvent;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseFragment;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.MainActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.android.SelectClassDialogUtils;
import com.sytero.leader.ui.common.localStore.LocalStoreTools;
import com.sytero.leader.ui.common.photochoose.Bimp;
import com.sytero.leader.ui.common.photochoose.ImageBrowseActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.refreshlayout.EmptyViewBuilder;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.parkmanage.ClassSetActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.ScreenUtils;
import com.yg.utils.android.StatusBarUtil;
import com.yg.utils.android.ToastUtils;
import com.yg.utils.java.FileUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that hosts the notice list; views are bound with ButterKnife in onCreateView and
 * released in onDestroyView.
 */
public class GradeNotifyFragment extends BaseFragment{
    @NonNull
    public static GradeNotifyFragment newInstance() {
        return new GradeNotifyFragment();
    }

    /**
     * Result of ButterKnife.bind; unbinding it in onDestroyView releases the bound views.
     */
    private Unbinder unbinder;
    private GradeNotifyAdapter mGradeNotifyAdapter;
    private ImageGridAdapter imageAdapter;
    @BindView(R.id.grade_notify_list)
    ListView lv_gradeNotify;
    private SelectClassDialogUtils mSelectClassDialogUtils;
    @BindView(R.id.grade_notify_refresh_layout)
    XsdRefreshLayout xsdRefreshLayout;
    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.status_bar_placeholder)
    View status_bar_placeholder;
    /**
     * Stays empty until the account has at least one class; it is both the request's class
     * parameter and part of the cache file name.
     */
    private String class_id = "";
    /**
     * Number of notices asked for per request, on both refresh and load-more.
     */
    private int page_size = 10;
    /**
     * Empty until initData builds it; refresh overwrites this file on data and deletes it when the
     * server returns nothing.
     */
    private String filePath = "";
    /**
     * Single backing list for GradeNotifyAdapter; refresh and initData clear it, while loadMore
     * only appends.
     */
    private ArrayList<GradeNotifyListBean.GradeNotifyBean> dataList = new ArrayList<>();
    /**
     * Given to the class-picker dialog, which reports the chosen class as a message to this
     * handler.
     */
    private UIHandler uiHandler = new UIHandler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_grade_notify, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Sizes the placeholder to the status bar height so content starts below it; only done on
        // KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = status_bar_placeholder.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
            status_bar_placeholder.setLayoutParams(layoutParams);
        }
        // Registered here and unregistered in onDestroyView; the two calls must stay paired or
        // events would reach a destroyed view.
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Defaults to the first class; with no classes class_id keeps its empty value and initView
        // shows the no-class page.
        ArrayList<AccountBean.Data.ClassRoomBean> classRoomList = AccountDataManage.getInstance(getContext()).getAtSchoolClassRoomList();
        if (classRoomList.size() > 0) {
            class_id = classRoomList.get(0).class_id;
        }
        initView();
    }

    @Override
    public void onDestroyView() {
        // Views are unbound first; the shared static Bimp.mSelectedList is cleared and the bus
        // subscription dropped so no later event calls initView on unbound views.
        unbinder.unbind();
        super.onDestroyView();
        Bimp.mSelectedList.clear();
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
    }

    /**
     * Runs on the main thread when class data changes; it resets to the first class and rebuilds
     * the whole screen, just as onViewCreated does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateClassIdEvent event) {
        ArrayList<AccountBean.Data.ClassRoomBean> classRoomList = AccountDataManage.getInstance(getContext()).getAtSchoolClassRoomList();
        if (classRoomList.size() > 0) {
            class_id = classRoomList.get(0).class_id;
        }
        initView();
    }

    /**
     * Rebuilds the adapter and listeners on every call, so it can be run again after a class
     * change without stale state.
     */
    public void initView() {
        mGradeNotifyAdapter = new GradeNotifyAdapter();
        lv_gradeNotify.setAdapter(mGradeNotifyAdapter);
        xsdRefreshLayout.setContentView(lv_gradeNotify).setOnRefreshLoadMoreListener(new XsdRefreshLayout.OnXsdRefreshLoadMoreListener() {
            @Override
            public void onXsdRefresh(@NonNull XsdRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onXsdLoadMore(@NonNull XsdRefreshLayout refreshLayout) {
                loadMore();
            }
        });
        final ArrayList<AccountBean.Data.ClassRoomBean> classRoomBeans = AccountDataManage.getInstance(getContext()).getAtSchoolClassRoomList();
        // With two or more classes the title becomes the first class name plus a dropdown icon,
        // and tapping it opens the class picker.
        if(classRoomBeans.size()>1){
            toolbar.setTitleText(classRoomBeans.get(0).class_name);
            toolbar.setTitleIconRes(R.drawable.icon_classesunfold);
            toolbar.setOnTitleListener(new XSDToolbar.OnTitleListener() {
                @Override
                public void onTitleClick() {
                    // The dialog receives the current class_id to mark the selection, and
                    // uiHandler to report the pick back.
                    mSelectClassDialogUtils = new SelectClassDialogUtils(getActivity(), R.style.dialog,
                            class_id, uiHandler,"center");
                    mSelectClassDialogUtils.setList(classRoomBeans);
                    mSelectClassDialogUtils.setCanceledOnTouchOutside(true);
                    toolbar.setTitleIconRes(R.drawable.icon_classescollapse);
                    Window localWindow = mSelectClassDialogUtils.getWindow();
                    WindowManager.LayoutParams params = localWindow.getAttributes();
                    // Anchors the 260×305 dp dialog at top centre, offset by the toolbar height,
                    // so it opens just under the title.
                    localWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    params.width = ScreenUtils.dp2px(getActivity(),260);
                    params.height = ScreenUtils.dp2px(getActivity(),305);
                    params.y = toolbar.getHeight();
                    mSelectClassDialogUtils.onWindowAttributesChanged(params);
                    mSelectClassDialogUtils.show();
                    // Restores the unfolded icon however the dialog closes, including a tap
                    // outside it.
                    mSelectClassDialogUtils.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            toolbar.setTitleIconRes(R.drawable.icon_classesunfold);
                        }
                    });
                }
            });
        }else {
            // With one class or none, the title is plain text, the icon is cleared with -1 and
            // taps do nothing.
            toolbar.setTitleText("消息");
            toolbar.setTitleIconRes(-1);
            toolbar.setOnTitleListener(null);
        }
        // Data loads only when a class exists; otherwise refresh is disabled and an empty page
        // offers a button to set up classes.
        if (classRoomBeans.size() > 0) {
            initData();
        } else {
            xsdRefreshLayout.setEnableRefresh(false);
            xsdRefreshLayout.setEmptyView(new EmptyViewBuilder(getContext())
                    .emptyImageRes(R.drawable.img_empty_class_no)//空页面的图片
                    .mainDescription("咦…还没有班级哟")//空页面的主要描述
                    .secondaryDescription("请设置班级，并邀请老师们加入吧")//空页面的次要描述
                    .btnAction("设置班级")//空页面操作按钮的文字
                    .onBtnActionClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AccountBean.Data.SchoolBean schoolInfo = AccountDataManage.getInstance(getActivity()).getSchoolInfo();
                            // Opens class setup with the value 1 and the school's id, name and
                            // address taken from stored account data.
                            ClassSetActivity.launch(getActivity(), 1, schoolInfo.school_id, schoolInfo.school_name, schoolInfo.school_adr);
                        }
                    }).build());
            xsdRefreshLayout.notifyErrorStateChanged(1);//切换空页面
        }
    }

    /**
     * Loads the first page, signalled by an empty cursor string, and replaces the whole list with
     * it.
     */
    private void refresh(){
        xsdRefreshLayout.setEnableRefresh(true);
        // The request is built from the stored token, the current class and the page size.
        UserBusinessController.getInstance().getGradeNotify(AccountDataManage.getInstance(getContext()).getToken(), this.class_id, page_size, "", new Listener<GradeNotifyListBean>() {
            @Override
            public void onComplete(GradeNotifyListBean response, Object... args) {
                // The reply can arrive after the view is gone; returning early keeps the callback
                // away from unbound views.
                if (getView() == null) return;
                Bimp.mSelectedList.clear();
                // A non-empty page replaces dataList, switches the layout to state 0 and saves the
                // whole response as JSON for initData to restore next time.
                if (response.data != null && response.data.size() > 0) {
                    dataList.clear();
                    dataList.addAll(response.data);
                    mGradeNotifyAdapter.notifyDataSetChanged();
                    xsdRefreshLayout.notifyErrorStateChanged(0);
                    FileUtils.saveFile(new Gson().toJson(response), filePath);
                } else {
                    // An empty page removes the cache file, so a later initData shows the empty
                    // page instead of stale notices.
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    xsdRefreshLayout.setEmptyView(new EmptyViewBuilder(getContext())
                            .mainDescription("在这里，您可以看到老师们发布的\n班级通知等重要消息")//空页面的主要描述
                            .secondaryDescription("当前暂无消息，先看看其他地方吧～")//空页面的次要描述
                            .emptyImageRes(R.drawable.img_empty_message).build());
                    xsdRefreshLayout.notifyErrorStateChanged(1);//切换空页面
                }
                // Ends the pull-to-refresh animation in both the data and the empty branch.
                xsdRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(String errorMessage, Object... args) {
                if (getView() == null) return;
                xsdRefreshLayout.finishRefresh();
                ToastUtils.show(getActivity(), errorMessage);
                // An invalid-user message logs out through the application; a network error
                // selects state 3 and any other failure state 4.
                if (ErrorUtil.getuserInvalid().equals(errorMessage)) {
                    ((IShuidiApplication) getActivity().getApplication()).logout();
                } else if (ErrorUtil.getNetworkError().equals(errorMessage)) {
                    xsdRefreshLayout.notifyErrorStateChanged(3);
                } else {
                    xsdRefreshLayout.notifyErrorStateChanged(4);
                }
            }

            @Override
            public void onStart(Object... args) {

            }
        });
    }

    /**
     * Fetches the next older page, using the createtime of the current last item as the cursor, so
     * dataList must hold at least one item when this runs.
     */
    private void loadMore(){
        UserBusinessController.getInstance().getGradeNotify(AccountDataManage.getInstance(getContext()).getToken(), this.class_id, page_size, dataList.get(dataList.size() - 1).createtime, new Listener<GradeNotifyListBean>() {
            @Override
            public void onComplete(GradeNotifyListBean response, Object... args) {
                if (getView() == null) return;
                Bimp.mSelectedList.clear();
                // A page with data is appended after the existing items; an empty or null page
                // leaves the list as it is and only ends the load-more animation.
                if (response.data != null && response.data.size() > 0) {
                    dataList.addAll(response.data);
                    mGradeNotifyAdapter.notifyDataSetChanged();
                }
                xsdRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(String errorMessage, Object... args) {
                if (getView() == null) return;
                ToastUtils.show(getActivity(), errorMessage);
                xsdRefreshLayout.finishLoadMore();
            }

            @Override
            public void onStart(Object... args) {

            }
        });
    }

    /**
     * Cache path joins the external storage root, a fixed folder, the user id and the class id, so
     * user 7 with class 3 reads a file named 7_3.txt. A found cache is shown at once, and a
     * missing one shows the empty page.
     */
    public void initData() {
        filePath = Environment.getExternalStorageDirectory().toString() + "/ishuidi/grade_notify/" + AccountDataManage.getInstance(getContext()).getUserId() + "_" + class_id + ".txt";
        GradeNotifyListBean gradeNotifyBean = new LocalStoreTools<GradeNotifyListBean>().getJavaBean(GradeNotifyListBean.class, filePath);
        dataList.clear();
        if (gradeNotifyBean != null) {
            dataList.addAll(gradeNotifyBean.data);
            mGradeNotifyAdapter.notifyDataSetChanged();
            xsdRefreshLayout.notifyErrorStateChanged(0);
        } else {
            mGradeNotifyAdapter.notifyDataSetChanged();
            xsdRefreshLayout.setEmptyView(new EmptyViewBuilder(getContext())
                    .mainDescription("在这里，您可以看到老师们发布的\n班级通知等重要消息")//空页面的主要描述
                    .secondaryDescription("当前暂无消息，先看看其他地方吧～")//空页面的次要描述
                    .emptyImageRes(R.drawable.img_empty_message).build());
            xsdRefreshLayout.notifyErrorStateChanged(1);//切换空页面
        }

        // Set after the cache or empty state so the loading state covers the screen while refresh
        // runs; refresh's callback then chooses the final state.
        xsdRefreshLayout.notifyErrorStateChanged(2);//切换loading页面
        refresh();
    }

    /**
     * Binds each notice row from dataList; image grids get a fresh ImageGridAdapter on every bind.
     */
    private class GradeNotifyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // kept in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade_notify, null, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
                viewHolder.tv_meaageText = (TextView) convertView.findViewById(R.id.message_text);
                viewHolder.gv_gradeImage = (GridView) convertView.findViewById(R.id.grade_notify_grid);
                viewHolder.tv_notifyState = (TextView) convertView.findViewById(R.id.notify_state);
                viewHolder.tv_day = (TextView) convertView.findViewById(R.id.day_text);
                viewHolder.tv_month = (TextView) convertView.findViewById(R.id.month_text);
                // The grid is made non-interactive with a transparent selector, so it shows no
                // highlight; image taps are handled by each ImageView's own listener.
                viewHolder.gv_gradeImage.setClickable(false);
                viewHolder.gv_gradeImage.setPressed(false);
                viewHolder.gv_gradeImage.setEnabled(false);
                viewHolder.gv_gradeImage.setSelector(new ColorDrawable(Color.TRANSPARENT));
                viewHolder.tv_meaageTime=(TextView)convertView.findViewById(R.id.message_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_teacherName.setText("[ " + dataList.get(position).user_name + " ]");
            viewHolder.tv_meaageText.setText(dataList.get(position).msg_text);
            viewHolder.tv_meaageTime.setText(dataList.get(position).createtime);
            // uploadState 0 hides the status label, 1 shows the sending text and 2 the failed
            // text.
            if (dataList.get(position).uploadState==0) {
                viewHolder.tv_notifyState.setVisibility(View.GONE);
            }else if(dataList.get(position).uploadState==1){
                viewHolder.tv_notifyState.setVisibility(View.VISIBLE);
                viewHolder.tv_notifyState.setText("发送中");
            } else if(dataList.get(position).uploadState==2){
                viewHolder.tv_notifyState.setVisibility(View.VISIBLE);
                viewHolder.tv_notifyState.setText("失败");
            }
            // Sent notices take day and month from createtime: the date part before the space is
            // split on "/", its third field is the day and its second field plus "月" is the month.
            // Other states use today's date from TimeUtils.
            if (dataList.get(position).uploadState==0) {
                viewHolder.tv_day.setText(dataList.get(position).createtime.split(" ")[0].split("/")[2]);
                viewHolder.tv_month.setText(dataList.get(position).createtime.split(" ")[0].split("/")[1] + "月");
            }else{
                viewHolder.tv_day.setText(TimeUtils.format("yyyy-MM-dd").split("-")[2]);
                viewHolder.tv_month.setText(TimeUtils.format("yyyy-MM-dd").split("-")[1] + "月");
            }
            // Notices flagged as local show their local paths as files; otherwise the images come
            // from the msg_img string.
            if (dataList.get(position).isLocalImgPath && dataList.get(position).localImgPathList != null) {
                viewHolder.gv_gradeImage.setVisibility(View.VISIBLE);
                imageAdapter = new ImageGridAdapter(dataList.get(position).localImgPathList, true);
                viewHolder.gv_gradeImage.setAdapter(imageAdapter);
                // The grid's height is set through a helper called with 3, once the adapter is in
                // place.
                setGridViewHeightBasedOnChildren(viewHolder.gv_gradeImage, 3);
            } else {
                if (TextUtils.isEmpty(dataList.get(position).msg_img)) {
                    viewHolder.gv_gradeImage.setVisibility(View.GONE);
                } else {
                    viewHolder.gv_gradeImage.setVisibility(View.VISIBLE);
                    ArrayList<String> imgUrl = new ArrayList<>();
                    // msg_img is parsed by stripping brackets, splitting on commas and removing
                    // quotes and backslashes, so ["a.jpg","b.jpg"] gives a.jpg and b.jpg.
                    String[] images = dataList.get(position).msg_img.replace("[", "").replace("]", "").split(",");
                    for (int i = 0; i < images.length; i++) {
                        imgUrl.add(images[i].replace("\"", "").replace("\\", ""));
                    }
                    imageAdapter = new ImageGridAdapter(imgUrl, false);
                    viewHolder.gv_gradeImage.setAdapter(imageAdapter);
                    setGridViewHeightBasedOnChildren(viewHolder.gv_gradeImage, 3);
                }
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Holder shared by both adapters; rows fill the text and grid fields, and image cells fill
     * only iv_gradeImage.
     */
    public class ViewHolder {
        private TextView tv_teacherName;
        private TextView tv_meaageText, tv_day, tv_month,tv_meaageTime;
        private GridView gv_gradeImage;
        private ImageView iv_gradeImage;
        private TextView tv_notifyState;
    }

    /**
     * Adapter for one notice's images; mIsShowLocal decides whether entries are loaded as file
     * paths or used as given.
     */
    private class ImageGridAdapter extends BaseAdapter {
        private ArrayList<String> mImageList;
        private boolean mIsShowLocal;

        public ImageGridAdapter(ArrayList<String> imageList, boolean isShowLocal) {
            this.mImageList = imageList;
            mIsShowLocal = isShowLocal;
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
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade_image, null, false);
                viewHolder.iv_gradeImage = (ImageView) convertView.findViewById(R.id.grade_image);
                ViewGroup.LayoutParams layoutParams = viewHolder.iv_gradeImage.getLayoutParams();
                // Copies the layout's size and margins into RelativeLayout params so the size can
                // be changed below.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(layoutParams));
                // Screens exactly 480 or 720 pixels wide get fixed square sizes of 120 and 190
                // pixels; any other width keeps the layout's own size.
                if (MainActivity.widthPix == 480) {
                    params.height = 120;
                    params.width = 120;
                } else if (MainActivity.widthPix == 720) {
                    params.height = 190;
                    params.width = 190;
                }
                viewHolder.iv_gradeImage.setLayoutParams(params);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mIsShowLocal) {
                Log.d("=======", mImageList.get(position).trim());
                // Local paths are trimmed and wrapped in the image loader's file scheme before
                // display; remote entries are only trimmed.
                ImageLoaderWrapper.getDefault().displayImage(ImageDownloader.Scheme.FILE.wrap(mImageList.get(position).trim()), viewHolder.iv_gradeImage);
            } else {
                ImageLoaderWrapper.getDefault().displayImage(mImageList.get(position).trim(), viewHolder.iv_gradeImage);
            }
            // Set on each bind so the listener holds this bind's position; it opens the image
            // browser on the full list at that index.
            viewHolder.iv_gradeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBrowseActivity.launch(getActivity(), mImageList, position);
                }
            });
            return convertView;
        }
    }

    /**
     * Handles a class pick from the dialog: msg.obj is the Integer index into the account's class
     * list, and the title, class_id and data are all updated from that class.
     */
    public class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<AccountBean.Data.ClassRoomBean> classRoomBeans = AccountDataManage.getInstance(getContext()).getAtSchoolClassRoomList();
            AccountBean.Data.ClassRoomBean classRoomBean = classRoomBeans.get((Integer) msg.obj);
            toolbar.setTitleText(classRoomBean.class_name);
            class_id = classRoomBean.class_id;
            // Rebuilds the cache path for the new class before refreshing, so the cache and the
            // request both follow the new class.
            initData();
        }
    }
}
