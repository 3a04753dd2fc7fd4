// Backend stand-in (not the real backend): the store API (com.evvotia.common.network.StoreRequestApi),
// paths /supermarket/f/store/..., /supermarket/f/sys/area|ssm/... and marketUserRoleFunction,
// answered with {code: 200 | other, data, msg} from the market's books (StoreBook). This class holds
// the stock side: categories, goods, depots, suppliers, stock-in, stock-out, write-offs and
// stocktake; StoreLedger holds customers, receivables and deposits; StoreCharts the dashboards.
// The session is the header `token` (unknown -> code 405). Its seed, server/seed-store.json, is
// merged into the state's data when the server starts.
//
// Rules kept: stock-in raises the depot's stock (bought and free quantities) and its moving
// average cost ((stock value + bought qty x price) / new qty); a sale lowers the stock and is
// refused above it; writing off a stock-in takes it back out (refused when the stock or its value
// no longer holds it), writing off a sale puts the goods back at their cost of the day, drops what
// was owed and returns what was paid as a deposit; a stocktake saves counts under an authorization
// code and its submit sets the stock (and the cost when a price is given) and logs the
// difference; while the store is locked for a stocktake no stock moves.
//
// The other store endpoints (function/group/all, staffManagement, sys/uploadFile/upload) are
// MainApi's.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.StandInServer.Received;
import server.StoreBook.BookRoute;

final class StoreApi {

    private static final String S = "/supermarket/f/store";

    private final State state;

    StoreApi(StandInServer server) {
        this.state = server.state();
        loadSeed();
        route(server, "GET", S + "/category/getEntryCategory", this::entryCategories);
        route(server, "GET", S + "/category/getAnalysisCategory", this::analysisCategories);
        route(server, "GET", S + "/category/getReceiptCategory", (b, r) -> StoreBook.ok(topCategories(b, true)));
        route(server, "GET", S + "/category/getPayCategory", (b, r) -> StoreBook.ok(topCategories(b, true)));
        route(server, "GET", S + "/category/getTree", this::tree);
        route(server, "GET", S + "/category/getTreeAll", this::tree);
        route(server, "GET", S + "/EntryDepot/getMaterial", this::catalog);
        route(server, "GET", S + "/EntryDepot/getFrequentlyUsed", this::frequentlyUsed);
        route(server, "GET", S + "/inventory/getMaterial", this::depotGoods);
        route(server, "POST", S + "/material/add", (b, r) -> saveGoods(b, r, true));
        route(server, "POST", S + "/material/update", (b, r) -> saveGoods(b, r, false));
        route(server, "DELETE", S + "/material/delete", this::deleteGoods);
        route(server, "GET", S + "/deliveryItem/getMovingAverageCost", this::movingAverageCost);
        route(server, "POST", S + "/EntryDepot/save", this::enterDepot);
        route(server, "GET", S + "/entry/getPage", this::entries);
        route(server, "GET", S + "/reversion/verify/entry", this::verifyEntryWriteOff);
        route(server, "GET", S + "/reversion/entry", this::writeOffEntry);
        route(server, "POST", S + "/delivery/item", this::outStorage);
        route(server, "GET", S + "/deliveryItem/getPage", this::deliveries);
        route(server, "GET", S + "/reversion/delivery", this::writeOffDelivery);
        route(server, "POST", S + "/inventorySheet/save", this::saveCount);
        route(server, "GET", S + "/inventory/submit", this::submitCounts);
        route(server, "GET", S + "/inventorySheet/getPage", this::countLog);
        route(server, "GET", S + "/depot/getList", this::depots);
        route(server, "POST", S + "/depot/add", (b, r) -> saveDepot(b, r, true));
        route(server, "POST", S + "/depot/update", (b, r) -> saveDepot(b, r, false));
        route(server, "GET", S + "/depot/getLock", this::lockStatus);
        route(server, "POST", S + "/depot/putLock", this::putLock);
        route(server, "GET", S + "/supplier/getList", this::suppliers);
        route(server, "GET", S + "/sysSupplier/getList", this::systemSuppliers);
        route(server, "POST", S + "/supplier/add", this::addSupplier);
        route(server, "GET", S + "/index/getPayTypeList", this::payTypes);
        route(server, "GET", "/supermarket/f/market/user/marketUserRoleFunction", this::userRoles);
        route(server, "GET", "/supermarket/f/sys/area/getTree", (b, r) -> StoreBook.ok(state.list("storeAreas").deepCopy()));
        route(server, "GET", "/supermarket/f/sys/ssm/dict", this::dictionary);
        new StoreLedger(server);
        new StoreCharts(server);
    }

    static void route(StandInServer server, String method, String path, BookRoute route) {
        server.route(method, path, StoreBook.signed(server.state(), route));
    }

    // ---- seed ----

