/*
 * Edits the class list of one grade being upgraded and returns the result to the caller. The
 * caller's grade position and bean arrive as extras, the classes are shown in a list with an
 * add-class footer, and confirming returns the edited bean plus the presenter's teacher list.
 * Adding a teacher is a chain: the adapter reports a row, the presenter is asked, a position wheel
 * is shown, the teacher picker is opened, and its result is merged back in onActivityResult. The
 * presenter is created in init, so it must exist before any adapter callback or button-state
 * check.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldedex.controller.bean.GradeClassBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.wheelSelect.BottomWheelSelectDialog;
import com.sytero.leader.ui.upgradeclasses.class_edit.adapter.UpgradeClassEditAdapter;
import com.sytero.leader.ui.upgradeclasses.class_edit.bean.TeacherBean;
import com.sytero.leader.ui.upgradeclasses.class_edit.contract.UpgradeClassEidtContract;
import com.sytero.leader.ui.upgradeclasses.class_edit.presenter.UpgradeClassEditPresenter;
import com.yg.utils.android.DrawableUtils;

import java.io.Serializable;
import java.util.List;

public class UpgradeClassEditActivity extends BaseActivity<UpgradeClassEditPresenter> implements UpgradeClassEidtContract.View {

    /**
     * Extra keys shared by the launch intent and the confirm result, so the caller reads the grade
     * position and bean back under the same names it sent them.
     */
    public static final String KEY_POS = "key_pos";//年级position
    public static final String KEY_GRADE_BEAN = "key_grade_bean";//年级对象
    public static final String KEY_TEACHER_LIST = "key_teacher_list";//老师列表

    /**
     * Request code that onActivityResult matches to recognise results from the teacher picker;
     * results with other codes are ignored there.
     */
    private static final int REQUEST_CODE_CHOOSE_TEACHER = 1;//跳转老师

    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.bottom_view)
    FrameLayout bottomView;

    /**
     * Position of the grade in the caller's list, echoed back unchanged in the confirm result so
     * the caller knows which grade was edited.
     */
    private int gradePos;
    /**
     * Grade being edited; when the extra is missing it stays null, so the title is not set, the
     * presenter gets a class count of 0 and the result carries null.
     */
    private GradeClassBean.DataBean.GradeClassListBean gradeBean;

    private UpgradeClassEditAdapter adapter;

    /**
     * Starts the editor for a result; when the user confirms, the caller's onActivityResult with
     * requestCode receives KEY_POS, KEY_GRADE_BEAN and KEY_TEACHER_LIST.
     */
    public static void launch(Activity activity, int requestCode, int pos, GradeClassBean.DataBean.GradeClassListBean oldClassStatusBean) {
        activity.startActivityForResult(new Intent(activity, UpgradeClassEditActivity.class)
                .putExtra(KEY_POS, pos)
                .putExtra(KEY_GRADE_BEAN, oldClassStatusBean), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_class_edit);
        // Binding must come before init, which reads toolbar, rcv, btnConfirm and bottomView.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful, non-null result from the teacher picker is applied; a cancelled pick
        // leaves the row unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_TEACHER && resultCode == Activity.RESULT_OK && data != null) {
            // The picker writes its own KEY_POS, whose string matches this class's KEY_POS, so the
            // class row index comes back here; a missing extra falls back to row 0.
            int pos = data.getIntExtra(KEY_POS, 0);
            //老师数据
            TeacherBean teacherBean = (TeacherBean) data.getSerializableExtra(UpgradeClassTeacherActivity.KEY_TEACHER_BEAN);

            // The teacher is handed to the presenter with that row's bean and only that row is
            // redrawn; pos must still index an existing row of the adapter data.
            presenter.addTeacherToData(adapter.getData().get(pos), teacherBean);
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same discard prompt as the toolbar back button instead of closing
        // at once.
        showBackTips();
    }

    private void init() {
        //界面初始化
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                showBackTips();
            }
        });

        gradePos = getIntent().getIntExtra(KEY_POS, 0);
        int classCount = 0;
        gradeBean = (GradeClassBean.DataBean.GradeClassListBean) getIntent().getSerializableExtra(KEY_GRADE_BEAN);
        if (gradeBean != null) {
            toolbar.setTitleText(gradeBean.getNew_grade_name());
            if (gradeBean.getClasses() != null) {
                classCount = gradeBean.getClasses().size();
            }
        }
        // The presenter is created only here, with the incoming class count (0 when the bean or
        // its class list is null), so nothing may call it before this line.
        presenter = new UpgradeClassEditPresenter(this, classCount);

        // Gives the confirm button its enabled look for now; updateButtonState at the end of init
        // sets the real state.
        DrawableUtils.cornerDrawable(btnConfirm, Color.parseColor("#318BF3"), 200);

        rcv.setLayoutManager(new LinearLayoutManager(UpgradeClassEditActivity.this));
        // The adapter's data list is the class list that every later edit reads and changes and
        // that confirm writes back into gradeBean.
        adapter = UpgradeClassEditAdapter.newInstance(gradeBean);
        rcv.setAdapter(adapter);

        // The footer sits below the class rows; tapping it appends a blank class with old class
        // status 0 and re-runs the button check, since the new row has no name yet.
        View footer = LayoutInflater.from(this).inflate(R.layout.upgrade_class_add_class, null);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GradeClassBean.DataBean.GradeClassListBean.ClassesBean classesBean = new GradeClassBean.DataBean.GradeClassListBean.ClassesBean();
                classesBean.setOld_class_status(0);
                adapter.addData(classesBean);
                updateButtonState();
            }
        });
        adapter.addFooterView(footer);

        //适配器监听
        adapter.setAdapterListener(new UpgradeClassEditAdapter.AdapterListener() {
            @Override
            public void addTeacher(int pos) {
                // The row index goes to the presenter; the position wheel for this flow is shown
                // by onAddTeacherGetPositions.
                presenter.addTeacherPosition(pos);
            }

            @Override
            public void adjustPosition(int pos, int positionPos) {
                // Adjusting an existing teacher's position also starts at the presenter; the
                // chosen value is applied in showAdjustPositionDialog.
                presenter.adjustTeacherPosition(pos, positionPos);
            }

            @Override
            public void onButtonStateChange() {
                // Row edits reported by the adapter re-run the same button check as the footer.
                updateButtonState();
            }
        });

        updateButtonState();
    }

    /**
     * 显示返回提示弹窗
     */
    private void showBackTips() {
        //没有班级信息
        if (bottomView.getVisibility() != View.VISIBLE) {
            // A hidden bottom bar means the last button check found no classes (state 0), so there
            // is nothing to lose and the screen closes without asking; otherwise only the dialog's
            // right button closes it.
            finish();
            return;
        }

        //显示弹窗
        CommonWarningDialog warningDialog = new CommonWarningDialog.Builder(this)
                .title("您要放弃“升班设置”所编辑的信息吗？")
                .content("如果放弃，您编辑的信息将会丢失。")
                .leftBtnText("我再想想")
                .rightBtnText("放弃并返回")
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .build();
        warningDialog.show();
    }

    /**
     * 更新按钮状态
     */
    private void updateButtonState() {
        // State 0 hides the bar, 1 shows a greyed button with a prompt, 2 shows the enabled
        // button; any other value leaves the bar as it was. The button text set here is what
        // onViewClicked checks.
        int state = presenter.getButtonState(adapter.getData());
        if (state == 0) {//没有班级信息
            bottomView.setVisibility(View.GONE);
        } else if (state == 1) {//班级名称未输入
            bottomView.setVisibility(View.VISIBLE);
            DrawableUtils.cornerDrawable(btnConfirm, Color.parseColor("#D7DEE7"), 200);
            btnConfirm.setText("班级名称未输入");
        } else if (state == 2) {//可点击按钮
            bottomView.setVisibility(View.VISIBLE);
            DrawableUtils.cornerDrawable(btnConfirm, Color.parseColor("#318BF3"), 200);
            btnConfirm.setText("确定");
        }
    }

    /**
     * Shows the position wheel for adding a teacher to row pos with the first entry preselected;
     * confirming passes the chosen text on to addTeacherChooseTeacher.
     */
    @Override
    public void onAddTeacherGetPositions(int pos, List<String> positionList) {
        //获取老师岗位
        BottomWheelSelectDialog dialog = new BottomWheelSelectDialog.Builder(this)
                .setTitleText("请选择老师岗位")
                .setData(positionList)
                .setSelectPos(0)
                .setConfirmText("下一步")
                .listener(new BottomWheelSelectDialog.Listener() {
                    @Override
                    public void onItemSelected(Dialog dialog, int[] firstSelectedIndex, String[] firstSelectedText) {
                        dialog.dismiss();
                        // Only the first column's text is used as the position.
                        addTeacherChooseTeacher(pos, firstSelectedText[0]);
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Changes the position of teacher teacherPos in row pos directly on the adapter data, without
     * going back to the presenter, then redraws that row.
     */
    @Override
    public void showAdjustPositionDialog(int pos, int teacherPos, List<String> positionList) {
        //选择岗位
        BottomWheelSelectDialog dialog = new BottomWheelSelectDialog.Builder(this).setTitleText("请选择老师岗位")
                .setData(positionList)
                .setSelectPos(0)
                .setConfirmText("确定")
                .listener(new BottomWheelSelectDialog.Listener() {
                    @Override
                    public void onItemSelected(Dialog dialog, int[] firstSelectedIndex, String[] firstSelectedText) {
                        dialog.dismiss();
                        List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean> classesBeans = adapter.getData();
                        // pos must index an existing row whose class_users list has more than
                        // teacherPos entries.
                        classesBeans.get(pos).getClass_users().get(teacherPos).setPosition(firstSelectedText[0]);
                        adapter.notifyItemChanged(pos);
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    public void toAddTeacher(List<TeacherBean> teacherList, int pos, String position) {
        // The presenter gets the teacher list and this row's class users before the picker opens;
        // the row index and position travel with the picker so its result can be routed back to
        // the same row.
        presenter.updateTeacherPosition(teacherList, adapter.getData().get(pos).getClass_users());
        UpgradeClassTeacherActivity.launch(this,
                REQUEST_CODE_CHOOSE_TEACHER,
                teacherList,
                pos,
                position);
    }

    /**
     * 选择老师
     */
    private void addTeacherChooseTeacher(int pos, String position) {
        // Hands the row and chosen position to the presenter; the picker itself opens from
        // toAddTeacher.
        presenter.addTeacher(pos, position);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // The label doubles as the enabled flag: only the "确定" text set for state 2 lets
            // confirm proceed, so a tap on the greyed button does nothing.
            if (!btnConfirm.getText().toString().equals("确定")) {
                return;
            }

            List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean> classes = adapter.getData();
            // The edited rows replace the bean's class list; with a null bean the rows are not
            // stored and the result still carries a null bean.
            if (gradeBean != null) {
                gradeBean.setClasses(classes);
            }

            Intent intent = new Intent();
            intent.putExtra(KEY_POS, gradePos);
            intent.putExtra(KEY_GRADE_BEAN, gradeBean);
            //老师列表
            intent.putExtra(KEY_TEACHER_LIST, (Serializable) presenter.getTeacherList());
            // The result holds the grade position, the updated bean and the presenter's teacher
            // list, which is cast to Serializable and so must be a serializable list.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
