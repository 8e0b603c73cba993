// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: receives
// the answer of the other side of a BridgeWebView call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
