// Backend stand-in (not the real backend): the in-memory state, seeded from server/seed.json
// (and server/seed-ecommerce.json).
// Each area of the stand-in keeps its data in its own top-level list of `data`; the helpers here
// cover the users, tokens and SMS codes that every area shares.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class State {

    /** The whole seed, altered in place by the requests. */
    public final JsonObject data;
    /** Uploaded files by their server path. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The last SMS code sent to each phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Phones whose code was checked by the forgot-password step and may now set a new password. */
    final Set<String> resetAllowed = new HashSet<>();
    private final Random random = new Random();
    private int nextId = 100;

    State(JsonObject data) {
        this.data = data;
    }

    static State load() {
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("server/seed.json is not on the class path");
            }
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            mergeSeed(data, "/server/seed-ecommerce.json");
            return new State(data);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to the seed: what the requests changed is forgotten. */
    synchronized void reload() {
        data.entrySet().clear();
        load().data.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        files.clear();
        smsCodes.clear();
        resetAllowed.clear();
        nextId = 100;
    }

    /** Adds the top-level members of another seed file on the class path to data. */
    private static void mergeSeed(JsonObject data, String resource) throws java.io.IOException {
        try (InputStream in = State.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " is not on the class path");
            }
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        }
    }

    /** The top-level list of that name (created empty when the seed has none). */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of the list whose member key equals value, or null. */
    public synchronized JsonObject find(String list, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : list(list)) {
            if (value.equals(Json.str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    // ---- users, tokens, SMS codes ----

    public JsonObject user(String id) {
        return find("users", "id", id);
    }

    public JsonObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    /** The user holding this token, or null (the caller then answers 405). */
    public JsonObject userByToken(String token) {
        return find("users", "token", token);
    }

    /** Gives the user a session token (keeps the one it has) and returns it. */
    public synchronized String tokenFor(JsonObject user) {
        if (Json.str(user, "token").isEmpty()) {
            user.addProperty("token", "tk-" + UUID.randomUUID().toString().replace("-", ""));
        }
        return user.get("token").getAsString();
    }

    /** Test helper: the session token of the user with this phone (logging it in if needed). */
    public String tokenOf(String phone) {
        return tokenFor(userByPhone(phone));
    }

    /** Makes, stores and returns a new 6-digit code for the phone. */
    synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Test helper: the last SMS code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized boolean checkSmsCode(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    synchronized void useSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    // ---- the main app's settings ----

    /** The current app version answered to the version check. */
    public JsonObject version() {
        return data.getAsJsonObject("version");
    }

    /** Test helper: sets the current app version and whether the update is forced ("1"). */
    public synchronized void setVersion(long versionNum, String forcedUpdateFlag) {
        version().addProperty("versionNum", versionNum);
        version().addProperty("forcedUpdateFlag", forcedUpdateFlag);
    }
}
