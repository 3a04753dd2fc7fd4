package com.evvotia.ecommerce.ui.order.afterSale;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.smartsupermarket.AppTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.evvotia.ecommerce.EcViews.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AfterSaleActivityTest extends AppTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }


    @Test
    public void theCentreShowsApplicableGoodsAndTicketsUnderTheirTabs() {
        EcSignIn.as(server, "13800000001");
        CC.obtainBuilder("ecommerce").setActionName("showAfterSale").build().call();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AfterSaleActivity centre = Robolectric.buildActivity(AfterSaleActivity.class, started).setup().get();

        // tab 2 (已完成) carries the count of finished tickets
        TabLayout tabs = centre.findViewById(R.id.mTabLayout);
        waitUntil(() -> tabs.getTabAt(2).getCustomView() != null);
        assertEquals("已完成", text(tabs.getTabAt(2).getCustomView(), R.id.mTvTitle));
        assertEquals("1", text(tabs.getTabAt(2).getCustomView(), R.id.mTvNum));

        // 售后申请: the delivered line of order 2024011800002, which has no ticket yet
        RecyclerView applicable = centre.findViewById(R.id.mRvApplyFor);
        waitUntil(() -> rows(applicable) > 0 && applicable.findViewHolderForAdapterPosition(0) != null);
        assertEquals("订单编号：2024011800002", text(applicable.getChildAt(0), R.id.mTvOrderId));

        // 待评价: the seeded finished ticket, not rated yet
        ((ViewPager) centre.findViewById(R.id.mViewPager)).setCurrentItem(3);
        RecyclerView toRate = shownList(centre);
        waitUntil(() -> rows(toRate) > 0 && toRate.findViewHolderForAdapterPosition(0) != null);
        assertEquals("2024012000001", text(toRate.getChildAt(0), R.id.mTvId));
        assertEquals(View.VISIBLE, toRate.getChildAt(0).findViewById(R.id.mTvComment).getVisibility());
        assertEquals("2", server.last("aftersales.list.get").param("status"));
        assertEquals("0", server.last("aftersales.list.get").param("is_evaluate"));
    }

    private static AfterSaleActivity openCentre() {
        EcSignIn.as(server, "13800000001");
        CC.obtainBuilder("ecommerce").setActionName("showAfterSale").build().call();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AfterSaleActivity.class, started).setup().get();
    }

    @Test
    public void aFailedPageOfApplicableGoodsIsAskedForAgain() {
        failing("trade.get.orderall", 2);
        RecyclerView applicable = openCentre().findViewById(R.id.mRvApplyFor);
        assertEquals("2", retryFailedPage(applicable, "trade.get.orderall"));
    }

    @Test
    public void choosingACustomerDropsTheRowsOfTheRequestBefore() {
        // the user's own list answers late
        answeringLate(r -> "trade.get.orderall".equals(r.param("method")) && r.param("owner_customer_id").isEmpty());
        AfterSaleActivity centre = openCentre();
        EventBus.getDefault().post("C999", "selected_customer");
        long late = System.currentTimeMillis() + 2500;
        waitUntil(() -> System.currentTimeMillis() > late);
        assertEquals(0, rows(centre.findViewById(R.id.mRvApplyFor)));
    }

    /** The disposing list of the pager's current page. */
    public static RecyclerView shownList(AfterSaleActivity centre) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = centre.findViewById(R.id.mViewPager);
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem());
        return page.requireView().findViewById(R.id.mRvDisposing);
    }
}
