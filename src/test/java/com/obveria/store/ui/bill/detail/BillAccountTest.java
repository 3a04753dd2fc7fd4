package com.obveria.store.ui.bill.detail;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obveria.store.R;
import com.obveria.store.StoreTest;
import com.obveria.store.ui.bill.detail.deposit.DepositActivity;
import com.obveria.store.ui.bill.detail.deposit.RefundDialog;
import com.obveria.store.ui.bill.detail.deposit.RefundListActivity;
import com.obveria.store.ui.bill.receivable.AddReceivableActivity;
import com.obveria.store.ui.bill.receivable.ReceivableActivity;
import com.obveria.store.ui.bill.receivable.ReceivableDetailActivity;
import com.obveria.store.ui.bill.receiveDeposit.ReceiveDepositActivity;
import com.obveria.store.ui.bill.receiveDeposit.ReceiveDepositDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Receivables and deposits of one customer's account, reached from the ledger after the store home set the categories. */
public class BillAccountTest extends StoreTest {

    private BillCustomerDetailActivity account(String code) {
        openHome();
        return BillCustomerDetailActivityTest.account(code);
    }

    private static double amount(String code, String key) throws Exception {
        return ask("/store/index/getBillAmount?customerCode=" + code).getAsJsonObject().get(key).getAsDouble();
    }

    /** An added receivable is kept by the stand-in, shown in its detail, and raises what the customer owes. */
    @Test
    public void addedReceivableRaisesWhatIsOwed() throws Exception {
        BillCustomerDetailActivity detail = account("C003");
        double before = amount("C003", "receivable");
        detail.findViewById(R.id.mLlReceivable).performClick();
        ReceivableActivity receivable = next(detail, ReceivableActivity.class);
        receivable.findViewById(R.id.mIvAddReceivable).performClick();
        AddReceivableActivity add = next(receivable, AddReceivableActivity.class);
        ((EditText) add.findViewById(R.id.mEtMoney)).setText("200");
        add.findViewById(R.id.mBtnSure).performClick();
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        ReceivableDetailActivity shown = next(add, ReceivableDetailActivity.class);
        waitUntil(() -> ((TextView) shown.findViewById(R.id.mTvamount)).getText().length() > 0);
        assertEquals("200.00", ((TextView) shown.findViewById(R.id.mTvamount)).getText().toString());
        assertEquals(before + 200, amount("C003", "receivable"), 0.001);
    }

    /** A deposit received raises the customer's deposit; a refund of part of it lowers it again. */
    @Test
    public void depositReceivedThenRefunded() throws Exception {
        BillCustomerDetailActivity detail = account("C001");
        double before = amount("C001", "deposit");
        detail.findViewById(R.id.mLlDeposit).performClick();
        DepositActivity deposit = next(detail, DepositActivity.class);
        deposit.findViewById(R.id.mLlDeposit).performClick();
        ReceiveDepositActivity receive = next(deposit, ReceiveDepositActivity.class);
        java.lang.reflect.Field payTypes = ReceiveDepositActivity.class.getDeclaredField("payTypes");
        payTypes.setAccessible(true);
        waitUntil(() -> {
            try {
                return !((java.util.List<?>) payTypes.get(receive)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        ((EditText) receive.findViewById(R.id.mEtMoney)).setText("300");
        receive.findViewById(R.id.mTvPayType).performClick();
        submitPicker();
        receive.findViewById(R.id.mBtnSure).performClick();
        waitUntil(() -> shadowOf(receive).peekNextStartedActivity() != null);
        next(receive, ReceiveDepositDetailActivity.class);
        assertEquals(before + 300, amount("C001", "deposit"), 0.001);

        deposit.findViewById(R.id.mLlRefund).performClick();
        RefundListActivity refunds = next(deposit, RefundListActivity.class);
        waitUntil(() -> count(refunds, R.id.mRvList) > 0);
        rowView(refunds.findViewById(R.id.mRvList), 0).findViewById(R.id.mTvDeduct).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : refunds.getSupportFragmentManager().getFragments()) {
            if (f instanceof RefundDialog) {
                ((EditText) f.requireView().findViewById(R.id.mEtMoney)).setText("100");
            }
        }
        clickInDialog(refunds, R.id.mTvSure);
        waitUntil(() -> server.last("/store/receipt/refund") != null);
        waitUntil(() -> {
            try {
                return Math.abs(amount("C001", "deposit") - (before + 200)) < 0.001;
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static org.robolectric.shadows.ShadowActivity shadowOf(android.app.Activity a) {
        return org.robolectric.Shadows.shadowOf(a);
    }

    private static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper l) {
        return org.robolectric.Shadows.shadowOf(l);
    }
}
