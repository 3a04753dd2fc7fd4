// Backend stand-in (not the real backend): the e-commerce user centre of EcommerceApi: delivery
// addresses of the market and its farm customers (seed.json customers), favourites, invoices, the
// pay password (set, check, change, reset by SMS code), messages (made by the order, pay and
// after-sale events), help articles, platform rules, the shared config, image upload and the seller
// centre (account, qualification application "submitted" -> "successful"/"failing", linking a shop).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.EcommerceApi.Fail;
import server.EcommerceApi.Req;

import static server.EcommerceApi.arr;
import static server.EcommerceApi.ids;
import static server.EcommerceApi.lng;
import static server.EcommerceApi.now;
import static server.EcommerceApi.num;
import static server.EcommerceApi.o;
import static server.EcommerceApi.objects;
import static server.EcommerceApi.page;

final class EcommerceUser {

    private static final String[][] MESSAGE_TYPES = {{"trade", "订单消息"}, {"pay", "支付助手"}, {"aftersale", "售后服务"}};

    private final EcommerceApi api;
    private final State state;

    EcommerceUser(EcommerceApi api) {
        this.api = api;
        this.state = api.state;
        api.on("user.address.getAllAddr", this::addresses);
        api.on("sysuser.customer.getRelaFarm", this::farms);
        api.on("user.address.add", this::saveAddress);
        api.on("user.address.del", this::deleteAddress);
        api.on("user.itemcollect.add", this::collect);
        api.on("user.itemcollect.del", this::uncollect);
        api.on("user.itemcollect.list", this::collects);
        api.on("customer.invoice.getList", this::invoices);
        api.on("customer.invoice.add", this::addInvoice);
        api.on("customer.invoice.update", q -> {
            invoice(q).addProperty("detail", invoiceDetail(q));
            return new JsonPrimitive(true);
        });
        api.on("customer.invoice.delete", q -> new JsonPrimitive(state.list("ecInvoices").remove(invoice(q))));
        api.on("user.deposit.password.has", q -> o("result", !password(q).isEmpty()));
        api.on("user.deposit.password.set", this::setPassword);
        api.on("user.check.deposit.oldpwd", q -> {
            // a wrong old password is refused (the app reads only success or the error)
            api.cart.checkPassword(q.uid(), q.str("old_password"));
            return o("result", true);
        });
        api.on("user.deposit.password.change", this::changePassword);
        api.on("app.send.sms", this::sendSms);
        api.on("app.check.sms", q -> {
            checkCode(q, q.str("phone"), q.str("vcode"), false);
            return new JsonPrimitive(true);
        });
        api.on("user.set.deposit.password.vcode", this::resetPassword);
        api.on("user.message.index", this::messageIndex);
        api.on("user.message.list", this::messages);
        api.on("user.message.get", this::push);
        api.on("open.get.config", q -> config());
        api.on("syscontent.node.get.list", this::helpNodes);
        api.on("syscontent.content.get.list", this::helpArticles);
        api.on("syscontent.content.search", this::searchHelp);
        api.on("syscontent.rule.node.get.list", q -> ruleNodes("0"));
        api.on("syscontent.rule.content.get.list", this::rules);
        api.on("image.upload.one", this::upload);
        api.on("shop.get.sellerenterapply.config", q -> api.config().get("protocol").deepCopy());
        api.on("shop.get.sellercentral.createaccount", this::createSeller);
        api.on("shop.get.certificateconf", q -> api.config().get("certificates").deepCopy());
        api.on("shop.create.sellerenterapply.shop", this::applySeller);
        api.on("shop.get.sellercentral.releshop", this::sellerState);
        api.on("shop.get.sellercentral.setreleshop", this::linkShop);
        api.on("shop.get.sellerenterapply.info", this::sellerApplication);
        api.on("shop.get.sellerenterapply.imgdemo", q -> state.data.get("ecSellerImgDemo").deepCopy());
        api.on("shop.create.sellerenterapply.base", this::applySellerBase);
    }

    // ---- addresses ----

    /** Whose addresses the user may see and change: the market and the market's customers. */
    private boolean mayUse(JsonObject user, String uuid) {
        JsonObject c = state.find("customers", "code", uuid);
        return uuid.equals(Json.str(user, "marketCsmCode")) || c != null && Json.str(c, "marketId").equals(Json.str(user, "marketId"));
    }

