/*
 * Shows class-circle entries in a RecyclerView through BaseQuickAdapter: an entry with type 0 is a
 * new-message row, and any other entry is a post with avatar, text, class list, image grid, like
 * and comment rows, and a publishing or failed banner. convert runs four setup steps in a fixed
 * order, and later steps override visibility set by earlier ones. Taps are passed to
 * ClassCircleNewListener or open the detail, picture or message-list screens. currentClassId and
 * isAllClass are set from outside and read when a click happens. After bindToRecyclerView, Glide
 * requests are paused while a fling settles and resumed otherwise.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.common.photochoose.ImageUrlUtils;
import com.sytero.leader.ui.schoolandhome.AutoSplitTextView;
import com.sytero.leader.ui.schoolandhome.ButtomDialogView;
import com.sytero.leader.ui.schoolandhome.ClassCircleUtils;
import com.sytero.leader.ui.schoolandhome.CustomImageView;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Items come from the list passed to the constructor; handlers change that same list through
 * getData() and then refresh the adapter.
 */
public class ClassCircleNewAdapter extends BaseQuickAdapter<ClassCircleMainListBean.DataBean, ClassCircleNewAdapter.ClassCircleNewHolder> {

    /**
     * Read only inside click handlers, so calling setCurrentClassId also changes the target of
     * later clicks on rows that are already bound.
     */
    private String currentClassId;
    private Activity mActivity;
    /**
     * When true, setVisibilityAndGone hides like, comment and the comment area on every row; the
     * value is also passed on to the detail and message-list screens.
     */
    private boolean isAllClass = true;// 是否是全校圈 默认是

    /**
     * Side length in pixels of each grid cell and of the tvCount overlay; it is worked out once in
     * the constructor and not updated when the screen changes.
     */
    private int imageHeight = 0;
    /**
     * Values compared with item.statue: 0 means sent, 1 means sending and 2 means failed;
     * setReleaseStatus handles only these three.
     */
    private static final int STATUS_SEND_SUCCESS = 0;
    private static final int STATUS_SEND_IN = 1;
    private static final int STATUS_SEND_FAIL = 2;
    private ClassCircleNewListener classCircleNewListener;
    private ClassCircleNetWorkData classCircleNetWorkData;
    /**
     * Tracks the pause or resume state so that startGlide calls Glide only when the state actually
     * changes.
     */
    private boolean mAlreadyStart = true;// Glide 请求当前是否处于运行状态

    public ClassCircleNewAdapter(List<ClassCircleMainListBean.DataBean> data, Activity activity, ClassCircleNetWorkData classCircleNetWorkData) {
        super(R.layout.item_new_class_circle, data);
        this.mActivity = activity;
        this.classCircleNetWorkData=classCircleNetWorkData;
        // With a screen 1080 px wide and density 3, 107 dp becomes 321 px, so (1080 - 321) / 3 =
        // 253 px per cell, which leaves three cells per row.
        imageHeight = (int) ((ScreenUtils.getScreenWidth(mActivity) - dip2px(mActivity,107)) / 3f);
        // mAlreadyStart is already true here, so this call changes nothing; it only fixes the
        // starting state.
        startGlide(mAlreadyStart);
    }

    /**
     * dip转为PX
     */
    public static int dip2px(Context context, float dpValue) {
        // Converts using the display density and rounds to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * fontScale + 0.5f);
    }

    /**
     * This is a two-state switch: it pauses only when currently running and asked to stop, and
     * resumes only when paused and asked to start. Repeated calls with the same value do nothing.
     * Requests are paused and resumed on the application context, not on the activity.
     */
    private void startGlide(boolean start) {
        if (mAlreadyStart) {
            if (!start) {
                mAlreadyStart = false;
                Glide.with(IShuidiApplication.context).pauseRequests();
            }
        } else {
            if (start) {
                mAlreadyStart = true;
                Glide.with(IShuidiApplication.context).resumeRequests();
            }
        }
    }

