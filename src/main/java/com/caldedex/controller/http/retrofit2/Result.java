/*
 * Wraps the payload of any reply in data, beside code, message and error_code. isSuccess looks
 * only at code, not at error_code.
 */
package com.caldedex.controller.http.retrofit2;

/**
 * Envelope of every Retrofit 2 reply: {"code":0,"message":"...","error_code":"f00052","data":...}.
 */
public class Result<T> {

    private int code;
    private String message;
    private String error_code;
    private T data;

    public boolean isSuccess() {
        // Only code 0 counts as success. A reply with no code field also leaves code at 0, so it
        // passes as well.
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * Can be null even when isSuccess is true, if the reply carries no payload.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
