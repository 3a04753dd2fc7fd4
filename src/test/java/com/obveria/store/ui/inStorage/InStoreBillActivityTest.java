package com.obveria.store.ui.inStorage;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.store.R;
import com.obveria.store.StoreTest;
import com.obveria.store.ui.inStorage.deduct.InStoreDeductFailDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InStoreBillActivityTest extends StoreTest {

    /** The stock-in bills, searched by goods name; the found bill's result list. */
    private InStorageListSearchResultActivity search(String keyword) {
        InStorageActivity in = openInStorage();
        in.findViewById(R.id.toolbarRightText).performClick();
        InStoreBillActivity bills = next(in, InStoreBillActivity.class);
        waitUntil(() -> count(bills, R.id.mRvGoodsBill) > 0);
        bills.findViewById(R.id.mTvSearch).performClick();
        InStorageListSearchActivity search = next(bills, InStorageListSearchActivity.class);
        ((EditText) search.findViewById(R.id.mEtSearch)).setText(keyword);
        search.findViewById(R.id.mTvSearch).performClick();
        InStorageListSearchResultActivity result = next(search, InStorageListSearchResultActivity.class);
        waitUntil(() -> count(result, R.id.mRvResultList) > 0);
        assertEquals(keyword, server.last("/store/entry/getPage").param("materialName"));
        return result;
    }

    /** Writing off a stock-in bill takes its quantity back out of the stand-in's stock and marks it written off. */
    @Test
    public void writeOffTakesTheEntryBackOut() {
        InStorageListSearchResultActivity result = search("散装玉米");
        double before = qty("d1", "g7");
        TextView deduct = rowView(result.findViewById(R.id.mRvResultList), 0).findViewById(R.id.mTvDeduct);
        assertEquals("冲销", deduct.getText().toString());
        deduct.performClick();
        waitUntil(() -> server.last("/store/reversion/verify/entry") != null);
        clickInDialog(result, R.id.mTvSure);
        waitUntil(() -> "2".equals(row("entries", "e4").get("status").getAsString()));
        assertEquals(before - 1000, qty("d1", "g7"), 0.001);
        RecyclerView list = result.findViewById(R.id.mRvResultList);
        waitUntil(() -> "已冲销".contentEquals(((TextView) rowView(list, 0).findViewById(R.id.mTvDeduct)).getText()));
    }

    /** A bill whose quantity is no longer all in stock can't be written off: the fail dialog says so and stock stays. */
    @Test
    public void writeOffRefusedWhenStockIsShort() {
        InStorageListSearchResultActivity result = search("新希望蛋鸡浓缩料");
        double before = qty("d1", "g2");
        rowView(result.findViewById(R.id.mRvResultList), 0).findViewById(R.id.mTvDeduct).performClick();
        waitUntil(() -> {
            for (Fragment f : result.getSupportFragmentManager().getFragments()) {
                if (f instanceof InStoreDeductFailDialog && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(null, server.last("/store/reversion/entry"));
        assertEquals(before, qty("d1", "g2"), 0.001);
        assertTrue(!"2".equals(row("entries", "e2").get("status").getAsString()));
    }
}
