package com.evvotia.ecommerce.ui.user.password;

import android.content.Intent;
import android.view.View;

import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.user.UserCentreCase;
import com.evvotia.ecommerce.ui.user.password.changePassword.ChangePasswordActivity;
import com.evvotia.ecommerce.ui.user.password.changePassword.CheckOldPasswordActivity;
import com.evvotia.ecommerce.ui.user.password.forgetPassword.ForgetPasswordActivity;
import com.evvotia.ecommerce.ui.user.password.forgetPassword.ForgetPasswordFirstPwdActivity;
import com.evvotia.ecommerce.ui.user.password.setPassword.ConfirmPasswordActivity;
import com.evvotia.ecommerce.ui.user.password.setPassword.SetPasswordActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PayPasswordActivityTest extends UserCentreCase {

    private static JsonObject account(String uid) {
        return server.state().find("ecAccounts", "userId", uid);
    }

    private static PayPasswordActivity hub(String phone) {
        login(phone);
        PayPasswordActivity hub = Robolectric.buildActivity(PayPasswordActivity.class, call("setPassword")).setup().get();
        waitUntil(() -> server.last("user.deposit.password.has") != null);
        return hub;
    }

    /** Types the new password twice and completes; answers the confirm screen. */
    private static ConfirmPasswordActivity twice(Intent confirm, String password) {
        ConfirmPasswordActivity screen = Robolectric.buildActivity(ConfirmPasswordActivity.class, confirm).setup().get();
        type(screen, R.id.mEtPassword, password);
        screen.findViewById(R.id.mBtnComplete).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(PasswordSuccessActivity.class.getName(), next(screen).getComponent().getClassName());
        return screen;
    }

    @Test
    public void aUserWithoutOneSetsItAndTheHubOffersChangeAndForget() {
        PayPasswordActivity hub = hub("13800000002");
        waitUntil(() -> hub.findViewById(R.id.mTvSetPassword).getVisibility() == View.VISIBLE);
        hub.findViewById(R.id.mTvSetPassword).performClick();
        SetPasswordActivity first = Robolectric.buildActivity(SetPasswordActivity.class, next(hub)).setup().get();
        type(first, R.id.mEtPassword, "246810");
        first.findViewById(R.id.mBtnNext).performClick();
        try {
            twice(next(first), "246810");
            assertEquals("246810", account("u2").get("payPassword").getAsString());
            Robolectric.buildActivity(PasswordSuccessActivity.class).setup();
            waitUntil(() -> hub.findViewById(R.id.mTvChangePassword).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, hub.findViewById(R.id.mTvSetPassword).getVisibility());
            assertEquals(View.VISIBLE, hub.findViewById(R.id.mTvForgetPassword).getVisibility());
        } finally {
            account("u2").addProperty("payPassword", "");
        }
    }

    @Test
    public void aWrongOldPasswordIsRefusedTheRightOneLeadsToTheChange() {
        PayPasswordActivity hub = hub("13800000001");
        waitUntil(() -> hub.findViewById(R.id.mTvChangePassword).getVisibility() == View.VISIBLE);
        hub.findViewById(R.id.mTvChangePassword).performClick();
        CheckOldPasswordActivity check = Robolectric.buildActivity(CheckOldPasswordActivity.class, next(hub)).setup().get();
        type(check, R.id.mEtPassword, "111111");
        check.findViewById(R.id.mBtnNext).performClick();
        waitUntil(() -> ShadowToast.showedToast("支付密码错误"));
        assertNull(next(check));

        type(check, R.id.mEtPassword, "123456");
        check.findViewById(R.id.mBtnNext).performClick();
        waitUntil(check::isFinishing);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next(check)).setup().get();
        type(change, R.id.mEtPassword, "135790");
        change.findViewById(R.id.mBtnComplete).performClick();
        try {
            waitUntil(change::isFinishing);
            assertEquals("135790", account("u1").get("payPassword").getAsString());
            assertEquals("123456", server.last("user.deposit.password.change").param("old_password"));
        } finally {
            account("u1").addProperty("payPassword", "123456");
        }
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        PayPasswordActivity hub = hub("13800000001");
        waitUntil(() -> hub.findViewById(R.id.mTvForgetPassword).getVisibility() == View.VISIBLE);
        hub.findViewById(R.id.mTvForgetPassword).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next(hub)).setup().get();
        forget.findViewById(R.id.mTvGetCode).performClick();
        waitUntil(() -> ShadowToast.showedToast("验证码发送成功"));
        type(forget, R.id.mEtCode, server.state().smsCode("13800000001"));
        forget.findViewById(R.id.mTvNext).performClick();
        waitUntil(() -> (started = next(forget)) != null);
        ForgetPasswordFirstPwdActivity first = Robolectric.buildActivity(ForgetPasswordFirstPwdActivity.class, started).setup().get();
        type(first, R.id.mEtPassword, "975310");
        first.findViewById(R.id.mBtnNext).performClick();
        try {
            twice(next(first), "975310");
            assertEquals("975310", account("u1").get("payPassword").getAsString());
            assertEquals(true, forget.isFinishing());
        } finally {
            account("u1").addProperty("payPassword", "123456");
        }
    }

    private Intent started;
}
