/*
 * Answers the school-management routes out of the shared State: register maps each path to a
 * handler that reads or changes schools, approvals, members, grades and classes, and the handlers'
 * own refusals are StubServer.Fail with code 2. An application is waiting (0), accepted (1),
 * rejected (2) or withdrawn (3). apply and join open or reset one through applicant, revoke and
 * review close it, and detail reads the caller's latest one back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.State.Approval;
import stubserver.State.ClassRoom;
import stubserver.State.Grade;
import stubserver.State.Member;
import stubserver.State.Region;
import stubserver.State.School;
import stubserver.State.User;

/**
 * ParkManangeApi and the lists of school management: creating a school (an "apply" application
 * for a new school that only the seed's reviewer accepts), joining one ("join", accepted on the
 * approvals screen), withdrawing either, the school's detail and edits, class setup and lists,
 * and the staff list. member/position and member/leave-school are StaffHandlers'.
 */
public final class ParkHandlers {
    static final String[] SCHOOL_TYPES = {"教育部门办园", "其他部门办园", "集体办园", "部队幼儿园", "民办幼儿园"};
    static final String[] MEMBER_RANGES = {"50人以下", "50-100", "100-200", "200-500", "500人以上"};
    /** Grade 1..5 as ClassSetAdapter names them. */
    static final String[] GRADE_NAMES = {"托班", "小班", "中班", "大班", "大大班"};

    static void register(StubServer s) {
        s.result("GET", "/api/school/config", r -> {
            r.user();
            JsonObject o = new JsonObject();
            o.add("school_type_list", schoolTypes());
            o.add("school_user_position_list", StubServer.GSON.toJsonTree(StaffHandlers.LEADER_POSITIONS));
            return o;
        });
        s.result("POST", "/api/school/apply", ParkHandlers::apply);
        s.result("GET", "/api/school/base-info", r -> {
            r.user();
            School sc = school(r);
            if (sc.members.isEmpty()) throw new StubServer.Fail(2, "该园所尚未开通");
            JsonObject o = new JsonObject();
            o.addProperty("school_id", sc.school_id);
            o.addProperty("school_name", sc.school_name);
            o.addProperty("school_adr", sc.province + sc.city + sc.area + sc.school_adr);
            return o;
        });
        s.result("POST", "/api/school/join", ParkHandlers::join);
        s.result("POST", "/api/school/revoke-apply", r -> revoke(r, "apply"));
        s.result("POST", "/api/school/revoke-join", r -> revoke(r, "join"));
        s.result("POST", "/api/school/review", ParkHandlers::review);
        s.result("GET", "/api/school/detail", ParkHandlers::detail);
        s.result("POST", "/api/school/edit", ParkHandlers::edit);
        s.result("POST", "/api/class/save", ParkHandlers::saveClasses);
        s.result("GET", "/api/class/list", r -> classList(school(r)));
        s.result("GET", "/api/members", ParkHandlers::members);
    }

    /** A new school (state 0: no staff yet) with the applicant's waiting "apply" application; school_id given: a rejected one again. */
    static Object apply(Req r) {
        State st = r.state();
        User u = r.user();
        String schoolId = r.param("school_id", "");
        School sc;
        Approval a = null;
        if (schoolId.isEmpty()) {
            sc = new School();
            sc.school_id = st.newId();
            st.schools.add(sc);
        } else {
            sc = school(r);
            // Only the newest application counts: a rejected new-school application may be sent
            // again, and doing so reuses that approval and school record.
            a = latest(st, u, sc);
            if (a == null || !"apply".equals(a.approvable_type) || a.status != 2) throw new StubServer.Fail(2, "该申请不能重新提交");
        }
        sc.school_name = r.need("school_name");
        sc.province = r.param("province", "");
        sc.city = r.param("city", "");
        sc.area = r.param("area", "");
        sc.school_adr = r.param("school_adr", "");
        sc.school_type = r.intParam("school_type", 0);
        if (a == null) {
            a = new Approval();
            // Approval ids are st.newId() parsed with Integer.parseInt, so newId must give decimal
            // text that fits an int.
            a.id = Integer.parseInt(st.newId());
            a.approvable_type = "apply";
            a.school_id = sc.school_id;
            a.user_id = u.user_id;
            st.approvals.add(a);
        }
        applicant(u, r, a);
        JsonObject o = LoginHandlers.account(st, u, r.token());
        o.addProperty("school_id", sc.school_id);
        return o;
    }

