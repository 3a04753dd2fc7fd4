// Backend stand-in (not the real backend): the store API's ledger (part of StoreApi): customers,
// what they owe (unpaid sales and debts entered by hand), their deposits, payments, offsets and
// refunds, answered from the market's books (StoreBook).
//
// Rules kept: a collection (payDeduction) first draws on the customer's deposits up to the
// deduction offered, then takes the cash, and is refused above what the chosen bills still owe; an
// offset (deduction) draws one deposit onto chosen sales; a refund is refused above the deposit's
// balance; a customer's phone number is unique in the market.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Received;

final class StoreLedger {

    private static final String S = "/supermarket/f/store";

    private final State state;

    StoreLedger(StandInServer server) {
        this.state = server.state();
        StoreApi.route(server, "GET", S + "/index/getUser", this::customers);
        StoreApi.route(server, "POST", S + "/index/addCustomer", this::saveCustomer);
        StoreApi.route(server, "GET", S + "/receipt/getAccount", this::accounts);
        StoreApi.route(server, "GET", S + "/index/getBillAmount", this::billAmount);
        StoreApi.route(server, "GET", S + "/index/getReceiptList", this::receipts);
        StoreApi.route(server, "GET", S + "/index/getReceivableList", (b, r) -> bills(b, r, true));
        StoreApi.route(server, "GET", S + "/delivery/getPage", (b, r) -> bills(b, r, false));
        StoreApi.route(server, "GET", S + "/delivery/info", this::deliveryDetails);
        StoreApi.route(server, "POST", S + "/debt", this::addDebt);
        StoreApi.route(server, "GET", S + "/debt", this::debt);
        StoreApi.route(server, "GET", S + "/debt/info", this::debtDetail);
        StoreApi.route(server, "POST", S + "/receiptDelivery/payment", this::receiveDeposit);
        StoreApi.route(server, "GET", S + "/receipt/info", this::depositDetail);
        StoreApi.route(server, "GET", S + "/receiptDelivery/deduction", this::offset);
        StoreApi.route(server, "GET", S + "/receipt/refund", this::refund);
        StoreApi.route(server, "POST", S + "/debt/payDeduction", this::collect);
    }

