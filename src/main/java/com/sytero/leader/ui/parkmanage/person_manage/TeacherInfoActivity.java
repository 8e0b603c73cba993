/*
 * Shows one teacher's profile and class assignments, and lets the user adjust a class and
 * position, remove the teacher from a class, or remove the teacher from the school. onCreate binds
 * views, wires listeners, recovers the user and school ids from saved state or the launching
 * Intent, then builds the presenter with them. The presenter pushes results back through showData,
 * showErrorPage and showAdjustClassAndPositionDialog. Each removal or adjustment first opens a
 * confirmation dialog whose warning text is built from the rows the adapter holds at that moment,
 * and only the dialog's right button forwards the request to the presenter.
 */
package com.sytero.leader.ui.parkmanage.person_manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.utils.ImageUtils;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.common.view.wheelSelect.BottomWheelSelectDialog;
import com.sytero.leader.ui.parkmanage.person_manage.adapter.TeacherInfoAdapter;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonInfoBean;
import com.sytero.leader.ui.parkmanage.person_manage.bean.TeacherInfoBean;
import com.sytero.leader.ui.parkmanage.person_manage.contract.TeacherInfoContract;
import com.sytero.leader.ui.parkmanage.person_manage.presenter.TeacherInfoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: TeacherInfoActivity
 * @Description: 教师信息
 */
