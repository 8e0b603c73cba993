/*
 * Shows one web page in a full-screen WebView under a title bar and can send that page to the
 * server as a guide. Callers start it through one of the two launch methods, and onCreate reads
 * their extras into fields. A spinner dialog is shown through the handler when loading starts and
 * hidden when page progress reaches 100, when the hidden web view is also revealed. Back presses
 * walk the web view's history before closing the activity, and onDestroy cancels queued messages
 * and tears the web view down.
 */
package com.sytero.leader.ui.common.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Full launch for a page that can be sent: only this overload passes plan_id and article_id,
     * which the send button later forwards.
     */
    public static void launch(Activity activity, String url, String plan_id, String article_id, String titleName, boolean isShowRight) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowRight", isShowRight);
        intent.putExtra("plan_id", plan_id);
        intent.putExtra("article_id", article_id);
        intent.putExtra("title_name", titleName);
        activity.startActivity(intent);
    }

    /**
     * Lighter launch from any Context. The plan_id and article_id extras are left out, so
     * getStringExtra returns null for them in onCreate.
     */
    public static void launch(Context context, String url, String titleName, boolean isShowRight) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title_name", titleName);
        intent.putExtra("isShowRight", isShowRight);
        context.startActivity(intent);
    }

    /**
     * Identifiers sent with the guide request; they are null when the activity was started through
     * the Context overload.
     */
    private String plan_id,article_id;

    private String mUrl;

    private LinearLayout ll_parentLayout;

    private WebView detailsWebView;
    /**
     * Created in onCreate on the main thread, so its messages run there; message what 0 shows pd
     * and what 1 hides it.
     */
    private Handler handler;
    private ProgressDialog pd;

    /**
     * Holds a fixed title, the marker "qrcode" (take the title from the page), or nothing (use the
     * default title); it is also passed to sendGuide.
     */
    private String title_name;
    private boolean isShowRight;
    private LocalPreferencesHelper localPreferencesHelper;
    private TitleBarView tbv_titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        localPreferencesHelper = new LocalPreferencesHelper(this,LocalPreferencesHelper.DB_NAME);

        mUrl = getIntent().getStringExtra("url");
        plan_id = getIntent().getStringExtra("plan_id");
        article_id = getIntent().getStringExtra("article_id");
        title_name = getIntent().getStringExtra("title_name");
        isShowRight = getIntent().getBooleanExtra("isShowRight",false);

        Log.d("mUrl",mUrl);

        detailsWebView = findViewById(R.id.web_wv);
        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets a secure page load some insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            detailsWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        detailsWebView.getSettings().setJavaScriptEnabled(true);
        detailsWebView.getSettings().setDomStorageEnabled(true);
        detailsWebView.requestFocus(View.FOCUS_DOWN);
        detailsWebView.getSettings().setUserAgentString("User-Agent");
        // Returning true consumes every long press, so the web view's own long-press handling,
        // such as text selection, never starts.
        detailsWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });
        detailsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links tapped in the page are loaded into this same web view instead of being
                // handed to another app.
                view.loadUrl(url);
                return false;
            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

                sslErrorHandler.cancel();// 证书校验失败时取消加载
            }
        });
        detailsWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is reported from 0 to 100, and only 100 hides the dialog and reveals
                // the page, so a partial load keeps the spinner up.
                if(newProgress == 100){
                    handler.sendEmptyMessage(1);
                    detailsWebView.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only in qrcode mode, where initTitleBarView left the centre title blank, does
                // the page's own title replace it.
                if ("qrcode".equals(title_name)) {
                    tbv_titleBar.setCenterTitle(title);
                }
            }
        });

        // Kept hidden until onProgressChanged reports 100.
        detailsWebView.setVisibility(View.GONE);

        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("数据载入中，请稍候！");

        // Must exist before loadurl is called below, because loadurl posts through it and
        // onProgressChanged also sends to it.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(!Thread.currentThread().isInterrupted()){
                    switch(msg.what){
                        case 0:
                            pd.show();
                            break;
                        case 1:
                            pd.hide();
                            break;
                    }
                }
            }
        };
        // loadurl only posts the load, so the load runs after onCreate returns; by then
        // initTitleBarView has set tbv_titleBar, which onReceivedTitle uses.
        loadurl(detailsWebView, mUrl);//详情

        initTitleBarView();

        ll_parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
    }
    /**
     * Chooses the centre title: an empty title_name gives the default, "qrcode" gives a blank
     * title filled later from the page, and any other value is shown as is. The send text and its
     * click listener are added only when isShowRight is true, so the send branch of onClick can
     * only run then.
     */
    public void initTitleBarView() {
        tbv_titleBar = findViewById(R.id.titleBar);
        if (TextUtils.isEmpty(title_name)){
            tbv_titleBar.setCenterTitle("详情");
        }else if (title_name.equals("qrcode")){
            tbv_titleBar.setCenterTitle("");
        }else {
            tbv_titleBar.setCenterTitle(title_name);
        }

        tbv_titleBar.setLeftBackButtonIsVisibler(true);

        tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, this);
        if (isShowRight) {
            tbv_titleBar.setRightTextIsVisible(true,"发送");
            tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_rightNextTextLayout, this);
        }
    }

    /**
     * The posted runnable shows the dialog (message 0) and then starts the load, both on the
     * handler's thread and after any work already queued there.
     */
    public void loadurl(final WebView view,final String url){
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                view.loadUrl(url);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back_layout:
                onBackPressed();
                break;
            case R.id.right_next_text_layout:
                // Sends the guide with the stored access token and current class id, the title,
                // two empty strings, the number 1, and the plan and article ids.
                UserBusinessController.getInstance().sendGuide(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN),
                        localPreferencesHelper.getString(LocalPreferencesHelper.CURRENT_CLASS_ID),
                        title_name,
                        "","",
                        1,
                        plan_id,
                        article_id,
                        new Listener<BaseBean>() {
                            @Override
                            public void onStart(Object... args) {
                                showProgressDialog("正在发送中,请稍候...");
                            }
                            @Override
                            public void onComplete(BaseBean baseBean, Object... args) {
                                dismissProgressDialog();
                                // Hiding the send text after success removes the button, so the
                                // same page cannot be sent twice from this screen.
                                tbv_titleBar.setRightTextIsVisible(false,"发送");
                                ToastUtils.show(WebViewActivity.this,"发送成功");
                            }

                            @Override
                            public void onFail(String errorMsg, Object... args) {
                                dismissProgressDialog();
                                ToastUtils.show(WebViewActivity.this, errorMsg);
                                // A failure message equal to ErrorUtil.userInvalid also opens the
                                // login screen; any other failure only shows the toast.
                                if (errorMsg.equals(ErrorUtil.userInvalid)){
                                    LoginActivity.launch(getActivity());
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the web view, and the activity closes only
        // when there is no history left.
        if (detailsWebView.canGoBack()) {
            detailsWebView.goBack();//返回上个页面
        } else {
            super.onBackPressed();
            // clearCache(true) also removes disk-cached files, and clearHistory empties the back
            // list once the activity has begun to finish.
            detailsWebView.clearCache(true);
            detailsWebView.clearHistory();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages and posted loads keeps a late show or loadUrl from running
        // after the dialog and web view are torn down.
        handler.removeCallbacksAndMessages(null);
        pd.dismiss();
        // The web view is detached from its parent layout before destroy() is called on it.
        ll_parentLayout.removeView(detailsWebView);
        detailsWebView.destroy();
    }
}
