package com.evvotia.ecommerce.ui.order.afterSale.submitApply;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.order.afterSale.AfterSaleActivity;
import com.evvotia.ecommerce.ui.order.afterSale.AfterSaleActivityTest;
import com.evvotia.ecommerce.ui.order.afterSale.ApplyAfterSaleSuccessActivity;
import com.evvotia.ecommerce.ui.order.afterSale.details.ServiceTicketsDetailsActivity;
import com.evvotia.ecommerce.utils.Util;
import com.evvotia.smartsupermarket.AppTest;
import com.evvotia.smartsupermarket.activity.MainActivity;

import com.evvotia.common.beans.ecommerce.ApplyForData;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertNull;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.evvotia.ecommerce.EcViews.text;
import static com.evvotia.ecommerce.EcViews.withText;
import static com.evvotia.ecommerce.EcViews.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubmitApplyAfterSaleActivityTest extends AppTest {

    @Test
    public void anAppliedTicketShowsOnTheSuccessScreenAndUnderPending() throws Exception {
        EcSignIn.as(server, "13800000003");
        // the tab host loads the reasons when it starts, though the trade tab is never opened
        Util.INSTANCE.getAfterSalesReason().clear();
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> Util.INSTANCE.getAfterSalesReason().size() > 1);
        host.destroy();
        Application app = RuntimeEnvironment.getApplication();
        CC.obtainBuilder("ecommerce").setActionName("showAfterSale").build().call();
        AfterSaleActivity centre = Robolectric.buildActivity(AfterSaleActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView applicable = centre.findViewById(R.id.mRvApplyFor);
        waitUntil(() -> rows(applicable) > 0 && applicable.findViewHolderForAdapterPosition(0) != null);
        assertEquals("订单编号：2024011000003", text(applicable.getChildAt(0), R.id.mTvOrderId));
        applicable.getChildAt(0).findViewById(R.id.mTvApplyAfterSale).performClick();

        SubmitApplyAfterSaleActivity apply = Robolectric.buildActivity(SubmitApplyAfterSaleActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        RecyclerView reasons = apply.findViewById(R.id.mRvReason);
        String reason = Util.INSTANCE.getAfterSalesReason().get(1);
        reasons.getChildAt(1).findViewById(R.id.mRbReason).performClick();
        ((EditText) apply.findViewById(R.id.mEtDescription)).setText("三袋受潮结块");
        // a picture from the album
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        apply.findViewById(R.id.mIvAddPic).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent pick = shadowOf(apply).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "caked.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        apply.findViewById(R.id.mTvSubmit).performClick();

        waitUntil(apply::isFinishing);
        Intent done = shadowOf(apply).getNextStartedActivity();
        ApplyAfterSaleSuccessActivity success = Robolectric.buildActivity(ApplyAfterSaleSuccessActivity.class, done).setup().get();
        assertEquals(reason, text(success.getWindow().getDecorView(), R.id.mTvPaymentPrice));
        assertEquals("2024011000003001", server.last("aftersales.apply").param("oid"));
        assertEquals(reason, server.last("aftersales.apply").param("reason"));
        assertTrue(server.last("aftersales.apply").param("evidence_pic").endsWith(".jpg"));
        // 查看进度: the new ticket waits for the seller
        success.findViewById(R.id.mBtnLookProgress).performClick();
        ServiceTicketsDetailsActivity ticket = Robolectric.buildActivity(ServiceTicketsDetailsActivity.class,
                shadowOf(success).getNextStartedActivity()).setup().get();
        waitUntil(() -> text(ticket.getWindow().getDecorView(), R.id.mTvStatus).length() > 0);
        assertEquals(done.getStringExtra("bn"), text(ticket.getWindow().getDecorView(), R.id.mTvServiceId));
        assertEquals("等待处理", text(ticket.getWindow().getDecorView(), R.id.mTvStatus));

        // the line left the apply list; the ticket waits under 待处理
        assertTrue(((BaseQuickAdapter<?, ?>) applicable.getAdapter()).getData().isEmpty());
        ((ViewPager) centre.findViewById(R.id.mViewPager)).setCurrentItem(1);
        RecyclerView pending = AfterSaleActivityTest.shownList(centre);
        waitUntil(() -> rows(pending) > 0 && pending.findViewHolderForAdapterPosition(0) != null);
        assertEquals(done.getStringExtra("bn"), text(pending.getChildAt(0), R.id.mTvId));
        assertEquals("处理中", text(pending.getChildAt(0), R.id.mTvStatus));
    }

    @Test
    public void anApplicationWithoutDescriptionIsNotSent() {
        EcSignIn.as(server, "13800000003");
        CC.obtainBuilder("ecommerce").setActionName("getConfig").build().call();
        waitUntil(() -> Util.INSTANCE.getAfterSalesReason().size() > 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitApplyAfterSaleActivity.class)
                .putExtra("data", new ApplyForData("", 2024011000003L, "2024011000003001", "20.00", "恩诺沙星可溶性粉", "袋", 3f));
        SubmitApplyAfterSaleActivity apply = Robolectric.buildActivity(SubmitApplyAfterSaleActivity.class, intent).setup().get();
        apply.findViewById(R.id.mTvSubmit).performClick();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("aftersales.apply"));
    }
}
