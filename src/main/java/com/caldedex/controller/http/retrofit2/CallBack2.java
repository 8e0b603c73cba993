/*
 * Retrofit 2 callback that unwraps a Result and reports each outcome through success or a
 * three-argument fail carrying a code, an ErrorShowType and a message. Business failures go
 * through processBusinessError, which reads the code and the display type out of a six-character
 * error code. Empty bodies and transport errors go through processNetError, which maps the
 * exception type to an ExceptionCode constant and a Chinese message, always marked TOAST. The
 * class shows nothing itself; subclasses decide how to display the error.
 */
package com.caldedex.controller.http.retrofit2;

import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 用途：用来给请求回调的封装，基类
 * 写在这里而不是写在 Result 里面是因为要处理可能出现的网络错误
 * <p>
 * 类似于:{@link RxCallBack}
 * 异同: RxCallBack 与 CallBack2 的区别在于它基于 Rx 方式
 */
public abstract class CallBack2<T> implements Callback<Result<T>> {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        // A null body, as with non-2xx responses, is reported as an HTTP error.
        Result<T> result = response.body();
        if (result != null) {
            if (result.isSuccess()) {
                success(result.getData());
            } else {
                String error_code = result.getError_code();
                String message = result.getMessage();


                //不同的code 会有不同显示

                processBusinessError(error_code, message);

            }
        } else {
            processNetError(new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        processNetError(t);
        t.printStackTrace();
    }

    /**
     * For a six-character error code, characters 3 and 4 become the numeric code and character 5
     * picks the display type; for example "f00242" gives code 24 and TOAST. Any other length, or
     * null, leaves code 0 and IGNORE.
     */
    private void processBusinessError(String error_code, String message) {
        ErrorShowType showType = ErrorShowType.IGNORE;
        int code = 0;
        if (error_code != null && error_code.length() == 6) {
            String mainCode = error_code.substring(3, 5);
            String errShowType = error_code.substring(5, 6);
            // The isDigitsOnly check guards parseInt; a pair that is not all digits keeps code 0.
            if (TextUtils.isDigitsOnly(mainCode)) {
                code = Integer.parseInt(mainCode);
            }
            if (TextUtils.isDigitsOnly(errShowType)) {
                int intShowType = Integer.parseInt(errShowType);
                // A digit other than 0, 1 or 2 leaves the default IGNORE.
                if (intShowType == 0) {
                    showType = ErrorShowType.IGNORE;
                } else if (intShowType == 1) {
                    showType = ErrorShowType.POPUP;
                } else if (intShowType == 2) {
                    showType = ErrorShowType.TOAST;
                }
            }
        }
        fail(code, showType, message);
    }

    private void processNetError(Throwable t) {
        String errorString;
        int errorCode;
        Log.e("===", t.toString());
        // Every HTTP status maps to the same CODE_HTTP_ERROR and generic network message; the
        // status itself is only logged.
        if (t instanceof HttpException) {
            HttpException convertException = (HttpException) t;
            int code = convertException.code();
            Log.e("===code===", code + "");
            errorString = "网络连接异常,请检查网络!";
            errorCode = ExceptionCode.CODE_HTTP_ERROR;
        } else if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof ParseException) {
            errorString = "数据解析异常，请联系我们客服";
            errorCode = ExceptionCode.CODE_PARSE_ERROR;
        } else if (t instanceof ConnectException) {
            errorString = "连接失败，请联系我们客服";
            errorCode = ExceptionCode.CODE_CONNECT_ERROR;
        } else {
            // Any other throwable, such as a timeout or an unknown host, is reported as
            // CODE_SERVER_UNKNOWN.
            errorString = "服务器未知错误";
            errorCode = ExceptionCode.CODE_SERVER_UNKNOWN;
        }
        fail(errorCode, ErrorShowType.TOAST, errorString);
    }

    public abstract void success(T data);

    public abstract void fail(int code, ErrorShowType showType, String message);
}
