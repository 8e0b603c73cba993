/*
 * Shows classes grouped under section headers. Header rows show the section title, and item rows
 * show the class name with its teacher and student counts. A row's divider depends on its
 * neighbour in the data list, so the list order decides where the lines appear.
 */
package com.sytero.leader.ui.parkmanage.class_manage.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytero.leader.R;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassManageBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassManageSection;

import java.util.List;

public class ClassManageSectionAdapter extends BaseSectionQuickAdapter<ClassManageSection,BaseViewHolder> {

    public ClassManageSectionAdapter(List<ClassManageSection> data) {
        super(R.layout.item_class_manage, R.layout.head_person_manage, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ClassManageSection item) {
        helper.setText(R.id.txt_title,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassManageSection item) {
        // The line is hidden on the last row and on any row directly followed by a header, so each
        // section ends without a divider. For data [H, C, C, H, C], position 1 shows it while
        // positions 2 and 4 hide it.
        int curItem=helper.getAdapterPosition();
        if(curItem==getData().size()-1){
            helper.setVisible(R.id.line,false);
        }else if(getData().get(curItem+1).isHeader){
            helper.setVisible(R.id.line,false);
        }else {
            helper.setVisible(R.id.line,true);
        }
        ClassManageBean classManageBean=item.t;
        helper.setText(R.id.txt_class_name,classManageBean.getClass_name());
        // Counts are joined into text, so teacher_count 3 gives "老师3人".
        helper.setText(R.id.txt_teacher_num,"老师"+classManageBean.getTeacher_count()+"人");
        helper.setText(R.id.txt_student_num,"宝贝"+classManageBean.getStudent_count()+"人");
    }
}
