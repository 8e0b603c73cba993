package com.caldedex.controller.http;

import android.text.TextUtils;
import android.util.Log;

import com.caldedex.controller.Constant;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.yg.utils.AESUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;

public class RequestLogInterceptor implements Interceptor {
    private String TAG = "Interceptor";
    private static String Tag = "retrofit";
    private static final Charset UTF8 = Charset.forName("UTF-8");// 使用的 UTF-8 字符集


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // GET requests pass through as a rebuilt copy. Only other methods have their body
        // rewritten and are signed.
        if (request.method().equals("GET")) {
            Request rnc = request.newBuilder().build();
            return chain.proceed(rnc);
        } else {
            Request request1;
            //获取请求参数
            // 重现创建RequestBody

            Buffer buffer = new Buffer();
            // Any non-GET request must carry a body here. The body is read as UTF-8 text so it can
            // be rebuilt.
            request.body().writeTo(buffer);
            String oldParams = buffer.readUtf8();
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");


            // The clock is read once, so the URL and the Signature header carry the same
            // timestamp.
            String signParams = postSignatureParams();
            String dealedPostUrl = mergeSignatureParamsToPostUrl(request, signParams);
            request1 = request.newBuilder()
                    .url(dealedPostUrl)
                    .post(dealData(oldParams))
                    .addHeader("Signature", signatureParams(signParams))
                    .build();
            Buffer buffer1 = new Buffer();
            request1.body().writeTo(buffer1);
            String params = buffer1.readUtf8();

            Log.e("=====", params);
            return chain.proceed(request1);
        }
    }

    /**
     * 收集Post签名参数
     *
     * @return query string
     */
    private String postSignatureParams() {
        StringBuilder sb = new StringBuilder();

        // The timestamp is in seconds, not milliseconds. For example, 1700000000123 ms becomes
        // 1700000000.
        long timeStamp = System.currentTimeMillis() / 1000;

        sb.append("timestamp=").append(timeStamp);
        sb.append("&product=").append("app");
        sb.append("&product_version=" + Constant.VERSIONCODE);


        return sb.toString();
    }

    /**
     * 加密签名参数
     *
     * @return 加密后的签名
     */
    private String signatureParams(String params) {
        // Surrounding whitespace, such as a trailing newline from the encryption, is trimmed
        // before the value is used as a header.
        return AESUtils.encrypt(params).trim();
    }


    /**
     * 将签名参数拼接进url中
     *
     * @return url string
     */
    private String mergeSignatureParamsToPostUrl(Request request, String params) {
        String url = request.url().toString();
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    /**
     * Rebuilds the body as a form. The encoded text is split on & and then on =, and each pair is
     * added still encoded, so a value holding & or = stays whole. Only the first two parts of a
     * pair are kept, so a=1&b= gives a=1 and b with an empty value.
     */
    private RequestBody dealData(String oldParams) {
        String[] paramsSource = oldParams.split("&");
        FormEncodingBuilder newFBuilder = new FormEncodingBuilder();
        for (int i = 0; i < paramsSource.length; i++) {
            String[] params = paramsSource[i].split("=");
            String key, value;
            // A piece with no = becomes a key with an empty value. An empty body still yields one
            // pair whose key and value are both empty.
            if (params.length == 1) {
                key = TextUtils.isEmpty(params[0]) ? "" : params[0];
                value = "";
            } else {
                key = TextUtils.isEmpty(params[0]) ? "" : params[0];
                value = TextUtils.isEmpty(params[1]) ? "" : params[1];
            }
            newFBuilder.addEncoded(key, value);
        }
        return newFBuilder.build();
    }
}
