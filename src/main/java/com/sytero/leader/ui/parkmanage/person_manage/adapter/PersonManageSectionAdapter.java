/*
 * Shows the grouped staff list as one flat sequence of PersonManageSection entries. Header entries
 * carry a group title, and item entries show one person with avatar, name, a composed position
 * line and a phone button. Because headers and people interleave in the same list, the divider
 * logic can look at the next entry to tell where a group ends. Clicks on the avatar, the name area
 * and the phone button are passed to the hosting screen.
 */
package com.sytero.leader.ui.parkmanage.person_manage.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.utils.ImageUtils;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageBean;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageSection;

import java.util.List;

public class PersonManageSectionAdapter extends BaseSectionQuickAdapter<PersonManageSection,BaseViewHolder> {

    public PersonManageSectionAdapter(List<PersonManageSection> data) {
        super(R.layout.item_person_manage, R.layout.head_person_manage, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PersonManageSection item) {
        // A header row only sets its title from the section's header string.
        helper.setText(R.id.txt_title,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonManageSection item) {
        int position =helper.getAdapterPosition();
        // The divider is hidden at the end of the list and also when the next entry is a header,
        // so each group's last person has no line under it. The next entry is read from getData()
        // at position+1.
        if (position==getData().size()-1){//最后一项不给分割线
            helper.setVisible(R.id.line,false);
        }else {
            PersonManageSection nextItem=getData().get(position+1);
            if (nextItem.isHeader){
                helper.setVisible(R.id.line,false);
            }else {
                helper.setVisible(R.id.line,true);
            }
        }
        helper.addOnClickListener(R.id.img_head);
        helper.addOnClickListener(R.id.ll_name);
        // An item row gets its person from the section's t field.
        PersonManageBean person=item.t;
        //头像
        ImageUtils.load(mContext,(ImageView)helper.getView(R.id.img_head),person.getHead_img(),R.drawable.default_header_icon);
        //姓名
        helper.setText(R.id.txt_name,person.getName());
        //职位
        StringBuffer sb=new StringBuffer();
        // For type 2 the line is built as class name, a dash, the position, then an ellipsis if
        // the person joined more than one class. For example, class "A", position "B" and count 2
        // give "A-B...". Empty parts are skipped, so without a class name the line is just "B".
        // Other types show only the position, or an empty string.
        if (person.getType()==2){
            if (!TextUtils.isEmpty(person.getClass_name())){
                sb.append(person.getClass_name());
                sb.append("-");
            }
            if (!TextUtils.isEmpty(person.getPosition())){
                 sb.append(person.getPosition());
            }
            if (person.getJoin_class_count()>1){//加入多个班级时加...
                sb.append("...");
            }
        }else {
            if (!TextUtils.isEmpty(person.getPosition())){
                    sb.append(person.getPosition());
            }
        }
        helper.setText(R.id.txt_position,sb.toString());

        //电话号码
        helper.addOnClickListener(R.id.btn_phone);
        TextView phone=(TextView)helper.getView(R.id.btn_phone);
        // Both branches restyle the button, so a recycled row never keeps the previous person's
        // look.
        if (person.getIs_phone_private()==1){//电话号码不公开，灰色
            phone.setBackgroundResource(R.drawable.shape_button_gray_stroke);
            phone.setTextColor(Color.parseColor("#D3D3D3"));
        }else {//电话号码公开，蓝色
            phone.setBackgroundResource(R.drawable.shape_button_blue_stroke);
            phone.setTextColor(Color.parseColor("#000000"));
        }
    }
}
