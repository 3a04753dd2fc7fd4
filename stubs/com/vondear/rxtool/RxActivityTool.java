/*
 * Stand-in for RxTool's RxActivityTool (com.vondear.rxtool, not served by Maven Central): keeps
 * the activities added to it so that finishAllActivity can close them all; finishActivity
 * closes one and lets it go.
 */
package com.vondear.rxtool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class RxActivityTool {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private RxActivityTool() {
    }

    public static void addActivity(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static void finishActivity(Activity activity) {
        ACTIVITIES.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
