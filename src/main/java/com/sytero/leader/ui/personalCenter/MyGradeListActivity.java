/*
 * Lists the classes of the current account's school. Rows come first from the class list held in
 * the static ClassroomFragment.accountBean. getRemoteData then fetches the school's class list,
 * and a non-empty answer replaces both the adapter rows and accountBean's class list, and stores
 * accountBean as JSON in preferences. ClassroomFragment.accountBean must be populated before
 * launch, since initData and getRemoteData dereference it. Setting the static isFresh flag makes
 * the next onResume clear it and fetch again.
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.ClassListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.android.LocalPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyGradeListActivity extends BaseActivity implements
        View.OnClickListener {

    private TitleBarView tbv_titleBar;
    private LinearLayout ll_noData;
    private LocalPreferencesHelper localPreferencesHelper;
    private String accessToken;
    private String userId;
    private ListView lv_myGradeList;
    /**
     * Rows for GradeAdapter. They share their element type with accountBean's class list, so
     * server rows drop straight into both.
     */
    private ArrayList<AccountBean.Data.ClassRoomBean> dataList = new ArrayList<AccountBean.Data.ClassRoomBean>();
    private GradeAdapter mGradapter;
    /**
     * Static so other screens can ask for a reload without a reference to this activity; read and
     * reset in onResume.
     */
    public static boolean isFresh;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyGradeListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gradelist);

        localPreferencesHelper = new LocalPreferencesHelper(this,
                LocalPreferencesHelper.DB_NAME);
        accessToken = localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN);
        userId = localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID);

        initTitleBarView();
        initView();

        initData();

    }

    public void initData() {

        // The cached classes show at once, before the network call in getRemoteData returns.
        dataList.addAll(ClassroomFragment.accountBean.data.classes);
        mGradapter.notifyDataSetChanged();

        getRemoteData();
    }

    public void initView() {
        ll_noData = (LinearLayout) findViewById(R.id.no_data_layout);
        lv_myGradeList = (ListView) findViewById(R.id.my_grade_list);
        mGradapter = new GradeAdapter();
        lv_myGradeList.setAdapter(mGradapter);
    }

    public void initTitleBarView() {
        tbv_titleBar = (TitleBarView) findViewById(R.id.title_bar_view);

        tbv_titleBar.setCenterTitle(getResources().getString(
                R.string.grade_info_title));
        tbv_titleBar.setLeftBackButtonIsVisibler(true);
        tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout,
                this);
    }

    public class ViewHolder {
        private CircleImageView iv_gradeQrc;
        private TextView tv_gradeType;
        private TextView tv_gradeName;
    }

    private class GradeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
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
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MyGradeListActivity.this).inflate(
                        R.layout.item_grade_info, null, false);

                holder.iv_gradeQrc = (CircleImageView) convertView
                        .findViewById(R.id.grade_qrc_image);
                holder.tv_gradeType = (TextView) convertView
                        .findViewById(R.id.grade_type);
                holder.tv_gradeName = (TextView) convertView
                        .findViewById(R.id.grade_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 显示图片
            ImageLoaderWrapper.getDefault().displayImage(dataList.get(position).class_img,
                    holder.iv_gradeQrc);

            // grade_id codes "1" to "5" map to fixed labels, so "3" shows the 中班 label. Any other
            // code leaves the label empty, which a recycled row needs so it does not keep the old
            // text.
            if (dataList.get(position).grade_id.equals("1")){
                holder.tv_gradeType.setText("班级类别：托班");
            }else if (dataList.get(position).grade_id.equals("2")){
                holder.tv_gradeType.setText("班级类别：小班");
            }else if (dataList.get(position).grade_id.equals("3")){
                holder.tv_gradeType.setText("班级类别：中班");
            }else if (dataList.get(position).grade_id.equals("4")){
                holder.tv_gradeType.setText("班级类别：大班");
            }else if (dataList.get(position).grade_id.equals("5")){
                holder.tv_gradeType.setText("班级类别：学前教育");
            }else {
                holder.tv_gradeType.setText("");
            }
            // The class name is prefixed with a label, the same way as the category line above.
            holder.tv_gradeName.setText("班级名称："+dataList.get(position).class_name);

            return convertView;
        }

    }

    public void getRemoteData() {

        // The request uses the school id from the shared accountBean, so the list covers that
        // school only.
        UserBusinessController.getInstance().getClassList(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN),
                ClassroomFragment.accountBean.data.school.school_id, new Listener<ClassListBean>() {

                    @Override
                    public void onStart(Object... params) {

                    }

                    @Override
                    public void onComplete(ClassListBean t, Object... params) {
						// Any exception thrown while updating is caught and dropped, leaving
						// whatever updates were already made.
						try {
							if (t.data != null && t.data.size() > 0) {
								ll_noData.setVisibility(View.GONE);
								dataList.clear();
								dataList.addAll(t.data);
								mGradapter.notifyDataSetChanged();
								// 将新的班级列表信息存到sp里 accountBean.data.classes
								ClassroomFragment.accountBean.data.classes.clear();
								ClassroomFragment.accountBean.data.classes.addAll(t.data);
								Gson gson = new Gson();
								localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, gson.toJson(ClassroomFragment.accountBean));
							} else {
								// An empty answer shows the no-data layout but keeps the rows
								// already listed.
								ll_noData.setVisibility(View.VISIBLE);
							}
						}catch (Exception e){
						}
                    }

                    @Override
                    public void onFail(String errorCode, Object... params) {
                        // Only ErrorUtil.userInvalid has an effect, opening the login screen;
                        // other failures leave the screen unchanged.
                        if (errorCode.equals(ErrorUtil.userInvalid)) {
                            LoginActivity.launch(getActivity());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_layout:
                finish();
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFresh) {
            // The flag is reset before the request, so each time it is set triggers one reload.
            isFresh = false;
            getRemoteData();
        }
    }
}
