/*
 * Region picker adapter that shows each entry's name in the row's tv_name view, passing the layout
 * id and list on to BaseRecyclerAdapter.
 */
package com.sytero.leader.ui.classroom;

import com.caldedex.controller.bean.CitysBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.classroom.adapter.BaseRecyclerAdapter;
import com.sytero.leader.ui.classroom.adapter.BaseViewHolder;

import java.util.List;

public class CitySelectorAdapter extends BaseRecyclerAdapter<CitysBean.DataBean> {


    public CitySelectorAdapter(int layoutId, List<CitysBean.DataBean> list) {
        super(layoutId, list);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, CitysBean.DataBean item) {
        holder.setText(R.id.tv_name, item.getName());
    }

}
