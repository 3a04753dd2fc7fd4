/*
 * Stand-in for CC's CCUtil (component bus com.billy.cc, not served by Maven Central): opens an
 * activity for a call with the call's parameters as extras, and reads them back there.
 */
package com.billy.cc.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

public class CCUtil {
    private CCUtil() {
    }

    /** Starts the activity with the call's parameters as intent extras. */
    public static void navigateTo(CC cc, Class<? extends Activity> activityClass) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> param : cc.getParams().entrySet()) {
            Object value = param.getValue();
            if (value instanceof Parcelable) {
                extras.putParcelable(param.getKey(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                extras.putSerializable(param.getKey(), (Serializable) value);
            } else if (value != null) {
                extras.putString(param.getKey(), value.toString());
            }
        }
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /** Reads a parameter that navigateTo passed to this activity, or the default. */
    @SuppressWarnings("unchecked")
    public static <T> T getNavigateParam(Activity activity, String key, T defaultValue) {
        Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        return value == null ? defaultValue : (T) value;
    }
}
