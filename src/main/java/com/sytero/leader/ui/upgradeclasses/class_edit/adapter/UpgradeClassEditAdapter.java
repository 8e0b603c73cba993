/*
 * Lists the classes of one grade as ClassUpgradeEditItemView rows and turns each row's operations
 * into calls tagged with the row's index. A row delete is handled inside the adapter by removing
 * the item. Adding a teacher, adjusting a position and button state changes go out to the
 * AdapterListener set through setAdapterListener, and are dropped while none is set.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.caldedex.controller.bean.GradeClassBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.BaseAdapter;
import com.sytero.leader.ui.upgradeclasses.class_edit.widget.ClassUpgradeEditItemView;

import java.util.ArrayList;
import java.util.List;

public class UpgradeClassEditAdapter extends BaseAdapter<GradeClassBean.DataBean.GradeClassListBean.ClassesBean> {

    private String gradeName;
    private AdapterListener listener;

    /**
     * When the bean or its class list is null, the adapter gets an empty list and a null grade
     * name; otherwise it shows the bean's own classes list under its new grade name.
     */
    public static UpgradeClassEditAdapter newInstance(GradeClassBean.DataBean.GradeClassListBean bean){
        List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean> data = new ArrayList<>();
        String gradeName = null;
        if(bean != null && bean.getClasses() != null){
            gradeName = bean.getNew_grade_name();
            data = bean.getClasses();
        }
        return new UpgradeClassEditAdapter(data, gradeName);
    }

    public UpgradeClassEditAdapter(List<GradeClassBean.DataBean.GradeClassListBean.ClassesBean> data, String gradeName) {
        super(R.layout.item_upgrade_class_edit, data);
        this.gradeName = gradeName;
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeClassBean.DataBean.GradeClassListBean.ClassesBean item) {
        // The index is captured when the row is bound, and every callback below reports that value
        // rather than reading the position again when the event fires.
        int pos = helper.getAdapterPosition();

        // The cast requires the root view of item_upgrade_class_edit to be a
        // ClassUpgradeEditItemView.
        ClassUpgradeEditItemView upgradeEditItemView = (ClassUpgradeEditItemView) helper.itemView;
        upgradeEditItemView.setData(null, item, gradeName);
        upgradeEditItemView.setOnOperateListener(new ClassUpgradeEditItemView.OnOperateListener() {
            @Override
            public void onClassDelete() {
                remove(pos);
            }

            @Override
            public void addTeacher() {
                if(listener != null){
                    listener.addTeacher(pos);
                }
            }

            @Override
            public void adjustPosition(int teacherPos) {
                if(listener != null){
                    listener.adjustPosition(pos, teacherPos);
                }
            }

            @Override
            public void onButtonSateChange() {
                if(listener != null){
                    listener.onButtonStateChange();
                }
            }
        });
    }

    public void setAdapterListener(AdapterListener listener){
        this.listener = listener;
    }

    public interface AdapterListener{
        void addTeacher(int pos);

        void adjustPosition(int pos, int teacherPos);

        void onButtonStateChange();
    }
}
