package com.evvotia.ecommerce.ui.message;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.message.aftersalesMessage.AfterSalesMessageActivity;
import com.evvotia.ecommerce.ui.message.orderMessage.OrderMessageActivity;
import com.evvotia.ecommerce.ui.message.paymentMessage.PaymentMessageActivity;
import com.evvotia.ecommerce.ui.message.paymentMessage.detail.PaymentMessageDetailActivity;
import com.evvotia.ecommerce.ui.order.afterSale.details.ServiceTicketsDetailsActivity;
import com.evvotia.ecommerce.ui.order.detail.OrderDetailsActivity;
import com.evvotia.ecommerce.utils.Util;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.closeAll;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.parcelled;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.row;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.start;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order, payment and after-sale message screens the message centre opens through the component. */
public class MessagesTest extends AppTest {

    private final JsonArray messages = new JsonArray();

    /** A message of the signed-in user about order 2024011500001, stored as the stand-in keeps it. */
    private JsonObject message(int mid, String type, String title, String ref) {
        String header = "{\"title\":\"" + title + "\",\"date\":\"2024-01-15 10:00\",\"money\":\"300.00\",\"name\":\"正大饲料旗舰店\"}";
        String body = "[{\"title\":\"订单编号\",\"detail\":\"2024011500001\",\"color\":\"\"},{\"title\":\"店铺\",\"detail\":\"正大饲料旗舰店\",\"color\":\"\"}]";
        JsonObject m = JsonParser.parseString("{\"mid\":" + mid + ",\"user_id\":\"u1\",\"msg_type\":\"" + type + "\",\"title\":\"" + title
                + "\",\"created_time\":1705284000,\"target_id\":\"" + ref + "\",\"tid\":2024011500001,\"read\":false,\"content\":{\"title\":\"" + title
                + "\",\"header\":" + header + ",\"body\":" + body + ",\"detail\":{\"header\":" + header + ",\"body\":" + body
                + ",\"bottom\":[],\"aftersales_bn\":" + ref.substring(ref.length() - 6) + "},\"aftersales_bn\":\"" + ref
                + "\",\"oid\":{\"pic_path\":\"\",\"sendnum\":2,\"title\":\"新希望蛋鸡浓缩料\",\"unit\":\"袋\"}}}").getAsJsonObject();
        messages.add(m);
        server.state().list("ecMessages").add(m);
        return m;
    }

    @Before
    public void signIn() {
        UserInfoHelper.setCsmCode("CSM0001");
        UserInfoHelper.setMarketCsmCode("MCSM0001");
        Util.INSTANCE.setUserId("");
        message(9701, "trade", "订单提交成功", "2024011500001");
        message(9702, "pay", "支付成功", "P2024011500001");
        message(9703, "aftersale", "售后申请已提交", "2024011500001777001");
    }

    @After
    public void forget() {
        closeAll();
        messages.forEach(m -> server.state().list("ecMessages").remove(m));
    }

    /** The screen the component opens for the action. */
    private <T extends android.app.Activity> T fromComponent(String action, Class<T> screen) {
        CC.obtainBuilder("ecommerce").setActionName(action).build().call();
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), shown.getComponent().getClassName());
        return start(screen, shown);
    }

    /** A finger's tap on the list's row (the lists listen to touches, not clicks). */
    private static void tap(RecyclerView list, int i) {
        View r = row(list, i);
        float x = r.getLeft() + 10;
        float y = r.getTop() + 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static RecyclerView listed(RecyclerView list) {
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && row(list, 0) != null);
        return list;
    }

    @Test
    public void orderMessagesListTheUsersTradeMessagesAndOpenTheOrder() {
        OrderMessageActivity screen = fromComponent("showOrderMessage", OrderMessageActivity.class);
        RecyclerView list = listed(screen.findViewById(R.id.mRvOrderMessage));
        assertEquals("trade", server.last("user.message.list").param("msg_type"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("订单提交成功", text(row(list, 0), R.id.mTvTitle));
        assertEquals("订单编号：2024011500001", text(row(list, 0), R.id.mTvOrderId));
        tap(list, 0);
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2024011500001", order.getStringExtra("tid"));
    }

    @Test
    public void paymentMessagesOpenTheBillDetail() {
        PaymentMessageActivity screen = fromComponent("showPaymentMessage", PaymentMessageActivity.class);
        RecyclerView list = listed(screen.findViewById(R.id.mRvPaymentMessage));
        assertEquals("pay", server.last("user.message.list").param("msg_type"));
        assertEquals("支付成功", text(row(list, 0), R.id.mTvTitle));
        row(list, 0).performClick();
        Intent bill = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentMessageDetailActivity.class.getName(), bill.getComponent().getClassName());
        PaymentMessageDetailActivity detail = start(PaymentMessageDetailActivity.class, parcelled(bill));
        View root = detail.getWindow().getDecorView();
        assertEquals("正大饲料旗舰店", text(root, R.id.mTvName));
        assertEquals("300.00", text(root, R.id.mTvMoney));
        RecyclerView body = detail.findViewById(R.id.mRvMessageBody);
        assertEquals("订单编号", text(row(body, 0), R.id.mTvKey));
        assertEquals("2024011500001", text(row(body, 0), R.id.mTvValue));
    }

    @Test
    public void afterSaleMessagesOpenTheServiceTicket() {
        AfterSalesMessageActivity screen = fromComponent("showAfterSalesMessage", AfterSalesMessageActivity.class);
        RecyclerView list = listed(screen.findViewById(R.id.mRvOrderMessage));
        assertEquals("aftersale", server.last("user.message.list").param("msg_type"));
        assertEquals("服务单号：2024011500001777001", text(row(list, 0), R.id.mTvOrderId1));
        tap(list, 0);
        Intent ticket = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceTicketsDetailsActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("2024011500001777001", ticket.getStringExtra("id"));
    }

    @Test
    public void aPushedAfterSaleMessageOpensItsTicketWithATextId() {
        CC.obtainBuilder("ecommerce").setActionName("handlePush").addParam("mid", 9703).build().call();
        waitUntil(() -> server.last("user.message.get") != null);
        assertEquals("9703", server.last("user.message.get").param("mid"));
        Intent[] ticket = new Intent[1];
        waitUntil(() -> (ticket[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ServiceTicketsDetailsActivity.class.getName(), ticket[0].getComponent().getClassName());
        assertEquals("777001", ticket[0].getStringExtra("id"));
    }
}
