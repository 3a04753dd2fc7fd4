package com.evvotia.ecommerce.ui.sellerCenter.order.cancel;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.sellerCenter.order.SellerOrderActivity;
import com.evvotia.ecommerce.ui.sellerCenter.order.SellerOrderActivityTest;
import com.evvotia.ecommerce.ui.sellerCenter.order.detail.SellerOrderDetailsActivity;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertNull;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.evvotia.ecommerce.EcViews.clickItem;
import static com.evvotia.ecommerce.EcViews.text;
import static com.evvotia.ecommerce.EcViews.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SellerOrderCancelActivityTest extends AppTest {

    @Test
    public void theSellerAsksToCloseAPaidOrderWithAReason() {
        EcSignIn.as(server, "13800000002");
        SellerOrderActivity orders = SellerOrderActivityTest.open("3");
        RecyclerView toDeliver = SellerOrderActivityTest.shownList(orders);
        waitUntil(() -> rows(toDeliver) > 0 && toDeliver.findViewHolderForAdapterPosition(0) != null);
        clickItem(SellerOrderActivityTest.row(toDeliver, 2024012100007L), "取消订单");
        SellerOrderCancelActivity cancel = Robolectric.buildActivity(SellerOrderCancelActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        assertEquals("订单编号：2024012100007", text(cancel.getWindow().getDecorView(), R.id.mTvOrderId));
        RecyclerView reasons = cancel.findViewById(R.id.mRvCancelReason);
        waitUntil(() -> reasons.getChildCount() == 3);
        reasons.getChildAt(0).findViewById(R.id.mRbReason).performClick();
        ((EditText) cancel.findViewById(R.id.mEtSupplementReason)).setText("乳头饮水器暂时缺货");
        cancel.findViewById(R.id.mTvSubmit).performClick();
        waitUntil(cancel::isFinishing);

        assertEquals("1", server.last("trade.market.seller.trade.cancel.add").param("cancel_reason"));
        JsonObject close = server.state().find("ecOrders", "tid", "2024012100007").getAsJsonObject("close");
        // paid: the buyer has to agree before it closes
        assertEquals("0", close.get("status").getAsString());
        assertEquals("商品缺货", close.get("reason_type_name").getAsString());
        assertEquals("乳头饮水器暂时缺货", close.get("reason").getAsString());
    }

    /** The details of the order whose buyer asked to cancel, reached from the seller's to-deliver list. */
    private SellerOrderDetailsActivity detailsOfTheAskedCancel() {
        server.reset(); // the other review may have answered that cancel
        EcSignIn.as(server, "13800000002");
        SellerOrderActivity orders = SellerOrderActivityTest.open("3");
        RecyclerView toDeliver = SellerOrderActivityTest.shownList(orders);
        waitUntil(() -> rows(toDeliver) > 0 && toDeliver.findViewHolderForAdapterPosition(0) != null);
        clickItem(SellerOrderActivityTest.row(toDeliver, 2024012100006L), "审核取消订单");
        SellerOrderDetailsActivity details = Robolectric.buildActivity(SellerOrderDetailsActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        View screen = details.getWindow().getDecorView();
        waitUntil(() -> text(screen, R.id.mTvOrderId).equals("2024012100006"));
        return details;
    }

    private OrderApprovalCancelActivity review(SellerOrderDetailsActivity details) {
        clickItem(details.findViewById(R.id.mRvActions), "审核取消订单");
        OrderApprovalCancelActivity approval = Robolectric.buildActivity(OrderApprovalCancelActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        waitUntil(() -> text(approval.getWindow().getDecorView(), R.id.mTvReason).equals("信息填写错误"));
        return approval;
    }

    @Test
    public void approvingTheBuyersCancelClosesTheOrderAndShowsInItsProgress() {
        SellerOrderDetailsActivity details = detailsOfTheAskedCancel();
        OrderApprovalCancelActivity approval = review(details);
        assertEquals("买错了规格", text(approval.getWindow().getDecorView(), R.id.mTvLeaveWord));
        approval.findViewById(R.id.mTvSubmit).performClick();
        waitUntil(approval::isFinishing);
        assertEquals("true", server.last("trade.market.seller.trade.cancel.check").param("check_result"));
        assertEquals("TRADE_CLOSED", server.state().find("ecOrders", "tid", "2024012100006").get("status").getAsString());

        // the cancel's progress
        clickItem(details.findViewById(R.id.mRvActions), "取消详情");
        SellerOrderCancelDetailActivity progress = Robolectric.buildActivity(SellerOrderCancelDetailActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        View shown = progress.getWindow().getDecorView();
        waitUntil(() -> text(shown, R.id.mTvOrderId).equals("2024012100006"));
        assertEquals("已取消", text(shown, R.id.mTvTitleStatus));
        assertEquals("¥320.00", text(shown, R.id.mTvMoney));
        assertEquals("2901", text(shown, R.id.mTvId));
    }

    @Test
    public void rejectingTheBuyersCancelKeepsTheOrderToDeliver() {
        OrderApprovalCancelActivity approval = review(detailsOfTheAskedCancel());
        approval.findViewById(R.id.mTvCancel).performClick();
        waitUntil(approval::isFinishing);
        assertEquals("取消申请已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("false", server.last("trade.market.seller.trade.cancel.check").param("check_result"));
        assertEquals("卖家拒绝", server.last("trade.market.seller.trade.cancel.check").param("shop_reject_reason"));
        JsonObject order = server.state().find("ecOrders", "tid", "2024012100006");
        assertEquals("WAIT_SELLER_SEND_GOODS", order.get("status").getAsString());
        assertEquals("SHOP_CHECK_FAILS", order.getAsJsonObject("cancel").get("refunds_status").getAsString());
    }

    @Test
    public void aCancelWithoutExplanationIsNotSent() {
        EcSignIn.as(server, "13800000002");
        SellerOrderActivity orders = SellerOrderActivityTest.open("2");
        RecyclerView unpaid = SellerOrderActivityTest.shownList(orders);
        waitUntil(() -> rows(unpaid) > 0 && unpaid.findViewHolderForAdapterPosition(0) != null);
        clickItem(SellerOrderActivityTest.row(unpaid, 2024012100005L), "取消订单");
        SellerOrderCancelActivity cancel = Robolectric.buildActivity(SellerOrderCancelActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        RecyclerView reasons = cancel.findViewById(R.id.mRvCancelReason);
        waitUntil(() -> rows(reasons) > 0 && reasons.findViewHolderForAdapterPosition(0) != null);
        cancel.findViewById(R.id.mTvSubmit).performClick();
        assertEquals("请填写取消说明", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("trade.market.seller.trade.cancel.add"));
    }
}
