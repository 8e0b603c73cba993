package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubserver.State.Comment;
import stubserver.State.Like;
import stubserver.State.Notice;
import stubserver.State.Post;
import stubserver.State.PostCopy;
import stubserver.State.User;

/**
 * HttpProtocol's /class_circle/dynamic/* (BaseBean envelope). A post rows as
 * ClassCircleMainListBean.DataBean: dynamic_id, class_dynamic_id and class_id/class_name of its
 * first copy in the asked classes, class_list of all its live copies (the classes it went to:
 * deleting a post sends them all), like_list and comment_list (null
 * when empty). A deleted post answers code 6006. Notices (get_user_notice_list) rows:
 * {notice_id, class_id, class_dynamic_id, dynamic_id, type 1 like / 2 comment, user_id, user_name,
 * avatar (who liked or commented), content (the comment), createtime, dynamic_content,
 * dynamic_image (the post's first image or "")}.
 */
public final class ClassCircleHandlers {

    static final String DELETED = "该条动态已被删除";

    static void register(StubServer s) {
        s.base("POST", "/class_circle/dynamic/add", ClassCircleHandlers::add);
        s.base("POST", "/class_circle/dynamic/lists", ClassCircleHandlers::lists);
        s.base("POST", "/class_circle/dynamic/detail", ClassCircleHandlers::detail);
        s.base("POST", "/class_circle/dynamic/like", ClassCircleHandlers::like);
        s.base("POST", "/class_circle/dynamic/add_comment", ClassCircleHandlers::addComment);
        s.base("POST", "/class_circle/dynamic/delete_comment", ClassCircleHandlers::deleteComment);
        s.base("POST", "/class_circle/dynamic/delete", ClassCircleHandlers::delete);
        s.base("POST", "/class_circle/dynamic/get_user_notice_list", ClassCircleHandlers::notices);
    }

    /** class_ids, image: JSON arrays of strings; content or images needed. */
    static Object add(Req r) {
        State st = r.state();
        User u = r.user();
        List<String> classIds = ids(r.param("class_ids"));
        if (classIds.isEmpty()) throw new StubServer.Fail(2, "请选择班级");
        List<String> image = ids(r.param("image"));
        String content = r.param("content", "");
        if (content.trim().isEmpty() && image.isEmpty()) throw new StubServer.Fail(2, "内容不能为空");
        Post p = new Post();
        p.dynamic_id = st.newId();
        p.uuid = UUID.randomUUID().toString();
        p.user_id = u.user_id;
        p.content = content;
        p.type = r.intParam("type", 1);
        p.image = image;
        p.createtime = State.now();
        for (String id : classIds) {
            if (st.classRoom(id) == null) throw new StubServer.Fail(2, "班级不存在: " + id);
            PostCopy c = new PostCopy();
            c.class_dynamic_id = st.newId();
            c.class_id = id;
            p.copies.add(c);
        }
        st.posts.add(p);
        return row(st, p, classIds, u.user_id);
    }

    /**
     * Newest first; date (createtime of the last row loaded) is the cursor, without it the first
     * page (the feed asks for page 0 there, the older ClassCircleActivity for page 0 or 1). No rows:
     * no data (what the older list takes for an empty class).
     */
    static Object lists(Req r) {
        State st = r.state();
        String viewer = r.user().user_id;
        List<String> classIds = ids(r.param("class_ids"));
        String date = r.param("date", "");
        int size = r.intParam("size", 10);
        List<Post> found = new ArrayList<>();
        for (Post p : st.posts) {
            if (!copies(p, classIds).isEmpty() && (date.isEmpty() || p.createtime.compareTo(date) < 0)) found.add(p);
        }
        found.sort((a, b) -> b.createtime.compareTo(a.createtime) != 0 ? b.createtime.compareTo(a.createtime)
                : Long.compare(Long.parseLong(b.dynamic_id), Long.parseLong(a.dynamic_id)));
        JsonArray out = new JsonArray();
        for (int i = 0; i < found.size() && i < size; i++) out.add(row(st, found.get(i), classIds, viewer));
        return out.size() == 0 ? null : out;
    }

    /** dynamic_id; class_ids as in lists (empty: every class of the post). */
    static Object detail(Req r) {
        State st = r.state();
        Post p = null;
        for (Post x : st.posts) if (x.dynamic_id.equals(r.need("dynamic_id"))) p = x;
        if (p == null || copies(p, null).isEmpty()) throw new StubServer.Fail(6006, DELETED);
        List<String> classIds = ids(r.param("class_ids"));
        return row(st, p, copies(p, classIds).isEmpty() ? null : classIds, r.user().user_id);
    }

