/*
 * Defines numeric codes 1000 to 1003 for client-side failures, plus two server error-code strings.
 * isNetworkError returns true only for those four numbers.
 */
package com.caldedex.controller.http.retrofit2;

/**
 * 用途：定义异常code
 */

public class ExceptionCode {

    /**
     * 服务器未知异常
     */
    public static final int CODE_SERVER_UNKNOWN = 1000;
    /**
     * 数据解析异常
     */
    public static final int CODE_PARSE_ERROR = 1001;
    /**
     * 连接失败
     */
    public static final int CODE_CONNECT_ERROR = 1002;

    public static final int CODE_HTTP_ERROR = 1003;

    /**
     * Compared against Result error codes; RxCallBack matches the same two literals directly.
     */
    public static final String CODE_SCHOOL_INVALID = "f00052";
    public static final String CODE_UPGRADE_ON="f00242";


    public static boolean isNetworkError(int code) {
        return code == CODE_SERVER_UNKNOWN
                || code == CODE_PARSE_ERROR
                || code == CODE_CONNECT_ERROR
                || code == CODE_HTTP_ERROR;
    }
}
