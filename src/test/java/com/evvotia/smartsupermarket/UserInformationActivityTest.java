package com.evvotia.smartsupermarket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.activity.UserInformationActivity;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInformationActivityTest extends AppTest {

    @Test
    public void showsTheUserAndAChosenCroppedPictureBecomesTheAvatar() throws Exception {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        UserInfoHelper.setId("u1");
        UserInformationActivity info = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        waitUntil(() -> "张店长".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("zhangsan", ((TextView) info.findViewById(R.id.tv_user_account)).getText().toString());
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

        // the user picks a picture from the gallery...
        info.findViewById(R.id.iv_head).performClick();
        ((RxDialogChooseImage) ShadowDialog.getLatestDialog()).getFromFileView().performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(5002, gallery.requestCode);
        File picture = new File(info.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // ...and crops it
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));

        try {
            waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            String photo = server.state().user("u1").get("profilePhoto").getAsString();
            String path = server.last("/sys/uploadFile/upload").parts.isEmpty() ? "" : photo.replace("https://app.example/supermarket", "");
            assertTrue(photo, server.state().files.containsKey(path));
            assertEquals(photo, UserInfoHelper.getProfilePhoto());
        } finally {
            server.state().user("u1").addProperty("profilePhoto", "");
        }
    }

    @Test
    public void expiredSessionSendsTheUserToLogin() {
        UserInfoHelper.setToken("tk-no-longer-valid");
        UserInformationActivity info = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        waitUntil(info::isFinishing);
        Intent login = shadowOf(info).getNextStartedActivity();
        assertEquals(com.evvotia.smartsupermarket.activity.LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isExit", false));
    }
}
