/*
 * Stand-in for flutter_boost's FlutterFragment (com.idlefish.flutterboost, not served by Maven
 * Central). The Flutter engine is not part of this build, so the fragment shows a plain
 * placeholder naming the Flutter page (url) it stands for.
 */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FlutterFragment extends Fragment {
    private static final String ARG_URL = "url";

    public String getUrl() {
        return requireArguments().getString(ARG_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("Flutter page: " + getUrl());
        return view;
    }

    /** Builds a fragment for one Flutter page. */
    public static class NewEngineFragmentBuilder {
        private String url = "";

        public NewEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
