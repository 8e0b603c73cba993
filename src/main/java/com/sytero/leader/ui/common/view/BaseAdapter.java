package com.sytero.leader.ui.common.view;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/** A BaseQuickAdapter with one row layout and plain BaseViewHolder rows. */
public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /** Removes every row. */
    public void clear() {
        setNewData(new ArrayList<T>());
    }
}
