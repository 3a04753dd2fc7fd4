package com.evvotia.smartsupermarket;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.EcViews;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.Json;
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

    private static StandInServer.Route ecommerce;

    /**
     * For the rest of the test, the e-commerce call `method` for page fromPage or later answers
     * the server's error envelope; every other call goes on as before.
     */
    protected static void failing(String method, int fromPage) {
        StandInServer.Route api = ecommerce = server.routeOf("POST", "/index.php/api");
        server.route("POST", "/index.php/api", r -> !method.equals(r.param("method")) || Json.toInt(page(r), 1) < fromPage
                ? api.answer(r) : JsonParser.parseString("{\"error\":{\"code\":\"500\",\"message\":\"服务繁忙\"},\"result\":null}"));
    }

    /** For the rest of the test, the e-commerce calls that `late` picks are answered 1.5 s late. */
    protected static void answeringLate(Predicate<StandInServer.Received> late) {
        StandInServer.Route api = ecommerce = server.routeOf("POST", "/index.php/api");
        server.route("POST", "/index.php/api", r -> {
            if (late.test(r)) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return api.answer(r);
        });
    }

    @After
    public void answerAgain() {
        if (ecommerce != null) {
            server.route("POST", "/index.php/api", ecommerce);
            ecommerce = null;
        }
    }

    /**
     * Waits till the list's load-more row, scrolled to, shows that its page failed, lets the server
     * answer again and taps the row; returns the page that the list then asks of `method`.
     */
    protected String retryFailedPage(RecyclerView list, String method) {
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TextView failed = EcViews.withText(list, "加载失败，请点我重试");
            return failed != null && failed.isShown();
        });
        answerAgain();
        server.clearReceived();
        EcViews.clickItem(list, "加载失败，请点我重试");
        waitUntil(() -> server.last(method) != null);
        return page(server.last(method));
    }

    /** The page an e-commerce call asks for (page_no, or page in some calls). */
    private static String page(StandInServer.Received r) {
        return r.param("page_no").isEmpty() ? r.param("page") : r.param("page_no");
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
