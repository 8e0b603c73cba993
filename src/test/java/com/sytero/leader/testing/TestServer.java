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

import stubserver.StubServer;

/** One stub server per JVM; its url ("http://127.0.0.1:PORT/v3/") is System property "leader.server". */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("leader.server", server.url());
        }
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
