package com.sytero.leader.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's page view: a jsbridge WebView that hands the page's bridge calls to its screen and
 * follows the screen's lifecycle (paused, resumed, destroyed with it).
 * <p>
 * Bridge handlers the page can call: "menu_control", "define_title", "OPEN_DIALOG" and "dialog" go
 * to the {@link OnHandleBridgeListener}; "intercept_webview_jump" (data: {@link
 * InterceptWebviewJump}) is kept here and read by the screen through getInterceptWebviewJump().
 */
public class MyWebView extends BridgeWebView {

    public static final String INTERCEPT_WEBVIEW_JUMP = "intercept_webview_jump";
    private static final String[] SCREEN_HANDLERS = {"menu_control", "define_title", "OPEN_DIALOG", "dialog"};

    /** A bridge call from the page; returns whether the screen handled it. */
    public interface OnHandleBridgeListener {
        boolean onHandleBridge(String handlerName, String data, CallBackFunction function);
    }

    public interface OnReceivedTitleListener {
        void onReceiveTitle(String title);
    }

    private OnHandleBridgeListener onHandleBridgeListener;
    private OnReceivedTitleListener onReceivedTitleListener;
    private InterceptWebviewJump interceptWebviewJump;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (onReceivedTitleListener != null) {
                    onReceivedTitleListener.onReceiveTitle(title);
                }
            }
        });
        for (final String name : SCREEN_HANDLERS) {
            registerHandler(name, new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    if (onHandleBridgeListener != null) {
                        onHandleBridgeListener.onHandleBridge(name, data, function);
                    }
                }
            });
        }
        registerHandler(INTERCEPT_WEBVIEW_JUMP, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                interceptWebviewJump = new Gson().fromJson(data, InterceptWebviewJump.class);
            }
        });
    }

    public BridgeWebView getWebView() {
        return this;
    }

    /** Loads the url; useCache false makes this load skip the cache and fetch the page again. */
    public void loadUrl(String url, boolean useCache) {
        getSettings().setCacheMode(useCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        loadUrl(url);
    }

    /** What the page asked the screen to do in place of a jump (back), or null. */
    public InterceptWebviewJump getInterceptWebviewJump() {
        return interceptWebviewJump;
    }

    public void setOnHandleBridgeListener(OnHandleBridgeListener listener) {
        this.onHandleBridgeListener = listener;
    }

    public void setOnReceivedTitleListener(OnReceivedTitleListener listener) {
        this.onReceivedTitleListener = listener;
    }

    /** Pauses and resumes the page with the owner, and destroys it when the owner is destroyed. */
    public void setLifeCycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    onResume();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    onPause();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    if (getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(MyWebView.this);
                    }
                    destroy();
                }
            }
        });
    }

    /** The page's configuration for a WebActivity (JSON "webview_config"). */
    public static class WebViewConfig {
        public String title;
        public String url;
        public boolean navigateBar;
        public ArrayList<ToolbarMenu> menus;

        public WebViewConfig() {
        }
    }

    /** A toolbar menu entry: an icon (drawable name) or a text; a tap calls js_callback or opens webview_config. */
    public static class ToolbarMenu {
        public String icon_name;
        public String text;
        public JsCallback js_callback;
        public WebViewConfig webview_config;
    }

    /** A page handler to call back, with the data to pass it (as JSON text). */
    public static class JsCallback {
        public String callBackName;
        public JsonElement data;
    }

    /** Data of "menu_control". */
    public static class MenuControl {
        public ArrayList<ToolbarMenu> menus;
        public boolean show;
    }

    /** Data of "define_title": the titles, the one shown, and the handler a title tap calls. */
    public static class MenuRingList {
        public List<String> list;
        public int index;
        public String callBackName;
    }

    /** Data of "OPEN_DIALOG"/"dialog". */
    public static class WebDialog {
        public boolean show;
    }

    /** Data of "intercept_webview_jump": while enabled, a jump of this type ("back") calls callBack instead. */
    public static class InterceptWebviewJump {
        public boolean enable;
        public String type;
        public JsCallback callBack;
    }
}
