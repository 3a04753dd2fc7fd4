package com.evvotia.ecommerce.ui.order.statistics;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.evvotia.ecommerce.EcommerceTest;
import com.evvotia.ecommerce.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OrderStatisticsActivityTest extends EcommerceTest {

    private static String text(OrderStatisticsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first category is shown at once; another chosen in the drawer counts a new order of it. */
    @Test
    public void statisticsOfTheChosenCategoryCountItsOrders() throws Exception {
        CC.obtainBuilder("ecommerce").setActionName("showOrderStatistics").build().call();
        OrderStatisticsActivity screen = started(OrderStatisticsActivity.class);
        waitUntil(() -> text(screen, R.id.mTvClassify).equals("品类：饲料"));
        assertEquals("1", server.last("sysstat.market.trade").param("cat_id"));
        assertEquals("MCSM0001", server.last("sysstat.market.trade").param("customer_id"));

        RecyclerView grid = screen.findViewById(R.id.mRvGoodsClassify);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.mBtnSure).performClick();
        waitUntil(() -> text(screen, R.id.mTvClassify).equals("品类：兽药疫苗"));
        int count = Integer.parseInt(text(screen, R.id.mTvOrderCount));
        double money = Double.parseDouble(text(screen, R.id.mTvDealSum).replace(",", ""));

        newOrder(1041, 4f, 1);
        screen.findViewById(R.id.mBtnSure).performClick();
        waitUntil(() -> !text(screen, R.id.mTvOrderCount).equals(String.valueOf(count)));
        assertEquals(String.valueOf(count + 1), text(screen, R.id.mTvOrderCount));
        assertEquals(money + 48, Double.parseDouble(text(screen, R.id.mTvDealSum).replace(",", "")), 0.001);
        assertEquals("2", server.last("sysstat.market.trade").param("cat_id"));
    }
}
