package com.evvotia.ecommerce.ui.user.property.credit;

import android.content.Intent;

import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.order.pay.OrderPayFailActivity;
import com.evvotia.ecommerce.ui.user.UserCentreCase;
import com.evvotia.ecommerce.ui.user.property.returnMoney.ReturnMoneyActivity;
import com.symetor.ccbnetpay.platform.CcbPayPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CreditActivityTest extends UserCentreCase {

    @Test
    public void aRepaymentHandsTheBankTheAmountTypedAndNoMoreThanIsOwed() {
        login("13800000001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class)
                .putExtra("usable", "9200.00").putExtra("used", "800.00");
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, open).setup().get();
        assertEquals("800.00元", text(credit, R.id.mTvUsedMoney));
        credit.findViewById(R.id.mBtnReturnMoney).performClick();
        ReturnMoneyActivity repay = Robolectric.buildActivity(ReturnMoneyActivity.class, next(credit)).setup().get();
        assertEquals("¥9,200.00", text(repay, R.id.mTvReturnMoney));

        type(repay, R.id.mEtMoney, "900");
        repay.findViewById(R.id.mBtnNext).performClick();
        assertTrue(ShadowToast.showedToast("请输入正确的金额"));
        assertNull(server.last("customer.credit.repay"));

        type(repay, R.id.mEtMoney, "300.5");
        repay.findViewById(R.id.mBtnNext).performClick();
        bankPayCompleted(repay);
        assertEquals("300.5", server.last("customer.credit.repay").param("money"));
        assertTrue(((CcbPayPlatform) repay.getCcbPayPlatform()).getParams().contains("&PAYMENT=300.5&"));
        waitUntil(repay::isFinishing);
        Intent failed = next(repay);
        assertEquals(OrderPayFailActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("您的还款单支付失败", failed.getStringExtra("content"));
    }
}
