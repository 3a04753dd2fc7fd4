// Backend stand-in (not the real backend): small JSON helpers shared by the stand-in's handlers.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class Json {

    public static final Gson GSON = new Gson();

    private Json() {
    }

    /** The main app's envelope: {"code":"0","msg":...}. */
    public static JsonObject ok(String msg) {
        return fail("0", msg);
    }

    /** The main app's envelope with a code other than "0". */
    public static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The answer to a request whose token is unknown: the session has expired. */
    public static JsonObject expired() {
        return fail("405", "登录超时，请重新登录");
    }

    public static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    /** A string member, or "" when it is missing or null. */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of o holding only the given keys (those o has). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k).deepCopy());
            }
        }
        return out;
    }

    /** Copies the string members of src named in keys into dst, where src has them. */
    public static void putAll(JsonObject dst, JsonObject src, String... keys) {
        for (String k : keys) {
            if (src.has(k) && !src.get(k).isJsonNull()) {
                dst.add(k, src.get(k).deepCopy());
            }
        }
    }

    public static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    public static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A parameter from a map, or "" when it is missing. */
    public static String get(Map<String, String> m, String key) {
        String v = m.get(key);
        return v == null ? "" : v;
    }
}
