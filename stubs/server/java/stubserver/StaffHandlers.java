/*
 * Serves staff and class routes in the Result envelope, each reading or changing the shared State
 * in place. A request names a school_id, or for class users a class_id whose school is looked up.
 * The caller's membership, or their leader role (user_type 3) through managed(), is checked before
 * anything changes, and any miss is thrown as a Fail with code 2. A teacher is held in two places,
 * the school's members and each class's teachers list. Leaving the school clears both, while
 * moving a teacher or leaving a class touches only the class lists.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Iterator;

import stubserver.State.Child;
import stubserver.State.ClassRoom;
import stubserver.State.Member;
import stubserver.State.School;
import stubserver.State.User;

/**
 * Staff and class details (PersonManageApi, ClassManageApi.getClassInfo): a member's details, moving
 * a teacher between classes or positions, leaving a class or the school, and a class's people.
 * Only the school's leaders change someone else; anyone may leave a school themselves.
 */
public final class StaffHandlers {

    static final String[] LEADER_POSITIONS = {"园长", "副园长", "保教主任"};

    static void register(StubServer s) {
        s.result("GET", "/api/member/info", StaffHandlers::info);
        s.result("POST", "/api/member/position", StaffHandlers::position);
        s.result("POST", "/api/member/leave-class", r -> {
            School sc = managed(r);
            ClassRoom c = classOf(r, sc, r.need("class_id"));
            if (!removeTeacher(c, r.need("user_id"))) throw new StubServer.Fail(2, "该老师不在此班级");
            return new JsonObject();
        });
        s.result("POST", "/api/member/leave-school", StaffHandlers::leaveSchool);
        s.result("GET", "/api/class/users", StaffHandlers::classUsers);
    }

    /** PersonInfoBean; class_users are the classes the member teaches, with their teacher counts. */
    static Object info(Req r) {
        State st = r.state();
        School sc = school(r);
        if (st.member(sc, r.user().user_id) == null) throw new StubServer.Fail(2, "您不是该园所的成员");
        Member m = member(st, sc, r.need("user_id"));
        User u = st.user(m.user_id);
        JsonObject o = LoginHandlers.userBean(u);
        o.addProperty("position", m.position);
        o.add("position_array", StubServer.GSON.toJsonTree(
                r.intParam("user_type", m.user_type) == 3 ? LEADER_POSITIONS : UpgradeHandlers.POSITIONS));
        JsonArray classList = new JsonArray(), classUsers = new JsonArray();
        for (ClassRoom c : st.classesOf(sc)) {
            JsonObject cl = new JsonObject();
            cl.addProperty("class_id", c.class_id);
            cl.addProperty("class_name", c.class_name);
            classList.add(cl);
            Member t = teacher(c, m.user_id);
            if (t != null) {
                JsonObject cu = cl.deepCopy();
                cu.addProperty("position", t.position);
                cu.addProperty("teacher_count", c.teachers.size());
                classUsers.add(cu);
            }
        }
        o.add("class_list", classList);
        o.add("class_users", classUsers);
        return o;
    }

    /** A leader's new position, or a teacher moved from old_class_id to new_class_id (same id: new position only). */
    static Object position(Req r) {
        State st = r.state();
        School sc = managed(r);
        Member m = member(st, sc, r.need("user_id"));
        String position = r.need("position");
        if (m.user_type == 3) {
            m.position = position;
            return new JsonObject();
        }
        ClassRoom from = classOf(r, sc, r.need("old_class_id")), to = classOf(r, sc, r.need("new_class_id"));
        if (!removeTeacher(from, m.user_id)) throw new StubServer.Fail(2, "该老师不在原班级");
        removeTeacher(to, m.user_id);
        Member t = new Member();
        t.user_id = m.user_id;
        t.user_type = 2;
        t.position = position;
        to.teachers.add(t);
        return new JsonObject();
    }

    /** Also MyParkActivity's own leaving (token as a form field): answers the caller's AccountBean.Data. */
    static Object leaveSchool(Req r) {
        State st = r.state();
        User me = r.user();
        School sc = school(r);
        String userId = r.need("user_id");
        if (!userId.equals(me.user_id)) managed(r);
        Member m = member(st, sc, userId);
        sc.members.remove(m);
        for (ClassRoom c : st.classesOf(sc)) removeTeacher(c, userId);
        return LoginHandlers.account(st, me, r.token());
    }

    /** ClassInfoBean; a child "uses" the app once one of its parents is signed in. */
    static Object classUsers(Req r) {
        State st = r.state();
        ClassRoom c = st.classRoom(r.need("class_id"));
        if (c == null) throw new StubServer.Fail(2, "班级不存在");
        School sc = st.schoolOf(c);
        if (st.member(sc, r.user().user_id) == null) throw new StubServer.Fail(2, "您不是该园所的成员");
        JsonObject o = new JsonObject();
        o.addProperty("class_id", c.class_id);
        o.addProperty("school_id", sc.school_id);
        o.addProperty("class_name", c.class_name);
        o.addProperty("student_count", c.children.size());
        o.addProperty("teacher_count", c.teachers.size());
        JsonArray teachers = new JsonArray();
        for (Member t : c.teachers) {
            User u = st.user(t.user_id);
            JsonObject to = new JsonObject();
            to.addProperty("user_id", u.user_id);
            to.addProperty("name", u.name);
            to.addProperty("head_img", u.head_img);
            to.addProperty("position", t.position);
            to.addProperty("phone", u.phone);
            teachers.add(to);
        }
        o.add("teachers", teachers);
        JsonArray used = new JsonArray(), unused = new JsonArray();
        for (Child ch : c.children) {
            JsonObject b = new JsonObject();
            b.addProperty("user_id", ch.user_id);
            b.addProperty("name", ch.name);
            b.addProperty("head_img", ch.head_img);
            boolean signedIn = false;
            for (State.Parent p : ch.parents) signedIn |= st.tokens.containsValue(p.user_id);
            (signedIn ? used : unused).add(b);
        }
        JsonObject babies = new JsonObject();
        babies.add("used", used);
        babies.add("unused", unused);
        o.add("babies", babies);
        return o;
    }

    private static School school(Req r) {
        School sc = r.state().school(r.need("school_id"));
        if (sc == null) throw new StubServer.Fail(2, "园所不存在");
        return sc;
    }

    /** The school, when the caller is one of its leaders. */
    private static School managed(Req r) {
        School sc = school(r);
        Member me = r.state().member(sc, r.user().user_id);
        if (me == null || me.user_type != 3) throw new StubServer.Fail(2, "只有园长可以管理教职工");
        return sc;
    }

    private static Member member(State st, School sc, String userId) {
        Member m = st.member(sc, userId);
        if (m == null) throw new StubServer.Fail(2, "该成员已不在本园");
        return m;
    }

    private static ClassRoom classOf(Req r, School sc, String classId) {
        ClassRoom c = r.state().classRoom(classId);
        if (c == null || r.state().schoolOf(c) != sc) throw new StubServer.Fail(2, "班级不存在");
        return c;
    }

    private static Member teacher(ClassRoom c, String userId) {
        for (Member t : c.teachers) if (t.user_id.equals(userId)) return t;
        return null;
    }

    private static boolean removeTeacher(ClassRoom c, String userId) {
        boolean removed = false;
        for (Iterator<Member> it = c.teachers.iterator(); it.hasNext(); ) {
            if (it.next().user_id.equals(userId)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