public class TeacherInfoActivity extends BaseActivity<TeacherInfoPresenter> implements TeacherInfoContract.View {
    private static final String KEY_USER_ID = "key_user_id";    //教师的用户id
    /**
     * Extra and saved-state key for the school id; launch, onCreate and onSaveInstanceState must
     * all use this same key.
     */
    private static final String KEY_SCHOOL_ID = "school_id";
    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.rcv)
    RecyclerView rcv;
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
    @BindView(R.id.refreshLayout)
    XsdRefreshLayout refreshLayout;

    /**
     * Both ids are filled in onCreate and written back in onSaveInstanceState, so a recreated
     * activity rebuilds the presenter for the same teacher.
     */
    private String userId;
    private String schoolId;
    /**
     * Holds the teacher's class rows; its data feeds the class-count warnings and the row count
     * sent when removing from a class.
     */
    TeacherInfoAdapter adapter;

    /**
     * Entry point for other screens: packs both ids into the Intent extras that onCreate reads
     * when there is no saved state.
     */
    public static void launch(Activity activity, String userId, String schoolId) {
        Intent intent = new Intent(activity, TeacherInfoActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_SCHOOL_ID, schoolId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        // Views must be bound before init(), which configures them.
        ButterKnife.bind(this);
        init();
        // A saved Bundle takes priority over the Intent, so after recreation the ids come from
        // onSaveInstanceState.
        userId = savedInstanceState != null ? savedInstanceState.getString(KEY_USER_ID) : getIntent().getStringExtra(KEY_USER_ID);
        schoolId = savedInstanceState != null ? savedInstanceState.getString(KEY_SCHOOL_ID) : getIntent().getStringExtra(KEY_SCHOOL_ID);
        // The presenter is created after init(); the listeners set there read presenter only when
        // clicked, so they use this instance.
        presenter = new TeacherInfoPresenter(this, userId, schoolId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Persist the ids so onCreate can restore them if the activity is recreated.
        outState.putString(KEY_USER_ID, userId);
        outState.putString(KEY_SCHOOL_ID, schoolId);
        super.onSaveInstanceState(outState);

    }

    private void init() {
        // Pull-to-refresh is off; reloading happens only through a click on the network error
        // view, which asks the presenter for data again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNetworkErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestData();
            }
        });

        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter = new TeacherInfoAdapter(new ArrayList<>()));
        // Nested scrolling is disabled so the list does not scroll on its own inside its parent.
        rcv.setNestedScrollingEnabled(false);
        rcv.setHasFixedSize(true);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // position indexes the adapter's current data, so bean is the tapped row;
                // txt_adjust asks the presenter to prepare the adjust wheel for that row's class
                // and position, and txt_remove opens the remove-from-class confirmation.
                TeacherInfoBean bean = adapter.getData().get(position);
                if (view.getId() == R.id.txt_adjust) {
                    presenter.alertAdjustClassAndPosition(bean.getClass_name(), bean.getPosition());
                } else if (view.getId() == R.id.txt_remove) {
                    deleteFromClassDialog(getTeacherName(), bean);
                }
            }
        });
    }

    /**
     * The binding class routes clicks on txt_del here.
     */
    @OnClick({
            R.id.txt_del})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.txt_del) {
            deleteConfirmDialog(getTeacherName());
        }
    }

    /**
     * Builds the adjust confirmation, e.g. moving from class A as teacher to class B as head gives
     * the title 确定将<name>从A teacher调整为 B head?. Confirming dismisses the dialog and sends the new
     * position plus the old and new class to the presenter.
     */
    private void adjustConfirmDialog(String fromClass, String fromPosition, String toClass, String toPosition) {
        StringBuffer title = new StringBuffer();
        title.append("确定将");
        title.append(getTeacherName());
        title.append("从");
        title.append(fromClass);
        title.append(" ");
        title.append(fromPosition);
        title.append("调整为 ");
        title.append(toClass);
        title.append(" ");
        title.append(toPosition);
        title.append("?");

        StringBuffer content = new StringBuffer();
        // When only the position changes, the teacher stays in the class and no staffing warning
        // is needed. When the class changes and the presenter counts fewer than 2 teachers in
        // fromClass among the adapter rows (for example 1, the teacher being moved), the content
        // warns that fromClass will be left without a teacher.
        if (!fromClass.equals(toClass)) {//只有调整班级才需判断
            int num = presenter.getClassTeacherNum(adapter.getData(), fromClass);
            if (num < 2) {
                content.append("调整后");
                content.append(fromClass);
                content.append("将暂无老师负责，请及时邀请其他老师加入。");
            }
        }
        new CommonWarningDialog.Builder(this)
                .title(title.toString())
                .content(content.toString())
                .rightBtnText("确定调整")
                .rightBtnTextColor(Color.parseColor("#FC2823"))
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        presenter.adjustPosition(toPosition, fromClass, toClass);
                    }
                }).build().show();
    }

    /**
     * Confirms removal from the school; the warning lists the classes the presenter picks out of
     * the adapter rows.
     */
    private void deleteConfirmDialog(String teacherName) {
        String title = "确定要将" + teacherName + "从本园所移出？";
        List<String> list = presenter.getClassTipsClasses(adapter.getData());
        StringBuffer content = new StringBuffer();
        if (list.size() > 0) {
            content.append("移出后");
            for (String name : list) {
                content.append(name);
                content.append("、");
            }
            // Each name is followed by 、, so the last one is dropped: for [A, B] the text goes
            // from 移出后A、B、 to 移出后A、B before the closing sentence. The size check above keeps this
            // from running with nothing appended, where the index would be -1.
            content.deleteCharAt(content.length() - 1);
            content.append("将暂无老师负责，请及时邀请其他老师加入。");
        }

        new CommonWarningDialog.Builder(this)
                .title(title)
                .content(content.toString())
                .rightBtnText("确认移出")
                .rightBtnTextColor(Color.parseColor("#FC2823"))
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        presenter.removeFromSchool();
                    }
                }).build().show();
    }

    /**
     * Confirms removing the teacher from one class; a count below 2 for that class name, such as
     * 1, adds the no-teacher warning.
     */
    private void deleteFromClassDialog(String teacherName, TeacherInfoBean bean) {
        String title = "确定要将" + teacherName + "从" + bean.getClass_name() + "所移出？";
        StringBuffer content = new StringBuffer();
        int num = presenter.getClassTeacherNum(adapter.getData(), bean.getClass_name());
        if (num < 2) {
            content.append("移出后");
            content.append(bean.getClass_name());
            content.append("将暂无老师负责，请及时邀请其他老师加入。");
        }

        new CommonWarningDialog.Builder(this)
                .title(title)
                .content(content.toString())
                .rightBtnText("确认移出")
                .rightBtnTextColor(Color.parseColor("#FC2520"))
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        // Sends the row's class id together with the current number of rows in the
                        // adapter.
                        presenter.removeFromClass(bean.getClass_id(), adapter.getData().size());
                    }
                }).build().show();
    }

    /**
     * Reads the name from the TextView that showData fills, so before data arrives it returns
     * whatever text the view holds.
     */
    private String getTeacherName() {
        return txtName.getText().toString();
    }

    @Override
    public void showData(PersonInfoBean personInfo) {
        refreshLayout.notifyErrorStateChanged(0);
        ImageUtils.load(this, imgHead, personInfo.getHead_img(), R.drawable.default_header_icon);
        txtName.setText(personInfo.getName());
        txtSex.setText(personInfo.getSex_text());
        txtBirthday.setText(personInfo.getBirthday());
        txtPhone.setText(personInfo.getPhone());
        // Replaces the adapter rows; later dialogs count teachers from these rows.
        adapter.setNewData(personInfo.getClass_users());
    }

    @Override
    public void showAdjustClassAndPositionDialog(List<String> classes, List<String> positions, String curClass, String curPosition) {
        // setSelectPos starts the two wheels at the indexes the presenter finds for the current
        // class and position.
        new BottomWheelSelectDialog.Builder(this)
                .setTitleText("调整班级及岗位")
                .setData(classes, positions)
                .setSelectPos(presenter.findCurClassPos(curClass), presenter.findCurPositionPos(curPosition))
                .listener(new BottomWheelSelectDialog.Listener() {
                    @Override
                    public void onItemSelected(Dialog dialog, int[] pos, String[] values) {
                        dialog.dismiss();
                        // values[0] is the chosen class and values[1] the chosen position; if both
                        // match the current ones, only a message is shown, otherwise the adjust
                        // confirmation opens.
                        if (curClass.equals(values[0]) && curPosition.equals(values[1])) {
                            showMessage("当前班级及岗位没有变化");
                        } else {
                            adjustConfirmDialog(curClass, curPosition, values[0], values[1]);
                        }
                    }
                }).build().show();
    }

    @Override
    public void showErrorPage(int errorCode) {
        // Hands the code to the refresh layout, whose error view click retries through
        // requestData.
        refreshLayout.setErrorCode(errorCode);
    }
}
