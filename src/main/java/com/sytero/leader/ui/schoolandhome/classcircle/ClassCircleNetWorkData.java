/*
 * Loads a class-circle feed for a ClassCircleListener and keeps it in one shared list,
 * dataBeanList. getClassCircleDataList fills that list from a database row when the device is
 * offline, and from the server otherwise; in single-class mode it then calls getNewMsgListFromNet,
 * which can insert a notice header at index 0. The like, comment, delete and post methods call
 * UserBusinessController and then edit the beans passed to them in place. Each then reports
 * through successRefreshData or onFail, with an int code that names the operation. A new post is
 * cached and listed as pending, its images are uploaded through ClassCircleUploadFile,
 * SendDataHandler then calls sendDataBean, and success reloads page 0.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.caldedex.controller.bean.AddCommentSucceedBean;
import com.caldedex.controller.bean.AddGradeCircleSuccessBean;
import com.caldedex.controller.bean.AddLikeSucceedBean;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.bean.ClassCircleNewMsgBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.dbBean.ClassCircleDBBean;
import com.sytero.leader.ui.dbBean.ClassCircleDBServer;
import com.sytero.leader.ui.schoolandhome.ClassCircleUtils;
import com.yg.utils.NetworkUtils;
import com.yg.utils.TimeUtils;
import com.yg.utils.UUIDUtils;
import com.yg.utils.android.LocalPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassCircleNetWorkData {
    private UserBusinessController userBusinessController;
    private Gson gson;
    private String accessToken;
    private String userId;
    private String userName;
    /**
     * Starts true and is overwritten by every getClassCircleDataList call. submitInitData reads it
     * to decide where a new post is placed, and sendDataBean reads it to choose the all_class flag
     * for its reload.
     */
    private boolean isAllClass = true;
    /**
     * Set by getClassCircleDataList. It keys the database cache row and the pending-post cache,
     * and submitInitData compares it against each target class id.
     */
    private String currentClassId;
    /**
     * The one list handed to success(); it is cleared and refilled in place, so the listener
     * receives the same instance on every call.
     */
    private ArrayList<ClassCircleMainListBean.DataBean> dataBeanList;
    private ClassCircleListener classCircleListener;
    /**
     * createtime of the last item of the most recent non-empty page. Load-more sends it as its
     * paging cursor; before any page has loaded it is null.
     */
    private String lastItemDate;
    private ArrayList<ClassCircleNewMsgBean.NewMsgBean> newMsgListData;

    /**
     * The user name is read from the static ClassroomFragment.accountBean, so that account must
     * already be loaded when this object is built.
     */
    public ClassCircleNetWorkData(ClassCircleListener classCircleListener) {
        this.classCircleListener = classCircleListener;
        userBusinessController = UserBusinessController.getInstance();
        gson = new Gson();
        userName = ClassroomFragment.accountBean.data.user.name;
        accessToken = IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN);
        userId = IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID);
        dataBeanList = new ArrayList<>();
        newMsgListData = new ArrayList<>();
    }

    /**
     * 获取班级圈数据列表
     */
    public void getClassCircleDataList(String class_ids, int type, int page, int pageSize, String searchKey, final int all_class, String extra) {
        String class_ids_str;

        // Offline path. The page argument is ignored and the database row (type 1) for this user
        // and class is read instead. If the row exists but its data list is empty, the listener
        // gets no callback at all.
        if (!NetworkUtils.getNetWorkStatr(IShuidiApplication.context)){
            // Mode and class are stored on both paths, because later posts, deletes and reloads
            // depend on them.
            isAllClass = all_class==1;
            currentClassId = class_ids;
            //读本地数据
            List<ClassCircleDBBean> list = ClassCircleDBServer.queryListByLessonId(userId,class_ids,1);
            if (list!=null&&list.size()>0){
                dataBeanList.clear();
                ClassCircleMainListBean bean = gson.fromJson(list.get(0).getCacheData(),ClassCircleMainListBean.class);
                if (bean.data!=null&&bean.data.size()>0){
                    lastItemDate = bean.data.get(bean.data.size()-1).createtime;
                    dataBeanList.clear();
                    dataBeanList.addAll(bean.data);
                    // Posts still pending in the local cache are put ahead of the stored server
                    // items at index 0, so an unsent post stays visible at the top.
                    dataBeanList.addAll(0, ClassCircleUtils.getClassCircleCache(IShuidiApplication.context,currentClassId));
                    classCircleListener.success(dataBeanList);
                }
            }else {
                dataBeanList.clear();
                dataBeanList.addAll(0, ClassCircleUtils.getClassCircleCache(IShuidiApplication.context,currentClassId));
                // With no cached row, only pending posts can be shown. If there are none, failure
                // code 0 is reported with the network message.
                if (dataBeanList.size()==0) {
                    classCircleListener.onFail(0, "网络异常，请设置网络", new Object());
                }else {
                    classCircleListener.success(dataBeanList);
                }
            }
        }else {
            isAllClass = all_class==1;
            currentClassId = class_ids;
            // The server expects a JSON array of ids. A single id such as 123 becomes ["123"]. A
            // value that already contains "[" is sent unchanged.
            if (class_ids.contains("[")){
                class_ids_str = class_ids;
            }else {
                class_ids_str = "[\"" + class_ids+"\"]";
            }
            // The caller's searchKey is passed on here, in the same argument position where
            // load-more sends lastItemDate.
            userBusinessController.getClassCircle(accessToken, class_ids_str, userId, type, page, pageSize, searchKey, all_class, extra, new Listener<ClassCircleMainListBean>() {
                @Override
                public void onStart(Object... extra) {

                }

                @Override
                public void onComplete(ClassCircleMainListBean result, Object... extra) {
                    // Clearing first makes each response replace the shown list rather than add to
                    // it.
                    dataBeanList.clear();
                    if (result.data != null && result.data.size() > 0) {
                        lastItemDate = result.data.get(result.data.size() - 1).createtime;
                        // Only page 0 is stored. There is one row per user, class and type 1: it
                        // is updated by its existing id or inserted, and it holds the whole
                        // response as JSON, which the offline path parses back.
                        if (page == 0) {
                            List<ClassCircleDBBean> list = ClassCircleDBServer.queryListByLessonId(userId,class_ids,1);
                            ClassCircleDBBean bean = new ClassCircleDBBean();
                            bean.setClassId(class_ids);
                            bean.setType(1);
                            bean.setUserId(userId);
                            bean.setCacheData(gson.toJson(result));
                            if (list!=null&&list.size()>0){
                                bean.setId(list.get(0).getId());
                                ClassCircleDBServer.update(bean);
                            }else {
                                ClassCircleDBServer.insert(bean);
                            }
                        }
                        dataBeanList.addAll(result.data);
                        dataBeanList.addAll(0, ClassCircleUtils.getClassCircleCache(IShuidiApplication.context,currentClassId));
                        // In single-class mode success() is not called here. getNewMsgListFromNet
                        // reports the list after it has possibly added a notice header. All-class
                        // mode reports at once.
                        if (all_class != 1) {
                            getNewMsgListFromNet(class_ids);
                        } else {
                            classCircleListener.success(dataBeanList);
                        }
                    } else {
                        // An empty page leaves lastItemDate and the stored row unchanged, and
                        // shows only the pending local posts.
                        dataBeanList.addAll(0, ClassCircleUtils.getClassCircleCache(IShuidiApplication.context,currentClassId));
                        classCircleListener.success(dataBeanList);
                    }
                }

                @Override
                public void onFail(String errorInfo, Object... extra) {
                    classCircleListener.onFail(0, errorInfo, extra);
                }
            });
        }
    }

    /**
     * 给列表加载更多数据，分页
     */
    public void getLoadClassCircleDataList(String class_ids, int type, int page, int pageSize, String searchKey, final int all_class, String extra) {
        // The id is always wrapped as a one-element JSON array, e.g. 7 becomes ["7"], and
        // lastItemDate is sent as the cursor. Call this only after a load that set the cursor.
        userBusinessController.getClassCircle(accessToken, "[\"" + class_ids + "\"]", userId, type, page, pageSize, lastItemDate, all_class, extra, new Listener<ClassCircleMainListBean>() {
            @Override
            public void onStart(Object... extra) {

            }

            @Override
            public void onComplete(ClassCircleMainListBean result, Object... extra) {
                // Loaded items are not added to dataBeanList; they go to successLoad. A null
                // argument there means an empty page, and in that case the cursor is left as it
                // was.
                if (result.data != null && result.data.size() > 0) {
                    lastItemDate = result.data.get(result.data.size() - 1).createtime;
                    classCircleListener.successLoad(result.data);
                } else {
                    classCircleListener.successLoad(null);
                }

            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
                classCircleListener.onFail(1, errorInfo, extra);
            }
        });
    }

    /**
     * 获取最新消息列表数据
     */
    public ArrayList<ClassCircleNewMsgBean.NewMsgBean> getNewMsgList() {
        // Returns the field itself, so the caller sees later changes that getNewMsgListFromNet
        // makes to it.
        return newMsgListData;
    }

    /**
     * 从网络获取新消息数据列表
     */
    public void getNewMsgListFromNet(String class_id) {
        //获取存储的最后一次查询消息的时间，记录一个默认值
        String defaultTime = IShuidiApplication.localPreferencesHelper.getString(class_id + LocalPreferencesHelper.CLASS_CIRCLE_LAST_NEW_MSG);
        // The stored time is keyed by class id plus a constant, and this method only reads it.
        // Without a stored value, the query starts 12 hours ago: 1000*60*60*12 = 43,200,000 ms
        // before now, formatted as yyyy-MM-dd HH:mm:ss.
        if (TextUtils.isEmpty(defaultTime)) {
            defaultTime = TimeUtils.formatTime(System.currentTimeMillis() - (1000 * 60 * 60 * 12), "yyyy-MM-dd HH:mm:ss");
        }
        userBusinessController.getNewMsgList(accessToken, class_id, userId, defaultTime, new Listener<ClassCircleNewMsgBean>() {
            @Override
            public void onStart(Object... extra) {

            }

            @Override
            public void onComplete(ClassCircleNewMsgBean result, Object... extra) {
                // When notices exist, newMsgListData is replaced by them and a header item of type
                // 0 is built. Its comment_num carries the notice count and its content carries the
                // class_id of the first notice.
                if (result.data.notice_list != null && result.data.notice_list.size() > 0) {
                    newMsgListData.clear();
                    newMsgListData.addAll(result.data.notice_list);

                    ClassCircleMainListBean.DataBean newMsgBean = new ClassCircleMainListBean.DataBean();
                    newMsgBean.type = 0;
                    newMsgBean.comment_num = result.data.notice_num;
                    newMsgBean.content = result.data.notice_list.get(0).class_id;
                    // An item of type -1 at the head is dropped, so the header takes its place
                    // instead of sitting above it.
                    if (dataBeanList.size() > 0 && dataBeanList.get(0).type == -1) {
                        dataBeanList.remove(0);
                    }
                    // The header sits at index 0. submitInitData checks for a type-0 item there
                    // and then inserts new posts at index 1, below it.
                    dataBeanList.add(0, newMsgBean);
                    classCircleListener.success(dataBeanList);
                } else {
                    classCircleListener.success(dataBeanList);
                }
            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
                //最新消息出错时仍返回已有列表
                classCircleListener.success(dataBeanList);
                // The existing list is still delivered before failure code 2, so the feed shows
                // even when notices fail to load.
                classCircleListener.onFail(2, errorInfo, extra);
            }
        });
    }

    /**
     * 点赞和取消点赞
     *
     * @param type     点赞类型：1取消点赞；其他为点赞
     */
    public void setLike(final ClassCircleMainListBean.DataBean dataBean, final int type) {
        // For an unlike (type 1), the like_id of this user's own like is looked up so the server
        // can remove it. For a like, like_id stays null.
        final String class_dynamic_id = dataBean.class_dynamic_id;
        String like_id = null;
        if (type == 1 && dataBean.like_list != null) {
            for (ClassCircleMainListBean.LikeBean likeBean : dataBean.like_list) {
                if (likeBean.user_id.equals(userId)) {
                    like_id = likeBean.like_id;
                    break;
                }
            }
        }

        userBusinessController.likeClassCircle(accessToken, userId, class_dynamic_id, type, like_id, new Listener<AddLikeSucceedBean>() {
            @Override
            public void onStart(Object... extra) {

            }

            @Override
            public void onComplete(AddLikeSucceedBean result, Object... extra) {
                if (dataBean != null) {
                    if (type == 1) {
                        // Removes only the first like by this user. An emptied like_list becomes
                        // null, and the like path below creates a new list when it finds null.
                        for (ClassCircleMainListBean.LikeBean likeBean : dataBean.like_list) {
                            if (likeBean.user_id.equals(userId)) {
                                dataBean.like_list.remove(likeBean);
                                break;
                            }
                        }
                        if (dataBean.like_list.size() == 0) {
                            dataBean.like_list = null;
                        }
                        dataBean.liked = false;
                    } else {
                        if (dataBean.like_list == null) {
                            ArrayList<ClassCircleMainListBean.LikeBean> like_list = new ArrayList<>();
                            dataBean.like_list = like_list;
                        }
                        dataBean.liked = true;
                        // The like bean returned by the server is appended, and refresh code 0 is
                        // reported.
                        dataBean.like_list.add(result.data);
                    }
                    classCircleListener.successRefreshData(0);
                }
            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
                // Like and unlike failures use code 3.
                classCircleListener.onFail(3, errorInfo, extra);
            }
        });
    }

    /**
     * 添加和回复评论
     *
     * @param to_user_id       if 回复 to_user_id 为当前评论选中用户ID
     */
    public void addAndreplyComment(String class_dynamic_id, String to_user_id, String content, final ClassCircleMainListBean.DataBean dataBean) {
        // dataBean is dereferenced here, before the request is sent, so callers must pass a
        // non-null bean.
        final String class_cycle_id = dataBean.class_dynamic_id;
        userBusinessController.replyGradeCircle(accessToken, class_dynamic_id, userId, to_user_id, content, class_cycle_id, new Listener<AddCommentSucceedBean>() {
            @Override
            public void onStart(Object... extra) {

            }

            @Override
            public void onComplete(AddCommentSucceedBean result, Object... extra) {
                if (dataBean != null) {
                    if (dataBean.comment_list == null) {
                        ArrayList<ClassCircleMainListBean.CommentBean> comment_list = new ArrayList<>();
                        dataBean.comment_list = comment_list;
                    }
                    // A local comment is built from the server reply, with reply_id stored as
                    // comment_id so that deleteComment can later send it. Refresh code 1 follows.
                    ClassCircleMainListBean.CommentBean commentBean = new ClassCircleMainListBean.CommentBean();
                    commentBean.user_id = result.data.user_id;
                    commentBean.user_name = result.data.user_name;
                    commentBean.user_type = result.data.user_type;
                    commentBean.to_user_id = result.data.to_user_id;
                    commentBean.to_user_name = result.data.to_user_name;
                    commentBean.to_user_type = result.data.to_user_type;
                    commentBean.comment_id = result.data.reply_id;
                    commentBean.content = result.data.content;
                    dataBean.comment_list.add(commentBean);
                    classCircleListener.successRefreshData(1);
                }
            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
                // Add and reply failures use code 4.
                classCircleListener.onFail(4, errorInfo, extra);
            }
        });
    }

    /**
     * 删除评论
     */
    public void deleteComment(final ClassCircleMainListBean.CommentBean commentBean, final ClassCircleMainListBean.DataBean dataBean) {
        // Sends the comment's own id and its author's id; the comment is removed locally only
        // after the server confirms.
        userBusinessController.delClassCircleReply(accessToken, userId, commentBean.comment_id, commentBean.user_id, new Listener<BaseBean>() {
            @Override
            public void onStart(Object... extra) {

            }

            @Override
            public void onComplete(BaseBean result, Object... extra) {
                // The same CommentBean instance is removed from the post. An emptied list is set
                // to null, matching the null check in addAndreplyComment. Refresh code 2 follows.
                dataBean.comment_list.remove(commentBean);
                if (dataBean.comment_list.size() == 0) {
                    dataBean.comment_list = null;
                }
                classCircleListener.successRefreshData(2);
            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
                // Code 5 here is also used by sendDataBean and SendDataHandler for failed posts.
                classCircleListener.onFail(5, errorInfo, extra);
            }
        });
    }

    /**
     * 删除班级圈动态
     */
    public void delClassCircle(int type, final ClassCircleMainListBean.DataBean dataBean, final ArrayList<ClassCircleMainListBean.DataBean> dataBeans) {
        // A post without class_list returns here with no request and no callback.
        if (dataBean.class_list == null) {
            return;
        }
        ArrayList<String> class_circle_ids = new ArrayList<>();
        // A post shown in several classes has one class_dynamic_id per class. All of them go in
        // one request as a JSON array, e.g. ["d1","d2"].
        for (ClassCircleMainListBean.ClassBean classBean : dataBean.class_list) {
            class_circle_ids.add(classBean.class_dynamic_id);
        }
        String ids = gson.toJson(class_circle_ids);
        userBusinessController.delClassCircle(accessToken, userId, ids, new Listener<BaseBean>() {
            @Override
            public void onStart(Object... extra) {

            }

            @Override
            public void onComplete(BaseBean result, Object... extra) {
                // After removal, the stored page-0 row for currentClassId is deleted when the
                // caller's list is empty, or when its only item is of type -1 or -2. An offline
                // load then will not show the deleted post. Refresh code 3 follows.
                dataBeans.remove(dataBean);
                if (dataBeans.size() == 0) {
                    List<ClassCircleDBBean> list = ClassCircleDBServer.queryListByLessonId(userId,currentClassId,1);
                    if (list!=null&&list.size()>0){
                        ClassCircleDBServer.delete(list.get(0));
                    }
                }else if (dataBeans.size() == 1
                        &&(dataBeans.get(0).type==-1||dataBeans.get(0).type==-2)){
                    List<ClassCircleDBBean> list = ClassCircleDBServer.queryListByLessonId(userId,currentClassId,1);
                    if (list!=null&&list.size()>0){
                        ClassCircleDBServer.delete(list.get(0));
                    }
                }
                classCircleListener.successRefreshData(3);
            }

            @Override
            public void onFail(String errorInfo, Object... extra) {
                // Post deletion failures use code 6.
                classCircleListener.onFail(6, errorInfo, extra);
            }
        });
    }

    /**
     * 提交班级圈动态数据，初始化动态bean
     *
     * @param type        0:最新消息入口
     */
    public void submitInitData(ArrayList<ClassesBean> classesBeans, int type, String content, ArrayList<String> localPaths,
                               ArrayList<String> choose, ClassCircleMainListBean.DataBean resubmitBean, ArrayList<ClassCircleMainListBean.DataBean> dataBeans,
                               boolean isResend) {
        // Resend reuses resubmitBean itself: its status is set back to 1, its time is renewed, and
        // it is cached again before being listed.
        if (isResend){
            resubmitBean.statue=1;
            resubmitBean.name=userName;
            resubmitBean.createtime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            ClassCircleUtils.addClassCircleCache(IShuidiApplication.context,resubmitBean);
            // A type-0 notice header at index 0 stays first, and the post goes directly below it.
            if((dataBeans.size()>0&&dataBeans.get(0).type==0)){
                dataBeans.add(1,resubmitBean);
            }else {
                dataBeans.add(0,resubmitBean);
            }
            classCircleListener.successRefreshData(4);
            // With images, the upload runs first, and its handler sends the post afterwards.
            // Without images, the same bean is passed as both the sent bean and the local bean.
            if (localPaths!=null&&localPaths.size()>0){
                //先上传到服务器
                ClassCircleUploadFile uploadFile = new ClassCircleUploadFile(
                        IShuidiApplication.context, accessToken, userId, resubmitBean, new SendDataHandler(),
                        "app/img/class_circle/");
                uploadFile.upload();
            }else {
                //发送
                sendDataBean(resubmitBean,resubmitBean);
            }
        }else {
            // For a new post, an earlier bean given as resubmitBean is removed from the caller's
            // list before the new one is built.
            if (resubmitBean!=null){
                dataBeans.remove(resubmitBean);
            }
            // The pending post has isLocal true, statue 1, zero counts, user_type 2 and a new
            // uuid, and its images are built from the local paths.
            ClassCircleMainListBean.DataBean dataBean = new ClassCircleMainListBean.DataBean();
            dataBean.type = type;
            dataBean.user_id = userId;
            dataBean.content = content;
            dataBean.localPaths = localPaths;
            dataBean.imagesBeanArrayList = ClassCircleMainListBean.setImagesListData(localPaths);
            dataBean.chooseImageList = choose;
            dataBean.name = userName;
            dataBean.avatar = AccountDataManage.getInstance(IShuidiApplication.context).getUserBean().head_img;
            dataBean.createtime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            dataBean.user_type = 2;
            ArrayList<ClassCircleMainListBean.ClassBean> classBeans = new ArrayList<>();
            for (int j = 0; j < classesBeans.size(); j++) {
                ClassCircleMainListBean.ClassBean classBean = new ClassCircleMainListBean.ClassBean();
                classBean.class_id = classesBeans.get(j).classId;
                classBean.class_name = classesBeans.get(j).name;
                classBeans.add(classBean);
            }
            dataBean.class_list = classBeans;
            dataBean.liked = false;
            dataBean.like_num = 0;
            dataBean.comment_num = 0;
            dataBean.isLocal = true;
            dataBean.statue = 1;
            dataBean.uuid = UUIDUtils.getUUID();
            // Cached before it is listed, so a reload of the list still shows it, because
            // getClassCircleDataList puts cached posts first.
            ClassCircleUtils.addClassCircleCache(IShuidiApplication.context,dataBean);
            // In single-class mode the post is listed only if one of its target classes is
            // currentClassId; otherwise it is only cached. All-class mode always inserts it at
            // index 0, even above a header.
            if (!isAllClass){
                for (ClassesBean bean: classesBeans){
                    if (bean.classId.equals(currentClassId)){
                        if((dataBeans.size()>0&&dataBeans.get(0).type==0)){
                            dataBeans.add(1,dataBean);
                        }else {
                            dataBeans.add(0,dataBean);
                        }
                        break;
                    }
                }
            }else {
                dataBeans.add(0,dataBean);
            }
            // Refresh code 4 is sent before any network work, so the pending post shows at once.
            classCircleListener.successRefreshData(4);
            if (localPaths != null && localPaths.size() > 0) {
                //先上传到服务器
                ClassCircleUploadFile uploadFile = new ClassCircleUploadFile(
                        IShuidiApplication.context, accessToken, userId, dataBean, new SendDataHandler(),
                        "app/img/class_circle/");
                uploadFile.upload();
            } else {
                //发送
                sendDataBean(dataBean,dataBean);
            }
        }
    }

    public void resendDynamic(ClassCircleMainListBean.DataBean resubmitBean, ClassCircleMainListBean.DataBean localBean, ArrayList<ClassCircleMainListBean.DataBean> dataBeans){
        // Passes the local bean as the bean to resend, together with its localPaths. The resend
        // branch reads neither classesBeans nor content, so null is passed for both.
        submitInitData(null,1,null,localBean.localPaths,null,localBean,dataBeans,true);
    }

    /**
     * 发送数据bean
     */
    public void sendDataBean(final ClassCircleMainListBean.DataBean dataBean, final ClassCircleMainListBean.DataBean localBean) {
        // Target class ids become a JSON array, e.g. ["c1","c2"]. image is sent as a JSON array
        // only when dataBean.image is non-empty, and as "" otherwise.
        ArrayList<String> idArrayList = new ArrayList<>();
        for (int i = 0; i < dataBean.class_list.size(); i++) {
            idArrayList.add(dataBean.class_list.get(i).class_id);
        }
        final String class_ids = gson.toJson(idArrayList);
        String image = "";
        if (dataBean.image != null && dataBean.image.size() > 0) {
            image = gson.toJson(dataBean.image);
        }
        userBusinessController.addClassCircle(accessToken, userId, class_ids, dataBean.type, dataBean.content,
                image, new Listener<AddGradeCircleSuccessBean>() {
                    @Override
                    public void onStart(Object... extra) {

                    }

                    @Override
                    public void onComplete(AddGradeCircleSuccessBean result, Object... extra) {
                        // On success the pending copy is dropped from the cache and page 0 of
                        // the current class (or all classes) is reloaded.
                        ClassCircleUtils.deleteClassCircleCache(IShuidiApplication.context,dataBean);
                        // The reload always asks for type 1, page 0 and 10 items, and it refills
                        // dataBeanList, not the list the caller passed to submitInitData.
                        if (isAllClass){
                            getClassCircleDataList(currentClassId, 1, 0, 10, "", 1,"");
                        }else {
                            getClassCircleDataList(currentClassId, 1, 0, 10, "", 0,"");
                        }
                    }

                    @Override
                    public void onFail(String errorInfo, Object... extra) {
                        // The cached copy is deleted, and then localBean is added back with status
                        // 2 and the failure hint, so the stored copy shows the post as failed.
                        // Refresh code 5 comes before failure code 5.
                        ClassCircleUtils.deleteClassCircleCache(IShuidiApplication.context,dataBean);
                        dataBean.statue = 2;
                        localBean.statue = 2;
                        localBean.textHint = "网络异常，发布失败";
                        ClassCircleUtils.addClassCircleCache(IShuidiApplication.context,localBean);
                        classCircleListener.successRefreshData(5);
                        classCircleListener.onFail(5, errorInfo, extra);
                    }
                });
    }

    /**
     * Receives upload results from ClassCircleUploadFile on the looper of the thread that created
     * it. As an inner class it can call sendDataBean and the listener. msg.obj must be a Bundle
     * holding the post under "bean".
     */
    public class SendDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = (Bundle) msg.obj;
            // 200: 上传成功；404: 上传失败
            if (msg.what == 200) {
                // what 200 means the upload succeeded: the bean from the bundle is sent. A missing
                // bundle or bean is ignored without a callback.
                if (bundle!=null&& bundle.getSerializable("bean")!=null){
                    sendDataBean((ClassCircleMainListBean.DataBean) bundle.getSerializable("bean"),
                            (ClassCircleMainListBean.DataBean) bundle.getSerializable("bean"));
                }
            } else if (msg.what == 404) {
                if (bundle!=null){
                    // what 404 means the upload failed: the bean is stored again with status 2 and
                    // a hint, refresh code 6 is sent, and then failure code 5 is sent with a fixed
                    // message.
                    ClassCircleMainListBean.DataBean cacheBean = (ClassCircleMainListBean.DataBean) bundle.getSerializable("bean");
                    ClassCircleUtils.deleteClassCircleCache(IShuidiApplication.context,cacheBean);
                    cacheBean.statue = 2;
                    cacheBean.textHint = "网络异常，发布失败";
                    ClassCircleUtils.addClassCircleCache(IShuidiApplication.context,cacheBean);
                    classCircleListener.successRefreshData(6);
                    classCircleListener.onFail(5, "发送失败", "");
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Puts dataBean in place of the first item whose non-empty class_dynamic_id equals id, keeping
     * its position. For ids [null,"a","b"] and id "b", it replaces index 2 and returns 2. It also
     * returns 0 when nothing matches or the list is null or empty, which cannot be told apart from
     * a match at 0.
     */
    public int updateListData(String id, ClassCircleMainListBean.DataBean dataBean,
                               ArrayList<ClassCircleMainListBean.DataBean> dataBeans){
        if (dataBeans!=null&&dataBeans.size()>0){
            for (int i=0;i<dataBeans.size();i++){
                if (!TextUtils.isEmpty(dataBeans.get(i).class_dynamic_id)
                        &&dataBeans.get(i).class_dynamic_id.equals(id)){
                    dataBeans.remove(i);
                    dataBeans.add(i, dataBean);
                    return i;
                }
            }
            return 0;
        }
        return 0;
    }
}