    /** type 0 likes (again: the same like), 1 takes the user's like back. */
    static Object like(Req r) {
        State st = r.state();
        User u = r.user();
        PostCopy c = copy(st, r.need("class_dynamic_id"));
        Post p = postOf(st, c);
        Like mine = null;
        for (Like l : p.likes) if (l.user_id.equals(u.user_id)) mine = l;
        if (r.intParam("type", 0) == 1) {
            if (mine != null) {
                p.likes.remove(mine);
                dropNotices(st, mine.like_id);
            }
            return null;
        }
        if (mine == null) {
            mine = new Like();
            mine.like_id = st.newId();
            mine.user_id = u.user_id;
            p.likes.add(mine);
            notice(st, p, c, 1, u, "", mine.like_id);
        }
        return like(st, p, mine);
    }

    /** be_reply_id / to_user_id: the comment answered ("" or absent for the post itself). */
    static Object addComment(Req r) {
        State st = r.state();
        User u = r.user();
        PostCopy c = copy(st, r.need("class_dynamic_id"));
        Post p = postOf(st, c);
        String content = r.param("content", "");
        if (content.trim().isEmpty()) throw new StubServer.Fail(2, "评论内容不能为空");
        Comment m = new Comment();
        m.comment_id = st.newId();
        m.user_id = u.user_id;
        m.to_user_id = r.param("to_user_id", "");
        m.content = content;
        m.createtime = State.now();
        p.comments.add(m);
        notice(st, p, c, 2, u, content, m.comment_id);
        JsonObject o = comment(st, p, m);
        o.add("reply_id", o.remove("comment_id"));
        return o;
    }

    /** The commenter or the post's author may delete a comment. */
    static Object deleteComment(Req r) {
        State st = r.state();
        String id = r.need("comment_id"), uid = r.user().user_id;
        for (Post p : st.posts) {
            for (Comment m : p.comments) {
                if (!m.comment_id.equals(id)) continue;
                if (copies(p, null).isEmpty()) throw new StubServer.Fail(6006, DELETED);
                if (!uid.equals(m.user_id) && !uid.equals(p.user_id)) throw new StubServer.Fail(3, "无权删除该评论");
                p.comments.remove(m);
                dropNotices(st, id);
                return null;
            }
        }
        throw new StubServer.Fail(2, "评论不存在");
    }

    /** class_dynamic_id: a JSON array of the copies to delete (the author's own posts only). */
    static Object delete(Req r) {
        State st = r.state();
        List<PostCopy> gone = new ArrayList<>();
        for (String id : ids(r.need("class_dynamic_id"))) {
            PostCopy c = copy(st, id);
            if (!postOf(st, c).user_id.equals(r.user().user_id)) throw new StubServer.Fail(3, "只能删除自己发布的动态");
            gone.add(c);
        }
        for (PostCopy c : gone) c.deleted = true;
        return null;
    }

