package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import stubserver.State.ClassRoom;
import stubserver.State.Grade;
import stubserver.State.Member;
import stubserver.State.School;
import stubserver.State.User;

/**
 * Class upgrade (UpgradecClassesApi under /v3/, UpgradeClassEditApi at the root): every class moves
 * one grade level up; a school's upgrade is open while School.upgrade_date is set.
 */
public final class UpgradeHandlers {

    /** Grade levels as in State.Grade.grade. */
    static final String[] LEVELS = {"", "托班", "小班", "中班", "大班", "学前班"};
    static final String[] POSITIONS = {"班主任", "配班老师", "保育员"};

    static void register(StubServer s) {
        s.result("GET", "/v3/api/class/grade-class-list", UpgradeHandlers::gradeClassList);
        s.result("GET", "/v3/api/school/is-school-upgrade", r -> result(!school(r).upgrade_date.isEmpty()));
        s.result("GET", "/v3/api/school/upgrade-status", r -> {
            School sc = school(r);
            JsonObject o = new JsonObject();
            o.addProperty("is_school_upgrade", !sc.upgrade_date.isEmpty());
            o.addProperty("is_remind", sc.upgrade_reminded);
            o.addProperty("should_prompt", sc.upgrade_to_report);
            o.addProperty("upgrade_success", sc.upgrade_to_report);
            // The reminder and the result are shown once.
            if (!sc.upgrade_date.isEmpty()) sc.upgrade_reminded = true;
            sc.upgrade_to_report = false;
            return o;
        });
        s.result("POST", "/v3/api/school/upgrade-class", r -> result(apply(r.state(), school(r), r.need("data"))));
        s.result("GET", "/api/class/teacher-position-list", r -> {
            r.user();
            JsonObject o = new JsonObject();
            o.add("result", StubServer.GSON.toJsonTree(POSITIONS));
            return o;
        });
        s.result("GET", "/api/school/teacher-list", r -> {
            State st = r.state();
            JsonArray list = new JsonArray();
            for (Member m : school(r).members) {
                if (m.user_type != 2) continue;
                User u = st.user(m.user_id);
                JsonObject t = new JsonObject();
                t.addProperty("user_id", u.user_id);
                t.addProperty("name", u.name);
                t.addProperty("phone", u.phone);
                t.addProperty("head_img", u.head_img);
                t.addProperty("sex_text", u.sexText());
                t.addProperty("is_phone_private", u.is_phone_private);
                t.addProperty("user_type", m.user_type);
                t.addProperty("position", m.position);
                list.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("result", list);
            return o;
        });
    }

    /** The school of school_id where the signed-in user is on the staff; else code 2. */
    static School school(Req r) {
        State st = r.state();
        School sc = st.school(r.need("school_id"));
        if (sc == null || st.member(sc, r.user().user_id) == null) throw new StubServer.Fail(2, "园所不存在");
        return sc;
    }

    static JsonObject result(boolean b) {
        JsonObject o = new JsonObject();
        o.addProperty("result", b);
        return o;
    }

    /** New grades from the lowest level to one above the highest; each holds the classes of the level below. */
    static Object gradeClassList(Req r) {
        State st = r.state();
        School sc = school(r);
        int min = 5, max = 0;
        for (Grade g : sc.grades) {
            min = Math.min(min, g.grade);
            max = Math.max(max, g.grade);
        }
        JsonArray grades = new JsonArray();
        for (int level = min; level <= Math.min(max + 1, 5); level++) {
            JsonObject g = new JsonObject();
            g.addProperty("new_grade_id", level);
            g.addProperty("new_grade_name", level == 5 ? "新大大班" : "新" + LEVELS[level]);
            JsonArray classes = new JsonArray();
            for (Grade old : sc.grades) {
                // 学前班 (5) also moves into 新大大班.
                if (Math.min(old.grade + 1, 5) != level) continue;
                g.addProperty("old_grade_id", old.grade);
                g.addProperty("old_grade_name", old.school_grade_name);
                for (ClassRoom c : old.classes) {
                    JsonObject o = new JsonObject();
                    o.addProperty("class_id", c.class_id);
                    o.addProperty("school_grade_id", old.school_grade_id);
                    o.addProperty("school_grade_name", old.school_grade_name);
                    o.addProperty("class_name", c.class_name);
                    o.addProperty("old_class_status", 1);
                    JsonArray users = new JsonArray();
                    for (Member t : c.teachers) {
                        JsonObject u = new JsonObject();
                        u.addProperty("user_id", t.user_id);
                        u.addProperty("name", st.user(t.user_id).name);
                        u.addProperty("position", t.position);
                        users.add(u);
                    }
                    o.add("class_users", users);
                    classes.add(o);
                }
            }
            g.add("classes", classes);
            grades.add(g);
        }
        JsonObject o = new JsonObject();
        o.addProperty("school_upgrade_date", sc.upgrade_date);
        o.add("grade_class_list", grades);
        return o;
    }

    /**
     * Applies the plan [{old_class_id, old_class_status, new_class_name, new_school_grade_id,
     * class_users:[{user_id, position}]}]: status 2/3 removes the class, 1 renames and moves it
     * (teachers replaced), 0 creates it. False (nothing changed) when no upgrade is open, a kept or
     * new class has no name or a valid level, or an old class is not the school's.
     */
    static boolean apply(State st, School sc, String data) {
        if (sc.upgrade_date.isEmpty()) return false;
        Map<ClassRoom, Integer> placed = new LinkedHashMap<>();
        Set<ClassRoom> gone = new HashSet<>();
        for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String id = str(o, "old_class_id"), name = str(o, "new_class_name").trim();
            int status = o.get("old_class_status").getAsInt(), level = o.get("new_school_grade_id").getAsInt();
            ClassRoom c = id.isEmpty() ? null : st.classRoom(id);
            if (!id.isEmpty() && (c == null || st.schoolOf(c) != sc)) return false;
            if (status == 2 || status == 3) {
                if (c != null) gone.add(c);
                continue;
            }
            if (name.isEmpty() || level < 1 || level > 5) return false;
            if (c == null) {
                c = new ClassRoom();
                c.class_id = st.newId();
                c.createtime = State.now();
            }
            c.class_name = name;
            c.teachers = new ArrayList<>();
            for (JsonElement u : o.getAsJsonArray("class_users")) {
                Member t = new Member();
                t.user_id = str(u.getAsJsonObject(), "user_id");
                t.position = str(u.getAsJsonObject(), "position");
                t.user_type = 2;
                c.teachers.add(t);
            }
            placed.put(c, level);
        }
        // Classes by level: the ones not in the plan stay where they were.
        Map<Integer, List<ClassRoom>> byLevel = new TreeMap<>();
        Map<Integer, Grade> gradeOfLevel = new HashMap<>();
        for (Grade g : sc.grades) {
            gradeOfLevel.putIfAbsent(g.grade, g);
            for (ClassRoom c : g.classes) {
                if (!placed.containsKey(c) && !gone.contains(c)) byLevel.computeIfAbsent(g.grade, k -> new ArrayList<>()).add(c);
            }
        }
        for (Map.Entry<ClassRoom, Integer> p : placed.entrySet()) {
            byLevel.computeIfAbsent(p.getValue(), k -> new ArrayList<>()).add(p.getKey());
        }
        List<Grade> grades = new ArrayList<>();
        for (Map.Entry<Integer, List<ClassRoom>> l : byLevel.entrySet()) {
            Grade g = gradeOfLevel.get(l.getKey());
            if (g == null) {
                g = new Grade();
                g.school_grade_id = Integer.parseInt(st.newId());
                g.grade = l.getKey();
                g.school_grade_name = LEVELS[l.getKey()];
            }
            g.classes = l.getValue();
            grades.add(g);
        }
        sc.grades = grades;
        sc.upgrade_date = "";
        sc.upgrade_to_report = true;
        return true;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
