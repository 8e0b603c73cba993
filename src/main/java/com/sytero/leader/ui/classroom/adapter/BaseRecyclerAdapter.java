/*
 * Generic RecyclerView adapter that inflates one layout for every row and passes each row's item
 * to a subclass's three-argument onBindViewHolder. Each BaseViewHolder gets the click listener at
 * the moment it is created.
 */
package com.sytero.leader.ui.classroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public List<T> data;
    public int layoutId;
    public OnItemClickListener onItemClickListener;

    /**
     * The value named viewType is stored as the layout resource id that every row inflates.
     */
    public BaseRecyclerAdapter(int viewType, List<T> data) {
        this.layoutId = viewType;
        this.data = data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Holders receive the listener only when they are created, so holders built before this call
     * keep the old value.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BaseViewHolder(view, onItemClickListener);
    }

    /**
     * 设置数据
     *
     * @param simpleViewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(BaseViewHolder simpleViewHolder, int position) {
        onBindViewHolder(simpleViewHolder, position, data.get(position));
    }

    public abstract void onBindViewHolder(BaseViewHolder simpleViewHolder, int position, T bean);

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for an item.
        return data == null ? 0 : data.size();
    }
}
