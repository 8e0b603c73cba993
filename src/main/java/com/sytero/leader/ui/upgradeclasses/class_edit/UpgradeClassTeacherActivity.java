/*
 * Shows the teachers passed in by the class editor and returns the one the user taps, stamped with
 * the position chosen earlier, together with the class row index the picker was opened for. The
 * list, row index and position arrive as intent extras through launch. Only teachers whose
 * position is still empty can be picked, and an empty-state layout shows when the list has no
 * items. Back closes without setting a result, so the caller sees a cancelled request.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.upgradeclasses.class_edit.adapter.ChooseTeacherAdapter;
import com.sytero.leader.ui.upgradeclasses.class_edit.bean.TeacherBean;

import java.io.Serializable;
import java.util.List;

public class UpgradeClassTeacherActivity extends BaseActivity {

    public static final String KEY_POS = "key_pos";
    public static final String KEY_TEACHER_BEAN = "key_teacher_bean";

    /**
     * Private because only launch writes these extras and init reads them.
     */
    private static final String KEY_TEACHER_LIST = "key_teacher_list";
    private static final String KEY_POSITION = "key_position";

    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private int pos;//班级的position
    private String position;//岗位

    private ChooseTeacherAdapter adapter;

    /**
     * pos and position are only carried through and come back with the chosen teacher; teacherList
     * is cast to Serializable, so it must be a serializable list.
     */
    public static void launch(Activity activity, int requestCode, List<TeacherBean> teacherList, int pos, String position) {
        Intent intent = new Intent(activity, UpgradeClassTeacherActivity.class);
        intent.putExtra(KEY_POS, pos);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_TEACHER_LIST, (Serializable) teacherList);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_class_teacher);

        ButterKnife.bind(this);

        init();
    }

    private void init() {
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Missing extras give row 0 and a null position.
        pos = getIntent().getIntExtra(KEY_POS, 0);
        position = getIntent().getStringExtra(KEY_POSITION);

        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseTeacherAdapter((List<TeacherBean>) getIntent().getSerializableExtra(KEY_TEACHER_LIST));
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's position parameter is the tapped index and hides the field, so
                // the field is reached through the outer class's this.
                TeacherBean teacherBean = UpgradeClassTeacherActivity.this.adapter.getData().get(position);
                // A teacher with a non-empty position counts as already assigned and taps on it
                // are ignored; an empty one receives the chosen position before being returned.
                if (TextUtils.isEmpty(teacherBean.getPosition())) {//可选择状态
                    teacherBean.setPosition(UpgradeClassTeacherActivity.this.position);

                    Intent intent = new Intent();
                    intent.putExtra(KEY_POS, pos);
                    intent.putExtra(KEY_TEACHER_BEAN, teacherBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        adapter.setEmptyView(R.layout.empty_upgrade_teacher, rcv);
    }
}
