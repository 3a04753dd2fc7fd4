// Backend stand-in (not the real backend): the e-commerce API (com.evvotia.common.network.ECommerceRequestApi),
// one route POST /index.php/api whose form field `method` selects the operation. Answers the envelope
// {error:{code:"" or a code, message}, result}. The request's `sign` is checked with the app's rule
// (sorted key+value pairs, MD5 upper-cased, MD5 again with the secret); a wrong one answers "签名错误".
// The user is the one holding the form field `token` (shared with MainApi's users, seed.json); the
// e-commerce state (goods, carts, orders, accounts, ...) is seeded from seed-ecommerce.json.
// This class holds the dispatch, the shared helpers and the catalogue; EcommerceCart (cart, checkout,
// pay, property), EcommerceOrders (orders, after-sale, comments, seller orders) and EcommerceUser
// (user centre, messages, help, seller centre) register the other methods.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import server.StandInServer.Received;

final class EcommerceApi {

    /** One operation: the result of the envelope, or a thrown Fail. */
    interface Op {
        JsonElement answer(Req q);
    }

    /** An error envelope: error.code and error.message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its fields and the signed-in user (null when none). */
    static final class Req {
        final Received r;
        final JsonObject user;

        Req(Received r, JsonObject user) {
            this.r = r;
            this.user = user;
        }

        /** A form field, "" when missing; Retrofit sends a null field not at all. */
        String str(String name) {
            return r.param(name);
        }

        int num(String name, int fallback) {
            return Json.toInt(str(name), fallback);
        }

        long lng(String name, long fallback) {
            try {
                return Long.parseLong(str(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        double dbl(String name, double fallback) {
            return EcommerceApi.dbl(str(name), fallback);
        }

        /** The signed-in user; answers "请先登录" when there is none. */
        JsonObject me() {
            if (user == null) {
                throw new Fail("401", "请先登录");
            }
            return user;
        }

        /** The user's id in the state (e.g. "u1"). */
        String uid() {
            return Json.str(me(), "id");
        }
    }

    final State state;
    private final Map<String, Op> ops = new HashMap<>();
    final EcommerceCart cart;
    final EcommerceOrders orders;
    final EcommerceUser users;

    EcommerceApi(StandInServer server) {
        this.state = server.state();
        server.route("POST", "/index.php/api", this::answer);
        on("site.app.index", this::index);
        on("category.cat.get.list", q -> categoryTree());
        on("category.cat.get.info", this::categoriesOfLevel);
        on("item.search", this::search);
        on("item.get", this::goodsDetail);
        on("item.sku.list", this::skuList);
        on("search.words.get", this::hotWords);
        on("shop.decorate", this::shopDecoration);
        on("shop.decorate.cat", this::shopCatGoods);
        on("shop.cat.item", this::shopCategories);
        on("shop.get.shopmessagelist", this::shopMessages);
        on("shop.search.list", this::searchShops);
        on("logistics.area.all", q -> state.list("ecAreas").deepCopy());
        cart = new EcommerceCart(this);
        orders = new EcommerceOrders(this);
        users = new EcommerceUser(this);
    }

    void on(String method, Op op) {
        ops.put(method, op);
    }

    // ---- dispatch, signature, envelope ----

    private JsonElement answer(Received r) {
        String method = r.param("method");
        try {
            if (!signOk(r)) {
                throw new Fail("sign", "签名错误");
            }
            String token = r.param("token");
            JsonObject user = token.isEmpty() ? userByCode(r.param("login_user_id")) : state.userByToken(token);
            if (!token.isEmpty() && user == null) {
                throw new Fail("401", "登录超时，请重新登录");
            }
            Op op = ops.get(method);
            if (op == null) {
                throw new Fail("404", "未知的接口方法: " + method);
            }
            return envelope("", "", op.answer(new Req(r, user)));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
        }
    }

    /**
     * The app sets no e-commerce token (Utils.token stays ""): its interceptor signs every call with
     * login_user_id, the user's csmCode, which names the user then.
     */
    private JsonObject userByCode(String csmCode) {
        return csmCode.isEmpty() ? null : state.find("users", "csmCode", csmCode);
    }

    private static JsonObject envelope(String code, String message, JsonElement result) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", error);
        out.add("result", result == null ? JsonNull.INSTANCE : result);
        return out;
    }

    /**
     * The signature covers every field but `sign`, as sent: a form body's still-encoded values (the
     * app signs FormBody.encodedValue), a multipart body's text parts.
     */
    private boolean signOk(Received r) {
        TreeMap<String, String> fields = new TreeMap<>();
        if (r.header("content-type").startsWith("application/x-www-form-urlencoded")) {
            for (String pair : r.body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), pair.substring(eq + 1));
                }
            }
        } else {
            fields.putAll(r.form);
        }
        String sign = fields.remove("sign");
        return sign != null && sign.equals(sign(fields, Json.str(config(), "signSecret")));
    }

