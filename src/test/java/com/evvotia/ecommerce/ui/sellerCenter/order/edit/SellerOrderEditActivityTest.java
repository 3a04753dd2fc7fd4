package com.evvotia.ecommerce.ui.sellerCenter.order.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.sellerCenter.order.SellerOrderActivity;
import com.evvotia.ecommerce.ui.sellerCenter.order.SellerOrderActivityTest;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonObject;

import static org.junit.Assert.assertNull;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import static com.evvotia.ecommerce.EcViews.clickItem;
import static com.evvotia.ecommerce.EcViews.text;
import static com.evvotia.ecommerce.EcViews.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SellerOrderEditActivityTest extends AppTest {

    /** The edit screen of the seller's unpaid order, from the order list, once the order is shown. */
    private static ActivityController<SellerOrderEditActivity> openTheUnpaidOrder() {
        EcSignIn.as(server, "13800000002");
        SellerOrderActivity orders = SellerOrderActivityTest.open("2");
        RecyclerView unpaid = SellerOrderActivityTest.shownList(orders);
        waitUntil(() -> rows(unpaid) > 0 && unpaid.findViewHolderForAdapterPosition(0) != null);
        clickItem(SellerOrderActivityTest.row(unpaid, 2024012100005L), "修改订单");
        ActivityController<SellerOrderEditActivity> screen = Robolectric.buildActivity(SellerOrderEditActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup();
        waitUntil(() -> text(screen.get().getWindow().getDecorView(), R.id.mTvOrderId).length() > 0);
        return screen;
    }

    @Test
    public void theSellerChangesQuantityAgeAndAmountOfAnUnpaidOrder() {
        ActivityController<SellerOrderEditActivity> screen = openTheUnpaidOrder();
        SellerOrderEditActivity edit = screen.get();
        assertEquals("2024012100005", text(edit.getWindow().getDecorView(), R.id.mTvOrderId));

        RecyclerView goods = edit.findViewById(R.id.mRvGoodsInfo);
        View line = goods.getChildAt(0);
        ((EditText) line.findViewById(R.id.mEtPayNum)).setText("12");
        ((EditText) line.findViewById(R.id.mEtAgeDays)).setText("35");
        // the amount to pay, below the goods (whose rows hold their own mEtPayNum)
        ((EditText) edit.findViewById(R.id.mLtotalPrice).findViewById(R.id.mEtPayNum)).setText("1400.00");
        edit.findViewById(R.id.ivSubmit).performClick();
        waitUntil(edit::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.state().find("ecOrders", "tid", "2024012100005");
        assertEquals("1400.00", order.get("payment").getAsString());
        JsonObject sold = order.getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals(12.0, sold.get("num").getAsDouble(), 0);
        assertEquals("35", sold.get("age_in_days").getAsString());
        // its edits live in a list all edit screens share: the screen goes as the user leaves it
        screen.pause().stop().destroy();
    }

    @Test
    public void anUnchangedOrderOrAZeroQuantityIsNotSent() {
        ActivityController<SellerOrderEditActivity> screen = openTheUnpaidOrder();
        SellerOrderEditActivity edit = screen.get();

        edit.findViewById(R.id.ivSubmit).performClick();
        assertEquals("您未修改任何内容", ShadowToast.getTextOfLatestToast());
        RecyclerView goods = edit.findViewById(R.id.mRvGoodsInfo);
        ((EditText) goods.getChildAt(0).findViewById(R.id.mEtPayNum)).setText("0");
        edit.findViewById(R.id.ivSubmit).performClick();
        assertEquals("数量输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("trade.market.seller.trade.edit"));
        screen.pause().stop().destroy();
    }

    /** After the order is reloaded on "order_update", a new quantity reprices the order once, from the reloaded goods. */
    @Test
    public void aQuantityEditedAfterTheOrderIsReloadedRepricesTheOrderOnce() {
        ActivityController<SellerOrderEditActivity> screen = openTheUnpaidOrder();
        SellerOrderEditActivity edit = screen.get();
        RecyclerView prices = edit.findViewById(R.id.mRvOrderPrice);
        int priceRows = prices.getAdapter().getItemCount();

        ((TextView) edit.findViewById(R.id.mTvOrderId)).setText("");
        EventBus.getDefault().post("2024012100005", "order_update");
        waitUntil(() -> text(edit.getWindow().getDecorView(), R.id.mTvOrderId).length() > 0);
        RecyclerView goods = edit.findViewById(R.id.mRvGoodsInfo);
        ((EditText) goods.getChildAt(0).findViewById(R.id.mEtPayNum)).setText("12");

        assertEquals(priceRows, prices.getAdapter().getItemCount());
        assertEquals("1440.00", text(edit.findViewById(R.id.mLtotalPrice), R.id.mEtPayNum));
        screen.pause().stop().destroy();
    }
}
