/*
 * Declares the Retrofit service for school membership and school management requests. These cover
 * reading base info, detail and config, applying to join or create a school and revoking those
 * applications, saving classes, leaving a school, syncing the current user and editing school
 * info. GET methods send their arguments as URL query parameters, while every POST method is
 * form-encoded and sends its @Field values in the body. Each method takes the access token as its
 * first argument and returns a Flowable of Result wrapping the response bean, so nothing is sent
 * until a caller subscribes.
 */
package com.sytero.leader.ui.parkmanage.api;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.CreateParkApplyBean;
import com.caldedex.controller.bean.ParkBaseInfoBean;
import com.caldedex.controller.bean.ResultBooleanBean;
import com.caldedex.controller.bean.SchoolConfigBean;
import com.caldedex.controller.bean.SchoolDetailBean;
import com.caldedex.controller.http.retrofit2.Result;
import com.sytero.leader.ui.parkmanage.class_manage.bean.ClassListBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations. Because each path begins
 * with a slash, it is resolved from the root of the base URL's host, so any path segment in the
 * base URL is dropped.
 */
public interface ParkManangeApi {

    @GET("/api/school/base-info")
    Flowable<Result<ParkBaseInfoBean.DataBean>> parkBaseInfo(@Query("access_token") String token, @Query("school_id") String school_id);

    /**
     * 申请加入幼儿园
     */
    @POST("/api/school/join")
    @FormUrlEncoded
    Flowable<Result<AccountBean.Data>> joinPark(@Field("access_token") String token, @Field("school_id") String school_id, @Field("user_name") String user_name, @Field("position") String position);

    /**
     * 申请创建幼儿园
     */
    @POST("/api/school/apply")
    @FormUrlEncoded
    Flowable<Result<CreateParkApplyBean>> applyCreatePark(
            @Field("access_token") String access_token,
            @Field("school_id") String school_id,
            @Field("school_name") String school_name,
            @Field("province") String province,
            @Field("city") String city,
            @Field("area") String area,
            @Field("school_adr") String school_adr,
            @Field("user_name") String user_name,
            @Field("position") String position,
            @Field("school_type") String school_type
    );

    /**
     * 班级设置
     */
    @POST("/api/class/save")
    @FormUrlEncoded
    Flowable<Result<ClassListBean>> setClasses(@Field("access_token") String access_token,
                                               @Field("school_id") String school_id,
                                               @Field("classes") String classes);

    /**
     * 取消申请加入幼儿园
     */
    @POST("/api/school/revoke-join")
    @FormUrlEncoded
    Flowable<Result<AccountBean.Data>> cancelJoinPark(@Field("access_token") String access_token,
                                                      @Field("approve_id") String approve_id,
                                                      @Field("cause") String cause);

    /**
     * 取消申请创建幼儿园
     */
    @POST("/api/school/revoke-apply")
    @FormUrlEncoded
    Flowable<Result<AccountBean.Data>> cancelApplyPark(@Field("access_token") String access_token,
                                                       @Field("approve_id") String approve_id,
                                                       @Field("cause") String cause);

    /**
     * 幼儿园信息配置获取
     */
    @GET("/api/school/config")
    Flowable<Result<SchoolConfigBean>> getSchoolConfig(@Query("access_token") String access_token);
    /**
     * 退出园所
     * 添加离职原因
     */
    @POST("/api/member/leave-school")
    @FormUrlEncoded
    Flowable<Result<AccountBean.Data>> leaveSchool(@Field("access_token") String token,
                                                   @Field("school_id") String schoolId,
                                                   @Field("user_id") String userId,
                                                   @Field("user_type") int userType,
                                                   @Field("leave_status") int leaveStatus,
                                                   @Field("leave_remark") String leaveRemark);

    /**
     * 获取当前用户数据
     */
    @GET("/api/user/guard/sync-login")
    Flowable<Result<AccountBean.Data>> getUserInfo(@Query("access_token") String token);

    @POST("/api/school/edit")
    @FormUrlEncoded
    Flowable<Result<ResultBooleanBean.DataBean>> changeSchoolInfo(@Field("access_token") String token,
                              @Field("school_id") String schoolId,
                              @Field("school_name") String schoolName,
                              @Field("school_type") int schoolType,
                              @Field("linktel") String linktel,
                              @Field("member_range") String memberRange,
                              @Field("school_address") String schoolAddress);

    /**
     * 获取园所详情
     */
    @GET("/api/school/detail")
    Flowable<Result<SchoolDetailBean.DataBean>> getSchoolDetail(@Query("access_token") String access_token, @Query("school_id") String school_id);

}
