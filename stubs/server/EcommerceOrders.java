// Backend stand-in (not the real backend): the e-commerce orders of EcommerceApi, for the buyer and
// for the seller of the order's shop: lists by state, details, cancel (direct while unpaid, else
// reviewed by the other side, with a refund to the balance or credit), delivery, receipt, edits with
// their history, statistics, after-sale and comments.
// States (com_status): 1 to check (seller), 10 to pay, 20 to deliver, 30 to receive, 40 finished,
// 50 cancelled. pay_status: WAIT_PAY, WAIT_PAY_DEPOSIT, WAIT_PAY_REST, PAID (NO_PAY for cash on
// delivery until received).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.EcommerceApi.Fail;
import server.EcommerceApi.Req;

import static server.EcommerceApi.arr;
import static server.EcommerceApi.dbl;
import static server.EcommerceApi.ids;
import static server.EcommerceApi.lng;
import static server.EcommerceApi.money;
import static server.EcommerceApi.now;
import static server.EcommerceApi.num;
import static server.EcommerceApi.o;
import static server.EcommerceApi.objects;
import static server.EcommerceApi.page;

final class EcommerceOrders {

    private static final int[] STATES = {1, 10, 20, 30, 40, 50};
    private static final String[] ACTIONS = {"log", "edit", "cancel", "apply_cancel", "confirm", "delete", "appraise", "check_close", "pay",
            "pay_rest", "pay_deposit", "rebuy", "urge", "cancel_detail", "order_check", "check_cancel", "delivery", "again_delivery"};

    private final EcommerceApi api;
    private final State state;

    EcommerceOrders(EcommerceApi api) {
        this.api = api;
        this.state = api.state;
        objects(state.list("ecOrders")).forEach(this::seeded);
        api.on("trade.get.by.all", this::buyerList);
        api.on("trade.get.rowextends", q -> view(mine(q, q.str("tid")), false));
        api.on("trade.confirm", this::confirm);
        api.on("trade.update.delete", this::delete);
        api.on("trade.urge.delivery", this::urge);
        api.on("trade.update.all", this::edit);
        api.on("trade.get.versions", this::versions);
        api.on("trade.close.check", this::reviewClose);
        api.on("sysstat.market.trade", this::statistics);
        api.on("trade.cancel.create", this::buyerCancel);
        api.on("trade.cancel.list.all", q -> cancelDetail(mine(q, q.str("tid")), false));
        api.on("trade.get.orderall", this::afterSaleCandidates);
        api.on("aftersales.apply", this::applyAfterSale);
        api.on("aftersales.list.get", this::afterSales);
        api.on("aftersales.number", this::afterSaleCounts);
        api.on("aftersales.get", q -> afterSaleView(afterSale(q, q.str("aftersales_bn")), true));
        api.on("aftersales.evaluate", this::rateAfterSale);
        api.on("rate.order.list", this::rates);
        api.on("rate.add", this::rate);
        api.on("rate.append", this::appendRate);
        api.on("rate.update.good", this::rateGood);
        api.on("rate.delete", this::deleteRates);
        api.on("trade.market.seller.trade", this::sellerList);
        api.on("trade.market.seller.trade.count", q -> counts(sellerOrders(q)));
        api.on("trade.market.seller.trade.get", q -> view(sold(q, q.str("tid")), true));
        api.on("trade.market.seller.trade.check", this::sellerCheck);
        api.on("trade.market.seller.trade.delivery.do", this::deliver);
        api.on("trade.market.seller.trade.edit", this::sellerEdit);
        api.on("trade.market.seller.trade.cancel.type", q -> o("cancel_reason_type",
                o("comment", "取消原因", "filed", "cancel_reason", "list", api.config().get("sellerCancelReasons").deepCopy())));
        api.on("trade.market.seller.trade.cancel.add", this::sellerCancel);
        api.on("trade.market.seller.trade.cancel.detail", q -> cancelDetail(sold(q, q.str("tid")), true));
        api.on("trade.market.seller.trade.cancel.check", this::reviewCancel);
    }

    // ---- the order model ----

    /** Makes an order of cart lines (one shop, one buyer) and takes their stock. */
    JsonObject create(JsonObject user, List<JsonObject> lines, Map<Integer, JsonObject> memo, int bookType, JsonObject invoice) {
        JsonObject owner = api.owner(user, Json.str(lines.get(0), "owner"));
        long tid = api.nextId("tid", 2024020100001L);
        JsonArray goods = new JsonArray();
        double total = 0;
        double post = 0;
        double deposit = 0;
        boolean check = false;
        int n = 1;
        for (JsonObject l : lines) {
            JsonObject g = api.goods(num(l, "item_id"));
            JsonObject sku = EcommerceApi.sku(g, num(l, "sku_id"));
            JsonObject tg = memo.get(num(l, "cart_id"));
            double lineTotal = api.cart.lineTotal(l);
            double bookMoney = dbl(Json.str(tg, "book_money"), 0);
            if (bookType == 2 && (bookMoney <= 0 || bookMoney > lineTotal)) {
                throw new Fail("1", "您输入的金额异常，请重新输入");
            }
            double freeNum = tg.has("free_num") ? dbl(tg, "free_num") : dbl(l, "free_num");
            double wastage = tg.has("wastage") ? dbl(tg, "wastage") : dbl(l, "wastage");
            sku.addProperty("store", dbl(sku, "store") - dbl(l, "quantity") - freeNum - wastage);
            g.addProperty("sold_quantity", dbl(g, "sold_quantity") + dbl(l, "quantity"));
            check |= num(g, "is_check_before_pay") == 1;
            total += lineTotal;
            post += dbl(l, "shipping_fee");
            deposit += bookMoney;
            goods.add(o("oid", tid + String.format("%03d", n++), "item_id", num(g, "item_id"), "sku_id", num(sku, "sku_id"),
                    "num", dbl(l, "quantity"), "price", money(api.cart.unitPrice(l)), "agent_price", dbl(l, "agent_price"),
                    "total_fee", money(lineTotal), "spec", EcommerceApi.specText(g, sku), "free_num", freeNum, "wastage", wastage,
                    "memo", Json.str(tg, "trade_goods_memo"), "shipping_type", Json.str(l, "shipping_type"), "shipping_fee", Json.str(l, "shipping_fee"),
                    "age_in_days", Json.str(l, "age_in_days"), "expect_delivery_date", lng(l, "expect_delivery_date"),
                    "services", arr(api.cart.services(l)), "address_num", api.cart.addressNums(l, user), "book_money", money(bookMoney)));
        }
        JsonObject order = o("tid", tid, "user_id", Json.str(user, "id"), "owner", Json.str(owner, "customer_uuid"),
                "shop_id", num(api.goods(num(lines.get(0), "item_id")), "shop_id"), "status", bookType == 4 ? "WAIT_SELLER_SEND_GOODS" : "WAIT_BUYER_PAY",
                "pay_status", bookType == 4 ? "NO_PAY" : bookType == 2 ? "WAIT_PAY_DEPOSIT" : "WAIT_PAY", "book_type", bookType,
                "payment", money(total + post), "payed_fee", "0.00", "book_money", money(deposit), "post_fee", money(post), "total_fee", money(total),
                "created_time", now(), "modified_time", now(), "pay_time", 0, "consign_time", 0, "end_time", 0, "buyer_rate", 0, "goods", goods,
                "checked", !check, "bills", new JsonArray(), "versions", new JsonArray());
        setInvoice(order, invoice);
        order.addProperty("com_status", comStatus(order));
        state.list("ecOrders").add(order);
        api.users.message(Json.str(user, "id"), "trade", "订单提交成功", Json.str(order, "payment"), "您的订单已提交", String.valueOf(tid), order);
        return order;
    }

