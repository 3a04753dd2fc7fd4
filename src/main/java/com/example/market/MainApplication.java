package com.example.market;

import com.example.market.helper.PushHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;

import h.a.c.a;

public class MainApplication extends a {
    private void initSdkInBackground() {
        PushHelper.init(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Push and log settings are applied before PushHelper.preInit, so the SDK reads them
        // during pre-initialisation.
        PushAgent.getInstance(this).setResourcePackageName("com.example.market");
        UMConfigure.setLogEnabled(true);
        PushHelper.preInit(this);
        // Only the main process runs the full init on a background thread; other processes run it
        // synchronously.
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
        // This pauses the creating thread for 500 ms; an interrupt is only logged, and startup
        // goes on.
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
    }
}
