package com.sytero.leader.ui.parkmanage.userinfo.api;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.http.retrofit2.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录 api
 */
public interface LoginApi {

    /**
     * 登录接口
     * @param phone 电话号码
     * @param type  登录类型
     * @param code  验证码
     * @param channel 渠道标志
     * @return 登录成功后的数据
     */
    @FormUrlEncoded
    @POST("/api/user/guard/login")
    Flowable<Result<AccountBean.Data>> login(@Field("phone") String phone, @Field("code") String code,
                                             @Field("type") int type, @Field("channel") String channel);

    /**
     * 向手机发送验证码
     * @param phone 手机号码
     */
    @GET("/api/user/guard/verifycode")
    Flowable<Result<Object>> verifyCode(@Query("phone") String phone);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("/api/user/guard/logout")
    Flowable<Result<Object>> logout(@Field("access_token") String accessToken);

}
