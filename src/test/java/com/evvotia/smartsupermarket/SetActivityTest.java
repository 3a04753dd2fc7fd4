package com.evvotia.smartsupermarket;

import android.content.Intent;
import android.os.Looper;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.activity.AboutUsActivity;
import com.evvotia.smartsupermarket.activity.AccountAndSafetyActivity;
import com.evvotia.smartsupermarket.activity.FunctionFeedbackActivity;
import com.evvotia.smartsupermarket.activity.HelpAndServiceActivity;
import com.evvotia.smartsupermarket.activity.LoginActivity;
import com.evvotia.smartsupermarket.activity.SetActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetActivityTest extends AppTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logoutEndsTheSessionKeepsTheAgreementAndOpensLogin() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000003"));
        UserInfoHelper.setId("u3");
        UserInfoHelper.setName("赵新人");
        Hawk.put("is_home_treaty_read", true);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.bt_quit).performClick();

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isExit", false));
        assertTrue(UserInfoHelper.getToken() == null || UserInfoHelper.getToken().isEmpty());
        assertTrue(UserInfoHelper.getName() == null || UserInfoHelper.getName().isEmpty());
        assertTrue(Hawk.get("is_home_treaty_read", false));
        waitUntil(() -> server.last("loginOut") != null);
        assertEquals("u3", server.last("loginOut").param("id"));
        assertEquals("", server.state().user("u3").get("token").getAsString());
    }

    @Test
    public void eachLinkOpensItsScreen() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        int[] links = {R.id.ll_account_and_safety, R.id.ll_about_us, R.id.ll_function_feedback, R.id.ll_help_feedback, R.id.ll_platform_rule};
        Class<?>[] screens = {AccountAndSafetyActivity.class, AboutUsActivity.class, FunctionFeedbackActivity.class,
                HelpAndServiceActivity.class, com.evvotia.ecommerce.ui.user.platformRule.PlatformRuleActivity.class};
        for (int i = 0; i < links.length; i++) {
            set.findViewById(links[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = nextStarted();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (links[i] == R.id.ll_help_feedback) {
                assertEquals("帮助中心", opened.getStringExtra("title"));
            }
        }
    }
}
