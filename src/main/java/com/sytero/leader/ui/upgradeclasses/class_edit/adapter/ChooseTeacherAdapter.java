/*
 * Binds each TeacherBean to a row of item_choose_teacher: a circular head image with a default
 * icon, the teacher's name, and a position label that is shown only when the bean carries a
 * position.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.utils.ImageUtils;
import com.sytero.leader.ui.common.view.BaseAdapter;
import com.sytero.leader.ui.upgradeclasses.class_edit.bean.TeacherBean;
import com.yg.utils.android.DrawableUtils;

import java.util.List;

public class ChooseTeacherAdapter extends BaseAdapter<TeacherBean> {

    public ChooseTeacherAdapter(@Nullable List<TeacherBean> data) {
        super(R.layout.item_choose_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean item) {
        DrawableUtils.cornerDrawable(helper.getView(R.id.dot_position), Color.parseColor("#318BF3"), 100);

        ImageUtils.loadCircle(mContext, (ImageView) helper.getView(R.id.img_head), item.getHead_img(), R.drawable.default_header_icon);
        helper.setText(R.id.txt_name, item.getName());
        // A null or empty position hides the whole ll_position group. The else branch makes the
        // group visible again, so a recycled row that was hidden for one teacher does not stay
        // hidden for the next.
        if(TextUtils.isEmpty(item.getPosition())){
            helper.setVisible(R.id.ll_position, false);
        }else {
            helper.setVisible(R.id.ll_position, true);
            helper.setText(R.id.txt_position, item.getPosition());
        }
    }
}
