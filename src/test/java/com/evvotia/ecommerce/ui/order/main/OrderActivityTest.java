package com.evvotia.ecommerce.ui.order.main;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.ecommerce.GoodsInfo;
import com.evvotia.ecommerce.EcommerceTest;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.order.main.chooseGoods.MyChooseDialog;
import com.evvotia.ecommerce.ui.order.pay.OrderPayActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderActivityTest extends EcommerceTest {

    private static OrderActivity open(String action, String status) {
        CC.Builder cc = CC.obtainBuilder("ecommerce").setActionName(action);
        if (status != null) {
            cc.addParam("status", status);
        }
        cc.build().call();
        return started(OrderActivity.class);
    }

    /** The order list of the tab of this com_status. */
    private static RecyclerView list(OrderActivity screen, int comStatus) {
        Fragment page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("status") == comStatus).findFirst().get();
        return page.requireView().findViewById(R.id.mRvOrder);
    }

    /** The rows shown by the tab of this com_status, once its list answered. */
    @SuppressWarnings("unchecked")
    private static List<GoodsInfo> rows(OrderActivity screen, int comStatus) {
        RecyclerView list = list(screen, comStatus);
        waitUntil(() -> list.getAdapter() != null && !((BaseQuickAdapter<GoodsInfo, ?>) list.getAdapter()).getData().isEmpty());
        return ((BaseQuickAdapter<GoodsInfo, ?>) list.getAdapter()).getData();
    }

    /** Lays the list out on a phone's screen, 1080 x 1920. */
    private static void layOutOnPhone(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The orders a test made are gone for the next one, whose own order is then on the first page. */
    @After
    public void forgetOrders() {
        server.reset();
    }

    @Test
    public void theCategoryChoiceOpenWhenTheScreenIsRebuiltClosesRatherThanCrash() {
        CC.obtainBuilder("ecommerce").setActionName("showOrder").build().call();
        ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitUntil(() -> server.last("category.cat.get.list") != null);
        screen.get().findViewById(R.id.mTvGoodsType).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyChooseDialog));

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyChooseDialog));
        screen.pause().stop().destroy();
    }

    @Test
    public void statusOrderOpensThatTabWithTheServersOrders() throws Exception {
        String tid = newOrder(1031, 1f, 1);
        OrderActivity screen = open("showStatusOrder", "2");

        assertEquals(2, ((TabLayout) screen.findViewById(R.id.mTabLayout)).getSelectedTabPosition());
        List<GoodsInfo> rows = rows(screen, 10);
        assertEquals("10", server.last("trade.get.by.all").param("com_status"));
        assertTrue(rows.stream().anyMatch(r -> String.valueOf(r.getTid()).equals(tid)));
        assertTrue(rows.stream().allMatch(r -> "待付款".equals(r.getCom_status_text())));
    }

    @Test
    public void orderMarketAndFarmerListsNameTheirOwners() {
        OrderActivity all = open("showOrder", null);
        assertEquals("全部订单", ((TextView) all.findViewById(R.id.toolbarTitle)).getText().toString());
        assertTrue(rows(all, 0).size() >= 2);
        RecyclerView list = list(all, 0);
        layOutOnPhone(list);
        assertTrue("one order fills the screen", list.getChildCount() >= 2);
        assertEquals("", server.last("trade.get.by.all").param("owner_customer_type"));

        OrderActivity market = open("showMarketOrder", null);
        assertEquals("超市订单", ((TextView) market.findViewById(R.id.toolbarTitle)).getText().toString());
        rows(market, 0);
        assertEquals("self", server.last("trade.get.by.all").param("owner_customer_type"));

        OrderActivity farmer = open("showFarmerOrder", null);
        assertEquals("养殖户订单", ((TextView) farmer.findViewById(R.id.toolbarTitle)).getText().toString());
        waitUntil(() -> "customer".equals(server.last("trade.get.by.all").param("owner_customer_type")));
    }

    /** Paying from a row opens the pay screen; the pages of the other tabs, never shown, stay out of the list's change event. */
    @Test
    @SuppressWarnings("unchecked")
    public void payFromARowOpensThePayScreen() throws Exception {
        String tid = newOrder(1031, 1f, 1);
        OrderActivity screen = open("showStatusOrder", "2");
        List<GoodsInfo> rows = rows(screen, 10);
        RecyclerView list = list(screen, 10);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        clickRowAction(list, rows, tid, "去付款");

        OrderPayActivity pay = started(OrderPayActivity.class);
        assertEquals(tid, pay.getTId());
        assertEquals(98.0, pay.getMoney(), 0.001);
    }

    /**
     * The drawer checks the phone's length before filtering; a whole phone filters the shown list by the receiver,
     * and a filter of more than a page, scrolled to the end, lists each order once.
     */
    @Test
    public void filterByReceiverPhone() throws Exception {
        for (int i = 0; i < 11; i++) {
            newOrder(1031, 1f, 1);
        }
        OrderActivity screen = open("showOrder", null);
        rows(screen, 0);
        EditText phone = screen.findViewById(R.id.mEtReceiverPhone);
        phone.setText("1380000000");
        screen.findViewById(R.id.mTvSure).performClick();
        assertEquals("手机号必须为11位！", ShadowToast.getTextOfLatestToast());

        server.clearReceived();
        phone.setText("13800000001");
        screen.findViewById(R.id.mTvSure).performClick();
        waitUntil(() -> server.received().stream().filter(r -> "trade.get.by.all".equals(r.param("method"))).count() >= 2);
        List<GoodsInfo> rows = rows(screen, 0);
        assertEquals("13800000001", server.last("trade.get.by.all").param("receiver_mobile"));
        long total = server.state().list("ecOrders").asList().stream().map(e -> e.getAsJsonObject())
                .filter(o -> "u1".equals(str(o, "user_id")) && !o.has("disabled") && o.getAsJsonArray("goods").get(0).getAsJsonObject()
                        .getAsJsonArray("address_num").get(0).getAsJsonObject().get("mobile").getAsString().equals("13800000001")).count();
        assertEquals(10, rows.size());
        RecyclerView list = list(screen, 0);
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layOutOnPhone(list);
            return rows.size() >= total;
        });
        assertEquals(total, rows.stream().map(GoodsInfo::getTid).distinct().count());
        assertEquals(total, rows.size());
    }

    /** Confirming receipt from a row reloads its tab once: each order still to receive is listed once. */
    @Test
    public void confirmingReceiptFromARowListsEachOrderStillToReceiveOnce() throws Exception {
        String tid = newOrder(1021, 1f, 1);
        JsonObject shipped = order(tid);
        shipped.addProperty("status", "WAIT_BUYER_CONFIRM_GOODS");
        shipped.addProperty("pay_status", "PAID");
        shipped.addProperty("payed_fee", str(shipped, "payment"));
        shipped.addProperty("com_status", 30);
        OrderActivity screen = open("showStatusOrder", "4");
        List<GoodsInfo> rows = rows(screen, 30);
        RecyclerView list = list(screen, 30);
        layOutOnPhone(list);
        server.clearReceived();
        clickRowAction(list, rows, tid, "确认收货");
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        waitUntil(() -> server.last("trade.get.by.all") != null && !rows.isEmpty());
        assertEquals("TRADE_FINISHED", str(order(tid), "status"));
        List<String> stillToReceive = server.state().list("ecOrders").asList().stream().map(e -> e.getAsJsonObject())
                .filter(o -> "u1".equals(str(o, "user_id")) && !o.has("disabled") && o.get("com_status").getAsInt() == 30)
                .map(o -> str(o, "tid")).sorted().collect(Collectors.toList());
        assertEquals(stillToReceive, rows.stream().map(r -> String.valueOf(r.getTid())).sorted().collect(Collectors.toList()));
    }

    /** Clicks the action with this label on the laid-out row of this order. */
    private static void clickRowAction(RecyclerView list, List<GoodsInfo> rows, String tid, String label) {
        int at = 0;
        while (!String.valueOf(rows.get(at).getTid()).equals(tid)) {
            at++;
        }
        RecyclerView actions = list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.mRvActions);
        actions.measure(0, 0);
        actions.layout(0, 0, 1000, 200);
        actions.findContainingViewHolder(viewWithText(actions, label)).itemView.performClick();
    }
}
