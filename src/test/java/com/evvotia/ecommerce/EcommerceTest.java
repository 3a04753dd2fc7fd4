package com.evvotia.ecommerce;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotia.common.beans.ecommerce.Result;
import com.evvotia.common.network.ECommerceRequestApi;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.common.utils.Utils;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * E-commerce tests: the seed buyer 13800000001 (u1, market MCSM0001) is signed in; its session token is
 * also the e-commerce token (Utils.token, which the login does not set).
 */
public abstract class EcommerceTest extends AppTest {

    @Before
    public void signIn() {
        Utils.token = server.state().tokenOf("13800000001");
        UserInfoHelper.setToken(Utils.token);
        Hawk.put("csmCode", "CSM0001");
        Hawk.put("marketCsmCode", "MCSM0001");
        Hawk.put("name", "张店长");
    }

    /** Puts a line into the buyer's cart (mode "cart", or "fastcart" for a single buy) and returns its cart_id. */
    protected static String cartLine(String mode, int skuId, float quantity) throws IOException {
        ECommerceRequestApi api = RetrofitFactory.getEcommerceRequestApi();
        api.addShopCar("trade.cart.add", "item", mode, "CSM0001", quantity, skuId, "", 0L, "", "", "0", "0", "0.00", "", "1", "self", "").execute();
        JsonObject last = null;
        for (JsonElement e : server.state().list("ecCart")) {
            if ("u1".equals(e.getAsJsonObject().get("user_id").getAsString())) {
                last = e.getAsJsonObject();
            }
        }
        return last.get("cart_id").getAsString();
    }

    /** A new order of the buyer (one line), made by trade.add as the checkout sends it; returns its tid. */
    protected static String newOrder(int skuId, float quantity, int bookType) throws IOException {
        String cartId = cartLine("fastcart", skuId, quantity);
        Result r = RetrofitFactory.getEcommerceRequestApi().createOrder("trade.add", "CSM0001", "张店长", "online", "fastcart", bookType,
                "[{\"cart_id\":" + cartId + ",\"trade_goods_memo\":\"\",\"wastage\":\"0\",\"free_num\":\"0\"}]", "[]").execute().body().getResult();
        return String.valueOf(r.getList().get(0).getTid());
    }

    /** The stand-in's record of an order. */
    protected static JsonObject order(String tid) {
        for (JsonElement e : server.state().list("ecOrders")) {
            if (tid.equals(e.getAsJsonObject().get("tid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected static String str(JsonObject o, String name) {
        return o.get(name).getAsString();
    }

    /** Waits until an activity of this type is started (skipping others started before it), then builds and shows it. */
    protected static <T extends Activity> T started(Class<T> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !type.getName().equals(i.getComponent().getClassName()))) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The first view under root showing exactly this text. */
    protected static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = viewWithText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