    /** The app's rule (Util.generateSign): MD5 of the sorted key+value pairs, upper-cased, then MD5 again with the secret. */
    static String sign(TreeMap<String, String> fields, String secret) {
        StringBuilder all = new StringBuilder();
        fields.forEach((k, v) -> all.append(k).append(v));
        return md5(md5(all.toString()).toUpperCase(Locale.ROOT) + secret).toUpperCase(Locale.ROOT);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- shared helpers ----

    JsonObject config() {
        return state.data.getAsJsonObject("ecConfig");
    }

    /** A JSON object from key/value pairs; values may be JsonElement, String, Number, Boolean or null. */
    static JsonObject o(Object... kv) {
        JsonObject out = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            out.add((String) kv[i], el(kv[i + 1]));
        }
        return out;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            a.forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double dbl(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static double dbl(JsonObject o, String key) {
        return dbl(Json.str(o, key), 0);
    }

    static int num(JsonObject o, String key) {
        return Json.toInt(Json.str(o, key), 0);
    }

    static long lng(JsonObject o, String key) {
        try {
            return Long.parseLong(Json.str(o, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Page pageNo (1-based) of size items. */
    static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = (Math.max(1, pageNo) - 1) * Math.max(1, size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The comma list as trimmed non-empty strings. */
    static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        for (String s : commaList.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** A numeric id member, found by its number (seed ids are numbers, requests send text). */
    JsonObject byId(String list, String key, String id) {
        for (JsonObject x : objects(state.list(list))) {
            if (!id.isEmpty() && Json.str(x, key).equals(id) || lng(x, key) != 0 && String.valueOf(lng(x, key)).equals(id)) {
                return x;
            }
        }
        return null;
    }

    long nextId(String name, long start) {
        JsonObject counters = state.data.has("ecCounters") ? state.data.getAsJsonObject("ecCounters") : new JsonObject();
        state.data.add("ecCounters", counters);
        long next = counters.has(name) ? counters.get(name).getAsLong() + 1 : start;
        counters.addProperty(name, next);
        return next;
    }

    JsonObject goods(int itemId) {
        return byId("ecGoods", "item_id", String.valueOf(itemId));
    }

    JsonObject shop(int shopId) {
        return byId("ecShops", "shop_id", String.valueOf(shopId));
    }

    JsonObject category(int catId) {
        return byId("ecCategories", "cat_id", String.valueOf(catId));
    }

    /** The goods holding that SKU, or null. */
    JsonObject goodsOfSku(int skuId) {
        for (JsonObject g : objects(state.list("ecGoods"))) {
            if (sku(g, skuId) != null) {
                return g;
            }
        }
        return null;
    }

    static JsonObject sku(JsonObject goods, int skuId) {
        for (JsonObject s : objects(goods.getAsJsonArray("skus"))) {
            if (num(s, "sku_id") == skuId) {
                return s;
            }
        }
        return null;
    }

    /** Stock that can still be sold: store minus what unpaid orders hold. */
    static double realStore(JsonObject sku) {
        return dbl(sku, "store") - dbl(sku, "freez");
    }

    /** The spec text of a SKU, e.g. "规格:20kg". */
    static String specText(JsonObject goods, JsonObject sku) {
        List<String> parts = new ArrayList<>();
        List<JsonObject> specs = objects(goods.getAsJsonArray("specs"));
        JsonArray values = sku.getAsJsonArray("spec");
        for (int i = 0; i < values.size(); i++) {
            parts.add((i < specs.size() ? Json.str(specs.get(i), "key") + ":" : "") + values.get(i).getAsString());
        }
        return String.join(" ", parts);
    }

    /** Ids of the category and all below it. */
    Set<Integer> categoryAndBelow(int catId) {
        Set<Integer> out = new LinkedHashSet<>();
        out.add(catId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : objects(state.list("ecCategories"))) {
                if (out.contains(num(c, "parent_id")) && out.add(num(c, "cat_id"))) {
                    grew = true;
                }
            }
        }
        return out;
    }

    /** The user's market (its customer uuid is the market's own buyer id). */
    JsonObject market(JsonObject user) {
        return state.find("markets", "id", Json.str(user, "marketId"));
    }

    /** The buyer behind a customer uuid: the user's market (type "1") or one of its farm customers (type "2"). */
    JsonObject owner(JsonObject user, String uuid) {
        if (uuid.isEmpty() || uuid.equals(Json.str(user, "marketCsmCode"))) {
            JsonObject m = market(user);
            return o("customer_uuid", Json.str(user, "marketCsmCode"), "name", Json.str(m, "name"), "customer_type", "1",
                    "cellphone", Json.str(m, "managerPhone"), "market_name", Json.str(m, "name"));
        }
        JsonObject c = state.find("customers", "code", uuid);
        if (c == null) {
            return null;
        }
        return o("customer_uuid", uuid, "name", Json.str(c, "name"), "customer_type", "2",
                "cellphone", Json.str(c, "mobilePhone"), "market_name", Json.str(market(user), "name"));
    }

    // ---- catalogue views ----

    /** [min, max] of a SKU price member over the goods' SKUs. */
    static double[] range(JsonObject goods, String key) {
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JsonObject s : objects(goods.getAsJsonArray("skus"))) {
            min = Math.min(min, dbl(s, key));
            max = Math.max(max, dbl(s, key));
        }
        return min == Double.MAX_VALUE ? new double[]{0, 0} : new double[]{min, max};
    }

    static String rangeText(double[] r) {
        return r[0] == r[1] ? "" : money(r[0]) + "-" + money(r[1]);
    }

    String itemModel(JsonObject goods) {
        return Json.str(category(num(goods, "cat_id")), "item_model");
    }

    /** A goods row as the lists read it (SearchGoodsInfo, AdItem). */
    JsonObject goodsRow(JsonObject g) {
        double[] farmer = range(g, "mkt_price");
        double[] market = range(g, "price");
        JsonObject shop = shop(num(g, "shop_id"));
        JsonObject row = Json.pick(g, "item_id", "title", "sub_title", "cat_id", "shop_id", "brand_id", "unit", "unit2", "image_default_id",
                "list_image", "customized_sign", "approve_status", "sold_quantity", "view_count", "list_time", "shipping_type");
        row.addProperty("item_model", itemModel(g));
        row.addProperty("price", money(market[0]));
        row.addProperty("mkt_price", money(farmer[0]));
        row.addProperty("farmer_price", money(farmer[0]));
        row.addProperty("farmer_price_range", rangeText(farmer));
        row.addProperty("supermarket_price", money(market[0]));
        row.addProperty("supermarket_price_range", rangeText(market));
        row.addProperty("price_range", rangeText(market));
        row.addProperty("diy_sales_volume", String.valueOf(num(g, "sold_quantity")));
        row.addProperty("shop_name", Json.str(shop, "shop_name"));
        row.addProperty("shop_logo", Json.str(shop, "shop_logo"));
        return row;
    }

    private boolean onSale(JsonObject g) {
        return "onsale".equals(Json.str(g, "approve_status"));
    }

    private JsonElement index(Req q) {
        JsonObject idx = state.data.getAsJsonObject("ecIndex");
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement id : idx.getAsJsonArray("goodsTypes")) {
            JsonObject c = category(id.getAsInt());
            types.add(o("id", id.getAsString(), "categoryid", id.getAsString(), "categoryname", Json.str(c, "cat_name"),
                    "link", Json.str(c, "cat_logo"), "linkinfo", "", "linktarget", Json.str(c, "cat_name")));
        }
        List<JsonObject> ads = new ArrayList<>();
        for (JsonObject ad : objects(idx.getAsJsonArray("adItems"))) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement id : ad.getAsJsonArray("items")) {
                JsonObject g = goods(id.getAsInt());
                if (g != null && onSale(g)) {
                    items.add(goodsRow(g));
                }
            }
            ads.add(o("name", Json.str(ad, "name"), "list", arr(items)));
        }
        return o("wap_top_slider", slides(idx.getAsJsonArray("slider")), "wap_goods_type", arr(types), "wap_ad_items", arr(ads));
    }

    /**
     * The home slides as the app reads them: it opens WebViewActivity(title = linkinfo, url =
     * linktarget), while the seed keeps a slide's address in linkinfo and its title in linktarget.
     */
    private static JsonArray slides(JsonArray seed) {
        JsonArray out = new JsonArray();
        for (JsonObject s : objects(seed)) {
            out.add(o("id", Json.str(s, "id"), "link", Json.str(s, "link"), "linkinfo", Json.str(s, "linktarget"),
                    "linktarget", Json.str(s, "linkinfo")));
        }
        return out;
    }

    private JsonObject categoryView(JsonObject c) {
        JsonObject v = Json.pick(c, "cat_id", "cat_name", "parent_id", "level", "cat_logo", "order_sort");
        v.addProperty("cat_path", "," + num(c, "parent_id") + ",");
        v.addProperty("child_count", children(num(c, "cat_id")).size());
        return v;
    }

    private List<JsonObject> children(int parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : objects(state.list("ecCategories"))) {
            if (num(c, "parent_id") == parentId) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingInt(c -> num(c, "order_sort")));
        return out;
    }

    /** All categories in three levels: lv2 under level 1, lv3 under level 2. */
    private JsonElement categoryTree() {
        JsonArray out = new JsonArray();
        for (JsonObject c1 : children(0)) {
            JsonObject v1 = categoryView(c1);
            JsonArray lv2 = new JsonArray();
            for (JsonObject c2 : children(num(c1, "cat_id"))) {
                JsonObject v2 = categoryView(c2);
                JsonArray lv3 = new JsonArray();
                children(num(c2, "cat_id")).forEach(c3 -> lv3.add(categoryView(c3)));
                v2.add("lv3", lv3);
                lv2.add(v2);
            }
            v1.add("lv2", lv2);
            out.add(v1);
        }
        return out;
    }

    private JsonElement categoriesOfLevel(Req q) {
        String level = q.str("level").isEmpty() ? "1" : q.str("level");
        JsonArray out = new JsonArray();
        for (JsonObject c : objects(state.list("ecCategories"))) {
            if (level.equals(Json.str(c, "level"))) {
                out.add(Json.pick(c, "cat_id", "cat_name"));
            }
        }
        return out;
    }

    /**
     * Goods search: keyword (title, sub title, brand, category), category (and below), shop, brand
     * (comma lists), on-sale only, sorted by orderBy ("view_count desc", "sold_quantity desc",
     * "item_id desc", "diy_sales_volume"), paged. item_filters lists the categories, brands and shops of
     * the keyword/category matches.
     */
    private JsonElement search(Req q) {
        String keyword = q.str("search_keywords").trim();
        Set<Integer> cats = new LinkedHashSet<>();
        for (String id : ids(q.str("cat_id"))) {
            if (Json.toInt(id, 0) != 0) {
                cats.addAll(categoryAndBelow(Json.toInt(id, 0)));
            }
        }
        List<String> shops = ids(q.str("shop_id"));
        List<String> brands = ids(q.str("brand_id"));
        String status = q.str("approve_status").isEmpty() ? "onsale" : q.str("approve_status");
        List<JsonObject> base = new ArrayList<>();
        for (JsonObject g : objects(state.list("ecGoods"))) {
            if (status.equals(Json.str(g, "approve_status")) && matches(g, keyword)) {
                base.add(g);
            }
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : base) {
            if ((cats.isEmpty() || cats.contains(num(g, "cat_id"))) && (shops.isEmpty() || shops.contains(Json.str(g, "shop_id")))
                    && (brands.isEmpty() || brands.contains(Json.str(g, "brand_id")))) {
                hits.add(g);
            }
        }
        String order = q.str("orderBy").trim();
        String key = order.isEmpty() ? "item_id" : order.split(" ")[0];
        Comparator<JsonObject> by = Comparator.comparingDouble(g -> dbl(g, "diy_sales_volume".equals(key) ? "sold_quantity" : key));
        hits.sort(order.endsWith("asc") ? by : by.reversed());
        List<JsonObject> rows = new ArrayList<>();
        page(hits, q.num("page_no", 1), q.num("page_size", 10)).forEach(g -> rows.add(goodsRow(g)));
        return o("list", arr(rows), "total_found", hits.size(), "item_filters", filters(cats.isEmpty() ? base : hits(base, cats)));
    }

    private static List<JsonObject> hits(List<JsonObject> base, Set<Integer> cats) {
        List<JsonObject> out = new ArrayList<>();
        base.forEach(g -> {
            if (cats.contains(num(g, "cat_id"))) {
                out.add(g);
            }
        });
        return out;
    }

    private boolean matches(JsonObject g, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        JsonObject brand = byId("ecBrands", "brand_id", Json.str(g, "brand_id"));
        String text = Json.str(g, "title") + " " + Json.str(g, "sub_title") + " " + Json.str(brand, "brand_name") + " "
                + Json.str(category(num(g, "cat_id")), "cat_name");
        return text.contains(keyword);
    }

    private JsonObject filters(List<JsonObject> goods) {
        Map<String, JsonObject> cats = new LinkedHashMap<>();
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject g : goods) {
            JsonObject c = category(num(g, "cat_id"));
            cats.putIfAbsent(Json.str(g, "cat_id"), o("cat_id", num(g, "cat_id"), "cat_name", Json.str(c, "cat_name"),
                    "level", Json.str(c, "level"), "parent_id", num(c, "parent_id")));
            JsonObject b = byId("ecBrands", "brand_id", Json.str(g, "brand_id"));
            brands.putIfAbsent(Json.str(g, "brand_id"), o("brand_id", num(g, "brand_id"), "brand_name", Json.str(b, "brand_name")));
            shops.putIfAbsent(Json.str(g, "shop_id"), o("shop_id", num(g, "shop_id"), "shop_name", Json.str(shop(num(g, "shop_id")), "shop_name")));
        }
        return o("cat_lists", arr(new ArrayList<>(cats.values())), "brand_lists", arr(new ArrayList<>(brands.values())),
                "shop_lists", arr(new ArrayList<>(shops.values())));
    }

    /** Whether the buyer needs a qualification for this category: it or a category above it is marked is_need_qualification 1. */
    private boolean needsQualification(int catId) {
        for (JsonObject c : objects(state.list("ecCategories"))) {
            if (num(c, "is_need_qualification") == 1 && categoryAndBelow(num(c, "cat_id")).contains(catId)) {
                return true;
            }
        }
        return false;
    }

    /** The id of the qualification record (ecQualifications) by which the user's market may buy this category, 0 when it holds none. */
    private int qualificationId(JsonObject user, int catId) {
        for (JsonObject r : objects(state.list("ecQualifications"))) {
            if (user != null && Json.str(r, "marketId").equals(Json.str(user, "marketId")) && categoryAndBelow(num(r, "cat_id")).contains(catId)) {
                return num(r, "id");
            }
        }
        return 0;
    }

    /** The shop as ShopInfo reads it. */
    JsonObject shopInfo(JsonObject shop) {
        return Json.pick(shop, "shop_id", "shop_name", "shop_logo", "seller_id", "shop_type", "mobile", "services_tel", "shop_descript",
                "shop_addr", "is_shop_decorated", "is_show_shop_name", "is_show_shop_logo");
    }

    private JsonElement goodsDetail(Req q) {
        JsonObject g = goods(q.num("item_id", 0));
        if (g == null) {
            throw new Fail("404", "商品不存在");
        }
        g.addProperty("view_count", num(g, "view_count") + 1);
        JsonObject d = goodsRow(g);
        Json.putAll(d, g, "shippingfee_method", "production_cycle", "free_percentage", "is_client_price", "wap_desc", "params",
                "additional_service");
        // the sale rules a goods may carry: stock by sale plan, free and wastage amounts
        Json.putAll(d, g, "is_date_effect_stock", "is_age_delivery", "is_free_num", "is_free_num_variable", "is_wastage",
                "is_wastage_variable", "wastage_percentage", "price_type");
        if (!d.has("price_type")) {
            d.addProperty("price_type", 1); // ordered at the SKU's prices; 2: the buyer types them
        }
        JsonArray specs = new JsonArray();
        int idBase = 1;
        for (JsonObject spec : objects(g.getAsJsonArray("specs"))) {
            JsonArray list = new JsonArray();
            JsonArray values = new JsonArray();
            JsonArray valueIds = new JsonArray();
            for (JsonElement v : spec.getAsJsonArray("values")) {
                String id = String.valueOf(idBase++);
                list.add(o("spec_value_id", id, "spec_value", v.getAsString(), "private_spec_value_id", ""));
                values.add(v.getAsString());
                valueIds.add(id);
            }
            specs.add(o("key", Json.str(spec, "key"), "list", list, "spec_value", values, "spec_value_id", valueIds));
        }
        d.add("spec_desc", specs);
        d.add("images", arr(Arrays.stream(Json.str(g, "list_image").split(",")).map(JsonPrimitive::new).collect(java.util.stream.Collectors.toList())));
        JsonObject cat = category(num(g, "cat_id"));
        int need = needsQualification(num(g, "cat_id")) ? 1 : 0;
        d.add("syscategory_cat", o("cat_name", Json.str(cat, "cat_name"), "item_model", Json.str(cat, "item_model"), "unit", Json.str(g, "unit"),
                "level", Json.str(cat, "level"), "is_need_qualification", need));
        d.add("qualifications", o("cat_id", num(g, "cat_id"), "id", qualificationId(q.user, num(g, "cat_id")), "is_need_qualification", need));
        JsonObject shop = shop(num(g, "shop_id"));
        d.add("shop_info", shopInfo(shop));
        JsonObject dsr = shop.getAsJsonObject("dsr");
        JsonObject dsrText = new JsonObject();
        dsr.entrySet().forEach(e -> dsrText.addProperty(e.getKey(), dbl(e.getValue().getAsString(), 0) >= 4.7 ? "高" : "中"));
        d.add("shop_rate", o("countDsr", dsr.deepCopy(), "countDsrText", dsrText));
        int rates = 0;
        for (JsonObject c : objects(state.list("ecRates"))) {
            if (num(c, "item_id") == num(g, "item_id")) {
                rates++;
            }
        }
        d.addProperty("rate_count", rates);
        d.addProperty("is_show_stock", 1);
        d.addProperty("store_type", "");
        d.addProperty("collect_count", q.user != null && users.collected(q.uid(), num(g, "item_id")) ? 1 : 0);
        return d;
    }

    /** The goods' SKUs (SkuData); item_id and, for the sale plan, date_start/date_end. */
    private JsonElement skuList(Req q) {
        JsonObject g = goods(q.num("item_id", 0));
        if (g == null) {
            throw new Fail("404", "商品不存在");
        }
        JsonArray out = new JsonArray();
        List<JsonObject> specs = objects(g.getAsJsonArray("specs"));
        for (JsonObject s : objects(g.getAsJsonArray("skus"))) {
            JsonObject v = Json.pick(s, "sku_id", "price", "mkt_price", "store", "freez");
            v.addProperty("item_id", num(g, "item_id"));
            v.addProperty("title", Json.str(g, "title"));
            v.addProperty("spec_info", specText(g, s));
            v.addProperty("realStore", realStore(s));
            v.addProperty("status", "normal");
            v.addProperty("unit2_to_unit", dbl(g, "unit2_to_unit"));
            v.addProperty("price_range", "");
            if (!specs.isEmpty()) {
                v.add("spec_desc", o("key", Json.str(specs.get(0), "key"), "spec_value", s.get("spec").deepCopy(), "spec_value_id", new JsonArray()));
            }
            v.add("sale_plan", salePlans(g, s, q.str("date_start"), q.str("date_end")));
            out.add(v);
        }
        return out;
    }

    /**
     * A SKU's sale plans (its salePlans: {in_days, store, freez}, dated that many days from today),
     * those within from..to (yyyy-M-d) when given, as SalePlan.
     */
    private static JsonArray salePlans(JsonObject goods, JsonObject sku, String from, String to) {
        java.time.format.DateTimeFormatter ymd = java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d");
        JsonArray out = new JsonArray();
        for (JsonObject p : objects(sku.getAsJsonArray("salePlans"))) {
            java.time.LocalDate day = java.time.LocalDate.now().plusDays(num(p, "in_days"));
            if ((from.isEmpty() || !day.isBefore(java.time.LocalDate.parse(from, ymd)))
                    && (to.isEmpty() || !day.isAfter(java.time.LocalDate.parse(to, ymd)))) {
                out.add(o("customer_id", "", "date", day.toString(), "freez", num(p, "freez"), "item_id", num(goods, "item_id"),
                        "realStore", money(dbl(p, "store") - dbl(p, "freez")), "sku_id", num(sku, "sku_id"), "store", money(dbl(p, "store")),
                        "is_selected", false));
            }
        }
        return out;
    }

    private JsonElement hotWords(Req q) {
        JsonObject words = state.data.getAsJsonObject("ecIndex").getAsJsonObject("hotWords");
        String type = q.str("type").isEmpty() ? "item" : q.str("type");
        return words.has(type) ? words.get(type).deepCopy() : new JsonArray();
    }

    // ---- shops ----

    private JsonObject shopOf(Req q) {
        JsonObject shop = shop(q.num("shop_id", 0));
        if (shop == null) {
            throw new Fail("404", "店铺不存在");
        }
        return shop;
    }

    private List<JsonObject> shopGoods(JsonObject shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : objects(state.list("ecGoods"))) {
            if (num(g, "shop_id") == num(shop, "shop_id") && onSale(g)) {
                out.add(g);
            }
        }
        return out;
    }

