/*
 * Shows the signed-in user's list of new members, which is read from a JSON string in local
 * preferences stored under a key made of the user ID plus MEMBER_ADD_LIST. memberList is the
 * single source for the adapter, and the parsed bean is rewritten from it before every save. A row
 * is removed either by a long press and a confirm dialog, or by a RemoveMemberEvent from the
 * common event bus. Both paths set MessageListActivity.isMemberResume, then save the shortened
 * JSON, or clear the stored keys and switch to the empty-state layout once nothing is left.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldedex.controller.bean.ExtraBean;
import com.caldedex.controller.bean.MessageMemberListBean;
import com.caldedex.controller.bean.RemoveMemberEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.yg.utils.EventBusUtil;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for clicks on the title bar's back layout and receives events on the bus it registers
 * with in onCreate.
 */
public class NewMemberListActivity extends BaseActivity implements View.OnClickListener {
    private LocalPreferencesHelper localPreferencesHelper;//本地存储类

    /**
     * 控件
     */
    private TitleBarView tbv_titleBar;
    private ListView lv_gradeAlbum;//新成员列表
    private LinearLayout ll_noData;//暂无数据缺省图
    private ImageGridAdapter imageAdapter;//新成员列表适配器
    /**
     * The adapter reads its rows from this list, so it must change in step with
     * bean.message_add_member and the stored JSON.
     */
    private ArrayList<ExtraBean> memberList = new ArrayList<>();//新成员列表
    private Gson gson;
    /**
     * Holds the parsed stored object so that deletions can serialize it back in the same shape; it
     * is only assigned when stored data exists.
     */
    private MessageMemberListBean bean;


