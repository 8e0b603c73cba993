/*
 * Renders one class entry on a class-upgrade editing screen, choosing a layout from the bean's old
 * class status. Status 2 or 3 gives a read-only card with a restore button; any other status gives
 * an editable card with a new-name field, per-teacher change and remove buttons, and a delete,
 * disable or graduate action. The ClassesBean is the shared state: every action writes into it and
 * then calls setData again, which clears all child views and rebuilds them from the bean. The host
 * hears about changes through OnOperateListener, and every callback is skipped while no listener
 * is set.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldedex.controller.bean.GradeClassBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.yg.utils.android.DrawableUtils;
import com.yg.utils.android.ScreenUtils;

public class ClassUpgradeEditItemView extends FrameLayout {

    /**
     * Stays null until setOnOperateListener is called; each use checks for null first.
     */
    private OnOperateListener listener;
    /**
     * Kept so click handlers can re-render through setData, and so the footer can pick its action
     * label.
     */
    private String gradeName;

    public ClassUpgradeEditItemView(@NonNull Context context) {
        this(context, null);
    }

    public ClassUpgradeEditItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Entry point for showing or refreshing the card, and nothing is visible until it is called.
     * For example, status 2 or 3 leads to initRecoveryClass, while status 0 or 1 leads to
     * initNormalClass. The given EditText is used only by the recovery path, which writes the
     * saved new name back into it on restore.
     */
    public void setData(EditText etNewClassName, GradeClassBean.DataBean.GradeClassListBean.ClassesBean classesBean, String gradeName) {
        this.gradeName = gradeName;
        // 2: 停用, 3: 毕业
        if (classesBean.getOld_class_status() == 2
                || classesBean.getOld_class_status() == 3) {
            initRecoveryClass(etNewClassName, classesBean);
        } else {
            initNormalClass(classesBean);
        }
    }

    /**
     * Rebuilds the editable card in three parts: a header with the old name and a new-name input,
     * one row per teacher, and a footer with the add-teacher and delete/disable/graduate buttons.
     */
    private void initNormalClass(GradeClassBean.DataBean.GradeClassListBean.ClassesBean classesBean) {
        removeAllViews();
        LinearLayout mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        // Because a root is passed, inflate attaches the layout to mContainer and returns the
        // container itself, so the findViewById calls below search the whole container.
        View mHeader = LayoutInflater.from(getContext()).inflate(R.layout.upgrade_class_input, mContainer);
        DrawableUtils.cornerDrawable(mHeader.findViewById(R.id.ll_class_previous),
                Color.parseColor("#F5FAFF"),
                ScreenUtils.dp2px(getContext(), 3f),
                ScreenUtils.dp2px(getContext(), 1f),
                Color.parseColor("#E8F2FE")
        );
        DrawableUtils.cornerDrawable(mHeader.findViewById(R.id.dot), Color.parseColor("#B5CCE8"), 100);
        TextView txtClassName = mHeader.findViewById(R.id.txt_class_name);
        // A class with no name is labelled "新班级". Names longer than 5 characters are cut to 5 plus
        // "...", so a 7-character name shows its first 5 characters followed by the ellipsis.
        if (TextUtils.isEmpty(classesBean.getClass_name())) {
            txtClassName.setText("新班级");
        } else {
            if (classesBean.getClass_name().length() > 5) {
                txtClassName.setText("原" + classesBean.getSchool_grade_name() + "-" + classesBean.getClass_name().substring(0, 5) + "...");
            } else {
                txtClassName.setText("原" + classesBean.getSchool_grade_name() + "-" + classesBean.getClass_name());
            }
        }
        EditText etNewClassName = mHeader.findViewById(R.id.et_new_class_name);
        if (classesBean.getNew_class_name() != null) {
            etNewClassName.setText(classesBean.getNew_class_name());
            etNewClassName.setSelection(classesBean.getNew_class_name().length());
        }
        etNewClassName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-blank trimmed text is stored, so clearing the field keeps the previous
                // new name in the bean. The listener is still notified on every change, including
                // the clearing done by the disable and graduate handlers.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    classesBean.setNew_class_name(s.toString().trim());
                }
                if (listener != null) {
                    listener.onButtonSateChange();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 老师列表
        if (classesBean.getClass_users() != null) {
            for (int i = 0; i < classesBean.getClass_users().size(); i++) {
                GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean classUsersBean = classesBean.getClass_users().get(i);
                // With a null root the row is not attached here and its root layout attributes are
                // not applied; it is added to the container explicitly below.
                View item = LayoutInflater.from(getContext()).inflate(R.layout.upgrade_class_teacher, null);
                TextView btnChange = item.findViewById(R.id.btn_change);
                buttonBg(btnChange);
                // Captures the row's index in class_users at render time. Both the listener's
                // adjustPosition and the remove handler use it.
                final int finalI = i;
                btnChange.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.adjustPosition(finalI);
                        }
                    }
                });
                TextView btnRemove = item.findViewById(R.id.btn_remove);
                buttonBg(btnRemove);
                btnRemove.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by index and then rebuilds the card, so the remaining rows get
                        // fresh indices. This removal calls only setData and does not notify the
                        // listener.
                        classesBean.getClass_users().remove(finalI);
                        setData(etNewClassName, classesBean, gradeName);
                    }
                });
                TextView txtPosition = item.findViewById(R.id.txt_position);
                txtPosition.setText(classUsersBean.getPosition());
                TextView txtName = item.findViewById(R.id.txt_name);
                txtName.setText(classUsersBean.getName());
                mContainer.addView(item);
            }
        }

        // 底部操作
        View mFooter = LayoutInflater.from(getContext()).inflate(R.layout.upgrade_class_operate, mContainer);
        TextView btnAddTeacher = mFooter.findViewById(R.id.btn_add_teacher);
        TextView btnDelOrStop = mFooter.findViewById(R.id.btn_delOrStop);
        // Chooses the label: an empty name gives "删除班级", a gradeName exactly equal to "新大大班" gives
        // "标记毕业", and anything else gives "停用班级". The click handler branches on these same
        // strings, so the labels and the comparisons must change together.
        if (TextUtils.isEmpty(classesBean.getClass_name())) {
            btnDelOrStop.setText("删除班级");
        } else {
            if ("新大大班".equals(gradeName)) {
                btnDelOrStop.setText("标记毕业");
            } else {
                btnDelOrStop.setText("停用班级");
            }
        }
        btnDelOrStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnDelOrStop.getText().toString().equals("删除班级")) {
                    // Deletion is left entirely to the listener; this view does not change the
                    // bean.
                    if (listener != null) {
                        listener.onClassDelete();
                        listener.onButtonSateChange();
                    }

                } else if (btnDelOrStop.getText().toString().equals("停用班级")) {
                    // Asks for confirmation first. Only the right-hand button changes state; the
                    // left one just dismisses.
                    new CommonWarningDialog.Builder(getContext())
                            .content("停用后，老师和宝贝将被移出班级")
                            .leftBtnText("取消")
                            .rightBtnText("确定停用")
                            .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                                @Override
                                public void leftButtonClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void rightButtonClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                    // Status 2 makes the next setData choose the recovery layout.
                                    // Any typed name is saved into the bean before the field is
                                    // cleared, so a later restore can put it back.
                                    classesBean.setOld_class_status(2);
                                    if (!TextUtils.isEmpty(etNewClassName.getText().toString().trim())) {
                                        classesBean.setNew_class_name(etNewClassName.getText().toString().trim());
                                    }
                                    // Clearing the field fires onTextChanged, which skips storing
                                    // the blank text but still notifies the listener.
                                    etNewClassName.setText("");
                                    setData(etNewClassName, classesBean, gradeName);
                                    if (listener != null) {
                                        listener.onButtonSateChange();
                                    }
                                }
                            })
                            .build().show();
                } else {
                    if (btnDelOrStop.getText().toString().equals("标记毕业")) {
                        new CommonWarningDialog.Builder(getContext())
                                .content("毕业后，老师和宝贝将被移出班级")
                                .leftBtnText("取消")
                                .rightBtnText("确定毕业")
                                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                                    @Override
                                    public void leftButtonClick(Dialog dialog, View view) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void rightButtonClick(Dialog dialog, View view) {
                                        dialog.dismiss();
                                        // Same flow as disabling, but with status 3, which also
                                        // makes the recovery layout add the graduation badge.
                                        classesBean.setOld_class_status(3);
                                        if (!TextUtils.isEmpty(etNewClassName.getText().toString().trim())) {
                                            classesBean.setNew_class_name(etNewClassName.getText().toString().trim());
                                        }
                                        etNewClassName.setText("");
                                        setData(etNewClassName, classesBean, gradeName);
                                        if (listener != null) {
                                            listener.onButtonSateChange();
                                        }
                                    }
                                })
                                .build().show();
                    }
                }
            }
        });
        btnAddTeacher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.addTeacher();
                }
            }
        });
        buttonBg(btnAddTeacher);
        addView(mContainer);
    }

    /**
     * Read-only card: teachers are listed without buttons, and the only action is restore.
     */
    private void initRecoveryClass(EditText etNewClassName, GradeClassBean.DataBean.GradeClassListBean.ClassesBean classesBean) {
        removeAllViews();
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.parseColor("#EFF4FB"));
        View mHeader = LayoutInflater.from(getContext()).inflate(R.layout.upgrade_class_recovery_name, container);
        TextView txtClassName = mHeader.findViewById(R.id.txt_class_name);
        // With an empty class name, the header text is left as the layout provides it.
        if (!TextUtils.isEmpty(classesBean.getClass_name())) {
            txtClassName.setText("原" + classesBean.getSchool_grade_name() + "-" + classesBean.getClass_name());
        }
        if (classesBean.getClass_users() != null) {
            for (int i = 0; i < classesBean.getClass_users().size(); i++) {
                GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean classUsersBean = classesBean.getClass_users().get(i);
                View item = LayoutInflater.from(getContext()).inflate(R.layout.upgrade_class_recovery_teacher, null);
                TextView txtPosition = item.findViewById(R.id.txt_position);
                txtPosition.setText(classUsersBean.getPosition());
                TextView txtName = item.findViewById(R.id.txt_name);
                txtName.setText(classUsersBean.getName());
                container.addView(item);
            }
        }
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.upgrade_class_recovery_button, container);
        View btnRecovery = footer.findViewById(R.id.btn_recovery);
        btnRecovery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A class without a name is restored to status 0. A named class goes to status 1
                // and has its saved new name written back into the given EditText when there is
                // one. Either way the status is no longer 2 or 3, so setData switches back to the
                // editable layout.
                if (TextUtils.isEmpty(classesBean.getClass_name())) {
                    classesBean.setOld_class_status(0);
                } else {
                    if (etNewClassName != null) {
                        etNewClassName.setText(classesBean.getNew_class_name());
                    }
                    classesBean.setOld_class_status(1);
                }
                setData(etNewClassName, classesBean, gradeName);
                if (listener != null) {
                    listener.onButtonSateChange();
                }
            }
        });
        // The container is added before the badge, so the FrameLayout draws the 82dp graduation
        // image on top of it, aligned right.
        addView(container);

        if (classesBean.getOld_class_status() == 3) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.icon_graduation);
            LayoutParams params = new LayoutParams(ScreenUtils.dp2px(getContext(), 82f),ScreenUtils.dp2px(getContext(), 82f));
            params.gravity = Gravity.RIGHT;
            addView(imageView, params);
        }
    }

    /**
     * Gives the action buttons a white rounded background with a 1dp light-blue border.
     */
    private void buttonBg(View btn) {
        DrawableUtils.cornerDrawable(btn,
                Color.WHITE,
                ScreenUtils.dp2px(getContext(), 100f),
                ScreenUtils.dp2px(getContext(), 1f),
                Color.parseColor("#D5E4FB")
        );
    }

    public void setOnOperateListener(OnOperateListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing, so the constructors build no views and the card stays empty until setData
     * runs.
     */
    private void init() {

    }

    /**
     * The card's channel to the host. adjustPosition receives the teacher's index in class_users,
     * and onButtonSateChange follows every state change the card makes, except a teacher removal.
     */
    public interface OnOperateListener {
        /**
         * 删除班级
         */
        void onClassDelete();
        /**
         * 添加老师
         */
        void addTeacher();
        /**
         * 调整老师
         */
        void adjustPosition(int position);
        /**
         * 按钮状态需要刷新的时候调用
         */
        void onButtonSateChange();
    }
}
