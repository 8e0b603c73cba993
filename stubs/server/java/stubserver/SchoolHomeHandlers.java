/*
 * Serves a class's members, a child's parents, day albums and handbook counts from the shared
 * State. Classes are looked up through classRoom, and stored picture keys become file-host urls
 * through url. The album version is a hash of the class's album list serialized by GSON, so any
 * change to those albums changes it; lists compares it with the client's dataversion before
 * paging.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State.Album;
import stubserver.State.Child;
import stubserver.State.ClassRoom;
import stubserver.State.Handbook;
import stubserver.State.Photo;
import stubserver.State.User;

/**
 * HttpProtocol's school-and-home routes (BaseBean envelope): a class's members (teachers
 * user_type "2", children "1"), a child's parents (relationship "0" father, "1" mother, "2"
 * other), the class albums (one per day; lists and get answer a top-level dataversion, and lists
 * answers code 10 "已是最新" for a first page whose dataversion is unchanged) and the handbook
 * (counts per child: greates/goods/normals = entries rated "0"/"1"/"2", remarks = rated entries,
 * replys = entries with a parent's reply, week_status = the last rated week; data.week = the
 * current week of the term).
 */
public final class SchoolHomeHandlers {

    static void register(StubServer s) {
        s.base("POST", "/school/member/lists", SchoolHomeHandlers::members);
        s.base("POST", "/school/baby/get", SchoolHomeHandlers::baby);
        s.base("POST", "/social/album/lists", SchoolHomeHandlers::albums);
        s.base("POST", "/social/album/get", SchoolHomeHandlers::album);
        s.base("POST", "/social/album/add", SchoolHomeHandlers::addAlbum);
        s.base("POST", "/res/photos/del", SchoolHomeHandlers::deletePhoto);
        s.base("POST", "/xsd/handbook/lists", SchoolHomeHandlers::handbooks);
        s.base("POST", "/xsd/handbook/refresh", SchoolHomeHandlers::handbookCount);
        s.base("POST", "/xsd/handbook/info", SchoolHomeHandlers::handbookInfo);
    }

    private static ClassRoom classRoom(State st, String id) {
        ClassRoom c = st.classRoom(id);
        if (c == null) throw new StubServer.Fail(2, "班级不存在");
        return c;
    }

    /** A stored key as a url on the file host; urls the app sent stay as they are. */
    private static String url(Req r, String u) {
        return u.startsWith("http") ? u : "http://" + r.header("Host") + "/oss/get?key=" + u;
    }

