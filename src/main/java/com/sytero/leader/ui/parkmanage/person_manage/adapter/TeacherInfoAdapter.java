/*
 * Lists one teacher's class and position entries, one row each. Each row has adjust and remove
 * buttons whose clicks are registered so the hosting screen can act on that row's entry.
 */
package com.sytero.leader.ui.parkmanage.person_manage.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.BaseAdapter;
import com.sytero.leader.ui.parkmanage.person_manage.bean.TeacherInfoBean;

import java.util.List;

public class TeacherInfoAdapter extends BaseAdapter<TeacherInfoBean> {
    public TeacherInfoAdapter(@Nullable List<TeacherInfoBean> data) {
        super(R.layout.item_teacher_info,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherInfoBean item) {
        helper.addOnClickListener(R.id.txt_adjust);
        helper.addOnClickListener(R.id.txt_remove);
        //班级
        helper.setText(R.id.txt_class,item.getClass_name());
        //职位
        helper.setText(R.id.txt_position,item.getPosition());
        // Visibility is set in both branches because holders are recycled. Only the final data row
        // loses its divider.
        if (helper.getAdapterPosition()==getData().size()-1){//最后一项不给分割线
            helper.setVisible(R.id.line,false);
        }else {
            helper.setVisible(R.id.line,true);
        }
    }
}
