/*
 * Holder that finds child views by id on first use and caches them in a map. It also reports
 * clicks on the whole row to an OnItemClickListener, together with the row's adapter position.
 */
package com.sytero.leader.ui.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ArrayMap<Integer, View> map = new ArrayMap<>();
    private OnItemClickListener onItemClickListener;
    private Context context;

    public BaseViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView);
        this.context = itemView.getContext();
        this.onItemClickListener = onItemClickListener;
        itemView.setOnClickListener(this);
    }

    public View getView(int viewId) {
        // Caches the result even when findViewById returns null, so an id that is not found stays
        // null on later calls.
        if (!map.containsKey(viewId)) {
            View view = itemView.findViewById(viewId);
            map.put(viewId, view);
        }
        return map.get(viewId);
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(String.valueOf(text));
    }

    public void setImageViewUrl(int viewID, String url, int holderId) {
    }

    public ImageView getImageView(int viewID) {
        return (ImageView) getView(viewID);
    }

    public TextView getTextView(int viewID) {
        return (TextView) getView(viewID);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored. getAdapterPosition can be -1 while the adapter
        // has pending updates.
        if (onItemClickListener == null) return;
        onItemClickListener.onItemClick(v, getAdapterPosition());
    }
}
