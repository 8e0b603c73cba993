/*
 * Shows a page given by the "url" extra in a WebView under a toolbar titled with the "title"
 * extra; launch is how callers pass both. JavaScript and DOM storage are enabled, and navigations
 * stay inside this WebView. The toolbar's back action finishes the activity, and onDestroy
 * releases the view bindings.
 */
package com.sytero.leader.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.XSDToolbar;

public class ServerTipsActivity extends BaseActivity {
    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, ServerTipsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.webview)
    WebView webView;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_tips);
        // Kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this);
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        toolbar.setTitleText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setUserAgentString("User-Agent");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The clicked link is loaded into this same view instead of being handed to
                // another app.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Do not load pages whose certificate fails validation
                handler.cancel();
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Releases the bound toolbar and WebView before the base class finishes tearing down.
        unbinder.unbind();
        super.onDestroy();
    }
}
