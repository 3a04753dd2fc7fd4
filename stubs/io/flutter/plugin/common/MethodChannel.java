/*
 * Stand-in for Flutter's MethodChannel (io.flutter, not served by Maven Central). The Flutter
 * engine and its Dart side are not part of this build: invokeMethod records the call (see
 * getInvokedCalls) and no answer ever comes back.
 */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MethodChannel {
    private final List<MethodCall> invokedCalls = Collections.synchronizedList(new ArrayList<>());

    public MethodChannel(BinaryMessenger messenger, String name) {
    }

    public void invokeMethod(String method, Object arguments) {
        invokedCalls.add(new MethodCall(method, arguments));
    }

    /** The calls made on this channel so far, oldest first. */
    public List<MethodCall> getInvokedCalls() {
        return new ArrayList<>(invokedCalls);
    }

    /** The answer to a method call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
