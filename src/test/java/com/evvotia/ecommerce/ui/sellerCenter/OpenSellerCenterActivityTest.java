package com.evvotia.ecommerce.ui.sellerCenter;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.billy.cc.core.component.CC;
import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.smartsupermarket.AppTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class OpenSellerCenterActivityTest extends AppTest {

    @Test
    public void afterReadingTheProtocolTheSellerAccountIsCreated() {
        EcSignIn.as(server, "13800000001");
        Application app = RuntimeEnvironment.getApplication();
        CC.obtainBuilder("ecommerce").setActionName("openSellerCenter").build().call();
        OpenSellerCenterActivity open = Robolectric.buildActivity(OpenSellerCenterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        open.findViewById(R.id.btTrue).performClick();
        assertEquals("需要同意相关协议", ShadowToast.getTextOfLatestToast());

        // the protocol can be left only after ten seconds
        open.findViewById(R.id.tvProtocolOne).performClick();
        ProtocolReadActivity protocol = Robolectric.buildActivity(ProtocolReadActivity.class,
                shadowOf(open).getNextStartedActivity()).setup().get();
        Button read = protocol.findViewById(R.id.btRead);
        waitUntil(() -> server.last("shop.get.sellerenterapply.config") != null && read.getText().toString().contains("s)"));
        assertFalse(read.isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("我已阅读，返回", read.getText().toString());
        read.performClick();

        open.findViewById(R.id.btTrue).performClick();
        waitUntil(open::isFinishing);
        Intent next = shadowOf(open).getNextStartedActivity();
        assertEquals(QualificationInformationActivity.class.getName(), next.getComponent().getClassName());
        JsonObject seller = server.state().find("ecSellers", "userId", "u1");
        assertEquals(seller.get("seller_id").getAsString(), next.getStringExtra("seller_id"));
        assertEquals(seller.get("selcentral_id").getAsString(), next.getStringExtra("selcentral_id"));
    }
}
