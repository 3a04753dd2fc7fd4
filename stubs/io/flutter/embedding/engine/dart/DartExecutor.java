/*
 * Stand-in for Flutter's DartExecutor (io.flutter, not served by Maven Central): runs no Dart; it
 * is the messenger of its engine.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
