/*
 * Binds a list of class users to RecyclerView rows, and each row shows the user's position and
 * name from the item_check_up_teacher layout. The list is kept by reference, not copied, so
 * changes to it appear only after the owner notifies the adapter.
 */
package com.sytero.leader.ui.upgradeclasses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.GradeClassBean;
import com.sytero.leader.R;

import java.util.List;

/**
 * The teachers of one class in the upgrade plan (CheckUpClassInfoAdapter's grid): position and name.
 */
public class TeacherListAdapter extends RecyclerView.Adapter<TeacherListAdapter.ViewHolder> {

    private Context mContext;
    private List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean> users;

    public TeacherListAdapter(Context context, List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean> users) {
        this.mContext = context;
        this.users = users;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but with attachToRoot false, so the row takes the parent's
        // layout params and RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_check_up_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GradeClassBean.DataBean.GradeClassListBean.ClassesBean.ClassUsersBean user = users.get(position);
        holder.txtPosition.setText(user.getPosition());
        holder.txtName.setText(user.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and users.get is never
        // reached on null.
        return users == null ? 0 : users.size();
    }

    /**
     * Looks up the two TextViews once per row, so rebinding a recycled row needs no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtPosition;
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            txtPosition = itemView.findViewById(R.id.txt_position);
            txtName = itemView.findViewById(R.id.txt_name);
        }
    }
}
