/*
 * Reactive Streams subscriber for a Result stream: it requests everything, registers itself in an
 * optional CompositeDisposable, and sends each result to success or fail. Failures also act on the
 * top activity, showing a toast or a one-button dialog, and certain codes post LogoutEvent or
 * RefreshMainHomeEvent on the EventBus. Results with code 0, or without a six-character error
 * code, take the older path in onNext; the rest go through processBusinessError, and stream errors
 * go through processNetError. Subclasses can override showErrMessageAlone to suppress most
 * built-in toasts and dialogs and show the message themselves.
 */
package com.caldedex.controller.http.retrofit2;

import android.app.Activity;
import android.app.Dialog;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.caldedex.controller.event.LogoutEvent;
import com.caldedex.controller.event.RefreshMainHomeEvent;
import com.yg.utils.EventBusUtil;
import com.yg.utils.android.ActivitiesHelper;
import com.yg.utils.android.CommonDialogUtils;
import com.yg.utils.android.NetworkUtils;
import com.yg.utils.android.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

/**
 * 用途：用来给请求回调的封装，基类
 * 写在这里而不是写在 Result 里面是因为要处理可能出现的网络错误
 */
public abstract class RxCallBack<T> implements Subscriber<Result<T>> {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * May be null; the subscription is then not tracked and cannot be cancelled through the
     * composite.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Set by onDialogConfirm; while it is null, the POPUP dialog's button just dismisses the
     * dialog.
     */
    private OnDialogListener dialogListener;

    public RxCallBack(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);//不限制上游向下游发送的事件数量

