/*
 * Shows one class's member list as two stacked lists: entries whose user_type is "2" go into a
 * header list drawn by TeacherAdapter, and the rest are pinyin-lettered, sorted and drawn by
 * ContactsAdapter with letter headings and a SideBar for jumping. initData first fills both lists
 * from a per-user, per-class JSON cache file on external storage, then always calls getRemoteData,
 * which fetches through UserBusinessController, redraws both lists and rewrites the cache. A class
 * change flows from the title dialog through UIHandler, which resets classId and reruns
 * initData(true). Visible time is summed over resume/pause spans and reported in onDestroy when it
 * passes three seconds.
 */
package com.sytero.leader.ui.schoolandhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.ContactListBean;
import com.caldedex.controller.bean.ContactsBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.RefreshContactEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.android.SelectClassDialogUtils;
import com.sytero.leader.ui.common.localStore.LocalStoreTools;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.common.sort.CharacterParser;
import com.sytero.leader.ui.common.sort.PinyinComparator;
import com.sytero.leader.ui.common.sort.SideBar;
import com.sytero.leader.ui.login.LoginActivity;
import com.sytero.leader.ui.qrcodeshare.SchoolQRCodeActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;
import com.yg.utils.java.FileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own back and title clicks, and item clicks from the teacher list inside the header
 * view; contact rows set their own click listeners in ContactsAdapter.
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Read from preferences in onCreate before initView runs, because initData builds the cache
     * file name from it.
     */
    private String userId = "";

    private LocalPreferencesHelper localPreferencesHelper;
    private UIHandler uiHandler;
    private TextView tv_centerTitle;
    private ImageView iv_arrowUp;
    private LinearLayout ll_noDateLayout, ll_leftBack;
    private ListView lv_contact;
    private RelativeLayout rl_dataLayout;
    /**
     * Set in onCreate from the intent or the account's first class, and replaced by UIHandler on a
     * class switch; it stays null when the account lists no classes.
     */
    private String classId;
    private ContactsAdapter adapter;
    private LinearLayout ll_titleCenterLayout;
    private FrameLayout fl_title;

    /*排序*/
    private ArrayList<ContactsBean> contactData = new ArrayList<>();

    /**
     * Used by filledData to turn each name into pinyin for its sort letter.
     */
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private TeacherAdapter teacherAdapter;
    /**
     * After any load with teachers, index 0 holds null as a placeholder for the heading row, so
     * the real teacher count is size() - 1.
     */
    private ArrayList<ContactsBean> teacherData = new ArrayList<>();
    /**
     * Set only by initData; getRemoteData writes its cache here, so initData must run before any
     * remote refresh.
     */
    private String filePath = "";
    /**
     * Starts true and is only ever set to false, after a cache hit, so later fetches in this
     * activity never show the progress dialog from initData.
     */
    private boolean isShowLoading = true;
    /**
     * Marks the latest onResume; onPause adds the span since then to totalTime.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Sum of all resume-to-pause spans in milliseconds; for example 2000 ms and then 1500 ms give
     * 3500, which passes the 3000 ms reporting threshold in onDestroy.
     */
    private long totalTime = 0;
    /**
     * Wall-clock creation time, reported as the view start even if the screen was in the
     * background for part of its life.
     */
    private long realStartTime = 0;
    private long realEndTime = 0;

    private ImageView iv_nodatapic;
    private TextView tv_prompt;
    //添加头文件，存放老师信息
    private View headerView;
    /**
     * Lives inside headerView, so the teacher rows scroll together with the contact list instead
     * of having their own scroll area.
     */
    private ListView lv_teacher;
    //字母排序
    private SideBar mSideBar;
    /**
     * Overlay text the SideBar shows for the letter being touched.
     */
    private TextView mDialogText;

    /**
     * Passing an empty class id makes onCreate fall back to the account's first class and lets the
     * title act as a class picker when there is more than one class.
     */
    public static void launch(Activity activity, String classId) {
        Intent intent = new Intent(activity, ContactActivity.class);
        intent.putExtra("class_id", classId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Taken before any view setup so the reported start time covers layout inflation too.
        realStartTime = System.currentTimeMillis();
        uiHandler = new UIHandler();
        // Registration is needed for onEventMainThread to receive RefreshContactEvent; onDestroy
        // undoes it.
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        // Reads the shared account data held statically by ClassroomFragment; with no classes
        // classId is left unset.
        if (ClassroomFragment.accountBean.data.classes != null && ClassroomFragment.accountBean.data.classes.size() > 0) {
            if (TextUtils.isEmpty(getIntent().getStringExtra("class_id"))) {
                classId = ClassroomFragment.accountBean.data.classes.get(0).class_id;
            } else {
                classId = getIntent().getStringExtra("class_id");
            }
        }
        userId = localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID);
        // Both calls need classId and userId in place, because initView ends by loading the cache
        // and starting the fetch.
        initTitleBarView();
        initView();

    }

    /**
     * The title only becomes a tappable class picker, with its arrow, when no class id was passed
     * and the account has more than one class; every other case shows a fixed title with the arrow
     * hidden.
     */
    public void initTitleBarView() {
        ll_leftBack = (LinearLayout) findViewById(R.id.left_back_layout);
        ll_leftBack.setOnClickListener(this);
        ll_titleCenterLayout = (LinearLayout) findViewById(R.id.title_center_layout);
        ll_titleCenterLayout.setOnClickListener(this);
        tv_centerTitle = (TextView) findViewById(R.id.title_center);
        iv_arrowUp = (ImageView) findViewById(R.id.title_up_icon);
        if (TextUtils.isEmpty(getIntent().getStringExtra("class_id"))) {
            if (ClassroomFragment.accountBean.data.classes != null && ClassroomFragment.accountBean.data.classes.size() > 1) {
                tv_centerTitle.setText(ClassroomFragment.accountBean.data.classes.get(0).class_name);
                ll_titleCenterLayout.setClickable(true);
            } else {
                tv_centerTitle.setText("通讯录");
                iv_arrowUp.setVisibility(View.GONE);
                ll_titleCenterLayout.setClickable(false);
            }
        } else {
            tv_centerTitle.setText("通讯录");
            iv_arrowUp.setVisibility(View.GONE);
            ll_titleCenterLayout.setClickable(false);
        }
    }

    public void initView() {
        iv_nodatapic = (ImageView) findViewById(R.id.nodatapic);
        tv_prompt = (TextView) findViewById(R.id.nodatatext);
        fl_title = (FrameLayout) findViewById(R.id.title_layout);

        // Inflated without a parent so it can be attached later with addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.contact_header_view, null);
        lv_teacher = (ListView) headerView.findViewById(R.id.teacher_list);
        lv_teacher.setOnItemClickListener(this);
        teacherAdapter = new TeacherAdapter();
        lv_teacher.setAdapter(teacherAdapter);
        /*排序*/
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        //字母排序吧
        mDialogText = (TextView) findViewById(R.id.dialog);
        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        mSideBar.setTextView(mDialogText);
        //设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (null != contactData && contactData.size() > 0) {
                    // An empty letter scrolls back to the very top, which shows the teacher
                    // header.
                    if (s.equals("")) {
                        lv_contact.setSelection(0);
                        return;
                    }
                    // The char is compared with each contact's first sort letter as an int; -1
                    // means no contact has that letter, and the list then stays where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // the teachers' header is the list's first row
                        lv_contact.setSelection(position + lv_contact.getHeaderViewsCount());
                    }
                }
            }
        });
        // Assigned after the SideBar listener is set, which is fine because the listener only
        // reads it once the user touches the bar.
        lv_contact = (ListView) findViewById(R.id.lv_contact);
        // The header is added before setAdapter, which older Android releases require for a
        // ListView header.
        lv_contact.addHeaderView(headerView);

        adapter = new ContactsAdapter();
        lv_contact.setAdapter(adapter);

        ll_noDateLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        rl_dataLayout = (RelativeLayout) findViewById(R.id.data_layout);
        //获取缓存中的通讯录信息
        initData(false);
    }

    @Override
    protected void onResume() {
        // Restarts the visible-time span on every return to the foreground.
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        // Adds this foreground span, so pauses and resumes only count the time actually shown.
        totalTime += (endTime - startTime);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        realEndTime = System.currentTimeMillis();
        // Short visits of three seconds or less are not reported; realStartTime and realEndTime
        // frame the whole activity life, while view_time is only the summed foreground time.
        if (totalTime > 3000) {
            Map<String, String> value = new HashMap<>();
            value.put("user_type", "园长");
            value.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            value.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
            value.put("custom_page_name", "AddressBook");
            value.put("view_time", String.valueOf(totalTime));
            StatisticsManager.getInit().sendPagePathEvent("通讯录", totalTime, value);
        }
        super.onDestroy();
        // Unregistered after super.onDestroy, pairing the registration made in onCreate.
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
    }

    /**
     * Posted from elsewhere when the list should be refreshed; refetches silently with
     * isChangeClass false, so an empty reply keeps the teachers already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshContactEvent event) {
        getRemoteData(false, false);
    }

    /**
     * isChangeClass is passed on to getRemoteData, where it decides whether an empty reply
     * switches to the empty layout.
     */
    public void initData(boolean isChangeClass) {
        //本地缓存文件
        filePath = Environment.getExternalStorageDirectory().toString() + "/ishuidi/contact/" + userId + "_" + classId + ".txt";
        //判断本地是否有缓存信息，有则不显示加载对话框
        if (new File(filePath).exists()) {
            // A null result means the cache exists but could not be read, and both lists are
            // cleared instead of showing stale data.
            ContactListBean javaBean = new LocalStoreTools<ContactListBean>().getJavaBean(ContactListBean.class, filePath);
            if (javaBean != null) {
                contactData.clear();
                teacherData.clear();
                for (int i = 0; i < javaBean.data.size(); i++) {
                    // Entries are split by user_type, keeping server order inside each list until
                    // the contacts are sorted.
                    if (javaBean.data.get(i).user_type.equals("2")) {
                        teacherData.add(javaBean.data.get(i));
                    } else {
                        contactData.add(javaBean.data.get(i));
                    }
                }
                //添加一个null表示头
                if (null != teacherData && teacherData.size() > 0) {
                    // The null at index 0 makes TeacherAdapter draw row 0 as the heading only, and
                    // onItemClick ignores it by rejecting position 0.
                    teacherData.add(0, null);
                }

                // sortLetters must be filled before the sort and before the adapter's section
                // lookups, which read it on every row.
                filledData(contactData);
                Collections.sort(contactData, pinyinComparator);
                adapter.notifyDataSetChanged();

                //设置listview 的高度信息
                setListViewHeightBasedOnChildren(lv_teacher);
                // Height is set before the notify so the header list, nested inside lv_contact, is
                // sized to show every teacher row.
                teacherAdapter.notifyDataSetChanged();

                // A cache hit hides the empty layout at once and makes the following fetch silent.
                isShowLoading = false;
                ll_noDateLayout.setVisibility(View.GONE);
                rl_dataLayout.setVisibility(View.VISIBLE);
            } else {
                // Clearing here keeps the previous class's rows from showing while the new class
                // is fetched.
                contactData.clear();
                teacherData.clear();
                adapter.notifyDataSetChanged();
                teacherAdapter.notifyDataSetChanged();
            }
        }
        //后台获取最新的班级通讯录信息
        getRemoteData(isShowLoading, isChangeClass);
    }

    /**
     * Fetches the class's members for classId with the saved access token; the callbacks update
     * the views, so isShowDialog only controls the progress dialog and isChangeClass only the
     * empty-reply case.
     */
    public void getRemoteData(final boolean isShowDialog, final boolean isChangeClass) {
        UserBusinessController.getInstance().getClassMember(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), classId, 3, new Listener<ContactListBean>() {
            @Override
            public void onStart(Object... o) {
                if (isShowDialog) {
                    showProgressDialog("正在获取数据中,请稍候...");
                }
            }

            @Override
            public void onComplete(ContactListBean contactListBean, Object... o) {
                // Dismissed on every completion, even when no dialog was shown.
                dismissProgressDialog();
                // A non-empty reply fully replaces both lists using the same split, placeholder
                // and sort steps as initData.
                if (contactListBean.data != null && contactListBean.data.size() > 0) {
                    ll_noDateLayout.setVisibility(View.GONE);
                    rl_dataLayout.setVisibility(View.VISIBLE);
                    contactData.clear();
                    teacherData.clear();
                    for (int i = 0; i < contactListBean.data.size(); i++) {
                        if (contactListBean.data.get(i).user_type.equals("2")) {
                            teacherData.add(contactListBean.data.get(i));
                        } else {
                            contactData.add(contactListBean.data.get(i));
                        }
                    }
                    if (null != teacherData && teacherData.size() > 0) {
                        teacherData.add(0, null);
                    }
                    filledData(contactData);
                    Collections.sort(contactData, pinyinComparator);
                    adapter.notifyDataSetChanged();
                    //设置listview 的高度信息
                    setListViewHeightBasedOnChildren(lv_teacher);
                    teacherAdapter.notifyDataSetChanged();

                    Log.e("contact", "后台数据刷新成功");
                    //将数据重新写入到本地缓存
                    String json = new Gson().toJson(contactListBean);
                    // The whole reply is stored as JSON at filePath, in the shape initData reads
                    // back next time.
                    FileUtils.saveFile(json, filePath);
                    // Listener is set again on the teacher list after each successful refresh.
                    lv_teacher.setOnItemClickListener(ContactActivity.this);
                } else if (isChangeClass || teacherData == null || teacherData.size() == 0) {
                    //没有数据
                    contactData.clear();
                    adapter.notifyDataSetChanged();
                    rl_dataLayout.setVisibility(View.GONE);
                    ll_noDateLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(final String error_str, Object... o) {
                dismissProgressDialog();
                ToastUtils.show(ContactActivity.this, error_str);
                // The error text is compared to known ErrorUtil values; an invalid user is sent to
                // login after the toast.
                if (error_str.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                } else if (error_str.equals(ErrorUtil.networkError)) {
                    ll_noDateLayout.setVisibility(View.VISIBLE);
                    rl_dataLayout.setVisibility(View.GONE);
                    tv_prompt.setText(error_str);
                    iv_nodatapic.setImageResource(R.drawable.img_nosignal);
                }
                // With teachers still held from the cache, a failure leaves the current lists on
                // screen.
                if (teacherData == null || teacherData.size() == 0) {
                    ll_noDateLayout.setVisibility(View.VISIBLE);
                    rl_dataLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // teacherData indices match lv_teacher positions because that list has no header views,
        // and position 0 is the null heading placeholder, so it must be skipped.
        if (position > 0) {
            PersonInfoActivity.launch(ContactActivity.this, teacherData.get(position).user_id, classId, teacherData.get(position).name, teacherData.get(position).head_img, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_layout:
                finish();
                break;
            case R.id.title_center_layout:
                // The dialog gets uiHandler and the current classId, and is rebuilt on each tap;
                // UIHandler expects it to send the chosen index into the account's class list as
                // msg.obj.
                mSelectClassDialogUtils = new SelectClassDialogUtils(getActivity(), R.style.dialog, classId, uiHandler, "center");
                mSelectClassDialogUtils.setCanceledOnTouchOutside(true);
                Window win = mSelectClassDialogUtils.getWindow();
                WindowManager.LayoutParams params = win.getAttributes();
                // Anchored at the top center and pushed down by the title bar's bottom edge, so it
                // opens just below the title.
                win.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                params.y = fl_title.getBottom();
                mSelectClassDialogUtils.onWindowAttributesChanged(params);
                mSelectClassDialogUtils.show();
                break;
            // Opens the school QR code page only when account data holds school info; otherwise
            // the tap does nothing.
            case R.id.add_class_btn: {
                AccountBean.Data.SchoolBean schoolInfo = AccountDataManage.getInstance(getContext()).getSchoolInfo();
                if (schoolInfo != null) {
                    SchoolQRCodeActivity.launch(this, schoolInfo.school_id, schoolInfo.school_name, schoolInfo.school_adr, false);
                }
                break;
            }

        }
    }

    /**
     * Created on the main thread in onCreate, so handleMessage runs there and may touch views
     * directly.
     */
    public class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AccountBean.Data.ClassRoomBean classRoomBean = new AccountBean.Data.ClassRoomBean();
            // msg.obj must be an Integer within the class list's range, or the cast or get throws.
            classRoomBean = ClassroomFragment.accountBean.data.classes.get((Integer) msg.obj);
            tv_centerTitle.setText(classRoomBean.class_name);
            classId = classRoomBean.class_id;
            // isChangeClass true makes an empty reply for the new class show the empty layout even
            // if the old class's teachers are still held.
            initData(true);
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<ContactsBean> filledData(List<ContactsBean> date) {
        // Mutates each bean in place and returns the same list, so the caller's list is sorted
        // afterwards.
        for (int i = 0; i < date.size(); i++) {
            // Empty names and the literal '' are skipped, leaving sortLetters untouched;
            // getSectionForPosition then treats a missing value as '#'.
            if (TextUtils.isEmpty(date.get(i).name) || date.get(i).name.equals("''"))
                continue;
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).name);
            // Takes the upper-cased first pinyin character; for example pinyin "zhang" gives "Z",
            // while a name whose pinyin starts with a digit gives "3" and falls into the '#'
            // group.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                date.get(i).sortLetters = sortString.toUpperCase();
            } else {
                date.get(i).sortLetters = "#";
            }
        }
        return date;
    }

    /**
     * 内部Adapter
     */
    private class ContactsAdapter extends BaseAdapter implements SectionIndexer {

        /**
         * The teacher rows are not counted here; they live in the header view.
         */
        @Override
        public int getCount() {
            return contactData.size();
        }

        /**
         * Rows read contactData directly and handle their own clicks, so the item and id are never
         * used.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses a recycled row's holder from its tag instead of looking its views up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ContactActivity.this).inflate(R.layout.item_contact, null, false);
                holder.tv_userName = (TextView) convertView.findViewById(R.id.item_text);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.v_line = convertView.findViewById(R.id.v_line);
                holder.ll_contact = (LinearLayout) convertView.findViewById(R.id.contact_layout);
                holder.iv_babyHeader = (CircleImageView) convertView.findViewById(R.id.baby_header);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ContactsBean contactsBean = contactData.get(position);
            holder.tv_userName.setText(contactsBean.name);

            // The section is the char code of the row's first sort letter, the same key
            // getPositionForSection scans for.
            int section = getSectionForPosition(position);

            // Only the first row of each letter group shows a heading; the first row of the whole
            // list also puts a fixed label line above its letter.
            if (position == getPositionForSection(section)) {
                holder.tv_title.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.tv_title.setText("宝贝" + "\n" + contactsBean.sortLetters);
                } else {
                    holder.tv_title.setText(contactsBean.sortLetters);
                }
            } else {
                holder.tv_title.setVisibility(View.GONE);
            }
            // The divider is hidden when the next row starts a new letter; for example, with
            // letters A, A, B, row 0 shows its line and row 1 hides it.
            if (position < contactData.size() - 1) {
                if (section != getSectionForPosition(position + 1)) {
                    holder.v_line.setVisibility(View.GONE);
                } else {
                    holder.v_line.setVisibility(View.VISIBLE);
                }
            }
            // The last row never shows a divider.
            if (position == contactData.size() - 1) {
                holder.v_line.setVisibility(View.GONE);
            }

            ImageLoaderWrapper.getDefault().displayImage(contactData.get(position).head_img, holder.iv_babyHeader);
            // The listener is set again on every bind so a recycled row opens the person now at
            // this position.
            holder.ll_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonInfoActivity.launch(ContactActivity.this, contactData.get(position).user_id, classId, contactData.get(position).name, contactData.get(position).head_img, false);
                }
            });
            return convertView;
        }


        @Override
        public Object[] getSections() {
            return null;
        }

        /**
         * Scans linearly from the top and returns the first row whose sort letter matches, or -1
         * if none does.
         */
        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = contactData.get(i).sortLetters;
                if (sortStr != null && sortStr.length() != 0) {
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
            return -1;
        }


        @Override
        public int getSectionForPosition(int position) {
            // A null or empty sortLetters counts as the '#' section.
            if (!TextUtils.isEmpty(contactData.get(position).sortLetters)) {
                return contactData.get(position).sortLetters.charAt(0);
            }
            return "#".charAt(0);
        }

        /**
         * Returns the trimmed string's upper-cased first character when it is a letter A to Z,
         * else "#".
         */
        private String getAlpha(String str) {
            String sortStr = str.trim().substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortStr.matches("[A-Z]")) {
                return sortStr;
            } else {
                return "#";
            }
        }

    }

    /**
     * 内部Adapter
     */
    private class TeacherAdapter extends BaseAdapter implements SectionIndexer {

        /**
         * Counts the null heading placeholder as well, so one teacher gives a count of two.
         */
        @Override
        public int getCount() {
            return teacherData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ContactActivity.this).inflate(R.layout.teacher_item, null, false);
                holder.ll_teacher = (LinearLayout) convertView.findViewById(R.id.teacher_layout);
                holder.tv_teacherTitle = (TextView) convertView.findViewById(R.id.tv_teacher_title);
                holder.tv_teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
                holder.v_teacherLine = convertView.findViewById(R.id.v_teacher_line);
                holder.iv_teacherHeader = (CircleImageView) convertView.findViewById(R.id.teacher_header);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row 0 is the placeholder: it shows only the heading text and hides the teacher body.
            if (position == 0) {
                holder.tv_teacherTitle.setVisibility(View.VISIBLE);
                holder.ll_teacher.setVisibility(View.GONE);
            } else {
                // Only the last teacher row hides its divider.
                if (position == teacherData.size() - 1) {
                    holder.v_teacherLine.setVisibility(View.GONE);
                } else {
                    holder.v_teacherLine.setVisibility(View.VISIBLE);
                }
                holder.tv_teacherTitle.setVisibility(View.GONE);
                holder.ll_teacher.setVisibility(View.VISIBLE);

                holder.tv_teacherName.setText(teacherData.get(position).name);
                ImageLoaderWrapper.getDefault().displayImage(teacherData.get(position).head_img, holder.iv_teacherHeader);
            }
            return convertView;
        }


        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = contactData.get(i).sortLetters;
                if (sortStr != null && sortStr.length() != 0) {
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
            return -1;
        }


        @Override
        public int getSectionForPosition(int position) {
            if (!TextUtils.isEmpty(contactData.get(position).sortLetters)) {
                return contactData.get(position).sortLetters.charAt(0);
            }
            return "#".charAt(0);
        }

        /**
         * Same letter-or-'#' rule as the contact adapter's getAlpha.
         */
        private String getAlpha(String str) {
            String sortStr = str.trim().substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortStr.matches("[A-Z]")) {
                return sortStr;
            } else {
                return "#";
            }
        }

    }

    /**
     * Shared by both adapters, each of which fills and reads only its own group of fields.
     */
    public class ViewHolder {
        private CircleImageView iv_babyHeader;
        private TextView tv_userName;
        private TextView tv_title;
        private View v_line;
        private LinearLayout ll_contact;

        private LinearLayout ll_teacher;
        private TextView tv_teacherTitle;
        private CircleImageView iv_teacherHeader;
        private TextView tv_teacherName;
        private View v_teacherLine;
    }

    /**
     * Replaced by a new dialog on each tap of the title.
     */
    private SelectClassDialogUtils mSelectClassDialogUtils;

}
