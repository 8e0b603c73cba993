package com.caldedex.controller.controller;

/**
 * Callback of a UserBusinessController request: onStart before the request goes out, then either
 * onComplete with the parsed bean or onFail with a message to show.
 */
public interface Listener<T> {

    void onStart(Object... args);

    void onComplete(T result, Object... args);

    void onFail(String error, Object... args);
}
