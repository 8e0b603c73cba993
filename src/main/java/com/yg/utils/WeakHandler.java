package com.yg.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its callback weakly, so pending messages do not keep the
 * owner (an Activity) alive. The owner keeps the callback alive by keeping this object.
 */
public class WeakHandler {
    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        final WeakReference<Handler.Callback> ref = new WeakReference<>(callback);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Handler.Callback target = ref.get();
                return target != null && target.handleMessage(msg);
            }
        });
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }
}
