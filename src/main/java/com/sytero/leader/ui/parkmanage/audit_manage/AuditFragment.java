/*
 * Shows one tab of application-review records in a paged, pull-to-refresh list, chosen by an
 * integer type passed through newInstance. Types 0, 1 and 2 match empty-state texts for submitted,
 * passed and rejected/cancelled requests. onViewCreated builds a RecyclerView with AuditAdapter,
 * hands it to XsdRefreshLayout and starts refresh(), which loads page 1 and replaces the rows;
 * loadMore() asks for the page after currentPage and appends. Rows of type 0 get pass and reject
 * buttons that go through a dialog, call the review API and then remove only that row locally.
 * Every request runs through RxUtil.rxSchedulerHelper with a callback given compositeDisposable,
 * which exists from onCreateView until onDestroyView.
 */
package com.sytero.leader.ui.parkmanage.audit_manage;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseFragment;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.parkmanage.CancelSelectCauseDialog;
import com.sytero.leader.ui.parkmanage.audit_manage.api.AuditManagementApi;
import com.sytero.leader.ui.parkmanage.audit_manage.bean.AuditList;
import com.sytero.leader.ui.parkmanage.audit_manage.bean.AuditRecord;
import com.yg.utils.RxUtil;
import com.yg.utils.android.ScreenUtils;
import com.yg.utils.android.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核管理Fragment
 */