    private JsonObject addressItem(JsonObject a, JsonObject user) {
        JsonObject v = Json.pick(a, "addr_id", "addr", "area", "area_name", "mobile", "name", "def_addr");
        v.addProperty("customer_id", Json.str(a, "customer_uuid"));
        v.addProperty("user_id", Json.str(user, "csmCode"));
        v.addProperty("tel", "");
        return v;
    }

    /**
     * Addresses grouped by buyer, as the address screen's tabs name them: type "customer" the
     * buyers named by customer_uuid (comma list; none: the market itself, 超市), "farm" the market's
     * customers (我的客户), "share" customers of other markets (其他客户), none (the search) the
     * named buyers and the market's customers; keyword matches names, phones and addresses.
     */
    private JsonElement addresses(Req q) {
        JsonObject me = q.me();
        String type = q.str("type");
        List<JsonObject> owners = new ArrayList<>();
        if ("customer".equals(type) || type.isEmpty()) {
            String uuids = q.str("customer_uuid").isEmpty() ? Json.str(me, "marketCsmCode") : q.str("customer_uuid");
            for (String uuid : ids(uuids)) {
                JsonObject owner = mayUse(me, uuid) ? api.owner(me, uuid) : null;
                if (owner != null) {
                    owners.add(owner);
                }
            }
        }
        if (!"customer".equals(type)) {
            for (JsonObject c : objects(state.list("customers"))) {
                boolean own = Json.str(c, "marketId").equals(Json.str(me, "marketId"));
                if (type.isEmpty() ? own && !ids(q.str("customer_uuid")).contains(Json.str(c, "code")) : "farm".equals(type) == own) {
                    owners.add(o("customer_uuid", Json.str(c, "code"), "name", Json.str(c, "name"), "customer_type", "2",
                            "cellphone", Json.str(c, "mobilePhone"), "full_name", Json.str(c, "farmName"), "address", Json.str(c, "address")));
                }
            }
        }
        String keyword = q.str("keyword").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject owner : owners) {
            JsonArray list = new JsonArray();
            boolean ownerHit = keyword.isEmpty() || Json.str(owner, "name").contains(keyword) || Json.str(owner, "cellphone").contains(keyword);
            for (JsonObject a : objects(state.list("ecAddresses"))) {
                if (Json.str(a, "customer_uuid").equals(Json.str(owner, "customer_uuid")) && (ownerHit || Json.str(a, "name").contains(keyword)
                        || Json.str(a, "mobile").contains(keyword) || (Json.str(a, "area_name") + Json.str(a, "addr")).contains(keyword))) {
                    list.add(addressItem(a, me));
                }
            }
            if (ownerHit || list.size() > 0) {
                JsonObject row = owner.deepCopy();
                row.add("list", list);
                rows.add(row);
            }
        }
        return o("count", rows.size(), "customer", arr(page(rows, q.num("pages", 1), q.num("pagesize", 10))));
    }

    /** The market's farm customers ({name, customer_uuid}). */
    private JsonElement farms(Req q) {
        JsonObject me = q.me();
        JsonArray out = new JsonArray();
        for (JsonObject c : objects(state.list("customers"))) {
            if (Json.str(c, "marketId").equals(Json.str(me, "marketId"))) {
                out.add(o("name", Json.str(c, "name"), "customer_uuid", Json.str(c, "code"), "cellphone", Json.str(c, "mobilePhone")));
            }
        }
        return out;
    }

    /** The area ids "province,city,county" as "省/市/区", or "" when one is unknown. */
    private String areaName(String area) {
        List<String> names = new ArrayList<>();
        JsonArray level = state.list("ecAreas");
        for (String id : ids(area)) {
            JsonObject hit = null;
            for (JsonObject a : objects(level)) {
                if (id.equals(Json.str(a, "id"))) {
                    hit = a;
                }
            }
            if (hit == null) {
                return "";
            }
            names.add(Json.str(hit, "value"));
            level = hit.has("children") ? hit.getAsJsonArray("children") : new JsonArray();
        }
        return String.join("/", names);
    }

    /** Adds an address for customer_uuid, or with addr_id changes it; answers it as CustomerItem. */
    private JsonElement saveAddress(Req q) {
        JsonObject me = q.me();
        String uuid = q.str("customer_uuid").isEmpty() ? Json.str(me, "marketCsmCode") : q.str("customer_uuid");
        if (!mayUse(me, uuid)) {
            throw new Fail("1", "客户不存在");
        }
        String areaName = areaName(q.str("area"));
        if (areaName.isEmpty() || q.str("addr").trim().isEmpty() || q.str("name").trim().isEmpty() || !q.str("mobile").matches("1\\d{10}")) {
            throw new Fail("1", "请填写正确的收货信息");
        }
        JsonObject a;
        if (q.str("addr_id").isEmpty()) {
            boolean first = true;
            for (JsonObject x : objects(state.list("ecAddresses"))) {
                first &= !uuid.equals(Json.str(x, "customer_uuid"));
            }
            a = o("addr_id", api.nextId("address", 100), "customer_uuid", uuid, "def_addr", first ? 1 : 0);
            state.list("ecAddresses").add(a);
        } else {
            a = address(q);
        }
        a.addProperty("area", q.str("area"));
        a.addProperty("area_name", areaName);
        a.addProperty("addr", q.str("addr"));
        a.addProperty("name", q.str("name"));
        a.addProperty("mobile", q.str("mobile"));
        return addressItem(a, me);
    }

    private JsonObject address(Req q) {
        JsonObject a = api.byId("ecAddresses", "addr_id", q.str("addr_id"));
        if (a == null || !mayUse(q.me(), Json.str(a, "customer_uuid"))) {
            throw new Fail("1", "地址不存在");
        }
        return a;
    }

    private JsonElement deleteAddress(Req q) {
        JsonObject a = address(q);
        state.list("ecAddresses").remove(a);
        if (num(a, "def_addr") == 1) {
            for (JsonObject x : objects(state.list("ecAddresses"))) {
                if (Json.str(x, "customer_uuid").equals(Json.str(a, "customer_uuid"))) {
                    x.addProperty("def_addr", 1);
                    break;
                }
            }
        }
        return new JsonPrimitive(true);
    }

    // ---- favourites ----

    boolean collected(String uid, int itemId) {
        for (JsonObject c : objects(state.list("ecCollects"))) {
            if (uid.equals(Json.str(c, "user_id")) && num(c, "item_id") == itemId) {
                return true;
            }
        }
        return false;
    }

    private JsonElement collect(Req q) {
        int itemId = q.num("item_id", 0);
        if (api.goods(itemId) == null) {
            throw new Fail("1", "商品不存在");
        }
        if (collected(q.uid(), itemId)) {
            throw new Fail("1", "您已收藏该商品");
        }
        state.list("ecCollects").add(o("user_id", q.uid(), "item_id", itemId, "object_type", q.str("objectType"), "create_time", now(),
                "gnotify_id", api.nextId("collect", 1)));
        return new JsonPrimitive(true);
    }

    private JsonElement uncollect(Req q) {
        List<String> items = ids(q.str("item_id"));
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject c : objects(state.list("ecCollects"))) {
            if (q.uid().equals(Json.str(c, "user_id")) && items.contains(Json.str(c, "item_id"))) {
                gone.add(c);
            }
        }
        if (gone.isEmpty()) {
            throw new Fail("1", "收藏不存在");
        }
        gone.forEach(c -> state.list("ecCollects").remove(c));
        return new JsonPrimitive(true);
    }

    private JsonElement collects(Req q) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = objects(state.list("ecCollects"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            JsonObject g = api.goods(num(c, "item_id"));
            if (q.uid().equals(Json.str(c, "user_id")) && g != null) {
                JsonObject row = api.goodsRow(g);
                rows.add(o("gnotify_id", num(c, "gnotify_id"), "item_id", num(g, "item_id"), "cat_id", num(g, "cat_id"), "goods_name", Json.str(g, "title"),
                        "goods_price", Json.str(row, "farmer_price"), "price", EcommerceApi.dbl(row, "farmer_price"), "mkt_price", EcommerceApi.dbl(row, "supermarket_price"),
                        "price_range", Json.str(row, "farmer_price_range"), "item_model", Json.str(row, "item_model"),
                        "image_default_id", Json.str(g, "image_default_id"), "object_type", Json.str(c, "object_type"),
                        "create_time", lng(c, "create_time"), "user_id", Json.str(q.me(), "csmCode"), "disabled", 0, "is_selected", false));
            }
        }
        return o("itemcount", rows.size(), "itemcollect", arr(page(rows, q.num("page_no", 1), q.num("page_size", 10))));
    }

    // ---- invoices ----

    private JsonElement invoices(Req q) {
        JsonArray list = new JsonArray();
        for (JsonObject i : objects(state.list("ecInvoices"))) {
            if (q.uid().equals(Json.str(i, "userId"))) {
                list.add(o("id", num(i, "id"), "detail", Json.str(i, "detail"), "shopId", num(i, "shopId")));
            }
        }
        return o("list", list);
    }

    /** The invoice detail (SubmitInvoiceData JSON); it needs a title. */
    private static String invoiceDetail(Req q) {
        JsonObject d = jsonObject(q, "detail");
        if (d == null || Json.str(d, "invoiceTitle").trim().isEmpty()) {
            throw new Fail("1", "请填写发票抬头");
        }
        return d.toString();
    }

    private JsonElement addInvoice(Req q) {
        JsonObject i = o("id", api.nextId("invoice", 100), "userId", q.uid(), "shopId", 0, "detail", invoiceDetail(q));
        state.list("ecInvoices").add(i);
        return o("id", num(i, "id"));
    }

    private JsonObject invoice(Req q) {
        JsonObject i = api.byId("ecInvoices", "id", q.str("id"));
        if (i == null || !q.uid().equals(Json.str(i, "userId"))) {
            throw new Fail("1", "发票不存在");
        }
        return i;
    }

    // ---- pay password ----

    private String password(Req q) {
        return Json.str(api.cart.account(q.uid()), "payPassword");
    }

    private static void checkNew(String password) {
        if (!password.matches("\\d{6}")) {
            throw new Fail("1", "支付密码须为6位数字");
        }
    }

    private JsonElement setPassword(Req q) {
        if (!password(q).isEmpty()) {
            throw new Fail("1", "您已设置过支付密码");
        }
        checkNew(q.str("password"));
        api.cart.account(q.uid()).addProperty("payPassword", q.str("password"));
        return o("result", true);
    }

    private JsonElement changePassword(Req q) {
        api.cart.checkPassword(q.uid(), q.str("old_password"));
        checkNew(q.str("new_password"));
        api.cart.account(q.uid()).addProperty("payPassword", q.str("new_password"));
        return o("result", true);
    }

    /** SMS codes: "depost_forgot" goes to the user's own phone, "seller_center" to the phone given. */
    private JsonElement sendSms(Req q) {
        JsonObject me = q.me();
        String phone = q.str("phone");
        if ("depost_forgot".equals(q.str("type")) && !phone.equals(Json.str(me, "phone"))) {
            throw new Fail("1", "请使用本账号绑定的手机号");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("1", "手机号格式不正确");
        }
        String code = state.sendSmsCode(phone);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return new JsonPrimitive(true);
    }

    private void checkCode(Req q, String phone, String code, boolean use) {
        if (!state.checkSmsCode(phone, code)) {
            throw new Fail("1", "验证码错误");
        }
        if (use) {
            state.useSmsCode(phone);
        }
    }

    private JsonElement resetPassword(Req q) {
        if (!q.str("phone").equals(Json.str(q.me(), "phone"))) {
            throw new Fail("1", "请使用本账号绑定的手机号");
        }
        checkCode(q, q.str("phone"), q.str("vcode"), true);
        checkNew(q.str("password"));
        api.cart.account(q.uid()).addProperty("payPassword", q.str("password"));
        return new JsonPrimitive(true);
    }

    // ---- messages ----

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** Records a message of type trade, pay or aftersale for the user about the order. */
    void message(String uid, String type, String title, String money, String text, String ref, JsonObject order) {
        JsonObject shop = api.shop(num(order, "shop_id"));
        long t = now();
        JsonArray body = new JsonArray();
        body.add(o("title", "订单编号", "detail", String.valueOf(lng(order, "tid")), "color", ""));
        body.add(o("title", "店铺", "detail", Json.str(shop, "shop_name"), "color", ""));
        body.add(o("title", "说明", "detail", text, "color", ""));
        JsonObject header = o("title", title, "date", date(t), "money", money.isEmpty() ? "0.00" : money, "name", Json.str(shop, "shop_name"));
        JsonObject line = objects(order.getAsJsonArray("goods")).get(0);
        JsonObject goods = api.goods(num(line, "item_id"));
        int bn = "aftersale".equals(type) ? (int) (Long.parseLong(ref) % 1000000000L) : 0;
        JsonObject content = o("title", title, "header", header, "body", body,
                "detail", o("header", header, "body", body.deepCopy(), "bottom", new JsonArray(), "aftersales_bn", bn),
                "aftersales_bn", "aftersale".equals(type) ? ref : "",
                "oid", o("pic_path", Json.str(goods, "image_default_id"), "sendnum", EcommerceApi.dbl(line, "num"), "title", Json.str(goods, "title"),
                        "unit", Json.str(goods, "unit")));
        state.list("ecMessages").add(o("mid", api.nextId("message", 1), "user_id", uid, "msg_type", type, "title", title, "created_time", t,
                "target_id", ref, "tid", lng(order, "tid"), "read", false, "content", content));
    }

    private List<JsonObject> messagesOf(String uid, String type) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = objects(state.list("ecMessages"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject m = all.get(i);
            if (uid.equals(Json.str(m, "user_id")) && (type.isEmpty() || type.equals(Json.str(m, "msg_type")))) {
                out.add(m);
            }
        }
        return out;
    }

    private JsonElement messageIndex(Req q) {
        JsonArray out = new JsonArray();
        for (String[] type : MESSAGE_TYPES) {
            List<JsonObject> list = messagesOf(q.uid(), type[0]);
            int unread = 0;
            for (JsonObject m : list) {
                unread += m.get("read").getAsBoolean() ? 0 : 1;
            }
            out.add(o("msg_type", type[0], "text", type[1], "count_num", unread, "title", list.isEmpty() ? "暂无消息" : Json.str(list.get(0), "title"),
                    "date", list.isEmpty() ? "" : date(lng(list.get(0), "created_time"))));
        }
        return out;
    }

    private JsonObject messageView(JsonObject m) {
        JsonObject order = api.byId("ecOrders", "tid", Json.str(m, "tid"));
        JsonObject v = Json.pick(m, "mid", "msg_type", "title", "created_time", "target_id", "content");
        v.addProperty("created_time_format", date(lng(m, "created_time")));
        JsonObject ov = order == null ? null : api.orders.view(order, false);
        v.add("systrade_order", ov == null ? new JsonArray() : ov.get("goods_list"));
        v.add("sysuser_account", ov == null ? new JsonObject() : ov.get("sysuser_account"));
        if (ov != null && ov.has("trade_close_info")) {
            v.add("trade_close_info", ov.get("trade_close_info"));
            v.add("trade_close_status", ov.get("trade_close_status"));
        }
        return v;
    }

    /** The user's messages of msg_type, newest first, paged; reading marks them read. */
    private JsonElement messages(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject m : page(messagesOf(q.uid(), q.str("msg_type")), q.num("page_no", 1), q.num("page_size", 10))) {
            m.addProperty("read", true);
            out.add(messageView(m));
        }
        return out;
    }

    /** One message as the push handler reads it (PushResult: content is the ContentDetail). */
    private JsonElement push(Req q) {
        JsonObject m = api.byId("ecMessages", "mid", q.str("mid"));
        if (m == null || !q.uid().equals(Json.str(m, "user_id"))) {
            throw new Fail("1", "消息不存在");
        }
        m.addProperty("read", true);
        JsonObject v = messageView(m);
        v.add("content", m.getAsJsonObject("content").get("detail").deepCopy());
        if (!v.has("trade_close_status")) {
            v.addProperty("trade_close_status", 0);
        }
        return v;
    }

    // ---- config, help, rules, upload ----

    private JsonElement config() {
        JsonObject c = api.config();
        JsonArray sysconfig = new JsonArray();
        sysconfig.add(o("code", "warn_text", "info", Json.str(c, "warnText"), "body", ""));
        sysconfig.add(o("code", "production_cycle", "info", "", "body", c.get("shipTime").toString()));
        sysconfig.add(o("code", "customized_sign", "info", "", "body", c.get("customSign").toString()));
        JsonObject cancel = o("comment", "取消原因", "filed", "cancel_reason_type", "list", c.get("cancelReasons").deepCopy());
        return o("hotline", Json.str(c, "hotline"), "aftersales", c.get("aftersalesReasons").deepCopy(), "sysconfig", sysconfig,
                "item_unit", c.get("units").deepCopy(), "trade_config", o("aftersales_reason", c.get("aftersalesReasons").deepCopy()),
                "systrade_trade_cancel", o("cancel_reason_type", cancel, "cancel_from", cancel.deepCopy(), "pay_type", cancel.deepCopy(),
                        "process", cancel.deepCopy(), "refunds_status", cancel.deepCopy()));
    }

    private List<JsonObject> nodes(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : objects(state.list("ecQuestions"))) {
            if (parentId.equals(Json.str(n, "parent_id"))) {
                out.add(n);
            }
        }
        out.sort((x, y) -> num(x, "order_sort") - num(y, "order_sort"));
        return out;
    }

    private List<JsonObject> articles(String nodeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : objects(state.list("ecArticles"))) {
            if (nodeId.equals(Json.str(a, "node_id"))) {
                out.add(a);
            }
        }
        return out;
    }

    /**
     * Help nodes: with node_name, that node's children each with their articles (ResultArticle);
     * else the nodes under parent_id.
     */
    private JsonElement helpNodes(Req q) {
        JsonArray out = new JsonArray();
        if (!q.str("node_name").isEmpty()) {
            for (JsonObject n : objects(state.list("ecQuestions"))) {
                if (q.str("node_name").equals(Json.str(n, "node_name"))) {
                    JsonArray children = new JsonArray();
                    for (JsonObject c : nodes(Json.str(n, "node_id"))) {
                        JsonArray list = new JsonArray();
                        articles(Json.str(c, "node_id")).forEach(a -> list.add(Json.pick(a, "article_id", "title")));
                        children.add(o("node_id", Json.str(c, "node_id"), "node_name", Json.str(c, "node_name"), "articles", list));
                    }
                    out.add(o("node_id", Json.str(n, "node_id"), "node_name", Json.str(n, "node_name"), "children", children));
                }
            }
            return out;
        }
        nodes(q.str("parent_id").isEmpty() ? "0" : q.str("parent_id")).forEach(n -> out.add(Json.pick(n, "node_id", "node_name", "parent_id")));
        return out;
    }

    /** The articles of a node and the nodes below it; mark "recommend" keeps the recommended ones. */
    private JsonElement helpArticles(Req q) {
        List<String> nodes = new ArrayList<>(List.of(q.str("node_id")));
        nodes(q.str("node_id")).forEach(n -> nodes.add(Json.str(n, "node_id")));
        List<JsonObject> rows = new ArrayList<>();
        for (String n : nodes) {
            for (JsonObject a : articles(n)) {
                if (!"recommend".equals(q.str("mark")) || num(a, "recommend") == 1) {
                    rows.add(Json.pick(a, "article_id", "title", "content"));
                }
            }
        }
        return o("count", rows.size(), "articleList", arr(page(rows, q.num("page_no", 1), q.num("page_size", 10))));
    }

    private JsonElement searchHelp(Req q) {
        String keys = q.str("keys").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : objects(state.list("ecArticles"))) {
            if (!keys.isEmpty() && (Json.str(a, "title") + Json.str(a, "content")).contains(keys)) {
                rows.add(Json.pick(a, "article_id", "title"));
            }
        }
        return o("count", String.valueOf(rows.size()), "list", arr(page(rows, q.num("page_no", 1), q.num("page_size", 10))));
    }

    /** Rule nodes under parentId, each with its children (recursively). */
    private JsonArray ruleNodes(String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject n : objects(state.list("ecRuleNodes"))) {
            if (parentId.equals(Json.str(n, "parent_id"))) {
                out.add(o("node_id", Json.str(n, "node_id"), "node_name", Json.str(n, "node_name"), "children", ruleNodes(Json.str(n, "node_id"))));
            }
        }
        return out;
    }

    private JsonElement rules(Req q) {
        JsonArray list = new JsonArray();
        for (JsonObject r : objects(state.list("ecRules"))) {
            if (Json.str(r, "node_id").equals(q.str("node_id"))) {
                list.add(r.deepCopy());
            }
        }
        return o("ruleList", list, "total_found", list.size());
    }

    /** Stores the uploaded file part; answers its address (file.url). */
    private JsonElement upload(Req q) {
        q.me();
        if (q.r.parts.isEmpty() || q.r.parts.get(0).bytes.length == 0) {
            throw new Fail("1", "请选择图片");
        }
        StandInServer.Part part = q.r.parts.get(0);
        String id = String.valueOf(api.nextId("image", 1));
        String path = "/images/" + q.str("type") + "/" + id + "_" + part.filename;
        state.files.put(path, part.bytes);
        String url = "http://" + q.r.header("host") + path;
        return o("file", o("image_id", id, "image_name", part.filename, "url", url), "url", url);
    }

    // ---- seller centre ----

    private JsonObject seller(Req q) {
        return state.find("ecSellers", "userId", q.uid());
    }

    private JsonElement createSeller(Req q) {
        JsonObject s = seller(q);
        if (s == null) {
            s = o("userId", q.uid(), "selcentral_id", String.valueOf(api.nextId("selcentral", 600)), "seller_id", String.valueOf(api.nextId("seller", 600)),
                    "shop_id", "", "enterapply_status", "", "enterapply_reason", "", "create_time", String.valueOf(now()));
            state.list("ecSellers").add(s);
        }
        return o("selcentral_id", Json.str(s, "selcentral_id"), "seller_id", Json.str(s, "seller_id"), "shop_id", Json.str(s, "shop_id"),
                "mobile", Json.str(q.me(), "phone"), "customer_id", Json.str(q.me(), "marketCsmCode"), "create_time", Json.str(s, "create_time"));
    }

    /** The qualification application: it is "submitted", and reviewed when its state is next read. */
    private JsonElement applySeller(Req q) {
        JsonObject s = unopenedSeller(q);
        JsonObject shopInfo = jsonObject(q, "shopInfo");
        if (shopInfo == null) {
            throw new Fail("1", "请填写店铺信息");
        }
        s.add("shopInfo", shopInfo);
        s.addProperty("brandInfo", q.str("brandInfo"));
        s.addProperty("veterinaryDrugInfo", q.str("veterinaryDrugInfo"));
        s.addProperty("vaccineInfo", q.str("vaccineInfo"));
        s.addProperty("enterapply_status", "submitted");
        s.addProperty("enterapply_reason", "");
        s.addProperty("seen", false);
        return new JsonPrimitive(true);
    }

    /** The signed-in user's seller account, while its shop is not open yet. */
    private JsonObject unopenedSeller(Req q) {
        JsonObject s = seller(q);
        if (s == null) {
            throw new Fail("1", "请先开通卖家账号");
        }
        if (List.of("finish", "successful").contains(Json.str(s, "enterapply_status"))) {
            throw new Fail("1", "您的店铺已开通");
        }
        return s;
    }

    /** A field of the request read as a JSON object; null when it is not one. */
    private static JsonObject jsonObject(Req q, String name) {
        try {
            JsonElement value = JsonParser.parseString(q.str(name));
            return value.isJsonObject() ? value.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Reviews a submitted application: a shop name, licence number and licence picture are needed. */
    private void review(JsonObject s) {
        JsonObject info = s.getAsJsonObject("shopInfo");
        List<String> missing = new ArrayList<>();
        if (Json.str(info, "shop_name").trim().isEmpty()) {
            missing.add("店铺名称");
        }
        if (Json.str(info, "license_num").trim().isEmpty()) {
            missing.add("营业执照号码");
        }
        if (Json.str(info, "license_img").trim().isEmpty()) {
            missing.add("营业执照照片");
        }
        if (!missing.isEmpty()) {
            s.addProperty("enterapply_status", "failing");
            s.addProperty("enterapply_reason", "资质信息不完整：" + String.join("、", missing));
            return;
        }
        int shopId = (int) api.nextId("shop", 100);
        state.list("ecShops").add(o("shop_id", shopId, "shop_name", Json.str(info, "shop_name"), "shop_logo", "", "seller_id", Json.toInt(Json.str(s, "seller_id"), 0),
                "shop_type", "store", "mobile", "", "services_tel", "", "shop_descript", "", "shop_addr", "", "is_shop_decorated", "0",
                "is_show_shop_name", 1, "is_show_shop_logo", 1, "login_account", "", "login_password", "", "rate", "5.0",
                "dsr", o("tally_dsr", "5.0", "attitude_dsr", "5.0", "delivery_speed_dsr", "5.0", "total", "5.0"),
                "slider", new JsonArray(), "showItems", new JsonArray(), "messages", new JsonArray(), "shopCats", new JsonArray()));
        s.addProperty("shop_id", String.valueOf(shopId));
        s.addProperty("enterapply_status", "successful");
        s.addProperty("enterapply_reason", "");
    }

    private boolean linked(String shopId) {
        for (JsonObject s : objects(state.list("ecSellers"))) {
            if (shopId.equals(Json.str(s, "shop_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The user's seller-centre state (StoreInformationData) and the shops it may link. */
    private JsonElement sellerState(Req q) {
        JsonObject me = q.me();
        JsonObject s = seller(q);
        if (s != null && "submitted".equals(Json.str(s, "enterapply_status"))) {
            if (s.has("seen") && s.get("seen").getAsBoolean()) {
                review(s);
            } else {
                s.addProperty("seen", true);
            }
        }
        JsonObject out = new JsonObject();
        if (s != null) {
            out.add("shopInfo", o("selcentral_id", Json.str(s, "selcentral_id"), "seller_id", Json.str(s, "seller_id"), "shop_id", Json.str(s, "shop_id"),
                    "mobile", Json.str(me, "phone"), "enterapply_status", Json.str(s, "enterapply_status"), "enterapply_reason", Json.str(s, "enterapply_reason")));
            out.add("enterapplyInfo", o("enterapply_status", Json.str(s, "enterapply_status"), "enterapply_reason", Json.str(s, "enterapply_reason")));
        }
        JsonArray shops = new JsonArray();
        for (JsonObject shop : objects(state.list("ecShops"))) {
            String id = Json.str(shop, "shop_id");
            if (!linked(id) && !Json.str(shop, "login_account").isEmpty()) {
                shops.add(o("shop_id", id, "shop_name", Json.str(shop, "shop_name"), "seller_id", Json.str(shop, "seller_id"), "shop_logo", Json.str(shop, "shop_logo")));
                if (!out.has("relevanceShop") && Json.str(shop, "mobile").equals(Json.str(me, "phone"))) {
                    out.add("relevanceShop", o("shop_id", id, "shop_name", Json.str(shop, "shop_name"), "seller_id", Json.str(shop, "seller_id"),
                            "shop_logo", Json.str(shop, "shop_logo"), "describe", Json.str(shop, "shop_descript")));
                }
            }
        }
        out.add("shopList", shops);
        return out;
    }

    /** Links an existing shop: its login account and password and the SMS code sent to the user's phone. */
    private JsonElement linkShop(Req q) {
        JsonObject me = q.me();
        JsonObject shop = api.byId("ecShops", "shop_id", q.str("shop_id"));
        if (shop == null || Json.str(shop, "login_account").isEmpty()) {
            throw new Fail("1", "店铺不存在");
        }
        if (linked(Json.str(shop, "shop_id"))) {
            throw new Fail("1", "该店铺已被关联");
        }
        if (!Json.str(shop, "login_account").equals(q.str("login_account")) || !Json.str(shop, "login_password").equals(q.str("login_password"))) {
            throw new Fail("1", "店铺账号或密码错误");
        }
        JsonObject s = seller(q);
        if (s != null && !Json.str(s, "shop_id").isEmpty() && List.of("finish", "successful").contains(Json.str(s, "enterapply_status"))) {
            throw new Fail("1", "您已开通店铺");
        }
        checkCode(q, Json.str(me, "phone"), q.str("verify_code"), true);
        if (s == null) {
            createSeller(q);
            s = seller(q);
        }
        s.addProperty("shop_id", Json.str(shop, "shop_id"));
        s.addProperty("seller_id", Json.str(shop, "seller_id"));
        s.addProperty("enterapply_status", "finish");
        s.addProperty("enterapply_reason", "");
        return o("shop_id", Json.str(shop, "shop_id"), "shop_name", Json.str(shop, "shop_name"), "seller_id", Json.str(shop, "seller_id"),
                "shop_logo", Json.str(shop, "shop_logo"));
    }

    // ---- seller application: the real-name step and what was sent so far ----

    private static JsonObject section(JsonObject s, String key) {
        JsonElement e = s.get(key);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                e = null;
            }
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    /** The user's application as sent so far (SellerBaseInfoData); none before the real-name step. */
    private JsonElement sellerApplication(Req q) {
        JsonObject s = seller(q);
        if (s == null || !s.has("baseInfo") && !s.has("shopInfo")) {
            return null;
        }
        JsonObject vaccine = section(s, "vaccineInfo");
        if (!vaccine.has("tzx_code_seller_limits_name")) {
            vaccine.add("tzx_code_seller_limits_name", new JsonArray());
        }
        return o("baseInfo", section(s, "baseInfo"), "shopInfo", section(s, "shopInfo"), "brandInfo", section(s, "brandInfo"),
                "veterinaryDrugInfo", section(s, "veterinaryDrugInfo"), "vaccineInfo", vaccine);
    }

    /** 实名认证: the company and its representative with both sides of the identity card; the qualifications follow. */
    private JsonElement applySellerBase(Req q) {
        JsonObject s = unopenedSeller(q);
        JsonObject base = jsonObject(q, "baseInfo");
        if (base == null) {
            throw new Fail("1", "请填写实名认证信息");
        }
        for (String key : List.of("company_name", "representative", "corporate_identity", "corporate_identity_img_z", "corporate_identity_img_f")) {
            if (Json.str(base, key).trim().isEmpty()) {
                throw new Fail("1", "实名认证信息不完整");
            }
        }
        s.add("baseInfo", base);
        return new JsonPrimitive(true);
    }
}
