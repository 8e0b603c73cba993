package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, on 127.0.0.1. Paths are matched as Retrofit resolves them against
 * {@link #url()} ("http://127.0.0.1:PORT/v3/"): Retrofit 2 puts "/api/..." at the host's root and
 * "api/..." under /v3/; Retrofit 1 appends its paths to the endpoint, so every route answered in
 * BaseBean's envelope is served both at its path and under /v3 (e.g. /v3/address/region/...).
 * Requests are handled one at a time (handlers need no locking of the state). Unknown routes are
 * logged on stderr; -Dstubserver.log=1 logs every request.
 */
public final class StubServer {

    /** Builds the data of a reply, or throws {@link Fail}. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A failed answer: code and message in the route's envelope (error_code only in Result's). */
    public static final class Fail extends RuntimeException {
        public final int code;
        public final String errorCode;

        public Fail(int code, String message) {
            this(code, message, null);
        }

        public Fail(int code, String message, String errorCode) {
            super(message);
            this.code = code;
            this.errorCode = errorCode;
        }

        /** code 1: BaseBean.userInvalid() and RxCallBack's LogoutEvent. */
        public static Fail expired() {
            return new Fail(1, "登录过期，请重新登录");
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final class Route {
        final boolean base;
        final Handler handler;

        Route(boolean base, Handler handler) {
            this.base = base;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private State state = State.seed();

    private StubServer() {
        LoginHandlers.register(this);
        AuditHandlers.register(this);
        RegionHandlers.register(this);
        UpgradeHandlers.register(this);
        FileHandlers.register(this);
        ProfileHandlers.register(this);
        ClassCircleHandlers.register(this);
        StaffHandlers.register(this);
        ParkHandlers.register(this);
        NoticeHandlers.register(this);
        SchoolMgrHandlers.register(this);
        CourseHandlers.register(this);
        SchoolHomeHandlers.register(this);
    }

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    /** The base url the app is given: "http://127.0.0.1:PORT/v3/". */
    public String url() {
        return root() + "/v3/";
    }

    /** "http://127.0.0.1:PORT", where Retrofit 2 sends its "/api/..." paths. */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public State state() {
        return state;
    }

    /** Drops all changes (and tokens): the state is read again from seed.json. */
    public synchronized void reset() {
        state = State.seed();
    }

    /** A route answered in BaseBean's envelope {code, msg, data} (HttpProtocol, Retrofit 1). */
    public void base(String method, String path, Handler h) {
        routes.put(method + " " + path, new Route(true, h));
    }

    /** A route answered in Result's envelope {code, message, error_code, data} (Retrofit 2 APIs). */
    public void result(String method, String path, Handler h) {
        routes.put(method + " " + path, new Route(false, h));
    }

    private Route find(String method, String path) {
        Route r = routes.get(method + " " + path);
        if (r == null && path.startsWith("/v3/")) {
            Route b = routes.get(method + " " + path.substring(3));
            if (b != null && b.base) r = b;
        }
        return r;
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        Route route = find(method, path);
        if (System.getProperty("stubserver.log") != null) System.err.println("[stubserver] " + method + " " + ex.getRequestURI());
        if (route == null) {
            System.err.println("[stubserver] no route: " + method + " " + ex.getRequestURI());
            send(ex, 404, "{\"code\":404,\"msg\":\"no route\",\"message\":\"no route\"}");
            return;
        }
        Req r = new Req(this, ex);
        JsonObject out;
        byte[] raw = null;
        synchronized (this) {
            try {
                String token = r.param("access_token");
                if (token != null && !state.tokens.containsKey(token)) throw Fail.expired();
                Object data = route.handler.handle(r);
                if (data instanceof byte[]) raw = (byte[]) data;
                out = raw != null ? null : envelope(route.base, 0, "ok", null, data);
            } catch (Fail f) {
                out = envelope(route.base, f.code, f.getMessage(), f.errorCode, null);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, GSON.toJson(envelope(route.base, 500, String.valueOf(e), null, null)));
                return;
            }
        }
        if (raw != null) {
            // a file's bytes (FileHandlers), not an envelope
            ex.sendResponseHeaders(200, raw.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw);
            }
            return;
        }
        for (Map.Entry<String, JsonElement> e : r.extras.entrySet()) out.add(e.getKey(), e.getValue());
        send(ex, 200, GSON.toJson(out));
    }

    private static JsonObject envelope(boolean base, int code, String message, String errorCode, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty(base ? "msg" : "message", message);
        if (!base && errorCode != null) o.addProperty("error_code", errorCode);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
