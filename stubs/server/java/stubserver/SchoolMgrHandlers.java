package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.State.Approval;
import stubserver.State.ClassRoom;
import stubserver.State.Grade;
import stubserver.State.Lesson;
import stubserver.State.Member;
import stubserver.State.School;
import stubserver.State.User;

/**
 * HttpProtocol's older school flow (BaseBean envelope): searching, reading, creating or joining
 * (/school/mgr/add: a new school is an "apply" application the seed's reviewer decides, joining
 * one is a "join" application its leaders decide), renaming; the applicant's state
 * (/user/mgr/user_status, audit_info); the leaders' audit messages (/msg/audit/lists,
 * /user/mgr/audit); the class plan's lessons (/xsd/plan/lists) and the parent guide
 * (/msg/guide/add).
 */
public final class SchoolMgrHandlers {
    static final int SEARCH_PAGE = 20;
    /** The position an application from the old flow carries: a leader's (audit message type 0). */
    static final String LEADER = "园长";

    static void register(StubServer s) {
        s.base("POST", "/school/mgr/search", SchoolMgrHandlers::search);
        s.base("POST", "/school/mgr/get", SchoolMgrHandlers::get);
        s.base("POST", "/school/mgr/add", SchoolMgrHandlers::add);
        s.base("POST", "/school/mgr/update", r -> {
            School sc = school(r);
            Member me = r.state().member(sc, r.user().user_id);
            if (me == null || me.user_type != 3) throw new StubServer.Fail(2, "只有园长可以修改园所名称");
            sc.school_name = r.need("school_name");
            return null;
        });
        s.base("POST", "/user/mgr/user_status", SchoolMgrHandlers::userStatus);
        s.base("POST", "/user/mgr/audit_info", SchoolMgrHandlers::auditInfo);
        s.base("POST", "/msg/audit/lists", SchoolMgrHandlers::auditLists);
        s.base("POST", "/user/mgr/audit", SchoolMgrHandlers::audit);
        s.base("POST", "/xsd/plan/lists", SchoolMgrHandlers::planLists);
        s.base("POST", "/msg/guide/add", SchoolMgrHandlers::guide);
    }

