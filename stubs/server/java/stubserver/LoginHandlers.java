package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import stubserver.State.Approval;
import stubserver.State.ClassRoom;
import stubserver.State.Grade;
import stubserver.State.Member;
import stubserver.State.School;
import stubserver.State.User;

/**
 * LoginApi (SMS code login, logout) and sync-login, plus the AccountBean.Data shape that these and
 * other endpoints (join, revoke, leave-school) answer.
 */
public final class LoginHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.result("GET", "/api/user/guard/verifycode", LoginHandlers::verifyCode);
        s.result("POST", "/api/user/guard/login", LoginHandlers::login);
        s.result("POST", "/api/user/guard/logout", r -> {
            r.user();
            r.state().tokens.remove(r.token());
            return new JsonObject();
        });
        s.result("GET", "/api/user/guard/sync-login", r -> account(r.state(), r.user(), r.token()));
    }

    /** Issues a 6-digit code for the phone; stdout stands in for the SMS. */
    static Object verifyCode(Req r) {
        String phone = r.param("phone", "");
        if (!phone.matches("1\\d{10}")) throw new StubServer.Fail(2, "请输入正确的手机号");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.state().codes.put(phone, code);
        System.out.println("[stubserver] SMS to " + phone + ": 验证码 " + code);
        return new JsonObject();
    }

    /** Only the last code issued for the phone logs in (once); an unknown phone becomes a new user. */
    static Object login(Req r) {
        State st = r.state();
        String phone = r.param("phone", ""), code = r.param("code", "");
        if (code.isEmpty() || !code.equals(st.codes.get(phone))) throw new StubServer.Fail(2, "验证码错误");
        st.codes.remove(phone);
        User u = st.userByPhone(phone);
        if (u == null) {
            u = new User();
            u.user_id = st.newId();
            u.phone = phone;
            u.name = "";
            st.users.add(u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, u.user_id);
        return account(st, u, token);
    }

    /**
     * AccountBean.Data: status (2 = on a school's staff, 1 = only applications, 0 = neither), user,
     * access {token, expire}, schools[] (staff schools with status 1, then schools with a waiting
     * or rejected application with status 0), and school / school_user / classes for the first
     * staff school (read by the older screens).
     */
    public static JsonObject account(State st, User u, String token) {
        JsonObject d = new JsonObject();
        JsonArray schools = new JsonArray();
        List<School> staff = st.schoolsOf(u.user_id);
        int userType = 0;
        for (School s : staff) {
            Member m = st.member(s, u.user_id);
            userType = Math.max(userType, m.user_type);
            schools.add(schoolBean(st, s, m, 1));
        }
        boolean applied = false;
        for (Approval a : st.approvals) {
            School s = st.school(a.school_id);
            if (a.user_id.equals(u.user_id) && (a.status == 0 || a.status == 2) && s != null && !staff.contains(s)) {
                Member m = new Member();
                m.user_id = u.user_id;
                m.position = a.position;
                m.user_type = 2;
                schools.add(schoolBean(st, s, m, 0));
                applied = true;
            }
        }
        d.addProperty("status", staff.isEmpty() ? (applied ? 1 : 0) : 2);
        JsonObject user = userBean(u);
        user.addProperty("user_type", userType);
        d.add("user", user);
        JsonObject access = new JsonObject();
        access.addProperty("token", token);
        access.addProperty("expire", 7 * 24 * 3600);
        d.add("access", access);
        d.add("schools", schools);
        if (!staff.isEmpty()) {
            School s0 = staff.get(0);
            Member m0 = st.member(s0, u.user_id);
            JsonObject su = new JsonObject();
            su.addProperty("school_user_id", s0.school_id + "_" + u.user_id);
            su.addProperty("school_id", s0.school_id);
            su.addProperty("user_id", u.user_id);
            su.addProperty("user_type", String.valueOf(m0.user_type));
            su.addProperty("status", "1");
            d.add("school_user", su);
            d.add("school", schools.get(0));
            d.add("classes", schools.get(0).getAsJsonObject().get("classes"));
        }
        return d;
    }

    /** AccountBean.Data.UserBean (also UserInfoBean.Data's fields). */
    public static JsonObject userBean(User u) {
        JsonObject o = StubServer.GSON.toJsonTree(u).getAsJsonObject();
        o.addProperty("sex_text", u.sexText());
        return o;
    }

    /**
     * AccountBean.Data.SchoolBean as seen by member m: status 1 staff / 0 applying; classes = all
     * of the school's classes for a leader (user_type 3), else the classes m teaches.
     */
    public static JsonObject schoolBean(State st, School s, Member m, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("school_id", s.school_id);
        o.addProperty("school_name", s.school_name);
        o.addProperty("school_adr", s.school_adr);
        o.addProperty("province", s.province);
        o.addProperty("city", s.city);
        o.addProperty("area", s.area);
        o.addProperty("school_type", String.valueOf(s.school_type));
        o.addProperty("school_summary", "");
        o.addProperty("logo_url", s.logo_url);
        o.addProperty("weburl", "");
        Set<String> parents = new LinkedHashSet<>();
        int children = 0;
        JsonArray classes = new JsonArray();
        for (Grade g : s.grades) {
            for (ClassRoom c : g.classes) {
                children += c.children.size();
                for (State.Child ch : c.children) for (State.Parent p : ch.parents) parents.add(p.user_id);
                boolean teaches = false;
                for (Member t : c.teachers) teaches |= t.user_id.equals(m.user_id);
                if (status == 1 && (m.user_type == 3 || teaches)) classes.add(classRoomBean(s, g, c));
            }
        }
        o.addProperty("class_count", String.valueOf(st.classesOf(s).size()));
        o.addProperty("teacher_count", String.valueOf(s.members.size()));
        o.addProperty("student_count", String.valueOf(children));
        o.addProperty("parent_count", String.valueOf(parents.size()));
        o.addProperty("status", status);
        o.addProperty("user_type", m.user_type);
        o.addProperty("position", m.position);
        o.addProperty("user_id", m.user_id);
        o.addProperty("school_user_id", s.school_id + "_" + m.user_id);
        o.add("classes", classes);
        return o;
    }

    /** AccountBean.Data.ClassRoomBean (counts as text, school_grade_id int, grade_id "1".."5"). */
    public static JsonObject classRoomBean(School s, Grade g, ClassRoom c) {
        Set<String> parents = new LinkedHashSet<>();
        for (State.Child ch : c.children) for (State.Parent p : ch.parents) parents.add(p.user_id);
        JsonObject o = new JsonObject();
        o.addProperty("class_id", c.class_id);
        o.addProperty("class_name", c.class_name);
        o.addProperty("class_img", c.class_img);
        o.addProperty("class_qrc", "");
        o.addProperty("school_id", s.school_id);
        o.addProperty("school_name", s.school_name);
        o.addProperty("school_grade_id", g.school_grade_id);
        o.addProperty("grade_id", String.valueOf(g.grade));
        o.addProperty("student_count", String.valueOf(c.children.size()));
        o.addProperty("teacher_count", String.valueOf(c.teachers.size()));
        o.addProperty("parent_count", String.valueOf(parents.size()));
        o.addProperty("status", "1");
        o.addProperty("createtime", c.createtime);
        return o;
    }
}
