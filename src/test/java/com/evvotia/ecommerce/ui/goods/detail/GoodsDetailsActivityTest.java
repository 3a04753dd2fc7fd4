package com.evvotia.ecommerce.ui.goods.detail;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.ecommerce.CustomerItem;
import com.evvotia.common.beans.ecommerce.Goods;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.order.confirmOrder.ConfirmOrderChangedActivity;
import com.evvotia.ecommerce.ui.user.address.AddressActivity;
import com.evvotia.smartsupermarket.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailsActivityTest extends AppTest {

    @Before
    public void signIn() {
        EcSignIn.hostIds();
        server.state().list("ecCart").asList().clear();
    }

    /** The row at i of a list, laid out first. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(i);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screens a test opened: closed after it, as the user leaves them (their statics reset). */
    public static final List<ActivityController<?>> screens = new ArrayList<>();

    public static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(0, controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        closeAll();
        server.state().list("ecCart").asList().clear();
    }

    public static void closeAll() {
        screens.forEach(ActivityController::destroy);
        screens.clear();
    }

    public static GoodsDetailsActivity open(Intent intent) {
        GoodsDetailsActivity detail = start(GoodsDetailsActivity.class, intent);
        waitUntil(() -> detail.getMGoodsDetailData() != null && text(detail.mAddCarLayout, R.id.mTvStore).length() > 0);
        return detail;
    }

    static GoodsDetailsActivity open(int id) {
        return open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("id", id));
    }

    /** The intent as another activity gets it: its extras went through a parcel, as on a device. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Adds the address through the address book the sheet opens, as the user picks it there. */
    public static void chooseAddress(GoodsDetailsActivity detail, int addrId) {
        detail.mAddCarLayout.findViewById(R.id.mTvAddAddress).performClick();
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        AddressActivity book = start(AddressActivity.class, parcelled(asked));
        waitUntil(() -> {
            for (Fragment page : book.getSupportFragmentManager().getFragments()) {
                RecyclerView list = page.requireView().findViewById(R.id.mRvAddress);
                List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) instanceof CustomerItem && ((CustomerItem) rows.get(i)).getAddr_id() == addrId) {
                        row(list, i).performClick();
                        return true;
                    }
                }
            }
            return false;
        });
        book.findViewById(R.id.mTvConfirm).performClick();
        shadowOf(detail).receiveResult(asked, shadowOf(book).getResultCode(), parcelled(shadowOf(book).getResultIntent()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The buyer's comment on goods 102, put on the server. */
    private static JsonObject rate() {
        JsonObject rate = new JsonObject();
        rate.addProperty("rate_id", 9801);
        rate.addProperty("tid", "2024011500001");
        rate.addProperty("oid", "2024011500001001");
        rate.addProperty("item_id", 102);
        rate.addProperty("user_id", "u1");
        rate.addProperty("content", "料好，鸡爱吃");
        rate.addProperty("result_score", 5);
        server.state().list("ecRates").add(rate);
        return rate;
    }

    @Test
    public void aFailedPageOfCommentsIsAskedForAgain() {
        JsonObject rate = rate();
        try {
            failing("rate.order.list", 2);
            GoodsDetailsActivity detail = open(102);
            ((TabLayout) detail.findViewById(R.id.mTabLayout)).getTabAt(2).select();
            RecyclerView comments = detail.findViewById(R.id.mRvGoodsComment);
            waitUntil(() -> comments.getAdapter().getItemCount() > 0 && row(comments, 0) != null);
            assertEquals("2", retryFailedPage(comments, "rate.order.list"));
        } finally {
            server.state().list("ecRates").remove(rate);
        }
    }

    @Test
    public void detailShowsInfoParamsCommentsAndCollects() {
        JsonObject rate = rate();
        try {
            GoodsDetailsActivity detail = open(102);
            TextView title = detail.findViewById(R.id.mTvTitle);
            waitUntil(() -> title.getText().toString().contains("新希望蛋鸡浓缩料") && text(detail.getWindow().getDecorView(), R.id.mTvCommentContent).length() > 0);
            assertEquals("料好，鸡爱吃", text(detail.getWindow().getDecorView(), R.id.mTvCommentContent));
            TabLayout tabs = detail.findViewById(R.id.mTabLayout);
            assertEquals("详情", tabs.getTabAt(0).getText().toString());
            assertEquals("参数", tabs.getTabAt(1).getText().toString());
            assertEquals("评价", tabs.getTabAt(2).getText().toString());

            // params: the goods' one group, its one value
            detail.findViewById(R.id.mLayoutParams).performClick();
            RecyclerView params = detail.findViewById(R.id.mRvParams);
            assertEquals("基本参数", text(row(params, 0), R.id.mTvName));
            assertEquals("40kg", text(row(row(params, 0).findViewById(R.id.mRvChildParams), 0), R.id.mTvValue));
            // comments: the comment page lists the goods' comments from the server
            tabs.getTabAt(2).select();
            RecyclerView comments = detail.findViewById(R.id.mRvGoodsComment);
            waitUntil(() -> comments.getAdapter().getItemCount() > 0 && row(comments, 0) != null);
            assertEquals("料好，鸡爱吃", text(row(comments, 0), R.id.mTvCommentContent));

            assertEquals("收藏", text(detail.getWindow().getDecorView(), R.id.mTvCollect));
            detail.findViewById(R.id.toolbarCollect).performClick();
            waitUntil(() -> server.last("user.itemcollect.add") != null);
            assertEquals("102", server.last("user.itemcollect.add").param("item_id"));
            assertTrue(server.state().list("ecCollects").toString().contains("\"item_id\":102"));
            assertEquals("已收藏", text(detail.getWindow().getDecorView(), R.id.mTvCollect));
            // a second tap takes it back
            detail.findViewById(R.id.toolbarCollect).performClick();
            waitUntil(() -> !server.state().list("ecCollects").toString().contains("\"item_id\":102"));
            assertEquals("收藏", text(detail.getWindow().getDecorView(), R.id.mTvCollect));
        } finally {
            server.state().list("ecRates").remove(rate);
        }
    }

    @Test
    public void theSheetAddsTheChosenSkuServiceAddressAndQuantityToTheCart() {
        GoodsDetailsActivity detail = open(101);
        View sheet = detail.mAddCarLayout;
        // the first SKU in stock stands chosen
        assertEquals(1011, detail.getMSkuId());
        detail.findViewById(R.id.mTvAddCar).performClick();
        assertTrue(detail.mAddCarDialog.isShowing());
        RecyclerView specs = row(sheet.findViewById(R.id.mRvGoodsType), 0).findViewById(R.id.mRvTypeItem);
        row(specs, 1).performClick();
        assertEquals(1012, detail.getMSkuId());
        assertEquals("230.00", text(sheet, R.id.mEtMarketPrice));
        RecyclerView services = sheet.findViewById(R.id.mRvAdditionalService);
        row(services, 0).findViewById(R.id.mSwitchAdditional).performClick();
        sheet.findViewById(R.id.mRbSelfTake).performClick();
        chooseAddress(detail, 1);
        RecyclerView addresses = sheet.findViewById(R.id.mRvAddress);
        ((EditText) row(addresses, 0).findViewById(R.id.mEtNum)).setText("3");
        assertEquals("3.0", text(sheet, R.id.mEtPayNum));
        // (230 + 1 service) x 3
        assertEquals("693.00", text(sheet, R.id.mTvTotalPrice));
        sheet.findViewById(R.id.mTvConfirm).performClick();
        waitUntil(() -> !detail.mAddCarDialog.isShowing());

        JsonArray cart = server.state().list("ecCart");
        assertEquals(1, cart.size());
        JsonObject line = cart.get(0).getAsJsonObject();
        assertEquals(1012, line.get("sku_id").getAsInt());
        assertEquals(3.0, line.get("quantity").getAsDouble(), 0);
        assertEquals("901", line.get("additional_service").getAsString());
        assertEquals("ziti", line.get("shipping_type").getAsString());
        assertEquals("1", line.get("address_ids").getAsString());
        assertEquals("cart", line.get("mode").getAsString());
    }

    /** Clearing a farm's quantity takes it out of the amount bought and out of the total. */
    @Test
    public void clearingAnAddressQuantityTakesItOutOfTheAmountBoughtAndTheTotal() {
        GoodsDetailsActivity detail = open(101);
        View sheet = detail.mAddCarLayout;
        detail.findViewById(R.id.mTvAddCar).performClick();
        chooseAddress(detail, 1);
        EditText quantity = row(sheet.findViewById(R.id.mRvAddress), 0).findViewById(R.id.mEtNum);
        quantity.setText("3");
        assertEquals("3.0", text(sheet, R.id.mEtPayNum));
        assertEquals("360.00", text(sheet, R.id.mTvTotalPrice));
        quantity.setText("");
        assertEquals("0.0", text(sheet, R.id.mEtPayNum));
        assertEquals("0.00", text(sheet, R.id.mTvTotalPrice));
    }

    /** For goods the buyer prices, a lone "." typed as the market price counts as no price, also when the field is left. */
    @Test
    public void aLonePointTypedAsTheMarketPriceCountsAsNoPriceAlsoWhenTheFieldIsLeft() {
        JsonObject goods = server.state().find("ecGoods", "item_id", "101");
        goods.addProperty("price_type", 2);
        try {
            GoodsDetailsActivity detail = open(101);
            View sheet = detail.mAddCarLayout;
            detail.findViewById(R.id.mTvAddCar).performClick();
            chooseAddress(detail, 1);
            ((EditText) row(sheet.findViewById(R.id.mRvAddress), 0).findViewById(R.id.mEtNum)).setText("3");
            ((EditText) sheet.findViewById(R.id.mEtCustomerPrice)).setText("135.00");
            EditText marketPrice = sheet.findViewById(R.id.mEtMarketPrice);
            assertTrue(marketPrice.requestFocus());
            marketPrice.setText("");
            String emptyTotal = text(sheet, R.id.mTvTotalPrice);
            marketPrice.setText(".");
            assertEquals(emptyTotal, text(sheet, R.id.mTvTotalPrice));
            marketPrice.clearFocus();
            assertTrue(detail.mAddCarDialog.isShowing());
            assertEquals(emptyTotal, text(sheet, R.id.mTvTotalPrice));
        } finally {
            server.state().find("ecGoods", "item_id", "101").remove("price_type");
        }
    }

    /** Opens the goods and fills the buy-now sheet: this many for the farm at this address. */
    private static GoodsDetailsActivity buyNow(int goodsId, int addrId, String quantity) {
        GoodsDetailsActivity detail = open(goodsId);
        detail.findViewById(R.id.mTvNowBuy).performClick();
        chooseAddress(detail, addrId);
        ((EditText) row(detail.mAddCarLayout.findViewById(R.id.mRvAddress), 0).findViewById(R.id.mEtNum)).setText(quantity);
        return detail;
    }

    /** Confirms the sheet: the line goes to the cart and the order confirmation opens. */
    private static ConfirmOrderChangedActivity confirm(GoodsDetailsActivity detail) {
        detail.mAddCarLayout.findViewById(R.id.mTvConfirm).performClick();
        waitUntil(() -> server.last("trade.cart.add") != null && !detail.mAddCarDialog.isShowing());
        return start(ConfirmOrderChangedActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    /** Pays from the confirmation: the order and its bill come to this amount; returns the order. */
    private static JsonObject pay(ConfirmOrderChangedActivity confirm, String amount) {
        confirm.findViewById(R.id.mTvPay).performClick();
        waitUntil(() -> server.last("payment.bill.create") != null);
        JsonObject order = server.state().find("ecOrders", "tid", server.last("payment.bill.create").param("tids"));
        assertEquals(amount, order.get("payment").getAsString());
        JsonArray bills = server.state().list("ecPayments");
        assertEquals(amount, bills.get(bills.size() - 1).getAsJsonObject().get("money").getAsString());
        return order;
    }

    /** Bought now for a customer's farm, the line costs what the sheet showed: on the shop's row, in the total and on the bill. */
    @Test
    public void buyNowHandsTheLineToOrderConfirmation() {
        GoodsDetailsActivity detail = buyNow(103, 2, "7");
        assertEquals("686.00", text(detail.mAddCarLayout, R.id.mTvTotalPrice));
        ConfirmOrderChangedActivity confirm = confirm(detail);
        assertEquals("98.00", server.last("trade.cart.add").param("agreement_price"));
        assertEquals("fastcart", server.last("trade.cart.add").param("mode"));
        assertEquals("686.00 元", text(confirm.getWindow().getDecorView(), R.id.mTvTotalPrice));
        RecyclerView farms = confirm.findViewById(R.id.mRvOrder);
        RecyclerView prices = row(row(farms, 0).findViewById(R.id.mRvGoods), 0).findViewById(R.id.mRvOrderPrice);
        View total = row(prices, prices.getAdapter().getItemCount() - 1);
        assertEquals("合计", text(total, R.id.mTvInfoItemName));
        assertEquals("¥ 686.00", text(total, R.id.mTvInfoItemValue));

        pay(confirm, "686.00");
    }

    /** Goods whose category needs a qualification that the market lacks are bought for the customer, at the customer price the sheet shows. */
    @Test
    public void goodsNeedingAQualificationTheMarketLacksAreBoughtForTheCustomer() {
        GoodsDetailsActivity detail = buyNow(106, 2, "5");
        assertEquals("¥10.00/袋", text(detail.mAddCarLayout, R.id.mTvGoodsPrice));
        assertEquals("50.00", text(detail.mAddCarLayout, R.id.mTvTotalPrice));
        ConfirmOrderChangedActivity confirm = confirm(detail);
        assertEquals("other", server.last("trade.cart.add").param("owner"));
        assertEquals("50.00 元", text(confirm.getWindow().getDecorView(), R.id.mTvTotalPrice));

        assertEquals("C001", pay(confirm, "50.00").get("owner").getAsString());
    }

    @Test
    public void reBuyingAnOrderedLineOpensTheSheetFilledAsOrdered() throws Exception {
        // the goods of a finished order, as the order lists hand it over
        Goods ordered = RetrofitFactory.getEcommerceRequestApi()
                .getOrderDetails("trade.get.rowextends", "refunds_total", "2024011500001").execute().body().getResult().getGoods_list().get(0);
        android.app.Activity orders = start(android.app.Activity.class, new Intent());
        GoodsDetailsActivity.Companion.startGoodsDetailActivityWithReBuy(orders, ordered);
        GoodsDetailsActivity detail = open(shadowOf(orders).getNextStartedActivity());
        waitUntil(() -> detail.mAddCarDialog.isShowing());
        View sheet = detail.mAddCarLayout;
        assertEquals(ordered.getSku_id(), detail.getMSkuId());
        assertEquals(ordered.getNum(), Double.parseDouble(text(sheet, R.id.mEtPayNum)), 0);
        assertEquals(ordered.getAddress_num().size(), ((RecyclerView) sheet.findViewById(R.id.mRvAddress)).getAdapter().getItemCount());
        sheet.findViewById(R.id.mTvConfirm).performClick();
        waitUntil(() -> server.last("trade.cart.add") != null && !detail.mAddCarDialog.isShowing());
        assertEquals("fastcart", server.last("trade.cart.add").param("mode"));
        assertEquals(String.valueOf(ordered.getSku_id()), server.last("trade.cart.add").param("sku_id"));
        assertEquals(ConfirmOrderChangedActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
