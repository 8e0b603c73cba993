/*
 * Shows the notices passed in the launching Intent and lets the user clear them or open one.
 * launch packs the list and the all-class flag as extras, and onCreate reads them back under the
 * same keys. onCreate then builds the toolbar and a RecyclerView whose adapter reads msgList
 * directly, so any change to that list must be followed by a notify call. showEmpty keeps the
 * empty label and the toolbar's right text in step with whether msgList has items. Clearing also
 * posts ClassCircleDeleteMsgEvent on the common event bus.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldedex.controller.bean.ClassCircleNewMsgBean;
import com.caldedex.controller.event.ClassCircleDeleteMsgEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.yg.utils.EventBusUtil;
import com.yg.utils.TimeUtils;

import java.util.ArrayList;

/**
 * The class circle's new likes and comments on the user's posts, as the list hands them over.
 * A notice opens its post's detail; "清空" clears the notices and the list reloads.
 */
public class ClassCircleNewMsgListActivity extends BaseActivity {

    /**
     * Changed in place; the adapter keeps no copy of its own, so item count and positions always
     * come from this list.
     */
    private ArrayList<ClassCircleNewMsgBean.NewMsgBean> msgList;
    /**
     * Passed unchanged to every detail screen opened from a row.
     */
    private boolean isAllClass;
    private XSDToolbar toolbar;
    private RecyclerView msgRecyclerView;
    private TextView emptyView;

    /**
     * The ArrayList goes in as a Serializable extra under "list", which onCreate reads back with
     * getSerializableExtra.
     */
    public static void launch(Activity activity, ArrayList<ClassCircleNewMsgBean.NewMsgBean> list, boolean isAllClass) {
        Intent intent = new Intent(activity, ClassCircleNewMsgListActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("isAllClass", isAllClass);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classcircle_newmsg_list);
        msgList = (ArrayList<ClassCircleNewMsgBean.NewMsgBean>) getIntent().getSerializableExtra("list");
        // A launch without the extra still gets an empty list, so the adapter and showEmpty never
        // see null.
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        isAllClass = getIntent().getBooleanExtra("isAllClass", false);
        toolbar = findViewById(R.id.toolbar);
        msgRecyclerView = findViewById(R.id.msglist);
        emptyView = findViewById(R.id.tv_msg_empty);
        toolbar.setOnBackListener(this::finish);
        // Clearing, then notifying, then calling showEmpty empties the rows first and only then
        // updates the empty label and right text to match.
        toolbar.setOnRightTextListener(() -> {
            msgList.clear();
            msgRecyclerView.getAdapter().notifyDataSetChanged();
            showEmpty();
            EventBusUtil.getInstance().getCommonEventBus().post(new ClassCircleDeleteMsgEvent());
        });
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        msgRecyclerView.setAdapter(new MsgAdapter());
        // Sets the first state: with an empty extra the empty label shows and the right text is
        // set to null.
        showEmpty();
    }

    /**
     * The right text is "清空" only while there are items; with none it is passed null.
     */
    private void showEmpty() {
        emptyView.setVisibility(msgList.isEmpty() ? View.VISIBLE : View.GONE);
        toolbar.setRightText(msgList.isEmpty() ? null : "清空");
    }

    private class MsgAdapter extends RecyclerView.Adapter<MsgHolder> {

        @NonNull
        @Override
        public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_newmsg, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MsgHolder holder, int position) {
            // Kept final so the click lambda below opens the notice bound to this row.
            final ClassCircleNewMsgBean.NewMsgBean bean = msgList.get(position);
            holder.name.setText(bean.user_name);
            // createtime goes through TimeUtils.format with FORMAT_MONTH_CN.
            holder.time.setText(TimeUtils.format(bean.createtime, TimeUtils.FORMAT_MONTH_CN));
            // A like shows its icon in place of the comment.
            if (bean.type == 1) {
                holder.like.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
            } else {
                holder.like.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(bean.content);
            }
            // A null or empty URL shows the default icon directly; otherwise Glide shows that icon
            // while loading and on error. Both branches set an image, so a recycled holder never
            // keeps the previous row's avatar.
            if (!TextUtils.isEmpty(bean.avatar)) {
                Glide.with(ClassCircleNewMsgListActivity.this).load(bean.avatar)
                        .apply(new RequestOptions().placeholder(R.drawable.default_header_icon).error(R.drawable.default_header_icon))
                        .into(holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }
            // The post: its first picture, else its text.
            if (!TextUtils.isEmpty(bean.dynamic_image)) {
                // Visibility is set in both branches because holders are reused across rows.
                holder.dynamicImage.setVisibility(View.VISIBLE);
                holder.dynamicContent.setVisibility(View.GONE);
                Glide.with(ClassCircleNewMsgListActivity.this).load(bean.dynamic_image)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_default_loading).error(R.drawable.ic_default_loading))
                        .into(holder.dynamicImage);
            } else {
                holder.dynamicImage.setVisibility(View.GONE);
                holder.dynamicContent.setVisibility(View.VISIBLE);
                holder.dynamicContent.setText(bean.dynamic_content);
            }
            // The class id is wrapped as a one-element JSON string array, e.g. class_id 7 gives
            // ["7"]; the listener is replaced on every bind, so a reused row opens its current
            // notice.
            holder.itemView.setOnClickListener(v -> ClassCircleDetailActivity.launch(ClassCircleNewMsgListActivity.this,
                    bean.dynamic_id, "[\"" + bean.class_id + "\"]", "", 0, 1, bean.class_dynamic_id, isAllClass));
        }

        @Override
        public int getItemCount() {
            return msgList.size();
        }
    }

    /**
     * Static, so it holds no reference to the activity; the views are looked up once per inflated
     * row.
     */
    private static class MsgHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView content;
        final ImageView like;
        final TextView time;
        final ImageView dynamicImage;
        final TextView dynamicContent;

        MsgHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.msg_avatar);
            name = view.findViewById(R.id.msg_name);
            content = view.findViewById(R.id.msg_content);
            like = view.findViewById(R.id.msg_like);
            time = view.findViewById(R.id.msg_time);
            dynamicImage = view.findViewById(R.id.msg_dynamic_image);
            dynamicContent = view.findViewById(R.id.msg_dynamic_content);
        }
    }
}
