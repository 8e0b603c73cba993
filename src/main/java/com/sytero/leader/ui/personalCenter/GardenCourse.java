/*
 * Shows five course-category entries and opens the matching course screen for each. onCreate binds
 * the rows, then getCategoryId asks UserBusinessController for the category list. Its callback
 * fills categoryId with name-to-id pairs and makes visible each row whose name came back. onClick
 * later reads the id from that same map by the row's name. llGroup and courseName are parallel
 * arrays, so their order must stay in step.
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.CategoryListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.HashMap;

public class GardenCourse extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_back;
    private LinearLayout ll_integrationcourse;
    private LinearLayout ll_themehuanchuan;
    private LinearLayout ll_eventplan;
    private LinearLayout ll_interestcourse;
    private LinearLayout ll_teachresource;
    /**
     * Filled only by the network callback, so a click before it returns, or on a name the server
     * did not send, passes null as the id because HashMap.get returns null for a missing key.
     */
    private HashMap<String,String> categoryId = new HashMap<>();
    private LinearLayout[] llGroup;
    /**
     * Index i here names the row at llGroup[i], e.g. index 2 "活动方案" goes with ll_eventplan;
     * onComplete relies on this pairing.
     */
    private String[] courseName = new String[]{"整合课程","主题环创","活动方案","兴趣课程","教学资源"};

    public static void launch(Activity activity){
        Intent intent = new Intent(activity,GardenCourse.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gardencourse);
        initView();
        //获取课程分类的各项分类id
        getCategoryId();
    }

    private void initView(){
        ll_back = (LinearLayout) findViewById(R.id.left_back_layout);
        ll_integrationcourse = (LinearLayout) findViewById(R.id.integrationcourse);
        ll_themehuanchuan = (LinearLayout) findViewById(R.id.themehuanchuan);
        ll_eventplan = (LinearLayout) findViewById(R.id.eventplan);
        ll_interestcourse = (LinearLayout) findViewById(R.id.interestcoursr);
        ll_teachresource = (LinearLayout) findViewById(R.id.teachingresource);
        ll_integrationcourse.setOnClickListener(this);
        ll_themehuanchuan.setOnClickListener(this);
        ll_eventplan.setOnClickListener(this);
        ll_interestcourse.setOnClickListener(this);
        ll_teachresource.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        // The slot order must match courseName; swapping two slots would show the wrong row for a
        // returned category.
        llGroup = new LinearLayout[5];
        llGroup[0] = ll_integrationcourse;
        llGroup[1] = ll_themehuanchuan;
        llGroup[2] = ll_eventplan;
        llGroup[3] = ll_interestcourse;
        llGroup[4] = ll_teachresource;
    }

    /**
     * 根据categoryid跳转不同的课程
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each case looks up its id by the same Chinese name that onComplete used as the key, so
        // these strings must match the server's category_name values exactly.
        switch (v.getId()){
            case R.id.eventplan:
                CampaignPlanActivity.launch(getActivity(),"活动方案",categoryId.get("活动方案"),false,null,null, "classFragment");
                break;
            case R.id.integrationcourse:
                IntergrationCourseActivity.launch(GardenCourse.this,"整合课程",categoryId.get("整合课程"),null,false,null,null,"classFragment");
                break;
            case R.id.interestcoursr:
                InterestCourseActivity.launch(getActivity(),"兴趣课程",categoryId.get("兴趣课程"),false,null,null,"classFragment");
                break;
            case R.id.teachingresource:
                TeachingResourcesActivity.launch(getActivity(),"教学资源",categoryId.get("教学资源"),false,null,null,"classFragment");
                break;
            case R.id.themehuanchuan:
                ThemeHuangChuan.launch(getActivity(),"主题环创",categoryId.get("主题环创"));
                break;
            case R.id.left_back_layout:
                finish();
                break;
        }
    }

    //根据category_name判断
    public void getCategoryId(){
        // Uses the access token saved in local preferences and a fixed string as the second
        // argument to request the category list.
        UserBusinessController.getInstance().getCategoryResource(IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN),
                "1516351808f5e32d59",
                new Listener<CategoryListBean>() {
                    @Override
                    public void onStart(Object... args) {
                        showProgressDialog("获取数据中,请稍后...");
                    }

                    @Override
                    public void onComplete(CategoryListBean result, Object... args) {
                        dismissProgressDialog();
                        // If two entries share a category_name, the later one overwrites the
                        // earlier id.
                        for (int i = 0; i < result.data.size(); i++) {
                            categoryId.put(result.data.get(i).category_name,result.data.get(i).category_id);
                        }

                        //如果返回的某一项是需要的,则显示  否则不显示,占位隐藏
                        for (int i = 0; i < courseName.length; i++) {
                            // This loop only ever sets VISIBLE; rows whose names are absent keep
                            // whatever visibility the layout gives them.
                            if (categoryId.containsKey(courseName[i])){
                                llGroup[i].setVisibility(View.VISIBLE);
                            }
                        }


                    }

                    @Override
                    public void onFail(String err, Object... args) {
                        dismissProgressDialog();
                        // A "nodata" error only closes the dialog; an invalid-user error also
                        // opens the login screen, and any other error shows its text.
                        if (err.equals("nodata")){

                        }else if (err.equals(ErrorUtil.userInvalid)){
                            LoginActivity.launch(getActivity());
                            ToastUtils.show(getActivity(),err);
                        }else {
                            ToastUtils.show(getActivity(),err);
                        }
                    }

                });
    }
}