    /** Merges server/seed-store.json into the data, makes its daysAgo into dates and its role grants into the roles. */
    private void loadSeed() {
        JsonObject seed;
        try (InputStream in = StoreApi.class.getResourceAsStream("/server/seed-store.json")) {
            if (in == null) {
                throw new IllegalStateException("server/seed-store.json is not on the class path");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                state.data.add(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, JsonElement> e : state.data.getAsJsonObject("storeMarkets").entrySet()) {
            JsonObject me = new JsonObject();
            me.addProperty("marketId", e.getKey());
            datesOf(new StoreBook(state, me));
        }
        for (Map.Entry<String, JsonElement> e : state.data.getAsJsonObject("storeRolePerms").entrySet()) {
            JsonObject role = state.find("roles", "id", e.getKey());
            if (role != null) {
                Json.putAll(role.getAsJsonObject("perms"), e.getValue().getAsJsonObject(),
                        e.getValue().getAsJsonObject().keySet().toArray(new String[0]));
            }
        }
    }

    private static final String[][] DATED = {
        {"depots", ""}, {"suppliers", ""}, {"customers", ""}, {"entries", "RK"}, {"deliveries", "CK"},
        {"debts", "QK"}, {"receipts", "DJ"}, {"payments", "SK"}, {"sheets", ""}};

    /** Seed records carry daysAgo: each gets its createDate, its business date and its bill number. */
    private static void datesOf(StoreBook b) {
        LocalDateTime base = LocalDate.now().atTime(9, 0);
        for (String[] kind : DATED) {
            List<JsonObject> rows = b.all(kind[0]);
            rows.sort(Comparator.comparingInt((JsonObject o) -> o.has("daysAgo") ? -o.get("daysAgo").getAsInt() : 0));
            int i = 0;
            for (JsonObject o : rows) {
                if (!o.has("daysAgo")) {
                    continue;
                }
                LocalDateTime t = base.minusDays(o.remove("daysAgo").getAsInt()).plusMinutes(17L * i++);
                String day = t.toLocalDate().format(StoreBook.DAY);
                o.addProperty("createDate", t.format(StoreBook.TIME));
                if (o.has("dueDaysAgo")) {
                    o.addProperty("payTime", base.minusDays(o.remove("dueDaysAgo").getAsInt()).toLocalDate().format(StoreBook.DAY));
                }
                switch (kind[0]) {
                    case "entries": o.addProperty("entryDate", day); break;
                    case "deliveries": o.addProperty("deliveryDate", day); break;
                    case "debts": o.addProperty("opDate", day); break;
                    case "receipts": o.addProperty("payTime", day); break;
                    default: break;
                }
                if (o.has("items")) {
                    for (JsonElement item : o.getAsJsonArray("items")) {
                        if (!item.getAsJsonObject().has("id")) {
                            item.getAsJsonObject().addProperty("id", b.newId("oi"));
                        }
                    }
                }
                if (!kind[1].isEmpty() && !o.has("code")) {
                    o.addProperty("code", b.code(kind[1], day));
                }
            }
        }
    }

    // ---- categories ----

    /** "全部" and the first-level categories holding stock-in bills (of that status, "2" = written off). */
    private JsonElement entryCategories(StoreBook b, Received r) {
        String status = r.param("status");
        JsonArray out = new JsonArray();
        out.add(StoreBook.allCategory());
        for (JsonObject top : b.tops()) {
            for (JsonObject e : b.all("entries")) {
                if ((status.isEmpty() || status.equals(Json.str(e, "status"))) && b.goodsIn(b.goods(Json.str(e, "materialId")), Json.str(top, "id"))) {
                    out.add(b.categoryView(top, null, false));
                    break;
                }
            }
        }
        return StoreBook.ok(out);
    }

    /** "全部" and the first-level categories; with a status, those holding sales of that status. */
    private JsonElement analysisCategories(StoreBook b, Received r) {
        String status = r.param("status");
        if (status.isEmpty()) {
            return StoreBook.ok(topCategories(b, true));
        }
        JsonArray out = new JsonArray();
        out.add(StoreBook.allCategory());
        for (JsonObject top : b.tops()) {
            for (JsonObject d : b.all("deliveries")) {
                if (status.equals(Json.str(d, "status")) && b.categoryOf(d).equals(Json.str(top, "id"))) {
                    out.add(b.categoryView(top, null, false));
                    break;
                }
            }
        }
        return StoreBook.ok(out);
    }

    static JsonArray topCategories(StoreBook b, boolean withAll) {
        JsonArray out = new JsonArray();
        if (withAll) {
            out.add(StoreBook.allCategory());
        }
        for (JsonObject top : b.tops()) {
            out.add(b.categoryView(top, null, false));
        }
        return out;
    }

    /** {category: the tree}; with storeId, only the categories of goods that depot keeps. */
    private JsonElement tree(StoreBook b, Received r) {
        String depotId = r.param("storeId");
        if (!depotId.isEmpty() && b.depot(depotId) == null) {
            return StoreBook.fail("仓库不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject top : b.tops()) {
            JsonObject v = b.categoryView(top, null, true);
            if (!depotId.isEmpty()) {
                JsonArray kept = new JsonArray();
                for (JsonElement c : v.getAsJsonArray("children")) {
                    if (depotKeeps(b, depotId, Json.str(c.getAsJsonObject(), "id"))) {
                        kept.add(c);
                    }
                }
                if (kept.size() == 0) {
                    continue;
                }
                v.add("children", kept);
            }
            out.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("category", out);
        return StoreBook.ok(data);
    }

    private static boolean depotKeeps(StoreBook b, String depotId, String categoryId) {
        for (JsonObject s : b.all("stock")) {
            JsonObject g = b.goods(Json.str(s, "materialId"));
            if (Json.str(s, "depotId").equals(depotId) && g != null && b.goodsIn(g, categoryId)) {
                return true;
            }
        }
        return false;
    }

    // ---- goods ----

    private static boolean matches(JsonObject g, String key) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        return k.isEmpty() || Json.str(g, "name").toLowerCase(Locale.ROOT).contains(k) || Json.str(g, "mfrs").contains(k);
    }

    /** The market's goods of a category, searched by name, with the stock over all depots. */
    private JsonElement catalog(StoreBook b, Received r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : b.all("goods")) {
            if (b.goodsIn(g, r.param("categoryId")) && matches(g, r.param("key"))) {
                rows.add(b.goodsView(g, b.totalQty(Json.str(g, "id")), b.avgCost(Json.str(g, "id"))));
            }
        }
        return StoreBook.ok(StoreBook.goodsPage(rows, r));
    }

    /** The goods of a category most often taken in first (at most 10). */
    private JsonElement frequentlyUsed(StoreBook b, Received r) {
        Map<JsonObject, Integer> uses = new LinkedHashMap<>();
        for (JsonObject g : b.all("goods")) {
            if (b.goodsIn(g, r.param("categoryId"))) {
                int n = 0;
                for (JsonObject e : b.all("entries")) {
                    n += Json.str(e, "materialId").equals(Json.str(g, "id")) ? 1 : 0;
                }
                uses.put(g, n);
            }
        }
        List<JsonObject> goods = new ArrayList<>(uses.keySet());
        goods.sort(Comparator.comparingInt((JsonObject g) -> uses.get(g)).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : goods.subList(0, Math.min(10, goods.size()))) {
            rows.add(b.goodsView(g, b.totalQty(Json.str(g, "id")), b.avgCost(Json.str(g, "id"))));
        }
        JsonObject out = new JsonObject();
        out.add("list", Json.array(rows));
        out.addProperty("total", rows.size());
        out.addProperty("totalPage", 1);
        return StoreBook.ok(out);
    }

    /** The goods a depot keeps, with its stock and cost, and the count saved under authorizationCode. */
    private JsonElement depotGoods(StoreBook b, Received r) {
        String depotId = r.param("depotId");
        if (b.depot(depotId) == null) {
            return StoreBook.fail("仓库不存在");
        }
        String code = r.param("authorizationCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : b.all("stock")) {
            JsonObject g = b.goods(Json.str(s, "materialId"));
            if (!Json.str(s, "depotId").equals(depotId) || g == null || !b.goodsIn(g, r.param("categoryId")) || !matches(g, r.param("key"))) {
                continue;
            }
            JsonObject v = b.goodsView(g, StoreBook.num(s, "qty"), StoreBook.round2(StoreBook.num(s, "cost")));
            JsonObject count = draft(b, code, depotId, Json.str(g, "id"));
            if (count != null) {
                v.addProperty("inventoryQty", StoreBook.qtyText(StoreBook.num(count, "qty"), (int) StoreBook.num(g, "unitType")));
            }
            rows.add(v);
        }
        return StoreBook.ok(StoreBook.goodsPage(rows, r));
    }

    private JsonElement saveGoods(StoreBook b, Received r, boolean add) {
        JsonObject body = StoreBook.body(r);
        JsonObject g = add ? new JsonObject() : b.goods(Json.str(body, "id"));
        if (g == null) {
            return StoreBook.fail("商品不存在");
        }
        if (!add && StoreBook.num(g, "systemProvided") == 1) {
            return StoreBook.fail("系统商品不能修改");
        }
        String name = body.has("name") ? Json.str(body, "name").trim() : Json.str(g, "name");
        String categoryId = body.has("categoryId") ? Json.str(body, "categoryId") : Json.str(g, "categoryId");
        String spec = body.has("spec") ? Json.str(body, "spec").trim() : Json.str(g, "spec");
        if (name.isEmpty()) {
            return StoreBook.fail("请输入商品名称");
        }
        JsonObject category = b.category(categoryId);
        if (category == null || b.topOf(categoryId) == category) {
            return StoreBook.fail("请选择商品分类");
        }
        for (JsonObject other : b.all("goods")) {
            if (other != g && Json.str(other, "name").equals(name) && Json.str(other, "spec").equals(spec)) {
                return StoreBook.fail("该商品已存在");
            }
        }
        double price = body.has("salePrice") ? StoreBook.num(body, "salePrice") : 0;
        if (Double.isNaN(price) || price < 0) {
            return StoreBook.fail("请输入正确的价格");
        }
        if (add) {
            g.addProperty("id", b.newId("g"));
            g.addProperty("systemProvided", 0);
            g.addProperty("unitType", 1);
            g.addProperty("salePrice", 0);
            g.addProperty("supplierId", "");
            g.addProperty("mfrs", "");
            g.addProperty("imgs", "");
            g.addProperty("auxiliaryUnit", "");
            g.addProperty("auxiliaryUnitCoefficient", 1);
            g.addProperty("unit", Json.str(category, "unit"));
            b.list("goods").add(g);
        }
        g.addProperty("name", name);
        g.addProperty("categoryId", categoryId);
        g.addProperty("spec", spec);
        if (Json.str(body, "unit").trim().isEmpty()) {
            body.remove("unit");
        }
        Json.putAll(g, body, "unit", "unitType", "salePrice", "imgs", "mfrs", "supplierId", "auxiliaryUnit", "auxiliaryUnitCoefficient");
        return StoreBook.ok(Json.str(g, "id"));
    }

    private JsonElement deleteGoods(StoreBook b, Received r) {
        JsonObject g = b.goods(Json.str(StoreBook.body(r), "id"));
        if (g == null) {
            return StoreBook.fail("商品不存在");
        }
        if (StoreBook.num(g, "systemProvided") == 1) {
            return StoreBook.fail("系统商品不能删除");
        }
        if (b.totalQty(Json.str(g, "id")) > 0) {
            return StoreBook.fail("该商品还有库存，不能删除");
        }
        b.list("goods").remove(g);
        for (JsonObject s : b.all("stock")) {
            if (Json.str(s, "materialId").equals(Json.str(g, "id"))) {
                b.list("stock").remove(s);
            }
        }
        return StoreBook.ok("删除成功");
    }

    /** [{id, value}] for each of the comma-separated goods ids. */
    private JsonElement movingAverageCost(StoreBook b, Received r) {
        JsonArray out = new JsonArray();
        for (String id : r.param("materialId").split(",")) {
            if (b.goods(id.trim()) != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id.trim());
                o.addProperty("value", b.avgCost(id.trim()));
                out.add(o);
            }
        }
        return StoreBook.ok(out);
    }

    // ---- stock-in ----

    private static String validDay(String day) {
        if (day.isEmpty()) {
            return StoreBook.today();
        }
        try {
            return LocalDate.parse(day.length() > 10 ? day.substring(0, 10) : day, java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d"))
                    .format(StoreBook.DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean whole(double qty, JsonObject goods) {
        return StoreBook.num(goods, "unitType") == 3 || Math.abs(qty - Math.rint(qty)) < 1e-9;
    }

    /** Body {depotId, materialId, costPrice, qty, entryDate, unitType, type, supplierId?, freeQty?}. */
    private JsonElement enterDepot(StoreBook b, Received r) {
        JsonObject body = StoreBook.body(r);
        if (b.locked()) {
            return StoreBook.fail("库存盘点中，请稍后进行操作");
        }
        JsonObject depot = b.depot(Json.str(body, "depotId"));
        JsonObject g = b.goods(Json.str(body, "materialId"));
        if (depot == null || g == null) {
            return StoreBook.fail(depot == null ? "仓库不存在" : "商品不存在");
        }
        double qty = StoreBook.num(body, "qty");
        double free = StoreBook.num(body, "freeQty");
        double price = StoreBook.num(body, "costPrice");
        if (!(qty > 0) || Double.isNaN(free) || free < 0) {
            return StoreBook.fail("只支持输入大于0的数字");
        }
        if (!whole(qty, g) || !whole(free, g)) {
            return StoreBook.fail("该商品数量须为整数");
        }
        if (!(price > 0)) {
            return StoreBook.fail("入库单价须大于0！");
        }
        String supplierId = StoreBook.num(g, "systemProvided") == 1 ? Json.str(g, "supplierId") : Json.str(body, "supplierId");
        if (b.supplierName(supplierId).isEmpty()) {
            return StoreBook.fail("请选择一个供应商");
        }
        String day = validDay(Json.str(body, "entryDate"));
        if (day == null) {
            return StoreBook.fail("入库日期有误");
        }
        JsonObject s = b.stockOrNew(Json.str(depot, "id"), Json.str(g, "id"));
        double before = Math.max(0, StoreBook.num(s, "qty"));
        double after = before + qty + free;
        s.addProperty("cost", StoreBook.round2((before * StoreBook.num(s, "cost") + qty * price) / after));
        s.addProperty("qty", StoreBook.round2(StoreBook.num(s, "qty") + qty + free));
        if (Json.str(g, "supplierId").isEmpty()) {
            // the supplier chosen the first time is offered again next time
            g.addProperty("supplierId", supplierId);
        }
        JsonObject e = new JsonObject();
        e.addProperty("id", b.newId("e"));
        e.addProperty("code", b.code("RK", day));
        e.addProperty("depotId", Json.str(depot, "id"));
        e.addProperty("materialId", Json.str(g, "id"));
        e.addProperty("qty", qty);
        e.addProperty("freeQty", free);
        e.addProperty("costPrice", price);
        e.addProperty("supplierId", supplierId);
        e.addProperty("entryDate", day);
        e.addProperty("autoFlag", 0);
        e.addProperty("type", 0);
        e.addProperty("status", "1");
        e.addProperty("createBy", Json.str(b.me, "id"));
        e.addProperty("createDate", StoreBook.now());
        b.list("entries").add(e);
        return StoreBook.ok(entryView(b, e));
    }

    /** A stock-in bill as the completed screen reads it (InStorageCompletedData). */
    private static JsonObject entryView(StoreBook b, JsonObject e) {
        JsonObject g = b.goods(Json.str(e, "materialId"));
        JsonObject v = Json.pick(e, "id", "code", "costPrice", "qty", "freeQty", "entryDate", "createDate", "autoFlag", "type");
        Json.putAll(v, g, "name", "spec", "unit", "categoryId", "imgs", "mfrs", "systemProvided", "auxiliaryUnit", "auxiliaryUnitCoefficient");
        v.addProperty("materialName", Json.str(g, "name"));
        v.addProperty("categoryName", Json.str(b.category(Json.str(g, "categoryId")), "name"));
        v.addProperty("categoryCode", b.categoryCode(g));
        v.addProperty("wastage", StoreBook.num(e, "wastage"));
        v.addProperty("addedService", Json.str(e, "addedService"));
        v.addProperty("totalPrice", StoreBook.round2(StoreBook.num(e, "qty") * StoreBook.num(e, "costPrice")));
        v.addProperty("depotName", Json.str(b.depot(Json.str(e, "depotId")), "name"));
        v.addProperty("supplierName", b.supplierName(Json.str(e, "supplierId")));
        v.addProperty("weight", 0);
        return v;
    }

    /** The stock-in bills, newest first: by category, goods/supplier/number, entry dates, status ("2" written off). */
    private JsonElement entries(StoreBook b, Received r) {
        String key = r.param("materialName").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : b.all("entries")) {
            JsonObject g = b.goods(Json.str(e, "materialId"));
            String supplier = b.supplierName(Json.str(e, "supplierId"));
            if (g == null || !b.goodsIn(g, r.param("categoryId"))
                    || !StoreBook.within(Json.str(e, "entryDate"), r.param("startDate"), r.param("endDate"))
                    || ("2".equals(r.param("status")) && !StoreBook.writtenOff(e))
                    || !(matches(g, key) || supplier.contains(key) || Json.str(e, "code").contains(key))) {
                continue;
            }
            JsonObject v = Json.pick(e, "id", "code", "createDate", "depotId", "supplierId", "materialId", "qty", "freeQty", "entryDate",
                    "type", "autoFlag", "status");
            v.addProperty("isNewRecord", false);
            v.addProperty("delFlag", "0");
            v.addProperty("marketId", Json.str(b.me, "marketId"));
            v.addProperty("depotName", Json.str(b.depot(Json.str(e, "depotId")), "name"));
            v.addProperty("supplierName", supplier);
            v.addProperty("materialName", Json.str(g, "name"));
            v.addProperty("costPrice", String.format("%.2f", StoreBook.num(e, "costPrice")));
            Json.putAll(v, g, "unitType", "unit", "spec");
            v.addProperty("categoryName", Json.str(b.category(Json.str(g, "categoryId")), "name"));
            v.addProperty("categoryCode", b.categoryCode(g));
            v.addProperty("wastage", StoreBook.num(e, "wastage"));
            v.addProperty("addedService", Json.str(e, "addedService"));
            v.addProperty("amount", StoreBook.round2(StoreBook.num(e, "qty") * StoreBook.num(e, "costPrice")));
            rows.add(v);
        }
        StoreBook.newestFirst(rows);
        return StoreBook.ok(StoreBook.page(rows, r));
    }

    /** Why a stock-in bill cannot be written off: {code 1 stock quantity | 2 stock value, msg}, a refusal, or null. */
    private static JsonObject entryWriteOffProblem(StoreBook b, JsonObject e) {
        JsonObject s = e == null ? null : b.stock(Json.str(e, "depotId"), Json.str(e, "materialId"));
        double out = StoreBook.num(e, "qty") + StoreBook.num(e, "freeQty");
        JsonObject p = new JsonObject();
        if (s == null || StoreBook.num(s, "qty") + 1e-9 < out) {
            p.addProperty("code", 1);
            p.addProperty("msg", "库存数量不足");
        } else if (StoreBook.num(s, "qty") * StoreBook.num(s, "cost") + 0.005 < StoreBook.num(e, "qty") * StoreBook.num(e, "costPrice")) {
            p.addProperty("code", 2);
            p.addProperty("msg", "库存价值不足");
        } else {
            return null;
        }
        return p;
    }

    private static JsonObject entryRefusal(StoreBook b, JsonObject e) {
        if (e == null) {
            return StoreBook.fail("入库单不存在");
        }
        if (StoreBook.writtenOff(e)) {
            return StoreBook.fail("该入库单已冲销");
        }
        if (StoreBook.num(e, "autoFlag") == 1) {
            return StoreBook.fail("自动入库单不能冲销");
        }
        return b.locked() ? StoreBook.fail("库存盘点中，请稍后进行操作") : null;
    }

    private JsonElement verifyEntryWriteOff(StoreBook b, Received r) {
        JsonObject e = b.find("entries", "id", r.param("id"));
        JsonObject refusal = entryRefusal(b, e);
        return refusal != null ? refusal : StoreBook.ok(entryWriteOffProblem(b, e));
    }

    /** Takes the bill's goods back out of the depot at the bill's price. */
    private JsonElement writeOffEntry(StoreBook b, Received r) {
        JsonObject e = b.find("entries", "id", r.param("id"));
        JsonObject refusal = entryRefusal(b, e);
        if (refusal != null) {
            return refusal;
        }
        JsonObject problem = entryWriteOffProblem(b, e);
        if (problem != null) {
            return StoreBook.fail("该商品当前系统" + Json.str(problem, "msg") + "，无法冲销");
        }
        JsonObject s = b.stock(Json.str(e, "depotId"), Json.str(e, "materialId"));
        double qty = StoreBook.num(s, "qty") - StoreBook.num(e, "qty") - StoreBook.num(e, "freeQty");
        double value = StoreBook.num(s, "qty") * StoreBook.num(s, "cost") - StoreBook.num(e, "qty") * StoreBook.num(e, "costPrice");
        if (qty > 1e-9) {
            s.addProperty("cost", StoreBook.round2(Math.max(0, value) / qty));
        }
        s.addProperty("qty", StoreBook.round2(Math.max(0, qty)));
        e.addProperty("status", "2");
        e.addProperty("writeOffDate", StoreBook.now());
        return StoreBook.ok("冲销成功");
    }

    // ---- stock-out ----

    /** Body {customerCode, payTime, amount, depotId, deliveryDate, item: [Goods with qty, freeQty, salePrice], payType 1 cash | 2 credit}. */
    private JsonElement outStorage(StoreBook b, Received r) {
        JsonObject body = StoreBook.body(r);
        if (b.locked()) {
            return StoreBook.fail("库存盘点中，请稍后进行操作");
        }
        JsonObject customer = b.customer(Json.str(body, "customerCode"));
        JsonObject depot = b.depot(Json.str(body, "depotId"));
        if (customer == null) {
            return StoreBook.fail("请选择客户");
        }
        if (depot == null) {
            return StoreBook.fail("仓库不存在");
        }
        JsonArray given = body.has("item") && body.get("item").isJsonArray() ? body.getAsJsonArray("item") : new JsonArray();
        if (given.size() == 0) {
            return StoreBook.fail("请选择出库商品");
        }
        String deliveryDay = validDay(Json.str(body, "deliveryDate"));
        String payDay = validDay(Json.str(body, "payTime"));
        if (deliveryDay == null || payDay == null) {
            return StoreBook.fail("日期有误");
        }
        JsonArray items = new JsonArray();
        Map<String, Double> needed = new LinkedHashMap<>();
        for (JsonElement el : given) {
            JsonObject i = el.getAsJsonObject();
            JsonObject g = b.goods(Json.str(i, "materialId").isEmpty() ? Json.str(i, "id") : Json.str(i, "materialId"));
            if (g == null) {
                return StoreBook.fail("商品不存在");
            }
            String name = Json.str(g, "name");
            double qty = StoreBook.num(i, "qty");
            double free = StoreBook.num(i, "freeQty");
            double price = StoreBook.num(i, "salePrice");
            if (!(qty > 0) || Double.isNaN(free) || free < 0) {
                return StoreBook.fail(name + "出库数量为0，请填写正确的出库数量");
            }
            if (!whole(qty, g) || !whole(free, g)) {
                return StoreBook.fail(name + "数量须为整数");
            }
            if (!(price > 0)) {
                return StoreBook.fail(name + "客户单价为0，请填写正确的客户单价");
            }
            needed.merge(Json.str(g, "id"), qty + free, Double::sum);
            JsonObject s = b.stock(Json.str(depot, "id"), Json.str(g, "id"));
            double stock = s == null ? 0 : StoreBook.num(s, "qty");
            if (stock + 1e-9 < needed.get(Json.str(g, "id"))) {
                return StoreBook.fail(name + "库存不足，当前库存" + StoreBook.qtyText(stock, (int) StoreBook.num(g, "unitType")));
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", b.newId("oi"));
            item.addProperty("materialId", Json.str(g, "id"));
            item.addProperty("qty", qty);
            item.addProperty("freeQty", free);
            item.addProperty("salePrice", price);
            item.addProperty("cost", StoreBook.round2(StoreBook.num(s, "cost")));
            items.add(item);
        }
        JsonObject d = new JsonObject();
        d.add("items", items);
        double amount = StoreBook.amount(d);
        if (body.has("amount") && Math.abs(StoreBook.num(body, "amount") - amount) > 0.01) {
            return StoreBook.fail("订单金额有误，应为" + String.format("%.2f", amount) + "元");
        }
        for (Map.Entry<String, Double> n : needed.entrySet()) {
            JsonObject s = b.stock(Json.str(depot, "id"), n.getKey());
            s.addProperty("qty", StoreBook.round2(StoreBook.num(s, "qty") - n.getValue()));
        }
        d.addProperty("id", b.newId("o"));
        d.addProperty("code", b.code("CK", deliveryDay));
        d.addProperty("customerCode", Json.str(customer, "customerId"));
        d.addProperty("depotId", Json.str(depot, "id"));
        d.addProperty("deliveryDate", deliveryDay);
        d.addProperty("payTime", payDay);
        d.addProperty("payType", "1".equals(Json.str(body, "payType")) ? 1 : 2);
        d.addProperty("autoFlag", 0);
        d.addProperty("status", "1");
        d.addProperty("createBy", Json.str(b.me, "id"));
        d.addProperty("createDate", StoreBook.now());
        b.list("deliveries").add(d);
        return StoreBook.ok(outView(b, d));
    }

    /** A sale line as the app reads it (Item / ItemBean / MaterialList). */
    static JsonObject itemView(StoreBook b, JsonObject i) {
        JsonObject g = b.goods(Json.str(i, "materialId"));
        JsonObject v = Json.pick(i, "id", "materialId", "qty", "freeQty", "salePrice");
        v.addProperty("materialName", Json.str(g, "name"));
        v.addProperty("name", Json.str(g, "name"));
        v.addProperty("code", Json.str(g, "id"));
        Json.putAll(v, g, "unit", "unitType", "spec");
        v.addProperty("categoryCode", b.categoryCode(g));
        if (i.has("wastage")) {
            v.addProperty("wastage", (int) StoreBook.num(i, "wastage"));
        }
        if (i.has("addedService")) {
            v.addProperty("addedService", StoreBook.num(i, "addedService"));
        }
        v.addProperty("movingAverageCost", StoreBook.num(i, "cost"));
        v.addProperty("agentPrice", StoreBook.num(i, "salePrice"));
        v.addProperty("amount", StoreBook.itemAmount(i));
        return v;
    }

    /** A sale as the completed screen reads it (OutStorageData). */
    static JsonObject outView(StoreBook b, JsonObject d) {
        JsonObject v = Json.pick(d, "id", "code", "customerCode", "deliveryDate", "status", "autoFlag");
        v.addProperty("amount", StoreBook.amount(d));
        v.addProperty("customerName", Json.str(b.customer(Json.str(d, "customerCode")), "name"));
        v.addProperty("payOff", b.unpaid(d) > 0 ? 0 : 1);
        v.addProperty("dueDate", Json.str(d, "payTime"));
        JsonArray items = new JsonArray();
        for (JsonElement i : d.getAsJsonArray("items")) {
            JsonObject item = itemView(b, i.getAsJsonObject());
            item.addProperty("addedService", Json.str(i.getAsJsonObject(), "addedService"));
            items.add(item);
        }
        v.add("item", items);
        return v;
    }

    /** The sales, newest first: by category, goods/customer/number, delivery dates, status ("2" written off). */
    private JsonElement deliveries(StoreBook b, Received r) {
        String key = r.param("materialName").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : b.all("deliveries")) {
            boolean inCategory = false;
            boolean named = Json.str(d, "code").contains(key) || Json.str(b.customer(Json.str(d, "customerCode")), "name").contains(key);
            for (JsonElement i : d.getAsJsonArray("items")) {
                JsonObject g = b.goods(Json.str(i.getAsJsonObject(), "materialId"));
                inCategory |= g != null && b.goodsIn(g, r.param("categoryId"));
                named |= g != null && matches(g, key);
            }
            if (!inCategory || !named || !StoreBook.within(Json.str(d, "deliveryDate"), r.param("startDate"), r.param("endDate"))
                    || ("2".equals(r.param("status")) && !StoreBook.writtenOff(d))) {
                continue;
            }
            JsonObject v = outView(b, d);
            v.addProperty("createDate", Json.str(d, "createDate"));
            v.addProperty("unpaidAmount", b.unpaid(d));
            rows.add(v);
        }
        StoreBook.newestFirst(rows);
        return StoreBook.ok(StoreBook.page(rows, r));
    }

    /** Puts the goods back, drops what was owed and returns what was paid as a deposit. */
    private JsonElement writeOffDelivery(StoreBook b, Received r) {
        JsonObject d = b.find("deliveries", "id", r.param("id"));
        if (d == null) {
            return StoreBook.fail("出库单不存在");
        }
        if (StoreBook.writtenOff(d)) {
            return StoreBook.fail("该出库单已冲销");
        }
        if (StoreBook.num(d, "autoFlag") == 1) {
            return StoreBook.fail("自动出库单不能冲销");
        }
        if (b.locked()) {
            return StoreBook.fail("库存盘点中，请稍后进行操作");
        }
        for (JsonElement el : d.getAsJsonArray("items")) {
            JsonObject i = el.getAsJsonObject();
            JsonObject s = b.stockOrNew(Json.str(d, "depotId"), Json.str(i, "materialId"));
            double back = StoreBook.num(i, "qty") + StoreBook.num(i, "freeQty") + StoreBook.num(i, "wastage");
            double before = Math.max(0, StoreBook.num(s, "qty"));
            s.addProperty("cost", StoreBook.round2((before * StoreBook.num(s, "cost") + back * StoreBook.num(i, "cost")) / (before + back)));
            s.addProperty("qty", StoreBook.round2(StoreBook.num(s, "qty") + back));
        }
        double paid = b.paid(Json.str(d, "id"));
        d.addProperty("status", "2");
        d.addProperty("writeOffDate", StoreBook.now());
        if (paid > 0) {
            JsonObject refund = new JsonObject();
            refund.addProperty("id", b.newId("r"));
            refund.addProperty("code", b.code("DJ", StoreBook.today()));
            refund.addProperty("customerCode", Json.str(d, "customerCode"));
            refund.addProperty("categoryId", b.categoryOf(d));
            refund.addProperty("amount", paid);
            refund.addProperty("type", 9);
            refund.addProperty("payTime", StoreBook.today());
            refund.addProperty("remarks", "出库单" + Json.str(d, "code") + "冲销退款");
            refund.addProperty("createBy", Json.str(b.me, "id"));
            refund.addProperty("createDate", StoreBook.now());
            b.list("receipts").add(refund);
        }
        return StoreBook.ok("冲销成功");
    }

    // ---- stocktake ----

    private static JsonObject draft(StoreBook b, String code, String depotId, String materialId) {
        if (code.isEmpty()) {
            return null;
        }
        for (JsonObject k : b.all("sheets")) {
            if (StoreBook.num(k, "status") == 0 && Json.str(k, "authorizationCode").equals(code)
                    && Json.str(k, "depotId").equals(depotId) && Json.str(k, "materialId").equals(materialId)) {
                return k;
            }
        }
        return null;
    }

    /** Body {depotId, materialId, unitType, qty, preQty, authorizationCode, remarks, type, price}: saves one count. */
    private JsonElement saveCount(StoreBook b, Received r) {
        JsonObject body = StoreBook.body(r);
        String code = Json.str(body, "authorizationCode");
        JsonObject g = b.goods(Json.str(body, "materialId"));
        if (code.isEmpty()) {
            return StoreBook.fail("授权码不能为空");
        }
        if (b.depot(Json.str(body, "depotId")) == null || g == null) {
            return StoreBook.fail(g == null ? "商品不存在" : "仓库不存在");
        }
        double qty = StoreBook.num(body, "qty");
        double price = StoreBook.num(body, "price");
        if (Json.str(body, "qty").trim().isEmpty() || Double.isNaN(qty) || qty < 0 || !whole(qty, g)) {
            return StoreBook.fail("请输入正确的盘点数量");
        }
        if (Double.isNaN(price) || price < 0) {
            return StoreBook.fail("请输入正确的单价");
        }
        JsonObject k = draft(b, code, Json.str(body, "depotId"), Json.str(g, "id"));
        if (k == null) {
            k = new JsonObject();
            k.addProperty("id", b.newId("k"));
            k.addProperty("authorizationCode", code);
            k.addProperty("depotId", Json.str(body, "depotId"));
            k.addProperty("materialId", Json.str(g, "id"));
            k.addProperty("status", 0);
            b.list("sheets").add(k);
        }
        k.addProperty("qty", qty);
        k.addProperty("price", price);
        k.addProperty("type", Json.toInt(Json.str(body, "type"), 0));
        k.addProperty("remarks", Json.str(body, "remarks"));
        k.addProperty("createBy", Json.str(b.me, "id"));
        k.addProperty("createDate", StoreBook.now());
        return StoreBook.ok((JsonElement) null);
    }

    /** Sets the stock to each count saved under the code (and the cost to its price) and logs the difference. */
    private JsonElement submitCounts(StoreBook b, Received r) {
        String code = r.param("authorizationCode");
        List<JsonObject> counts = new ArrayList<>();
        for (JsonObject k : b.all("sheets")) {
            if (!code.isEmpty() && StoreBook.num(k, "status") == 0 && Json.str(k, "authorizationCode").equals(code)) {
                counts.add(k);
            }
        }
        if (counts.isEmpty()) {
            return StoreBook.fail("授权码,无数据");
        }
        for (JsonObject k : counts) {
            JsonObject s = b.stockOrNew(Json.str(k, "depotId"), Json.str(k, "materialId"));
            double before = StoreBook.num(s, "qty");
            double after = StoreBook.num(k, "qty");
            s.addProperty("qty", after);
            if (StoreBook.num(k, "price") > 0) {
                s.addProperty("cost", StoreBook.round2(StoreBook.num(k, "price")));
            }
            k.addProperty("preQty", before);
            if (StoreBook.num(k, "type") != 9) {
                k.addProperty("type", after > before + 1e-9 ? 1 : after < before - 1e-9 ? 2 : 0);
            }
            k.addProperty("status", 1);
            k.addProperty("createDate", StoreBook.now());
        }
        return StoreBook.ok("提交成功");
    }

    /** The submitted counts, newest first, by type ("" all) and dates. */
    private JsonElement countLog(StoreBook b, Received r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject k : b.all("sheets")) {
            JsonObject g = b.goods(Json.str(k, "materialId"));
            String type = Json.str(k, "type");
            if (StoreBook.num(k, "status") != 1 || g == null || (!r.param("type").isEmpty() && !r.param("type").equals(type))
                    || !StoreBook.within(StoreBook.day(Json.str(k, "createDate")), r.param("startDate"), r.param("enDate"))) {
                continue;
            }
            int unitType = (int) StoreBook.num(g, "unitType");
            JsonObject v = Json.pick(k, "id", "createDate", "depotId", "materialId", "remarks", "status", "type");
            v.addProperty("createName", b.userName(Json.str(k, "createBy")));
            v.addProperty("delFlag", "0");
            v.addProperty("isNewRecord", false);
            v.addProperty("marketId", Json.str(b.me, "marketId"));
            v.addProperty("materialName", Json.str(g, "name"));
            v.addProperty("unit", Json.str(g, "unit"));
            v.addProperty("preQty", StoreBook.qtyText(StoreBook.num(k, "preQty"), unitType));
            v.addProperty("qty", StoreBook.qtyText(StoreBook.num(k, "qty"), unitType));
            rows.add(v);
        }
        StoreBook.newestFirst(rows);
        return StoreBook.ok(StoreBook.page(rows, r));
    }

    // ---- depots and the lock ----

    private JsonElement depots(StoreBook b, Received r) {
        JsonArray out = new JsonArray();
        for (JsonObject d : b.all("depots")) {
            out.add(b.depotView(d));
        }
        return StoreBook.ok(out);
    }

    private JsonElement saveDepot(StoreBook b, Received r, boolean add) {
        JsonObject body = StoreBook.body(r);
        String name = Json.str(body, "name").trim();
        JsonObject d = add ? new JsonObject() : b.depot(Json.str(body, "id"));
        if (d == null) {
            return StoreBook.fail("仓库不存在");
        }
        if (name.isEmpty()) {
            return StoreBook.fail("请输入仓库名称");
        }
        for (JsonObject other : b.all("depots")) {
            if (other != d && Json.str(other, "name").equals(name)) {
                return StoreBook.fail("仓库名称已存在");
            }
        }
        if (add) {
            d.addProperty("id", b.newId("d"));
            d.addProperty("isDefault", b.all("depots").isEmpty() ? 1 : 0);
            d.addProperty("sort", b.all("depots").size() + 1);
            d.addProperty("createDate", StoreBook.now());
            b.list("depots").add(d);
        }
        d.addProperty("name", name);
        return StoreBook.ok(Json.str(d, "id"));
    }

    private JsonElement lockStatus(StoreBook b, Received r) {
        JsonObject o = new JsonObject();
        o.addProperty("status", b.locked() ? 1 : 0);
        return StoreBook.ok(o);
    }

    /** Body {locked: "1" | "0"}. */
    private JsonElement putLock(StoreBook b, Received r) {
        String locked = Json.str(StoreBook.body(r), "locked");
        if (!"1".equals(locked) && !"0".equals(locked)) {
            return StoreBook.fail("参数错误");
        }
        b.m.addProperty("locked", Integer.parseInt(locked));
        return StoreBook.ok("1".equals(locked) ? "已锁定" : "已解锁");
    }

    // ---- suppliers ----

    private static JsonObject supplierView(JsonObject s) {
        JsonObject v = Json.pick(s, "id", "name", "phone", "createDate");
        v.addProperty("letter", "");
        v.addProperty("delFlag", "0");
        return v;
    }

    private JsonElement suppliers(StoreBook b, Received r) {
        String key = r.param("keyWord").trim();
        JsonArray list = new JsonArray();
        for (JsonObject s : b.all("suppliers")) {
            if (Json.str(s, "name").contains(key) || Json.str(s, "phone").contains(key)) {
                list.add(supplierView(s));
            }
        }
        JsonObject out = new JsonObject();
        out.add("supplierList", list);
        return StoreBook.ok(out);
    }

    private JsonElement systemSuppliers(StoreBook b, Received r) {
        JsonArray list = new JsonArray();
        for (JsonElement s : state.list("storeSysSuppliers")) {
            JsonObject v = supplierView(s.getAsJsonObject());
            v.addProperty("systemProvided", 1);
            list.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("supplierList", list);
        return StoreBook.ok(out);
    }

    /** Body {name, phone} (a new supplier) or {id} (one of the system's suppliers). */
    private JsonElement addSupplier(StoreBook b, Received r) {
        JsonObject body = StoreBook.body(r);
        JsonObject s = new JsonObject();
        if (body.has("id")) {
            JsonObject sys = state.find("storeSysSuppliers", "id", Json.str(body, "id"));
            if (sys == null) {
                return StoreBook.fail("供应商不存在");
            }
            Json.putAll(s, sys, "id", "name", "phone");
        } else {
            s.addProperty("id", b.newId("s"));
            s.addProperty("name", Json.str(body, "name").trim());
            s.addProperty("phone", Json.str(body, "phone").trim());
            if (Json.str(s, "name").isEmpty() || Json.str(s, "phone").isEmpty()) {
                return StoreBook.fail("请输入供应商名称和电话");
            }
        }
        for (JsonObject other : b.all("suppliers")) {
            if (Json.str(other, "id").equals(Json.str(s, "id")) || Json.str(other, "name").equals(Json.str(s, "name"))) {
                return StoreBook.fail("该供应商已添加");
            }
        }
        s.addProperty("createDate", StoreBook.now());
        b.list("suppliers").add(s);
        return StoreBook.ok(Json.str(s, "id"));
    }

    // ---- pay types, dictionaries, roles ----

    private JsonElement payTypes(StoreBook b, Received r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list("storePayTypes")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("marketId", Json.str(b.me, "marketId"));
            list.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return StoreBook.ok(out);
    }

    private JsonElement dictionary(StoreBook b, Received r) {
        JsonObject dicts = state.data.getAsJsonObject("storeDicts");
        return StoreBook.ok(dicts.has(r.param("type")) ? dicts.get(r.param("type")).deepCopy() : new JsonArray());
    }

    /** The user's roles, each with the function codes it grants (a role's grant on a code is the nearest one set on it or its parents). */
    private JsonElement userRoles(StoreBook b, Received r) {
        List<String> codes = new ArrayList<>();
        for (String list : new String[] {"functions", "storeFunctions"}) {
            for (JsonElement f : state.list(list)) {
                codes.add(Json.str(f.getAsJsonObject(), "code"));
            }
        }
        JsonArray roles = new JsonArray();
        for (JsonElement g : b.me.getAsJsonArray("groupIds")) {
            JsonObject role = state.find("roles", "id", g.getAsString());
            if (role == null) {
                continue;
            }
            JsonObject v = Json.pick(role, "id", "name");
            JsonArray apps = new JsonArray();
            JsonArray ids = new JsonArray();
            for (String code : codes) {
                if (granted(role, code)) {
                    JsonObject app = new JsonObject();
                    app.addProperty("id", code);
                    app.addProperty("code", code);
                    app.addProperty("delFlag", "0");
                    app.addProperty("isNewRecord", false);
                    apps.add(app);
                    ids.add(code);
                }
            }
            v.add("functionAppList", apps);
            v.add("functionAppIdList", ids);
            List<String> joined = new ArrayList<>();
            ids.forEach(i -> joined.add(i.getAsString()));
            v.addProperty("functionAppIds", String.join(",", joined));
            v.addProperty("marketIds", Json.str(role, "marketId"));
            v.addProperty("useable", "1");
            v.addProperty("delFlag", "0");
            v.addProperty("isNewRecord", false);
            roles.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("roleList", roles);
        return StoreBook.ok(out);
    }

    private static boolean granted(JsonObject role, String code) {
        JsonObject perms = role.getAsJsonObject("perms");
        for (String c = code; !c.isEmpty(); c = c.substring(0, c.lastIndexOf('/'))) {
            if (perms.has(c)) {
                return Json.toInt(perms.get(c).getAsString(), 0) > 0;
            }
        }
        return false;
    }
}
