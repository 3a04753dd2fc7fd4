// Backend stand-in (not the real backend): the e-commerce cart, checkout, payment and property
// methods of EcommerceApi. Cart lines (ecCart) belong to the signed-in user, in mode "cart" or
// "fastcart" (buy now); prices come from the SKU (a price typed in the app is kept only for goods
// with is_client_price 1); a line the app marks "self" belongs to the market and costs the SKU
// price, one marked "other" belongs to the address's customer and costs its mkt_price.
// Checkout makes one order per shop and buyer and takes the stock. Paying by balance ("deposit", per
// shop) or credit needs the pay password and changes balances and orders; bank and third-party ways
// (appccb, ccbb2b, ccbsft, mybank) answer unpaid: their bills stay "ready".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.EcommerceApi.Fail;
import server.EcommerceApi.Req;

import static server.EcommerceApi.dbl;
import static server.EcommerceApi.ids;
import static server.EcommerceApi.money;
import static server.EcommerceApi.now;
import static server.EcommerceApi.num;
import static server.EcommerceApi.o;
import static server.EcommerceApi.objects;

final class EcommerceCart {

    private final EcommerceApi api;
    private final State state;

    EcommerceCart(EcommerceApi api) {
        this.api = api;
        this.state = api.state;
        api.on("trade.cart.add", this::add);
        api.on("trade.cart.getCartInfo", q -> cartView(q.me(), "cart", null));
        api.on("trade.cart.getCount", this::count);
        api.on("trade.cart.update", this::update);
        api.on("trade.cart.delete", this::delete);
        api.on("trade.add", this::checkout);
        api.on("payment.bill.create", this::createBill);
        api.on("payment.bill.get", this::bill);
        api.on("payment.trade.pay", this::pay);
        api.on("trade.payment.waitpay", this::leastPay);
        api.on("mybank.agree", this::agreeMybank);
        api.on("customer.deposit", q -> o("hasPassword", !Json.str(account(q.uid()), "payPassword").isEmpty(),
                "hasDeposit", !account(q.uid()).getAsJsonArray("deposits").isEmpty()));
        api.on("customer.account.get", this::property);
        api.on("user.shop.deposit", this::depositAccounts);
        api.on("recharge.payment.available", this::rechargeWays);
        api.on("payment.deposit.app.recharge", q -> bankBill(q, "recharge", q.str("vid")));
        api.on("customer.credit.repay", q -> bankBill(q, "repay", ""));
        api.on("credit.list", this::creditList);
        api.on("customer.flow.get", this::flows);
        api.on("customer.deposit.flow", this::shopFlows);
        api.on("user.deposit.applyCash", this::withdraw);
        api.on("user.deposit.getCash", this::withdrawals);
    }

    // ---- accounts ----

    /** The user's account (pay password, balances per shop, credit), made empty when missing. */
    JsonObject account(String uid) {
        JsonObject a = state.find("ecAccounts", "userId", uid);
        if (a == null) {
            a = o("userId", uid, "payPassword", "", "credit_usable", "0.00", "credit_used", "0.00", "mybank_agree", 0, "deposits", new JsonArray());
            state.list("ecAccounts").add(a);
        }
        return a;
    }

    /** The user's balance at the shop (its id is the shop id, the app's "vid"). */
    JsonObject deposit(String uid, int shopId) {
        for (JsonObject d : objects(account(uid).getAsJsonArray("deposits"))) {
            if (num(d, "shop_id") == shopId) {
                return d;
            }
        }
        JsonObject d = o("id", String.valueOf(shopId), "shop_id", shopId, "deposit", "0.00");
        account(uid).getAsJsonArray("deposits").add(d);
        return d;
    }

    void checkPassword(String uid, String password) {
        String set = Json.str(account(uid), "payPassword");
        if (set.isEmpty()) {
            throw new Fail("1", "请先设置支付密码");
        }
        if (!set.equals(password)) {
            throw new Fail("1", "支付密码错误");
        }
    }

    /** One balance movement for the statements. */
    void flow(String uid, JsonObject order, String listType, String payApp, double amount, String paymentId, String tips) {
        JsonObject shop = order == null ? null : api.shop(num(order, "shop_id"));
        JsonArray items = new JsonArray();
        if (order != null) {
            objects(order.getAsJsonArray("goods")).forEach(g -> items.add(Json.str(api.goods(num(g, "item_id")), "title")));
        }
        state.list("ecFlows").add(o("id", api.nextId("flow", 1), "user_id", uid, "list_type", listType, "pay_app_id", payApp,
                "payment", money(amount), "pay_time", now(), "payment_id", paymentId, "tips", tips,
                "tid", order == null ? 0 : EcommerceApi.lng(order, "tid"), "owner", order == null ? "" : Json.str(order, "owner"),
                "shop_id", shop == null ? 0 : num(shop, "shop_id"), "items", items,
                "trade_created_time", order == null ? 0 : EcommerceApi.lng(order, "created_time")));
    }

    // ---- cart ----

