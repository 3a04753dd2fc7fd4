// Stand-in for the face / e-sign SDK com.symetor.framework (not served by Maven Central): tints the status bar on systems before
// Lollipop; the app runs on later ones, where it is not needed, so it does nothing.
package com.symetor.framework.util;

import android.app.Activity;

public class SystemBarTintManager {
    public SystemBarTintManager(Activity activity) {
    }

    public void setStatusBarTintEnabled(boolean enabled) {
    }

    public void setStatusBarTintResource(int res) {
    }
}
