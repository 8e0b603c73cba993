/*
 * Lists State regions as id/name pairs; the street list falls back to a district's children when
 * it has no streets.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/** HttpProtocol's region lists (CitysBean: data[].id, .name); an unknown parent gives []. */
public final class RegionHandlers {

    static void register(StubServer s) {
        s.base("POST", "/address/region/get_province_list", r -> list(r.state().regions));
        s.base("POST", "/address/region/get_city_list", r -> children(r, "province_id"));
        s.base("POST", "/address/region/get_district_list", r -> children(r, "city_id"));
        s.base("POST", "/address/region/get_street_list", r -> {
            State.Region p = r.state().region(r.param("district_id", ""));
            return p != null && !p.streets.isEmpty() ? list(p.streets) : children(r, "district_id");
        });
    }

    private static JsonArray children(Req r, String parentParam) {
        State.Region p = r.state().region(r.param(parentParam, ""));
        return list(p == null ? Collections.<State.Region>emptyList() : p.children);
    }

    private static JsonArray list(List<State.Region> regions) {
        JsonArray a = new JsonArray();
        for (State.Region x : regions) {
            JsonObject o = new JsonObject();
            o.addProperty("id", x.id);
            o.addProperty("name", x.name);
            a.add(o);
        }
        return a;
    }
}
