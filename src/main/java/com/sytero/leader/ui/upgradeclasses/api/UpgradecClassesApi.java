/*
 * Declares the Retrofit endpoints for a school's class-upgrade flow, each returning an RxJava
 * Flowable of a Result wrapper. Every call takes the access token and school ID. The GET calls
 * send them as query parameters, while the upgrade POST sends them as URL-encoded form fields
 * together with a data string.
 */
package com.sytero.leader.ui.upgradeclasses.api;

import com.caldedex.controller.bean.GradeClassBean;
import com.caldedex.controller.bean.ResultBean;
import com.caldedex.controller.bean.UpgradeStatusBean;
import com.caldedex.controller.http.retrofit2.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UpgradecClassesApi {

    /***
     * 判断当前学校是否处于升班状态
     */
    @GET("api/school/is-school-upgrade")
    Flowable<Result<ResultBean>> isSchoolUpgrade(@Query("access_token") String access_token,
                                                      @Query("school_id") String school_id);
    /***
     * 获取全部年级班级信息及年级迁移状态
     */
    @GET("api/class/grade-class-list")
    Flowable<Result<GradeClassBean.DataBean>> getGradeClassList(@Query("access_token") String access_token,
                                                                @Query("school_id") String school_id);

    /***
     * 离校
     */
    @POST("api/school/upgrade-class")
    @FormUrlEncoded
    Flowable<Result<ResultBean>> leaveSchool(@Field("access_token") String access_token,
                                             @Field("school_id") String school_id,
                                             @Field("data") String data);

    /**
     * Fetches the school's upgrade status as an UpgradeStatusBean, using the same token and school
     * ID query parameters as the other GET calls.
     */
    @GET("api/school/upgrade-status")
    Flowable<Result<UpgradeStatusBean>> getUpgradeStatus(@Query("access_token") String access_token,
                                                         @Query("school_id") String school_id);


}
