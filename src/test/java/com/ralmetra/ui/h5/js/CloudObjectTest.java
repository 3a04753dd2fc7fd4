package com.ralmetra.ui.h5.js;

import android.app.Activity;
import android.os.Looper;

import com.ralmetra.ui.views.CloudWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 page talks to CloudObject through the SDK's WebView: it calls the bridge and gets the
 * answer back as JsBridge.onResponse(callbackId, answer).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudObjectTest {

    @Test
    public void answersWhatThePageAsks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudWebView webView = new CloudWebView(activity);
        ShadowWebView shadow = shadowOf(webView);
        Object bridge = shadow.getJavascriptInterface("JsBridge");
        Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);

        call.invoke(bridge, "invoke", "{\"action\":\"getSDKVersion\"}", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("JsBridge.onResponse(\"cb1\",\"Android-SDK-1.7.1\")", shadow.getLastEvaluatedJavascript());

        call.invoke(bridge, "send", null, "cb2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("JsBridge.onResponse(\"cb2\",\"JSON业务报文不能为空\")", shadow.getLastEvaluatedJavascript());

        call.invoke(bridge, "send", "[\"getSDKVersion\"]", "cb4");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("JsBridge.onResponse(\"cb4\",\"JSON业务报文格式错误\")", shadow.getLastEvaluatedJavascript());

        call.invoke(bridge, "invoke", "{\"action\":\"getDeviceSecureState\"}", "cb3");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadow.getLastEvaluatedJavascript();
        String answer = new JSONArray("[" + js.substring("JsBridge.onResponse(".length(), js.length() - 1) + "]").getString(1);
        JSONObject data = new JSONObject(answer).getJSONObject("Data");
        assertEquals("0", data.getString("isRooted"));
        assertEquals("0", data.getString("isJailbreaked"));
    }
}
