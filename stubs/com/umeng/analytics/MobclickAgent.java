/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics, not served by Maven Central):
 * page and event statistics are not sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }
}
