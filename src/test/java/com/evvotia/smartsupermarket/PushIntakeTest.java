package com.evvotia.smartsupermarket;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evvotia.common.beans.ecommerce.PushData;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.ecommerce.ui.order.detail.OrderDetailsActivity;
import com.evvotia.smartsupermarket.activity.MainActivity;
import com.evvotia.smartsupermarket.push.HuaweiPushReceiver;
import com.evvotia.smartsupermarket.utils.Global;
import com.example.market.mfr.MfrMessageActivity;
import com.google.gson.JsonObject;
import com.huawei.hms.support.api.push.PushReceiver;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PushIntakeTest extends AppTest {

    @Test
    public void huaweiTokenAndNotificationDataAreKept() {
        HuaweiPushReceiver receiver = new HuaweiPushReceiver();
        Bundle tokenExtras = new Bundle();
        tokenExtras.putString("belongId", "1");
        receiver.onToken(RuntimeEnvironment.getApplication(), "hw-token-1", tokenExtras);
        assertEquals("hw-token-1", Global.DEVICE_TOKEN);

        Bundle extras = new Bundle();
        extras.putString("pushMsg", "[{\"mid\":42,\"msg_type\":\"trade\",\"title\":\"订单已发货\",\"target_id\":\"T9\"}]");
        receiver.onEvent(RuntimeEnvironment.getApplication(), PushReceiver.Event.NOTIFICATION_OPENED, extras);
        PushData kept = Hawk.get("huawei");
        assertEquals(42, kept.getMid());
        assertEquals("T9", kept.getTarget_id());
        // the manifest registers the receiver and the vendor click screen
        assertFalse(RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(
                new Intent().setClassName(RuntimeEnvironment.getApplication(), HuaweiPushReceiver.class.getName()), 0).isEmpty());
        MfrMessageActivity click = Robolectric.buildActivity(MfrMessageActivity.class).setup().get();
        click.onMessage(new Intent().putExtra("body", "{\"mid\":42}"));
        assertEquals("{\"mid\":42}", ((TextView) click.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void pushDataHandedToTheTabHostOpensTheOrderItNames() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        UserInfoHelper.setCsmCode("CSM0001");
        JsonObject detail = new JsonObject();
        JsonObject content = new JsonObject();
        content.add("detail", detail);
        JsonObject message = new JsonObject();
        message.addProperty("mid", 9901);
        message.addProperty("user_id", "u1");
        message.addProperty("msg_type", "trade");
        message.addProperty("title", "订单已发货");
        message.addProperty("created_time", 1700000000L);
        message.addProperty("target_id", "5550001");
        message.addProperty("read", false);
        message.add("content", content);
        server.state().list("ecMessages").add(message);
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            main.newIntent(new Intent().putExtra("data", "{\"mid\":9901,\"msg_type\":\"trade\",\"target_id\":\"5550001\"}"));
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(OrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("5550001", opened.getStringExtra("tid"));
            assertEquals("9901", server.last("user.message.get").param("mid"));
        } finally {
            server.state().list("ecMessages").remove(message);
        }
    }
}
