package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State.Category;
import stubserver.State.ClassRoom;
import stubserver.State.Collect;
import stubserver.State.Grade;
import stubserver.State.Lesson;
import stubserver.State.PlanArticle;
import stubserver.State.Resource;
import stubserver.State.School;
import stubserver.State.User;

/**
 * Courses and class space (HttpProtocol, BaseBean envelope): the course catalogues (category tree,
 * lessons, activity plans, teaching resources, 主题环创), the class list and a class's space with
 * its day plan (the plan lessons of SchoolMgrHandlers' State.lessons and their articles), and the
 * user's collected photos. Item pages live under this server's /h5/, media under its root.
 */
public final class CourseHandlers {

    static void register(StubServer s) {
        s.base("POST", "/resource/category/getsubnode", CourseHandlers::subnodes);
        s.base("POST", "/res/article/article_event", r -> {
            r.user();
            return r.state().course_tags;
        });
        s.base("POST", "/resource/lesson/lists", r -> items(r, "lesson", "type"));
        s.base("POST", "/resource/active_Lesson/lists", r -> items(r, "active", "case_type"));
        s.base("POST", "/resource/huan_Chuang/lists", r -> items(r, "huanchuang", null));
        s.base("POST", "/resource/res/lists", r -> items(r, "res", null));
        s.base("POST", "/school/classes/class_lists", CourseHandlers::classLists);
        s.base("POST", "/school/classes/get", r -> {
            r.user();
            ClassRoom c = r.state().classRoom(r.need("class_id"));
            if (c == null) throw new StubServer.Fail(2, "班级不存在");
            return classBean(r.state(), c);
        });
        s.base("POST", "/xsd/plan/get", CourseHandlers::dayPlan);
        s.base("POST", "/social/collect/lists", CourseHandlers::collects);
        s.base("POST", "/social/collect/del", r -> {
            User me = r.user();
            String id = r.need("collect_id");
            if (!r.state().collects.removeIf(c -> c.collect_id.equals(id) && c.user_id.equals(me.user_id))) {
                throw new StubServer.Fail(2, "收藏不存在");
            }
            return null;
        });
    }

    /** CategoryListBean.data: the children of category_id ([] for an unknown id). */
    static Object subnodes(Req r) {
        r.user();
        Category c = find(r.state().categories, r.need("category_id"));
        JsonArray a = new JsonArray();
        if (c == null) return a;
        for (int i = 0; i < c.children.size(); i++) {
            Category k = c.children.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("category_id", k.category_id);
            o.addProperty("label_id", k.label_id);
            o.addProperty("category_name", k.category_name);
            o.addProperty("sort_id", i);
            a.add(o);
        }
        return a;
    }

    private static Category find(List<Category> list, String id) {
        for (Category c : list) {
            if (c.category_id.equals(id)) return c;
            Category in = find(c.children, id);
            if (in != null) return in;
        }
        return null;
    }

    /**
     * LessonListBean.data: the items of kind filed under every label of label_ids, also matching
     * the request's filter parameter (when sent) against type or case_type; page ("1"..) of size.
     * Teaching resources send no data list once there are no more.
     */
    static Object items(Req r, String kind, String filter) {
        r.user();
        List<String> labels = Arrays.asList(r.need("label_ids").split(","));
        String want = filter == null ? null : r.param(filter);
        List<Resource> found = new ArrayList<>();
        for (Resource x : r.state().resources) {
            if (!x.kind.equals(kind) || !x.labels.containsAll(labels)) continue;
            if (want != null && !want.isEmpty() && !want.equals(String.valueOf("type".equals(filter) ? x.type : x.case_type))) continue;
            found.add(x);
        }
        int size = Math.max(1, r.intParam("size", 50)), page = Math.max(1, r.intParam("page", 1));
        String root = "http://" + r.header("Host");
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            Resource x = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("resource_id", x.resource_id);
            o.addProperty("title", x.title);
            o.addProperty("cover_url", x.cover_url);
            o.addProperty("summary", x.summary);
            o.addProperty("focus", x.focus);
            o.addProperty("type", x.type);
            o.addProperty("play_type", x.play_type);
            o.addProperty("mp4_url", x.mp4_url.isEmpty() ? "" : root + x.mp4_url);
            o.addProperty("h5_url", root + "/h5/");
            o.addProperty("label_ids", String.join(",", x.labels));
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("page", page);
        d.addProperty("page_num", size);
        d.addProperty("all_count", found.size());
        d.addProperty("all_page_count", (found.size() + size - 1) / size);
        if (a.size() > 0 || !kind.equals("res")) d.add("data", a);
        return d;
    }

