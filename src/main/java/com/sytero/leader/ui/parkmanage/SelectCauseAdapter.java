/*
 * Shows a list of cause strings as rows, each with a checkbox image, and tracks one selected row.
 * Tapping a row records its position and tells an optional listener whether the tapped text is the
 * "其他" entry. It then refreshes every row so that only the tapped one shows the checked image.
 * getContent reads the selection back as the chosen string, or as an empty string when nothing has
 * been chosen.
 */
package com.sytero.leader.ui.parkmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytero.leader.R;

import java.util.List;

public class SelectCauseAdapter extends RecyclerView.Adapter<SelectCauseAdapter.ViewHolder> {

    /**
     * -1 means no row is selected. Only a row tap changes this value.
     */
    private int selectPosition = -1;
    private List<String> list;
    private Context mContext;
    private String content;

    public SelectCauseAdapter(Context mContext, List<String> list){
        this.mContext = mContext;
        this.list = list;
    }

    public String getContent() {
        // Example: with the list [A, B] and the second row tapped, selectPosition is 1 and this
        // returns B.
        if (list != null && selectPosition != -1) {
            return list.get(selectPosition);
        } else {
            return "";
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_select_cause_name)
        TextView tvSelectCauseName;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private ItemOnClickListener itemOnClickListener;

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * The listener learns only whether the tapped item is the "其他" entry, not its position or
     * text. A caller needing the text reads getContent.
     */
    public interface ItemOnClickListener{
        void selectPosition(boolean isOther);
    }


    @NonNull
    @Override
    public SelectCauseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_cause,parent,false);

        return new SelectCauseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectCauseAdapter.ViewHolder holder, final int position) {
        if (list == null || list.size() <= 0) {
            return;
        }
        holder.tvSelectCauseName.setText(list.get(position));
        // Only the row whose position equals selectPosition gets the checked drawable, and every
        // other row gets the unchecked one. The rebind after a tap therefore clears the old check
        // mark.
        if (selectPosition == position) {
            holder.ivSelect.setBackgroundResource(R.drawable.ic_select_checkbox_yes);
        } else {
            holder.ivSelect.setBackgroundResource(R.drawable.ic_select_checkbox_no);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured here is the one from the last bind of this holder.
                // notifyDataSetChanged rebinds every row, so it stays current.
                selectPosition = position;
                if (list.get(position).equals("其他")) {
                    if (itemOnClickListener != null) {
                        itemOnClickListener.selectPosition(true);
                    }
                } else {
                    if (itemOnClickListener != null) {
                        itemOnClickListener.selectPosition(false);
                    }
                }
                // Rebinds all rows, not just the tapped one, because the previously checked row
                // must switch back to the unchecked image.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
