package com.obveria.store.ui.cloudChart;

import android.view.ViewGroup;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obveria.store.R;
import com.obveria.store.StoreTest;
import com.obveria.store.ui.cloudChart.debtAnalysis.DebtAnalysisActivity;
import com.obveria.store.ui.cloudChart.home.CloudChartActivity;
import com.obveria.store.ui.cloudChart.saleRank.SaleRankActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CloudChartActivityTest extends StoreTest {

    /** CC store/chart opens the cloud charts with the stand-in's figures; sale rank and debt analysis hand theirs to the charts. */
    @Test
    public void chartsShowTheServersFigures() throws Exception {
        assertTrue(CC.obtainBuilder("store").setActionName("chart").build().call().isSuccess());
        CloudChartActivity charts = nextFromApp(CloudChartActivity.class);
        TextView sale = charts.findViewById(R.id.mSaleView).findViewById(R.id.mTvValue);
        waitUntil(() -> sale.getText().length() > 0);
        JsonObject index = ask("/store/analysis/index?timeType=0").getAsJsonObject();
        assertEquals(String.format("%.2f", index.get("amount").getAsDouble()), sale.getText().toString());
        assertEquals(String.format("%.2f", index.get("grossProfit").getAsDouble()),
                ((TextView) charts.findViewById(R.id.mTvSale)).getText().toString());

        ((ViewGroup) charts.findViewById(R.id.mInSaleView)).getChildAt(0).performClick();
        SaleRankActivity rank = next(charts, SaleRankActivity.class);
        waitUntil(() -> server.last("/store/analysis/v/getRankingList") != null);
        assertEquals("0", server.last("/store/category/getAnalysisCategory").param("status"));
        BarChart rankChart = rank.findViewById(R.id.mBarChart);
        waitUntil(() -> rankChart.getData() != null);
        JsonArray ranks = ask("/store/analysis/v/getRankingList?" + server.last("/store/analysis/v/getRankingList").query
                .entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).reduce((a, b) -> a + "&" + b).orElse("")).getAsJsonArray();
        assertEquals(ranks.size(), rankChart.getData().getEntryCount());

        ((ViewGroup) charts.findViewById(R.id.mDebtView)).getChildAt(0).performClick();
        DebtAnalysisActivity debt = next(charts, DebtAnalysisActivity.class);
        BarChart debtChart = debt.findViewById(R.id.mBarChart);
        waitUntil(() -> debtChart.getData() != null);
        JsonArray debts = ask("/store/analysis/getDebtAnalysis?timeType=0&limit=10").getAsJsonArray();
        assertEquals(debts.size(), debtChart.getData().getEntryCount());
    }
}
