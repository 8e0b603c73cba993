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
    /** Applications to join a school (status 0 waiting, 1 passed, 2 rejected, 3 revoked by the applicant). */
    public List<Approval> approvals = new ArrayList<>();
    /** Class-circle posts and their notices (ClassCircleHandlers). */
    public List<Post> posts = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    /** Class notices, oldest first (NoticeHandlers). */
    public List<ClassNotice> class_notices = new ArrayList<>();
    /** The lessons of the classes' plans, by day (SchoolMgrHandlers). */
    public List<Lesson> lessons = new ArrayList<>();

    /** Course catalogues (CourseHandlers): the category tree, the activity plans' tags, the items filed under labels. */
    public List<Category> categories = new ArrayList<>();
    public List<CourseTag> course_tags = new ArrayList<>();
    public List<Resource> resources = new ArrayList<>();
    /** The articles of the plans' lessons, by plan_id (CourseHandlers: /xsd/plan/get). */
    public List<PlanArticle> plan_articles = new ArrayList<>();
    /** Photos users collected, oldest first (CourseHandlers). */
    public List<Collect> collects = new ArrayList<>();
    /** Class albums, one per class and day, and the handbook: a child's weekly entries; the current week of the term (SchoolHomeHandlers). */
    public List<Album> albums = new ArrayList<>();
    public List<Handbook> handbooks = new ArrayList<>();
    public String handbook_week = "1";

    /** access_token → user_id. */
    public transient Map<String, String> tokens = new HashMap<>();
    /** phone → the last code sent to it by SMS (verifycode). */
    public transient Map<String, String> codes = new HashMap<>();
    /** The file host's objects: object key (e.g. "app/img/avatar/202401/a.jpg") → bytes (FileHandlers). */
    public transient Map<String, byte[]> files = new HashMap<>();
    private transient int lastId = 100000;

    public static class User {
        public String user_id, name, phone, nickname = "", head_img = "", birthday = "";
        /** 1 男, 0 女 (what UserInfoActivity sends), -1 not set. */
        public int sex = -1;
        public int is_phone_private;
        /** Reviews applications for new schools (ParkHandlers: /api/school/review). */
        public boolean reviewer;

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
        /** Class upgrade: the date it opened ("" = none open); reminder shown; applied upgrade not yet reported. */
        public String upgrade_date = "";
        public boolean upgrade_reminded, upgrade_to_report;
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
        /** A city without districts: its streets (get_street_list by the city's id). */
        public List<Region> streets = new ArrayList<>();
    }

    public static class Approval {
        public int id;
        /** "join" (a teacher or leader asks to join school_id). */
        public String approvable_type = "join";
        public String school_id, user_id, position = "", class_id = "", cause = "";
        public int status;
        public String createtime = "", updatetime = "", approved_by = "", approved_at = "";
    }

    /** A class-circle post: one copy (class_dynamic_id) per class; likes and comments are the post's. */
    public static class Post {
        public String dynamic_id, uuid = "", user_id, content = "", createtime = "";
        public int type = 1;
        public List<String> image = new ArrayList<>();
        public List<PostCopy> copies = new ArrayList<>();
        public List<Like> likes = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
    }

    public static class PostCopy {
        public String class_dynamic_id, class_id;
        public boolean deleted;
    }

    public static class Like {
        public String like_id, user_id;
    }

    public static class Comment {
        public String comment_id, user_id, to_user_id = "", content = "", createtime = "";
    }

    /** A like (type 1) or comment (type 2) on user_id's post, in one class. */
    public static class Notice {
        public String notice_id, user_id, class_id, class_dynamic_id, dynamic_id;
        public int type;
        /** Who liked or commented, their comment, and the like or comment this notice is about. */
        public String from_user_id, content = "", source_id, createtime = "";
    }

    /** A notice a teacher sent to a class; createtime "yyyy/MM/dd HH:mm". */
    public static class ClassNotice {
        public String class_id, user_id, msg_text = "", createtime = "";
        public List<String> msg_img = new ArrayList<>();
    }

    /** A lesson of a class's plan on one day: plan_status 2 = done; guide_sent once its parent guide went out (/msg/guide/add). */
    public static class Lesson {
        public String lesson_id, plan_id, class_id, date = "", week = "", name = "", summary = "", content = "", cover_url = "";
        public int plan_status;
        public boolean guide_sent;
    }

    /** A course category; /resource/category/getsubnode lists its children. */
    public static class Category {
        public String category_id, label_id, category_name;
        public List<Category> children = new ArrayList<>();
    }

    /** An activity plan tag (/res/article/article_event; an "active" item's case_type). */
    public static class CourseTag {
        public int id;
        public String name;
    }

    /**
     * A course item, filed under each of its labels: kind "lesson" (type = course kind: 0 整合, 1 安全,
     * 2 拼音, 3 拼读, 4 数学; play_type 0 web page, 1 video), "active" (an activity plan of tag
     * case_type), "res" (a teaching resource) or "huanchuang" (主题环创). mp4_url: a path on this server.
     */
    public static class Resource {
        public String resource_id, kind, title, cover_url = "", mp4_url = "", focus = "", summary = "";
        public int type, play_type, case_type;
        public List<String> labels = new ArrayList<>();
    }

    /** An article of a plan's lesson: article_type "12" the lesson, "11" the article for parents. */
    public static class PlanArticle {
        public String plan_id, article_id, article_type, article_title, article_summary = "", article_cover_url = "", article_keyword = "";
    }

    /** A photo (content: a file key) that user_id collected; name / head_img: who posted it. */
    public static class Collect {
        public String collect_id, user_id, name, head_img = "", content, createtime;
    }

    /** album_name is the day ("yyyy-MM-dd"); owner_id the class. */
    public static class Album {
        public String album_id, owner_id, album_name, createtime = "";
        public List<Photo> photos = new ArrayList<>();
    }

    /** url: a key on the file host, or a url as the app sent it. */
    public static class Photo {
        public String photos_id, url, user_id = "", createtime = "";
    }

    /** type "1": at home that week; else rated when evaluate is not empty (review "0" great, "1" good, "2" keep trying); reply: the parent's {name, content}. */
    public static class Handbook {
        public String class_id, baby_id, year = "", term = "", week = "", createtime = "", type = "", review = "", teacher_name = "", content = "";
        public List<Map<String, String>> evaluate = new ArrayList<>();
        public Map<String, String> reply;
        public List<String> img = new ArrayList<>();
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
