package com.evvotia.ecommerce.ui.sellerCenter;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonObject;

import android.content.Intent;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The failing link runs first, while the store is still free. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RelevanceStoreExistActivityTest extends AppTest {

    @Test
    public void theStoreOfTheUsersPhoneIsLinkedWithItsAccountAndTheSmsCode() {
        EcSignIn.as(server, "13800000001");
        Application app = RuntimeEnvironment.getApplication();
        CC.obtainBuilder("ecommerce").setActionName("RelevanceStore").build().call();
        RelevanceStoreExistActivity link = Robolectric.buildActivity(RelevanceStoreExistActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView chosen = link.findViewById(R.id.tvSelectName);
        waitUntil(() -> chosen.getText().toString().equals("哈药兽药专营店"));

        link.findViewById(R.id.tvCode).performClick();
        waitUntil(() -> server.last("app.send.sms") != null && server.state().smsCode("13800000001") != null);
        ((EditText) link.findViewById(R.id.etAccount)).setText("hayao");
        ((EditText) link.findViewById(R.id.etPassword)).setText("hy123456");
        ((EditText) link.findViewById(R.id.etCode)).setText(server.state().smsCode("13800000001"));
        link.findViewById(R.id.btRelevanceStore).performClick();

        waitUntil(() -> shadowOf(link).peekNextStartedActivity() != null);
        assertEquals(RelevanceStoreSucceedActivity.class.getName(),
                shadowOf(link).getNextStartedActivity().getComponent().getClassName());
        JsonObject seller = server.state().find("ecSellers", "userId", "u1");
        assertEquals("2", seller.get("shop_id").getAsString());
        assertEquals("finish", seller.get("enterapply_status").getAsString());
    }

    @Test
    public void aWrongShopPasswordShowsTheFailScreenWithTheReason() {
        EcSignIn.as(server, "13800000001");
        CC.obtainBuilder("ecommerce").setActionName("RelevanceStore").build().call();
        RelevanceStoreExistActivity link = Robolectric.buildActivity(RelevanceStoreExistActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitUntil(() -> ((TextView) link.findViewById(R.id.tvSelectName)).getText().toString().equals("哈药兽药专营店"));
        ((EditText) link.findViewById(R.id.etAccount)).setText("hayao");
        ((EditText) link.findViewById(R.id.etPassword)).setText("wrong-pass");
        ((EditText) link.findViewById(R.id.etCode)).setText("000000");
        link.findViewById(R.id.btRelevanceStore).performClick();

        waitUntil(() -> shadowOf(link).peekNextStartedActivity() != null);
        Intent failed = shadowOf(link).getNextStartedActivity();
        assertEquals(RelevanceStoreFailActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("店铺账号或密码错误", failed.getStringExtra("failMsg"));
        assertEquals(null, server.state().find("ecSellers", "shop_id", "2"));
    }
}
