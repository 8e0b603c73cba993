/*
 * Shows one child's details and the parents who follow that child, with dial shortcuts, and
 * reports how long the page was in the foreground. launch packs the child's id, name, avatar URL
 * and a teacher flag into the intent. onCreate reads them back, builds the title bar and views
 * from them, then initData asks UserBusinessController for the child's info. On success it
 * replaces the name, avatar and phone and fills dataList, which FollowAdapter renders. onResume
 * and onPause add up visible time in totalTime, and onDestroy sends a statistics event when that
 * total passes three seconds.
 */
package com.sytero.leader.ui.schoolandhome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.BabyInfoBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener{

    private LocalPreferencesHelper localPreferencesHelper;
    private ListView lv_follow;
    /**
     * Backing list for FollowAdapter; only the success callback in initData fills it, appending
     * and then notifying the adapter.
     */
    private ArrayList<BabyInfoBean.Data.FollowBean> dataList = new ArrayList<>();
    private FollowAdapter mFollowAdapter;
    private CircleImageView iv_personHeader;
    private TextView tv_personName;
    private TitleBarView tbv_titleBar;
    private String baby_id,class_id,baby_name,baby_header;
    private TextView tv_teachePhone;
    /**
     * Phone number from the server response; it stays null until initData succeeds, and onClick
     * turns a null into an empty number.
     */
    private String phone;
    /**
     * startTime and endTime bracket one foreground stretch, and totalTime sums every stretch in
     * milliseconds; realStartTime and realEndTime record creation and destruction times, so their
     * span also covers time spent in the background.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long totalTime = 0;
    private long realStartTime = 0;
    private long realEndTime = 0;

    /**
     * onCreate reads these extras back by the same keys; isTeacher decides whether the phone row
     * is shown.
     */
    public static void launch(Activity activity,String baby_id,String class_id,String baby_name,String baby_header,boolean isTeacher) {

        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("baby_id", baby_id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("baby_name", baby_name);
        intent.putExtra("baby_header", baby_header);
        intent.putExtra("isTeacher", isTeacher);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        realStartTime = System.currentTimeMillis();
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        baby_id = getIntent().getStringExtra("baby_id");
        class_id = getIntent().getStringExtra("class_id");
        baby_name = getIntent().getStringExtra("baby_name");
        baby_header = getIntent().getStringExtra("baby_header");
        // initTitleBarView must run before initView, because initView sets the title on
        // tbv_titleBar and that field is null until initTitleBarView assigns it.
        initTitleBarView();
        initView();
        // The intent values are shown at once, and initData later overwrites them with what the
        // server returns.
        initData();
    }

    @Override
    protected void onResume() {
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        // Adds only the stretch since the last onResume. Example: visible for 2000 ms, paused,
        // then resumed for 1500 ms and paused again gives totalTime 3500.
        totalTime = totalTime + endTime - startTime;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        realEndTime = System.currentTimeMillis();
        // Visits with three seconds or less of foreground time are not reported; the 3500 ms
        // example is sent with view_time "3500".
        if (totalTime > 3000) {
            Map<String, String> map = new HashMap();
            map.put("user_type", "园长");
            map.put("view_time_begin", TimeUtils.formatTime(realStartTime,"yyyy-MM-dd HH:mm:ss"));
            map.put("view_time_end", TimeUtils.formatTime(realEndTime,"yyyy-MM-dd HH:mm:ss"));
            map.put("custom_page_name", "AddressBoolDetails");
            map.put("view_time", String.valueOf(totalTime));
            StatisticsManager.getInit().sendPagePathEvent("通讯录详情", totalTime, map);
        }
        super.onDestroy();
    }

    public void initTitleBarView() {
        tbv_titleBar = findViewById(R.id.title_bar_view);
        tbv_titleBar.setLeftBackButtonIsVisibler(true);
        tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, this);
    }

    public void initView() {
        iv_personHeader = findViewById(R.id.baby_header);
        tv_personName = findViewById(R.id.item_text);
        ImageLoaderWrapper.getDefault().displayImage(baby_header, iv_personHeader);
        tv_personName.setText(baby_name);
        tbv_titleBar.setCenterTitle(baby_name);

        lv_follow = findViewById(R.id.follow_list);
        mFollowAdapter = new FollowAdapter();
        lv_follow.setAdapter(mFollowAdapter);

        tv_teachePhone = findViewById(R.id.teacher_phone_text);
        tv_teachePhone.setOnClickListener(this);
        // A missing extra counts as false, which hides the phone row.
        boolean isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        if (isTeacher){
            tv_teachePhone.setVisibility(View.VISIBLE);
        }else {
            tv_teachePhone.setVisibility(View.GONE);
        }

    }

    public void initData() {
        // The request carries the access token stored in local preferences; onStart shows a
        // progress dialog, and both onComplete and onFail dismiss it.
        UserBusinessController.getInstance().getBabyInfo(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), baby_id, new Listener<BabyInfoBean>() {
            @Override
            public void onStart(Object... objects) {
                showProgressDialog("正在获取数据中,请稍候...");
            }

            @Override
            public void onComplete(BabyInfoBean babyInfoBean, Object... objects) {
                dismissProgressDialog();
                ImageLoaderWrapper.getDefault().displayImage(babyInfoBean.data.baby_user.head_img, iv_personHeader);
                tv_personName.setText(babyInfoBean.data.baby_user.name);
                tbv_titleBar.setCenterTitle(babyInfoBean.data.baby_user.name);
                baby_name = babyInfoBean.data.baby_user.name;
                phone = babyInfoBean.data.baby_user.phone;
                // Parents are appended without clearing dataList, which is enough because onCreate
                // calls initData once. A null or empty list leaves the adapter with no rows.
                if (babyInfoBean.data.student_parent!=null && babyInfoBean.data.student_parent.size()>0){
                    dataList.addAll(babyInfoBean.data.student_parent);
                    mFollowAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String s, Object... objects) {
                dismissProgressDialog();
                // A user-invalid error sends the user to the login screen; any other failure only
                // closes the dialog.
                if (s.equals(ErrorUtil.userInvalid))
                    LoginActivity.launch(getActivity());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_layout:
                finish();
                break;

            case R.id.teacher_phone_text: {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call; a null phone becomes "tel:", so the dialer opens with no number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
                startActivity(intent);
            }
            break;

        }
    }

    /**
     * Draws one row per entry in dataList, recycling row views through the ViewHolder kept in each
     * view's tag.
     */
    private class FollowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder mViewHolder = null;
            if (view == null) {
                mViewHolder = new ViewHolder();
                view = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.item_follow, null, false);
                mViewHolder.iv_followHeader = view.findViewById(R.id.follow_header);
                mViewHolder.tv_followName = view.findViewById(R.id.follow_name);
                mViewHolder.tv_followType = view.findViewById(R.id.follow_type);
                mViewHolder.tv_callPhone = view.findViewById(R.id.phone_text);
                view.setTag(mViewHolder);

            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }
            ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).head_img, mViewHolder.iv_followHeader);
            mViewHolder.tv_followName.setText(dataList.get(position).name);
            // Relationship "0" and "1" each pick a fixed label, and any other value gets the
            // fallback label.
            if (dataList.get(position).relationship.equals("0")) {
                mViewHolder.tv_followType.setText("爸爸");
            } else if (dataList.get(position).relationship.equals("1")) {
                mViewHolder.tv_followType.setText("妈妈");
            } else {
                mViewHolder.tv_followType.setText("其他");
            }

            // The listener is bound again on every getView call, so a recycled row dials the
            // parent at its current position, not the one it first showed.
            mViewHolder.tv_callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataList.get(position).phone));
                    startActivity(intent);

                }
            });

            return view;
        }
    }

    public class ViewHolder {
        private CircleImageView iv_followHeader;
        private TextView tv_followName;
        private TextView tv_followType;
        private TextView tv_callPhone;
    }
}
