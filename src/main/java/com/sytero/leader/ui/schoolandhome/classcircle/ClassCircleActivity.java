/*
 * Shows the principal's class-circle feed: a paged, pull-to-refresh list of class posts with
 * likes, comments, deletion and posting, filtered by one class or by all classes. The activity
 * acts as the view for ClassCircleDataCenter. User actions here call into the data center, and the
 * data center calls back through the ClassCircleView methods (refreshList, onFail, sendStart and
 * the like) to update the UI. Shared state (currentClassid, isAllClass, pageNum, isLoadMore)
 * decides every list request. A class picked in the dialog reaches UIHandler, which resets paging
 * and reloads. Foreground time is summed across resume/pause and reported on destroy when it
 * exceeds three seconds.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.bean.ClassCircleNewMsgBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.common.android.SelectClassDialogUtils;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClassCircleActivity extends BaseActivity implements ClassCircleView<ClassCircleMainListBean.DataBean> {

    /**
     * Receives the class chosen in SelectClassDialogUtils; created in onCreate before initView so
     * the picker dialog can be given it.
     */
    private UIHandler uiHandler;
    private ClassCircleDataCenter classCircleDataCenter;
    private ClassCircleAdapter classCircleAdapter;//列表适配器
    /**
     * Filled by sortClassesList, where index 0 is always the synthetic "全部班级" entry followed by
     * the account's classes, so picker indexes line up with this list.
     */
    private ArrayList<AccountBean.Data.ClassRoomBean> classesList = new ArrayList<>();
    private SelectClassDialogUtils mSelectClassDialogUtils;
    private LinearLayoutManager linearLayoutManager;
    private Gson gson;
    private String currentClassid;
    private String currentName;
    private String userId;
    private PromptDialog promptDialog;
    private String beReplyId;//被回复的id
    private String toUserId;//被回复人的 id;
    /**
     * Reply target and post captured when the comment box opens; the send listener reads these
     * fields at send time instead of the method arguments.
     */
    private ClassCircleMainListBean.DataBean commentBean;

    /**
     * Index 0 is the adapter position of the commented item, index 1 a pixel distance; a zero in
     * index 1 means nothing to scroll to, which is why the reset paths copy in a fresh all-zero
     * array.
     */
    private int[] clicked_comment_scroll_info = new int[2];//记录点击评论的时候,这条圈子在 rv_list 中的位置 索引 和 widow 坐标

    /**
     * Guard for load-more: set true when a next-page request starts and cleared by refresh, class
     * switch or getDataStatue, so scrolling to the end again cannot fire duplicate requests.
     */
    private boolean isLoadMore = false;//防止重新加载数据
    private boolean isAllClass = true;
    /**
     * Page of the next list request; starts at 1, incremented by load-more, reset by refresh and
     * class switch.
     */
    private int pageNum = 1;

    private RelativeLayout rl_title;
    private TextView tv_className;
    private ImageView iv_addClassCircle;
    private ImageView iv_classListStatue;
    private LinearLayout ll_root;

    private PullRefreshLayout pl_pullRefreshLayout;
    private RecyclerView rv_circleList;
    private LinearLayout ll_nodata;
    private LinearLayout ll_back;
    /**
     * startTime/endTime bracket one resume-to-pause span and totalTime sums those spans;
     * realStartTime/realEndTime are wall-clock bounds of the whole activity, background time
     * included.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long totalTime = 0;
    private long realStartTime=0;
    private long realEndTime=0;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ClassCircleActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classcircle);
        realStartTime=System.currentTimeMillis();
        gson = new Gson();
        // Must run before initView, because it sets currentClassid and currentName, which the
        // title text and the first request use.
        sortClassesList();
        userId = IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID);
        uiHandler = new UIHandler();
        classCircleDataCenter = new ClassCircleDataCenter(this);
        // The adapter gets the display height and width plus this activity as its callback view,
        // and the ImageListener to open pictures.
        classCircleAdapter = new ClassCircleAdapter(this, new ImageListener(), this.getWindowManager().getDefaultDisplay().getHeight(), this.getWindowManager().getDefaultDisplay().getWidth(), this);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        initView();
        // First load always covers all classes (last argument 1); the leading 1 is the request
        // mode also used for a class switch, while refresh uses 2 and load-more 3.
        classCircleDataCenter.getListData(1, currentClassid, 1, 0, "", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled; a cancelled publish or detail screen leaves the
        // list untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result of publishing a post: the list jumps to the top, the post goes to the data
            // center with its classes, text and image paths, and sendStart locks the header until
            // sendComplete or sendFail.
            case 100:
                Bundle bundle = data.getBundleExtra("bundle");
                if (bundle != null) {
                    linearLayoutManager.scrollToPosition(0);
                    classCircleDataCenter.addClassCircle((ArrayList) bundle.getSerializable("classes"), 1, bundle.getString("content"), bundle.getStringArrayList("imgpaths"), false);
                    sendStart();
                }
                break;
            // Result of a detail screen: the flag passed last is true exactly when no bean came
            // back, and nothing is updated unless at least one of the two ids is present.
            case 700:
                if (data != null) {
                    ClassCircleMainListBean.DataBean bean = (ClassCircleMainListBean.DataBean) data.getSerializableExtra("bean");
                    String classDynamicId = data.getStringExtra("classDynamicId");
                    String dynamicId = data.getStringExtra("dynamicId");
                    if (classDynamicId != null || dynamicId != null) {
                        if (bean != null) {
                            classCircleDataCenter.updateListData(classDynamicId, dynamicId, bean, false);
                        } else {
                            classCircleDataCenter.updateListData(classDynamicId, dynamicId, bean, true);
                        }
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Persists the current class list for this user before the activity is torn down.
        classCircleDataCenter.updateDataInDataBase(currentClassid, userId);
        realEndTime=System.currentTimeMillis();
        // Only visits longer than three seconds of foreground time are reported; for example 2000
        // ms, then a pause, then 1500 ms more gives 3500 and is sent.
        if (totalTime>3000){
            Map<String,String> map = new HashMap<String, String>();
            map.put("user_type","园长");
            map.put("view_time_begin", TimeUtils.formatTime(realStartTime,"yyyy-MM-dd HH:mm:ss"));
            map.put("view_time_end",TimeUtils.formatTime(realEndTime,"yyyy-MM-dd HH:mm:ss"));
            map.put("custom_page_name","DynamicContentList");
            map.put("view_time",String.valueOf(totalTime));
            StatisticsManager.getInit().sendPagePathEvent("班级圈动态列表",totalTime,map);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        startTime = System.currentTimeMillis();
        super.onResume();
    }


    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        totalTime = totalTime + (endTime - startTime);
        super.onPause();
    }

    @Override
    public void showProgressBar(String text) {
        showProgressDialog(text);
    }

    @Override
    public void dismissProgressBar(boolean success) {
        dismissProgressDialog(success);
    }
    
    @Override
    public void onFail(String errorType, Object... args) {
        showToast(errorType);
        // The toast always shows; for the user-invalid error the login screen is opened as well.
        if (errorType.equals(ErrorUtil.userInvalid)) {
            LoginActivity.launch(getActivity());
        }
    }

    @Override
    public void collapseTheRefreshLayout() {
        if (pl_pullRefreshLayout != null) {
            pl_pullRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void refreshList(ArrayList<ClassCircleMainListBean.DataBean> list) {
        // A null list shows the empty view; any non-null list, even an empty one, is passed to the
        // adapter.
        if (list == null) {
            rv_circleList.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            rv_circleList.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            ArrayList<String> ids = new ArrayList<>();
            // The adapter receives the current class id wrapped in a one-element list serialized
            // to JSON, along with the user id and the all-classes flag.
            ids.add(currentClassid);
            classCircleAdapter.setList(list, gson.toJson(ids), userId, isAllClass);
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.show(this, toast);
    }

    @Override
    public void setClickedCommentScrollInfo(int[] arr) {//1这个评论所在条目的索引 bean在列表中的位置  2这个评论距离列表头的距离
        // Copies exactly two ints, so a non-null array must hold at least two; null is ignored and
        // leaves the previous values.
        if (arr != null)
            System.arraycopy(arr, 0, clicked_comment_scroll_info, 0, 2);
    }


    @Override
    public void showCommentLayout(int type, String firendcircleId, String toreplyId, ClassCircleMainListBean.DataBean bean, String tomemberName) {
        beReplyId = firendcircleId;
        toUserId = toreplyId;
        commentBean = bean;
        // A new dialog is built on every call, so the hint and listener always match the comment
        // just tapped.
        promptDialog = new PromptDialog(getContext(), R.style.classcircledialog);
        promptDialog.setCanceledOnTouchOutside(true);
        if (!TextUtils.isEmpty(tomemberName)) {
            promptDialog.setHint("回复:" + tomemberName);
        } else {
            promptDialog.setHint("说点什么吧...");
        }
        promptDialog.setSendListener(new PromptDialog.SendListener() {
            @Override
            public void send(Dialog dialog, String content) {
                // Empty input only shows a toast; the dialog stays open so the user can type
                // again.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论内容");
                } else {
                    classCircleDataCenter.addComment(beReplyId, toUserId, content, commentBean);
                }
            }
        });
        promptDialog.show();
    }

    @Override
    public void hideCommentLayout() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        hideSoftInput();
        // Zeroing index 1 stops the keyboard listener from re-scrolling the list when the keyboard
        // next opens.
        setClickedCommentScrollInfo(new int[2]);//隐藏评论框 同时重置 clicked_comment_scroll_info
    }

    @Override
    public void deleteComment(final ClassCircleMainListBean.CommentBean commentSave, final ClassCircleMainListBean.DataBean friendCircle) {
        new DialogUtils(this, DialogUtils.LAYOUT_LEFT, true).setMessage("是否删除这条评论？").setButtons("取消", "确认", new DialogUtils.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(Context context, DialogUtils dialog, Dialog dialog2, int which, int buttonIndex) {
                // Button 0 cancels by dismissing; button 1 hands the comment and its post to the
                // data center, which does the request and list update.
                switch (buttonIndex) {
                    case 0:
                        dialog2.dismiss();
                        break;
                    case 1:
                        // 请求,删除评论 根据数量通知变化
                        classCircleDataCenter.deleteComment(commentSave, friendCircle);
                        break;
                }
            }
        }).create().show();
    }

    @Override
    public void deleteClassCircle(final int dataType, final ClassCircleMainListBean.DataBean bean) {
        String title = null;
        String message = null;
        // dataType 1 deletes the post and mentions its class name; dataType 2 revokes it; any
        // other value leaves title and message null.
        if (dataType == 1) {
            title = "是否删除这条动态？";
            message = "删除后," + bean.class_name + "的所有家长和老师将看不到这条班级圈";
        } else if (dataType == 2) {
            title = "是否撤销这条动态？";
            message = "撤销后,班级圈发布范围内的所有对象将看不到这条班级圈";
        }

        new DialogUtils(this, DialogUtils.LAYOUT_LEFT, true).setTitle(title).setMessage(message).setButtons("取消", "确认", new DialogUtils.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(Context context, DialogUtils dialog, Dialog dialog2, int which, int buttonIndex) {
                switch (buttonIndex) {
                    case 0:
                        dialog2.dismiss();
                        break;
                    case 1:
                        // 请求,删除或撤销这条动态
                        classCircleDataCenter.delClassCircle(dataType, bean);
                        break;
                }
            }
        }).create().show();
    }

    @Override
    public void like(ClassCircleMainListBean.DataBean bean, int index) {
        classCircleDataCenter.like(bean, index);
    }

    @Override
    public ArrayList<ClassCircleNewMsgBean.NewMsgBean> getNewMsrList() {
        return classCircleDataCenter.getNewMsgList();
    }

    @Override
    public void sendStart() {
        iv_addClassCircle.setVisibility(View.GONE);
        tv_className.setEnabled(false);
    }

    @Override
    public void sendComplete() {
        iv_addClassCircle.setVisibility(View.VISIBLE);
        tv_className.setEnabled(true);
    }

    @Override
    public void sendFail() {
        iv_addClassCircle.setVisibility(View.VISIBLE);
        tv_className.setEnabled(true);
    }

    /**
     * Stores the given flag and moves pageNum back one page, never below 1, so the next load-more
     * increments back to the same page and asks for it again.
     */
    @Override
    public void getDataStatue(boolean b) {
        isLoadMore = b;
        pageNum--;
        if (pageNum < 1) {
            pageNum = 1;
        }
    }

    @Override
    public void adjustPageNum(int num) {
        pageNum = num;
    }

    @Override
    public void Resnd() {
        classCircleDataCenter.Resend();
    }

    /**
     * Runs when a class is picked: msg.obj must be an Integer index into classesList.
     */
    public class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AccountBean.Data.ClassRoomBean ClassRoom = classesList.get((int) msg.obj);
            // Picking the class already shown does nothing; otherwise title, flags and paging
            // reset and page 1 of the new class is requested in mode 1.
            if (ClassRoom != null && !ClassRoom.class_id.equals(currentClassid)) {
                currentClassid = ClassRoom.class_id;
                currentName = ClassRoom.class_name;
                // All-classes mode is chosen by the display name, so only the synthetic first
                // entry turns it on.
                if (currentName.equals("全部班级")) {
                    isAllClass = true;
                } else {
                    isAllClass = false;
                }
                tv_className.setText(currentName);
                pageNum = 1;
                isLoadMore = false;
                linearLayoutManager.scrollToPosition(0);
                classCircleDataCenter.getListData(1, currentClassid, 1, pageNum, "", isAllClass ? 1 : 0);
            }
        }
    }

    /**
     * Builds the picker list: the account's classes, with an "all classes" entry inserted at index
     * 0.
     */
    public void sortClassesList() {
        classesList.addAll(ClassroomFragment.accountBean.data.classes);
        AccountBean.Data.ClassRoomBean AllClass = new AccountBean.Data.ClassRoomBean();
        StringBuffer stringBuffer1 = new StringBuffer();
        // The ids are joined with quote-comma separators and no outer quotes; for ids a, b, c the
        // loop gives a", then "b", then "c, so the result is a","b","c; with one class it is a",
        // and with none the empty string.
        if (ClassroomFragment.accountBean.data.classes.size() != 0) {
            for (int i = 0; i < ClassroomFragment.accountBean.data.classes.size(); i++) {
                AccountBean.Data.ClassRoomBean classRoom = ClassroomFragment.accountBean.data.classes.get(i);
                if (0 == i) {
                    stringBuffer1.append(classRoom.class_id + "\",");
                } else if (i == ClassroomFragment.accountBean.data.classes.size() - 1) {
                    stringBuffer1.append("\"" + classRoom.class_id);
                } else {
                    stringBuffer1.append("\"" + classRoom.class_id + "\",");
                }
            }
        }
        AllClass.class_id = stringBuffer1.toString();
        AllClass.class_name = "全部班级";
        // Sets the starting selection to the combined entry, matching isAllClass's initial true.
        currentClassid = AllClass.class_id;
        currentName = AllClass.class_name;
        classesList.add(0, AllClass);
    }


    private void initView() {
        ll_root = (LinearLayout) findViewById(R.id.rootview);
        rl_title = (RelativeLayout) findViewById(R.id.title);
        pl_pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.refreshlayout);
        ll_nodata = (LinearLayout) findViewById(R.id.nodatalayout);
        ll_back = (LinearLayout) findViewById(R.id.left_next_text_layout);
        tv_className = (TextView) findViewById(R.id.classname);
        iv_classListStatue = (ImageView) findViewById(R.id.classliststatue);
        iv_addClassCircle = (ImageView) findViewById(R.id.right_next_text_layout);
        rv_circleList = (RecyclerView) findViewById(R.id.circlelist);
        tv_className.setText(currentName);
        rv_circleList.setAdapter(classCircleAdapter);
        rv_circleList.setLayoutManager(linearLayoutManager);
        setClickListener();
    }


    interface ImageClickListener {
        void Click(ArrayList<String> urls, int position, boolean isLocal);
    }

    /**
     * Opens the picture viewer with the image URLs, the tapped position and whether the paths are
     * local files.
     */
    class ImageListener implements ImageClickListener {
        @Override
        public void Click(ArrayList<String> urls, int position, boolean isLocal) {
            ViewPicActivity.launch(ClassCircleActivity.this.getActivity(), urls, position, isLocal);
        }
    }

    private void setClickListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_className.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on every tap and given the current class id and uiHandler,
                // so a selection comes back as a message.
                mSelectClassDialogUtils = new SelectClassDialogUtils(getActivity(), R.style.dialog, currentClassid, uiHandler, "center");
                mSelectClassDialogUtils.setList(classesList);
                mSelectClassDialogUtils.setCanceledOnTouchOutside(true);
                Window window = mSelectClassDialogUtils.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // The picker is pinned to the top and pushed down to the title bar's bottom edge,
                // so it opens right under the header.
                lp.y = rl_title.getBottom();
                // The arrow icon shows the collapsed state while the picker is open; the dismiss
                // listener switches it back.
                iv_classListStatue.setImageResource(R.drawable.icon_classescollapse);
                mSelectClassDialogUtils.onWindowAttributesChanged(lp);
                mSelectClassDialogUtils.show();
                mSelectClassDialogUtils.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        iv_classListStatue.setImageResource(R.drawable.icon_classesunfold);
                    }
                });
            }
        });
        iv_addClassCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddClassCircle.launch(getActivity(), currentName, currentClassid);
            }
        });
        pl_pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {//刷新监听
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops any pending load-more state and asks for page 1 again in
                // mode 2.
                isLoadMore = false;
                pageNum = 1;
                classCircleDataCenter.getListData(2, currentClassid, 1, pageNum, "", isAllClass ? 1 : 0);
            }
        });
        // Detects the soft keyboard by comparing the root view's height with the visible window
        // frame on every layout pass.
        ll_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            /** 软键盘出现的最小高度 */
            private final int DefaultKeyboardDP = 100;
            /** 键盘高度的缓冲值 */
            private final int EstimatedKeyboardDP = DefaultKeyboardDP + (Build.VERSION.SDK_INT >= 21 ? 48 : 0);
            private final Rect visibleRect = new Rect();
            /** 监听输入框状态 */
            private boolean wasOpened;

            @Override
            public void onGlobalLayout() {
                // The threshold is 148 dp on API 21 and above, else 100 dp, converted to pixels;
                // at a density of 3 that is 444 px.
                int EstimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, ll_root.getResources().getDisplayMetrics());
                ll_root.getWindowVisibleDisplayFrame(visibleRect);
                int heightDiff = ll_root.getRootView().getHeight() - (visibleRect.bottom - visibleRect.top);
                boolean isOpen = heightDiff >= EstimatedKeyboardHeight;
                // Acts only on a change between open and closed, so ordinary layout passes return
                // early.
                if (isOpen == wasOpened) {
                    return;
                }
                wasOpened = isOpen;
                // A keyboard that closes while the comment box is showing closes the box too and
                // clears the scroll info.
                if (!wasOpened && promptDialog != null && promptDialog.isShowing()) {
                    promptDialog.dismiss();
                    setClickedCommentScrollInfo(new int[2]);//重置 clicked_comment_scroll_info
                } else if (isOpen && clicked_comment_scroll_info[1] != 0 && promptDialog != null && promptDialog.isShowing()) {//有软键盘时
                    int[] rv_window = new int[2];
                    rv_circleList.getLocationInWindow(rv_window);//获取 rv_list 在 window 中的坐标
                    // The offset subtracts the box height, the list's top in the window and the
                    // stored distance from the visible bottom; for example 1800 - 150 - 200 - 600
                    // = 850 puts the stored item's top 850 px below the list's top.
                    int offset = visibleRect.bottom - promptDialog.getCommentHeight() - rv_window[1] - clicked_comment_scroll_info[1];//算出需要偏移的量
                    linearLayoutManager.scrollToPositionWithOffset(clicked_comment_scroll_info[0], offset);
                } else if (!isOpen) {
                    setClickedCommentScrollInfo(new int[2]);//重置 clicked_comment_scroll_info
                }
            }
        });

        rv_circleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        //3 表示 离尾部还剩几个条目时 就会加载更多
                        if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() + 3 > classCircleAdapter.getItemCount()) {
                            // isLoadMore blocks a second request until the current one is done.
                            if (!isLoadMore) {
                                isLoadMore = true;
                                pageNum++;
                                // Mode 3 marks a load-more; the page is the incremented pageNum,
                                // for the same class and all-classes flag as the current list.
                                classCircleDataCenter.getListData(3, currentClassid, 1, pageNum, "", isAllClass ? 1 : 0);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });


    }
}
