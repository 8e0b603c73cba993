/*
 * Every method here returns void and takes a retrofit.Callback as its last parameter, so a
 * response or a failure reaches the caller only through that callback, never as a return value.
 * The callback's type argument names the bean the response body is read into. Many write-style
 * calls share BaseBean, the four region lookups share CitysBean, four lesson queries share
 * LessonListBean, and four park and school calls share ResultBooleanBean. The token argument goes
 * by several names: action_token, user_token, token or actionToken. getGradeList and
 * getTeachingResource are overloaded, and each pair differs in argument count and callback type.
 */
package com.caldedex.controller.store;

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

/**
 * The requests of the legacy (Retrofit 1) server API, each answered through a retrofit.Callback.
 */
public interface IBussinessStore {

    /**
     * The arguments come in a fixed order: account, password, device, the int from, appVersion,
     * then push_token. The AccountBean answer type is also used by getUserStatus.
     */
    void login(String account, String password, String device, int from, String appVersion, String push_token, Callback<AccountBean> callback);

    /**
     * The mobile number comes first and the token comes last, just before the callback.
     */
    void getCode(String mobile, String ttype, String token, Callback<GetCodeBean> callback);

    /**
     * This call takes fourteen request arguments. lat and lon are doubles, id and classId are
     * ints, and all the rest are Strings, so a caller must match every position exactly.
     */
    void getCreateSchool(String schoolName, String province, String city, String area, String street, String detail, double lat, double lon, String address, String action_token, int id, String mobile, int classId, String name, Callback<SchoolBean> callback);

    /**
     * This call passes both user_token and action_token, while most calls here pass only one
     * token.
     */
    void getClassroomInfo(String user_token, String action_token, Callback<CreateGradeBean> callback);

    /**
     * It takes the same two tokens as getClassroomInfo, plus firend_name, and is answered with a
     * BaseBean.
     */
    void getAddClassroom(String user_token, String action_token, String firend_name, Callback<BaseBean> callback);

    void logout(String action_token, Callback<BaseBean> callback);

    /**
     * No token argument is taken here, and group_id is passed as a String.
     */
    void updateUserInfo(String account, String photo, String group_id, String name, String phone, Callback<BaseBean> callback);

    void getStsToken(String action_token, Callback<StsTokenBean> callback);

    /**
     * page is an int, while class_id, action_token and image are Strings.
     */
    void getGradeNotify(String class_id, String action_token, int page, String image, Callback<GradeNotifyListBean> callback);

    /**
     * title is an int, unlike content, image and thumb, which are Strings.
     */
    void addGradeNotify(String class_id, String action_token, String content, String image, String thumb, int title, Callback<AddGradeNotifySuccessBean> callback);

    void addClassCircle(String class_id, String action_token, String content, int id, String thumb, String image, Callback<AddGradeCircleSuccessBean> callback);

    /**
     * The ints direction, height, id and width are mixed with the Strings growing and last_id, and
     * the token comes ninth rather than first.
     */
    void getClassCircle(String cat_id, String class_id, String growing, int direction, int height, int id, String last_id, int width, String action_token, Callback<ClassCircleMainListBean> callback);

    /**
     * status and type are ints. resource_id is a String here, while likeClassCircle below takes
     * resourceId as an int.
     */
    void getClassCircleDetail(String action_token, String cat_id, String class_id, String growing, String resource_id, int status, int type, Callback<ClassCircleDetailBean> callback);

    void getNewMsgList(String action_token, String class_id, String new_msg, String resource_id, Callback<ClassCircleNewMsgBean> callback);

    void likeClassCircle(String token, String class_id, String userType, int resourceId, String action, Callback<AddLikeSucceedBean> callback);

    /**
     * The callback is typed with the nested class ReturnSingleGradeCircleBean, not with
     * GradeCircleListBean itself.
     */
    void getSingleGradeCircle(String action_token, String resource_id, Callback<GradeCircleListBean.ReturnSingleGradeCircleBean> callback);

    void delClassCircle(String action_token, String resource_id, String type, Callback<BaseBean> callback);

    /**
     * It takes six Strings with the token first and is answered with an AddCommentSucceedBean.
     */
    void replyGradeCircle(String token, String comment, String replyObjectId, String resourceId, String userType, String replyUserId, Callback<AddCommentSucceedBean> callback);

    void delClassCircleReply(String token, String cat_id, String commentId, String id, Callback<BaseBean> callback);

    /**
     * This is the three-String form of getGradeList, answered with GradeListBean. The one-String
     * form further down answers with ClassBean, and Java picks between them by argument count.
     */
    void getGradeList(String action_token, String class_id, String cat_id, Callback<GradeListBean> callback);

    /**
     * The argument list and order match getSuccessLessonList exactly. Only the callback type
     * differs: GradePlanListBean here, SuccessLessonBean there.
     */
    void getPlanList(String class_id, String action_token, String create_time, String cat_id, int page, String files, String interview, Callback<GradePlanListBean> callback);

