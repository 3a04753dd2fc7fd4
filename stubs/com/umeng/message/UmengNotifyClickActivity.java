/*
 * Stand-in for Umeng push's UmengNotifyClickActivity (com.umeng.message, not served by Maven
 * Central): the activity a vendor push channel opens. No vendor channel exists here, so onMessage
 * is never called by the stand-in and does nothing itself.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

public class UmengNotifyClickActivity extends Activity {
    public void onMessage(Intent intent) {
    }
}