    /** A waiting "join" application to an open school (again, after a rejection). */
    static Object join(Req r) {
        State st = r.state();
        User u = r.user();
        School sc = school(r);
        if (sc.members.isEmpty()) throw new StubServer.Fail(2, "该园所尚未开通");
        if (st.member(sc, u.user_id) != null) throw new StubServer.Fail(2, "您已是该园所成员");
        Approval a = latest(st, u, sc);
        // A waiting or rejected application is reset in place; after an accepted or withdrawn one
        // a fresh record is added, so the earlier ones stay in st.approvals.
        if (a == null || a.status == 1 || a.status == 3) {
            a = new Approval();
            a.id = Integer.parseInt(st.newId());
            a.school_id = sc.school_id;
            a.user_id = u.user_id;
            st.approvals.add(a);
        }
        applicant(u, r, a);
        return LoginHandlers.account(st, u, r.token());
    }

    private static void applicant(User u, Req r, Approval a) {
        String name = r.param("user_name", "");
        if (!name.isEmpty()) u.name = name;
        a.position = r.param("position", "");
        a.status = 0;
        a.cause = "";
        a.approved_by = "";
        a.approved_at = "";
        a.createtime = State.now();
        a.updatetime = a.createtime;
    }

    /** The applicant withdraws a waiting application (status 3); a withdrawn new school is dropped. */
    static Object revoke(Req r, String type) {
        State st = r.state();
        User u = r.user();
        Approval a = st.approval(r.intParam("approve_id", -1));
        if (a == null || !a.user_id.equals(u.user_id) || !type.equals(a.approvable_type)) throw new StubServer.Fail(2, "申请不存在");
        if (a.status != 0) throw new StubServer.Fail(2, "该申请已处理");
        a.status = 3;
        a.cause = r.param("cause", "");
        a.approved_at = State.now();
        a.updatetime = a.approved_at;
        School sc = st.school(a.school_id);
        // A new school withdrawn before it has staff leaves st.schools, while its withdrawn
        // approval stays.
        if ("apply".equals(type) && sc != null && sc.members.isEmpty()) st.schools.remove(sc);
        return LoginHandlers.account(st, u, r.token());
    }

    /** The seed's reviewer accepts (pass=1: the applicant leads the school) or rejects (cause) a new school. */
    static Object review(Req r) {
        State st = r.state();
        User me = r.user();
        if (!me.reviewer) throw new StubServer.Fail(2, "无审核权限");
        Approval a = st.approval(r.intParam("approve_id", -1));
        if (a == null || !"apply".equals(a.approvable_type)) throw new StubServer.Fail(2, "申请不存在");
        if (a.status != 0) throw new StubServer.Fail(2, "该申请已处理");
        if (r.intParam("pass", 0) == 1) {
            Member m = new Member();
            // Acceptance makes the applicant a leader (user_type 3) with the applied position; a
            // school with members counts as open for base-info and join.
            m.user_id = a.user_id;
            m.user_type = 3;
            m.position = a.position;
            st.school(a.school_id).members.add(m);
            a.status = 1;
        } else {
            a.status = 2;
            a.cause = r.need("cause");
        }
        a.approved_by = me.user_id;
        a.approved_at = State.now();
        a.updatetime = a.approved_at;
        return new JsonObject();
    }

