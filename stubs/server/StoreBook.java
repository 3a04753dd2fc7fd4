// Backend stand-in (not the real backend): the store API's view of one market's books, shared by
// StoreApi, StoreLedger and StoreCharts. Each market keeps its store data in
// data.storeMarkets.<marketId> (seeded from server/seed-store.json): depots, categories, goods,
// stock rows {depotId, materialId, qty, cost}, suppliers, customers, entries (stock-in bills),
// deliveries (sales with items), debts, receipts (deposits), payments and sheets (stocktake).
//
// Amounts are never stored twice: a delivery's amount is the sum of its items, what is still owed
// is the amount less the payments made on it, and a deposit's balance is its amount less the
// payments drawn from it and its refunds.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.StandInServer.Received;

final class StoreBook {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final State state;
    /** The signed-in user. */
    final JsonObject me;
    /** The user's market's store data. */
    final JsonObject m;

    StoreBook(State state, JsonObject me) {
        this.state = state;
        this.me = me;
        this.m = market(state, Json.str(me, "marketId"));
    }

    static JsonObject market(State state, String marketId) {
        if (!state.data.has("storeMarkets")) {
            state.data.add("storeMarkets", new JsonObject());
        }
        JsonObject all = state.data.getAsJsonObject("storeMarkets");
        if (!all.has(marketId)) {
            all.add(marketId, new JsonObject());
        }
        return all.getAsJsonObject(marketId);
    }

    // ---- envelope {code: Int, data, msg} ----

    interface BookRoute {
        JsonElement answer(StoreBook b, Received r);
    }

    /** A route for a signed-in user (header token; unknown -> 405). */
    static StandInServer.Route signed(State state, BookRoute route) {
        return r -> {
            JsonObject me = state.userByToken(r.header("token"));
            if (me == null) {
                JsonObject o = new JsonObject();
                o.addProperty("code", 405);
                o.addProperty("msg", "登录超时，请重新登录");
                return o;
            }
            return route.answer(new StoreBook(state, me), r);
        };
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "成功");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(String data) {
        JsonObject o = ok((JsonElement) null);
        o.addProperty("data", data);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        return o;
    }

    // ---- lists and values ----

