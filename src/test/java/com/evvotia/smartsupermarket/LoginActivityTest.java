package com.evvotia.smartsupermarket;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.actv)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void passwordLoginStoresTheUserAndCloses() {
        LoginActivity activity = login("13800000001", "123456");
        waitUntil(activity::isFinishing);
        assertEquals("13800000001", server.last("login").param("username"));
        assertEquals(server.state().userByPhone("13800000001").get("token").getAsString(), UserInfoHelper.getToken());
        assertEquals("13800000001", UserInfoHelper.getPhone());
        assertEquals("张店长", UserInfoHelper.getName());

        LoginActivity second = login("13800000002", "654321");
        waitUntil(second::isFinishing);
        ListAdapter offered = ((AutoCompleteTextView) Robolectric.buildActivity(LoginActivity.class).setup().get()
                .findViewById(R.id.actv)).getAdapter();
        assertEquals(2, offered.getCount());
        assertEquals("13800000001", offered.getItem(0));
        assertEquals("13800000002", offered.getItem(1));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = login("13800000001", "000000");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(UserInfoHelper.getToken() == null || UserInfoHelper.getToken().isEmpty());
    }

    @Test
    public void loginAskedByAnotherModulePostsItsActionBack() {
        List<String> actions = new ArrayList<>();
        Object listener = new Object() {
            @Subscriber(tag = "login_ok")
            private void onLoginOk(String action) {
                actions.add(action);
            }
        };
        EventBus.getDefault().register(listener);
        Hawk.put("is_home_treaty_read", true);
        CCResult result = CC.obtainBuilder("ComponentMainApp").setActionName("login")
                .addParam("go", true).addParam("action", "showShoppingCar").build().call();
        assertTrue(result.isSuccess());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ((EditText) activity.findViewById(R.id.actv)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.bt_login).performClick();
        waitUntil(activity::isFinishing);
        EventBus.getDefault().unregister(listener);
        assertEquals(List.of("showShoppingCar"), actions);
        assertTrue(Hawk.get("is_home_treaty_read", false));
    }

    @Test
    public void emptyPhoneOrPasswordIsRefusedBeforeAnyRequest() {
        login("", "123456");
        assertEquals("请输入账号/手机号", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("login"));
    }

    @Test
    public void smsCodeLoginAsksForACodeAndLogsInWithIt() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_login_method).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.actv)).setText("13800000002");
        activity.findViewById(R.id.tv_security_code).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        waitUntil(() -> "验证码已发送到手机".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.last("sendVerificationCodeByPhone").param("type"));

        ((EditText) activity.findViewById(R.id.et_password)).setText(server.state().smsCode("13800000002"));
        activity.findViewById(R.id.bt_login).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(server.state().userByPhone("13800000002").get("token").getAsString(), UserInfoHelper.getToken());
        assertEquals("李店员", UserInfoHelper.getName());
        assertEquals("收银员", UserInfoHelper.getGroupName());
    }
}
