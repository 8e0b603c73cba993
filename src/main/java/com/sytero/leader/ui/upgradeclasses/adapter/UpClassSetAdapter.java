/*
 * Lists grades in a RecyclerView and reports taps to a listener. Each row shows the grade's new
 * name and a status hint derived from its classes. onBindViewHolder uses verifyData and
 * verifyDatastatus to classify the class list as set, incomplete or not added, and colours the
 * hint to match. The list is held by reference, so a caller that changes it must notify the
 * adapter itself. The listener may be set at any time, because each tap reads it when it happens.
 */
package com.sytero.leader.ui.upgradeclasses.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedex.controller.bean.GradeClassBean;
import com.sytero.leader.R;

import java.util.List;

public class UpClassSetAdapter extends RecyclerView.Adapter<UpClassSetAdapter.ViewHolder> {
    private List<GradeClassBean.DataBean.GradeClassListBean> gradeClassListBeanList;
    private Context mContext;

    public UpClassSetAdapter(Context context, List<GradeClassBean.DataBean.GradeClassListBean> gradeClassListBeanList) {
        this.mContext = context;
        this.gradeClassListBeanList = gradeClassListBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_up_class_set, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        GradeClassBean.DataBean.GradeClassListBean gradeClassListBean = gradeClassListBeanList.get(i);
        viewHolder.tvTitle.setText(gradeClassListBean.getNew_grade_name());
        // A null or empty class list skips both checks and shows the not-added hint in grey.
        if (gradeClassListBean.getClasses() != null && gradeClassListBean.getClasses().size() > 0) {
            // Success when no class has both an empty new name and old status 1; e.g. one unnamed
            // class with status 1 fails this check.
            if (verifyData(gradeClassListBean.getClasses())) {
                viewHolder.tvHint.setTextColor(Color.parseColor("#318BF3"));
                viewHolder.tvHint.setText("设置成功");

            } else if(verifyDatastatus(gradeClassListBean.getClasses())){
                viewHolder.tvHint.setTextColor(Color.parseColor("#318BF3"));
                viewHolder.tvHint.setText("设置成功");
            }else {
                viewHolder.tvHint.setTextColor(Color.parseColor("#B7B7B7"));
                viewHolder.tvHint.setText("信息未完善");
            }

        } else {
            viewHolder.tvHint.setTextColor(Color.parseColor("#B7B7B7"));
            viewHolder.tvHint.setText("未添加班级");
        }


        // The lambda captures the bind-time position i and record, so a tap reports the values
        // from this row's most recent bind.
        viewHolder.itemView.setOnClickListener(view -> {
            if (onItemSelectListener != null) {
                onItemSelectListener.onSelectClassSet(i, gradeClassListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return gradeClassListBeanList != null && gradeClassListBeanList.size() > 0 ? gradeClassListBeanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_jt)
        ImageView ivJt;
        @BindView(R.id.tv_hint)
        TextView tvHint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns false at the first class that
     * lacks a new name while its old status is 1, e.g. statuses [2, 1] with the second class
     * unnamed gives false.
     */
    private boolean verifyData(List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean> classesBeans) {
        if (classesBeans != null && classesBeans.size() > 0) {
            for (GradeClassBean.DataBean.GradeClassListBean.ClassesBean classesBean : classesBeans) {
                if (TextUtils.isEmpty(classesBean.getNew_class_name()) && classesBean.getOld_class_status() == 1) {
                    return false;
                }
            }

        } else {
            return false;
        }
        return true;
    }

    // True only when every class has no new class name and an old class status other than 1
    private boolean verifyDatastatus(List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean> classesBeans) {
        if (classesBeans != null && classesBeans.size() > 0) {
            for (GradeClassBean.DataBean.GradeClassListBean.ClassesBean classesBean : classesBeans) {
                if (!(TextUtils.isEmpty(classesBean.getNew_class_name()) && classesBean.getOld_class_status() != 1)) {
                    return false;
                }
            }

        } else {
            return false;
        }
        return true;
    }

    /**
     * Optional: while this is null, row taps do nothing.
     */
    private UpClassSetAdapter.OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onSelectClassSet(int position, GradeClassBean.DataBean.GradeClassListBean gradeClassListBean);
    }
}
