// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: a WebView
// that carries string messages between Java handlers and page handlers.
// Once a page has loaded, BridgeWebViewClient injects a small script that defines
// window.WebViewJavascriptBridge { registerHandler(name, fn(data, respond)), callHandler(name,
// data, callback), send(data, callback), init(defaultFn) } and fires the document event
// "WebViewJavascriptBridgeReady". Page -> Java goes through the JavaScript interface
// JS_INTERFACE_NAME.send(json); Java -> page goes through evaluateJavascript. A message is JSON:
// {handlerName, data, callbackId} for a call, {responseId, responseData} for an answer. Calls made
// from Java before the script is in the page wait and are sent once it is.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    public static final String JS_INTERFACE_NAME = "__jsBridgeNative";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0,defaultHandler=null;"
            + "function text(d){return d===undefined||d===null||typeof d==='string'?d:JSON.stringify(d);}"
            + "function post(m){window." + JS_INTERFACE_NAME + ".send(JSON.stringify(m));}"
            + "var bridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:text(data)};"
            + "if(cb){m.callbackId='js_'+(++seq);callbacks[m.callbackId]=cb;}post(m);},"
            + "send:function(data,cb){bridge.callHandler(null,data,cb);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(cb){cb(m.responseData);}return;}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;"
            + "if(h){h(m.data,function(answer){if(m.callbackId){post({responseId:m.callbackId,responseData:text(answer)});}});}}"
            + "};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;"
            + "document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean bridgeInjected;
    private long callSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Handler for the page's WebViewJavascriptBridge.callHandler(handlerName, ...). */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    /** Handler for the page's WebViewJavascriptBridge.send(...) and unknown handler names. */
    /** Calls the handler the page registered under handlerName; callBack gets its answer. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_" + (++callSeq);
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendToPage(message.toString());
    }

    /** Puts the bridge script into the current page and sends the calls that waited for it. */
    public void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        bridgeInjected = true;
        List<String> waiting = new ArrayList<>(pending);
        pending.clear();
        for (String message : waiting) {
            sendToPage(message);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (url == null || !url.startsWith("javascript:")) {
            bridgeInjected = false;
        }
        super.loadUrl(url);
    }

    /** A new page has no bridge script yet: calls wait until injectBridge(). */
    void onPageStarted() {
        bridgeInjected = false;
    }

    private void sendToPage(String json) {
        if (!bridgeInjected) {
            pending.add(json);
            return;
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(json) + ");", null);
    }

    /**
     * Handles one message from the page (what the script passes to JS_INTERFACE_NAME.send); runs on
     * the main thread.
     */
    public void handleMessageFromJs(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = text(message, "responseId");
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(text(message, "responseData"));
            }
            return;
        }
        String handlerName = text(message, "handlerName");
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            return;
        }
        final String callbackId = text(message, "callbackId");
        handler.handler(text(message, "data"), new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", answer);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                sendToPage(response.toString());
            }
        });
    }

    private static String text(JSONObject message, String key) {
        return message.isNull(key) ? null : message.optString(key);
    }

    private class NativeSide {
        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromJs(json);
                }
            });
        }
    }
}
