package com.evvotia.smartsupermarket;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evvotia.common.FlutterMethodChannelKt;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.ecommerce.ui.main.MainFragment;
import com.evvotia.smartsupermarket.activity.ClientRecordNewActivity;
import com.evvotia.smartsupermarket.activity.LoginActivity;
import com.evvotia.smartsupermarket.activity.MainActivity;
import com.evvotia.smartsupermarket.fragment.MessageFragment;
import com.evvotia.smartsupermarket.fragment.MyManagerFragment;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.obveria.store.ui.cloudChart.home.CloudChartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import server.Json;

import io.flutter.plugin.common.MethodCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_content && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** Clicks a tab and lets the switch (and ButterKnife's click re-enabling) run. */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void signedInOwnerGetsHisTabsAsTheServerPermits() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        UserInfoHelper.setMarketName("新城农资超市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shown(main) instanceof MessageFragment);
        assertEquals("/", server.last("marketUserFunction").param("code"));

        click(main, R.id.ll_market);
        assertTrue(shown(main) instanceof MyManagerFragment);

        click(main, R.id.ll_ecommerce);
        assertTrue(shown(main) instanceof MainFragment);

        click(main, R.id.ll_store);
        assertEquals("home", ((FlutterFragment) shown(main)).getUrl());
        MethodCall sent = FlutterMethodChannelKt.getMETHOD_CHANNEL().getInvokedCalls().get(0);
        assertEquals("getUserInfo", sent.method);
        assertEquals(UserInfoHelper.getToken(), ((Map<?, ?>) sent.arguments).get("token"));
    }

    @Test
    public void clerkIsRefusedTheTabsHisRolesDoNotGrant() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000002"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shown(main) instanceof MessageFragment);
        main.findViewById(R.id.ll_application).performClick();
        assertEquals("没有客户查看权限", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof MessageFragment);
    }

    @Test
    public void withoutTokenTheTradeTabShowsAndOtherTabsAskForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) instanceof MainFragment);
        main.findViewById(R.id.ll_message).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void eventsRouteToLoginTheStoreChartAndTheClientRecord() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(401, "login_field");
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isExit", false));

        Map<String, Object> chart = new HashMap<>();
        chart.put("ANDROID_ROUTER", "CloudChartActivity");
        EventBus.getDefault().post(chart, "navigatorFlutter");
        assertEquals(CloudChartActivity.class.getName(), nextStarted().getComponent().getClassName());

        Map<String, Object> record = new HashMap<>();
        record.put("ANDROID_ROUTER", "ClientRecordActivity");
        record.put("ANDROID_ROUTER_MAP", Map.of("code", "C001"));
        EventBus.getDefault().post(record, "navigatorFlutter");
        // events within a second of the last one are dropped
        assertEquals(null, nextStarted());
        Thread.sleep(1100);
        EventBus.getDefault().post(record, "navigatorFlutter");
        Intent opened = nextStarted();
        assertNotNull(opened);
        assertEquals(ClientRecordNewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("C001", opened.getStringExtra("id"));
        main.finish();
    }

    @Test
    public void storeTabShowsTheStorePageWhenThePermissionRequestFails() {
        server.route("GET", "/supermarket/f/market/user/marketUserFunction", r -> Json.fail("1", "没有权限"));
        ActivityController<MainActivity> screen = null;
        try {
            UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
            screen = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = screen.get();
            waitUntil(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));

            click(main, R.id.ll_store);
            assertEquals("home", ((FlutterFragment) shown(main)).getUrl());
        } finally {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
            server.reset();   // the permission route as seeded
        }
    }
}
