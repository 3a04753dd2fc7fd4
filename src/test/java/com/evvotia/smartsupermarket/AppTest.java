package com.evvotia.smartsupermarket;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs under Robolectric from its Application against the backend
 * stand-in, which is started once and set as the app's server (system property app.server.url).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // the app runs on Android's VM: Retrofit picks its main-thread callback executor by this name
            System.setProperty("java.vm.name", "Dalvik");
            server = StandInServer.start(0);
            System.setProperty("app.server.url", server.url());
        } else {
            server.reset();
        }
    }

    @Before
    public void forgetRequests() {
        server.clearReceived();
    }

    /** Each test is a fresh start of the app: no e-commerce token or user id kept from an earlier test. */
    @Before
    public void forgetSession() {
        com.evvotia.common.utils.Utils.token = "";
        com.evvotia.ecommerce.utils.Util.INSTANCE.setUserId("");
        // ButterKnife's click debounce is re-enabled by a post on the clicked view, which never runs
        // for a view that an earlier test clicked while detached
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets what the last clicks posted run (ButterKnife re-enables clicks by a post). */
    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds: the stand-in answers on
     * other threads.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting; the stand-in received " + server.received().size() + " requests");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // what the condition saw may have an answer on its way to the main thread: let it arrive
        try {
            Thread.sleep(60);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
