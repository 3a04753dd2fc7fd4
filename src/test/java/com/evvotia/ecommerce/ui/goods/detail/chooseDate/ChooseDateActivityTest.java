package com.evvotia.ecommerce.ui.goods.detail.chooseDate;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity;
import com.evvotia.ecommerce.utils.Util;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.closeAll;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.open;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.parcelled;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.row;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.start;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChooseDateActivityTest extends AppTest {

    private JsonObject goods;
    private JsonObject sku;

    private static JsonObject plan(int inDays, int store, int freez) {
        JsonObject p = new JsonObject();
        p.addProperty("in_days", inDays);
        p.addProperty("store", store);
        p.addProperty("freez", freez);
        return p;
    }

    /** Goods 103 sold by sale plan for the test: 80 bags in two days, 100 (120 less 20 held) in nine. */
    @Before
    public void planTheGoods() {
        UserInfoHelper.setCsmCode("CSM0001");
        UserInfoHelper.setMarketCsmCode("MCSM0001");
        Util.INSTANCE.setUserId("");
        for (int i = 0; i < server.state().list("ecGoods").size(); i++) {
            JsonObject g = server.state().list("ecGoods").get(i).getAsJsonObject();
            if (g.get("item_id").getAsInt() == 103) {
                goods = g;
            }
        }
        sku = goods.getAsJsonArray("skus").get(0).getAsJsonObject();
        JsonArray plans = new JsonArray();
        plans.add(plan(2, 80, 0));
        plans.add(plan(9, 120, 20));
        sku.add("salePlans", plans);
        goods.addProperty("is_date_effect_stock", 1);
    }

    @After
    public void unplan() {
        closeAll();
        sku.remove("salePlans");
        goods.remove("is_date_effect_stock");
    }

    @Test
    public void thePlanChosenSetsTheSheetsDateAndStock() {
        GoodsDetailsActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("id", 103));
        View sheet = detail.mAddCarLayout;
        // the first plan stands in the sheet
        assertEquals(LocalDate.now().plusDays(2).toString(), text(sheet, R.id.mTvDispatchTime));
        assertEquals(80.0, Double.parseDouble(text(sheet, R.id.mTvStore)), 0);
        detail.findViewById(R.id.mTvAddCar).performClick();
        sheet.findViewById(R.id.mTvDispatchTime).performClick();
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(1031, asked.getIntExtra("sku_id", 0));
        ChooseDateActivity choose = start(ChooseDateActivity.class, parcelled(asked));
        choose.findViewById(R.id.mTvSearch).performClick();
        RecyclerView dates = choose.findViewById(R.id.mRvDate);
        waitUntil(() -> dates.getAdapter().getItemCount() == 2 && row(dates, 1) != null);
        assertEquals(LocalDate.now().toString(), server.last("item.sku.list").param("date_start"));
        assertEquals(LocalDate.now().plusDays(9).toString(), text(row(dates, 1), R.id.mTvTime));
        assertEquals("100", text(row(dates, 1), R.id.mTvNum));
        row(dates, 1).performClick();
        choose.findViewById(R.id.mTvSure).performClick();
        shadowOf(detail).receiveResult(asked, shadowOf(choose).getResultCode(), parcelled(shadowOf(choose).getResultIntent()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LocalDate.now().plusDays(9).toString(), text(sheet, R.id.mTvDispatchTime));
        assertEquals(100.0, Double.parseDouble(text(sheet, R.id.mTvStore)), 0);
    }
}
