package com.evvotia.smartsupermarket;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.activity.FunctionFeedbackActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FunctionFeedbackActivityTest extends AppTest {

    private static org.robolectric.android.controller.ActivityController<FunctionFeedbackActivity> screen;

    private static FunctionFeedbackActivity feedback(String content) {
        UserInfoHelper.setToken(server.state().tokenOf("13800000002"));
        screen = Robolectric.buildActivity(FunctionFeedbackActivity.class).setup();
        FunctionFeedbackActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000002");
        return activity;
    }

    @Test
    public void feedbackWithAPictureReachesTheServerWithTheUploadedPath() {
        FunctionFeedbackActivity activity = feedback("扫码枪偶尔失灵");
        activity.findViewById(R.id.tv_add_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri picture = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.mipmap.default_head);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        activity.findViewById(R.id.bt_put).performClick();
        waitUntil(activity::isFinishing);
        JsonArray all = server.state().list("feedbacks");
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("扫码枪偶尔失灵", sent.get("feedbackContent").getAsString());
        assertEquals("13800000002", sent.get("feedbackPhone").getAsString());
        assertTrue(sent.get("feedbackImg").getAsString(), server.state().files.containsKey(sent.get("feedbackImg").getAsString()));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsRefusedBeforeAnyRequest() {
        FunctionFeedbackActivity activity = feedback("");
        activity.findViewById(R.id.bt_put).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/market/functional/feedback"));
        screen.destroy();   // leaves the event bus, as leaving the screen does
    }
}
