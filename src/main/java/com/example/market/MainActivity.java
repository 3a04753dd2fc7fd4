/*
 * Carries deep-link goods ids and push-notification clicks from Android to Dart over a method
 * channel named "market_channel". onCreate starts Umeng push and builds the channel from the
 * engine's messenger. If the launch intent has a data URI, it sends "open_url", and then it
 * registers a click handler that later sends "handle_msg" with the notification's "test" extra.
 * onNewIntent repeats the URI step for intents delivered to an existing instance, and z adds
 * MarketPlugin ahead of the generated plugins.
 */
package com.example.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.example.market.helper.MarketPlugin;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin;

import h.a.d.a.j_2;

import i.y.d.k_2;

import io.flutter.embedding.android.e_2;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.Map;

public final class MainActivity extends e_2 {

    // Logs the notification's "test" extra and forwards it to Flutter on the UI thread.
    private static final void handleNotificationClick(final MainActivity activity, final j_2 methodChannel, Context context, final UMessage uMessage) {
        k_2.e(activity, "this$0");
        k_2.e(methodChannel, "$methodChannel");
        Map<String, String> extra;
        // A null message or a message without extras yields null here, which is logged as an empty
        // string.
        String test = (uMessage == null || (extra = uMessage.extra) == null) ? null : extra.get("test");
        Log.d("112233", test == null ? "" : test);
        // The channel call is posted to the UI thread and does not run on whatever thread invoked
        // the handler.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MainActivity.sendMessageToFlutter(methodChannel, uMessage);
            }
        });
    }

    /**
     * Reads the "test" extra again and replaces a missing value with "", so Dart always receives a
     * string argument.
     */
    private static final void sendMessageToFlutter(j_2 methodChannel, UMessage uMessage) {
        Map<String, String> extra;
        k_2.e(methodChannel, "$methodChannel");
        String test = (uMessage == null || (extra = uMessage.extra) == null) ? null : extra.get("test");
        if (test == null) {
            test = "";
        }
        methodChannel.c("handle_msg", test);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        io.flutter.embedding.engine.f.b dartExecutor;
        super.onCreate(savedInstanceState);
        Log.d("112233", "FlutterActivity onCreate ");
        UmengCommonSdkPlugin.setContext(this);
        PushAgent.getInstance(this).onAppStart();
        FlutterEngine engine = E();
        h.a.d.a.b messenger = null;
        // If the engine or its executor is null, messenger stays null and the channel is still
        // built with it.
        if (engine != null && (dartExecutor = engine.h()) != null) {
            messenger = dartExecutor.j();
        }
        final j_2 methodChannel = new j_2(messenger, "market_channel");
        String queryParameter;
        Uri data = getIntent().getData();
        // The open_url message is sent only when the activity was started from a URI. A URI
        // carrying id=42 sends "goods?id=42", and one with no id query sends "goods?id=-1".
        if (data != null) {
            String queryParameter2 = data.getQueryParameter("id");
            if (queryParameter2 != null) {
                queryParameter = queryParameter2;
            } else {
                queryParameter = "-1";
            }
            Log.d("112233", "uriuriuri " + queryParameter + " ");
            methodChannel.c("open_url", k_2.k("goods?id=", queryParameter));
        }
        Log.d("112233", "FlutterActivity onCreate ");
        // The handler is registered after the URI step and captures this channel, so later clicks
        // reuse it.
        PushAgent.getInstance(this).setNotificationClickHandler((context, uMessage) -> handleNotificationClick(this, methodChannel, context, uMessage));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String queryParameter;
        k_2.e(intent, "intent");
        super.onNewIntent(intent);
        FlutterEngine engine = E();
        h.a.d.a.b messenger = null;
        io.flutter.embedding.engine.f.b dartExecutor = engine == null ? null : engine.h();
        if (dartExecutor != null) {
            messenger = dartExecutor.j();
        }
        // A fresh channel with the same name is built on each new intent, not shared with the one
        // from onCreate.
        j_2 methodChannel = new j_2(messenger, "market_channel");
        Uri data = intent.getData();
        if (data != null) {
            String queryParameter2 = data.getQueryParameter("id");
            if (queryParameter2 != null) {
                queryParameter = queryParameter2;
            } else {
                queryParameter = "-1";
            }
            Log.d("112233", "uriuriuri " + queryParameter + " ");
            methodChannel.c("open_url", k_2.k("goods?id=", queryParameter));
        }
    }

    @Override
    public void z(FlutterEngine flutterEngine) {
        k_2.e(flutterEngine, "flutterEngine");
        // MarketPlugin is added to the engine before the generated registrant adds its plugins.
        flutterEngine.p().i(new MarketPlugin());
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        Log.d("112233", k_2.k("configureFlutterEngine ", "configureFlutterEngine "));
    }
}
