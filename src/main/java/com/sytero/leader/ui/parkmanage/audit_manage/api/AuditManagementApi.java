/*
 * Declares the Retrofit endpoints for the approval workflow. Each returns an RxJava Flowable of a
 * Result wrapper: approve or reject one request by id, read the pending total, or page through
 * requests filtered by status. Every call carries the access token as a URL query parameter.
 */
package com.sytero.leader.ui.parkmanage.audit_manage.api;

import com.caldedex.controller.http.retrofit2.Result;
import com.sytero.leader.ui.parkmanage.audit_manage.bean.AuditList;
import com.sytero.leader.ui.parkmanage.audit_manage.bean.PendingCount;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuditManagementApi {
    @FormUrlEncoded
    @POST("/api/approve/pass")
    Flowable<Result<Object>> pass(@Query("access_token") String accessToken,
                                  @Field("approve_id") int approveId);

    @FormUrlEncoded
    @POST("/api/approve/reject")
    Flowable<Result<Object>> reject(@Query("access_token") String accessToken,
                                    @Field("approve_id") int approveId,
                                    @Field("cause") String rejectReason);

    @GET("/api/approve/pending-count")
    Flowable<Result<PendingCount>> getPendingCount(@Query("access_token") String accessToken);

    @GET("/api/approves")
    Flowable<Result<AuditList>> getAuditList(@Query("access_token") String accessToken,
                                             @Query("status") int status,
                                             @Query("page") int page);

}
