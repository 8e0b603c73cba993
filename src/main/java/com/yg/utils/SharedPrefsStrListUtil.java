package com.yg.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.yg.utils.android.LocalPreferencesHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Keeps lists of Serializable items in the app's preferences file, Java-serialized and Base64-encoded. */
public class SharedPrefsStrListUtil {

    public static void putList(Context context, String key, List<?> list) {
        String value = "";
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new ArrayList<>(list));
            out.close();
            value = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // an item that cannot be serialized: the key is cleared
        }
        prefs(context).edit().putString(key, value).apply();
    }

    /** The list stored under the key, or null when none is (or it cannot be read back). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(Context context, String key) {
        String value = prefs(context).getString(key, "");
        if (value.isEmpty()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return (List<T>) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(LocalPreferencesHelper.DB_NAME, Context.MODE_PRIVATE);
    }
}
