/*
 * Builds a screen that browses integrated courses in three levels, and in edit mode lets the user
 * pick lessons. One request under category_id lists class types, which become image radio buttons.
 * Checking a button requests that class type's sub-categories (cached in parent_map by button
 * position). Tapping a sub-category requests its lessons (cached in child_map by label_id), which
 * the adapter shows three per row. CURRENT_STATE tells each category response which level it
 * belongs to. Lesson taps either toggle an entry in choiceDataList/choiceIdList, which start from
 * the lessons passed in by launch, or open the lesson for viewing.
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
 * Implements OnClickListener so the header's back area and right text share one onClick.
 */
public class IntergrationCourseActivity extends BaseActivity implements View.OnClickListener {
    //接口请求标识，网络可行性检查标识
    private final int GET_INTERGRATIONCOURSE_ID = 1;
    /**
     * Values of CURRENT_STATE: 1 means the pending category request is the top-level class-type
     * list, and 2 means it is the sub-category list of one class type. The retry button and the
     * category callback both branch on these.
     */
    private final int GET_CLASSTYPE_ID = 2;
    private final int GET_PARENTCOURSE_ID = 3;
    /**
     * 0 means no request has started yet; initData only starts loading from that state.
     */
    private int CURRENT_STATE = 0;
    /**
     * Position of the checked button in rg_containerOne. It indexes GroupOneList and is the key in
     * parent_map that the adapter reads, so changing it switches the whole list.
     */
    private int CURRENT_GROUP = 0;
    //头部控件
    private LinearLayout ll_leftBack;
    /**
     * Starts hidden and becomes visible on the first lesson toggle in edit mode. Back handling
     * reads its visibility to decide whether to ask before leaving.
     */
    private TextView tv_rightBtn;
    private String title_text = "";
    private String category_id = "";
    private String class_id = "";
    private String dateString = "";
    private String fromFragment = "";

    private HorizontalScrollView hsv_container1;
    private HorizontalScrollView hsv_container2;
    private RadioGroup rg_containerOne;
    private RadioGroup rg_containerTwo;

    //exListView 控件
    private ExListViewGroupListener exListViewGroupListener = new ExListViewGroupListener();
    private ExpandableListViewAdapter expandableListViewAdapter;

    private LinearLayout no_data_layout;
    private Button btn_tryagain;
    private TextView tv_prompt;
    private ImageView iv_nodata;

    //整合课程ID
    private String intergrationCourse_id;

    //主界面控件
    private TextView tv_titlecenter;
    private NonScrollExpandableListView el_intergrationCourse;

    private LocalPreferencesHelper localPreferencesHelper;

    //是否显示提示加载进度
    private boolean showingProgress = false;

    //算出如何布局顶部RadioGroup里得RadioButton的间隔
    private int screen_width;


    /**
     * Class types kept from the top-level response, in server order. The index of each entry
     * equals the index of its radio button in rg_containerOne.
     */
    private ArrayList<MappingBean> GroupOneList = new ArrayList<>();
    /**
     * Source for the text buttons of rg_containerTwo; only read by initRadioGroupTwo.
     */
    private ArrayList<MappingBean> GroupTwoList = new ArrayList<>();
    /**
     * Sub-categories per class type, keyed by radio position (CURRENT_GROUP). An entry is added
     * only when a sub-category response has items, so a missing key means the list has not been
     * loaded yet.
     */
    private HashMap<Integer, ArrayList<CategoryListBean.CategoryBean>> parent_map = new HashMap<Integer, ArrayList<CategoryListBean.CategoryBean>>();
    /**
     * Lessons keyed by sub-category label_id only, not by class type. Two class types whose
     * sub-categories share a label_id therefore share one cached lesson list.
     */
    private HashMap<String, ArrayList<LessonListBean.LessonBean>> child_map = new HashMap<String, ArrayList<LessonListBean.LessonBean>>();
    /**
     * Lessons currently picked. It is seeded in onCreate from the passed-in lessons, added to on
     * select and trimmed by removeChoice on deselect.
     */
    private ArrayList<LessonListBean.LessonBean> choiceDataList = new ArrayList<>();

    /**
     * One class type kept from the top-level response: the selector drawable for its radio button,
     * its name, the category id used to fetch its sub-categories and the label id used in lesson
     * queries.
     */
    class MappingBean {
        public int rb_background;
        public String class_type;
        public String class_type_id;
        public String label_id;
    }

