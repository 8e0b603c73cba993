/*
 * Shows a list of lessons for the current class, with the int "status" extra choosing the title,
 * the header sentence, each row's label and which web page a tapped row opens. launch() stores the
 * extra, and onCreate reads it before calling initTitleBarView, initView and initData in that
 * order. initData's callback uses v_line, tv_titleTips and mPlanAdapter, which initView creates,
 * so initView must run first. The callback flattens the lessons of every returned plan into
 * dataList. PlanAdapter draws its rows from dataList, and item clicks read the same list, so row
 * positions and list indexes stay aligned.
 */
package com.sytero.leader.ui.classroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.SuccessLessonBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.sytero.leader.ui.common.android.WebViewActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;

public class SuccessLessonActivity extends BaseActivity implements View.OnClickListener{

    private int status;
    private TitleBarView tbv_titleBar;

    private ArrayList<SuccessLessonBean.Data.PlanBean.LessonBean> dataList = new ArrayList<>();
    private ListView lv_plan;
    private PlanAdapter mPlanAdapter;
    private TextView tv_titleTips;
    private LocalPreferencesHelper localPreferencesHelper;
    private View v_line;

    public static void launch(Activity activity, int status) {
        Intent intent = new Intent(activity, SuccessLessonActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_success_lesson);
        // Defaults to -1 when the extra is missing. -1 matches neither the 2 branch nor the >=4
        // branch, so the title, header and row label stay unset and taps open nothing.
        status = getIntent().getIntExtra("status",-1);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);

        initTitleBarView();
        initView();
        initData();
    }

    public void initTitleBarView() {
        tbv_titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        // Status 2 sets the completed-lessons title and 4 or higher the parent-child-guide title.
        // Any other value, such as 3, keeps whatever title the layout gives.
        if(status == 2){
            tbv_titleBar.setCenterTitle("完成课时");
        }else if(status >= 4){
            tbv_titleBar.setCenterTitle("亲子指南");
        }
        tbv_titleBar.setLeftBackButtonIsVisibler(true);
        // Clicks on the back layout go to onClick below, which finishes this activity.
        tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout,this);
    }

    public void initView(){
        v_line = findViewById(R.id.line_view);
        tv_titleTips = (TextView)findViewById(R.id.title_tips);
        lv_plan = (ListView)findViewById(R.id.plan_list);
        mPlanAdapter = new PlanAdapter();
        lv_plan.setAdapter(mPlanAdapter);
        // Position i indexes dataList directly, because PlanAdapter draws row i from the same
        // list.
        lv_plan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(status == 2){
                    // For status 2 the page type is 12 and the stored access token is appended.
                    // For status 4 and above the type is 11 and no token is sent.
                    WebViewActivity.launch(getActivity(),"http://portal.example/edu/manager/lesson?type=12&id=" +
                            dataList.get(i).lesson_id + "&access_token=" +
                            localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN) ,"","","",false);
                }else if(status >= 4){
                    WebViewActivity.launch(getActivity(),"http://portal.example/edu/manager/lesson?type=11&id="
                            + dataList.get(i).lesson_id,"","","",false);
                }
            }
        });

    }

    public void initData(){
        // Sends the stored token, the stored class id and status, with empty strings for the other
        // parameters.
        UserBusinessController.getInstance().getSuccessLessonList(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN),
                localPreferencesHelper.getString(LocalPreferencesHelper.CURRENT_CLASS_ID),
                "","",status,"","", new Listener<SuccessLessonBean>(){

                    @Override
                    public void onStart(Object... objects) {
                        showProgressDialog("正在获取数据,请稍候...");
                    }

                    @Override
                    public void onComplete(SuccessLessonBean successLessonBean, Object... objects) {
                        dismissProgressDialog();
                        // When plan is null or empty, only the dialog is dismissed: v_line, the
                        // header text and the list stay as they were.
                        if(successLessonBean.data.plan != null && successLessonBean.data.plan.size() > 0){
                            v_line.setVisibility(View.VISIBLE);
                            // Flattens the plans in order, so plans holding 3 and 2 lessons give a
                            // dataList of 5 rows.
                            for(int i = 0;i<successLessonBean.data.plan.size();i++){
                                dataList.addAll(successLessonBean.data.plan.get(i).lesson);
                            }
                            mPlanAdapter.notifyDataSetChanged();

                            if(status == 2){
                                // The count is dataList.size(), so it covers lessons from every
                                // plan; with 3 and 2 lessons it reports 5.
                                tv_titleTips.setText("截止" + TimeUtils.format("yyyy年MM月dd日") + "，已完成课时" + dataList.size()+"节");
                            }else if(status >= 4){
                                tv_titleTips.setText("截止" + TimeUtils.format("yyyy年MM月dd日") + "，已发送亲子指南" + dataList.size()+"篇");
                            }
                        }


                    }

                    @Override
                    public void onFail(String errCode, Object... objects) {
                        dismissProgressDialog();
                        ToastUtils.show(SuccessLessonActivity.this, errCode);
                        // The toast shows the raw error code. Only the user-invalid code also
                        // opens the login screen, and this activity is left open behind it.
                        if (errCode.equals(ErrorUtil.userInvalid)){
                            LoginActivity.launch(getActivity());
                        }
                    }
                });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_back_layout){
            finish();
        }
    }


    /**
     * Caches a row's child views in the row's tag, so recycled rows reuse them without calling
     * findViewById again.
     */
    public class ViewHolder {
        private ImageView iv_coverImage;
        private TextView tv_planName;
        private TextView tv_day;
        private TextView tv_week;
        private TextView tv_planStatus;
        private TextView tv_planSummary;
    }

    private class PlanAdapter extends BaseAdapter {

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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent and then reused through convertView for as long as
                // the ListView recycles it.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_success_plan_view, null, false);
                holder.iv_coverImage = (ImageView) convertView.findViewById(R.id.plan_icon);
                holder.tv_planName = (TextView) convertView.findViewById(R.id.plan_name);
                holder.tv_planSummary = (TextView) convertView.findViewById(R.id.plan_content);
                holder.tv_planStatus = (TextView) convertView.findViewById(R.id.plan_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Sets the gray color first, so a recycled row does not keep the previous row's cover
            // while the new URL loads.
            holder.iv_coverImage.setImageResource(R.color.gray_d7d7d7);
            ImageLoaderWrapper.getDefault().displayImage(dataList.get(i).cover_url,
                    holder.iv_coverImage);
            holder.tv_planName.setText(dataList.get(i).name);
            holder.tv_planSummary.setText(dataList.get(i).summary);
            // Uses the same status split as the title. For any other status the label keeps
            // whatever text the recycled view last had.
            if(status == 2){
                holder.tv_planStatus.setText("已完成");
            }else if(status >= 4){
                holder.tv_planStatus.setText("已发送亲子指南");
            }

            return convertView;
        }
    }






}