    /** ClassListBean.data: the school's classes. */
    static Object classLists(Req r) {
        r.user();
        School sc = r.state().school(r.need("school_id"));
        if (sc == null) throw new StubServer.Fail(2, "园所不存在");
        JsonArray a = new JsonArray();
        for (ClassRoom c : r.state().classesOf(sc)) a.add(classBean(r.state(), c));
        return a;
    }

    /**
     * ClassRoomBean with the class space's counts: total_lessons (plan lessons), class_lessons
     * (done: plan_status 2), class_sendarticles (parent guides sent), class_photos (in its albums).
     */
    static JsonObject classBean(State st, ClassRoom c) {
        JsonObject o = LoginHandlers.classRoomBean(st.schoolOf(c), st.gradeOf(c), c);
        int total = 0, done = 0, sent = 0, photos = 0;
        for (Lesson l : st.lessons) {
            if (!l.class_id.equals(c.class_id)) continue;
            total++;
            if (l.plan_status == 2) done++;
            if (l.guide_sent) sent++;
        }
        o.addProperty("total_lessons", String.valueOf(total));
        o.addProperty("class_lessons", String.valueOf(done));
        o.addProperty("class_sendarticles", String.valueOf(sent));
        for (State.Album a : st.albums) if (a.owner_id.equals(c.class_id)) photos += a.photos.size();
        o.addProperty("class_photos", String.valueOf(photos));
        return o;
    }

    /**
     * DayPlanBean.data {plan: [{date, week, lesson: [...]}]}: the class's plan lessons on date
     * ("2024-05-06" or "2024-5-6"), each with its articles; plan_status "4" once its guide was
     * sent. No lesson that day: code 4140.
     */
    static Object dayPlan(Req r) {
        State st = r.state();
        r.user();
        ClassRoom c = st.classRoom(r.need("class_id"));
        if (c == null) throw new StubServer.Fail(2, "班级不存在");
        String date = day(r.need("date"));
        Grade g = st.gradeOf(c);
        JsonArray lessons = new JsonArray();
        String week = "";
        for (Lesson l : st.lessons) {
            if (!l.class_id.equals(c.class_id) || !day(l.date).equals(date)) continue;
            week = l.week;
            JsonObject o = new JsonObject();
            o.addProperty("lesson_id", l.lesson_id);
            o.addProperty("plan_id", l.plan_id);
            o.addProperty("name", l.name);
            o.addProperty("summary", l.summary);
            o.addProperty("plan_status", l.guide_sent ? "4" : String.valueOf(l.plan_status));
            JsonArray articles = new JsonArray();
            for (PlanArticle a : st.plan_articles) {
                if (!a.plan_id.equals(l.plan_id)) continue;
                JsonObject j = StubServer.GSON.toJsonTree(a).getAsJsonObject();
                j.remove("plan_id");
                j.addProperty("grade_id", String.valueOf(g.grade));
                j.addProperty("lesson_id", l.lesson_id);
                articles.add(j);
            }
            o.add("article", articles);
            lessons.add(o);
        }
        if (lessons.size() == 0) throw new StubServer.Fail(4140, "暂无数据");
        JsonObject day = new JsonObject();
        day.addProperty("date", date);
        day.addProperty("week", week);
        day.add("lesson", lessons);
        JsonArray plan = new JsonArray();
        plan.add(day);
        JsonObject d = new JsonObject();
        d.add("plan", plan);
        return d;
    }

    /** "2024-5-6" and "2024-05-06" alike as "2024-05-06". */
    private static String day(String date) {
        String[] p = date.trim().split("-");
        if (p.length != 3) return date;
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (NumberFormatException e) {
            return date;
        }
    }

    /**
     * MyCollectionListBean: body_id's collected photos, newest first, page_size of them older than
     * next_timestamp (when sent); dataversion beside data.
     */
    static Object collects(Req r) {
        State st = r.state();
        r.user();
        String owner = r.need("body_id"), before = r.param("next_timestamp", "");
        int size = Math.max(1, r.intParam("page_size", 20));
        List<Collect> mine = new ArrayList<>();
        for (Collect c : st.collects) if (c.user_id.equals(owner)) mine.add(0, c);
        JsonArray a = new JsonArray();
        for (Collect c : mine) {
            if (a.size() == size) break;
            if (!before.isEmpty() && c.createtime.compareTo(before) >= 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("collect_id", c.collect_id);
            o.addProperty("name", c.name);
            o.addProperty("head_img", c.head_img);
            o.addProperty("createtime", c.createtime);
            o.addProperty("content", "http://" + r.header("Host") + "/oss/get?key=" + c.content);
            a.add(o);
        }
        r.extra("dataversion", String.valueOf(mine.size()));
        return a;
    }
}
