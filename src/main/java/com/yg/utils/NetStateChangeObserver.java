/*
 * Callbacks that NetStateChangeReceiver fires when connectivity is lost or regained.
 */
package com.yg.utils;

public interface NetStateChangeObserver {
    void onNetDisconnected();

    void onNetConnected(NetworkType networkType);
}
