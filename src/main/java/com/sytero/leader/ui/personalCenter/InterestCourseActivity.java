/*
 * Shows interest-course categories from the server as two rows of tabs. Under the selected tabs it
 * shows either an expandable list of sub-categories, whose lessons load when a row is opened, or a
 * three-column grid of lessons. Loading runs as a chain: the first-level reply builds the top
 * radio buttons, checking one fetches its second level, and checking a second-level button fetches
 * the third level. CURRENT_STATE records which step a shared reply belongs to. Each reply is
 * cached in maps keyed by the selected tab indices, so returning to a tab redraws from memory. In
 * edit mode, taps toggle a selection list seeded from the lessons passed in at launch; otherwise
 * taps open a web page or the video player.
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import com.sytero.leader.ui.common.android.NonScrollExpandableListView;
import com.sytero.leader.ui.common.android.WebViewActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.ijkplayer.IjkplayerViewActivity;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements View.OnClickListener only for the header; all list, grid and tab taps use their own
 * listeners defined below.
 */
public class InterestCourseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Activity配置
     */
    private ImageView iv_nodata;
    /**
     * Tells the shared getCategoryResource callback and the retry button which request is being
     * answered. 0 means nothing has loaded yet, 1 the first-level categories, 2 the second level
     * of CURRENT_GROUP, and 3 the third level under CURRENT_GROUP2. It has to be set before each
     * request, because onComplete reads it when the reply arrives, not when the call was made.
     */
    private int CURRENT_STATE = 0;
    /**
     * Position of the checked button in rg_containerOne. The same number indexes GroupOneList and
     * keys GroupTwoMap. The radio listeners send positions 0 and 3 to the expandable list and
     * positions 1 and 2 to the grid.
     */
    private int CURRENT_GROUP = 0;
    /**
     * Position of the checked button in rg_containerTwo. Combined as CURRENT_GROUP * 10 +
     * CURRENT_GROUP2, it forms the cache key for safeedu and pingyinAndpingdu; for example, group
     * 3 with sub-tab 2 gives key 32. Keys stay distinct only while a group has fewer than ten
     * sub-tabs.
     */
    private int CURRENT_GROUP2 = 0;
    /**
     * Right header button. It is made visible on the first selection toggle in edit mode, and
     * onClick and onKeyDown read its visibility as the sign that there are changes to confirm
     * before leaving.
     */
    private TextView tv_rightBtn;
    private String title_text = "";
    private String category_id = "";
    private String dateString = "";
    private String fromFragment = "";
    private HorizontalScrollView hsv_container01, hsv_container02;
    private RadioGroup rg_containerOne, rg_containerTwo;
    private NestedScrollView nestedScrollView;
    private NonScrollExpandableListView el_intergrationCourse;
    private LocalPreferencesHelper localPreferencesHelper;
    private IntesetELGroupListener exListViewGroupListener = new IntesetELGroupListener();
    private ExpandableListViewAdapter expandableListViewAdapter;
    private LinearLayout no_data_layout;
    private Button btn_tryagain;
    private RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * True while a progress dialog opened by one of the request callbacks is up, so chained
     * requests reuse it instead of stacking another. It is reset to false wherever the dialog is
     * dismissed.
     */
    private boolean showingProgress = false;
    private GridLayoutManager gridLayoutManager;
    /**
     * Screen width in pixels, read once in onCreate. It is read before the adapters are
     * constructed, because both adapters size their cells from it in their field initializers.
     */
    private int screen_width;
    /**
     * Packs the arguments into extras that onCreate reads back. isEdit is not copied into a field;
     * it is re-read from the intent on every tap. oldOtherLessonList travels through
     * putExtra(String, Serializable), so its elements need to be serializable as well.
     */
    public static void launch(Context context, String title_text, String category_id, boolean isEdit, String dateString, ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean> oldOtherLessonList, String fromFragment) {
        Intent intent = new Intent(context, InterestCourseActivity.class);
        intent.putExtra("title_text", title_text);
        intent.putExtra("category_id", category_id);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("dateString", dateString);
        intent.putExtra("fromFragment", fromFragment);
        intent.putExtra("oldOtherLessonList", oldOtherLessonList);//复活选中的状态
        context.startActivity(intent);
    }

    /**
     * 按照形式进行分类
     */
    class MappingBean {
        /**
         * class_type is the category name shown on second-level buttons. class_type_id is the
         * category id passed to getCategoryResource to fetch the next level. label_id is joined
         * with commas to build the label query for getLesson and getSafeEduLesson.
         */
        public String class_type;
        public String class_type_id;
        public String label_id;
        /**
         * courseType and rb_background are filled only for first-level entries, taken from
         * courseType and rb_buttonbackground at the index whose name matched. Second-level entries
         * leave them null and 0.
         */
        public String courseType;
        public int rb_background;
    }

    /**
     * First-level tabs in the order the server returned them, limited to categories whose name
     * equals one of classes_type. Its positions line up with the child buttons of rg_containerOne.
     */
    private ArrayList<MappingBean> GroupOneList = new ArrayList<>();
    /**
     * Second-level entries for each first-level position, filled from the state 2 reply. When a
     * key is present, initRadioGroupTwo can rebuild that tab's sub-tabs without a request.
     */
    private HashMap<Integer, ArrayList<MappingBean>> GroupTwoMap = new HashMap<>();
    /**
     * Keyed by CURRENT_GROUP * 10 + CURRENT_GROUP2. Each value supplies the group rows of the
     * expandable list for that tab pair.
     */
    private HashMap<Integer, ArrayList<CategoryListBean.CategoryBean>> safeedu = new HashMap<>();//安全教育可以进行选择性内容的集合
    /**
     * Keyed the same way as safeedu. Each value is the item list the grid adapter reads for that
     * tab pair.
     */
    private HashMap<Integer, ArrayList<LessonListBean.LessonBean>> pingyinAndpingdu = new HashMap<>();//非安全教育（拼音和拼读）可以选择内容的集合
    /**
     * Keyed by a third-level category's label_id. Lessons fetched for one expandable row survive
     * tab switches and are reused when that row is opened again.
     */
    private HashMap<String, ArrayList<LessonListBean.LessonBean>> eachSafeEdu = new HashMap<>();//安全教育展开的集合
    /**
     * Lessons currently picked in edit mode. It is seeded in onCreate from the passed-in plan,
     * grows on selecting taps and shrinks through removeChoice.
     */
    private ArrayList<LessonListBean.LessonBean> choiceDataList = new ArrayList<>();//选择的dataList
    private ArrayList<CategoryListBean.CategoryBean> dateList = new ArrayList<>();//安全教育时间列表

    /**
     * Name of the checked second-level button, refreshed on every sub-tab change.
     */
    private String grade;
    /**
     * Parallel to classes_type: the index where a server category name matches selects both its
     * button drawable here and its course type in courseType.
     */
    private int[] rb_buttonbackground = new int[]{R.drawable.selector_funmath, R.drawable.selector_perschoolpinyin, R.drawable.selector_safeedu, R.drawable.selector_naturalspell};
    private String[] classes_type = new String[]{"玩转数学", "学前拼音", "安全教育", "自然拼读"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interestcourse);
        // Preference store whose ACCESS_TOKEN value is sent with every request in this screen.
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        screen_width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Both adapters exist before initView attaches them. Until replies arrive, their counts
        // are 0 because the maps they read are empty.
        expandableListViewAdapter = new ExpandableListViewAdapter();
        adapter = new RecyclerViewAdapter();
        title_text = getIntent().getStringExtra("title_text");
        category_id = getIntent().getStringExtra("category_id");
        dateString = getIntent().getStringExtra("dateString");
        fromFragment = getIntent().getStringExtra("fromFragment");
        // The extra is absent when launch was given null. The field already holds an empty list,
        // so the loop below then runs over zero items.
        if (getIntent().getSerializableExtra("oldOtherLessonList") != null) {
            oldOtherLessonList.addAll((ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean>) getIntent().getSerializableExtra("oldOtherLessonList"));
        }//获取传递过来的oldOtherLessonList
        // Moves each passed-in entry whose plan_type is 4, 6, 7, 8 or 11 and that has a lesson id
        // into choiceIdList and choiceDataList, as a rebuilt LessonBean. The other entries stay in
        // oldOtherLessonList. For example, entries typed 4, 5 and 6 leave only the type-5 entry
        // behind.
        if (oldOtherLessonList != null && oldOtherLessonList.size() > 0) {
            for (int i = 0; i < oldOtherLessonList.size(); i++) {
                if (oldOtherLessonList.get(i).plan_type.equals("4") || oldOtherLessonList.get(i).plan_type.equals("6") || oldOtherLessonList.get(i).plan_type.equals("7") || oldOtherLessonList.get(i).plan_type.equals("8") || oldOtherLessonList.get(i).plan_type.equals("11")) {
                    if (oldOtherLessonList.get(i).lessons != null && oldOtherLessonList.get(i).lessons.lesson_id != null) {
                        choiceIdList.add(oldOtherLessonList.get(i).lessons.lesson_id);
                        LessonListBean.LessonBean lessonBean = new LessonListBean.LessonBean();
                        lessonBean.resource_id = oldOtherLessonList.get(i).lessons.lesson_id;
                        lessonBean.cover_url = oldOtherLessonList.get(i).lessons.cover_url;
                        lessonBean.title = oldOtherLessonList.get(i).lessons.name;
                        lessonBean.summary = oldOtherLessonList.get(i).lessons.summary;
                        lessonBean.mp4_url = oldOtherLessonList.get(i).lessons.mp4_url;
                        lessonBean.focus = oldOtherLessonList.get(i).lessons.focus;
                        // plan_type is one of the numeric strings matched above, so parsing it
                        // succeeds.
                        lessonBean.type = Integer.parseInt(oldOtherLessonList.get(i).plan_type);
                        lessonBean.plan_status = null;
                        choiceDataList.add(lessonBean);
                        // Removing an entry shifts the later ones down by one slot. Stepping i
                        // back makes the next pass look at the entry that moved into slot i
                        // instead of skipping it.
                        oldOtherLessonList.remove(oldOtherLessonList.get(i));
                        i--;
                    }
                }
            }
        }
        // initHeader must run before initData because it installs the radio-group listeners.
        // initData's reply builds the first-level buttons, and checking the first one relies on
        // that listener to start the next level.
        initHeader();
        initView();
        initData();
    }

    /**
     * Wires the content views: the retry button, the grid with its tap handler, and the expandable
     * list with its group click handler.
     */
    private void initView() {
        iv_nodata = findViewById(R.id.nodatapic);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setAdapter(adapter);
        no_data_layout = findViewById(R.id.no_data_layout);
        btn_tryagain = findViewById(R.id.tryagain);
        // The retry button is shown only by failure paths; empty replies hide it.
        btn_tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//重试
                // Repeats whichever request CURRENT_STATE says was last issued, rebuilding its
                // arguments from the current tab indices.
                switch (CURRENT_STATE) {
                    case 1:
                        getCategoryResource(category_id, null, "0");
                        break;
                    case 2:
                        // Both branches fetch the second level of the current tab; they differ
                        // only in the last argument passed.
                        if (CURRENT_GROUP == 0 || CURRENT_GROUP == 3) {
                            CURRENT_STATE = 2;
                            getCategoryResource(GroupOneList.get(CURRENT_GROUP).class_type_id, null, "0");
                        } else {
                            CURRENT_STATE = 2;
                            getCategoryResource(GroupOneList.get(CURRENT_GROUP).class_type_id, null, CURRENT_GROUP + "");
                        }
                        break;
                    case 3:
                        if (CURRENT_GROUP == 0 || CURRENT_GROUP == 3) {
                            CURRENT_STATE = 3;
                            // At state 3, positions 0 and 3 reload their third-level category
                            // list. The other positions reload grid lessons using the first- and
                            // second-level label ids joined by a comma.
                            getCategoryResource(GroupTwoMap.get(CURRENT_GROUP).get(CURRENT_GROUP2).class_type_id, null, "0");
                        } else {
                            CURRENT_STATE = 3;
                            getLesson(GroupOneList.get(CURRENT_GROUP).label_id + "," + GroupTwoMap.get(CURRENT_GROUP).get(CURRENT_GROUP2).label_id, GroupOneList.get(CURRENT_GROUP).courseType);
                        }
                        break;
                }
            }
        });
        // Grid taps. In edit mode a tap toggles the lesson's isChoice flag and its place in the
        // selection lists; otherwise it opens the lesson according to play_type.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (getIntent().getBooleanExtra("isEdit", false)) {
                    tv_rightBtn.setVisibility(View.VISIBLE);
                    // The tapped item is looked up in the list cached under the current group key,
                    // which is the list the grid is showing.
                    if (pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position).isChoice) {
                        pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position).isChoice = false;
                        // removeChoice matches by resource_id, so an item restored from the
                        // passed-in plan is removed too, even though the grid holds a different
                        // object for it.
                        removeChoice(pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position).resource_id, 2);
                    } else {
                        pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position).isChoice = true;
                        // Only choiceDataList grows here; choiceIdList only ever receives the ids
                        // restored in onCreate.
                        choiceDataList.add(pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position));
                    }
                    // Redraws the grid so the selection overlay follows the new isChoice value.
                    adapter.notifyDataSetChanged();
                } else {
                    LessonListBean.LessonBean lessonBean = pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position);
                    // A play_type of 0 opens a web page and 1 opens the video player. Any other
                    // value does nothing.
                    switch (lessonBean.play_type) {
                        case 0:
                            // The page address is h5_url followed by a fixed path carrying the
                            // resource id and type 12.
                            String url = lessonBean.h5_url + "resource/manager/resource?id=" + lessonBean.resource_id + "&type=12";
                            WebViewActivity.launch(InterestCourseActivity.this, url, null, null, lessonBean.title, false);
                            break;
                        case 1:
                            // lessonType was set by the first-level listener before this tab's
                            // grid could be filled, so it names the current first-level tab.
                            IjkplayerViewActivity.launch(getContext(), lessonBean.mp4_url, lessonBean.title, lessonBean.resource_id, lessonType);
                            break;
                    }
                }
            }
        });
        // Three columns; RecyclerViewAdapter computes its cell size for this count.
        gridLayoutManager = new GridLayoutManager(InterestCourseActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        nestedScrollView = findViewById(R.id.nestedscrollview);
        el_intergrationCourse = findViewById(R.id.intergrationcourse);
        // Removes the default expand arrow; getGroupView draws its own expand or fold image.
        el_intergrationCourse.setGroupIndicator(null);
        el_intergrationCourse.setAdapter(expandableListViewAdapter);
        // The custom group listener takes over expanding and collapsing, so lessons can load
        // before a row opens.
        el_intergrationCourse.setOnGroupClickListener(exListViewGroupListener);
    }

    /**
     * Sets the title and back handling, then the two tab rows. After the first request, their
     * checked-change listeners drive all data loading.
     */
    private void initHeader() {
        View header = findViewById(R.id.header);
        LinearLayout ll_back = header.findViewById(R.id.left_next_text_layout);
        ll_back.setOnClickListener(this);
        TextView tv_pagerName = header.findViewById(R.id.title_center);
        tv_pagerName.setText(title_text);
        ((TextView) header.findViewById(R.id.title_center)).setText(title_text);
        tv_rightBtn = header.findViewById(R.id.right_next_text_layout);
        tv_rightBtn.setOnClickListener(this);
        hsv_container01 = findViewById(R.id.hsv_container1);
        hsv_container02 = findViewById(R.id.hsv_container2);
        // Both radio groups are looked up inside the header view, while their scroll containers
        // come from the activity layout.
        rg_containerOne = header.findViewById(R.id.radiogroup_container1);
        rg_containerTwo = header.findViewById(R.id.radiogroup_container2);
        rg_containerOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked id into a child position, which indexes GroupOneList and
                // classes_type and keys GroupTwoMap.
                int which = group.indexOfChild(group.findViewById(checkedId));
                // Rows are collapsed before the tab changes. The expandable adapter reads its data
                // through CURRENT_GROUP and CURRENT_GROUP2, so an open row would otherwise be
                // redrawn against the new tab's lists.
                for (int i = 0; i < expandableListViewAdapter.getGroupCount(); i++) {
                    el_intergrationCourse.collapseGroup(i);
                }
                CURRENT_GROUP = which;
                // Built from classes_type at the tab position and handed to the video player
                // whenever a lesson is opened.
                lessonType = "兴趣课程_" + classes_type[CURRENT_GROUP];
                Log.e("====", lessonType);
                // All content and the sub-tab row are hidden first; the branches below show only
                // what the new tab uses.
                el_intergrationCourse.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                rg_containerTwo.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.GONE);
                // With the second level cached, initRadioGroupTwo rebuilds the sub-tabs and checks
                // the first one. That fires the second listener, which shows cached lessons or
                // loads them.
                if (GroupTwoMap.containsKey(CURRENT_GROUP)) {
                    initRadioGroupTwo();
                    if (CURRENT_GROUP == 1 || CURRENT_GROUP == 2) {
                        el_intergrationCourse.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        nestedScrollView.setVisibility(View.VISIBLE);
                        el_intergrationCourse.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else
                    //玩转数学和安全教育数据特殊处理
                    if (which == 0 || which == 3) {
                        CURRENT_STATE = 2;
                        getCategoryResource(GroupOneList.get(which).class_type_id, null, "0");
                    } else {
                        CURRENT_STATE = 2;
                        getCategoryResource(GroupOneList.get(which).class_type_id, null, which + "");
                    }
            }
        });
        rg_containerTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int which = group.indexOfChild(group.findViewById(checkedId));
                no_data_layout.setVisibility(View.GONE);
                // GroupTwoMap already holds this tab's list, because the sub-tab buttons were
                // built from it.
                grade = GroupTwoMap.get(CURRENT_GROUP).get(which).class_type;
                Log.e("=========", grade);
                // Tabs at positions 0 and 3 show third-level categories in the expandable list;
                // the rest show lessons in the grid.
                if (CURRENT_GROUP == 0 || CURRENT_GROUP == 3) {
                    for (int i = 0; i < expandableListViewAdapter.getGroupCount(); i++) {
                        el_intergrationCourse.collapseGroup(i);
                    }
                    CURRENT_GROUP2 = which;
                    // Cached categories are redrawn at once. Otherwise the list stays hidden until
                    // the state 3 reply fills safeedu and shows it.
                    if (safeedu.containsKey(CURRENT_GROUP2 + CURRENT_GROUP * 10)) {
                        dateList.clear();
                        dateList.addAll(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10));
                        expandableListViewAdapter.notifyDataSetChanged();
                        nestedScrollView.setVisibility(View.VISIBLE);
                        el_intergrationCourse.setVisibility(View.VISIBLE);
                    } else {
                        CURRENT_STATE = 3;
                        nestedScrollView.setVisibility(View.GONE);
                        el_intergrationCourse.setVisibility(View.GONE);
                        getCategoryResource(GroupTwoMap.get(CURRENT_GROUP).get(CURRENT_GROUP2).class_type_id, null, "0");
                    }
                } else {
                    CURRENT_GROUP2 = which;
                    // Returns the grid to the top so a new sub-tab does not open at the previous
                    // one's scroll offset.
                    gridLayoutManager.scrollToPosition(0);
                    // A cached lesson list is redrawn immediately; otherwise getLesson fetches it
                    // with the two label ids joined by a comma.
                    if (pingyinAndpingdu.containsKey(CURRENT_GROUP * 10 + CURRENT_GROUP2)) {
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        CURRENT_STATE = 3;
                        recyclerView.setVisibility(View.GONE);
                        getLesson(GroupOneList.get(CURRENT_GROUP).label_id + "," + GroupTwoMap.get(CURRENT_GROUP).get(CURRENT_GROUP2).label_id, GroupOneList.get(CURRENT_GROUP).courseType);
                    }
                }
            }
        });
    }

    //初始化选中类型
    private void initRadioGroudOne() {
        // Adds one image-only radio button per GroupOneList entry, then checks the first one.
        // Checking it fires rg_containerOne's listener and starts the second-level load. All
        // buttons share the one LayoutParams object built here.
        rg_containerOne.setVisibility(View.VISIBLE);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
        // The margins are in pixels produced by dip2px and apply to both sides of each button.
        layoutParams.setMargins(dip2px(this, 6), 0, dip2px(this, 6), 0);
        if (GroupOneList.size() > 0) {
            for (int i = 0; i < GroupOneList.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                // The drawable from rb_buttonbackground replaces the radio circle and is the
                // button's only visual, since the background is cleared.
                radioButton.setButtonDrawable(GroupOneList.get(i).rb_background);
                radioButton.setBackground(null);
                radioButton.measure(0, 0);
                radioButton.setLayoutParams(layoutParams);
                rg_containerOne.addView(radioButton);
            }
            ((RadioButton) rg_containerOne.getChildAt(0)).setChecked(true);
        } else {
            // With no matching categories, the row is hidden and nothing is checked, so no further
            // request starts.
            rg_containerOne.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the text sub-tab row for CURRENT_GROUP from GroupTwoMap, then checks the first
     * button. That fires rg_containerTwo's listener, which redraws or loads the third level.
     */
    private void initRadioGroupTwo() {
        rg_containerTwo.setVisibility(View.VISIBLE);
        // Buttons from the previous tab are removed first, so child positions again match the
        // current tab's GroupTwoMap list.
        rg_containerTwo.removeAllViews();
        RadioGroup.LayoutParams layoutParams;
        layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, dip2px(this, 25));
        layoutParams.setMargins(dip2px(this, 6), 0, dip2px(this, 6), 0);
        // One color state list is shared by all buttons, so the text color follows each button's
        // checked state.
        ColorStateList colorStateList = getBaseContext().getResources().getColorStateList(R.color.selector_classtype_word);//设置字体颜色
        if (GroupTwoMap.containsKey(CURRENT_GROUP) && GroupTwoMap.get(CURRENT_GROUP).size() > 0) {
            for (int i = 0; i < GroupTwoMap.get(CURRENT_GROUP).size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                // The button is added before it is styled; the setLayoutParams call below replaces
                // the params the group assigned when adding it.
                rg_containerTwo.addView(radioButton);
                // A BitmapDrawable with no bitmap draws nothing. Using it as the button drawable
                // hides the radio circle and leaves only the text and background.
                Drawable noButton = new BitmapDrawable((Bitmap) null);
                radioButton.setButtonDrawable(noButton);
                radioButton.setText(GroupTwoMap.get(CURRENT_GROUP).get(i).class_type);
                radioButton.setTextColor(colorStateList);
                radioButton.setBackgroundResource(R.drawable.selector_classtype_background);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setLayoutParams(layoutParams);
            }
            ((RadioButton) rg_containerTwo.getChildAt(0)).setChecked(true);
            rg_containerTwo.scrollTo(0, (int) rg_containerTwo.getY());
        } else {
            // A tab without second-level entries shows no sub-tabs, and no third-level request
            // starts.
            rg_containerTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the chain only once: CURRENT_STATE moves away from 0 here and nothing sets it back.
     */
    private void initData() {
        if (CURRENT_STATE == 0) {
            CURRENT_STATE = 1;
            getCategoryResource(category_id, null, "0");
        }
    }

    /**
     * 获得兴趣课列表
     */
    private void getCategoryResource(String categoryId, String pageSize, String groupIndex) {
        // Fetches a category's children using the stored access token. The reply is routed by
        // CURRENT_STATE and the tab indices as they stand when it arrives, so a tab change while a
        // request is pending routes the reply by the newer values.
        UserBusinessController.getInstance().getCategoryResource(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), categoryId, new Listener<CategoryListBean>() {
            @Override
            public void onStart(Object... objects) {
                // Opens the dialog only if no earlier request in the chain left one up.
                if (!showingProgress) {
                    showProgressDialog("正在获取数据中,请稍候...");
                    showingProgress = true;
                }
            }

            @Override
            public void onComplete(CategoryListBean categoryListBean, Object... objects) {
                // A reply with no data at all takes the else branch below, whatever the state.
                if (categoryListBean != null && categoryListBean.data != null && categoryListBean.data.size() > 0) {
                    no_data_layout.setVisibility(View.GONE);
                    // State 1 builds the first-level tabs from the reply.
                    if (CURRENT_STATE == 1) {
                        /*
                         * 拼装类型数据
                         * */
                        for (int i = 0; i < categoryListBean.data.size(); i++) {
                            // Only categories whose name equals an entry of classes_type become
                            // tabs. The break keeps one tab per server category.
                            for (int j = 0; j < classes_type.length; j++) {
                                if (categoryListBean.data.get(i).category_name.equals(classes_type[j])) {
                                    MappingBean mappingBean = new MappingBean();
                                    mappingBean.class_type = categoryListBean.data.get(i).category_name;
                                    mappingBean.rb_background = rb_buttonbackground[j];
                                    mappingBean.class_type_id = categoryListBean.data.get(i).category_id;
                                    mappingBean.label_id = categoryListBean.data.get(i).label_id;
                                    // This chain assigns courseType[j] for j from 0 to 3. For
                                    // example, a match at j 1 gets course type "2", and a match at
                                    // j 2 gets "1".
                                    if (j == 0) {
                                        mappingBean.courseType = courseType[0];
                                    } else if (j == 1) {
                                        mappingBean.courseType = courseType[1];
                                    } else if (j == 2) {
                                        mappingBean.courseType = courseType[2];
                                    } else if (j == 3) {
                                        mappingBean.courseType = courseType[3];
                                    }
                                    GroupOneList.add(mappingBean);
                                    break;
                                }
                            }
                        }
                        // Checking the first button inside this call starts the state 2 request
                        // before this callback returns.
                        initRadioGroudOne();
                        // With no tabs the chain stops here, so the dialog this request opened is
                        // closed. Otherwise it stays up for the next level.
                        if (GroupOneList.size() == 0) {
                            dismissProgressDialog();
                            showingProgress = false;
                        }
                    } else if (CURRENT_STATE == 2) {
                        /*
                         * 设置二级分类数据
                         * */
                        if (categoryListBean != null) {
                            // Every returned category becomes a sub-tab; no name filtering is
                            // applied at this level.
                            ArrayList<MappingBean> class_classList = new ArrayList<>();
                            for (int i = 0; i < categoryListBean.data.size(); i++) {
                                MappingBean mappingBean = new MappingBean();
                                mappingBean.class_type_id = categoryListBean.data.get(i).category_id;
                                mappingBean.class_type = categoryListBean.data.get(i).category_name;
                                mappingBean.label_id = categoryListBean.data.get(i).label_id;
                                class_classList.add(mappingBean);
                            }
                            // Cached under the first-level position, so switching back to this tab
                            // skips the request.
                            GroupTwoMap.put(CURRENT_GROUP, class_classList);
                        }
                        // This checks the first sub-tab synchronously, so the third-level load has
                        // already started when the visibility lines below run.
                        initRadioGroupTwo();
                        if (CURRENT_GROUP != 0) {
                            nestedScrollView.setVisibility(View.GONE);
                            el_intergrationCourse.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            nestedScrollView.setVisibility(View.VISIBLE);
                            el_intergrationCourse.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else if (CURRENT_STATE == 3) {
                        // The dialog opened for state 1 stays up through state 2. Because
                        // showingProgress stays true, the chained requests do not open a second
                        // one. It is dismissed here, on an empty reply, or when getLesson or
                        // getSafeEduLesson finishes.
                        dismissProgressDialog();
                        showingProgress = false;
                        nestedScrollView.setVisibility(View.VISIBLE);
                        el_intergrationCourse.setVisibility(View.VISIBLE);
                        showingProgress = false;
                        if (categoryListBean.data != null && categoryListBean.data.size() > 0) {
                            // Stored under the current group key and copied into dateList; the
                            // expandable adapter then redraws its rows from safeedu.
                            safeedu.put(CURRENT_GROUP2 + CURRENT_GROUP * 10, categoryListBean.data);
                            dateList.clear();
                            dateList.addAll(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10));
                            expandableListViewAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty reply ends the chain: the dialog closes and the empty view appears
                    // without the retry button.
                    dismissProgressDialog();
                    showingProgress = false;
                    if (CURRENT_STATE == 3) {
                        // At state 3, the expandable list is hidden so the empty view stands
                        // alone.
                        nestedScrollView.setVisibility(View.GONE);
                        el_intergrationCourse.setVisibility(View.GONE);
                    }
                    no_data_layout.setVisibility(View.VISIBLE);
                    btn_tryagain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg, Object... objects) {
                // Failure closes any dialog and shows the server message before deciding what to
                // show.
                dismissProgressDialog();
                showingProgress = false;
                ToastUtils.show(getActivity(), msg);
                // An invalid-user message sends the user to the login screen instead of showing
                // the retry view.
                if (msg.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                } else {
                    no_data_layout.setVisibility(View.VISIBLE);
                    btn_tryagain.setVisibility(View.VISIBLE);
                    // Other failures show the no-signal image with the retry button, which repeats
                    // the request for CURRENT_STATE.
                    iv_nodata.setImageResource(R.drawable.img_nosignal);
                    showingProgress = false;
                }
            }
        });
    }

    /**
     * 获得安全教育每组数据
     */
    private void getSafeEduLesson(String lable_ids, String category_id, final int currentIndex, String coursetype) {
        // Loads the lessons of one third-level category row and caches them under category_id,
        // which the caller passes as that row's label_id. It then expands row currentIndex. The
        // label query joins the first-, second- and third-level label ids with commas, and the
        // fixed "50" argument is the same one getLesson uses.
        UserBusinessController.getInstance().getLesson(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), lable_ids, "50", coursetype, new Listener<LessonListBean>() {
            @Override
            public void onStart(Object... objects) {
                // gettingArticle makes the group listener ignore further row taps until this fetch
                // completes or fails.
                gettingArticle = true;
                if (!showingProgress) {
                    showProgressDialog("正在获取数据中,请稍候...");
                    showingProgress = true;
                }
            }

            @Override
            public void onComplete(LessonListBean lessonBean, Object... objects) {
                dismissProgressDialog();
                gettingArticle = false;
                showingProgress = false;
                if (lessonBean != null) {
                    // An empty reply is not cached, so tapping the row again fetches it once more.
                    if (lessonBean.data.data == null || lessonBean.data.data.size() == 0) {
                        ToastUtils.show(InterestCourseActivity.this, "暂无课程，敬请期待");
                    } else {
                        ArrayList<LessonListBean.LessonBean> safeEduDate = new ArrayList<>();
                        safeEduDate.addAll(lessonBean.data.data);
                        eachSafeEdu.put(category_id, safeEduDate);
                        // Expands without animation. getChildrenCount now finds the cached list
                        // under this row's label_id.
                        el_intergrationCourse.expandGroup(currentIndex, false);
                    }
                }
            }

            @Override
            public void onFail(String msg, Object... objects) {
                dismissProgressDialog();
                showingProgress = false;
                // Clearing the flag lets the same row be tapped again to retry.
                gettingArticle = false;
                ToastUtils.show(getActivity(), msg);
                if (msg.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                } else {
                    showingProgress = false;
                }
            }
        });
    }

    /**
     * 获得自然拼读或者学前拼音的资源
     */
    private void getLesson(String label_ids, String courseType) {
        // Loads grid lessons for the current sub-tab, using the first- and second-level label ids
        // joined by a comma, and the first-level tab's course type.
        UserBusinessController.getInstance().getLesson(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), label_ids, "50", courseType, new Listener<LessonListBean>() {
            @Override
            public void onStart(Object... objects) {
                // Opens a dialog only when no earlier request in the chain has one up.
                if (!showingProgress) {
                    showProgressDialog("正在获取数据中,请稍候...");
                }
            }

            @Override
            public void onComplete(LessonListBean lessonListBean, Object... objects) {
                dismissProgressDialog();
                showingProgress = false;
                // Only a non-empty list is cached; an empty reply leaves the key absent, so
                // returning to this sub-tab fetches again.
                if (lessonListBean != null && lessonListBean.data.data != null && lessonListBean.data.data.size() > 0) {
                    no_data_layout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The key is taken from the indices current when the reply arrives, for
                    // example 12 for tab 1 and sub-tab 2.
                    int group = CURRENT_GROUP * 10 + CURRENT_GROUP2;
                    ArrayList<LessonListBean.LessonBean> arrayList = new ArrayList<>();
                    arrayList.addAll(lessonListBean.data.data);
                    pingyinAndpingdu.put(group, arrayList);
                    adapter.notifyDataSetChanged();
                } else {
                    // No lessons: the grid is hidden and the empty view is shown without retry.
                    recyclerView.setVisibility(View.GONE);
                    btn_tryagain.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, Object... objects) {
                // Failure shows the retry button. Only a network error switches the empty image to
                // the no-signal picture.
                recyclerView.setVisibility(View.GONE);
                btn_tryagain.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.VISIBLE);
                dismissProgressDialog();
                showingProgress = false;
                ToastUtils.show(getActivity(), msg);
                if (msg.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                } else if (msg.equals(ErrorUtil.networkError)) {
                    iv_nodata.setImageResource(R.drawable.img_nosignal);
                }
            }
        });
    }

    /**
     * Removes the first selected lesson with this resource_id, and that id from choiceIdList.
     * Matching by id covers restored selections, which are separate objects from the server items
     * shown on screen.
     */
    private void removeChoice(String resourcesId, int type) {
        for (int i = 0; i < choiceDataList.size(); i++) {
            // Stops after the first match, so only one entry is removed even if the id appears
            // twice.
            if (choiceDataList.get(i).resource_id.equals(resourcesId)) {
                choiceDataList.remove(choiceDataList.get(i));
                break;
            }
        }
        // Uses the Object overload of remove, which drops the first equal string.
        if (choiceIdList.contains(resourcesId)) {
            choiceIdList.remove(resourcesId);
        }
    }

    /**
     * Replaces the default group click so a row's lessons are loaded before the row opens.
     */
    private class IntesetELGroupListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
            // Collapsed row without cached lessons: fetch them; a successful fetch expands the
            // row. Taps made while any fetch is running are ignored.
            if (!parent.isGroupExpanded(groupPosition) && !eachSafeEdu.containsKey(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id)) {
                if (!gettingArticle) {
                    getSafeEduLesson(GroupOneList.get(CURRENT_GROUP).label_id + "," + GroupTwoMap.get(CURRENT_GROUP).get(CURRENT_GROUP2).label_id + "," + safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id, safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id, groupPosition, GroupOneList.get(CURRENT_GROUP).courseType);
                }
            } else if (parent.isGroupExpanded(groupPosition)) {
                // Open rows collapse on tap.
                el_intergrationCourse.collapseGroup(groupPosition);
            } else if (!parent.isGroupExpanded(groupPosition) && eachSafeEdu.containsKey(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id)) {
                // Collapsed row with cached lessons: expand it directly, showing a notice if the
                // cached list is empty.
                if (eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).size() == 0) {
                    ToastUtils.show(InterestCourseActivity.this, "暂无课程，敬请期待");
                }
                el_intergrationCourse.expandGroup(groupPosition);
            }
            // Returning true consumes the click, so the list never toggles a row by itself.
            return true;
        }
    }

    /**
     * Draws the current tab's third-level categories as group rows. Each row expands into child
     * rows of three lesson cells taken from eachSafeEdu.
     */
    class ExpandableListViewAdapter extends BaseExpandableListAdapter {
        FrameLayout.LayoutParams params;
        /**
         * Cell side in pixels is the screen width minus dip2px(40), split in three. With a
         * 1080-pixel screen and dip2px returning 120, each cell is 320 pixels.
         */
        int pic_width = (screen_width - dip2px(InterestCourseActivity.this, 40)) / 3;
        RelativeLayout.LayoutParams choiceParams;

        public ExpandableListViewAdapter() {
            // Lesson images and their selection overlays share one square size, so the overlay
            // covers the image exactly.
            params = new FrameLayout.LayoutParams(pic_width, pic_width);
            choiceParams = new RelativeLayout.LayoutParams(pic_width, pic_width);
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Reads from the list for the current tab key, the same list getGroupCount sizes.
            return safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Returns 0 for tabs at positions 1 and 2, and while the current key has no categories
            // yet.
            if (safeedu.containsKey(CURRENT_GROUP2 + CURRENT_GROUP * 10) && (CURRENT_GROUP == 0 || CURRENT_GROUP == 3)) {
                return safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).size();
            } else {
                return 0;
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One child row per three lessons, rounded up: 7 lessons give 7 / 3 + 1 = 3 rows, and
            // 6 give 2. A row whose lessons have not loaded has no children.
            return eachSafeEdu.containsKey(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id) ? (eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).size() % 3 == 0 ? eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).size() / 3 : eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).size() / 3 + 1) : 0;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Recycles the row view through its holder and sets the category name and the expand or
         * fold image from isExpanded.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ParentViewHolder groupHolder;
            if (convertView == null) {
                groupHolder = new ParentViewHolder();
                convertView = LayoutInflater.from(InterestCourseActivity.this).inflate(R.layout.item_intergrationcourse_parent, parent, false);
                groupHolder.tv_parent = convertView.findViewById(R.id.item_ExListViewParent_tv);
                groupHolder.iv_parent = convertView.findViewById(R.id.item_ExListViewParent_iv);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (ParentViewHolder) convertView.getTag();
            }
            groupHolder.tv_parent.setText(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).category_name);
            if (isExpanded) {
                groupHolder.iv_parent.setBackgroundResource(R.drawable.img_expand);
            } else {
                groupHolder.iv_parent.setBackgroundResource(R.drawable.img_fold);
            }
            return convertView;

        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Fills one child row with the lessons at indices childPosition * 3 through
            // childPosition * 3 + 2. Views are recycled, so each branch resets the covers,
            // visibility and overlays of the cells it uses.
            ChildViewHolder childHolder;
            if (convertView == null) {
                childHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(InterestCourseActivity.this).inflate(R.layout.item_intergrationcourse_child, parent, false);

                childHolder.child_ll1 = convertView.findViewById(R.id.child_linearlayout1);
                childHolder.child_ll2 = convertView.findViewById(R.id.child_linearlayout2);
                childHolder.child_ll3 = convertView.findViewById(R.id.child_linearlayout3);
                childHolder.child_iv1 = convertView.findViewById(R.id.child_imageview1);
                childHolder.child_tv1 = convertView.findViewById(R.id.child_textview1);
                childHolder.child_iv2 = convertView.findViewById(R.id.child_imageview2);
                childHolder.child_tv2 = convertView.findViewById(R.id.child_textview2);
                childHolder.child_iv3 = convertView.findViewById(R.id.child_imageview3);
                childHolder.child_tv3 = convertView.findViewById(R.id.child_textview3);
                childHolder.child_iv1_selected = convertView.findViewById(R.id.child_imageview1_choice);
                childHolder.child_iv2_selected = convertView.findViewById(R.id.child_imageview2_choice);
                childHolder.child_iv3_selected = convertView.findViewById(R.id.child_imageview3_choice);
                // Image and overlay sizes are applied once, when the row view is inflated;
                // recycled rows keep them.
                childHolder.child_iv1.setLayoutParams(params);
                childHolder.child_iv2.setLayoutParams(params);
                childHolder.child_iv3.setLayoutParams(params);
                childHolder.child_iv1_selected.setLayoutParams(choiceParams);
                childHolder.child_iv2_selected.setLayoutParams(choiceParams);
                childHolder.child_iv3_selected.setLayoutParams(choiceParams);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildViewHolder) convertView.getTag();
            }

            // Index of the row's first lesson in the cached list; for example, child row 2 starts
            // at lesson 6.
            int position = childPosition * 3;
            // Placeholders are set first, so a recycled row never keeps an old cover when a lesson
            // has no cover_url.
            childHolder.child_iv1.setImageResource(R.drawable.interest_normal_icon);
            childHolder.child_iv2.setImageResource(R.drawable.interest_normal_icon);
            childHolder.child_iv3.setImageResource(R.drawable.interest_normal_icon);
            // Full row: at least three lessons remain from this index onward.
            if (position + 3 <= eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).size()) {
                // Cells 2 and 3 may have been hidden by a short row that used this view before.
                childHolder.child_ll2.setVisibility(View.VISIBLE);
                childHolder.child_ll3.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).cover_url)) {
                    ImageLoaderWrapper.getDefault().displayImage(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).cover_url, childHolder.child_iv1);
                }
                if (!TextUtils.isEmpty(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).cover_url)) {
                    ImageLoaderWrapper.getDefault().displayImage(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).cover_url, childHolder.child_iv2);
                }
                if (!TextUtils.isEmpty(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 2).cover_url)) {
                    ImageLoaderWrapper.getDefault().displayImage(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 2).cover_url, childHolder.child_iv3);
                }
                childHolder.child_tv1.setText(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).title);
                childHolder.child_tv2.setText(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).title);
                childHolder.child_tv3.setText(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 2).title);
                // A lesson counts as chosen if it is flagged, or if its id was restored from the
                // passed-in plan. The flag is then set so later taps toggle it correctly.
                if (eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).isChoice || choiceIdList.contains(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).resource_id)) {
                    eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).isChoice = true;
                    childHolder.child_iv1_selected.setVisibility(View.VISIBLE);
                } else {
                    childHolder.child_iv1_selected.setVisibility(View.GONE);
                }
                if (eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).isChoice || choiceIdList.contains(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).resource_id)) {
                    eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).isChoice = true;
                    childHolder.child_iv2_selected.setVisibility(View.VISIBLE);
                } else {
                    childHolder.child_iv2_selected.setVisibility(View.GONE);
                }
                if (eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 2).isChoice || choiceIdList.contains(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 2).resource_id)) {
                    eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 2).isChoice = true;
                    childHolder.child_iv3_selected.setVisibility(View.VISIBLE);
                } else {
                    childHolder.child_iv3_selected.setVisibility(View.GONE);
                }
            } else {
                // Short last row: count is 3 minus the remainder. With 8 lessons the remainder is
                // 2, count is 1 and two cells show; with 7 the remainder is 1, count is 2 and one
                // cell shows.
                int count = 3 - eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).size() % 3;
                if (count == 1) {
                    childHolder.child_ll2.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).cover_url)) {
                        ImageLoaderWrapper.getDefault().displayImage(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).cover_url, childHolder.child_iv1);
                    }
                    if (!TextUtils.isEmpty(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).cover_url)) {
                        ImageLoaderWrapper.getDefault().displayImage(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).cover_url, childHolder.child_iv2);
                    }
                    childHolder.child_tv1.setText(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).title);
                    childHolder.child_tv2.setText(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).title);
                    // INVISIBLE rather than GONE keeps the empty cell's width, so the shown cells
                    // stay in their columns.
                    childHolder.child_ll3.setVisibility(View.INVISIBLE);
                    if (eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).isChoice || choiceIdList.contains(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).resource_id)) {
                        eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).isChoice = true;
                        childHolder.child_iv1_selected.setVisibility(View.VISIBLE);
                    } else {
                        childHolder.child_iv1_selected.setVisibility(View.GONE);
                    }
                    if (eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).isChoice || choiceIdList.contains(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).resource_id)) {
                        eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position + 1).isChoice = true;
                        childHolder.child_iv2_selected.setVisibility(View.VISIBLE);
                    } else {
                        childHolder.child_iv2_selected.setVisibility(View.GONE);
                    }
                } else if (count == 2) {
                    // Single-lesson row: only the first cell is filled, and the other two are
                    // hidden below.
                    if (!TextUtils.isEmpty(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).cover_url)) {
                        ImageLoaderWrapper.getDefault().displayImage(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).cover_url, childHolder.child_iv1);
                    }
                    childHolder.child_tv1.setText(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).title);
                    childHolder.child_ll2.setVisibility(View.INVISIBLE);
                    childHolder.child_ll3.setVisibility(View.INVISIBLE);
                    if (eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).isChoice || choiceIdList.contains(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).resource_id)) {
                        eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position).isChoice = true;
                        childHolder.child_iv1_selected.setVisibility(View.VISIBLE);
                    } else {
                        childHolder.child_iv1_selected.setVisibility(View.GONE);
                    }
                }
            }
            // Each cell's listener captures groupPosition and childPosition and works out its
            // lesson index at tap time.
            childHolder.child_ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position1 = childPosition * 3;
                    // isEdit is read from the launching intent on every tap.
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        tv_rightBtn.setVisibility(View.VISIBLE);
                        if (!eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position1).isChoice) {
                            // view is the tapped cell's layout, so the overlay is found inside it
                            // and toggled directly, without redrawing the list.
                            view.findViewById(R.id.image1_layout).findViewById(R.id.child_imageview1_choice).setVisibility(View.VISIBLE);
                            eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position1).isChoice = true;
                            choiceDataList.add(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position1));
                        } else {
                            view.findViewById(R.id.image1_layout).findViewById(R.id.child_imageview1_choice).setVisibility(View.GONE);
                            eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position1).isChoice = false;
                            // Removal goes by resource_id, which also clears an id restored from
                            // the passed-in plan.
                            removeChoice(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position1).resource_id, 1);
                        }
                    } else {
                        // Outside edit mode, play_type chooses between the web page and the video
                        // player, as in the grid handler.
                        LessonListBean.LessonBean lessonBean = eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position1);
                        switch (lessonBean.play_type) {
                            case 0:
                                // The page address is h5_url followed by a fixed path carrying the
                                // resource id and type 12.
                                String url = lessonBean.h5_url + "resource/manager/resource?id=" + lessonBean.resource_id + "&type=12";
                                WebViewActivity.launch(InterestCourseActivity.this, url, null, null, eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position1).title, false);
                                break;
                            case 1:
                                IjkplayerViewActivity.launch(getContext(), eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position1).mp4_url, eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position1).title, eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position1).resource_id, lessonType);
                                break;
                        }
                    }
                }
            });
            // Second cell: same handling as the first, for lesson index childPosition * 3 + 1.
            childHolder.child_ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position2 = childPosition * 3 + 1;
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        tv_rightBtn.setVisibility(View.VISIBLE);
                        if (!eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position2).isChoice) {
                            view.findViewById(R.id.image2_layout).findViewById(R.id.child_imageview2_choice).setVisibility(View.VISIBLE);
                            eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position2).isChoice = true;
                            choiceDataList.add(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position2));
                        } else {
                            view.findViewById(R.id.image2_layout).findViewById(R.id.child_imageview2_choice).setVisibility(View.GONE);
                            eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position2).isChoice = false;
                            removeChoice(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position2).resource_id, 1);
                        }
                    } else {
                        LessonListBean.LessonBean lessonBean = eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position2);
                        switch (lessonBean.play_type) {
                            case 0:
                                String url = lessonBean.h5_url + "resource/manager/resource?id=" + lessonBean.resource_id + "&type=12";
                                WebViewActivity.launch(InterestCourseActivity.this, url, null, null, eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position2).title, false);
                                break;
                            case 1:
                                IjkplayerViewActivity.launch(getContext(), eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position2).mp4_url, eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position2).title, eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position2).resource_id, lessonType);
                                break;
                        }
                    }
                }
            });
            // Third cell: same handling, for lesson index childPosition * 3 + 2.
            childHolder.child_ll3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position3 = childPosition * 3 + 2;
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        tv_rightBtn.setVisibility(View.VISIBLE);
                        if (!eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position3).isChoice) {
                            view.findViewById(R.id.image3_layout).findViewById(R.id.child_imageview3_choice).setVisibility(View.VISIBLE);
                            eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position3).isChoice = true;
                            choiceDataList.add(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position3));
                        } else {
                            view.findViewById(R.id.image3_layout).findViewById(R.id.child_imageview3_choice).setVisibility(View.GONE);
                            eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position3).isChoice = false;
                            removeChoice(eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position3).resource_id, 1);
                        }
                    } else {
                        LessonListBean.LessonBean lessonBean = eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position3);
                        switch (lessonBean.play_type) {
                            case 0:
                                String url = lessonBean.h5_url + "resource/manager/resource?id=" + lessonBean.resource_id + "&type=12";
                                WebViewActivity.launch(InterestCourseActivity.this, url, null, null, eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position3).title, false);
                                break;
                            case 1:
                                IjkplayerViewActivity.launch(getActivity(), eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position3).mp4_url, eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position3).title, eachSafeEdu.get(safeedu.get(CURRENT_GROUP2 + CURRENT_GROUP * 10).get(groupPosition).label_id).get(position3).resource_id, lessonType);
                                break;
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ParentViewHolder {
            public TextView tv_parent;
            public ImageView iv_parent;
        }

        class ChildViewHolder {
            public LinearLayout child_ll1, child_ll2, child_ll3;
            public ImageView child_iv1, child_iv2, child_iv3, child_iv1_selected, child_iv2_selected, child_iv3_selected;
            public TextView child_tv1, child_tv2, child_tv3;
        }
    }

    /**
     * Grid of lesson cards for the current group key in pingyinAndpingdu. Item taps are forwarded
     * to the OnItemClickListener set in initView.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter {
        private static final int NORMAL = 0;
        private static final int FOOTER = 1;
        private View footerView;
        /**
         * Cell side is the screen width minus six times dip2px(12), split in three. With 1080
         * pixels and dip2px returning 36, that is (1080 - 216) / 3 = 288.
         */
        int pic_width = (screen_width - dip2px(InterestCourseActivity.this, 12) * 6) / 3;
        RelativeLayout.LayoutParams params;

        RecyclerViewAdapter() {
            params = new RelativeLayout.LayoutParams(pic_width, pic_width);
        }

        /**
         * Stores the view that onCreateViewHolder would wrap for the FOOTER type.
         */
        public void setFooterView(View footerView) {
            this.footerView = footerView;
        }

        private OnItemClickListener listener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports the normal type, so the list only ever requests normal
            // holders.
            return NORMAL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates a lesson card for the normal type; the footer case wraps the stored footer
            // view instead.
            switch (viewType) {
                case NORMAL:
                    View view = LayoutInflater.from(InterestCourseActivity.this).inflate(R.layout.item_perschoolpinyin, parent, false);
                    return new Holder(view);
                case FOOTER:
                    return new Holder(footerView);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only normal holders are filled; a footer holder has no card views to bind.
            if (getItemViewType(position) == NORMAL) {
                if (holder instanceof Holder) {
                    Holder mHolder = ((Holder) holder);
                    // A placeholder is set first, so a recycled card does not keep an old cover
                    // when cover_url is empty.
                    mHolder.imageView.setImageResource(R.drawable.interest_normal_icon);
                    mHolder.textView.setText(pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position).title);
                    if (!TextUtils.isEmpty(pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position).cover_url)) {
                        ImageLoaderWrapper.getDefault().displayImage(pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position).cover_url, mHolder.imageView);
                    }
                    // As in the expandable list, an id restored from the passed-in plan marks the
                    // item chosen, and the flag is set for later toggles.
                    if (pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position).isChoice || choiceIdList.contains(pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position).resource_id)) {
                        pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(position).isChoice = true;
                        mHolder.iv_choiceBtnBg.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.iv_choiceBtnBg.setVisibility(View.GONE);
                    }
                    // A new listener is set on each bind with the bound position, so a recycled
                    // view reports the item it currently shows.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemClick(position);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Zero until getLesson caches a list for the current key.
            return pingyinAndpingdu.containsKey(CURRENT_GROUP * 10 + CURRENT_GROUP2) ? pingyinAndpingdu.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).size() : 0;
        }

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageView iv_choiceBtnBg;
            public TextView textView;

            public Holder(View itemView) {
                super(itemView);
                // A footer holder skips the card lookups, since the footer view does not have
                // them.
                if (itemView == footerView)
                    return;
                imageView = itemView.findViewById(R.id.child_imageview);
                iv_choiceBtnBg = itemView.findViewById(R.id.child_imageview_choice);
                // Image and overlay share the square cell size, so the overlay covers the cover
                // image exactly.
                iv_choiceBtnBg.setLayoutParams(params);
                imageView.setLayoutParams(params);
                textView = itemView.findViewById(R.id.child_textview);
            }
        }
    }

    /**
     * Callback from the grid adapter to the activity with the tapped position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onClick(View v) {
        // Only the header back area is handled here; it behaves the same as the hardware back key
        // in onKeyDown.
        switch (v.getId()) {
            case R.id.left_next_text_layout:
                // A visible right button means selections were changed in edit mode, so leaving
                // asks for confirmation first.
                if (tv_rightBtn.getVisibility() == View.VISIBLE) {
                    DialogUtils dialogUtils = new DialogUtils(this, "center", true)
                            .setMessage("是否放弃本次操作？")
                            .setButtons("取消", "确定", new DialogUtils.OnDialogButtonClickListener() {
                                @Override
                                public void onDialogButtonClick(Context context, DialogUtils du, Dialog dialog, int which, int id) {
                                    // Button id 1 dismisses the dialog and finishes the activity;
                                    // any other id only dismisses it.
                                    if (id == 1) {
                                        dialog.dismiss();
                                        finish();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                    dialogUtils.create().show();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Maps 1 to "6", 2 to "7", 3 to "8" and 4 to "11". Any other value is returned as its own
     * digits, so 5 gives "5" and 0 gives "0".
     */
    public String changeType(int type) {
        String typeStr = "0";
        switch (type) {
            case 1:
                typeStr = "6";
                break;
            case 2:
                typeStr = "7";
                break;
            case 3:
                typeStr = "8";
                break;
            case 4:
                typeStr = "11";
                break;
            default:
                typeStr = type + "";
                break;
        }
        return typeStr;
    }

    /**
     * Course types sent with lesson requests, indexed like classes_type: a category matched at
     * index j gets courseType[j], for example "4" at index 0.
     */
    public String[] courseType = new String[]{"4", "2", "1", "3"};
    /**
     * Plan entries passed in at launch; after onCreate it holds only the entries that were not
     * turned into selections.
     */
    private ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean> oldOtherLessonList = new ArrayList<>();
    /**
     * Lesson ids of selections restored in onCreate. The render code treats any lesson whose
     * resource_id is listed here as chosen.
     */
    private ArrayList<String> choiceIdList = new ArrayList<>();
    /**
     * Set on each first-level tab change and passed to the video player when a lesson is opened.
     */
    private String lessonType;
    /**
     * True while getSafeEduLesson has a request in flight; the group listener checks it before
     * starting another.
     */
    private boolean gettingArticle = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same rule as the header back area: confirm when the right button is
        // visible, otherwise finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回按键点击
            if (tv_rightBtn.getVisibility() == View.VISIBLE) {
                DialogUtils dialogUtils = new DialogUtils(this, "center", true)
                        .setMessage("是否放弃本次操作？")
                        .setButtons("取消", "确定", new DialogUtils.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(Context context, DialogUtils du, Dialog dialog, int which, int id) {
                                if (id == 1) {
                                    dialog.dismiss();
                                    finish();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                dialogUtils.create().show();
            } else {
                finish();
            }
            // Back is consumed in both cases, so the default handling never runs for this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