        if (compositeDisposable != null) {
            // Disposing the composite then cancels this subscription.
            compositeDisposable.add(Disposables.fromSubscription(s));
        }
    }

    @Override
    public void onNext(Result<T> result) {
        // A null result is dropped silently: neither success nor fail runs.
        if (result != null) {
            if (result.isSuccess()) {
                success(result.getData());
            } else {

                String error_code = result.getError_code();
                String message = result.getMessage();
                // The older path is taken when this code is 0 or the error code is missing or not
                // six characters long, and there codes 1 and 3 force a logout. For example, code 3
                // with a null error code posts LogoutEvent, toasts the message and calls fail(3,
                // message).
                int oldCode = result.getCode();

                //不同的code 会有不同显示
                if (oldCode == 0 || (result.getError_code() == null || result.getError_code().length() != 6)) {
                    if (oldCode == 1 || oldCode == 3) {
                        EventBusUtil.getInstance().getCommonEventBus().post(new LogoutEvent());
                    }


                    if (!showErrMessageAlone()) {
                        ToastUtils.show(ActivitiesHelper.getInstance().getTopActivity(), result.getMessage());
                    }
                    fail(oldCode, message);

                } else {
                    processBusinessError(error_code, message);
                }
            }
        }
    }

    /**
     * Override to return true to stop the built-in toasts and dialogs; fail is still called. The
     * toast for the upgrade code in processBusinessError is shown regardless.
     */
    public boolean showErrMessageAlone() {
        return false;
    }

    @Override
    public void onError(Throwable t) {
        processNetError(t);
        t.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

    public void onDialogConfirm(OnDialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Two error codes trigger events before the normal display. The school-invalid code posts
     * RefreshMainHomeEvent. The upgrade code posts LogoutEvent and shows a toast regardless of
     * showErrMessageAlone; its last digit 2 also selects TOAST below, so a second toast follows
     * unless it is suppressed.
     */
    private void processBusinessError(String error_code, String message) {

        if (error_code != null) {
            if (error_code.equals("f00052")) { //学校失效
                EventBusUtil.getInstance().getCommonEventBus().post(new RefreshMainHomeEvent());
            }
            if (error_code.equals("f00242")) { //升级中，直接登出
                EventBusUtil.getInstance().getCommonEventBus().post(new LogoutEvent());
                ToastUtils.show(ActivitiesHelper.getInstance().getTopActivity(), message);
            }
        }

        ErrorShowType showType = ErrorShowType.TOAST;
        int code = 0;
        if (error_code != null && error_code.length() == 6) {

            String errShowType = error_code.substring(5, 6);
            try {
                // The whole code is parsed as hexadecimal, so the letter prefix counts: "f00242"
                // gives 0xf00242 = 15729218. A code with non-hex characters leaves code 0.
                code = Integer.parseInt(error_code, 16);
            } catch (NumberFormatException e) {
            }

            // Codes of other lengths keep the default TOAST. A six-character code whose last
            // character is a digit from 3 to 9 maps to IGNORE, and a non-digit last character
            // keeps TOAST.
            if (TextUtils.isDigitsOnly(errShowType)) {
                int intShowType = Integer.parseInt(errShowType);
                if (intShowType == 0) {
                    showType = ErrorShowType.IGNORE;
                } else if (intShowType == 1) {
                    showType = ErrorShowType.POPUP;
                } else if (intShowType == 2) {
                    showType = ErrorShowType.TOAST;
                } else {
                    showType = ErrorShowType.IGNORE;
                }
            }
        }

        Activity topActivity = ActivitiesHelper.getInstance().getTopActivity();

        if (!showErrMessageAlone()) {
            if (showType == ErrorShowType.POPUP) {
                new CommonDialogUtils.Builder(topActivity).oneButton(true).content(message).rightBtnText("好的")
                        .setOnButtonClickListener(new CommonDialogUtils.OnButtonClickListener() {
                            @Override
                            public void rightButtonClick(Dialog dialog, View view) {
                                // Without a listener from onDialogConfirm the button only
                                // dismisses the dialog; with a listener, closing the dialog is up
                                // to that listener.
                                if (dialogListener == null) {
                                    dialog.dismiss();
                                } else {
                                    dialogListener.onClick(dialog);
                                }
                            }

                            @Override
                            public void leftButtonClick(Dialog dialog, View view) {
                            }
                        }).build().show();

            } else if (showType == ErrorShowType.TOAST) {
                ToastUtils.show(topActivity, message);
            }
        }

        fail(code, message);
    }

    private void processNetError(Throwable t) {
        String errorString = "网络连接异常,请检查网络!";
        int errorCode = ExceptionCode.CODE_HTTP_ERROR;
        Log.e("===", t.toString());
        Activity topActivity = ActivitiesHelper.getInstance().getTopActivity();
        // When no network is available, every error keeps the default message and CODE_HTTP_ERROR,
        // whatever its type.
        if (NetworkUtils.isNetworkAvailable(topActivity)) {
            // HTTP errors keep the defaults; their status is only logged.
            if (t instanceof HttpException) {
                HttpException httpException = (HttpException) t;
                int code = httpException.code();
                Log.e("===code===", code + "");
            } else if (t instanceof JsonParseException
                    || t instanceof JSONException
                    || t instanceof JsonIOException
                    || t instanceof ParseException) {
                errorString = "数据解析异常，请联系我们客服";
                errorCode = ExceptionCode.CODE_PARSE_ERROR;
            } else if (t instanceof ConnectException) {
                errorString = "连接失败，请联系我们客服";
                errorCode = ExceptionCode.CODE_CONNECT_ERROR;
            } else if (t instanceof UnknownHostException) {
                errorString = "网络不可用";
                errorCode = ExceptionCode.CODE_CONNECT_ERROR;
            } else if (t instanceof SocketTimeoutException) {
                errorString = "请求网络超时";
                errorCode = ExceptionCode.CODE_CONNECT_ERROR;
            } else {
                // Other exceptions keep the default network message but report
                // CODE_SERVER_UNKNOWN.
                errorCode = ExceptionCode.CODE_SERVER_UNKNOWN;
            }
        }

        if (!showErrMessageAlone()) {
            ToastUtils.show(topActivity, errorString);
        }
        fail(errorCode, errorString);
    }

    public abstract void success(T data);

    public abstract void fail(int code, String message);

    public interface OnDialogListener {
        void onClick(Dialog dialog);
    }


}
