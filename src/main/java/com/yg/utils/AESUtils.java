/*
 * Encrypts a text with AES in CBC mode with PKCS5 padding, keyed and initialised by the fixed
 * UTF-8 bytes in KEY and IV. The result is returned as Base64 without line breaks.
 */
package com.yg.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts the request signature: AES/CBC/PKCS5Padding with this class's key, as one line of Base64. */
public class AESUtils {
    private static final byte[] KEY = "yg.leader.sign.k".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "yg.leader.sign.v".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including the NullPointerException from a null text, is rethrown
            // unchecked with its cause kept.
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