    private int current_gradeid = 0;
    /**
     * True while a lesson request is in flight; group clicks on unloaded groups are ignored until
     * it clears, so one request runs at a time.
     */
    private boolean gettingResource = false;
    /**
     * Parallel to classes_type: the drawable at index j belongs to the class name at index j. Both
     * arrays must keep the same order and length.
     */
    private int[] rb_buttonbackground = {
            R.drawable.selector_nurseryclass_up,
            R.drawable.selector_nurseryclass_down,
            R.drawable.selector_smallclass_up,
            R.drawable.selector_smallclass_down,
            R.drawable.selector_middleclass_up,
            R.drawable.selector_middleclass_down,
            R.drawable.selector_bigclass_up,
            R.drawable.selector_bigclass_down,
            R.drawable.selector_preschoolclass_up,
            R.drawable.selector_preschoolclass_down
    };
    /**
     * Category names that are accepted as class types; a returned category whose name is not in
     * this list gets no button.
     */
    private String[] classes_type = {"托班上", "托班下", "小班上", "小班下", "中班上", "中班下", "大班上", "大班下", "大大班上", "大大班下"};
    /**
     * 启动当前Activity
     */
    public static void launch(Context context, String title_text, String category_id, String class_id, boolean isEdit, String dateString, ArrayList<DayPlanBean.Data.PlanBean.LessonBean> oldOtherLessonList, String fromFragment) {
        // The old lesson list travels as a Serializable extra and is read back with
        // getSerializableExtra in onCreate.
        Intent intent = new Intent(context, IntergrationCourseActivity.class);
        intent.putExtra("title_text", title_text);
        intent.putExtra("category_id", category_id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("dateString", dateString);
        intent.putExtra("fromFragment", fromFragment);
        intent.putExtra("oldOtherLessonList", oldOtherLessonList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found only after setContentView, so the init calls stay below it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intergrationcourse);

        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels. It must be set before the adapter is built on the next lines, because
        // the adapter's pic_width field reads it when constructed.
        screen_width = windowManager.getDefaultDisplay().getWidth();

        expandableListViewAdapter = new ExpandableListViewAdapter();
        category_id = getIntent().getStringExtra("category_id");
        class_id = getIntent().getStringExtra("class_id");
        dateString = getIntent().getStringExtra("dateString");
        fromFragment = getIntent().getStringExtra("fromFragment");
        // The title is fixed here; the title_text extra from launch is not read.
        title_text = "整合课程";
        // Without the extra the list stays empty and nothing is pre-selected.
        if (getIntent().getSerializableExtra("oldOtherLessonList") != null) {
            oldLessonList.addAll((ArrayList<DayPlanBean.Data.PlanBean.LessonBean>) getIntent().getSerializableExtra("oldOtherLessonList"));
        }
        if (oldLessonList != null && oldLessonList.size() > 0) {
            for (int i = 0; i < oldLessonList.size(); i++) {
                // Each old lesson is turned into a LessonBean, with lesson_id stored as
                // resource_id and name as title. Ids in choiceIdList and choiceDataList therefore
                // match the resource_id of loaded lessons. This lets getChildView mark them and
                // removeChoice find them.
                choiceIdList.add(oldLessonList.get(i).lesson_id);
                LessonListBean.LessonBean item = new LessonListBean.LessonBean();
                item.resource_id = oldLessonList.get(i).lesson_id;
                item.cover_url = oldLessonList.get(i).cover_url;
                item.title = oldLessonList.get(i).name;
                item.summary = oldLessonList.get(i).summary;
                item.mp4_url = oldLessonList.get(i).mp4_url;
                item.focus = oldLessonList.get(i).focus;
                item.plan_status = oldLessonList.get(i).plan_status;
                choiceDataList.add(item);
            }
        }

        //初始化界面控件
        initHeader();
        // initData runs last because its request callbacks use the views looked up by initHeader
        // and initView.
        initView();
        initData();
    }

    /**
     * Field initializers run at construction, before onCreate, so these lists exist when onCreate
     * fills them even though they are declared below it.
     */
    private ArrayList<DayPlanBean.Data.PlanBean.LessonBean> oldLessonList = new ArrayList<>();
    /**
     * Resource ids of lessons picked before this screen opened. getChildView marks any loaded
     * lesson whose resource_id is listed here as chosen.
     */
    private ArrayList<String> choiceIdList = new ArrayList<>();

    public void initView() {
        el_intergrationCourse = (NonScrollExpandableListView) findViewById(R.id.intergrationcourse_list);
        // The default group arrow is removed because each group row shows its own expand or fold
        // image.
        el_intergrationCourse.setGroupIndicator(null);
        el_intergrationCourse.setAdapter(expandableListViewAdapter);
        el_intergrationCourse.setOnGroupClickListener(exListViewGroupListener);

        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        btn_tryagain = (Button) findViewById(R.id.tryagain);
        tv_prompt = (TextView) findViewById(R.id.prompt);
        iv_nodata = (ImageView) findViewById(R.id.nodatapic);


        btn_tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats whichever category request the state says failed: the top-level list, or
                // the sub-categories of the checked class type (the list stays hidden until that
                // answer arrives). State 0 does nothing.
                switch (CURRENT_STATE) {
                    case GET_INTERGRATIONCOURSE_ID:
                        getCategoryResource(category_id);
                        break;
                    case GET_CLASSTYPE_ID:
                        getCategoryResource((GroupOneList.get(CURRENT_GROUP)).class_type_id);
                        el_intergrationCourse.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * Maps the numeric strings "1" to "10" to class names; any other id returns an empty string.
     * The numbering differs from the order of classes_type, for example "1" maps to 小班上, which is
     * index 2 there.
     */
    private String transformId(String id) {
        String class_type = "";
        switch (id) {
            case "1":
                class_type = "小班上";
                break;
            case "2":
                class_type = "小班下";
                break;
            case "3":
                class_type = "中班上";
                break;
            case "4":
                class_type = "中班下";
                break;
            case "5":
                class_type = "大班上";
                break;
            case "6":
                class_type = "大班下";
                break;
            case "7":
                class_type = "托班上";
                break;
            case "8":
                class_type = "托班下";
                break;
            case "9":
                class_type = "大大班上";
                break;
            case "10":
                class_type = "大大班下";
                break;
        }
        return class_type;
    }

    public void initHeader() {
        View header_view = findViewById(R.id.header);
        ll_leftBack = (LinearLayout) header_view.findViewById(R.id.left_next_text_layout);
        // Both header controls report to the activity's onClick, which handles only the back area.
        ll_leftBack.setOnClickListener(this);

        tv_rightBtn = (TextView) header_view.findViewById(R.id.right_next_text_layout);
        tv_rightBtn.setOnClickListener(this);

        tv_titlecenter = (TextView) header_view.findViewById(R.id.title_center);
        tv_titlecenter.setText(title_text);

        hsv_container1 = findViewById(R.id.hsv_container1);
        hsv_container2 = findViewById(R.id.hsv_container2);

        rg_containerOne = (RadioGroup) header_view.findViewById(R.id.radiogroup_container1);
        rg_containerTwo = (RadioGroup) header_view.findViewById(R.id.radiogroup_container2);
        rg_containerOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's index in the group is its position in GroupOneList and the
                // key for parent_map.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                int pos = group.indexOfChild(rb);
                // Group positions are reused across class types, so any expanded group is
                // collapsed first. Otherwise the new class type's list would open at the same
                // positions.
                for (int i = 0; i < expandableListViewAdapter.getGroupCount(); i++) {
                    el_intergrationCourse.collapseGroup(i);
                }
                // First visit to this class type: record the state and position before requesting,
                // because the response is stored under CURRENT_GROUP. The list is hidden until the
                // answer arrives. A cached class type only switches CURRENT_GROUP and redraws.
                if (!parent_map.containsKey(pos)) {
                    CURRENT_STATE = GET_CLASSTYPE_ID;
                    CURRENT_GROUP = pos;
                    getCategoryResource((GroupOneList.get(pos)).class_type_id);
                    el_intergrationCourse.setVisibility(View.GONE);
                } else {
                    CURRENT_GROUP = pos;
                    no_data_layout.setVisibility(View.GONE);
                    el_intergrationCourse.setVisibility(View.VISIBLE);
                    expandableListViewAdapter.notifyDataSetChanged();
                }
            }
        });

        rg_containerTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                int pos = group.indexOfChild(rb);
                // The second group's listener only prints the checked position; its checks change
                // no data.
                System.out.println("--->2 " + pos);
            }
        });
    }


    /**
     * Builds one image radio button per kept class type, each with its selector drawable as
     * button, no background and 6-dp side margins. With status false or no class types, the group
     * is hidden.
     */
    public void initRadioGroudOne(boolean status) {
        if (status) {
            rg_containerOne.setVisibility(View.VISIBLE);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(dip2px(this, 6),0,dip2px(this,6),0);
            // Checking the first button after they are added makes the RadioGroup fire the
            // listener set in initHeader. That starts loading the sub-categories of class type 0,
            // so this call must come after CURRENT_STATE is set to 2.
            if (GroupOneList.size() > 0) {
                for (int i = 0; i < GroupOneList.size(); i++) {
                    RadioButton rb = new RadioButton(this);
                    rg_containerOne.addView(rb);
                    rb.setButtonDrawable(GroupOneList.get(i).rb_background);
                    rb.setBackground(null);
                    rb.setLayoutParams(params);
                }
                ((RadioButton) rg_containerOne.getChildAt(0)).setChecked(true);
                // With a preset currentClass only that one class type is kept, so its single
                // button is hidden while still checked.
                if (!TextUtils.isEmpty(currentClass)){
                    rg_containerOne.setVisibility(View.GONE);
                }
            } else {
                rg_containerOne.setVisibility(View.GONE);
            }
        } else {
            rg_containerOne.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the text buttons of the second group from GroupTwoList, replacing any earlier ones,
     * and checks the first. Buttons are 25 dp high with 6-dp side margins, and the group is hidden
     * when status is false or the list is empty.
     */
    public void initRadioGroupTwo(boolean status) {
        if (status) {
            rg_containerTwo.setVisibility(View.VISIBLE);
            rg_containerTwo.removeAllViews();
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, dip2px(this, 25));
            params.setMargins(dip2px(this, 6),0,dip2px(this,6),0);
            ColorStateList colorList = getBaseContext().getResources().getColorStateList(R.color.selector_classtype_word);
            if (GroupTwoList.size() > 0) {
                for (int i = 0; i < GroupTwoList.size(); i++) {
                    RadioButton rb = new RadioButton(this);
                    rg_containerTwo.addView(rb);
                    // An empty drawable as button image hides the radio circle, so only the text
                    // and the background selector show.
                    rb.setButtonDrawable(new BitmapDrawable());
                    rb.setText(GroupTwoList.get(i).class_type);
                    rb.setTextColor(colorList);
                    rb.setBackgroundResource(R.drawable.selector_classtype_background);
                    rb.setGravity(Gravity.CENTER);
                    rb.setLayoutParams(params);
                }
                ((RadioButton) rg_containerTwo.getChildAt(0)).setChecked(true);
            } else {
                rg_containerTwo.setVisibility(View.GONE);
            }
        } else {
            rg_containerTwo.setVisibility(View.GONE);
        }

    }


    /**
     * Example: screen_width 1080, width 200, num 4 gives (1080 - 800) / 5 = 56 pixels. Integer
     * division drops any remainder, and a negative result comes back when the controls are wider
     * than the screen.
     */
    public int ajustMargin(int width, int num) {
        //按屏幕宽度平均分配 num 个宽度为 width 的控件之间的间隔
        return (screen_width - (width * num)) / (num + 1);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Loading starts only from state 0; later loads are driven by radio checks and the retry
        // button.
        if (CURRENT_STATE == 0) {
            CURRENT_STATE = GET_INTERGRATIONCOURSE_ID;
            getCategoryResource(category_id);
        }
    }

    /**
     * Empty means every class type from the server is kept; a class name here limits the top-level
     * list to that one class.
     */
    private String currentClass="";
    /**
     * 获取整合课程ID
     */
    public void getCategoryResource(String parent_categoryid) {
        // Fetches the child categories of the given id with the stored access token. The same
        // callback serves both levels, and CURRENT_STATE at response time decides whether the
        // result builds the class-type buttons or fills the sub-category list of CURRENT_GROUP.
        UserBusinessController.getInstance().getCategoryResource(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), parent_categoryid,
                new Listener<CategoryListBean>() {
                    @Override
                    public void onStart(Object... obj) {
                        //如果正在显示就不显示了
                        if (!showingProgress) {
                            showProgressDialog("正在获取数据中,请稍候...");
                            // The flag is shared by the chained requests. After a successful
                            // top-level load it stays true, so the sub-category request that
                            // follows reuses the dialog already showing. That dialog is dismissed
                            // when the sub-category answer arrives.
                            showingProgress = true;
                        }
                    }

                    @Override
                    public void onComplete(CategoryListBean bean, Object... obj) {
                        //网络请求成功后显示页面
                        if (bean.data != null && bean.data.size() > 0) {
                            // Any non-empty answer hides an earlier no-data or no-network view.
                            no_data_layout.setVisibility(View.GONE);
                            if (CURRENT_STATE == GET_INTERGRATIONCOURSE_ID) {
                                // For each returned category, the names in classes_type are
                                // scanned in order and the first match decides the button
                                // drawable. Example: returned names 小班上, X, 大班下 give index 2
                                // (selector_smallclass_up) and index 7 (selector_bigclass_down).
                                // The X entry is dropped, so GroupOneList holds two items.
                                for (int i = 0; i < bean.data.size(); i++) {
                                    for (int j = 0; j < classes_type.length; j++) {
                                        if (bean.data.get(i).category_name.equals(classes_type[j])) {
                                            MappingBean item = new MappingBean();
                                            item.class_type = bean.data.get(i).category_name;
                                            item.class_type_id = bean.data.get(i).category_id;
                                            item.label_id = bean.data.get(i).label_id;
                                            item.rb_background = rb_buttonbackground[j];
                                            // When currentClass is set, a matching category that
                                            // has a different name is still skipped.
                                            if (!TextUtils.isEmpty(currentClass)){
                                                if (bean.data.get(i).category_name.equals(currentClass)){
                                                    GroupOneList.add(item);
                                                }
                                            }else {
                                                GroupOneList.add(item);
                                            }
                                            // Stops at the first matching name so a category adds
                                            // at most one entry.
                                            break;
                                        }
                                    }
                                }
                                // The state must change before initRadioGroudOne(true) checks the
                                // first button. The sub-category response started by that check is
                                // then handled by the second branch instead of rebuilding the
                                // buttons.
                                CURRENT_STATE = GET_CLASSTYPE_ID;
                                // No returned name matched a class type: the dialog closes and the
                                // no-data view shows without a retry button, because repeating the
                                // request would give the same result.
                                if (GroupOneList.size() < 1) {
                                    dismissProgressDialog();
                                    tv_prompt.setText("暂无数据，敬请期待！");
                                    btn_tryagain.setVisibility(View.GONE);
                                    no_data_layout.setVisibility(View.VISIBLE);
                                    initRadioGroudOne(false);
                                    initRadioGroupTwo(false);
                                } else {
                                    // The dialog is left open here; the sub-category request
                                    // started by the check closes it.
                                    initRadioGroudOne(true);
                                    initRadioGroupTwo(false);
                                }
                            } else if (CURRENT_STATE == GET_CLASSTYPE_ID) {
                                // A sub-category answer always closes the dialog and shows the
                                // list again after it was hidden during loading.
                                dismissProgressDialog();
                                showingProgress = false;
                                el_intergrationCourse.setVisibility(View.VISIBLE);
                                if (bean.data != null && bean.data.size() > 0) {
                                    // The sub-categories are cached under the position that was
                                    // checked when the request was made, and the adapter redraws
                                    // from parent_map.
                                    parent_map.put(CURRENT_GROUP, bean.data);
                                    expandableListViewAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // An empty answer at either level shows the no-data view with no retry
                            // button, and parent_map gets no entry. Checking the same class type
                            // again therefore repeats the request.
                            dismissProgressDialog();
                            showingProgress = false;
                            tv_prompt.setText("暂无数据，敬请期待！");
                            btn_tryagain.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String error, Object... obj) {
                        dismissProgressDialog();
                        showingProgress = false;
                        ToastUtils.show(getActivity(), error);
                        // Any failure clears showingProgress, so a retry shows the dialog again. An
                        // invalid user goes to login. A network error shows the no-signal view.
                        if (error.equals(ErrorUtil.userInvalid)) {
                            LoginActivity.launch(getActivity());
                        } else if (error.equals(ErrorUtil.networkError)) {
                            tv_prompt.setText("网络异常，请检查你的网络");
                            el_intergrationCourse.setVisibility(View.GONE);
                            iv_nodata.setImageResource(R.drawable.img_nosignal);
                            no_data_layout.setVisibility(View.VISIBLE);
                            showingProgress = false;
                        }
                    }
                });
    }


    /**
     * 获取子级课程目录
     */
    public void getLesson(String label_ids, final String key, final int parent_id) {
        // Lessons are queried by the comma-joined label ids built in the group click listener,
        // with the fixed strings "50" and "0" as the further arguments. key is the sub-category
        // label_id under which the result is cached, and parent_id is the group position to open.
        UserBusinessController.getInstance().getLesson(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), label_ids, "50", "0", new Listener<LessonListBean>() {
            @Override
            public void onStart(Object... obj) {
                // Cleared on both completion and failure, so a failed request does not block later
                // group clicks.
                gettingResource = true;
                showProgressDialog("正在获取数据中,请稍候...");
            }

            @Override
            public void onComplete(LessonListBean bean, Object... obj) {
                dismissProgressDialog();
                gettingResource = false;
                if (bean != null) {
                    // Only non-empty results are cached. After an empty answer the group stays
                    // closed and uncached, so the next tap asks the server again.
                    if (bean.data.data != null && bean.data.data.size() != 0) {
                        child_map.put(key, bean.data.data);
                        // The group is opened from code because the click listener consumes group
                        // clicks; false opens it without animation.
                        el_intergrationCourse.expandGroup(parent_id, false);
                    } else {
                        ToastUtils.show(IntergrationCourseActivity.this, "暂无课程，敬请期待");
                    }
                }
            }

            @Override
            public void onFail(String error, Object... obj) {
                dismissProgressDialog();
                ToastUtils.show(getActivity(), error);
                gettingResource = false;
                if (error.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                }
            }
        });
    }


    /**
     * ExpandableListView 父项的点击事件监听
     */
    class ExListViewGroupListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Collapsed and not yet loaded: the lesson request is made, and the group opens when
            // it succeeds. While another lesson request is running the tap is ignored.
            if (!parent.isGroupExpanded(groupPosition) && !child_map.containsKey(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id)) {
                if (!gettingResource) {
                    // Label ids are the class type's label_id and the sub-category's label_id
                    // joined by a comma, so the query covers both. Only the sub-category label_id
                    // is used as the cache key.
                    getLesson(GroupOneList.get(CURRENT_GROUP).label_id + "," + parent_map.get(CURRENT_GROUP).get(groupPosition).label_id, parent_map.get(CURRENT_GROUP).get(groupPosition).label_id, groupPosition);
                }
            } else {
                // An open group closes on tap; a closed group whose lessons are cached opens from
                // the cache without a request.
                if (parent.isGroupExpanded(groupPosition)){
                    el_intergrationCourse.collapseGroup(groupPosition);
                }else if (!parent.isGroupExpanded(groupPosition) && child_map.containsKey(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id)){
                    if (child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).size() == 0){
                        ToastUtils.show(IntergrationCourseActivity.this,"暂无课程，敬请期待");
                    }
                    el_intergrationCourse.expandGroup(groupPosition);
                }
            }
            // Returning true stops the list's own expand and collapse handling, so the branches
            // above are the only place groups open or close.
            return true;
        }
    }


    /**
     * 展开ExpanableListView的适配器
     */
    class ExpandableListViewAdapter extends BaseExpandableListAdapter {
        /**
         * Shared layout params sized from pic_width: a square for each cover, the same square for
         * its selection overlay, and a smaller square for the tag icon.
         */
        FrameLayout.LayoutParams params;
        RelativeLayout.LayoutParams choiceParams;
        FrameLayout.LayoutParams tagParams;
        /**
         * Three columns share the screen width minus dip2px(40) pixels. Example: 1080 pixels wide
         * with 40 dp giving 120 pixels yields (1080 - 120) / 3 = 320 pixels per cover.
         */
        int pic_width = (screen_width - dip2px(IntergrationCourseActivity.this, 40)) / 3;

        ExpandableListViewAdapter() {
            // With pic_width 320 the tag squares are 320 * 3 / 7 = 137 pixels, since the integer
            // product 960 is divided by 7 and truncated.
            params = new FrameLayout.LayoutParams(pic_width, pic_width);
            choiceParams = new RelativeLayout.LayoutParams(pic_width, pic_width);
            tagParams = new FrameLayout.LayoutParams(pic_width * 3/7, pic_width * 3/7);
        }

        @Override
        public int getGroupCount() {
            // Groups are the sub-categories of the checked class type; zero until they are loaded,
            // which leaves the list empty.
            return parent_map.containsKey(CURRENT_GROUP) ? parent_map.get(CURRENT_GROUP).size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each child row holds up to three lessons, so the count is the lesson count divided
            // by three, rounded up. Examples: 6 lessons give 2 rows and 7 give 3. It is 0 while
            // the group's lessons are not cached.
            return child_map.containsKey(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id) ? child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).size() % 3 == 0 ? child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).size() / 3 : child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).size() / 3 + 1 : 0;

        }

        @Override
        public Object getGroup(int groupPosition) {
            return parent_map.get(CURRENT_GROUP).get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as ids; since they change with the data, hasStableIds below reports
            // false.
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

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ParentViewHolder groupHolder;
            // Inflates the group row only when no recycled view is passed in, and keeps its views
            // in a holder on the tag for reuse.
            if (convertView == null) {
                groupHolder = new ParentViewHolder();
                convertView = LayoutInflater.from(IntergrationCourseActivity.this).inflate(R.layout.item_intergrationcourse_parent, parent, false);
//                如下为设置父目录块的代码
                groupHolder.tv_parent = (TextView) convertView.findViewById(R.id.item_ExListViewParent_tv);
                groupHolder.iv_parent = (ImageView) convertView.findViewById(R.id.item_ExListViewParent_iv);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (ParentViewHolder) convertView.getTag();
            }

            groupHolder.tv_parent.setText(parent_map.get(CURRENT_GROUP).get(groupPosition).category_name);
            // The arrow image follows the expanded state passed in by the list.
            if (isExpanded) {
                groupHolder.iv_parent.setBackgroundResource(R.drawable.img_expand);
            } else {
                groupHolder.iv_parent.setBackgroundResource(R.drawable.img_fold);
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Fills one row of up to three lessons, starting at lesson index childPosition * 3 of
            // the group's cached list. The same row view may be reused for any row, so every
            // cell's image, text, tag, overlay and visibility are set again on each call.
            final ChildViewHolder childHolder;
            if (convertView == null) {
                childHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(IntergrationCourseActivity.this).inflate(R.layout.item_intergrationcourse_child, parent, false);
//                如下为设置子项视图的代码
                childHolder.child_ll1 = (LinearLayout) convertView.findViewById(R.id.child_linearlayout1);
                childHolder.child_ll2 = (LinearLayout) convertView.findViewById(R.id.child_linearlayout2);
                childHolder.child_ll3 = (LinearLayout) convertView.findViewById(R.id.child_linearlayout3);
                childHolder.child_iv1 = (ImageView) convertView.findViewById(R.id.child_imageview1);
                childHolder.tag1 = (ImageView) convertView.findViewById(R.id.tag1);//微课标签
                childHolder.child_tv1 = (TextView) convertView.findViewById(R.id.child_textview1);
                childHolder.child_iv2 = (ImageView) convertView.findViewById(R.id.child_imageview2);
                childHolder.tag2 = (ImageView) convertView.findViewById(R.id.tag2);
                childHolder.child_tv2 = (TextView) convertView.findViewById(R.id.child_textview2);
                childHolder.child_iv3 = (ImageView) convertView.findViewById(R.id.child_imageview3);
                childHolder.tag3 = (ImageView) convertView.findViewById(R.id.tag3);
                childHolder.child_tv3 = (TextView) convertView.findViewById(R.id.child_textview3);
                childHolder.child_iv1_selected = (ImageView) convertView.findViewById(R.id.child_imageview1_choice);
                childHolder.child_iv2_selected = (ImageView) convertView.findViewById(R.id.child_imageview2_choice);
                childHolder.child_iv3_selected = (ImageView) convertView.findViewById(R.id.child_imageview3_choice);
                // Sizes are applied only when the row is first inflated; recycled rows keep them.
                childHolder.child_iv1.setLayoutParams(params);
                childHolder.child_iv2.setLayoutParams(params);
                childHolder.child_iv3.setLayoutParams(params);
                childHolder.child_iv1_selected.setLayoutParams(choiceParams);
                childHolder.child_iv2_selected.setLayoutParams(choiceParams);
                childHolder.child_iv3_selected.setLayoutParams(choiceParams);
                convertView.setTag(childHolder);
                // Places the tag icon in the bottom-right corner of each cover.
                tagParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                childHolder.tag1.setLayoutParams(tagParams);
                childHolder.tag2.setLayoutParams(tagParams);
                childHolder.tag3.setLayoutParams(tagParams);
            } else {
                childHolder = (ChildViewHolder) convertView.getTag();
            }

            // Index of the row's first lesson: row 2 starts at lesson 6.
            int pos = childPosition * 3;
            // Placeholders are set first so a recycled row does not keep an older cover while a
            // new one loads or when a lesson has no cover_url.
            childHolder.child_iv1.setImageResource(R.drawable.campaign_normal_icon);
            childHolder.child_iv2.setImageResource(R.drawable.campaign_normal_icon);
            childHolder.child_iv3.setImageResource(R.drawable.campaign_normal_icon);
            // A full row exists when three lessons remain from pos. With 7 lessons, rows 0 and 1
            // (pos 0 and 3) are full, and row 2 (pos 6, 6 + 3 > 7) takes the partial branch below.
            if ((pos + 3) <= child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).size()) {
                childHolder.child_ll2.setVisibility(View.VISIBLE);
                childHolder.child_ll3.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).cover_url)) {
                    ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).cover_url, childHolder.child_iv1, new ImageLoaderWrapper.DisplayConfig.Builder().buildRounded(20));
                }
                if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos + 1).cover_url)) {
                    ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos + 1).cover_url, childHolder.child_iv2, new ImageLoaderWrapper.DisplayConfig.Builder().buildRounded(20));
                }
                if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos + 2).cover_url)) {
                    ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos + 2).cover_url, childHolder.child_iv3, new ImageLoaderWrapper.DisplayConfig.Builder().buildRounded(20));
                }
                childHolder.child_tv1.setText(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).title);
                childHolder.child_tv2.setText(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos + 1).title);
                childHolder.child_tv3.setText(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos + 2).title);
                if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).focus)){
                    childHolder.tag1.setVisibility(View.VISIBLE);
                    String tag=child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).focus;
                    // The character class splits on 、, | or full-width ，, and the first piece
                    // picks the icon. Example: 科学、艺术 gives 科学 and icon_science.
                    String[] split=tag.split("[、|，]");
                    childHolder.tag1.setImageResource(getTagPicId(split[0]));
                }else {
                    childHolder.tag1.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+1).focus)){
                    childHolder.tag2.setVisibility(View.VISIBLE);
                    String tag=child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+1).focus;
                    String[] split=tag.split("[、|，]");
                    childHolder.tag2.setImageResource(getTagPicId(split[0]));
                }else {
                    childHolder.tag2.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+2).focus)){
                    childHolder.tag3.setVisibility(View.VISIBLE);
                    String tag=child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+2).focus;
                    String[] split=tag.split("[、|，]");
                    childHolder.tag3.setImageResource(getTagPicId(split[0]));
                }else {
                    childHolder.tag3.setVisibility(View.GONE);
                }
                // A lesson counts as chosen if it was picked here or its id was passed in. The
                // flag is then stored on the lesson so the click toggles below see the current
                // state.
                if (child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice || choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).resource_id)) {
                    child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice = true;
                    childHolder.child_iv1_selected.setVisibility(View.VISIBLE);
                } else {
                    childHolder.child_iv1_selected.setVisibility(View.GONE);
                }
                if (child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+1).isChoice || choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+1).resource_id)) {
                    child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+1).isChoice = true;
                    childHolder.child_iv2_selected.setVisibility(View.VISIBLE);
                } else {
                    childHolder.child_iv2_selected.setVisibility(View.GONE);
                }
                if (child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+2).isChoice || choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+2).resource_id)) {
                    child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+2).isChoice = true;
                    childHolder.child_iv3_selected.setVisibility(View.VISIBLE);
                } else {
                    childHolder.child_iv3_selected.setVisibility(View.GONE);
                }
            }  else {
                // Number of empty cells in the last row: a remainder of 2 gives 1 and a remainder
                // of 1 gives 2. A remainder of 0 never reaches here, because then every row is
                // full.
                int offect_num = 3 - (child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).size() % 3);
                // Example: 8 lessons give 8 % 3 = 2, so the last row (pos 6) shows lessons 6 and 7
                // and hides the third cell.
                if (offect_num == 1) {//两个一行的情况
                    if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).cover_url)) {
                        ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).cover_url, childHolder.child_iv1, new ImageLoaderWrapper.DisplayConfig.Builder().buildRounded(20));
                    }
                    if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos + 1).cover_url)) {
                        ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos + 1).cover_url, childHolder.child_iv2, new ImageLoaderWrapper.DisplayConfig.Builder().buildRounded(20));
                    }
                    childHolder.child_tv1.setText(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).title);
                    childHolder.child_tv2.setText(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos + 1).title);
                    childHolder.child_ll2.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the empty cell's space, so the remaining
                    // covers stay in their columns. Invisible views also receive no touches, so
                    // the hidden cell's listener never runs.
                    childHolder.child_ll3.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).focus)){
                        childHolder.tag1.setVisibility(View.VISIBLE);
                        String tag=child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).focus;
                        String[] split=tag.split("[、|，]");
                        childHolder.tag1.setImageResource(getTagPicId(split[0]));
                    }else {
                        childHolder.tag1.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+1).focus)){
                        childHolder.tag2.setVisibility(View.VISIBLE);
                        String tag=child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+1).focus;
                        String[] split=tag.split("[、|，]");
                        childHolder.tag2.setImageResource(getTagPicId(split[0]));
                    }else {
                        childHolder.tag2.setVisibility(View.GONE);
                    }
                    if (child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice || choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).resource_id)) {
                        child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice = true;
                        childHolder.child_iv1_selected.setVisibility(View.VISIBLE);
                    } else {
                        childHolder.child_iv1_selected.setVisibility(View.GONE);
                    }
                    if (child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+1).isChoice || choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+1).resource_id)) {
                        child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos+1).isChoice = true;
                        childHolder.child_iv2_selected.setVisibility(View.VISIBLE);
                    } else {
                        childHolder.child_iv2_selected.setVisibility(View.GONE);
                    }
                }else if (offect_num == 2) {//一个一行的情况
                    if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).cover_url)) {
                        ImageLoaderWrapper.getDefault().displayImage(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).cover_url, childHolder.child_iv1, new ImageLoaderWrapper.DisplayConfig.Builder().buildRounded(20));
                    }
                    childHolder.child_tv1.setText(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).title);
                    childHolder.child_ll3.setVisibility(View.INVISIBLE);
                    childHolder.child_ll2.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).focus)){
                        childHolder.tag1.setVisibility(View.VISIBLE);
                        String tag=child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).focus;
                        String[] split=tag.split("[、|，]");
                        childHolder.tag1.setImageResource(getTagPicId(split[0]));
                    }else {
                        childHolder.tag1.setVisibility(View.GONE);
                    }
                    if (child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice || choiceIdList.contains(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).resource_id)) {
                        child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice = true;
                        childHolder.child_iv1_selected.setVisibility(View.VISIBLE);
                    } else {
                        childHolder.child_iv1_selected.setVisibility(View.GONE);
                    }
                }
            }

            // Listeners are made fresh on every bind so they capture this row's group and child
            // positions. The cell's own offset (0, 1 or 2) gives the lesson index.
            childHolder.child_ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = childPosition * 3;
                    // The isEdit extra from launch selects the mode: edit mode toggles the pick,
                    // and otherwise the lesson opens.
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        // Showing the right button marks that the user changed the picks; back
                        // handling then asks before leaving.
                        tv_rightBtn.setVisibility(View.VISIBLE);
                        if (!child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice){
                            v.findViewById(R.id.image1_layout).findViewById(R.id.child_imageview1_choice).setVisibility(View.VISIBLE);
                            child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice = true;
                            // Selecting adds the lesson object itself, so its isChoice flag and
                            // its entry in choiceDataList stay linked.
                            choiceDataList.add(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos));
                        } else {
                            v.findViewById(R.id.image1_layout).findViewById(R.id.child_imageview1_choice).setVisibility(View.GONE);
                            child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice = false;
                            // Deselecting removes the lesson from both choiceDataList and
                            // choiceIdList by resource_id, so a passed-in lesson can be dropped as
                            // well.
                            removeChoice(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).resource_id);
                        }
                    }else {
                        // play_type 0 opens a web page and 1 opens the video player; other values
                        // do nothing on tap.
                        int play_type = child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).play_type;
                        switch (play_type){
                            case 0:
                                LessonListBean.LessonBean lessonBean = child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos);
                                // The page address is the lesson's h5_url followed by a fixed path
                                // carrying the resource id and type 12.
                                String solr_url = lessonBean.h5_url+"resource/manager/resource?id="+lessonBean.resource_id+"&type=12";
                                WebViewActivity.launch(IntergrationCourseActivity.this,solr_url,null,null,child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).title,false);
                                break;
                            case 1:
                                // The player gets the mp4 address, the title, the resource id and
                                // the fixed label 整合课程.
                                IjkplayerViewActivity.launch(getContext(),child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).mp4_url,child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).title,child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).resource_id,"整合课程");
                                break;
                        }
                    }
                }
            });

            childHolder.child_ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The middle cell handles lesson childPosition * 3 + 1, with the same edit and
                    // play steps as the first cell.
                    int pos = childPosition * 3 + 1;
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        tv_rightBtn.setVisibility(View.VISIBLE);
                        if (!child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice){
                            v.findViewById(R.id.image2_layout).findViewById(R.id.child_imageview2_choice).setVisibility(View.VISIBLE);
                            child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice = true;
                            choiceDataList.add(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos));
                        } else {
                            v.findViewById(R.id.image2_layout).findViewById(R.id.child_imageview2_choice).setVisibility(View.GONE);
                            child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice = false;
                            removeChoice(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).resource_id);
                        }
                    }else {
                        int play_type = child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).play_type;
                        switch (play_type){
                            case 0:
                                LessonListBean.LessonBean lessonBean = child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos);
                                String solr_url = lessonBean.h5_url+"resource/manager/resource?id="+lessonBean.resource_id+"&type=12";
                                WebViewActivity.launch(IntergrationCourseActivity.this,solr_url,null,null,child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).title,false);
                                break;
                            case 1:
                                IjkplayerViewActivity.launch(getContext(),child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).mp4_url,child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).title,child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).resource_id,"整合课程");
                                break;
                        }
                    }
                }
            });

            childHolder.child_ll3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right cell handles lesson childPosition * 3 + 2, with the same edit and
                    // play steps as the first cell.
                    int pos = childPosition * 3 + 2;
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        tv_rightBtn.setVisibility(View.VISIBLE);
                        if (!child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice){
                            v.findViewById(R.id.image3_layout).findViewById(R.id.child_imageview3_choice).setVisibility(View.VISIBLE);
                            child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice = true;
                            choiceDataList.add(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos));
                        } else {
                            v.findViewById(R.id.image3_layout).findViewById(R.id.child_imageview3_choice).setVisibility(View.GONE);
                            child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).isChoice = false;
                            removeChoice(child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).resource_id);
                        }
                    }else {
                        int play_type = child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).play_type;
                        switch (play_type){
                            case 0:
                                LessonListBean.LessonBean lessonBean = child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos);
                                String solr_url = lessonBean.h5_url+"resource/manager/resource?id="+lessonBean.resource_id+"&type=12";
                                WebViewActivity.launch(IntergrationCourseActivity.this,solr_url,null,null,child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).title,false);
                                break;
                            case 1:
                                IjkplayerViewActivity.launch(getContext(),child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).mp4_url,child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).title,child_map.get(parent_map.get(CURRENT_GROUP).get(groupPosition).label_id).get(pos).resource_id,"整合课程");
                                break;
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * Maps a focus area name to its tag icon; any name outside the five listed, including an
         * empty first piece, falls back to icon_health.
         */
        public int getTagPicId(String strId){
            int result=R.drawable.icon_health;
            switch (strId){
                case "健康":
                    result= R.drawable.icon_health;
                    break;
                case "科学":
                    result= R.drawable.icon_science;
                    break;
                case "社会":
                    result= R.drawable.icon_society;
                    break;
                case "艺术":
                    result= R.drawable.icon_art;
                    break;
                case "语言":
                    result= R.drawable.icon_language;
                    break;
            }
            return result;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable as a whole; the three cell listeners handle all lesson taps.
            return false;
        }
    }

    /**
     * 展开ParentExpanableListView的父项ViewHolder类
     */
    class ParentViewHolder {
        public TextView tv_parent;
        public ImageView iv_parent;
    }

    /**
     * 展开ParentExpanableListView的子项ViewHolder类
     */
    class ChildViewHolder {
        /**
         * The three cells of a child row, left to right, matching lesson offsets 0, 1 and 2 from
         * the row start.
         */
        public LinearLayout child_ll1;
        public LinearLayout child_ll2;
        public LinearLayout child_ll3;
        public ImageView child_iv1;
        public TextView child_tv1;
        public ImageView child_iv2;
        public TextView child_tv2;
        public ImageView child_iv3;
        public TextView child_tv3;
        public ImageView child_iv1_selected;
        public ImageView child_iv2_selected;
        public ImageView child_iv3_selected;
        public ImageView tag1;//微课标签
        public ImageView tag2;//微课标签
        public ImageView tag3;//微课标签
    }

    /**
     * Drops one pick by id from both selection lists. It is used on deselect and works for lessons
     * picked here as well as those passed in.
     */
    public void removeChoice(String resource_id) {
        for (int i = 0; i < choiceDataList.size(); i++) {
            if (choiceDataList.get(i).resource_id.equals(resource_id)) {
                // Only the first matching lesson is removed; the loop stops there because the list
                // has just shrunk.
                choiceDataList.remove(choiceDataList.get(i));
                break;
            }
        }
        // Removes the id so getChildView stops marking the lesson as chosen when its row is drawn
        // again.
        if (choiceIdList.contains(resource_id)) {
            choiceIdList.remove(resource_id);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header back area is handled; clicks from other views fall through.
        switch (v.getId()) {
            case R.id.left_next_text_layout:
                // A visible right button means picks were changed, so leaving needs a
                // confirmation.
                if (tv_rightBtn.getVisibility() == View.VISIBLE) {
                    new DialogUtils(this, "center", true).setMessage("是否放弃本次操作？").setButtons("取消", "确定", new DialogUtils.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int viewId, int buttonIndex) {
                            // Index 1 is the 确定 button, which closes the dialog and the screen; 取消
                            // only closes the dialog.
                            if (buttonIndex == 1) {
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
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the header back area: confirm when picks
        // were changed, otherwise close at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tv_rightBtn.getVisibility() == View.VISIBLE) {
                new DialogUtils(this, "center", true).setMessage("是否放弃本次操作？").setButtons("取消", "确定", new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int viewId, int buttonIndex) {
                        if (buttonIndex == 1) {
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
            // Consuming the event stops the default back behaviour, so the screen closes only
            // through finish here or in the dialog.
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
