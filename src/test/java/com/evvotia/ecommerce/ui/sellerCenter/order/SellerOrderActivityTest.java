package com.evvotia.ecommerce.ui.sellerCenter.order;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.ecommerce.GoodsInfo;
import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.sellerCenter.order.detail.SellerOrderDetailsActivity;
import com.evvotia.smartsupermarket.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.evvotia.ecommerce.EcViews.tap;
import static com.evvotia.ecommerce.EcViews.text;
import static com.evvotia.ecommerce.EcViews.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SellerOrderActivityTest extends AppTest {

    /** The seller's order list of the status tab, opened as the seller centre opens it. */
    public static SellerOrderActivity open(String status) {
        CC.obtainBuilder("ecommerce").setActionName("showSellerStatusOrder").addParam("status", status).build().call();
        return Robolectric.buildActivity(SellerOrderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** The order list of the pager's current page. */
    public static RecyclerView shownList(Activity orders) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = orders.findViewById(R.id.mViewPager);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.requireView().findViewById(R.id.mRvOrder);
    }

    /** The row of that order, scrolled into view. */
    public static View row(RecyclerView list, long tid) {
        List<?> orders = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < orders.size(); i++) {
            if (((GoodsInfo) orders.get(i)).getTid() == tid) {
                list.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("order " + tid + " is not listed");
    }

    @Test
    public void theFinishedTabListsTheShopsOrdersAndARowOpensItsDetails() {
        EcSignIn.as(server, "13800000002");
        SellerOrderActivity orders = open("5");
        RecyclerView finished = shownList(orders);
        waitUntil(() -> rows(finished) > 0 && finished.findViewHolderForAdapterPosition(0) != null);
        assertEquals("40", server.last("trade.market.seller.trade").param("com_status"));
        View row = finished.getChildAt(0);
        assertEquals("已完成", text(row, R.id.mTvOrderStatus));
        assertEquals("收货人：张店长", text(row, R.id.mTvShopName));
        assertEquals("出库信息：已出库", text(row, R.id.mTvWarehouse));

        tap(finished, row);
        SellerOrderDetailsActivity details = Robolectric.buildActivity(SellerOrderDetailsActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        View screen = details.getWindow().getDecorView();
        waitUntil(() -> text(screen, R.id.mTvOrderId).length() > 0);
        assertEquals("2024011500001", text(screen, R.id.mTvOrderId));
        assertEquals("已完成", text(screen, R.id.mTvOrderStatus));
        assertEquals("已出库", text(screen, R.id.mTvWarehouse));
    }

    @Test
    public void theListIsFilteredByPaymentIdAndShopName() {
        EcSignIn.as(server, "13800000002");
        SellerOrderActivity orders = open("5");
        RecyclerView finished = shownList(orders);
        waitUntil(() -> rows(finished) > 0);
        ((EditText) orders.findViewById(R.id.mEtPaymentId)).setText("P0000000000000000009");
        ((EditText) orders.findViewById(R.id.mEtShopName)).setText("正大");
        server.clearReceived();
        orders.findViewById(R.id.mTvSure).performClick();
        waitUntil(() -> server.last("trade.market.seller.trade") != null && rows(finished) == 0);
        assertEquals("P0000000000000000009", server.last("trade.market.seller.trade").param("payment_id"));
        assertEquals("正大", server.last("trade.market.seller.trade").param("shop_name"));
    }
}
