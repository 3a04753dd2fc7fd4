/*
 * Stand-in for flutter_boost's BoostFlutterActivity (com.idlefish.flutterboost, not served by Maven
 * Central): the container of one Flutter page. The Flutter engine is not part of this build, so it
 * hosts the placeholder FlutterFragment naming the page (url); the params are kept as extras.
 */
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends FragmentActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_PARAMS = "params";

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(),
                    new FlutterFragment.NewEngineFragmentBuilder().url(getIntent().getStringExtra(EXTRA_URL)).build()).commit();
        }
    }

    /** Builds the intent that opens one Flutter page. */
    public static class NewEngineIntentBuilder {
        private String url = "";
        private Map<String, Object> params = new HashMap<>();

        public NewEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, BoostFlutterActivity.class).putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_PARAMS, (Serializable) new HashMap<>(params));
        }
    }
}
