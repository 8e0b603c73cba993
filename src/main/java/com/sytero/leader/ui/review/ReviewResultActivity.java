package com.sytero.leader.ui.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AduitInfoBean;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.ReviewMessageEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;

public class ReviewResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_back_icon)
    ImageView leftBackIcon;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.review_title)
    TextView reviewTitle;
    @BindView(R.id.review_detail)
    TextView reviewDetail;
    @BindView(R.id.unable_bottom_layout)
    TextView unableBottomLayout;
    @BindView(R.id.refuse_btn)
    Button refuseBtn;
    @BindView(R.id.agree_btn)
    Button agreeBtn;
    @BindView(R.id.able_bottom_layout)
    LinearLayout ableBottomLayout;

    private String title;
    private String content;
    private int status;
    private int position=-1;
    private String msg_id;
    private String access_token;
    private String user_id;
    private String school_name;
    private int msgAuditType;
    private LocalPreferencesHelper localPreferencesHelper;
    private ArrayList<AduitInfoBean.ClassBean> classList = new ArrayList<>();
    private boolean isReturn=false;

    public static void launch(Activity from, int status, String title, String content) {
        Intent to = new Intent(from, ReviewResultActivity.class);
        to.putExtra("status", status);
        to.putExtra("title", title);
        to.putExtra("content", content);
        from.startActivity(to);
    }

    public static void launch(Activity from, int status,int position, String title, String content,String user_id,String msg_id,int msgAuditType,String school_name, ArrayList<AduitInfoBean.ClassBean> classBeanList) {
        Intent to = new Intent(from, ReviewResultActivity.class);
        to.putExtra("status", status);
        to.putExtra("position",position);
        to.putExtra("title", title);
        to.putExtra("content", content);
        to.putExtra("user_id",user_id);
        to.putExtra("msg_id",msg_id);
        to.putExtra("msg_audit_type",msgAuditType);
        to.putExtra("school_name",school_name);
        to.putExtra("classList",classBeanList);
        from.startActivityForResult(to,200);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_result);
        ButterKnife.bind(this);
        localPreferencesHelper=new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        access_token=localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN);
        status = getIntent().getIntExtra("status", 0);
        position=getIntent().getIntExtra("position",-1);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        user_id=getIntent().getStringExtra("user_id");
        msg_id=getIntent().getStringExtra("msg_id");
        school_name=getIntent().getStringExtra("school_name");
        msgAuditType=getIntent().getIntExtra("msg_audit_type",-1);
        if (msgAuditType==1){
            classList.addAll((ArrayList<AduitInfoBean.ClassBean>) getIntent().getSerializableExtra("classList"));
        }
        initView();
    }

    public void initView() {
        reviewTitle.setText(title);
        reviewDetail.setText(content);
        if (status == -1) {
            ableBottomLayout.setVisibility(View.VISIBLE);
            unableBottomLayout.setVisibility(View.GONE);
        } else if (status == 0) {
            ableBottomLayout.setVisibility(View.GONE);
            unableBottomLayout.setVisibility(View.VISIBLE);
            unableBottomLayout.setText("已拒绝");
        } else if (status == 1) {
            ableBottomLayout.setVisibility(View.GONE);
            unableBottomLayout.setVisibility(View.VISIBLE);
            unableBottomLayout.setText("已同意");
        }
        leftBackIcon.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_icon:
                if (isReturn){
                    Intent intent=new Intent();
                    intent.putExtra("position",position);
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
            case R.id.refuse_btn:
                submit(msgAuditType,0,classList);
                break;
            case R.id.agree_btn:
                submit(msgAuditType,1,classList);
                break;
        }
    }
    public void submit(int msg_audit_type, int result, ArrayList<AduitInfoBean.ClassBean> class_list){
        AduitInfoBean aduitInfoBean=new AduitInfoBean();
        aduitInfoBean.result=result;
        aduitInfoBean.user_id=user_id;
        aduitInfoBean.school_name=school_name;
        aduitInfoBean.school_id=ClassroomFragment.accountBean.data.school.school_id;
        if (msg_audit_type==1){
            aduitInfoBean.class_list=class_list;
        }
        Gson gson=new Gson();
        String data=gson.toJson(aduitInfoBean);
        UserBusinessController.getInstance().userReview(access_token, msg_audit_type, data, msg_id, new Listener<BaseBean>() {
            @Override
            public void onStart(Object... objects) {
                showProgressDialog("提交审核中,请稍候...");
            }

            @Override
            public void onComplete(BaseBean baseBean, Object... objects) {
                dismissProgressDialog();
                ToastUtils.showView(getActivity(),"操作成功");
                isReturn=true;
                int reviewCount = localPreferencesHelper.getInt(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID)+LocalPreferencesHelper.REVIEW_MESSAGE_COUNT, 0);
                reviewCount--;
                localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID)+LocalPreferencesHelper.REVIEW_MESSAGE_COUNT, reviewCount);
                EventBusUtil.getInstance().getCommonEventBus().post(new ReviewMessageEvent(reviewCount));
                ableBottomLayout.setVisibility(View.GONE);
                unableBottomLayout.setVisibility(View.VISIBLE);
                if (result==0){
                    unableBottomLayout.setText("已拒绝");
                }else if (result==1){
                    unableBottomLayout.setText("已同意");
                }
            }

            @Override
            public void onFail(String s, Object... objects) {
                dismissProgressDialog();
                ToastUtils.showView(getActivity(),s);
                if (s.equals(ErrorUtil.userInvalid)){
                    LoginActivity.launch(getActivity());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isReturn){
            Intent intent=new Intent();
            intent.putExtra("position",position);
            setResult(RESULT_OK,intent);
        }
        finish();
    }
}