    private static JsonObject user(User u, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.user_id);
        o.addProperty("name", u.name);
        o.addProperty("phone", u.phone);
        o.addProperty("sex", String.valueOf(u.sex));
        o.addProperty("head_img", u.head_img);
        o.addProperty("birthday", u.birthday);
        o.addProperty("user_type", type);
        return o;
    }

    private static JsonObject child(Child c) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", c.user_id);
        o.addProperty("name", c.name);
        o.addProperty("phone", "");
        o.addProperty("sex", String.valueOf(c.sex));
        o.addProperty("head_img", c.head_img);
        o.addProperty("birthday", c.birthday);
        o.addProperty("user_type", "1");
        return o;
    }

    /** class_id: the class's teachers, then its children. */
    static Object members(Req r) {
        State st = r.state();
        r.user();
        ClassRoom c = classRoom(st, r.need("class_id"));
        JsonArray out = new JsonArray();
        for (State.Member m : c.teachers) {
            User u = st.user(m.user_id);
            if (u != null) out.add(user(u, "2"));
        }
        for (Child k : c.children) out.add(child(k));
        return out;
    }

    /** baby_user_id: a child (with the parents) or a teacher (no parents). */
    static Object baby(Req r) {
        State st = r.state();
        r.user();
        String id = r.need("baby_user_id");
        JsonObject data = new JsonObject();
        JsonArray parents = new JsonArray();
        for (State.School s : st.schools) {
            for (ClassRoom c : st.classesOf(s)) {
                for (Child k : c.children) {
                    if (!k.user_id.equals(id)) continue;
                    data.add("baby_user", child(k));
                    for (State.Parent p : k.parents) {
                        User u = st.user(p.user_id);
                        if (u == null) continue;
                        JsonObject o = user(u, "1");
                        o.addProperty("relationship", "爸爸".equals(p.relationship) ? "0" : "妈妈".equals(p.relationship) ? "1" : "2");
                        parents.add(o);
                    }
                    data.add("student_parent", parents);
                    return data;
                }
            }
        }
        // No child has this id, so it is answered as a user of type "2" with an empty parent list.
        User u = st.user(id);
        if (u == null) throw new StubServer.Fail(2, "用户不存在");
        data.add("baby_user", user(u, "2"));
        data.add("student_parent", parents);
        return data;
    }

    private static List<Album> albumsOf(State st, String classId) {
        List<Album> out = new ArrayList<>();
        // Albums without photos are hidden. A reverse sort of album_name puts the newest day first
        // when names are yyyy-MM-dd day keys, and albums pages by comparing the same names.
        for (Album a : st.albums) if (a.owner_id.equals(classId) && !a.photos.isEmpty()) out.add(a);
        out.sort((a, b) -> b.album_name.compareTo(a.album_name));
        return out;
    }

    /** The version of a class's albums: changes with every photo added or deleted. */
    private static String version(List<Album> albums) {
        return Integer.toHexString(StubServer.GSON.toJson(albums).hashCode());
    }

    /** uid: the class; next_timestamp: the album_name of the last album loaded ("" first page). */
    static Object albums(Req r) {
        State st = r.state();
        r.user();
        String classId = classRoom(st, r.need("uid")).class_id;
        String next = r.param("next_timestamp", "");
        int size = r.intParam("page_size", 20);
        List<Album> all = albumsOf(st, classId);
        String version = version(all);
        if (next.isEmpty() && version.equals(r.param("dataversion"))) throw new StubServer.Fail(10, "已是最新");
        JsonArray out = new JsonArray();
        for (Album a : all) {
            if (out.size() >= size) break;
            if (!next.isEmpty() && a.album_name.compareTo(next) >= 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("album_id", a.album_id);
            o.addProperty("album_name", a.album_name);
            o.addProperty("album_photos", String.valueOf(a.photos.size()));
            o.addProperty("createtime", a.createtime);
            JsonArray photos = new JsonArray();
            for (Photo p : a.photos) photos.add(url(r, p.url));
            o.add("photos", photos);
            out.add(o);
        }
        r.extra("dataversion", version);
        return out;
    }

    static Object album(Req r) {
        State st = r.state();
        r.user();
        String id = r.need("album_id");
        for (Album a : st.albums) {
            if (!a.album_id.equals(id)) continue;
            JsonObject album = new JsonObject();
            album.addProperty("album_id", a.album_id);
            album.addProperty("album_name", a.album_name);
            album.addProperty("album_owner_id", a.owner_id);
            album.addProperty("album_type", "1");
            album.addProperty("album_photos", String.valueOf(a.photos.size()));
            album.addProperty("album_cover_url", a.photos.isEmpty() ? "" : url(r, a.photos.get(0).url));
            album.addProperty("createtime", a.createtime);
            JsonArray photos = new JsonArray();
            for (Photo p : a.photos) {
                JsonObject o = new JsonObject();
                o.addProperty("photos_id", p.photos_id);
                o.addProperty("album_id", a.album_id);
                o.addProperty("url", url(r, p.url));
                o.addProperty("user_id", p.user_id);
                o.addProperty("like_num", "0");
                o.addProperty("createtime", p.createtime);
                photos.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("album", album);
            data.add("photos", photos);
            r.extra("dataversion", version(albumsOf(st, a.owner_id)));
            return data;
        }
        throw new StubServer.Fail(2, "相册不存在");
    }

    /** owner_id: the class; imglist: {"yyyy-MM-dd": [urls], ...}, each day's photos go to that day's album. */
    static Object addAlbum(Req r) {
        State st = r.state();
        User u = r.user();
        String classId = classRoom(st, r.need("owner_id")).class_id;
        JsonObject days;
        try {
            days = JsonParser.parseString(r.need("imglist")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StubServer.Fail(2, "imglist 格式错误");
        }
        for (Map.Entry<String, JsonElement> day : days.entrySet()) {
            Album album = null;
            // The last album with this day's name is used; photos are only appended, so a url sent
            // twice is stored twice.
            for (Album a : st.albums) if (a.owner_id.equals(classId) && a.album_name.equals(day.getKey())) album = a;
            if (album == null) {
                album = new Album();
                album.album_id = st.newId();
                album.owner_id = classId;
                album.album_name = day.getKey();
                album.createtime = State.now();
                st.albums.add(album);
            }
            for (JsonElement e : day.getValue().getAsJsonArray()) {
                Photo p = new Photo();
                p.photos_id = st.newId();
                p.url = e.getAsString();
                p.user_id = u.user_id;
                p.createtime = State.now();
                album.photos.add(p);
            }
        }
        return null;
    }

    /** photos_id: the photo leaves its album (an album without photos is no longer listed). */
    static Object deletePhoto(Req r) {
        State st = r.state();
        r.user();
        String id = r.need("photos_id");
        for (Album a : st.albums) {
            // Only the first album holding the id loses the photo, and the reply ends there.
            if (a.photos.removeIf(p -> p.photos_id.equals(id))) return null;
        }
        throw new StubServer.Fail(2, "相片不存在");
    }

    private static boolean rated(Handbook h) {
        // Entries of type "1" never count as rated, even when they have an evaluation.
        return !"1".equals(h.type) && !h.evaluate.isEmpty();
    }

    private static List<Handbook> entries(State st, String classId, String babyId) {
        List<Handbook> out = new ArrayList<>();
        for (Handbook h : st.handbooks) if (h.class_id.equals(classId) && h.baby_id.equals(babyId)) out.add(h);
        // Weeks are compared as numbers, so week 10 sorts before week 9, unlike a text sort; a
        // week that is not a number throws.
        out.sort((a, b) -> Integer.parseInt(b.week) - Integer.parseInt(a.week));
        return out;
    }

    private static JsonObject counts(State st, String classId, String babyId) {
        int great = 0, good = 0, normal = 0, remarks = 0, replys = 0, last = 0;
        for (Handbook h : entries(st, classId, babyId)) {
            if (h.reply != null) replys++;
            if (!rated(h)) continue;
            remarks++;
            last = Math.max(last, Integer.parseInt(h.week));
            if ("0".equals(h.review)) great++;
            else if ("1".equals(h.review)) good++;
            else if ("2".equals(h.review)) normal++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("greates", String.valueOf(great));
        o.addProperty("goods", String.valueOf(good));
        o.addProperty("normals", String.valueOf(normal));
        o.addProperty("remarks", String.valueOf(remarks));
        o.addProperty("replys", String.valueOf(replys));
        // last stays 0 when no entry is rated, which gives a week_status of "".
        o.addProperty("week_status", last == 0 ? "" : String.valueOf(last));
        return o;
    }

    /** class_id: a row per child with the counts, and the current week. */
    static Object handbooks(Req r) {
        State st = r.state();
        r.user();
        ClassRoom c = classRoom(st, r.need("class_id"));
        JsonArray lists = new JsonArray();
        for (Child k : c.children) {
            JsonObject o = counts(st, c.class_id, k.user_id);
            o.addProperty("user_id", k.user_id);
            o.addProperty("name", k.name);
            o.addProperty("head_img", k.head_img);
            lists.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("week", st.handbook_week);
        data.add("lists", lists);
        // This dataversion is a hash of data itself and is not checked against the request.
        r.extra("dataversion", Integer.toHexString(StubServer.GSON.toJson(data).hashCode()));
        return data;
    }

    /** class_id, baby_id: that child's counts. */
    static Object handbookCount(Req r) {
        State st = r.state();
        r.user();
        String classId = classRoom(st, r.need("class_id")).class_id, babyId = r.need("baby_id");
        JsonObject o = counts(st, classId, babyId);
        o.addProperty("baby_id", babyId);
        return o;
    }

    /** class_id, baby_id: the child's entries, newest week first, page_size at most. */
    static Object handbookInfo(Req r) {
        State st = r.state();
        r.user();
        String classId = classRoom(st, r.need("class_id")).class_id;
        int size = r.intParam("page_size", 20);
        JsonArray info = new JsonArray();
        for (Handbook h : entries(st, classId, r.need("baby_id"))) {
            if (info.size() >= size) break;
            JsonObject o = new JsonObject();
            o.addProperty("year", h.year);
            o.addProperty("term", h.term);
            o.addProperty("week", h.week);
            o.addProperty("createtime", h.createtime);
            o.addProperty("type", h.type);
            // evaluate, reply and img go out as JSON text, or as "" when they are empty or absent.
            o.addProperty("evaluate", h.evaluate.isEmpty() ? "" : StubServer.GSON.toJson(h.evaluate));
            o.addProperty("review", h.review);
            o.addProperty("reply", h.reply == null ? "" : StubServer.GSON.toJson(h.reply));
            o.addProperty("teacher_name", h.teacher_name);
            o.addProperty("content", h.content);
            JsonArray img = new JsonArray();
            for (String u : h.img) img.add(url(r, u));
            o.addProperty("img", img.size() == 0 ? "" : StubServer.GSON.toJson(img));
            info.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        return data;
    }
}
