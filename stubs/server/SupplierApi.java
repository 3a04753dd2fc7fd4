// Backend stand-in (not the real backend): the client-centre API
// (com.evvotia.common.network.SupplierRequestApi), form-encoded POSTs under /api/customer/ with the
// session token in the form field `loginToken`. Answers {code:"0", message, list | customerAreaListMap
// | farmTotal, cageTotal, customerPercentage}, computed from the market's customers in State.
//
// Filters: `cageNumber` carries the sort by cage count ("desc"/"asc"); `type` holds keys joined by
// commas, 1 在养 / 2 停养 (cultureState 1/2), 3 育成户 / 4 蛋鸡户 (customerType 2/1), 5 忠诚 / 6 合作 /
// 7 潜在 (progressType 3/2/1): keys of one kind are alternatives, kinds must all hold; `areaId`
// holds area keys joined by commas; min/maxFactNumber bound the stock; min/maxAge bound the age in
// days of a flock; keyWord matches name, farm, phone or address; `code` picks one customer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import server.StandInServer.Received;

final class SupplierApi {

    private final State state;

    SupplierApi(StandInServer server) {
        this.state = server.state();
        server.route("POST", "/api/customer/getCustomerList", this::customers);
        server.route("POST", "/api/customer/getCustomerArea", this::areas);
        server.route("POST", "/api/customer/getCustomerInfo", this::statistics);
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", "成功");
        return o;
    }

    private static JsonObject expired() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "405");
        o.addProperty("message", "登录超时，请重新登录");
        return o;
    }

    /** The list with paging, or (with `code`) the one customer of that code. */
    private JsonElement customers(Received r) {
        JsonObject me = state.userByToken(r.param("loginToken"));
        if (me == null) {
            return expired();
        }
        List<JsonObject> found = matching(me, r);
        int size = Math.max(1, Json.toInt(r.param("pageSize"), 10));
        int from = (Math.max(1, Json.toInt(r.param("pageNo"), 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            list.add(found.get(i).deepCopy());
        }
        JsonObject out = ok();
        out.addProperty("count", found.size());
        out.add("list", list);
        return out;
    }

    private JsonElement areas(Received r) {
        JsonObject me = state.userByToken(r.param("loginToken"));
        if (me == null) {
            return expired();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("customerAreas")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.str(a, "marketId").equals(Json.str(me, "marketId"))) {
                JsonObject row = Json.pick(a, "key", "value");
                row.addProperty("select", false);
                out.add(row);
            }
        }
        return Json.with(ok(), "customerAreaListMap", out);
    }

    /** Farms found, their cages in total, and the share (percent) of them that cooperate. */
    private JsonElement statistics(Received r) {
        JsonObject me = state.userByToken(r.param("loginToken"));
        if (me == null) {
            return expired();
        }
        List<JsonObject> found = matching(me, r);
        long cages = 0;
        int cooperating = 0;
        for (JsonObject c : found) {
            cages += cages(c);
            if (!"1".equals(Json.str(c, "progressType"))) {
                cooperating++;
            }
        }
        JsonObject out = ok();
        out.addProperty("farmTotal", found.size() + ".0");
        out.addProperty("cageTotal", cages + ".0");
        out.addProperty("customerPercentage",
                String.format(Locale.ROOT, "%.1f", found.isEmpty() ? 0.0 : cooperating * 100.0 / found.size()));
        return out;
    }

    private List<JsonObject> matching(JsonObject me, Received r) {
        Set<String> types = keys(r.param("type"));
        Set<String> areas = keys(r.param("areaId"));
        String word = r.param("keyWord").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!Json.str(c, "marketId").equals(Json.str(me, "marketId"))
                    || !r.param("code").isEmpty() && !r.param("code").equals(Json.str(c, "code"))
                    || !ofTypes(c, types)
                    || !areas.isEmpty() && !areas.contains(Json.str(c.getAsJsonObject("area"), "id"))
                    || !within(Json.toInt(Json.str(c, "factNumber"), 0), r.param("minFactNumber"), r.param("maxFactNumber"))
                    || !ageWithin(c, r.param("minAge"), r.param("maxAge"))
                    || !word.isEmpty() && !(Json.str(c, "name") + "|" + Json.str(c, "farmName") + "|"
                            + Json.str(c, "mobilePhone") + "|" + Json.str(c, "address")).contains(word)) {
                continue;
            }
            out.add(c);
        }
        Comparator<JsonObject> byCages = Comparator.comparingLong(SupplierApi::cages);
        out.sort("asc".equals(r.param("cageNumber")) ? byCages : byCages.reversed());
        return out;
    }

    private static Set<String> keys(String joined) {
        Set<String> out = new HashSet<>(Arrays.asList(joined.split(",")));
        out.remove("");
        return out;
    }

    private static boolean ofTypes(JsonObject c, Set<String> types) {
        return kind(types, new String[]{"1", "2"}, Json.str(c, "cultureState"), new String[]{"1", "2"})
                && kind(types, new String[]{"4", "3"}, Json.str(c, "customerType"), new String[]{"1", "2"})
                && kind(types, new String[]{"5", "6", "7"}, Json.str(c, "progressType"), new String[]{"3", "2", "1"});
    }

    /**
     * One kind of type keys: keys[i] means the value values[i]. With none of the keys chosen the
     * kind holds; with some chosen the customer's value must be one of theirs.
     */
    private static boolean kind(Set<String> types, String[] keys, String value, String[] values) {
        boolean any = false;
        for (int i = 0; i < keys.length; i++) {
            if (types.contains(keys[i])) {
                any = true;
                if (values[i].equals(value)) {
                    return true;
                }
            }
        }
        return !any;
    }

    private static boolean within(long n, String min, String max) {
        return (min.isEmpty() || n >= Json.toInt(min, Integer.MIN_VALUE)) && (max.isEmpty() || n <= Json.toInt(max, Integer.MAX_VALUE));
    }

    private static boolean ageWithin(JsonObject c, String min, String max) {
        if (min.isEmpty() && max.isEmpty()) {
            return true;
        }
        if (c.has("inchickenList")) {
            for (JsonElement e : c.getAsJsonArray("inchickenList")) {
                if (within(Json.toInt(Json.str(e.getAsJsonObject(), "age"), -1), min, max)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The cage count: layer cages for a layer farm (customerType "1"), else chick cages. */
    private static long cages(JsonObject c) {
        return Json.toInt(Json.str(c, "1".equals(Json.str(c, "customerType")) ? "lCageNumber" : "cCageNumber"), 0);
    }
}
