package com.evvotia.ecommerce.ui.order.pay;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.evvotia.common.beans.ecommerce.Result;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.ecommerce.EcommerceTest;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.base.LocalWebViewActivity;
import com.evvotia.ecommerce.customView.BankPayDialog;
import com.evvotia.ecommerce.ui.order.pay.success.PaySuccessActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayActivityTest extends EcommerceTest {

    /** The pay screen as the checkout opens it, after payment.bill.create for the order. */
    private OrderPayActivity payScreen(String tid) throws Exception {
        return paying(tid).get();
    }

    private ActivityController<OrderPayActivity> paying(String tid) throws Exception {
        Result bill = RetrofitFactory.getEcommerceRequestApi()
                .createPaymentOrder("payment.bill.create", "CSM0001", "demo", 0.0, tid, 1, "0").execute().body().getResult();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("money", Double.parseDouble(bill.getMoney())).putExtra("payment_id", bill.getPayment_id())
                .putExtra("tid", tid).putExtra("source", "confirm").putParcelableArrayListExtra("pay_info", bill.getPay_app_id());
        return Robolectric.buildActivity(OrderPayActivity.class, intent).setup();
    }

    private static double balance(int shopId) {
        for (JsonElement a : server.state().list("ecAccounts")) {
            if ("u1".equals(a.getAsJsonObject().get("userId").getAsString())) {
                for (JsonElement d : a.getAsJsonObject().getAsJsonArray("deposits")) {
                    if (d.getAsJsonObject().get("shop_id").getAsInt() == shopId) {
                        return d.getAsJsonObject().get("deposit").getAsDouble();
                    }
                }
            }
        }
        return -1;
    }

    private static void typePassword(OrderPayActivity pay, String password) {
        pay.findViewById(R.id.mTvConfirmPay).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        for (String key : password.split("")) {
            viewWithText(pad.getWindow().getDecorView(), key).performClick();
        }
    }

    @Test
    public void balanceWithThePayPasswordPaysTheOrder() throws Exception {
        String tid = newOrder(1011, 1f, 1);
        double before = balance(1);
        OrderPayActivity pay = payScreen(tid);
        typePassword(pay, "654321");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WAIT_PAY", str(order(tid), "pay_status"));

        typePassword(pay, "123456");
        started(PaySuccessActivity.class);

        assertEquals("deposit", server.last("payment.trade.pay").param("pay_app_id"));
        assertEquals(before - 120, balance(1), 0.001);
        JsonObject order = order(tid);
        assertEquals("PAID", str(order, "pay_status"));
        assertEquals(20, order.get("com_status").getAsInt());
    }

    @Test
    public void sftPostsItsFormOverHttpsAndARebuiltScreenClosesItsQuestion() throws Exception {
        ActivityController<OrderPayActivity> paying = paying(newOrder(1011, 1f, 1));
        paying.get().findViewById(R.id.mLayoutSft).performClick();
        paying.get().findViewById(R.id.mTvConfirmPay).performClick();
        LocalWebViewActivity web = started(LocalWebViewActivity.class);
        String page = shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("createForm('https://mall.symetor.com/ecp/thirdPartAPI'"));

        // the screen is rebuilt (rotated) while it asks whether the payment is done
        assertTrue(paying.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BankPayDialog));
        paying.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paying.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BankPayDialog));
    }

    @Test
    public void bankAppPayLeavesTheOrderUnpaid() throws Exception {
        String tid = newOrder(1011, 1f, 1);
        double before = balance(1);
        OrderPayActivity pay = payScreen(tid);
        pay.findViewById(R.id.mLayoutBank).performClick();
        pay.findViewById(R.id.mTvConfirmPay).performClick();
        waitUntil(() -> pay.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        DialogFragment asked = (DialogFragment) pay.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        asked.requireView().findViewById(R.id.mBtnCompleted).performClick();
        started(OrderPayFailActivity.class);

        assertEquals(server.last("payment.bill.get").param("payment_id"), pay.getPaymentId());
        assertEquals("WAIT_PAY", str(order(tid), "pay_status"));
        assertEquals(before, balance(1), 0.001);
    }
}
