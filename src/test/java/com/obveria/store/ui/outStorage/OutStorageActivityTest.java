package com.obveria.store.ui.outStorage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.beans.store.Customer;
import com.evvotia.common.beans.store.Goods;
import com.evvotia.common.beans.store.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obveria.store.R;
import com.obveria.store.StoreTest;
import com.obveria.store.ui.bill.NewCollectionMoneyActivity;
import com.obveria.store.ui.customer.CustomerListActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OutStorageActivityTest extends StoreTest {

    private static int indexOf(List<?> rows, java.util.function.Predicate<Object> p) {
        for (int i = 0; i < rows.size(); i++) {
            if (p.test(rows.get(i))) {
                return i;
            }
        }
        throw new AssertionError("not listed");
    }

    private NewCollectionMoneyActivity sellThree() {
        return sell("C002", 3);
    }

    /** Stock out of the main depot (opened by the Flutter side with its store), with the goods of these ids chosen. */
    private OutStorageStep2Activity stepTwo(String... ids) {
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OutStorageActivity.class)
                .putExtra("store", new Store("d1", "主仓库"));
        OutStorageActivity out = org.robolectric.Robolectric.buildActivity(OutStorageActivity.class, start).setup().get();
        waitUntil(() -> count(out, R.id.mRvGoods) > 0);
        RecyclerView goods = out.findViewById(R.id.mRvGoods);
        List<?> rows = ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData();
        for (String id : ids) {
            rowView(goods, indexOf(rows, g -> ((Goods) g).getId().equals(id))).performClick();
        }
        out.findViewById(R.id.mBtnNext).performClick();
        return next(out, OutStorageStep2Activity.class);
    }

    /** g1 to a customer, up to the settlement screen. */
    private NewCollectionMoneyActivity sell(String customer, int quantity) {
        OutStorageStep2Activity step2 = stepTwo("g1");
        step2.findViewById(R.id.mTvCustomer).performClick();
        Intent pick = shadowOf(step2).peekNextStartedActivity();
        CustomerListActivity customers = next(step2, CustomerListActivity.class);
        waitUntil(() -> count(customers, R.id.mRvCustomer) > 0);
        RecyclerView list = customers.findViewById(R.id.mRvCustomer);
        rowView(list, indexOf(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData(),
                c -> ((Customer) c).getCustomerId().equals(customer))).performClick();
        customers.findViewById(R.id.mBtnOk).performClick();
        shadowOf(step2).receiveResult(pick, Activity.RESULT_OK, shadowOf(customers).getResultIntent());

        android.view.View row = rowView(step2.findViewById(R.id.mRvGoods), 0);
        // the row starts at a quantity of 1; each tap on plus adds one to what it shows
        for (int i = 1; i < quantity; i++) {
            row.findViewById(R.id.mLayoutGoodsNum).findViewById(R.id.mIvAdd).performClick();
        }
        // bound again (scrolled back into view), the row keeps what was entered
        RecyclerView sold = step2.findViewById(R.id.mRvGoods);
        sold.getAdapter().notifyItemChanged(0);
        rowView(sold, 0);
        step2.findViewById(R.id.mBtnNext).performClick();
        clickInDialog(step2, R.id.mTvSure);
        return next(step2, NewCollectionMoneyActivity.class);
    }

    /** A sale paid in full lowers the stand-in's stock and opens the finished stock-out bill. */
    @Test
    public void saleLowersStock() {
        double before = qty("d1", "g1");
        NewCollectionMoneyActivity pay = sellThree();
        assertEquals("450.00", ((android.widget.TextView) pay.findViewById(R.id.mTvOrderPrice)).getText().toString());
        pay.findViewById(R.id.mTvAllCollect).performClick();
        clickInDialog(pay, R.id.mTvSure);
        waitUntil(pay::isFinishing);
        assertEquals(before - 3, qty("d1", "g1"), 0.001);
        assertEquals("C002", server.last("/store/delivery/item").json.getAsJsonObject().get("customerCode").getAsString());
        next(pay, OutStorageCompletedActivity.class);
    }

    /** Stock sold elsewhere after the list was loaded: the server refuses the sale and the stock stays. */
    @Test
    public void saleAboveStockIsRefusedByTheServer() {
        NewCollectionMoneyActivity pay = sellThree();
        // another clerk has sold all but one in the meantime
        com.google.gson.JsonObject s = null;
        for (com.google.gson.JsonElement e : market().getAsJsonArray("stock")) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            if (o.get("depotId").getAsString().equals("d1") && o.get("materialId").getAsString().equals("g1")) {
                s = o;
            }
        }
        double before = s.get("qty").getAsDouble();
        s.addProperty("qty", 1);
        try {
            pay.findViewById(R.id.mTvAllCollect).performClick();
            clickInDialog(pay, R.id.mTvSure);
            waitUntil(() -> server.last("/store/delivery/item") != null);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, qty("d1", "g1"), 0.001);
            assertNull(server.last("/store/debt/payDeduction"));
            assertNull(shadowOf(pay).getNextStartedActivity());
        } finally {
            s.addProperty("qty", before);
        }
    }

    /** A row bound again for goods with an auxiliary unit shows the conversion; a gift that passes the stock falls back to what fits. */
    @Test
    public void theGoodsRowShowsConversionsAndKeepsTheGiftWithinStock() {
        JsonObject g2 = null;
        for (JsonElement e : market().getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals("g2")) {
                g2 = e.getAsJsonObject();
            }
        }
        g2.addProperty("auxiliaryUnit", "托");   // sold by the pallet of 10 bags too
        g2.addProperty("auxiliaryUnitCoefficient", 10);
        try {
            OutStorageStep2Activity step2 = stepTwo("g1", "g2");
            RecyclerView list = step2.findViewById(R.id.mRvGoods);
            List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            int plain = indexOf(rows, g -> ((Goods) g).getId().equals("g1"));
            View row = rowView(list, plain);
            assertEquals(View.GONE, row.findViewById(R.id.mTvUnit2).getVisibility());
            list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1 - plain);   // recycled for g2
            assertEquals(View.VISIBLE, row.findViewById(R.id.mTvUnit2).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.mTvUnit5).getVisibility());

            Goods pallets = (Goods) rows.get(1 - plain);
            View sale = row.findViewById(R.id.mLayoutGoodsNum);
            ((EditText) sale.findViewById(R.id.mEtNum)).setText(String.valueOf((int) pallets.getQty() - 1));
            sale.findViewById(R.id.mIvAdd).performClick();   // the whole stock is sold
            row.findViewById(R.id.mLayoutGive).findViewById(R.id.mIvAdd).performClick();   // and one more given
            assertEquals(pallets.getQty(), pallets.getOutNum(), 0.001);
            assertEquals(0, pallets.getFreeQty(), 0.001);
        } finally {
            g2.addProperty("auxiliaryUnit", "");
            g2.addProperty("auxiliaryUnitCoefficient", 1);
        }
    }

    /** A deposit that covers the sale settles it: nothing is collected, the deposit pays and goes down by the sale. */
    @Test
    public void depositCoveringTheSaleSettlesIt() throws Exception {
        double deposit = ask("/store/index/getBillAmount?customerCode=C001").getAsJsonObject().get("deposit").getAsDouble();
        NewCollectionMoneyActivity pay = sell("C001", 1);
        assertEquals("0.00", ((android.widget.TextView) pay.findViewById(R.id.mTvCurMoney)).getText().toString());
        assertEquals(android.view.View.GONE, pay.findViewById(R.id.mTvAllCollect).getVisibility());
        pay.findViewById(R.id.mTvSure).performClick();
        clickInDialog(pay, R.id.mTvSure);
        waitUntil(pay::isFinishing);
        assertEquals(0, server.last("/store/debt/payDeduction").json.getAsJsonObject().get("amount").getAsDouble(), 0.001);
        assertEquals(deposit - 150, ask("/store/index/getBillAmount?customerCode=C001").getAsJsonObject().get("deposit").getAsDouble(), 0.001);
    }
}
