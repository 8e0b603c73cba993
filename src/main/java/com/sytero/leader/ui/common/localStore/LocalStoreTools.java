package com.sytero.leader.ui.common.localStore;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads back a list cached with FileUtils.saveFile (the server's JSON, UTF-8). */
public class LocalStoreTools<T> {

    /** The cached bean, or null when the file is missing or does not hold that JSON. */
    public T getJavaBean(Class<T> type, String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new Gson().fromJson(out.toString("UTF-8"), type);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }
}
