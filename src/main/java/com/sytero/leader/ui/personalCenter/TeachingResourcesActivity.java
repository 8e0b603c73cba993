/*
 * Shows teaching resources in a three-column grid, grouped by first-level categories that appear
 * as a row of image radio buttons. In edit mode the user can toggle items as chosen; otherwise a
 * tap plays the item. onCreate reads the launch extras and seeds the chosen lists from earlier
 * plan entries. initData then fetches the category list once, and checking the first category
 * button starts the page-1 fetch for that group. Each group's items live in childList[group], with
 * a FOOTERVIEW placeholder at the end until a short or empty page removes it, and the adapter
 * always renders childList[CURRENT_GROUP].
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.CategoryListBean;
import com.caldedex.controller.bean.DayPlanBean;
import com.caldedex.controller.bean.LessonListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.ijkplayer.IjkplayerViewActivity;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TeachingResourcesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Width of the default display in pixels, read in onCreate before the adapter is built,
     * because the adapter's field initializers use it to size the square covers.
     */
    private int screen_width;
    private LinearLayout ll_leftBack, no_data_layout;
    private TextView tv_titlecenter, tv_rightBtn;

    private RadioGroup rg_containerOne, rg_containerTwo; //一级、二级分类的LinearLayout容器
    private HorizontalScrollView hsv_container1, hsv_container2;

    /**
     * Starts at 0 and initData sets it to 1, so the category list is requested only once;
     * getCategoryResource applies its result only while it is 1.
     */
    private int CURRENT_STATE = 0;
    /**
     * Index into both GroupOneList and childList, taken from the position of the checked button in
     * rg_containerOne.
     */
    private int CURRENT_GROUP = 0; //当前展示哪一组数据
    private int NEXT_PAGENUM = 0; //下一页页数,根据分类一级菜单不同而不同
    /**
     * True while the blocking progress dialog is up. The scroll listener also sets it before a
     * page load, so that a later page shows only the footer spinner and not a second dialog.
     */
    private boolean showingProgress = false;
    /**
     * Set in onStart of each page request and cleared on completion or on a non-login failure; the
     * scroll listener won't start another page while it is true.
     */
    private boolean is_Loading = false; //正在加载

    private ListSlideListener listSlideListener;
    private LocalPreferencesHelper localPreferencesHelper;
    private ImageView iv_nodata;
    private Button btn_tryagain;

    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private View footerView;
    private RecyclerViewAdapter adapter;

    private String title_text = "", category_id = "", dateString = "";
    /**
     * One list per first-level group, in the same order as GroupOneList. Each list starts with a
     * single bean titled FOOTERVIEW that stands for the load-more footer, and loaded items are
     * inserted ahead of it. It stays null until the category result arrives.
     */
    private List<LessonListBean.LessonBean> childList[];
    private ArrayList<MappingBean> GroupOneList = new ArrayList<>(); // 数组 : 一级分类列表
    private ArrayList<MappingBean> GroupTwoList = new ArrayList<>(); // 数组 : 二级分类列表
    private String fromFragment = "";

    // 分类一级目录对应的背景图数组
    private int[] rb_buttonbackground = new int[]{R.drawable.selector_shanzhijin, R.drawable.selector_tanshi, R.drawable.selector_dizhigui, R.drawable.selector_pingegushi, R.drawable.selector_shuiqiangushi
            , R.drawable.selector_qingjiejiankan, R.drawable.selector_yinshixiguan, R.drawable.selector_shenghuoqiju, R.drawable.selector_zhongwenerge, R.drawable.selector_yingwenerge, R.drawable.selector_worldfamoussong};
    // 分类一级目录所有可能出现的名称数组
    private String[] classes_type = new String[]{"三字经", "唐诗", "弟子规", "品格故事", "睡前故事", "清洁健康", "饮食习惯", "生活起居", "中文儿歌", "英文儿歌", "世界名曲"};

    /**
     * Filled from plan_type 5 entries of the previous plan and from taps in edit mode;
     * removeChoice drops entries by resource_id.
     */
    private ArrayList<LessonListBean.LessonBean> choiceDataList = new ArrayList<>(); //用户选中的教学资源
    /**
     * Filled only from the previous plan. Tapping an item on adds it to choiceDataList alone,
     * while the adapter also shows any id found here as chosen.
     */
    private ArrayList<String> choiceIdList = new ArrayList<>(); //用户选中的教学资源的resource_id
    /**
     * Previous plan entries handed in by the caller; after onCreate it keeps only those whose
     * plan_type is not 5.
     */
    private ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean> oldOtherLessonList = new ArrayList<>();


    /**
     * @param context           上下文
     * @param title_text        教学资源显示的标题
     * @param category_id       教学资源菜单的ID ， 用来获取教学资源的列表
     * @param oldOtherLessonList 旧的其他资源数据集合
     * @param isEdit            判断教学资源界面是编辑状态还是查看状态，编辑状态用于界面跳转到该界面并编辑数据后返回，看状态用于界面跳转到该界面后查看数据不能编辑
     * @param fromFragment      判断来源于哪个Fragment
     * @param dateString        判断当前编辑教学资源的时间
     */
    public static void launch(Context context, String title_text, String category_id, boolean isEdit, String dateString,
                              ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean> oldOtherLessonList, String fromFragment) {
        // isEdit is not copied to a field; each item click reads it back from the intent. The old
        // list travels as a Serializable extra and is read back with getSerializableExtra.
        Intent intent = new Intent(context, TeachingResourcesActivity.class);
        intent.putExtra("title_text", title_text);
        intent.putExtra("category_id", category_id);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("dateString", dateString);
        intent.putExtra("fromFragment", fromFragment);
        intent.putExtra("oldOtherLessonList", oldOtherLessonList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachingresources);
        // The store supplies the access token that is read and sent with every request.
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screen_width = wm.getDefaultDisplay().getWidth();
        title_text = getIntent().getStringExtra("title_text");
        category_id = getIntent().getStringExtra("category_id");
        dateString = getIntent().getStringExtra("dateString");
        fromFragment = getIntent().getStringExtra("fromFragment");
        // The extra's contents are copied into the existing empty list, so a missing extra just
        // leaves it empty.
        if((ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean>)getIntent().getSerializableExtra("oldOtherLessonList")!=null) {
            oldOtherLessonList.addAll((ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean>) getIntent().getSerializableExtra("oldOtherLessonList")); //获取上次选中的数据集合
        }

        // Both are built before initHeader and initView, since those methods hand them to the
        // RecyclerView and the radio listener.
        adapter = new RecyclerViewAdapter();
        listSlideListener = new ListSlideListener();

        //如果上次用户选中了其他资源数据，需要获取数据填入choiceDataList和choiceIdList,同时需要从oldOtherLessonList里面删除，避免再重复
        if(oldOtherLessonList!=null && oldOtherLessonList.size()>0) {
            // Each plan_type 5 entry becomes a LessonBean with only id, cover, title and video URL
            // set, and its id goes into choiceIdList so the grid marks it as chosen. After the
            // removal, i-- makes the loop examine the element that shifted into slot i. For
            // example, types [5, 5, 3] move both 5s out and leave [3].
            for(int i=0;i<oldOtherLessonList.size();i++) {
                if(oldOtherLessonList.get(i).plan_type.equals("5")) {
                    choiceIdList.add(oldOtherLessonList.get(i).res.res_id);
                    LessonListBean.LessonBean choiceDataBean = new LessonListBean.LessonBean();
                    choiceDataBean.resource_id = oldOtherLessonList.get(i).res.res_id;
                    choiceDataBean.cover_url = oldOtherLessonList.get(i).res.res_cover_url;
                    choiceDataBean.title = oldOtherLessonList.get(i).res.res_name;
                    choiceDataBean.summary = null;
                    choiceDataBean.mp4_url = oldOtherLessonList.get(i).res.res_net_url;
                    choiceDataBean.focus = null;
                    choiceDataBean.plan_status = null;
                    choiceDataList.add(choiceDataBean);
                    oldOtherLessonList.remove(oldOtherLessonList.get(i));
                    i--;
                }
            }
        }

        // initHeader wires a radio listener that uses recyclerView and gridLayoutManager from
        // initView. That listener first fires only after initData's category result checks a
        // button, by which point both exist.
        initHeader(); //初始化标题栏
        initView(); //初始化页面
        initData();

    }

    /**
     * 初始化标题header
     */
    public void initHeader() {
        View headerView = findViewById(R.id.header);
        ll_leftBack = (LinearLayout) headerView.findViewById(R.id.left_next_text_layout);
        ll_leftBack.setOnClickListener(this);
        tv_titlecenter = (TextView) headerView.findViewById(R.id.title_center);
        tv_titlecenter.setText(title_text);
        tv_rightBtn = (TextView) headerView.findViewById(R.id.right_next_text_layout);
        tv_rightBtn.setOnClickListener(this);


       hsv_container1 = (HorizontalScrollView) findViewById(R.id.hsv_container1);
       hsv_container2 = (HorizontalScrollView) findViewById(R.id.hsv_container2);

        // Both radio groups are looked up inside the header view, while the scroll views come from
        // the whole layout.
        rg_containerOne = (RadioGroup) headerView.findViewById(R.id.radiogroup_container1);
        rg_containerTwo = (RadioGroup) headerView.findViewById(R.id.radiogroup_container2);


        rg_containerOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The position is used rather than the id because the buttons are added in code in
                // GroupOneList order, so the child index equals the group index.
                int selectedPosition = group.indexOfChild(group.findViewById(checkedId));
                CURRENT_GROUP = selectedPosition;
                // Removing before adding keeps exactly one copy attached. It also reattaches the
                // listener for a group whose empty page detached it earlier.
                recyclerView.removeOnScrollListener(listSlideListener);
                recyclerView.addOnScrollListener(listSlideListener);
                // The new group is shown from the top, since the adapter now renders a different
                // list.
                gridLayoutManager.scrollToPosition(0);
                // Size greater than 1 means the group already holds loaded items besides the
                // footer, so it is shown from memory instead of being fetched again. The page
                // number is worked out from the items shown, without the footer, in pages of 30:
                // 60 gives 60/30+1 = 3, and 61 gives 61/30+2 = 4.
                if (childList != null && childList[selectedPosition] != null && childList[selectedPosition].size() > 1) {
                    int shown = childList[selectedPosition].size() - (childList[selectedPosition].get(childList[selectedPosition].size() - 1).title.equals("FOOTERVIEW") ? 1 : 0);
                    if (shown % 30 == 0) {
                        NEXT_PAGENUM = shown / 30 + 1;
                    } else {
                        NEXT_PAGENUM = shown / 30 + 2;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    // No cached items means the group holds only its footer or nothing, so the
                    // grid is hidden and page 1 is requested; the result fills
                    // childList[selectedPosition].
                    recyclerView.setVisibility(View.GONE);
                    NEXT_PAGENUM = 1;
                    getTeachingResource(GroupOneList.get(selectedPosition).class_type_id, "" + NEXT_PAGENUM, selectedPosition);
                }
            }
        });

        rg_containerTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
    }

    //初始化布局
    public void initView() {
        // Inflated once and shared by every footer row; the scroll listener switches its load_more
        // and loading children.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);

        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        btn_tryagain = (Button) findViewById(R.id.tryagain);
        iv_nodata = (ImageView) findViewById(R.id.nodatapic);

        //点击重试按钮
        btn_tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no mapped category, the category list is requested again; otherwise page 1
                // of the current group is reloaded.
                if (GroupOneList.size() == 0) {
                    getCategoryResource(category_id);
                } else {
                    getTeachingResource(GroupOneList.get(CURRENT_GROUP).class_type_id, "1", CURRENT_GROUP);
                }
            }
        });

        //初始化RecyclerView,以及RecyclerView的Adapter和监听事件
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(listSlideListener);
        adapter.setFooterView(footerView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The isEdit extra decides per tap: edit mode toggles the item's choice, view mode
                // plays it.
                if (getIntent().getBooleanExtra("isEdit", false)) {
                    // A visible right button marks unsaved changes, which onClick and onKeyDown
                    // check before letting the screen close.
                    tv_rightBtn.setVisibility(View.VISIBLE);
                    // Toggling off removes the item by resource_id from both chosen lists, while
                    // toggling on adds the bean only to choiceDataList.
                    if (childList[CURRENT_GROUP].get(position).isChoice) {
                        childList[CURRENT_GROUP].get(position).isChoice = false;
                        removeChoice(childList[CURRENT_GROUP].get(position).resource_id);
                    } else {
                        childList[CURRENT_GROUP].get(position).isChoice = true;
                        choiceDataList.add(childList[CURRENT_GROUP].get(position));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (!TextUtils.isEmpty(childList[CURRENT_GROUP].get(position).mp4_url)) {
                        // String.replace swaps every ".zip" for ".mp4", so ".../a.zip" is played
                        // as ".../a.mp4".
                        String url = childList[CURRENT_GROUP].get(position).mp4_url.replace(".zip", ".mp4");
                        IjkplayerViewActivity.launch(getContext(), url, childList[CURRENT_GROUP].get(position).title, childList[CURRENT_GROUP].get(position).resource_id, "教学资源");
                    } else {
                        ToastUtils.show(TeachingResourcesActivity.this, "暂无音频，敬请期待");
                    }
                }
            }
        });

        gridLayoutManager = new GridLayoutManager(this, 3);
        // 设置grid布局时拓宽占用
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer takes all three spans, so it sits on its own full-width row beneath
                // the covers.
                return adapter.getItemViewType(position) == RecyclerViewAdapter.FOOTER ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
    }

    //初始化数据
    public void initData() {
        // Only the first call does anything; later calls find CURRENT_STATE already 1.
        if (CURRENT_STATE == 0) {
            CURRENT_STATE = 1;
            getCategoryResource(category_id);
        }
    }

    /**
     * 初始化一级分类RadioGroup中的RadioButton
     * 参数为false时隐藏一级分类
     *
     */
    public void initRadioGroudOne(boolean isVisible) {
        if (isVisible) {
            rg_containerOne.setVisibility(View.VISIBLE);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A single LayoutParams object with 6dp side margins is shared by every button.
            layoutParams.setMargins(dip2px(this, 6), 0, dip2px(this, 6), 0);
            getBaseContext().getResources().getColorStateList(R.color.selector_classtype_word);
            if (GroupOneList.size() > 0) {
                for (int i = 0; i < GroupOneList.size(); i++) {
                    RadioButton rb = new RadioButton(this);
                    rg_containerOne.addView(rb);
                    // The category's drawable becomes the button itself, and the background is
                    // cleared so only that drawable shows.
                    rb.setButtonDrawable(GroupOneList.get(i).rb_background);
                    rb.setBackground(null);
                    rb.setLayoutParams(layoutParams);
                }
                ((RadioButton) rg_containerOne.getChildAt(0)).setChecked(true);
            } else {
                rg_containerOne.setVisibility(View.GONE);
            }
        } else {
            rg_containerOne.setVisibility(View.GONE);
        }
    }

    public void initRadioGroupTwo(boolean visibility) {
        if (visibility) {
            rg_containerTwo.setVisibility(View.VISIBLE);
            // Old buttons are cleared before the rebuild, so repeated calls don't stack rows.
            rg_containerTwo.removeAllViews();
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(this, 25));
            layoutParams.setMargins(dip2px(this, 6), 0, dip2px(this, 6), 0);
            ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.selector_classtype_word);
            if (GroupTwoList.size() > 0) {
                for (int i = 0; i < GroupTwoList.size(); i++) {
                    RadioButton rb = new RadioButton(this);
                    // A BitmapDrawable made from a null bitmap replaces the radio circle, so only
                    // the text and the selector background show.
                    rb.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                    rb.setText(GroupTwoList.get(i).class_type);
                    rb.setTextColor(csl);
                    rb.setBackgroundResource(R.drawable.selector_classtype_background);
                    rb.setGravity(Gravity.CENTER);
                    rb.setLayoutParams(layoutParams);
                    rg_containerTwo.addView(rb);
                }
                ((RadioButton) rg_containerTwo.getChildAt(0)).setChecked(true);
            } else {
                rg_containerTwo.setVisibility(View.GONE);
            }
        } else {
            rg_containerTwo.setVisibility(View.GONE);
        }
    }

    // 获取分类列表
    public void getCategoryResource(final String category_id) {
        UserBusinessController.getInstance().getCategoryResource(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN)
                , category_id, new Listener<CategoryListBean>() {
                    @Override
                    public void onStart(Object... args) {
                        // The dialog is opened only if none is showing, so chained requests share
                        // one dialog.
                        if (!showingProgress) {
                            showProgressDialog("正在获取数据中,请稍候...");
                            showingProgress = true;
                        }
                    }

                    @Override
                    public void onComplete(CategoryListBean model, Object... args) {
                        no_data_layout.setVisibility(View.GONE);
                        if (CURRENT_STATE == 1) {
                            for (int i = 0; i < model.data.size(); i++) {
                                // classes_type and rb_buttonbackground are parallel arrays, so the
                                // index of the matching name picks the drawable. For example, a
                                // category named 唐诗 matches j = 1 and gets selector_tanshi. A name
                                // not in the array is skipped, and break stops at the first match.
                                for (int j = 0; j < classes_type.length; j++) {
                                    if (model.data.get(i).category_name.equals(classes_type[j])) {
                                        MappingBean mappingBean = new MappingBean();
                                        mappingBean.class_type = model.data.get(i).category_name;
                                        mappingBean.class_type_id = model.data.get(i).label_id;
                                        mappingBean.rb_background = rb_buttonbackground[j];
                                        GroupOneList.add(mappingBean);
                                        break;
                                    }
                                }
                            }
                            // One list is created per mapped group and seeded with the footer
                            // placeholder, so getItemViewType finds a footer and the grid shows it
                            // until a short page removes it.
                            childList = new List[GroupOneList.size()];
                            for (int i = 0; i < childList.length; i++) {
                                ArrayList<LessonListBean.LessonBean> childChildList = new ArrayList<>();
                                LessonListBean.LessonBean lessonBean = new LessonListBean.LessonBean();
                                lessonBean.title = "FOOTERVIEW";
                                childChildList.add(lessonBean);
                                childList[i] = childChildList;
                            }
                            // Checking the first button starts the page fetch while the dialog
                            // stays open. showingProgress remains true, so getTeachingResource's
                            // onStart opens no second dialog, and its onComplete closes this one.
                            initRadioGroudOne(true);
                            initRadioGroupTwo(false);
                            // With nothing matched, no page fetch follows, so the dialog must be
                            // closed here.
                            if (GroupOneList.size() == 0) {
                                dismissProgressDialog();
                                showingProgress = false;
                            }
                        }
                    }

                    @Override
                    public void onFail(String error, Object... args) {
                        dismissProgressDialog();
                        showingProgress = false;
                        ToastUtils.show(getActivity(), error);
                        // An error equal to ErrorUtil.userInvalid opens the login screen; any
                        // other error shows the no-signal picture in the empty layout and hides
                        // the grid.
                        if (error.equals(ErrorUtil.userInvalid)) {
                            LoginActivity.launch(getActivity());
                        } else {
                            iv_nodata.setImageResource(R.drawable.img_nosignal);
                            no_data_layout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            showingProgress = false;
                        }
                    }
                });
    }

    // 获取分类下教学资源的列表
    public void getTeachingResource(String label_id, String pagenum, final int selectedPosition) {
        // The page size "30" matches the 30 used in the page-number math and the short-page test
        // below.
        UserBusinessController.getInstance().getTeachingResource(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN)
                , label_id, pagenum, "30", new Listener<LessonListBean>() {
                    @Override
                    public void onStart(Object... args) {
                        // Marks a request in flight so the scroll listener won't start an
                        // overlapping one.
                        is_Loading = true;
                        if (!showingProgress) {
                            showProgressDialog("正在获取数据中,请稍候...");
                            showingProgress = true;
                        }
                    }

                    @Override
                    public void onComplete(LessonListBean model, Object... args) {
                        no_data_layout.setVisibility(View.GONE);
                        dismissProgressDialog();
                        showingProgress = false;
                        is_Loading = false;
                        if (model != null) {
                            if (model.data.data != null) {
                                // Items go in at size() - 1, ahead of the placeholder, so the
                                // footer stays last. For example, [F] plus 30 items becomes 30
                                // items then F, 31 entries in all.
                                childList[selectedPosition].addAll(childList[selectedPosition].size() - 1, model.data.data);
                                adapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.VISIBLE);
                                // The page counter moves on after every non-null page. The items
                                // themselves go to selectedPosition, which was captured when the
                                // request started.
                                NEXT_PAGENUM = NEXT_PAGENUM + 1;
                                // A page shorter than 30 is taken as the last one, so the final
                                // entry, the footer, is removed. For example, 12 items turn [12
                                // items, F] into just the 12 items.
                                if (model.data.data.size() < 30) {
                                    childList[selectedPosition].remove(childList[selectedPosition].size() - 1);
                                }
                            } else {
                                // A null page on a group that already holds items drops the footer
                                // if it is still there and detaches the scroll listener, so no
                                // further pages are requested until the group is chosen again. A
                                // group holding only its footer instead shows the empty layout
                                // without the retry button.
                                if (childList[selectedPosition].size() > 1) {
                                    if (childList[selectedPosition].get(childList[selectedPosition].size() - 1).title.equals("FOOTERVIEW")) {
                                        childList[selectedPosition].remove(childList[selectedPosition].size() - 1);
                                    }
                                    recyclerView.removeOnScrollListener(listSlideListener);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    no_data_layout.setVisibility(View.VISIBLE);
                                    btn_tryagain.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String error, Object... args) {
                        dismissProgressDialog();
                        showingProgress = false;
                        ToastUtils.show(getActivity(), error);
                        if (error.equals(ErrorUtil.userInvalid)) {
                            LoginActivity.launch(getActivity());
                        } else {
                            // The retry button appears only when the current group has nothing but
                            // its footer; a failed later page leaves the loaded items in place.
                            if (childList[CURRENT_GROUP].size() <= 1) {
                                no_data_layout.setVisibility(View.VISIBLE);
                                btn_tryagain.setVisibility(View.VISIBLE);
                            }
                            showingProgress = false;
                            is_Loading = false;
                        }
                    }
                });
    }

    // 一级分类的名称、Id与按钮背景图的对应关系
    class MappingBean {
        public String class_type;
        /**
         * Holds the category's label_id, which getTeachingResource sends to fetch this group's
         * items.
         */
        public String class_type_id;
        public int rb_background;
    }

    /**
     * The position is the index into childList[CURRENT_GROUP] at the time of binding.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //给RecyclerView写的Adapter
    class RecyclerViewAdapter extends RecyclerView.Adapter {

        private static final int NORMAL = 0;
        /**
         * Also read by the span lookup to give the footer the full row.
         */
        private static final int FOOTER = 1;
        private OnItemClickListener listener;
        /**
         * The cover side is the screen width minus six 12dp gaps, split three ways. For example,
         * with 1080 px and 12dp worth 36 px, (1080 - 216) / 3 = 288 px.
         */
        int pic_width = (screen_width - BaseActivity.dip2px(TeachingResourcesActivity.this, 12) * 6) / 3;
        /**
         * This one LayoutParams object is shared by the image views of every holder.
         */
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pic_width, pic_width); //普通图片的params对象
        private View footerView;

        public void setFooterView(View footerView) {
            this.footerView = footerView;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is recognised only by its sentinel title, so a real item with that title
            // would also be treated as a footer.
            if (childList[CURRENT_GROUP].get(position).title.equals("FOOTERVIEW")) {
                return FOOTER;
            }
            return NORMAL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case NORMAL:
                    View normalView = LayoutInflater.from(TeachingResourcesActivity.this).inflate(R.layout.item_perschoolpinyin, parent, false);
                    return new Holder(normalView);
                case FOOTER:
                    // Every footer holder wraps the same footerView instance.
                    return new Holder(footerView);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The footer has no data to bind.
            if (getItemViewType(position) == FOOTER) {
                return;
            }
            if (holder instanceof Holder) {
                Holder newHolder = (Holder) holder;
                // The placeholder is set first, so a recycled view never shows the previous item's
                // cover while the new one loads or when no cover exists.
                newHolder.imageView.setImageResource(R.drawable.teach_res_normal_icon);
                newHolder.textView.setText(childList[CURRENT_GROUP].get(position).title);
                if (!TextUtils.isEmpty(childList[CURRENT_GROUP].get(position).cover_url)) {
                    ImageLoaderWrapper.getDefault().displayImage(childList[CURRENT_GROUP].get(position).cover_url, newHolder.imageView);
                }
                // An item counts as chosen if its flag is set or its id came from the previous
                // plan. The flag is set here so that the next tap reads it and toggles the item
                // off.
                if (childList[CURRENT_GROUP].get(position).isChoice || choiceIdList.contains(childList[CURRENT_GROUP].get(position).resource_id)) {
                    childList[CURRENT_GROUP].get(position).isChoice = true;
                    newHolder.iv_choiceBtnBg.setVisibility(View.VISIBLE);
                } else {
                    newHolder.iv_choiceBtnBg.setVisibility(View.GONE);
                }

                newHolder.rl_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time; each change calls
                        // notifyDataSetChanged, which rebinds every row and keeps it current.
                        listener.onItemClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the category list has loaded with at least one group.
            if (childList == null || childList.length == 0 || childList[CURRENT_GROUP] == null || childList[CURRENT_GROUP].size() <= 0) {
                return 0;
            }
            return childList[CURRENT_GROUP].size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView imageView, iv_choiceBtnBg;
            public TextView textView;
            public RelativeLayout rl_image;

            public Holder(View itemView) {
                super(itemView);
                // A footer holder finds no child views and leaves its fields null;
                // onBindViewHolder returns before touching them.
                if (itemView == footerView) {
                    return;
                }
                imageView = (ImageView) itemView.findViewById(R.id.child_imageview);
                imageView.setLayoutParams(params);
                iv_choiceBtnBg = (ImageView) itemView.findViewById(R.id.child_imageview_choice);
                iv_choiceBtnBg.setLayoutParams(params);
                textView = (TextView) itemView.findViewById(R.id.child_textview);
                rl_image = (RelativeLayout) itemView.findViewById(R.id.image_layout);
            }
        }
    }

    //用于删除已选中的资源: 按resource_id从choiceDataList和choiceIdList中移除
    public void removeChoice(String resource_id) {
        // Only the first bean with that resource_id is removed, because the loop breaks after it.
        for (int i = 0; i < choiceDataList.size(); i++) {
            if (choiceDataList.get(i).resource_id.equals(resource_id)) {
                choiceDataList.remove(choiceDataList.get(i));
                break;
            }
        }
        // ArrayList.remove(Object) removes only the first equal id.
        if (choiceIdList.contains(resource_id)) {
            choiceIdList.remove(resource_id);
        }
    }

    //监听RecyclerView的滑动
    class ListSlideListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            int lastPosition;
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                lastPosition = layoutManager.findLastVisibleItemPosition(); //获取可视项的最后一个Position 和加载更多数据相关
                layoutManager.findFirstVisibleItemPosition();
                // A load starts when scrolling stops, the last visible row is the last adapter
                // item and no request is running. For example, with 31 entries (30 items plus the
                // footer), a last visible position of 30 gives 31, equal to the count, so page 2
                // is requested.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && //停止滑动时
                        (lastPosition + 1) == recyclerView.getAdapter().getItemCount() //停在最后一项的位置
                        && !is_Loading) { //当前不在加载数据时，开始加载下一页数据
                    footerView.findViewById(R.id.load_more).setVisibility(View.GONE);
                    footerView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                    // Setting this before the request stops onStart from opening the dialog, so
                    // only the footer spinner shows.
                    showingProgress = true;
                    getTeachingResource(GroupOneList.get(CURRENT_GROUP).class_type_id, "" + NEXT_PAGENUM, CURRENT_GROUP);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    //左上角返回按钮监听
    @Override
    public void onClick(View v) {
        // Only the header's back control is handled here. If an edit has shown the right button,
        // the user is asked before the screen closes.
        if (v.getId() == R.id.left_next_text_layout) {
            if (tv_rightBtn.getVisibility() == View.VISIBLE) {
                new DialogUtils(this, "center", true).setMessage("是否放弃本次操作？").setButtons("取消", "确定", new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int whichViewId, int witch) {
                        // A witch of 1 closes the dialog and finishes the activity; any other
                        // value only closes the dialog, so the screen stays open.
                        if (witch == 1) {
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).create().show();
            } else {
                finish();
            }
        }

    }

    //对goBack按钮监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the header back control, and returning
        // true stops the default handling from finishing the activity as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tv_rightBtn.getVisibility() == View.VISIBLE) {
                new DialogUtils(this, "center", true).setMessage("是否放弃本次操作？").setButtons("取消", "确定", new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int whichViewId, int witch) {
                        if (witch == 1) {
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).create().show();
            } else {
                finish();
            }
            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
