/*
 * Uploads a post's local pictures one at a time and reports progress and the result through the
 * given Handler. upload copies the paths, then a new thread makes one blocking POST per file
 * through put. Every write to the bean happens inside Runnables posted to the handler, so the bean
 * changes on the handler's thread in the order the posts were made. A failure sends its message
 * through fail and ends the thread; on success the final message is sent after the last progress
 * post.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.caldedex.controller.Constant;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.event.UpdateSuccCountEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yg.utils.EventBusUtil;
import com.yg.utils.TimeUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts a post's pictures (bean.localPaths) on the file host, like UploadFile, under folder +
 * "yyyyMM/" + a new name, one after another on a worker thread. After each one bean.succCount
 * grows and UpdateSuccCountEvent(bean) is posted. The handler gets Message.obj = Bundle: 200 with
 * "bean" (bean.image = the pictures' URLs, in order), or 404 at the first failure with "bean",
 * "error" and "localId".
 */
public class ClassCircleUploadFile {

    /**
     * Every picture body is sent with this type, whatever its extension.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final String accessToken;
    private final String userId;
    private final ClassCircleMainListBean.DataBean bean;
    private final Handler handler;
    private final String folder;

    public ClassCircleUploadFile(Context context, String accessToken, String userId, ClassCircleMainListBean.DataBean bean,
                                 Handler handler, String folder) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.bean = bean;
        this.handler = handler;
        this.folder = folder;
    }

    public void upload() {
        // The paths are copied before the thread starts, so the loop works on a fixed list. A null
        // localPaths means zero pictures, and the run then sends the success message at once with
        // an empty image list.
        final ArrayList<String> paths = bean.localPaths == null ? new ArrayList<String>() : new ArrayList<>(bean.localPaths);
        // Posted rather than set here, so the reset is queued ahead of every progress update the
        // worker posts later to the same handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                bean.succCount = 0;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each upload builds its own client, with a 60-second write timeout per request.
                OkHttpClient client = new OkHttpClient.Builder().writeTimeout(60, TimeUnit.SECONDS).build();
                // When set, the property is used as the host as it stands, so it must end with its
                // own "/" for the "put?key=" and "get?key=" suffixes to form a path.
                String files = System.getProperty("leader.files");
                String host = files != null ? files : Constant.ALIYUN_ENDPOINT + "/";
                // The month is read once, so all pictures of one upload go under the same month
                // folder.
                String month = TimeUtils.format("yyyyMM");
                final ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    File file = new File(paths.get(i));
                    String name = file.getName();
                    // For example, a third file named "p.png" gives folder + yyyyMM + "/" + userId
                    // + "_" + millis + "_2.png"; a name with no dot gets ".jpg", and "a.b.png"
                    // keeps only ".png". The index keeps keys apart when two files share a
                    // millisecond.
                    String key = folder + month + "/" + userId + "_" + System.currentTimeMillis() + "_" + i
                            + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
                    String error = put(client, host, key, file);
                    if (error != null) {
                        fail(error);
                        // Returning skips the remaining files and the success post, so the handler
                        // gets either the 200 or the 404 message, never both.
                        return;
                    }
                    // Read back from the host the setting names, else from the CDN in front of the bucket.
                    urls.add(files != null ? host + "get?key=" + encode(key) : Constant.ClASSCIRCLE_IMAGE + key);
                    // The number finished so far: after the first picture, succCount becomes 1.
                    final int done = i + 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            bean.succCount = done;
                            EventBusUtil.getInstance().getCommonEventBus().post(new UpdateSuccCountEvent(bean));
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // By the time this runs the worker has finished adding to urls, which
                        // holds one URL per picture in path order.
                        bean.image = urls;
                        Bundle b = new Bundle();
                        b.putSerializable("bean", bean);
                        handler.obtainMessage(200, b).sendToTarget();
                    }
                });
            }
        }).start();
    }

    /** Null when stored, else the reason. */
    private String put(OkHttpClient client, String host, String key, File file) {
        // A missing path or a directory fails without sending a request.
        if (!file.isFile()) return "图片不存在";
        try {
            String url = host + "put?key=" + encode(key) + "&access_token=" + encode(accessToken);
            Request request = new Request.Builder().url(url).post(RequestBody.create(OCTET, file)).build();
            try (Response response = client.newCall(request).execute()) {
                // A JSON code of 0 means the file was stored. Any exception here, such as a
                // network failure, a body that is not a JSON object or a missing field, falls to
                // the catch and its fixed message.
                JsonObject o = JsonParser.parseString(response.body().string()).getAsJsonObject();
                return o.get("code").getAsInt() == 0 ? null : o.get("message").getAsString();
            }
        } catch (Exception e) {
            return "上传失败，请检查网络";
        }
    }

    private void fail(final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle b = new Bundle();
                b.putSerializable("bean", bean);
                b.putString("error", error);
                b.putString("localId", bean.localId);
                handler.obtainMessage(404, b).sendToTarget();
            }
        });
    }

    /**
     * Used for query values: "/" becomes "%2F", so "x/y.jpg" is sent as x%2Fy.jpg, and null is
     * sent as an empty value.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