    /** The decorated shop page: category tabs (appnav), logo, slider and shown goods. */
    private JsonElement shopDecoration(Req q) {
        JsonObject shop = shopOf(q);
        JsonArray catList = new JsonArray();
        for (JsonObject c : objects(shop.getAsJsonArray("shopCats"))) {
            catList.add(o("cat_id", num(c, "cat_id"), "cat_name", Json.str(c, "cat_name"), "level", "1"));
            for (JsonObject child : objects(c.getAsJsonArray("children"))) {
                catList.add(o("cat_id", num(child, "cat_id"), "cat_name", Json.str(child, "cat_name"), "level", "2"));
            }
        }
        JsonArray slides = new JsonArray();
        for (JsonElement img : shop.getAsJsonArray("slider")) {
            slides.add(o("sliderImage", img.getAsString(), "link", "", "shop_logo", Json.str(shop, "shop_logo")));
        }
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement id : shop.getAsJsonArray("showItems")) {
            JsonObject g = goods(id.getAsInt());
            if (g != null && onSale(g)) {
                shown.add(goodsRow(g));
            }
        }
        int shopId = num(shop, "shop_id");
        return o("appnav", o("shop_id", shopId, "params", o("cat_list", catList)),
                "applogo", o("shop_id", shopId, "params", o("shop_logo", Json.str(shop, "shop_logo"))),
                "appslider", o("shop_id", shopId, "params", slides),
                "appshowitems", o("shop_id", shopId, "title", "店铺推荐", "params", o("tagsname", "店铺推荐", "item_list", arr(shown))),
                "shop_info", shopInfo(shop));
    }

    /** The shop's own category (level 1 or 2) with its goods, paged by 10. */
    private JsonElement shopCatGoods(Req q) {
        JsonObject shop = shopOf(q);
        Set<Integer> items = new LinkedHashSet<>();
        int catId = q.num("cat_id", 0);
        for (JsonObject c : objects(shop.getAsJsonArray("shopCats"))) {
            for (JsonObject child : objects(c.getAsJsonArray("children"))) {
                if (num(c, "cat_id") == catId || num(child, "cat_id") == catId) {
                    child.getAsJsonArray("items").forEach(i -> items.add(i.getAsInt()));
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : shopGoods(shop)) {
            if (items.contains(num(g, "item_id"))) {
                rows.add(goodsRow(g));
            }
        }
        return o("total_found", rows.size(), "cat_item_list", arr(page(rows, q.num("page_no", 1), 10)));
    }

    /** The shop's categories: level 1 with children holding their goods (item_list). */
    private JsonElement shopCategories(Req q) {
        JsonObject shop = shopOf(q);
        JsonArray out = new JsonArray();
        for (JsonObject c : objects(shop.getAsJsonArray("shopCats"))) {
            JsonArray children = new JsonArray();
            for (JsonObject child : objects(c.getAsJsonArray("children"))) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement id : child.getAsJsonArray("items")) {
                    JsonObject g = goods(id.getAsInt());
                    if (g != null && onSale(g)) {
                        rows.add(goodsRow(g));
                    }
                }
                children.add(o("cat_id", num(child, "cat_id"), "cat_name", Json.str(child, "cat_name"), "item_list", arr(rows)));
            }
            out.add(o("cat_id", num(c, "cat_id"), "cat_name", Json.str(c, "cat_name"), "children", children));
        }
        return out;
    }

    private JsonElement shopMessages(Req q) {
        JsonObject shop = shopOf(q);
        JsonArray list = new JsonArray();
        int i = 1;
        for (JsonElement m : shop.getAsJsonArray("messages")) {
            list.add(o("msg_id", i++, "msg_type", q.str("message_type"), "shop_id", num(shop, "shop_id"), "title", "店铺公告", "content", m.getAsString()));
        }
        return o("messageList", list, "messagecount", list.size());
    }

    /** Shops whose name contains shop_name, each with up to 3 of its goods. */
    private JsonElement searchShops(Req q) {
        String name = q.str("shop_name").trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject shop : objects(state.list("ecShops"))) {
            if (Json.str(shop, "shop_name").contains(name)) {
                JsonObject row = shopInfo(shop);
                row.addProperty("rate", Json.str(shop, "rate"));
                List<JsonObject> goods = new ArrayList<>();
                shopGoods(shop).stream().limit(3).forEach(g -> goods.add(goodsRow(g)));
                row.add("goodlist", arr(goods));
                hits.add(row);
            }
        }
        return o("list", arr(page(hits, q.num("page_no", 1), q.num("page_size", 50))), "total_found", hits.size());
    }
}
