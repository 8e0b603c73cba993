package stubserver;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data, read from seed.json (top-level keys = the list fields below; an area adds a
 * field here and a key there). Ids are strings except Approval.id and the grade ids (ints, as the
 * app sends and reads them). Handlers change it in place.
 */
public final class State {

    public List<User> users = new ArrayList<>();
    public List<School> schools = new ArrayList<>();
    /** Provinces → cities → districts → streets. */
    public List<Region> regions = new ArrayList<>();
    /** Applications to join a school (status 0 waiting, 1 passed, 2 rejected or revoked). */
    public List<Approval> approvals = new ArrayList<>();

    /** access_token → user_id. */
    public transient Map<String, String> tokens = new HashMap<>();
    /** phone → the last code sent to it by SMS (verifycode). */
    public transient Map<String, String> codes = new HashMap<>();
    private transient int lastId = 100000;

    public static class User {
        public String user_id, name, phone, nickname = "", head_img = "", birthday = "";
        /** 1 男, 0 女 (what UserInfoActivity sends), -1 not set. */
        public int sex = -1;
        public int is_phone_private;

        public String sexText() {
            return sex == 1 ? "男" : sex == 0 ? "女" : "";
        }
    }

    public static class School {
        public String school_id, school_name, school_adr = "", province = "", city = "", area = "";
        public String linktel = "", member_range = "", logo_url = "", garden_code = "";
        public int school_type = 1;
        /** Staff: leaders (user_type 3) and teachers (user_type 2). */
        public List<Member> members = new ArrayList<>();
        public List<Grade> grades = new ArrayList<>();
    }

    public static class Member {
        public String user_id, position = "";
        /** 3 leader, 2 teacher (as in leave-school / member/info). */
        public int user_type;
    }

    public static class Grade {
        /** The school's own grade id. */
        public int school_grade_id;
        /** 1 托班, 2 小班, 3 中班, 4 大班, 5 学前班 (grade_id / ClassSetBean.grade). */
        public int grade;
        public String school_grade_name;
        public List<ClassRoom> classes = new ArrayList<>();
    }

    public static class ClassRoom {
        public String class_id, class_name, class_img = "", createtime = "";
        /** Teachers of the class: user_id and position (user_type unused). */
        public List<Member> teachers = new ArrayList<>();
        public List<Child> children = new ArrayList<>();
    }

    public static class Child {
        public String user_id, name, head_img = "", birthday = "";
        public int sex = -1;
        public List<Parent> parents = new ArrayList<>();
    }

    public static class Parent {
        public String user_id, relationship;
    }

    public static class Region {
        public String id, name;
        public List<Region> children = new ArrayList<>();
    }

    public static class Approval {
        public int id;
        /** "join" (a teacher or leader asks to join school_id). */
        public String approvable_type = "join";
        public String school_id, user_id, position = "", class_id = "", cause = "";
        public int status;
        public String createtime = "", updatetime = "", approved_by = "", approved_at = "";
    }

    /** A fresh state from the classpath resource /seed.json. */
    public static State seed() {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            return StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new id, unique in this state (numeric text above 100000; seed ids stay below). */
    public String newId() {
        return String.valueOf(++lastId);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public User user(String id) {
        for (User u : users) if (u.user_id.equals(id)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (phone.equals(u.phone)) return u;
        return null;
    }

    public School school(String id) {
        for (School s : schools) if (s.school_id.equals(id)) return s;
        return null;
    }

    public Member member(School s, String userId) {
        for (Member m : s.members) if (m.user_id.equals(userId)) return m;
        return null;
    }

    /** Schools where the user is on the staff. */
    public List<School> schoolsOf(String userId) {
        List<School> out = new ArrayList<>();
        for (School s : schools) if (member(s, userId) != null) out.add(s);
        return out;
    }

    public ClassRoom classRoom(String id) {
        for (School s : schools) for (Grade g : s.grades) for (ClassRoom c : g.classes) if (c.class_id.equals(id)) return c;
        return null;
    }

    public Grade gradeOf(ClassRoom c) {
        for (School s : schools) for (Grade g : s.grades) if (g.classes.contains(c)) return g;
        return null;
    }

    public School schoolOf(ClassRoom c) {
        for (School s : schools) for (Grade g : s.grades) if (g.classes.contains(c)) return s;
        return null;
    }

    public List<ClassRoom> classesOf(School s) {
        List<ClassRoom> out = new ArrayList<>();
        for (Grade g : s.grades) out.addAll(g.classes);
        return out;
    }

    public Approval approval(int id) {
        for (Approval a : approvals) if (a.id == id) return a;
        return null;
    }

    /** A region anywhere in the tree, or null. */
    public Region region(String id) {
        return find(regions, id);
    }

    private static Region find(List<Region> list, String id) {
        for (Region r : list) {
            if (r.id.equals(id)) return r;
            Region in = find(r.children, id);
            if (in != null) return in;
        }
        return null;
    }
}
