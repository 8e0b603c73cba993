/*
 * Implements the business store by turning each request into a call on a Retrofit HttpProtocol
 * proxy obtained from HttpProjectProtocolFactory. Every method has the same two steps: look up the
 * protocol for a host constant, then pass the caller's arguments and Retrofit Callback through
 * unchanged. Each method returns void, so results and failures reach the caller only through that
 * callback. Account, class circle, plan, album, collection, lesson, theme and region calls use
 * HOST_URL_P, while the park and school membership calls at the end use HOST_URL_P2. No method
 * here depends on another having run first.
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
import com.caldedex.controller.controller.IBusinessController;
import com.caldedex.controller.http.HttpProjectProtocolFactory;
import com.caldedex.controller.http.HttpProtocol;

import retrofit.Callback;

/**
 * Adds no validation, retries, caching or error translation. Null, empty or out-of-range arguments
 * go straight to the protocol, and the protocol decides what request results. An exception thrown
 * while getProtocol looks up a proxy escapes synchronously to the caller instead of reaching the
 * callback.
 */
public class HttpBusinessStore implements IBussinessStore {
    private IBusinessController mController;

    /**
     * Stores the controller exactly as given, including null, because the constructor only assigns
     * it and performs no check.
     */
    public HttpBusinessStore(IBusinessController controller) {
        this.mController = controller;
    }