    /** The user's notices in class_id newer than date (all when date is empty). */
    static Object notices(Req r) {
        State st = r.state();
        String uid = r.user().user_id, classId = r.param("class_id", ""), date = r.param("date", "");
        JsonArray list = new JsonArray();
        for (int i = st.notices.size() - 1; i >= 0; i--) {
            Notice n = st.notices.get(i);
            if (!n.user_id.equals(uid) || !n.class_id.equals(classId) || n.createtime.compareTo(date) <= 0) continue;
            Post p = null;
            for (Post x : st.posts) if (x.dynamic_id.equals(n.dynamic_id)) p = x;
            User from = st.user(n.from_user_id);
            JsonObject o = new JsonObject();
            o.addProperty("notice_id", n.notice_id);
            o.addProperty("class_id", n.class_id);
            o.addProperty("class_dynamic_id", n.class_dynamic_id);
            o.addProperty("dynamic_id", n.dynamic_id);
            o.addProperty("type", n.type);
            o.addProperty("user_id", n.from_user_id);
            o.addProperty("user_name", from == null ? "" : from.name);
            o.addProperty("avatar", from == null ? "" : from.head_img);
            o.addProperty("content", n.content);
            o.addProperty("createtime", n.createtime);
            o.addProperty("dynamic_content", p == null ? "" : p.content);
            o.addProperty("dynamic_image", p == null || p.image.isEmpty() ? "" : p.image.get(0));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("notice_num", list.size());
        o.add("notice_list", list);
        return o;
    }

    private static void notice(State st, Post p, PostCopy c, int type, User from, String content, String sourceId) {
        if (p.user_id.equals(from.user_id)) return;
        Notice n = new Notice();
        n.notice_id = st.newId();
        n.user_id = p.user_id;
        n.class_id = c.class_id;
        n.class_dynamic_id = c.class_dynamic_id;
        n.dynamic_id = p.dynamic_id;
        n.type = type;
        n.from_user_id = from.user_id;
        n.content = content;
        n.source_id = sourceId;
        n.createtime = State.now();
        st.notices.add(n);
    }

    private static void dropNotices(State st, String sourceId) {
        st.notices.removeIf(n -> sourceId.equals(n.source_id));
    }

    /** A live copy, else 6006. */
    private static PostCopy copy(State st, String classDynamicId) {
        for (Post p : st.posts) for (PostCopy c : p.copies) if (c.class_dynamic_id.equals(classDynamicId) && !c.deleted) return c;
        throw new StubServer.Fail(6006, DELETED);
    }

    private static Post postOf(State st, PostCopy c) {
        for (Post p : st.posts) if (p.copies.contains(c)) return p;
        throw new StubServer.Fail(6006, DELETED);
    }

    /** The post's live copies in classIds (null: all). */
    private static List<PostCopy> copies(Post p, List<String> classIds) {
        List<PostCopy> out = new ArrayList<>();
        for (PostCopy c : p.copies) if (!c.deleted && (classIds == null || classIds.contains(c.class_id))) out.add(c);
        return out;
    }

    /** Strings of a JSON array; text that is no JSON array is read leniently ("[\"12\",\"]" → 12). */
    static List<String> ids(String json) {
        List<String> out = new ArrayList<>();
        if (json == null) return out;
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) out.add(e.getAsString());
            return out;
        } catch (RuntimeException notArray) {
            for (String s : json.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (!s.trim().isEmpty()) out.add(s.trim());
            }
            return out;
        }
    }

    /** user_type in the class's school: 3 leader, 2 teacher, else 1 (parent). */
    private static int userType(State st, String userId, PostCopy c) {
        State.School s = st.schoolOf(st.classRoom(c.class_id));
        State.Member m = s == null ? null : st.member(s, userId);
        return m == null ? 1 : m.user_type;
    }

    private static String name(State st, String userId) {
        User u = st.user(userId);
        return u == null ? "" : u.name;
    }

    private static JsonObject like(State st, Post p, Like l) {
        JsonObject o = new JsonObject();
        o.addProperty("like_id", l.like_id);
        o.addProperty("user_id", l.user_id);
        o.addProperty("user_name", name(st, l.user_id));
        o.addProperty("user_type", String.valueOf(userType(st, l.user_id, p.copies.get(0))));
        return o;
    }

    private static JsonObject comment(State st, Post p, Comment m) {
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", m.comment_id);
        o.addProperty("user_id", m.user_id);
        o.addProperty("user_name", name(st, m.user_id));
        o.addProperty("user_type", userType(st, m.user_id, p.copies.get(0)));
        o.addProperty("to_user_id", m.to_user_id);
        boolean to = !m.to_user_id.isEmpty();
        o.addProperty("to_user_name", to ? name(st, m.to_user_id) : "");
        o.addProperty("to_user_type", to ? String.valueOf(userType(st, m.to_user_id, p.copies.get(0))) : "");
        o.addProperty("content", m.content);
        return o;
    }

    /** One DataBean; its first copy in classIds (null: any) gives class_dynamic_id and class_id. */
    static JsonObject row(State st, Post p, List<String> classIds, String viewer) {
        PostCopy first = copies(p, classIds).get(0);
        User author = st.user(p.user_id);
        JsonObject o = new JsonObject();
        o.addProperty("type", p.type);
        o.addProperty("dynamic_id", p.dynamic_id);
        o.addProperty("class_dynamic_id", first.class_dynamic_id);
        o.addProperty("uuid", p.uuid);
        o.addProperty("user_id", p.user_id);
        o.addProperty("user_type", userType(st, p.user_id, first));
        o.addProperty("name", author == null ? "" : author.name);
        o.addProperty("avatar", author == null ? "" : author.head_img);
        o.addProperty("class_id", first.class_id);
        o.addProperty("class_name", st.classRoom(first.class_id).class_name);
        o.addProperty("createtime", p.createtime);
        o.addProperty("content", p.content);
        boolean liked = false;
        JsonArray likes = new JsonArray(), comments = new JsonArray(), classes = new JsonArray(), image = new JsonArray();
        for (Like l : p.likes) {
            likes.add(like(st, p, l));
            liked |= l.user_id.equals(viewer);
        }
        for (Comment m : p.comments) comments.add(comment(st, p, m));
        for (PostCopy c : copies(p, null)) {
            JsonObject k = new JsonObject();
            k.addProperty("class_id", c.class_id);
            k.addProperty("class_name", st.classRoom(c.class_id).class_name);
            k.addProperty("class_dynamic_id", c.class_dynamic_id);
            classes.add(k);
        }
        for (String i : p.image) image.add(i);
        o.addProperty("liked", liked);
        o.addProperty("like_num", p.likes.size());
        o.addProperty("comment_num", p.comments.size());
        if (image.size() > 0) o.add("image", image);
        if (likes.size() > 0) o.add("like_list", likes);
        if (comments.size() > 0) o.add("comment_list", comments);
        o.add("class_list", classes);
        return o;
    }
}
