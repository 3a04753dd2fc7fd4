/*
 * Stand-in for Umeng's Meizu push channel receiver (org.android.agoo.mezu, not served by Maven
 * Central). There is no Meizu push service here, so it ignores every broadcast.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
