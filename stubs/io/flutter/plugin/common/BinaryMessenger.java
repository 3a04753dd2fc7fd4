/*
 * Stand-in for Flutter's BinaryMessenger (io.flutter, not served by Maven Central). The Flutter
 * engine is not part of this build, so a messenger only names where a channel would talk to Dart.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
