package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.State.Approval;
import stubserver.State.ClassRoom;
import stubserver.State.Member;
import stubserver.State.School;
import stubserver.State.User;

/** AuditManagementApi: applications to join the schools the signed-in user leads. */
public final class AuditHandlers {
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        s.result("GET", "/api/approve/pending-count", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("total", pending(r.state(), r.user().user_id));
            return o;
        });
        s.result("GET", "/api/approves", AuditHandlers::list);
        s.result("POST", "/api/approve/pass", r -> {
            Approval a = waiting(r);
            State st = r.state();
            School s0 = st.school(a.school_id);
            ClassRoom c = a.class_id.isEmpty() ? null : st.classRoom(a.class_id);
            if (st.member(s0, a.user_id) == null) {
                Member m = new Member();
                m.user_id = a.user_id;
                m.position = a.position;
                m.user_type = c == null ? 3 : 2; // a school application is for a leader's position
                s0.members.add(m);
            }
            if (c != null) {
                Member t = new Member();
                t.user_id = a.user_id;
                t.position = a.position;
                t.user_type = 2;
                c.teachers.add(t);
            }
            decide(a, r.user().user_id, 1);
            return new JsonObject();
        });
        s.result("POST", "/api/approve/reject", r -> {
            String cause = r.need("cause");
            Approval a = waiting(r);
            a.cause = cause;
            decide(a, r.user().user_id, 2);
            return new JsonObject();
        });
    }

    /** Waiting applications (status 0) to schools where the user is a leader (user_type 3). */
    public static int pending(State st, String leaderId) {
        int n = 0;
        for (Approval a : st.approvals) {
            if (a.status == 0 && leads(st, a, leaderId)) n++;
        }
        return n;
    }

    /** AuditList: one page (PAGE_SIZE, newest first) of status 0, 1 or 2 (tab 2 = rejected or revoked). */
    static Object list(Req r) {
        State st = r.state();
        String me = r.user().user_id;
        int status = r.intParam("status", 0), page = Math.max(1, r.intParam("page", 1));
        List<Approval> found = new ArrayList<>();
        for (Approval a : st.approvals) {
            boolean inTab = status == 2 ? a.status >= 2 : a.status == status;
            if (inTab && leads(st, a, me)) found.add(a);
        }
        found.sort((x, y) -> y.createtime.compareTo(x.createtime));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            items.add(record(st, found.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("current_page", page);
        o.add("items", items);
        return o;
    }

    /** AuditRecord. */
    static JsonObject record(State st, Approval a) {
        JsonObject o = StubServer.GSON.toJsonTree(a).getAsJsonObject();
        School s = st.school(a.school_id);
        ClassRoom c = a.class_id.isEmpty() ? null : st.classRoom(a.class_id);
        User u = st.user(a.user_id);
        o.addProperty("approvable_id", Integer.parseInt(c != null ? c.class_id : a.school_id));
        o.addProperty("apply_user_name", u.name);
        o.addProperty("apply_user_phone", u.phone);
        o.addProperty("school_name", s.school_name);
        o.addProperty("class_name", c == null ? "" : c.class_name);
        User by = a.approved_by.isEmpty() ? null : st.user(a.approved_by);
        Member byMember = by == null ? null : st.member(s, by.user_id);
        o.addProperty("approved_user_name", by == null ? "" : by.name);
        o.addProperty("approved_user_position", byMember == null ? "" : byMember.position);
        o.addProperty("status_text", new String[]{"待审核", "已通过", "已拒绝", "已取消"}[a.status]);
        return o;
    }

    /** The waiting application approve_id of a school the user leads; else code 2. */
    private static Approval waiting(Req r) {
        Approval a = r.state().approval(r.intParam("approve_id", -1));
        if (a == null || !leads(r.state(), a, r.user().user_id)) throw new StubServer.Fail(2, "申请不存在");
        if (a.status != 0) throw new StubServer.Fail(2, "该申请已处理");
        return a;
    }

    private static void decide(Approval a, String leaderId, int status) {
        a.status = status;
        a.approved_by = leaderId;
        a.approved_at = State.now();
        a.updatetime = a.approved_at;
    }

    private static boolean leads(State st, Approval a, String userId) {
        School s = st.school(a.school_id);
        Member m = s == null ? null : st.member(s, userId);
        return m != null && m.user_type == 3;
    }
}
