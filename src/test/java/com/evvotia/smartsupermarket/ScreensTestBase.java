package com.evvotia.smartsupermarket;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens opened by a test are destroyed after it, so that none stays registered on the (static)
 * event bus and answers the events of later tests.
 */
public abstract class ScreensTestBase extends AppTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    @After
    public void destroyOpened() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }
}
