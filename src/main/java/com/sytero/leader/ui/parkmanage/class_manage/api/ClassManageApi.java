/*
 * Declares two Retrofit GET endpoints that return Flowable streams of Result-wrapped beans: the
 * class list for a school and the member details of one class. Each call sends the access token as
 * a query parameter.
 */
package com.sytero.leader.ui.parkmanage.class_manage.api;

import com.caldedex.controller.http.retrofit2.Result;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassInfoBean;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassListBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClassManageApi {
    @GET("/api/class/list")
    Flowable<Result<ClassListBean>> getClassList(@Query("access_token") String access_token, @Query("school_id") String school_id);


    @GET("/api/class/users")
    Flowable<Result<ClassInfoBean>> getClassInfo(@Query("access_token") String access_token, @Query("class_id") String class_id);


}
