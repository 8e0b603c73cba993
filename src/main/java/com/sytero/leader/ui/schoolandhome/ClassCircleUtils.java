package com.sytero.leader.ui.schoolandhome;

import android.content.Context;
import android.text.TextUtils;

import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.yg.utils.SharedPrefsStrListUtil;
import com.yg.utils.android.LocalPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassCircleUtils {

    /**
     * Evaluated once when the class loads, so the key keeps the user id stored at that moment.
     * Both keys are shared by every method below.
     */
    public static String CLASS_CIRCLE_CACHE = LocalPreferencesHelper.CLASS_CIRCLE_CACHE + "_" + IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID);

    /**
     * The red-dot methods also append the current school id on each call, giving one class-id list
     * per user and school.
     */
    public static String CLASS_CIRCLE_RED_ROUND = "CLASS_CIRCLE_RED_ROUND_" + IShuidiApplication.localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID);

    //获取缓存
    public static List<ClassCircleMainListBean.DataBean> getClassCircleCache(Context context, String userId) {
        // Always returns a fresh list, empty when nothing is stored, so callers can change it
        // without touching the cache.
        List<ClassCircleMainListBean.DataBean> classCircleCacheList = new ArrayList<>();
        List<ClassCircleMainListBean.DataBean> saveCache = SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_CACHE);
        if (saveCache != null) {
            classCircleCacheList.addAll(saveCache);
        }
        return classCircleCacheList;
    }

    //添加缓存
    public static void addClassCircleCache(Context context, ClassCircleMainListBean.DataBean listBean) {
        List<ClassCircleMainListBean.DataBean> classCircleCacheList = new ArrayList<>();
        List<ClassCircleMainListBean.DataBean> saveCache = SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_CACHE);
        if (saveCache != null) {
            classCircleCacheList.addAll(SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_CACHE));
        }
        // Newest entry goes first. There is no uuid check, so adding the same item twice stores
        // two entries.
        classCircleCacheList.add(0, listBean);
        SharedPrefsStrListUtil.putList(context, CLASS_CIRCLE_CACHE, classCircleCacheList);
    }

    //删除缓存
    public static void deleteClassCircleCache(Context context, ClassCircleMainListBean.DataBean listBean) {
        List<ClassCircleMainListBean.DataBean> classCircleCacheList = new ArrayList<>();
        List<ClassCircleMainListBean.DataBean> saveCache = SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_CACHE);
        if (saveCache != null) {
            classCircleCacheList.addAll(SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_CACHE));
            if (classCircleCacheList.size() > 0) {
                for (ClassCircleMainListBean.DataBean dataBean : classCircleCacheList) {
                    if (!TextUtils.isEmpty(dataBean.uuid)) {
                        if (TextUtils.equals(dataBean.uuid, listBean.uuid)) {
                            // Only the first entry with the same uuid is removed. The break leaves
                            // the for-each right after the removal, which avoids a
                            // ConcurrentModificationException. Entries with an empty uuid are
                            // never removed.
                            classCircleCacheList.remove(dataBean);
                            break;
                        }
                    }
                }
            }
        }
        // Written back even when nothing matched or nothing was stored, so the key then holds an
        // empty list.
        SharedPrefsStrListUtil.putList(context, CLASS_CIRCLE_CACHE, classCircleCacheList);
    }

    //修改缓存消息状态
    public static void updateClassCircle(Context context) {
        List<ClassCircleMainListBean.DataBean> classCircleCacheList = new ArrayList<>();
        List<ClassCircleMainListBean.DataBean> classCircleList = new ArrayList<>();
        List<ClassCircleMainListBean.DataBean> saveCache = SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_CACHE);
        if (saveCache != null) {
            classCircleCacheList.addAll(SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_CACHE));
            for (ClassCircleMainListBean.DataBean listBean : classCircleCacheList) {
                // Entries with status 1 become 2 and all others are kept as they are, in the same
                // order. Nothing is written when no list is stored.
                if (listBean.statue == 1) {
                    listBean.statue = 2;
                    classCircleList.add(listBean);
                } else {
                    classCircleList.add(listBean);
                }
            }
            SharedPrefsStrListUtil.putList(context, CLASS_CIRCLE_CACHE, classCircleList);
        }
    }

    //获取小红点
    public static List<String> getRoundClassCircle(Context context) {
        List<String> classIdList = SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId());
        if (classIdList != null && classIdList.size() > 0) {

        }
        // Unlike the other readers, this returns the stored list itself, which can be null.
        return classIdList;
    }

    /**
     * True if any stored class id equals classId. An empty id never matches.
     */
    public static boolean isRound(Context context, String classId) {
        List<String> classIdList = new ArrayList<>();
        List<String> isRounds = SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId());
        if (isRounds != null) {
            classIdList.addAll(SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId()));
            if (classIdList.size() > 0) {
                for (int i = 0; i < classIdList.size(); i++) {
                    if (!TextUtils.isEmpty(classIdList.get(i)) && TextUtils.equals(classIdList.get(i), classId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Appends without a duplicate check, which is why deleteClassId removes every copy.
     */
    public static void addClassId(Context context, String classId) {
        List<String> classIdList = new ArrayList<>();
        List<String> isRounds = SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId());
        if (isRounds != null) {
            classIdList.addAll(SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId()));
        }
        classIdList.add(classId);
        SharedPrefsStrListUtil.putList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId(), classIdList);
    }

    /**
     * Replaces the first cached entry with the same uuid in place, keeping its position. With no
     * match, the list is written back unchanged.
     */
    public static void updateClassCircleCache(Context context, ClassCircleMainListBean.DataBean listBean) {
        List<ClassCircleMainListBean.DataBean> classCircleCacheList = new ArrayList<>();
        List<ClassCircleMainListBean.DataBean> saveCache = SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_CACHE);
        if (saveCache != null) {
            classCircleCacheList.addAll(SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_CACHE));
        }
        for (int i = 0; i < classCircleCacheList.size(); i++) {
            if (classCircleCacheList.get(i).uuid.equals(listBean.uuid)) {
                classCircleCacheList.set(i, listBean);
                break;
            }
        }
        SharedPrefsStrListUtil.putList(context, CLASS_CIRCLE_CACHE, classCircleCacheList);
    }

    public static void deleteClassId(Context context, String classId) {
        List<String> classIdList = new ArrayList<>();
        List<String> isRounds = SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId());
        if (isRounds != null) {
            classIdList.addAll(SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId()));
            if (classIdList.size() > 0) {
                for (int i = 0; i < classIdList.size(); i++) {
                    if (!TextUtils.isEmpty(classIdList.get(i)) && TextUtils.equals(classIdList.get(i), classId)) {
                        classIdList.remove(i);
                        // stay on this index so the shifted next entry is checked too
                        i--;
                    }
                }
            }
        }
        SharedPrefsStrListUtil.putList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId(), classIdList);
    }

    /**
     * Always leaves an empty list under the current school's key, whether or not one was stored.
     */
    public static void deleteAllClassId(Context context) {
        List<String> classIdList = new ArrayList<>();
        List<String> isRounds = SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId());
        if (isRounds != null) {
            classIdList.addAll(SharedPrefsStrListUtil.getList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId()));
            classIdList.clear();
        }
        SharedPrefsStrListUtil.putList(context, CLASS_CIRCLE_RED_ROUND + "_" + AccountDataManage.getInstance(context).getSchoolId(), classIdList);
    }
}
