package com.evvotia.smartsupermarket;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.evvotia.smartsupermarket.activity.MainActivity;
import com.evvotia.smartsupermarket.activity.WelcomeActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTest {

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void firstStartShowsAgreementAndAgreeGoesOnToMain() {
        grantStorage();
        server.state().setVersion(1, "0");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(Hawk.get("is_home_treaty_read", false));
        waitUntil(activity::isFinishing);
        assertNotNull("the version was checked", server.last("maxMarketVersion"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void quitFinishesWelcome() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_quit).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(!Hawk.get("is_home_treaty_read", false));
    }

    @Test
    public void newerForcedVersionShowsUpdateDialogWithoutCancel() {
        server.state().setVersion(99, "1");
        Hawk.put("is_home_treaty_read", true);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.vondear.rxui.view.dialog.RxDialogSureCancel
                && ShadowDialog.getLatestDialog().isShowing());
        com.vondear.rxui.view.dialog.RxDialogSureCancel update =
                (com.vondear.rxui.view.dialog.RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertEquals("版本更新", update.getTitleView().getText().toString());
        assertEquals(View.GONE, update.getCancelView().getVisibility());
        assertTrue(shadowOf(controller.get()).getNextStartedActivity() == null);
    }

    @Test
    public void sameVersionGoesStraightOn() {
        server.state().setVersion(1, "0");
        Hawk.put("is_home_treaty_read", true);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
