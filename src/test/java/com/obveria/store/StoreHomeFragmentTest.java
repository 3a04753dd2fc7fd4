package com.obveria.store;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveria.store.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

public class StoreHomeFragmentTest extends AppTest {

    @Test
    public void homeFromTheComponentShowsTheServersFigures() throws Exception {
        String token = server.state().tokenOf("13800000001");
        UserInfoHelper.setToken(token);
        CCResult result = CC.obtainBuilder("store").setActionName("mainPage").build().call();
        Fragment home = result.getDataItem("mainPageKey");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        TextView week = home.requireView().findViewById(R.id.mTvSale);
        waitUntil(() -> week.getText().length() > 0);
        assertEquals(token, server.last("/store/delivery/index").header("token"));
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/supermarket/f/store/delivery/index").header("token", token).build())
                .execute().body().string();
        JsonObject data = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
        assertEquals(Util.INSTANCE.moneyFormat(data.get("weekAmount").getAsDouble()), week.getText().toString());
    }
}
