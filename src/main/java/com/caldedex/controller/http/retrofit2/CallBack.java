/*
 * Deprecated Retrofit 2 callback that unwraps a Result: a successful result goes to success with
 * its data. Everything else ends in fail with a code and a message, whether it is a business
 * failure, an empty body or a transport error. Transport errors are turned into a user-facing
 * Chinese message by getErrorString. Subclasses implement success and the two-argument fail, and
 * may override the three-argument fail to learn whether the call was cancelled.
 */
package com.caldedex.controller.http.retrofit2;

import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 用途：用来给请求回调的封装，基类
 * 写在这里而不是写在 Result 里面是因为要处理可能出现的网络错误
 *
 *
 * !!! 不推荐使用，推荐使用 {@link RxCallBack}
 */
@Deprecated
public abstract class CallBack<T> implements Callback<Result<T>> {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    private static final String TAG = "CallBack";

    /**
     * Retrofit gives a null body for non-2xx responses, so those responses are reported through
     * fail with the HTTP status code and message.
     */
    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        Result<T> result = response.body();
        if (result != null) {
            if (result.isSuccess()) {
                success(result.getData());
            } else {
                fail(result.getCode(), result.getMessage());
            }
        } else {
            fail(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        // On failure both fail overloads run in turn with code -1 and the same message, and the
        // second also passes call.isCanceled(); getErrorString therefore runs and logs twice.
        fail(-1, getErrorString(t));
        t.printStackTrace();
        fail(-1, getErrorString(t), call.isCanceled());
    }

    /**
     * 返回错误接口
     *
     * @param e
     * @return 错误信息
     */
    private String getErrorString(Throwable e) {
        // This default message is kept for HttpException and for any java.net exception not
        // matched earlier.
        String errorString = "网络连接异常,请检查网络!";
        Log.e("===", e.toString());
        if (e instanceof HttpException) {
            HttpException convertException = (HttpException) e;
            int code = convertException.code();
            Log.e("===code===", code + "");
        } else if (e instanceof SocketTimeoutException) {
            errorString = "请求超时,请稍候再重试此操作!";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException) {
            errorString = "数据解析异常，请联系我们客服";
        } else if (e instanceof ConnectException) {
            errorString = "连接失败，请联系我们客服";
        } else if (e.toString().startsWith("java.net")) {
            // This is checked after SocketTimeoutException and ConnectException, so only other
            // java.net exceptions, such as UnknownHostException, land here. SSLHandshakeException
            // is in javax.net.ssl, so its text does not start with java.net and it reaches the
            // next branch.
            return errorString;
        } else if (e instanceof SSLHandshakeException) {
            errorString = "证书验证失败，请联系我们客服";
        } else {
            errorString = "服务器异常，请联系我们客服";
        }
        return errorString;
    }

    public abstract void success(T data);

    public abstract void fail(int code, String message);

    public void fail(int code, String message, boolean isCanceled) {
    }


}