public class AuditFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the tab type and onCreate reads it back.
     */
    private static final String TYPE = "type";
    /**
     * Filled by AuditFragment_ViewBinding when onCreateView calls ButterKnife.bind, and set back
     * to null by unbind in onDestroyView, so it is usable only between those two calls.
     */
    @BindView(R.id.refreshlayout)
    XsdRefreshLayout xsdRefreshLayout;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it once for each created view.
     */
    private Unbinder unbinder;
    /**
     * Last page the list holds, counted from 1. Refresh resets it to 1 and a successful loadMore
     * takes the server's current_page, so the next load-more asks for that value plus one.
     */
    private int currentPage = 1;

    /**
     * Tab type read from the arguments. It picks the empty-state text, is sent with every list
     * request and is copied into AuditAdapter to choose the row layout.
     */
    private int type;
    private AuditAdapter auditAdapter;

    /**
     * Stores type in the arguments bundle, which the framework keeps across fragment recreation,
     * so onCreate can read it again.
     */
    public static AuditFragment newInstance(int type) {

        AuditFragment fragment = new AuditFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be given arguments, as
        // newInstance does; a missing key falls back to 0.
        type = getArguments().getInt(TYPE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.audit_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A fresh container is made for each view because onDestroyView clears it and sets the
        // field to null; requests started later receive whatever container this field holds.
        compositeDisposable = new CompositeDisposable();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays empty for any type other than 0, 1 or 2.
        String mainDescription = "";
        switch (type) {
            case 0:
                mainDescription = "咦...还没有人提交申请呢";
                break;
            case 1:
                mainDescription = "咦...还没有已通过的申请呢";
                break;
            case 2:
                mainDescription = "咦...还没有拒绝/取消的申请呢";
                break;
        }
        // The adapter keeps its own copy of type, which never changes, so every holder it binds
        // goes through the same switch branch.
        auditAdapter = new AuditAdapter(type);
        RecyclerView recyclerView = new RecyclerView(view.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(auditAdapter);
        // Gives each row 15dp left and right and 10dp above; only the last row also gets 10dp
        // below. With three rows, positions 0 and 1 get a bottom of 0 and position 2 gets 10dp,
        // leaving 10dp between cards and at both ends.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int count = state.getItemCount();
                int childLayoutPosition = parent.getChildAdapterPosition(view);
                boolean isLast = false;
                // The count check keeps an empty state from making count - 1 equal -1, which is
                // what getChildAdapterPosition returns for a view with no adapter position.
                if (count > 0) {
                    isLast = childLayoutPosition == count - 1;
                }
                outRect.set(
                        ScreenUtils.dp2px(view.getContext(), 15),
                        ScreenUtils.dp2px(view.getContext(), 10),
                        ScreenUtils.dp2px(view.getContext(), 15),
                        isLast ? ScreenUtils.dp2px(view.getContext(), 10) : 0);
            }
        });
        xsdRefreshLayout
                .setEmptyViewMainDescription(mainDescription)
                .setEmptyViewSecondaryDescription("小帖士：开启APP通知，实时接收最新动态推送")
                .setContentView(recyclerView)
                .setOnRefreshLoadMoreListener(new XsdRefreshLayout.OnXsdRefreshLoadMoreListener() {
                    @Override
                    public void onXsdLoadMore(@NonNull XsdRefreshLayout layout) {
                        // Requests the page after the last one loaded; if that request fails
                        // currentPage is unchanged, so the next pull asks for the same page again.
                        loadMore(currentPage + 1);
                    }

                    @Override
                    public void onXsdRefresh(@NonNull XsdRefreshLayout layout) {
                        refresh();
                    }
                });
        // Sets the layout's initial state code before the first request; the refresh callbacks
        // later switch it to 0 when items arrive or 1 when none do.
        xsdRefreshLayout.notifyErrorStateChanged(2);
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes every subscription added to the container, and nulling it marks the
        // view as gone until onCreateView makes a new one.
        unbinder.unbind();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
        super.onDestroyView();
    }


    /**
     * Loads page 1 of this tab. On success it resets currentPage to 1 and replaces the adapter's
     * rows, or switches to the empty state when items is null or empty. On failure it ends the
     * refresh as failed and passes the error code to the layout.
     */
    private void refresh() {
        HttpStore.getInstance().createApi(AuditManagementApi.class)
                .getAuditList(AccountDataManage.getInstance(getContext()).getToken(),
                        type,
                        1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<AuditList>(compositeDisposable) {

                    @Override
                    public void success(AuditList o) {
                        xsdRefreshLayout.finishRefresh();
                        currentPage = 1;
                        if (o.items != null && o.items.size() > 0) {
                            auditAdapter.setData(o.items);
                            xsdRefreshLayout.notifyErrorStateChanged(0);
                        } else {
                            xsdRefreshLayout.notifyErrorStateChanged(1);
                        }
                    }

                    @Override
                    public void fail(int errorCode, String message) {
                        xsdRefreshLayout.finishRefresh(false);
                        xsdRefreshLayout.setErrorCode(errorCode);
                    }

                    // Only refresh overrides this hook to return true; loadMore keeps RxCallBack's
                    // default.
                    @Override
                    public boolean showErrMessageAlone() {
                        return true;
                    }
                });
    }

    /**
     * Fetches one further page and appends its rows. currentPage is taken from the response rather
     * than from the requested page, so the server's numbering drives the next request: after
     * refresh, loadMore(2) returning current_page 2 makes the next call loadMore(3).
     */
    private void loadMore(int page) {
        HttpStore.getInstance().createApi(AuditManagementApi.class)
                .getAuditList(AccountDataManage.getInstance(getContext()).getToken(),
                        type,
                        page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<AuditList>(compositeDisposable) {

                    @Override
                    public void success(AuditList o) {
                        // Updated even when the page has no items, so an empty page still moves
                        // the counter.
                        currentPage = o.current_page;
                        if (o.items != null && o.items.size() > 0)
                            auditAdapter.addData(o.items);
                        xsdRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void fail(int errorCode, String message) {
                        xsdRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Holds the rows shown in the list; the fragment replaces them on refresh, appends on
     * load-more and removes single rows after a pass or reject succeeds.
     */
    class AuditAdapter extends RecyclerView.Adapter<AuditContentHolder> {
        ArrayList<AuditRecord> list = new ArrayList<>();
        private int type;

        AuditAdapter(int type) {
            this.type = type;
        }

        @NonNull
        @Override
        public AuditContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so the row's layout params are resolved against it.
            return new AuditContentHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_audit_management, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AuditContentHolder holder, int position) {
            AuditRecord auditRecord = list.get(position);
            holder.apply_time.setText("申请时间：" + auditRecord.createtime);
            // One black span object colours both the applicant name and the requested position in
            // the two builders below.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
            //申请人
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("申请人：");
            spannableStringBuilder.append(auditRecord.apply_user_name);
            String applicant = "（" + auditRecord.apply_user_phone + "）";
            spannableStringBuilder.append(applicant);
            // The label is 4 characters long, so the span starts at index 4 and covers exactly the
            // name: a 3-character name is coloured from 4 to 7, leaving the bracketed phone number
            // in the default colour.
            spannableStringBuilder.setSpan(foregroundColorSpan, 4, 4 + auditRecord.apply_user_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.applicant.setText(spannableStringBuilder);
            //申请职位
            SpannableStringBuilder positionStr = new SpannableStringBuilder();
            positionStr.append("申请为：");

            // Prefixes the class name when there is one. A 3-character class_name and a
            // 2-character position give a 5-character string, and the span below covers indices 4
            // to 9, stopping before the bracketed school name.
            String poStr = TextUtils.isEmpty(auditRecord.class_name) ? auditRecord.position
                    :auditRecord.class_name + auditRecord.position;

            positionStr.append(poStr);
            String schoolName = "（" + auditRecord.school_name + "）";
            positionStr.append(schoolName);
            positionStr.setSpan(foregroundColorSpan, 4, 4 + poStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.apply_posistion.setText(positionStr);
            // Each branch sets the status text, colour and dot, and decides which detail lines and
            // buttons are visible for its tab.
            switch (type) {
                case 0:
                    holder.audit_status_text.setText(auditRecord.status_text);
                    holder.audit_status_text.setTextColor(getResource().getColor(R.color.orange_FF5713));
                    holder.audit_status_circle.setBackgroundDrawable(getResource().getDrawable(R.drawable.shape_audit_status_circle_apply));
                    holder.audit_time.setVisibility(View.GONE);
                    holder.auditor.setVisibility(View.GONE);
                    holder.reject_reason.setVisibility(View.GONE);
                    holder.cancel_time.setVisibility(View.GONE);
                    holder.cancel_reason.setVisibility(View.GONE);
                    holder.audit_buttons_container.setVisibility(View.VISIBLE);
                    // Listeners are set on every bind, so a recycled holder acts on the record it
                    // currently shows, not the one it was first bound to.
                    holder.reject_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reject(auditRecord);
                        }
                    });
                    holder.accept_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pass(auditRecord);
                        }
                    });
                    break;
                // Passed records show the review time and reviewer, with the buttons and the
                // rejection and cancellation lines hidden.
                case 1:
                    holder.audit_status_text.setText(auditRecord.status_text);
                    holder.audit_status_text.setTextColor(getResource().getColor(R.color.blue_318BF3));
                    holder.audit_status_circle.setBackgroundDrawable(getResource().getDrawable(R.drawable.shape_audit_status_circle_pass));
                    holder.audit_time.setVisibility(View.VISIBLE);
                    holder.audit_time.setText("审核时间：" + auditRecord.approved_at);
                    holder.auditor.setText("审核人：" + auditRecord.approved_user_name + "(" + auditRecord.approved_user_position + ")");
                    holder.reject_reason.setVisibility(View.GONE);
                    holder.cancel_time.setVisibility(View.GONE);
                    holder.cancel_reason.setVisibility(View.GONE);
                    holder.audit_buttons_container.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.audit_status_text.setText(auditRecord.status_text);
                    holder.audit_status_text.setTextColor(getResource().getColor(R.color.gray_9C9C9C));
                    holder.audit_status_circle.setBackgroundDrawable(getResource().getDrawable(R.drawable.shape_audit_status_circle_reject));
                    // Rows in this tab can be rejected or cancelled and holders are reused between
                    // them, so both branches set the visibility of every optional line. Status 2
                    // shows the reviewer and the rejection cause; any other status shows
                    // approved_at as the cancellation time and cause as its reason.
                    if (auditRecord.status == 2) {//已拒绝
                        holder.reject_reason.setVisibility(View.VISIBLE);
                        holder.reject_reason.setText("拒绝原因：" + auditRecord.cause);
                        holder.cancel_time.setVisibility(View.GONE);
                        holder.cancel_reason.setVisibility(View.GONE);
                        holder.audit_time.setVisibility(View.VISIBLE);
                        holder.audit_time.setText("审核时间：" + auditRecord.approved_at);
                        holder.auditor.setVisibility(View.VISIBLE);
                        holder.auditor.setText("审核人：" + auditRecord.approved_user_name + "(" + auditRecord.approved_user_position + ")");
                    } else {//已取消
                        holder.reject_reason.setVisibility(View.GONE);
                        holder.cancel_reason.setVisibility(View.VISIBLE);
                        holder.cancel_time.setVisibility(View.VISIBLE);
                        holder.cancel_time.setText("取消时间：" + auditRecord.approved_at);
                        holder.cancel_reason.setText("取消原因：" + auditRecord.cause);
                        holder.audit_time.setVisibility(View.GONE);
                        holder.auditor.setVisibility(View.GONE);

                    }
                    holder.audit_buttons_container.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Replaces all rows by copying the given list's elements; the caller's list itself is not
         * kept.
         */
        public void setData(ArrayList<AuditRecord> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Appends after the current rows and redraws the whole list.
         */
        public void addData(ArrayList<AuditRecord> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * ArrayList.remove drops the first element equal to the given record, here the one
         * captured when the row was bound; an absent record leaves the list unchanged.
         */
        public void removeItem(AuditRecord auditRecord){
            list.remove(auditRecord);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's views, looked up by id once per inflated row; the casts assume the layout
     * declares these ids with these view types.
     */
    class AuditContentHolder extends RecyclerView.ViewHolder {
        private TextView audit_status_text;
        private View audit_status_circle;
        private TextView apply_time;
        private TextView applicant;
        private TextView apply_posistion;
        private TextView audit_time;
        private TextView auditor;
        private TextView reject_reason;
        private TextView cancel_time;
        private TextView cancel_reason;
        private LinearLayout audit_buttons_container;
        private TextView reject_btn;
        private TextView accept_btn;

        AuditContentHolder(@NonNull View view) {
            super(view);
            audit_status_text = (TextView) view.findViewById(R.id.audit_status_text);
            audit_status_circle = view.findViewById(R.id.audit_status_circle);
            apply_time = (TextView) view.findViewById(R.id.apply_time);
            applicant = (TextView) view.findViewById(R.id.applicant);
            apply_posistion = (TextView) view.findViewById(R.id.apply_posistion);
            audit_time = (TextView) view.findViewById(R.id.audit_time);
            auditor = (TextView) view.findViewById(R.id.auditor);
            reject_reason = (TextView) view.findViewById(R.id.reject_reason);
            cancel_time = (TextView) view.findViewById(R.id.cancel_time);
            cancel_reason = (TextView) view.findViewById(R.id.cancel_reason);
            audit_buttons_container = (LinearLayout) view.findViewById(R.id.audit_buttons_container);
            reject_btn = (TextView) view.findViewById(R.id.reject_btn);
            accept_btn = (TextView) view.findViewById(R.id.accept_btn);
        }
    }

    /**
     * Asks for confirmation first; only the right button sends the pass request, with a progress
     * dialog shown until the reply. On success the row is removed locally and the empty state is
     * shown once no rows remain. On failure the row stays and only the progress dialog is closed;
     * the list is not reloaded either way.
     */
    private void pass(AuditRecord auditRecord){
        CommonWarningDialog.Builder builder = new CommonWarningDialog.Builder(getContext());
        builder.content("是否确定通过该申请？");
        builder.setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
            @Override
            public void leftButtonClick(Dialog dialog, View v) {
                dialog.dismiss();
            }

            @Override
            public void rightButtonClick(Dialog dialog, View v) {
                dialog.dismiss();
                showProgressDialog("");
                HttpStore.getInstance().createApi(AuditManagementApi.class)
                        .pass(AccountDataManage.getInstance(getContext()).getToken(),
                                auditRecord.id)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new RxCallBack<Object>(compositeDisposable) {

                            @Override
                            public void success(Object o) {
                                auditAdapter.removeItem(auditRecord);
                                if (auditAdapter.getItemCount() == 0){
                                    xsdRefreshLayout.notifyErrorStateChanged(1);
                                }
                                dismissProgressDialog();
                            }

                            @Override
                            public void fail(int errorCode, String message) {
                                dismissProgressDialog();
                            }
                        });
            }
        });
        builder.build().show();

    }

    private void reject(AuditRecord auditRecord){
        // Fixed choices offered to the reviewer in the cause dialog.
        List<String> causes = new ArrayList<>();
        causes.add("信息填写错误，需要重新申请");
        causes.add("无需理由");
        causes.add("其他");
        CancelSelectCauseDialog dialog = new CancelSelectCauseDialog(getContext(), causes);
        dialog.setCancelSelectCauseListener(new CancelSelectCauseDialog.CancelSelectCauseListener() {
            @Override
            public void submitContent(String content) {
                // An empty cause sends nothing and only shows a toast, so every reject request
                // carries a reason.
                if (!TextUtils.isEmpty(content)) {
                    showProgressDialog("");
                    HttpStore.getInstance()
                            .createApi(AuditManagementApi.class)
                            .reject(AccountDataManage.getInstance(getContext()).getToken(),
                                    auditRecord.id,
                                    content)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new RxCallBack<Object>(compositeDisposable) {
                                // Handled like a successful pass: the row is dropped locally and
                                // the empty state shown if it was the last one.
                                @Override
                                public void success(Object o) {
                                    auditAdapter.removeItem(auditRecord);
                                    if (auditAdapter.getItemCount() == 0){
                                        xsdRefreshLayout.notifyErrorStateChanged(1);
                                    }
                                    dismissProgressDialog();
                                }

                                @Override
                                public void fail(int errorCode, String message) {
                                    dismissProgressDialog();
                                }
                            });
                } else {
                    ToastUtils.show(getContext(), "请填写拒绝原因！");
                }
            }
        });
        // Supplies the dialog's title, explanation, confirm-button text and input hint before
        // showing it.
        dialog.setParame("拒绝原因选择", "请选择原因，让用户更好的理解审核结果", "确认拒绝", "请简单描述您拒绝申请的原因...");
        dialog.show();
    }

}
