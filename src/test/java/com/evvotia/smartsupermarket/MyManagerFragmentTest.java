package com.evvotia.smartsupermarket;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.ecommerce.ui.order.main.OrderActivity;
import com.evvotia.ecommerce.ui.sellerCenter.order.SellerOrderActivity;
import com.evvotia.smartsupermarket.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyManagerFragmentTest extends AppTest {

    /** Signs the user in, opens the market centre tab of the tab host and returns the host. */
    private static MainActivity marketCentre(String phone) {
        JsonObject user = server.state().userByPhone(phone);
        UserInfoHelper.setToken(server.state().tokenOf(phone));
        UserInfoHelper.setCsmCode(user.get("csmCode").getAsString());
        UserInfoHelper.setName(user.get("name").getAsString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> server.last("marketUserFunction") != null);
        main.findViewById(R.id.ll_market).performClick();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void admittedSellerReachesTheSellerTabAndEachShortcutMakesItsCall() {
        MainActivity main = marketCentre("13800000002");
        assertEquals("李店员", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        main.findViewById(R.id.ll_order_status2).performClick();
        Intent orders = nextStarted();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("2", orders.getStringExtra("status"));
        idle();

        TabLayout tabs = main.findViewById(R.id.tl_top);
        tabs.getTabAt(1).select();
        waitUntil(() -> server.last("shop.get.sellercentral.releshop") != null && tabs.getSelectedTabPosition() == 1);
        idle();
        main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.evvotia.smartsupermarket.fragment.MyManagerFragment).findFirst().get()
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.evvotia.smartsupermarket.fragment.MarketSellerFragment).findFirst().get()
                .getView().findViewById(R.id.ll_all_order).performClick();
        assertEquals(SellerOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void userWithoutSellerCentreIsSentToOpenOneAndStaysOnTheBuyerTab() {
        MainActivity main = marketCentre("13800000001");
        TabLayout tabs = main.findViewById(R.id.tl_top);
        tabs.getTabAt(1).select();
        waitUntil(() -> server.last("shop.get.sellercentral.releshop") != null && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(com.evvotia.ecommerce.ui.sellerCenter.OpenSellerCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void rejectedApplicationShowsTheReasonAndLeadsToTheQualificationForm() {
        JsonObject s = new JsonObject();
        s.addProperty("userId", "u1");
        s.addProperty("seller_id", "77");
        s.addProperty("selcentral_id", "577");
        s.addProperty("shop_id", "");
        s.addProperty("enterapply_status", "failing");
        s.addProperty("enterapply_reason", "营业执照不清晰");
        server.state().list("ecSellers").add(s);
        try {
            MainActivity main = marketCentre("13800000001");
            ((TabLayout) main.findViewById(R.id.tl_top)).getTabAt(1).select();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.vondear.rxui.view.dialog.RxDialogSureCancel);
            com.vondear.rxui.view.dialog.RxDialogSureCancel dialog = (com.vondear.rxui.view.dialog.RxDialogSureCancel) ShadowDialog.getLatestDialog();
            assertEquals("您开通卖家中心的申请材料审核未通过，请您修改后重新提交\n营业执照不清晰", dialog.getContentView().getText().toString());
            dialog.getCancelView().performClick();
            Intent form = nextStarted();
            assertEquals(com.evvotia.ecommerce.ui.sellerCenter.QualificationInformationActivity.class.getName(), form.getComponent().getClassName());
            assertEquals("77", form.getStringExtra("seller_id"));
        } finally {
            server.state().list("ecSellers").remove(s);
        }
    }
}