    private List<JsonObject> lines(String uid, String mode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : objects(state.list("ecCart"))) {
            if (uid.equals(Json.str(c, "user_id")) && (mode == null || mode.equals(Json.str(c, "mode")))) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject line(String uid, String cartId) {
        JsonObject c = api.byId("ecCart", "cart_id", cartId);
        if (c == null || !uid.equals(Json.str(c, "user_id"))) {
            throw new Fail("1", "购物车商品不存在");
        }
        return c;
    }

    /** Adds a line (cart: merged into an equal line), or with cart_id replaces that line. */
    private JsonElement add(Req q) {
        JsonObject me = q.me();
        int skuId = q.num("sku_id", 0);
        JsonObject goods = api.goodsOfSku(skuId);
        if (goods == null || !"onsale".equals(Json.str(goods, "approve_status"))) {
            throw new Fail("1", "商品已下架");
        }
        JsonObject sku = EcommerceApi.sku(goods, skuId);
        double quantity = q.dbl("quantity", 0);
        if (quantity <= 0) {
            throw new Fail("1", "请输入购买数量");
        }
        List<String> addrIds = new ArrayList<>();
        JsonArray addresses = new JsonArray();
        for (String a : ids(q.str("address_num"))) {
            String[] idNum = a.split(":");
            JsonObject addr = api.byId("ecAddresses", "addr_id", idNum[0]);
            if (addr == null) {
                throw new Fail("1", "收货地址不存在");
            }
            addrIds.add(idNum[0]);
            addresses.add(o("addr_id", num(addr, "addr_id"), "number", idNum.length > 1 ? idNum[1] : ""));
        }
        // The market buys a "self" line itself, wherever it goes; otherwise the customer of the address does.
        String owner = addresses.size() == 0 || "self".equals(q.str("owner")) ? Json.str(me, "marketCsmCode")
                : Json.str(api.byId("ecAddresses", "addr_id", addrIds.get(0)), "customer_uuid");
        String mode = q.str("mode").isEmpty() ? "cart" : q.str("mode");
        JsonObject line = q.str("cart_id").isEmpty() ? null : line(q.uid(), q.str("cart_id"));
        double before = 0;
        if (line == null && "cart".equals(mode)) {
            for (JsonObject c : lines(q.uid(), "cart")) {
                if (num(c, "sku_id") == skuId && owner.equals(Json.str(c, "owner")) && Json.str(c, "address_ids").equals(String.join(",", addrIds))
                        && Json.str(c, "additional_service").equals(q.str("additional_service")) && Json.str(c, "shipping_type").equals(q.str("shipping_type"))) {
                    line = c;
                    before = dbl(c, "quantity");
                }
            }
        }
        double total = before + quantity + dbl(q.str("free_num"), 0) + dbl(q.str("wastage"), 0);
        if (total > EcommerceApi.realStore(sku)) {
            throw new Fail("1", "库存不足，请联系卖家！");
        }
        if (line == null && "fastcart".equals(mode)) {
            lines(q.uid(), "fastcart").forEach(c -> state.list("ecCart").remove(c));
        }
        if (line == null) {
            line = o("cart_id", api.nextId("cart", 1), "user_id", q.uid(), "is_checked", 1);
            state.list("ecCart").add(line);
        }
        boolean clientPrice = num(goods, "is_client_price") == 1;
        line.addProperty("mode", mode);
        line.addProperty("item_id", num(goods, "item_id"));
        line.addProperty("sku_id", skuId);
        line.addProperty("quantity", before + quantity);
        line.addProperty("agreement_price", clientPrice && dbl(q.str("agreement_price"), 0) > 0 ? q.str("agreement_price") : Json.str(sku, "price"));
        line.addProperty("agent_price", clientPrice && dbl(q.str("agent_price"), 0) > 0 ? q.str("agent_price") : Json.str(sku, "mkt_price"));
        line.addProperty("free_num", dbl(q.str("free_num"), 0));
        line.addProperty("wastage", dbl(q.str("wastage"), 0));
        line.addProperty("shipping_type", q.str("shipping_type").isEmpty() ? Json.str(goods, "shipping_type").split(",")[0] : q.str("shipping_type"));
        line.addProperty("shipping_fee", num(goods, "shippingfee_method") == 1 || "ziti".equals(q.str("shipping_type")) ? "0.00" : money(q.dbl("shipping_fee", 0)));
        line.addProperty("address_ids", String.join(",", addrIds));
        line.add("addresses", addresses);
        line.addProperty("owner", owner);
        line.addProperty("owner_flag", q.str("owner"));
        line.addProperty("additional_service", q.str("additional_service"));
        line.addProperty("expect_delivery_date", q.lng("expect_delivery_date", 0));
        line.addProperty("age_in_days", q.str("age_in_days"));
        if (!q.str("cart_id").isEmpty()) {
            return o("cart_id", num(line, "cart_id"));
        }
        return "fastcart".equals(mode) ? cartView(me, "fastcart", List.of(num(line, "cart_id"))) : cartView(me, "cart", null);
    }

    /** Unit price of a line, as the app's goods sheet priced it: owner "other" pays the agent (customer) price, else the agreement price. */
    double unitPrice(JsonObject line) {
        return "other".equals(Json.str(line, "owner_flag")) ? dbl(line, "agent_price") : dbl(line, "agreement_price");
    }

    /** The chosen additional services of a line (goods' additional_service entries). */
    List<JsonObject> services(JsonObject line) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject goods = api.goods(num(line, "item_id"));
        List<String> chosen = ids(Json.str(line, "additional_service"));
        for (JsonObject s : objects(goods.getAsJsonArray("additional_service"))) {
            if (chosen.contains(Json.str(s, "item_id"))) {
                out.add(s);
            }
        }
        return out;
    }