    /**
     * Sends the credentials together with the device string, the numeric from value, the app
     * version and the push token. With a Retrofit 1 Callback, an AccountBean that parses correctly
     * goes to callback.success, and network, HTTP or conversion problems go to callback.failure.
     */
    @Override
    public void login(String account, String password, String device, int from, String appVersion, String push_token,
                      Callback<AccountBean> callback) {
        // The protocol is looked up again on every call instead of being kept in a field. Whether
        // the factory reuses one proxy or builds a new one is decided inside getProtocol.
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(
                HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        // Arguments are matched by position, not by name, so this order must equal
        // HttpProtocol.login's parameter order. Swapping two adjacent Strings such as device and
        // appVersion would still compile but would send each value in the other's slot.
        protocol.login(account, password, device, from, appVersion, push_token, callback);
    }

    /**
     * Requests a code for the given mobile number and forwards ttype and token untouched. The
     * response arrives as a GetCodeBean in the callback.
     */
    @Override
    public void getCode(String mobile, String ttype, String token,
                        Callback<GetCodeBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(
                HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getCode(mobile, ttype, token, callback);
    }

    public void getClassMember(String token, String classId, int userType, Callback<ContactListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(
                HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        // userType stays an int all the way through. For example, 2 is passed as 2, and any
        // mapping to a request value happens inside HttpProtocol.
        protocol.getClassMember(token, classId, userType, callback);

    }

    /**
     * Takes the longest argument list in the class: six address parts as Strings, latitude and
     * longitude as doubles, the combined address, the action token, two int ids, the mobile
     * number, and the name.
     */
    @Override
    public void getCreateSchool(String schoolName, String province, String city, String area, String street, String detail,
            double lat, double lon
            , String address, String action_token, int id, String mobile, int classId, String name, Callback<SchoolBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(
                HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        // The fourteen values and the callback are passed in declared order. lat and lon are not
        // rounded or formatted here, so 31.2304 is handed over as the same double.
        protocol.getCreateSchool(schoolName, province, city, area, street, detail, lat, lon, address
                , action_token, id, mobile, classId, name, callback);

    }

    /**
     * Needs both a user token and an action token. Either may be null, and this method passes it
     * on as it is.
     */
    @Override
    public void getClassroomInfo(String user_token, String action_token, Callback<CreateGradeBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(
                HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getClassroomInfo(user_token, action_token, callback);
    }

    /**
     * firend_name is the third argument, after both tokens, and must keep that position to match
     * HttpProtocol.getAddClassroom.
     */
    @Override
    public void getAddClassroom(String user_token, String action_token, String firend_name, Callback<BaseBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(
                HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getAddClassroom(user_token, action_token, firend_name, callback);
    }

    /**
     * Sends only the action token. This method clears no local session or stored token, so any
     * sign-out cleanup must happen in the caller's callback.
     */
    @Override
    public void logout(String action_token, Callback<BaseBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(
                HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.logout(action_token, callback);
    }

    /**
     * All five profile values are adjacent Strings. A change to the argument order of
     * HttpProtocol.updateUserInfo would compile silently, so check both sides when editing either
     * one.
     */
    @Override
    public void updateUserInfo(String account, String photo, String group_id, String name, String phone, Callback<BaseBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(
                HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.updateUserInfo(account, photo, group_id, name, phone, callback);

    }

    /**
     * Fetches an StsTokenBean for the action token. Nothing here stores, caches or refreshes the
     * result, so each caller that needs one must request it.
     */
    @Override
    public void getStsToken(String action_token, Callback<StsTokenBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getStsToken(action_token, callback);
    }

    /**
     * page is passed unchanged and never checked here, so 0 or a negative number reaches the
     * protocol as given. Incrementing it from one call to the next is the caller's job.
     */
    @Override
    public void getGradeNotify(String class_id, String action_token, int page, String image, Callback<GradeNotifyListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getGradeNotify(class_id, action_token, page, image, callback);
    }

    /**
     * title is the only int and comes last before the callback. content, image and thumb are
     * Strings, in that order.
     */
    @Override
    public void addGradeNotify(String class_id, String action_token, String content, String image, String thumb, int title,
                               Callback<AddGradeNotifySuccessBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.addGradeNotify(class_id, action_token, content, image, thumb, title, callback);
    }

    /**
     * The order here is content, id, thumb, image, while addGradeNotify takes image before thumb.
     * Each matches its own HttpProtocol method, so copying a call from one to the other risks
     * swapping thumb and image.
     */
    @Override
    public void addClassCircle(String class_id, String action_token, String content, int id, String thumb, String image,
                               Callback<AddGradeCircleSuccessBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.addClassCircle(class_id, action_token, content, id, thumb, image, callback);
    }

    /**
     * Mixes int arguments (direction, height, id, width) with String identifiers such as last_id.
     * Nothing is derived here, so any value taken from an earlier response, last_id included, must
     * be supplied by the caller.
     */
    @Override
    public void getClassCircle(String cat_id, String class_id, String growing, int direction, int height,
                               int id, String last_id, int width, String action_token, Callback<ClassCircleMainListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getClassCircle(cat_id, class_id, growing, direction, height, id, last_id, width, action_token, callback);
    }

    /**
     * status and type are ints passed in that order after four String identifiers. Reversing them
     * would still compile.
     */
    @Override
    public void getClassCircleDetail(String action_token, String cat_id, String class_id, String growing,
                                     String resource_id, int status, int type, Callback<ClassCircleDetailBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getClassCircleDetail(action_token, cat_id, class_id, growing, resource_id, status, type, callback);
    }

    /**
     * new_msg and resource_id are Strings passed after the token and class id. The result comes
     * back as a ClassCircleNewMsgBean.
     */
    @Override
    public void getNewMsgList(String action_token, String class_id, String new_msg, String resource_id,
                              Callback<ClassCircleNewMsgBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getNewMsgList(action_token, class_id, new_msg, resource_id, callback);
    }

    /**
     * userType is a String here, whereas getClassMember takes an int userType. resourceId is an
     * int here, whereas other class circle calls pass resource_id as a String. Callers must
     * convert to the type each method declares.
     */
    @Override
    public void likeClassCircle(String token, String class_id, String userType, int resourceId,
                                String action, Callback<AddLikeSucceedBean> callback) {

        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.likeClassCircle(token, class_id, userType, resourceId, action, callback);
    }

    /**
     * Retrofit picks the response type from the Callback's type argument. Here that is the nested
     * GradeCircleListBean.ReturnSingleGradeCircleBean, so the body is parsed as that nested class.
     */
    @Override
    public void getSingleGradeCircle(String action_token, String resource_id,
                                     Callback<GradeCircleListBean.ReturnSingleGradeCircleBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getSingleGradeCircle(action_token, resource_id, callback);
    }

    /**
     * type is passed as a String, not an int, even though several other methods use ints for type.
     */
    @Override
    public void delClassCircle(String action_token, String resource_id, String type, Callback<BaseBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.delClassCircle(action_token, resource_id, type, callback);
    }

    /**
     * Six Strings in a row, with nothing here that distinguishes replyObjectId, resourceId and
     * replyUserId. Passing them in the wrong order compiles and sends the values in the wrong
     * slots.
     */
    @Override
    public void replyGradeCircle(String token, String comment, String replyObjectId, String resourceId, String userType,
                                 String replyUserId, Callback<AddCommentSucceedBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.replyGradeCircle(token, comment, replyObjectId, resourceId, userType, replyUserId, callback);
    }

    /**
     * commentId and id are both Strings that come after cat_id, and their order must match
     * HttpProtocol.delClassCircleReply.
     */
    @Override
    public void delClassCircleReply(String token, String cat_id, String commentId, String id,
                                    Callback<BaseBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.delClassCircleReply(token, cat_id, commentId, id, callback);
    }

    /**
     * This is one of two getGradeList overloads. This one also sends class and category ids and
     * returns a GradeListBean; the token-only overload further down returns a ClassBean. The
     * compiler picks between them by the number and types of the arguments.
     */
    @Override
    public void getGradeList(String action_token, String class_id, String cat_id, Callback<GradeListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getGradeList(action_token, class_id, cat_id, callback);
    }

    /**
     * Takes the same seven arguments in the same order as getSuccessLessonList. Only the protocol
     * method called and the callback's bean type differ, so editing one list call usually means
     * checking the other.
     */
    @Override
    public void getPlanList(String class_id, String action_token, String create_time, String cat_id, int page, String files,
                            String interview, Callback<GradePlanListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getPlanList(class_id, action_token, create_time, cat_id, page, files, interview, callback);
    }

    /**
     * Mirrors getPlanList argument for argument. The result is parsed as a SuccessLessonBean.
     */
    @Override
    public void getSuccessLessonList(String class_id, String action_token, String create_time, String cat_id, int page, String files,
                                     String interview, Callback<SuccessLessonBean> callback) {

        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getSuccessLessonList(class_id, action_token, create_time, cat_id, page, files, interview, callback);
    }

    /**
     * plan_id comes first and create_time last before the callback. action_token is fourth here,
     * not first as in many other methods.
     */
    @Override
    public void getDayPlan(String plan_id, String class_id, String files, String action_token, String create_time,
                           Callback<DayPlanBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getDayPlan(plan_id, class_id, files, action_token, create_time, callback);
    }

    /**
     * Returns the categories as a CategoryListBean. Class id comes before the token in this call.
     */
    @Override
    public void getCategoryResource(String class_id, String action_token, Callback<CategoryListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getCategoryResource(class_id, action_token, callback);
    }

    /**
     * Forwards four String identifiers. The reply is only a BaseBean, so no created object comes
     * back through this method.
     */
    @Override
    public void uploadClassInfo(String cat_id, String class_id, String action_token, String plan_id,
                                Callback<BaseBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.uploadClassInfo(cat_id, class_id, action_token, plan_id, callback);
    }

    /**
     * Eight values and the callback. type is the only int, and originalUrl comes last, after
     * action_token, unlike most calls where the token is near the front.
     */
    @Override
    public void sendGuide(String content, String creator_id, String image, String resource_types,
                          String to_id, int type, String action_token, String originalUrl,
                          Callback<BaseBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.sendGuide(content, creator_id, image, resource_types, to_id, type, action_token, originalUrl, callback);
    }

    /**
     * Its callback is typed to GradePlanListBean, the same bean type as getPlanList. created_at is
     * an int, not a String.
     */
    @Override
    public void sendGuideList(String class_id, String action_token, int created_at, String header_url,
                              String is_read, String user_name, Callback<GradePlanListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.sendGuideList(class_id, action_token, created_at, header_url, is_read, user_name, callback);
    }

    /**
     * newUrl is the first argument. This method does not build, check or change it before passing
     * it on.
     */
    @Override
    public void getHandBookList(String newUrl, String class_id, String action_token, Callback<HomeGuideListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getHandBookList(newUrl, class_id, action_token, callback);
    }

    /**
     * page is an int and id a String, both passed unchanged. origin_url and area come before the
     * class id.
     */
    @Override
    public void getHandBookInfo(String origin_url, String area, String class_id, int page, String action_token,
                                String create_time, String id, Callback<HomeGuideInfoListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getHandBookInfo(origin_url, area, class_id, page, action_token, create_time, id, callback);
    }

    /**
     * isRead and type are ints placed among seven Strings. isRead is the fourth argument and type
     * the seventh.
     */
    @Override
    public void addHandBook(String class_id, String action_token, String file, int isRead, String image, String origin_url,
                            int type, String url, String userName, Callback<BaseBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.addHandBook(class_id, action_token, file, isRead, image, origin_url, type, url, userName, callback);
    }

    /**
     * Worked example: getAlbumList(token, "5", 2, 20, type, userType, cb) sends page 2 with
     * page_size 20 exactly as given. This class computes no offsets and applies no default page
     * size.
     */
    @Override
    public void getAlbumList(String action_token, String class_id, int page, int page_size,
                             String type, String user_type, Callback<GradeAlbumListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getAlbumList(action_token, class_id, page, page_size, type, user_type, callback);
    }

    /**
     * token_expire is passed as a String alongside the album id.
     */
    @Override
    public void getAlbumInfo(String action_token, String album_id, String token_expire,
                             Callback<GradeAlbumInfoBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getAlbumInfo(action_token, album_id, token_expire, callback);
    }

    /**
     * photo_ids is a single String. If several photos are to be deleted, the caller must combine
     * their ids into this one value.
     */
    @Override
    public void delPhoto(String action_token, String photo_ids, Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.delPhoto(action_token, photo_ids, callbakc);
    }

    /**
     * Deletes by album id. Here the id is a String, whereas addAlbum takes album_id as an int.
     */
    @Override
    public void delAlbum(String action_token, String album_id, Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.delAlbum(action_token, album_id, callbakc);
    }

    /**
     * album_id is an int here but a String in delAlbum and getAlbumInfo, so a caller holding a
     * String id must convert it before calling this method.
     */
    @Override
    public void addAlbum(String action_token, int album_id, String image, String type, Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.addAlbum(action_token, album_id, image, type, callbakc);

    }

    /**
     * The parameter names album_id and image only show positions. What the values mean is set by
     * HttpProtocol.addPlan.
     */
    @Override
    public void addPlan(String action_token, String album_id, String image, Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.addPlan(action_token, album_id, image, callbakc);
    }

    /**
     * Looks up one record by baby_id and returns a BabyInfoBean.
     */
    @Override
    public void getBabyInfo(String action_token, String baby_id,
                            Callback<BabyInfoBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getBabyInfo(action_token, baby_id, callbakc);

    }

    /**
     * unBind, addBaby and delBaby share the same three-String shape. They differ only in which
     * protocol method receives the arguments.
     */
    @Override
    public void unBind(String action_token, String album_id, String image, Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.unBind(action_token, album_id, image, callbakc);
    }

    /**
     * Passes the same three Strings as unBind, in the same order.
     */
    @Override
    public void addBaby(String action_token, String album_id, String image, Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.addBaby(action_token, album_id, image, callbakc);
    }

    /**
     * Passes the same three Strings as unBind and addBaby. Only the target protocol method
     * changes.
     */
    @Override
    public void delBaby(String action_token, String album_id, String image, Callback<BaseBean> callbakc) {

        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.delBaby(action_token, album_id, image, callbakc);
    }

    /**
     * The third argument is an int here. The reply is a CollectionStateBean, which is a different
     * type from the CollectionBean that AddCollect returns.
     */
    @Override
    public void collectAdd(String action_token, String album_id, int image, Callback<CollectionStateBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.collectAdd(action_token, album_id, image, callbakc);

    }

    /**
     * The capitalised name must match the interface and protocol methods exactly. mTitle is an int
     * placed between album_id and image.
     */
    @Override
    public void AddCollect(String action_token, String album_id, int mTitle, String image, String url, String type,
                           Callback<CollectionBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.AddCollect(action_token, album_id, mTitle, image, url, type, callbakc);

    }

    /**
     * type is an int and the reply is a LikeBean. likeDel below takes no type argument and returns
     * only a BaseBean.
     */
    @Override
    public void addLike(String action_token, String album_id, int type, Callback<LikeBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.addLike(action_token, album_id, type, callbakc);
    }

    /**
     * Takes only the token and one id, with no type, unlike addLike.
     */
    @Override
    public void likeDel(String action_token, String album_id, Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.likeDel(action_token, album_id, callbakc);
    }

    /**
     * Same shape as likeDel but aimed at HttpProtocol.collectDel.
     */
    @Override
    public void collectDel(String action_token, String album_id, Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.collectDel(action_token, album_id, callbakc);
    }

    /**
     * page is an int and isSchool a String, both passed unchanged in the order page, isSchool,
     * token_expire.
     */
    @Override
    public void collectList(String action_token, String album_id, int page, String isSchool, String token_expire,
                            Callback<MyCollectionListBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.collectList(action_token, album_id, page, isSchool, token_expire, callbakc);
    }

    /**
     * Returns a SchoolInfoBean. The second argument is named album_id but is simply passed in
     * second position.
     */
    @Override
    public void getSchoolInfo(String action_token, String album_id, Callback<SchoolInfoBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getSchoolInfo(action_token, album_id, callbakc);

    }

    /**
     * Same two-String shape as getSchoolInfo, with a BaseBean reply.
     */
    @Override
    public void addSchool(String action_token, String album_id, Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.addSchool(action_token, album_id, callbakc);
    }

    /**
     * Takes the action token, then the user token, then userId. The order matters because all
     * three are Strings.
     */
    @Override
    public void getCount(String actionToken, String userToken, String userId, Callback<HomeGuideCount> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getCount(actionToken, userToken, userId, callbakc);
    }

    /**
     * Removes by the second String argument and returns a BaseBean.
     */
    @Override
    public void delLesson(String action_token, String album_id, Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.delLesson(action_token, album_id, callbakc);
    }

    /**
     * Same three-String shape as addPlan, sent to HttpProtocol.addLesson.
     */
    @Override
    public void addLesson(String action_token, String album_id, String image, Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.addLesson(action_token, album_id, image, callbakc);
    }

    /**
     * page and page_size are ints passed unchanged after type. There is no class id in this call.
     */
    @Override
    public void getGradeLessonList(String action_token, String type, int page, int page_size,
                                   Callback<GradeLessonListBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getGradeLessonList(action_token, type, page, page_size, callbakc);
    }

    /**
     * category_id is an int placed between the String cat_id and class_id. A value such as 3 is
     * passed as the int 3.
     */
    @Override
    public void getDailyList(String action_token, String cat_id, int category_id,
                             String class_id, String album_id, Callback<SchoolDataBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getDailyList(action_token, cat_id, category_id, class_id, album_id, callbakc);
    }

    /**
     * Takes the same arguments as getAlbumDailyInfo below. Only the protocol method and the
     * response bean (DayInfoBean) differ.
     */
    @Override
    public void getDailyInfo(String action_token, String album_id, int page, int page_size,
                             String token_expire, Callback<DayInfoBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getDailyInfo(action_token, album_id, page, page_size, token_expire, callbakc);
    }

    /**
     * Same arguments as getDailyInfo. The result is parsed as an AlbumDetailBean.
     */
    @Override
    public void getAlbumDailyInfo(String action_token, String album_id, int page, int page_size,
                                  String token_expire, Callback<AlbumDetailBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getAlbumDailyInfo(action_token, album_id, page, page_size, token_expire, callbakc);
    }

    /**
     * type and content are passed as given, and the server's reply is a BaseBean.
     */
    @Override
    public void getModifySchoolName(String action_token, String type, String content,
                                    Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getModifySchoolName(action_token, type, content, callbakc);
    }

    /**
     * Returns a ClassListBean for the given class id.
     */
    @Override
    public void getClassList(String action_token, String class_id, Callback<ClassListBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getClassList(action_token, class_id, callbakc);
    }

    /**
     * Token-only overload of getGradeList. It returns a ClassBean, unlike the three-argument
     * overload's GradeListBean.
     */
    @Override
    public void getGradeList(String action_token, Callback<ClassBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getGradeList(action_token, callbakc);
    }

    /**
     * page is an int placed between token_expire and type.
     */
    @Override
    public void getSearchSchoolList(String action_token, String token_expire, int page,
                                    String type, Callback<SearchSchoolBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getSearchSchoolList(action_token, token_expire, page, type, callbakc);
    }

    /**
     * event is an int placed after the token. content and cat_id follow as Strings.
     */
    @Override
    public void userReview(String action_token, int event, String content, String cat_id,
                           Callback<BaseBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.userReview(action_token, event, content, cat_id, callbakc);
    }

    /**
     * Replies with an AccountBean, the same type login returns. page is an int.
     */
    @Override
    public void getUserStatus(String action_token, int page,
                              Callback<AccountBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getUserStatus(action_token, page, callbakc);
    }

    /**
     * page and page_size are ints placed before class_id. They are passed unchanged.
     */
    @Override
    public void getAuditLists(String action_token, int page, int page_size, String class_id,
                              Callback<ReviewMessageBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getAuditLists(action_token, page, page_size, class_id, callbakc);
    }

    /**
     * Four String identifiers, in the order token, album_id, cat_id, class_id, with a
     * LessonListBean reply.
     */
    @Override
    public void getLesson(String action_token, String album_id, String cat_id, String class_id,
                          Callback<LessonListBean> callbakc) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getLesson(action_token, album_id, cat_id, class_id, callbakc);

    }

    /**
     * Takes no token, only art_id and first, and shares the LessonListBean reply type with the
     * lesson calls around it.
     */
    @Override
    public void getThemeHuangChuan(String art_id, String first, Callback<LessonListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getThemeHuangChuan(art_id, first, callback);
    }

    /**
     * Takes the same four Strings in the same order as the four-String getTeachingResource
     * overload, and both return a LessonListBean.
     */
    @Override
    public void getCampaignPlan(String art_id, String first, String model, String token_expire, Callback<LessonListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getCampaignPlan(art_id, first, model, token_expire, callback);
    }

    /**
     * This four-String overload returns a LessonListBean. The seven-String overload below returns
     * a ResourcesBean, and the compiler chooses between them by argument count.
     */
    @Override
    public void getTeachingResource(String art_id, String first, String model, String token_expire, Callback<LessonListBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getTeachingResource(art_id, first, model, token_expire, callback);
    }

    /**
     * Needs only the user token and returns a GradeTypeBean.
     */
    @Override
    public void getThemeGradeList(String user_token, Callback<GradeTypeBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getThemeGradeList(user_token, callback);
    }

    /**
     * pid is passed after the user token, and the reply is a GradeThemeBean.
     */
    @Override
    public void getGradeThemeList(String user_token, String pid, Callback<GradeThemeBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getGradeThemeList(user_token, pid, callback);
    }

    /**
     * page is a String here, whereas most list calls in this class take an int page. Callers must
     * pass its text form, for example "1".
     */
    @Override
    public void getArticle(String user_token, String cat_id, String first, String id, String model, String token_expire, String page, Callback<ArticleBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getArticle(user_token, cat_id, first, id, model, token_expire, page, callback);
    }

    /**
     * The seven-String overload sends the user token, art_id and id together with the paging
     * values. Like getArticle, it takes page as a String.
     */
    @Override
    public void getTeachingResource(String user_token, String art_id, String first, String id, String model, String token_expire, String page, Callback<ResourcesBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getTeachingResource(user_token, art_id, first, id, model, token_expire, page, callback);
    }

    /**
     * system and version are passed as given. No local version comparison happens here, so whether
     * an update applies depends entirely on the returned bean.
     */
    @Override
    public void checkAppUpdata(String user_token, String token_expire, String system, String version, Callback<CheckAppUpdataBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.checkAppUpdata(user_token, token_expire, system, version, callback);
    }

    /**
     * Needs only the user token and returns an AuditInfoBean.
     */
    @Override
    public void getAuditInfo(String user_token, Callback<AuditInfoBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getAuditInfo(user_token, callback);
    }

    /**
     * Needs only the user token and returns a CampaignPlanCourseSortBean.
     */
    @Override
    public void getCourseSort(String user_token, Callback<CampaignPlanCourseSortBean> callback) {
        HttpProtocol protocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        protocol.getCourseSort(user_token, callback);
    }

    /**
     * Each of the four region lookups returns a CitysBean. This one sends only the token, and the
     * city, area and street variants each add one id after it.
     */
    @Override
    public void getProvinceList(String user_token, Callback<CitysBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        httpProtocol.getProvinceList(user_token, callback);
    }

    /**
     * pro_id is passed after the token unchanged.
     */
    @Override
    public void getCityList(String user_token, String pro_id, Callback<CitysBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        httpProtocol.getCityList(user_token, pro_id, callback);
    }

    /**
     * city_id is a String here, whereas leaveSchool takes city_id as an int.
     */
    @Override
    public void getAreaList(String user_token, String city_id, Callback<CitysBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        httpProtocol.getAreaList(user_token, city_id, callback);
    }

    /**
     * area_id is passed after the token. The method name is spelled exactly as the interface and
     * protocol declare it.
     */
    @Override
    public void getStreestList(String user_token, String area_id, Callback<CitysBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P, HttpProtocol.class);
        httpProtocol.getStreestList(user_token, area_id, callback);
    }

    /**
     * Takes ten Strings and the callback. The two name arguments and the two district arguments
     * are easy to swap because nothing here tells them apart.
     */
    @Override
    public void applyCreatePark(String cat_id, String name, String class_id, String distict, String street, String street_distict, String name1, String phone, String user_id, String user_name, Callback<CreateParkBean> callback) {
        // From here to the end, each method passes HOST_URL_P2 instead of HOST_URL_P. To move a
        // call to the other host, change only the first argument of getProtocol.
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P2, HttpProtocol.class);
        httpProtocol.applyCreatePark(cat_id, name, class_id, distict, street, street_distict, name1, phone, user_id, user_name, callback);
    }

    /**
     * Replies with a ResultBooleanBean, the same reply type used by cancelJoinPark, leaveSchool
     * and changeSchoolInfo.
     */
    @Override
    public void cancelApplyPark(String cat_id, String name, String user_id, Callback<ResultBooleanBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P2, HttpProtocol.class);
        httpProtocol.cancelApplyPark(cat_id, name, user_id, callback);
    }

    /**
     * code is the second argument, between cat_id and user_id.
     */
    @Override
    public void joinPark(String cat_id, String code, String user_id, String name, Callback<JoinParkBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P2, HttpProtocol.class);
        httpProtocol.joinPark(cat_id, code, user_id, name, callback);
    }

    /**
     * Sends the user token and user_id to HOST_URL_P2 and returns a ParkBaseInfoBean.
     */
    @Override
    public void parkBaseInfo(String user_token, String user_id, Callback<ParkBaseInfoBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P2, HttpProtocol.class);
        httpProtocol.parkBaseInfo(user_token, user_id, callback);
    }

    /**
     * Same two-String shape as parkBaseInfo, but with a ResultBooleanBean reply.
     */
    @Override
    public void cancelJoinPark(String user_token, String user_id, Callback<ResultBooleanBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P2, HttpProtocol.class);
        httpProtocol.cancelJoinPark(user_token, user_id, callback);
    }

    /**
     * The store method getSchoolList calls the protocol method getSchools. Renaming either one
     * means updating this call.
     */
    @Override
    public void getSchoolList(String user_token, Callback<SchoolsBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P2, HttpProtocol.class);
        httpProtocol.getSchools(user_token, callback);
    }

