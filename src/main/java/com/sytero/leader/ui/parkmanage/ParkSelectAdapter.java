/*
 * Shows each school of the account as a row and marks the one whose school_id equals
 * parkInfoBean's. A row tap makes that school the selection, redraws the rows, then tells the
 * listener if one is set. Matching is by id rather than by object, so a bean taken from another
 * list still marks its row.
 */
package com.sytero.leader.ui.parkmanage;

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

import com.caldedex.controller.bean.AccountBean;
import com.sytero.leader.R;

import java.util.List;

/**
 * The schools dropdown of MyParkActivity and JoinParkAuditStateActivity (inside ExpandView): one
 * row per school of the account, the current one marked. The list is the caller's own, read at
 * each bind, so a caller may refill it in place and notify.
 */
public class ParkSelectAdapter extends RecyclerView.Adapter<ParkSelectAdapter.ViewHolder> {
    private final Context context;
    private final List<AccountBean.Data.SchoolBean> list;
    /**
     * The selected school; while null, no row is marked.
     */
    private AccountBean.Data.SchoolBean parkInfoBean;
    /**
     * Optional. When it is null a tap still moves the mark, but nobody is told.
     */
    private OnItemSelectListener onItemSelectListener;

    public ParkSelectAdapter(Context context, List<AccountBean.Data.SchoolBean> list) {
        this.context = context;
        this.list = list;
    }

    /** The school shown as selected. */
    public void setParkInfoBean(AccountBean.Data.SchoolBean parkInfoBean) {
        this.parkInfoBean = parkInfoBean;
        // Redraws every row because both the old and the new selected rows change.
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_park_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AccountBean.Data.SchoolBean bean = list.get(position);
        // A different bean object with the same school_id still counts as selected.
        boolean selected = parkInfoBean != null && TextUtils.equals(parkInfoBean.school_id, bean.school_id);
        holder.tvParkName.setText(bean.school_name);
        holder.tvParkName.setTextColor(selected ? Color.parseColor("#318BF3") : Color.parseColor("#333333"));
        // status 1: on the school's staff; otherwise an application is under way.
        holder.tvParkStatus.setVisibility(bean.status == 1 ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the mark's space in the row layout on unselected rows.
        holder.ivSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is set before the callback, so the mark moves even when no listener is
                // set.
                setParkInfoBean(bean);
                if (onItemSelectListener != null) {
                    onItemSelectListener.onSelectParkInfo(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than a NullPointerException.
        return list == null ? 0 : list.size();
    }

    public interface OnItemSelectListener {
        void onSelectParkInfo(AccountBean.Data.SchoolBean schoolBean);
    }

    /**
     * Looks up the three row views once, so binding needs no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvParkName;
        final TextView tvParkStatus;
        final ImageView ivSelected;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvParkName = itemView.findViewById(R.id.tv_park_name);
            tvParkStatus = itemView.findViewById(R.id.tv_park_status);
            ivSelected = itemView.findViewById(R.id.iv_selected);
        }
    }
}