    public void setClassCircleNewListener(ClassCircleNewListener classCircleNewListener) {
        this.classCircleNewListener = classCircleNewListener;
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading pauses only while a fling settles; it resumes while the user drags and
                // when scrolling stops, so images for a stopped list always load.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        startGlide(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        startGlide(true);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        startGlide(false);
                        break;

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    protected void convert(ClassCircleNewHolder helper, ClassCircleMainListBean.DataBean item) {
        setMessageCount(helper,item);
        setReleaseStatus(helper, item);
        setData(helper, item);
        setVisibilityAndGone(helper,item);
    }

    /**
     * 设置 visibility和gone属性
     * @param helper
     * @param item
     */
    private void setVisibilityAndGone(ClassCircleNewHolder helper,ClassCircleMainListBean.DataBean item) {
        // Full-school mode hides the social actions whatever the entry's status or comments are.
        if(isAllClass){
            helper.like.setVisibility(View.GONE);
            helper.comment.setVisibility(View.GONE);
            helper.commentandlikecontainer.setVisibility(View.GONE);
        }else {
            // This branch only ever makes views visible; hiding them for sending or failed entries
            // and for empty comments relies on setReleaseStatus and setCommentData having run
            // earlier in convert.
            if (item.statue != STATUS_SEND_IN && item.statue != STATUS_SEND_FAIL) {
                helper.like.setVisibility(View.VISIBLE);
                helper.comment.setVisibility(View.VISIBLE);
            }
            if(item.comment_list!=null && item.comment_list.size()>0){
                helper.commentandlikecontainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置未读消息
     * @param helper
     * @param item
     */
    private void setMessageCount(ClassCircleNewHolder helper,ClassCircleMainListBean.DataBean item) {
        // A type 0 entry is the unread-message row; any other type hides it, which matters because
        // rows are recycled.
        if (item.type == 0) {
            helper.clMessageNum.setVisibility(View.VISIBLE);
        } else {
            helper.clMessageNum.setVisibility(View.GONE);
        }

        // For example, comment_num 5 shows "5条消息".
        helper.newmsgcount.setText(item.comment_num + "条消息");
        // On tap, the current time is saved as the last-read time under a key made of the class id
        // plus a fixed suffix, and then the message list is opened.
        helper.newmsgcount.setOnClickListener(v -> {
            // 修改读取到最新消息时间戳
            IShuidiApplication.localPreferencesHelper.saveOrUpdate(currentClassId + LocalPreferencesHelper.CLASS_CIRCLE_LAST_NEW_MSG
                    , TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            if (item.type == 0) {
                // 移除消息布局
                getData().remove(0);
                notifyDataSetChanged();
                getRecyclerView().scrollToPosition(0);
            }
            ClassCircleNewMsgListActivity.launch(mActivity, classCircleNetWorkData.getNewMsgList(), isAllClass);
        });
    }

    /**
     * 设置是否删除 重新发布
     *
     * @param helper
     * @param item
     */
    private void setReleaseStatus(ClassCircleNewHolder helper, ClassCircleMainListBean.DataBean item) {


        // Any statue value other than 0, 1 or 2 leaves these views as the last bind left them on
        // this recycled row.
        switch (item.statue) {
            case STATUS_SEND_SUCCESS:
                helper.rlReleaseStatus.setVisibility(View.GONE);
                helper.rlReleaseIn.setVisibility(View.GONE);
                helper.rlReleaseFail.setVisibility(View.GONE);

                helper.like.setVisibility(View.VISIBLE);
                helper.comment.setVisibility(View.VISIBLE);
                helper.imgMore.setVisibility(View.VISIBLE);
                break;
            case STATUS_SEND_IN:
                helper.textHint.setText(item.textHint);
                helper.rlReleaseStatus.setVisibility(View.VISIBLE);
                helper.rlReleaseIn.setVisibility(View.VISIBLE);
                helper.rlReleaseFail.setVisibility(View.GONE);

                helper.like.setVisibility(View.GONE);
                helper.comment.setVisibility(View.GONE);
                helper.imgMore.setVisibility(View.GONE);

                // The counter shows uploaded images against the total; for example, succCount 2
                // with 5 local paths shows "（2/5）".
                if (item.localPaths != null && item.localPaths.size() > 0) {
                    helper.tvUploadCount.setVisibility(View.VISIBLE);
                    helper.tvUploadCount.setText("（" + item.succCount + "/" + item.localPaths.size() + "）");
                } else {
                    helper.tvUploadCount.setVisibility(View.GONE);
                }
                break;
            case STATUS_SEND_FAIL:
                helper.textHint.setText(item.textHint);
                helper.rlReleaseStatus.setVisibility(View.VISIBLE);
                helper.rlReleaseIn.setVisibility(View.GONE);
                helper.rlReleaseFail.setVisibility(View.VISIBLE);

                helper.like.setVisibility(View.GONE);
                helper.comment.setVisibility(View.GONE);
                helper.imgMore.setVisibility(View.VISIBLE);
                if (item.localPaths != null && item.localPaths.size() > 0) {
                    helper.tvFailedCount.setVisibility(View.VISIBLE);
                    helper.tvFailedCount.setText("（" + item.succCount + "/" + item.localPaths.size() + "）");
                } else {
                    helper.tvFailedCount.setVisibility(View.GONE);
                }
                break;
        }
        // The position is read when the tap happens, not at bind time, so it follows any moves of
        // the row since it was bound.
        helper.tvDelete.setOnClickListener(v -> deleteDynamicDialog(mActivity, (ArrayList<ClassCircleMainListBean.DataBean>) getData(), helper.getAdapterPosition(), item));
        // Retry first drops the cached copy of the entry. The new hint text and the resend call
        // happen only when a listener is set.
        helper.tvRetry.setOnClickListener(v -> {
            ClassCircleUtils.deleteClassCircleCache(mActivity, item);
            if (classCircleNewListener != null) {
                item.textHint = "发布中，请勿退出小水滴";
                classCircleNewListener.resendDynamic(helper.getAdapterPosition(), item);
            }
        });
    }

    /**
     * 给布局填充数据
     *
     * @param helper
     * @param item
     */
    private void setData(ClassCircleNewHolder helper, ClassCircleMainListBean.DataBean item) {
        // A message row shows only the message bar; the content and all release-status panels are
        // hidden even if setReleaseStatus showed them.
        if (item.type == 0) {
            helper.clMessageNum.setVisibility(View.VISIBLE);
            helper.clContent.setVisibility(View.GONE);
            helper.rlReleaseStatus.setVisibility(View.GONE);
            helper.rlReleaseIn.setVisibility(View.GONE);
            helper.rlReleaseFail.setVisibility(View.GONE);
        } else {
            // Only post entries get avatar, text, comments and images; each is reset here because
            // the row may have held another entry before.
            setAvatarAndText(helper, item);
            setImageGirdData(helper, item);
        }
    }

    /**
     * 删除的dialog
     *
     * @param mActivity
     * @param dataBeans
     * @param position
     */
    private void deleteDynamicDialog(Activity mActivity, ArrayList<ClassCircleMainListBean.DataBean> dataBeans, int position, ClassCircleMainListBean.DataBean classCircleDetailPageBean) {

        ButtomDialogView buttomDialogView = new ButtomDialogView(mActivity, "是否删除这条动态？", 1, dataBeans.get(position));
        buttomDialogView.setDialogListener(new ButtomDialogView.DialogListener() {

            @Override
            public void delteClassCircle(ClassCircleMainListBean.DataBean dataBean) {
                // On confirm, the cache entry is dropped and the entry is removed at the position
                // captured when the dialog opened, followed by a full refresh.
                ClassCircleUtils.deleteClassCircleCache(mActivity, classCircleDetailPageBean);
                dataBeans.remove(position);
                ClassCircleNewAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void delteComments(int commentPosition, ClassCircleMainListBean.CommentBean commentBean, ClassCircleMainListBean.DataBean dataBean) {

            }
        });
        buttomDialogView.show();
    }

    /**
     * Limits the post text to four visible lines plus a "read all" link. The text is first allowed
     * five lines, and the real count is checked just before drawing, when layout is done. If five
     * or more lines are used, the limit drops to four and the link appears; otherwise the link is
     * hidden.
     */
    private void setTextData(ClassCircleNewHolder helper, int i) {
        helper.content.setMaxLines(5);
        helper.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so the check runs once per bind
                // and does not stack up on recycled rows.
                helper.content.getViewTreeObserver().removeOnPreDrawListener(this);
                if (helper.content.getLineCount() >= 5) {
                    helper.content.setMaxLines(4);
                    helper.tvReadAll.setVisibility(View.VISIBLE);
                } else {
                    helper.tvReadAll.setVisibility(View.GONE);
                }

                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /**
     * 设置头像和正文
     *
     * @param helper
     * @param item
     */
    private void setAvatarAndText(ClassCircleNewHolder helper, ClassCircleMainListBean.DataBean item) {
        // The nested recyclerview is always hidden for posts; this adapter puts images only in
        // clImage and the grid.
        helper.clContent.setVisibility(View.VISIBLE);
        helper.recyclerview.setVisibility(View.GONE);

        helper.name.setText(item.name);
        helper.time.setText(TimeUtils.format(item.createtime, TimeUtils.FORMAT_MONTH_CN));

        // An empty avatar URL shows the default icon directly; a failed load falls back to the
        // same icon.
        if (!TextUtils.isEmpty(item.avatar)) {
            Glide.with(mActivity).load(item.avatar)
                    .apply(new RequestOptions().placeholder(R.drawable.default_header_icon).error(R.drawable.default_header_icon))
                    .into(helper.customImageView);
        } else {
            helper.customImageView.setImageResource(R.drawable.default_header_icon);
        }

        if (!TextUtils.isEmpty(item.content)) {
            helper.content.setText(item.content);
            helper.content.setVisibility(View.VISIBLE);
            // The line check is needed only when there is text; an empty post hides both the text
            // and the read-all link.
            setTextData(helper,helper.getPosition());
        } else {
            helper.content.setVisibility(View.GONE);
            helper.tvReadAll.setVisibility(View.GONE);
        }

        // Builds "发布班级：" followed by each class name and three spaces; the final character is cut
        // off before display. An empty or null list hides the class line and its icon.
        if (item.class_list != null && item.class_list.size() > 0) {
            StringBuffer stringBuilder = new StringBuffer();
            stringBuilder.append("发布班级：");
            for (ClassCircleMainListBean.ClassBean classBean : item.class_list) {
                stringBuilder.append(classBean.class_name + "   ");
            }
            helper.imgReleaseScope.setVisibility(View.VISIBLE);
            helper.classes.setVisibility(View.VISIBLE);
            helper.classes.setText(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
        } else {
            helper.imgReleaseScope.setVisibility(View.GONE);
            helper.classes.setVisibility(View.GONE);
        }

        // A null or empty like_list shows the word "点赞". Otherwise the count is shown, with the
        // filled icon when isLike finds the current user in the list.
        if (item.like_list != null) {
            if (item.like_list.size() > 0) {
                if (isLike(item)) {
                    helper.like.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_has_classcirclelike), null, null, null);
                    helper.like.setText(item.like_list.size()+"");
                } else {
                    helper.like.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_classcirclelike), null, null, null);
                    helper.like.setText(item.like_list.size()+"");
                }
            } else {
                helper.like.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_classcirclelike), null, null, null);
                helper.like.setText("点赞");
            }
        } else {
            helper.like.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_classcirclelike), null, null, null);
            helper.like.setText("点赞");
        }

        setCommentData(helper,item);

        // Only sent posts open the detail page and failed ones go to the edit flow; taps on posts
        // still sending do nothing.
        helper.clContent.setOnClickListener(view -> {
            if (item.statue == STATUS_SEND_SUCCESS) {
                ClassCircleDetailActivity.launch(mActivity, item.dynamic_id, "[\"" + currentClassId + "\"]", "", 0, 1, item.class_dynamic_id, isAllClass);
            } else if (item.statue == STATUS_SEND_FAIL) {
                if (classCircleNewListener != null) {
                    classCircleNewListener.jumpAddClassCricle(item);
                }
            }
        });
        helper.tvReadAll.setOnClickListener(view -> {
            if (item.statue == STATUS_SEND_SUCCESS) {
                ClassCircleDetailActivity.launch(mActivity, item.dynamic_id, "[\"" + currentClassId + "\"]", "", 0, 1, item.class_dynamic_id, isAllClass);
            } else if (item.statue == STATUS_SEND_FAIL) {
                if (classCircleNewListener != null) {
                    classCircleNewListener.jumpAddClassCricle(item);
                }
            }
        });

        // The icon is based on isLike, but the request sent depends on item.liked: 1 when that
        // flag is set, otherwise 0.
        helper.like.setOnClickListener(view -> {
            if (classCircleNewListener != null) {
                if (item.liked) {
                    classCircleNewListener.giveLike(item, 1);
                } else {
                    classCircleNewListener.giveLike(item, 0);
                }
            }
        });

        helper.comment.setOnClickListener(view -> {
            if (classCircleNewListener != null) {
                // Reports the row position and the row height plus 10 dp, so the listener can
                // scroll the row above the comment input.
                int margin = dip2px(mActivity, 10);
                classCircleNewListener.setClickedCommentScrollInfo(new int[]{helper.getAdapterPosition(),helper.itemView.getHeight()+ margin});
                classCircleNewListener.comments(helper.getAdapterPosition(), item);
            }
        });

        // For sent posts the more button asks to delete; for failed ones it reopens editing.
        // setReleaseStatus hides it while sending.
        helper.imgMore.setOnClickListener(v -> {
            if (classCircleNewListener != null) {
                if (item.statue == STATUS_SEND_SUCCESS) {
                    classCircleNewListener.delteClassCircles(item);
                } else if (item.statue == STATUS_SEND_FAIL) {
                    classCircleNewListener.jumpAddClassCricle(item);
                }
            }
        });
    }

