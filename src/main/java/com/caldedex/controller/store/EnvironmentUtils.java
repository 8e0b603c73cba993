package com.caldedex.controller.store;

import com.caldedex.controller.Constant;

/**
 * Server addresses. The first entry of each list is the one in use: the system property
 * leader.server when set, otherwise the formal server; the test servers follow.
 */
public class EnvironmentUtils {

    private static final String H5_FORMAL = "https://m.classdrop.example/";

    public static String[] HOSTS = {
            System.getProperty("leader.server", Constant.formal),
            Constant.outerOne, Constant.outerTwo, Constant.outerThree, Constant.outerFour};

    public static String[] HOSTS2 = {
            System.getProperty("leader.server", Constant.formal),
            Constant.outerOne, Constant.outerTwo, Constant.outerThree, Constant.outerFour};

    /** Accept header sent with every Retrofit 1 request. */
    public static String getCurrentHeadAccept() {
        return "application/json";
    }

    /** Base of the H5 pages; callers append a path such as "leader/app/#index?...", so it ends in "/". */
    public static String getCurrentH5Url() {
        String url = System.getProperty("leader.h5", H5_FORMAL);
        return url.endsWith("/") ? url : url + "/";
    }
}
