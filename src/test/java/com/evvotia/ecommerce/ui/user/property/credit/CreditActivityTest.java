package com.evvotia.ecommerce.ui.user.property.credit;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvotia.common.beans.ecommerce.Result;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.order.pay.OrderPayFailActivity;
import com.evvotia.ecommerce.ui.user.UserCentreCase;
import com.evvotia.ecommerce.ui.user.property.returnMoney.ReturnMoneyActivity;
import com.google.gson.JsonObject;
import com.symetor.ccbnetpay.platform.CcbPayPlatform;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreditActivityTest extends UserCentreCase {

    private static JsonObject credit(String payType, String money, String tids, long time) {
        JsonObject c = new JsonObject();
        c.addProperty("user_id", "u1");
        c.addProperty("pay_type", payType);
        c.addProperty("money", money);
        c.addProperty("payment_id", "C" + time);
        c.addProperty("created_time", time);
        c.addProperty("tids", tids);
        return c;
    }

    private final JsonObject paid = credit("online", "300.00", "2024011500001", 1705287000);
    private final JsonObject repaid = credit("repay", "100.00", "", 1705390000);

    /** Signs in the buyer, who has paid 300.00 on credit and repaid 100.00 (gone again after the test). */
    private void paidAndRepaid() {
        login("13800000001");
        server.state().list("ecCredits").add(paid);
        server.state().list("ecCredits").add(repaid);
    }

    private final List<JsonObject> page = new ArrayList<>();

    /** Signs in the buyer, who has twelve credit payments, more than a page (gone again after the test). */
    private void moreThanAPage() {
        login("13800000001");
        for (int i = 0; i < 12; i++) {
            page.add(credit("online", "10.00", "2024011500001", 1705287000 + i));
            server.state().list("ecCredits").add(page.get(i));
        }
    }

    @After
    public void forgetCredits() {
        server.state().list("ecCredits").remove(paid);
        server.state().list("ecCredits").remove(repaid);
        page.forEach(server.state().list("ecCredits")::remove);
    }

    @Test
    public void theStatementListsCreditPaymentsAndRepaymentsByTab() {
        paidAndRepaid();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class)
                .putExtra("usable", "9700.00").putExtra("used", "300.00");
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, open).setup().get();
        credit.findViewById(R.id.toolbarRightText).performClick();
        CreditStatementActivity statement = Robolectric.buildActivity(CreditStatementActivity.class, next(credit)).setup().get();
        ViewPager pager = statement.findViewById(R.id.mViewPager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        RecyclerView all = tabs.getItem(0).requireView().findViewById(R.id.mRvCredit);
        assertEquals("信用还款", text(row(all, 0), R.id.mTvTitle));
        assertEquals("支付-新希望蛋鸡浓缩料等1种商品", text(row(all, 1), R.id.mTvTitle));
        assertEquals("-300.00元", text(row(all, 1), R.id.mTvPrice));
        pager.setCurrentItem(2);   // 还款
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView repays = tabs.getItem(2).requireView().findViewById(R.id.mRvCredit);
        assertEquals("+100.00元", text(row(repays, 0), R.id.mTvPrice));
        assertEquals(1, count(repays));
    }

    /** The first tab's view made anew, as the pager does once that tab is two away, shows each record once. */
    @Test
    public void aTabsViewMadeAgainShowsEachRecordOnce() {
        moreThanAPage();
        CreditStatementActivity statement = Robolectric.buildActivity(CreditStatementActivity.class).setup().get();
        Fragment first = ((FragmentPagerAdapter) ((ViewPager) statement.findViewById(R.id.mViewPager)).getAdapter()).getItem(0);
        waitUntil(() -> count(first.requireView().findViewById(R.id.mRvCredit)) >= 10);
        server.clearReceived();
        statement.getSupportFragmentManager().beginTransaction().detach(first).commitNow();
        statement.getSupportFragmentManager().beginTransaction().attach(first).commitNow();
        waitUntil(() -> server.last("credit.list") != null);
        long answered = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > answered);
        List<Result> rows = ((CreditStatementAdapter) ((RecyclerView) first.requireView().findViewById(R.id.mRvCredit)).getAdapter()).getData();
        assertEquals(rows.size(), rows.stream().map(Result::getPayment_id).distinct().count());
    }

    @Test
    public void aFailedPageOfTheStatementIsAskedForAgain() {
        moreThanAPage();
        failing("credit.list", 2);
        CreditStatementActivity statement = Robolectric.buildActivity(CreditStatementActivity.class).setup().get();
        Fragment first = ((FragmentPagerAdapter) ((ViewPager) statement.findViewById(R.id.mViewPager)).getAdapter()).getItem(0);
        RecyclerView all = first.requireView().findViewById(R.id.mRvCredit);
        waitUntil(() -> count(all) >= 10);
        assertEquals("2", retryFailedPage(all, "credit.list"));
    }

    @Test
    public void aRebuiltStatementKeepsEachTabsFilter() {
        paidAndRepaid();
        ActivityController<CreditStatementActivity> statement = Robolectric.buildActivity(CreditStatementActivity.class).setup();
        ((ViewPager) statement.get().findViewById(R.id.mViewPager)).setCurrentItem(2);   // 还款
        shadowOf(Looper.getMainLooper()).idle();
        statement.recreate();
        Fragment repay = statement.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":2");
        RecyclerView repays = repay.requireView().findViewById(R.id.mRvCredit);
        waitUntil(() -> count(repays) > 0);
        assertEquals(1, count(repays));
        assertEquals("+100.00元", text(row(repays, 0), R.id.mTvPrice));
    }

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
