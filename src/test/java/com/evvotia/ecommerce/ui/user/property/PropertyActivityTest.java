package com.evvotia.ecommerce.ui.user.property;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.customView.KefuDialog;
import com.evvotia.ecommerce.ui.user.UserCentreCase;
import com.evvotia.ecommerce.ui.user.property.shopStatement.ShopStatementDetailsActivity;
import com.evvotia.ecommerce.ui.user.property.statement.BillDetailsActivity;
import com.evvotia.ecommerce.ui.user.property.statement.StatementActivity;
import com.evvotia.ecommerce.ui.user.property.statement.StatementChooseFarmActivity;
import com.evvotia.ecommerce.ui.user.property.statement.StatementDetailsActivity;
import com.evvotia.ecommerce.utils.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PropertyActivityTest extends UserCentreCase {

    private final JsonObject paid = flow("pay", "300.00", "MCSM0001", 2024011500001L);
    private final JsonObject refunded = flow("refund", "150.00", "C001", 2024011500001L);

    private static JsonObject flow(String type, String money, String owner, long tid) {
        JsonObject f = new JsonObject();
        f.addProperty("user_id", "u1");
        f.addProperty("list_type", type);
        f.addProperty("pay_app_id", "deposit");
        f.addProperty("payment", money);
        f.addProperty("pay_time", 1705287000);
        f.addProperty("payment_id", "P" + type);
        f.addProperty("tips", "");
        f.addProperty("tid", tid);
        f.addProperty("owner", owner);
        f.addProperty("shop_id", 1);
        JsonArray items = new JsonArray();
        items.add("新希望蛋鸡浓缩料");
        f.add("items", items);
        f.addProperty("trade_created_time", 1705286400);
        return f;
    }

    @Before
    public void twoMovements() {
        server.state().list("ecFlows").add(paid);
        server.state().list("ecFlows").add(refunded);
    }

    @After
    public void forget() {
        server.state().list("ecFlows").remove(paid);
        server.state().list("ecFlows").remove(refunded);
    }

    /** The rows of the first tab (全部) of a statement screen. */
    private static RecyclerView allTab(FragmentActivity screen) {
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        Fragment all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        return all.requireView().findViewById(R.id.mRvStatement);
    }

    private static PropertyActivity open() {
        login("13800000001");
        PropertyActivity screen = Robolectric.buildActivity(PropertyActivity.class, call("showProperty")).setup().get();
        waitUntil(() -> text(screen, R.id.mTvDeposit).length() > 0);
        return screen;
    }

    @Test
    public void theOverviewShowsTheBalancesAndTheMarketsStatementItsBills() {
        PropertyActivity screen = open();
        assertEquals("7000.00", text(screen, R.id.mTvDeposit));
        RecyclerView shops = screen.findViewById(R.id.mRvShopProperty);
        assertEquals("正大饲料旗舰店", text(row(shops, 0), R.id.mTvShopName));
        assertEquals("预付款：2000.00", text(row(shops, 1), R.id.mTvProperty));

        screen.findViewById(R.id.mTvStatement).performClick();
        StatementActivity choose = Robolectric.buildActivity(StatementActivity.class, next(screen)).setup().get();
        choose.findViewById(R.id.mLayoutMarket).performClick();
        StatementDetailsActivity market = Robolectric.buildActivity(StatementDetailsActivity.class, next(choose)).setup().get();
        assertEquals("超市交易明细", text(market, R.id.toolbarTitle));
        RecyclerView rows = allTab(market);
        assertEquals("付款", text(row(rows, 0), R.id.mTvTypeName));
        assertEquals("¥300.00元", text(row(rows, 0), R.id.mTvMoney));
        assertEquals(1, count(rows));

        row(rows, 0).performClick();
        BillDetailsActivity bill = Robolectric.buildActivity(BillDetailsActivity.class, next(market)).setup().get();
        assertEquals("2024011500001", text(bill, R.id.mTvOrderId));
        assertEquals("余额支付", text(bill, R.id.mTvPayType));
        assertEquals("正大饲料旗舰店", text(bill, R.id.mTvTitle));

        CC.obtainBuilder("ecommerce").setActionName("getConfig").build().call();
        waitUntil(() -> "400-800-1234".equals(Util.INSTANCE.getHotline()));
        bill.findViewById(R.id.mTvQuestion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KefuDialog.Companion.getInstance().requireView().findViewById(R.id.mIvCall).performClick();
        assertEquals("tel:400-800-1234", shadowOf(bill).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedStatementPagesAreAskedForAgain() {
        JsonObject small = flow("pay", "10.00", "MCSM0001", 2024011500001L);
        for (int i = 0; i < 12; i++) {   // more than a page of them
            server.state().list("ecFlows").add(small.deepCopy());
        }
        try {
            failing("customer.deposit.flow", 2);
            PropertyActivity screen = open();
            row(screen.findViewById(R.id.mRvShopProperty), 0).findViewById(R.id.mRlDetail).performClick();
            ShopStatementDetailsActivity shop = Robolectric.buildActivity(ShopStatementDetailsActivity.class, next(screen)).setup().get();
            assertEquals("2", retryFailedPage(allTab(shop), "customer.deposit.flow"));

            failing("customer.flow.get", 2);
            screen.findViewById(R.id.mTvStatement).performClick();
            StatementActivity choose = Robolectric.buildActivity(StatementActivity.class, next(screen)).setup().get();
            choose.findViewById(R.id.mLayoutMarket).performClick();
            StatementDetailsActivity market = Robolectric.buildActivity(StatementDetailsActivity.class, next(choose)).setup().get();
            assertEquals("2", retryFailedPage(allTab(market), "customer.flow.get"));
        } finally {
            while (server.state().list("ecFlows").remove(small)) {
                // every copy goes
            }
        }
    }

    @Test
    public void aFarmersStatementAndAShopsBalanceMovements() {
        PropertyActivity screen = open();
        screen.findViewById(R.id.mTvStatement).performClick();
        StatementActivity choose = Robolectric.buildActivity(StatementActivity.class, next(screen)).setup().get();
        choose.findViewById(R.id.mLayoutFarmer).performClick();
        StatementChooseFarmActivity farms = Robolectric.buildActivity(StatementChooseFarmActivity.class, next(choose)).setup().get();
        RecyclerView letters = farms.findViewById(R.id.mRvAddress);
        int wRow = 0;
        while (!"W".equals(text(row(letters, wRow), R.id.mTvLetter))) {
            wRow++;
        }
        RecyclerView w = row(letters, wRow).findViewById(R.id.mRvFarm);
        assertEquals("王五", text(row(w, 0), R.id.mTvFarm));
        row(w, 0).performClick();
        Intent farmer = next(farms);
        assertEquals("C001", farmer.getStringExtra("uuid"));
        RecyclerView rows = allTab(Robolectric.buildActivity(StatementDetailsActivity.class, farmer).setup().get());
        assertEquals("退款", text(row(rows, 0), R.id.mTvTypeName));
        assertEquals(1, count(rows));

        row(screen.findViewById(R.id.mRvShopProperty), 0).findViewById(R.id.mRlDetail).performClick();
        ShopStatementDetailsActivity shop = Robolectric.buildActivity(ShopStatementDetailsActivity.class, next(screen)).setup().get();
        RecyclerView moves = allTab(shop);
        waitUntil(() -> count(moves) == 2);
        assertEquals("1", server.last("customer.deposit.flow").param("vid"));
    }
}
