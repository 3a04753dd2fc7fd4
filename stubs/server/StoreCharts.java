// Backend stand-in (not the real backend): the store API's dashboard and cloud charts (part of
// StoreApi), added up from the market's own sales, debts and stock (StoreBook). Written-off sales
// count for nothing. Periods (timeType) run back from today: 0 the last 7 days, 1 the last 30, 2
// the last 90, 3 the last 365; the home screen's month is the last 30 days and its week the last 7.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Received;

final class StoreCharts {

    private static final String S = "/supermarket/f/store";
    private static final int[] DAYS = {7, 30, 90, 365};

    StoreCharts(StandInServer server) {
        StoreApi.route(server, "GET", S + "/delivery/index", (b, r) -> StoreBook.ok(home(b)));
        StoreApi.route(server, "GET", S + "/analysis/index", this::index);
        StoreApi.route(server, "GET", S + "/analysis/v/getRankingList", this::ranking);
        StoreApi.route(server, "GET", S + "/analysis/getStockAnalysis", this::stock);
        StoreApi.route(server, "GET", S + "/analysis/getDebtAnalysis", this::debts);
        StoreApi.route(server, "GET", S + "/analysis/getProfitAnalysis", this::profit);
    }

    /** The first day of the period, or null for an unknown timeType. */
    private static String start(String timeType) {
        int t = Json.toInt(timeType, -1);
        return t < 0 || t >= DAYS.length ? null : LocalDate.now().minusDays(DAYS[t] - 1).format(StoreBook.DAY);
    }

