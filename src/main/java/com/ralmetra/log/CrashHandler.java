/*
 * Keeps one shared CrashHandler, built on the first call to instance and held in a static field.
 * Each call to instance also stores its Context in appContext, so that field holds the latest
 * caller's context. Setup, uncaught exceptions, handleException and the DumpThread's run each pass
 * the object, their arguments and a fixed index to JniLib1660182853.
 */
package com.ralmetra.log;

import android.content.Context;

import com.fort.andJni.JniLib1660182853;

public class CrashHandler extends Thread implements Thread.UncaughtExceptionHandler {
    private static CrashHandler sInstance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static Context appContext;

    /**
     * Private, so the only way to get an object is through instance, which runs init once with the
     * first caller's context.
     */
    private CrashHandler(Context context) {
        init(context);
    }

    public static CrashHandler instance(Context context) {
        // Double-checked locking builds the object once; later callers change appContext but never
        // run init again.
        if (sInstance == null) {
            synchronized (CrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new CrashHandler(context);
                }
            }
        }
        appContext = context;
        return sInstance;
    }

    public void init(Context context) {
        JniLib1660182853.cV(this, context, 195);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        JniLib1660182853.cV(this, thread, th, 196);
    }


    private boolean handleException(Throwable th) {
        return JniLib1660182853.cZ(this, th, 197);
    }

    static class DumpThread extends Thread {
        final CrashHandler handler;
        final String message;

        DumpThread(CrashHandler handler, String message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void run() {
            JniLib1660182853.cV(this, 194);
        }
    }
}
