/*
 * Shows lesson articles in three levels: a class picked from a row of image buttons, a tag picked
 * from a row of text buttons, and theme groups in an expandable list whose rows hold lessons three
 * at a time. With the isEdit extra, tapping a lesson marks it instead of opening it. Data arrives
 * through a chain of requests. The class reply builds the first radio group, checking its default
 * button requests the tags, checking the default tag requests the themes, and tapping a theme
 * group requests its lessons. CURRENT_STATE, CURRENT_GROUP and CURRENT_GROUP2 are shared by the
 * radio listeners, the retry button and the adapter, which rebuilds its map keys from them on
 * every call. Marked lessons live in choiceIdList and choiceDataList, seeded from the intent. The
 * right header button turns visible on the first tap in edit mode, and from then on the back paths
 * ask before closing.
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

import butterknife.ButterKnife;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.CampaignPlanCourseSortBean;
import com.caldedex.controller.bean.CategoryListBean;
import com.caldedex.controller.bean.CategoryListBean.CategoryBean;
import com.caldedex.controller.bean.DayPlanBean;
import com.caldedex.controller.bean.LessonListBean;
import com.caldedex.controller.bean.LessonListBean.LessonBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.NonScrollExpandableListView;
import com.sytero.leader.ui.common.android.WebViewActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the whole screen state in fields that the listeners and the inner adapter read together.
 * An index must be updated before the adapter is notified, and before sending a request whose
 * reply is filed under that index.
 */
