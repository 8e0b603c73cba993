package com.yg.utils.java;

public class StringUtils {

    /** Hides the middle of a phone number: "13812345678" becomes "138****5678". Shorter values are returned as they are ("" for null). */
    public static String encryptPhoneNumber(String phone) {
        if (phone == null) return "";
        if (phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
