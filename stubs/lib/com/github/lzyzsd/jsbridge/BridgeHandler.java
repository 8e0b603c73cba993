// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: a Java
// handler that a page reaches with WebViewJavascriptBridge.callHandler(name, data, callback);
// function.onCallBack(answer) sends the answer back to the page's callback.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
