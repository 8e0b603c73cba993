/*
 * Loads one post by id, together with the list's classIds, student, allClass and type, keeps it in
 * data, and draws it through setData, which calls setImages and setLikeAndComments;
 * setLikeAndComments in turn rebuilds the comment rows. Liking, commenting and deleting a comment
 * each call the server and, on success, edit data in place, redraw the like and comment area, and
 * post the changed data to the bus. The comment box sends to whatever beReplyId and toUserId
 * openCommentBox last set, so the row tapped before typing decides whose comment is answered.
 * Every failure goes through failed, which closes the screen when the server reports the post
 * deleted.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AddCommentSucceedBean;
import com.caldedex.controller.bean.AddLikeSucceedBean;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.bean.ClassCircleDetailBean;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.ClassCircleDetailEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.common.photochoose.ImageUrlUtils;
import com.sytero.leader.ui.schoolandhome.AutoSplitTextView;
import com.sytero.leader.ui.schoolandhome.ButtomDialogView;
import com.sytero.leader.ui.schoolandhome.ButtomEditorDialogView;
import com.sytero.leader.ui.schoolandhome.CustomImageView;
import com.yg.utils.EventBusUtil;
import com.yg.utils.NetworkUtils;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One class-circle post with its likes and comments (/class_circle/dynamic/detail): like, comment
 * or reply from the box at the bottom, delete one's comment, delete the post. Every change is
 * posted to the list as ClassCircleDetailEvent (data null when the post is gone).
 */
public class ClassCircleDetailActivity extends BaseActivity implements ButtomDialogView.DialogListener {

    LinearLayout leftNextTextLayout;
    TextView classname;
    ImageView rightNextTextLayout;
    RelativeLayout title;
    CustomImageView customImageView;
    TextView name;
    ImageView imgMore;
    TextView content;
    RecyclerView recyclerview;
    AutoSplitTextView classes;
    ImageView imgReleaseScope;
    TextView time;
    TextView tvComment;
    TextView like;
    TextView likelist;
    View vView;
    /**
     * Holds one row per comment and is emptied and refilled from data on each redraw.
     */
    LinearLayout commentcontainer;
    LinearLayout commentandlikecontainer;
    EditText commentcontent;
    TextView sendcomment;
    LinearLayout comment;
    /**
     * Hidden, together with the content, whenever the retry panel is shown.
     */
    ClassCirleDetailScrollView scrollView;
    LinearLayout rootview;
    ImageView imgaeOne;
    ConstraintLayout clImage;
    LinearLayout layoutEdit;
    Button btnRefresh;
    RelativeLayout rlNetwork;

    /**
     * Released in onDestroy.
     */
    private Unbinder unbinder;
    private UserBusinessController userBusinessController;
    private String accessToken;
    /**
     * Compared with like and comment authors to tell the user's own entries from others.
     */
    private String userId;
    private String dynamicId;
    private String classIds;
    private String studentId;
    private int allClass;
    private int type;
    /**
     * Names the list row to update or drop in each ClassCircleDetailEvent; like and comment
     * requests use data.class_dynamic_id instead.
     */
    private String classDynamicId;
    private boolean isAllClass;
    /**
     * Null until the first successful load; giveLike and sendComment return early while it is.
     */
    private ClassCircleMainListBean.DataBean data;
    // The comment answered by the box ("" for the post itself).
    private String beReplyId = "";
    /**
     * The author of the comment being answered; it is set and cleared together with beReplyId.
     */
    private String toUserId = "";

