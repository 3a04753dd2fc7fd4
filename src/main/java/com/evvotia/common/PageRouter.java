package com.evvotia.common;

import android.content.Context;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens one of the app's Flutter pages by its url (e.g. "out_store_page", "bill_home"), with its
 * params, in a flutter_boost container.
 */
public class PageRouter {

    public static void openPageByUrl(Context context, String url, Map<String, Object> params) {
        context.startActivity(BoostFlutterActivity.withNewEngine().url(url)
                .params(params == null ? new HashMap<>() : params).build(context));
    }
}
