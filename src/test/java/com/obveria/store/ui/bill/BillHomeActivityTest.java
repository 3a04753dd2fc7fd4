package com.obveria.store.ui.bill;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.store.Customer;
import com.google.gson.JsonObject;
import com.obveria.store.R;
import com.obveria.store.StoreTest;
import com.obveria.store.ui.bill.searchClient.SearchClientActivity;
import com.obveria.store.ui.bill.searchClient.SearchClientResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class BillHomeActivityTest extends StoreTest {

    /** The ledger (a Flutter route) shows the stand-in's totals and customers; a customer is found by name. */
    @Test
    public void ledgerShowsTotalsAndFindsCustomer() throws Exception {
        BillHomeActivity home = Robolectric.buildActivity(BillHomeActivity.class).setup().get();
        waitUntil(() -> count(home, R.id.mRvCustomer) > 0);
        JsonObject amount = ask("/store/index/getBillAmount").getAsJsonObject();
        String deposit = String.format("%.2f", amount.get("deposit").getAsDouble());
        // the totals come by a request of their own, beside the one for the customers
        waitUntil(() -> deposit.equals(((TextView) home.findViewById(R.id.mTvDeposit)).getText().toString()));
        assertEquals(String.format("%.2f", amount.get("receivable").getAsDouble()),
                ((TextView) home.findViewById(R.id.mTvReceivable)).getText().toString());
        assertEquals("1", server.last("/store/category/getAnalysisCategory").param("status"));

        home.findViewById(R.id.mTvSearch).performClick();
        SearchClientActivity search = next(home, SearchClientActivity.class);
        ((EditText) search.findViewById(R.id.mEtSearch)).setText("王五");
        search.findViewById(R.id.mTvSearch).performClick();
        SearchClientResultActivity result = next(search, SearchClientResultActivity.class);
        waitUntil(() -> count(result, R.id.mRvCustomer) > 0);
        RecyclerView list = result.findViewById(R.id.mRvCustomer);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals("C001", ((Customer) rows.get(0)).getCustomerId());
        assertEquals(true, ((TextView) rowView(list, 0).findViewById(R.id.mTvCustomerName)).getText().toString().startsWith("王五"));
    }
}
