package com.obveria.store.ui.outStorage;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.store.R;
import com.obveria.store.StoreTest;

import org.junit.Test;
import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class OutStoreBillActivityTest extends StoreTest {

    /** The Flutter side's navigatorFlutter opens the bills; a bill found by goods name is written off: stock comes back. */
    @Test
    public void writeOffPutsTheGoodsBackInStock() {
        openHome();
        Map<String, Object> params = new HashMap<>();
        params.put("ANDROID_ROUTER", "OutStoreBillActivity");
        EventBus.getDefault().post(params, "navigatorFlutter");
        OutStoreBillActivity bills = next(host, OutStoreBillActivity.class);
        waitUntil(() -> count(bills, R.id.mRvGoodsBill) > 0);
        assertEquals(server.state().tokenOf("13800000001"), server.last("/store/category/getAnalysisCategory").header("token"));

        bills.findViewById(R.id.mTvSearch).performClick();
        OutStorageListSearchActivity search = next(bills, OutStorageListSearchActivity.class);
        ((EditText) search.findViewById(R.id.mEtSearch)).setText("新城疫活疫苗");
        search.findViewById(R.id.mTvSearch).performClick();
        OutStorageListSearchResultActivity result = next(search, OutStorageListSearchResultActivity.class);
        waitUntil(() -> count(result, R.id.mRvResultList) > 0);

        double before = qty("d1", "g4");
        RecyclerView list = result.findViewById(R.id.mRvResultList);
        TextView deduct = rowView(list, 0).findViewById(R.id.mTvDeduct);
        assertEquals("冲销", deduct.getText().toString());
        deduct.performClick();
        clickInDialog(result, R.id.mTvSure);
        waitUntil(() -> "2".equals(row("deliveries", "o3").get("status").getAsString()));
        assertEquals(before + 6, qty("d1", "g4"), 0.001);
        waitUntil(() -> "已冲销".contentEquals(((TextView) rowView(list, 0).findViewById(R.id.mTvDeduct)).getText()));
    }
}