    /**
     * SchoolDetailBean.DataBean as the user sees it: staff get no apply_info (accepted); an
     * applicant gets status 0 (new school; 2 once rejected) or 1 (joining) and the application.
     */
    static Object detail(Req r) {
        State st = r.state();
        User u = r.user();
        School sc = school(r);
        Member me = st.member(sc, u.user_id);
        Approval a = me == null ? latest(st, u, sc) : null;
        // A non-member sees the school only while their latest application is waiting or rejected.
        if (me == null && (a == null || a.status == 1 || a.status == 3)) throw new StubServer.Fail(2, "您不是该园所的成员");
        JsonObject o = new JsonObject();
        o.addProperty("school_id", sc.school_id);
        o.addProperty("school_name", sc.school_name);
        o.addProperty("school_adr", sc.school_adr);
        Region p = byName(st.regions, sc.province), c = p == null ? null : byName(p.children, sc.city);
        Region d = c == null ? null : byName(c.children, sc.area);
        o.addProperty("province", sc.province);
        o.addProperty("province_id", p == null ? "" : p.id);
        o.addProperty("city", sc.city);
        o.addProperty("city_id", c == null ? "" : c.id);
        o.addProperty("area", sc.area);
        o.addProperty("area_id", d == null ? "" : d.id);
        o.addProperty("school_type", sc.school_type);
        o.addProperty("school_type_text", typeText(sc.school_type));
        o.addProperty("linktel", sc.linktel);
        o.addProperty("member_range", sc.member_range);
        o.addProperty("classes_count", st.classesOf(sc).size());
        o.add("school_member_range", StubServer.GSON.toJsonTree(MEMBER_RANGES));
        o.add("school_type_array", schoolTypes());
        if (a == null) {
            o.addProperty("status", 1);
            o.addProperty("apply_text", "");
            return o;
        }
        boolean create = "apply".equals(a.approvable_type);
        // Example: a rejected join gives status 1 with apply_text 申请未通过 plus the cause, while a
        // rejected new school gives 2.
        o.addProperty("status", create ? (a.status == 2 ? 2 : 0) : 1);
        o.addProperty("apply_text", a.status == 2 ? "申请未通过：" + a.cause
                : create ? "建园申请审核中，我们将与您联系并核对信息" : "入园申请审核中，等待园所管理员审核");
        JsonObject info = new JsonObject();
        info.addProperty("apply_status", a.status);
        info.addProperty("apply_user_name", u.name);
        info.addProperty("apply_position", a.position);
        info.addProperty("approve_id", String.valueOf(a.id));
        o.add("apply_info", info);
        return o;
    }

