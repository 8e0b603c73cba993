/*
 * Shows the signed-in user's collected images as a paged list. It fills the list first from a
 * per-user JSON cache file on external storage, then from the server. onCreate reads the user id
 * and stored dataversion from preferences, builds the views, and then initData loads the cache and
 * calls getRemoteData. The shared action field decides whether a server page replaces the rows and
 * the cache or is appended to them; UpdateListener switches it to "loadingMore" and asks for the
 * page after the last row's createtime. Deleting goes through a confirm dialog and a server call,
 * then removes the row and may rewrite the cache.
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.bean.MyCollectionListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.sytero.leader.ui.common.localStore.LocalStoreTools;
import com.sytero.leader.ui.common.photochoose.ImageBrowseActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;
import com.yg.utils.java.FileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyCollectionActivity extends BaseActivity implements
        View.OnClickListener {

    private TitleBarView tbv_titleBar;
    private LinearLayout ll_noData;
    private ListView lv_myCollection;
    private View loadMore;
    private View loading;
    private View footerView;
    /**
     * Screen width in pixels, read once in onCreate and put into every image URL in getView so the
     * server can size the image.
     */
    private int width;

    /**
     * Paging cursor: empty for the first request, then set by UpdateListener to the createtime of
     * the last row before each load-more request.
     */
    private String next_timestamp = "";
    /**
     * "init" makes a non-empty server page replace the rows and overwrite the cache file.
     * "loadingMore", set by UpdateListener, makes pages append and stops delete from rewriting the
     * cache.
     */
    private String action = "init";
    /**
     * Rows backing CollectionAdapter. Adapter positions index straight into this list, and the
     * footer view comes after them.
     */
    private ArrayList<MyCollectionListBean.Data> dataList = new ArrayList<MyCollectionListBean.Data>();
    private CollectionAdapter mCollectionAdapter;

    private LocalPreferencesHelper localPreferencesHelper;
    private String user_id;
    /**
     * Sent with every list request and replaced by the value each successful response carries. It
     * is persisted under a key prefixed by user_id, so each account keeps its own version.
     */
    private String dataversion;

    /**
     * Cached object read in initData, or null when nothing was read. Its data list is overwritten
     * from dataList after a delete.
     */
    private MyCollectionListBean bean;
    private String filePath;


    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyCollectionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

        // 获取手机的宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth is deprecated, hence the SuppressWarnings on onCreate.
        width = wm.getDefaultDisplay().getWidth();

        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        user_id = localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID);
        dataversion = localPreferencesHelper.getString(user_id + LocalPreferencesHelper.COLLECTION_DATAVERSION);

        // Views and the adapter must exist before initData, which adds a footer and notifies the
        // adapter.
        initTitleBarView();
        // 初始化底部加载更多的View
        initFooter();
        initView();

        initData();

    }

    public void initTitleBarView() {
        tbv_titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        tbv_titleBar.setCenterTitle("我的收藏");
        tbv_titleBar.setLeftBackButtonIsVisibler(true);
        tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout,
                this);
    }

    public void initFooter() {
        // Inflated with no parent. It is attached to the ListView only while another page may
        // exist, and detached when a short or empty page ends paging.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view, null);
        loadMore = footerView.findViewById(R.id.load_more);
        loading = footerView.findViewById(R.id.loading);
        // Only the "load more" label shows at first; "loading" is shown by UpdateListener while a
        // request is in flight.
        loading.setVisibility(View.GONE);
    }

    public void initView() {
        ll_noData = (LinearLayout) findViewById(R.id.no_data_layout);
        lv_myCollection = (ListView) findViewById(R.id.collection_list);

        mCollectionAdapter = new CollectionAdapter();
        lv_myCollection.setAdapter(mCollectionAdapter);
    }


    public void initData() {

        // For example, user_id "42" gives <external storage>/ishuidi/collection/42.txt.
        filePath = Environment.getExternalStorageDirectory().toString() + "/ishuidi/collection/" + user_id + ".txt";
        LocalStoreTools<MyCollectionListBean> tools = new LocalStoreTools<>();
        bean = tools.getJavaBean(MyCollectionListBean.class, filePath);
        if (bean != null) {
            dataList.clear();
            dataList.addAll(bean.data);
            // 20 equals pageSize in getRemoteData. A cache holding a full page or more may have
            // further pages, so the footer is shown; paging only starts once the server answer
            // installs UpdateListener.
            if (dataList.size() >= 20) {
                // 添加底部加载更多的View
                lv_myCollection.addFooterView(footerView);
            }
            mCollectionAdapter.notifyDataSetChanged();

        } else {
            dataList.clear();
            mCollectionAdapter.notifyDataSetChanged();
        }
        // The server is asked in every case, cached or not, so the cache is only a first view.
        getRemoteData(false);
    }

    public void getRemoteData(final boolean isChangeClass) {

        // Also the threshold for the last page: a response shorter than this means nothing
        // follows.
        final int pageSize = 20;

        UserBusinessController.getInstance().collectList(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN),
                user_id, pageSize, next_timestamp, dataversion, new Listener<MyCollectionListBean>() {

                    @Override
                    public void onStart(Object... params) {
                    }

                    @Override
                    public void onComplete(MyCollectionListBean t, Object... params) {
                        dismissProgressDialog();
                        // 服务器中最新数据集的版本，持久化存储
                        dataversion = t.dataversion;
                        localPreferencesHelper.saveOrUpdate(user_id + LocalPreferencesHelper.COLLECTION_DATAVERSION, dataversion);

                        if (t.data != null && t.data.size() > 0) {
                            lv_myCollection.setVisibility(View.VISIBLE);
                            ll_noData.setVisibility(View.GONE);

                            // 请求的条目数不满足一页时，说明数据全部获取，不必添加FooterView和设置OnScrollListener
                            if (t.data.size() < pageSize) {
                                lv_myCollection.removeFooterView(footerView);
                                lv_myCollection.setOnScrollListener(null);
                            } else {
                                // 添加底部加载更多的View
                                if (lv_myCollection.getFooterViewsCount() == 0) {
                                    lv_myCollection.addFooterView(footerView);
                                }
                                // Hiding "loading" again is what lets UpdateListener's visibility
                                // guard allow the next request.
                                lv_myCollection.setOnScrollListener(new UpdateListener());
                                loadMore.setVisibility(View.VISIBLE);
                                loading.setVisibility(View.GONE);
                            }
                            // Only a page received in "init" mode is cached. Rows from the local
                            // cache are dropped in favour of the server page, and the whole
                            // response is written to filePath.
                            if (action.equals("init")) {// 如果是第一次初始化获取数据，或者是刷新获取数据
                                dataList.clear();
                                Log.e("contact", "后台数据刷新成功");
                                FileUtils.saveFile(new Gson().toJson(t), filePath);
                            }
                            dataList.addAll(t.data);
                            mCollectionAdapter.notifyDataSetChanged();
                        } else if (action.equals("loadingMore")) {
                            lv_myCollection.removeFooterView(footerView);
                            lv_myCollection.setOnScrollListener(null);
                        } else {
                            // An empty first load shows the empty layout. With isChangeClass true,
                            // it also clears the rows and shows a toast.
                            lv_myCollection.setVisibility(View.GONE);
                            ll_noData.setVisibility(View.VISIBLE);
                            if (isChangeClass) {
                                dataList.clear();
                                mCollectionAdapter.notifyDataSetChanged();
                                ToastUtils.show(MyCollectionActivity.this, "该班级暂无成员");
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode, Object... params) {
                        // Restores the footer to its idle state so the next idle scroll at the
                        // bottom can retry; action stays "loadingMore".
                        loadMore.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                        ToastUtils.show(MyCollectionActivity.this, errorCode);
                        // The error text is shown in every case; only ErrorUtil.userInvalid also
                        // opens the login screen.
                        if (errorCode.equals(ErrorUtil.userInvalid)) {
                            LoginActivity.launch(getActivity());
                        }
                    }
                });
    }

    /**
     * Child views of one row, found once per inflated row and kept in the row's tag for reuse.
     */
    public class ViewHolder {
        private CircleImageView civ_userHeader;
        private TextView tv_userName;
        private TextView tv_delCollect;
        private TextView tv_date;
        private ImageView iv_photoImage;
    }

    private class CollectionAdapter extends BaseAdapter {

        /**
         * getItem and getItemId return placeholders, since getView reads dataList directly by
         * position.
         */
        public int getCount() {
            return dataList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated only when the ListView offers no recycled row; a recycled row keeps its
                // holder in the tag.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_collection_layout, null, false);

                holder.civ_userHeader = (CircleImageView) convertView.findViewById(R.id.user_header);
                holder.tv_userName = (TextView) convertView.findViewById(R.id.user_name);
                holder.tv_date = (TextView) convertView.findViewById(R.id.date);
                holder.iv_photoImage = (ImageView) convertView.findViewById(R.id.photo);
                holder.tv_delCollect = (TextView) convertView.findViewById(R.id.del_collect);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).head_img,
                    holder.civ_userHeader);
            holder.tv_userName.setText(dataList.get(position).name);
            holder.tv_date.setText(dataList.get(position).createtime);

            // A grey placeholder is set first so a recycled row does not show the previous row's
            // photo while the new one loads.
            holder.iv_photoImage.setImageResource(R.color.gray_d7d7d7);
            // 图片宽度参考
            ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).content + "@"
                            + width + "w_" + 468 + "h",
                    holder.iv_photoImage);

            // Listeners are set again on every bind so they capture this bind's position. The
            // photo click opens the browser with the unsized URL as the only entry, at index 0.
            holder.iv_photoImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ArrayList<String> urls = new ArrayList<String>();
                    urls.add(dataList.get(position).content);
                    ImageBrowseActivity.launch(MyCollectionActivity.this, urls, 0);
                }
            });

            holder.tv_delCollect.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showSureDialog(position);

                }
            });

            return convertView;
        }
    }

    /**
     * Builds a centred confirm dialog for the row at position. Case 1 runs the delete; any other
     * button only closes the dialog.
     */
    public void showSureDialog(final int position) {
        DialogUtils dialogUtils = new DialogUtils(MyCollectionActivity.this, "center", true);
        dialogUtils.setMessage("是否取消收藏");
        dialogUtils.setButtons("取消", "确认", new DialogUtils.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog mDialog, int id, int which) {
                switch (which) {
                    case 1:
                        mDialog.dismiss();
                        // The id is taken now, because position may point at a different row by
                        // the time the server answers.
                        final String collect_id = dataList.get(position).collect_id;
                        UserBusinessController userBusinessController = UserBusinessController.getInstance();
                        userBusinessController.collectDel(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), dataList.get(position).collect_id, new Listener<BaseBean>() {

                            @Override
                            public void onStart(Object... params) {
                                // The progress dialog opened here is closed in both onComplete and
                                // onFail.
                                showProgressDialog("取消收藏中,请稍候...");
                            }

                            @Override
                            public void onComplete(BaseBean t, Object... params) {
                                dismissProgressDialog();
                                ToastUtils.show(MyCollectionActivity.this, "取消收藏成功");
                                // The row leaves the list only after the server confirms. It is
                                // found by the id sent, since a server page may have replaced the
                                // rows meanwhile.
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i).collect_id.equals(collect_id)) {
                                        dataList.remove(i);
                                        break;
                                    }
                                }
                                // dataList is never null here. When the last row has gone, the
                                // list is hidden without notifying the adapter.
                                if (dataList != null && dataList.size() > 0) {
                                    mCollectionAdapter.notifyDataSetChanged();
                                } else {
                                    lv_myCollection.setVisibility(View.GONE);
                                    ll_noData.setVisibility(View.VISIBLE);
                                }
                                // 未加载更多时才同步本地缓存
                                if (!action.equals("loadingMore") && bean != null) {
                                    bean.data.clear();
                                    bean.data.addAll(dataList);
                                    FileUtils.saveFile(new Gson().toJson(bean), filePath);
                                }

                            }

                            @Override
                            public void onFail(String errorCode, Object... params) {
                                dismissProgressDialog();
                                ToastUtils.show(MyCollectionActivity.this, errorCode);
                                if (errorCode.equals(ErrorUtil.userInvalid)) {
                                    LoginActivity.launch(getActivity());
                                }
                            }
                        });
                        break;
                    default:
                        mDialog.dismiss();
                        break;
                }
            }
        }).create().show();
    }

    /**
     * 监听Listview滑动到底部自动执行加载数据的方法
     */
    private class UpdateListener implements AbsListView.OnScrollListener {

        /**
         * Fires only when scrolling stops with the last adapter position visible and no request
         * running. For example, 20 rows plus the footer give getCount 21, so the last visible
         * position must be 20.
         */
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                    && loading.getVisibility() != View.VISIBLE) {

                action = "loadingMore";

                loadMore.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);

                // 以最后一条的时间戳获取下一页收藏数据
                next_timestamp = dataList.get(dataList.size() - 1).createtime;

                getRemoteData(false);

            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's back layout registers this listener, so this is the single
            // case.
            case R.id.left_back_layout:
                finish();
                break;
        }
    }
}
