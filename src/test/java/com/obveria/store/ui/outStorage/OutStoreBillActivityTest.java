package com.obveria.store.ui.outStorage;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.store.R;
import com.obveria.store.StoreTest;
import com.obveria.store.ui.outStorage.outStorageDeduct.OutStoreDeductDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** The write-off question open when the screen is rebuilt (rotated) closes, rather than stay with a dead confirm. */
    @Test
    public void aRebuiltScreenLeavesNoDeadWriteOffQuestion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutStorageListSearchResultActivity.class).putExtra("keyword", "新城疫活疫苗");
        ActivityController<OutStorageListSearchResultActivity> result = Robolectric.buildActivity(OutStorageListSearchResultActivity.class, intent).setup();
        waitUntil(() -> count(result.get(), R.id.mRvResultList) > 0);
        rowView(result.get().findViewById(R.id.mRvResultList), 0).findViewById(R.id.mTvDeduct).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OutStoreDeductDialog));

        result.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OutStoreDeductDialog));
    }
}
