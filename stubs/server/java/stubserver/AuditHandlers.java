package stubserver;

import com.google.gson.JsonObject;

import stubserver.State.Approval;
import stubserver.State.Member;
import stubserver.State.School;

/** AuditManagementApi: applications to join the schools the signed-in user leads. */
public final class AuditHandlers {

    static void register(StubServer s) {
        s.result("GET", "/api/approve/pending-count", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("total", pending(r.state(), r.user().user_id));
            return o;
        });
    }

    /** Waiting applications (status 0) to schools where the user is a leader (user_type 3). */
    public static int pending(State st, String leaderId) {
        int n = 0;
        for (Approval a : st.approvals) {
            School s = st.school(a.school_id);
            Member m = s == null ? null : st.member(s, leaderId);
            if (a.status == 0 && m != null && m.user_type == 3) n++;
        }
        return n;
    }
}
