package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.State.ClassNotice;

/**
 * HttpProtocol's /msg/notice/lists (BaseBean envelope): a class's notices, newest first, as
 * GradeNotifyListBean.GradeNotifyBean {user_name, msg_text, msg_img (a JSON array of the pictures'
 * urls on the file host, as text; "" when none), createtime "yyyy/MM/dd HH:mm"}. Paging: page_size rows older than next_timestamp (the
 * last row's createtime; "" for the first page).
 */
public final class NoticeHandlers {

    static void register(StubServer s) {
        s.base("POST", "/msg/notice/lists", NoticeHandlers::lists);
    }

    static Object lists(Req r) {
        State st = r.state();
        r.user();
        String classId = r.need("class_id");
        if (st.classRoom(classId) == null) throw new StubServer.Fail(2, "班级不存在");
        String next = r.param("next_timestamp", "");
        int size = r.intParam("page_size", 10);
        JsonArray out = new JsonArray();
        for (int i = st.class_notices.size() - 1; i >= 0 && out.size() < size; i--) {
            ClassNotice n = st.class_notices.get(i);
            if (!n.class_id.equals(classId) || (!next.isEmpty() && n.createtime.compareTo(next) >= 0)) continue;
            State.User u = st.user(n.user_id);
            JsonObject o = new JsonObject();
            o.addProperty("user_name", u == null ? "" : u.name);
            o.addProperty("msg_text", n.msg_text);
            JsonArray urls = new JsonArray();
            for (String key : n.msg_img) urls.add("http://" + r.header("Host") + "/oss/get?key=" + key);
            o.addProperty("msg_img", n.msg_img.isEmpty() ? "" : StubServer.GSON.toJson(urls));
            o.addProperty("createtime", n.createtime);
            out.add(o);
        }
        return out;
    }
}
