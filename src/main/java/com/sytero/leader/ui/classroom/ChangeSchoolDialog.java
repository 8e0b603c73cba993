/*
 * Shows a dialog listing the account's schools whose status is 1 and reports a tap on a school
 * other than the current one. The constructor builds the window and the list, but the list stays
 * empty until show() loads schools from AccountDataManage, resizes the window for that count and
 * refreshes the adapter, so rows only appear through show(). The adapter reads the shared schools
 * list and the current school id on every bind, and any tap dismisses the dialog.
 */
package com.sytero.leader.ui.classroom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.AccountBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.yg.utils.android.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangeSchoolDialog extends Dialog {

    private RecyclerView listView;
    private List<AccountBean.Data.SchoolBean> schools = new ArrayList<>();
    private Activity context;
    /**
     * Vertical window offset in pixels; 0 means no anchoring, so the window keeps its default
     * gravity.
     */
    private int y;
    private ChangeSchoolDialog.OnSelectSchoolListener onSelectSchoolListener;

    public ChangeSchoolDialog(@NonNull Activity context, @Nullable View anchor) {
        super(context, R.style.dialog);
        this.context = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_school);
        listView = (RecyclerView) findViewById(R.id.list_view);
        if (anchor != null) {
            // Measures from below the status bar, e.g. an anchor bottom of 300 with a 72-pixel
            // status bar gives y = 228.
            y = anchor.getBottom() - StatusBarUtil.getStatusBarHeight(getContext());
        }
        // Runs before any data is loaded, so the schools list is still empty and the height rule
        // cannot apply yet; show() runs it again.
        initView();
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        if (y != 0) {
            window.setGravity(Gravity.TOP);
            lp.y = y;
        }
        // Leaves 38dp on each side: on a 1080-pixel-wide screen at density 3 this is 1080 - 228 =
        // 852 pixels.
        lp.width = (int) (screenW - 38 * dm.density * 2);
        // From seven schools up the window gets a fixed 4:3 height, e.g. 852 * 400 / 300 = 1136
        // pixels in integer math; below seven this method does not set the height.
        if(schools.size() >= 7){
            lp.height = lp.width * 400 /300;
        }
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnSelectSchoolListener(OnSelectSchoolListener onSelectSchoolListener) {
        this.onSelectSchoolListener = onSelectSchoolListener;
    }

    @Override
    public void show() {
        // Data must be loaded before initView so the size rule sees the real school count, and
        // before notifyDataSetChanged so the adapter shows it.
        getData();
        initView();
        adapter.notifyDataSetChanged();
        super.show();
    }

    private void getData() {
        ArrayList<AccountBean.Data.SchoolBean> tempSchools = AccountDataManage.getInstance(getContext()).getAllSchools();
        // A null or empty result keeps the previously loaded list rather than clearing it.
        if (tempSchools != null && !tempSchools.isEmpty()) {
            schools.clear();
            for (AccountBean.Data.SchoolBean school : tempSchools) {

                // Schools with any other status are dropped from the list.
                if (1 == school.status) {
                    schools.add(school);
                }
            }
        }
    }

    private RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_school, parent, false);
            ViewHolder holder= new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tvSchoolName.setText(schools.get(position).school_name);
            // The current school id is read on every bind, so the check mark follows whatever
            // AccountDataManage holds at that moment.
            String school = AccountDataManage.getInstance(context).getSchoolId();
            if (school.equals(schools.get(position).school_id)) {
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            // The divider line is hidden only under the last row.
            if (position == (schools.size() - 1)) {
                holder.viewLine.setVisibility(View.GONE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSelectSchoolListener != null) {
                        // Tapping the current school fires no callback; either way the dialog is
                        // dismissed below. The position used is the one captured at bind time.
                        if (!school.equals(schools.get(position).school_id)) {
                            onSelectSchoolListener.onSelectSchool(schools.get(position));
                        }
                    }
                    ChangeSchoolDialog.this.dismiss();
                }
            });

        }

        @Override
        public int getItemCount() {
            return schools.size();
        }
    };

    /**
     * Set through setOnSelectSchoolListener; with no listener set, a tap only dismisses the
     * dialog.
     */
    interface OnSelectSchoolListener {
        void onSelectSchool(AccountBean.Data.SchoolBean school);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSchoolName;
        ImageView ivCheck;
        View viewLine, itemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvSchoolName = (TextView) itemView.findViewById(R.id.tv_school_name);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }
}
