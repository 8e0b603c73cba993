package com.yg.utils.java;

import java.util.HashMap;
import java.util.Map;

/** A process-wide mailbox: one screen puts a value under a key, a later callback takes it back. */
public class Mail {
    private static final Map<String, Object> box = new HashMap<>();

    public static synchronized void putMail(String key, Object value) {
        box.put(key, value);
    }

    /** The value last put under the key, or null. */
    public static synchronized Object getMail(String key) {
        return box.get(key);
    }
}
