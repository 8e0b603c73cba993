/*
 * Builds Retrofit 1 service proxies over OkHttp for a given base URL. Each getProtocol call makes
 * a new OkHttp client with RequestLogInterceptor, adds fixed headers through MyRequestInterceptor,
 * and wraps errors in ClientException through MyErrorHandler. It then records the proxy in a
 * shared map keyed by interface name. A new client and adapter are built on every call.
 */
package com.caldedex.controller.http;

import com.caldedex.controller.exception.ClientException;
import com.caldedex.controller.store.EnvironmentUtils;
import com.squareup.okhttp.OkHttpClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

public class HttpProjectProtocolFactory {

    /**
     * The default base URLs are the first entries of the EnvironmentUtils host lists, read once
     * when the class loads.
     */
    public static String HOST_URL_P = EnvironmentUtils.HOSTS[0];
    public static String HOST_URL_P2 = EnvironmentUtils.HOSTS2[0];


    private static final String product = "app";
    private static final String product_version = "3.4.2";
    /**
     * Thread-safe map; a later call for the same interface replaces the earlier entry under its
     * class name.
     */
    private static final Map<String, Object> sHttpProtocolMap = new ConcurrentHashMap<>();

    public static <T> T getProtocol(String url, Class<T> clazz) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.interceptors().add(new RequestLogInterceptor());
        OkClient okClient = new OkClient(okHttpClient);
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url)
                .setErrorHandler(new MyErrorHandler())
                .setRequestInterceptor(new MyRequestInterceptor())
                .setClient(okClient)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        Object protocol = adapter.create(clazz);
        sHttpProtocolMap.put(clazz.getName(), protocol);
        return (T) protocol;
    }

    private static class MyRequestInterceptor implements RequestInterceptor {

        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("User-Agent", "Client-Android");
            request.addHeader("channel", "android");
            // The Accept value is fetched for each request, so it follows whatever
            // EnvironmentUtils returns at that time.
            request.addHeader("Accept", EnvironmentUtils.getCurrentHeadAccept());
        }
    }

    private static class MyErrorHandler implements ErrorHandler {
        @Override
        public Throwable handleError(RetrofitError cause) {
            ClientException exception = new ClientException(cause);
            return exception;
        }
    }


}