    /** A leader edits name, type (-1 unchanged), phone, size or address (JSON); absent fields stay. */
    static Object edit(Req r) {
        School sc = managed(r);
        String name = r.param("school_name");
        if (name != null && !name.isEmpty()) sc.school_name = name;
        int type = r.intParam("school_type", -1);
        if (type != -1) sc.school_type = type;
        if (r.param("linktel") != null) sc.linktel = r.param("linktel");
        if (r.param("member_range") != null) sc.member_range = r.param("member_range");
        String address = r.param("school_address");
        if (address != null) {
            JsonObject j = JsonParser.parseString(address).getAsJsonObject();
            sc.school_adr = str(j, "school_adr");
            sc.province = str(j, "province");
            sc.city = str(j, "city");
            sc.area = str(j, "area");
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return o;
    }

    /** ClassSetBean rows: a new class (class_id ""), a rename, or a deletion (is_delete 1); answers the class list. */
    static Object saveClasses(Req r) {
        State st = r.state();
        School sc = managed(r);
        for (com.google.gson.JsonElement e : JsonParser.parseString(r.need("classes")).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            String id = str(row, "class_id"), name = str(row, "class_name");
            // Rows are applied in order, so a row that fails (an unknown class, or a grade outside
            // 1..5) leaves the earlier rows applied.
            boolean delete = row.has("is_delete") && row.get("is_delete").getAsInt() == 1;
            if (id.isEmpty()) {
                if (delete) continue;
                int grade = row.get("grade").getAsInt();
                ClassRoom c = new ClassRoom();
                c.class_id = st.newId();
                c.class_name = name;
                c.createtime = State.now();
                grade(st, sc, grade).classes.add(c);
                continue;
            }
            ClassRoom c = st.classRoom(id);
            if (c == null || st.schoolOf(c) != sc) throw new StubServer.Fail(2, "班级不存在");
            if (delete) {
                st.gradeOf(c).classes.remove(c);
            } else if (!name.isEmpty()) {
                c.class_name = name;
            }
        }
        return classList(sc);
    }

    /** ClassListBean: the grades that have classes, in grade order; school_grade_id is the grade (1..5). */
    static JsonObject classList(School sc) {
        List<Grade> grades = new ArrayList<>(sc.grades);
        grades.sort(Comparator.comparingInt(g -> g.grade));
        JsonArray result = new JsonArray();
        for (Grade g : grades) {
            if (g.classes.isEmpty()) continue;
            JsonArray classes = new JsonArray();
            for (ClassRoom c : g.classes) {
                JsonObject o = new JsonObject();
                o.addProperty("class_id", c.class_id);
                o.addProperty("school_grade_id", g.grade);
                o.addProperty("class_name", c.class_name);
                o.addProperty("student_count", c.children.size());
                o.addProperty("teacher_count", c.teachers.size());
                classes.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("grade_name", g.school_grade_name);
            o.add("classes", classes);
            result.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    /** PersonListBean: leaders, then each grade's teachers (one row per teacher, at their first class there); user_name filters by name. */
    static Object members(Req r) {
        State st = r.state();
        School sc = school(r);
        if (st.member(sc, r.user().user_id) == null) throw new StubServer.Fail(2, "您不是该园所的成员");
        String keyword = r.param("user_name", "");
        JsonArray leaders = new JsonArray();
        for (Member m : sc.members) {
            if (m.user_type == 3 && st.user(m.user_id).name.contains(keyword)) leaders.add(person(st, sc, m.user_id, 3, m.position, ""));
        }
        List<Grade> grades = new ArrayList<>(sc.grades);
        grades.sort(Comparator.comparingInt(g -> g.grade));
        JsonArray groups = new JsonArray();
        for (Grade g : grades) {
            JsonArray people = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (ClassRoom c : g.classes) {
                for (Member t : c.teachers) {
                    // seen lists a teacher once per grade, at the first class in g.classes order;
                    // a teacher in two grades appears in both groups.
                    if (seen.contains(t.user_id) || !st.user(t.user_id).name.contains(keyword)) continue;
                    seen.add(t.user_id);
                    people.add(person(st, sc, t.user_id, 2, t.position, c.class_name));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("school_grade_id", String.valueOf(g.school_grade_id));
            o.addProperty("school_grade_name", g.school_grade_name);
            o.add("class_users", people);
            groups.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("school_users", leaders);
        o.add("class_users", groups);
        return o;
    }

    private static JsonObject person(State st, School sc, String userId, int type, String position, String className) {
        User u = st.user(userId);
        int classes = 0;
        // join_class_count counts every class of the school the user teaches, whatever grade the
        // row stands under.
        for (ClassRoom c : st.classesOf(sc)) for (Member t : c.teachers) if (t.user_id.equals(userId)) classes++;
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.user_id);
        o.addProperty("name", u.name);
        o.addProperty("head_img", u.head_img);
        o.addProperty("phone", u.phone);
        o.addProperty("is_phone_private", u.is_phone_private);
        o.addProperty("type", type);
        o.addProperty("position", position);
        o.addProperty("class_name", className);
        o.addProperty("join_class_count", classes);
        return o;
    }

    /** The school's grade of level 1..5, added when missing. */
    private static Grade grade(State st, School sc, int level) {
        for (Grade g : sc.grades) if (g.grade == level) return g;
        if (level < 1 || level > GRADE_NAMES.length) throw new StubServer.Fail(2, "年级不存在");
        Grade g = new Grade();
        g.school_grade_id = Integer.parseInt(st.newId());
        g.grade = level;
        g.school_grade_name = GRADE_NAMES[level - 1];
        sc.grades.add(g);
        return g;
    }

    /** The user's last application to the school, or null. */
    private static Approval latest(State st, User u, School sc) {
        Approval last = null;
        for (Approval a : st.approvals) if (a.user_id.equals(u.user_id) && a.school_id.equals(sc.school_id)) last = a;
        return last;
    }

    private static JsonArray schoolTypes() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < SCHOOL_TYPES.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("name", SCHOOL_TYPES[i]);
            list.add(o);
        }
        return list;
    }

    private static String typeText(int type) {
        return type >= 1 && type <= SCHOOL_TYPES.length ? SCHOOL_TYPES[type - 1] : "";
    }

    private static Region byName(List<Region> regions, String name) {
        for (Region g : regions) if (g.name.equals(name)) return g;
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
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
        if (me == null || me.user_type != 3) throw new StubServer.Fail(2, "只有园长可以管理园所");
        return sc;
    }
}
