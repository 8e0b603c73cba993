/*
 * Shows toasts for lengths that the platform's fixed LENGTH_LONG can't express. showToast and its
 * three shortcuts build one long Toast; showMyToast then re-shows it every 3000 ms on one Timer,
 * while a second Timer cancels the toast and both timers after the requested milliseconds. show()
 * takes a different route through GenericToast: a fresh long Toast is shown once, and a Handler
 * posts hide() after a duration capped at 3500 ms. Both routes use IShuidiApplication.context.
 */
package com.sytero.leader.ui.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sytero.leader.ui.IShuidiApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 吐司工具方法
 */
public class XsdToastUtils {

    /**
     * 短 吐司
     */
    public static final int SHORT_TIME = 2000;

    /**
     * 长 吐司
     */
    public static final int LONG_TIME = 3500;
    public static final int FIVE_SECONDS = 5000;

    /**
     * 吐司展示
     *
     * @param msg
     * @param type SHORT_TIME, LONG_TIME 或者 FIVE_SECONDS
     */
    public static void showToast(String msg, int type) {
        // LENGTH_LONG is used for every type; the visible length comes from the timers in
        // showMyToast.
        final Toast toast = Toast.makeText(IShuidiApplication.context, msg, Toast.LENGTH_LONG);
        showMyToast(toast, type);
    }

    public static void showShort(String msg) {
        XsdToastUtils.showToast(msg, XsdToastUtils.SHORT_TIME);
    }

    public static void showLong(String msg) {
        XsdToastUtils.showToast(msg, XsdToastUtils.LONG_TIME);
    }

    public static void showFive(String msg) {
        XsdToastUtils.showToast(msg, XsdToastUtils.FIVE_SECONDS);
    }

    /**
     * 获取一个吐司和一个计时器, 计时器周期3秒执行吐司方法, 然后再另起一个计时器, 指定的时间长度来停止计时器
     *
     * @param toast
     * @param cnt
     */
    private static void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        // A zero delay shows the toast at once; with FIVE_SECONDS it is shown at 0 ms and 3000 ms,
        // then cancelled at 5000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        //设置周期

        final Timer timer2 = new Timer();
        // cnt is in milliseconds, so with SHORT_TIME the toast is cancelled at 2000 ms, before any
        // second show.
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                // Both timers are cancelled so the periodic task stops and neither timer thread
                // keeps running.
                timer.cancel();
                timer2.cancel();
            }
        }, cnt);
    }

    /**
     * 对其进行封装吐司
     *
     * @param text
     * @param duration 显示时长（毫秒），最长 3500
     * @return toast
     */
    public static GenericToast show(CharSequence text, int duration) {
        final GenericToast toast = GenericToast.makeText(IShuidiApplication.context, text, duration);
        toast.show();
        return toast;
    }

    static class GenericToast {
        private static final int LENGTH_LONG_TIME = 3500;
        private final static String TAG = "GenericToast";
        private Toast mToast;
        private int mDuration = 0;
        private Context mContext;
        private CharSequence mText;

        /**
         * Created on the thread that builds the GenericToast, so hide() is posted to that thread's
         * looper.
         */
        private Handler mHandler = new Handler();
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        private GenericToast(Context context, CharSequence text, int duration) {
            mContext = context;
            // Durations above 3500 are clamped, so 5000 becomes 3500 while 2000 stays 2000.
            mDuration = duration <= LENGTH_LONG_TIME ? duration : LENGTH_LONG_TIME;
            mText = text;
        }

        public static GenericToast makeText(@NonNull Context context, @NonNull CharSequence text, int duration) {
            return new GenericToast(context, text, duration);
        }

        public void show() {
            Log.d(TAG, "Show custom toast");
            mToast = Toast.makeText(mContext, mText, Toast.LENGTH_LONG);
            mToast.show();
            // The toast itself is long, so the posted hide() is what shortens it to mDuration.
            mHandler.postDelayed(hideRunnable, mDuration);
        }

        public void hide() {
            Log.d(TAG, "Hide custom toast");
            // mToast is still null if hide() runs before any show().
            if (mToast != null) {
                mToast.cancel();
            }
        }
    }
}
