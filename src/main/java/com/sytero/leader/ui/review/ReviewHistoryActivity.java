/*
 * Shows a paged history of audit messages fetched with the stored access token, and reports how
 * long the page was on screen. onCreate binds views, reads the token, builds the footer, wires the
 * list and starts the first load. Every successful page is appended to messageListBeen, which the
 * inner adapter reads directly. A full page installs UpdateListener, which fetches the next page
 * when scrolling stops at the bottom; a short or empty page removes the footer and the scroll
 * listener, ending paging. Foreground time is summed across resume/pause and sent as a page event
 * on destroy.
 */
package com.sytero.leader.ui.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.ReviewMessageBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReviewHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.left_back_icon)
    ImageView leftBackIcon;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.list_review_history)
    ListView listReviewHistory;
    @BindView(R.id.nodatapic)
    ImageView iv_nodatapic;
    @BindView(R.id.message_text)
    TextView tv_prompt;
    /**
     * The list's last row, shared by the load-more and loading indicators; it also counts as a
     * list position.
     */
    private View footerView;
    private LinearLayout ll_noDataLayout;
    private View loadMore;
    /**
     * Its visibility doubles as the in-flight flag: UpdateListener starts no request while it is
     * VISIBLE, and both onComplete and onFail hide it again.
     */
    private View loading;
    private LocalPreferencesHelper localPreferencesHelper;
    /**
     * A page with fewer items than this is taken as the last one.
     */
    private int page_size = 20;
    private String access_token;
    /**
     * Paging cursor: empty for the first request, afterwards the createtime of the last loaded
     * message.
     */
    private String next_time = "";
    private ReviewHistoryAdapter mReviewHistoryAdapter;
    private ArrayList<ReviewMessageBean.AuditMessageBean> messageListBeen = new ArrayList<>();

    private long startTime = 0;
    private long endTime = 0;
    /**
     * Sum of foreground intervals in milliseconds, built from startTime and endTime on each
     * resume/pause pair.
     */
    private long totalTime = 0;
    /**
     * Wall-clock span from onCreate to onDestroy, which includes time in the background, unlike
     * totalTime.
     */
    private long realStartTime = 0; //统计 开始时间
    private long realEndTime = 0; // 统计 结束时间

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity,ReviewHistoryActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_history);
        realStartTime = System.currentTimeMillis();
        ButterKnife.bind(this);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        access_token = localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN);
        // Must run before initView, which adds footerView to the list.
        initFooterView();
        initView();
        // The first load shows a blocking progress dialog; later pages rely on the footer instead.
        getRemoteData(true);
    }

    @Override
    protected void onResume() {
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        // Example: resumed at 1000 ms and paused at 4500 ms adds 3500 ms, so a later destroy
        // passes the threshold.
        totalTime += (endTime - startTime);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        realEndTime = System.currentTimeMillis();
        // Strictly greater: exactly 3000 ms of foreground time sends nothing.
        if (totalTime > 3000) {
            Map<String, String> properties = new HashMap<>();
            properties.put("user_type", "园长");
            properties.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            properties.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));

            properties.put("custom_page_name", "AuditHistory");
            properties.put("view_time", String.valueOf(totalTime));

            StatisticsManager.getInit().sendPagePathEvent("历史审核", totalTime, properties);


        }
        super.onDestroy();
    }

    public void initView() {
        ll_noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        mReviewHistoryAdapter = new ReviewHistoryAdapter();
        // With the footer attached, 20 messages give the ListView 21 positions, which
        // UpdateListener and onItemClick both account for.
        listReviewHistory.addFooterView(footerView);
        listReviewHistory.setAdapter(mReviewHistoryAdapter);
        listReviewHistory.setOnItemClickListener(this);
        leftBackIcon.setOnClickListener(this);
    }

    /**
     * 初始化FooterView
     */
    public void initFooterView() {
        // Inflated without a parent, since ListView supplies its own layout params for footers.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view, null);
        loadMore = footerView.findViewById(R.id.load_more);
        loading = footerView.findViewById(R.id.loading);
        loadMore.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
    }

    public void getRemoteData(final boolean isShowDialog) {
        UserBusinessController.getInstance().getAuditLists(access_token, 1, page_size, next_time, new Listener<ReviewMessageBean>() {

            @Override
            public void onStart(Object... args) {
                // False for scroll-triggered loads, where the footer's loading view shows progress
                // instead.
                if (isShowDialog) {
                    showProgressDialog("获取数据中,请稍候...");
                }
            }

            @Override
            public void onComplete(ReviewMessageBean result, Object... args) {
                // Called on every completion, even when no dialog was shown.
                dismissProgressDialog();
                loading.setVisibility(View.GONE);

                if (result.data != null && result.data.size() > 0) {
                    // Example: 20 items keep paging on, while 7 items mark the last page and drop
                    // the footer and listener.
                    if (result.data.size() < page_size) {
                        listReviewHistory.setOnScrollListener(null);
                        listReviewHistory.removeFooterView(footerView);
                    } else {
                        // A new listener replaces the previous one on each full page.
                        listReviewHistory.setOnScrollListener(new UpdateListener());
                    }
                    // Appended, not replaced, so pages accumulate in the order they arrive.
                    messageListBeen.addAll(result.data);
                    mReviewHistoryAdapter.notifyDataSetChanged();
                } else {
                    listReviewHistory.removeFooterView(footerView);
                    listReviewHistory.setOnScrollListener(null);
                    // An empty later page only ends paging; the empty-state layout appears only
                    // when nothing was ever loaded.
                    if (messageListBeen == null || messageListBeen.size() == 0) {
                        listReviewHistory.setVisibility(View.GONE);
                        ll_noDataLayout.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFail(String error, Object... args) {
               dismissProgressDialog();
                loading.setVisibility(View.GONE);
                ToastUtils.showView(getActivity(), error);
                // Guarded because an earlier short page may already have removed the footer.
                if (listReviewHistory.getFooterViewsCount() > 0)
                    listReviewHistory.removeFooterView(footerView);
                // Only these two error strings get special handling; any other failure shows just
                // the toast.
                if (error.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                } else if (error.equals(ErrorUtil.networkError)) {
                    listReviewHistory.setVisibility(View.GONE);
                    ll_noDataLayout.setVisibility(View.VISIBLE);
                    iv_nodatapic.setImageResource(R.drawable.img_nosignal);
                    tv_prompt.setText(error);
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the footer view also reports clicks; it has no message behind it
        if (position >= messageListBeen.size()) {
            return;
        }
        // Only types 0 and 1 open the result screen; a row of any other type does nothing when
        // tapped.
        if (messageListBeen.get(position).msg_audit_type == 0) {
            ReviewResultActivity.launch(this, messageListBeen.get(position).status, "园长加入申请", messageListBeen.get(position).msg_text);
        } else if (messageListBeen.get(position).msg_audit_type == 1) {
            ReviewResultActivity.launch(this, messageListBeen.get(position).status, "老师加入申请", messageListBeen.get(position).msg_text);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_back_icon) {
            finish();
        }
    }

    private class UpdateListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // Fires only when scrolling stops with the final position, the footer, visible
                    // and no load in flight. Example: 20 messages plus footer make getCount() 21,
                    // so it needs last visible position 20.
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && loading.getVisibility() != View.VISIBLE) {
                        loading.setVisibility(View.VISIBLE);
                        // The last loaded message's createtime becomes the cursor for the next
                        // request.
                        next_time = messageListBeen.get(messageListBeen.size() - 1).createtime;
                        getRemoteData(false);
                    }

                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /**
     * Reads messageListBeen directly; getItem and getItemId return placeholders, so clicks work by
     * position.
     */
    private class ReviewHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageListBeen.size();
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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_review_history, null, false);
                holder = new ViewHolder();
                holder.reviewTitle = (TextView) convertView.findViewById(R.id.review_title);
                holder.reviewContent = (TextView) convertView.findViewById(R.id.review_content);
                holder.reviewUser = (TextView) convertView.findViewById(R.id.review_user);
                holder.reviewResult = (TextView) convertView.findViewById(R.id.review_result);
                holder.bottomView = convertView.findViewById(R.id.bottom_laoyut);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The bottom view shows only on the last message row.
            if (position == messageListBeen.size() - 1) {
                holder.bottomView.setVisibility(View.VISIBLE);
            } else {
                holder.bottomView.setVisibility(View.GONE);

            }
            // Audit type 0 and 1 choose between the two application titles.
            if (messageListBeen.get(position).msg_audit_type == 0) {
                holder.reviewTitle.setText("园长加入申请");
            } else if (messageListBeen.get(position).msg_audit_type == 1) {
                holder.reviewTitle.setText("老师加入申请");
            }
            holder.reviewContent.setText(messageListBeen.get(position).msg_text);

            holder.reviewUser.setText("由" + messageListBeen.get(position).user_name + "园长" + "，");
            // Status 0 shows the rejection text in red and status 1 the approval text in blue.
            if (messageListBeen.get(position).status == 0) {
                holder.reviewResult.setText("拒绝");
                holder.reviewResult.setTextColor(getResources().getColor(R.color.red_e5461a));
            } else if (messageListBeen.get(position).status == 1) {
                holder.reviewResult.setText("同意");
                holder.reviewResult.setTextColor(getResources().getColor(R.color.bule_0b8ed6));
            }

            return convertView;
        }

        /**
         * Cached in the row's tag so recycled rows skip repeated findViewById calls.
         */
        private class ViewHolder {
            private TextView reviewTitle;
            private TextView reviewContent;
            private TextView reviewUser;
            private TextView reviewResult;
            private View bottomView;
        }

    }
}
