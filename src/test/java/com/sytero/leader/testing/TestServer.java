package com.sytero.leader.testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.sytero.leader.ui.common.android.AccountDataManage;
import com.yg.utils.android.LocalPreferencesHelper;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** One stub server per JVM; its url ("http://127.0.0.1:PORT/v3/") is System property "leader.server". */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0);
        }
        // each Robolectric sandbox (class loader) has its own server; the properties are JVM-wide
        System.setProperty("leader.server", server.url());
        System.setProperty("leader.files", server.root() + "/oss/");
        return server;
    }

    /** What the login screen gets: the token, data = AccountBean.Data as served, account = {"code":0,"data":data}. */
    public static final class Login {
        public final String token, data, account;

        Login(String token, String data) {
            this.token = token;
            this.data = data;
            this.account = "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}";
        }
    }

    /** Asks for an SMS code, reads it from the server (the phone's inbox) and logs in, over HTTP. */
    public static Login login(String phone) {
        try {
            String root = get().root();
            call("GET", root + "/api/user/guard/verifycode?phone=" + phone, null);
            String code = get().state().codes.get(phone);
            JsonObject r = JsonParser.parseString(call("POST", root + "/api/user/guard/login",
                    "phone=" + phone + "&code=" + code + "&type=1&channel=android"))
                    .getAsJsonObject();
            if (r.get("code").getAsInt() != 0) throw new IllegalStateException("login failed: " + r);
            JsonObject data = r.getAsJsonObject("data");
            return new Login(data.getAsJsonObject("access").get("token").getAsString(), data.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in and stores the account as the login screen does, so that the app starts signed in. */
    public static Login signIn(String phone) {
        Login l = login(phone);
        JsonObject user = JsonParser.parseString(l.data).getAsJsonObject().getAsJsonObject("user");
        LocalPreferencesHelper p = new LocalPreferencesHelper(RuntimeEnvironment.getApplication(), LocalPreferencesHelper.DB_NAME);
        p.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, l.account);
        p.saveOrUpdate(LocalPreferencesHelper.ACCESS_TOKEN, l.token);
        p.saveOrUpdate(LocalPreferencesHelper.USER_ID, user.get("user_id").getAsString());
        p.saveOrUpdate(LocalPreferencesHelper.USER_PHONE, phone);
        p.saveOrUpdate(LocalPreferencesHelper.USER_NAME, user.get("name").getAsString());
        try { // the singleton keeps the preferences of the first test's application: start it anew
            java.lang.reflect.Field f = AccountDataManage.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
            // Butterknife re-enables clicks by a post that a test ending right after a click never runs
            f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return l;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads), at most 30 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 30 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String call(String method, String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
