/*
 * Shows one class's and one baby's weekly home-guide records as a pull-to-refresh list below a
 * summary header of counts. launch packs the ids and the starting counts into the Intent, and
 * onCreate reads them back. onCreate builds the header first, because initView attaches it to the
 * list, and then loads the records. Pulling to refresh calls getCount, which reloads the counts
 * and then calls getRemoteData, which replaces dataList for HomeGuideInfoAdapter; an evaluated row
 * may hold its own ImageGridAdapter for pictures. Both requests send the stored access token and
 * open LoginActivity when the failure message equals ErrorUtil.userInvalid.
 */
package com.sytero.leader.ui.schoolandhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.EvaluateListBean;
import com.caldedex.controller.bean.HomeGuideCount;
import com.caldedex.controller.bean.HomeGuideInfoListBean;
import com.caldedex.controller.bean.ReplyBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.sytero.leader.ui.common.photochoose.Bimp;
import com.sytero.leader.ui.common.photochoose.ImageBrowseActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Implements OnClickListener so initTitleBarView can register this activity for the title bar's
 * back layout, which onClick then handles.
 */
public class HomeGuideInfoActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView tbv_titleBar;
    private ListView lv_homeGuideInfo;
    private HomeGuideInfoAdapter mHomeGuideInfoAdapter;
    private LocalPreferencesHelper localPreferencesHelper;
    private String class_id;
    private String baby_id;
    private String dataversion;
    private boolean isShowLoading = false;
    /**
     * Backs HomeGuideInfoAdapter. getRemoteData clears it and refills it whole on each non-empty
     * fetch, so rows are never appended across loads.
     */
    private ArrayList<HomeGuideInfoListBean.Data.HomeGuideInfoBean> dataList = new ArrayList<>();
    /**
     * The count strings start as Intent extras, and getCount overwrites all of them except
     * weekCount. weekCount keeps its launch value and is the total from which uncommitted weeks
     * are derived.
     */
    private String normalCount;
    private String greateCount;
    private String goodCount;
    private String weekCount;
    private String remarks;
    private String replys;
    private View headerView;
    private TextView tv_greateCount;
    private TextView tv_goodCount;
    private TextView tv_normalCount;
    private TextView tv_unCommitCount;
    private TextView tv_commitCount;
    private TextView tv_replyCount;
    private PullRefreshLayout mPullRefreshLayout;
    private CircleImageView civ_babyHeader;
    /**
     * Reassigned each time a row binds images, so it only refers to the adapter of the row bound
     * most recently.
     */
    private ImageGridAdapter imageAdapter;
    private String filePath;

    /**
     * The extra keys must match what onCreate and headerView read back, including the "badyHeader"
     * spelling for the header image URL. weekCount and remarks must be integer strings, because
     * headerView parses both with Integer.parseInt, which throws on null or non-numeric text.
     */
    public static void launch(Activity activity, String class_id, String baby_id, String greateCount, String goodCount, String normalCount, String weekCount, String remarks, String babyHeaderUrl, String replys) {
        Intent intent = new Intent(activity, HomeGuideInfoActivity.class);
        intent.putExtra("class_id", class_id);
        intent.putExtra("baby_id", baby_id);
        intent.putExtra("greateCount", greateCount);
        intent.putExtra("goodCount", goodCount);
        intent.putExtra("normalCount", normalCount);
        intent.putExtra("weekCount", weekCount);
        intent.putExtra("remarks", remarks);
        intent.putExtra("badyHeader", babyHeaderUrl);
        intent.putExtra("replys", replys);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_guide_info);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        class_id = getIntent().getStringExtra("class_id");
        baby_id = getIntent().getStringExtra("baby_id");
        normalCount = getIntent().getStringExtra("normalCount");
        greateCount = getIntent().getStringExtra("greateCount");
        goodCount = getIntent().getStringExtra("goodCount");
        weekCount = getIntent().getStringExtra("weekCount");
        remarks = getIntent().getStringExtra("remarks");
        replys = getIntent().getStringExtra("replys");
        // Must run before initView, which passes the view built here to addHeaderView. It also
        // reads fields set just above, so it must follow the extra reads.
        headerView();
        initTitleBarView();
        initView();
        initData();

    }

    public void initTitleBarView() {
        tbv_titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        tbv_titleBar.setCenterTitle("家园手册");
        tbv_titleBar.setLeftBackButtonIsVisibler(true);
        tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, this);
    }

    /**
     * The header is inflated without a parent and starts GONE. It becomes visible only when
     * getRemoteData gets a non-empty list, so an empty first load never shows it.
     */
    public void headerView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.home_guide_info_header_view, null);
        tv_greateCount = (TextView) headerView.findViewById(R.id.greate_count);
        tv_goodCount = (TextView) headerView.findViewById(R.id.good_count);
        tv_normalCount = (TextView) headerView.findViewById(R.id.normal_count);
        tv_unCommitCount = (TextView) headerView.findViewById(R.id.un_commit_count);
        tv_commitCount = (TextView) headerView.findViewById(R.id.commit_count);
        tv_replyCount = (TextView) headerView.findViewById(R.id.reply_count);
        civ_babyHeader = (CircleImageView) headerView.findViewById(R.id.header_icon);
        headerView.setVisibility(View.GONE);
        ImageLoaderWrapper.getDefault().displayImage(getIntent().getStringExtra("badyHeader"), civ_babyHeader);
        tv_greateCount.setText(greateCount);
        tv_goodCount.setText(goodCount);
        tv_normalCount.setText(normalCount);
        // Uncommitted weeks are total weeks minus commented ones; for example, weekCount "12" and
        // remarks "9" show "3".
        tv_unCommitCount.setText((Integer.parseInt(weekCount) - Integer.parseInt(remarks)) + "");
        tv_commitCount.setText(remarks);
        // TextUtils.isEmpty is true for null and "", so a missing replys extra shows "0" instead
        // of an empty label.
        if(TextUtils.isEmpty(replys)){
            tv_replyCount.setText("0");
        }else{
            tv_replyCount.setText(replys);
        }
    }

    public void initView() {
        mPullRefreshLayout = (PullRefreshLayout) findViewById(R.id.home_guide_info_refresh_layout);
        mPullRefreshLayout.setRefreshStyle(0);
        lv_homeGuideInfo = (ListView) findViewById(R.id.home_guide_info_list);
        // The header is added before setAdapter; the list wraps the adapter, and the adapter's row
        // index i still starts at the first record.
        lv_homeGuideInfo.addHeaderView(headerView);
        mHomeGuideInfoAdapter = new HomeGuideInfoAdapter();
        lv_homeGuideInfo.setAdapter(mHomeGuideInfoAdapter);
        // A pull refreshes the header counts first, and getCount then chains into the list reload.
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCount();
            }
        });
    }

    /**
     * On success it stops the spinner, stores the returned counts, rewrites every header label and
     * only then reloads the list. Unlike headerView, the reply count is written as returned, with
     * no "0" for empty. On failure it shows no toast and skips the list reload, so the old rows
     * stay.
     */
    public void getCount() {
        UserBusinessController.getInstance().getCount(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), class_id, baby_id, new Listener<HomeGuideCount>() {
            @Override
            public void onStart(Object... args) {

            }

            @Override
            public void onComplete(HomeGuideCount homeGuideCount, Object... args) {
                mPullRefreshLayout.setRefreshing(false);
                greateCount = homeGuideCount.data.greates;
                goodCount = homeGuideCount.data.goods;
                normalCount = homeGuideCount.data.normals;
                remarks = homeGuideCount.data.remarks;
                replys = homeGuideCount.data.replys;
                tv_greateCount.setText(greateCount);
                tv_goodCount.setText(goodCount);
                tv_normalCount.setText(normalCount);
                // Same derivation as in headerView, using the launch weekCount against the fresh
                // remarks; for example, 12 and 10 give "2".
                tv_unCommitCount.setText((Integer.parseInt(weekCount) - Integer.parseInt(remarks)) + "");
                tv_commitCount.setText(remarks);
                tv_replyCount.setText(replys);
                getRemoteData();
            }

            @Override
            public void onFail(String errorMsg, Object... args) {
                dismissProgressDialog();
                mPullRefreshLayout.setRefreshing(false);
                if (errorMsg.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                }
            }
        });
    }

    /**
     * The first load fetches only the records. The header shows the counts passed through launch
     * until a pull runs getCount.
     */
    public void initData() {
        getRemoteData();

    }

    public void getRemoteData() {
        // Sends the stored access token with class_id, baby_id and the fixed remaining arguments.
        // Both callbacks stop the pull spinner and dismiss the progress dialog.
        UserBusinessController.getInstance().getHandBookInfo(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), class_id, baby_id, 20, "", "", "", new Listener<HomeGuideInfoListBean>() {

            @Override
            public void onStart(Object... args) {

            }

            @Override
            public void onComplete(HomeGuideInfoListBean homeGuideInfoListBean, Object... args) {
                mPullRefreshLayout.setRefreshing(false);
                dismissProgressDialog();
                // A null or empty info list changes nothing, so earlier rows stay on screen and a
                // never-filled header stays hidden.
                if (homeGuideInfoListBean.data.info != null && homeGuideInfoListBean.data.info.size() > 0) {
                    // Clears the shared static selection list of the photo chooser on every
                    // non-empty load.
                    Bimp.mSelectedList.clear();
                    headerView.setVisibility(View.VISIBLE);
                    dataList.clear();
                    dataList.addAll(homeGuideInfoListBean.data.info);
                    mHomeGuideInfoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorMsg, Object... args) {
                mPullRefreshLayout.setRefreshing(false);
                dismissProgressDialog();
                // The server message is always toasted. The login screen opens only for the
                // invalid-user message.
                ToastUtils.show(HomeGuideInfoActivity.this, errorMsg);
                if (errorMsg.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                }
            }
        });
    }

    /**
     * Only the back layout's id is handled, which closes this screen; other ids fall through with
     * no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back_layout:
                finish();
                break;
        }
    }

    /**
     * Renders dataList rows. getItem returns null and getItemId returns 0, so code reading the
     * list must index dataList directly. Its getCount is the adapter's size method, separate from
     * the activity's network getCount.
     */
    private class HomeGuideInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(HomeGuideInfoActivity.this).inflate(R.layout.item_home_guide_info, null, false);
                holder.tv_year = (TextView) view.findViewById(R.id.year);
                holder.tv_date = (TextView) view.findViewById(R.id.date);
                holder.ll_unCommit = (LinearLayout) view.findViewById(R.id.un_commit_layout);
                holder.ll_commit = (LinearLayout) view.findViewById(R.id.commit_layout);
                holder.iv_commitTag = (ImageView) view.findViewById(R.id.image_comm);
                holder.tv_commitResult = (TextView) view.findViewById(R.id.commit_result);
                holder.tv_commitTearcher = (TextView) view.findViewById(R.id.commit_tearcher);
                holder.tv_commitContent = (TextView) view.findViewById(R.id.commit_content);
                holder.tv_commitGreateTag = (TextView) view.findViewById(R.id.commit_greate_tag);
                holder.tv_commitGoodTag = (TextView) view.findViewById(R.id.commit_good_tag);
                holder.tv_commitNormalTag = (TextView) view.findViewById(R.id.commit_normal_tag);
                holder.gv_gradeImage = (GridView) view.findViewById(R.id.grade_notify_grid);
                holder.ll_atHome = (LinearLayout) view.findViewById(R.id.at_home_layout);
                holder.tv_reply = (TextView) view.findViewById(R.id.reply_text);
                // Disables the picture grid and gives it a transparent selector, so it shows no
                // press highlight. Taps reach each image's own listener in ImageGridAdapter.
                holder.gv_gradeImage.setClickable(false);
                holder.gv_gradeImage.setPressed(false);
                holder.gv_gradeImage.setEnabled(false);
                holder.gv_gradeImage.setSelector(new ColorDrawable(0));
                holder.tv_uploadStatu = (TextView) view.findViewById(R.id.upload_status);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The label joins year, term and week with the Chinese year, term and week markers.
            holder.tv_year.setText(dataList.get(i).year + "年" + "第" + dataList.get(i).term + "学期 第" + dataList.get(i).week + "周");
            holder.tv_date.setText(dataList.get(i).createtime);
            // There are three row states. An empty type shows the uncommitted layout. Type "1"
            // shows the at-home layout. Any other type shows the committed layout when evaluate is
            // non-empty, and the uncommitted one otherwise.
            if (TextUtils.isEmpty(dataList.get(i).type)) {
                holder.ll_unCommit.setVisibility(View.VISIBLE);
                holder.ll_commit.setVisibility(View.GONE);
                holder.ll_atHome.setVisibility(View.GONE);
            } else {
                if (dataList.get(i).type.equals("1")) {
                    holder.ll_unCommit.setVisibility(View.GONE);
                    holder.ll_commit.setVisibility(View.GONE);
                    holder.ll_atHome.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_atHome.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(dataList.get(i).evaluate)) {
                        holder.ll_unCommit.setVisibility(View.VISIBLE);
                        holder.ll_commit.setVisibility(View.GONE);
                    } else {
                        holder.ll_unCommit.setVisibility(View.GONE);
                        holder.ll_commit.setVisibility(View.VISIBLE);
                        // review codes "0", "1" and "2" each pick an icon, an overall-rating text
                        // and a colour.
                        if (dataList.get(i).review.equals("0")) {
                            holder.iv_commitTag.setImageResource(R.drawable.icon_good_middle);
                            holder.tv_commitResult.setText("总体评价：很棒");
                            holder.tv_commitResult.setTextColor(getResources().getColor(R.color.org_e5461a));
                        } else if (dataList.get(i).review.equals("1")) {
                            holder.iv_commitTag.setImageResource(R.drawable.icon_soso_middle);
                            holder.tv_commitResult.setText("总体评价：挺好");
                            holder.tv_commitResult.setTextColor(getResources().getColor(R.color.org_ee9411));
                        } else if (dataList.get(i).review.equals("2")) {
                            holder.iv_commitTag.setImageResource(R.drawable.icon_figthing_middle);
                            holder.tv_commitResult.setText("总体评价：加油");
                            holder.tv_commitResult.setTextColor(getResources().getColor(R.color.green_a1d74b));
                        }
                        // uploadState 0 hides the status label, 1 shows the sending text and 2
                        // shows the failed text.
                        if (dataList.get(i).uploadState == 0) {
                            holder.tv_uploadStatu.setVisibility(View.GONE);
                        } else if (dataList.get(i).uploadState == 1) {
                            holder.tv_uploadStatu.setVisibility(View.VISIBLE);
                            holder.tv_uploadStatu.setText("发送中");
                        } else if (dataList.get(i).uploadState == 2) {
                            holder.tv_uploadStatu.setVisibility(View.VISIBLE);
                            holder.tv_uploadStatu.setText("失败");
                        }

                        // reply holds a JSON string that Gson maps onto ReplyBean. It shows as the
                        // name and a colon, then the content on the next line. Any exception while
                        // parsing or reading it hides the reply view for this row.
                        if (TextUtils.isEmpty(dataList.get(i).reply)) {
                            holder.tv_reply.setVisibility(View.GONE);
                        } else {
                            try {
                                holder.tv_reply.setVisibility(View.VISIBLE);
                                Gson gson = new Gson();
                                ReplyBean replyBean = gson.fromJson(dataList.get(i).reply, ReplyBean.class);
                                String replyName = replyBean.name + " ：";
                                String replyContent = replyBean.content;
                                holder.tv_reply.setText(replyName + "\n" + replyContent);
                            } catch (Exception e) {
                                holder.tv_reply.setVisibility(View.GONE);
                            }
                        }
                        holder.tv_commitTearcher.setText(dataList.get(i).teacher_name);
                        holder.tv_commitContent.setText(dataList.get(i).content);
                        try {
                            Gson gson = new Gson();
                            // evaluate holds a bare JSON array. Wrapping it as {"data": ...} lets
                            // Gson map it onto EvaluateListBean.data. Any exception in this block
                            // hides both the tags and the images, so those views never keep what
                            // the recycled row last showed.
                            EvaluateListBean evaluateListBean = gson.fromJson("{\"data\":" + dataList.get(i).evaluate + "}", EvaluateListBean.class);
                            StringBuffer greateBuffer = new StringBuffer();
                            StringBuffer goodBuffer = new StringBuffer();
                            StringBuffer normalBuffer = new StringBuffer();
                            // Groups item names by value into three comma-terminated buffers,
                            // dropping values other than great, good or normal. For example, A and
                            // B rated great and C rated good give "A,B," and "C,".
                            for (int j = 0; j < evaluateListBean.data.size(); j++) {
                                if (evaluateListBean.data.get(j).value.equals("great")) {
                                    greateBuffer.append(evaluateListBean.data.get(j).name + ",");
                                } else if (evaluateListBean.data.get(j).value.equals("good")) {
                                    goodBuffer.append(evaluateListBean.data.get(j).name + ",");
                                } else if (evaluateListBean.data.get(j).value.equals("normal")) {
                                    normalBuffer.append(evaluateListBean.data.get(j).name + ",");
                                }
                            }
                            if (!TextUtils.isEmpty(greateBuffer.toString())) {
                                holder.tv_commitGreateTag.setVisibility(View.VISIBLE);
                                // Drops the trailing comma, so "A,B," shows as "A,B". The isEmpty
                                // check above guarantees length is at least one.
                                holder.tv_commitGreateTag.setText(greateBuffer.toString().substring(0, greateBuffer.toString().length() - 1));
                            } else {
                                holder.tv_commitGreateTag.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(goodBuffer.toString())) {
                                holder.tv_commitGoodTag.setVisibility(View.VISIBLE);
                                holder.tv_commitGoodTag.setText(goodBuffer.toString().substring(0, goodBuffer.toString().length() - 1));
                            } else {
                                holder.tv_commitGoodTag.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(normalBuffer.toString())) {
                                holder.tv_commitNormalTag.setVisibility(View.VISIBLE);
                                holder.tv_commitNormalTag.setText(normalBuffer.toString().substring(0, normalBuffer.toString().length() - 1));
                            } else {
                                holder.tv_commitNormalTag.setVisibility(View.GONE);
                            }
                            // Local images take priority over the server's img field. Passing ""
                            // as img tells ImageGridAdapter that the entries are file paths.
                            if (dataList.get(i).isShowLocalImage && dataList.get(i).localImage != null) {
                                holder.gv_gradeImage.setVisibility(View.VISIBLE);
                                imageAdapter = new ImageGridAdapter(dataList.get(i).localImage, "");
                                holder.gv_gradeImage.setAdapter(imageAdapter);
                                // Called only after setAdapter, so the helper sizes the grid from
                                // this row's images and not those of the row it was recycled from.
                                HomeGuideInfoActivity.this.setGridViewHeightBasedOnChildren(holder.gv_gradeImage, 3);
                            } else {
                                if (TextUtils.isEmpty(dataList.get(i).img)) {
                                    holder.gv_gradeImage.setVisibility(View.GONE);
                                } else {
                                    holder.gv_gradeImage.setVisibility(View.VISIBLE);
                                    ArrayList<String> imageArray = new ArrayList<>();
                                    // Parses img by hand: it strips every square bracket, splits
                                    // on commas and then removes quotes and backslashes. For
                                    // example, ["a.jpg","b.jpg"] yields a.jpg and b.jpg.
                                    String imgTemp = dataList.get(i).img.replace("[", "").replace("]", "");
                                    String[] imgList = imgTemp.split(",");
                                    for (int k = 0; k < imgList.length; k++) {
                                        String imgname = imgList[k].replace("\"", "").replace("\\", "");
                                        imageArray.add(imgname);
                                    }
                                    // Passes the raw non-empty img string, which makes
                                    // ImageGridAdapter load the entries as given.
                                    imageAdapter = new ImageGridAdapter(imageArray, dataList.get(i).img);
                                    holder.gv_gradeImage.setAdapter(imageAdapter);
                                    HomeGuideInfoActivity.this.setGridViewHeightBasedOnChildren(holder.gv_gradeImage, 3);
                                }
                            }
                        } catch (Exception e) {
                            holder.tv_commitGreateTag.setVisibility(View.GONE);
                            holder.tv_commitGoodTag.setVisibility(View.GONE);
                            holder.tv_commitNormalTag.setVisibility(View.GONE);
                            holder.gv_gradeImage.setVisibility(View.GONE);
                        }
                    }
                }
            }
            return view;
        }
    }

    /**
     * Shows one row's pictures in its grid. The img string works as a mode switch: when it is
     * empty the entries are treated as local file paths, and otherwise they are loaded as given.
     * Tapping an image opens ImageBrowseActivity with the whole list and the tapped position.
     */
    private class ImageGridAdapter extends BaseAdapter {
        private ArrayList<String> mImageList = new ArrayList<>();
        private String img;

        public ImageGridAdapter(ArrayList<String> list, String img) {
            // Copies the entries into a list of its own, so a later change to the caller's list
            // does not alter this grid.
            this.mImageList.addAll(list);
            this.img = img;
        }

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(HomeGuideInfoActivity.this.getActivity()).inflate(R.layout.item_grade_image, null, false);
                holder.iv_gradeImage = (ImageView) view.findViewById(R.id.grade_image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Empty img means the list holds local file paths
            if (TextUtils.isEmpty(this.img)) {
                // trim removes spaces that splitting can leave, such as " b.jpg". FILE.wrap adds
                // the file scheme that the image loader needs for a plain path.
                ImageLoaderWrapper.getDefault().displayImage(ImageDownloader.Scheme.FILE.wrap(mImageList.get(position).trim()), holder.iv_gradeImage);
            } else {
                ImageLoaderWrapper.getDefault().displayImage(mImageList.get(position).trim(), holder.iv_gradeImage);
            }
            // The listener is set again on every bind, because a recycled cell must open the
            // browser at its current position and not its old one.
            holder.iv_gradeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the unwrapped entries, so for local images the browser receives plain
                    // paths without the file scheme.
                    ImageBrowseActivity.launch(HomeGuideInfoActivity.this, mImageList, position);
                }
            });
            return view;
        }
    }

    /**
     * Both adapters share this holder. The row adapter fills every field except iv_gradeImage, and
     * the grid adapter fills only iv_gradeImage.
     */
    public class ViewHolder {
        private TextView tv_year;
        private TextView tv_date;
        private LinearLayout ll_unCommit;
        private ImageView iv_commitTag;
        private TextView tv_commitTearcher;
        private TextView tv_commitResult;
        private LinearLayout ll_commit;
        private TextView tv_commitContent;
        private GridView gv_gradeImage;
        private TextView tv_commitGreateTag;
        private TextView tv_commitGoodTag;
        private TextView tv_commitNormalTag;
        private LinearLayout ll_atHome;
        private TextView tv_reply;
        private TextView tv_uploadStatu;
        private ImageView iv_gradeImage;
    }


}
