/*
 * Shows the class-circle feed for the school's classes in a RecyclerView with pull-to-refresh and
 * load-more. ClassCircleNetWorkData does the requests and calls back into this fragment through
 * success, successLoad, successRefreshData and onFail. initData runs from onCreateView after
 * ButterKnife binding. It loads the class list, selects the first class, wires the adapter and
 * refresh layout, and sends the first request; the class picker later reports a chosen index
 * through UIHandler. The fields page, isAllClass, currentClassid and currentClassidrlp are shared
 * by every request path and are set together before each getClassCircleDataList call. EventBus
 * subscribers react to class, edit, delete and new-message events, and adapter callbacks open the
 * comment, reply, delete and edit dialogs.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.event.AddClassCircleEvent;
import com.caldedex.controller.event.ClassCircleDeleteMsgEvent;
import com.caldedex.controller.event.ClassCircleDetailEvent;
import com.caldedex.controller.event.ClassCircleNewMsgEvent;
import com.caldedex.controller.event.UpdateClassIdEvent;
import com.caldedex.controller.event.UpdateSuccCountEvent;
import com.sytero.leader.R;
import com.sytero.leader.annotation.PageInfo;
import com.sytero.leader.ui.BaseFragment;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.android.SelectClassDialogUtils;
import com.sytero.leader.ui.common.view.refreshlayout.EmptyViewBuilder;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.parkmanage.ClassSetActivity;
import com.sytero.leader.ui.schoolandhome.ButtomDialogView;
import com.sytero.leader.ui.schoolandhome.ButtomEditorDialogView;
import com.sytero.leader.ui.schoolandhome.ClassCircleUtils;
import com.yg.utils.EventBusUtil;
import com.yg.utils.NetStateChangeObserver;
import com.yg.utils.NetStateChangeReceiver;
import com.yg.utils.NetworkType;
import com.yg.utils.NetworkUtils;
import com.yg.utils.android.StatusBarUtil;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page-path event is not sent automatically; success sends its own view event through
 * sendCustomizeEvent each time it runs.
 */
@PageInfo(belongPageName = "班级圈", business = "班级圈", needAutoSendPagePathEvent = false)
public class ClassCircleNewFragment extends BaseFragment implements ClassCircleListener, NetStateChangeObserver, ClassCircleNewAdapter.ClassCircleNewListener, ButtomDialogView.DialogListener {

    @BindView(R.id.rootview)
    LinearLayout rootview;
    @BindView(R.id.classname)
    TextView classname;
    /**
     * newInstance returns this single static object, so every caller shares one fragment and its
     * fields; onDestroyView resets isAllClass and currentClassid so the next view starts from the
     * first class.
     */
    private static ClassCircleNewFragment classCircleNewFragment = new ClassCircleNewFragment();
    //当前班级圈列表
    @BindView(R.id.circlelist)
    RecyclerView circlelist;
    @BindView(R.id.xsdRefreshLayout)
    XsdRefreshLayout xsdRefreshLayout;
    /**
     * Snapshot of the classes from AccountDataManage. Index 0 is the default selection, and
     * UIHandler indexes into it with the position the picker sends in msg.obj.
     */
    private ArrayList<AccountBean.Data.ClassRoomBean> classList = new ArrayList<AccountBean.Data.ClassRoomBean>();
    //默认显示全部班级
    private boolean isAllClass = true;
    /**
     * Zero-based page index. Refresh paths reset it to 0, load more increments it before
     * requesting, and onFail case 1 steps it back so the next attempt asks for the same page
     * again.
     */
    private int page = 0;
    /**
     * Two ints set through setClickedCommentScrollInfo: [0] is the adapter position passed to
     * scrollToPositionWithOffset and [1] is an offset subtracted in the keyboard listener. All
     * zeros means no scroll is pending.
     */
    private int[] clicked_comment_scroll_info = new int[2];
    /**
     * True while the all-classes entry is selected; success uses it to post either a "deleteAll"
     * or a "refresh" ClassCircleNewMsgEvent.
     */
    private boolean isRefresh = true;
    /**
     * The class id string actually sent in list requests. It equals currentClassid, except when
     * classList has exactly two entries and the first or all-classes entry is active; then every
     * quote-comma pair is removed first.
     */
    private String currentClassidrlp = "";//rlp的所有时候请求使用这个