    /** The sales (not written off) delivered since that day. */
    private static List<JsonObject> sales(StoreBook b, String since) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : b.all("deliveries")) {
            if (!StoreBook.writtenOff(d) && StoreBook.within(Json.str(d, "deliveryDate"), since, "")) {
                out.add(d);
            }
        }
        return out;
    }

    /** The home figures (StoreHomeData): sales and profit of the month, sales of the week, what is owed and deposited. */
    static JsonObject home(StoreBook b) {
        double month = 0;
        double profit = 0;
        double week = 0;
        String weekStart = LocalDate.now().minusDays(6).format(StoreBook.DAY);
        for (JsonObject d : sales(b, LocalDate.now().minusDays(29).format(StoreBook.DAY))) {
            month += StoreBook.amount(d);
            profit += StoreBook.amount(d) - StoreBook.cost(d);
            week += StoreBook.within(Json.str(d, "deliveryDate"), weekStart, "") ? StoreBook.amount(d) : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("monthAmount", StoreBook.round2(month));
        out.addProperty("monthProfit", StoreBook.round2(profit));
        out.addProperty("weekAmount", StoreBook.round2(week));
        out.addProperty("receivables", b.receivable("", ""));
        out.addProperty("receivable", b.receivable("", ""));
        out.addProperty("deposit", b.allDeposits(""));
        JsonObject depot = b.defaultDepot();
        if (depot != null) {
            out.add("defaultStore", b.depotView(depot));
        }
        return out;
    }

    /** ChartIndexData: sales, gross profit, paid, unpaid and quantity of the period. */
    private JsonElement index(StoreBook b, Received r) {
        String since = start(r.param("timeType"));
        if (since == null) {
            return StoreBook.fail("时间类型有误");
        }
        double amount = 0;
        double cost = 0;
        double unpaid = 0;
        double qty = 0;
        for (JsonObject d : sales(b, since)) {
            amount += StoreBook.amount(d);
            cost += StoreBook.cost(d);
            unpaid += b.unpaid(d);
            for (JsonElement i : d.getAsJsonArray("items")) {
                qty += StoreBook.num(i.getAsJsonObject(), "qty");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("amount", StoreBook.round2(amount));
        out.addProperty("grossProfit", StoreBook.round2(amount - cost));
        out.addProperty("paidAmount", StoreBook.round2(amount - unpaid));
        out.addProperty("unpaidAmount", StoreBook.round2(unpaid));
        out.addProperty("qty", StoreBook.round2(qty));
        return StoreBook.ok(out);
    }

    private static JsonObject rank() {
        JsonObject v = new JsonObject();
        for (String k : new String[] {"materialName", "customerName", "customerCode", "userName", "unit"}) {
            v.addProperty(k, "");
        }
        for (String k : new String[] {"amount", "unpaidAmount", "qty"}) {
            v.addProperty(k, 0.0);
        }
        v.addProperty("count", 0);
        v.addProperty("unitType", 1);
        return v;
    }

    private static void add(JsonObject v, String key, double value) {
        v.addProperty(key, StoreBook.round2(v.get(key).getAsDouble() + value));
    }

    private static List<JsonObject> top(Map<String, JsonObject> rows, String by, String limit) {
        List<JsonObject> out = new ArrayList<>(rows.values());
        out.sort(Comparator.comparingDouble((JsonObject o) -> o.get(by).getAsDouble()).reversed());
        int n = Json.toInt(limit, -1);
        return n > 0 && out.size() > n ? out.subList(0, n) : out;
    }

    /** RankData of the period's sales in a category: type 0 by goods, 1 by customer, 2 by clerk; orderBy 0 by number of sales, 1 by amount. */
    private JsonElement ranking(StoreBook b, Received r) {
        String since = start(r.param("timeType"));
        String type = r.param("type");
        if (since == null || !type.matches("[012]")) {
            return StoreBook.fail(since == null ? "时间类型有误" : "排行类型有误");
        }
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject d : sales(b, since)) {
            List<String> counted = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject g = b.goods(Json.str(i, "materialId"));
                if (g == null || !b.goodsIn(g, r.param("categoryId"))) {
                    continue;
                }
                String key = type.equals("0") ? Json.str(g, "id") : type.equals("1") ? Json.str(d, "customerCode") : Json.str(d, "createBy");
                JsonObject v = rows.computeIfAbsent(key, k -> rank());
                if (type.equals("0")) {
                    v.addProperty("materialName", Json.str(g, "name"));
                    Json.putAll(v, g, "unit", "unitType");
                    add(v, "qty", StoreBook.num(i, "qty"));
                } else if (type.equals("1")) {
                    v.addProperty("customerCode", key);
                    v.addProperty("customerName", Json.str(b.customer(key), "name"));
                } else {
                    v.addProperty("userName", b.userName(key));
                }
                add(v, "amount", StoreBook.itemAmount(i));
                if (!counted.contains(key)) {
                    counted.add(key);
                    v.addProperty("count", v.get("count").getAsInt() + 1);
                    add(v, "unpaidAmount", b.unpaid(d));
                }
            }
        }
        return StoreBook.ok(Json.array(top(rows, "1".equals(r.param("orderBy")) ? "amount" : "count", r.param("limit"))));
    }

    /** RankData of the goods a depot ("" all) keeps in a category, by quantity, with their value. */
    private JsonElement stock(StoreBook b, Received r) {
        String depotId = r.param("depotId");
        if (!depotId.isEmpty() && b.depot(depotId) == null) {
            return StoreBook.fail("仓库不存在");
        }
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject s : b.all("stock")) {
            JsonObject g = b.goods(Json.str(s, "materialId"));
            if (g == null || (!depotId.isEmpty() && !depotId.equals(Json.str(s, "depotId"))) || !b.goodsIn(g, r.param("categoryId"))) {
                continue;
            }
            JsonObject v = rows.computeIfAbsent(Json.str(g, "id"), k -> rank());
            v.addProperty("materialName", Json.str(g, "name"));
            Json.putAll(v, g, "unit", "unitType");
            add(v, "qty", StoreBook.num(s, "qty"));
            add(v, "amount", StoreBook.num(s, "qty") * StoreBook.num(s, "cost"));
            v.addProperty("count", v.get("count").getAsInt() + 1);
        }
        return StoreBook.ok(Json.array(top(rows, "qty", r.param("limit"))));
    }

    /** RankData of the customers by what they still owe on the period's sales and debts. */
    private JsonElement debts(StoreBook b, Received r) {
        String since = start(r.param("timeType"));
        if (since == null) {
            return StoreBook.fail("时间类型有误");
        }
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject d : sales(b, since)) {
            owing(b, rows, Json.str(d, "customerCode"), StoreBook.amount(d), b.unpaid(d));
        }
        for (JsonObject q : b.all("debts")) {
            if (StoreBook.within(Json.str(q, "opDate"), since, "")) {
                owing(b, rows, Json.str(q, "customerCode"), StoreBook.num(q, "amount"), b.debtUnpaid(q));
            }
        }
        rows.values().removeIf(v -> v.get("unpaidAmount").getAsDouble() <= 0);
        return StoreBook.ok(Json.array(top(rows, "unpaidAmount", r.param("limit"))));
    }

    private static void owing(StoreBook b, Map<String, JsonObject> rows, String customer, double amount, double unpaid) {
        JsonObject v = rows.computeIfAbsent(customer, k -> rank());
        v.addProperty("customerCode", customer);
        v.addProperty("customerName", Json.str(b.customer(customer), "name"));
        add(v, "amount", amount);
        add(v, "unpaidAmount", unpaid);
        v.addProperty("count", v.get("count").getAsInt() + 1);
    }

    /**
     * ProfitData of each goods sold in the period in a category: per day (timeType 0, 1) or month (2, 3),
     * the cost of what left (costPrice), the sales (salePrice) and their difference (profitAmount).
     */
    private JsonElement profit(StoreBook b, Received r) {
        String since = start(r.param("timeType"));
        if (since == null) {
            return StoreBook.fail("时间类型有误");
        }
        boolean daily = Json.toInt(r.param("timeType"), 0) < 2;
        List<String> buckets = new ArrayList<>();
        if (daily) {
            for (LocalDate d = LocalDate.parse(since); !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
                buckets.add(d.format(StoreBook.DAY));
            }
        } else {
            for (YearMonth mth = YearMonth.from(LocalDate.parse(since)); !mth.isAfter(YearMonth.now()); mth = mth.plusMonths(1)) {
                buckets.add(mth.toString());
            }
        }
        Map<String, double[][]> byGoods = new LinkedHashMap<>();
        for (JsonObject d : sales(b, since)) {
            String day = Json.str(d, "deliveryDate");
            int at = buckets.indexOf(daily ? day : day.substring(0, 7));
            for (JsonElement e : d.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject g = b.goods(Json.str(i, "materialId"));
                if (g == null || at < 0 || !b.goodsIn(g, r.param("categoryId"))) {
                    continue;
                }
                double[][] sums = byGoods.computeIfAbsent(Json.str(g, "id"), k -> new double[buckets.size()][2]);
                sums[at][0] += (StoreBook.num(i, "qty") + StoreBook.num(i, "freeQty") + StoreBook.num(i, "wastage")) * StoreBook.num(i, "cost");
                sums[at][1] += StoreBook.itemAmount(i);
            }
        }
        JsonArray out = new JsonArray();
        DateTimeFormatter label = DateTimeFormatter.ofPattern("MM-dd");
        for (Map.Entry<String, double[][]> e : byGoods.entrySet()) {
            JsonObject g = b.goods(e.getKey());
            JsonArray materials = new JsonArray();
            for (int k = 0; k < buckets.size(); k++) {
                double[] s = e.getValue()[k];
                JsonObject mat = new JsonObject();
                mat.addProperty("id", e.getKey() + "-" + k);
                mat.addProperty("code", buckets.get(k));
                mat.addProperty("name", Json.str(g, "name"));
                mat.addProperty("on", k);
                mat.addProperty("onStr", daily ? LocalDate.parse(buckets.get(k)).format(label) : buckets.get(k));
                mat.addProperty("costPrice", StoreBook.round2(s[0]));
                mat.addProperty("salePrice", StoreBook.round2(s[1]));
                mat.addProperty("profitAmount", StoreBook.round2(s[1] - s[0]));
                materials.add(mat);
            }
            JsonObject p = new JsonObject();
            p.addProperty("materialName", Json.str(g, "name"));
            p.add("materialList", materials);
            out.add(p);
        }
        return StoreBook.ok(out);
    }
}