    JsonArray list(String name) {
        if (!m.has(name)) {
            m.add(name, new JsonArray());
        }
        return m.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject find(String name, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : list(name)) {
            if (value.equals(Json.str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject body(Received r) {
        return r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
    }

    static double num(JsonObject o, String key) {
        return num(Json.str(o, key));
    }

    static double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** "2.00" for 2, "0.35" for 0.35 (quantities of decimal units); whole numbers without decimals otherwise. */
    static String qtyText(double qty, int unitType) {
        return unitType == 3 ? String.format("%.2f", qty) : String.valueOf((long) Math.floor(qty + 1e-9));
    }

    String newId(String prefix) {
        return state.newId(prefix);
    }

    /** A bill number: prefix, the day and a running number of the market, e.g. RK202401150007. */
    String code(String prefix, String day) {
        int seq = m.has("seq") ? m.get("seq").getAsInt() + 1 : 1;
        m.addProperty("seq", seq);
        return prefix + day.replace("-", "") + String.format("%04d", seq);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    /** The day part of a date or date-time, "" when there is none. */
    static String day(String dateTime) {
        return dateTime == null || dateTime.length() < 10 ? "" : dateTime.substring(0, 10);
    }

    /** Whether the day lies between start and end (both inclusive, either may be empty). */
    static boolean within(String day, String start, String end) {
        return (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                && (end == null || end.isEmpty() || day.compareTo(end) <= 0);
    }

    /** Newest first by createDate, then by id. */
    static void newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createDate"))
                .thenComparing(o -> Json.str(o, "id")).reversed());
    }

    /** The paged payload {firstResult, list, maxResults, pageNo, pageSize, total}. */
    static JsonObject page(List<JsonObject> rows, Received r) {
        int size = Math.max(1, Json.toInt(r.param("pageSize"), 10));
        int no = Math.max(1, Json.toInt(r.param("pageNo"), 1));
        int from = (no - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("firstResult", from);
        out.addProperty("maxResults", size);
        out.addProperty("pageNo", no);
        out.addProperty("pageSize", size);
        out.addProperty("total", rows.size());
        out.add("list", list);
        return out;
    }

    /** The goods payload {list, total, totalPage}. */
    static JsonObject goodsPage(List<JsonObject> rows, Received r) {
        JsonObject p = page(rows, r);
        JsonObject out = new JsonObject();
        out.add("list", p.get("list"));
        out.addProperty("total", rows.size());
        int size = p.get("pageSize").getAsInt();
        out.addProperty("totalPage", (rows.size() + size - 1) / size);
        return out;
    }

    String userName(String userId) {
        return Json.str(state.user(userId), "name");
    }

    // ---- categories ----

    List<JsonObject> tops() {
        return all("categories");
    }

    /** A category of either level by id, or null. */
    JsonObject category(String id) {
        for (JsonObject top : tops()) {
            if (Json.str(top, "id").equals(id)) {
                return top;
            }
            for (JsonElement c : children(top)) {
                if (Json.str(c.getAsJsonObject(), "id").equals(id)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonArray children(JsonObject top) {
        return top.has("children") ? top.getAsJsonArray("children") : new JsonArray();
    }

    /** The first-level category holding this category id (itself when it is one), or null. */
    JsonObject topOf(String categoryId) {
        for (JsonObject top : tops()) {
            if (Json.str(top, "id").equals(categoryId)) {
                return top;
            }
            for (JsonElement c : children(top)) {
                if (Json.str(c.getAsJsonObject(), "id").equals(categoryId)) {
                    return top;
                }
            }
        }
        return null;
    }

    /** A category as the app reads it (Category), with its children when asked. */
    JsonObject categoryView(JsonObject c, JsonObject parent, boolean withChildren) {
        JsonObject v = Json.pick(c, "id", "code", "name", "unit");
        v.addProperty("imgAddress", Json.str(c, "imgAddress"));
        v.addProperty("defaultImgAddress", Json.str(parent == null ? c : parent, "defaultImgAddress"));
        v.addProperty("parentId", parent == null ? "0" : Json.str(parent, "id"));
        v.addProperty("parentName", parent == null ? "" : Json.str(parent, "name"));
        v.addProperty("unitId", "");
        v.add("unitList", new JsonArray());
        JsonArray kids = new JsonArray();
        if (withChildren) {
            for (JsonElement k : children(c)) {
                kids.add(categoryView(k.getAsJsonObject(), c, false));
            }
        }
        v.add("children", kids);
        return v;
    }

    /** The "全部" entry that heads the category tabs (id "" = no filter). */
    static JsonObject allCategory() {
        JsonObject v = new JsonObject();
        v.addProperty("id", "");
        v.addProperty("code", "");
        v.addProperty("name", "全部");
        v.addProperty("parentId", "0");
        v.add("children", new JsonArray());
        v.add("unitList", new JsonArray());
        return v;
    }

    /** Whether the goods belong to the category (either level); "" holds all. */
    boolean goodsIn(JsonObject goods, String categoryId) {
        if (categoryId == null || categoryId.isEmpty()) {
            return true;
        }
        JsonObject top = topOf(Json.str(goods, "categoryId"));
        return Json.str(goods, "categoryId").equals(categoryId) || (top != null && Json.str(top, "id").equals(categoryId));
    }

    String categoryCode(JsonObject goods) {
        JsonObject top = topOf(Json.str(goods, "categoryId"));
        return Json.str(top, "code");
    }

    // ---- goods and stock ----

    JsonObject goods(String id) {
        return find("goods", "id", id);
    }

    JsonObject depot(String id) {
        return find("depots", "id", id);
    }

    JsonObject stock(String depotId, String materialId) {
        for (JsonObject s : all("stock")) {
            if (Json.str(s, "depotId").equals(depotId) && Json.str(s, "materialId").equals(materialId)) {
                return s;
            }
        }
        return null;
    }

    JsonObject stockOrNew(String depotId, String materialId) {
        JsonObject s = stock(depotId, materialId);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("depotId", depotId);
            s.addProperty("materialId", materialId);
            s.addProperty("qty", 0);
            s.addProperty("cost", 0);
            list("stock").add(s);
        }
        return s;
    }

    /** The moving average cost of the goods over all depots (the last known cost when none is left). */
    double avgCost(String materialId) {
        double qty = 0;
        double value = 0;
        double last = 0;
        for (JsonObject s : all("stock")) {
            if (Json.str(s, "materialId").equals(materialId)) {
                qty += Math.max(0, num(s, "qty"));
                value += Math.max(0, num(s, "qty")) * num(s, "cost");
                last = Math.max(last, num(s, "cost"));
            }
        }
        return qty > 0 ? round2(value / qty) : last;
    }

    double totalQty(String materialId) {
        double qty = 0;
        for (JsonObject s : all("stock")) {
            if (Json.str(s, "materialId").equals(materialId)) {
                qty += num(s, "qty");
            }
        }
        return qty;
    }

    String supplierName(String id) {
        JsonObject s = find("suppliers", "id", id);
        if (s == null) {
            s = state.find("storeSysSuppliers", "id", id);
        }
        return Json.str(s, "name");
    }

    /** The goods as the app reads them (Goods), with a stock quantity and cost. */
    JsonObject goodsView(JsonObject g, double qty, double cost) {
        JsonObject v = Json.pick(g, "id", "name", "spec", "unit", "unitType", "salePrice", "systemProvided", "categoryId",
                "supplierId", "imgs", "mfrs", "auxiliaryUnit", "auxiliaryUnitCoefficient");
        v.addProperty("materialId", Json.str(g, "id"));
        JsonObject c = category(Json.str(g, "categoryId"));
        v.addProperty("categoryName", Json.str(c, "name"));
        v.addProperty("categoryCode", categoryCode(g));
        v.addProperty("supplierName", supplierName(Json.str(g, "supplierId")));
        v.addProperty("qty", round2(qty));
        v.addProperty("freeQty", 0);
        v.addProperty("outNum", 0);
        v.addProperty("movingAverageCost", cost);
        if (!v.has("auxiliaryUnit")) {
            v.addProperty("auxiliaryUnit", "");
        }
        return v;
    }

    /** A depot as the app reads it (Store). */
    JsonObject depotView(JsonObject d) {
        JsonObject v = Json.pick(d, "id", "name", "isDefault", "sort", "address", "principal", "phone", "createDate");
        v.addProperty("marketId", Json.str(me, "marketId"));
        JsonObject market = state.find("markets", "id", Json.str(me, "marketId"));
        v.addProperty("marketName", Json.str(market, "name"));
        v.addProperty("delFlag", "0");
        v.addProperty("isNewRecord", false);
        v.addProperty("type", 0);
        v.addProperty("systemProvided", 0);
        boolean has = false;
        for (JsonObject s : all("stock")) {
            has |= Json.str(s, "depotId").equals(Json.str(d, "id"));
        }
        v.addProperty("has", has ? 1 : 0);
        return v;
    }

    JsonObject defaultDepot() {
        for (JsonObject d : all("depots")) {
            if (num(d, "isDefault") == 1) {
                return d;
            }
        }
        List<JsonObject> depots = all("depots");
        return depots.isEmpty() ? null : depots.get(0);
    }

    boolean locked() {
        return num(m, "locked") == 1;
    }

    // ---- deliveries, debts, deposits ----

    static double itemAmount(JsonObject item) {
        return round2(num(item, "qty") * num(item, "salePrice") + num(item, "addedService"));
    }

    static double amount(JsonObject delivery) {
        double sum = 0;
        for (JsonElement e : delivery.getAsJsonArray("items")) {
            sum += itemAmount(e.getAsJsonObject());
        }
        return round2(sum);
    }

    /** The cost of what left the store: sold, given and lost quantities at the cost of the day. */
    static double cost(JsonObject delivery) {
        double sum = 0;
        for (JsonElement e : delivery.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            sum += (num(i, "qty") + num(i, "freeQty") + num(i, "wastage")) * num(i, "cost");
        }
        return round2(sum);
    }

    static boolean writtenOff(JsonObject bill) {
        return "2".equals(Json.str(bill, "status"));
    }

    /** What was paid on a delivery or debt (cash and deposits). */
    double paid(String opId) {
        double sum = 0;
        for (JsonObject p : all("payments")) {
            if (Json.str(p, "opId").equals(opId)) {
                sum += num(p, "amount");
            }
        }
        return round2(sum);
    }

    double unpaid(JsonObject delivery) {
        return writtenOff(delivery) ? 0 : Math.max(0, round2(amount(delivery) - paid(Json.str(delivery, "id"))));
    }

    double debtUnpaid(JsonObject debt) {
        return Math.max(0, round2(num(debt, "amount") - paid(Json.str(debt, "id"))));
    }

    /** The first-level category of a delivery: that of its first item. */
    String categoryOf(JsonObject delivery) {
        JsonArray items = delivery.getAsJsonArray("items");
        if (items.size() == 0) {
            return "";
        }
        JsonObject g = goods(Json.str(items.get(0).getAsJsonObject(), "materialId"));
        JsonObject top = topOf(Json.str(g, "categoryId"));
        return Json.str(top, "id");
    }

    /** A deposit's balance: its amount less what was drawn from it and refunded. */
    double remain(JsonObject receipt) {
        double used = 0;
        for (JsonObject p : all("payments")) {
            if (Json.str(p, "receiptId").equals(Json.str(receipt, "id"))) {
                used += num(p, "amount");
            }
        }
        if (receipt.has("refunds")) {
            for (JsonElement e : receipt.getAsJsonArray("refunds")) {
                used += num(e.getAsJsonObject(), "amount");
            }
        }
        return Math.max(0, round2(num(receipt, "amount") - used));
    }

    JsonObject customer(String code) {
        return find("customers", "customerId", code);
    }

    static boolean inCategory(String categoryId, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(categoryId);
    }

    /** The customer's deposit balance, in one first-level category or all (""). */
    double deposit(String customerCode, String categoryId) {
        double sum = 0;
        for (JsonObject r : all("receipts")) {
            if (Json.str(r, "customerCode").equals(customerCode) && inCategory(Json.str(r, "categoryId"), categoryId)) {
                sum += remain(r);
            }
        }
        return round2(sum);
    }

    /** What the customer (or, for "", every customer) still owes, in one first-level category or all. */
    double receivable(String customerCode, String categoryId) {
        double sum = 0;
        for (JsonObject d : all("deliveries")) {
            if ((customerCode.isEmpty() || Json.str(d, "customerCode").equals(customerCode)) && inCategory(categoryOf(d), categoryId)) {
                sum += unpaid(d);
            }
        }
        for (JsonObject q : all("debts")) {
            if ((customerCode.isEmpty() || Json.str(q, "customerCode").equals(customerCode)) && inCategory(Json.str(q, "categoryId"), categoryId)) {
                sum += debtUnpaid(q);
            }
        }
        return round2(sum);
    }

    double allDeposits(String customerCode) {
        double sum = 0;
        for (JsonObject r : all("receipts")) {
            if (customerCode.isEmpty() || Json.str(r, "customerCode").equals(customerCode)) {
                sum += remain(r);
            }
        }
        return round2(sum);
    }

    String areaName(String areaId) {
        List<String> path = new ArrayList<>();
        return areaPath(state.list("storeAreas"), areaId, path) ? String.join(",", path) : "";
    }

    private static boolean areaPath(JsonArray nodes, String id, List<String> path) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            path.add(Json.str(n, "name"));
            if (Json.str(n, "id").equals(id) || (n.has("child") && areaPath(n.getAsJsonArray("child"), id, path))) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }

    /** A customer as the app reads it (Customer), with deposit and receivable in the category. */
    JsonObject customerView(JsonObject c, String categoryId) {
        JsonObject v = Json.pick(c, "customerId", "name", "phone", "farmName", "areaId", "address", "propertyId",
                "feedingStartYear", "sources", "createDate");
        v.addProperty("code", Json.str(c, "customerId"));
        v.addProperty("areaName", areaName(Json.str(c, "areaId")));
        // the customer's nature (1 potential, 2 cooperating, 3 loyal) shown on the lists
        v.addProperty("type", Json.str(c, "propertyId"));
        v.addProperty("letter", "");
        v.addProperty("deposit", deposit(Json.str(c, "customerId"), categoryId));
        v.addProperty("receivable", receivable(Json.str(c, "customerId"), categoryId));
        return v;
    }
}
