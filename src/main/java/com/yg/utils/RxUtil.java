package com.yg.utils;

import com.caldedex.controller.http.retrofit2.Result;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /** Runs the request on the io scheduler and delivers its result on the main thread. */
    public static <T> FlowableTransformer<Result<T>, Result<T>> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
