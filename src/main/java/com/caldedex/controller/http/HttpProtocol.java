/*
 * Declares the Retrofit 1 client for a REST API. Each abstract method maps one endpoint path, its
 * HTTP verb and its named parameters to a response bean, and a RestAdapter builds the
 * implementation at runtime. Every method takes access_token first and a Callback last, and
 * returns void. So each call is sent asynchronously and reports through the Callback's success or
 * failure methods rather than through a return value or exception. Most endpoints are form-encoded
 * POSTs; a few school queries under /api use GET with query parameters. The interface holds no
 * state: the adapter's endpoint, converter and callback executor decide the host, how bodies are
 * parsed and which thread runs the Callback.
 */
package com.caldedex.controller.http;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.AddCommentSucceedBean;
import com.caldedex.controller.bean.AddGradeCircleSuccessBean;
import com.caldedex.controller.bean.AddGradeNotifySuccessBean;
import com.caldedex.controller.bean.AddLikeSucceedBean;
import com.caldedex.controller.bean.AlbumDetailBean;
import com.caldedex.controller.bean.ArticleBean;
import com.caldedex.controller.bean.AuditInfoBean;
import com.caldedex.controller.bean.BabyInfoBean;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.bean.CampaignPlanCourseSortBean;
import com.caldedex.controller.bean.CategoryListBean;
import com.caldedex.controller.bean.CheckAppUpdataBean;
import com.caldedex.controller.bean.CitysBean;
import com.caldedex.controller.bean.ClassBean;
import com.caldedex.controller.bean.ClassCircleDetailBean;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.bean.ClassCircleNewMsgBean;
import com.caldedex.controller.bean.ClassListBean;
import com.caldedex.controller.bean.CollectionBean;
import com.caldedex.controller.bean.CollectionStateBean;
import com.caldedex.controller.bean.ContactListBean;
import com.caldedex.controller.bean.CreateGradeBean;
import com.caldedex.controller.bean.CreateParkBean;
import com.caldedex.controller.bean.DayInfoBean;
import com.caldedex.controller.bean.DayPlanBean;
import com.caldedex.controller.bean.GetCodeBean;
import com.caldedex.controller.bean.GradeAlbumInfoBean;
import com.caldedex.controller.bean.GradeAlbumListBean;
import com.caldedex.controller.bean.GradeCircleListBean;
import com.caldedex.controller.bean.GradeLessonListBean;
import com.caldedex.controller.bean.GradeListBean;
import com.caldedex.controller.bean.GradeNotifyListBean;
import com.caldedex.controller.bean.GradePlanListBean;
import com.caldedex.controller.bean.GradeThemeBean;
import com.caldedex.controller.bean.GradeTypeBean;
import com.caldedex.controller.bean.HomeGuideCount;
import com.caldedex.controller.bean.HomeGuideInfoListBean;
import com.caldedex.controller.bean.HomeGuideListBean;
import com.caldedex.controller.bean.JoinParkBean;
import com.caldedex.controller.bean.LessonListBean;
import com.caldedex.controller.bean.LikeBean;
import com.caldedex.controller.bean.MyCollectionListBean;
import com.caldedex.controller.bean.ParkBaseInfoBean;
import com.caldedex.controller.bean.ResourcesBean;
import com.caldedex.controller.bean.ResultBooleanBean;
import com.caldedex.controller.bean.ReviewMessageBean;
import com.caldedex.controller.bean.SchoolBean;
import com.caldedex.controller.bean.SchoolDataBean;
import com.caldedex.controller.bean.SchoolDetailBean;
import com.caldedex.controller.bean.SchoolInfoBean;
import com.caldedex.controller.bean.SchoolsBean;
import com.caldedex.controller.bean.SearchSchoolBean;
import com.caldedex.controller.bean.StsTokenBean;
import com.caldedex.controller.bean.SuccessLessonBean;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface HttpProtocol {

    /**
     * The int and String forms of a value encode identically. For example, passing "1" here as
     * type and 1 as login's int type both put type=1 in the body.
     */
    @FormUrlEncoded
    @POST("/user/access/verifycode")
    void getCode(@Field("access_token") String access_token,
                 @Field("type") String type, @Field("phone") String phone, Callback<GetCodeBean> getCodeBeanCallback);

    /**
     * The last two strings go out under the keys channel and token, whatever the Java names say.
     * If either is null it is omitted, while the int type is sent in every case. The reply is
     * parsed into AccountBean, the same bean getUserStatus fills.
     */
    @FormUrlEncoded
    @POST("/user/mgr/login")
    void login(@Field("access_token") String access_token,
               @Field("phone") String phone, @Field("code") String code, @Field("type") int type, @Field(value = "channel") String qqChannel, @Field(value = "token") String qqToken, Callback<AccountBean> callback);

    /**
     * The one-argument overload of getGradeList. It posts only the token to the schoolgrade path
     * and parses the reply into ClassBean.
     */
    @FormUrlEncoded
    @POST("/school/schoolgrade/lists")
    public void getGradeList(@Field("access_token") String access_token, Callback<ClassBean> callback);

    /**
     * The three-argument overload of getGradeList. It reads a different path, the classes list,
     * into a different bean, GradeListBean. Java picks between the two overloads by argument count
     * and types. Changing either parameter list can therefore redirect existing calls to the other
     * endpoint without a compile error.
     */
    @FormUrlEncoded
    @POST("/school/classes/lists")
    public void getGradeList(@Field("access_token") String access_token, @Field("user_id") String user_id, @Field("dataversion") String dataversion, Callback<GradeListBean> callback);

    /**
     * The Java role argument is sent under the key user_type as an int, so a role of 2 encodes as
     * user_type=2.
     */
    @FormUrlEncoded
    @POST("/school/member/lists")
    void getClassMember(@Field("access_token") String access_token, @Field("class_id") String classId, @Field("user_type") int role, Callback<ContactListBean> classBeanCallback);

    /**
     * A null class_name or class_img omits that key rather than sending an empty value. Callers
     * that want to change only one field should pass null for the other.
     */
    @FormUrlEncoded
    @POST("/school/classes/update")
    public void uploadClassInfo(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("class_name") String class_name, @Field("class_img") String class_img, Callback<BaseBean> callback);

    /**
     * Paging is cursor-style: next_timestamp is a string the caller carries from one page to the
     * next, and page_size caps the count. A null next_timestamp sends no cursor key at all.
     */
    @FormUrlEncoded
    @POST("/msg/notice/lists")
    public void getGradeNotify(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("page_size") int page_size, @Field("next_timestamp") String next_timestamp, Callback<GradeNotifyListBean> callback);

    /**
     * Text, image and video travel as separate string fields; null ones are left out. send_type is
     * an int and is present in every request.
     */
    @FormUrlEncoded
    @POST("/msg/notice/add")
    public void addGradeNotify(@Field("access_token") String access_token, @Field("target_id") String target_id, @Field("msg_text") String msg_text, @Field("msg_img") String msg_img, @Field("msg_video") String msg_video, @Field("send_type") int send_type, Callback<AddGradeNotifySuccessBean> callback);

    /**
     * Only the token is posted; whatever clears local session state must happen in the caller's
     * Callback.
     */
    @FormUrlEncoded
    @POST("/user/mgr/logout")
    public void logout(@Field("access_token") String access_token, Callback<BaseBean> callback);

    /**
     * All four values are plain strings, so product_version goes out as text. No version
     * comparison happens in this interface; CheckAppUpdataBean carries whatever the server
     * returns.
     */
    @FormUrlEncoded
    @POST("/device/mgr/getVersion")
    public void checkAppUpdata(@Field("access_token") String access_token, @Field("app_type") String app_type, @Field("user_type") String user_type, @Field("product_version") String product_version, Callback<CheckAppUpdataBean> callback);

    /**
     * This shares the lists path and the exact same fields with getSuccessLessonList. The two
     * differ only in the Callback type, so one response body is parsed into GradePlanListBean here
     * and into SuccessLessonBean there.
     */
    @FormUrlEncoded
    @POST("/xsd/plan/lists")
    public void getPlanList(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("from") String from, @Field("to") String to, @Field("status") int status, @Field("dataversion") String dataversion, @Field("version") String version, Callback<GradePlanListBean> callback);

    /**
     * The parse type is chosen by which method the caller invokes, not by anything in the request.
     * Adding a field to one of these two methods does not change the other.
     */
    @FormUrlEncoded
    @POST("/xsd/plan/lists")
    public void getSuccessLessonList(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("from") String from, @Field("to") String to, @Field("status") int status, @Field("dataversion") String dataversion, @Field("version") String version, Callback<SuccessLessonBean> callback);

    /**
     * Date, dataversion and teach_type are all strings. Any of them passed as null is dropped from
     * the form.
     */
    @FormUrlEncoded
    @POST("/xsd/plan/get")
    public void getDayPlan(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("date") String date, @Field("dataversion") String dataversion, @Field("teach_type") String teach_type, Callback<DayPlanBean> callback);

    /**
     * Creates a plan for one class and date; the reply only reports success through BaseBean.
     */
    @FormUrlEncoded
    @POST("/xsd/plan/add")
    public void addPlan(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("date") String date, Callback<BaseBean> callback);

    /**
     * Every lesson travels in the single lessons field. The caller must pack the set into one
     * string first; Retrofit splits only List or array values, never a String.
     */
    @FormUrlEncoded
    @POST("/xsd/plan/add_plan_lessons")
    public void addLesson(@Field("access_token") String access_token, @Field("lessons") String lessons, @Field("class_id") String class_id, Callback<BaseBean> callback);

    @FormUrlEncoded
    @POST("/xsd/plan/del_plan_lessons")
    public void delLesson(@Field("access_token") String access_token, @Field("plan_id") String plan_id, Callback<BaseBean> callback);

    /**
     * The video key is written msg_vedio here, unlike the msg_video key in addGradeNotify. The
     * server reads these exact annotation strings, so each must match its own endpoint.
     */
    @FormUrlEncoded
    @POST("/msg/guide/add")
    public void sendGuide(@Field("access_token") String access_token, @Field("target_id") String target_id, @Field("msg_text") String msg_text, @Field("msg_img") String msg_img, @Field("msg_vedio") String msg_vedio, @Field("send_type") int send_type, @Field("plan_id") String plan_id, @Field("article_id") String article_id, Callback<BaseBean> callback);

    /**
     * Topics are requested per grade_id; getThemeGradeList supplies the grades to choose from.
     */
    @FormUrlEncoded
    @POST("/xsd/plan/topic_infos")
    public void getGradeThemeList(@Field("access_token") String access_token, @Field("grade_id") String grade_id, Callback<GradeThemeBean> callback);

    @FormUrlEncoded
    @POST("/xsd/plan/get_grade")
    public void getThemeGradeList(@Field("access_token") String access_token, Callback<GradeTypeBean> callback);

    /**
     * size and type are strings, so a null size omits the limit rather than sending zero.
     */
    @FormUrlEncoded
    @POST("/resource/lesson/lists")
    public void getLesson(@Field("access_token") String access_token, @Field("label_ids") String label_ids, @Field("size") String size, @Field("type") String type, Callback<LessonListBean> callback);

    /**
     * This uses the same LessonListBean as getLesson but sends case_type instead of type.
     */
    @FormUrlEncoded
    @POST("/resource/active_Lesson/lists")
    public void getCampaignPlan(@Field("access_token") String access_token, @Field("label_ids") String label_ids, @Field("size") String size, @Field("case_type") String case_type, Callback<LessonListBean> callback);

    /**
     * This also fills LessonListBean, filtered only by label_ids.
     */
    @FormUrlEncoded
    @POST("/resource/huan_Chuang/lists")
    public void getThemeHuangChuan(@Field("access_token") String access_token, @Field("label_ids") String label_ids, Callback<LessonListBean> callback);

    /**
     * user_type is an int and is always sent. The reply reuses AccountBean.
     */
    @FormUrlEncoded
    @POST("/user/mgr/user_status")
    public void getUserStatus(@Field("access_token") String access_token, @Field("user_type") int user_type, Callback<AccountBean> callback);

    /**
     * Classroom details come back as CreateGradeBean.
     */
    @FormUrlEncoded
    @POST("/school/classes/get")
    public void getClassroomInfo(@Field("access_token") String access_token, @Field("class_id") String class_id, Callback<CreateGradeBean> callback);

    /**
     * The five-argument overload of getTeachingResource. It posts label_ids, page and size to the
     * res/lists path. The eight-argument overload reads a different path into ResourcesBean, and
     * Java picks between them by argument count.
     */
    @FormUrlEncoded
    @POST("/resource/res/lists")
    public void getTeachingResource(@Field("access_token") String access_token, @Field("label_ids") String label_ids, @Field("page") String page, @Field("size") String size, Callback<LessonListBean> callback);

    /**
     * Returns the child categories of category_id.
     */
    @FormUrlEncoded
    @POST("/resource/category/getsubnode")
    public void getCategoryResource(@Field("access_token") String access_token, @Field("category_id") String category_id, Callback<CategoryListBean> callback);

    /**
     * lat and lng are doubles converted by String.valueOf. For example, 31.23 encodes as 31.23,
     * but a value as small as 0.0001 becomes 1.0E-4. school_type and join_type are ints and always
     * present, while a null school_id is omitted. class_list is one string, so any list of classes
     * must be serialized by the caller.
     */
    @FormUrlEncoded
    @POST("/school/mgr/add")
    public void getCreateSchool(@Field("access_token") String access_token, @Field("school_name") String school_name, @Field("province") String province, @Field("city") String city, @Field("area") String area, @Field("school_adr") String school_adr, @Field("lat") double lat, @Field("lng") double lng, @Field("leader_name") String leader_name, @Field("class_list") String class_list, @Field("school_type") int school_type, @Field("phone") String phone, @Field("join_type") int join_type, @Field("school_id") String school_id, Callback<SchoolBean> callback);

    /**
     * type is an int and always sent; audit_info and msg_id are dropped when null.
     */
    @FormUrlEncoded
    @POST("/user/mgr/audit")
    public void userReview(@Field("access_token") String access_token, @Field("type") int type, @Field("audit_info") String audit_info, @Field("msg_id") String msg_id, Callback<BaseBean> callback);

    @FormUrlEncoded
    @POST("/user/mgr/audit_info")
    public void getAuditInfo(@Field("access_token") String access_token, Callback<AuditInfoBean> callback);

    /**
     * The cursor key here is next_time, not next_timestamp as in most list endpoints.
     */
    @FormUrlEncoded
    @POST("/msg/audit/lists")
    public void getAuditLists(@Field("access_token") String access_token, @Field("type") int type, @Field("page_size") int page_size, @Field("next_time") String next_time, Callback<ReviewMessageBean> callback);

    /**
     * type and review are ints and always present. content, evaluate, img and week are strings
     * that disappear from the body when null.
     */
    @FormUrlEncoded
    @POST("/xsd/handbook/add")
    public void addHandBook(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("baby_id") String baby_id, @Field("type") int type, @Field("content") String content, @Field("evaluate") String evaluate, @Field("review") int review, @Field("img") String img, @Field("week") String week, Callback<BaseBean> callback);

    /**
     * Both last_timestamp and next_timestamp exist. Passing null for either sends only the other,
     * so a caller can page in one direction.
     */
    @FormUrlEncoded
    @POST("/xsd/handbook/info")
    public void getHandBookInfo(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("baby_id") String baby_id, @Field("page_size") int page_size, @Field("last_timestamp") String last_timestamp, @Field("next_timestamp") String next_timestamp, @Field("dataversion") String dataversion, Callback<HomeGuideInfoListBean> callback);

    /**
     * Uses the same class_id and baby_id pair as getHandBookInfo and returns counts in
     * HomeGuideCount.
     */
    @FormUrlEncoded
    @POST("/xsd/handbook/refresh")
    public void getCount(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("baby_id") String baby_id, Callback<HomeGuideCount> callback);

    @FormUrlEncoded
    @POST("/xsd/handbook/lists")
    public void getHandBookList(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("dataversion") String dataversion, Callback<HomeGuideListBean> callback);

    /**
     * This posts to the same daily_info path with the same fields as getAlbumDailyInfo. Only the
     * Callback type differs, so the body becomes DayInfoBean here and AlbumDetailBean there.
     */
    @FormUrlEncoded
    @POST("/xsd/schooltotal/daily_info")
    public void getDailyInfo(@Field("access_token") String access_token, @Field("school_id") String school_id, @Field("type") int type, @Field("week") int week, @Field("date") String date, Callback<DayInfoBean> callback);

    /**
     * week is an int and is sent even when zero, e.g. week=0.
     */
    @FormUrlEncoded
    @POST("/xsd/schooltotal/daily_info")
    public void getAlbumDailyInfo(@Field("access_token") String access_token, @Field("school_id") String school_id, @Field("type") int type, @Field("week") int week, @Field("date") String date, Callback<AlbumDetailBean> callback);

    /**
     * from and to are strings that bound the list. A null one drops that bound from the form.
     */
    @FormUrlEncoded
    @POST("/xsd/schooltotal/daily_lists")
    public void getDailyList(@Field("access_token") String access_token, @Field("school_id") String school_id, @Field("type") int type, @Field("from") String from, @Field("to") String to, Callback<SchoolDataBean> callback);

    /**
     * The new baby is defined only by class_id and name; no id is sent.
     */
    @FormUrlEncoded
    @POST("/school/baby/add")
    public void addBaby(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("name") String name, Callback<BaseBean> callback);

    /**
     * Looked up by baby_user_id.
     */
    @FormUrlEncoded
    @POST("/school/baby/get")
    public void getBabyInfo(@Field("access_token") String access_token, @Field("baby_user_id") String baby_user_id, Callback<BabyInfoBean> callback);

    /**
     * Both baby_id and user_id are needed to name the binding being removed.
     */
    @FormUrlEncoded
    @POST("/school/baby/unbind")
    public void unBind(@Field("access_token") String access_token, @Field("baby_id") String baby_id, @Field("user_id") String user_id, Callback<BaseBean> callback);

    @FormUrlEncoded
    @POST("/school/mgr/get")
    public void getSchoolInfo(@Field("access_token") String access_token, @Field("school_id") String school_id, Callback<SchoolInfoBean> callback);

    /**
     * Despite the get prefix, this posts to the school update path and changes school_name.
     */
    @FormUrlEncoded
    @POST("/school/mgr/update")
    public void getModifySchoolName(@Field("access_token") String access_token, @Field("school_id") String school_id, @Field("school_name") String school_name, Callback<BaseBean> callback);

    /**
     * Any of head_img, phone or name passed as null is omitted from the update request.
     */
    @FormUrlEncoded
    @POST("/user/mgr/update")
    public void updateUserInfo(@Field("access_token") String access_token, @Field("user_id") String user_id, @Field("head_img") String head_img, @Field("phone") String phone, @Field("name") String name, Callback<BaseBean> callback);

    /**
     * Despite the get prefix, this posts to the member add path for one class_id and user_id pair.
     */
    @FormUrlEncoded
    @POST("/school/member/add")
    public void getAddClassroom(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("user_id") String user_id, Callback<BaseBean> callback);

    /**
     * Removes the member identified by class_id and user_id from that class.
     */
    @FormUrlEncoded
    @POST("/school/member/del")
    public void delBaby(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("user_id") String user_id, Callback<BaseBean> callback);

    /**
     * Posts only school_id to the school_qrcode path.
     */
    @FormUrlEncoded
    @POST("/school/member/school_qrcode")
    public void addSchool(@Field("access_token") String access_token, @Field("school_id") String school_id, Callback<BaseBean> callback);

    /**
     * class_ids is plural but one string, so several targets must be joined into it by the caller.
     * image is likewise a single string.
     */
    @FormUrlEncoded
    @POST("/class_circle/dynamic/add")
    public void addClassCircle(@Field("access_token") String access_token, @Field("user_id") String user_id, @Field("class_ids") String class_ids, @Field("type") int type, @Field("content") String content, @Field("image") String image, Callback<AddGradeCircleSuccessBean> callback);

    /**
     * Uses page and size ints instead of a timestamp cursor; both are sent even at 0. all_class
     * and type are also ints, while class_ids, user_id, date and student_id are dropped when null.
     */
    @FormUrlEncoded
    @POST("/class_circle/dynamic/lists")
    public void getClassCircle(@Field("access_token") String access_token, @Field("class_ids") String class_ids, @Field("user_id") String user_id, @Field("type") int type, @Field("page") int page, @Field("size") int size, @Field("date") String date, @Field("all_class") int all_class, @Field("student_id") String student_id, Callback<ClassCircleMainListBean> callback);

    /**
     * type and like_id travel together with the dynamic id. The reply AddLikeSucceedBean is
     * separate from the LikeBean used by addLike.
     */
    @FormUrlEncoded
    @POST("/class_circle/dynamic/like")
    public void likeClassCircle(@Field("access_token") String access_token, @Field("user_id") String user_id, @Field("class_dynamic_id") String class_dynamic_id, @Field("type") int type, @Field("like_id") String like_id, Callback<AddLikeSucceedBean> callback);

    /**
     * be_reply_id and to_user_id identify the target of the reply; a null one is left out.
     */
    @FormUrlEncoded
    @POST("/class_circle/dynamic/add_comment")
    public void replyGradeCircle(@Field("access_token") String access_token, @Field("be_reply_id") String be_reply_id, @Field("user_id") String user_id, @Field("to_user_id") String to_user_id, @Field("content") String content, @Field("class_dynamic_id") String class_dynamic_id, Callback<AddCommentSucceedBean> callback);

    /**
     * Takes the same class_ids, student_id, all_class and type scoping as getClassCircle, plus
     * dynamic_id.
     */
    @FormUrlEncoded
    @POST("/class_circle/dynamic/detail")
    public void getClassCircleDetail(@Field("access_token") String access_token, @Field("dynamic_id") String dynamic_id, @Field("user_id") String user_id, @Field("class_ids") String class_ids, @Field("student_id") String student_id, @Field("all_class") int all_class, @Field("type") int type, Callback<ClassCircleDetailBean> callback);

    /**
     * Keyed by a single class_id and a date string rather than class_ids.
     */
    @FormUrlEncoded
    @POST("/class_circle/dynamic/get_user_notice_list")
    public void getNewMsgList(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("user_id") String user_id, @Field("date") String date, Callback<ClassCircleNewMsgBean> callback);

    /**
     * Sends both comment_id and comment_user_id alongside the caller's user_id.
     */
    @FormUrlEncoded
    @POST("/class_circle/dynamic/delete_comment")
    public void delClassCircleReply(@Field("access_token") String access_token, @Field("user_id") String user_id, @Field("comment_id") String comment_id, @Field("comment_user_id") String comment_user_id, Callback<BaseBean> callback);

    /**
     * Identified by class_dynamic_id plus user_id.
     */
    @FormUrlEncoded
    @POST("/class_circle/dynamic/delete")
    public void delClassCircle(@Field("access_token") String access_token, @Field("user_id") String user_id, @Field("class_dynamic_id") String class_dynamic_id, Callback<BaseBean> callback);

    /**
     * album_type is an int; imglist is one string holding every image, so the caller serializes
     * the set.
     */
    @FormUrlEncoded
    @POST("/social/album/add")
    public void addAlbum(@Field("access_token") String access_token, @Field("album_type") int album_type, @Field("owner_id") String owner_id, @Field("imglist") String imglist, Callback<BaseBean> callback);

    /**
     * This overload sends int timestamps, so both keys are always present; for example 0 goes out
     * as last_timestamp=0. The reply is parsed only as BaseBean.
     */
    @FormUrlEncoded
    @POST("/social/album/lists")
    public void getAlbumList(@Field("access_token") String access_token, @Field("last_timestamp") int last_timestamp, @Field("next_timestamp") int next_timestamp, @Field("page_size") int page_size, @Field("type") int type, @Field("uid") String uid, @Field("dataversion") String dataversion, Callback<BaseBean> callback);

    /**
     * This overload hits the same path with a String next_timestamp and no last_timestamp, so a
     * null cursor omits the key. It parses into GradeAlbumListBean. Java selects it by its seven
     * arguments against the other overload's eight.
     */
    @FormUrlEncoded
    @POST("/social/album/lists")
    public void getAlbumList(@Field("access_token") String access_token, @Field("next_timestamp") String next_timestamp, @Field("page_size") int page_size, @Field("type") int type, @Field("uid") String uid, @Field("dataversion") String dataversion, Callback<GradeAlbumListBean> callback);

    /**
     * dataversion is a string and can be null to drop it.
     */
    @FormUrlEncoded
    @POST("/social/album/get")
    public void getAlbumInfo(@Field("access_token") String access_token, @Field("album_id") String album_id, @Field("dataversion") String dataversion, Callback<GradeAlbumInfoBean> callback);

    @FormUrlEncoded
    @POST("/social/album/del")
    public void delAlbum(@Field("access_token") String access_token, @Field("album_id") String album_id, Callback<BaseBean> callback);

    /**
     * The reply is a CollectionBean. Removal goes through collectDel with a collect_id, not with
     * body_id.
     */
    @FormUrlEncoded
    @POST("/social/collect/add")
    public void AddCollect(@Field("access_token") String access_token, @Field("body_id") String body_id, @Field("type") int type, @Field("content") String content, @Field("tag") String tag, @Field("root_id") String root_id, Callback<CollectionBean> callback);

    @FormUrlEncoded
    @POST("/social/collect/del")
    public void collectDel(@Field("access_token") String access_token, @Field("collect_id") String collect_id, Callback<BaseBean> callback);

    /**
     * The Java parameter is next_time but the wire key is next_timestamp.
     */
    @FormUrlEncoded
    @POST("/social/collect/lists")
    public void collectList(@Field("access_token") String access_token, @Field("body_id") String body_id, @Field("page_size") int page_size, @Field("next_timestamp") String next_time, @Field("dataversion") String dataversion, Callback<MyCollectionListBean> callback);

    /**
     * Returns LikeBean; undoing the like goes through likeDel with an ilike_id.
     */
    @FormUrlEncoded
    @POST("/social/ilike/add")
    void addLike(@Field("access_token") String access_token,@Field("body_id") String body_id,@Field("type")int type,Callback<LikeBean> callback);

    @FormUrlEncoded
    @POST("/social/ilike/del")
    public void likeDel(@Field("access_token") String access_token, @Field("ilike_id") String ilike_id, Callback<BaseBean> callback);

    /**
     * The Callback type is a bean nested inside GradeCircleListBean, so renaming or moving that
     * inner class breaks this declaration.
     */
    @FormUrlEncoded
    @POST("/social/classcircle/get_circle")
    public void getSingleGradeCircle(@Field("access_token") String access_token, @Field("circle_id") String circle_id, Callback<GradeCircleListBean.ReturnSingleGradeCircleBean> callback);

    /**
     * Posts photos_id and page_size to the photos info path and parses the reply into
     * CollectionStateBean.
     */
    @FormUrlEncoded
    @POST("/res/photos/info")
    public void collectAdd(@Field("access_token") String access_token, @Field("photos_id") String photos_id, @Field("page_size") int page_size, Callback<CollectionStateBean> callback);

    @FormUrlEncoded
    @POST("/res/photos/del")
    public void delPhoto(@Field("access_token") String access_token, @Field("photos_id") String photos_id, Callback<BaseBean> callback);

    @FormUrlEncoded
    @POST("/school/classes/class_lists")
    public void getClassList(@Field("access_token") String access_token, @Field("school_id") String school_id, Callback<ClassListBean> callback);

    /**
     * Paging here uses page_size and page_num ints, both always present.
     */
    @FormUrlEncoded
    @POST("/res/lesson/lists")
    void getGradeLessonList(@Field("access_token") String access_token, @Field("grade_id") String grade_id, @Field("page_size") int page_size, @Field("page_num") int page_num, Callback<GradeLessonListBean> callback);

    /**
     * The four region calls form a chain: province list first, then cities by province_id,
     * districts by city_id and streets by district_id. All four fill CitysBean.
     */
    @FormUrlEncoded
    @POST("/address/region/get_province_list")
    public void getProvinceList(@Field("access_token") String access_token, Callback<CitysBean> callback);

    /**
     * province_id must come from a getProvinceList reply.
     */
    @FormUrlEncoded
    @POST("/address/region/get_city_list")
    public void getCityList(@Field("access_token") String access_token, @Field("province_id") String province_id, Callback<CitysBean> callback);

    /**
     * The district list is keyed by city_id from getCityList.
     */
    @FormUrlEncoded
    @POST("/address/region/get_district_list")
    public void getAreaList(@Field("access_token") String access_token, @Field("city_id") String city_id, Callback<CitysBean> callback);

    /**
     * The street list is keyed by district_id from getAreaList.
     */
    @FormUrlEncoded
    @POST("/address/region/get_street_list")
    public void getStreestList(@Field("access_token") String access_token, @Field("district_id") String district_id, Callback<CitysBean> callback);

    /**
     * page is an int and always sent; keyword and city are dropped if null.
     */
    @FormUrlEncoded
    @POST("/school/mgr/search")
    void getSearchSchoolList(@Field("access_token") String access_token, @Field("keyword") String keyword, @Field("page") int page, @Field("city") String city, Callback<SearchSchoolBean> callback);

    /**
     * Only the token is posted; the STS credentials come back in StsTokenBean.
     */
    @FormUrlEncoded
    @POST("/user/access/sts")
    void getStsToken(@Field("access_token") String access_token, Callback<StsTokenBean> callback);

    /**
     * Every value here is a String, including page_size. A null page size is therefore omitted,
     * not sent as zero.
     */
    @FormUrlEncoded
    @POST("/res/article/lists")
    public void getArticle(@Field("access_token") String access_token, @Field("category_id") String category_id, @Field("article_type") String article_type, @Field("lesson_topic_id") String lesson_topic_id, @Field("page_size") String page_size, @Field("next_timestamp") String next_timestamp, @Field("article_case_type") String article_case_type, Callback<ArticleBean> callback);

    /**
     * The eight-argument overload of getTeachingResource, reading the res/mgr path into
     * ResourcesBean. page_size and page_num are strings here, unlike the int paging of
     * getGradeLessonList.
     */
    @FormUrlEncoded
    @POST("/res/mgr/lists")
    public void getTeachingResource(@Field("access_token") String access_token, @Field("category_id") String category_id, @Field("resource") String resource, @Field("next_timestamp") String next_timestamp, @Field("dataversion") String dataversion, @Field("page_size") String page_size, @Field("page_num") String page_num, Callback<ResourcesBean> callback);

    @FormUrlEncoded
    @POST("/res/article/article_event")
    public void getCourseSort(@Field("access_token") String access_token, Callback<CampaignPlanCourseSortBean> callback);

    @GET("/api/schools")
    void getSchools(@Query("access_token")String access_token, Callback<SchoolsBean> callback);

    /**
     * All edited values are strings posted under /api; ResultBooleanBean carries the outcome.
     */
    @FormUrlEncoded
    @POST("/api/school/edit")
    void changeSchoolInfo(@Field("access_token") String access_token, @Field("school_id") String school_id, @Field("school_name") String school_name, @Field("school_type") String school_type, @Field("linktel") String linktel, @Field("member_range") String member_range, @Field("school_address") String school_address, Callback<ResultBooleanBean> callback);

    /**
     * Both token and school_id go into the query string of a GET.
     */
    @GET("/api/school/detail")
    void getSchoolDetail(@Query("access_token") String access_token, @Query("school_id") String school_id, Callback<SchoolDetailBean> bean);

    /**
     * Same GET shape as getSchoolDetail, parsed into ParkBaseInfoBean.
     */
    @GET("/api/school/base-info")
    void parkBaseInfo(@Query("access_token") String access_token, @Query("school_id") String school_id, Callback<ParkBaseInfoBean> bean);

    /**
     * school_type is a String here, while getCreateSchool sends it as an int. Both encode as plain
     * text in the form.
     */
    @FormUrlEncoded
    @POST("/api/school/apply")
    void applyCreatePark(@Field("access_token") String access_token, @Field("school_id") String school_id, @Field("school_name") String school_name, @Field("province") String province, @Field("city") String city, @Field("area") String area, @Field("school_adr") String school_adr, @Field("user_name") String user_name, @Field("position") String position, @Field("school_type") String school_type, Callback<CreateParkBean> bean);

    /**
     * cause is optional in practice: a null value leaves the key out.
     */
    @FormUrlEncoded
    @POST("/api/school/revoke-apply")
    void cancelApplyPark(@Field("access_token") String access_token, @Field("school_id") String school_id, @Field("cause") String cause, Callback<ResultBooleanBean> callback);

    /**
     * Joining sends user_name and position, as applyCreatePark does.
     */
    @FormUrlEncoded
    @POST("/api/school/join")
    void joinPark(@Field("access_token") String access_token, @Field("school_id") String school_id, @Field("user_name") String user_name, @Field("position") String position, Callback<JoinParkBean> callback);

    @FormUrlEncoded
    @POST("/api/school/revoke-join")
    void cancelJoinPark(@Field("access_token") String access_token, @Field("school_id") String school_id, Callback<ResultBooleanBean> callback);

    /**
     * Posts to the guide lists path but parses into GradePlanListBean, the same bean getPlanList
     * fills.
     */
    @FormUrlEncoded
    @POST("/msg/guide/lists")
    void sendGuideList(@Field("access_token") String access_token, @Field("class_id") String class_id, @Field("page_size") int page_size, @Field("last_timestamp") String last_timestamp, @Field("next_timestamp") String next_timestamp, @Field("dataversion") String dataversion, Callback<GradePlanListBean> callback);

    /**
     * leave_status is an int and always present; user_type is a String here, unlike
     * getClassMember's int.
     */
    @FormUrlEncoded
    @POST("/api/member/leave-school")
    void leaveSchool(@Field("access_token") String access_token, @Field("school_id") String school_id, @Field("user_id") String user_id, @Field("user_type") String user_type, @Field("leave_status") int leave_status, @Field("leave_remark") String leave_remark, Callback<ResultBooleanBean> callback);

    /**
     * classes is one string, so the full class set must be serialized by the caller before this
     * call.
     */
    @FormUrlEncoded
    @POST("/api/class/save")
    void setClasses(@Field("access_token") String access_token, @Field("school_id") String school_id, @Field("classes") String classes, Callback<BaseBean> callback);
}
