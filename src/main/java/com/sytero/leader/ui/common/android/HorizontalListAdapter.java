/*
 * Shows the classes of the stored account as rows of a horizontal list, reading the account JSON
 * from preferences directly rather than through AccountDataManage. The row whose class_id equals
 * current_class_id gets a visible line and white text, and the others get gray text.
 */
package com.sytero.leader.ui.common.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldedex.controller.bean.AccountBean;
import com.sytero.leader.R;
import com.yg.utils.android.LocalPreferencesHelper;

import java.util.ArrayList;

public class HorizontalListAdapter extends BaseAdapter {

    public ArrayList<AccountBean.Data.ClassRoomBean> classDataList = new ArrayList<>();
    public String current_class_id;
    private Context context;

    /**
     * The stored JSON must parse to an account whose data.classes is non-null, since the list is
     * filled once here and never reloaded.
     */
    public HorizontalListAdapter(Context context, String current_class_id) {
        this.context = context;
        this.current_class_id = current_class_id;
        Gson gson = new Gson();
        LocalPreferencesHelper localPreferencesHelper = new LocalPreferencesHelper(context, LocalPreferencesHelper.DB_NAME);
        AccountBean contentResponse = gson.fromJson(localPreferencesHelper.getString(LocalPreferencesHelper.USER_INFO_JSON), AccountBean.class);
        classDataList.clear();
        classDataList.addAll(contentResponse.data.classes);
    }

    @Override
    public int getCount() {
        return classDataList.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers read
     * classDataList by position instead.
     */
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
        HorizontalListAdapter.ViewHolder holder;
        // Rows are reused: a view is inflated only when there is none to recycle, and its holder
        // is kept in the view's tag so the findViewById lookups run once per view.
        if (convertView == null) {
            holder = new HorizontalListAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_horizontal_list, null, false);
            holder.tv_className = (TextView) convertView.findViewById(R.id.class_name_text);
            holder.v_line = convertView.findViewById(R.id.line_view);
            convertView.setTag(holder);
        } else {
            holder = (HorizontalListAdapter.ViewHolder) convertView.getTag();
        }
        holder.tv_className.setText(classDataList.get(position).class_name);
        // A change to current_class_id only shows once the rows are redrawn, for example after
        // notifyDataSetChanged.
        if(classDataList.get(position).class_id.equals(current_class_id)){
            holder.v_line.setVisibility(View.VISIBLE);
            holder.tv_className.setTextColor(context.getResources().getColor(R.color.font_white));
        }else{
            holder.v_line.setVisibility(View.GONE);
            holder.tv_className.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_className;
        private View v_line;
    }
}
