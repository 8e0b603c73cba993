/*
 * Shows a dialog that lists the classes from ClassroomFragment.accountBean and passes the tapped
 * row to the caller's Handler. The constructor inflates the layout and picks a background from the
 * alignment argument. It then binds ClassesAdapter, which reads the classesList field on every
 * pass, so setList only has to swap that field and notify. A tap sends message 500 with the row
 * position as obj, then dismisses the dialog. Each row shows the class name, a check mark when its
 * class_id equals the id given at construction, and a red dot on the 全部班级 row.
 */
package com.sytero.leader.ui.common.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedex.controller.bean.AccountBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.schoolandhome.ClassCircleUtils;

import java.util.ArrayList;

/**
 * @类名:SelectClassDialogUtils
 * @描述:选择班级信息类
 */

public class SelectClassDialogUtils extends Dialog {
    private Activity mContext;
    /** 传递handel对象 */
    private Handler uiHandler;
    /** 列表选择班级类 */
    private ListView lv_classesList;
    /** 班级信息适配器 */
    private ClassesAdapter mClassesAdapter;
    /** 班级列表对象 */
    private ArrayList<AccountBean.Data.ClassRoomBean> classesList;
    private Message message;
    /** 选择班级id */
    private String mSelectClassId;
    private LinearLayout ll_parentLayout;

    public SelectClassDialogUtils(Activity context, int theme, String SelectClassId, Handler handler,String mAlignment) {
        super(context, theme);
        mContext = context;

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_class, null);
        setContentView(view);
        uiHandler = handler;
        mSelectClassId = SelectClassId;
        message = new Message();
        ll_parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
        // Only "center" and "left" set a background; any other alignment value leaves the layout's
        // own background.
        if(mAlignment.equals("center")){
            ll_parentLayout.setBackgroundResource(R.drawable.shape_dialog_bg);
        }else if(mAlignment.equals("left")){
            ll_parentLayout.setBackgroundResource(R.drawable.index_check_class_bg);
        }
        lv_classesList = (ListView) findViewById(R.id.classes_list);
        // The field refers to the same list object as the static account bean, so changes made
        // there show up after the next notify.
        classesList = ClassroomFragment.accountBean.data.classes;

        mClassesAdapter = new ClassesAdapter();
        lv_classesList.setAdapter(mClassesAdapter);
        mClassesAdapter.notifyDataSetChanged();
        lv_classesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new Message is obtained for each tap because a Message already handed to a
                // Handler belongs to its queue. what 500 marks a class choice and obj carries the
                // boxed row index, e.g. the third row sends 2.
                message = Message.obtain();
                message.what = 500;
                message.obj = position;
                uiHandler.sendMessage(message);
                dismiss();
            }
        });
    }

    /**
     * Replaces the backing list. The adapter reads classesList directly, so the notify redraws
     * from the new list; passing null shows no rows because getCount then returns 0.
     */
    public void setList(ArrayList<AccountBean.Data.ClassRoomBean> classesList) {
        this.classesList = classesList;
        mClassesAdapter.notifyDataSetChanged();
    }

    private class ClassesAdapter extends BaseAdapter {

        /**
         * Holds the three row views so that a recycled row skips the findViewById lookups.
         */
        public class ViewHolder {
            private TextView tv_className;
            private ImageView iv_select;
            private ImageView iv_red_round;
        }

        @Override
        public int getCount() {
            return classesList == null ? 0 : classesList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // A new row is inflated only when the ListView has no view to recycle; otherwise the
            // holder is taken from the tag set here.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_class_view, null, false);
                viewHolder.tv_className = (TextView) view.findViewById(R.id.province_name);
                viewHolder.iv_select = (ImageView) view.findViewById(R.id.select_icon);
                viewHolder.iv_red_round = (ImageView) view.findViewById(R.id.iv_red_round);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.tv_className.setText(classesList.get(position).class_name);
            // The 全部班级 row is matched by its display text and gets a red dot only when
            // ClassCircleUtils returns a non-empty list for this context. Every other row hides
            // the dot explicitly, because a recycled view may still show one.
            if(classesList.get(position).class_name.equals("全部班级")){
                if(ClassCircleUtils.getRoundClassCircle(mContext)!=null&&ClassCircleUtils.getRoundClassCircle(mContext).size()>0){
                               viewHolder.iv_red_round.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.iv_red_round.setVisibility(View.GONE);
                }

            }else{
                viewHolder.iv_red_round.setVisibility(View.GONE);
            }
            // Visibility is set in both branches so that a recycled row checked for another class
            // loses its mark.
            if (mSelectClassId.equals(classesList.get(position).class_id)) {
                viewHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_select.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Adds up the measured heights of no more than the first 8 rows, then adds 1 px for each gap
     * between all rows. With 12 rows of 40 px the height is 8*40 + 11 = 331, and the remaining
     * rows scroll.
     */
    public void setListViewHeightBasedOnChildren(ListView listView){
        int totalHeight = 0;

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // 最多按8行计算高度
        for (int i = 0; i < 8 && i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // 测量子视图的宽高
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight(); // 获取子视图的高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + ((adapter.getCount() - 1) * 1);
        listView.setLayoutParams(params);
    }
}
