package com.evvotia.ecommerce.ui.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.base.WebViewActivity;
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity;
import com.evvotia.ecommerce.utils.Util;
import com.evvotia.smartsupermarket.AppTest;
import com.evvotia.smartsupermarket.activity.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MainFragmentTest extends AppTest {

    private Fragment home;

    private View open() {
        home = CC.obtainBuilder("ecommerce").setActionName("getMainPage").build().call().getDataItem("fragment");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home.requireView();
    }

    /** Logs the manager in on the login screen that was started; returns what the app starts next. */
    private static Intent logIn(Intent started) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ((EditText) login.findViewById(com.evvotia.smartsupermarket.R.id.actv)).setText("13800000001");
        ((EditText) login.findViewById(com.evvotia.smartsupermarket.R.id.et_password)).setText("123456");
        login.findViewById(com.evvotia.smartsupermarket.R.id.bt_login).performClick();
        waitUntil(login::isFinishing);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsBannerClassesRecommendedGoodsAndTheUsersBadges() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        UserInfoHelper.setCsmCode("CSM0001");
        Util.INSTANCE.setUserId("");
        JsonObject line = new JsonObject();
        line.addProperty("cart_id", 9901);
        line.addProperty("user_id", "u1");
        line.addProperty("mode", "cart");
        server.state().list("ecCart").add(line);
        View view = open();
        RecyclerView classes = view.findViewById(R.id.mRvGoodsClass);
        RecyclerView commend = view.findViewById(R.id.mRvCommendGoods);
        TextView cart = view.findViewById(R.id.mTvShoppingCarNum);
        waitUntil(() -> classes.getAdapter().getItemCount() == 3 && cart.getVisibility() == View.VISIBLE);
        server.state().list("ecCart").remove(line);
        assertEquals("CSM0001", server.last("trade.cart.getCount").param("user_id"));
        assertEquals("1", cart.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.mTvOrderNum).getVisibility());
        assertEquals("饲料", ((TextView) classes.getChildAt(0).findViewById(R.id.mTvClassName)).getText().toString());
        assertEquals(2, commend.getAdapter().getItemCount());
        assertEquals("热销推荐", ((TextView) commend.getChildAt(0).findViewById(R.id.mTvCommendTitle)).getText().toString());
        ViewPager banner = (ViewPager) ((ViewGroup) view.findViewById(R.id.mBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
    }

    @Test
    public void aLoggedOutTapOnTheCartLogsInThenOpensTheCart() {
        Util.INSTANCE.setUserId("");
        View view = open();
        waitUntil(() -> server.last("site.app.index") != null);
        view.findViewById(R.id.mLayoutShoppingCar).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        Intent next = logIn(started);
        assertNotNull(next);
        assertEquals(ShoppingCarActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoggedOutTapOnABannerResumesOnItsPageAfterLogin() {
        Util.INSTANCE.setUserId("");
        View view = open();
        ViewPager banner = (ViewPager) ((ViewGroup) view.findViewById(R.id.mBanner)).getChildAt(0);
        waitUntil(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent next = logIn(started);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("春季饲料节", ((TextView) page.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals("https://mall.example/activity/spring", shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }
}
