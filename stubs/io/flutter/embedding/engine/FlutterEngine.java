/*
 * Stand-in for Flutter's FlutterEngine (io.flutter, not served by Maven Central). No Dart code runs
 * here; the engine only provides the messenger that method channels are made on.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
