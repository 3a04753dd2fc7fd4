package com.evvotia.smartsupermarket;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.activity.AccountAndSafetyActivity;
import com.evvotia.smartsupermarket.activity.FillVerificationCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountAndSafetyActivityTest extends AppTest {

    private static AccountAndSafetyActivity askForCode(String newPhone, String password) {
        UserInfoHelper.setToken(server.state().tokenOf("13800000003"));
        UserInfoHelper.setPhone("13800000003");
        AccountAndSafetyActivity account = Robolectric.buildActivity(AccountAndSafetyActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.et_new_phone)).setText(newPhone);
        ((EditText) account.findViewById(R.id.et_login_password)).setText(password);
        account.findViewById(R.id.bt_change_phone).performClick();
        return account;
    }

    @Test
    public void newPhoneIsBoundWithTheCodeSentToIt() {
        String newPhone = "13800000099";
        try {
            AccountAndSafetyActivity account = askForCode(newPhone, "111111");
            waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null);
            Intent next = shadowOf(account).getNextStartedActivity();
            assertEquals(FillVerificationCodeActivity.class.getName(), next.getComponent().getClassName());

            FillVerificationCodeActivity fill = Robolectric.buildActivity(FillVerificationCodeActivity.class, next).setup().get();
            assertEquals(newPhone, ((TextView) fill.findViewById(R.id.tv_new_phone)).getText().toString());
            ((EditText) fill.findViewById(R.id.et_checked_code)).setText(server.state().smsCode(newPhone));
            fill.findViewById(R.id.bt_save).performClick();
            waitUntil(fill::isFinishing);
            assertEquals(newPhone, server.state().user("u3").get("phone").getAsString());
            assertEquals(newPhone, UserInfoHelper.getPhone());
        } finally {
            server.state().user("u3").addProperty("phone", "13800000003");
        }
    }

    @Test
    public void wrongLoginPasswordSendsNoCode() {
        AccountAndSafetyActivity account = askForCode("13800000098", "999999");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(account).getNextStartedActivity());
        assertNull(server.state().smsCode("13800000098"));
    }
}