    void getSuccessLessonList(String class_id, String action_token, String create_time, String cat_id, int page, String files, String interview, Callback<SuccessLessonBean> callback);

    void getDayPlan(String plan_id, String class_id, String files, String action_token, String create_time, Callback<DayPlanBean> callback);

    void getCategoryResource(String class_id, String action_token, Callback<CategoryListBean> callback);

    void uploadClassInfo(String cat_id, String class_id, String action_token, String plan_id, Callback<BaseBean> callback);

    void sendGuide(String content, String creator_id, String image, String resource_types, String to_id, int type, String action_token, String originalUrl, Callback<BaseBean> callback);

    /**
     * It is answered with GradePlanListBean, the same bean as getPlanList. created_at is an int.
     */
    void sendGuideList(String class_id, String action_token, int created_at, String header_url, String is_read, String user_name, Callback<GradePlanListBean> callback);

    void getHandBookList(String newUrl, String class_id, String action_token, Callback<HomeGuideListBean> callback);

    /**
     * page is an int and every other request argument is a String, with origin_url first.
     */
    void getHandBookInfo(String origin_url, String area, String class_id, int page, String action_token, String create_time, String id, Callback<HomeGuideInfoListBean> callback);

    /**
     * isRead and type are ints, placed among seven String arguments.
     */
    void addHandBook(String class_id, String action_token, String file, int isRead, String image, String origin_url, int type, String url, String userName, Callback<BaseBean> callback);

    /**
     * page and page_size are ints.
     */
    void getAlbumList(String action_token, String class_id, int page, int page_size, String type, String user_type, Callback<GradeAlbumListBean> callback);

    void getAlbumInfo(String action_token, String album_id, String token_expire, Callback<GradeAlbumInfoBean> callback);

    void delPhoto(String action_token, String photo_ids, Callback<BaseBean> callbakc);

    void delAlbum(String action_token, String album_id, Callback<BaseBean> callbakc);

    /**
     * addAlbum takes album_id as an int, while the other album calls take it as a String.
     */
    void addAlbum(String action_token, int album_id, String image, String type, Callback<BaseBean> callbakc);

    void addPlan(String action_token, String album_id, String image, Callback<BaseBean> callbakc);

    void getBabyInfo(String action_token, String baby_id, Callback<BabyInfoBean> callbakc);

    void unBind(String action_token, String album_id, String image, Callback<BaseBean> callbakc);

    void addBaby(String action_token, String album_id, String image, Callback<BaseBean> callbakc);

    void delBaby(String action_token, String album_id, String image, Callback<BaseBean> callbakc);

    /**
     * The third argument, named image, is an int here, and the answer is a CollectionStateBean.
     */
    void collectAdd(String action_token, String album_id, int image, Callback<CollectionStateBean> callbakc);

    /**
     * mTitle is an int placed between album_id and image.
     */
    void AddCollect(String action_token, String album_id, int mTitle, String image, String url, String type, Callback<CollectionBean> callbakc);

    /**
     * type is an int, and the answer is a LikeBean.
     */
    void addLike(String action_token, String album_id, int type, Callback<LikeBean> callbakc);

    void likeDel(String action_token, String album_id, Callback<BaseBean> callbakc);

    void collectDel(String action_token, String album_id, Callback<BaseBean> callbakc);

    /**
     * page is an int, while isSchool and token_expire are Strings.
     */
    void collectList(String action_token, String album_id, int page, String isSchool, String token_expire, Callback<MyCollectionListBean> callbakc);

    void getSchoolInfo(String action_token, String album_id, Callback<SchoolInfoBean> callbakc);

    void addSchool(String action_token, String album_id, Callback<BaseBean> callbakc);

    /**
     * This is the only call here that uses camelCase actionToken and userToken. It also takes a
     * userId and is answered with HomeGuideCount.
     */
    void getCount(String actionToken, String userToken, String userId, Callback<HomeGuideCount> callbakc);

    void delLesson(String action_token, String album_id, Callback<BaseBean> callbakc);

    void addLesson(String action_token, String album_id, String image, Callback<BaseBean> callbakc);

    /**
     * page and page_size are ints and follow a String type.
     */
    void getGradeLessonList(String action_token, String type, int page, int page_size, Callback<GradeLessonListBean> callbakc);

    /**
     * category_id is an int while cat_id is a String, and both are separate arguments.
     */
    void getDailyList(String action_token, String cat_id, int category_id, String class_id, String album_id, Callback<SchoolDataBean> callbakc);

    /**
     * The argument list matches getAlbumDailyInfo below. Only the callback type differs:
     * DayInfoBean here, AlbumDetailBean there.
     */
    void getDailyInfo(String action_token, String album_id, int page, int page_size, String token_expire, Callback<DayInfoBean> callbakc);

