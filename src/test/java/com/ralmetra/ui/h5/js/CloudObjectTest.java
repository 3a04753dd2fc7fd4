package com.ralmetra.ui.h5.js;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;

import com.ralmetra.R;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 page talks to CloudObject through the SDK's WebView: it calls the bridge and gets the
 * answer back as JsBridge.onResponse(callbackId, answer).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudObjectTest {

    /** The SDK's H5 screen, with the app's resources in place of its hidden getResources body. */
    public static class H5Screen extends BaseWebViewActivity {
        @Override
        public Resources getResources() {
            return getApplicationContext().getResources();
        }
    }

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

        call.invoke(bridge, "invoke", "{\"action\":\"jumpToApp\",\"param\":{}}", "cb5");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("JsBridge.onResponse(\"cb5\","));

        call.invoke(bridge, "invoke", "{\"action\":\"NotifyFront\",\"param\":{\"done\":\"1\"}}", "cb6");
        shadowOf(Looper.getMainLooper()).idle();   // no host listener to tell: nothing happens

        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/dev-keys");
        call.invoke(bridge, "invoke", "{\"action\":\"getDeviceSecureState\"}", "cb3");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadow.getLastEvaluatedJavascript();
        String answer = new JSONArray("[" + js.substring("JsBridge.onResponse(".length(), js.length() - 1) + "]").getString(1);
        JSONObject data = new JSONObject(answer).getJSONObject("Data");
        assertEquals("0", data.getString("isRooted"));
        assertEquals("0", data.getString("isJailbreaked"));
        assertEquals("1", data.getString("isEmulator"));
    }

    @Test
    public void aPageThatClosesWithAMessageClosesItsScreen() throws Exception {
        BaseWebViewActivity screen = Robolectric.buildActivity(H5Screen.class).create().get();
        Object bridge = shadowOf((CloudWebView) screen.findViewById(R.id.cobp_cloudWebView)).getJavascriptInterface("JsBridge");
        Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "invoke", "{\"action\":\"closeWebView\",\"param\":{\"done\":\"1\"}}", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
