package com.evvotia.ecommerce.ui.goods.shoppingCar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.evvotia.common.beans.ecommerce.GoodsObject;
import com.evvotia.common.beans.ecommerce.Result;
import com.evvotia.common.beans.ecommerce.ResultCarData;
import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.base.BaseActivity;
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity;
import com.evvotia.ecommerce.ui.order.confirmOrder.ConfirmOrderChangedActivity;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.closeAll;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.open;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.start;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.row;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCarActivityTest extends AppTest {

    private JsonArray cart;

    /** A line of the signed-in market's cart as the stand-in keeps it, checked, picked up (ziti) at address 1. */
    private JsonObject line(int cartId, int itemId, int skuId, double quantity, String price) {
        JsonObject l = new JsonObject();
        l.addProperty("cart_id", cartId);
        l.addProperty("user_id", "u1");
        l.addProperty("mode", "cart");
        l.addProperty("item_id", itemId);
        l.addProperty("sku_id", skuId);
        l.addProperty("quantity", quantity);
        l.addProperty("agreement_price", price);
        l.addProperty("agent_price", price);
        l.addProperty("free_num", 0);
        l.addProperty("wastage", 0);
        l.addProperty("shipping_type", "ziti");
        l.addProperty("shipping_fee", "0.00");
        l.addProperty("address_ids", "1");
        JsonObject address = new JsonObject();
        address.addProperty("addr_id", 1);
        address.addProperty("number", "");
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        l.add("addresses", addresses);
        l.addProperty("owner", "MCSM0001");
        l.addProperty("additional_service", "");
        l.addProperty("expect_delivery_date", 0);
        l.addProperty("age_in_days", "");
        l.addProperty("is_checked", 1);
        return l;
    }

    @Before
    public void fillTheCart() {
        EcSignIn.hostIds();
        cart = server.state().list("ecCart");
        cart.asList().clear();
        cart.add(line(9901, 101, 1011, 2, "120.00"));
        cart.add(line(9902, 103, 1031, 1, "98.00"));
        cart.add(line(9903, 105, 1051, 4, "45.00"));
    }

    @After
    public void closeScreens() {
        closeAll();
        cart.asList().clear();
    }

    private JsonObject serverLine(int cartId) {
        for (int i = 0; i < cart.size(); i++) {
            if (cart.get(i).getAsJsonObject().get("cart_id").getAsInt() == cartId) {
                return cart.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    /** The cart as the ecommerce component shows it, with its shops listed. */
    private ShoppingCarActivity openCart() {
        CC.obtainBuilder("ecommerce").setActionName("showShoppingCar").build().call();
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShoppingCarActivity car = start(ShoppingCarActivity.class, shown);
        RecyclerView shops = car.findViewById(R.id.mRvShoppingCar);
        waitUntil(() -> shops.getAdapter().getItemCount() == 2 && row(shops, 1) != null);
        return car;
    }

    private View goods(ShoppingCarActivity car, int shop, int goods) {
        View shopRow = row(car.findViewById(R.id.mRvShoppingCar), shop);
        return shopRow == null ? null : row(shopRow.findViewById(R.id.mRvGoodsInfo), goods);
    }

    /** The cart's total at its foot (the lines show their own under the same id). */
    private static String total(ShoppingCarActivity car) {
        return text((View) car.findViewById(R.id.mTvPay).getParent(), R.id.mTvTotalPrice);
    }

    @Test
    public void linesByShopSelectedOneByOneOrAllCheckOutTheChosenOnes() throws Exception {
        ShoppingCarActivity car = openCart();
        RecyclerView shops = car.findViewById(R.id.mRvShoppingCar);
        assertEquals("正大饲料旗舰店", text(row(shops, 0), R.id.mTvShopName));
        assertEquals(2, ((RecyclerView) row(shops, 0).findViewById(R.id.mRvGoodsInfo)).getAdapter().getItemCount());
        assertEquals("518.00元", total(car));

        // a tap on a line unchecks it, here and at the stand-in
        goods(car, 1, 0).performClick();
        waitUntil(() -> serverLine(9903).get("is_checked").getAsInt() == 0);
        assertEquals("338.00元", total(car));
        // select all checks every line again
        car.findViewById(R.id.mLayoutSelectAll).performClick();
        waitUntil(() -> serverLine(9903).get("is_checked").getAsInt() == 1);
        assertEquals("518.00元", total(car));
        assertEquals("9901,9902,9903,", server.last("trade.cart.update").param("cart_id"));
        // and again unchecks every line
        car.findViewById(R.id.mLayoutSelectAll).performClick();
        waitUntil(() -> serverLine(9901).get("is_checked").getAsInt() == 0);
        assertEquals("0.00元", total(car));

        // the shop's title checks the shop's lines
        row(shops, 1).findViewById(R.id.mLayoutTitle).performClick();
        waitUntil(() -> row(shops, 1) != null && serverLine(9903).get("is_checked").getAsInt() == 1);
        goods(car, 0, 1).performClick();
        waitUntil(() -> serverLine(9902).get("is_checked").getAsInt() == 1);
        assertEquals("278.00元", total(car));
        car.findViewById(R.id.mTvPay).performClick();
        assertEquals(ConfirmOrderChangedActivity.class.getName(),
                shadowOf(car).getNextStartedActivity().getComponent().getClassName());
        Field handed = ConfirmOrderChangedActivity.class.getDeclaredField("data");
        handed.setAccessible(true);
        List<Integer> ids = new ArrayList<>();
        for (ResultCarData buyer : (List<ResultCarData>) handed.get(null)) {
            buyer.getCustomer_cart().forEach(shop -> shop.getGoodsObject().forEach(g -> ids.add(g.getCart_id())));
        }
        assertEquals(List.of(9902, 9903), ids);
    }

    @Test
    public void managedLinesAreDeletedAfterTheSureDialog() {
        ShoppingCarActivity car = openCart();
        goods(car, 0, 0).performClick();
        waitUntil(() -> serverLine(9901).get("is_checked").getAsInt() == 0);
        TextView manage = car.findViewById(R.id.toolbarRightText);
        manage.performClick();
        assertEquals("删除(2)", text(car.getWindow().getDecorView(), R.id.mTvPay));
        car.findViewById(R.id.mTvPay).performClick();
        assertTrue(car.sureCancelDialog.isShowing());
        assertEquals("确认删除2款商品吗？", car.sureCancelDialog.getContentView().getText().toString());
        car.sureCancelDialog.getCancelView().performClick();
        waitUntil(() -> cart.size() == 1);
        assertEquals(9901, cart.get(0).getAsJsonObject().get("cart_id").getAsInt());
        RecyclerView shops = car.findViewById(R.id.mRvShoppingCar);
        waitUntil(() -> shops.getAdapter().getItemCount() == 1 && "去结算".equals(text(car.getWindow().getDecorView(), R.id.mTvPay)));
    }

    @Test
    public void editingALineChangesItInTheCart() {
        ShoppingCarActivity car = openCart();
        goods(car, 0, 1).findViewById(R.id.mTvEdit).performClick();
        Intent edit = shadowOf(car).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), edit.getComponent().getClassName());
        GoodsDetailsActivity detail = open(edit);
        waitUntil(() -> detail.mAddCarDialog.isShowing());
        View sheet = detail.mAddCarLayout;
        assertEquals("1.0", text(sheet, R.id.mEtPayNum));
        ((android.widget.EditText) row(sheet.findViewById(R.id.mRvAddress), 0).findViewById(R.id.mEtNum)).setText("5");
        sheet.findViewById(R.id.mTvConfirm).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("9902", server.last("trade.cart.add").param("cart_id"));
        assertEquals(5.0, serverLine(9902).get("quantity").getAsDouble(), 0);
        assertEquals(3, cart.size());
        // the cart reloads and shows the new amount
        waitUntil(() -> goods(car, 0, 1) != null && text(goods(car, 0, 1), R.id.mTvGoodsNum).startsWith("×5"));
    }

    /** Two lines saved one right after the other reload the cart once: its shops and total are not doubled. */
    @Test
    public void twoUpdatesInQuickSuccessionReloadTheCartOnceWithoutDoublingIt() throws InterruptedException {
        ShoppingCarActivity car = openCart();
        RecyclerView shops = car.findViewById(R.id.mRvShoppingCar);
        server.clearReceived();
        EventBus.getDefault().post(new Result(), "update_car_complete");
        EventBus.getDefault().post(new Result(), "update_car_complete");
        // the cart reloads 800 ms after an update, on a timer of its own
        Thread.sleep(1500);
        waitUntil(() -> server.last("trade.cart.getCartInfo") != null && row(shops, 1) != null);
        assertEquals(2, shops.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) row(shops, 0).findViewById(R.id.mRvGoodsInfo)).getAdapter().getItemCount());
        assertEquals("518.00元", total(car));
        assertEquals(1, server.received().stream().filter(r -> "trade.cart.getCartInfo".equals(r.param("method"))).count());
    }

    @Test
    public void freeAndWastageAmountsStepUpAtTheStandIn() {
        JsonObject goods = null;
        for (int i = 0; i < server.state().list("ecGoods").size(); i++) {
            JsonObject g = server.state().list("ecGoods").get(i).getAsJsonObject();
            if (g.get("item_id").getAsInt() == 103) {
                goods = g;
            }
        }
        String[] rules = {"is_free_num", "is_free_num_variable", "is_wastage", "is_wastage_variable"};
        for (String rule : rules) {
            goods.addProperty(rule, 1);
        }
        try {
            ShoppingCarActivity car = openCart();
            View line = goods(car, 0, 1);
            line.findViewById(R.id.mIvGiveAdd).performClick();
            waitUntil(() -> serverLine(9902).get("free_num").getAsDouble() == 1);
            assertEquals("1.0", text(line, R.id.mTvGiveNum));
            line.findViewById(R.id.mIvConsumeAdd).performClick();
            waitUntil(() -> serverLine(9902).get("wastage").getAsDouble() == 1);
            assertEquals("1", text(line, R.id.mTvConsumeNum));
            assertEquals(1.0, serverLine(9902).get("free_num").getAsDouble(), 0);
        } finally {
            for (String rule : rules) {
                goods.remove(rule);
            }
        }
    }
}
