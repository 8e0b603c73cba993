package com.sytero.leader.ui.parkmanage.userinfo.api;

import com.caldedex.controller.bean.GardenCode;
import com.caldedex.controller.bean.UserInfoBean;
import com.caldedex.controller.http.retrofit2.Result;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 个人信息 个人园信息相关接口
 */
public interface UserInfoApi {

    /**
     * 获取个人信息
     */
    @GET("/api/personal/info")
    Flowable<Result<UserInfoBean.Data>> getUserInfo(@Query("access_token") String accessToken);

    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @POST("/api/personal/detail")
    Flowable<Result<UserInfoBean.Data>> updateUserInfo(@Query("access_token") String accessToken, @FieldMap Map<String, Object> map);

    /**
     * 获取园长账号和园所验证码
     */
    @GET("/api/garden/code")
    Flowable<Result<GardenCode>> getGardenCode(@Query("access_token") String accessToken);

    /**
     * 更换园所验证码
     */
    @FormUrlEncoded
    @POST("/api/garden/code")
    Flowable<Result<GardenCode>> updateGardenCode(@Field("access_token") String accessToken);

}
