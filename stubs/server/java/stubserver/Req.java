package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: query string, form body (as re-encoded by RequestLogInterceptor, or sent by
 * Retrofit 2's @Field/@FieldMap) or JSON body, headers, and the server's state.
 */
public final class Req {
    public final String method;
    public final String path;
    /** Query parameters, then form fields (or a JSON object's top-level values) over them. */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final String body;
    /** The body as sent (e.g. a file's bytes). */
    public final byte[] bytes;
    /** Top-level keys added beside code/msg/data in the reply (e.g. dataversion). */
    final Map<String, JsonElement> extras = new LinkedHashMap<>();
    private final StubServer server;
    private final HttpExchange ex;

    Req(StubServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.ex = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        parse(ex.getRequestURI().getRawQuery());
        bytes = read(ex.getRequestBody());
        body = new String(bytes, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json")) {
            JsonElement j = json();
            if (j != null && j.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v.toString());
                }
            }
        } else if (!type.contains("octet-stream")) {
            parse(body);
        }
    }

    public State state() {
        return server.state();
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A query or form parameter, null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A parameter that must be present and non-empty, else code 2 with a message. */
    public String need(String name) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) throw new StubServer.Fail(2, "缺少参数 " + name);
        return v;
    }

    public String token() {
        return params.get("access_token");
    }

    /** The signed-in user (the token was checked before the handler ran); code 1 without a token. */
    public State.User user() {
        String id = token() == null ? null : state().tokens.get(token());
        State.User u = id == null ? null : state().user(id);
        if (u == null) throw StubServer.Fail.expired();
        return u;
    }

    /** The body parsed as JSON, or null when it is not JSON. */
    public JsonElement json() {
        try {
            return body.isEmpty() ? null : JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Adds a top-level key to the reply, beside code/msg/data. */
    public void extra(String key, Object value) {
        extras.put(key, StubServer.GSON.toJsonTree(value));
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : decode(pair.substring(i + 1));
            if (!k.isEmpty()) params.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