    private static String day(String given) {
        if (given.isEmpty()) {
            return StoreBook.today();
        }
        try {
            return LocalDate.parse(given.length() > 10 ? given.substring(0, 10) : given, DateTimeFormatter.ofPattern("yyyy-M-d")).format(StoreBook.DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---- customers ----

    private static boolean matches(JsonObject c, String key) {
        String k = key.trim();
        return k.isEmpty() || Json.str(c, "name").contains(k) || Json.str(c, "phone").contains(k) || Json.str(c, "farmName").contains(k);
    }

    /** {list: the customers matching keyWord, each with its deposit and receivable}. */
    private JsonElement customers(StoreBook b, Received r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : b.all("customers")) {
            if (matches(c, r.param("keyWord"))) {
                list.add(b.customerView(c, ""));
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return StoreBook.ok(out);
    }

    /** Body {name, farmName, phone, address, areaId, propertyId, feedingStartYear, type, customerId? (edit), oldMobilePhone?}. */
    private JsonElement saveCustomer(StoreBook b, Received r) {
        JsonObject body = StoreBook.body(r);
        boolean add = Json.str(body, "customerId").isEmpty();
        JsonObject c = add ? new JsonObject() : b.customer(Json.str(body, "customerId"));
        if (c == null) {
            return StoreBook.fail("客户不存在");
        }
        String name = Json.str(body, "name").trim();
        String phone = Json.str(body, "phone").trim();
        if (name.isEmpty()) {
            return StoreBook.fail("请输入客户姓名");
        }
        if (!phone.matches("1\\d{10}")) {
            return StoreBook.fail("请输入正确的手机号");
        }
        if (b.areaName(Json.str(body, "areaId")).isEmpty()) {
            return StoreBook.fail("请选择区域");
        }
        for (JsonObject other : b.all("customers")) {
            if (other != c && Json.str(other, "phone").equals(phone)) {
                return StoreBook.fail("该手机号的客户已存在");
            }
        }
        if (add) {
            int max = 0;
            for (JsonObject other : b.all("customers")) {
                max = Math.max(max, Json.toInt(Json.str(other, "customerId").replaceAll("\\D", ""), 0));
            }
            c.addProperty("customerId", String.format("C%03d", max + 1));
            c.addProperty("sources", "store");
            c.addProperty("createDate", StoreBook.now());
            b.list("customers").add(c);
        }
        c.addProperty("name", name);
        c.addProperty("phone", phone);
        Json.putAll(c, body, "farmName", "address", "areaId", "feedingStartYear");
        c.addProperty("propertyId", String.valueOf(Math.max(1, Json.toInt(Json.str(body, "propertyId"), 1))));
        return StoreBook.ok(Json.str(c, "customerId"));
    }

    /** The customers with their deposit and receivable in a category; type 1 those with a deposit, 2 those owing. */
    private JsonElement accounts(StoreBook b, Received r) {
        String type = r.param("type");
        JsonArray out = new JsonArray();
        for (JsonObject c : b.all("customers")) {
            if (!matches(c, r.param("keyWord"))) {
                continue;
            }
            JsonObject v = b.customerView(c, r.param("categoryId"));
            if (("1".equals(type) && v.get("deposit").getAsDouble() <= 0) || ("2".equals(type) && v.get("receivable").getAsDouble() <= 0)) {
                continue;
            }
            out.add(v);
        }
        return StoreBook.ok(out);
    }

    /** Deposits and receivables of one customer, or of the market. */
    private JsonElement billAmount(StoreBook b, Received r) {
        String code = r.param("customerCode");
        if (!code.isEmpty() && b.customer(code) == null) {
            return StoreBook.fail("客户不存在");
        }
        JsonObject out = new JsonObject();
        JsonObject depot = b.defaultDepot();
        if (depot != null) {
            out.add("defaultStore", b.depotView(depot));
        }
        out.addProperty("deposit", b.allDeposits(code));
        out.addProperty("receivable", b.receivable(code, ""));
        out.addProperty("receivables", b.receivable(code, ""));
        return StoreBook.ok(out);
    }

    // ---- deposits ----

    private static String categoryName(StoreBook b, String id) {
        return Json.str(b.category(id), "name");
    }

    /** A deposit as the lists read it (Bill): amount is its balance. */
    private static JsonObject receiptView(StoreBook b, JsonObject receipt) {
        JsonObject v = Json.pick(receipt, "id", "code", "customerCode", "createDate", "type", "payTime", "remarks", "categoryId");
        double remain = b.remain(receipt);
        v.addProperty("amount", remain);
        v.addProperty("originalAmount", StoreBook.num(receipt, "amount"));
        v.addProperty("finished", remain > 0 ? 0 : 1);
        v.addProperty("useType", categoryName(b, Json.str(receipt, "categoryId")));
        return v;
    }

    /** A customer's deposits, newest first: by category, and finished "0" (with a balance) or "1" (used up). */
    private JsonElement receipts(StoreBook b, Received r) {
        String code = r.param("customerCode");
        String finished = r.param("finished");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject receipt : b.all("receipts")) {
            JsonObject v = receiptView(b, receipt);
            if ((code.isEmpty() || code.equals(Json.str(receipt, "customerCode")))
                    && StoreBook.inCategory(Json.str(receipt, "categoryId"), r.param("categoryId"))
                    && (finished.isEmpty() || finished.equals(Json.str(v, "finished")))) {
                rows.add(v);
            }
        }
        StoreBook.newestFirst(rows);
        return StoreBook.ok(StoreBook.page(rows, r));
    }

    /** Body {categoryId, customerCode, amount, type (pay type), payTime, remarks?}: takes a deposit. */
    private JsonElement receiveDeposit(StoreBook b, Received r) {
        JsonObject body = StoreBook.body(r);
        if (b.customer(Json.str(body, "customerCode")) == null) {
            return StoreBook.fail("客户不存在");
        }
        if (b.tops().stream().noneMatch(t -> Json.str(t, "id").equals(Json.str(body, "categoryId")))) {
            return StoreBook.fail("请选择购买品类");
        }
        double amount = StoreBook.num(body, "amount");
        if (!(amount > 0)) {
            return StoreBook.fail("请输入正确的金额");
        }
        boolean knownType = false;
        for (JsonElement t : state.list("storePayTypes")) {
            knownType |= Json.str(t.getAsJsonObject(), "type").equals(Json.str(body, "type"));
        }
        if (!knownType) {
            return StoreBook.fail("请选择付款方式");
        }
        String payDay = day(Json.str(body, "payTime"));
        if (payDay == null || payDay.compareTo(StoreBook.today()) > 0) {
            return StoreBook.fail("付款日期有误");
        }
        JsonObject receipt = new JsonObject();
        receipt.addProperty("id", b.newId("r"));
        receipt.addProperty("code", b.code("DJ", payDay));
        receipt.addProperty("customerCode", Json.str(body, "customerCode"));
        receipt.addProperty("categoryId", Json.str(body, "categoryId"));
        receipt.addProperty("amount", StoreBook.round2(amount));
        receipt.addProperty("type", Json.toInt(Json.str(body, "type"), 1));
        receipt.addProperty("payTime", payDay);
        receipt.addProperty("remarks", Json.str(body, "remarks"));
        receipt.addProperty("createBy", Json.str(b.me, "id"));
        receipt.addProperty("createDate", StoreBook.now());
        b.list("receipts").add(receipt);
        return StoreBook.ok(Json.str(receipt, "id"));
    }

    /** A sale as the deposit screens read it (Delivery). */
    private static JsonObject deliveryView(StoreBook b, JsonObject d) {
        JsonObject v = Json.pick(d, "id", "code", "customerCode", "deliveryDate", "autoFlag", "status", "createDate");
        v.addProperty("amount", StoreBook.amount(d));
        v.addProperty("unpaidAmount", b.unpaid(d));
        v.addProperty("paidAmount", b.paid(Json.str(d, "id")));
        v.addProperty("payOff", b.unpaid(d) > 0 ? 0 : 1);
        v.addProperty("dueDate", Json.str(d, "payTime"));
        v.addProperty("customerName", Json.str(b.customer(Json.str(d, "customerCode")), "name"));
        List<String> names = new ArrayList<>();
        for (JsonElement i : d.getAsJsonArray("items")) {
            names.add(Json.str(b.goods(Json.str(i.getAsJsonObject(), "materialId")), "name"));
        }
        v.addProperty("materialName", String.join("，", names));
        return v;
    }

    /** One deposit; orderType 1: the customer's unpaid sales by category (to offset), 0: the sales it was drawn onto. */
    private JsonElement depositDetail(StoreBook b, Received r) {
        JsonObject receipt = b.find("receipts", "id", r.param("id"));
        if (receipt == null) {
            return StoreBook.fail("定金不存在");
        }
        JsonObject v = receiptView(b, receipt);
        v.addProperty("amount", StoreBook.num(receipt, "amount"));
        v.addProperty("remainAmount", b.remain(receipt));
        v.addProperty("categoryName", categoryName(b, Json.str(receipt, "categoryId")));
        v.addProperty("customerName", Json.str(b.customer(Json.str(receipt, "customerCode")), "name"));
        String customer = Json.str(receipt, "customerCode");
        if ("1".equals(r.param("orderType"))) {
            Map<String, JsonArray> byCategory = new LinkedHashMap<>();
            List<JsonObject> sales = b.all("deliveries");
            StoreBook.newestFirst(sales);
            for (JsonObject d : sales) {
                if (Json.str(d, "customerCode").equals(customer) && b.unpaid(d) > 0) {
                    byCategory.computeIfAbsent(categoryName(b, b.categoryOf(d)), k -> new JsonArray()).add(deliveryView(b, d));
                }
            }
            JsonArray orders = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
                JsonObject order = new JsonObject();
                order.addProperty("categoryName", e.getKey());
                order.add("deliveryList", e.getValue());
                orders.add(order);
            }
            v.add("orderList", orders);
        } else {
            JsonArray deducted = new JsonArray();
            for (JsonObject p : b.all("payments")) {
                JsonObject d = b.find("deliveries", "id", Json.str(p, "opId"));
                if (Json.str(p, "receiptId").equals(Json.str(receipt, "id")) && d != null && !containsId(deducted, Json.str(d, "id"))) {
                    deducted.add(deliveryView(b, d));
                }
            }
            v.add("deductedList", deducted);
        }
        return StoreBook.ok(v);
    }

    private static boolean containsId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (Json.str(e.getAsJsonObject(), "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject payment(StoreBook b, JsonObject op, JsonObject receipt, double amount) {
        JsonObject p = new JsonObject();
        p.addProperty("id", b.newId("p"));
        p.addProperty("code", b.code("SK", StoreBook.today()));
        p.addProperty("opId", Json.str(op, "id"));
        if (receipt != null) {
            p.addProperty("receiptId", Json.str(receipt, "id"));
        }
        p.addProperty("amount", StoreBook.round2(amount));
        p.addProperty("type", receipt != null ? 2 : 1);
        p.addProperty("createBy", Json.str(b.me, "id"));
        p.addProperty("createDate", StoreBook.now());
        b.list("payments").add(p);
        return p;
    }

    /** Draws one deposit onto the chosen sales of its customer (orderListIds joined by commas), in that order. */
    private JsonElement offset(StoreBook b, Received r) {
        JsonObject receipt = b.find("receipts", "id", r.param("receiptId"));
        if (receipt == null) {
            return StoreBook.fail("定金不存在");
        }
        List<JsonObject> sales = new ArrayList<>();
        for (String id : r.param("orderListIds").split(",")) {
            JsonObject d = b.find("deliveries", "id", id.trim());
            if (d == null || !Json.str(d, "customerCode").equals(Json.str(receipt, "customerCode")) || b.unpaid(d) <= 0) {
                return StoreBook.fail("订单不存在或已结清");
            }
            sales.add(d);
        }
        if (b.remain(receipt) <= 0) {
            return StoreBook.fail("定金余额不足");
        }
        for (JsonObject d : sales) {
            double take = Math.min(b.remain(receipt), b.unpaid(d));
            if (take > 0) {
                payment(b, d, receipt, take);
            }
        }
        return StoreBook.ok("抵扣成功");
    }

    /** Pays back part of a deposit's balance. */
    private JsonElement refund(StoreBook b, Received r) {
        JsonObject receipt = b.find("receipts", "id", r.param("id"));
        if (receipt == null) {
            return StoreBook.fail("定金不存在");
        }
        double amount = StoreBook.num(r.param("amount"));
        if (!(amount > 0)) {
            return StoreBook.fail("请输入正确的退款金额");
        }
        if (amount > b.remain(receipt) + 0.001) {
            return StoreBook.fail("退款金额不能大于定金余额");
        }
        if (!receipt.has("refunds")) {
            receipt.add("refunds", new JsonArray());
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("amount", StoreBook.round2(amount));
        refund.addProperty("createBy", Json.str(b.me, "id"));
        refund.addProperty("createDate", StoreBook.now());
        receipt.getAsJsonArray("refunds").add(refund);
        return StoreBook.ok("退款成功");
    }

    // ---- receivables ----

    private static String typeName(JsonObject debt) {
        return StoreBook.num(debt, "type") == 4 ? "期初录入" : "其他欠款";
    }

    /** A sale or a debt as the receivable lists read it (Receivable). */
    private static JsonObject receivableView(StoreBook b, JsonObject bill, boolean debt) {
        JsonObject v = Json.pick(bill, "id", "code", "createDate");
        JsonArray materials = new JsonArray();
        JsonArray names = new JsonArray();
        if (debt) {
            v.addProperty("amount", StoreBook.num(bill, "amount"));
            v.addProperty("unpaidAmount", b.debtUnpaid(bill));
            v.addProperty("dueDate", Json.str(bill, "opDate"));
            v.addProperty("autoFlag", 0);
            v.addProperty("status", "1");
            v.addProperty("type", (int) StoreBook.num(bill, "type"));
            v.addProperty("desc", typeName(bill) + (Json.str(bill, "remarks").isEmpty() ? "" : "：" + Json.str(bill, "remarks")));
        } else {
            v.addProperty("amount", StoreBook.amount(bill));
            v.addProperty("unpaidAmount", b.unpaid(bill));
            v.addProperty("dueDate", Json.str(bill, "payTime"));
            Json.putAll(v, bill, "autoFlag", "status");
            v.addProperty("desc", "");
            for (JsonElement e : bill.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject g = b.goods(Json.str(i, "materialId"));
                JsonObject mat = new JsonObject();
                mat.addProperty("id", Json.str(i, "id"));
                mat.addProperty("code", Json.str(g, "id"));
                mat.addProperty("name", Json.str(g, "name"));
                mat.addProperty("salePrice", StoreBook.num(i, "salePrice"));
                mat.addProperty("costPrice", StoreBook.num(i, "cost"));
                mat.addProperty("profitAmount", StoreBook.round2(StoreBook.itemAmount(i) - StoreBook.num(i, "cost") * StoreBook.num(i, "qty")));
                mat.addProperty("on", 0);
                mat.addProperty("onStr", "");
                materials.add(mat);
                names.add(Json.str(g, "name"));
            }
        }
        v.addProperty("payOff", v.get("unpaidAmount").getAsDouble() > 0 ? 0 : 1);
        v.add("materialList", materials);
        v.add("materialNameList", names);
        return v;
    }

    /**
     * A customer's bills, newest first: sales (with debtFlag "1" also the debts), by category, keyword
     * (number, goods, remark) and dates; owing=true only what is still owed.
     */
    private JsonElement bills(StoreBook b, Received r, boolean owing) {
        String code = r.param("customerCode");
        String key = r.param("keyword").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : b.all("deliveries")) {
            JsonObject v = receivableView(b, d, false);
            if ((code.isEmpty() || code.equals(Json.str(d, "customerCode"))) && StoreBook.inCategory(b.categoryOf(d), r.param("categoryId"))
                    && (key.isEmpty() || Json.str(d, "code").contains(key) || v.get("materialNameList").toString().contains(key))
                    && StoreBook.within(StoreBook.day(Json.str(d, "createDate")), r.param("startDate"), r.param("endDate"))
                    && (!owing || b.unpaid(d) > 0)) {
                rows.add(v);
            }
        }
        if ("1".equals(r.param("debtFlag"))) {
            for (JsonObject q : b.all("debts")) {
                JsonObject v = receivableView(b, q, true);
                if ((code.isEmpty() || code.equals(Json.str(q, "customerCode"))) && StoreBook.inCategory(Json.str(q, "categoryId"), r.param("categoryId"))
                        && (key.isEmpty() || Json.str(q, "code").contains(key) || Json.str(v, "desc").contains(key))
                        && StoreBook.within(StoreBook.day(Json.str(q, "createDate")), r.param("startDate"), r.param("endDate"))
                        && (!owing || b.debtUnpaid(q) > 0)) {
                    rows.add(v);
                }
            }
        }
        StoreBook.newestFirst(rows);
        return StoreBook.ok(StoreBook.page(rows, r));
    }

    /** The payments on a sale or debt, oldest first (ReceiveRecord). */
    private static JsonArray records(StoreBook b, JsonObject op) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : b.all("payments")) {
            if (Json.str(p, "opId").equals(Json.str(op, "id"))) {
                JsonObject v = Json.pick(p, "id", "code", "opId", "amount", "createDate", "type");
                v.addProperty("receiptId", Json.str(p, "receiptId"));
                v.addProperty("typeName", StoreBook.num(p, "type") == 2 ? "定金抵扣" : "现金收款");
                v.addProperty("debtCode", Json.str(op, "code"));
                v.addProperty("desc", StoreBook.num(p, "type") == 2
                        ? "定金" + Json.str(b.find("receipts", "id", Json.str(p, "receiptId")), "code") + "抵扣" : "收款");
                rows.add(v);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createDate")));
        return Json.array(rows);
    }

    private JsonElement deliveryDetails(StoreBook b, Received r) {
        JsonObject d = b.find("deliveries", "id", r.param("id"));
        if (d == null) {
            return StoreBook.fail("出库单不存在");
        }
        JsonObject v = deliveryView(b, d);
        Json.putAll(v, d, "payType");
        v.addProperty("depotName", Json.str(b.depot(Json.str(d, "depotId")), "name"));
        JsonArray materials = new JsonArray();
        for (JsonElement i : d.getAsJsonArray("items")) {
            materials.add(StoreApi.itemView(b, i.getAsJsonObject()));
        }
        v.add("materialList", materials);
        v.add("list", records(b, d));
        return StoreBook.ok(v);
    }

    /** Body {marketId, categoryId, customerCode, amount, type "4" (opening balance) | "5" (other), opDate, remarks?}: a debt entered by hand; answers its id. */
    private JsonElement addDebt(StoreBook b, Received r) {
        JsonObject body = StoreBook.body(r);
        if (b.customer(Json.str(body, "customerCode")) == null) {
            return StoreBook.fail("客户不存在");
        }
        if (b.tops().stream().noneMatch(t -> Json.str(t, "id").equals(Json.str(body, "categoryId")))) {
            return StoreBook.fail("请选择应收原因");
        }
        double amount = StoreBook.num(body, "amount");
        if (!(amount > 0)) {
            return StoreBook.fail("请输入正确的金额");
        }
        String type = Json.str(body, "type");
        if (!"4".equals(type) && !"5".equals(type)) {
            return StoreBook.fail("应收类型有误");
        }
        String opDay = day(Json.str(body, "opDate"));
        if (opDay == null) {
            return StoreBook.fail("日期有误");
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", b.newId("q"));
        q.addProperty("code", b.code("QK", opDay));
        q.addProperty("customerCode", Json.str(body, "customerCode"));
        q.addProperty("categoryId", Json.str(body, "categoryId"));
        q.addProperty("amount", StoreBook.round2(amount));
        q.addProperty("type", Integer.parseInt(type));
        q.addProperty("opDate", opDay);
        q.addProperty("remarks", Json.str(body, "remarks"));
        q.addProperty("createBy", Json.str(b.me, "id"));
        q.addProperty("createDate", StoreBook.now());
        b.list("debts").add(q);
        return StoreBook.ok(Json.str(q, "id"));
    }

    private static JsonObject debtView(StoreBook b, JsonObject q) {
        JsonObject v = Json.pick(q, "id", "customerCode", "code", "amount", "opDate", "categoryId", "type", "remarks", "createDate");
        v.addProperty("categoryName", categoryName(b, Json.str(q, "categoryId")));
        v.addProperty("typeName", typeName(q));
        v.addProperty("unpaidAmount", b.debtUnpaid(q));
        v.addProperty("payOff", b.debtUnpaid(q) > 0 ? 0 : 1);
        v.addProperty("customerName", Json.str(b.customer(Json.str(q, "customerCode")), "name"));
        return v;
    }

    private JsonElement debt(StoreBook b, Received r) {
        JsonObject q = b.find("debts", "id", r.param("id"));
        return q == null ? StoreBook.fail("欠款单不存在") : StoreBook.ok(debtView(b, q));
    }

    private JsonElement debtDetail(StoreBook b, Received r) {
        JsonObject q = b.find("debts", "id", r.param("opId"));
        if (q == null) {
            return StoreBook.fail("欠款单不存在");
        }
        JsonObject v = debtView(b, q);
        v.add("list", records(b, q));
        return StoreBook.ok(v);
    }

    // ---- collecting ----

    /**
     * Body {deliveryIds?, debtIds?, customerCode, amount (cash), deductAmount (deposit offered)}: settles the
     * chosen bills, each first from the customer's deposits (its own category's first) and then in cash.
     */
    private JsonElement collect(StoreBook b, Received r) {
        JsonObject body = StoreBook.body(r);
        String customer = Json.str(body, "customerCode");
        if (b.customer(customer) == null) {
            return StoreBook.fail("客户不存在");
        }
        List<JsonObject> ops = new ArrayList<>();
        List<String> categories = new ArrayList<>();
        for (String kind : new String[] {"deliveryIds", "debtIds"}) {
            if (!body.has(kind) || !body.get(kind).isJsonArray()) {
                continue;
            }
            for (JsonElement id : body.getAsJsonArray(kind)) {
                JsonObject op = b.find(kind.equals("deliveryIds") ? "deliveries" : "debts", "id", id.getAsString());
                if (op == null || !Json.str(op, "customerCode").equals(customer) || StoreBook.writtenOff(op)) {
                    return StoreBook.fail("订单不存在");
                }
                ops.add(op);
                categories.add(kind.equals("deliveryIds") ? b.categoryOf(op) : Json.str(op, "categoryId"));
            }
        }
        double cash = StoreBook.num(body, "amount");
        double offered = StoreBook.num(body, "deductAmount");
        if (Double.isNaN(cash) || cash < 0 || Double.isNaN(offered) || offered < 0) {
            return StoreBook.fail("请输入正确的金额");
        }
        double owed = 0;
        for (JsonObject op : ops) {
            owed += owed(b, op);
        }
        double deduct = Math.min(Math.min(offered, owed), b.allDeposits(customer));
        if (cash > StoreBook.round2(owed - deduct) + 0.005) {
            return StoreBook.fail("收款金额不能大于欠款金额" + String.format("%.2f", owed - deduct) + "元");
        }
        for (int k = 0; k < ops.size(); k++) {
            JsonObject op = ops.get(k);
            for (JsonObject receipt : depositsFor(b, customer, categories.get(k))) {
                double take = Math.min(Math.min(deduct, owed(b, op)), b.remain(receipt));
                if (take > 0) {
                    payment(b, op, receipt, take);
                    deduct = StoreBook.round2(deduct - take);
                }
            }
            double take = Math.min(cash, owed(b, op));
            if (take > 0) {
                payment(b, op, null, take);
                cash = StoreBook.round2(cash - take);
            }
        }
        return StoreBook.ok("收款成功");
    }

    private static double owed(StoreBook b, JsonObject op) {
        return op.has("items") ? b.unpaid(op) : b.debtUnpaid(op);
    }

    /** The customer's deposits with a balance, those of the category first, each oldest first. */
    private static List<JsonObject> depositsFor(StoreBook b, String customer, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject receipt : b.all("receipts")) {
            if (Json.str(receipt, "customerCode").equals(customer) && b.remain(receipt) > 0) {
                out.add(receipt);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "categoryId").equals(categoryId) ? 0 : 1)
                .thenComparing(o -> Json.str(o, "createDate")));
        return out;
    }
}
