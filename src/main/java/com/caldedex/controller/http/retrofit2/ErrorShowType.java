package com.caldedex.controller.http.retrofit2;

/**
 * How a business error is shown, from the sixth character of error_code.
 */
public enum ErrorShowType {
    TOAST, POPUP, IGNORE
}
