/*
 * Keeps the in-memory row list behind a class-circle feed screen, fills it from a per-user,
 * per-class database cache and from the server through UserBusinessController, and pushes changes
 * to ClassCircleView through refreshList. Besides server posts, datalist can hold a header row of
 * type -1 built from new-message notices, a footer row of type -2 whose moreData tracks paging,
 * and one locally created post, senddingBean, whose statue moves from 1 while sending to 0 on
 * success or 2 on failure. getListData is the entry point: before switching class it writes the
 * current list back to the cache, then reads the cache or goes to the network, and paging
 * continues from lastItemDate. Posting runs addClassCircle, an optional file upload that reports
 * back through DataHandler, then sendData, after which the list is refreshed from the server.
 * Like, comment and delete calls edit the affected DataBean in place once the server confirms,
 * then redraw.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.caldedex.controller.bean.AddCommentSucceedBean;
import com.caldedex.controller.bean.AddGradeCircleSuccessBean;
import com.caldedex.controller.bean.AddLikeSucceedBean;
import com.caldedex.controller.bean.BaseBean;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.bean.ClassCircleMainListBean.ClassBean;
import com.caldedex.controller.bean.ClassCircleMainListBean.CommentBean;
import com.caldedex.controller.bean.ClassCircleMainListBean.DataBean;
import com.caldedex.controller.bean.ClassCircleMainListBean.LikeBean;
import com.caldedex.controller.bean.ClassCircleNewMsgBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.dbBean.ClassCircleDBBean;
import com.sytero.leader.ui.dbBean.ClassCircleDBServer;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassCircleDataCenter {

    private ClassCircleView classCircleView;
    private String accessToken;
    private String userId;
    private String userName;
    private String currentClassId;//获取列表的时候，保存classId
    /**
     * createtime of the last row from the most recent page; it is reset to null by a refresh (type
     * 2) and sent as startTime when loading more (type 3).
     */
    private String lastItemDate = null;
    /**
     * Rows handed to the view; the same list object is passed to refreshList each time, and some
     * rows are placeholders (type -1 header, type -2 footer) rather than posts.
     */
    private ArrayList<DataBean> datalist = new ArrayList<>();

    private UserBusinessController userBusinessController;
    private Gson gson;

    /**
     * The one post created locally by addClassCircle; it stays referenced after success with
     * statue 0 so Resend can drop its row, and a new post removes the previous one from the list
     * before replacing it.
     */
    private DataBean senddingBean;

    /**
     * Shared footer row reused across load-more requests; removing it before re-adding keeps a
     * single copy at the end.
     */
    private DataBean footBean;

    private SendClassCircle sendClassCircle;

    /**
     * Latest notice list from getNewMsgListFromNet, returned as is by getNewMsgList; it is
     * replaced only when the server returns at least one notice.
     */
    private ArrayList<ClassCircleNewMsgBean.NewMsgBean> newMsgListData = new ArrayList<>();

    /**
     * True while no rows are on screen yet; readDataFromDataBase sets it, clears it when cache
     * rows exist, and getDateFromNet's onStart shows the spinner only while it is still true.
     */
    private boolean showProgressBar = false;
    /**
     * Mirrors the last isAllClass argument to getListData (1 means true); it decides whether
     * pending posts and updates are matched against currentClassId or shown without that check.
     */
    private boolean isAllClass = true;

    /**
     * Reads the user's name from the static account held by ClassroomFragment and the token and id
     * from local preferences, so the account must be loaded before this is built; the footer row
     * starts with moreData 0.
     */
    public ClassCircleDataCenter(ClassCircleView classCircleView) {
        this.classCircleView = classCircleView;
        userBusinessController = UserBusinessController.getInstance();
        gson = new Gson();
        userName = ClassroomFragment.accountBean.data.user.name;
        accessToken = IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN);
        userId = IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID);
        footBean = new DataBean();
        footBean.type = -2;
        footBean.moreData = 0;
    }

    /**
     * Clears the list, shows the cached first page for currentClassId if there is one, then asks
     * the network for fresh data with getDataType 1. The cache lookup uses the field set by
     * getListData, not the classIds argument.
     */
    public void readDataFromDataBase(String classIds, int page, int isTime, String startTime, int isAllClass) {
        datalist.clear();
        // Assume nothing is cached; this is reset below if the cache yields rows, so the spinner
        // appears only over an empty screen.
        showProgressBar = true;
        List<ClassCircleDBBean> dbBeanList = ClassCircleDBServer.queryListByLessonId(userId, currentClassId, 1);
        if (dbBeanList != null && dbBeanList.size() > 0) {
            ClassCircleMainListBean classCircleMainListBean = gson.fromJson(dbBeanList.get(0).getCacheData(), ClassCircleMainListBean.class);
            if (classCircleMainListBean.data != null && classCircleMainListBean.data.size() > 0) {
                showProgressBar = false;
                // Seed lastItemDate from the cached page so a load-more issued before the network
                // reply still has a start time.
                lastItemDate = classCircleMainListBean.data.get(classCircleMainListBean.data.size() - 1).createtime;
                classCircleView.adjustPageNum(2);
                datalist.addAll(classCircleMainListBean.data);
                classCircleView.refreshList(datalist);
            }
        }
        // Runs whether or not the cache hit; the reply replaces the cached rows in onComplete case
        // 1.
        getDateFromNet(classIds, page, isTime, startTime, isAllClass, 1);
    }

    /**
     * Posts a new entry or retries senddingBean. With isResend true, classes, type and content are
     * not read: the stored bean is marked sending again and re-uploaded or re-sent. Otherwise a
     * local DataBean is built and shown at once, then files are uploaded first when localPaths is
     * non-empty, with DataHandler calling sendData on success; without files sendData runs
     * directly.
     */
    public void addClassCircle(ArrayList<ClassesBean> classes, int type, String content, ArrayList<String> localPaths, boolean isResend) {
        if (isResend) {
            senddingBean.statue = 1;
            classCircleView.refreshList(datalist);
            if (localPaths != null && localPaths.size() > 0) {
                // The upload reports through a new DataHandler, which passes the bean it gets back
                // to sendData or marks senddingBean failed.
                ClassCircleUploadFile classCircleUploadFile = new ClassCircleUploadFile(IShuidiApplication.context, accessToken, userId, senddingBean, new DataHandler(), "app/img/class_circle/");
                classCircleUploadFile.upload();
            } else {
                sendData(senddingBean);
            }
        } else {
            // Only one pending post is kept, so a previous one, sent or failed, leaves the list
            // before the new one takes its place.
            if (senddingBean != null) {
                datalist.remove(senddingBean);
            }
            DataBean dataBean = new DataBean();
            dataBean.type = type;
            dataBean.user_id = userId;
            dataBean.content = content;
            dataBean.localPaths = localPaths;
            dataBean.name = userName;
            dataBean.avatar = ClassroomFragment.accountBean.data.user.head_img;
            // Uses the same yyyy-MM-dd HH:mm:ss pattern that getNewMsgListFromNet uses for its
            // default start time.
            dataBean.createtime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            dataBean.user_type = 2;
            ArrayList<ClassBean> classList = new ArrayList<>();
            for (int i = 0; i < classes.size(); i++) {
                ClassBean classBean = new ClassBean();
                classBean.class_id = classes.get(i).classId;
                classBean.class_name = classes.get(i).name;
                classList.add(classBean);
            }
            dataBean.class_list = classList;
            dataBean.liked = false;
            dataBean.like_num = 0;
            dataBean.comment_num = 0;
            // isLocal and statue 1 mark the row as unsent; statue is what sendData, DataHandler
            // and Resend read and change.
            dataBean.isLocal = true;
            dataBean.statue = 1;
            senddingBean = dataBean;
            // In single-class view the row is shown only if one of the chosen classes is the
            // current one; in all-class view it goes straight to the top.
            if (!isAllClass) {
                for (ClassesBean classesBean : classes) {
                    if (classesBean.classId.equals(currentClassId)) {
                        if (datalist.size() > 0) {
                            // Keep the new-message header first: with [header, A, B] the post is
                            // inserted at index 1, giving [header, post, A, B].
                            if (datalist.get(0).type == -1) {
                                datalist.add(1, senddingBean);
                            } else {
                                datalist.add(0, senddingBean);
                            }
                        } else {
                            datalist.add(0, senddingBean);
                        }
                        break;
                    }
                }
            } else {
                datalist.add(0, senddingBean);
            }
            classCircleView.refreshList(datalist);
            if (localPaths != null && localPaths.size() > 0) {
                ClassCircleUploadFile classCircleUploadFile = new ClassCircleUploadFile(IShuidiApplication.context, accessToken, userId, dataBean, new DataHandler(), "app/img/class_circle/");
                classCircleUploadFile.upload();
            } else {
                sendData(dataBean);
            }
        }
    }

    /**
     * Sends the post to the server. class_ids is a JSON array of the bean's class ids, so classes
     * c1 and c2 give ["c1","c2"], and images is the JSON of dataBean.image, or an empty string
     * when there are no uploaded images.
     */
    private void sendData(final DataBean dataBean) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < dataBean.class_list.size(); i++) {
            list.add(dataBean.class_list.get(i).class_id);
        }
        String class_ids = gson.toJson(list);
        String images = "";
        if (dataBean.image != null && dataBean.image.size() > 0) {
            images = gson.toJson(dataBean.image);
        }
        userBusinessController.addClassCircle(accessToken, userId, class_ids, dataBean.type, dataBean.content, images, new Listener<AddGradeCircleSuccessBean>() {
            @Override
            public void onStart(Object... params) {
                Log.e("====", "发送数据到后台");
            }

            @Override
            public void onComplete(AddGradeCircleSuccessBean response, Object... params) {
                // Success and failure update the senddingBean field, not the dataBean argument;
                // after an upload the argument is the bean taken from the handler's Bundle.
                senddingBean.statue = 0;
                // A refresh (type 2) runs only when the post reached the class being viewed;
                // getListData also writes the current list to the cache first.
                if (!isAllClass) {
                    for (ClassBean classBean : response.data.class_list) {
                        if (classBean.class_id.equals(currentClassId)) {
                            classCircleView.getDataStatue(false);
                            getListData(2, currentClassId, 1, 1, "", 0);
                            break;
                        }
                    }
                } else {
                    classCircleView.getDataStatue(false);
                    // All-class view refreshes after every successful post, passing 1 so
                    // isAllClass stays true.
                    getListData(2, currentClassId, 1, 1, "", 1);
                }
                classCircleView.sendComplete();
            }

            @Override
            public void onFail(String error, Object... params) {
                // statue 2 marks the row failed so Resend retries it.
                senddingBean.statue = 2;
                classCircleView.refreshList(datalist);
                classCircleView.sendFail();
                classCircleView.onFail(error, params);
            }
        });
    }

    /**
     * Fetches one page of 10 rows. getDataType selects the handling: 1 follows a cache read, 2 is
     * a full refresh, 3 appends a page starting at startTime. In types 1 and 2 the reply replaces
     * the list and is written to the cache; in type 3 it is appended and the footer row records
     * whether more pages remain.
     */
    public void getDateFromNet(String classIds, int page, final int isTime, String startTime, final int allClass, final int getDataType) {
        userBusinessController.getClassCircle(accessToken, classIds, userId, page, isTime, 10, startTime, allClass, "", new Listener<ClassCircleMainListBean>() {
            @Override
            public void onStart(Object... params) {
                if (showProgressBar) {
                    classCircleView.showProgressBar("获取数据中,请稍后....");
                }
                // For load-more, the footer with moreData 0 is shown at the end while waiting;
                // lists of five rows or fewer get no footer. It is removed first so it is never
                // added twice.
                if (getDataType != 1) {
                    if (datalist != null && datalist.size() > 5) {
                        datalist.remove(footBean);
                        footBean.moreData = 0;
                        datalist.add(footBean);
                        classCircleView.refreshList(datalist);
                    }
                }
            }

            @Override
            public void onComplete(ClassCircleMainListBean response, Object... params) {
                classCircleView.dismissProgressBar(true);
                classCircleView.collapseTheRefreshLayout();
                switch (getDataType) {
                    case 1:
                    case 2:
                        showProgressBar = false;
                        classCircleView.adjustPageNum(1);
                        // Rebuild from scratch: an unconfirmed post (statue 1 or 2) is put back
                        // first when it targets the current class or the view covers all classes,
                        // so it stays above the fetched rows.
                        datalist.clear();
                        if (senddingBean != null && senddingBean.statue != 0) {
                            if (!isAllClass) {
                                for (ClassBean classBean : senddingBean.class_list) {
                                    if (classBean.class_id.equals(currentClassId)) {
                                        datalist.add(senddingBean);
                                        break;
                                    }
                                }
                            } else {
                                datalist.add(senddingBean);
                            }
                        }
                        // The whole response is cached as JSON under userId, currentClassId and
                        // type 1, updating the existing row by its id or inserting the first one;
                        // readDataFromDataBase parses it back into the same bean class.
                        if (response.data != null) {
                            List<ClassCircleDBBean> dbBeanList = ClassCircleDBServer.queryListByLessonId(userId, currentClassId, 1);
                            ClassCircleDBBean dbBean = new ClassCircleDBBean();
                            dbBean.setClassId(currentClassId);
                            dbBean.setType(1);
                            dbBean.setUserId(userId);
                            dbBean.setCacheData(gson.toJson(response));
                            if (dbBeanList != null && dbBeanList.size() > 0) {
                                dbBean.setId(dbBeanList.get(0).getId());
                                ClassCircleDBServer.update(dbBean);
                            } else {
                                ClassCircleDBServer.insert(dbBean);
                            }
                            // An empty page leaves lastItemDate as it was.
                            if (response.data.size() > 0) {
                                lastItemDate = response.data.get(response.data.size() - 1).createtime;
                            }
                            datalist.addAll(response.data);
                            classCircleView.refreshList(datalist);
                        } else if (datalist.size() == 0) {
                            classCircleView.refreshList(null);
                        } else {
                            classCircleView.refreshList(datalist);
                        }
                        // New-message notices are fetched only for a single class; all-class
                        // requests (allClass 1) skip them.
                        if (allClass != 1) {
                            getNewMsgListFromNet(currentClassId);
                        }
                        break;
                    case 3:
                        if (response.data != null) {
                            // The footer row is dropped before the new page is appended; onStart put
                            // it there when the list held more than five rows.
                            datalist.remove(footBean);
                            datalist.addAll(response.data);
                            if (response.data.size() > 0) {
                                lastItemDate = response.data.get(response.data.size() - 1).createtime;
                            }
                            // Fewer than the 10 requested rows means the last page, so a new
                            // footer with moreData 2 is appended. A full page of 10 adds no
                            // footer, and the next load-more's onStart shows footBean again.
                            if (response.data.size() < 10) {
                                DataBean dataBean = new DataBean();
                                dataBean.type = -2;
                                dataBean.moreData = 2;
                                datalist.add(dataBean);
                            } else {
                                classCircleView.getDataStatue(false);
                            }
                        } else {
                            // A null page also ends paging: the existing footer row is switched to
                            // moreData 2, or a new one is appended. This reads the last row, so it
                            // expects a non-empty list.
                            if (datalist.get(datalist.size() - 1).type == -2) {
                                datalist.get(datalist.size() - 1).moreData = 2;
                            } else {
                                DataBean dataBean = new DataBean();
                                dataBean.type = -2;
                                dataBean.moreData = 2;
                                datalist.add(dataBean);
                            }
                        }
                        classCircleView.refreshList(datalist);
                        break;

                }
            }

            @Override
            public void onFail(String error, Object... params) {
                // The spinner, error and refresh layout are handled for every type; type 2 changes
                // nothing else, leaving the old rows in place.
                classCircleView.dismissProgressBar(true);
                classCircleView.onFail(error, params);
                classCircleView.collapseTheRefreshLayout();
                switch (getDataType) {
                    case 1:
                        // After a failed first load the list still holds the cached rows, so in
                        // single-class view the pending post is inserted at the top, after a
                        // header row if there is one, but in all-class view it is appended at the
                        // end.
                        if (senddingBean != null && senddingBean.statue != 0) {
                            if (!isAllClass) {
                                for (ClassBean classBean : senddingBean.class_list) {
                                    if (classBean.class_id.equals(currentClassId)) {
                                        if (datalist.size() > 0) {
                                            if (datalist.get(0).type == -1) {
                                                datalist.add(1, senddingBean);
                                            } else {
                                                datalist.add(0, senddingBean);
                                            }
                                        } else {
                                            datalist.add(0, senddingBean);
                                        }
                                        break;
                                    }
                                }
                            } else {
                                datalist.add(senddingBean);
                            }
                        }
                        // Nothing cached and no pending post gives the empty state.
                        if (datalist.size() == 0) {
                            classCircleView.refreshList(null);
                        } else {
                            classCircleView.refreshList(datalist);
                        }
                        break;
                    case 3:
                        // A failed load-more marks the trailing footer with moreData 1; if the
                        // last row is not a footer, only getDataStatue(false) runs.
                        classCircleView.getDataStatue(false);
                        if (datalist.get(datalist.size() - 1).type == -2) {
                            datalist.get(datalist.size() - 1).moreData = 1;
                            classCircleView.refreshList(datalist);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Fetches notices newer than a saved time for the class and, when any exist, puts a single
     * header row of type -1 at the top of the list. The header carries notice_num in comment_num
     * and the first notice's class_id in content.
     */
    public void getNewMsgListFromNet(String classId) {
        // The preferences key is the class id wrapped as a JSON array string, followed by the
        // CLASS_CIRCLE_LAST_NEW_MSG constant.
        String lastTimeKey = "[\"" + classId + "\"]" + LocalPreferencesHelper.CLASS_CIRCLE_LAST_NEW_MSG;
        String lastTime = IShuidiApplication.localPreferencesHelper.getString(lastTimeKey);
        if (TextUtils.isEmpty(lastTime)) {
            // With no saved time, look back 43200000 ms from now, which is 12 hours (12 × 60 × 60
            // × 1000).
            lastTime = TimeUtils.formatTime(System.currentTimeMillis() - 43200000, "yyyy-MM-dd HH:mm:ss");
        }
        userBusinessController.getNewMsgList(accessToken, classId, userId, lastTime, new Listener<ClassCircleNewMsgBean>() {
            @Override
            public void onStart(Object... params) {

            }

            @Override
            public void onComplete(ClassCircleNewMsgBean response, Object... params) {
                if (response.data.notice_list != null && response.data.notice_list.size() > 0) {
                    newMsgListData.clear();
                    newMsgListData.addAll(response.data.notice_list);
                    DataBean dataBean = new DataBean();
                    dataBean.type = -1;
                    dataBean.comment_num = response.data.notice_num;
                    dataBean.content = response.data.notice_list.get(0).class_id;
                    if (datalist.size() > 0) {
                        // Replace an existing header instead of stacking a second one.
                        if (datalist.get(0).type == -1) {
                            datalist.remove(0);
                        }
                    }
                    datalist.add(0, dataBean);
                    classCircleView.refreshList(datalist);
                }
            }

            @Override
            public void onFail(String error, Object... params) {
                classCircleView.onFail(error, params);
            }
        });
    }

    /**
     * Entry point for loading. type 1 reads the cache and then the network, 2 refreshes from the
     * first page, 3 loads the next page after lastItemDate. The class id is sent as a one-element
     * JSON array string, so c1 becomes ["c1"].
     */
    public void getListData(int type, String currentClassId, int page, int isTime, String startTime, int isAllClass) {
        // Before currentClassId is overwritten, the list of the class being left is saved to the
        // cache; load-more stays on the same class and skips this. On the first call
        // currentClassId is null and the save does nothing.
        if (type != 3) {
            updateDataInDataBase(this.currentClassId, userId);
        }
        this.currentClassId = currentClassId;
        this.isAllClass =(isAllClass == 1);
        switch (type) {
            case 1:
                readDataFromDataBase("[\"" + currentClassId + "\"]", page, isTime, startTime, isAllClass);
                break;
            case 2:
                // A refresh restarts paging, so the old start time is dropped.
                lastItemDate = null;
                getDateFromNet("[\"" + currentClassId + "\"]", page, isTime, "", isAllClass, type);
                break;
            case 3:
                getDateFromNet("[\"" + currentClassId + "\"]", page, isTime, lastItemDate, isAllClass, type);
                break;
        }
    }

    public ArrayList<ClassCircleNewMsgBean.NewMsgBean> getNewMsgList() {
        return newMsgListData;
    }

    /**
     * Toggles the current user's like. position 1 removes it: the user's like_id is looked up in
     * like_list and sent. Any other position adds a like with like_id null. The bean is changed
     * only after the server confirms.
     */
    public void like(final DataBean bean, final int position) {
        String class_dynamic_id = bean.class_dynamic_id;
        String like_id = null;
        if (position == 1) {
            if (bean.like_list != null) {
                for (LikeBean likeBean : bean.like_list) {
                    if (likeBean.user_id.equals(userId)) {
                        like_id = likeBean.like_id;
                        break;
                    }
                }
            }
        }
        userBusinessController.likeClassCircle(accessToken, userId, class_dynamic_id, position, like_id, new Listener<AddLikeSucceedBean>() {
            @Override
            public void onStart(Object... params) {
                if (classCircleView != null) {
                    classCircleView.showProgressBar("提交数据中...");
                }
            }

            @Override
            public void onComplete(AddLikeSucceedBean response, Object... params) {
                classCircleView.dismissProgressBar(true);
                if (bean != null) {
                    if (position == 1) {
                        // Removal drops the first entry carrying the user's id and sets an emptied
                        // like_list back to null; adding creates the list when it is null.
                        for (LikeBean likeBean : bean.like_list) {
                            if (likeBean.user_id.equals(userId)) {
                                bean.like_list.remove(likeBean);
                                break;
                            }
                        }
                        if (bean.like_list.size() == 0) {
                            bean.like_list = null;
                        }
                        bean.liked = false;
                    } else {
                        if (bean.like_list == null) {
                            ArrayList<LikeBean> likeBeans = new ArrayList<>();
                            bean.like_list = likeBeans;
                        }
                        bean.liked = true;
                        // The like returned by the server is appended, so it carries the like_id
                        // that a later removal looks up.
                        bean.like_list.add(response.data);
                    }
                    classCircleView.refreshList(datalist);
                }
            }

            @Override
            public void onFail(String error, Object... params) {
                classCircleView.dismissProgressBar(true);
                classCircleView.onFail(error, params);
            }
        });
    }

    /**
     * Replies to a post. user_id and user_type come from the caller and go to the server alongside
     * the current userId. On success a CommentBean is built from the response and appended to the
     * post's comment_list, which is created if null.
     */
    public void addComment(String user_id, String user_type, String content, DataBean dataBean) {
        String class_dynamic_id = dataBean.class_dynamic_id;
        userBusinessController.replyGradeCircle(accessToken, user_id, userId, user_type, content, class_dynamic_id, new Listener<AddCommentSucceedBean>() {
            @Override
            public void onStart(Object... params) {
                if (classCircleView != null) {
                    classCircleView.showProgressBar("提交数据中...");
                }
            }

            @Override
            public void onComplete(AddCommentSucceedBean response, Object... params) {
                classCircleView.dismissProgressBar(true);
                classCircleView.hideCommentLayout();
                if (dataBean != null) {
                    if (dataBean.comment_list == null) {
                        ArrayList<CommentBean> commentList = new ArrayList<>();
                        dataBean.comment_list = commentList;
                    }
                    CommentBean commentBean = new CommentBean();
                    commentBean.user_id = response.data.user_id;
                    commentBean.user_name = response.data.user_name;
                    commentBean.user_type = response.data.user_type;
                    commentBean.to_user_id = response.data.to_user_id;
                    commentBean.to_user_name = response.data.to_user_name;
                    commentBean.to_user_type = response.data.to_user_type;
                    // The server's reply_id becomes the comment_id that deleteComment later sends.
                    commentBean.comment_id = response.data.reply_id;
                    commentBean.content = response.data.content;
                    dataBean.comment_list.add(commentBean);
                    classCircleView.refreshList(datalist);
                    classCircleView.showToast("提交成功");
                }
            }

            @Override
            public void onFail(String error, Object... params) {
                classCircleView.dismissProgressBar(true);
                classCircleView.onFail(error, params);
            }
        });
    }

    /**
     * Deletes one comment by its comment_id and author id. On success the CommentBean is removed
     * from the post's list by equality, and an emptied list becomes null.
     */
    public void deleteComment(final CommentBean commentBean, final DataBean dataBean) {
        userBusinessController.delClassCircleReply(accessToken, userId, commentBean.comment_id, commentBean.user_id, new Listener<BaseBean>() {
            @Override
            public void onStart(Object... params) {
                if (classCircleView != null) {
                    classCircleView.showProgressBar("提交数据中...");
                }
            }

            @Override
            public void onComplete(BaseBean response, Object... params) {
                if (classCircleView != null) {
                    classCircleView.dismissProgressBar(true);
                    dataBean.comment_list.remove(commentBean);
                    if (dataBean.comment_list.size() == 0) {
                        dataBean.comment_list = null;
                    }
                    classCircleView.refreshList(datalist);
                    classCircleView.showToast("删除成功");
                }
            }

            @Override
            public void onFail(String error, Object... params) {
                classCircleView.dismissProgressBar(true);
                classCircleView.onFail(error, params);
            }
        });
    }

    /**
     * Deletes a post. With type 1, only bean.class_dynamic_id is sent, as a one-element JSON
     * array; otherwise the class_dynamic_id of every entry in class_list is sent, so one request
     * covers each entry.
     */
    public void delClassCircle(int type, final DataBean bean) {
        String classId;
        if (type == 1) {
            classId = "[\"" + bean.class_dynamic_id + "\"]";
        } else {
            ArrayList<String> list = new ArrayList<>();
            for (ClassBean classBean : bean.class_list) {
                list.add(classBean.class_dynamic_id);
            }
            classId = gson.toJson(list);
        }
        userBusinessController.delClassCircle(accessToken, userId, classId, new Listener<BaseBean>() {
            @Override
            public void onStart(Object... params) {
                if (classCircleView != null) {
                    classCircleView.showProgressBar("提交数据中...");
                }
            }

            @Override
            public void onComplete(BaseBean response, Object... params) {
                if (classCircleView != null) {
                    classCircleView.dismissProgressBar(true);
                    datalist.remove(bean);
                    // When no post rows remain, either nothing at all or only a lone header or
                    // footer row, the view gets its empty state and this class's cache row is
                    // deleted, so a later cache read does not bring the removed post back.
                    if (datalist.size() == 0) {
                        classCircleView.refreshList(null);
                        List<ClassCircleDBBean> dbBeanList = ClassCircleDBServer.queryListByLessonId(userId, currentClassId, 1);
                        if (dbBeanList != null && dbBeanList.size() > 0) {
                            ClassCircleDBServer.delete(dbBeanList.get(0));
                        }
                    } else if (datalist.size() == 1 && (datalist.get(0).type == -1 || datalist.get(0).type == -2)) {
                        classCircleView.refreshList(null);
                        List<ClassCircleDBBean> dbBeanList = ClassCircleDBServer.queryListByLessonId(userId, currentClassId, 1);
                        if (dbBeanList != null && dbBeanList.size() > 0) {
                            ClassCircleDBServer.delete(dbBeanList.get(0));
                        }
                    } else {
                        classCircleView.refreshList(datalist);
                    }
                }
            }

            @Override
            public void onFail(String error, Object... params) {
                if (classCircleView != null) {
                    classCircleView.dismissProgressBar(true);
                    classCircleView.onFail(error, params);
                }
            }
        });
    }

    /**
     * Retries the pending post, or, if it was already sent (statue 0), just removes its local row.
     * The retry passes null classes and content, which the resend path of addClassCircle does not
     * read.
     */
    public void Resend() {
        if (senddingBean != null) {
            if (senddingBean.statue == 0) {
                datalist.remove(senddingBean);
                classCircleView.refreshList(datalist);
            } else {
                addClassCircle(null, 1,null, senddingBean.localPaths, true);
                classCircleView.sendStart();
            }
        }
    }

    /**
     * Writes the first page of the current list to the cache for classId. It strips the header and
     * footer rows from datalist itself, then caches up to the first 10 remaining rows, keeping
     * only those with statue 0, wrapped as code, msg and data so readDataFromDataBase can parse it
     * as a ClassCircleMainListBean. An empty list deletes the cache row instead.
     */
    public void updateDataInDataBase(String classId, String userId) {
        if (classId != null && userId != null) {
            List<ClassCircleDBBean> dbBeanList = ClassCircleDBServer.queryListByLessonId(userId, classId, 1);
            if (datalist.size() != 0) {
                ClassCircleDBBean dbBean = new ClassCircleDBBean();
                dbBean.setClassId(classId);
                dbBean.setType(1);
                dbBean.setUserId(userId);
                if (datalist.get(0).type == -1) {
                    datalist.remove(0);
                }
                if (!datalist.isEmpty() && datalist.get(datalist.size() - 1).type == -2) {
                    datalist.remove(datalist.size() - 1);
                }
                ArrayList<DataBean> cacheList = new ArrayList<>();
                // Capped at 10: with 14 rows only indices 0 to 9 are examined, and a pending post
                // among them is skipped, so fewer than 10 rows may be stored.
                int pageSize = datalist.size() > 10 ? 10 : datalist.size();
                for (int i = 0; i < pageSize; i++) {
                    if (datalist.get(i).statue == 0) {
                        cacheList.add(datalist.get(i));
                    }
                }
                String cacheListStr = gson.toJson(cacheList);
                dbBean.setCacheData("{" + "\"code\":0," + "\"msg\":" + "\"suc\"," + "\"data\":" + cacheListStr + "}");
                if (dbBeanList != null && dbBeanList.size() > 0) {
                    dbBean.setId(dbBeanList.get(0).getId());
                    ClassCircleDBServer.update(dbBean);
                } else {
                    ClassCircleDBServer.insert(dbBean);
                }
            } else {
                if (dbBeanList != null && dbBeanList.size() > 0) {
                    ClassCircleDBServer.delete(dbBeanList.get(0));
                }
            }
        }
    }

    /**
     * Applies a change made elsewhere to one row. In all-class view rows are matched by
     * dynamic_id, otherwise by class_dynamic_id. The first match is removed and, unless isDel,
     * replaced by bean at the same index; rows with an empty id never match, and with no match
     * nothing is redrawn.
     */
    public void updateListData(String classDynamicId, String dynamicId, DataBean bean, boolean isDel) {
        if (datalist.size() > 0) {
            if (isAllClass) {
                for (int i = 0; i < datalist.size(); i++) {
                    if (!TextUtils.isEmpty(datalist.get(i).dynamic_id) && datalist.get(i).dynamic_id.equals(dynamicId)) {
                        datalist.remove(i);
                        if (!isDel) {
                            datalist.add(i, bean);
                        }
                        if(datalist.size() == 0){
                            classCircleView.refreshList(null);
                        }else{
                            classCircleView.refreshList(datalist);
                        }
                        return;
                    }
                }
            } else {
                for (int i = 0; i < datalist.size(); i++) {
                    if (!TextUtils.isEmpty(datalist.get(i).class_dynamic_id) && datalist.get(i).class_dynamic_id.equals(classDynamicId)) {
                        datalist.remove(i);
                        if (!isDel) {
                            datalist.add(i, bean);
                        }
                        if(datalist.size() == 0){
                            classCircleView.refreshList(null);
                        }else{
                            classCircleView.refreshList(datalist);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Receives results from ClassCircleUploadFile on the Looper of the thread that created it.
     * what 200 carries the uploaded DataBean under "bean" and hands it to sendData; what 404
     * carries an "error" string, which is shown before senddingBean is marked failed.
     */
    class DataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundleObj = (Bundle) msg.obj;
            switch (msg.what) {
                case 200://success
                    // A 200 without a bean does nothing, leaving the row in its sending state.
                    if (bundleObj != null && bundleObj.getSerializable("bean") != null) {
                        sendData((DataBean) bundleObj.getSerializable("bean"));
                    }
                    break;
                case 404://fail
                    if (bundleObj != null) {
                        classCircleView.showToast(bundleObj.getString("error"));
                        senddingBean.statue = 2;
                        classCircleView.refreshList(datalist);
                        classCircleView.sendFail();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
