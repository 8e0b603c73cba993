/*
 * Hosts a WebViewFragment that shows a page described by a JSON web view config, carried in the
 * "webview_config" intent extra. Either launch overload starts it; the second builds the config
 * from a URL and a title with Gson. onCreate reuses the fragment the system restored or adds a new
 * one. onBackPressed lets the page take the back key first, then the web history, and only then
 * closes the activity.
 */
package com.sytero.leader.ui.common.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.MyWebView;

public class WebActivity extends BaseActivity {

    private WebViewFragment fragment;

    public static void launch(@NonNull Context context, @NonNull String webviewConfigJson) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webview_config", webviewConfigJson);
        context.startActivity(intent);
    }

    /**
     * Serializes a config with only title and url set, so every other config field keeps its
     * default value.
     */
    public static void launch(@NonNull Context context, @NonNull String url, @NonNull String title) {
        Intent intent = new Intent(context, WebActivity.class);
        Gson gson = new Gson();
        MyWebView.WebViewConfig webViewConfig = new MyWebView.WebViewConfig();
        webViewConfig.title = title;
        webViewConfig.url = url;
        String webviewConfigJson = gson.toJson(webViewConfig, MyWebView.WebViewConfig.class);
        intent.putExtra("webview_config", webviewConfigJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        Intent intent = getIntent();

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up here; adding it again would put a second copy in the container.
        if (savedInstanceState != null) {
            fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webview_fragment_container);
        }
        if (fragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // If the extra is missing, getStringExtra returns null and that null is passed to
            // newInstance.
            String webviewConfigJson = intent.getStringExtra("webview_config");
            fragment = WebViewFragment.newInstance(webviewConfigJson);
            ft.add(R.id.webview_fragment_container, fragment);
            ft.commit();
        }

    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.myWebView != null) {
            if (fragment.myWebView.getInterceptWebviewJump() != null) {
                MyWebView.InterceptWebviewJump interceptWebviewJump = fragment.myWebView.getInterceptWebviewJump();
                // When an intercept config exists but is not an enabled "back" one, the web
                // history is not checked and the activity closes.
                if (interceptWebviewJump.enable && "back".equals(interceptWebviewJump.type)) {
                    // The page's reply is ignored. Data the page left out is passed as null,
                    // any other data as its JSON text.
                    fragment.myWebView.getWebView().callHandler(
                            interceptWebviewJump.callBack.callBackName,
                            interceptWebviewJump.callBack.data == null ? null : interceptWebviewJump.callBack.data.toString(),
                            new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {

                                }
                            });
                    // Returns without closing, leaving the page's named handler to decide what
                    // back does.
                    return;
                }
            } else if (fragment.myWebView.canGoBack()) {
                // Steps back one page in the web history instead of leaving the activity.
                fragment.myWebView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }
}