    /**
     * 设置图片九宫格信息
     *
     * @param helper
     * @param item
     */
    private void setImageGirdData(ClassCircleNewHolder helper, ClassCircleMainListBean.DataBean item) {
        // Entries being published show their local file paths; all others show the server list in
        // item.image.
        ArrayList<String> images = null;
        if (item.isLocal) {
            images = item.localPaths;
        } else {
            images = item.image;
        }
        if (images != null) {

            // A single image uses the large single view and hides the grid.
            if (images.size() == 1) {
                final ArrayList<String> finalImages = images;
                helper.imgaeOne.setVisibility(View.VISIBLE);
                helper.clImage.setVisibility(View.VISIBLE);
                helper.clImageGrid.setVisibility(View.GONE);

                Glide.with(mActivity).load(ImageUrlUtils.getDisplayUrl(finalImages.get(0)))
                        .apply(new RequestOptions().placeholder(R.drawable.ic_default_loading).error(R.drawable.ic_default_loading))
                        .into(helper.imgaeOne);

            } else {
                helper.imgaeOne.setVisibility(View.GONE);
                helper.clImage.setVisibility(View.VISIBLE);
                helper.clImageGrid.setVisibility(View.VISIBLE);

                // All nine cells are resized and get a click listener on every bind, even hidden
                // ones. Each listener opens the full image list starting at its own index.
                for (int i = 0; i < 9; i++) {
                    helper.imageViews.get(i).getLayoutParams().width = imageHeight;
                    helper.imageViews.get(i).getLayoutParams().height = imageHeight;
                    if (images.size() > i) {
                        helper.imageViews.get(i).setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(ImageUrlUtils.getDisplayUrl(images.get(i)))
                                .apply(new RequestOptions().placeholder(R.drawable.ic_default_loading).error(R.drawable.ic_default_loading))
                                .into(helper.imageViews.get(i));
                    } else {
                        helper.imageViews.get(i).setVisibility(View.GONE);
                    }
                    final ArrayList<String> imagesList = images;
                    final int finalI = i;
                    helper.imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewPicActivity.launch((Activity) mContext, imagesList, finalI, true);
                        }
                    });
                }
                // The overlay counts the images beyond the first eight: 12 images show "+4".
                if (images.size() > 9) {
                    helper.tvCount.getLayoutParams().width = imageHeight;
                    helper.tvCount.getLayoutParams().height = imageHeight;
                    helper.tvCount.setVisibility(View.VISIBLE);
                    helper.tvCount.setText("+" + String.valueOf(images.size() - 8));
                } else {
                    helper.tvCount.setVisibility(View.GONE);
                }
            }
        } else {
            helper.imgaeOne.setVisibility(View.GONE);
            helper.clImage.setVisibility(View.GONE);
            helper.clImageGrid.setVisibility(View.GONE);
            helper.tvCount.setVisibility(View.GONE);
        }
        // The overlay's listener is set on every bind even when it is hidden; it opens details
        // only for sent posts.
        helper.tvCount.setOnClickListener(v -> {
            if (item.statue == STATUS_SEND_SUCCESS) {
                ClassCircleDetailActivity.launch((Activity) mContext, item.dynamic_id, "[\"" + currentClassId + "\"]", "", 0, 1, item.class_dynamic_id, isAllClass);
            }
        });

        // For sent posts this opens item.image at index 0. For failed posts it opens the edit
        // flow; while sending it does nothing.
        helper.imgaeOne.setOnClickListener(v -> {
            if (item.statue == STATUS_SEND_SUCCESS) {
                //图片
                ViewPicActivity.launch(mActivity, item.image, 0, true);
            } else if (item.statue == STATUS_SEND_FAIL) {
                if (classCircleNewListener != null) {
                    classCircleNewListener.jumpAddClassCricle(item);
                }
            }
        });
    }

    /**
     * 是否点赞过
     *
     * @param item
     * @return
     */
    private boolean isLike(ClassCircleMainListBean.DataBean item) {
        // Compares each like's user_id with the stored current-user id and stops at the first
        // match; a null list gives false.
        boolean isLike = false;
        if (item.like_list != null) {
            for (ClassCircleMainListBean.LikeBean likevalues : item.like_list) {
                if (likevalues.user_id.equals(IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID))) {
                    isLike = true;
                    break;
                }
            }
        }
        return isLike;
    }

    /**
     * 设置评论数据
     *
     * @param dataBean
     */
    private void setCommentData(ClassCircleNewHolder helper,ClassCircleMainListBean.DataBean dataBean) {
        // Rebuilds the comment rows each time; a null or empty list hides both the comment
        // container and the outer comment-and-like container.
        if (dataBean.comment_list != null) {
            if (dataBean.comment_list.size() > 0) {
                helper.commentandlikecontainer.setVisibility(View.VISIBLE);
                helper.commentcontainer.setVisibility(View.VISIBLE);
                // Clears the rows from the previous bind so a recycled row does not pile up
                // comments.
                helper.commentcontainer.removeAllViews();
                for (int i = 0, n = dataBean.comment_list.size(); i < n; i++) {
                    TextViewLinearLayout textViewLinearLayout = new TextViewLinearLayout(mActivity);
                    // A tap on someone else's comment starts a reply, and a tap on the current
                    // user's own comment starts a delete.
                    if (!dataBean.comment_list.get(i).user_id.equals(IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID))) {
                        final int commentPosition = i;
                        textViewLinearLayout.getCl_layout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Computes the distance from the item's top to the bottom of the
                                // tapped comment. For example, item top 400 and comment top 700
                                // with height 60 give 360; adding 10 dp (28 px at density 2.75)
                                // reports 388.
                                int[] location = new int[2];
                                helper.itemView.getLocationInWindow(location);
                                int y = location[1];
                                v.getLocationInWindow(location);
                                int y1 = location[1];
                                int v1 = y1 - y + v.getHeight();
                                int i = dip2px(mActivity, 10);
                                if (classCircleNewListener != null) {
                                    classCircleNewListener.setClickedCommentScrollInfo(new int[]{helper.getAdapterPosition(),i + v1});
                                    classCircleNewListener.replyComments(commentPosition, dataBean.comment_list.get(commentPosition).comment_id, dataBean.comment_list.get(commentPosition).user_id, dataBean, dataBean.comment_list.get(commentPosition).user_name);
                                }
                            }
                        });
                    } else {
                        final int commentPosition = i;
                        textViewLinearLayout.getCl_layout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (classCircleNewListener != null) {
                                    classCircleNewListener.delComment(commentPosition, dataBean.comment_list.get(commentPosition), dataBean);
                                }
                            }
                        });
                    }

                    // A long press on any comment, including other users', goes to delComment
                    // unless the tag check matches.
                    final int commentPosition = i;
                    textViewLinearLayout.getCl_layout().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (classCircleNewListener != null) {
                                // The tag has the form "adapterPosition-index", for example "3-0".
                                // Only a tag whose second part is READALL opens the detail page.
                                // Returning true consumes the long click.
                                if (((String) view.getTag()).split("-")[1].equals("READALL")) {//跳转到详情
                                    ClassCircleDetailActivity.launch(mActivity, dataBean.dynamic_id, currentClassId, "", 0, 1, dataBean.class_dynamic_id, isAllClass);
                                } else {
                                    classCircleNewListener.delComment(commentPosition, dataBean.comment_list.get(commentPosition), dataBean);
                                }
                            }
                            return true;
                        }
                    });
                    // The tag is built here from the current adapter position and the comment
                    // index, for example "3-0".
                    textViewLinearLayout.getCl_layout().setTag(String.valueOf(helper.getAdapterPosition()) + "-" + String.valueOf(i));
                    ClassCircleMainListBean.CommentBean commentData = dataBean.comment_list.get(i);
                    List<AutoSplitTextView.Bean> beans = new ArrayList<>();

                    // The name is shown in blue-grey; a reply adds "回复" and the target name,
                    // giving text such as "A回复B:hi".
                    beans.add(new AutoSplitTextView.Bean(commentData.user_name, "#4F6085"));

                    if (!TextUtils.isEmpty(commentData.to_user_id)) {
                        beans.add(new AutoSplitTextView.Bean("回复", "#0B0B0D"));
                        beans.add(new AutoSplitTextView.Bean(commentData.to_user_name, "#4F6085"));
                    }

                    beans.add(new AutoSplitTextView.Bean(":" + commentData.content, "#0B0B0D"));

                    textViewLinearLayout.getTextView().setText(beans);
                    helper.commentcontainer.addView(textViewLinearLayout);
                }
            } else {
                helper.commentandlikecontainer.setVisibility(View.GONE);
                helper.commentcontainer.setVisibility(View.GONE);
            }
        }else {
            helper.commentandlikecontainer.setVisibility(View.GONE);
            helper.commentcontainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each field here is filled by the binding class above; the layout must contain every listed
     * id, or construction throws.
     */
    public class ClassCircleNewHolder extends BaseViewHolder {

        @BindView(R.id.customImageView)
        CustomImageView customImageView;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.img_more)
        ImageView imgMore;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.tv_read_all)
        TextView tvReadAll;
        @BindView(R.id.image_one)
        ImageView imageOne;
        @BindView(R.id.image_tow)
        ImageView imageTow;
        @BindView(R.id.image_three)
        ImageView imageThree;
        @BindView(R.id.image_4)
        ImageView image4;
        @BindView(R.id.image_5)
        ImageView image5;
        @BindView(R.id.image_6)
        ImageView image6;
        @BindView(R.id.image_7)
        ImageView image7;
        @BindView(R.id.image_8)
        ImageView image8;
        @BindView(R.id.image_9)
        ImageView image9;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.imgae_one)
        ImageView imgaeOne;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerview;
        @BindView(R.id.classes)
        AutoSplitTextView classes;
        @BindView(R.id.img_release_scope)
        ImageView imgReleaseScope;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.like)
        TextView like;
        @BindView(R.id.likelist)
        TextView likelist;
        @BindView(R.id.v_view)
        View vView;
        @BindView(R.id.commentcontainer)
        LinearLayout commentcontainer;
        @BindView(R.id.commentandlikecontainer)
        LinearLayout commentandlikecontainer;
        @BindView(R.id.cl_content)
        ConstraintLayout clContent;
        @BindView(R.id.cl_image_grid)
        ConstraintLayout clImageGrid;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_retry)
        TextView tvRetry;
        @BindView(R.id.rl_release_fail)
        RelativeLayout rlReleaseFail;
        @BindView(R.id.rl_release_status)
        RelativeLayout rlReleaseStatus;
        @BindView(R.id.tv_failed_count)
        TextView tvFailedCount;
        @BindView(R.id.tv_failed_hint)
        TextView tvFailedHint;
        @BindView(R.id.tv_upload_count)
        TextView tvUploadCount;
        @BindView(R.id.refresh_footer_image)
        ProgressBar refreshFooterImage;
        @BindView(R.id.text_hint)
        TextView textHint;
        @BindView(R.id.rl_release_in)
        RelativeLayout rlReleaseIn;
        @BindView(R.id.cl_image)
        ConstraintLayout clImage;
        @BindView(R.id.cl_message_num)
        ConstraintLayout clMessageNum;
        @BindView(R.id.newmsgcount)
        TextView newmsgcount;

        /**
         * The nine grid cells in index order, so imageViews.get(i) shows image i in
         * setImageGirdData.
         */
        private List<ImageView> imageViews;

        public ClassCircleNewHolder(View view) {
            super(view);
            // Binding must come first, because the grid fields are null until ButterKnife fills
            // them and the list below would hold nulls.
            ButterKnife.bind(this, view);
            imageViews = new ArrayList<>();
            imageViews.add(imageOne);
            imageViews.add(imageTow);
            imageViews.add(imageThree);
            imageViews.add(image4);
            imageViews.add(image5);
            imageViews.add(image6);
            imageViews.add(image7);
            imageViews.add(image8);
            imageViews.add(image9);
        }
    }

    /**
     * Listener
     */

    public interface ClassCircleNewListener {

        /**
         * i is 1 when the entry's liked flag is set and 0 otherwise.
         */
        void giveLike(ClassCircleMainListBean.DataBean dataBean, int i);

        void delComment(int commentPosition, ClassCircleMainListBean.CommentBean commentBean, ClassCircleMainListBean.DataBean dataBean);

        /**
         * position is the comment's index in dataBean.comment_list, and userID and userName
         * identify the comment's author.
         */
        void replyComments(int position, String commentId, String userID, ClassCircleMainListBean.DataBean dataBean, String userName);

        void delteClassCircles(ClassCircleMainListBean.DataBean dataBean);

        void jumpAddClassCricle(ClassCircleMainListBean.DataBean record);

        /**
         * Called after the cached copy has been deleted and textHint reset; position is the row's
         * current adapter position.
         */
        void resendDynamic(int position, ClassCircleMainListBean.DataBean record);

        void comments(int position, ClassCircleMainListBean.DataBean item);

        /**
         * scrollinfo is [adapter position, pixel offset from the row top]; it is always sent just
         * before comments or replyComments.
         */
        void setClickedCommentScrollInfo(int[] scrollinfo);

    }

    /**
     * Read lazily by click handlers; bound rows need no refresh after this call.
     */
    public void setCurrentClassId(String classId) {
        this.currentClassId = classId;
    }

    /**
     * Affects visibility only on the next bind, so already visible rows keep their state until
     * they are redrawn.
     */
    public void isAllClass(boolean isallClass) {
        this.isAllClass = isallClass;
    }

}
