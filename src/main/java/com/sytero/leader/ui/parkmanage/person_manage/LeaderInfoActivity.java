/*
 * Shows one leader's profile at a school and lets the user change that leader's position or remove
 * them from the school. The user and school ids come in through the intent extras set by launch,
 * are restored from saved state after recreation, and are handed to LeaderInfoPresenter. The
 * presenter answers through showData, showAdjustPositionDialog, showNewPosition, removeSuccess and
 * showErrorPage. A position change goes through a wheel picker, then a confirm dialog, before
 * presenter.adjustPosition is called. Removal goes through a confirm dialog, and when the target
 * is the current user also a reason dialog, before presenter.removeFromSchool is called. The name
 * and position shown on screen also serve as input to these dialogs.
 */
package com.sytero.leader.ui.parkmanage.person_manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.utils.ImageUtils;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.common.view.wheelSelect.BottomWheelSelectDialog;
import com.sytero.leader.ui.parkmanage.CancelSelectCauseDialog;
import com.sytero.leader.ui.parkmanage.MyParkActivity;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonInfoBean;
import com.sytero.leader.ui.parkmanage.person_manage.contract.LeaderInfoContract;
import com.sytero.leader.ui.parkmanage.person_manage.presenter.LeaderInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class LeaderInfoActivity extends BaseActivity<LeaderInfoPresenter> implements LeaderInfoContract.View {

    /**
     * Both keys are used for the intent extras and for the saved-instance bundle, so the two
     * sources stay interchangeable.
     */
    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_SCHOOL_ID = "school_id";
    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_sex)
    TextView txtSex;
    @BindView(R.id.txt_birthday)
    TextView txtBirthday;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_position)
    TextView txtPosition;
    @BindView(R.id.refreshLayout)
    XsdRefreshLayout refreshLayout;

    private String userId;
    private String schoolId;

    public static void launch(Activity activity, String userId, String schoolId) {
        Intent intent = new Intent(activity, LeaderInfoActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_SCHOOL_ID, schoolId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_info);
        ButterKnife.bind(this);

        // init runs before presenter is assigned. This works because it only registers listeners,
        // and the retry listener reads presenter only when clicked, after onCreate has finished.
        init();

        // A recreated activity reads the ids from the bundle written in onSaveInstanceState; a
        // first launch reads them from the intent.
        userId = savedInstanceState == null ? getIntent().getStringExtra(KEY_USER_ID) : savedInstanceState.getString(KEY_USER_ID);
        schoolId = savedInstanceState == null ? getIntent().getStringExtra(KEY_SCHOOL_ID) : savedInstanceState.getString(KEY_SCHOOL_ID);

        presenter = new LeaderInfoPresenter(this, userId, schoolId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_USER_ID, userId);
        outState.putString(KEY_SCHOOL_ID, schoolId);
        super.onSaveInstanceState(outState);
    }

    private void init() {
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Pull-to-refresh is switched off, so the only way to reload is tapping the network error
        // view, which calls presenter.requestData again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNetworkErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestData();
            }
        });
    }

    @OnClick({R.id.adjust_position, R.id.txt_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adjust_position:
                // The presenter receives the position label as currently displayed, which showData
                // set from the loaded data.
                presenter.alertAdjustPosition(getCurrentPosition());
                break;
            case R.id.txt_del:
                deleteConfirmDialog(getLeaderName());
                break;
        }
    }

    /**
     * The message is built from HTML fragments so the old and new positions render in black
     * between grey text, with a line break before the new position.
     */
    private void adjustConfirmDialog(String oldPos, String newPos) {
        String snText = "<font color='#737373'>确定将" + getLeaderName() + "从</font>";
        String snTextOld = "<font color='#000000'>" + oldPos + "</font>";
        String snTextMid = "<font color='#737373'>调整为<br></font>";
        String snTextNew = "<font color='#000000'>" + newPos + "</font>";
        String snTextEnd = "<font color='#737373'>？</font>";
        Spanned msgSpanned = Html.fromHtml(snText + snTextOld + snTextMid + snTextNew + snTextEnd);
        new CommonWarningDialog.Builder(this)
                .content(msgSpanned)
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        // Only the confirm button sends the change; the left button just closes
                        // the dialog.
                        dialog.dismiss();
                        presenter.adjustPosition(newPos);
                    }
                })
                .build()
                .show();
    }

    private String getLeaderName() {
        return txtName.getText().toString();
    }

    private String getCurrentPosition() {
        return txtPosition.getText().toString();
    }

    private void deleteConfirmDialog(String name) {
        // isUserSelf is read once, when the dialog is built. That one value picks both the title
        // wording and the action taken on confirm.
        boolean self = presenter.isUserSelf();
        String title = "确定要将" + (self ? "自己" : name) + "从本园所移出？";
        new CommonWarningDialog.Builder(this)
                .content(title)
                .rightBtnText("确认移出")
                .rightBtnTextColor(Color.parseColor("#FC2520"))
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        // Removing someone else calls the presenter straight away with a null
                        // reason. Removing oneself first opens the reason dialog, and only its
                        // submit makes the call.
                        if (!self) {
                            presenter.removeFromSchool(null);
                        } else {
                            showLeaveReasonDialog();
                        }
                    }
                })
                .build()
                .show();
    }

    private void showLeaveReasonDialog() {
        // The three preset reasons are offered as tags, and whatever string the dialog submits is
        // passed on as the removal reason.
        List<String> tagList = new ArrayList<>();
        tagList.add("因个人原因，选择离职");
        tagList.add("身份有变，不需要用了");
        tagList.add("其他");
        CancelSelectCauseDialog cancelSelectCauseDialog = new CancelSelectCauseDialog(getContext(), tagList);
        cancelSelectCauseDialog.setParame("离开原因选择", "告诉我们原因，我们会努力为您提供更好的服务", "确定离开", "请简单描述您的离开原因…");
        cancelSelectCauseDialog.setCancelSelectCauseListener(new CancelSelectCauseDialog.CancelSelectCauseListener() {
            @Override
            public void submitContent(String content) {
                presenter.removeFromSchool(content);
            }
        });
        cancelSelectCauseDialog.show();
    }

    @Override
    public void showData(PersonInfoBean data) {
        refreshLayout.notifyErrorStateChanged(0);
        ImageUtils.load(this, imgHead, data.getHead_img(), R.drawable.default_header_icon);
        txtName.setText(data.getName());
        txtSex.setText(data.getSex_text());
        txtBirthday.setText(data.getBirthday());
        txtPhone.setText(data.getPhone());
        // The position set here is what getCurrentPosition later reads when the adjust dialog
        // opens.
        txtPosition.setText(data.getPosition());
    }

    @Override
    public void showNewPosition(String newPos) {
        txtPosition.setText(newPos);
    }

    @Override
    public void showAdjustPositionDialog(final List<String> posList, final int positionPos) {
        new BottomWheelSelectDialog.Builder(this)
                .setTitleText("岗位调整")
                .setData(posList)
                .setSelectPos(positionPos)
                .listener(new BottomWheelSelectDialog.Listener() {
                    @Override
                    public void onItemSelected(Dialog dialog, int[] position, String[] selectValue) {
                        dialog.dismiss();
                        // positionPos must be a valid index into posList, because the picked value
                        // is compared with the entry at that index. With posList [A, B] and
                        // positionPos 0, picking A only shows a message, while picking B opens the
                        // confirm dialog for A to B.
                        String oldPos = posList.get(positionPos);
                        if (oldPos.equals(selectValue[0])) {
                            showMessage("当前岗位没有变化");
                        } else {
                            adjustConfirmDialog(oldPos, selectValue[0]);
                        }
                    }
                })
                .build()
                .show();
    }

    @Override
    public void removeSuccess(boolean isSelf) {
        // After removing oneself, MyParkActivity is launched without finishing this screen.
        // Removing another person just closes this screen.
        if (isSelf) {
            MyParkActivity.launch(this);
        } else {
            finish();
        }
    }

    @Override
    public void showErrorPage(int code) {
        // The error code goes to the refresh layout, which shows the error view whose click
        // handler was set in init.
        refreshLayout.setErrorCode(code);
    }
}
