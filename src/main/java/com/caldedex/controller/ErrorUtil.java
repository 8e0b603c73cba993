/*
 * Supplies the user-facing error texts as static strings, each with a static getter, so callers
 * can map a failed response to a message.
 */
package com.caldedex.controller;

public class ErrorUtil {

	public static String networkError = "网络异常，请检查你的网络";
	public static String conversionError = "数据解析异常，请联系我们的客服专员";
	public static String httpError = "数据接口异常，请联系我们的客服专员";
	public static String unExpetedError = "未知异常，请联系我们的客服专员";
	public static String noDataOther = "已是最新";
	public static String unUserExit = "用户不存在";
	public static String userInvalid = "用户登录过期,请您重新登录!";
	public static String classCircleDeleted="该条动态已被删除";



	public static String getNetworkError() {
		return networkError;
	}

	public static String getConversionError() {
		return conversionError;
	}

	public static String getHttpError() {
		return httpError;
	}

	public static String getUnExpetedError() {
		return unExpetedError;
	}

	public static String getUnUserExit() {
		return unUserExit;
	}

	public static String getuserInvalid() {
		return userInvalid;
	}

	/**
	 * Returns a fixed literal instead of a field, so changing noDataOther does not affect it.
	 */
	public static String noData() {
		return "nodata";
	}

	public static String noDataOther() {
		return noDataOther;
	}

	public static String getClassCircleDeleted() {
		return classCircleDeleted;
	}

	/**
	 * Passes the server's own message through unchanged; a null argument comes back as null.
	 */
	public static String getServerError(String message){
		return message;
	}
}
