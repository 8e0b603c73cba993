package com.sytero.leader.ui.common.upload;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.caldedex.controller.Constant;
import com.caldedex.controller.bean.FileBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 * Puts local files on the file host (the object store of Constant.ALIYUN_ENDPOINT; System property
 * leader.files names another one) under folder + "yyyyMM/" + file name, where the callers' URLs
 * expect them. The folder is the avatar folder when header is true, else the photo folder, unless
 * folder is given. Files go one after another on a worker thread; the handler gets Message.obj =
 * Bundle: 300 after each file ("imageCoubt" = files done), 200 when all are up ("fileName" = the
 * last file's name), 404 at the first failure ("error"), and nothing more after it.
 */
public class UploadFile {

    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final String token;
    private final ArrayList<FileBean> files;
    private final Handler handler;
    private final String folder;

    public UploadFile(Activity activity, String token, ArrayList<FileBean> files, Handler handler, boolean header, String folder) {
        this.token = token;
        this.files = new ArrayList<>(files);
        this.handler = handler;
        this.folder = !TextUtils.isEmpty(folder) ? folder : header ? Constant.ALIYUN_HEADER_IMAGE : Constant.ALIYUN_OTHER_IMAGE;
    }

    /** Where a stored object is read: from the file host leader.files names, else at cdn + key. */
    public static String url(String cdn, String key) {
        String files = System.getProperty("leader.files");
        if (files == null) return cdn + key;
        try {
            return files + "get?key=" + URLEncoder.encode(key, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void upload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient.Builder().writeTimeout(60, TimeUnit.SECONDS).build();
                String month = TimeUtils.format("yyyyMM");
                String host = System.getProperty("leader.files", Constant.ALIYUN_ENDPOINT + "/");
                for (int i = 0; i < files.size(); i++) {
                    FileBean f = files.get(i);
                    String error = put(client, host, folder + month + "/" + f.fileName, new File(f.filePath));
                    if (error != null) {
                        send(404, "error", error);
                        return;
                    }
                    Bundle b = new Bundle();
                    b.putInt("imageCoubt", i + 1);
                    handler.obtainMessage(300, b).sendToTarget();
                }
                send(200, "fileName", files.isEmpty() ? "" : files.get(files.size() - 1).fileName);
            }
        }).start();
    }

    /** Null when stored, else the reason. */
    private String put(OkHttpClient client, String host, String key, File file) {
        if (!file.isFile()) return "图片不存在";
        try {
            String url = host + "put?key=" + URLEncoder.encode(key, "UTF-8") + "&access_token=" + URLEncoder.encode(token, "UTF-8");
            Request request = new Request.Builder().url(url).post(RequestBody.create(OCTET, file)).build();
            try (Response response = client.newCall(request).execute()) {
                JsonObject o = JsonParser.parseString(response.body().string()).getAsJsonObject();
                if (o.get("code").getAsInt() != 0) return o.get("message").getAsString();
                return null;
            }
        } catch (Exception e) {
            return "上传失败，请检查网络";
        }
    }

    private void send(int what, String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        handler.obtainMessage(what, b).sendToTarget();
    }
}
