/*
 * Shows a school's QR code built from the school id, name and address in
 * ClassroomFragment.accountBean plus the current time. The code is redrawn when a one-day
 * countdown runs out or when the refresh button is tapped. The page also shares a snapshot of the
 * share layout and lets the user rename the school. A background thread started by countDown
 * lowers the shared time counter each second and posts it to UIHandler, which redraws the code at
 * zero and starts a new count. onResume and onPause add foreground time into totalTime, which
 * onDestroy reports to StatisticsManager.
 */
package com.sytero.leader.ui.classroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.UserInfoUpdateEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.qrcodeshare.ShareDialog;
import com.sytero.leader.ui.login.LoginActivity;
import com.sytero.leader.ui.zxing.utils.ZxingUtil;
import com.yg.utils.EventBusUtil;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 园所信息页
 *
 */
@Deprecated
public class SchoolInfoActivity extends BaseActivity implements View.OnClickListener {
    
    private LinearLayout ll_back;
    private LinearLayout ll_shareLayout;
    private TextView tv_share;
    private TextView tv_sharePrompt;
    private ImageView iv_QrCode;
    private ImageView iv_shareQrCode;
    private LinearLayout ll_refresh;
    private TextView tv_shareSchoolName;
    private TextView tv_schoolname;
    private TextView tv_prompt;
    private ShareDialog dialog_share;
    private UIHandler uiHandler;
    /**
     * Screen width in pixels, read once in onCreate; each QR image side is this width minus 110
     * dp.
     */
    private int width;
    /**
     * Supplies the access token sent with a rename and stores the updated account JSON afterwards.
     */
    private LocalPreferencesHelper localPreferencesHelper;
    /**
     * Seconds left before the code is redrawn, starting at 24*60*60 = 86400; the countdown thread
     * and the UI thread both write it under the activity's lock, and volatile lets the loop
     * condition see a reset.
     */
    private volatile int time = 24 * 60 * 60;

    /**
     * Set in onDestroy so the countdown thread stops.
     */
    private volatile boolean destroyed = false;

    /**
     * startTime is set in onResume and endTime in onPause; totalTime sums every resume-to-pause
     * span in milliseconds.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long totalTime = 0;

    /**
     * Wall-clock bounds of the whole page life, from onCreate to onDestroy, formatted into the
     * statistics event.
     */
    private long realStartTime = 0;
    private long realEndTime = 0;


    /**
     * Starts the page with no extras; the school data is read from the static
     * ClassroomFragment.accountBean, which must already be loaded.
     */
    public static void launch(Activity activity){
        Intent launcher = new Intent(activity, SchoolInfoActivity.class);
        activity.startActivity(launcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_classroom_success);

        realStartTime = System.currentTimeMillis();

        width = getWindowManager().getDefaultDisplay().getWidth();
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        // Created before countDown so the thread's first message has a handler; the no-argument
        // Handler binds to this main thread's looper.
        uiHandler = new UIHandler();
        initView();
        countDown();
    }

