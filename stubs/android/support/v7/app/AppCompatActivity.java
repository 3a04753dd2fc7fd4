/*
 * Stand-in for the pre-AndroidX support library's AppCompatActivity (com.android.support, served by
 * Google's repository only, not by Maven Central). uCrop 2.2.0, the newest uCrop on Maven Central,
 * still extends it for its crop screen: this class lets that screen's class load in this AndroidX
 * build, so the app can hand a picture to it and take its result back.
 */
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