    void getAlbumDailyInfo(String action_token, String album_id, int page, int page_size, String token_expire, Callback<AlbumDetailBean> callbakc);

    void getModifySchoolName(String action_token, String type, String content, Callback<BaseBean> callbakc);

    void getClassList(String action_token, String class_id, Callback<ClassListBean> callbakc);

    /**
     * This is the second getGradeList overload, taking only action_token and the callback, and it
     * is answered with ClassBean.
     */
    void getGradeList(String action_token, Callback<ClassBean> callbakc);

    /**
     * page is an int placed between two Strings.
     */
    void getSearchSchoolList(String action_token, String token_expire, int page, String type, Callback<SearchSchoolBean> callbakc);

    /**
     * event is an int, and the rest of the arguments are Strings.
     */
    void userReview(String action_token, int event, String content, String cat_id, Callback<BaseBean> callbakc);

    /**
     * It is answered with the same AccountBean as login, and page is an int.
     */
    void getUserStatus(String action_token, int page, Callback<AccountBean> callbakc);

    /**
     * page and page_size are ints, and class_id is a String.
     */
    void getAuditLists(String action_token, int page, int page_size, String class_id, Callback<ReviewMessageBean> callbakc);

    /**
     * LessonListBean answers this call and the three declared after it.
     */
    void getLesson(String action_token, String album_id, String cat_id, String class_id, Callback<LessonListBean> callbakc);

    void getThemeHuangChuan(String art_id, String first, Callback<LessonListBean> callback);

    /**
     * This call and the five-argument getTeachingResource below take the same four Strings in the
     * same order.
     */
    void getCampaignPlan(String art_id, String first, String model, String token_expire, Callback<LessonListBean> callback);

    void getTeachingResource(String art_id, String first, String model, String token_expire, Callback<LessonListBean> callback);

    void getThemeGradeList(String user_token, Callback<GradeTypeBean> callback);

    void getGradeThemeList(String user_token, String pid, Callback<GradeThemeBean> callback);

    void getArticle(String user_token, String cat_id, String first, String id, String model, String token_expire, String page, Callback<ArticleBean> callback);

    /**
     * This is the second getTeachingResource overload: it takes eight arguments and is answered
     * with a ResourcesBean. page is a String here, while other calls take it as an int.
     */
    void getTeachingResource(String user_token, String art_id, String first, String id, String model, String token_expire, String page, Callback<ResourcesBean> callback);

    /**
     * system and version are Strings, and the answer is a CheckAppUpdataBean.
     */
    void checkAppUpdata(String user_token, String token_expire, String system, String version, Callback<CheckAppUpdataBean> callback);

    void getAuditInfo(String user_token, Callback<AuditInfoBean> callback);

    void getCourseSort(String user_token, Callback<CampaignPlanCourseSortBean> callback);

    /**
     * CitysBean answers this call and the next three. Each later lookup adds one id argument:
     * pro_id, then city_id, then area_id.
     */
    void getProvinceList(String user_token, Callback<CitysBean> callback);

    void getCityList(String user_token, String pro_id, Callback<CitysBean> callback);

    void getAreaList(String user_token, String city_id, Callback<CitysBean> callback);

    void getStreestList(String user_token, String area_id, Callback<CitysBean> callback);

    /**
     * This call takes ten String arguments and no int, so a call with its arguments in the wrong
     * order still compiles.
     */
    void applyCreatePark(String cat_id, String name, String class_id, String distict, String street, String street_distict, String name1, String phone, String user_id, String user_name, Callback<CreateParkBean> callback);

    /**
     * ResultBooleanBean answers this call, cancelJoinPark, leaveSchool and changeSchoolInfo.
     */
    void cancelApplyPark(String cat_id, String name, String user_id, Callback<ResultBooleanBean> callback);

    void joinPark(String cat_id, String code, String user_id, String name, Callback<JoinParkBean> callback);

    void parkBaseInfo(String user_token, String user_id, Callback<ParkBaseInfoBean> callback);

    void cancelJoinPark(String user_token, String user_id, Callback<ResultBooleanBean> callback);

    void getSchoolList(String user_token, Callback<SchoolsBean> callback);

    void getSchoolDetail(String user_token, String user_id, Callback<SchoolDetailBean> callback);

    /**
     * city_id is an int here but a String in changeSchoolInfo below, which also adds a row_id
     * argument.
     */
    void leaveSchool(String user_token, String user_id, String area_id, String cat_id, int city_id, String col_id, Callback<ResultBooleanBean> callback);

    void changeSchoolInfo(String user_token, String user_id, String area_id, String cat_id, String city_id, String col_id, String row_id, Callback<ResultBooleanBean> callback);

    /**
     * It is answered with BaseBean rather than the ResultBooleanBean of the calls just above.
     */
    void setClasses(String user_token, String user_id, String area_id, Callback<BaseBean> callback);

}
