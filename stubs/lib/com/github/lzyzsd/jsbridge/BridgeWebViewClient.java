// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: the
// WebViewClient that puts the bridge script into each page once it has loaded. A custom client
// of a BridgeWebView should extend this one (and call super.onPageFinished), or call
// BridgeWebView.injectBridge() itself.
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