public class CampaignPlanActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_leftBack;
    private TextView tv_rightBtn;
    private NonScrollExpandableListView el_intergrationCourse;
    private LinearLayout no_data_layout;
    private Button btn_tryagain;
    private ImageView iv_nodata;
    private TextView tv_titlecenter;
    private RadioGroup rg_containerOne;
    private RadioGroup rg_containerTwo;
    private HorizontalScrollView hsv_container1;
    private HorizontalScrollView hsv_container2;
    /**
     * Width in pixels of the default display, read in onCreate and used by the adapter to size the
     * three lesson covers in a row.
     */
    private int screen_width;

    //0初始，1类别，2标签，3主题课程list
    private int CURRENT_STATE = 0;
    //当前点击的班级标签
    private int CURRENT_GROUP = 0;
    //当前点击的标签主题
    private int CURRENT_GROUP2 = 0;
    /**
     * True while the shared progress dialog is up. The class, tag and theme requests check it in
     * onStart, so the whole chain opens one dialog instead of one per request.
     */
    private boolean showingProgress = false;

    private LocalPreferencesHelper localPreferencesHelper;
    /**
     * Handles taps on theme group headers; it is attached to the list in initView.
     */
    private ExListViewGroupListener exListViewGroupListener = new ExListViewGroupListener();
    /**
     * Built in onCreate before initHeader and initView, because both of them wire this adapter
     * into the views and listeners.
     */
    private ExpandableListViewAdapter expandableListViewAdapter;
    private String title_text = "";
    private String category_id = "";
    private String dateString = "";
    private String fromFragment = "";

    /**
     * One entry per class button, in button order, so the index of a checked button reads its
     * entry directly.
     */
    private ArrayList<MappingBean> GroupOneList = new ArrayList<>();
    /**
     * One entry per tag button, in button order; CURRENT_GROUP2 indexes it and getArticle takes
     * its tag id from here.
     */
    private ArrayList<MappingBean> GroupTwoList = new ArrayList<>();
    /**
     * Theme lists keyed by CURRENT_GROUP * 10 + CURRENT_GROUP2, so class index 2 with tag index 1
     * is stored under 21. Entries are never removed, so returning to a pair already seen needs no
     * request.
     */
    private HashMap<Integer, ArrayList<CategoryBean>> parent_map = new HashMap<>();
    /**
     * Lessons of one theme keyed by the theme's label_id followed by the digits of CURRENT_GROUP2;
     * label "37" under tag index 1 gives "371". Filled by getArticle and cleared when the class
     * changes.
     */
    private HashMap<String, ArrayList<LessonBean>> child_map = new HashMap<>();
    /**
     * Lessons currently marked. The cell click handlers add to it, and removeChoice takes from it
     * in step with choiceIdList.
     */
    private ArrayList<LessonBean> choiceDataList = new ArrayList<>();
    /**
     * Eight selector drawables in the same order as classes_type; a class button gets the one at
     * the index where its category name matched.
     */
    private int[] rb_buttonbackground = new int[]{R.drawable.selector_nurseryclass_up, R.drawable.selector_nurseryclass_down,
            R.drawable.selector_smallclass_up, R.drawable.selector_smallclass_down, R.drawable.selector_middleclass_up, R.drawable.selector_middleclass_down
            , R.drawable.selector_bigclass_up, R.drawable.selector_bigclass_down,};

    /**
     * Entry behind one radio button, used for both rows. Class entries fill all four fields from
     * the category reply. Tag entries fill only class_type_id, with the sort id as text, and
     * class_type, with its name, so their label_id stays null and rb_background stays 0.
     */
    class MappingBean {
        public String class_type_id;
        public String class_type;
        public String label_id;
        public int rb_background;
    }

    //班级名称，下标与rb_buttonbackground对应
    private String[] classes_type = new String[]{"托班上", "托班下", "小班上", "小班下", "中班上",
            "中班下", "大班上", "大班下"};

    /**
     * Old lessons passed in by launch. onCreate moves the entries whose plan_type is "2" out of
     * this list into the selection lists and leaves the rest here.
     */
    private ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean> oldOtherLessonList = new ArrayList<>();
    /**
     * Resource ids of marked lessons. getChildView checks it to mark a lesson whose own flag is
     * still false, such as one preselected from the intent.
     */
    private ArrayList<String> choiceIdList = new ArrayList<>();

    /**
     * Starts this screen with every extra that onCreate reads back. isEdit is not copied to a
     * field; it is read from the intent on each cell tap. The old lesson list travels as a
     * Serializable extra.
     */
    public static void launch(Context context, String title_text, String category_id, boolean isEdit, String dateString, ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean> oldOtherLessonList, String fromFragment) {
        Intent i = new Intent(context,
                CampaignPlanActivity.class);
        i.putExtra("title_text", title_text);
        i.putExtra("category_id", category_id);
        i.putExtra("isEdit", isEdit);
        i.putExtra("dateString", dateString);
        i.putExtra("fromFragment", fromFragment);
        i.putExtra("oldOtherLessonList", oldOtherLessonList);
        context.startActivity(i);
    }

    /**
     * Reads the extras and turns the plan_type "2" old lessons into selected LessonBeans. It then
     * builds the adapter and the views and starts the class request. The adapter must be made
     * after screen_width is set, because its field initialisers compute the cover size from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaignplan);
        ButterKnife.bind(this);

        // Holds the stored access token that every request in this screen sends.
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        // Measured before the adapter is constructed; if it were measured later, pic_width would
        // be computed from 0.
        screen_width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // title_text goes to the header, and category_id is the parent id the first category
        // request asks for.
        title_text = getIntent().getStringExtra("title_text");
        category_id = getIntent().getStringExtra("category_id");
        dateString = getIntent().getStringExtra("dateString");
        fromFragment = getIntent().getStringExtra("fromFragment");
        // getSerializableExtra returns null when the extra is absent, and addAll on null would
        // throw, so the copy only happens when a list was passed.
        if ((ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean>) getIntent().getSerializableExtra
                ("oldOtherLessonList") != null) {
            oldOtherLessonList.addAll((ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean>) getIntent().
                    getSerializableExtra
                            ("oldOtherLessonList"));
        }
        if (oldOtherLessonList != null && oldOtherLessonList.size() > 0) {
            for (int i = 0; i < oldOtherLessonList.size(); i++) {
                // Removing an entry shifts the next one into index i, so i is stepped back after
                // each removal. With plan types "2", "2", "1" the loop removes both "2" entries
                // and leaves only "1".
                if (oldOtherLessonList.get(i).plan_type.equals("2")) {
                    choiceIdList.add(oldOtherLessonList.get(i).articles.article_id);
                    // Only id, cover, title and summary are copied from the article. The id is the
                    // same value pushed into choiceIdList, which is how getChildView later
                    // recognises the lesson by resource_id.
                    LessonBean lessonBean = new LessonBean();
                    lessonBean.resource_id = oldOtherLessonList.get(i).articles.article_id;
                    lessonBean.cover_url = oldOtherLessonList.get(i).articles.article_cover_url;
                    lessonBean.title = oldOtherLessonList.get(i).articles.article_title;
                    lessonBean.summary = oldOtherLessonList.get(i).articles.article_summary;
                    lessonBean.mp4_url = null;
                    lessonBean.focus = null;
                    lessonBean.plan_status = null;
                    choiceDataList.add(lessonBean);
                    oldOtherLessonList.remove(oldOtherLessonList.get(i));
                    i--;
                }
            }
        }


        // Runs before any class reply arrives; the reply handler reads current_gradeid to decide
        // which class goes first.
        transformId();
        // Must come before initHeader and initView, which hand this adapter to the list and to the
        // radio listeners.
        expandableListViewAdapter = new ExpandableListViewAdapter();
        dateString = getIntent().getStringExtra("dateString");
        initHeader();
        initView();
        initData();
    }

    /**
     * Resets current_gradeid to 0, so classes_type[0] is the class name that getThemeGradeList
     * moves to the front and that gets checked by default.
     */
    private void transformId() {
        current_gradeid = 0;

    }


    /**
     * Binds the expandable list and the empty view. The retry button repeats whichever request
     * belongs to CURRENT_STATE.
     */
    public void initView() {
        el_intergrationCourse = (NonScrollExpandableListView) findViewById(R.id.intergrationcourse_list);
        // A null indicator removes the list's default arrow; getGroupView draws its own expand or
        // fold icon instead.
        el_intergrationCourse.setGroupIndicator(null);
        el_intergrationCourse.setAdapter(expandableListViewAdapter);
        el_intergrationCourse.setOnGroupClickListener(exListViewGroupListener);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        btn_tryagain = (Button) findViewById(R.id.tryagain);
        iv_nodata = (ImageView) findViewById(R.id.nodatapic);

        btn_tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state 0 nothing has been requested yet, so retry does nothing. State 1
                // repeats the class request and state 2 the tag request. State 3 reloads the theme
                // list for the checked class and hides the list until getGradeThemeList shows it
                // again.
                switch (CURRENT_STATE) {
                    case 0:
                        break;
                    case 1:
                        getThemeGradeList(category_id);
                        break;
                    case 2:
                        getCourseSort();
                        break;
                    case 3:
                        getGradeThemeList(GroupOneList.get(CURRENT_GROUP).class_type_id);
                        el_intergrationCourse.setVisibility(View.GONE);
                        break;
                }

            }
        });
    }


    /**
     * Binds the header, sets the title and attaches the two radio listeners that drive the tag and
     * theme requests. The radio groups are looked up inside the header view, while the scroll
     * views are looked up from the activity root.
     */
    public void initHeader() {


        View header = findViewById(R.id.header);
        ll_leftBack = (LinearLayout) header.findViewById(R.id.left_next_text_layout);
        ll_leftBack.setOnClickListener(this);
        tv_titlecenter = (TextView) header.findViewById(R.id.title_center);
        tv_titlecenter.setText(title_text);
        tv_rightBtn = (TextView) header.findViewById(R.id.right_next_text_layout);
        tv_rightBtn.setOnClickListener(this);

        hsv_container1 = (HorizontalScrollView) findViewById(R.id.hsv_container1);
        hsv_container2 = (HorizontalScrollView) findViewById(R.id.hsv_container2);
        rg_containerOne = (RadioGroup) header.findViewById(R.id.radiogroup_container1);
        rg_containerTwo = (RadioGroup) header.findViewById(R.id.radiogroup_container2);

        // Runs for user taps and also for the default check made inside initRadioGroudOne.
        rg_containerOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Group positions always refer to the list for the current key, so every group is
                // collapsed before the key changes. Lesson keys leave out the class, so the lessons
                // loaded for the previous class are dropped.
                int index = group.indexOfChild(group.findViewById(checkedId));
                for (int i = 0; i < expandableListViewAdapter.getGroupCount(); i++) {
                    el_intergrationCourse.collapseGroup(i);
                }
                child_map.clear();
                // In state 2 the tags have not arrived yet, so a class check asks for them, and
                // getCourseSort then builds the second row. In state 3 the tags exist and only the
                // theme list for the new class is needed.
                if (CURRENT_STATE == 2) {
                    CURRENT_GROUP = index;
                    getCourseSort();
                } else if (CURRENT_STATE == 3) {
                    // A theme list already cached for this class with the current tag is shown at
                    // once. CURRENT_GROUP is set before notifyDataSetChanged so the adapter reads
                    // the new key.
                    if (parent_map.containsKey(index * 10 + CURRENT_GROUP2)) {
                        CURRENT_GROUP = index;
                        no_data_layout.setVisibility(View.GONE);
                        el_intergrationCourse.setVisibility(View.VISIBLE);
                        expandableListViewAdapter.notifyDataSetChanged();
                    } else {
                        // CURRENT_GROUP must hold the new class before the request, because the
                        // reply is filed under the key built when it arrives. The request uses the
                        // class's category id.
                        CURRENT_GROUP = index;
                        CURRENT_STATE = 3;
                        getGradeThemeList(GroupOneList.get(CURRENT_GROUP).class_type_id);
                        el_intergrationCourse.setVisibility(View.GONE);
                    }
                }


            }
        });
        rg_containerTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // indexOfChild turns the checked id into the button position, which is also the
                // GroupTwoList position because the buttons were added in list order.
                int index = group.indexOfChild(group.findViewById(checkedId));
                for (int i = 0; i < expandableListViewAdapter.getGroupCount(); i++) {
                    el_intergrationCourse.collapseGroup(i);
                }
                // A tag change keeps child_map, because its keys already carry the tag index. A
                // cached theme list is shown directly; otherwise CURRENT_GROUP2 is set first so
                // the reply lands under the new key.
                if (parent_map.containsKey(CURRENT_GROUP * 10 + index)) {
                    CURRENT_GROUP2 = index;
                    no_data_layout.setVisibility(View.GONE);
                    el_intergrationCourse.setVisibility(View.VISIBLE);
                    expandableListViewAdapter.notifyDataSetChanged();
                } else {
                    CURRENT_STATE = 3;
                    CURRENT_GROUP2 = index;
                    getGradeThemeList(GroupOneList.get(CURRENT_GROUP).class_type_id);
                    el_intergrationCourse.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts the chain only from state 0, moving to state 1 first so that a failed class request
     * leaves retry set to repeat it; later calls do nothing.
     */
    public void initData() {
        if (CURRENT_STATE == 0) {
            CURRENT_STATE = 1;
            getThemeGradeList(category_id);
        }
    }


    /**
     * Adds one image button per class entry and checks the first, which runs the class listener
     * synchronously. With no entries, or with isShow false, the row is hidden and no button is
     * checked, so the chain stops there.
     */
    public void initRadioGroudOne(boolean isShow) {
        if (isShow) {
            rg_containerOne.setVisibility(View.VISIBLE);
            RadioGroup.LayoutParams radioButtonParams = new RadioGroup
                    .LayoutParams(dip2px(this, 48), dip2px(this, 40));
            radioButtonParams.setMargins(dip2px(this, 6), 0, dip2px(this, 6), 0);
            ColorStateList colorStateList =
                    getBaseContext().
                            getResources().getColorStateList(R.color.selector_classtype_word);
            if (GroupOneList.size() > 0) {
                for (int i = 0; i < GroupOneList.size(); i++) {
                    RadioButton rb = new RadioButton(this);
                    rg_containerOne.addView(rb);
                    // The class's selector is used as the button drawable, so the picture alone
                    // marks the class. The background is cleared so only that picture shows.
                    rb.setButtonDrawable(GroupOneList.get(i).rb_background);
                    rb.setBackground(null);
                    rb.setLayoutParams(radioButtonParams);
                }
                RadioButton defaultRb = (RadioButton) rg_containerOne.getChildAt(0);
                // Checking child 0 calls onCheckedChanged at once; with CURRENT_STATE at 2, that
                // requests the tags.
                defaultRb.setChecked(true);
            } else {
                // The reply matched no known class name, so the row stays hidden.
                rg_containerOne.setVisibility(View.GONE);
            }

        } else {
            rg_containerOne.setVisibility(View.GONE);
        }


    }

    /**
     * Rebuilds the tag row from GroupTwoList, removing any old buttons first. It checks the first
     * tag, which runs the tag listener and loads that tag's themes.
     */
    public void initRadioGroupTwo(boolean isShow) {
        if (isShow) {
            rg_containerTwo.setVisibility(View.VISIBLE);
            rg_containerTwo.removeAllViews();
            RadioGroup.LayoutParams radioButtonParams = new RadioGroup
                    .LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, dip2px(this, 25));
            radioButtonParams.setMargins(dip2px(this, 6), 0, dip2px(this, 6), 0);
            ColorStateList colorStateList =
                    getBaseContext().
                            getResources().getColorStateList(R.color.selector_classtype_word);
            if (GroupTwoList.size() > 0) {
                for (int i = 0; i < GroupTwoList.size(); i++) {
                    RadioButton rb = new RadioButton(this);
                    // A drawable with no bitmap hides the radio circle, so each tag shows as a
                    // text chip on the selector background.
                    rb.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                    rb.setText(GroupTwoList.get(i).class_type);
                    rb.setTextColor(colorStateList);
                    rb.setBackgroundResource(R.drawable.selector_classtype_background);
                    rb.setGravity(Gravity.CENTER);
                    rb.setLayoutParams(radioButtonParams);

                    rg_containerTwo.addView(rb);
                }
                RadioButton defaultRb = (RadioButton) rg_containerTwo.getChildAt(0);
                // Checking the first tag fires the rg_containerTwo listener; with no theme list
                // cached yet, it calls getGradeThemeList.
                defaultRb.setChecked(true);

            } else {
                rg_containerTwo.setVisibility(View.GONE);
            }
        } else {
            rg_containerTwo.setVisibility(View.GONE);
        }
    }

    /**
     * @param category_id 获取班级标签
     */
    public void getThemeGradeList(String category_id) {
        // Requests the categories under category_id with the stored token. On success it moves to
        // state 2 and keeps only categories whose names appear in classes_type, dropping the rest.
        // It then builds GroupOneList and the class row.
        UserBusinessController.getInstance().getCategoryResource(localPreferencesHelper.
                getString(LocalPreferencesHelper.ACCESS_TOKEN), category_id, new Listener<CategoryListBean>() {
            @Override
            public void onStart(Object... objects) {
                if (!showingProgress) {
                    showProgressDialog("正在获取数据中,请稍候...");
                    showingProgress = true;
                }
            }

            @Override
            public void onComplete(CategoryListBean bean, Object... objects) {
                if (bean != null && bean.data.size() > 0) {
                    // Set before initRadioGroudOne, because the default check inside it runs the
                    // class listener at once, and that listener branches on this state.
                    CURRENT_STATE = 2;
                    no_data_layout.setVisibility(View.GONE);
                    for (int i = 0; i < bean.data.size(); i++) {
                        // Each category is compared with the eight names in order, stopping at the
                        // first match. The match position j picks the drawable, so a name found at
                        // index 2 gets rb_buttonbackground[2]. Duplicate categories each produce
                        // their own button.
                        for (int j = 0; j < classes_type.length; j++) {
                            if (bean.data.get(i).category_name.equals(classes_type[j])) {
                                MappingBean mappingBean = new MappingBean();
                                mappingBean.class_type = bean.data.get(i).category_name;
                                mappingBean.class_type_id = bean.data.get(i).category_id;
                                mappingBean.label_id = bean.data.get(i).label_id;
                                mappingBean.rb_background = rb_buttonbackground[j];
                                // The class named classes_type[current_gradeid] goes to the front,
                                // so it becomes child 0 and is checked by default; the other
                                // classes keep reply order after it.
                                if (bean.data.get(i).category_name.equals(classes_type[current_gradeid])) {
                                    GroupOneList.add(0, mappingBean);
                                } else {
                                    GroupOneList.add(mappingBean);
                                }
                                break;
                            }
                        }

                    }
                    initRadioGroudOne(true);
                    // No name matched, so there are no buttons, no check fires, and no later
                    // request would close the dialog; it is closed here instead.
                    if (GroupOneList.size() == 0) {
                        dismissProgressDialog();
                        showingProgress = false;
                    }
                } else {
                    // An empty or missing reply shows the empty view. The state stays 1, so retry
                    // repeats the class request.
                    no_data_layout.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                    showingProgress = false;
                }
            }

            @Override
            public void onFail(String msg, Object... objects) {
                dismissProgressDialog();
                showingProgress = false;
                ToastUtils.show(CampaignPlanActivity.this, msg);
                // Every failure clears showingProgress so a retry can open a new dialog. An invalid
                // session opens the login screen. A network error switches the empty view to the
                // no-signal image. Other messages are only toasted.
                if (msg.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                } else if (msg.equals(ErrorUtil.networkError)) {
                    iv_nodata.setImageResource(R.drawable.img_nosignal);
                    showingProgress = false;
                    no_data_layout.setVisibility(View.VISIBLE);
                }
            }

        });
    }


    /**
     * Requests the tag list. On success it moves to state 3, appends one MappingBean per entry to
     * GroupTwoList and builds the tag row. The row's default check requests the themes, so the
     * progress dialog stays open for that request.
     */
    public void getCourseSort() {
        UserBusinessController.getInstance().getCourseSort(localPreferencesHelper.getString(LocalPreferencesHelper.
                ACCESS_TOKEN), new Listener<CampaignPlanCourseSortBean>() {
            @Override
            public void onStart(Object... objects) {
                if (!showingProgress) {
                    showProgressDialog("正在获取数据中,请稍候...");
                    showingProgress = true;
                }
            }

            @Override
            public void onComplete(CampaignPlanCourseSortBean bean, Object... objects) {
                if (bean != null && bean.data.size() > 0) {
                    CURRENT_STATE = 3;
                    no_data_layout.setVisibility(View.GONE);
                    for (int i = 0; i < bean.data.size(); i++) {
                        MappingBean mappingBean = new MappingBean();
                        // The sort id is kept as text because getArticle later passes it as the
                        // tag id.
                        mappingBean.class_type_id = bean.data.get(i).id + "";
                        mappingBean.class_type = bean.data.get(i).name;
                        GroupTwoList.add(mappingBean);
                    }
                    initRadioGroupTwo(true);
                } else {
                    // An empty tag reply shows the empty view and closes the dialog. The state
                    // stays 2, so retry asks for the tags again.
                    no_data_layout.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                    showingProgress = false;
                }
            }

            @Override
            public void onFail(String msg, Object... objects) {
                dismissProgressDialog();
                showingProgress = false;
                ToastUtils.show(CampaignPlanActivity.this, msg);
                // Handles failure the same way as the class request; a failure leaves the state
                // unchanged, so retry repeats the tag request.
                if (msg.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                } else if (msg.equals(ErrorUtil.networkError)) {
                    iv_nodata.setImageResource(R.drawable.img_nosignal);
                    showingProgress = false;
                    no_data_layout.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * @param category_id 获取主题课程
     */
    public void getGradeThemeList(String category_id) {
        // Requests the theme categories under one class id. On success it shows the list, sets
        // state 3, and stores the themes in parent_map under the current pair of indices before
        // refreshing the adapter.
        UserBusinessController.getInstance().getCategoryResource(localPreferencesHelper.getString(LocalPreferencesHelper.
                ACCESS_TOKEN), category_id, new Listener<CategoryListBean>() {
            @Override
            public void onStart(Object... objects) {
                if (!showingProgress) {
                    showProgressDialog("正在获取数据中,请稍候...");
                    showingProgress = true;
                }
            }

            @Override
            public void onComplete(CategoryListBean bean, Object... objects) {
                if (bean != null && bean.data.size() > 0) {
                    // The list is made visible at once, and its groups appear with the notify
                    // below once the themes are stored.
                    el_intergrationCourse.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    CURRENT_STATE = 3;
                    dismissProgressDialog();
                    // The dialog opened by the class request stays up through the tag request
                    // until the theme list arrives, a reply leaves nothing to load or a request fails.
                    showingProgress = false;
                    if (bean.data != null && bean.data.size() > 0) {
                        // The key reads CURRENT_GROUP and CURRENT_GROUP2 now, the same way
                        // getGroupCount does, so the new groups are what the adapter draws.
                        parent_map.put(CURRENT_GROUP * 10 + CURRENT_GROUP2, bean.data);
                        expandableListViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The list stays hidden here, because both radio listeners set it to GONE when
                    // they send this request.
                    no_data_layout.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                    showingProgress = false;
                }
            }

            @Override
            public void onFail(String msg, Object... objects) {
                dismissProgressDialog();
                showingProgress = false;
                ToastUtils.show(CampaignPlanActivity.this, msg);
                if (msg.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                } else if (msg.equals(ErrorUtil.networkError)) {
                    // A network failure hides the list and shows the no-signal image. Other
                    // failures only show a toast, and the list stays as the caller left it.
                    no_data_layout.setVisibility(View.VISIBLE);
                    iv_nodata.setImageResource(R.drawable.img_nosignal);
                    el_intergrationCourse.setVisibility(View.GONE);
                    showingProgress = false;
                }
            }

        });
    }

    /**
     * Index into classes_type of the class placed first in the class row; transformId sets it to
     * 0.
     */
    private int current_gradeid = 0;
    /**
     * True from onStart until onComplete or onFail of a lesson request. The group listener sends
     * no new lesson request while it is set, so only one runs at a time.
     */
    private boolean gettingArticle = false;

    /**
     * Requests the lessons of one theme. Here class_type_id is the class label and the theme label
     * joined by a comma, and tagId is the checked tag's id. A non-empty reply goes into child_map,
     * and group parent_id, a group position rather than an id, is then expanded.
     */
    public void getArticle(String class_type_id, final String label_id, String tagId, final int parent_id) {
        UserBusinessController.getInstance().getCampaignPlan(localPreferencesHelper.getString(LocalPreferencesHelper.
                ACCESS_TOKEN), class_type_id, "50", tagId, new Listener<LessonListBean>() {
            @Override
            public void onStart(Object... objects) {
                gettingArticle = true;
                // Shown without checking showingProgress; this request's own callbacks close it.
                showProgressDialog("正在获取数据中,请稍候...");
            }

            @Override
            public void onComplete(LessonListBean bean, Object... objects) {
                gettingArticle = false;
                dismissProgressDialog();
                if (bean != null) {
                    if (bean.data.data != null && bean.data.data.size() != 0) {
                        // The key is label_id followed by CURRENT_GROUP2 as text, the same string
                        // the adapter builds, so getChildrenCount now finds the lessons. Label
                        // "37" with tag index 1 gives "371".
                        child_map.put(label_id + "" + CURRENT_GROUP2, bean.data.data);
                        // Expanding after the put means the list asks getChildrenCount with the
                        // data already in place; false turns off the animation.
                        el_intergrationCourse.expandGroup(parent_id, false);
                    } else {
                        // Nothing is stored for an empty reply, so the next tap on this group
                        // sends the request again.
                        ToastUtils.show(CampaignPlanActivity.this, "暂无课程，敬请期待");
                    }
                }

            }

            @Override
            public void onFail(String msg, Object... objects) {
                // Clearing the flag lets the same group be tapped again. An invalid session opens
                // the login screen, and other errors only show a toast.
                gettingArticle = false;
                dismissProgressDialog();
                ToastUtils.show(CampaignPlanActivity.this, msg);
                if (msg.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                }
            }

        });
    }

    /**
     * Draws the theme groups from parent_map for the current class and tag, and the lessons from
     * child_map three to a row. Every method rebuilds its keys from CURRENT_GROUP and
     * CURRENT_GROUP2, so changing them and calling notifyDataSetChanged switches the whole list.
     */
    class ExpandableListViewAdapter extends BaseExpandableListAdapter {

        /**
         * Side of each square cover: a third of the screen width after dip2px of 40 is subtracted.
         * With screen_width 1080 and dip2px returning 120, it is (1080 - 120) / 3 = 320.
         */
        int pic_width = (screen_width - dip2px(CampaignPlanActivity.this, 40)) / 3;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pic_width, pic_width);
        /**
         * Gives the selection mark the same square size as the cover. Both LayoutParams objects
         * are shared by every child row.
         */
        RelativeLayout.LayoutParams choiceParams = new RelativeLayout.LayoutParams(pic_width, pic_width);


        /**
         * Returns 0 until a theme list is stored for the current pair, so the list is empty while
         * that request is pending.
         */
        @Override
        public int getGroupCount() {
            if (parent_map.containsKey(CURRENT_GROUP * 10 + CURRENT_GROUP2)) {
                return parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).size();
            } else {
                return 0;
            }
        }

        /**
         * Counts rows, not lessons: three lessons per row, rounded up. Seven lessons give 7 / 3 +
         * 1 = 3 rows and six give 2. A group whose lessons are not loaded has no rows.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            if (child_map.containsKey(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2)) {
                return (child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).size() % 3 == 0) ?
                        child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).size() / 3 :
                        (child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).size() / 3 + 1);
            } else {
                return 0;
            }

        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the CategoryBean at this position in the current theme list.
            return parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Looks up the group's lesson list with the same keys as getChildrenCount and returns
            // the entry at childPosition.
            return child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds reports false, so the list does not carry
            // them across data changes.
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
         * Reuses the row through ParentViewHolder, sets the theme's category_name and picks the
         * expand or fold icon from isExpanded.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final ParentViewHolder holder;
            if (convertView == null) {
                holder = new ParentViewHolder();
                convertView = LayoutInflater.from(CampaignPlanActivity.this).inflate(R.layout.item_intergrationcourse_parent, null, false);
                holder.tv_parent = (TextView) convertView.findViewById(R.id.item_ExListViewParent_tv);
                holder.iv_parent = (ImageView) convertView.findViewById(R.id.item_ExListViewParent_iv);
                convertView.setTag(holder);
            } else {
                holder = (ParentViewHolder) convertView.getTag();
            }
            holder.tv_parent.setText(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).category_name);
            if (isExpanded) {
                holder.iv_parent.setBackgroundResource(R.drawable.img_expand);
            } else {
                holder.iv_parent.setBackgroundResource(R.drawable.img_fold);
            }
            return convertView;
        }

        /**
         * Row childPosition shows lessons 3 * childPosition through 3 * childPosition + 2. Each
         * cell gets its cover, title and selection mark. The three click listeners are attached
         * again on every bind because they capture groupPosition and childPosition, which change
         * when a view is reused.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = LayoutInflater.from(CampaignPlanActivity.this).inflate(R.layout.item_intergrationcourse_child, null, false);
                holder.child_ll1 = (LinearLayout) convertView.findViewById(R.id.child_linearlayout1);
                holder.child_ll2 = (LinearLayout) convertView.findViewById(R.id.child_linearlayout2);
                holder.child_ll3 = (LinearLayout) convertView.findViewById(R.id.child_linearlayout3);
                holder.child_iv1 = (ImageView) convertView.findViewById(R.id.child_imageview1);
                holder.child_tv1 = (TextView) convertView.findViewById(R.id.child_textview1);
                holder.child_iv2 = (ImageView) convertView.findViewById(R.id.child_imageview2);
                holder.child_tv2 = (TextView) convertView.findViewById(R.id.child_textview2);
                holder.child_iv3 = (ImageView) convertView.findViewById(R.id.child_imageview3);
                holder.child_tv3 = (TextView) convertView.findViewById(R.id.child_textview3);
                holder.child_iv1_selected = (ImageView) convertView.findViewById(R.id.child_imageview1_choice);
                holder.child_iv2_selected = (ImageView) convertView.findViewById(R.id.child_imageview2_choice);
                holder.child_iv3_selected = (ImageView) convertView.findViewById(R.id.child_imageview3_choice);
                // The square sizes are set only when a row is first inflated; reused rows already
                // carry them.
                holder.child_iv1.setLayoutParams(params);
                holder.child_iv2.setLayoutParams(params);
                holder.child_iv3.setLayoutParams(params);

                holder.child_iv1_selected.setLayoutParams(choiceParams);
                holder.child_iv2_selected.setLayoutParams(choiceParams);
                holder.child_iv3_selected.setLayoutParams(choiceParams);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // Placeholders go in first because displayImage runs only for a non-empty cover_url;
            // otherwise a reused row would keep the previous lesson's picture.
            holder.child_iv1.setImageResource(R.drawable.interest_normal_icon);
            holder.child_iv2.setImageResource(R.drawable.interest_normal_icon);
            holder.child_iv3.setImageResource(R.drawable.interest_normal_icon);
            // A row is full when its third index exists. With 7 lessons, row 1 needs 6 <= 7 and is
            // full, while row 2 needs 9 and falls to the partial branch.
            if ((childPosition * 3) + 3 <= child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).size()) {
                // These cells may have been hidden when this view last drew a partial row, so they
                // are made visible again.
                holder.child_ll2.setVisibility(View.VISIBLE);
                holder.child_ll3.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).cover_url)) {
                    ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).cover_url, holder.child_iv1);
                }
                if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).cover_url)) {
                    ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).cover_url, holder.child_iv2);
                }
                if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 2).cover_url)) {
                    ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 2).cover_url, holder.child_iv3);
                }
                holder.child_tv1.setText(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(childPosition * 3).title);
                holder.child_tv2.setText(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).title);
                holder.child_tv3.setText(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 2).title);

                // A lesson whose flag is false is still marked when its id is in choiceIdList, as
                // for ids preselected from the intent. The flag is then written onto the
                // LessonBean, so later draws use it directly.
                if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).isChoice) {
                    if (choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).resource_id)) {
                        child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).isChoice = true;
                        holder.child_iv1_selected.setVisibility(View.VISIBLE);
                    } else {
                        holder.child_iv1_selected.setVisibility(View.GONE);
                    }

                } else {
                    holder.child_iv1_selected.setVisibility(View.VISIBLE);
                }

                if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).isChoice) {
                    if (choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).resource_id)) {
                        child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).isChoice = true;
                        holder.child_iv2_selected.setVisibility(View.VISIBLE);
                    } else {
                        holder.child_iv2_selected.setVisibility(View.GONE);
                    }
                } else {
                    holder.child_iv2_selected.setVisibility(View.VISIBLE);
                }

                if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 2).isChoice) {
                    if (choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 2).resource_id)) {
                        child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 2).isChoice = true;
                        holder.child_iv3_selected.setVisibility(View.VISIBLE);
                    } else {
                        holder.child_iv3_selected.setVisibility(View.GONE);
                    }
                } else {
                    holder.child_iv3_selected.setVisibility(View.VISIBLE);
                }

            } else {
                // flag counts the empty cells in the last row. 8 lessons leave 8 % 3 = 2, so flag
                // is 1 and two cells are drawn; 7 lessons leave 1, so flag is 2 and one cell is
                // drawn.
                int flag = 3 - (child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).size() % 3);
                if (flag == 1) {
                    holder.child_ll2.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).cover_url)) {
                        ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).cover_url, holder.child_iv1);
                    }
                    if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).cover_url)) {
                        ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).cover_url, holder.child_iv2);
                    }

                    holder.child_tv1.setText(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(childPosition * 3).title);
                    holder.child_tv2.setText(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).title);
                    // INVISIBLE keeps the empty cell's space, so the cells that remain stay where
                    // they would be in a full row.
                    holder.child_ll3.setVisibility(View.INVISIBLE);

                    if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).isChoice) {
                        if (choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).resource_id)) {
                            child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).isChoice = true;
                            holder.child_iv1_selected.setVisibility(View.VISIBLE);
                        } else {
                            holder.child_iv1_selected.setVisibility(View.GONE);
                        }

                    } else {
                        holder.child_iv1_selected.setVisibility(View.VISIBLE);
                    }

                    if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).isChoice) {
                        if (choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).resource_id)) {
                            child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3) + 1).isChoice = true;
                            holder.child_iv2_selected.setVisibility(View.VISIBLE);
                        } else {
                            holder.child_iv2_selected.setVisibility(View.GONE);
                        }
                    } else {
                        holder.child_iv2_selected.setVisibility(View.VISIBLE);
                    }

                } else if (flag == 2) {
                    if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).cover_url)) {
                        ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).cover_url, holder.child_iv1);
                    }
                    holder.child_tv1.setText(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(childPosition * 3).title);
                    // A one-lesson row hides both other cells the same way, keeping their space.
                    holder.child_ll2.setVisibility(View.INVISIBLE);
                    holder.child_ll3.setVisibility(View.INVISIBLE);

                    if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).isChoice) {
                        if (choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).resource_id)) {
                            child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get((childPosition * 3)).isChoice = true;
                            holder.child_iv1_selected.setVisibility(View.VISIBLE);
                        } else {
                            holder.child_iv1_selected.setVisibility(View.GONE);
                        }

                    } else {
                        holder.child_iv1_selected.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A tap on the first cell acts on lesson 3 * childPosition. With isEdit it toggles
            // that lesson's mark. Without isEdit it opens the lesson in WebViewActivity, or shows
            // a toast when resource_id is empty.
            holder.child_ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = childPosition * 3;
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        // Showing the right header button records that the selection was touched;
                        // onClick and onKeyDown check it before leaving.
                        tv_rightBtn.setVisibility(View.VISIBLE);
                        if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).isChoice) {
                            // The mark is found from the tapped cell v, so only this row's mark
                            // changes. The flag on the LessonBean keeps the mark right when the
                            // row is drawn again.
                            View choice = v.findViewById(R.id.image1_layout).findViewById(R.id.child_imageview1_choice);
                            choice.setVisibility(View.VISIBLE);
                            child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).isChoice = true;
                            // Marking adds the bean to choiceDataList and its id to choiceIdList
                            // together; removeChoice undoes both.
                            choiceDataList.add(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i));
                            choiceIdList.add(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).resource_id);
                        } else {
                            View choice = v.findViewById(R.id.image1_layout).findViewById(R.id.child_imageview1_choice);
                            choice.setVisibility(View.GONE);
                            child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).isChoice = false;
                            removeChoice(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).resource_id);
                        }
                    } else {
                        if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).resource_id.equals("")) {
                            LessonBean lessonBean = child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i);
                            // The page address is h5_url followed by the show path, the resource
                            // id and type 17. For example, id "12" gives h5_url +
                            // "resource/manager/show?id=12&type=17".
                            String mp4_url = lessonBean.h5_url + "resource/manager/show?id=" + lessonBean.resource_id + "&type=17";
                            WebViewActivity.launch(CampaignPlanActivity.this, mp4_url, null, null,
                                    child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).title, false);

                        } else {
                            ToastUtils.show(CampaignPlanActivity.this, "暂无文章");
                        }
                    }

                }
            });

            // Same toggle-or-open logic as the first cell, for lesson 3 * childPosition + 1.
            holder.child_ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = childPosition * 3 + 1;
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        tv_rightBtn.setVisibility(View.VISIBLE);
                        if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).isChoice) {
                            View choice = v.findViewById(R.id.image2_layout).findViewById(R.id.child_imageview2_choice);
                            choice.setVisibility(View.VISIBLE);
                            child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).isChoice = true;
                            choiceDataList.add(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i));
                            choiceIdList.add(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).resource_id);
                        } else {
                            View choice = v.findViewById(R.id.image2_layout).findViewById(R.id.child_imageview2_choice);
                            choice.setVisibility(View.GONE);
                            child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).isChoice = false;
                            removeChoice(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).resource_id);

                        }
                    } else {
                        if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).resource_id.equals("")) {
                            LessonBean lessonBean = child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i);
                            String mp4_url = lessonBean.h5_url + "resource/manager/show?id=" + lessonBean.resource_id + "&type=17";
                            WebViewActivity.launch(CampaignPlanActivity.this, mp4_url, null, null,
                                    child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).title, false);

                        } else {
                            ToastUtils.show(CampaignPlanActivity.this, "暂无文章");
                        }
                    }


                }
            });

            // Same toggle-or-open logic, for lesson 3 * childPosition + 2; this cell exists only
            // in full rows.
            holder.child_ll3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = childPosition * 3 + 2;
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        tv_rightBtn.setVisibility(View.VISIBLE);
                        if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).isChoice) {
                            View choice = v.findViewById(R.id.image3_layout).findViewById(R.id.child_imageview3_choice);
                            choice.setVisibility(View.VISIBLE);
                            child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).isChoice = true;
                            choiceDataList.add(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i));
                            choiceIdList.add(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).resource_id);
                        } else {
                            View choice = v.findViewById(R.id.image3_layout).findViewById(R.id.child_imageview3_choice);
                            choice.setVisibility(View.GONE);
                            child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).isChoice = false;
                            removeChoice(child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).resource_id);
                        }
                    } else {
                        if (!child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).resource_id.equals("")) {
                            LessonBean lessonBean = child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i);
                            String mp4_url = lessonBean.h5_url + "resource/manager/show?id=" + lessonBean.resource_id + "&type=17";
                            WebViewActivity.launch(CampaignPlanActivity.this, mp4_url, null, null,
                                    child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).get(i).title, false);

                        } else {
                            ToastUtils.show(CampaignPlanActivity.this, "暂无文章");
                        }
                    }


                }
            });
            return convertView;
        }


        /**
         * Rows are not selectable; the per-cell listeners set in getChildView handle taps instead.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Caches the group row's title and icon views, stored as the row's tag.
         */
        class ParentViewHolder {
            TextView tv_parent;
            ImageView iv_parent;
        }

        /**
         * Caches the three cells of a lesson row: for each, the container, the cover, the title
         * and the selection mark.
         */
        class ChildViewHolder {
            LinearLayout child_ll1;
            LinearLayout child_ll2;
            LinearLayout child_ll3;
            TextView child_tv1;
            ImageView child_iv1;
            TextView child_tv2;
            ImageView child_iv2;
            TextView child_tv3;
            ImageView child_iv3;

            ImageView child_iv1_selected;
            ImageView child_iv2_selected;
            ImageView child_iv3_selected;
        }

    }

    /**
     * Decides what a tap on a theme group does. An expanded group collapses and a group with
     * loaded lessons expands. Any other group requests its lessons, unless a lesson request is
     * already running.
     */
    class ExListViewGroupListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            if (parent.isGroupExpanded(groupPosition) || child_map.containsKey(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2)) {
                if (parent.isGroupExpanded(groupPosition)) {
                    el_intergrationCourse.collapseGroup(groupPosition);
                } else {
                    if (!parent.isGroupExpanded(groupPosition) && child_map.containsKey(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2)) {
                        // An empty lesson list still expands, after a toast saying there are no
                        // lessons yet.
                        if (child_map.get(parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id + "" + CURRENT_GROUP2).size() == 0) {
                            ToastUtils.show(CampaignPlanActivity.this, "暂无课程，敬请期待");
                        }
                        el_intergrationCourse.expandGroup(groupPosition);
                    }
                }
            } else {
                // While a lesson request runs, taps on unloaded groups are dropped, not queued.
                if (!gettingArticle) {
                    // The first argument joins the checked class's label_id and this theme's
                    // label_id with a comma. The second is the theme label alone, used for the
                    // child_map key. The tag id comes from the checked tag entry, and the group
                    // position lets the reply expand this group.
                    getArticle(GroupOneList.get(CURRENT_GROUP).label_id + "," +
                                    parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id, parent_map.get(CURRENT_GROUP * 10 + CURRENT_GROUP2).get(groupPosition).label_id, GroupTwoList.get(CURRENT_GROUP2).class_type_id,
                            groupPosition);
                }
            }
            // Returning true consumes the tap, so the list never toggles a group itself; expansion
            // happens only through these calls and getArticle.
            return true;
        }
    }

    /**
     * Drops the first lesson with this resource id from choiceDataList and the first matching id
     * from choiceIdList; an id that is not present changes nothing.
     */
    public void removeChoice(String id) {
        for (int i = 0; i < choiceDataList.size(); i++) {
            if (choiceDataList.get(i).resource_id.equals(id)) {
                choiceDataList.remove(choiceDataList.get(i));
                break;
            }
        }
        if (choiceIdList.contains(id)) {
            choiceIdList.remove(id);
        }
    }


    /**
     * Acts on the left header layout. If the right button is visible, it asks for confirmation
     * before leaving; otherwise it finishes at once.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_next_text_layout) {
            if (tv_rightBtn.getVisibility() == View.VISIBLE) {
                new DialogUtils(this, "center", true).setMessage("是否放弃本次操作？")
                        .setButtons("取消", "确定", new DialogUtils.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int whichButton, int buttonCount) {
                                // The activity finishes only when the dialog reports buttonCount
                                // 1; any other value just closes the dialog and stays.
                                if (buttonCount == 1) {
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


    /**
     * Gives the back key the same confirm-before-leaving rule as the left header layout; other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tv_rightBtn.getVisibility() == View.VISIBLE) {
                new DialogUtils(this, "center", true).setMessage("是否放弃本次操作？")
                        .setButtons("取消", "确定", new DialogUtils.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int whichButton, int buttonCount) {
                                if (buttonCount == 1) {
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
            // The back key is consumed in both branches, so the default handling never also
            // finishes the activity behind the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
