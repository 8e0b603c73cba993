/*
 * Shows the current user's stored help messages and lets the user delete them one at a time with a
 * long press. initView reads a JSON string from local preferences under the user id plus
 * HELP_LIST. If that string is non-empty, it parses it into bean, copies bean.message_help into
 * helpList and attaches the adapter. Otherwise it hides the list and shows the no-data layout.
 * Each delete edits helpList, copies it back into bean, and writes the bean back as JSON, or
 * clears the stored keys once nothing is left.
 */
package com.sytero.leader.ui.schoolandhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldedex.controller.bean.MessageHelpListBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;

import java.util.ArrayList;

public class HelpListActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView tbv_titleBar;
    private LinearLayout ll_noData;

    private ListView lv_gradeAlbum;
    private ImageGridAdapter imageAdapter;
    /**
     * Backing list for the adapter. After each delete, bean.message_help is refilled from it so
     * the saved JSON matches the rows on screen.
     */
    private ArrayList<MessageHelpListBean.MessageHelpBean> helpList = new ArrayList<>();
    private LocalPreferencesHelper localPreferencesHelper;
    /**
     * gson and bean are assigned only when stored data is found. The delete handler uses both, and
     * it can only run on a list row, which exists only in that case.
     */
    private Gson gson;
    private MessageHelpListBean bean;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, HelpListActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member);
        // Must be created before initView, which reads the stored list through it.
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        initTitleBarView();
        initView();
    }

    public void initTitleBarView() {
        this.tbv_titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        this.tbv_titleBar.setCenterTitle("小水滴助手");
        tbv_titleBar.setLeftBackButtonIsVisibler(true);
        this.tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, HelpListActivity.this);
    }

    public void initView() {
        ll_noData = (LinearLayout) findViewById(R.id.no_data_layout);
        lv_gradeAlbum = (ListView) findViewById(R.id.upload_image_list);
        // A selector of color 0 is fully transparent, so a pressed row shows no highlight.
        lv_gradeAlbum.setSelector(new ColorDrawable(0));
        imageAdapter = new ImageGridAdapter();
        // Prefixing the key with the stored user id gives each user a separate help list.
        if (!TextUtils.isEmpty(localPreferencesHelper.getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_LIST))) {
            gson = new Gson();
            bean = gson.fromJson(localPreferencesHelper.getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_LIST), MessageHelpListBean.class);
            helpList.addAll(bean.message_help);
            lv_gradeAlbum.setAdapter(imageAdapter);
        } else {
            lv_gradeAlbum.setVisibility(View.GONE);
            ll_noData.setVisibility(View.VISIBLE);
        }

        lv_gradeAlbum.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new DialogUtils(HelpListActivity.this, "center", true).setMessage("是否删除该条记录").setButtons("取消", "确认", new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int buttonIndex, int whichLayout) {
                        // Only a whichLayout value of 1 deletes the entry; any other value just
                        // closes the dialog.
                        if (whichLayout == 1) {
                            dialog.dismiss();
                            MessageListActivity.isHelpResume = true;
                            // position is the row captured at long-press time, and helpList has
                            // the same order as the rows, so this removes the pressed entry.
                            helpList.remove(position);
                            bean.message_help.clear();
                            bean.message_help.addAll(helpList);
                            // When the last entry is removed, both the HELP_LIST and HELP_CONTENT
                            // keys are set to empty strings. The next launch then fails the
                            // TextUtils.isEmpty check and shows the no-data layout.
                            if (helpList != null && helpList.size() > 0) {
                                localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_LIST, gson.toJson(bean));
                                imageAdapter.notifyDataSetChanged();
                            } else {
                                localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_LIST, "");
                                localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_CONTENT, "");
                                lv_gradeAlbum.setVisibility(View.GONE);
                                ll_noData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            dialog.dismiss();
                        }


                    }
                }).create().show();
                // consume the long press
                return true;
            }
        });


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back area is registered, and pressing it closes the screen.
        switch (v.getId()) {
            case R.id.left_back_layout:
                finish();
                break;

        }
    }

    /**
     * Renders helpList rows and reads the list directly, so notifyDataSetChanged after a removal
     * is enough to refresh.
     */
    private class ImageGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            return helpList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0, so callers get nothing from these;
            // getView indexes helpList itself.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Inflates a row only when there is no recycled view, and caches its TextViews in a
            // ViewHolder stored as the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_help_view, null, false);
                viewHolder.tv_day = (TextView) convertView.findViewById(R.id.day_text);
                viewHolder.tv_month = (TextView) convertView.findViewById(R.id.month_text);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.help_title);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.help_content);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Splitting the yyyy-MM-dd string on "-" gives year, month and day. Index 2 fills the
            // day label, and index 1 with 月 appended fills the month label.
            String dayStr = TimeUtils.formatTime(helpList.get(position).createTime, "yyyy-MM-dd");
            viewHolder.tv_day.setText(dayStr.split("-")[2]);
            viewHolder.tv_month.setText(dayStr.split("-")[1] + "月");
            viewHolder.tv_title.setText(helpList.get(position).messageContent);
            // The second text line shows createTime down to the minute, not the message body.
            viewHolder.tv_content.setText(TimeUtils.formatTime(helpList.get(position).createTime, "yyyy-MM-dd HH:mm"));
            return convertView;
        }
    }

    /**
     * Holds one row's four TextViews so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        private TextView tv_day;
        private TextView tv_month;
        private TextView tv_title;
        private TextView tv_content;


    }

}
