/*
 * Stand-in for the obfuscated Flutter application base h.a.c.a (FlutterApplication in the Flutter
 * embedding, not served by Maven Central) that com.example.market.MainApplication extends. The
 * Flutter engine is not part of this build, so it is a plain Application.
 */
package h.a.c;

import android.app.Application;

public class a extends Application {
}
