/*
 * Sets up shared services when the process starts: Hawk storage, Retrofit clients, a global
 * "market_channel" method channel, the CC component registry and Umeng push. Push setup runs
 * preInit first, then init, on a background thread in the main process and inline in any other
 * process. onCreate then blocks for 500 ms before returning.
 */
package com.example.market;

import com.billy.cc.core.component.CC;
import com.evvotia.common.FlutterMethodChannelKt;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.ecommerce.EcommerceComponent;
import com.evvotia.smartsupermarket.MainComponent;
import com.example.market.helper.PushHelper;
import com.obveria.store.StoreComponent;
import com.orhanobut.hawk.Hawk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;

import h.a.c.a;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public class MainApplication extends a {
    private void initSdkInBackground() {
        PushHelper.init(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // What the main app needs before any screen: storage, the HTTP clients and the components
        // that the modules call each other through.
        Hawk.init(this).build();
        RetrofitFactory.init(this);
        // The global channel sits on a new FlutterEngine constructed here and is stored through
        // setMETHOD_CHANNEL.
        FlutterMethodChannelKt.setMETHOD_CHANNEL(new MethodChannel(
                new FlutterEngine(this).getDartExecutor().getBinaryMessenger(), "market_channel"));
        CC.init(this);
        CC.registerComponent(new MainComponent());
        CC.registerComponent(new EcommerceComponent());
        CC.registerComponent(new StoreComponent());
        // The resource package name and log flag are set before PushHelper.preInit runs.
        PushAgent.getInstance(this).setResourcePackageName("com.example.market");
        UMConfigure.setLogEnabled(true);
        PushHelper.preInit(this);
        // In the main process init runs on a new thread so onCreate does not wait for it. In other
        // processes it runs inline.
        if (UMUtils.isMainProgress(this)) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    MainApplication.this.initSdkInBackground();
                }
            }).start();
        } else {
            PushHelper.init(getApplicationContext());
        }
        try {
            // This holds the main thread for half a second. An interruption is only printed and
            // does not stop startup.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
