/*
 * Holds the app's fixed addresses and paths as static strings: API base URLs for one production
 * host and four test hosts, image and page URLs, storage keys, and local directory names. Each API
 * base URL ends with the shared version segment.
 */
package com.caldedex.controller;

public class Constant {

    /**
     * Starts empty and is a non-final static, so its value at any time is whatever was last
     * assigned to it.
     */
    public static String VERSIONCODE = "";
    /**
     * Appended to every API base URL below, so changing it moves all of them to another interface
     * version at once.
     */
    private static final String serverInterfaceVersionNumber = "v3/";
    // 正式服
    public static final String formal = "https://api.classdrop.example/" + serverInterfaceVersionNumber;
    // 外网
    public static final String outerOne = "http://api.test1.classdrop.example/" + serverInterfaceVersionNumber;
    public static final String outerTwo = "http://api.test2.classdrop.example/" + serverInterfaceVersionNumber;
    public static final String outerThree = "http://api.test3.classdrop.example/" + serverInterfaceVersionNumber;
    public static final String outerFour = "http://api.test4.classdrop.example/" + serverInterfaceVersionNumber;


    /**
     * Image host root; the avatar and photo URLs below are this root followed by the same relative
     * paths held in ALIYUN_HEADER_IMAGE and ALIYUN_OTHER_IMAGE.
     */
    public static final String ClASSCIRCLE_IMAGE = "http://cdn.eduapp.example/";
    public static final String ALIYUN_ClASSCIRCLE_IMAGE = "app/img/class_circle/";
    public static final String IMAGE_HEADER_URL = ClASSCIRCLE_IMAGE + "app/img/avatar/";
    public static final String IMAGE_OTHER_URL = ClASSCIRCLE_IMAGE + "app/img/photo/";


    public static final String ALIYUN_HEADER_IMAGE = "app/img/avatar/";

    /**
     * Ends with an open id parameter, as do LESSON_URL and WEB_URL, so callers append the id
     * directly; the two lesson URLs differ only in their type value.
     */
    public static final String ACTRICL_URL = "http://yun.eduapp.example/edu/manager/lesson?type=11&id=";
    public static final String LESSON_URL = "http://yun.eduapp.example/edu/manager/lesson?type=12&id=";

    public static final String OTHER_LESSON_URL = "resource/manager/show?id=";

    public static final String INTERGRATION_AND_INTEREST_LESSON_URL = "resource/manager/resource?id=";
    public static final String ALIYUN_OTHER_IMAGE = "app/img/photo/";

    public static final String WEB_URL = "http://yun.eduapp.example/edu/manager/show?id=";
    public static final String QR_CODE_URL = "https://m.classdrop.example/app/download.html?type=";
    public static final String ALIYUN_BUCKETNAME = "xsd-res-center"; //空间名称
    public static final String ALIYUN_ENDPOINT = "http://oss-cn-shenzhen.aliyuncs.com";
    public static final String ALIYUN_VIDEO = "app/video/";

    /**
     * Each local path starts with a slash and, except PATH_ICON, ends with one, so a file name can
     * be appended without adding a separator.
     */
    public static final String COMPRESS_IMG = "/ishuidi/compress/";
    public static final String ALBUM_PATH = "/ishuidi/album/";
    public static final String CONTACT_PATH = "/ishuidi/contact/";
    public static final String COLLECTION_PATH = "/ishuidi/collection/";
    public static final String SAVE_IMAGE_PATH = "/ishuidi/小水滴课堂/";//保存图片路径
    public static final String PATH_ICON = "/ishuidi/icon";
    public static final String SCHOOL_INFO_PATH = "/ishuidi/school_info/"; // 园所资料
    public static final String GRADE_NOTIFY_PATH = "/ishuidi/grade_notify/"; // 年级通知
    public static final String GRADE_LIST_PATH = "/ishuidi/grade_list/"; // 年级列表目录
    public static final String GRADE_HOME_GUIDE_PATH = "/ishuidi/grade_home_guide/"; // 年级首页使用指南
    public static final String GRADE_CIRCLE_PATH = "/ishuidi/grade_circle/"; // 年级圈

    public static final String SERVICE_PHONE = "13800000000";

}