    /**
     * Returns a SchoolDetailBean for the given user id.
     */
    @Override
    public void getSchoolDetail(String user_token, String user_id, Callback<SchoolDetailBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P2, HttpProtocol.class);
        httpProtocol.getSchoolDetail(user_token, user_id, callback);
    }

    /**
     * city_id is an int here but a String in changeSchoolInfo, so the same id needs different
     * types in these two calls.
     */
    @Override
    public void leaveSchool(String user_token, String user_id, String area_id, String cat_id, int city_id, String col_id, Callback<ResultBooleanBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P2, HttpProtocol.class);
        httpProtocol.leaveSchool(user_token, user_id, area_id, cat_id, city_id, col_id, callback);
    }

    /**
     * Takes the same leading arguments as leaveSchool, with city_id as a String, plus a trailing
     * row_id.
     */
    @Override
    public void changeSchoolInfo(String user_token, String user_id, String area_id, String cat_id, String city_id, String col_id, String row_id, Callback<ResultBooleanBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P2, HttpProtocol.class);
        httpProtocol.changeSchoolInfo(user_token, user_id, area_id, cat_id, city_id, col_id, row_id, callback);
    }

    /**
     * Unlike the other HOST_URL_P2 calls, this one replies with a plain BaseBean.
     */
    @Override
    public void setClasses(String user_token, String user_id, String area_id, Callback<BaseBean> callback) {
        HttpProtocol httpProtocol = HttpProjectProtocolFactory.getProtocol(HttpProjectProtocolFactory.HOST_URL_P2, HttpProtocol.class);
        httpProtocol.setClasses(user_token, user_id, area_id, callback);
    }

}
