package com.evvotia.ecommerce.ui.order.cancel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.TimeUtils;
import com.evvotia.common.utils.Utils;
import com.evvotia.ecommerce.EcommerceTest;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.order.detail.OrderDetailsActivity;
import com.evvotia.ecommerce.ui.order.returnMoney.ReturnMoneyDetailActivity;
import com.evvotia.ecommerce.ui.order.reviewCloseOrder.ReviewCloseOrderActivity;
import com.evvotia.ecommerce.utils.Util;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderCancelActivityTest extends EcommerceTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** From the details: the second reason, a photo from the album, then submit; the unpaid order closes and its progress shows the reason. */
    @Test
    public void cancelAnUnpaidOrderWithAReasonAndAPhoto() throws Exception {
        CC.obtainBuilder("ecommerce").setActionName("getConfig").build().call();
        waitUntil(() -> Util.INSTANCE.getSystradeTradeCancel() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        String tid = newOrder(1031, 1f, 1);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("tid", tid)).setup().get();
        waitUntil(() -> details.findViewById(R.id.mTvCancel).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.mTvCancel).performClick();

        OrderCancelActivity cancel = started(OrderCancelActivity.class);
        RecyclerView reasons = cancel.findViewById(R.id.mRvCancelReason);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        reasons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mRbReason).performClick();
        cancel.findViewById(R.id.mIvAddPic).performClick();
        ((RxDialogChooseImage) ShadowDialog.getLatestDialog()).getFromFileView().performClick();
        File photo = File.createTempFile("cancel", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(cancel).receiveResult(shadowOf(cancel).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ((EditText) cancel.findViewById(R.id.mEtSupplementReason)).setText("地址填错了");
        cancel.findViewById(R.id.mTvSubmit).performClick();

        OrderCancelSuccessActivity done = started(OrderCancelSuccessActivity.class);
        assertEquals("订单已取消", text(done, R.id.mTvContent));
        assertEquals("image.upload.one", server.received().stream().filter(r -> r.parts != null && !r.parts.isEmpty())
                .findFirst().get().param("method"));
        assertEquals("2", server.last("trade.cancel.create").param("cancel_reason_type"));
        assertEquals("TRADE_CLOSED", str(order(tid), "status"));
        assertTrue(str(order(tid).getAsJsonObject("cancel"), "image_file").length() > 0);

        ReturnMoneyDetailActivity progress = Robolectric.buildActivity(ReturnMoneyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReturnMoneyDetailActivity.class).putExtra("id", tid)).setup().get();
        waitUntil(() -> !text(progress, R.id.mTvReason).isEmpty());
        assertEquals("信息填写错误", text(progress, R.id.mTvReason));
        assertEquals("地址填错了", text(progress, R.id.mTvLeaveWord));
        long cancelled = order(tid).getAsJsonObject("cancel").get("modified_time").getAsLong();
        assertEquals(TimeUtils.getStringTime(cancelled * 1000L), text(progress, R.id.mTvTitleTime));
    }

    /** The seller asks to close a paid order; the buyer agrees on the review screen and the order closes. */
    @Test
    public void buyerAgreesToTheSellersCloseRequest() throws Exception {
        String tid = newOrder(1021, 1f, 1);
        com.google.gson.JsonObject order = order(tid);
        order.addProperty("pay_status", "PAID");
        order.addProperty("payed_fee", str(order, "payment"));
        order.addProperty("status", "WAIT_SELLER_SEND_GOODS");
        order.addProperty("com_status", 20);
        Utils.token = server.state().tokenOf("13800000002");
        RetrofitFactory.getEcommerceRequestApi().cancelSellerOrder("trade.market.seller.trade.cancel.add", tid, "1", "缺货").execute();
        signIn();

        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("tid", tid)).setup().get();
        ViewGroup banner = details.findViewById(R.id.mLayoutOrderClose);
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("卖家申请关闭订单，点击查看详情", ((TextView) banner.getChildAt(0)).getText().toString());
        banner.performClick();
        ReviewCloseOrderActivity review = Robolectric.buildActivity(ReviewCloseOrderActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        waitUntil(() -> review.findViewById(R.id.mLayoutHandler).getVisibility() == View.VISIBLE);
        assertEquals("商品缺货", text(review, R.id.mTvOrderCloseDetail));
        review.findViewById(R.id.mTvAgree).performClick();
        review.sureCancelDialog.getCancelView().performClick();
        waitUntil(review::isFinishing);
        assertEquals("1", server.last("trade.close.check").param("closestatus"));
        assertEquals("TRADE_CLOSED", str(order(tid), "status"));
    }
}