    /**
     * Returns the shared static instance rather than building a new fragment.
     */
    public static ClassCircleNewFragment newInstance() {
        return classCircleNewFragment;
    }

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not resolved against
        // container; container must be non-null because its context is read here.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_new_class_circle, null);
        unbinder = ButterKnife.bind(this, view);
        // On API 19 and above, the placeholder view is given the status bar's height so the title
        // row starts below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = status_bar_placeholder.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
            status_bar_placeholder.setLayoutParams(layoutParams);
        }
        // Registered on the common bus before initData; onDestroyView unregisters it.
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        initData();
        return view;
    }

    @androidx.annotation.Nullable
    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Runs once per created view, and its order matters. dataBeans and uiHandler must exist before
     * the adapter and picker use them, and the class list must be loaded before currentClassid is
     * read. The adapter must be bound to the list before the empty view is set and the first
     * request goes out.
     */
    private void initData() {
        NetStateChangeReceiver.registerObserver(this);
        dataBeans = new ArrayList<>();
        //uiHandler为获取班级信息
        uiHandler = new UIHandler();
        classList.clear();
        classList.addAll(AccountDataManage.getInstance(getContext()).getAtSchoolAllClassRoom());

        // With no classes, currentClassid keeps its old value; that is null after onDestroyView or
        // on first creation. TextUtils.isEmpty treats null as empty, so the no-class branch at the
        // end is taken.
        if (classList.size() > 0) {
            currentClassid = classList.get(0).class_id;
            currentName = classList.get(0).class_name;
            classname.setText(currentName);
            // Only when exactly two classes exist does the first id have every quote-comma pair
            // removed; in all other cases it is sent unchanged.
            if (classList.size() == 2) {
                currentClassidrlp = currentClassid.replace("\",", "");
            } else {
                currentClassidrlp = currentClassid;
            }
        }
        // This fragment is passed as the ClassCircleListener, so every network result comes back
        // through the callback methods below.
        classCircleNetWorkData = new ClassCircleNetWorkData(this);
        classCircleNewAdapter = new ClassCircleNewAdapter(dataBeans, getActivity(), classCircleNetWorkData);
        classCircleNewAdapter.setCurrentClassId(currentClassid);
        classCircleNewAdapter.setClassCircleNewListener(this);
        classCircleNewAdapter.isAllClass(isAllClass);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        circlelist.setLayoutManager(linearLayoutManager);
        classCircleNewAdapter.bindToRecyclerView(circlelist);
        // Sets the initial state of the network banner; after registerObserver above,
        // onNetConnected and onNetDisconnected keep it in step.
        if (!NetworkUtils.getNetWorkStatr(getActivity())) {
            rlNetworkErro.setVisibility(View.VISIBLE);
        } else {
            rlNetworkErro.setVisibility(View.GONE);
        }
        // Detects the soft keyboard. It counts as open when the root view's height exceeds the
        // visible window frame's height by at least EstimatedKeyboardDP converted to pixels.
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int DefaultKeyboardDP = 100;
            // The threshold is 100dp, plus 48dp on Lollipop and later, so 148dp there; at a
            // density of 3.0 that is 444px.
            private final int EstimatedKeyboardDP = DefaultKeyboardDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private final Rect r = new Rect();
            private boolean wasOpened;

            @Override
            public void onGlobalLayout() {
                final int heightDiff;
                int estimatedKeyboardHeight;
                estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, rootview.getResources().getDisplayMetrics());
                rootview.getWindowVisibleDisplayFrame(r);
                // Example: with a 2400px root and a visible frame from 0 to 1500, heightDiff is
                // 900, which is at least 444, so the keyboard counts as open.
                heightDiff = rootview.getRootView().getHeight() - (r.bottom - r.top);
                boolean isOpen = heightDiff >= estimatedKeyboardHeight;

                // Only open/closed transitions are handled; further layout passes in the same
                // state return here.
                if (isOpen == wasOpened) {
                    return;
                }

                wasOpened = isOpen;

                // If the keyboard closes while the comment dialog is showing, the dialog is
                // dismissed and any pending scroll position is cleared.
                if (!wasOpened && promptDialog != null && promptDialog.isShowing()) {
                    promptDialog.dismiss();
                    setClickedCommentScrollInfo(new int[2]);
                    return;
                }
                // When the keyboard opens with a pending scroll offset and the dialog showing, the
                // clicked item is scrolled to sit just above the comment input.
                if (isOpen && clicked_comment_scroll_info[1] != 0 && promptDialog != null && promptDialog.isShowing()) {

                    int[] location = new int[2];
                    circlelist.getLocationInWindow(location);
                    // Offset = visible bottom − comment box height − list top in window − stored
                    // offset. Example: 1500 − 150 − 200 − 300 = 850, so item [0] is placed 850px
                    // below the list's top.
                    int scroll_item_top = r.bottom - promptDialog.getCommentHeight() - location[1] - clicked_comment_scroll_info[1];
                    linearLayoutManager.scrollToPositionWithOffset(clicked_comment_scroll_info[0], scroll_item_top);
                    return;
                }
                // The keyboard closed without the dialog showing, so only the stored scroll info
                // is reset.
                if (!isOpen) {
                    setClickedCommentScrollInfo(new int[2]);
                }
            }
        });
        xsdRefreshLayout.setContentView(circlelist).setOnRefreshLoadMoreListener(new XsdRefreshLayout.OnXsdRefreshLoadMoreListener() {
            @Override
            public void onXsdLoadMore(@androidx.annotation.NonNull XsdRefreshLayout refreshLayout) {
                // Incremented before the request; onFail case 1 undoes this if the page fails, and
                // successLoad appends the result.
                page++;
                // Both list requests take the class id, 1, the page, a page size of 10, two empty
                // strings, and 1 for all-classes mode or 0 for one class.
                classCircleNetWorkData.getLoadClassCircleDataList(currentClassidrlp, 1, page, 10, "", isAllClass ? 1 : 0, "");
            }

            @Override
            public void onXsdRefresh(@androidx.annotation.NonNull XsdRefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(currentClassid)) {
                    page = 0;
                    classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
                } else {
                    // With no class, refresh sends no request and shows the empty state directly.
                    xsdRefreshLayout.notifyErrorStateChanged(1);
                }
            }
        });
        setEmptyView();
        if (!TextUtils.isEmpty(currentClassid)) {
            // As used in this class, the error-state codes are: 2 while a fresh load starts, 0
            // with data, 1 for an empty list, and 3 when a first-page load fails.
            xsdRefreshLayout.notifyErrorStateChanged(2);

            classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
        } else {
            // No class at all: the picker arrow is hidden, a fixed title is shown, the picker is
            // disabled, and the add button and new-message prompt are hidden. The empty view
            // (state 1) then offers class setup.
            classliststatue.setVisibility(View.GONE);
            classname.setText("班级圈");
            classname.setEnabled(false);

            rightNextTextLayout.setVisibility(View.GONE);
            circlelist.setVisibility(View.VISIBLE);
            clOnRefresh.setVisibility(View.GONE);
            xsdRefreshLayout.notifyErrorStateChanged(1);
        }
    }

    /**
     * Builds the refresh layout's empty view for the current selection. With a class, the button
     * starts a new post. Without one, the list is cleared and the button opens ClassSetActivity
     * with the school's id, name and address. The adapter must already exist; both initData and
     * the UpdateClassIdEvent handler call this after updating currentClassid.
     */
    private void setEmptyView() {
        EmptyViewBuilder emptyViewBuilder = new EmptyViewBuilder(getActivity());
        if (!TextUtils.isEmpty(currentClassid)) {
            classCircleNewAdapter.setCurrentClassId(currentClassid);
            emptyViewBuilder.emptyImageRes(R.drawable.img_empty_class_circle);
            emptyViewBuilder.mainDescription("在这里，您可以发布重要的\n园所通知哟～");
            emptyViewBuilder.btnAction("开始发布");
        } else {
            dataBeans.clear();
            classCircleNewAdapter.setCurrentClassId(currentClassid);
            emptyViewBuilder.emptyImageRes(R.drawable.img_empty_class_no);
            emptyViewBuilder.mainDescription("咦…还没有班级哟");
            emptyViewBuilder.secondaryDescription("请设置班级，并邀请老师们加入吧");
            emptyViewBuilder.btnAction("设置班级");
            classCircleNewAdapter.notifyDataSetChanged();
        }
        emptyViewBuilder.onBtnActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentClassid is checked when the button is clicked, not when the view was
                // built.
                if (!TextUtils.isEmpty(currentClassid)) {
                    // Clearing deleteDataBean ensures a new post started here does not remove an
                    // earlier edited entry when AddClassCircleEvent arrives.
                    deleteDataBean = null;
                    AddClassCircle.launch(getActivity(), currentName, currentClassid);
                } else {
                    AccountBean.Data.SchoolBean schoolInfo = AccountDataManage.getInstance(getActivity()).getSchoolInfo();
                    ClassSetActivity.launch(getActivity(), 1, schoolInfo.school_id, schoolInfo.school_name, schoolInfo.school_adr);
                }
            }
        });
        xsdRefreshLayout.setEmptyView(emptyViewBuilder.build());
    }


    /**
     * Public refresh: starts the refresh animation, scrolls to the top and resets the page. The
     * request goes out only if both the selected id and the request id are non-empty.
     */
    public void onRefresh() {
        if (!TextUtils.isEmpty(currentClassid)) {
            xsdRefreshLayout.autoRefresh();
            circlelist.scrollToPosition(0);
            page = 0;
            if (!TextUtils.isEmpty(currentClassidrlp))
                classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
        }
    }


    @OnClick({R.id.classname, R.id.right_next_text_layout, R.id.tv_on_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_on_refresh:
                // Retry from the empty-list refresh prompt, using the current class and mode.
                page = 0;
                classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
                break;
            //右上角的添加按钮
            case R.id.right_next_text_layout:
                deleteDataBean = null;
                AddClassCircle.launch(getActivity(), currentName, currentClassid);
                break;
            case R.id.classname:
                showSelectClassDialog();
                break;
        }
    }

    private String currentClassid;
    private String currentName;
    private LinearLayoutManager linearLayoutManager;
    private ClassCircleNewAdapter classCircleNewAdapter;
    private String beReplyId;
    private String toUserId;
    private PromptDialog promptDialog;
    private ClassCircleNetWorkData classCircleNetWorkData;


    private SelectClassDialogUtils mSelectClassDialogUtils;
    private UIHandler uiHandler;
    /**
     * Receives the picker's choice, with msg.obj holding an Integer index into classList. A
     * different class switches the mode, ids, title and adapter state before requesting page 0.
     * Picking the current class again only recomputes isRefresh and the request id, then reloads.
     */
    public class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an Integer within classList's range, or the cast or get throws.
            AccountBean.Data.ClassRoomBean currentClassRoom = classList.get((int) msg.obj);
            if (currentClassRoom != null && !currentClassRoom.class_id.equals(currentClassid)) {
                currentClassid = currentClassRoom.class_id;
                currentName = currentClassRoom.class_name;
                // The mode is chosen by the entry's display name: the all-classes entry turns on
                // isAllClass and isRefresh, and any other entry turns both off.
                if(currentName.equals("全部班级")){
                    isRefresh = true;
                    isAllClass = true;
                    if(classList.size() == 2){
                        currentClassidrlp = currentClassid.replace("\",", "");
                    }else {
                        currentClassidrlp = currentClassid;
                    }
                }else {

                    currentClassidrlp = currentClassid;
                    isRefresh = false;
                    isAllClass = false;
                }
                // The adapter learns the new mode and class before new data arrives.
                classCircleNewAdapter.isAllClass(isAllClass);
                classCircleNewAdapter.setCurrentClassId(currentClassid);
                classname.setText(currentName);
                page = 0;
                linearLayoutManager.scrollToPosition(0);
                // The loading state is shown and page is reset so that success replaces the list
                // rather than appending to it.
                xsdRefreshLayout.notifyErrorStateChanged(2);
                classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
            } else if (currentClassRoom != null) {
                //重复点击也能刷新
                if(currentClassRoom.class_name.equals("全部班级")){
                    isRefresh = true;
                    // On a repeat pick, isAllClass stays unchanged; only isRefresh and the request
                    // id are recomputed.
                    if(classList.size() == 2){
                        currentClassidrlp = currentClassid.replace("\",", "");
                    }else {
                        currentClassidrlp = currentClassid;
                    }
                }else {
                    isRefresh = false;
                }
                page = 0;
                linearLayoutManager.scrollToPosition(0);
                xsdRefreshLayout.notifyErrorStateChanged(2);
                classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
            }
        }
    }
    @BindView(R.id.layout_refresh)
    LinearLayout layoutRefresh;
    @BindView(R.id.tv_on_refresh)
    TextView tvOnRefresh;
    @BindView(R.id.cl_on_refresh)
    ConstraintLayout clOnRefresh;
    @BindView(R.id.left_next_text_layout)
    LinearLayout leftNextTextLayout;
    /**
     * The list is shared by the adapter, through its constructor and setNewData, and by
     * ClassCircleNetWorkData methods that mutate it; after any change the adapter must be
     * notified.
     */
    private ArrayList<ClassCircleMainListBean.DataBean> dataBeans;
    /**
     * Set when an existing post is opened for editing. When the edited post comes back through
     * AddClassCircleEvent, this old entry is removed from the list and from the saved posts
     * before the new one is submitted.
     */
    private ClassCircleMainListBean.DataBean deleteDataBean;
    @BindView(R.id.status_bar_placeholder)
    View status_bar_placeholder;//换为状态栏高度占位view
    @BindView(R.id.rl_network_erro)
    RelativeLayout rlNetworkErro;
    @BindView(R.id.classliststatue)
    ImageView classliststatue;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.right_next_text_layout)
    ImageView rightNextTextLayout;

    /**
     * Reloads classes when the class set changes, but only while a user id is present. With
     * classes, it resets to the first entry in all-classes mode and reloads; without, it switches
     * to the no-class layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateClassIdEvent msg) {

        if (!TextUtils.isEmpty(AccountDataManage.getInstance(getActivity()).getUserId())) {
            classList.clear();
            classList.addAll(AccountDataManage.getInstance(getContext()).getAtSchoolAllClassRoom());

            if (classList.size() > 0) {
                isAllClass = true;
                rightNextTextLayout.setVisibility(View.VISIBLE);
                currentClassid = classList.get(0).class_id;
                currentName = classList.get(0).class_name;
                classname.setText(currentName);
                classliststatue.setVisibility(View.VISIBLE);
                classname.setEnabled(true);
                // setEmptyView runs after currentClassid is updated, so the empty view matches the
                // new selection.
                setEmptyView();
                xsdRefreshLayout.autoRefresh();
                if (classList.size() == 2) {
                    currentClassidrlp = currentClassid.replace("\",", "");
                } else {
                    currentClassidrlp = currentClassid;
                }
                classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
            } else {
                // Set to "" before setEmptyView so the builder takes the no-class branch.
                currentClassid = "";
                setEmptyView();
                classliststatue.setVisibility(View.GONE);
                classname.setText("班级圈");
                classname.setEnabled(false);
                rightNextTextLayout.setVisibility(View.GONE);
                circlelist.setVisibility(View.VISIBLE);
                clOnRefresh.setVisibility(View.GONE);
                xsdRefreshLayout.notifyErrorStateChanged(1);
            }
        }

    }

    /**
     * With both an id and data, the matching post is replaced in place at the position
     * updateListData returns. Otherwise, the first page is reloaded and load more is re-enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassCircleDetailEvent msg) {
        if (msg != null) {
            ClassCircleMainListBean.DataBean data = msg.data;
            String id = msg.ClassDynamicId;
            if (id != null) {
                if (data != null) {
                    int dataBeanPosition = classCircleNetWorkData.updateListData(id, data, dataBeans);
                    classCircleNewAdapter.notifyItemChanged(dataBeanPosition);
                } else {
                    page = 0;
                    classCircleNewAdapter.setEnableLoadMore(true);
                    classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
                }
            } else {
                page = 0;
                classCircleNewAdapter.setEnableLoadMore(true);
                classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
            }
        }
    }

    /**
     * The bundle carries "classes", "content", "imgpaths" and "localPaths". If an edit is pending,
     * the old entry is first removed from the list and the cache. The new post is then submitted
     * with a fresh DataBean and the shared list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddClassCircleEvent msg) {
        Bundle bundle = msg.bundle;
        if (bundle != null) {
            if (deleteDataBean != null) {
                dataBeans.remove(deleteDataBean);
                ClassCircleUtils.deleteClassCircleCache(getActivity(), deleteDataBean);
                notifyData();
                deleteDataBean = null;
            }
            // The list is scrolled to the top before submission.
            linearLayoutManager.scrollToPosition(0);
            classCircleNetWorkData.submitInitData((ArrayList) bundle.getSerializable("classes"), 1, bundle.getString("content"), bundle.getStringArrayList("imgpaths"), bundle.getStringArrayList("localPaths"), new ClassCircleMainListBean.DataBean(), dataBeans, false);
        }
    }


    /**
     * Only "message" updates do anything here. An empty list shows the full refresh prompt;
     * otherwise a bar shows and is hidden after 3000 ms. In single-class mode, this happens only
     * when the event's classId matches the selected class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassCircleNewMsgEvent event) {
        if (event.updateStr.equals("message")) {
            if (isAllClass) {
                if (dataBeans.size() <= 0) {
                    clOnRefresh.setVisibility(View.VISIBLE);
                } else {
                    layoutRefresh.setVisibility(View.VISIBLE);
                    // The subscriber runs on the main thread, so this Handler posts the delayed
                    // hide onto the main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutRefresh.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            } else {
                if (currentClassid.equals(event.classId)) {
                    if (dataBeans.size() <= 0) {
                        clOnRefresh.setVisibility(View.VISIBLE);
                    } else {
                        layoutRefresh.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutRefresh.setVisibility(View.GONE);
                            }
                        }, 3000);
                    }

                }
            }
        }

    }

    /**
     * After any post deletion the first page is reloaded and load more is re-enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassCircleDeleteMsgEvent event) {
        page = 0;
        classCircleNewAdapter.setEnableLoadMore(true);
        classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
    }

    /**
     * Replaces the first post whose uuid matches the event's bean and refreshes just that row with
     * a payload. A null bean or an empty list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateSuccCountEvent msg) {
        if (msg.bean == null
                || dataBeans == null || dataBeans.size() <= 0) {
            return;
        }
        for (int i = 0; i < dataBeans.size(); i++) {
            if (TextUtils.equals(dataBeans.get(i).uuid, msg.bean.uuid)) {
                dataBeans.set(i, msg.bean);
                classCircleNewAdapter.notifyItemChanged(i,"shuaxin");
                break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        classList.clear();
        NetStateChangeReceiver.unregisterObserver(this);
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
    }

    /**
     * 展示选择班级的dialog
     */
    private void showSelectClassDialog() {
        // The dialog receives currentClassid and uiHandler; the chosen index comes back as a
        // message to UIHandler.
        mSelectClassDialogUtils = new SelectClassDialogUtils(getActivity(),
                R.style.dialog, currentClassid, uiHandler, "center");
        mSelectClassDialogUtils.setList(classList);
        mSelectClassDialogUtils.setCanceledOnTouchOutside(true);
        Window window = mSelectClassDialogUtils.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is placed top-centre at 260×305 dp and pushed down by the title's height. The
        // arrow icon shows collapse while it is open and unfold after it is dismissed.
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        lp.width = dip2px(getActivity(), 260);
        lp.height = dip2px(getActivity(), 305);
        lp.y = title.getHeight();
        classliststatue.setImageResource(R.drawable.icon_classescollapse);
        mSelectClassDialogUtils.onWindowAttributesChanged(lp);
        mSelectClassDialogUtils.show();
        mSelectClassDialogUtils.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                classliststatue.setImageResource(R.drawable.icon_classesunfold);
            }
        });

    }


    @Override
    public void success(ArrayList classCircleMainListBeans) {
        // List and view updates are skipped once the views are unbound, but the analytics event
        // below is still sent. (The offline cache answers inside onCreateView, before getView().)
        if (rootview != null) {
            xsdRefreshLayout.finishRefresh();
            // A non-empty result replaces the list and shows state 0; a null or empty result
            // clears it and shows the empty state 1.
            if (null != classCircleMainListBeans && classCircleMainListBeans.size() > 0) {
                clOnRefresh.setVisibility(View.GONE);
                circlelist.setVisibility(View.VISIBLE);
                dataBeans.clear();
                dataBeans.addAll(classCircleMainListBeans);
                classCircleNewAdapter.setNewData(dataBeans);
                xsdRefreshLayout.notifyErrorStateChanged(0);
            } else {
                dataBeans.clear();
                if (classCircleMainListBeans != null) {
                    dataBeans.addAll(classCircleMainListBeans);
                }
                classCircleNewAdapter.setNewData(dataBeans);
                clOnRefresh.setVisibility(View.GONE);
                xsdRefreshLayout.notifyErrorStateChanged(1);

            }
            // Posts "deleteAll" in all-classes mode and "refresh" otherwise, tagged with the
            // current class id.
            if (isRefresh) {
                EventBus.getDefault().post(new ClassCircleNewMsgEvent("deleteAll", currentClassid));
            } else {
                EventBus.getDefault().post(new ClassCircleNewMsgEvent("refresh", currentClassid));
            }
            dismissProgressDialog();
        }
        Map<String, Object> map = new HashMap<>();
        // The analytics classId is "all" in all-classes mode and the selected id otherwise.
        String classIdForClastBliDataCount = isAllClass ? "all" : currentClassid;
        map.put("classId", classIdForClastBliDataCount);
        sendCustomizeEvent(
                "查看班级圈",
                "app_president_event_viewClassMoments",
                "app_president_page_classMoments",
                "班级圈",
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                map,
                null,
                null);
    }


    /**
     * Appends one page of results. A null result only ends the load-more animation, as does an
     * empty page after adding nothing.
     */
    @Override
    public void successLoad(ArrayList classCircleMainListBeans) {
        if (rootview == null) {
            return;
        }
        if (classCircleMainListBeans == null) {
            xsdRefreshLayout.finishLoadMore();
            return;
        }
        dataBeans.addAll(classCircleMainListBeans);
        circlelist.setVisibility(View.VISIBLE);
        classCircleNewAdapter.notifyDataSetChanged();
        xsdRefreshLayout.finishLoadMore();

    }


    /**
     * Called after ClassCircleNetWorkData has changed dataBeans; where selects the follow-up. 0
     * ends refresh and load more. 1 dismisses the comment dialog, hides the keyboard, clears the
     * scroll info and shows a toast. 2 and 3 show toasts, and 4 notifies the adapter again. The
     * progress dialog is always dismissed.
     */
    @Override
    public void successRefreshData(int where) {
        if (dataBeans.size() > 0) {
            clOnRefresh.setVisibility(View.GONE);
            circlelist.setVisibility(View.VISIBLE);
            classCircleNewAdapter.notifyDataSetChanged();
        }
        notifyData();
        switch (where) {
            case 0:
                xsdRefreshLayout.finishRefresh();
                circlelist.setVisibility(View.VISIBLE);
                xsdRefreshLayout.finishLoadMore();
                break;
            case 1:
                if (promptDialog != null && promptDialog.isShowing()) {
                    promptDialog.dismiss();
                }
                hideSoftInput();
                setClickedCommentScrollInfo(new int[2]);
                ToastUtils.show(getActivity(), "提交成功");
                break;
            case 2:
                ToastUtils.show(getActivity(), "删除成功");
                break;
            case 3:
                ToastUtils.show(getActivity(), "提交成功");
                break;
            case 4:
                classCircleNewAdapter.notifyDataSetChanged();
                break;
            default:

                break;
        }
        dismissProgressDialog();
    }

    /**
     * where selects the handling. 0 is a failed first page: error state 3 and a toast. 1 is a
     * failed load more: toast and page rollback. 2, 3, 4 and 6 show a toast and dismiss progress;
     * other codes do nothing. Two server messages saying the post was deleted then reload the
     * first page. message must be non-null, since equals is called on it.
     */
    @Override
    public void onFail(int where, String message, Object... obj) {
        if (rootview == null) {
            return;
        }
        switch (where) {
            case 0:
                xsdRefreshLayout.finishRefresh(false);
                xsdRefreshLayout.notifyErrorStateChanged(3);
                classCircleNewAdapter.notifyDataSetChanged();
                ToastUtils.show(getActivity(), message);
                break;
            case 1:
                ToastUtils.show(getActivity(), message);
                // Example: if loading page 3 fails, page drops to 2, and the next load more raises
                // it back to 3 and retries.
                if (page > 0) {
                    page--;
                }
                xsdRefreshLayout.finishLoadMore(false);
                break;
            case 2:
                ToastUtils.show(getActivity(), message);
                dismissProgressDialog();
                break;
            case 3:
                ToastUtils.show(getActivity(), message);
                dismissProgressDialog();
                break;
            case 4:
                ToastUtils.show(getActivity(), message);
                dismissProgressDialog();
                break;
            case 6:
                ToastUtils.show(getActivity(), message);
                dismissProgressDialog();
                break;
            default:
                break;
        }
        if (message.equals("该条动态已被删除")) {
            page = 0;
            classCircleNewAdapter.setEnableLoadMore(true);
            classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
        }
        if (message.equals("当前动态已被删除")) {
            page = 0;
            classCircleNewAdapter.setEnableLoadMore(true);
            classCircleNetWorkData.getClassCircleDataList(currentClassidrlp, 1, 0, 10, "", isAllClass ? 1 : 0, "");
        }
        // Runs after every failure, so the add button becomes visible again.
        rightNextTextLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the empty state 1 for an empty list and state 0 otherwise, and notifies the adapter
     * either way.
     */
    private void notifyData() {
        if (dataBeans.size() == 0) {
            xsdRefreshLayout.notifyErrorStateChanged(1);
            classCircleNewAdapter.notifyDataSetChanged();
        } else {
            xsdRefreshLayout.notifyErrorStateChanged(0);
            classCircleNewAdapter.notifyDataSetChanged();
        }
    }


    @BindView(R.id.v_line)
    View vLine;


    @Override
    public void onNetDisconnected() {
        rlNetworkErro.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // Cellular and Wi-Fi types hide the error banner; unknown and no network show it.
        switch (networkType) {
            case NETWORK_2G:
            case NETWORK_3G:
            case NETWORK_4G:
            case NETWORK_WIFI:
                rlNetworkErro.setVisibility(View.GONE);
                break;
            case NETWORK_UNKNOWN:
            case NETWORK_NO:
                rlNetworkErro.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    /**
     * 点赞
     *
     * @param data
     */
    @Override
    public void giveLike(ClassCircleMainListBean.DataBean data, int positionData) {
        // The progress dialog is shown first. It is dismissed here when offline, or by the later
        // success or failure callback.
        showProgressDialog("提交数据中...");
        if (!NetworkUtils.getNetWorkStatr(IShuidiApplication.context)) {
            ToastUtils.show(getActivity(), "网络异常，请检查你的网络");
            dismissProgressDialog();
        } else {
            classCircleNetWorkData.setLike(data, positionData);
        }
    }


    @Override
    public void comments(int positionData, ClassCircleMainListBean.DataBean datas) {
        // A new dialog is built each time and kept in promptDialog, so the keyboard listener and
        // successRefreshData can dismiss it. The empty reply id and user id make this a top-level
        // comment.
        promptDialog = new PromptDialog(getContext(), R.style.classcircledialog);
        promptDialog.setCanceledOnTouchOutside(true);
        promptDialog.setHint("说点什么吧...");
        promptDialog.setSendListener(new PromptDialog.SendListener() {
            @Override
            public void send(final Dialog dialog, final String content) {
                if (!TextUtils.isEmpty(content)) {
                    showProgressDialog("提交数据中...");
                    classCircleNetWorkData.addAndreplyComment("", "", content, datas);
                } else {
                    ToastUtils.show(getActivity(), "请输入评论内容");
                }
            }
        });
        promptDialog.show();

    }


    @Override
    public void setClickedCommentScrollInfo(int[] scrollInfo) {
        // Copies the first two values into the existing array, which the keyboard listener reads.
        // A null argument is ignored; an array shorter than two throws.
        if (scrollInfo != null)
            System.arraycopy(scrollInfo, 0, this.clicked_comment_scroll_info, 0, 2);
    }

    @Override
    public void replyComments(int position, final String beReplyId, final String toUserId, final ClassCircleMainListBean.DataBean datas, String beReplyuserName) {
        // Works like comments, but passes the replied-to comment id and user so the request
        // becomes a reply.
        promptDialog = new PromptDialog(getContext(), R.style.classcircledialog);

        promptDialog.setCanceledOnTouchOutside(true);
        promptDialog.setHint("回复:" + beReplyuserName);
        promptDialog.setSendListener(new PromptDialog.SendListener() {
            @Override
            public void send(final Dialog dialog, final String content) {
                if (!TextUtils.isEmpty(content)) {
                    showProgressDialog("提交数据中...");
                    classCircleNetWorkData.addAndreplyComment(beReplyId, toUserId, content, datas);

                } else {
                    ToastUtils.show(getActivity(), "请输入评论内容");
                }
            }
        });
        promptDialog.show();
    }

    @Override
    public void delComment(int position, ClassCircleMainListBean.CommentBean commentBean, ClassCircleMainListBean.DataBean datas) {
        //评论删除
        ButtomDialogView mButtomDialogView = new ButtomDialogView(getActivity(), "是否删除这条评论？", 0, 0, commentBean, datas);
        // The confirmation comes back through this fragment's ButtomDialogView.DialogListener
        // methods.
        mButtomDialogView.setDialogListener(this);
        mButtomDialogView.show();
    }

    @Override
    public void delteClassCircles(final ClassCircleMainListBean.DataBean dbean) {
        //点击编辑按钮
        ButtomEditorDialogView mButtomEditorDialogView = new ButtomEditorDialogView(getActivity(), 1, dbean);
        mButtomEditorDialogView.setDialogListener(new ButtomEditorDialogView.DialogListener() {
            @Override
            public void jumpAddCricle(ClassCircleMainListBean.DataBean dbean) {
                ButtomDialogView mButtomDialogView = new ButtomDialogView(getActivity(), "发布范围的所有班级将不再看到此动态", 1, dbean);
                mButtomDialogView.setDialogListener(ClassCircleNewFragment.this);
                mButtomDialogView.show();


            }
        });
        mButtomEditorDialogView.show();
    }

    @Override
    public void resendDynamic(int position, ClassCircleMainListBean.DataBean data) {
        // position must be valid for dataBeans. The old entry is removed before the same data is
        // resent with the shared list.
        linearLayoutManager.scrollToPosition(0);
        dataBeans.remove(position);
        classCircleNetWorkData.resendDynamic(data, data, dataBeans);
    }

    @Override
    public void jumpAddClassCricle(final ClassCircleMainListBean.DataBean dbean) {
        // The editor sheet in mode 0 leads to editing. The chosen post is remembered in
        // deleteDataBean, so the AddClassCircleEvent for the edited version can remove the old
        // entry.
        ButtomEditorDialogView mButtomDialogView = new ButtomEditorDialogView(getActivity(), 0, dbean);
        mButtomDialogView.setDialogListener(new ButtomEditorDialogView.DialogListener() {
            @Override
            public void jumpAddCricle(ClassCircleMainListBean.DataBean deletedbean) {
                deleteDataBean = deletedbean;
                AddClassCircle.launch(getActivity(), deletedbean);
            }
        });
        mButtomDialogView.show();
    }


    @Override
    public void delteComments(int position, ClassCircleMainListBean.CommentBean commentBean, ClassCircleMainListBean.DataBean datas) {
        // The progress dialog is shown first and dismissed here when offline; otherwise the delete
        // callbacks dismiss it.
        showProgressDialog("提交数据中...");
        if (!NetworkUtils.getNetWorkStatr(IShuidiApplication.context)) {
            ToastUtils.show(getActivity(), "网络异常，请检查你的网络");
            dismissProgressDialog();
        } else {
            classCircleNetWorkData.deleteComment(commentBean, datas);
        }

    }

    @Override
    public void delteClassCircle(ClassCircleMainListBean.DataBean data) {
        showProgressDialog("提交数据中...");
        if (!NetworkUtils.getNetWorkStatr(IShuidiApplication.context)) {
            ToastUtils.show(getActivity(), "网络异常，请检查你的网络");
            dismissProgressDialog();
        } else {
            // The delete is sent with code 0 and the shared list; successRefreshData or onFail
            // reports the result.
            classCircleNetWorkData.delClassCircle(0, data, dataBeans);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 305dp at a density of 2.625 is 800.625, plus 0.5 gives
        // 801.125, which truncates to 801.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because the instance is shared, the mode and selected class are reset here. After unbind
        // the bound views are null, which is why the callbacks check rootview.
        isAllClass = true;
        currentClassid = null;
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
        unbinder.unbind();
    }

}
