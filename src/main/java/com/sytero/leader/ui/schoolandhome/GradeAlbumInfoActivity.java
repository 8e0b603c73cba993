/*
 * Shows the photos of one class album in a grid, first from a JSON cache file on external storage
 * and then from the server, and deletes a photo when a DelPhotosEvent arrives on the common event
 * bus. onCreate gathers the token, class id, album id and stored data version, builds the views,
 * and then loads data. The cache read, server responses that carry data, and the delete handler
 * all write to the shared mPhotosBeanList, which the grid adapter reads directly. Server responses
 * and deletes also rewrite the same cache file, and a successful delete posts a DelAlbumEvent with
 * the album id.
 */
package com.sytero.leader.ui.schoolandhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.bean.GradeAlbumInfoBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.DelAlbumEvent;
import com.caldedex.controller.event.DelPhotosEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.sytero.leader.ui.common.localStore.LocalStoreTools;
import com.sytero.leader.ui.common.photochoose.ImageBrowseDefineActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;
import com.yg.utils.java.FileUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级相册详细信息
 */
public class GradeAlbumInfoActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView tbv_titleBar;
    private GridView gv_gradeAlbum;
    private String access_token;
    private String class_id;
    private String album_id;
    private PullRefreshLayout mPullRefreshLayout;
    /**
     * Read from preferences under a per-album key, sent with each album request, and replaced by
     * the dataversion of every completed response.
     */
    private String dataversion;
    /**
     * Mutated in place and never reassigned, because the adapter, the image browser and the delete
     * handler all read this same list.
     */
    private ArrayList<GradeAlbumInfoBean.Data.PhotosBean> mPhotosBeanList = new ArrayList<>();
    private ImageGridAdapter gridAdapter;
    private LocalPreferencesHelper localPreferencesHelper;
    /**
     * Starts true and is cleared by a cache hit or a pull refresh; onStart shows the progress
     * dialog only while it is true.
     */
    private boolean isShowLoading = true;
    private String filePath;
    /**
     * Bean parsed from the cache file, or null when no cache was read; the delete handler reuses
     * it to rewrite the cache.
     */
    private GradeAlbumInfoBean bean;


    /**
     * The album id travels in the "album_id" extra that onCreate reads back.
     */
    public static void launch(Activity from, String album_id) {
        Intent intent = new Intent(from, GradeAlbumInfoActivity.class);
        intent.putExtra("album_id", album_id);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_album_info);
        // Registering here and unregistering in onDestroy limits delete events to the lifetime of
        // this activity.
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        access_token = localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN);
        // Only the first class of the account is used, and class_id stays null when the account
        // has no classes.
        if (ClassroomFragment.accountBean.data.classes != null && ClassroomFragment.accountBean.data.classes.size() > 0) {
            class_id = ClassroomFragment.accountBean.data.classes.get(0).class_id;
        }
        album_id = getIntent().getStringExtra("album_id");

        // The key is the constant followed by album_id, so each album keeps its own version.
        dataversion = localPreferencesHelper.getString(LocalPreferencesHelper.GRADE_ALBUM_DATAVERSION + album_id);
        // The order matters: initView creates gridAdapter before initData may call
        // notifyDataSetChanged on it.
        initTitleBarView();
        initView();
        initData();
    }

    public void initTitleBarView() {
        tbv_titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        tbv_titleBar.setCenterTitle("班级相册");
        tbv_titleBar.setLeftBackButtonIsVisibler(true);
        tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, this);
    }

    public void initView() {
        mPullRefreshLayout = (PullRefreshLayout) findViewById(R.id.grade_contact_refresh_layout);
        mPullRefreshLayout.setRefreshStyle(0);
        gv_gradeAlbum = (GridView) findViewById(R.id.grade_album_grid);
        gv_gradeAlbum.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new ImageGridAdapter();
        gv_gradeAlbum.setAdapter(gridAdapter);
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture has its own refresh indicator, so the dialog is turned off for
                // this load and every later one.
                isShowLoading = false;
                getRemoteData();
            }
        });
    }

    public void initData() {
        // For class "c1" and album "a9" this gives <external storage>/ishuidi/album/c1_a9.txt.
        filePath = Environment.getExternalStorageDirectory().toString() + "/ishuidi/album/" + class_id + "_" + album_id + ".txt";
        bean = new LocalStoreTools<GradeAlbumInfoBean>().getJavaBean(GradeAlbumInfoBean.class, filePath);
        if (bean != null) {
            mPhotosBeanList.clear();
            mPhotosBeanList.addAll(bean.data.photos);
            gridAdapter.notifyDataSetChanged();
            // A cache hit shows the cached photos at once and skips the dialog, but the server is
            // still queried below.
            isShowLoading = false;
        }
        getRemoteData();
    }

    public void getRemoteData() {
        UserBusinessController.getInstance().getAlbumInfo(access_token, album_id, dataversion, new Listener<GradeAlbumInfoBean>() {
            @Override
            public void onStart(Object... args) {
                if (isShowLoading) {
                    showProgressDialog("正在获取数据中,请稍候...");
                }
            }

            @Override
            public void onComplete(GradeAlbumInfoBean data, Object... args) {
                dismissProgressDialog();
                mPullRefreshLayout.setRefreshing(false);
                // The version is updated even when the response carries no data.
                dataversion = data.dataversion;
                // With no data in the response, the grid and the cache file keep their current
                // contents.
                if (data.data != null) {
                    mPhotosBeanList.clear();
                    mPhotosBeanList.addAll(data.data.photos);
                    gridAdapter.notifyDataSetChanged();
                    // The whole response, version included, is stored as JSON so the next launch
                    // can show it before the network replies.
                    FileUtils.saveFile(new Gson().toJson(data), filePath);
                }

            }

            @Override
            public void onFail(String errorString, Object... args) {
                dismissProgressDialog();
                mPullRefreshLayout.setRefreshing(false);
                ToastUtils.show(GradeAlbumInfoActivity.this, errorString);
                // An invalid user opens the login screen after the toast, without finishing this
                // activity.
                if (errorString.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
    }

    //接收到通知之后，调用删除接口
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DelPhotosEvent event) {
        Log.e("++++++", "调用删除接口");
        // The server delete runs first, and the local list and cache change only after it
        // succeeds.
        UserBusinessController.getInstance().delPhoto(access_token, event.photos_id, new Listener<BaseBean>() {
            @Override
            public void onStart(Object... args) {
                showProgressDialog("正在删除相片中,请稍候...");
            }

            @Override
            public void onComplete(BaseBean data, Object... args) {
                dismissProgressDialog();
                Log.d("===========", "删除成功");
                // Removes the entry whose photos_id matches the deleted photo and refreshes the
                // grid.
                for (int i = 0; i < mPhotosBeanList.size(); i++) {
                    if (event.photos_id.equals(mPhotosBeanList.get(i).photos_id)) {
                        mPhotosBeanList.remove(i);
                        gridAdapter.notifyDataSetChanged();
                    }
                }
                ToastUtils.show(GradeAlbumInfoActivity.this, "删除相片成功");

                // Deleting the last photo closes the screen, and the cache file is not rewritten
                // in that case.
                if (mPhotosBeanList.size() == 0) {
                    finish();
                } else {
                    Gson gson = new Gson();
                    // When no cache was read at start, the file is read again from the same path
                    // so there is a bean to update.
                    if (bean == null) {
                        filePath = Environment.getExternalStorageDirectory().toString() + "/ishuidi/album/" + class_id + "_" + album_id + ".txt";
                        bean = new LocalStoreTools<GradeAlbumInfoBean>().getJavaBean(GradeAlbumInfoBean.class, filePath);
                    }
                    // Only the photo list is replaced; the other fields of the cached bean are
                    // written back unchanged.
                    bean.data.photos = mPhotosBeanList;
                    FileUtils.saveFile(gson.toJson(bean), filePath);

                }

                //通知相册页面进行删除操作
                DelAlbumEvent delAlbumEvent = new DelAlbumEvent(album_id);
                // Posted after every successful delete, including the one that empties the album
                // and finishes the activity.
                EventBusUtil.getInstance().getCommonEventBus().post(delAlbumEvent);
            }

            @Override
            public void onFail(String errorString, Object... args) {
                dismissProgressDialog();
                ToastUtils.show(GradeAlbumInfoActivity.this, errorString);
                if (errorString.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_back_layout) {
            finish();

        }

    }

    /**
     * Draws one image per entry of mPhotosBeanList; getItem returns null and getItemId returns 0,
     * so rows are identified only by position in that list.
     */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPhotosBeanList.size();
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
            ViewHolder holder;
            // A recycled view already holds its ViewHolder in its tag, which avoids inflating and
            // looking up the ImageView again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade_album_info, null, false);
                holder.iv_gradeImage = (ImageView) convertView.findViewById(R.id.grade_image_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //加载展示图片，点击进入大图浏览
            ImageLoaderWrapper.getDefault().displayImage(mPhotosBeanList.get(position).url, holder.iv_gradeImage);
            // The listener is set again on every bind so that it captures the position the
            // recycled view shows now.
            holder.iv_gradeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The browser gets the whole list plus the tapped position.
                    ImageBrowseDefineActivity.launch(GradeAlbumInfoActivity.this, mPhotosBeanList, position, false);
                }
            });
            return convertView;
        }
    }

    /**
     * Kept in the row view's tag to cache its ImageView between binds.
     */
    public class ViewHolder {
        private ImageView iv_gradeImage;
    }
}
