/*
 * Renders each person from a search result as one row: avatar, name, position and a phone button
 * styled by whether the number is private. Clicks on the avatar, the name area and the phone
 * button are registered so the hosting screen's child-click listener can handle them; the adapter
 * itself acts on none of them.
 */
package com.sytero.leader.ui.parkmanage.person_manage.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.utils.ImageUtils;
import com.sytero.leader.ui.common.view.BaseAdapter;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageBean;

import java.util.List;

public class PersonManageSearchAdapter extends BaseAdapter<PersonManageBean> {

    public PersonManageSearchAdapter(@Nullable List<PersonManageBean> data) {
        super(R.layout.item_person_manage,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonManageBean item) {
        // Both branches set the divider's visibility because recycled holders keep the previous
        // row's state. Only the row at the last data index hides it.
        if (helper.getAdapterPosition()==getData().size()-1){//最后一项不给分割线
            helper.setVisible(R.id.line,false);
        }else {
            helper.setVisible(R.id.line,true);
        }

        helper.addOnClickListener(R.id.img_head);
        helper.addOnClickListener(R.id.ll_name);
        //头像
        ImageUtils.load(mContext,(ImageView)helper.getView(R.id.img_head),item.getHead_img(),R.drawable.default_header_icon);
        //姓名
        helper.setText(R.id.txt_name,item.getName());
        //职位
        String position=item.getPosition();
        if (position!=null){
            // The ellipsis is added only for type 2 people whose join_class_count is above 1, e.g.
            // position "abc" with a count of 3 shows "abc...". A count of 0 or 1 leaves the text
            // as it is.
            if (item.getType()==2){
                if (item.getJoin_class_count()>1){//加入多个班级时加...
                    position=position+"...";
                }
            }
        }
        helper.setText(R.id.txt_position,position);

        //电话号码
        helper.addOnClickListener(R.id.btn_phone);
        TextView phone=(TextView)helper.getView(R.id.btn_phone);
        // Any value other than 1 takes the public branch. Both branches restyle the button, so a
        // recycled row never keeps the previous person's styling.
        if (item.getIs_phone_private()==1){//电话号码不公开，灰色
            phone.setBackgroundResource(R.drawable.shape_button_gray_stroke);
            phone.setTextColor(Color.parseColor("#D3D3D3"));
        }else {//电话号码公开，蓝色
            phone.setBackgroundResource(R.drawable.shape_button_blue_stroke);
            phone.setTextColor(Color.parseColor("#000000"));
        }
    }
}
