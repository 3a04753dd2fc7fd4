package com.evvotia.smartsupermarket;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evvotia.smartsupermarket.activity.ForgetPassWordActivity;
import com.evvotia.smartsupermarket.activity.ForgetPassWordSetActivity;
import com.evvotia.smartsupermarket.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPassWordActivityTest extends AppTest {

    private static final String PHONE = "13800000002";

    private static ForgetPassWordActivity verifyScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPassWordActivity.class).putExtra("title", "忘记密码");
        ForgetPassWordActivity verify = Robolectric.buildActivity(ForgetPassWordActivity.class, intent).setup().get();
        ((EditText) verify.findViewById(R.id.et_phone)).setText(PHONE);
        return verify;
    }

    @Test
    public void verifiedPhoneSetsANewPasswordAndLoginOpens() {
        String old = server.state().userByPhone(PHONE).get("password").getAsString();
        try {
            ForgetPassWordActivity verify = verifyScreen();
            verify.findViewById(R.id.tv_security_code).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
            waitUntil(() -> server.state().smsCode(PHONE) != null);
            ((EditText) verify.findViewById(R.id.et_code)).setText(server.state().smsCode(PHONE));
            verify.findViewById(R.id.bt_next).performClick();
            waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);

            Intent next = shadowOf(verify).getNextStartedActivity();
            assertEquals(PHONE, next.getStringExtra("phone"));
            ForgetPassWordSetActivity set = Robolectric.buildActivity(ForgetPassWordSetActivity.class, next).setup().get();
            ((EditText) set.findViewById(R.id.et_password)).setText("abcdef");
            ((EditText) set.findViewById(R.id.et_check_password)).setText("abcdef");
            set.findViewById(R.id.bt_sure).performClick();
            waitUntil(() -> shadowOf(set).peekNextStartedActivity() != null);

            Intent login = shadowOf(set).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(login.getBooleanExtra("isExit", false));
            assertEquals("abcdef", server.state().userByPhone(PHONE).get("password").getAsString());
        } finally {
            server.state().userByPhone(PHONE).addProperty("password", old);
        }
    }

    @Test
    public void wrongCodeStaysOnTheVerifyStep() {
        ForgetPassWordActivity verify = verifyScreen();
        ((EditText) verify.findViewById(R.id.et_code)).setText("000000x");
        verify.findViewById(R.id.bt_next).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