    /**
     * Opens this screen from the given activity without any extras, because all of its data comes
     * from preferences.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, NewMemberListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member);
        // Registering here and unregistering in onDestroy limits event delivery to this activity's
        // lifetime.
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        initTitleBarView();
        initView();
    }

    /**
     * 初始化titleBarView
     */
    public void initTitleBarView() {
        tbv_titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        tbv_titleBar.setCenterTitle("新成员");
        tbv_titleBar.setLeftBackButtonIsVisibler(true);
        tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, this);
    }

    /**
     * 初始化控件
     */
    public void initView() {
        ll_noData = (LinearLayout) findViewById(R.id.no_data_layout);//暂无数据缺省图
        lv_gradeAlbum = (ListView) findViewById(R.id.upload_image_list);
        // A colour value of 0 is fully transparent, so pressed rows get no selector highlight.
        lv_gradeAlbum.setSelector(new ColorDrawable(0));
        imageAdapter = new ImageGridAdapter();
        // The key is built in two steps: first the stored user ID is read, then MEMBER_ADD_LIST is
        // appended to it to find this user's JSON, so each user has separate data.
        if (!TextUtils.isEmpty(localPreferencesHelper
                .getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.MEMBER_ADD_LIST))) {
            gson  = new Gson();
            bean = gson.fromJson(localPreferencesHelper
                    .getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.MEMBER_ADD_LIST), MessageMemberListBean.class);
            memberList.addAll(bean.message_add_member);
            // The adapter is attached only when stored data exists. Otherwise the list stays
            // hidden and the no-data layout is shown instead.
            lv_gradeAlbum.setAdapter(imageAdapter);
        } else {
            lv_gradeAlbum.setVisibility(View.GONE);
            ll_noData.setVisibility(View.VISIBLE);
        }

        lv_gradeAlbum.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new DialogUtils(NewMemberListActivity.this, "center", true)
                        .setMessage("是否删除该条记录")
                        .setButtons("取消", "确认", new DialogUtils.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int whichItem, int whichButton) {
                                // The buttons are passed as cancel then confirm, so index 1 is the
                                // confirm button; any other index only closes the dialog.
                                if (whichButton == 1) {
                                    dialog.dismiss();
                                    MessageListActivity.isMemberResume = true;
                                    // Removes by index (the int overload). For example, with 3
                                    // members and a long press on position 1, two members remain
                                    // and are written back.
                                    memberList.remove(position);
                                    // The bean's list is cleared and refilled so that gson.toJson
                                    // writes the current memberList together with the bean's other
                                    // fields.
                                    bean.message_add_member.clear();
                                    bean.message_add_member.addAll(memberList);
                                    if(memberList!=null && memberList.size()>0){
                                        localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID)+LocalPreferencesHelper.MEMBER_ADD_LIST, gson.toJson(bean));
                                        imageAdapter.notifyDataSetChanged();
                                    }else{
                                        // When the last member is removed, both this list key and
                                        // the ADD_MEMBER_CONTENT key for the same user are set to
                                        // empty strings. initView then takes the no-data branch on
                                        // the next launch.
                                        localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID)+LocalPreferencesHelper.MEMBER_ADD_LIST, "");
                                        localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID)+LocalPreferencesHelper.ADD_MEMBER_CONTENT, "");
                                        lv_gradeAlbum.setVisibility(View.GONE);
                                        ll_noData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        })
                        .create()
                        .show();
                // Returning true consumes the long press, so the press is not also handled as an
                // ordinary item click.
                return true;
            }
        });
    }

    /**
     * MAIN delivery runs this handler on the UI thread, which it needs because it updates the
     * adapter and view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final RemoveMemberEvent event) {
        MessageListActivity.isMemberResume = true;
        // event.currentPosition is used as an index into memberList, so it must match the row
        // order this screen shows.
        memberList.remove(event.currentPosition);
        bean.message_add_member.clear();
        bean.message_add_member.addAll(memberList);
        if(memberList!=null && memberList.size()>0){
            localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.MEMBER_ADD_LIST, gson.toJson(bean));
            imageAdapter.notifyDataSetChanged();
        }else{
            localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.MEMBER_ADD_LIST, "");
            localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.ADD_MEMBER_CONTENT, "");
            lv_gradeAlbum.setVisibility(View.GONE);
            ll_noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 新成员列表适配器
     */
    private class ImageGridAdapter extends BaseAdapter {

        /**
         * The row count always follows memberList, so notifyDataSetChanged after a removal is
         * enough to refresh the list.
         */
        @Override
        public int getCount() {
            return memberList.size();
        }

        @Override
        public Object getItem(int i) {
            // No item object or stable ID is provided; rows are built directly from memberList by
            // position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the view's tag, which avoids repeated
            // findViewById calls.
            if (view == null) {
                holder = new ViewHolder();
                // The row is inflated without a parent, so layout parameters from the item XML's
                // root are not applied.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_member_add, null, false);
                holder.iv_parentHeader = (ImageView) view.findViewById(R.id.parent_header);
                holder.iv_redPoint = (ImageView) view.findViewById(R.id.red_point_icon);
                holder.tv_parentName = (TextView) view.findViewById(R.id.parent_name);
                holder.tv_messageContent = (TextView) view.findViewById(R.id.message_content);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ImageLoaderWrapper.getDefault().displayImage(memberList.get(i).head_img, holder.iv_parentHeader);
            // The red dot is hidden on every row, recycled rows included.
            holder.iv_redPoint.setVisibility(View.GONE);
            holder.tv_parentName.setText(memberList.get(i).user_name);
            // The row text is the member's sent_date followed by a fixed sentence saying the
            // member joined the school by scanning a code.
            holder.tv_messageContent.setText(memberList.get(i).sent_date + " 通过扫码加入园所");
            return view;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity whose views
        // are gone.
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
    }

    /**
     * Caches the four child views of one row layout for reuse in getView.
     */
    public class ViewHolder {
        private ImageView iv_parentHeader;
        private ImageView iv_redPoint;
        private TextView tv_parentName;
        private TextView tv_messageContent;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Only the back layout is handled, and it closes the screen; other clicks are ignored.
            case R.id.left_back_layout:
                finish();
                break;
            default:
                break;
        }
    }
}
