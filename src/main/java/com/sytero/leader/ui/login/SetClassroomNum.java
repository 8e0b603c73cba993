/*
 * Lets the user review per-grade class counts and hands them back to the screen that opened it.
 * The caller passes a ClassBean. If that bean has no data, grades are fetched from the school info
 * service and converted; otherwise the passed list is shown as is. Both paths end in
 * getDataSetAdapter, which stores the list in result. That field is shared by the adapter and the
 * confirm button. Confirming returns the list under "class_list" with RESULT_OK.
 */
package com.sytero.leader.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.ClassBean;
import com.caldedex.controller.bean.SchoolInfoBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.classroom.SetClassAdapter;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SetClassroomNum extends BaseActivity {

    private ListView listView;
    /**
     * Stays null until getDataSetAdapter runs, so pressing confirm before the fetch completes
     * takes the empty branch and shows the toast.
     */
    private List<ClassBean.DataBean> result;
    private View headView;
    private ClassBean classBean;

    public static void launch(Activity context,ClassBean classBean) {
        Intent intent = new Intent(context, SetClassroomNum.class);
        intent.putExtra("class_list",classBean);
        // Request code 300 and the "class_list" extra are what the caller must match in
        // onActivityResult.
        context.startActivityForResult(intent,300);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_classroom_num);
        listView=findViewById(R.id.list_view);
        TextView textView=findViewById(R.id.title);
        textView.setText("分班设置");
        // Inflated once here. It is attached as a list header only when the data is bound.
        headView= LayoutInflater.from(this).inflate(R.layout.view_class_title,null);
        // Start this screen through launch() so the extra is present, because the next line
        // dereferences it.
        classBean=(ClassBean)getIntent().getSerializableExtra("class_list");
        if(classBean.data==null){
            getData();
        }else {
            getDataSetAdapter(classBean.data);
        }
    }

    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // data only decides whether any grade has a positive count. For counts [0, 2, 0]
                // the loop adds one entry, empty becomes false, and the confirm goes ahead.
                List<ClassBean.DataBean> data = new ArrayList<>();
                boolean empty = true;
                for (int i = 0; result != null && i < result.size(); i++) {
                    ClassBean.DataBean dataBean = result.get(i);
                    if (dataBean.count > 0) {
                        data.add(dataBean);
                        empty = false;
                    }
                }
                if (empty) {
                    ToastUtils.show(this, "请设置班级");
                    return;
                }
                ClassBean classBeans = new ClassBean();
                // The whole result list is returned, including grades whose count is 0. The
                // filtered data list is not used beyond the check.
                classBeans.data = result;
                // Reuses the launching intent so the result carries the same "class_list" key the
                // caller used.
                setResult(RESULT_OK,getIntent().putExtra("class_list", classBeans));
                finish();
                break;
        }
    }

    public void getData() {
        // The access token for the request is read from local preferences.
        LocalPreferencesHelper localPreferencesHelper = new LocalPreferencesHelper(getActivity(), LocalPreferencesHelper.DB_NAME);
        UserBusinessController.getInstance().getSchoolInfo( localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN),"", new Listener<SchoolInfoBean>() {
            @Override
            public void onStart(Object... args) {
                showProgressDialog("获取数据中,请稍候...");
            }

            @Override
            public void onComplete(SchoolInfoBean schoollist, Object... args) {
                dismissProgressDialog();
                List<ClassBean.DataBean> list = new ArrayList<>();
                // Each grade from the response becomes one DataBean, with its class_num copied
                // into count.
                for (SchoolInfoBean.DataBean.GradeBean gradeBean :
                        schoollist.data.grade) {
                    ClassBean.DataBean dataBean=new ClassBean.DataBean();
                    dataBean.count=gradeBean.class_num;
                    dataBean.school_grade_id=gradeBean.school_grade_id;
                    dataBean.school_grade_name=gradeBean.school_grade_name;
                    list.add(dataBean);
                }
                getDataSetAdapter(list);
            }

            @Override
            public void onFail(String msg, Object... args) {
                dismissProgressDialog();
                ToastUtils.showView(getActivity(),msg);
                // When the failure message equals the user-invalid error, the user is sent back to
                // the login screen after the toast.
                if(msg.equals(ErrorUtil.userInvalid)){
                    LoginActivity.launch(getActivity());
                }
            }
        });

    }

    private void getDataSetAdapter(List<ClassBean.DataBean> dataBeans) {
            // The header is added before setAdapter is called on the ListView.
            listView.addHeaderView(headView);
            result=dataBeans;
            // The adapter gets the same list reference that onMyClick later reads.
            SetClassAdapter setClassAdapter=new SetClassAdapter(result,this);
            listView.setAdapter(setClassAdapter);
    }
}
