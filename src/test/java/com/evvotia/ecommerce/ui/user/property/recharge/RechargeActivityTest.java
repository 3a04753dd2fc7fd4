package com.evvotia.ecommerce.ui.user.property.recharge;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.order.pay.OrderPayFailActivity;
import com.evvotia.ecommerce.ui.user.UserCentreCase;
import com.evvotia.ecommerce.ui.user.password.forgetPassword.ForgetPasswordActivity;
import com.evvotia.ecommerce.ui.user.property.PropertyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RechargeActivityTest extends UserCentreCase {

    @Test
    public void withoutAPayPasswordARechargeSendsTheUserToSetOneFirst() {
        login("13800000001");
        JsonObject account = server.state().find("ecAccounts", "userId", "u1");
        account.addProperty("payPassword", "");
        try {
            PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class, call("showProperty")).setup().get();
            waitUntil(() -> server.last("customer.deposit") != null);
            shadowOf(Looper.getMainLooper()).idle();
            property.findViewById(R.id.mTvRecharge).performClick();
            assertNull(next(property));
            clickInDialog("确定");
            Intent set = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, set).setup().get();
            assertEquals("设置支付密码", text(screen, R.id.toolbarTitle));
        } finally {
            account.addProperty("payPassword", "123456");
        }
    }

    @Test
    public void aRechargeOfAShopBalanceGoesToTheBankAndAnUnpaidBillReportsFailure() {
        login("13800000001");
        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class, call("showProperty")).setup().get();
        waitUntil(() -> server.last("customer.deposit") != null);
        property.findViewById(R.id.mTvRecharge).performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next(property)).setup().get();
        RecyclerView shops = recharge.findViewById(R.id.mRvShop);
        assertEquals("哈药兽药专营店", text(row(shops, 1), R.id.mTvShopName));
        row(shops, 1).performClick();
        type(recharge, R.id.mEtMoney, "500");
        recharge.findViewById(R.id.mBtnNext).performClick();

        Intent confirmIntent = next(recharge);
        assertEquals(2, confirmIntent.getIntExtra("vid", -1));
        RechargeConfirmActivity confirm = Robolectric.buildActivity(RechargeConfirmActivity.class, confirmIntent).setup().get();
        waitUntil(() -> confirm.findViewById(R.id.mLayoutBank).getVisibility() == View.VISIBLE);
        confirm.findViewById(R.id.mBtnNext).performClick();
        waitUntil(() -> server.last("payment.deposit.app.recharge") != null);
        assertEquals("2", server.last("payment.deposit.app.recharge").param("vid"));
        assertEquals("appccb", server.last("payment.deposit.app.recharge").param("pay_app_id"));

        bankPayCompleted(confirm);
        waitUntil(confirm::isFinishing);
        Intent failed = next(confirm);
        assertEquals(OrderPayFailActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("您的充值单支付失败", failed.getStringExtra("content"));
        JsonObject bill = server.state().find("ecPayments", "payment_id", server.last("payment.bill.get").param("payment_id"));
        assertEquals("500.00", bill.get("money").getAsString());
        assertEquals("ready", bill.get("status").getAsString());
    }
}
