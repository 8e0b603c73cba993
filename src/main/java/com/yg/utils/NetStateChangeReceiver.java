/*
 * Keeps a static list of observers. On each connectivity broadcast it works out the network type
 * once, then calls onNetDisconnected or onNetConnected on every registered observer.
 */
package com.yg.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Declared in the manifest for CONNECTIVITY_CHANGE; tells every registered observer the new network state. */
public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * CopyOnWriteArrayList lets an observer unregister during the loop in onReceive without a
     * ConcurrentModificationException.
     */
    private static final List<NetStateChangeObserver> observers = new CopyOnWriteArrayList<>();

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null and duplicate registrations are ignored, so each observer is called at most once
        // per broadcast.
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        NetworkType type = NetworkUtils.getNetworkType(context);
        for (NetStateChangeObserver observer : observers) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }
}