    /** Goods total of a line: (unit price + services) x quantity. */
    double lineTotal(JsonObject line) {
        double unit = unitPrice(line);
        for (JsonObject s : services(line)) {
            unit += dbl(s, "price");
        }
        return unit * dbl(line, "quantity");
    }

    /** The chosen addresses as AddressNum. */
    JsonArray addressNums(JsonObject line, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject a : objects(line.getAsJsonArray("addresses"))) {
            JsonObject addr = api.byId("ecAddresses", "addr_id", Json.str(a, "addr_id"));
            if (addr != null) {
                JsonObject v = Json.pick(addr, "addr_id", "addr", "area", "area_name", "mobile", "name", "def_addr");
                v.addProperty("customer_id", Json.str(addr, "customer_uuid"));
                v.addProperty("user_id", Json.str(user, "csmCode"));
                v.addProperty("number", Json.str(a, "number").isEmpty() ? String.valueOf(dbl(line, "quantity")) : Json.str(a, "number"));
                v.addProperty("tel", "");
                v.addProperty("zip", "");
                out.add(v);
            }
        }
        return out;
    }

    /** A cart line as GoodsObject. */
    private JsonObject goodsObject(JsonObject line, JsonObject owner, JsonObject user) {
        JsonObject goods = api.goods(num(line, "item_id"));
        JsonObject sku = EcommerceApi.sku(goods, num(line, "sku_id"));
        JsonObject v = Json.pick(line, "cart_id", "item_id", "sku_id", "quantity", "free_num", "shipping_type",
                "expect_delivery_date", "age_in_days", "is_checked");
        v.addProperty("wastage", (int) dbl(line, "wastage"));
        Json.putAll(v, goods, "title", "image_default_id", "cat_id", "unit", "unit2", "unit2_to_unit", "is_client_price");
        Json.putAll(v, goods, "is_date_effect_stock", "is_age_delivery", "is_free_num", "is_free_num_variable", "is_wastage", "is_wastage_variable");
        v.addProperty("obj_type", "item");
        v.addProperty("spec_info", EcommerceApi.specText(goods, sku));
        v.addProperty("store", EcommerceApi.realStore(sku));
        v.addProperty("store_type", "");
        v.addProperty("valid", true);
        v.addProperty("owner_customer_id", Json.str(owner, "customer_uuid"));
        v.addProperty("customer_type", Json.str(owner, "customer_type"));
        v.addProperty("book_type", bookTypesOf(goods).toString());
        v.addProperty("deposit_num", money(lineTotal(line) * num(goods, "deposit_percent") / 100));
        v.add("price", o("price", unitPrice(line), "agent_price", dbl(line, "agent_price"),
                "shipping_fee", Json.str(line, "shipping_fee"), "total_price", money(lineTotal(line))));
        JsonArray services = new JsonArray();
        for (JsonObject s : services(line)) {
            JsonObject sv = s.deepCopy();
            sv.addProperty("isChecked", true);
            services.add(sv);
        }
        v.add("additional_service", services);
        v.add("address_num", addressNums(line, user));
        return v;
    }

    private static List<Integer> bookTypesOf(JsonObject goods) {
        List<Integer> out = new ArrayList<>();
        goods.getAsJsonArray("book_types").forEach(e -> out.add(e.getAsInt()));
        return out;
    }

    /** The pay ways every given line allows (BookType list). */
    private JsonArray bookTypes(List<JsonObject> lines) {
        List<Integer> allowed = new ArrayList<>(List.of(1, 2, 4));
        for (JsonObject l : lines) {
            allowed.retainAll(bookTypesOf(api.goods(num(l, "item_id"))));
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : objects(api.config().getAsJsonArray("bookTypes"))) {
            if (allowed.contains(num(t, "key"))) {
                out.add(o("key", num(t, "key"), "value", Json.str(t, "value"), "is_check", out.size() == 0 ? 1 : 0));
            }
        }
        return out;
    }

    /**
     * The cart (CartResult): resultCartData grouped by buyer (customer), then by shop
     * (customer_cart); totalCart and book_type over the checked lines. only limits it to those cart ids.
     */
    JsonObject cartView(JsonObject user, String mode, List<Integer> only) {
        String uid = Json.str(user, "id");
        Map<String, Map<Integer, List<JsonObject>>> groups = new LinkedHashMap<>();
        List<JsonObject> checked = new ArrayList<>();
        for (JsonObject l : lines(uid, mode)) {
            if (only == null || only.contains(num(l, "cart_id"))) {
                groups.computeIfAbsent(Json.str(l, "owner"), k -> new LinkedHashMap<>())
                        .computeIfAbsent(num(api.goods(num(l, "item_id")), "shop_id"), k -> new ArrayList<>()).add(l);
                if (num(l, "is_checked") == 1) {
                    checked.add(l);
                }
            }
        }
        JsonArray data = new JsonArray();
        double totalPrice = 0;
        double totalPost = 0;
        double number = 0;
        for (Map.Entry<String, Map<Integer, List<JsonObject>>> byOwner : groups.entrySet()) {
            JsonObject owner = api.owner(user, byOwner.getKey());
            JsonObject customer = owner == null ? o("name", byOwner.getKey()) : owner.deepCopy();
            customer.add("list", new JsonArray());
            JsonArray carts = new JsonArray();
            for (Map.Entry<Integer, List<JsonObject>> byShop : byOwner.getValue().entrySet()) {
                JsonObject shop = api.shop(byShop.getKey());
                JsonArray objs = new JsonArray();
                JsonArray cartIds = new JsonArray();
                double fee = 0;
                double items = 0;
                for (JsonObject l : byShop.getValue()) {
                    objs.add(goodsObject(l, owner, user));
                    cartIds.add(num(l, "cart_id"));
                    if (num(l, "is_checked") == 1) {
                        fee += lineTotal(l);
                        totalPost += dbl(l, "shipping_fee");
                        items += dbl(l, "quantity");
                    }
                }
                totalPrice += fee;
                number += items;
                carts.add(o("shop_id", byShop.getKey(), "shop_name", Json.str(shop, "shop_name"), "shop_logo", Json.str(shop, "shop_logo"),
                        "shop_type", Json.str(shop, "shop_type"), "object", objs, "cartIDs", cartIds, "customer", customer,
                        "cartCount", o("itemnum", items, "total_fee", fee, "total_discount", 0, "total_weight", 0)));
            }
            data.add(o("customer", customer, "customer_cart", carts));
        }
        return o("resultCartData", data, "book_type", bookTypes(checked),
                "totalCart", o("number", number, "totalPrice", totalPrice, "totalPostFee", totalPost,
                        "totalAfterDiscount", money(totalPrice), "totalDiscount", 0, "totalWeight", 0));
    }

    private JsonElement count(Req q) {
        if (q.user == null) {
            return o("variety", 0, "trade_number", 0);
        }
        return o("variety", lines(q.uid(), "cart").size(), "trade_number", api.orders.openOrders(q.uid()));
    }

    /** Checks or unchecks cart_id (comma list), or applies update_list ([{cart_id, is_checked, free_num, wastage}]). */
    private JsonElement update(Req q) {
        JsonObject me = q.me();
        if (!q.str("update_list").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(q.str("update_list")).getAsJsonArray()) {
                JsonObject u = e.getAsJsonObject();
                JsonObject l = line(q.uid(), Json.str(u, "cart_id"));
                Json.putAll(l, u, "is_checked", "free_num", "wastage");
            }
        } else {
            for (String id : ids(q.str("cart_id"))) {
                line(q.uid(), id).addProperty("is_checked", q.num("is_checked", 0));
            }
        }
        return cartView(me, q.str("mode").isEmpty() ? "cart" : q.str("mode"), null);
    }

    private JsonElement delete(Req q) {
        List<JsonObject> gone = new ArrayList<>();
        for (String id : ids(q.str("cart_id"))) {
            gone.add(line(q.uid(), id));
        }
        gone.forEach(l -> state.list("ecCart").remove(l));
        return new com.google.gson.JsonPrimitive(true);
    }

    // ---- checkout ----

    /**
     * Makes the orders of the given lines (trade_goods: [{cart_id, trade_goods_memo, wastage, free_num,
     * book_money}]), one per shop and buyer, takes the stock and empties those lines. book_type 1 full, 2
     * deposit, 4 cash on delivery; the reply's relocation is "topay" (pay now) or "tolist".
     */
    private JsonElement checkout(Req q) {
        JsonObject me = q.me();
        int bookType = q.num("book_type", 1);
        JsonArray tradeGoods = JsonParser.parseString(q.str("trade_goods").isEmpty() ? "[]" : q.str("trade_goods")).getAsJsonArray();
        if (tradeGoods.size() == 0) {
            throw new Fail("1", "请选择要结算的商品");
        }
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        Map<Integer, JsonObject> memo = new LinkedHashMap<>();
        List<JsonObject> used = new ArrayList<>();
        for (JsonElement e : tradeGoods) {
            JsonObject tg = e.getAsJsonObject();
            JsonObject l = line(q.uid(), Json.str(tg, "cart_id"));
            JsonObject goods = api.goods(num(l, "item_id"));
            if (!bookTypesOf(goods).contains(bookType)) {
                throw new Fail("1", Json.str(goods, "title") + "不支持该支付方式");
            }
            JsonObject sku = EcommerceApi.sku(goods, num(l, "sku_id"));
            if (dbl(l, "quantity") + dbl(tg, "free_num") + dbl(tg, "wastage") > EcommerceApi.realStore(sku)) {
                throw new Fail("1", Json.str(goods, "title") + "库存不足");
            }
            memo.put(num(l, "cart_id"), tg);
            used.add(l);
            groups.computeIfAbsent(num(goods, "shop_id") + "|" + Json.str(l, "owner"), k -> new ArrayList<>()).add(l);
        }
        List<JsonObject> invoices = objects(JsonParser.parseString(q.str("invoice_list").isEmpty() ? "[]" : q.str("invoice_list")).getAsJsonArray());
        JsonArray made = new JsonArray();
        boolean check = false;
        for (List<JsonObject> group : groups.values()) {
            JsonObject order = api.orders.create(me, group, memo, bookType, invoiceFor(invoices, group.get(0)));
            check |= num(order, "com_status") == 1;
            made.add(o("tid", EcommerceApi.lng(order, "tid"), "payment", Json.str(order, "payment")));
        }
        used.forEach(l -> state.list("ecCart").remove(l));
        String relocation = bookType == 4 || check ? "tolist" : "topay";
        return o("relocation", relocation, "list", made);
    }

    private JsonObject invoiceFor(List<JsonObject> invoices, JsonObject line) {
        int shopId = num(api.goods(num(line, "item_id")), "shop_id");
        for (JsonObject i : invoices) {
            if (num(i, "shop_id") == shopId && (Json.str(i, "owner_customer_id").isEmpty() || Json.str(i, "owner_customer_id").equals(Json.str(line, "owner")))) {
                return i;
            }
        }
        return null;
    }

    // ---- payment ----

    private List<JsonObject> ordersOf(Req q, String tids) {
        List<JsonObject> out = new ArrayList<>();
        for (String tid : ids(tids)) {
            out.add(api.orders.mine(q, tid));
        }
        if (out.isEmpty()) {
            throw new Fail("1", "请选择订单");
        }
        return out;
    }

    /** The pay ways of a bill (PayInfoData): balance at the orders' shops, credit, banks, mybank. */
    private JsonArray payWays(String uid, List<JsonObject> orders, boolean sft) {
        double balance = 0;
        List<Integer> shops = new ArrayList<>();
        for (JsonObject order : orders) {
            if (!shops.contains(num(order, "shop_id"))) {
                shops.add(num(order, "shop_id"));
                balance += dbl(deposit(uid, num(order, "shop_id")), "deposit");
            }
        }
        JsonObject a = account(uid);
        JsonArray out = new JsonArray();
        out.add(o("id", "deposit", "deposit", money(balance), "available_amt", money(balance)));
        if (dbl(a, "credit_usable") > 0) {
            out.add(o("id", "credit", "deposit", Json.str(a, "credit_usable"), "available_amt", Json.str(a, "credit_usable")));
        }
        out.add(bank("appccb"));
        out.add(bank("ccbb2b"));
        if (sft) {
            out.add(bank("ccbsft"));
        }
        out.add(o("id", "mybank", "available_amt", "0.00", "deposit", "0.00", "mybank_on", 0, "mybank_agree", num(a, "mybank_agree"),
                "mybank_activate_tips", Json.str(api.config(), "mybankTips"), "pay_desc", "网商贷"));
        return out;
    }

    private static JsonObject bank(String id) {
        return o("id", id, "deposit", "0.00", "available_amt", "0.00", "ccbpay_merchantid", "105000000000000", "ccbpay_posid", "000000001",
                "ccbpay_branchid", "370000000", "ccbpay_publickey", "30819d300d06092a864886f70d010101050003818b0030818702818100stand-in",
                "ccbpay_fzinfo", "", "mac", "", "thirdSysID", "STANDIN", "txCode", "520100", "data", "", "auth", "");
    }

    /** A bill for tids; its money is what the orders still owe (deposit first unless turn_to_all is "1"). */
    private JsonElement createBill(Req q) {
        List<JsonObject> orders = ordersOf(q, q.str("tids"));
        double due = 0;
        for (JsonObject order : orders) {
            due += api.orders.due(order, "1".equals(q.str("turn_to_all")));
        }
        if (due <= 0) {
            throw new Fail("1", "订单无需支付");
        }
        double asked = q.dbl("money", 0);
        double amount = asked > 0 && asked < due ? asked : due;
        String paymentId = String.valueOf(api.nextId("payment", 10000000000000001L));
        state.list("ecPayments").add(o("payment_id", paymentId, "user_id", q.uid(), "kind", "trade", "tids", q.str("tids"),
                "money", money(amount), "status", "ready", "pay_app_id", "", "created_time", now()));
        return o("payment_id", paymentId, "money", money(amount), "pay_app_id", payWays(q.uid(), orders, q.num("get_sft", 0) == 1));
    }

    private JsonObject payment(Req q, String paymentId) {
        JsonObject p = state.find("ecPayments", "payment_id", paymentId);
        if (p == null || !q.uid().equals(Json.str(p, "user_id"))) {
            throw new Fail("1", "支付单不存在");
        }
        return p;
    }

    private static JsonObject payResult(JsonObject p) {
        return o("payment_id", Json.str(p, "payment_id"), "status", Json.str(p, "status"), "money", Json.str(p, "money"),
                "cur_money", Json.str(p, "money"), "pay_app_id", Json.str(p, "pay_app_id"), "currency", "CNY", "t_payed", num(p, "t_payed"),
                "trade_no", Json.str(p, "payment_id"), "pay_type", Json.str(p, "kind"));
    }

    private JsonElement bill(Req q) {
        return payResult(payment(q, q.str("payment_id")));
    }

    /** Pays a bill by balance or credit (with the pay password); other ways leave it unpaid. */
    private JsonElement pay(Req q) {
        JsonObject p = payment(q, q.str("payment_id"));
        if ("succ".equals(Json.str(p, "status"))) {
            throw new Fail("1", "该支付单已支付");
        }
        String way = q.str("pay_app_id");
        double amount = dbl(p, "money");
        List<JsonObject> orders = ordersOf(q, Json.str(p, "tids"));
        String uid = q.uid();
        if ("deposit".equals(way) || "credit".equals(way)) {
            checkPassword(uid, q.str("deposit_password"));
            double[] parts = new double[orders.size()];
            double left = amount;
            for (int i = 0; i < orders.size(); i++) {
                parts[i] = Math.min(left, api.orders.due(orders.get(i), true));
                left -= parts[i];
            }
            JsonObject a = account(uid);
            if ("credit".equals(way)) {
                if (dbl(a, "credit_usable") < amount) {
                    throw new Fail("1", "可用授信额度不足");
                }
                a.addProperty("credit_usable", money(dbl(a, "credit_usable") - amount));
                a.addProperty("credit_used", money(dbl(a, "credit_used") + amount));
            } else {
                Map<Integer, Double> perShop = new LinkedHashMap<>();
                for (int i = 0; i < orders.size(); i++) {
                    perShop.merge(num(orders.get(i), "shop_id"), parts[i], Double::sum);
                }
                perShop.forEach((shop, need) -> {
                    if (dbl(deposit(uid, shop), "deposit") + 1e-9 < need) {
                        throw new Fail("1", "余额不足，请充值");
                    }
                });
                perShop.forEach((shop, need) -> deposit(uid, shop).addProperty("deposit", money(dbl(deposit(uid, shop), "deposit") - need)));
            }
            for (int i = 0; i < orders.size(); i++) {
                api.orders.paid(orders.get(i), parts[i], way, Json.str(p, "payment_id"));
                flow(uid, orders.get(i), "pay", way, parts[i], Json.str(p, "payment_id"), "");
            }
            if ("credit".equals(way)) {
                state.list("ecCredits").add(o("user_id", uid, "pay_type", "online", "money", money(amount), "payment_id", Json.str(p, "payment_id"),
                        "created_time", now(), "tids", Json.str(p, "tids")));
            }
            p.addProperty("status", "succ");
            p.addProperty("t_payed", now());
            api.users.message(uid, "pay", "支付成功", money(amount), "您的订单已支付成功", Json.str(p, "payment_id"), orders.get(0));
        } else if ("mybank".equals(way) && num(account(uid), "mybank_on") != 1) {
            throw new Fail("1", "网商贷尚未开通");
        }
        p.addProperty("pay_app_id", way);
        JsonObject out = payResult(p);
        out.add("mybank_payment_trade_qrcode_create_response", o("url", "", "encrypt_token", ""));
        return out;
    }

    /** The least an order (tid) may be paid now: its deposit, else what it still owes. */
    private JsonElement leastPay(Req q) {
        double least = 0;
        for (JsonObject order : ordersOf(q, q.str("tid"))) {
            least += api.orders.due(order, false);
        }
        return new com.google.gson.JsonPrimitive(money(least));
    }

    private JsonElement agreeMybank(Req q) {
        account(q.uid()).addProperty("mybank_agree", q.num("is_agree", 0));
        return new com.google.gson.JsonPrimitive(true);
    }

    /** A bill paid through a bank app (recharge, credit repayment): it stays "ready" (unpaid). */
    private JsonElement bankBill(Req q, String kind, String vid) {
        double amount = q.dbl("money", 0);
        if (amount <= 0) {
            throw new Fail("1", "请输入正确的金额");
        }
        String way = q.str("pay_app_id");
        String paymentId = String.valueOf(api.nextId("payment", 10000000000000001L));
        state.list("ecPayments").add(o("payment_id", paymentId, "user_id", q.uid(), "kind", kind, "vid", vid, "money", money(amount),
                "status", "ready", "pay_app_id", way, "created_time", now()));
        JsonObject b = bank(way);
        return o("payment_id", paymentId, "status", "ready", "money", money(amount), "MERCHANTID", Json.str(b, "ccbpay_merchantid"),
                "POSID", Json.str(b, "ccbpay_posid"), "BRANCHID", Json.str(b, "ccbpay_branchid"), "ORDERID", paymentId, "PAYMENT", money(amount),
                "PUB", "stand-in", "MAC", "", "FZINFO", "", "ThirdSysID", Json.str(b, "thirdSysID"), "TxCode", Json.str(b, "txCode"),
                "Data", "", "Auth", "", "mybank_payment_trade_qrcode_create_response", o("url", "", "encrypt_token", ""));
    }

    // ---- property ----

    private JsonElement property(Req q) {
        JsonObject a = account(q.uid());
        double total = 0;
        JsonArray list = new JsonArray();
        for (JsonObject d : objects(a.getAsJsonArray("deposits"))) {
            total += dbl(d, "deposit");
            list.add(o("id", Json.str(d, "id"), "shop_id", num(d, "shop_id"), "shop_name", Json.str(api.shop(num(d, "shop_id")), "shop_name"),
                    "deposit", Json.str(d, "deposit")));
        }
        return o("deposit", o("deposit", money(total), "deposit_all", money(total), "deposit_freeze", "0.00", "list", list),
                "credit", o("credit_usable", Json.str(a, "credit_usable"), "credit_used", Json.str(a, "credit_used")));
    }

    /** Every shop as a balance account that can be recharged (RechargeResult; vid = shop id). */
    private JsonElement depositAccounts(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject shop : objects(state.list("ecShops"))) {
            int shopId = num(shop, "shop_id");
            JsonObject d = null;
            for (JsonObject x : objects(account(q.uid()).getAsJsonArray("deposits"))) {
                if (num(x, "shop_id") == shopId) {
                    d = x;
                }
            }
            out.add(o("vid", shopId, "shop_id", shopId, "shop_name", Json.str(shop, "shop_name"), "shop_logo", Json.str(shop, "shop_logo"),
                    "deposit", o("deposit", d == null ? "0.00" : Json.str(d, "deposit"))));
        }
        return out;
    }

    private JsonElement rechargeWays(Req q) {
        JsonObject a = account(q.uid());
        JsonArray out = new JsonArray();
        for (String id : q.num("get_sft", 0) == 1 ? List.of("appccb", "ccbb2b", "ccbsft") : List.of("appccb", "ccbb2b")) {
            out.add(o("pay_app_id", id, "available_amt", "0.00", "mybank_on", 0, "mybank_agree", num(a, "mybank_agree")));
        }
        out.add(o("pay_app_id", "mybank", "available_amt", "0.00", "mybank_on", 0, "mybank_agree", num(a, "mybank_agree"),
                "mybank_pay_desc", "网商贷", "mybank_activate_tips", Json.str(api.config(), "mybankTips")));
        return out;
    }

    /** Credit records: "online" payments (with their goods) and "repay" repayments. */
    private JsonElement creditList(Req q) {
        String type = q.str("type");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = objects(state.list("ecCredits"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (q.uid().equals(Json.str(c, "user_id")) && (type.isEmpty() || "all".equals(type)
                    || ("pay".equals(type) ? "online" : type).equals(Json.str(c, "pay_type")))) {
                JsonArray items = new JsonArray();
                for (String tid : ids(Json.str(c, "tids"))) {
                    JsonObject order = api.byId("ecOrders", "tid", tid);
                    if (order != null) {
                        objects(order.getAsJsonArray("goods")).forEach(g -> items.add(o("title", Json.str(api.goods(num(g, "item_id")), "title"))));
                    }
                }
                rows.add(o("pay_type", Json.str(c, "pay_type"), "money", Json.str(c, "money"), "payment_id", Json.str(c, "payment_id"),
                        "created_time", EcommerceApi.lng(c, "created_time"), "username", Json.str(q.me(), "name"), "item", items));
            }
        }
        return EcommerceApi.arr(EcommerceApi.page(rows, q.num("page", 1), q.num("row_num", 10)));
    }

    /** A balance movement as a statement row (GoodsInfo with a BillDetail). */
    private JsonObject flowView(JsonObject f, JsonObject user) {
        JsonObject shop = api.shop(num(f, "shop_id"));
        String payName = "credit".equals(Json.str(f, "pay_app_id")) ? "授信支付" : "余额支付";
        String type = Json.str(f, "list_type");
        JsonObject detail = o("buyer_name", Json.str(user, "name"), "item", f.get("items").deepCopy(), "pay_name", payName,
                "pay_time", EcommerceApi.lng(f, "pay_time"), "payment", Json.str(f, "payment"), "seller_name", Json.str(shop, "shop_name"),
                "shop_name", Json.str(shop, "shop_name"), "shop_logo", Json.str(shop, "shop_logo"), "status", "成功",
                "tid", EcommerceApi.lng(f, "tid"), "trade_created_time", EcommerceApi.lng(f, "trade_created_time"), "username", Json.str(user, "name"),
                "logtime", EcommerceApi.lng(f, "pay_time"), "tips", Json.str(f, "tips"), "type", "adjust".equals(type) ? "add" : type,
                "payment_id", Json.str(f, "payment_id"), "refund_id", "refund".equals(type) ? Json.str(f, "payment_id") : "",
                "refund_time", "refund".equals(type) ? Json.str(f, "pay_time") : "0", "refund_type", "refund".equals(type) ? payName : "");
        return o("list_type", type, "pay_name", payName, "bank_name", Json.str(f, "bank_name"), "pay_time", EcommerceApi.lng(f, "pay_time"),
                "payment", Json.str(f, "payment"), "shop_name", Json.str(shop, "shop_name"), "status", "succ", "tips", Json.str(f, "tips"),
                "tid", EcommerceApi.lng(f, "tid"), "detail", detail);
    }

    private List<JsonObject> flowsOf(String uid, String listType, long start, long end) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = objects(state.list("ecFlows"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject f = all.get(i);
            long t = EcommerceApi.lng(f, "pay_time");
            if (uid.equals(Json.str(f, "user_id")) && (listType.isEmpty() || "all".equals(listType) || listType.equals(Json.str(f, "list_type")))
                    && (start <= 0 || t >= start) && (end <= 0 || t <= end)) {
                out.add(f);
            }
        }
        return out;
    }

    /** The buyer's (customer_uuid) payments and refunds. */
    private JsonElement flows(Req q) {
        String owner = q.str("customer_uuid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : flowsOf(q.uid(), q.str("list_type"), q.lng("start_time", 0), q.lng("end_time", 0))) {
            if (List.of("pay", "refund").contains(Json.str(f, "list_type")) && (owner.isEmpty() || owner.equals(Json.str(f, "owner")))) {
                rows.add(flowView(f, q.me()));
            }
        }
        return o("count", rows.size(), "list", EcommerceApi.arr(EcommerceApi.page(rows, q.num("page", 1), q.num("page_size", 10))));
    }

    /** The movements of one shop balance (vid). */
    private JsonElement shopFlows(Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : flowsOf(q.uid(), q.str("list_type"), q.lng("start_time", 0), q.lng("end_time", 0))) {
            if (Json.str(f, "shop_id").equals(q.str("vid")) && !"credit".equals(Json.str(f, "pay_app_id"))) {
                rows.add(flowView(f, q.me()));
            }
        }
        return o("count", rows.size(), "list", EcommerceApi.arr(EcommerceApi.page(rows, q.num("page", 1), q.num("row_num", 10))));
    }

    /** Withdraws from the balances (shop by shop) to a bank card; the request waits for review (TO_VERIFY). */
    private JsonElement withdraw(Req q) {
        String uid = q.uid();
        checkPassword(uid, q.str("password"));
        double amount = q.dbl("amount", 0);
        if (amount <= 0) {
            throw new Fail("1", "请输入正确的提现金额");
        }
        double total = 0;
        for (JsonObject d : objects(account(uid).getAsJsonArray("deposits"))) {
            total += dbl(d, "deposit");
        }
        if (amount > total + 1e-9) {
            throw new Fail("1", "可提现余额不足");
        }
        double left = amount;
        for (JsonObject d : objects(account(uid).getAsJsonArray("deposits"))) {
            double take = Math.min(left, dbl(d, "deposit"));
            if (take > 0) {
                d.addProperty("deposit", money(dbl(d, "deposit") - take));
                state.list("ecFlows").add(o("id", api.nextId("flow", 1), "user_id", uid, "list_type", "cash", "pay_app_id", "deposit",
                        "payment", money(take), "pay_time", now(), "shop_id", num(d, "shop_id"), "bank_name", q.str("bank_name"),
                        "items", new JsonArray(), "tips", "提现"));
                left -= take;
            }
        }
        JsonObject cash = o("cash_id", String.valueOf(api.nextId("cash", 1001)), "user_id", uid, "amount", money(amount),
                "bank_card_id", q.str("bank_card_id"), "bank_name", q.str("bank_name"), "username", q.str("bank_card_owner"),
                "status", "TO_VERIFY", "create_time", now(), "modified_time", 0, "verified_time", 0, "complete_time", 0, "remark", "");
        state.list("ecCashes").add(cash);
        return cash.deepCopy();
    }

    private JsonElement withdrawals(Req q) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = objects(state.list("ecCashes"));
        for (int i = all.size() - 1; i >= 0; i--) {
            if (q.uid().equals(Json.str(all.get(i), "user_id"))) {
                rows.add(all.get(i).deepCopy());
            }
        }
        return o("count", rows.size(), "list", EcommerceApi.arr(EcommerceApi.page(rows, q.num("page", 1), q.num("row_num", 10))));
    }
}