    /**
     * classIds is the JSON array of the list's classes; allClass and type are sent with the
     * request as the list sends them; classDynamicId names the list's row.
     */
    public static void launch(Activity activity, String dynamicId, String classIds, String studentId, int allClass, int type, String classDynamicId, boolean isAllClass) {
        Intent intent = new Intent(activity, ClassCircleDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("classIds", classIds);
        intent.putExtra("studentId", studentId);
        intent.putExtra("allClass", allClass);
        intent.putExtra("type", type);
        intent.putExtra("classDynamicId", classDynamicId);
        intent.putExtra("isAllClass", isAllClass);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classcircle_detail);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        dynamicId = intent.getStringExtra("dynamicId");
        classIds = intent.getStringExtra("classIds");
        studentId = intent.getStringExtra("studentId");
        allClass = intent.getIntExtra("allClass", 0);
        // A missing type extra becomes 1 and a missing allClass becomes 0 before both are sent
        // with the detail request.
        type = intent.getIntExtra("type", 1);
        classDynamicId = intent.getStringExtra("classDynamicId");
        isAllClass = intent.getBooleanExtra("isAllClass", false);
        userBusinessController = UserBusinessController.getInstance();
        accessToken = IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN);
        userId = IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID);

        classname.setText("详情");
        rightNextTextLayout.setVisibility(View.GONE);
        // As in the list, the all-class view shows no likes or comments.
        if (isAllClass) {
            like.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
            layoutEdit.setVisibility(View.GONE);
        }
        // Three columns match the cell width computed in setImages.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        leftNextTextLayout.setOnClickListener(v -> finish());
        // Retrying repeats the network check as well as the request.
        btnRefresh.setOnClickListener(v -> loadData());
        like.setOnClickListener(v -> giveLike());
        // Empty ids make the box comment on the post itself.
        comment.setOnClickListener(v -> openCommentBox("", "", "说点什么吧..."));
        sendcomment.setOnClickListener(v -> sendComment());
        // Mode 1 labels the item "删除"; tapping it opens a type-1 confirm dialog whose listener is
        // this activity, so confirming ends in delteClassCircle.
        imgMore.setOnClickListener(v -> {
            ButtomEditorDialogView editorDialogView = new ButtomEditorDialogView(this, 1, data);
            editorDialogView.setDialogListener(dataBean -> {
                ButtomDialogView buttomDialogView = new ButtomDialogView(this, "发布范围的所有班级将不再看到此动态", 1, dataBean);
                buttomDialogView.setDialogListener(this);
                buttomDialogView.show();
            });
            editorDialogView.show();
        });
        // Opens the viewer on the single large picture; the last argument is true, unlike on the
        // writing screen.
        imgaeOne.setOnClickListener(v -> ViewPicActivity.launch(this, data.image, 0, true));
        loadData();
    }

    private void loadData() {
        // Without a network the retry panel replaces the content and no request is made.
        if (!NetworkUtils.getNetWorkStatr(this)) {
            rlNetwork.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            return;
        }
        // The progress dialog is dismissed in both callbacks: directly in onComplete, and through
        // failed in onFail.
        showProgressDialog("加载中...");
        userBusinessController.getClassCircleDetail(accessToken, dynamicId, userId, classIds, studentId, allClass, type, new Listener<ClassCircleDetailBean>() {
            @Override
            public void onStart(Object... extra) {
            }

            @Override
            public void onComplete(ClassCircleDetailBean result, Object... extra) {
                dismissProgressDialog();
                // A null data leaves the page and panels as they were; the progress dialog is
                // already gone.
                if (isFinishing() || result.data == null) {
                    return;
                }
                data = result.data;
                rlNetwork.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                setData();
            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
                // failed returns true only when it closed the screen, so the retry panel appears
                // only for other errors.
                if (!failed(errorInfo)) {
                    rlNetwork.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the message; a deleted post makes the list reload and closes this screen. Returns
     * whether the screen closed.
     */
    private boolean failed(String message) {
        dismissProgressDialog();
        ToastUtils.show(this, message);
        // Either the shared constant or the literal server text counts as a deleted post.
        if (ErrorUtil.classCircleDeleted.equals(message) || "当前动态已被删除".equals(message)) {
            // Null data with the row id tells the list that the row is gone.
            EventBusUtil.getInstance().getCommonEventBus().post(new ClassCircleDetailEvent(null, classDynamicId));
            finish();
            return true;
        }
        return false;
    }

    /** Tells the list about the changed post. */
    private void notifyList() {
        EventBusUtil.getInstance().getCommonEventBus().post(new ClassCircleDetailEvent(data, classDynamicId));
    }

    private void setData() {
        name.setText(data.name);
        time.setText(TimeUtils.format(data.createtime, TimeUtils.FORMAT_MONTH_CN));
        if (!TextUtils.isEmpty(data.avatar)) {
            Glide.with(this).load(data.avatar)
                    .apply(new RequestOptions().placeholder(R.drawable.default_header_icon).error(R.drawable.default_header_icon))
                    .into(customImageView);
        } else {
            customImageView.setImageResource(R.drawable.default_header_icon);
        }
        if (!TextUtils.isEmpty(data.content)) {
            content.setText(data.content);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
        setImages();
        if (data.class_list != null && data.class_list.size() > 0) {
            StringBuilder builder = new StringBuilder("发布班级：");
            for (ClassCircleMainListBean.ClassBean classBean : data.class_list) {
                // Three spaces follow each name and trim drops the last ones, so classes A and B
                // read "发布班级：A   B".
                builder.append(classBean.class_name).append("   ");
            }
            classes.setText(builder.toString().trim());
            classes.setVisibility(View.VISIBLE);
            imgReleaseScope.setVisibility(View.VISIBLE);
        } else {
            classes.setVisibility(View.GONE);
            imgReleaseScope.setVisibility(View.GONE);
        }
        setLikeAndComments();
    }

    /** One picture large; several in a grid of three; each opens the picture viewer. */
    private void setImages() {
        // The adapter and its click lambdas all read this same list.
        final ArrayList<String> images = data.image;
        if (images == null || images.isEmpty()) {
            clImage.setVisibility(View.GONE);
            return;
        }
        clImage.setVisibility(View.VISIBLE);
        if (images.size() == 1) {
            imgaeOne.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            Glide.with(this).load(ImageUrlUtils.getDisplayUrl(images.get(0)))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_loading).error(R.drawable.ic_default_loading))
                    .into(imgaeOne);
            return;
        }
        imgaeOne.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        // Cells split what is left of the screen width after dip2px(this, 90) into three; if that
        // call gives 270px on a 1080px-wide screen, each cell is (1080 - 270) / 3 = 270px square.
        final int size = (getResources().getDisplayMetrics().widthPixels - dip2px(this, 90)) / 3;
        recyclerview.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
                // Margins go only to the right and bottom, leaving the row's first cell flush with
                // the left edge.
                params.setMargins(0, 0, dip2px(parent.getContext(), 4), dip2px(parent.getContext(), 4));
                imageView.setLayoutParams(params);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView imageView = (ImageView) holder.itemView;
                Glide.with(ClassCircleDetailActivity.this).load(ImageUrlUtils.getDisplayUrl(images.get(position)))
                        .apply(new RequestOptions().placeholder(R.drawable.ic_default_loading).error(R.drawable.ic_default_loading))
                        .into(imageView);
                // The index is read when the tap happens, from getAdapterPosition, not fixed at
                // bind time.
                imageView.setOnClickListener(v -> ViewPicActivity.launch(ClassCircleDetailActivity.this, images, holder.getAdapterPosition(), true));
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
    }

    private boolean isLike() {
        if (data.like_list != null) {
            for (ClassCircleMainListBean.LikeBean likeBean : data.like_list) {
                // A like counts as the user's own by user id; data.liked is not consulted.
                if (likeBean.user_id.equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setLikeAndComments() {
        boolean hasLikes = data.like_list != null && data.like_list.size() > 0;
        boolean hasComments = data.comment_list != null && data.comment_list.size() > 0;
        // The icon follows isLike, which scans like_list, not data.liked.
        like.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(isLike() ? R.drawable.icon_has_classcirclelike : R.drawable.icon_classcirclelike), null, null, null);
        // Counts replace the labels only when non-empty: 3 likes read "3", and none reads "点赞".
        like.setText(hasLikes ? String.valueOf(data.like_list.size()) : "点赞");
        tvComment.setText(hasComments ? String.valueOf(data.comment_list.size()) : "评论");
        if (hasLikes) {
            StringBuilder names = new StringBuilder();
            for (ClassCircleMainListBean.LikeBean likeBean : data.like_list) {
                if (names.length() > 0) {
                    names.append("，");
                }
                names.append(likeBean.user_name);
            }
            likelist.setText(names.toString());
            likelist.setVisibility(View.VISIBLE);
        } else {
            likelist.setVisibility(View.GONE);
        }
        // The divider between likes and comments shows only when both are present.
        vView.setVisibility(hasLikes && hasComments ? View.VISIBLE : View.GONE);
        // The all-class view hides this area even when there are likes or comments.
        commentandlikecontainer.setVisibility(!isAllClass && (hasLikes || hasComments) ? View.VISIBLE : View.GONE);
        setComments();
    }

    /** Tapping someone else's comment answers it; tapping one's own offers to delete it. */
    private void setComments() {
        // Rows are rebuilt from scratch on each redraw, so each row's position matches its index
        // in comment_list.
        commentcontainer.removeAllViews();
        // An empty but non-null list keeps the container visible with no rows, so delteComments
        // turns an emptied list into null.
        if (data.comment_list == null) {
            commentcontainer.setVisibility(View.GONE);
            return;
        }
        commentcontainer.setVisibility(View.VISIBLE);
        for (int i = 0, n = data.comment_list.size(); i < n; i++) {
            final int position = i;
            final ClassCircleMainListBean.CommentBean commentBean = data.comment_list.get(i);
            TextViewDetailLinearLayout row = new TextViewDetailLinearLayout(this);
            // Only the first row shows the comment icon; INVISIBLE keeps its space on the later
            // rows.
            row.getImage_comment().setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
            // The last row has no divider line.
            row.getView_lin().setVisibility(i == n - 1 ? View.GONE : View.VISIBLE);
            List<AutoSplitTextView.Bean> beans = new ArrayList<>();
            beans.add(new AutoSplitTextView.Bean(commentBean.user_name, "#4F6085"));
            // A reply reads name, "回复", the replied name, then ":content"; with an empty
            // to_user_id it reads name, then ":content".
            if (!TextUtils.isEmpty(commentBean.to_user_id)) {
                beans.add(new AutoSplitTextView.Bean("回复", "#0B0B0D"));
                beans.add(new AutoSplitTextView.Bean(commentBean.to_user_name, "#4F6085"));
            }
            beans.add(new AutoSplitTextView.Bean(":" + commentBean.content, "#0B0B0D"));
            row.getTextView().setText(beans);
            row.getCl_layout().setOnClickListener(v -> {
                if (commentBean.user_id.equals(userId)) {
                    // position is the row's index when the rows were built and is passed on to
                    // delteComments.
                    ButtomDialogView buttomDialogView = new ButtomDialogView(this, "是否删除这条评论？", 0, position, commentBean, data);
                    buttomDialogView.setDialogListener(this);
                    buttomDialogView.show();
                } else {
                    // The reply ids stay set until a comment is sent, so later sends answer this
                    // comment too.
                    openCommentBox(commentBean.comment_id, commentBean.user_id, "回复:" + commentBean.user_name);
                }
            });
            commentcontainer.addView(row);
        }
    }

    private void openCommentBox(String replyId, String replyUserId, String hint) {
        beReplyId = replyId;
        toUserId = replyUserId;
        commentcontent.setHint(hint);
        // The box takes focus first, since showSoftInput works on the focused view.
        commentcontent.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(commentcontent, 0);
        }
    }

    /** type 0 likes, 1 takes the like back (with its like_id). */
    private void giveLike() {
        if (data == null) {
            return;
        }
        // 1 means the user's like is already in like_list and is taken back; 0 adds a like.
        final int likeType = isLike() ? 1 : 0;
        String likeId = null;
        if (likeType == 1) {
            // Reached only after isLike found a match, so like_list is non-null here.
            for (ClassCircleMainListBean.LikeBean likeBean : data.like_list) {
                if (likeBean.user_id.equals(userId)) {
                    likeId = likeBean.like_id;
                    break;
                }
            }
        }
        showProgressDialog("提交数据中...");
        userBusinessController.likeClassCircle(accessToken, userId, data.class_dynamic_id, likeType, likeId, new Listener<AddLikeSucceedBean>() {
            @Override
            public void onStart(Object... extra) {
            }

            @Override
            public void onComplete(AddLikeSucceedBean result, Object... extra) {
                dismissProgressDialog();
                // likeType was fixed at the tap, so the local edit mirrors the request that was
                // sent.
                if (likeType == 1) {
                    for (ClassCircleMainListBean.LikeBean likeBean : data.like_list) {
                        if (likeBean.user_id.equals(userId)) {
                            // Breaking right after remove stops the loop before the changed list
                            // is iterated again.
                            data.like_list.remove(likeBean);
                            break;
                        }
                    }
                    // The list keeps an empty like list as null.
                    if (data.like_list.size() == 0) {
                        data.like_list = null;
                    }
                    data.liked = false;
                } else {
                    if (data.like_list == null) {
                        data.like_list = new ArrayList<>();
                    }
                    // The LikeBean from the server is appended as is, so its like_id is there for
                    // a later take-back.
                    data.like_list.add(result.data);
                    // liked is kept in step for the list; the icon on this screen reads like_list.
                    data.liked = true;
                }
                setLikeAndComments();
                notifyList();
            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
                failed(errorInfo);
            }
        });
    }

    private void sendComment() {
        if (data == null) {
            return;
        }
        String text = commentcontent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(this, "请输入评论内容");
            return;
        }
        showProgressDialog("提交数据中...");
        // beReplyId and toUserId are "" for a comment on the post, or the tapped comment's ids for
        // a reply.
        userBusinessController.replyGradeCircle(accessToken, beReplyId, userId, toUserId, text, data.class_dynamic_id, new Listener<AddCommentSucceedBean>() {
            @Override
            public void onStart(Object... extra) {
            }

            @Override
            public void onComplete(AddCommentSucceedBean result, Object... extra) {
                dismissProgressDialog();
                if (data.comment_list == null) {
                    data.comment_list = new ArrayList<>();
                }
                // The new row is built from the server's reply, not from the typed text.
                ClassCircleMainListBean.CommentBean commentBean = new ClassCircleMainListBean.CommentBean();
                commentBean.user_id = result.data.user_id;
                commentBean.user_name = result.data.user_name;
                commentBean.user_type = result.data.user_type;
                commentBean.to_user_id = result.data.to_user_id;
                commentBean.to_user_name = result.data.to_user_name;
                commentBean.to_user_type = result.data.to_user_type;
                // The server's reply_id is the comment's id.
                commentBean.comment_id = result.data.reply_id;
                commentBean.content = result.data.content;
                data.comment_list.add(commentBean);
                commentcontent.setText("");
                // Clearing the reply target sends the next comment to the post unless another row
                // is tapped.
                beReplyId = "";
                toUserId = "";
                commentcontent.setHint("说点什么吧...");
                hideSoftInput();
                setLikeAndComments();
                // Posted so the scroll runs after the new row has been laid out.
                scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
                ToastUtils.show(ClassCircleDetailActivity.this, "提交成功");
                notifyList();
            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
                failed(errorInfo);
            }
        });
    }

    @Override
    public void delteComments(int position, final ClassCircleMainListBean.CommentBean commentBean, ClassCircleMainListBean.DataBean dataBean) {
        // The server gets only comment_id and the author's id; on success the same CommentBean
        // object is dropped from the local list.
        showProgressDialog("提交数据中...");
        userBusinessController.delClassCircleReply(accessToken, userId, commentBean.comment_id, commentBean.user_id, new Listener<BaseBean>() {
            @Override
            public void onStart(Object... extra) {
            }

            @Override
            public void onComplete(BaseBean result, Object... extra) {
                dismissProgressDialog();
                // remove by object works because the row captured this very instance from
                // comment_list.
                data.comment_list.remove(commentBean);
                // An emptied list becomes null so that setComments hides the container.
                if (data.comment_list.size() == 0) {
                    data.comment_list = null;
                }
                setLikeAndComments();
                ToastUtils.show(ClassCircleDetailActivity.this, "删除成功");
                notifyList();
            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
                failed(errorInfo);
            }
        });
    }

    /** Deletes the post in every class it was sent to, then the list reloads. */
    @Override
    public void delteClassCircle(ClassCircleMainListBean.DataBean dataBean) {
        // One id per class the post went to; without class_list, only the post's own
        // class_dynamic_id is sent.
        ArrayList<String> ids = new ArrayList<>();
        if (dataBean.class_list != null) {
            for (ClassCircleMainListBean.ClassBean classBean : dataBean.class_list) {
                ids.add(classBean.class_dynamic_id);
            }
        } else {
            ids.add(dataBean.class_dynamic_id);
        }
        showProgressDialog("提交数据中...");
        // The ids go as a JSON array string, so ids d1 and d2 are sent as ["d1","d2"].
        userBusinessController.delClassCircle(accessToken, userId, new Gson().toJson(ids), new Listener<BaseBean>() {
            @Override
            public void onStart(Object... extra) {
            }

            @Override
            public void onComplete(BaseBean result, Object... extra) {
                dismissProgressDialog();
                ToastUtils.show(ClassCircleDetailActivity.this, "删除成功");
                // This is the same signal that failed sends for a deleted post: the list drops the
                // row and reloads.
                EventBusUtil.getInstance().getCommonEventBus().post(new ClassCircleDetailEvent(null, classDynamicId));
                finish();
            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
                failed(errorInfo);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings once the activity is destroyed.
        unbinder.unbind();
    }
}
