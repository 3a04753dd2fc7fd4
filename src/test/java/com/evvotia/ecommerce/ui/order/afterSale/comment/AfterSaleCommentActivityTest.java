package com.evvotia.ecommerce.ui.order.afterSale.comment;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.order.afterSale.AfterSaleActivity;
import com.evvotia.ecommerce.ui.order.afterSale.AfterSaleActivityTest;
import com.evvotia.ecommerce.ui.order.afterSale.details.ServiceTicketsDetailsActivity;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.evvotia.ecommerce.EcViews.text;
import static com.evvotia.ecommerce.EcViews.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AfterSaleCommentActivityTest extends AppTest {

    @Test
    public void aFinishedTicketShowsItsDetailsAndIsRatedUnderItsOwnId() {
        EcSignIn.as(server, "13800000003");
        Application app = RuntimeEnvironment.getApplication();
        CC.obtainBuilder("ecommerce").setActionName("showAfterSale").build().call();
        AfterSaleActivity centre = Robolectric.buildActivity(AfterSaleActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((ViewPager) centre.findViewById(R.id.mViewPager)).setCurrentItem(3);
        RecyclerView toRate = AfterSaleActivityTest.shownList(centre);
        waitUntil(() -> rows(toRate) > 0 && toRate.findViewHolderForAdapterPosition(0) != null);
        assertEquals("2024012000002", text(toRate.getChildAt(0), R.id.mTvId));

        // the ticket's details
        toRate.getChildAt(0).performClick();
        ServiceTicketsDetailsActivity details = Robolectric.buildActivity(ServiceTicketsDetailsActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        waitUntil(() -> text(details.getWindow().getDecorView(), R.id.mTvServiceId).length() > 0);
        assertEquals("2024012000002", text(details.getWindow().getDecorView(), R.id.mTvServiceId));
        assertEquals("已完成", text(details.getWindow().getDecorView(), R.id.mTvStatus));
        assertEquals("¥60.00", text(details.getWindow().getDecorView(), R.id.mTvReturnMoney));

        // rate it: 一般, not resolved
        toRate.getChildAt(0).findViewById(R.id.mTvComment).performClick();
        Intent rateIntent = shadowOf(centre).getNextStartedActivity();
        AfterSaleCommentActivity rate = Robolectric.buildActivity(AfterSaleCommentActivity.class, rateIntent).setup().get();
        rate.findViewById(R.id.mLayoutCommon).performClick();
        rate.findViewById(R.id.mTvUnResolve).performClick();
        ((EditText) rate.findViewById(R.id.mEtSupplementReason)).setText("退款慢了");
        rate.findViewById(R.id.mTvSubmit).performClick();
        waitUntil(() -> rate.getSureDialog().isShowing());
        rate.getSureDialog().getSureView().performClick();

        assertEquals("2024012000002", server.last("aftersales.evaluate").param("aftersales_bn"));
        JsonObject ticket = server.state().find("ecAftersales", "evaluate", "退款慢了");
        assertEquals(2, ticket.get("satisfaction").getAsInt());
        assertEquals(2, ticket.get("is_resolve").getAsInt());
        // the rated ticket leaves 待评价 and shows as done under 已完成
        shadowOf(centre).receiveResult(rateIntent, android.app.Activity.RESULT_OK, null);
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) toRate.getAdapter()).getData().size());
        ((ViewPager) centre.findViewById(R.id.mViewPager)).setCurrentItem(2);
        RecyclerView done = AfterSaleActivityTest.shownList(centre);
        waitUntil(() -> rows(done) > 0 && done.findViewHolderForAdapterPosition(0) != null);
        assertEquals("已完成", text(done.getChildAt(0), R.id.mTvStatus));
    }
}
