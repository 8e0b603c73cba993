/*
 * Wraps one private SharedPreferences file, opened by the name passed to the constructor, with
 * typed getters and one-key writers; the constants name the keys that callers share. Reads never
 * fail on a missing key: strings come back as "", ints as the caller's default, booleans as true
 * or false depending on which getter is used. Each saveOrUpdate edits a single key with apply(),
 * so a later getter on the same helper sees the value at once, while the disk write happens in the
 * background.
 */
package com.yg.utils.android;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's key-value store: a SharedPreferences file (always DB_NAME) and the names of its keys. */
public class LocalPreferencesHelper {
    /**
     * The file name that TestServer.signIn opens to make the app start signed in; a writer and a
     * reader see the same entries only when both use this same name.
     */
    public static final String DB_NAME = "ishuidi_leader";

    /**
     * Keys are untyped, so a key written through one saveOrUpdate overload must be read with the
     * matching getter; SharedPreferences throws ClassCastException when, say, an int key is read
     * with getString.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_STATUS = "user_status";
    public static final String USER_INFO_JSON = "user_info_json";
    public static final String AT_SCHOOL_ID = "at_school_id";
    public static final String SCHOOL_NAME = "school_name";
    public static final String CLASS_NAME = "class_name";
    public static final String CURRENT_CLASS_ID = "current_class_id";
    public static final String GPS_CITY = "gps_city";
    public static final String FIRST_START_APP = "first_start_app";
    public static final String PERMISSIONS_READ = "permissions_read";
    public static final String PERMISSIONS_WRITE = "permissions_write";
    public static final String PENDING_AUDIT_COUNT = "pending_audit_count";
    public static final String REVIEW_MESSAGE_COUNT = "review_message_count";
    public static final String CLASS_CIRCLE_CACHE = "class_circle_cache";
    public static final String CLASS_CIRCLE_LAST_NEW_MSG = "class_circle_last_new_msg";
    public static final String GRADE_ALBUM_DATAVERSION = "grade_album_dataversion";
    public static final String GRADE_HOME_GUIDE_DATAVERSION = "grade_home_guide_dataversion";
    public static final String COLLECTION_DATAVERSION = "collection_dataversion";
    public static final String HELP_LIST = "help_list";
    public static final String HELP_CONTENT = "help_content";
    public static final String HELP_RED_POINT = "help_red_point";
    public static final String MEMBER_ADD_LIST = "member_add_list";
    public static final String ADD_MEMBER_CONTENT = "add_member_content";
    public static final String MEMBER_RED_POINT = "member_red_point";

    private final SharedPreferences preferences;

    public LocalPreferencesHelper(Context context, String name) {
        // The application context keeps the helper from holding an activity alive, and
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored text, "" when none is. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * A key never written reads as true here, so a flag stays on until false is saved for it.
     */
    public boolean getBooleanDefaultTrue(String key) {
        return preferences.getBoolean(key, true);
    }

    /**
     * The mirror getter: a key never written reads as false.
     */
    public boolean getBooleanDefaultFalse(String key) {
        return preferences.getBoolean(key, false);
    }

    public void saveOrUpdate(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveOrUpdate(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveOrUpdate(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
