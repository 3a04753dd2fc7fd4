package com.evvotia.ecommerce.ui.order.detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.EcommerceTest;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderDetailsActivityTest extends EcommerceTest {

    private static OrderDetailsActivity details(String tid) {
        OrderDetailsActivity screen = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("tid", tid)).setup().get();
        waitUntil(() -> tid.equals(((TextView) screen.findViewById(R.id.mTvOrderId)).getText().toString()));
        return screen;
    }

    /** Clicks the button of the action row that shows this text. */
    private static void action(OrderDetailsActivity screen, String text) {
        RecyclerView row = screen.findViewById(R.id.mRvActions);
        row.measure(0, 0);
        row.layout(0, 0, 2000, 200);
        row.findContainingViewHolder(viewWithText(row, text)).itemView.performClick();
    }

    private static void setState(String tid, String status, int comStatus) {
        JsonObject order = order(tid);
        order.addProperty("status", status);
        order.addProperty("pay_status", "PAID");
        order.addProperty("payed_fee", str(order, "payment"));
        order.addProperty("com_status", comStatus);
    }

    @Test
    public void confirmReceiptThenRebuyThenDelete() throws Exception {
        String tid = newOrder(1021, 3f, 1);
        setState(tid, "WAIT_BUYER_CONFIRM_GOODS", 30);
        OrderDetailsActivity screen = details(tid);
        assertEquals("待收货", ((TextView) screen.findViewById(R.id.mTvOrderStatus)).getText().toString());

        screen.findViewById(R.id.mTvConfirmReceipt).performClick();
        screen.sureCancelDialog.getCancelView().performClick();
        waitUntil(() -> "已完成".equals(((TextView) screen.findViewById(R.id.mTvOrderStatus)).getText().toString()));
        assertEquals("TRADE_FINISHED", str(order(tid), "status"));

        action(screen, "再次购买");
        started(ShoppingCarActivity.class);
        assertEquals("3.0", server.last("trade.cart.add").param("quantity"));
        assertEquals("1021", server.last("trade.cart.add").param("sku_id"));

        screen.findViewById(R.id.mTvDelete).performClick();
        screen.sureCancelDialog.getCancelView().performClick();
        waitUntil(screen::isFinishing);
        assertEquals(1, order(tid).get("disabled").getAsInt());
    }

    @Test
    public void urgeAsksTheSellerOnceADay() throws Exception {
        String tid = newOrder(1021, 1f, 1);
        setState(tid, "WAIT_SELLER_SEND_GOODS", 20);
        OrderDetailsActivity screen = details(tid);

        action(screen, "提醒卖家发货");
        waitUntil(() -> "已提醒卖家尽快发货".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(order(tid).get("urged_time").getAsLong() > 0);
        action(screen, "提醒卖家发货");
        waitUntil(() -> "您今天已经提醒过卖家了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