    /** SearchSchoolBean: open schools whose name holds keyword, in city (empty: any), 20 a page. */
    static Object search(Req r) {
        r.user();
        String keyword = r.param("keyword", ""), city = r.param("city", "");
        int page = Math.max(1, r.intParam("page", 1));
        List<School> found = new ArrayList<>();
        for (School sc : r.state().schools) {
            if (!sc.members.isEmpty() && sc.school_name.contains(keyword) && (city.isEmpty() || city.equals(sc.city))) found.add(sc);
        }
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * SEARCH_PAGE; i < Math.min(found.size(), page * SEARCH_PAGE); i++) {
            School sc = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("school_id", sc.school_id);
            o.addProperty("school_name", sc.school_name);
            o.addProperty("school_adr", sc.province + sc.city + sc.area + sc.school_adr);
            a.add(o);
        }
        return a;
    }

    /** SchoolInfoBean: the school and its grades; school_id "" gives the grades a new school starts from (1..5, no classes). */
    static Object get(Req r) {
        r.user();
        JsonObject d = new JsonObject();
        JsonArray grades = new JsonArray();
        String id = r.param("school_id", "");
        if (id.isEmpty()) {
            for (int g = 1; g <= ParkHandlers.GRADE_NAMES.length; g++) {
                JsonObject o = new JsonObject();
                o.addProperty("school_id", "");
                o.addProperty("school_grade_id", g);
                o.addProperty("school_grade_name", ParkHandlers.GRADE_NAMES[g - 1]);
                o.addProperty("self_grade_id", String.valueOf(g));
                o.addProperty("class_num", 0);
                o.add("class_list", new JsonArray());
                grades.add(o);
            }
            d.add("grade", grades);
            return d;
        }
        School sc = school(r);
        JsonObject school = new JsonObject();
        school.addProperty("school_id", sc.school_id);
        school.addProperty("school_name", sc.school_name);
        school.addProperty("school_adr", sc.school_adr);
        school.addProperty("province", sc.province);
        school.addProperty("city", sc.city);
        school.addProperty("area", sc.area);
        school.addProperty("school_type", String.valueOf(sc.school_type));
        school.addProperty("logo_url", sc.logo_url);
        school.addProperty("status", sc.members.isEmpty() ? 0 : 1);
        school.addProperty("teacher_count", sc.members.size());
        school.addProperty("class_count", r.state().classesOf(sc).size());
        List<Grade> sorted = new ArrayList<>(sc.grades);
        sorted.sort(Comparator.comparingInt(g -> g.grade));
        for (Grade g : sorted) {
            JsonArray classes = new JsonArray();
            for (ClassRoom c : g.classes) {
                JsonObject o = new JsonObject();
                o.addProperty("class_id", c.class_id);
                o.addProperty("class_name", c.class_name);
                o.addProperty("grade_id", g.grade);
                o.addProperty("school_grade_id", g.school_grade_id);
                o.addProperty("school_id", sc.school_id);
                o.addProperty("self_grade_id", String.valueOf(g.grade));
                o.addProperty("teacher_count", c.teachers.size());
                o.addProperty("student_count", c.children.size());
                o.addProperty("createtime", c.createtime);
                o.addProperty("status", 1);
                classes.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("school_id", sc.school_id);
            o.addProperty("school_grade_id", g.school_grade_id);
            o.addProperty("school_grade_name", g.school_grade_name);
            o.addProperty("self_grade_id", String.valueOf(g.grade));
            o.addProperty("class_num", g.classes.size());
            o.add("class_list", classes);
            grades.add(o);
        }
        d.add("school", school);
        d.add("grade", grades);
        return d;
    }

    /**
     * SchoolBean {school, classes}: school_id "" creates the school (grades and classes from
     * class_list: [{school_grade_id 1..5, school_grade_name, class_list: [names]}]) with the user's
     * "apply" application; a school_id asks to join that open school as a leader.
     */
    static Object add(Req r) {
        State st = r.state();
        User u = r.user();
        String schoolId = r.param("school_id", "");
        School sc;
        Approval a = null;
        if (schoolId.isEmpty()) {
            sc = new School();
            sc.school_id = st.newId();
            sc.school_name = r.need("school_name");
            sc.province = r.param("province", "");
            sc.city = r.param("city", "");
            sc.area = r.param("area", "");
            sc.school_adr = r.param("school_adr", "");
            sc.school_type = r.intParam("school_type", 0);
            for (JsonElement e : JsonParser.parseString(r.need("class_list")).getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                Grade g = new Grade();
                g.grade = row.get("school_grade_id").getAsInt();
                g.school_grade_id = Integer.parseInt(st.newId());
                g.school_grade_name = row.get("school_grade_name").getAsString();
                for (JsonElement name : row.getAsJsonArray("class_list")) {
                    ClassRoom c = new ClassRoom();
                    c.class_id = st.newId();
                    c.class_name = name.getAsString();
                    c.createtime = State.now();
                    g.classes.add(c);
                }
                sc.grades.add(g);
            }
            st.schools.add(sc);
        } else {
            sc = school(r);
            if (sc.members.isEmpty()) throw new StubServer.Fail(2, "该园所尚未开通");
            if (st.member(sc, u.user_id) != null) throw new StubServer.Fail(2, "您已是该园所成员");
            for (Approval x : st.approvals) {
                if (x.user_id.equals(u.user_id) && x.school_id.equals(sc.school_id) && x.status == 0) a = x;
            }
        }
        if (a == null) {
            a = new Approval();
            a.id = Integer.parseInt(st.newId());
            a.approvable_type = schoolId.isEmpty() ? "apply" : "join";
            a.school_id = sc.school_id;
            a.user_id = u.user_id;
            st.approvals.add(a);
        }
        String name = r.param("leader_name", "");
        if (!name.isEmpty()) u.name = name;
        a.position = LEADER;
        a.status = 0;
        a.createtime = State.now();
        a.updatetime = a.createtime;
        Member m = new Member();
        m.user_id = u.user_id;
        m.position = LEADER;
        m.user_type = 3;
        JsonObject d = new JsonObject();
        d.add("school", LoginHandlers.schoolBean(st, sc, m, 0));
        d.add("classes", new JsonArray());
        return d;
    }

    /** AccountBean.Data with the old flow's status: 2 on a school's staff, 1 waiting, 3 last application refused, 0 none. */
    static Object userStatus(Req r) {
        State st = r.state();
        User u = r.user();
        JsonObject d = LoginHandlers.account(st, u, r.token());
        if (st.schoolsOf(u.user_id).isEmpty()) {
            Approval last = latest(st, u);
            d.addProperty("status", last == null ? 0 : last.status == 0 ? 1 : last.status == 2 ? 3 : 0);
        }
        return d;
    }

    /**
     * AuditInfoBean.Data for the user's waiting application: the school and the leader who decides
     * it; for a new school the platform's reviewer decides, answered as code 3001 with the
     * reviewer's phone in quotes.
     */
    static Object auditInfo(Req r) {
        State st = r.state();
        Approval a = latest(st, r.user());
        if (a == null || a.status != 0) throw new StubServer.Fail(2, "没有待审核的申请");
        School sc = st.school(a.school_id);
        if ("apply".equals(a.approvable_type)) {
            for (User x : st.users) {
                if (x.reviewer) throw new StubServer.Fail(3001, "您的建园申请正在审核中，如有疑问请联系审核员'" + x.phone + "'");
            }
            throw new StubServer.Fail(2, "没有审核员");
        }
        User leader = null;
        for (Member m : sc.members) {
            if (m.user_type == 3 && leader == null) leader = st.user(m.user_id);
        }
        JsonObject d = new JsonObject();
        d.addProperty("school_name", sc.school_name);
        if (leader != null) {
            JsonObject o = LoginHandlers.userBean(leader);
            o.addProperty("user_type", 3);
            d.add("audit_user", o);
        }
        return d;
    }

    /**
     * ReviewMessageBean.data: "join" applications to the schools the user leads, newest first,
     * page_size at a time before next_time (a createtime); type 0 waiting, 1 decided (user_name is
     * then the leader who decided, status 1 agreed / 0 refused).
     */
    static Object auditLists(Req r) {
        State st = r.state();
        User me = r.user();
        boolean history = r.intParam("type", 0) == 1;
        String before = r.param("next_time", "");
        int size = Math.max(1, r.intParam("page_size", 20));
        List<Approval> found = new ArrayList<>();
        for (Approval a : st.approvals) {
            boolean inList = history ? a.status == 1 || a.status == 2 : a.status == 0;
            if (inList && "join".equals(a.approvable_type) && leads(st, a.school_id, me.user_id)
                    && (before.isEmpty() || a.createtime.compareTo(before) < 0)) found.add(a);
        }
        found.sort((x, y) -> y.createtime.compareTo(x.createtime));
        JsonArray list = new JsonArray();
        for (Approval a : found.subList(0, Math.min(size, found.size()))) {
            School sc = st.school(a.school_id);
            ClassRoom c = a.class_id.isEmpty() ? null : st.classRoom(a.class_id);
            User applicant = st.user(a.user_id);
            String text = applicant.name + "（" + applicant.phone + "）申请加入" + sc.school_name
                    + (c == null ? "" : c.class_name) + "，职位：" + a.position;
            JsonObject detail = new JsonObject();
            detail.addProperty("school_id", sc.school_id);
            detail.addProperty("user_id", a.user_id);
            detail.addProperty("school_name", sc.school_name);
            JsonArray classes = new JsonArray();
            if (c != null) {
                JsonObject o = new JsonObject();
                o.addProperty("class_id", c.class_id);
                o.addProperty("class_name", c.class_name);
                classes.add(o);
            }
            detail.add("class_list", classes);
            JsonObject extra = new JsonObject();
            extra.addProperty("content", text);
            extra.add("detail", detail);
            JsonObject content = new JsonObject();
            content.addProperty("content", text);
            content.addProperty("imageUri", "");
            content.addProperty("url", "");
            content.add("extra", extra);
            User by = history ? st.user(a.approved_by) : applicant;
            JsonObject o = new JsonObject();
            o.addProperty("msg_id", String.valueOf(a.id));
            o.addProperty("msg_audit_type", LEADER.equals(a.position) ? 0 : 1);
            o.addProperty("msg_text", text);
            o.addProperty("msg_content", content.toString());
            o.addProperty("user_id", a.user_id);
            o.addProperty("user_name", by == null ? "" : by.name);
            o.addProperty("status", a.status == 1 ? 1 : 0);
            o.addProperty("createtime", a.createtime);
            list.add(o);
        }
        return list;
    }

    /**
     * A leader decides the waiting application msg_id: audit_info {result 1 agree / 0 refuse,
     * class_list}; agreeing puts the applicant on the staff (a leader for type 0) and, for type 1,
     * in the listed classes.
     */
    static Object audit(Req r) {
        State st = r.state();
        User me = r.user();
        Approval a = st.approval(r.intParam("msg_id", -1));
        if (a == null || !"join".equals(a.approvable_type) || !leads(st, a.school_id, me.user_id)) throw new StubServer.Fail(2, "申请不存在");
        if (a.status != 0) throw new StubServer.Fail(2, "该申请已处理");
        JsonObject info = JsonParser.parseString(r.need("audit_info")).getAsJsonObject();
        boolean leader = r.intParam("type", 1) == 0;
        if (info.get("result").getAsInt() == 1) {
            School sc = st.school(a.school_id);
            if (st.member(sc, a.user_id) == null) {
                Member m = new Member();
                m.user_id = a.user_id;
                m.position = a.position;
                m.user_type = leader ? 3 : 2;
                sc.members.add(m);
            }
            if (!leader && info.has("class_list") && info.get("class_list").isJsonArray()) {
                for (JsonElement e : info.getAsJsonArray("class_list")) {
                    ClassRoom c = st.classRoom(e.getAsJsonObject().get("class_id").getAsString());
                    if (c == null || st.schoolOf(c) != sc) continue;
                    Member t = new Member();
                    t.user_id = a.user_id;
                    t.position = a.position;
                    t.user_type = 2;
                    c.teachers.add(t);
                }
            }
            a.status = 1;
        } else {
            a.status = 2;
        }
        a.approved_by = me.user_id;
        a.approved_at = State.now();
        a.updatetime = a.approved_at;
        return null;
    }

    /** SuccessLessonBean.data: the class's lessons by plan day; status 2 the lessons done, 4 and above those whose guide was sent. */
    static Object planLists(Req r) {
        State st = r.state();
        r.user();
        String classId = r.param("class_id", "");
        int status = r.intParam("status", 0);
        JsonArray plans = new JsonArray();
        JsonObject day = null;
        for (Lesson l : st.lessons) {
            boolean in = status >= 4 ? l.guide_sent : l.plan_status == status;
            if (!l.class_id.equals(classId) || !in) continue;
            if (day == null || !l.date.equals(day.get("date").getAsString())) {
                day = new JsonObject();
                day.addProperty("date", l.date);
                day.addProperty("week", l.week);
                day.add("lesson", new JsonArray());
                plans.add(day);
            }
            JsonObject o = StubServer.GSON.toJsonTree(l).getAsJsonObject();
            o.remove("guide_sent");
            o.remove("class_id");
            o.addProperty("plan_status", String.valueOf(l.plan_status));
            day.getAsJsonArray("lesson").add(o);
        }
        JsonObject d = new JsonObject();
        d.add("plan", plans);
        return d;
    }

    /** Sends the parent guide of plan_id's lessons to the class target_id (a class of the user's school). */
    static Object guide(Req r) {
        State st = r.state();
        User me = r.user();
        ClassRoom c = st.classRoom(r.need("target_id"));
        if (c == null || st.member(st.schoolOf(c), me.user_id) == null) throw new StubServer.Fail(2, "班级不存在");
        String planId = r.need("plan_id");
        boolean sent = false;
        for (Lesson l : st.lessons) {
            if (l.class_id.equals(c.class_id) && l.plan_id.equals(planId)) {
                l.guide_sent = true;
                sent = true;
            }
        }
        if (!sent) throw new StubServer.Fail(2, "课程不存在");
        return null;
    }

    private static School school(Req r) {
        School sc = r.state().school(r.need("school_id"));
        if (sc == null) throw new StubServer.Fail(2, "园所不存在");
        return sc;
    }

    /** The user's latest application (of any school, by createtime), or null. */
    private static Approval latest(State st, User u) {
        Approval last = null;
        for (Approval a : st.approvals) {
            if (a.user_id.equals(u.user_id) && (last == null || a.createtime.compareTo(last.createtime) >= 0)) last = a;
        }
        return last;
    }

    private static boolean leads(State st, String schoolId, String userId) {
        School sc = st.school(schoolId);
        Member m = sc == null ? null : st.member(sc, userId);
        return m != null && m.user_type == 3;
    }
}