    /** Completes a seeded order: its address (addr_id) on each line, its bill, no edits. */
    private void seeded(JsonObject order) {
        JsonObject addr = api.byId("ecAddresses", "addr_id", Json.str(order, "addr_id"));
        for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
            JsonArray one = new JsonArray();
            if (addr != null) {
                JsonObject v = Json.pick(addr, "addr_id", "addr", "area", "area_name", "mobile", "name", "def_addr");
                v.addProperty("customer_id", Json.str(addr, "customer_uuid"));
                v.addProperty("number", String.valueOf(dbl(l, "num")));
                // as a cart line's addresses read (AddressNum): the buyer's user id too
                v.addProperty("user_id", Json.str(state.user(Json.str(order, "user_id")), "csmCode"));
                v.addProperty("tel", "");
                one.add(v);
            }
            l.add("address_num", one);
            l.add("services", new JsonArray());
            for (JsonObject as : objects(state.list("ecAftersales"))) {
                if (Json.str(as, "oid").equals(Json.str(l, "oid"))) {
                    l.addProperty("aftersales_status", "2".equals(Json.str(as, "status")) ? "SUCCESS" : "WAIT_SELLER_AGREE");
                }
            }
        }
        JsonArray bills = new JsonArray();
        if (dbl(order, "payed_fee") > 0) {
            bills.add(o("payment_id", "P" + lng(order, "tid"), "payment", Json.str(order, "payed_fee"), "pay_app_id", Json.str(order, "pay_app_id"),
                    "payed_time", lng(order, "pay_time"), "bill_type", "full"));
            order.addProperty("payment_id", "P" + lng(order, "tid"));
        }
        order.add("bills", bills);
        order.add("versions", new JsonArray());
        order.addProperty("checked", true);
        order.addProperty("com_status", comStatus(order));
    }

    private static void setInvoice(JsonObject order, JsonObject invoice) {
        boolean need = invoice != null && num(invoice, "need_invoice") == 1;
        order.addProperty("need_invoice", need ? 1 : 0);
        order.addProperty("invoice_type", need ? Json.str(invoice, "invoice_type") : "");
        order.addProperty("invoice_main", need ? Json.str(invoice, "invoice_content") : "");
        order.addProperty("invoice_content", need ? Json.str(invoice, "invoice_content") : "");
        order.addProperty("invoice_content_detail", need ? Json.str(invoice, "invoice_content_detail") : "");
        order.add("invoice_vat_main", need && invoice.has("invoice_vat") && invoice.get("invoice_vat").isJsonObject() ? invoice.get("invoice_vat").deepCopy() : null);
        order.add("invoice_address", need && invoice.has("invoice_address") && invoice.get("invoice_address").isJsonObject() ? invoice.get("invoice_address").deepCopy() : null);
    }

    private static int comStatus(JsonObject order) {
        switch (Json.str(order, "status")) {
            case "TRADE_CLOSED":
                return 50;
            case "TRADE_FINISHED":
                return 40;
            case "WAIT_BUYER_CONFIRM_GOODS":
                return 30;
            case "WAIT_SELLER_SEND_GOODS":
                return order.has("checked") && !order.get("checked").getAsBoolean() ? 1 : 20;
            default:
                return order.has("checked") && !order.get("checked").getAsBoolean() ? 1 : 10;
        }
    }

    private static void setStatus(JsonObject order, String status) {
        order.addProperty("status", status);
        order.addProperty("modified_time", now());
        order.addProperty("com_status", comStatus(order));
    }

    private static String comStatusText(int s) {
        switch (s) {
            case 1:
                return "待审核";
            case 10:
                return "待付款";
            case 20:
                return "待发货";
            case 30:
                return "待收货";
            case 40:
                return "已完成";
            default:
                return "已取消";
        }
    }

    /** What the order still owes now: the deposit first (unless all), else the rest. */
    double due(JsonObject order, boolean all) {
        int s = num(order, "com_status");
        if (s == 1 || s == 40 || s == 50 || num(order, "book_type") == 4) {
            return 0;
        }
        double left = dbl(order, "payment") - dbl(order, "payed_fee");
        if (!all && "WAIT_PAY_DEPOSIT".equals(Json.str(order, "pay_status"))) {
            return Math.min(left, dbl(order, "book_money"));
        }
        return Math.max(0, left);
    }

    /** Books a payment: pay_status follows what is paid; a paid (or deposit-paid) order waits for delivery. */
    void paid(JsonObject order, double amount, String way, String paymentId) {
        String before = Json.str(order, "pay_status");
        double payed = dbl(order, "payed_fee") + amount;
        order.addProperty("payed_fee", money(payed));
        order.addProperty("pay_time", now());
        order.addProperty("pay_app_id", way);
        order.addProperty("payment_id", paymentId);
        order.addProperty("pay_status", payed + 1e-9 >= dbl(order, "payment") ? "PAID"
                : num(order, "book_type") == 2 && payed + 1e-9 >= dbl(order, "book_money") ? "WAIT_PAY_REST" : before);
        order.getAsJsonArray("bills").add(o("payment_id", paymentId, "payment", money(amount), "pay_app_id", way, "payed_time", now(),
                "bill_type", "WAIT_PAY_DEPOSIT".equals(before) && !"PAID".equals(Json.str(order, "pay_status")) ? "deposit" : "WAIT_PAY_REST".equals(before) ? "rest" : "full"));
        if ("WAIT_BUYER_PAY".equals(Json.str(order, "status")) && !Json.str(order, "pay_status").startsWith("WAIT_PAY_DEPOSIT")
                && !"WAIT_PAY".equals(Json.str(order, "pay_status"))) {
            setStatus(order, "WAIT_SELLER_SEND_GOODS");
        }
    }

    int openOrders(String uid) {
        int n = 0;
        for (JsonObject order : objects(state.list("ecOrders"))) {
            if (uid.equals(Json.str(order, "user_id")) && num(order, "com_status") < 40 && num(order, "disabled") == 0) {
                n++;
            }
        }
        return n;
    }

    /** The signed-in buyer's order. */
    JsonObject mine(Req q, String tid) {
        JsonObject order = api.byId("ecOrders", "tid", tid);
        if (order == null || !q.uid().equals(Json.str(order, "user_id"))) {
            throw new Fail("1", "订单不存在");
        }
        return order;
    }

    /** The shop the signed-in user sells for (a finished seller-centre application with a shop). */
    int sellerShop(Req q) {
        JsonObject seller = state.find("ecSellers", "userId", q.uid());
        if (seller == null || Json.str(seller, "shop_id").isEmpty() || !Set.of("finish", "successful").contains(Json.str(seller, "enterapply_status"))) {
            throw new Fail("1", "您还没有开通卖家中心");
        }
        return Json.toInt(Json.str(seller, "shop_id"), 0);
    }

    /** An order of the signed-in seller's shop. */
    private JsonObject sold(Req q, String tid) {
        JsonObject order = api.byId("ecOrders", "tid", tid);
        if (order == null || num(order, "shop_id") != sellerShop(q)) {
            throw new Fail("1", "订单不存在");
        }
        return order;
    }

    private JsonObject actions(JsonObject order, boolean seller) {
        int s = num(order, "com_status");
        String pay = Json.str(order, "pay_status");
        JsonObject cancel = order.has("cancel") ? order.getAsJsonObject("cancel") : null;
        boolean cancelPending = cancel != null && "WAIT_CHECK".equals(Json.str(cancel, "refunds_status"));
        boolean closePending = order.has("close") && "0".equals(Json.str(order.getAsJsonObject("close"), "status"));
        Map<String, Boolean> on = new LinkedHashMap<>();
        on.put("log", order.getAsJsonArray("versions").size() > 0);
        on.put("cancel_detail", cancel != null);
        if (seller) {
            on.put("order_check", s == 1);
            on.put("edit", s == 1 || s == 10 && dbl(order, "payed_fee") == 0);
            on.put("delivery", s == 20 && !cancelPending && !closePending);
            on.put("check_cancel", cancelPending);
            on.put("cancel", s < 30 && !cancelPending && !closePending);
        } else {
            on.put("pay", s == 10 && "WAIT_PAY".equals(pay));
            on.put("pay_deposit", s == 10 && "WAIT_PAY_DEPOSIT".equals(pay));
            on.put("pay_rest", (s == 20 || s == 30) && "WAIT_PAY_REST".equals(pay));
            on.put("cancel", (s == 1 || s == 10) && dbl(order, "payed_fee") == 0);
            on.put("apply_cancel", s == 20 && !cancelPending && !closePending && (dbl(order, "payed_fee") > 0 || num(order, "book_type") == 4));
            on.put("edit", s == 1 || s == 10 || s == 20 && !cancelPending);
            on.put("urge", s == 20 && !cancelPending);
            on.put("confirm", s == 30);
            on.put("check_close", closePending);
            on.put("appraise", s == 40 && num(order, "buyer_rate") == 0);
            on.put("rebuy", s >= 40);
            on.put("delete", s >= 40);
        }
        JsonObject out = new JsonObject();
        for (String a : ACTIONS) {
            out.addProperty(a, on.getOrDefault(a, false) ? 1 : 0);
        }
        return out;
    }

    /** An order line as Goods. */
    private JsonObject goodsView(JsonObject order, JsonObject line) {
        JsonObject g = api.goods(num(line, "item_id"));
        JsonArray services = new JsonArray();
        objects(line.getAsJsonArray("services")).forEach(s -> {
            JsonObject v = s.deepCopy();
            v.addProperty("isChecked", true);
            services.add(v);
        });
        String age = Json.str(line, "age_in_days");
        return o("oid", Json.str(line, "oid"), "tid", lng(order, "tid"), "item_id", num(line, "item_id"), "sku_id", num(line, "sku_id"),
                "cat_id", num(g, "cat_id"), "title", Json.str(g, "title"), "pic_path", Json.str(g, "image_default_id"),
                "image_default_id", Json.str(g, "image_default_id"), "price", Json.str(line, "price"), "agent_price", dbl(line, "agent_price"),
                "agreement_price", Json.str(line, "price"), "num", dbl(line, "num"), "unit", Json.str(g, "unit"), "unit2", Json.str(g, "unit2"),
                "unit2_to_unit", dbl(g, "unit2_to_unit"), "total_fee", Json.str(line, "total_fee"), "payment", Json.str(line, "total_fee"),
                "spec_nature_info", Json.str(line, "spec"), "sku_properties_name", Json.str(line, "spec"), "shipping_type", Json.str(line, "shipping_type"),
                "shipping_fee", Json.str(line, "shipping_fee"), "free_num", dbl(line, "free_num"), "wastage", (int) dbl(line, "wastage"),
                "adjust_num", dbl(line, "adjust_num"), "age_in_days", age.isEmpty() ? "0" : age, "expect_delivery_date", lng(line, "expect_delivery_date"),
                "trade_goods_memo", Json.str(line, "memo"), "additional_service", services, "address_num", line.get("address_num").deepCopy(),
                "aftersales_status", Json.str(line, "aftersales_status"), "buyer_rate", num(order, "buyer_rate"), "status", Json.str(order, "status"),
                "pay_status", Json.str(order, "pay_status"), "book_money", Json.str(line, "book_money"), "created_time", lng(order, "created_time"),
                "refund_fee", money(dbl(line, "refund_fee")));
    }

    /** The order as GoodsInfo/Result read it; seller adds the seller's actions and warehouse log. */
    JsonObject view(JsonObject order, boolean seller) {
        JsonObject user = api.state.user(Json.str(order, "user_id"));
        JsonObject shop = api.shop(num(order, "shop_id"));
        JsonObject owner = api.owner(user, Json.str(order, "owner"));
        int s = num(order, "com_status");
        JsonObject v = Json.pick(order, "tid", "status", "pay_status", "payment", "payed_fee", "book_money", "post_fee", "total_fee", "created_time",
                "modified_time", "pay_time", "consign_time", "end_time", "need_invoice", "invoice_type", "invoice_main", "invoice_content",
                "invoice_content_detail", "invoice_vat_main", "invoice_address", "payment_id", "buyer_rate");
        v.addProperty("com_status", String.valueOf(s));
        v.addProperty("com_status_text", comStatusText(s));
        v.addProperty("book_type", String.valueOf(num(order, "book_type")));
        v.addProperty("is_selected", 0);
        JsonArray goods = new JsonArray();
        objects(order.getAsJsonArray("goods")).forEach(l -> goods.add(goodsView(order, l)));
        v.add("goods_list", goods);
        JsonObject first = objects(order.getAsJsonArray("goods")).get(0);
        v.addProperty("shipping_type", Json.str(first, "shipping_type"));
        JsonArray addr = first.getAsJsonArray("address_num");
        JsonObject a = addr.size() > 0 ? addr.get(0).getAsJsonObject() : new JsonObject();
        v.addProperty("receiver_name", Json.str(a, "name"));
        v.addProperty("receiver_mobile", Json.str(a, "mobile"));
        v.addProperty("receiver_address", Json.str(a, "addr"));
        v.addProperty("receiver_state", Json.str(a, "area_name"));
        v.addProperty("receiver_city", "");
        v.addProperty("receiver_district", "");
        v.add("actions_list", actions(order, seller));
        JsonObject act = actions(order, false);
        v.add("authority_list", o("apply_cancel", num(act, "apply_cancel"), "appraise", num(act, "appraise"), "cancel", num(act, "cancel"),
                "confirm", num(act, "confirm"), "pay", num(act, "pay"), "pay_deposit", num(act, "pay_deposit"), "edit", num(act, "edit"),
                "pay_rest", num(act, "pay_rest"), "delete", num(act, "delete"), "cancel_detail", num(act, "cancel_detail"),
                "edit_address", s < 30 ? 1 : 0, "edit_invoice", s < 40 ? 1 : 0));
        v.add("shop_id___extend_table", o("shop_id", num(shop, "shop_id"), "shop_name", Json.str(shop, "shop_name"), "shop_logo", Json.str(shop, "shop_logo"),
                "customer_id", "", "customer_type", "", "customer_uuid", "", "name", Json.str(shop, "shop_name"), "item_model", "",
                "username", "", "cellphone", Json.str(shop, "mobile")));
        v.add("owner_customer_id___extend_table", o("customer_uuid", Json.str(owner, "customer_uuid"), "customer_id", Json.str(owner, "customer_uuid"),
                "name", Json.str(owner, "name"), "customer_type", Json.str(owner, "customer_type"), "cellphone", Json.str(owner, "cellphone"),
                "shop_id", 0, "shop_logo", "", "shop_name", "", "item_model", "", "username", Json.str(owner, "name")));
        v.add("user_id___extend_table", o("user_id", Json.str(user, "csmCode"), "user_uuid", Json.str(user, "csmCode"), "customer_uuid", Json.str(user, "marketCsmCode"),
                "login_account", Json.str(user, "phone"), "username", Json.str(user, "name"), "cellphone", Json.str(user, "phone"), "pic_path", Json.str(user, "profilePhoto")));
        v.add("sysuser_account", o("username", Json.str(user, "name"), "cellphone", Json.str(user, "phone"), "user_id", Json.str(user, "csmCode"),
                "customer_id", Json.str(user, "marketCsmCode"), "user_uuid", Json.str(user, "csmCode")));
        JsonArray bills = new JsonArray();
        int id = 1;
        for (JsonObject b : objects(order.getAsJsonArray("bills"))) {
            String type = Json.str(b, "bill_type");
            bills.add(o("paybill_id", id++, "payment_id", Json.str(b, "payment_id"), "tid", String.valueOf(lng(order, "tid")), "payment", Json.str(b, "payment"),
                    "status", "succ", "status_text", "支付成功", "bill_type", type, "bill_type_text", "deposit".equals(type) ? "定金" : "rest".equals(type) ? "尾款" : "全款",
                    "payed_time", lng(b, "payed_time"), "created_time", lng(b, "payed_time"), "modified_time", lng(b, "payed_time"), "user_id", Json.str(user, "csmCode")));
        }
        v.add("ectools_trade_paybill", bills);
        JsonArray delivery = new JsonArray();
        if (lng(order, "consign_time") > 0) {
            delivery.add(o("delivery_id", "D" + lng(order, "tid"), "tid", String.valueOf(lng(order, "tid")), "logi_id", "1", "logi_name", "商家配送",
                    "logi_no", "", "corp_code", "seller", "status", "succ"));
        }
        v.add("syslogistics_delivery", delivery);
        double refunded = dbl(order, "refund_fee");
        v.addProperty("refunds_total_all", money(refunded));
        v.addProperty("refunds_total_done", money(refunded));
        if (order.has("close")) {
            v.add("trade_close_info", closeView(order));
            v.addProperty("trade_close_status", "0".equals(Json.str(order.getAsJsonObject("close"), "status")) ? 1 : 0);
        }
        if (seller) {
            JsonArray log = new JsonArray();
            if (lng(order, "consign_time") > 0) {
                log.add(o("tid", String.valueOf(lng(order, "tid")), "op_name", Json.str(shop, "shop_name"), "log_text", "商品已出库",
                        "log_time", String.valueOf(lng(order, "consign_time")), "status", "succ"));
            }
            v.add("trade_ex_warehouse", o("status", lng(order, "consign_time") > 0 ? "finished" : "wait", "finishedStatus", String.valueOf(log.size()),
                    "waitStatus", String.valueOf(1 - log.size()), "failsStatus", "0", "count", "1", "enterapply_reason", "", "list", log, "fialedMsg", new JsonArray()));
        }
        return v;
    }

    private JsonObject closeView(JsonObject order) {
        JsonObject c = order.getAsJsonObject("close");
        JsonObject shop = api.shop(num(order, "shop_id"));
        String status = Json.str(c, "status");
        return o("close_id", num(c, "close_id"), "tid", lng(order, "tid"), "status", status,
                "status_name", "0".equals(status) ? "等待买家审核" : "1".equals(status) ? "买家已同意，订单已关闭" : "买家已拒绝",
                "close_reason_type", Json.str(c, "reason_type"), "close_reason_type_name", Json.str(c, "reason_type_name"), "reason", Json.str(c, "reason"),
                "refunds_price", Json.str(order, "payed_fee"), "op_role", "seller", "shop_id", num(shop, "shop_id"), "shop_name", Json.str(shop, "shop_name"),
                "shop_info", api.shopInfo(shop), "created_time", lng(c, "created_time"), "modified_time", lng(c, "modified_time"));
    }

    // ---- lists ----

    /** Filters of the order lists: state (0 all), buyer, order number, bill, shop, receiver, time, category. */
    private boolean matches(Req q, JsonObject order, boolean withState) {
        int s = q.num("com_status", 0);
        if (num(order, "disabled") == 1 || withState && s != 0 && num(order, "com_status") != s) {
            return false;
        }
        JsonObject first = objects(order.getAsJsonArray("goods")).get(0);
        JsonArray addr = first.getAsJsonArray("address_num");
        JsonObject a = addr.size() > 0 ? addr.get(0).getAsJsonObject() : new JsonObject();
        String type = q.str("owner_customer_type");
        JsonObject owner = api.owner(api.state.user(Json.str(order, "user_id")), Json.str(order, "owner"));
        boolean cat = q.str("cat_id").isEmpty();
        for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
            cat |= api.categoryAndBelow(Json.toInt(q.str("cat_id"), -1)).contains(num(api.goods(num(l, "item_id")), "cat_id"));
        }
        long created = lng(order, "created_time");
        return cat && (q.str("owner_customer_id").isEmpty() || q.str("owner_customer_id").equals(Json.str(order, "owner")))
                && (type.isEmpty() || ("self".equals(type) ? "1" : "2").equals(Json.str(owner, "customer_type")))
                && (q.str("tid").isEmpty() || String.valueOf(lng(order, "tid")).contains(q.str("tid")))
                && (q.str("payment_id").isEmpty() || q.str("payment_id").equals(Json.str(order, "payment_id")))
                && (q.str("shop_name").isEmpty() || Json.str(api.shop(num(order, "shop_id")), "shop_name").contains(q.str("shop_name")))
                && (q.str("receiver_name").isEmpty() || Json.str(a, "name").contains(q.str("receiver_name")))
                && (q.str("receiver_mobile").isEmpty() || Json.str(a, "mobile").contains(q.str("receiver_mobile")))
                && (q.lng("created_time_start", 0) == 0 || created >= q.lng("created_time_start", 0))
                && (q.lng("created_time_end", 0) == 0 || created <= q.lng("created_time_end", 0) + 86399);
    }

    private List<JsonObject> newestFirst(List<JsonObject> orders) {
        orders.sort((x, y) -> Long.compare(lng(y, "created_time"), lng(x, "created_time")));
        return orders;
    }

    private List<JsonObject> buyerOrders(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : objects(state.list("ecOrders"))) {
            if (q.uid().equals(Json.str(order, "user_id")) && matches(q, order, false)) {
                out.add(order);
            }
        }
        return newestFirst(out);
    }

    private List<JsonObject> sellerOrders(Req q) {
        int shop = sellerShop(q);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : objects(state.list("ecOrders"))) {
            if (num(order, "shop_id") == shop && matches(q, order, false)) {
                out.add(order);
            }
        }
        return newestFirst(out);
    }

    /** The count of each state (statistics). */
    private JsonElement counts(List<JsonObject> orders) {
        JsonArray out = new JsonArray();
        out.add(o("com_status", "0", "count", orders.size()));
        for (int s : STATES) {
            int n = 0;
            for (JsonObject order : orders) {
                if (num(order, "com_status") == s) {
                    n++;
                }
            }
            out.add(o("com_status", String.valueOf(s), "count", n));
        }
        return out;
    }

    private JsonElement listPage(Req q, List<JsonObject> orders, boolean seller) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders) {
            if (q.num("com_status", 0) == 0 || num(order, "com_status") == q.num("com_status", 0)) {
                rows.add(view(order, seller));
            }
        }
        return o("count", rows.size(), "total_found", rows.size(), "list", arr(page(rows, q.num("page_no", 1), q.num("page_size", 10))));
    }

    private JsonElement buyerList(Req q) {
        if ("statistics".equals(q.str("add_extend_fields"))) {
            return counts(buyerOrders(q));
        }
        return listPage(q, buyerOrders(q), false);
    }

    private JsonElement sellerList(Req q) {
        return listPage(q, sellerOrders(q), true);
    }

    // ---- buyer actions ----

    private JsonElement confirm(Req q) {
        JsonObject order = mine(q, q.str("tid"));
        if (num(order, "com_status") != 30) {
            throw new Fail("1", "订单当前状态不能确认收货");
        }
        if (num(order, "book_type") == 4 && "NO_PAY".equals(Json.str(order, "pay_status"))) {
            order.addProperty("pay_status", "PAID");
            order.addProperty("payed_fee", Json.str(order, "payment"));
        }
        order.addProperty("end_time", now());
        setStatus(order, "TRADE_FINISHED");
        api.users.message(q.uid(), "trade", "订单已完成", Json.str(order, "payment"), "您已确认收货", String.valueOf(lng(order, "tid")), order);
        return view(order, false);
    }

    private JsonElement delete(Req q) {
        JsonObject order = mine(q, q.str("tid"));
        if (num(order, "com_status") < 40) {
            throw new Fail("1", "进行中的订单不能删除");
        }
        order.addProperty("disabled", q.num("disabled", 1));
        return o("tid", lng(order, "tid"));
    }

    private JsonElement urge(Req q) {
        JsonObject order = mine(q, q.str("tid"));
        if (num(order, "com_status") != 20) {
            throw new Fail("1", "订单当前状态不能提醒发货");
        }
        if (now() - lng(order, "urged_time") < 86400) {
            throw new Fail("1", "您今天已经提醒过卖家了");
        }
        order.addProperty("urged_time", now());
        return new JsonPrimitive("已提醒卖家尽快发货");
    }

    /** Keeps the order's address and invoice as they were before an edit. */
    private void version(JsonObject order, String by) {
        JsonObject info = Json.pick(order, "need_invoice", "invoice_type", "invoice_main", "invoice_content_detail", "invoice_vat_main", "invoice_address", "payment");
        JsonObject first = objects(order.getAsJsonArray("goods")).get(0);
        JsonArray addr = first.getAsJsonArray("address_num");
        JsonObject a = addr.size() > 0 ? addr.get(0).getAsJsonObject() : new JsonObject();
        info.addProperty("receiver_name", Json.str(a, "name"));
        info.addProperty("receiver_state", Json.str(a, "area_name"));
        info.addProperty("receiver_city", "");
        info.addProperty("receiver_district", "");
        info.addProperty("receiver_address", Json.str(a, "addr"));
        info.add("goods_list", order.get("goods").deepCopy());
        JsonArray versions = order.getAsJsonArray("versions");
        versions.add(o("vid", versions.size() + 1, "tid", lng(order, "tid"), "status", by, "created_time", now(), "modified_time", now(), "info", info));
    }

    /** The buyer changes the delivery address (addr_id) and the invoice before delivery. */
    private JsonElement edit(Req q) {
        JsonObject order = mine(q, q.str("tid"));
        if (num(order, "com_status") >= 30) {
            throw new Fail("1", "订单已发货，不能修改");
        }
        version(order, "buyer");
        if (!q.str("addr_id").isEmpty()) {
            JsonObject addr = api.byId("ecAddresses", "addr_id", q.str("addr_id"));
            if (addr == null) {
                throw new Fail("1", "收货地址不存在");
            }
            for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
                JsonObject v = Json.pick(addr, "addr_id", "addr", "area", "area_name", "mobile", "name", "def_addr");
                v.addProperty("customer_id", Json.str(addr, "customer_uuid"));
                v.addProperty("number", String.valueOf(dbl(l, "num")));
                JsonArray one = new JsonArray();
                one.add(v);
                l.add("address_num", one);
            }
        }
        JsonObject invoice = o("need_invoice", q.num("need_invoice", 0), "invoice_type", q.str("invoice_type"), "invoice_title", q.str("invoice_title"),
                "invoice_content", q.str("invoice_content"), "invoice_content_detail", q.str("invoice_content_detail"));
        invoice.add("invoice_vat", json(q.str("invoice_vat")));
        invoice.add("invoice_address", json(q.str("invoice_address")));
        setInvoice(order, invoice);
        order.addProperty("modified_time", now());
        return o("tid", lng(order, "tid"));
    }

    private static JsonElement json(String s) {
        try {
            return s.isEmpty() ? null : JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonElement versions(Req q) {
        JsonObject order = mine(q, q.str("tid"));
        JsonObject v = view(order, false);
        JsonArray versions = new JsonArray();
        for (JsonObject ver : objects(order.getAsJsonArray("versions"))) {
            JsonObject info = ver.getAsJsonObject("info").deepCopy();
            JsonArray goods = new JsonArray();
            objects(info.getAsJsonArray("goods_list")).forEach(l -> goods.add(goodsView(order, l)));
            info.add("goods_list", goods);
            versions.add(o("vid", num(ver, "vid"), "tid", lng(order, "tid"), "status", Json.str(ver, "status"),
                    "created_time", lng(ver, "created_time"), "modified_time", lng(ver, "modified_time"), "info", info));
        }
        v.add("versions", versions);
        return v;
    }

    /** The buyer agrees ("1": the order closes with a refund) or not ("0") to the seller's closing. */
    private JsonElement reviewClose(Req q) {
        JsonObject order = mine(q, q.str("tid"));
        JsonObject close = order.has("close") ? order.getAsJsonObject("close") : null;
        if (close == null || !"0".equals(Json.str(close, "status"))) {
            throw new Fail("1", "没有待审核的关闭申请");
        }
        close.addProperty("status", "1".equals(q.str("closestatus")) ? "1" : "2");
        close.addProperty("modified_time", now());
        if ("1".equals(q.str("closestatus"))) {
            close(order, "卖家关闭订单");
        }
        return o("tid", lng(order, "tid"));
    }

    /** Closes an order: stock back, what was paid back to the balance or credit it came from. */
    private void close(JsonObject order, String why) {
        for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
            JsonObject g = api.goods(num(l, "item_id"));
            JsonObject sku = EcommerceApi.sku(g, num(l, "sku_id"));
            sku.addProperty("store", dbl(sku, "store") + dbl(l, "num") + dbl(l, "free_num") + dbl(l, "wastage"));
        }
        String uid = Json.str(order, "user_id");
        double payed = dbl(order, "payed_fee");
        if (payed > 0 && num(order, "book_type") != 4) {
            String way = Json.str(order, "pay_app_id");
            if ("credit".equals(way)) {
                JsonObject a = api.cart.account(uid);
                a.addProperty("credit_usable", money(dbl(a, "credit_usable") + payed));
                a.addProperty("credit_used", money(dbl(a, "credit_used") - payed));
            } else {
                JsonObject d = api.cart.deposit(uid, num(order, "shop_id"));
                d.addProperty("deposit", money(dbl(d, "deposit") + payed));
            }
            api.cart.flow(uid, order, "refund", way, payed, Json.str(order, "payment_id"), why);
            order.addProperty("refund_fee", money(payed));
        }
        setStatus(order, "TRADE_CLOSED");
        api.users.message(uid, "trade", "订单已关闭", money(payed), why, String.valueOf(lng(order, "tid")), order);
    }

    /** Order count, quantity and amount of the market's orders of a category in a time range. */
    private JsonElement statistics(Req q) {
        JsonObject me = q.me();
        String owner = q.str("customer_id").isEmpty() ? Json.str(me, "marketCsmCode") : q.str("customer_id");
        Set<Integer> cats = api.categoryAndBelow(q.num("cat_id", 0));
        int count = 0;
        double quantity = 0;
        double amount = 0;
        List<String> units = new ArrayList<>();
        for (JsonObject order : objects(state.list("ecOrders"))) {
            long t = lng(order, "created_time");
            if (!owner.equals(Json.str(order, "owner")) || num(order, "com_status") == 50
                    || q.lng("created_time_start", 0) > 0 && t < q.lng("created_time_start", 0)
                    || q.lng("created_time_end", 0) > 0 && t > q.lng("created_time_end", 0) + 86399) {
                continue;
            }
            boolean hit = false;
            for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
                JsonObject g = api.goods(num(l, "item_id"));
                if (q.num("cat_id", 0) == 0 || cats.contains(num(g, "cat_id"))) {
                    hit = true;
                    quantity += dbl(l, "num");
                    amount += dbl(l, "total_fee");
                    if (!units.contains(Json.str(g, "unit"))) {
                        units.add(Json.str(g, "unit"));
                    }
                }
            }
            count += hit ? 1 : 0;
        }
        return o("count", String.valueOf(count), "num", units.size() > 1 ? "" : String.valueOf(quantity), "money", money(amount),
                "unit", units.size() == 1 ? units.get(0) : "", "tips", units.size() > 1 ? "所选分类商品单位不同，不统计数量" : "");
    }

    // ---- cancel ----

    private static String reasonText(JsonArray reasons, String key) {
        for (JsonObject r : objects(reasons)) {
            if (key.equals(Json.str(r, "value")) || key.equals(Json.str(r, "key"))) {
                return Json.str(r, "text");
            }
        }
        return key;
    }

    /** The buyer cancels: an unpaid order closes at once, a paid one waits for the seller's check. */
    private JsonElement buyerCancel(Req q) {
        JsonObject order = mine(q, q.str("tid"));
        int s = num(order, "com_status");
        if (s >= 30 || order.has("cancel") && "WAIT_CHECK".equals(Json.str(order.getAsJsonObject("cancel"), "refunds_status"))) {
            throw new Fail("1", "订单当前状态不能取消");
        }
        String type = String.valueOf(q.num("cancel_reason_type", 0));
        boolean direct = dbl(order, "payed_fee") == 0 && num(order, "book_type") != 4 || s < 20;
        JsonObject cancel = o("cancel_id", String.valueOf(api.nextId("cancel", 3001)), "reason", q.str("cancel_reason"), "reason_type", type,
                "reason_type_text", reasonText(api.config().getAsJsonArray("cancelReasons"), type), "image_file", q.str("image_file"),
                "role", q.str("role").isEmpty() ? "buyer" : q.str("role"), "refunds_status", direct ? "SUCCESS" : "WAIT_CHECK",
                "created_time", now(), "modified_time", now(), "shop_reject_reason", "");
        order.add("cancel", cancel);
        if (direct) {
            close(order, "买家取消订单");
        }
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(cancelView(order));
        out.add("list", list);
        return out;
    }

    private JsonObject cancelView(JsonObject order) {
        JsonObject c = order.getAsJsonObject("cancel");
        JsonObject v = view(order, false);
        String st = Json.str(c, "refunds_status");
        v.addProperty("cancel_id", Json.str(c, "cancel_id"));
        v.addProperty("reason", Json.str(c, "reason"));
        v.addProperty("cancel_reason_type_text", Json.str(c, "reason_type_text"));
        v.add("cancel_reason_type", o("comment", "取消原因", "filed", "cancel_reason_type", "list", new JsonArray()));
        v.addProperty("image_file", Json.str(c, "image_file"));
        v.addProperty("refunds_status", st);
        v.addProperty("shop_reject_reason", Json.str(c, "shop_reject_reason"));
        v.addProperty("created_time", lng(c, "created_time"));
        v.addProperty("modified_time", lng(c, "modified_time"));
        v.addProperty("com_status_text", "WAIT_CHECK".equals(st) ? "等待卖家审核" : "SHOP_CHECK_FAILS".equals(st) ? "卖家拒绝取消" : "取消成功");
        v.addProperty("progress", "SUCCESS".equals(st) ? 3 : 0);
        return v;
    }

    private JsonElement cancelDetail(JsonObject order, boolean seller) {
        if (!order.has("cancel")) {
            throw new Fail("1", "该订单没有取消记录");
        }
        JsonObject trade = view(order, seller);
        trade.addProperty("progress", "SUCCESS".equals(Json.str(order.getAsJsonObject("cancel"), "refunds_status")) ? 3 : 0);
        JsonArray list = new JsonArray();
        JsonObject cancel = cancelView(order);
        list.add(cancel);
        return o("list", list, "systrade_trade", trade, "modified_time", lng(cancel, "modified_time"));
    }

    // ---- seller actions ----

    private JsonElement sellerCheck(Req q) {
        JsonObject order = sold(q, q.str("tid"));
        if (num(order, "com_status") != 1) {
            throw new Fail("1", "订单无需审核");
        }
        order.addProperty("checked", true);
        setStatus(order, Json.str(order, "status"));
        return new JsonPrimitive("审核成功");
    }

    private JsonElement deliver(Req q) {
        JsonObject order = sold(q, q.str("tid"));
        if (!"1".equals(Json.str(actions(order, true), "delivery"))) {
            throw new Fail("1", "订单当前状态不能发货");
        }
        order.addProperty("consign_time", now());
        setStatus(order, "WAIT_BUYER_CONFIRM_GOODS");
        api.users.message(Json.str(order, "user_id"), "trade", "订单已发货", Json.str(order, "payment"), "卖家已发货", String.valueOf(lng(order, "tid")), order);
        return new JsonPrimitive("发货成功");
    }

    /** The seller changes quantities or ages (orderData keyed by oid) and the total before payment. */
    private JsonElement sellerEdit(Req q) {
        JsonObject order = sold(q, q.str("tid"));
        if (!"1".equals(Json.str(actions(order, true), "edit"))) {
            throw new Fail("1", "订单当前状态不能修改");
        }
        double total = q.dbl("tradeTotalFee", 0);
        if (total <= 0) {
            throw new Fail("1", "价格输入有误，请重新输入");
        }
        version(order, "seller");
        JsonElement data = json(q.str("orderData"));
        if (data != null && data.isJsonObject()) {
            for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
                JsonObject e = data.getAsJsonObject().getAsJsonObject(Json.str(l, "oid"));
                if (e != null) {
                    if (e.has("itemnum")) {
                        double n = dbl(e, "itemnum");
                        JsonObject sku = EcommerceApi.sku(api.goods(num(l, "item_id")), num(l, "sku_id"));
                        sku.addProperty("store", dbl(sku, "store") + dbl(l, "num") - n);
                        l.addProperty("adjust_num", n - dbl(l, "num"));
                        l.addProperty("num", n);
                        l.addProperty("total_fee", money(n * dbl(l, "price")));
                    }
                    if (e.has("ageInDays")) {
                        l.addProperty("age_in_days", Json.str(e, "ageInDays"));
                    }
                }
            }
        }
        order.addProperty("payment", money(total));
        order.addProperty("modified_time", now());
        api.users.message(Json.str(order, "user_id"), "trade", "订单已被卖家修改", money(total), "卖家修改了订单", String.valueOf(lng(order, "tid")), order);
        return new JsonPrimitive("修改成功");
    }

    /** The seller cancels: an unpaid order closes at once, a paid one waits for the buyer (trade.close.check). */
    private JsonElement sellerCancel(Req q) {
        JsonObject order = sold(q, q.str("tid"));
        if (!"1".equals(Json.str(actions(order, true), "cancel"))) {
            throw new Fail("1", "订单当前状态不能取消");
        }
        String type = q.str("cancel_reason");
        JsonObject close = o("close_id", api.nextId("close", 1), "status", "0", "reason_type", type,
                "reason_type_name", reasonText(api.config().getAsJsonArray("sellerCancelReasons"), type), "reason", q.str("other_reason"),
                "created_time", now(), "modified_time", now());
        order.add("close", close);
        if (dbl(order, "payed_fee") == 0) {
            close.addProperty("status", "1");
            close(order, "卖家取消订单");
            return new JsonPrimitive("订单已取消");
        }
        api.users.message(Json.str(order, "user_id"), "trade", "卖家申请关闭订单", Json.str(order, "payed_fee"), "请审核卖家的关闭申请", String.valueOf(lng(order, "tid")), order);
        return new JsonPrimitive("已提交，等待买家审核");
    }

    /** The seller agrees ("true": the order closes with a refund) or not to the buyer's cancel. */
    private JsonElement reviewCancel(Req q) {
        JsonObject order = sold(q, q.str("tid"));
        JsonObject cancel = order.has("cancel") ? order.getAsJsonObject("cancel") : null;
        if (cancel == null || !"WAIT_CHECK".equals(Json.str(cancel, "refunds_status"))) {
            throw new Fail("1", "没有待审核的取消申请");
        }
        cancel.addProperty("modified_time", now());
        if ("true".equals(q.str("check_result"))) {
            cancel.addProperty("refunds_status", "SUCCESS");
            close(order, "卖家同意取消");
            return new JsonPrimitive("已同意取消");
        }
        cancel.addProperty("refunds_status", "SHOP_CHECK_FAILS");
        cancel.addProperty("shop_reject_reason", q.str("shop_reject_reason"));
        return new JsonPrimitive("已拒绝取消");
    }

    // ---- after-sale ----

    /** Delivered lines of the buyer's paid orders that have no after-sale yet. */
    private JsonElement afterSaleCandidates(Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : buyerOrders(q)) {
            if (lng(order, "consign_time") > 0 && num(order, "com_status") != 50) {
                JsonObject v = view(order, false);
                for (JsonElement e : v.getAsJsonArray("goods_list")) {
                    JsonObject line = e.getAsJsonObject();
                    if (Json.str(line, "aftersales_status").isEmpty()) {
                        line.add("shop_id___extend_table", v.get("shop_id___extend_table"));
                        rows.add(line);
                    }
                }
            }
        }
        return o("count", rows.size(), "list", arr(page(rows, q.num("page_no", 1), q.num("page_size", 10))));
    }

    private JsonElement applyAfterSale(Req q) {
        JsonObject order = mine(q, q.str("tid"));
        JsonObject line = null;
        for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
            if (Json.str(l, "oid").equals(q.str("oid"))) {
                line = l;
            }
        }
        if (line == null || lng(order, "consign_time") == 0) {
            throw new Fail("1", "该商品不能申请售后");
        }
        if (!Json.str(line, "aftersales_status").isEmpty()) {
            throw new Fail("1", "该商品已申请售后");
        }
        if (q.str("reason").isEmpty()) {
            throw new Fail("1", "请选择售后原因");
        }
        long bn = api.nextId("aftersale", 2024060100001L);
        line.addProperty("aftersales_status", "WAIT_SELLER_AGREE");
        JsonArray pics = new JsonArray();
        ids(q.str("evidence_pic")).forEach(pics::add);
        JsonObject as = o("aftersales_bn", bn, "user_id", q.uid(), "tid", lng(order, "tid"), "oid", Json.str(line, "oid"), "reason", q.str("reason"),
                "description", q.str("description"), "evidence_pic", pics, "status", "0", "progress", 0, "is_evaluate", 0, "refund_fee", "0.00",
                "shop_explanation", "", "created_time", now());
        state.list("ecAftersales").add(as);
        api.users.message(q.uid(), "aftersale", "售后申请已提交", "", q.str("reason"), String.valueOf(bn), order);
        return o("aftersales_bn", String.valueOf(bn));
    }

    private JsonObject afterSale(Req q, String bn) {
        JsonObject as = api.byId("ecAftersales", "aftersales_bn", bn);
        if (as == null || !q.uid().equals(Json.str(as, "user_id"))) {
            throw new Fail("1", "售后单不存在");
        }
        return as;
    }

    JsonObject afterSaleLine(JsonObject as) {
        JsonObject order = api.byId("ecOrders", "tid", Json.str(as, "tid"));
        for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
            if (Json.str(l, "oid").equals(Json.str(as, "oid"))) {
                return goodsView(order, l);
            }
        }
        throw new Fail("1", "售后单不存在");
    }

    /** An after-sale (Result, or with wholeNum false a GoodsInfo row whose num may be a fraction). */
    private JsonObject afterSaleView(JsonObject as, boolean wholeNum) {
        JsonObject order = api.byId("ecOrders", "tid", Json.str(as, "tid"));
        JsonObject line = afterSaleLine(as);
        JsonObject shop = api.shop(num(order, "shop_id"));
        JsonObject user = state.user(Json.str(as, "user_id"));
        JsonObject v = Json.pick(as, "aftersales_bn", "tid", "oid", "reason", "status", "progress", "is_evaluate", "evidence_pic", "shop_explanation", "created_time");
        v.addProperty("aftersales_bn", String.valueOf(lng(as, "aftersales_bn")));
        v.addProperty("descriptions", Json.str(as, "description"));
        Json.putAll(v, line, "title", "pic_path", "price", "unit", "item_id");
        v.addProperty("num", wholeNum ? Math.round(dbl(line, "num")) : dbl(line, "num"));
        v.add("sku", o("aftersales_status", Json.str(as, "status"), "bn", String.valueOf(lng(as, "aftersales_bn")), "complaints_status", "",
                "consume_point_fee", 0, "item_id", num(line, "item_id"), "oid", lng(line, "oid"), "payment", Json.str(line, "total_fee"),
                "pic_path", Json.str(line, "pic_path"), "points_fee", "0", "price", Json.str(line, "price"), "unit", Json.str(line, "unit"),
                "sku_id", num(line, "sku_id"), "title", Json.str(line, "title")));
        v.add("shop_id___extend_table", o("shop_id", num(shop, "shop_id"), "shop_name", Json.str(shop, "shop_name"), "shop_logo", Json.str(shop, "shop_logo")));
        v.add("trade", o("tid", lng(order, "tid"), "total_fee", Json.str(order, "payment")));
        v.add("user_info", o("username", Json.str(user, "name"), "cellphone", Json.str(user, "phone")));
        v.add("refund_info", o("refund_fee", Json.str(as, "refund_fee"), "refunds_id", 0, "status", Json.str(as, "status")));
        v.add("ectools_refunds", o("refund_bank", "预付款账户"));
        return v;
    }

    /** The buyer's after-sales by status ("0,1" or "2") and is_evaluate ("" any, "0" not rated). */
    private JsonElement afterSales(Req q) {
        List<String> statuses = ids(q.str("status"));
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = objects(state.list("ecAftersales"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject as = all.get(i);
            if (q.uid().equals(Json.str(as, "user_id")) && (statuses.isEmpty() || statuses.contains(Json.str(as, "status")))
                    && (q.str("is_evaluate").isEmpty() || q.str("is_evaluate").equals(Json.str(as, "is_evaluate")))) {
                rows.add(afterSaleView(as, false));
            }
        }
        return o("count", rows.size(), "list", arr(page(rows, q.num("page_no", 1), q.num("page_size", 10))));
    }

    private JsonElement afterSaleCounts(Req q) {
        int pending = 0;
        int done = 0;
        for (JsonObject as : objects(state.list("ecAftersales"))) {
            if (q.uid().equals(Json.str(as, "user_id"))) {
                if ("2".equals(Json.str(as, "status"))) {
                    done++;
                } else {
                    pending++;
                }
            }
        }
        JsonArray out = new JsonArray();
        out.add(o("status", "0,1", "number", pending));
        out.add(o("status", "2", "number", done));
        return out;
    }

    private JsonElement rateAfterSale(Req q) {
        JsonObject as = afterSale(q, q.str("aftersales_bn"));
        if (!"2".equals(Json.str(as, "status")) || num(as, "is_evaluate") == 1) {
            throw new Fail("1", "该售后单不能评价");
        }
        as.addProperty("is_evaluate", 1);
        as.addProperty("satisfaction", q.num("satisfaction", 5));
        as.addProperty("is_resolve", q.num("is_resolve", 1));
        as.addProperty("evaluate", q.str("evaluate"));
        return new JsonPrimitive(true);
    }

    // ---- comments ----

    private JsonObject commentData(JsonObject r, boolean append) {
        return o("rate_id", num(r, "rate_id"), "item_id", num(r, "item_id"), "created_time", lng(r, append ? "append_time" : "created_time"), "result_score", num(r, "result_score"),
                "content", Json.str(r, "content"), "rate_pic", Json.str(r, "rate_pic"), "reply_content", Json.str(r, "reply_content"),
                "is_lock", 0, "append_content", append ? Json.str(r, "append_content") : "", "append_rate_pic", append ? Json.str(r, "append_rate_pic") : "",
                "append_reply_content", "");
    }

    /** A rated order line: the line with its comment (and its appended comment) and the author. */
    private JsonObject rateView(JsonObject r) {
        JsonObject order = api.byId("ecOrders", "tid", Json.str(r, "tid"));
        JsonObject line = null;
        for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
            if (Json.str(l, "oid").equals(Json.str(r, "oid"))) {
                line = goodsView(order, l);
            }
        }
        JsonObject user = state.user(Json.str(r, "user_id"));
        JsonObject shop = api.shop(num(order, "shop_id"));
        line.addProperty("rate_id", num(r, "rate_id"));
        line.addProperty("spec_desc", Json.str(line, "spec_nature_info"));
        line.add("shop_id___extend_table", o("shop_id", num(shop, "shop_id"), "shop_name", Json.str(shop, "shop_name"), "shop_logo", Json.str(shop, "shop_logo")));
        boolean anony = num(r, "anony") == 1;
        line.add("user_id___extend_table", o("username", anony ? "匿名用户" : Json.str(user, "name"), "pic_path", anony ? "" : Json.str(user, "profilePhoto"),
                "user_id", Json.str(user, "csmCode"), "cellphone", ""));
        JsonArray info = new JsonArray();
        info.add(commentData(r, false));
        if (!Json.str(r, "append_content").isEmpty() || !Json.str(r, "append_rate_pic").isEmpty()) {
            info.add(commentData(r, true));
        }
        line.add("extends_rate_info", info);
        return line;
    }

    /**
     * Comments: of goods (item_id), of an order (tid), or the user's lines to rate (buyer_rate 0) or
     * rated (buyer_rate 1); count holds rate_count, no_rate_count and total_count.
     */
    private JsonElement rates(Req q) {
        List<JsonObject> rates = objects(state.list("ecRates"));
        List<JsonObject> rows = new ArrayList<>();
        int rated = 0;
        int toRate = 0;
        if (!q.str("item_id").isEmpty()) {
            for (int i = rates.size() - 1; i >= 0; i--) {
                if (num(rates.get(i), "item_id") == q.num("item_id", 0)) {
                    rows.add(rateView(rates.get(i)));
                }
            }
            rated = rows.size();
        } else {
            String tid = q.str("tid");
            for (JsonObject order : buyerOrders(q)) {
                if (!tid.isEmpty() && !tid.equals(String.valueOf(lng(order, "tid"))) || num(order, "com_status") != 40) {
                    continue;
                }
                for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
                    JsonObject r = null;
                    for (JsonObject x : rates) {
                        if (Json.str(x, "oid").equals(Json.str(l, "oid"))) {
                            r = x;
                        }
                    }
                    if (r == null) {
                        toRate++;
                        if (q.num("buyer_rate", 0) == 0) {
                            JsonObject v = goodsView(order, l);
                            JsonObject shop = api.shop(num(order, "shop_id"));
                            v.add("shop_id___extend_table", o("shop_id", num(shop, "shop_id"), "shop_name", Json.str(shop, "shop_name"), "shop_logo", Json.str(shop, "shop_logo")));
                            v.add("extends_rate_info", new JsonArray());
                            rows.add(v);
                        }
                    } else {
                        rated++;
                        if (q.num("buyer_rate", 0) == 1) {
                            rows.add(rateView(r));
                        }
                    }
                }
            }
        }
        return o("count", o("rate_count", rated, "no_rate_count", toRate, "total_count", rated + toRate),
                "list", arr(page(rows, q.num("page_no", 1), q.num("page_size", 10))));
    }

    private JsonObject rateOf(String oid) {
        for (JsonObject r : objects(state.list("ecRates"))) {
            if (oid.equals(Json.str(r, "oid"))) {
                return r;
            }
        }
        return null;
    }

    private void addRate(JsonObject order, JsonObject line, String uid, String content, String pics, int score, int anony) {
        state.list("ecRates").add(o("rate_id", api.nextId("rate", 1), "tid", lng(order, "tid"), "oid", Json.str(line, "oid"), "item_id", num(line, "item_id"),
                "user_id", uid, "content", content, "rate_pic", pics, "result_score", Math.max(1, Math.min(5, score)), "anony", anony,
                "created_time", now(), "reply_content", ""));
    }

    private void rated(JsonObject order) {
        for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
            if (rateOf(Json.str(l, "oid")) == null) {
                return;
            }
        }
        order.addProperty("buyer_rate", 1);
    }

    private JsonObject toRate(Req q) {
        JsonObject order = mine(q, q.str("tid"));
        if (num(order, "com_status") != 40) {
            throw new Fail("1", "订单完成后才能评价");
        }
        return order;
    }

    /** Rates an order's lines: rate_data is a list (or an object keyed by oid) of {oid, content, rate_pic, result_score, anony}. */
    private JsonElement rate(Req q) {
        JsonObject order = toRate(q);
        JsonElement data = json(q.str("rate_data"));
        List<JsonObject> entries = new ArrayList<>();
        if (data != null && data.isJsonArray()) {
            entries = objects(data.getAsJsonArray());
        } else if (data != null && data.isJsonObject()) {
            JsonObject d = data.getAsJsonObject();
            if (d.has("oid")) {
                entries.add(d);
            } else {
                for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                    JsonObject x = e.getValue().getAsJsonObject().deepCopy();
                    if (!x.has("oid")) {
                        x.addProperty("oid", e.getKey());
                    }
                    entries.add(x);
                }
            }
        }
        if (entries.isEmpty()) {
            throw new Fail("1", "请填写评价内容");
        }
        for (JsonObject e : entries) {
            for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
                if (Json.str(l, "oid").equals(Json.str(e, "oid")) && rateOf(Json.str(l, "oid")) == null) {
                    addRate(order, l, q.uid(), Json.str(e, "content"), Json.str(e, "rate_pic"), Json.toInt(Json.str(e, "result_score"), 5), num(e, "anony"));
                }
            }
        }
        order.addProperty("tally_score", q.num("tally_score", 5));
        order.addProperty("attitude_score", q.num("attitude_score", 5));
        order.addProperty("delivery_speed_score", q.num("delivery_speed_score", 5));
        rated(order);
        return new JsonPrimitive(true);
    }

    private JsonElement appendRate(Req q) {
        JsonObject order = mine(q, q.str("tid"));
        JsonObject r = api.byId("ecRates", "rate_id", q.str("rate_id"));
        if (r == null || lng(r, "tid") != lng(order, "tid")) {
            throw new Fail("1", "评价不存在");
        }
        if (!Json.str(r, "append_content").isEmpty()) {
            throw new Fail("1", "您已经追评过了");
        }
        if (q.str("content").trim().isEmpty()) {
            throw new Fail("1", "请填写追评内容");
        }
        r.addProperty("append_content", q.str("content"));
        r.addProperty("append_rate_pic", q.str("pic"));
        r.addProperty("append_time", now());
        return new JsonPrimitive(true);
    }

    /** Rates every unrated line of the order as good (5, no text). */
    private JsonElement rateGood(Req q) {
        JsonObject order = toRate(q);
        for (JsonObject l : objects(order.getAsJsonArray("goods"))) {
            if (rateOf(Json.str(l, "oid")) == null) {
                addRate(order, l, q.uid(), "", "", 5, 0);
            }
        }
        rated(order);
        return new JsonPrimitive(true);
    }

    private JsonElement deleteRates(Req q) {
        JsonObject order = mine(q, q.str("tid"));
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject r : objects(state.list("ecRates"))) {
            if (lng(r, "tid") == lng(order, "tid")) {
                gone.add(r);
            }
        }
        gone.forEach(r -> state.list("ecRates").remove(r));
        order.addProperty("buyer_rate", 0);
        return new JsonPrimitive(!gone.isEmpty());
    }
}
