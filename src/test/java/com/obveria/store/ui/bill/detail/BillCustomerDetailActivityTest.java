package com.obveria.store.ui.bill.detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.store.Customer;
import com.evvotia.common.beans.store.Receivable;
import com.google.android.material.tabs.TabLayout;
import com.obveria.store.R;
import com.obveria.store.StoreTest;
import com.obveria.store.ui.bill.BillHomeActivity;
import com.obveria.store.ui.bill.NewCollectionMoneyActivity;
import com.obveria.store.ui.bill.depositDetail.DepositDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillCustomerDetailActivityTest extends StoreTest {

    /** The ledger's row for the customer opens the account: deposits, receivables and all orders come from the stand-in. */
    static BillCustomerDetailActivity account(String code) {
        BillHomeActivity home = Robolectric.buildActivity(BillHomeActivity.class).setup().get();
        waitUntil(() -> count(home, R.id.mRvCustomer) > 0);
        RecyclerView customers = home.findViewById(R.id.mRvCustomer);
        List<?> rows = ((BaseQuickAdapter<?, ?>) customers.getAdapter()).getData();
        int at = -1;
        for (int i = 0; i < rows.size(); i++) {
            at = ((Customer) rows.get(i)).getCustomerId().equals(code) ? i : at;
        }
        rowView(customers, at).performClick();
        BillCustomerDetailActivity detail = next(home, BillCustomerDetailActivity.class);
        waitUntil(() -> ((TextView) detail.findViewById(R.id.mTvReceivable)).getText().length() > 0);
        return detail;
    }

    private static void tab(BillCustomerDetailActivity detail, int position) {
        ((TabLayout) detail.findViewById(R.id.mTabLayout)).getTabAt(position).select();
    }

    @Test
    public void accountShowsDepositsReceivablesAndOrders() throws Exception {
        BillCustomerDetailActivity detail = account("C001");
        double receivable = ask("/store/index/getBillAmount?customerCode=C001").getAsJsonObject().get("receivable").getAsDouble();
        TextView shown = detail.findViewById(R.id.mTvReceivable);
        waitUntil(() -> String.format("%.2f", receivable).equals(shown.getText().toString()));
        waitUntil(() -> count(detail, R.id.mRvList) > 0);
        assertEquals("C001", server.last("/store/index/getReceiptList").param("customerCode"));

        server.clearReceived();
        tab(detail, 1);
        waitUntil(() -> server.last("/store/index/getReceivableList") != null);
        waitUntil(() -> count(detail, R.id.mRvList) > 0);
        assertEquals("C001", server.last("/store/index/getReceivableList").param("customerCode"));

        tab(detail, 2);
        waitUntil(() -> server.last("/store/delivery/getPage") != null);
        assertEquals("C001", server.last("/store/delivery/getPage").param("customerCode"));
        waitUntil(() -> count(detail, R.id.mRvList) > 0);
    }

    /** Collecting a selected receivable in full (deposit not deducted) lowers what the customer owes by that amount. */
    @Test
    public void collectingPaymentReducesWhatCustomerOwes() throws Exception {
        BillCustomerDetailActivity detail = account("C001");
        double before = ask("/store/index/getBillAmount?customerCode=C001").getAsJsonObject().get("receivable").getAsDouble();
        tab(detail, 1);
        waitUntil(() -> server.last("/store/index/getReceivableList") != null && count(detail, R.id.mRvList) > 0);
        RecyclerView list = detail.findViewById(R.id.mRvList);
        Receivable first = (Receivable) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        View row = rowView(list, 0);
        assertEquals(String.format("欠款金额:   %.2f", first.getUnpaidAmount()), ((TextView) row.findViewById(R.id.mTvMoney)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.mTvId)).getText().toString().endsWith(first.getCode()));
        row.performClick();
        detail.findViewById(R.id.mBtnReceive).performClick();
        NewCollectionMoneyActivity pay = next(detail, NewCollectionMoneyActivity.class);
        pay.findViewById(R.id.mIvSelected).performClick();
        double amount = Double.parseDouble(((TextView) pay.findViewById(R.id.mTvCurMoney)).getText().toString());
        assertEquals(first.getAmount(), amount, 0.001);
        pay.findViewById(R.id.mTvAllCollect).performClick();
        waitUntil(pay::isFinishing);
        assertEquals(first.getId(), server.last("/store/debt/payDeduction").json.getAsJsonObject()
                .getAsJsonArray("deliveryIds").get(0).getAsString());
        double after = ask("/store/index/getBillAmount?customerCode=C001").getAsJsonObject().get("receivable").getAsDouble();
        assertTrue(after < before);
        assertEquals(before - Math.min(amount, first.getUnpaidAmount()), after, 0.001);
    }

    /** A deposit drawn onto a sale: the screen reopens in deducted mode with the deposit's amount and the customer's deposit. */
    @Test
    public void aDeductionReopensTheDepositWithItsAmounts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositDetailActivity.class)
                .putExtra("id", "r1").putExtra("money", 500.0).putExtra("deposit", 800.0).putExtra("is_deduct", true);
        DepositDetailActivity deposit = Robolectric.buildActivity(DepositDetailActivity.class, intent).setup().get();
        RecyclerView orders = deposit.findViewById(R.id.mRvOrder);
        waitUntil(() -> !((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().isEmpty());
        rowView(orders, 0).performClick();
        deposit.findViewById(R.id.mLayoutBottom).findViewById(R.id.mTvDeduct).performClick();
        clickInDialog(deposit, R.id.mTvSure);
        waitUntil(deposit::isFinishing);
        Intent reopened = shadowOf(deposit).getNextStartedActivity();
        assertFalse(reopened.getBooleanExtra("is_deduct", true));
        assertEquals(500.0, reopened.getDoubleExtra("money", 0), 0.001);
        assertEquals(800.0, reopened.getDoubleExtra("deposit", 0), 0.001);
    }
}
