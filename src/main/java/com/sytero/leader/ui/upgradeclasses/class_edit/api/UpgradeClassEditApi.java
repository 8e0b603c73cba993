/*
 * Retrofit endpoints for the class edit screen: one lists a school's teachers and the other lists
 * teacher positions. Both send the access token as a query parameter and emit a Result wrapper
 * through an RxJava Flowable.
 */
package com.sytero.leader.ui.upgradeclasses.class_edit.api;

import com.caldedex.controller.http.retrofit2.Result;
import com.sytero.leader.ui.upgradeclasses.class_edit.bean.SchoolTeachersBean;
import com.sytero.leader.ui.upgradeclasses.class_edit.bean.TeacherPositionListBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpgradeClassEditApi {
    @GET("/api/school/teacher-list")
    Flowable<Result<SchoolTeachersBean>> getSchoolTeachers(@Query("access_token") String token,
                                                          @Query("school_id") String school_id);

    @GET("/api/class/teacher-position-list")
    Flowable<Result<TeacherPositionListBean>> getTeacherPositions(@Query("access_token") String token);
}
