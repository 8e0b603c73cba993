/*
 * Binds a list of FunctionBean tiles into a RecyclerView, setting each tile's icon, title and
 * badge, and turns taps into actions. The action is chosen by the tile's position, not by its
 * data. Position 0 opens the current school's QR code page, 1 opens the audit management screen,
 * and 2 opens a help dialog that can open the phone dialer. setList supplies the list, the host
 * activity used to launch screens, and a screen width handed to each FunctionHolder.
 */
package com.sytero.leader.ui.classroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.AccountBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.parkmanage.audit_manage.AuditManagementActivity;
import com.sytero.leader.ui.qrcodeshare.SchoolQRCodeActivity;

import java.util.ArrayList;

public class ClassroomFunctionAdapter extends RecyclerView.Adapter {

    private ArrayList<ClassroomFragment.FunctionBean> list;
    private Context mConText;

    private int screenWidth;
    private Activity activity;

    /**
     * Must be called before any tile appears, because getItemCount reports zero while the list is
     * null; each call redraws the whole list.
     */
    public void setList(Activity activity, ArrayList<ClassroomFragment.FunctionBean> list, int screenWidth) {
        this.list = list;
        this.activity = activity;
        this.screenWidth = screenWidth;
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the QR-code tap, which reads the active school through this context.
        mConText = parent.getContext();
        return new FunctionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classroomfunction, parent, false), screenWidth);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FunctionHolder) {
            FunctionHolder functionHolder = (FunctionHolder) holder;
            functionHolder.tv_title.setText(list.get(position).title);
            functionHolder.iv_icon.setImageResource(list.get(position).icon);
            // The badge shows for any positive redPoint count and is hidden for zero or negative
            // values.
            if (list.get(position).redPoint > 0) {
                functionHolder.tv_redpoint.setVisibility(View.VISIBLE);
            } else {
                functionHolder.tv_redpoint.setVisibility(View.GONE);
            }
            functionHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tiles at positions past 2 do nothing when tapped, so the list order must
                    // match these cases.
                    switch (position) {
                        case 0:
                            AccountBean.Data.SchoolBean schoolInfo = AccountDataManage.getInstance(mConText).getSchoolInfo();
                            // With no active school the tap is ignored.
                            if (schoolInfo != null) {
                                SchoolQRCodeActivity.launch(activity, schoolInfo.school_id, schoolInfo.school_name, schoolInfo.school_adr, false);
                            }
                            break;
                        case 1:
                            AuditManagementActivity.launch(activity);
                            break;
                        case 2:
                            showHelpDialog();
                            break;
                    }
                }
            });
        }
    }

    private void showHelpDialog() {
        // The message comes from a string resource, and the left button only dismisses.
        new CommonWarningDialog.Builder(activity)
                .rightBtnText("拨打")
                .rightBtnTextColor(activity.getResources().getColor(R.color.blue_017AFF))
                .content(R.string.kefu_iphone_hint)
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:00000000000"));
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                }).build().show();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }



}
