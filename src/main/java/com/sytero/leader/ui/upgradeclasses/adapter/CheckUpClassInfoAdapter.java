/*
 * Renders a sectioned list in which header rows show a grade title and item rows show one class's
 * upgrade setting. Each GradeClassListSectionBean is either a header, drawn by convertHead, or
 * wraps a class record in t, drawn by convert. An item with no class record shows only the not-set
 * notice. Otherwise the row shows the class name and new class name and, when class users exist,
 * nests a two-column TeacherListAdapter grid.
 */
package com.sytero.leader.ui.upgradeclasses.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldedex.controller.bean.GradeClassBean;
import com.sytero.leader.R;

import java.util.List;

public class CheckUpClassInfoAdapter extends BaseSectionQuickAdapter<GradeClassListSectionBean, BaseViewHolder> {

    private Context mContext;

    public CheckUpClassInfoAdapter(Context context, List<GradeClassListSectionBean> list) {
        super(R.layout.item_check_up_class_info, R.layout.item_check_up_class_title, list);
        this.mContext = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GradeClassListSectionBean item) {
        helper.setText(R.id.tv_class_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeClassListSectionBean item) {
        GradeClassBean.DataBean.GradeClassListBean.ClassesBean data = item.t;
        if (data != null) {
            helper.setGone(R.id.tv_no_set_class, false);
            helper.setGone(R.id.rl_recyclerView, true);
            // An empty class name shows the fixed new-class label; otherwise the name is wrapped
            // in full-width brackets, e.g. A becomes （A）.
            helper.setText(R.id.tv_new_class, TextUtils.isEmpty(data.getClass_name()) ? "（新班级）" : "（" + data.getClass_name() + "）");
            helper.setText(R.id.tv_class_name, data.getNew_class_name());

            RecyclerView recyclerView = helper.getView(R.id.recyclerview);
            // A null user list hides the nested grid, and no adapter is set on it in that case.
            if (data.getClass_users() != null) {
                helper.setVisible(R.id.layout_recycle, true);
                // A new adapter and layout manager are created on every bind, so a recycled row
                // shows this record's users, not the previous one's.
                TeacherListAdapter classAdapter = new TeacherListAdapter(mContext, data.getClass_users());
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                recyclerView.setAdapter(classAdapter);

            } else {
                helper.setVisible(R.id.layout_recycle, false);
            }
        } else {
            helper.setGone(R.id.tv_no_set_class, true);
            helper.setGone(R.id.rl_recyclerView, false);
        }

    }
}
