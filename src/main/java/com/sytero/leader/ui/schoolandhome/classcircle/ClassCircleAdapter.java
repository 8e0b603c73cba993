/*
 * Feeds a RecyclerView with a class-circle timeline held in one ArrayList of DataBean rows. Each
 * row maps to one of four layouts: an unread-message header, a post with at most one picture, a
 * post with a grid of up to nine pictures, or a load-more footer. setList swaps in the rows
 * together with the class id, the viewer's user id and the all-classes flag, and every bind reads
 * those fields. Binding fills in names, times, classes, pictures, likes and up to five comments.
 * It wires taps that call back into the ClassCircleView (like, comment, delete, resend) or into
 * the image-click listener for grid cells. Comment rows carry a "position-index" tag that the
 * adapter's own onClick and onLongClick parse to find the comment again.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.common.photochoose.ImageUrlUtils;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The adapter is also the click and long-click listener for the comment TextViews it builds at
 * bind time, so those rows route through onClick and onLongClick at the end of the class.
 */
public class ClassCircleAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * These four codes are what getItemViewType returns and what onCreateViewHolder matches on;
     * they must stay distinct, since each selects its own layout and holder class.
     */
    private static final int NEWMESSAGE = 0;

    private static final int CLASSCIRCLE = 1;

    private static final int CLASSCIRCLEWITHNINEPIC = 2;

    private static final int LOADMORE = 3;

    /**
     * Rows currently shown. setList replaces the list, and tapping the header removes that row
     * from it in place. It stays null until setList runs, and getItemCount treats null as zero
     * rows.
     */
    private ArrayList<ClassCircleMainListBean.DataBean> list;

    /**
     * Used as the Context for dp conversion, for the TextViews and popups built here, and for
     * launching the class list and picture viewer screens.
     */
    private Activity activity;

    /**
     * Read only when a grid holder is constructed, to size its square picture cells.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Receives the post's remote image list and the tapped picture index from grid cells.
     */
    private ClassCircleActivity.ImageClickListener listener;

    /**
     * Target for like, comment, delete and resend actions. Most handlers skip the call when this
     * is null.
     */
    private ClassCircleView<ClassCircleMainListBean.DataBean> classCircleView;

    /**
     * Stores the new rows and context by reference, then asks the RecyclerView to rebind every
     * row. Later edits the caller makes to the same list appear at the next bind.
     */
    public void setList(ArrayList<ClassCircleMainListBean.DataBean> list, String currentClassId, String userId, boolean isAllClass) {
        this.list = list;
        this.currentClassId = currentClassId;
        this.userId = userId;
        notifyDataSetChanged();
        this.isAllClass = isAllClass;
    }

    /**
     * Class id that prefixes the preference key under which the header tap saves its last-read
     * time.
     */
    private String currentClassId;

    /**
     * Viewer's id. Comments whose user_id differs from it get a tap handler that opens the reply
     * box addressed to that comment's writer.
     */
    private String userId;

    /**
     * When true, the action bar under each sent post is hidden, and the popup menu is shown with
     * mode 1 instead of -1.
     */
    private boolean isAllClass = false;

    @Override
    public int getItemViewType(int position) {
        // Special rows are marked by a negative type: -1 for the new-message header, -2 for the
        // load-more footer. Both are checked before any picture field is read.
        if (list.get(position).type == -1) return NEWMESSAGE;
        if (list.get(position).type == -2) return LOADMORE;
        // Posts flagged isLocal count pictures in localPaths; the rest count them in image. More
        // than one picture picks the grid layout. For example, a remote post whose image list has
        // size 1 falls through to CLASSCIRCLE and shows one large picture, while size 3 gives
        // CLASSCIRCLEWITHNINEPIC.
        if (list.get(position).isLocal) {
            if (list.get(position).localPaths != null && list.get(position).localPaths.size() > 1) return CLASSCIRCLEWITHNINEPIC;
        } else {
            if (list.get(position).image != null && list.get(position).image.size() > 1) return CLASSCIRCLEWITHNINEPIC;
        }
        return CLASSCIRCLE;
    }

    /**
     * The screen sizes are stored for the grid holders, and classCircleView may be null, which
     * most tap handlers check for.
     */
    public ClassCircleAdapter(Activity activity, ClassCircleActivity.ImageClickListener listener, int screenHeight, int screenWidth, ClassCircleView<ClassCircleMainListBean.DataBean> classCircleView) {
        this.activity = activity;
        this.listener = listener;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.classCircleView = classCircleView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each type inflates its own layout without attaching it, since the RecyclerView attaches
        // the view itself. An unknown type yields null, but getItemViewType only returns the four
        // codes above.
        if (viewType == NEWMESSAGE) {
            return new NewMsgHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_classcirclenewmsg, viewGroup, false));
        } else if (viewType == CLASSCIRCLE) {
            return new ClassCircleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_classcirclemain, viewGroup, false));
        } else if (viewType == CLASSCIRCLEWITHNINEPIC) {
            return new ClassCircleWithNinePicHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_classcirclemainwithninepic, viewGroup, false));
        } else if (viewType == LOADMORE) {
            return new LoadMoreHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_classcircleloadmore, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Scratch buffer shared by every section below; each section assigns a fresh StringBuffer
        // before appending, so no text leaks between sections.
        StringBuffer buffer;
        if (viewHolder instanceof NewMsgHolder) {
            NewMsgHolder newMsgHolder = (NewMsgHolder) viewHolder;
            // Header text is the row's comment_num followed by a fixed suffix.
            newMsgHolder.tv_newMsgCount.setText(list.get(position).comment_num + "条消息");
            newMsgHolder.tv_newMsgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the tap time, formatted as yyyy-MM-dd HH:mm:ss, under a key built from
                    // the class id plus a shared constant, so each class keeps its own last-read
                    // time.
                    IShuidiApplication.localPreferencesHelper.saveOrUpdate(currentClassId + LocalPreferencesHelper.CLASS_CIRCLE_LAST_NEW_MSG, TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    // Removes the row only if it is still the header. setList then rebinds the
                    // whole list, so every later row moves up one position.
                    if (list.get(position).type == -1) {
                        list.remove(position);
                        setList(list, currentClassId, userId, isAllClass);
                    }
                }
            });
        } else if (viewHolder instanceof LoadMoreHolder) {
            // moreData picks the footer state: 0 shows the spinner with a loading text, 1 an error
            // text, 2 an end-of-data text. Any other value leaves the views as the holder's
            // previous bind set them.
            switch (list.get(position).moreData) {
                case 0:
                    ((LoadMoreHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
                    ((LoadMoreHolder) viewHolder).tv_prompt.setText("加载中...");
                    break;
                case 1:
                    ((LoadMoreHolder) viewHolder).progressBar.setVisibility(View.GONE);
                    ((LoadMoreHolder) viewHolder).tv_prompt.setText("加载数据出错了");
                    break;
                case 2:
                    ((LoadMoreHolder) viewHolder).progressBar.setVisibility(View.GONE);
                    ((LoadMoreHolder) viewHolder).tv_prompt.setText("没有更多数据了");
                    break;
            }
        } else if (viewHolder instanceof ClassCircleHolder) {
            // Display name is the row's name plus a role suffix for user_type 2 or 3; other types
            // show the bare name. The time line below drops the last three characters of
            // createtime, which must be at least three characters long and non-null or substring
            // throws.
            buffer = new StringBuffer();
            buffer.append(list.get(position).name);
            if (list.get(position).user_type == 2)
                buffer.append("老师");
            else if (list.get(position).user_type == 3)
                buffer.append("园长");
            ((ClassCircleHolder) viewHolder).tv_name.setText(buffer.toString());
            ((ClassCircleHolder) viewHolder).tv_time.setText(list.get(position).createtime.substring(0, list.get(position).createtime.length() - 3));
            // Empty or null content hides the text view rather than leaving a blank line in the
            // post.
            if (TextUtils.isEmpty(list.get(position).content)) {
                ((ClassCircleHolder) viewHolder).tv_content.setVisibility(View.GONE);
            } else {
                ((ClassCircleHolder) viewHolder).tv_content.setVisibility(View.VISIBLE);
                ((ClassCircleHolder) viewHolder).tv_content.setText(list.get(position).content);
            }
            ((ClassCircleHolder) viewHolder).tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).statue == 0) {

                    }
                }
            });
            // Without an avatar URL the bundled default icon is set directly; otherwise the shared
            // image loader fetches the URL into the circular view.
            if (TextUtils.isEmpty(list.get(position).avatar)) {
                ((ClassCircleHolder) viewHolder).cv_userHeadIcon.setImageResource(R.drawable.default_header_icon);
            } else {
                ImageLoaderWrapper.getDefault().displayImage(list.get(position).avatar, (((ClassCircleHolder) viewHolder).cv_userHeadIcon));
            }
            // Joins class names with "、" and cuts the trailing separator: classes A and B build
            // "A、B、" and show "A、B". A non-null but empty list would make substring(0, -1) throw,
            // so class_list is expected to be either null or non-empty.
            if (list.get(position).class_list != null) {
                buffer = new StringBuffer();
                for (ClassCircleMainListBean.ClassBean classBean : list.get(position).class_list) {
                    buffer.append(classBean.class_name + "、");
                }
                ((ClassCircleHolder) viewHolder).tv_classes.setVisibility(View.VISIBLE);
                ((ClassCircleHolder) viewHolder).tv_classes.setText(buffer.toString().substring(0, buffer.length() - 1));
                ((ClassCircleHolder) viewHolder).tv_classes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only posts with statue 0 open the class list; posts in any other state
                        // ignore the tap.
                        if (list.get(position).statue == 0) {
                            ClassesViewActivity.launch(activity, list.get(position).class_list);
                        }
                    }
                });
            } else {
                ((ClassCircleHolder) viewHolder).tv_classes.setVisibility(View.GONE);
            }
            // getLineCount is only meaningful after the TextView has been laid out with its new
            // text, so the check runs in a Runnable posted to the view. Ten or more lines reveal
            // the read-all label.
            if (TextUtils.isEmpty(list.get(position).content)) {
                ((ClassCircleHolder) viewHolder).tv_readAll.setVisibility(View.GONE);
            } else {
                ((ClassCircleHolder) viewHolder).tv_content.post(new Runnable() {
                    @Override
                    public void run() {
                        if (((ClassCircleHolder) viewHolder).tv_content.getLineCount() >= 10) {
                            ((ClassCircleHolder) viewHolder).tv_readAll.setVisibility(View.VISIBLE);
                        } else {
                            ((ClassCircleHolder) viewHolder).tv_readAll.setVisibility(View.GONE);
                        }
                    }
                });
            }
            ((ClassCircleHolder) viewHolder).tv_readAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).statue == 0) {

                    }
                }
            });
            ((ClassCircleHolder) viewHolder).iv_largeimg.setVisibility(View.GONE);
            // The large picture view is hidden first and shown again only when the post has a
            // picture, so a recycled holder never keeps an earlier post's image. Local paths pass
            // through ImageUrlUtils.getDisplayUrl before loading; remote entries are loaded as
            // stored.
            if (list.get(position).isLocal) {
                if (list.get(position).localPaths != null && list.get(position).localPaths.size() != 0) {
                    ((ClassCircleHolder) viewHolder).iv_largeimg.setVisibility(View.VISIBLE);
                    ImageLoaderWrapper.getDefault().displayImage(ImageUrlUtils.getDisplayUrl(list.get(position).localPaths.get(0)), ((ClassCircleHolder) viewHolder).iv_largeimg);
                }
            } else {
                if (list.get(position).image != null && list.get(position).image.size() != 0) {
                    ((ClassCircleHolder) viewHolder).iv_largeimg.setVisibility(View.VISIBLE);
                    ImageLoaderWrapper.getDefault().displayImage(list.get(position).image.get(0), ((ClassCircleHolder) viewHolder).iv_largeimg);
                }
            }
            ((ClassCircleHolder) viewHolder).iv_largeimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).statue == 0) {
                        ViewPicActivity.launch(activity, list.get(position).image, 0, true);
                    }
                }
            });
            // Three outcomes. A sent post (statue 0) outside all-classes mode shows both the menu
            // and the action bar. In all-classes mode a sent post keeps only the menu. Any statue
            // other than 0 hides both, since that check runs after the all-classes one.
            if (list.get(position).statue == 0 && !isAllClass) {
                ((ClassCircleHolder) viewHolder).iv_menu.setVisibility(View.VISIBLE);
                ((ClassCircleHolder) viewHolder).rl_container.setVisibility(View.VISIBLE);
            } else {
                if (isAllClass)
                    ((ClassCircleHolder) viewHolder).iv_menu.setVisibility(View.VISIBLE);
                if (list.get(position).statue != 0)
                    ((ClassCircleHolder) viewHolder).iv_menu.setVisibility(View.GONE);
                ((ClassCircleHolder) viewHolder).rl_container.setVisibility(View.GONE);
            }

            ((ClassCircleHolder) viewHolder).iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).statue == 0) {
                        // The popup is anchored to the menu icon, shifted 320dp to the left and
                        // sized 350dp by 115dp. All values go through dip2px so it keeps its size
                        // across densities.
                        ClassCirclePopupWindow classCirclePopupWindow = new ClassCirclePopupWindow(activity, ((ClassCircleHolder) viewHolder).iv_menu, -dip2px(activity, 320f), 0, dip2px(activity, 350f), dip2px(activity, 115f), activity.getWindow(), new ClassCirclePopupWindow.ItemClickListener() {
                            @Override
                            public void onItemClick(int option) {

                            }

                            @Override
                            public void onItemClick(int option, int data) {
                                // The popup returns the row index as data, and that index looks up
                                // the post passed to deleteClassCircle along with the chosen
                                // option.
                                if (classCircleView != null) {
                                    classCircleView.deleteClassCircle(option, list.get(data));
                                }
                            }
                        });
                        // Passes the row position so the popup can hand it back in onItemClick,
                        // and 1 or -1 depending on all-classes mode.
                        classCirclePopupWindow.show(position, isAllClass ? 1 : -1);
                    }
                }
            });

            ((ClassCircleHolder) viewHolder).iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classCircleView != null && list.get(position).statue == 0) {
                        // Sends 1 when the viewer already liked the post and 0 when not; only sent
                        // posts react.
                        if (list.get(position).liked) {
                            classCircleView.like(list.get(position), 1);
                        } else {
                            classCircleView.like(list.get(position), 0);
                        }
                    }
                }
            });

            ((ClassCircleHolder) viewHolder).iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classCircleView != null && list.get(position).statue == 0) {
                        // Scroll info is the row position and the row's current height plus 10dp.
                        // The comment box opens with null comment id, user id and name, unlike the
                        // reply path below that passes the tapped comment's fields.
                        int itemHeight = dip2px(activity, 10) + viewHolder.itemView.getHeight();
                        classCircleView.setClickedCommentScrollInfo(new int[]{position, itemHeight});
                        classCircleView.showCommentLayout(position, null, null, list.get(position), null);
                    }
                }
            });

            // The like-and-comment area is hidden only when both lists are null; an empty list
            // still shows it.
            if (list.get(position).like_list == null && list.get(position).comment_list == null) {
                ((ClassCircleHolder) viewHolder).ll_commentandlikecontainer.setVisibility(View.GONE);
            } else {
                ((ClassCircleHolder) viewHolder).ll_commentandlikecontainer.setVisibility(View.VISIBLE);
            }

            if (list.get(position).like_list != null) {
                ((ClassCircleHolder) viewHolder).tv_likeList.setVisibility(View.VISIBLE);
                // The two leading spaces make room for the icon: the ImageSpan replaces the first
                // character with the like icon, and the second remains as a gap. Names A and B
                // build "  A、B、", trimmed to "  A、B".
                buffer = new StringBuffer();
                buffer.append("  ");
                for (ClassCircleMainListBean.LikeBean likeBean : list.get(position).like_list) {
                    buffer.append(likeBean.user_name + "、");
                }
                String likeListString = buffer.toString();
                SpannableString spannableString = new SpannableString(likeListString.substring(0, likeListString.length() - 1));
                spannableString.setSpan(new ImageSpan(activity, R.drawable.icon_likelist, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((ClassCircleHolder) viewHolder).tv_likeList.setText(spannableString);
                ((ClassCircleHolder) viewHolder).tv_likeList.setTextColor(Color.rgb(79, 96, 133));
            } else {
                ((ClassCircleHolder) viewHolder).tv_likeList.setVisibility(View.GONE);
            }

            // Old comment rows are removed first because holders are reused and rows are added
            // again on every bind.
            if (list.get(position).comment_list != null) {
                ((ClassCircleHolder) viewHolder).ll_commentContainer.setVisibility(View.VISIBLE);
                ((ClassCircleHolder) viewHolder).ll_commentContainer.removeAllViews();
                int length = list.get(position).comment_list.size();
                // At most five comments are shown. A single LayoutParams with 62dp left and 16dp
                // right margins is shared by every row created in this bind.
                if (length > 5) length = 5;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(dip2px(activity, 62f), 0, dip2px(activity, 16f), 0);
                for (int i = 0; i < length; i++) {
                    TextView textView = new TextView(activity);
                    textView.setLayoutParams(params);
                    textView.setPadding(0, dip2px(activity, 2), 0, 0);
                    // Every row first gets the adapter as click and long-click handler. For
                    // comments whose user_id differs from userId the click handler is replaced
                    // just below, so the adapter's onClick stays only on the viewer's own comments
                    // and on the remaining-count row.
                    textView.setOnClickListener(ClassCircleAdapter.this);
                    textView.setOnLongClickListener(ClassCircleAdapter.this);
                    buffer = new StringBuffer();
                    // Walks from the end of the list: with 7 comments, i = 0..4 selects indices 6,
                    // 5, 4, 3 and 2, so the last five entries are shown with the last one on top.
                    int index = list.get(position).comment_list.size() - i - 1;
                    // equals is called on the comment's user_id, so that field must be non-null
                    // for every shown comment.
                    if (!list.get(position).comment_list.get(index).user_id.equals(userId)) {
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClassCircleMainListBean.DataBean classCircleMainListBean = list.get(position);
                                int[] location = new int[2];
                                viewHolder.itemView.getLocationInWindow(location);
                                int itemViewHeight = location[1];
                                view.getLocationInWindow(location);
                                // Distance from the row's top to the tapped comment's bottom, plus
                                // 10dp. Example: row top at y=400 and comment top at y=620 with
                                // height 40 gives 620 - 400 + 40 = 260 px plus 10dp.
                                int itemHeight = (location[1] - itemViewHeight + view.getHeight()) + dip2px(activity, 10);
                                classCircleView.setClickedCommentScrollInfo(new int[]{position, itemHeight});
                                classCircleView.showCommentLayout(position, classCircleMainListBean.comment_list.get(index).comment_id, classCircleMainListBean.comment_list.get(index).user_id, classCircleMainListBean, classCircleMainListBean.comment_list.get(index).user_name);
                            }
                        });
                    }
                    // The "position-index" tag, e.g. "3-6", lets onClick and onLongClick find the
                    // post and comment again from the view alone.
                    textView.setTag(String.valueOf(position) + "-" + String.valueOf(index));
                    ClassCircleMainListBean.CommentBean commentBean = list.get(position).comment_list.get(index);
                    // Names and content are HTML-escaped before being wrapped in font tags, so
                    // markup typed by users shows as text instead of changing the styling.
                    // String.valueOf turns a null field into the text "null".
                    buffer.append("<font color='#4F6085'>" + TextUtils.htmlEncode(String.valueOf(commentBean.user_name)));
                    // The reply connector and the second name are added only when to_user_id is
                    // non-empty; otherwise the line is "name:content".
                    if (!TextUtils.isEmpty(commentBean.to_user_id))
                        buffer.append("</font>回复<font color='#4F6085'>" + TextUtils.htmlEncode(String.valueOf(commentBean.to_user_name)));
                    buffer.append(":</font><font color='#0B0B0D'>" + TextUtils.htmlEncode(String.valueOf(commentBean.content)) + "</font>");
                    textView.setText(Html.fromHtml(buffer.toString()));
                    ((ClassCircleHolder) viewHolder).ll_commentContainer.addView(textView);
                }

                // With more than five comments, a trailing row shows how many are left (7 comments
                // show 2). It is tagged "position-READALL" for onClick and gets no long-click
                // handler.
                if (list.get(position).comment_list.size() > 5) {
                    TextView textView = new TextView(activity);
                    textView.setLayoutParams(params);
                    textView.setPadding(0, dip2px(activity, 2), 0, 0);
                    textView.setText("查看剩下的" + String.valueOf(list.get(position).comment_list.size() - 5) + "条消息");
                    textView.setTag(String.valueOf(position) + "-" + "READALL");
                    textView.setOnClickListener(ClassCircleAdapter.this);
                    ((ClassCircleHolder) viewHolder).ll_commentContainer.addView(textView);
                }
            } else {
                ((ClassCircleHolder) viewHolder).ll_commentContainer.setVisibility(View.GONE);
            }

            // statue 0 hides the status label, 1 shows a sending text, and any other value shows a
            // failed text.
            if (list.get(position).statue == 0) {
                ((ClassCircleHolder) viewHolder).tv_statue.setVisibility(View.GONE);
            } else if (list.get(position).statue == 1) {
                ((ClassCircleHolder) viewHolder).tv_statue.setVisibility(View.VISIBLE);
                ((ClassCircleHolder) viewHolder).tv_statue.setText("发送中");
            } else {
                ((ClassCircleHolder) viewHolder).tv_statue.setVisibility(View.VISIBLE);
                ((ClassCircleHolder) viewHolder).tv_statue.setText("发送失败");
            }
            ((ClassCircleHolder) viewHolder).tv_statue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only statue 2 triggers a resend; tapping the label while statue is 1 does
                    // nothing.
                    if (list.get(position).statue == 2) {
                        classCircleView.Resnd();
                    }
                }
            });
        } else if (viewHolder instanceof ClassCircleWithNinePicHolder) {
            // Header fields are filled as in the single-picture branch: name plus role suffix, and
            // createtime without its last three characters.
            buffer = new StringBuffer();
            buffer.append(list.get(position).name);
            if (list.get(position).user_type == 2)
                buffer.append("老师");
            else if (list.get(position).user_type == 3)
                buffer.append("园长");
            ((ClassCircleWithNinePicHolder) viewHolder).tv_name.setText(buffer.toString());
            ((ClassCircleWithNinePicHolder) viewHolder).tv_time.setText(list.get(position).createtime.substring(0, list.get(position).createtime.length() - 3));
            // Same content rule: empty or null content hides the text view.
            if (TextUtils.isEmpty(list.get(position).content)) {
                ((ClassCircleWithNinePicHolder) viewHolder).tv_content.setVisibility(View.GONE);
            } else {
                ((ClassCircleWithNinePicHolder) viewHolder).tv_content.setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).tv_content.setText(list.get(position).content);
            }

            ((ClassCircleWithNinePicHolder) viewHolder).tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).statue == 0) {

                    }
                }
            });
            // Same avatar fallback to the default icon when the URL is empty.
            if (TextUtils.isEmpty(list.get(position).avatar)) {
                ((ClassCircleWithNinePicHolder) viewHolder).cv_userHeadIcon.setImageResource(R.drawable.default_header_icon);
            } else {
                ImageLoaderWrapper.getDefault().displayImage(list.get(position).avatar, (((ClassCircleWithNinePicHolder) viewHolder).cv_userHeadIcon));
            }

            // Same class-name join; the same non-empty precondition applies because of
            // substring(0, length - 1).
            if (list.get(position).class_list != null) {
                buffer = new StringBuffer();
                for (ClassCircleMainListBean.ClassBean classBean : list.get(position).class_list) {
                    buffer.append(classBean.class_name + "、");
                }
                ((ClassCircleWithNinePicHolder) viewHolder).tv_classes.setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).tv_classes.setText(buffer.toString().substring(0, buffer.length() - 1));
                ((ClassCircleWithNinePicHolder) viewHolder).tv_classes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list.get(position).statue == 0) {
                            ClassesViewActivity.launch(activity, list.get(position).class_list);
                        }
                    }
                });
            } else {
                ((ClassCircleWithNinePicHolder) viewHolder).tv_classes.setVisibility(View.GONE);
            }

            // Same posted line-count check, since the line count is only known after layout.
            if (TextUtils.isEmpty(list.get(position).content)) {
                ((ClassCircleWithNinePicHolder) viewHolder).tv_readAll.setVisibility(View.GONE);
            } else {
                ((ClassCircleWithNinePicHolder) viewHolder).tv_content.post(new Runnable() {
                    @Override
                    public void run() {
                        if (((ClassCircleWithNinePicHolder) viewHolder).tv_content.getLineCount() >= 10) {
                            ((ClassCircleWithNinePicHolder) viewHolder).tv_readAll.setVisibility(View.VISIBLE);
                        } else {
                            ((ClassCircleWithNinePicHolder) viewHolder).tv_readAll.setVisibility(View.GONE);
                        }
                    }
                });
            }
            ((ClassCircleWithNinePicHolder) viewHolder).tv_readAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).statue == 0) {

                    }
                }
            });

            ((ClassCircleWithNinePicHolder) viewHolder).ll_imgContainer1.setVisibility(View.GONE);
            ((ClassCircleWithNinePicHolder) viewHolder).ll_imgContainer2.setVisibility(View.GONE);
            ((ClassCircleWithNinePicHolder) viewHolder).ll_imgContainer3.setVisibility(View.GONE);
            // Every bind first hides all nine cells and resets each tag to its slot index, because
            // a reused holder may still show a larger grid or the four-picture tags.
            for (int i = 0; i < 9; i++) {
                ((ClassCircleWithNinePicHolder) viewHolder).imageViews[i].setVisibility(View.GONE);
                ((ClassCircleWithNinePicHolder) viewHolder).imageViews[i].setTag(String.valueOf(i));
                ((ClassCircleWithNinePicHolder) viewHolder).imageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = Integer.parseInt((String) view.getTag());
                        // Slot 8 ignores taps when there are more than nine images, the case where
                        // the extra-count label is shown. Other taps send the image list and the
                        // tag's index to the listener.
                        if (list.get(position).statue == 0 && ((list.get(position).image.size() <= 9) || (index != 8)))
                            listener.Click(list.get(position).image, index, true);
                    }
                });
            }
            // picList is non-null here because getItemViewType picks this layout only when the
            // chosen list has more than one entry.
            ArrayList<String> picList;
            if (list.get(position).isLocal) {
                picList = list.get(position).localPaths;
            } else {
                picList = list.get(position).image;
            }
            // Four pictures form a 2x2 block in slots 0, 1, 3 and 4, leaving the third column
            // empty. Their tags are set to 0 through 3 so that a tap reports the picture's index,
            // not its slot.
            if (picList.size() == 4) {
                ((ClassCircleWithNinePicHolder) viewHolder).ll_imgContainer1.setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).ll_imgContainer2.setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).imageViews[0].setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).imageViews[1].setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).imageViews[3].setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).imageViews[4].setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).imageViews[0].setTag("0");
                ((ClassCircleWithNinePicHolder) viewHolder).imageViews[1].setTag("1");
                ((ClassCircleWithNinePicHolder) viewHolder).imageViews[3].setTag("2");
                ((ClassCircleWithNinePicHolder) viewHolder).imageViews[4].setTag("3");
                ImageLoaderWrapper.getDefault().displayImage(list.get(position).isLocal ? ImageUrlUtils.getDisplayUrl(picList.get(0)) : picList.get(0), ((ClassCircleWithNinePicHolder) viewHolder).imageViews[0]);
                ImageLoaderWrapper.getDefault().displayImage(list.get(position).isLocal ? ImageUrlUtils.getDisplayUrl(picList.get(1)) : picList.get(1), ((ClassCircleWithNinePicHolder) viewHolder).imageViews[1]);
                ImageLoaderWrapper.getDefault().displayImage(list.get(position).isLocal ? ImageUrlUtils.getDisplayUrl(picList.get(2)) : picList.get(2), ((ClassCircleWithNinePicHolder) viewHolder).imageViews[3]);
                ImageLoaderWrapper.getDefault().displayImage(list.get(position).isLocal ? ImageUrlUtils.getDisplayUrl(picList.get(3)) : picList.get(3), ((ClassCircleWithNinePicHolder) viewHolder).imageViews[4]);
            } else {
                // Other counts fill rows of three: up to 3 pictures open row 1, 4 to 6 open rows 1
                // and 2, 7 or more open all three. For example, 5 pictures use slots 0 to 4 across
                // two rows.
                if (picList.size() <= 3) {
                    ((ClassCircleWithNinePicHolder) viewHolder).ll_imgContainer1.setVisibility(View.VISIBLE);
                } else if (picList.size() > 3 && picList.size() <= 6) {
                    ((ClassCircleWithNinePicHolder) viewHolder).ll_imgContainer1.setVisibility(View.VISIBLE);
                    ((ClassCircleWithNinePicHolder) viewHolder).ll_imgContainer2.setVisibility(View.VISIBLE);
                } else if (picList.size() > 6) {
                    ((ClassCircleWithNinePicHolder) viewHolder).ll_imgContainer1.setVisibility(View.VISIBLE);
                    ((ClassCircleWithNinePicHolder) viewHolder).ll_imgContainer2.setVisibility(View.VISIBLE);
                    ((ClassCircleWithNinePicHolder) viewHolder).ll_imgContainer3.setVisibility(View.VISIBLE);
                }

                ((ClassCircleWithNinePicHolder) viewHolder).tv_leftPicCount.setVisibility(View.GONE);
                int size = picList.size();
                // Beyond nine pictures only the first nine are loaded, and the count label shows
                // the rest: 12 pictures show "+3".
                if (size > 9) {
                    ((ClassCircleWithNinePicHolder) viewHolder).tv_leftPicCount.setVisibility(View.VISIBLE);
                    ((ClassCircleWithNinePicHolder) viewHolder).tv_leftPicCount.setText("+" + String.valueOf(picList.size() - 9));
                    size = 9;
                }
                for (int i = 0; i < size; i++) {
                    ((ClassCircleWithNinePicHolder) viewHolder).imageViews[i].setVisibility(View.VISIBLE);
                    ImageLoaderWrapper.getDefault().displayImage(list.get(position).isLocal ? ImageUrlUtils.getDisplayUrl(picList.get(i)) : picList.get(i), ((ClassCircleWithNinePicHolder) viewHolder).imageViews[i]);
                }
            }


            // Same visibility rules as the single-picture branch: the action bar shows only for
            // sent posts outside all-classes mode, and the menu is hidden for any unsent or failed
            // post.
            if (list.get(position).statue == 0 && !isAllClass) {
                ((ClassCircleWithNinePicHolder) viewHolder).iv_menu.setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).rl_container.setVisibility(View.VISIBLE);
            } else {
                if (isAllClass)
                    ((ClassCircleWithNinePicHolder) viewHolder).iv_menu.setVisibility(View.VISIBLE);
                if (list.get(position).statue != 0)
                    ((ClassCircleWithNinePicHolder) viewHolder).iv_menu.setVisibility(View.GONE);
                ((ClassCircleWithNinePicHolder) viewHolder).rl_container.setVisibility(View.GONE);
            }
            ((ClassCircleWithNinePicHolder) viewHolder).iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).statue == 0) {
                        // Same popup placement and size. The row index comes back as data and
                        // selects the post to delete.
                        ClassCirclePopupWindow classCirclePopupWindow = new ClassCirclePopupWindow(activity, ((ClassCircleWithNinePicHolder) viewHolder).iv_menu, -dip2px(activity, 320f), 0, dip2px(activity, 350f), dip2px(activity, 115f), activity.getWindow(), new ClassCirclePopupWindow.ItemClickListener() {
                            @Override
                            public void onItemClick(int option) {

                            }

                            @Override
                            public void onItemClick(int option, int data) {
                                if (classCircleView != null) {
                                    classCircleView.deleteClassCircle(option, list.get(data));
                                }
                            }
                        });
                        classCirclePopupWindow.show(position, isAllClass ? 1 : -1);
                    }
                }
            });

            ((ClassCircleWithNinePicHolder) viewHolder).iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classCircleView != null && list.get(position).statue == 0) {
                        // Same like toggle: 1 when already liked, 0 otherwise.
                        if (list.get(position).liked) {
                            classCircleView.like(list.get(position), 1);
                        } else {
                            classCircleView.like(list.get(position), 0);
                        }
                    }
                }
            });

            ((ClassCircleWithNinePicHolder) viewHolder).iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classCircleView != null && list.get(position).statue == 0) {
                        // Same scroll info as the single-picture comment button: position and row
                        // height plus 10dp.
                        int itemHeight = dip2px(activity, 10) + viewHolder.itemView.getHeight();
                        classCircleView.setClickedCommentScrollInfo(new int[]{position, itemHeight});
                        classCircleView.showCommentLayout(position, null, null, list.get(position), null);
                    }
                }
            });

            // Hidden only when both likes and comments are null.
            if (list.get(position).like_list == null && list.get(position).comment_list == null) {
                ((ClassCircleWithNinePicHolder) viewHolder).ll_commentandlikecontainer.setVisibility(View.GONE);
            } else {
                ((ClassCircleWithNinePicHolder) viewHolder).ll_commentandlikecontainer.setVisibility(View.VISIBLE);
            }

            if (list.get(position).like_list != null) {
                ((ClassCircleWithNinePicHolder) viewHolder).tv_likeList.setVisibility(View.VISIBLE);
                buffer = new StringBuffer();
                // Same two-space prefix, whose first space becomes the like icon.
                buffer.append("  ");
                for (ClassCircleMainListBean.LikeBean likeBean : list.get(position).like_list) {
                    buffer.append(likeBean.user_name + "、");
                }
                String likeListString = buffer.toString();
                SpannableString spannableString = new SpannableString(likeListString.substring(0, likeListString.length() - 1));
                spannableString.setSpan(new ImageSpan(activity, R.drawable.icon_likelist, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((ClassCircleWithNinePicHolder) viewHolder).tv_likeList.setText(spannableString);
                ((ClassCircleWithNinePicHolder) viewHolder).tv_likeList.setTextColor(Color.rgb(79, 96, 133));
            } else {
                ((ClassCircleWithNinePicHolder) viewHolder).tv_likeList.setVisibility(View.GONE);
            }

            if (list.get(position).comment_list != null) {
                ((ClassCircleWithNinePicHolder) viewHolder).ll_commentContainer.setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).ll_commentContainer.removeAllViews();
                int length = list.get(position).comment_list.size();
                if (length > 5) length = 5;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(dip2px(activity, 62f), 0, dip2px(activity, 16f), 0);
                for (int i = 0; i < length; i++) {
                    TextView textView = new TextView(activity);
                    textView.setLayoutParams(params);
                    textView.setPadding(0, dip2px(activity, 2), 0, 0);
                    textView.setOnClickListener(ClassCircleAdapter.this);
                    textView.setOnLongClickListener(ClassCircleAdapter.this);
                    buffer = new StringBuffer();
                    // Same reverse walk: the last five comments, last one first.
                    int index = list.get(position).comment_list.size() - i - 1;
                    if (!list.get(position).comment_list.get(index).user_id.equals(userId)) {
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClassCircleMainListBean.DataBean classCircleMainListBean = list.get(position);
                                int[] location = new int[2];
                                viewHolder.itemView.getLocationInWindow(location);
                                int itemViewHeight = location[1];
                                view.getLocationInWindow(location);
                                // Same offset from row top to comment bottom plus 10dp, handed to
                                // the view before the reply box opens.
                                int itemHeight = (location[1] - itemViewHeight + view.getHeight()) + dip2px(activity, 10);
                                classCircleView.setClickedCommentScrollInfo(new int[]{position, itemHeight});
                                classCircleView.showCommentLayout(position, classCircleMainListBean.comment_list.get(index).comment_id, classCircleMainListBean.comment_list.get(index).user_id, classCircleMainListBean, classCircleMainListBean.comment_list.get(index).user_name);
                            }
                        });
                    }
                    textView.setTag(String.valueOf(position) + "-" + String.valueOf(index));
                    ClassCircleMainListBean.CommentBean commentBean = list.get(position).comment_list.get(index);
                    // Same escaping of user text before it goes into the font markup.
                    buffer.append("<font color='#4F6085'>" + TextUtils.htmlEncode(String.valueOf(commentBean.user_name)));
                    if (!TextUtils.isEmpty(commentBean.to_user_id))
                        buffer.append("</font>回复<font color='#4F6085'>" + TextUtils.htmlEncode(String.valueOf(commentBean.to_user_name)));
                    buffer.append(":</font><font color='#0B0B0D'>" + TextUtils.htmlEncode(String.valueOf(commentBean.content)) + "</font>");
                    textView.setText(Html.fromHtml(buffer.toString()));
                    ((ClassCircleWithNinePicHolder) viewHolder).ll_commentContainer.addView(textView);
                }

                // Same remaining-count row, tagged "position-READALL".
                if (list.get(position).comment_list.size() > 5) {
                    TextView textView = new TextView(activity);
                    textView.setLayoutParams(params);
                    textView.setPadding(0, dip2px(activity, 2), 0, 0);
                    textView.setText("查看剩下的" + String.valueOf(list.get(position).comment_list.size() - 5) + "条消息");
                    textView.setTag(String.valueOf(position) + "-" + "READALL");
                    textView.setOnClickListener(ClassCircleAdapter.this);
                    ((ClassCircleWithNinePicHolder) viewHolder).ll_commentContainer.addView(textView);
                }
            } else {
                ((ClassCircleWithNinePicHolder) viewHolder).ll_commentContainer.setVisibility(View.GONE);
            }

            // Same three-way status mapping on statue, with 0 hiding the label.
            if (list.get(position).statue == 0) {
                ((ClassCircleWithNinePicHolder) viewHolder).tv_statue.setVisibility(View.GONE);
            } else if (list.get(position).statue == 1) {
                ((ClassCircleWithNinePicHolder) viewHolder).tv_statue.setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).tv_statue.setText("发送中");
            } else {
                ((ClassCircleWithNinePicHolder) viewHolder).tv_statue.setVisibility(View.VISIBLE);
                ((ClassCircleWithNinePicHolder) viewHolder).tv_statue.setText("重新发送");
            }

            ((ClassCircleWithNinePicHolder) viewHolder).tv_statue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only statue 2 resends.
                    if (list.get(position).statue == 2) {
                        classCircleView.Resnd();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can be attached before setList is
        // first called.
        return list == null ? 0 : list.size();
    }

    /**
     * Holder for posts with zero or one picture. It looks up every child view once so binds avoid
     * repeated findViewById.
     */
    class ClassCircleHolder extends RecyclerView.ViewHolder {

        private CircleImageView cv_userHeadIcon;

        private TextView tv_name;

        private TextView tv_time;

        private TextView tv_classes;

        private TextView tv_content;

        private TextView tv_readAll;

        private TextView tv_statue;

        private ImageView iv_largeimg;

        private TextView tv_likeList;


        private RelativeLayout rl_container;

        private LinearLayout ll_commentandlikecontainer;

        private LinearLayout ll_commentContainer;

        private ImageView iv_menu;

        private ImageView iv_like;

        private ImageView iv_comment;

        /**
         * Every id looked up here must exist in the single-picture layout, since the bind code
         * uses these fields without null checks.
         */
        public ClassCircleHolder(View itemView) {
            super(itemView);
            ll_commentContainer = (LinearLayout) itemView.findViewById(R.id.commentcontainer);
            ll_commentandlikecontainer = (LinearLayout) itemView.findViewById(R.id.commentandlikecontainer);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.container);
            cv_userHeadIcon = (CircleImageView) itemView.findViewById(R.id.userheadicon);
            tv_name = (TextView) itemView.findViewById(R.id.name);
            tv_time = (TextView) itemView.findViewById(R.id.time);
            tv_classes = (TextView) itemView.findViewById(R.id.classes);
            tv_content = (TextView) itemView.findViewById(R.id.content);
            tv_readAll = (TextView) itemView.findViewById(R.id.readall);
            tv_statue = (TextView) itemView.findViewById(R.id.statue);
            iv_largeimg = (ImageView) itemView.findViewById(R.id.largeimg);
            tv_likeList = (TextView) itemView.findViewById(R.id.likelist);
            iv_menu = (ImageView) itemView.findViewById(R.id.menu);
            iv_like = (ImageView) itemView.findViewById(R.id.like);
            iv_comment = (ImageView) itemView.findViewById(R.id.comment);
        }
    }

    /**
     * Holder for multi-picture posts. Its cell sizes are fixed when the holder is built, from
     * screenWidth and the activity's density.
     */
    class ClassCircleWithNinePicHolder extends RecyclerView.ViewHolder {

        /**
         * The nine cells in row-major order: 0 to 2 in the first row, 3 to 5 in the second, 6 to 8
         * in the third, as filled in the constructor.
         */
        private ImageView[] imageViews = new ImageView[9];
        /**
         * Each square cell side is the screen width minus 88dp, divided by 3: at 1080 px and
         * density 3, (1080 - 264) / 3 = 272 px. params is for the first cell of each row, and
         * params2 (margin set in the constructor) for the second and third.
         */
        private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth - dip2px(activity, 88)) / 3, (screenWidth - dip2px(activity, 88)) / 3);
        private LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((screenWidth - dip2px(activity, 88)) / 3, (screenWidth - dip2px(activity, 88)) / 3);
        /**
         * RelativeLayout form of the same square size, used by the ninth cell and the count label.
         */
        private RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((screenWidth - dip2px(activity, 88)) / 3, (screenWidth - dip2px(activity, 88)) / 3);
        /**
         * Full-width row params; the constructor gives them a 5dp top margin, and all three rows
         * share them.
         */
        private LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        private CircleImageView cv_userHeadIcon;

        private TextView tv_name;

        private TextView tv_time;

        private TextView tv_classes;

        private TextView tv_content;

        private TextView tv_readAll;

        private TextView tv_statue;

        private LinearLayout ll_imgRootContainer;
        private LinearLayout ll_imgContainer1;
        private LinearLayout ll_imgContainer2;
        private LinearLayout ll_imgContainer3;

        private ImageView iv_pic1;
        private ImageView iv_pic2;
        private ImageView iv_pic3;
        private ImageView iv_pic4;
        private ImageView iv_pic5;
        private ImageView iv_pic6;
        private ImageView iv_pic7;
        private ImageView iv_pic8;
        private ImageView iv_pic9;

        private TextView tv_leftPicCount;

        private TextView tv_likeList;

        private RelativeLayout rl_container;

        private LinearLayout ll_commentandlikecontainer;

        private LinearLayout ll_commentContainer;

        private ImageView iv_menu;

        private ImageView iv_like;

        private ImageView iv_comment;

        public ClassCircleWithNinePicHolder(View itemView) {
            super(itemView);
            // Margins are set once on objects shared by several views, so changing them later
            // would move every view that uses them.
            params2.setMargins(dip2px(activity, 5), 0, 0, 0);
            params3.setMargins(0, dip2px(activity, 5), 0, 0);
            ll_commentContainer = (LinearLayout) itemView.findViewById(R.id.commentcontainer);
            ll_commentandlikecontainer = (LinearLayout) itemView.findViewById(R.id.commentandlikecontainer);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.container);
            cv_userHeadIcon = (CircleImageView) itemView.findViewById(R.id.userheadicon);
            tv_name = (TextView) itemView.findViewById(R.id.name);
            tv_time = (TextView) itemView.findViewById(R.id.time);
            tv_classes = (TextView) itemView.findViewById(R.id.classes);
            tv_content = (TextView) itemView.findViewById(R.id.content);
            tv_readAll = (TextView) itemView.findViewById(R.id.readall);
            tv_statue = (TextView) itemView.findViewById(R.id.statue);
            tv_likeList = (TextView) itemView.findViewById(R.id.likelist);
            tv_leftPicCount = (TextView) itemView.findViewById(R.id.leftcount);
            // The count label gets the same square size as the ninth cell.
            tv_leftPicCount.setLayoutParams(params1);
            iv_menu = (ImageView) itemView.findViewById(R.id.menu);
            iv_like = (ImageView) itemView.findViewById(R.id.like);
            iv_comment = (ImageView) itemView.findViewById(R.id.comment);

            ll_imgRootContainer = (LinearLayout) itemView.findViewById(R.id.imgrootcontainer);
            ll_imgContainer1 = (LinearLayout) itemView.findViewById(R.id.smallimgcontainer1);
            ll_imgContainer1.setLayoutParams(params3);
            ll_imgContainer2 = (LinearLayout) itemView.findViewById(R.id.smallimgcontainer2);
            ll_imgContainer2.setLayoutParams(params3);
            ll_imgContainer3 = (LinearLayout) itemView.findViewById(R.id.smallimgcontainer3);
            ll_imgContainer3.setLayoutParams(params3);

            // Each cell goes into imageViews at its slot; first cells of a row use params, others
            // params2, and the ninth uses params1.
            iv_pic1 = (ImageView) itemView.findViewById(R.id.smallimg1);
            iv_pic1.setLayoutParams(params);
            imageViews[0] = iv_pic1;
            iv_pic2 = (ImageView) itemView.findViewById(R.id.smallimg2);
            iv_pic2.setLayoutParams(params2);
            imageViews[1] = iv_pic2;
            iv_pic3 = (ImageView) itemView.findViewById(R.id.smallimg3);
            iv_pic3.setLayoutParams(params2);
            imageViews[2] = iv_pic3;
            iv_pic4 = (ImageView) itemView.findViewById(R.id.smallimg4);
            iv_pic4.setLayoutParams(params);
            imageViews[3] = iv_pic4;
            iv_pic5 = (ImageView) itemView.findViewById(R.id.smallimg5);
            iv_pic5.setLayoutParams(params2);
            imageViews[4] = iv_pic5;
            iv_pic6 = (ImageView) itemView.findViewById(R.id.smallimg6);
            iv_pic6.setLayoutParams(params2);
            imageViews[5] = iv_pic6;
            iv_pic7 = (ImageView) itemView.findViewById(R.id.smallimg7);
            iv_pic7.setLayoutParams(params);
            imageViews[6] = iv_pic7;
            iv_pic8 = (ImageView) itemView.findViewById(R.id.smallimg8);
            iv_pic8.setLayoutParams(params2);
            imageViews[7] = iv_pic8;
            iv_pic9 = (ImageView) itemView.findViewById(R.id.smallimg9);
            iv_pic9.setLayoutParams(params1);
            imageViews[8] = iv_pic9;
        }
    }

    /**
     * Header row holding only the unread-count text.
     */
    class NewMsgHolder extends RecyclerView.ViewHolder {

        private TextView tv_newMsgCount;

        public NewMsgHolder(View itemView) {
            super(itemView);
            tv_newMsgCount = (TextView) itemView.findViewById(R.id.newmsgcount);
        }
    }

    /**
     * Footer row with a spinner and a status text, both set from moreData at bind time.
     */
    class LoadMoreHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private TextView tv_prompt;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_prompt = (TextView) itemView.findViewById(R.id.prompt);
        }
    }

    /**
     * Converts dp to pixels with the display density and rounds to nearest by adding 0.5 before
     * truncating: 10dp at density 2.75 is 27.5 + 0.5, giving 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding, but with scaledDensity, which also follows the user's font-size setting.
     */
    public static int sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Reached from comment rows that kept the adapter's handler and from the remaining-count row.
     * Both carry a tag that splits on "-" into a position and either a comment index or READALL.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof TextView) {
            // Without a view target the tap is ignored.
            if (classCircleView == null) return;
            String tagString = (String) view.getTag();
            String[] sups = tagString.split("-");
            if (sups[1].equals("READALL")) {
                Integer.parseInt(sups[0]);
            } else {
                int position = Integer.parseInt(sups[0]);
                int data = Integer.parseInt(sups[1]);
                ClassCircleMainListBean.DataBean classCircleMainListBean = list.get(position);
                // Compares the comment's writer with the account held by ClassroomFragment. A
                // match goes to deleteComment; otherwise the reply box opens for that comment's
                // id, writer and name.
                if (classCircleMainListBean.comment_list.get(data).user_id.equals(ClassroomFragment.accountBean.data.user.user_id)) {
                    classCircleView.deleteComment(classCircleMainListBean.comment_list.get(data), classCircleMainListBean);
                } else {
                    classCircleView.showCommentLayout(position, classCircleMainListBean.comment_list.get(data).comment_id, classCircleMainListBean.comment_list.get(data).user_id, classCircleMainListBean, classCircleMainListBean.comment_list.get(data).user_name);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Long press sends any comment row to deleteComment, whoever wrote it. A handled comment
        // row consumes the long press, so no click follows when it is released.
        if (view instanceof TextView) {
            // A missing view target leaves the long press unconsumed.
            if (classCircleView == null) return false;
            String tagString = (String) view.getTag();
            String[] sups = tagString.split("-");
            if (sups[1].equals("READALL")) {

            } else {
                // Parses the tag set at bind time: "3-6" gives post 3 and comment 6, looked up in
                // the current list.
                int position = Integer.parseInt(sups[0]);
                int data = Integer.parseInt(sups[1]);
                ClassCircleMainListBean.DataBean classCircleMainListBean = list.get(position);
                classCircleView.deleteComment(classCircleMainListBean.comment_list.get(data), classCircleMainListBean);
                return true;
            }
        }
        // Views without a comment tag leave the long press unconsumed, so normal handling
        // continues.
        return false;
    }
}
