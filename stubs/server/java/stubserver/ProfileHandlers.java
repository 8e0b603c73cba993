/*
 * Serves the caller's own profile and the garden code of the first school whose staff they are on;
 * posting to the garden code route draws a new random six-digit code, different from the current
 * one, and stores it.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;

/** UserInfoApi: the own profile (personal/info, personal/detail) and the school's garden code. */
public final class ProfileHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.result("GET", "/api/personal/info", r -> LoginHandlers.userBean(r.user()));
        s.result("POST", "/api/personal/detail", ProfileHandlers::detail);
        s.result("GET", "/api/garden/code", r -> code(school(r).garden_code));
        s.result("POST", "/api/garden/code", r -> {
            State.School school = school(r);
            String next;
            do {
                next = String.format("%06d", RANDOM.nextInt(1000000));
            } while (next.equals(school.garden_code));
            school.garden_code = next;
            return code(next);
        });
    }

    /** Changes the fields sent (name, sex 1/0, birthday yyyy-MM-dd, head_img, is_phone_private 0/1); answers UserInfoBean.Data. */
    static Object detail(Req r) {
        State.User u = r.user();
        String name = r.param("name"), sex = r.param("sex"), birthday = r.param("birthday");
        String head = r.param("head_img"), isPrivate = r.param("is_phone_private");
        if (name != null && name.trim().isEmpty()) throw new StubServer.Fail(2, "姓名不能为空");
        if (sex != null && !sex.matches("[01]")) throw new StubServer.Fail(2, "性别有误");
        if (birthday != null && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw new StubServer.Fail(2, "日期格式有误");
        if (isPrivate != null && !isPrivate.matches("[01]")) throw new StubServer.Fail(2, "参数有误");
        if (name != null) u.name = name.trim();
        if (sex != null) u.sex = Integer.parseInt(sex);
        if (birthday != null) u.birthday = birthday;
        if (head != null) u.head_img = head;
        if (isPrivate != null) u.is_phone_private = Integer.parseInt(isPrivate);
        return LoginHandlers.userBean(u);
    }

    /** The first school the user is on the staff of. */
    private static State.School school(Req r) {
        List<State.School> schools = r.state().schoolsOf(r.user().user_id);
        if (schools.isEmpty()) throw new StubServer.Fail(2, "未加入幼儿园");
        return schools.get(0);
    }

    private static JsonObject code(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }
}
