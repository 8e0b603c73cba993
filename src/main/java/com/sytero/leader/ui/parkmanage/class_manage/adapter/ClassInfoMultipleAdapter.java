/*
 * Renders one class's detail list, which mixes section headers, teacher rows, student rows, empty
 * placeholders and an invite row, and picks a layout for each row by its item type. The
 * constructor binds each ClassInfoMultiBean type constant to a layout. convert then reads the
 * row's payload through getT, and what that payload holds depends on the type: a Boolean for the
 * student header, a String for the two count headers, a ClassTeacherBean for teacher rows and a
 * ClassBabyBean for student rows. Child click listeners on the invite, phone and avatar views pass
 * those taps to whoever listens on the adapter.
 */
package com.sytero.leader.ui.parkmanage.class_manage.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.utils.ImageUtils;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassBabyBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassInfoMultiBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassTeacherBean;

import java.util.List;

public class ClassInfoMultipleAdapter extends BaseMultiItemQuickAdapter<ClassInfoMultiBean, BaseViewHolder> {

    public ClassInfoMultipleAdapter(List<ClassInfoMultiBean> data) {
        super(data);
        // Both header types share one layout, and convert tells them apart by setting the title
        // text and whether the invite view shows.
        addItemType(ClassInfoMultiBean.TYPE_HEAD_TEACHER, R.layout.item_class_info_head);
        addItemType(ClassInfoMultiBean.TYPE_HEAD_STUDENT, R.layout.item_class_info_head);
        addItemType(ClassInfoMultiBean.TYPE_HEAD_STUDENT_USE_XSD, R.layout.item_class_info_head_use_xsd);
        addItemType(ClassInfoMultiBean.TYPE_HEAD_STUDENT_NOT_USE_XSD, R.layout.item_class_info_head_not_use_xsd);
        addItemType(ClassInfoMultiBean.TYPE_ITEM_TEACHER, R.layout.item_class_teacher_info);
        addItemType(ClassInfoMultiBean.TYPE_ITEM_STUDENT, R.layout.item_class_student_info);
        addItemType(ClassInfoMultiBean.TYPE_ITEM_NO_TEACHERS, R.layout.item_class_info_no_teachers);
        addItemType(ClassInfoMultiBean.TYPE_ITEM_NO_STUDENTS, R.layout.item_class_info_no_students);
        // The two empty placeholder types have no branch in convert, so their layouts are shown as
        // inflated.
        addItemType(ClassInfoMultiBean.TYPE_EMPTY_USE_STUDENTS,R.layout.item_class_info_empty_use_xsd);
        addItemType(ClassInfoMultiBean.TYPE_EMPTY_UNUSE_STUDENTS,R.layout.item_class_info_empty_unuse_xsd);
        addItemType(ClassInfoMultiBean.TYPE_TEACHER_INVITE,R.layout.item_class_info_teacher_invite);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassInfoMultiBean item) {
        // Two separate if-chains run in turn. The first handles headers and the invite row, and
        // the second handles the rest. The type constants are distinct, so each row matches at
        // most one branch.
        if (item.getItemType() == ClassInfoMultiBean.TYPE_HEAD_TEACHER) {
            helper.setText(R.id.txt_book, "老师通讯录");
            // The invite view is hidden here, but its click listener is still registered.
            helper.setVisible(R.id.invite,false);
            helper.addOnClickListener(R.id.invite);

        }else if (item.getItemType()==ClassInfoMultiBean.TYPE_TEACHER_INVITE){
            helper.addOnClickListener(R.id.invite);
        } else if (item.getItemType() == ClassInfoMultiBean.TYPE_HEAD_STUDENT) {
            helper.setText(R.id.txt_book, "宝贝列表");
            // The payload must be a non-null Boolean, because the check below unboxes it.
            Boolean isTeacher= (Boolean) item.getT();
            if(isTeacher){
                helper.setVisible(R.id.invite,true);
                helper.setText(R.id.invite,"添加宝贝");

            }else {
                helper.setVisible(R.id.invite,false);
            }
            helper.addOnClickListener(R.id.invite);
        }
        // Both "no teachers" and "no students" rows expose the same invite view id for clicks.
        if (item.getItemType() == ClassInfoMultiBean.TYPE_ITEM_NO_TEACHERS || item.getItemType() == ClassInfoMultiBean.TYPE_ITEM_NO_STUDENTS) {
            //点击添加老师和添加宝贝代码
            helper.addOnClickListener(R.id.invite);

        } else if (item.getItemType() == ClassInfoMultiBean.TYPE_HEAD_STUDENT_USE_XSD) {
            // The payload for both count headers is the ready-made header text.
            helper.setText(R.id.txt_use_xsd, (String) item.getT());
        } else if (item.getItemType() == ClassInfoMultiBean.TYPE_HEAD_STUDENT_NOT_USE_XSD) {
            helper.setText(R.id.txt_use_xsd, (String) item.getT());
        } else if (item.getItemType() == ClassInfoMultiBean.TYPE_ITEM_TEACHER) {
            ClassTeacherBean teacherBean = (ClassTeacherBean) item.getT();
            ImageUtils.load(mContext, (ImageView) helper.getView(R.id.img_head),
                    teacherBean.getHead_img(), R.drawable.default_header_icon
            );

            helper.setText(R.id.txt_name, teacherBean.getName());
            // The position is wrapped in parentheses, so "Teacher" shows as "(Teacher)".
            helper.setText(R.id.txt_position, "(" + teacherBean.getPosition() + ")");
            helper.addOnClickListener(R.id.txt_phone);
            helper.addOnClickListener(R.id.img_head);
        } else if (item.getItemType() == ClassInfoMultiBean.TYPE_ITEM_STUDENT) {
            // The divider shows only when the next row is also a student. For rows [HEAD_STUDENT,
            // STUDENT, STUDENT, HEAD_STUDENT_USE_XSD], position 1 shows the line and position 2
            // hides it, and the last row of the list always hides it.
            int curPos = helper.getAdapterPosition();
            if(curPos!=getData().size()-1) {
                ClassInfoMultiBean next = (ClassInfoMultiBean) getData().get(curPos + 1);

                if (next.getItemType() != item.getItemType()) {
                    helper.setVisible(R.id.line, false);
                } else {
                    helper.setVisible(R.id.line, true);
                }
            } else {
                helper.setVisible(R.id.line, false);
            }
            ClassBabyBean classBabyBean = (ClassBabyBean) item.getT();
            ImageUtils.load(mContext, (ImageView) helper.getView(R.id.img_head),
                    classBabyBean.getHead_img(), R.drawable.default_header_icon
            );
            helper.setText(R.id.txt_name, classBabyBean.getName());
        }
    }
}
