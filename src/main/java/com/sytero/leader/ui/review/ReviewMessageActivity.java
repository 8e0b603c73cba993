/*
 * Shows a paged list of pending join requests fetched through UserBusinessController, lets the
 * user approve or refuse each one in the row or open a detail screen, and keeps a per-user count
 * of pending items in local preferences. onCreate reads the token and stored count, builds the
 * footer and list, then loads the first page; each page is appended to messageListBeen, and
 * UpdateListener asks for the next page when the list is scrolled to its end. Approving or
 * refusing goes through ReviewMessageAdapter.submit, which removes the row, stores the new count
 * and posts a ReviewMessageEvent. The lifecycle callbacks add up foreground time for a page-view
 * statistic sent in onDestroy.
 */
package com.sytero.leader.ui.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AduitInfoBean;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.bean.ReviewMessageBean;
import com.caldedex.controller.bean.ReviewMessageContentBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.ReviewMessageEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.MainActivity;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.ActivitiesHelper;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息审核列表
 */

public class ReviewMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.left_back_icon)
    ImageView leftBackIcon;
    @BindView(R.id.review_history_btn)
    TextView reviewHistoryBtn;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.list_review_message)
    ListView listReviewMessage;
    @BindView(R.id.nodatapic)
    ImageView iv_nodatapic;
    @BindView(R.id.message_text)
    TextView tv_prompt;
    /**
     * Requested page size; a page with fewer items than this is taken as the last one and ends
     * paging.
     */
    private int page_size = 20;
    /**
     * Paging cursor sent with every request: empty for the first page, then set by UpdateListener
     * to the createtime of the last loaded item.
     */
    private String next_time = "";
    /**
     * Backing list for the adapter, grown page by page and shrunk on each review; row positions in
     * the ListView equal indexes here, so the footer sits at index size().
     */
    private ArrayList<ReviewMessageBean.AuditMessageBean> messageListBeen = new ArrayList<>();
    private ReviewMessageAdapter mReviewHistoryAdapter;
    /**
     * The footer's loading view also acts as an in-flight flag: while it is visible,
     * UpdateListener will not start another request.
     */
    private View footerView, loadMore, loading;
    private String access_token;
    private LocalPreferencesHelper localPreferencesHelper;
    private int reviewMessageCount=0;
    private ReviewMessageContentBean reviewMessageContentBean;
    /**
     * Starts the screen without the isRetrunToMain extra, so back navigation will just close it.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ReviewMessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * When true, leaving this screen first launches MainActivity.
     */
    private boolean isRetrunToMain = false;
    private LinearLayout ll_noDataLayout;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_message);
        // Wall-clock start of the visit, reported as view_time_begin.
        realStartTime = System.currentTimeMillis();
        ButterKnife.bind(this);
        isRetrunToMain = getIntent().getBooleanExtra("isRetrunToMain", false);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        access_token = localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN);
        // The key joins the user id with REVIEW_MESSAGE_COUNT, so each user keeps a separate
        // count; it defaults to 0.
        reviewMessageCount= localPreferencesHelper.getInt(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID)+LocalPreferencesHelper.REVIEW_MESSAGE_COUNT,0);
        // initFooterView must run before initView, which adds footerView to the list.
        initFooterView();
        initView();
        getRemoteData(true);
    }

    @Override
    protected void onResume() {
        // Start of the current foreground interval; onPause adds it to totalTime.
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        // totalTime sums every resumed interval, e.g. 2000 ms and then 1500 ms gives 3500 ms.
        totalTime += endTime - startTime;
        super.onPause();
    }

    private long startTime = 0, endTime = 0, totalTime = 0;
    private long realStartTime = 0, realEndTime = 0;

    @Override
    protected void onDestroy() {
        realEndTime = System.currentTimeMillis();
        // Only visits with more than 3000 ms of total foreground time are reported; begin and end
        // times span the whole visit, including paused time.
        if (totalTime > 3000) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_type", "园长");
            map.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            map.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
            map.put("custom_page_name", "AuditList");
            map.put("view_time", String.valueOf(totalTime));
            StatisticsManager.getInit().sendPagePathEvent("审核列表", totalTime, map);
        }
        super.onDestroy();
    }

    public void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view, null);
        loadMore = footerView.findViewById(R.id.load_more);
        loading = footerView.findViewById(R.id.loading);
        loadMore.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
    }

    public void initView() {
        ll_noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        mReviewHistoryAdapter = new ReviewMessageAdapter();
        // The footer is added before setAdapter, because older Android versions only allowed
        // addFooterView before an adapter was set.
        listReviewMessage.addFooterView(footerView);
        listReviewMessage.setAdapter(mReviewHistoryAdapter);
        listReviewMessage.setOnItemClickListener(this);
        leftBackIcon.setOnClickListener(this);
        reviewHistoryBtn.setOnClickListener(this);
    }

    /**
     * Loads one page after the current next_time cursor and appends it; the same method serves the
     * first load and every scroll-triggered load.
     */
    public void getRemoteData(final boolean isShowDialog) {
        UserBusinessController.getInstance().getAuditLists(access_token, 0, page_size, next_time, new Listener<ReviewMessageBean>() {
            @Override
            public void onStart(Object... args) {
                // Only the first load shows a blocking dialog; later pages pass false and rely on
                // the footer spinner.
                if (isShowDialog){
                    showProgressDialog("获取数据中,请稍候...");
                }
            }
            @Override
            public void onComplete(ReviewMessageBean bean, Object... args) {
                dismissProgressDialog();
                // Hiding the spinner also lets UpdateListener trigger again.
                loading.setVisibility(View.GONE);
                if (bean.data != null && bean.data.size() > 0) {
                    // A short page ends paging: with page_size 20, a page of 12 removes the footer
                    // and the scroll listener, while a full page of 20 keeps listening.
                    if (bean.data.size() < page_size) {
                        listReviewMessage.setOnScrollListener(null);
                        listReviewMessage.removeFooterView(footerView);
                    } else {
                        listReviewMessage.setOnScrollListener(new UpdateListener());
                    }

                    messageListBeen.addAll(bean.data);
                    mReviewHistoryAdapter.notifyDataSetChanged();
                    // The stored count is the number loaded so far, not a total reported by the
                    // server.
                    localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID)+ LocalPreferencesHelper.REVIEW_MESSAGE_COUNT, messageListBeen.size());
                } else {
                    // An empty page stops paging; only when nothing was ever loaded does it zero
                    // the count, post the event and show the empty layout, so an empty later page
                    // keeps the rows already shown.
                    listReviewMessage.removeFooterView(footerView);
                    listReviewMessage.setOnScrollListener(null);
                    if (messageListBeen == null ||messageListBeen.size()==0){
                        localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID)+ LocalPreferencesHelper.REVIEW_MESSAGE_COUNT, 0);
                        EventBusUtil.getInstance().getCommonEventBus().post(new ReviewMessageEvent(0));
                        listReviewMessage.setVisibility(View.GONE);
                        ll_noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String message, Object... args) {
                dismissProgressDialog();
                loading.setVisibility(View.GONE);
                ToastUtils.showView(getActivity(), message);
                if (message.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                } else if (message.contentEquals(ErrorUtil.networkError)) {
                    listReviewMessage.setVisibility(View.GONE);
                    ll_noDataLayout.setVisibility(View.VISIBLE);
                    iv_nodatapic.setImageResource(R.drawable.img_nosignal);
                    tv_prompt.setText(message);
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
        // Tapping the footer gives a position equal to the list size, so that click is ignored.
        if (i >= messageListBeen.size()) {
            return;
        }
        Gson gson=new Gson();
        // msg_content holds JSON; its extra.detail part supplies the school name and, for
        // teachers, the class list.
        reviewMessageContentBean=gson.fromJson(messageListBeen.get(i).msg_content,ReviewMessageContentBean.class);
        // Type 0 opens the principal request without classes and type 1 opens the teacher request
        // with classes; other types do nothing. The row index is passed along so a RESULT_OK
        // return can remove that row.
        if (messageListBeen.get(i).msg_audit_type==0){
            ReviewResultActivity.launch(this,-1,i,"园长加入申请",messageListBeen.get(i).msg_text,
                    messageListBeen.get(i).user_id,messageListBeen.get(i).msg_id, messageListBeen.get(i).msg_audit_type,
                    reviewMessageContentBean.extra.detail.school_name,null);
        }else if (messageListBeen.get(i).msg_audit_type==1){
            ReviewResultActivity.launch(this, -1,i,"老师加入申请",messageListBeen.get(i).msg_text,
                    messageListBeen.get(i).user_id,messageListBeen.get(i).msg_id, messageListBeen.get(i).msg_audit_type,
                    reviewMessageContentBean.extra.detail.school_name,reviewMessageContentBean.extra.detail.class_list);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back_icon:
                if (isRetrunToMain) {
                    MainActivity.launch(ReviewMessageActivity.this);
                }
                // Closes this activity through ActivitiesHelper before finishing it.
                ActivitiesHelper.getInstance().closeTarget(ReviewMessageActivity.class);
                finish();
                break;
            case R.id.review_history_btn:
                ReviewHistoryActivity.launch(ReviewMessageActivity.this);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (isRetrunToMain) {
            MainActivity.launch(ReviewMessageActivity.this);
        }
        ActivitiesHelper.getInstance().closeTarget(ReviewMessageActivity.class);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            // Removes the row whose index the detail screen returned, using index 0 if the extra
            // is missing.
            messageListBeen.remove(data.getIntExtra("position",0));
            if (messageListBeen!=null&&messageListBeen.size()>0){
                mReviewHistoryAdapter.notifyDataSetChanged();
            }else {
                listReviewMessage.setVisibility(View.GONE);
                ll_noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads messageListBeen directly; getItem and getItemId return placeholders, so click handling
     * indexes the list itself rather than the adapter.
     */
    private class ReviewMessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messageListBeen.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (null == view) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_review_message, null, false);
                viewHolder = new ViewHolder();
                viewHolder.reviewTitle = (TextView) view.findViewById(R.id.review_title);
                viewHolder.reviewContent = (TextView) view.findViewById(R.id.review_content);
                viewHolder.refuseBtn = (TextView) view.findViewById(R.id.refuse_btn);
                viewHolder.agreeBtn = (TextView) view.findViewById(R.id.agree_btn);
                viewHolder.bottomView = view.findViewById(R.id.bottom_laoyut);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The bottom spacer is shown only on the last row.
            if (i==messageListBeen.size()-1){
                viewHolder.bottomView.setVisibility(View.VISIBLE);
            }else {
                viewHolder.bottomView.setVisibility(View.GONE);
            }
            if (messageListBeen.get(i).msg_audit_type == 0) {
                viewHolder.reviewTitle.setText("园长加入申请");
            } else if (messageListBeen.get(i).msg_audit_type == 1) {
                viewHolder.reviewTitle.setText("老师加入申请");
            }
            viewHolder.reviewContent.setText(messageListBeen.get(i).msg_text);
            // Listeners are set again on every bind so that each recycled row captures its current
            // position i.
            viewHolder.refuseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson=new Gson();
                    reviewMessageContentBean=gson.fromJson(messageListBeen.get(i).msg_content,ReviewMessageContentBean.class);
                    submit(messageListBeen.get(i).user_id,messageListBeen.get(i).msg_audit_type,0,messageListBeen.get(i).msg_id,reviewMessageContentBean.extra.detail.school_name,i,reviewMessageContentBean.extra.detail.class_list);
                }
            });

            viewHolder.agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson=new Gson();
                    reviewMessageContentBean=gson.fromJson(messageListBeen.get(i).msg_content,ReviewMessageContentBean.class);
                    submit(messageListBeen.get(i).user_id,messageListBeen.get(i).msg_audit_type,1,messageListBeen.get(i).msg_id,reviewMessageContentBean.extra.detail.school_name,i,reviewMessageContentBean.extra.detail.class_list);
                }
            });
            return view;
        }
        /**
         * Builds an AduitInfoBean from the passed values, with result 0 from refuse and 1 from
         * agree, attaches class_list only for type 1, sends it as JSON through userReview, and on
         * success removes the row at position.
         */
        public void submit(String user_id, int auditType, int result, String msgId, String school_name, final int position, ArrayList<AduitInfoBean.ClassBean> class_list) {
            AduitInfoBean aduitInfoBean=new AduitInfoBean();
            aduitInfoBean.result=result;
            aduitInfoBean.user_id=user_id;
            aduitInfoBean.school_name=school_name;
            // Reads the school id from the account data kept statically in ClassroomFragment, so
            // that data must already be loaded.
            aduitInfoBean.school_id= ClassroomFragment.accountBean.data.school.school_id;
            if (auditType==1){
                aduitInfoBean.class_list=class_list;
            }
            Gson gson=new Gson();
            String jsonStr =gson.toJson(aduitInfoBean);
            Log.e("=========",jsonStr);
            UserBusinessController.getInstance().userReview(access_token, auditType, jsonStr, msgId, new Listener<BaseBean>() {
                @Override
                public void onStart(Object... args) {
                    showProgressDialog("提交审核中,请稍候...");
                }

                @Override
                public void onComplete(BaseBean bean, Object... args) {
                    dismissProgressDialog();
                    ToastUtils.showView(getActivity(), "操作成功");
                    // Removal is by the index captured when the row was bound; e.g. with 5 rows,
                    // approving index 2 leaves 4, and 4 is stored and posted as the new count.
                    messageListBeen.remove(position);
                    reviewMessageCount = messageListBeen.size();
                    localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID)+ LocalPreferencesHelper.REVIEW_MESSAGE_COUNT,reviewMessageCount);
                    EventBusUtil.getInstance().getCommonEventBus().post(new ReviewMessageEvent(reviewMessageCount));
                    // When the last pending item is handled, the list is replaced by the empty
                    // layout.
                    if (messageListBeen!=null&&messageListBeen.size()>0){
                        mReviewHistoryAdapter.notifyDataSetChanged();
                    }else {
                        listReviewMessage.setVisibility(View.GONE);
                        ll_noDataLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(String message, Object... args) {
                    dismissProgressDialog();
                    ToastUtils.showView(getActivity(), message);
                    // As in getRemoteData, an invalid user is sent to login; the row stays in
                    // place after any failure.
                    if (message.equals(ErrorUtil.userInvalid)) {
                        LoginActivity.launch(getActivity());
                    }
                }
            });
        }
    }

    /**
     * Holds a row's views and is stored in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView reviewTitle;
        private TextView reviewContent;
        private TextView refuseBtn;
        private TextView agreeBtn;
        private View bottomView;
    }

    /**
     * Attached only after a full page, and it fetches the next page when scrolling settles at the
     * end of the list.
     */
    private class UpdateListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the footer, so the last visible position equals getCount() - 1
            // only once the footer is on screen; the loading check prevents duplicate requests.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                    && loading.getVisibility() != View.VISIBLE) {
                //加载更多功能的代码
                loading.setVisibility(View.VISIBLE);
                // Uses the newest loaded item's createtime as the cursor for the next request.
                next_time=messageListBeen.get(messageListBeen.size()-1).createtime;
                getRemoteData(false);

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }
}
