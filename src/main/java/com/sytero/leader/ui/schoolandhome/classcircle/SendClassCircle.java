/*
 * Publishes a class circle post to one or more classes and keeps a local copy in the sending table
 * until the server answers. A post is cached as one row per class; all rows share a localId and
 * the same JSON, with statue 1 while sending. If the post has local images, ClassCircleUploadFile
 * uploads them first and reports back to DataHandler; otherwise the post goes straight to
 * sendData. On success every row for the localId is deleted, and on upload or server failure each
 * row's JSON is rewritten with statue 2. The listener hears sendStart when a send begins, then
 * sendSucceed or sendFail, and the SendClassCircle method must run first to fill the user fields.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.caldedex.controller.bean.AddGradeCircleSuccessBean;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.dbBean.ClassCircleSendingDBBean;
import com.sytero.leader.ui.dbBean.ClassCircleSendingDBServer;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class SendClassCircle {

    /**
     * Converts posts to and from the JSON stored in each cached row, and builds the JSON arrays
     * sent to the server.
     */
    private Gson gson = new Gson();

    private String userId;
    private String userName;
    private String accessToken;

    private ClassCircleSendListener listener;

    /**
     * Declared with void, so this is a method that must be called after construction: it stores
     * the listener and reads the user id, name and access token from local preferences, and every
     * other method relies on those fields.
     */
    public void SendClassCircle(ClassCircleSendListener listener) {
        this.listener = listener;
        this.userId = IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID);
        this.userName = IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.USER_NAME);
        this.accessToken = IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN);
    }

    /**
     * sendAgain with a localId marks the existing rows as sending and sends their post again.
     * Otherwise a new post is built, cached once per class under localId, and sent.
     */
    private void addClassCircle(ArrayList<ClassesBean> list, final int type, String content, ArrayList<String> images, String localId, boolean sendAgain) {

        if (sendAgain) {//重新发送
            if (!TextUtils.isEmpty(localId)) {
                List<ClassCircleSendingDBBean> sendingDBBeans = ClassCircleSendingDBServer.queryListByLocalId(userId, localId);
                if (sendingDBBeans != null && sendingDBBeans.size() > 0) {
                    ClassCircleMainListBean.DataBean resendBean = null;
                    // Each cached row is reparsed and set back to statue 1 so it shows as sending
                    // again; the rows for one localId hold the same post, so the last parsed copy
                    // is the one resent.
                    for (ClassCircleSendingDBBean bean : sendingDBBeans) {
                        String catchData = bean.getCacheData();
                        ClassCircleMainListBean.DataBean dataBean = gson.fromJson(catchData, ClassCircleMainListBean.DataBean.class);
                        dataBean.statue = 1;
                        bean.setCacheData(gson.toJson(dataBean));
                        ClassCircleSendingDBServer.update(bean);
                        resendBean = dataBean;
                    }
                    // A post with local paths goes through image upload again, and its outcome
                    // arrives at DataHandler; a text-only post is sent directly.
                    if (resendBean.localPaths != null && resendBean.localPaths.size() > 0) {
                        ClassCircleUploadFile uploadFile = new ClassCircleUploadFile(IShuidiApplication.context, accessToken, userId, resendBean, new DataHandler(), "app/img/class_circle/");
                        uploadFile.upload();
                    } else {
                        sendData(resendBean);
                    }
                    // sendStart fires only when rows for localId were found; an empty or unknown
                    // localId does nothing and notifies no one.
                    listener.sendStart();
                }
            }

        } else {//正常发送
            // Builds the post as the list will show it before the server knows it: isLocal true,
            // statue 1, no likes or comments, the current time as yyyy-MM-dd HH:mm:ss, and
            // user_type 2.
            ClassCircleMainListBean.DataBean bean = new ClassCircleMainListBean.DataBean();
            bean.type = type;
            bean.user_id = userId;
            bean.content = content;
            bean.localPaths = images;
            bean.name = userName;
            // The avatar comes from the account already held by ClassroomFragment, which has to be
            // loaded by this point.
            bean.avatar = ClassroomFragment.accountBean.data.user.head_img;
            bean.createtime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            bean.user_type = 2;
            // One ClassBean per target class; with two selected classes, class_list carries both
            // ids and names, and sendData later turns the ids into the classIds parameter.
            ArrayList<ClassCircleMainListBean.ClassBean> classBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ClassCircleMainListBean.ClassBean classBean = new ClassCircleMainListBean.ClassBean();
                classBean.class_id = list.get(i).classId;
                classBean.class_name = list.get(i).name;
                classBeans.add(classBean);
            }
            bean.class_list = classBeans;
            bean.liked = false;
            bean.like_num = 0;
            bean.comment_num = 0;
            bean.isLocal = true;
            bean.statue = 1;
            bean.localId = localId;
            // Serialized once after all fields are set, so every per-class row stores identical
            // JSON and all of them can be found again by userId plus localId.
            String cacheData = gson.toJson(bean);
            for (int i = 0; i < list.size(); i++) {
                ClassCircleSendingDBBean sendingDBBean = new ClassCircleSendingDBBean();
                sendingDBBean.setClassId(list.get(i).classId);
                sendingDBBean.setUserId(userId);
                sendingDBBean.setLocalId(localId);
                sendingDBBean.setCacheData(cacheData);
                ClassCircleSendingDBServer.insert(sendingDBBean);
            }

            // With images, the upload runs first and DataHandler calls sendData on code 200;
            // without images, bean.image is unset, so sendData sends an empty image string.
            if (images != null && images.size() > 0) {
                ClassCircleUploadFile uploadFile = new ClassCircleUploadFile(IShuidiApplication.context, accessToken, userId, bean, new DataHandler(), "app/img/class_circle/");
                uploadFile.upload();
            } else {
                sendData(bean);
            }
            listener.sendStart();
        }
    }

    /**
     * Posts the bean to the server, sending the class ids from class_list as a JSON array and
     * sending image as JSON, or as an empty string when it is null or empty. Both callbacks find
     * the cached rows by the bean's localId: success deletes them all and reports sendSucceed,
     * while failure rewrites each row with statue 2 and reports sendFail. If no rows match, the
     * listener is not told.
     */
    private void sendData(final ClassCircleMainListBean.DataBean bean) {
        ArrayList<Object> classList = new ArrayList<>();
        for (int i = 0; i < bean.class_list.size(); i++) {
            classList.add(bean.class_list.get(i).class_id);
        }
        String classIds = gson.toJson(classList);
        String imageData = bean.image != null && bean.image.size() > 0 ? gson.toJson(bean.image) : "";
        UserBusinessController.getInstance().addClassCircle(accessToken, userId, classIds, bean.type, bean.content, imageData,
                new Listener<AddGradeCircleSuccessBean>() {
                    @Override
                    public void onStart(Object... param) {
                        Log.e("====", "发送数据到后台");
                    }

                    @Override
                    public void onComplete(AddGradeCircleSuccessBean bean1, Object... param) {
                        String localId = bean.localId;
                        if (!TextUtils.isEmpty(localId)) {
                            List<ClassCircleSendingDBBean> sendingDBBeans = ClassCircleSendingDBServer.queryListByLocalId(userId, localId);
                            if (sendingDBBeans != null && sendingDBBeans.size() > 0) {
                                for (ClassCircleSendingDBBean sendingDBBean : sendingDBBeans) {
                                    ClassCircleSendingDBServer.delete(sendingDBBean);
                                }
                                listener.sendSucceed();
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMsg, Object... param) {
                        String localId = bean.localId;
                        if (!TextUtils.isEmpty(localId)) {
                            List<ClassCircleSendingDBBean> sendingDBBeans = ClassCircleSendingDBServer.queryListByLocalId(userId, localId);
                            if (sendingDBBeans != null && sendingDBBeans.size() > 0) {
                                for (ClassCircleSendingDBBean sendingDBBean : sendingDBBeans) {
                                    String catchData = sendingDBBean.getCacheData();
                                    ClassCircleMainListBean.DataBean dataBean = gson.fromJson(catchData, ClassCircleMainListBean.DataBean.class);
                                    dataBean.statue = 2;
                                    sendingDBBean.setCacheData(gson.toJson(dataBean));
                                    ClassCircleSendingDBServer.update(sendingDBBean);
                                }
                                listener.sendFail();
                            }
                        }
                    }
                });
    }

    /**
     * Receives the upload result as a Bundle in msg.obj. Code 200 carries the post under "bean"
     * and continues to sendData, and code 404 carries its localId and marks the cached rows
     * failed. Any other code, or a null Bundle, changes nothing.
     */
    class DataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = (Bundle) msg.obj;
            if (msg.what == 200) {
                if (data != null && data.getSerializable("bean") != null) {
                    ClassCircleMainListBean.DataBean bean = (ClassCircleMainListBean.DataBean) data.getSerializable("bean");
                    sendData(bean);
                }
            } else if (msg.what == 404) {//图片上传失败
                if (data != null) {
                    String localId = data.getString("localId");
                    if (!TextUtils.isEmpty(localId)) {
                        List<ClassCircleSendingDBBean> sendingDBBeans = ClassCircleSendingDBServer.queryListByLocalId(userId, localId);
                        if (sendingDBBeans != null && sendingDBBeans.size() > 0) {
                            for (ClassCircleSendingDBBean sendingDBBean : sendingDBBeans) {
                                String catchData = sendingDBBean.getCacheData();
                                ClassCircleMainListBean.DataBean dataBean = gson.fromJson(catchData, ClassCircleMainListBean.DataBean.class);
                                // Writes the same statue 2 that sendData's onFail writes, so a
                                // failed upload and a failed request look alike in the cache and
                                // both can be resent.
                                dataBean.statue = 2;
                                sendingDBBean.setCacheData(gson.toJson(dataBean));
                                ClassCircleSendingDBServer.update(sendingDBBean);
                            }
                            listener.sendFail();
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Callbacks for one send: sendStart once it begins, then sendSucceed or sendFail when the
     * outcome is known.
     */
    public interface ClassCircleSendListener {
        void sendStart();

        void sendSucceed();

        void sendFail();
    }
}
