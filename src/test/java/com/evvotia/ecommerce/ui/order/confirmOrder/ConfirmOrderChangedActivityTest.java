package com.evvotia.ecommerce.ui.order.confirmOrder;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.EcommerceTest;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity;
import com.evvotia.ecommerce.ui.order.pay.OrderPayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer.Received;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConfirmOrderChangedActivityTest extends EcommerceTest {

    /** The buyer's cart holds only the lines of the test (others may have added some). */
    @Before
    public void emptyCart() {
        JsonArray lines = server.state().list("ecCart");
        for (int i = lines.size() - 1; i >= 0; i--) {
            if ("u1".equals(lines.get(i).getAsJsonObject().get("user_id").getAsString())) {
                lines.remove(i);
            }
        }
    }

    /** Cart, settle, confirm: the stand-in makes the order of the lines sent and the pay screen opens with its amount. */
    @Test
    public void checkoutFromTheCartMakesTheOrderAndOpensThePayScreen() throws Exception {
        cartLine("cart", 1021, 2f);
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        waitUntil(() -> !cart.getCartData().isEmpty());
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

    /** Paying a deposit needs an amount on every line: none sends nothing; one entered makes a deposit order of it. */
    @Test
    public void depositCheckoutNeedsTheAmountOfEachLine() throws Exception {
        cartLine("cart", 1011, 1f);
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        waitUntil(() -> !cart.getCartData().isEmpty());
        cart.findViewById(R.id.mTvPay).performClick();
        ConfirmOrderChangedActivity confirm = started(ConfirmOrderChangedActivity.class);
        confirm.findViewById(R.id.mLayoutPayWay).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.mLayoutDeposit).performClick();
        sheet.findViewById(R.id.mTvConfirm).performClick();

        confirm.findViewById(R.id.mTvPay).performClick();
        assertEquals("您输入的金额异常，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("trade.add"));

        RecyclerView lines = confirm.findViewById(R.id.mRvManualSubscription);
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        ((EditText) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mEtMoney)).setText("50");
        confirm.findViewById(R.id.mTvPay).performClick();
        OrderPayActivity pay = started(OrderPayActivity.class);
        assertEquals("2", server.last("trade.add").param("book_type"));
        JsonObject order = order(pay.getTId());
        assertEquals("WAIT_PAY_DEPOSIT", str(order, "pay_status"));
        assertEquals("50.00", str(order, "book_money"));
        assertEquals(50.0, pay.getMoney(), 0.001);
    }
}
