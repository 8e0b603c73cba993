/*
 * Backs a RecyclerView that lists classes grouped by grade and lets each be added, renamed, marked
 * for deletion or restored, keeping the edits as pending changes. setDatas copies the given beans
 * into a working list and counts the classes of each grade. Rows are bound from that copy, and the
 * click handlers edit it, adjust the counts and queue the touched beans in a change list. The
 * counts feed the numbered names of new classes. After each edit the listener is told whether
 * anything is pending, and getDatas hands the queued beans back.
 */
package com.sytero.leader.ui.parkmanage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.ClassSetBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.EdittextInputeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ClassSetAdapter extends RecyclerView.Adapter<ClassSetAdapter.ViewHolder> {
    private List<ClassSetBean> list;
    private OnChangeListener onChangeListener;
    private Context context;
    /**
     * Working copy that the rows show; its beans are new objects built in setDatas, so edits made
     * here leave the beans of the list passed in unchanged.
     */
    private List<ClassSetBean> tempList = new ArrayList<>();
    /**
     * Per grade, a running count used to number new classes: it starts at the number of beans of
     * that grade, minus one when the grade's first bean has an empty name.
     */
    private Map<Integer, Integer> map = new HashMap<>();
    /**
     * Beans with pending edits, in the order they were touched; the same bean can appear more than
     * once.
     */
    private List<ClassSetBean> changeList = new ArrayList<>();

    public void setDatas(List<ClassSetBean> list) {
        this.list = list;
        for (ClassSetBean bean : list) {
            tempList.add(new ClassSetBean(bean.getClass_name(), bean.getGrade(), bean.getClass_id()));
            Integer i = map.get(bean.getGrade());
            if (i == null) {
                // A bean with an empty name is not counted, because its row hides the content area
                // and shows no class.
                if (TextUtils.isEmpty(bean.getClass_name())) {
                    map.put(bean.getGrade(), 0);
                } else
                    map.put(bean.getGrade(), 1);
            } else {
                map.put(bean.getGrade(), i + 1);
            }

        }
    }

    /**
     * Returns the pending changes only, not the full class list. A class renamed and then marked
     * for deletion is queued twice, so that undoing the mark keeps the rename; it is returned once.
     */
    public List<ClassSetBean> getDatas() {
        return new ArrayList<>(new LinkedHashSet<>(changeList));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the rename dialog, which is built outside this method.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_set, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        holder.tv_class_type.setText(getGradeName(tempList.get(i).getGrade()));
        holder.tv_class_name.setText(tempList.get(i).getClass_name());
        // Rows of one grade form a run, and only the last row of a run shows the add button; the
        // others show a spacer. For grades 2, 2, 3 the rows show spacer, add, add.
        if (i < tempList.size() - 1) {
            //和下一个Item类别是否相同，决定显示占位符还是添加按钮
            if (tempList.get(i).getGrade() == tempList.get(i + 1).getGrade()) {
                holder.space.setVisibility(View.VISIBLE);
                holder.cl_add.setVisibility(View.GONE);
            } else {
                holder.space.setVisibility(View.GONE);
                holder.cl_add.setVisibility(View.VISIBLE);
            }
        }
        if (i == tempList.size() - 1) {
            holder.space.setVisibility(View.GONE);
            holder.cl_add.setVisibility(View.VISIBLE);
        }

        // Only the first row of a run shows the grade label, so for grades 2, 2, 3 the label
        // appears on rows 0 and 2.
        if (i > 0 && i < tempList.size()) {
            //如果与上一个Item类别相同则类别前缀不显示
            if (tempList.get(i).getGrade() == tempList.get(i - 1).getGrade())
                holder.tv_class_type.setVisibility(View.GONE);
            else
                holder.tv_class_type.setVisibility(View.VISIBLE);
        }
        if (i == 0)
            holder.tv_class_type.setVisibility(View.VISIBLE);

        // A row whose bean has no name hides its content area, leaving only the label and the add
        // button or spacer chosen above.
        if (TextUtils.isEmpty(tempList.get(i).getClass_name())) {
            holder.cl_content.setVisibility(View.GONE);
        } else {
            holder.cl_content.setVisibility(View.VISIBLE);
            // A row marked for deletion gets a tinted background and offers only the undo action.
            if (tempList.get(i).getIs_delete() == 1) {
                holder.cl_content.setBackgroundColor(Color.parseColor("#E3ECF7"));
                holder.tv_rename.setVisibility(View.GONE);
                holder.tv_delete.setVisibility(View.GONE);
                holder.tv_cancel_delete.setVisibility(View.VISIBLE);
            } else {
                holder.cl_content.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.tv_rename.setVisibility(View.VISIBLE);
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.tv_cancel_delete.setVisibility(View.GONE);
            }
        }
        // The listeners capture the bound position i. Inserts and removals call
        // notifyDataSetChanged, so every row is bound again with current positions.
        holder.cl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is raised first so that the new name carries the next number. Grade 3
                // with a count of 2 goes to 3, and the new class is named 中(3)班.
                int value = map.get(tempList.get(i).getGrade());
                map.put(tempList.get(i).getGrade(), value + 1);
                int grade = tempList.get(i).getGrade();
                ClassSetBean bean = new ClassSetBean(initClassName(grade), grade, "");
                // The new bean goes right after this row, which is the last row of its run, and
                // its empty class_id marks it as unsaved.
                tempList.add(i + 1, bean);
                changeList.add(bean);
                notifyDataSetChanged();
                checkChange();
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassSetBean bean = tempList.get(i);
                // A class without a class_id has not been saved yet, so it is dropped outright and
                // its grade count goes down when it holds the highest number. A saved class is only
                // marked with is_delete = 1 and queued as a change.
                if (TextUtils.isEmpty(bean.getClass_id())) {
                    // Only a new class whose name still equals the latest generated name gives its
                    // number back. With a count of 3, deleting 中(3)班 lowers the count to 2, while
                    // deleting a renamed class or an earlier one leaves it as it is.
                    int j = map.get(bean.getGrade());
                    if (TextUtils.equals(bean.getClass_name(), initClassName(bean.getGrade())))
                        map.put(bean.getGrade(), j - 1);
                    // The unsaved bean is taken out of both lists, so it is neither shown nor
                    // returned by getDatas.
                    changeList.remove(bean);
                    tempList.remove(bean);
                    notifyDataSetChanged();
                } else {
                    // A saved class stays in the list. notifyItemChanged is enough here because no
                    // position shifts.
                    changeList.add(bean);
                    bean.setIs_delete(1);
                    notifyItemChanged(i);
                }
                checkChange();

            }
        });
        holder.tv_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showRenameDialog(i);

            }
        });
        holder.tv_cancel_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassSetBean bean = tempList.get(i);
                // For a saved bean, List.remove drops only the first queued entry, so a rename
                // queued before the mark is kept.
                if (TextUtils.isEmpty(bean.getClass_id())) {
                    changeList.add(bean);
                } else
                    changeList.remove(bean);
                bean.setIs_delete(0);
                notifyItemChanged(i);
                checkChange();
            }
        });
    }

    /**
     * Opens an input dialog filled with the current name and limited to 15 characters. Confirming
     * writes the new name and the notify choice (1 if checked, 0 if not) into the bean, queues the
     * bean and refreshes its row. The left button only closes the dialog.
     */
    private void showRenameDialog(int position) {
        ClassSetBean classSetBean = tempList.get(position);
        new EdittextInputeDialog.Builder(context)
                .setTitle("重命名")
                .setContent(classSetBean.getClass_name())
                .setContentHint("请输入班级名称")
                .setMaxLength(15)
                .setCheckboxText("允许命名成功后通知班级内老师和家长")
                .setListener(new EdittextInputeDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(EdittextInputeDialog edittextInputeDialog, View view) {
                        edittextInputeDialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(EdittextInputeDialog edittextInputeDialog, View view) {
                        classSetBean.setClass_name(edittextInputeDialog.getContent());
                        classSetBean.setNeed_notice(edittextInputeDialog.isChecked() ? 1 : 0);
                        // The contains check keeps a single entry for a bean renamed several
                        // times, or for a new bean that the add button has already queued.
                        if (!changeList.contains(classSetBean))
                            changeList.add(classSetBean);
                        notifyItemChanged(position);
                        checkChange();
                        edittextInputeDialog.dismiss();
                    }
                }).build().show();
    }


    /**
     * Reports true while any change is queued; if no listener has been set, nothing happens.
     */
    private void checkChange() {
        if (onChangeListener != null)
            onChangeListener.onChange(!changeList.isEmpty());
    }

    /**
     * Builds the numbered name by putting the grade's current count before 班. Grade 2 with a count
     * of 3 gives 小(3)班, and a grade outside 1 to 4 gives 大大(3)班.
     */
    private String initClassName(int grade) {
        return getGradeName(grade).replace("班", String.format("(%d)班", map.get(grade)));
    }


    @Override
    public int getItemCount() {
        return tempList.size();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * Receives true while getDatas would return entries and false once every queued change has
     * been undone; it is called after each edit.
     */
    public interface OnChangeListener {
        void onChange(boolean change);
    }

    /**
     * Looks up each row's views once, when the row is created, so binding only sets text, colour
     * and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_class_type;
        public TextView tv_delete;
        public TextView tv_rename;
        public TextView tv_class_name;
        public ConstraintLayout cl_content;
        public ConstraintLayout cl_add;
        public TextView tv_cancel_delete;
        public Space space;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_class_type = itemView.findViewById(R.id.tv_class_type);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_rename = itemView.findViewById(R.id.tv_rename);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            cl_content = itemView.findViewById(R.id.cl_content);
            cl_add = itemView.findViewById(R.id.cl_add);
            tv_cancel_delete = itemView.findViewById(R.id.tv_cancel_delete);
            space = itemView.findViewById(R.id.space);
        }
    }

    /**
     * Maps grades 1 to 4 to their labels; every other value, including zero and negative ones,
     * gets the default label.
     */
    public String getGradeName(int grade) {
        switch (grade) {
            case 1:
                return "托班";
            case 2:
                return "小班";
            case 3:
                return "中班";
            case 4:
                return "大班";
            default:
                return "大大班";
        }
    }
}
