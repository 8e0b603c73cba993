/*
 * Lists the regions of one level of an address picker and remembers the picked row. The owner sets
 * the rows, the level (grade, 1 until set) and the current pick, then notifies the adapter. A tap
 * makes the row the pick, redraws all rows and reports the item with its grade. The setters do not
 * notify, so after calling them the owner must call notifyDataSetChanged.
 */
package com.sytero.leader.ui.parkmanage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.CitysBean;
import com.sytero.leader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The region list of SelectAddressDialog: one row per province, city or district (the grade), the
 * current pick in blue. A tap reports the row with its grade.
 */
public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.ViewHolder> {

    public interface OnItemListener {
        void selectAddress(CitysBean.DataBean data, int grade);
    }

    private final Context context;
    /**
     * Never null, because setDataList swaps null for an empty list; getItemCount and binding
     * therefore need no null check.
     */
    private List<CitysBean.DataBean> dataList = new ArrayList<>();
    private CitysBean.DataBean dataBean;
    private int grade = 1;
    private OnItemListener onItemListener;

    public SelectAddressAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setDataBean(CitysBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setDataList(List<CitysBean.DataBean> dataList) {
        this.dataList = dataList == null ? new ArrayList<CitysBean.DataBean>() : dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CitysBean.DataBean item = dataList.get(position);
        holder.tvName.setText(item.getName());
        // Compared by id; a null pick or a null pick id marks no row.
        boolean picked = dataBean != null && dataBean.id != null && dataBean.id.equals(item.id);
        holder.tvName.setTextColor(Color.parseColor(picked ? "#3D85F1" : "#000000"));
        // Captured when the row is bound, so a tap reports the level the row was drawn under until
        // it is bound again.
        final int itemGrade = grade;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All rows are redrawn because the previously picked row loses its blue as well.
                dataBean = item;
                notifyDataSetChanged();
                if (onItemListener != null) {
                    onItemListener.selectAddress(item, itemGrade);
                }
            }
        });
    }

    /**
     * Uses the numeric id when it parses, so id "42" gives 42. A null or non-numeric id throws
     * NumberFormatException and falls back to the position. RecyclerView uses this only when
     * stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        try {
            return Long.parseLong(dataList.get(position).id);
        } catch (NumberFormatException e) {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
