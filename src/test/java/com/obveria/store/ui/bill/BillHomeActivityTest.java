package com.obveria.store.ui.bill;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.store.Customer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obveria.store.R;
import com.obveria.store.StoreTest;
import com.obveria.store.ui.bill.searchClient.SearchClientActivity;
import com.obveria.store.ui.bill.searchClient.SearchClientResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

    /** Back on the results, a search that now finds no one shows no rows. */
    @Test
    public void aReloadThatFindsNoOneClearsTheRows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchClientResultActivity.class).putExtra("keyword", "王五");
        ActivityController<SearchClientResultActivity> result = Robolectric.buildActivity(SearchClientResultActivity.class, intent).setup();
        RecyclerView list = result.get().findViewById(R.id.mRvCustomer);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        JsonObject wang = null;
        for (JsonElement c : market().getAsJsonArray("customers")) {
            if ("C001".equals(c.getAsJsonObject().get("customerId").getAsString())) {
                wang = c.getAsJsonObject();
            }
        }
        wang.addProperty("name", "王六");
        wang.addProperty("farmName", "王六蛋鸡场");
        try {
            server.clearReceived();
            result.pause().resume();
            waitUntil(() -> server.last("/store/index/getUser") != null);
            long answered = System.currentTimeMillis() + 500;
            waitUntil(() -> System.currentTimeMillis() > answered);
            assertNull(list.findViewHolderForAdapterPosition(0));
        } finally {
            wang.addProperty("name", "王五");
            wang.addProperty("farmName", "王五蛋鸡场");
        }
    }
}
