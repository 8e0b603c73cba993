package com.yg.utils;

import java.util.UUID;

public class UUIDUtils {

    /** A new random UUID, e.g. "3f2c...-..." (36 characters). */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
