package com.caldedex.controller.http.retrofit2;

import com.caldedex.controller.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit 2 instance for the API interfaces (Flowable&lt;Result&lt;T&gt;&gt; through RxJava 2, bodies through
 * Gson). The base URL is the system property leader.server, else the formal server, read when the
 * store is built. The APIs pass access_token themselves.
 */
public class HttpStore {

    private static volatile HttpStore instance;

    private final Retrofit retrofit;

    private HttpStore() {
        String baseUrl = System.getProperty("leader.server", Constant.formal);
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static HttpStore getInstance() {
        if (instance == null) {
            synchronized (HttpStore.class) {
                if (instance == null) {
                    instance = new HttpStore();
                }
            }
        }
        return instance;
    }

    public <T> T createApi(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
