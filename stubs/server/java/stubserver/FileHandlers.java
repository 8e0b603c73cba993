package stubserver;

/**
 * Stands in for the file host (the object store that Constant.ALIYUN_ENDPOINT / ALIYUN_BUCKETNAME
 * name). The app finds it through System property "leader.files" (= root() + "/oss/"):
 * POST /oss/put?key=OBJECT_KEY with the file's bytes as the body (Content-Type
 * application/octet-stream) stores them and answers data {key, size}; GET /oss/get?key=OBJECT_KEY
 * answers the bytes (code 404 in the envelope when there is no such object).
 */
public final class FileHandlers {

    static void register(StubServer s) {
        s.result("POST", "/oss/put", r -> {
            String key = r.need("key");
            r.state().files.put(key, r.bytes);
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            o.addProperty("key", key);
            o.addProperty("size", r.bytes.length);
            return o;
        });
        s.result("GET", "/oss/get", r -> {
            byte[] b = r.state().files.get(r.need("key"));
            if (b == null) throw new StubServer.Fail(404, "no such object");
            return b;
        });
    }
}
