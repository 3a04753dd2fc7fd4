package com.evvotia.ecommerce.ui.order.confirmOrder;

import android.app.Activity;
import android.content.Intent;

import com.evvotia.ecommerce.EcommerceTest;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity;
import com.evvotia.ecommerce.ui.order.pay.OrderPayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StandInServer.Received;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConfirmOrderChangedActivityTest extends EcommerceTest {

    /** Cart, settle, confirm: the stand-in makes the order of the lines sent and the pay screen opens with its amount. */
    @Test
    public void checkoutFromTheCartMakesTheOrderAndOpensThePayScreen() throws Exception {
        cartLine("cart", 1021, 2f);
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        waitUntil(() -> !ShoppingCarActivity.Companion.getSelectedGoods().isEmpty());
        cart.findViewById(R.id.mTvPay).performClick();

        ConfirmOrderChangedActivity confirm = started(ConfirmOrderChangedActivity.class);
        confirm.findViewById(R.id.mTvPay).performClick();
        OrderPayActivity pay = started(OrderPayActivity.class);

        Received add = server.last("trade.add");
        assertEquals("1", add.param("book_type"));
        JsonObject sent = com.google.gson.JsonParser.parseString(add.param("trade_goods")).getAsJsonArray().get(0).getAsJsonObject();
        String tid = server.last("payment.bill.create").param("tids").split(",")[0];
        JsonObject order = order(tid);
        JsonArray goods = order.getAsJsonArray("goods");
        JsonObject line = goods.get(goods.size() - 1).getAsJsonObject();
        assertTrue(sent.has("cart_id"));
        assertEquals(1021, line.get("sku_id").getAsInt());
        assertEquals(2.0, line.get("num").getAsDouble(), 0);
        assertEquals("300.00", str(line, "total_fee"));
        assertEquals("WAIT_PAY", str(order, "pay_status"));
        assertEquals(str(order, "payment"), String.format("%.2f", pay.getMoney()));
        assertEquals(tid, pay.getTId());
    }
}
