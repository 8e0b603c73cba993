package com.caldedex.controller.exception;

import retrofit.RetrofitError;

/**
 * What the Retrofit 1 error handler hands back for every failed request. The error is also kept
 * in the static mException, which UserBusinessController.ErrorString reads to pick a message.
 */
public class ClientException extends RuntimeException {

    public static RetrofitError mException;

    private final RetrofitError error;

    public ClientException(RetrofitError error) {
        super(error == null ? null : error.getMessage(), error);
        this.error = error;
        mException = error;
    }

    public RetrofitError getError() {
        return error;
    }
}