    @Override
    protected void onResume() {
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        // Each pause adds the span since the last resume: resumed at 10000 ms and paused at 14500
        // ms adds 4500.
        totalTime += endTime - startTime;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        realEndTime = System.currentTimeMillis();
        // Only pages seen for more than 3000 ms of foreground time are reported; view_time carries
        // that summed time, not realEndTime minus realStartTime.
        if(totalTime > 3000) {


            Map<String, String> events;
            events = new HashMap<>();
            events.put("user_type", "园长");
            events.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            events.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
            events.put("custom_page_name", "GardenQRShow");
            events.put("view_time", String.valueOf(totalTime));

            StatisticsManager.getInit().sendPagePathEvent("园所二维码展示", totalTime, events);
        }
        // The flag stops the thread from posting, and removeCallbacksAndMessages(null) drops
        // countdown messages already queued, so no redraw runs after destroy.
        destroyed = true;
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reads accountBean.data.school directly, so that object must be non-null here; it fills both
     * name labels, sizes both QR images and draws the first code.
     */
    public void initView(){
        ll_back = (LinearLayout) findViewById(R.id.left_back_layout);
        ll_shareLayout = (LinearLayout) findViewById(R.id.sharelayout);
        tv_share = (TextView) findViewById(R.id.share);
        tv_sharePrompt = (TextView) findViewById(R.id.shareprompt);
        iv_QrCode = (ImageView) findViewById(R.id.qr_image);
        iv_shareQrCode = (ImageView) findViewById(R.id.shareqrimage);
        ll_refresh = (LinearLayout) findViewById(R.id.right_next_text_layout);
        tv_shareSchoolName = (TextView) findViewById(R.id.shareschoolname);
        tv_schoolname = (TextView) findViewById(R.id.schoolname);
        tv_prompt = (TextView) findViewById(R.id.prompt);

        tv_schoolname.setText(ClassroomFragment.accountBean.data.school.school_name);
        tv_shareSchoolName.setText(ClassroomFragment.accountBean.data.school.school_name);
        tv_sharePrompt.setText("请下载“小水滴课堂”APP\n扫码加入园所吧！");
        tv_prompt.setText("使用小提示：\n1. 分享二维码，邀请其他园长或教师加入本园；\n2. 二维码每24小时自动更新一次，请放心使用。");

        // A square of width minus 110 dp with 22 dp margins; if dip2px turns 110 dp into 330 px on
        // a 1080 px screen, the side is 750 px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width- dip2px(getContext() , 110) , width - dip2px(getContext() , 110) );
        lp.setMargins(dip2px(getContext() , 22), dip2px(getContext() , 22), dip2px(getContext() , 22), dip2px(getContext() , 22));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_QrCode.setLayoutParams(lp);
        // One LayoutParams object serves both images, so they always get the same size and
        // margins.
        iv_shareQrCode.setLayoutParams(lp);


        // Adding the current time to the query makes each new code differ even for the same
        // school; the one bitmap is shown on the page and in the share layout.
        Bitmap bitmap = ZxingUtil.createQRCode("https://m.download.example/app/download.html?type="+ClassroomFragment.accountBean.data.school.school_id
                +"&time="+System.currentTimeMillis()+"&schoolName="+ClassroomFragment.accountBean.data.school.school_name+"&schoolAddress="+ClassroomFragment.accountBean.data.school.school_adr
                , width- dip2px(getContext() , 110) , width - dip2px(getContext() , 110));
        iv_QrCode.setImageBitmap(bitmap);
        iv_shareQrCode.setImageBitmap(bitmap);

        ll_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
        findViewById(R.id.school_name).setOnClickListener(this);
    }

    /**
     * Starts a background thread that lowers time once a second and posts each new value as
     * message 2. The loop ends when time reaches 0 or the page is destroyed. A reset of time from the UI thread keeps the
     * current thread counting from the new value.
     */
    private void countDown(){
        Thread th_time=new Thread(new Runnable(){
            @Override
            public void run() {
                while(time>0 && !destroyed){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked again after the sleep so a page destroyed during the wait posts
                    // nothing.
                    if(destroyed){
                        break;
                    }
                    int left;
                    // The decrement and the read share the lock that the UI thread takes to reset
                    // time, so a reset to 86400 cannot fall between them and be lost.
                    synchronized (SchoolInfoActivity.this) {
                        time -= 1;
                        left = time;
                    }
                    Message msg=new Message();
                    msg.what=2;
                    // The local copy is posted: time 1 drops to 0, 0 is sent, and the handler then
                    // redraws.
                    msg.obj = left;
                    uiHandler.sendMessage(msg);
                    // The thread ends after posting 0; the handler resets time and starts a fresh
                    // thread.
                    if(left <= 0){
                        break;
                    }
                }
            }

        });
        th_time.start();
    }

    /**
     * 选择分享平台
     */
    public void selectSharePaltform(String text, Bitmap bitmap , int index){
        dialog_share.startShare(text, bitmap, index);
    }

    @SuppressLint("HandlerLeak")
    public class UIHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dialog_share.dismiss();
                    // The share text is empty, so only the bitmap of the share layout is passed
                    // on.
                    selectSharePaltform(""+"", getSharePic(ll_shareLayout), 0);
                    break;
                case 1:
                    dialog_share.dismiss();
                    selectSharePaltform(""+"", getSharePic(ll_shareLayout) , 1);
                    break;
                case 2:
                    int msgObject = (Integer) msg.obj;
                    // Only at zero or below does it redraw, reset time to 86400 and call
                    // countDown, because the old thread ends after posting 0.
                    if(msgObject <= 0){
                        Bitmap bitmap = ZxingUtil.createQRCode("https://m.download.example/app/download.html?type="+ClassroomFragment.accountBean.data.school.school_id
                                +"&time="+System.currentTimeMillis()+"&schoolName="+ClassroomFragment.accountBean.data.school.school_name+"&schoolAddress="+ClassroomFragment.accountBean.data.school.school_adr
                                , width- dip2px(getContext() , 110) , width - dip2px(getContext() , 110));
                        iv_QrCode.setImageBitmap(bitmap);
                        iv_shareQrCode.setImageBitmap(bitmap);
                        synchronized (SchoolInfoActivity.this) {
                            time = 24 *60*60;
                        }
                        countDown();
                    }
                    break;
            }
        }
    }

    /**
     * 获取指定Activity的屏幕快照
     *
     * @param activity
     * @return Bitmap
     */
    private Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();


        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, activity
                .getWindowManager().getDefaultDisplay().getWidth(), activity
                .getWindowManager().getDefaultDisplay().getHeight()
                - statusBarHeight);
        view.destroyDrawingCache();
        return b;
    }

    /**
     * 画面截图
     * @param view
     * @return
     */
    public static Bitmap getSharePic(View view) {
        if(view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back_layout:
                finish();
                break;
            // Redraws the code and resets time under the shared lock; the running thread keeps
            // counting from 86400, so no new thread is started here.
            case R.id.right_next_text_layout:
                Bitmap bitmap = ZxingUtil.createQRCode("https://m.download.example/app/download.html?type="+ClassroomFragment.accountBean.data.school.school_id
                        +"&time="+System.currentTimeMillis()+"&schoolName="+ClassroomFragment.accountBean.data.school.school_name+"&schoolAddress="+ClassroomFragment.accountBean.data.school.school_adr
                        , width- dip2px(getContext() , 110) , width - dip2px(getContext() , 110));
                iv_QrCode.setImageBitmap(bitmap);
                iv_shareQrCode.setImageBitmap(bitmap);
                synchronized (SchoolInfoActivity.this) {
                    time = 24 *60*60;
                }
                break;
            case R.id.share:
                // dialog_share is assigned only here and only with network, which the handler's
                // cases 0 and 1 rely on.
                if(isNetworkAvailable()){
                    dialog_share = new ShareDialog(this, R.style.dialog, uiHandler);
                    dialog_share.setCanceledOnTouchOutside(true);
                    dialog_share.show();
                }else{
                    ToastUtils.showView(getContext(), "当前网络不可用，请检查您的网络连接");
                }
                break;
            case R.id.school_name: {
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_modify_username_layout, null);
                final TextView titleView = (TextView) view1.findViewById(R.id.text_title);
                final EditText et_userName = (EditText) view1.findViewById(R.id.user_name_edit);
                titleView.setText("更改园所名称");
                et_userName.setText(ClassroomFragment.accountBean.data.school.school_name);
                DialogUtils dialogUtils = new DialogUtils(SchoolInfoActivity.this, "left", true);
                dialogUtils.setView(view1)
                        .setButtons("取消", "确定", new DialogUtils.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(Context context, DialogUtils parent, Dialog dialog, int position, int which) {
                                // which == 1 is the second button, "确定"; a blank or spaces-only
                                // name shows a toast and leaves the dialog open.
                                if (which == 1) {
                                    hideSoftInput();
                                    if (TextUtils.isEmpty(et_userName.getText().toString().trim())) {
                                        ToastUtils.show(SchoolInfoActivity.this, "请输入园所名称！");
                                    } else {
                                        dialog.dismiss();
                                        // Sends the stored access token, the school id and the
                                        // trimmed name; the success callback reads the same
                                        // EditText again.
                                        UserBusinessController.getInstance().getModifySchoolName(
                                                localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN)
                                                , ClassroomFragment.accountBean.data.school.school_id,et_userName.getText().toString().trim()
                                                , new Listener<BaseBean>() {
                                                    @Override
                                                    public void onStart(Object... params) {
                                                        showProgressDialog("修改昵称中,请稍候...");
                                                    }

                                                    @Override
                                                    public void onComplete(BaseBean mBase, Object... params) {
                                                        dismissProgressDialog();
                                                        // Updates both labels and the static bean, then
                                                        // triggers the refresh click, because the school
                                                        // name is part of the QR content.
                                                        tv_schoolname.setText(et_userName.getText().toString().trim());
                                                        ClassroomFragment.accountBean.data.school.school_name = et_userName.getText().toString().trim();
                                                        tv_shareSchoolName.setText(ClassroomFragment.accountBean.data.school.school_name);
                                                        SchoolInfoActivity.this.onClick(ll_refresh);
                                                        // Saves the whole account bean as JSON so the new
                                                        // name survives a restart, then posts
                                                        // UserInfoUpdateEvent to the common bus.
                                                        String account = new Gson().toJson(ClassroomFragment.accountBean);
                                                        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, account);
                                                        EventBusUtil.getInstance().getCommonEventBus().post(new UserInfoUpdateEvent());
                                                    }

                                                    @Override
                                                    public void onFail(String errorMsg, Object... params) {
                                                        dismissProgressDialog();
                                                        ToastUtils.show(SchoolInfoActivity.this, errorMsg);
                                                        // When the error text equals ErrorUtil.userInvalid,
                                                        // the user is sent to the login page after the
                                                        // toast.
                                                        if(errorMsg.equals(ErrorUtil.userInvalid)){
                                                            LoginActivity.launch(getActivity());
                                                        }
                                                    }
                                                });
                                    }
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                dialogUtils.create().show();
            }
            break;
        }
    }
}
