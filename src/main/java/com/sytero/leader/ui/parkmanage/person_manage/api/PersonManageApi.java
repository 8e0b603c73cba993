/*
 * Declares the Retrofit endpoints for staff management, each returning an RxJava Flowable of the
 * shared Result wrapper. Every call sends access_token as a query parameter. The two reads put
 * their other values in the query string too, while the three writes are form-encoded POSTs that
 * carry their values as fields. The writes declare no typed payload and use Result<Object>.
 */
package com.sytero.leader.ui.parkmanage.person_manage.api;

import com.caldedex.controller.http.retrofit2.Result;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonInfoBean;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonListBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getPersonList passes user_name along with school_id and returns a PersonListBean holding
 * school-wide and per-grade people. getPersonInfo needs user_type as well as user_id.
 * adjustPosition sends the new position, user_type and both old_class_id and new_class_id.
 * leaveClass names the single class_id to leave, and leaveSchool adds a leave_status code and a
 * free-text leave_remark.
 */
public interface PersonManageApi {
    //通讯录员工列表
    @GET("/api/members")
    Flowable<Result<PersonListBean>> getPersonList(@Query("access_token")String access_token,
                                                 @Query("school_id")String school_id,
                                                 @Query("user_name")String user_name);
    //员工详情
    @GET("/api/member/info")
    Flowable<Result<PersonInfoBean>> getPersonInfo(@Query("access_token")String access_token,
                                                    @Query("school_id")String school_id,
                                                   @Query("user_id")String user_id,
                                                   @Query("user_type")int user_type);
    //员工调任
    @FormUrlEncoded
    @POST("/api/member/position")
    Flowable<Result<Object>> adjustPosition(@Query("access_token")String access_token,
                                            @Field("school_id") String school_id,
                                            @Field("user_id") String user_id,
                                            @Field("position") String position,
                                            @Field("user_type")int user_type,
                                            @Field("old_class_id")String old_class_id,
                                            @Field("new_class_id")String new_class_id);
    //老师离班
    @FormUrlEncoded
    @POST("/api/member/leave-class")
    Flowable<Result<Object>> leaveClass(@Query("access_token")String access_token,
                                        @Field("school_id") String school_id,
                                        @Field("user_id") String user_id,
                                        @Field("class_id") String class_id);


    //员工离园
    @FormUrlEncoded
    @POST("/api/member/leave-school")
    Flowable<Result<Object>> leaveSchool(@Query("access_token") String access_token,
                                        @Field("school_id") String school_id,
                                        @Field("user_id") String user_id,
                                        @Field("user_type") int user_type,
                                        @Field("leave_status") int leave_status,
                                        @Field("leave_remark")String leave_remark

    );
}
