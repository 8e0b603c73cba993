/*
 * Lists grades as rows that show a class count and have plus and minus buttons. Each tap edits the
 * item's count and class_list in place and redraws the list, so the caller holding the same list
 * sees the changes. Rows with a count above zero get the checked colours and circle shape, and the
 * others get the unchecked ones.
 */
package com.sytero.leader.ui.classroom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caldedex.controller.bean.ClassBean;
import com.sytero.leader.R;
import com.yg.utils.android.ToastUtils;

import java.util.List;

public class SetClassAdapter extends BaseAdapter{
    private List<ClassBean.DataBean> list;
    private Context context;
    /**
     * Colours and drawables are resolved once in the constructor; checkBg is opaque white, used
     * for rows with classes.
     */
    private int uncheckBg;
    private int checkBg = 0xffffffff;
    private int checkTextC;
    private int unCheckC;
    private Drawable checkeD;
    private Drawable unChenckD;

    public SetClassAdapter(List<ClassBean.DataBean> list, Context context){
        this.list =list;
        this.context = context;
        uncheckBg = ContextCompat.getColor(context, R.color.bg);
        checkTextC = Color.parseColor("#FF2F2828");
        unCheckC = Color.parseColor("#FFA0A0A0");
        checkeD = ContextCompat.getDrawable(context , R.drawable.shape_circle_checked);
        unChenckD = ContextCompat.getDrawable(context , R.drawable.shape_circle_unchecked);
    }

    public int getCount(){
        // A null list counts as empty, so no rows are asked for.
        return list==null?0:list.size();
    }

    public Object getItem(int position){
        return list.get(position);
    }

    /**
     * The position doubles as the id.
     */
    public long getItemId(int postion){
        return postion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClassBean.DataBean classBean = list.get(position);
        if(convertView == null){
            ViewHolder viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_set_class , parent , false);
            viewHolder.root = (RelativeLayout) convertView.findViewById(R.id.root);
            viewHolder.className = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.classNum = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.add = (Button) convertView.findViewById(R.id.ibtn_add);
            viewHolder.reduce = (Button) convertView.findViewById(R.id.ibtn_reduce);
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Bound on every call so a recycled row acts on its current item
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each grade is capped at 99 classes; at 99 the tap only shows a toast.
                if(classBean.count>=99){
                    ToastUtils.showView(context, "最多只能开通99个班级");
                    return;
                }
                classBean.count++;
                // The grade id is compared as a string; ids 1 to 5 use fixed prefixes and any
                // other id uses the grade name. For example, id 2 at count 2 becomes 3 and adds
                // 小(3)班.
                switch (String.valueOf(classBean.school_grade_id)){
                    case "1":
                        classBean.class_list.add("托("+classBean.count+")班");
                        break;
                    case "2":
                        classBean.class_list.add("小("+classBean.count+")班");
                        break;
                    case "3":
                        classBean.class_list.add("中("+classBean.count+")班");
                        break;
                    case "4":
                        classBean.class_list.add("大("+classBean.count+")班");
                        break;
                    case "5":
                        classBean.class_list.add("大大("+classBean.count+")班");
                        break;
                    default:
                        classBean.class_list.add(classBean.school_grade_name+"("+classBean.count+")班");
                        break;
                }
                notifyDataSetChanged();
            }
        });
        holder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At zero nothing happens. Otherwise the label for the current count is removed
                // before the decrement, so the last-added class goes: count 3 removes ...(3)班 and
                // leaves 2.
                if(classBean.count>0){
                    switch (String.valueOf(classBean.school_grade_id)){
                        case "1":
                            classBean.class_list.remove("托("+classBean.count+")班");
                            break;
                        case "2":
                            classBean.class_list.remove("小("+classBean.count+")班");
                            break;
                        case "3":
                            classBean.class_list.remove("中("+classBean.count+")班");
                            break;
                        case "4":
                            classBean.class_list.remove("大("+classBean.count+")班");
                            break;
                        case "5":
                            classBean.class_list.remove("大大("+classBean.count+")班");
                            break;
                        default:
                            classBean.class_list.remove(classBean.school_grade_name+"("+classBean.count+")班");
                            break;
                    }
                    classBean.count--;
                    notifyDataSetChanged();
                }
            }
        });
        // Text, colours and backgrounds are set on every call so a recycled row does not keep
        // another item's look.
        holder.className.setText(classBean.school_grade_name);
        holder.classNum.setText(String.valueOf(classBean.count));
        if(classBean.count>0){
            holder.root.setBackgroundColor(checkBg);
            holder.className.setTextColor(checkTextC);
            holder.classNum.setTextColor(checkTextC);
            holder.add.setTextColor(checkTextC);
            holder.reduce.setTextColor(checkTextC);
            holder.add.setBackground(checkeD);
            holder.reduce.setBackground(checkeD);
        }else{
            holder.root.setBackgroundColor(uncheckBg);
            holder.className.setTextColor(unCheckC);
            holder.classNum.setTextColor(unCheckC);
            holder.add.setTextColor(unCheckC);
            holder.reduce.setTextColor(unCheckC);
            holder.add.setBackground(unChenckD);
            holder.reduce.setBackground(unChenckD);
        }
        return convertView;
    }
    /**
     * Holds the row's views in the convertView tag so findViewById runs only when a row is first
     * inflated.
     */
    public static class ViewHolder{
        private RelativeLayout root;
        private TextView className;
        private TextView classNum;
        private Button add;
        private Button reduce;
    }

}
