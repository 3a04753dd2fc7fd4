/*
 * Shows the "body" extra of a notification opened through Umeng's notification-click activity,
 * using a layout with a single TextView. The superclass handles the intent first, then the full
 * extras bundle and the body are logged.
 */
package com.example.market.mfr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.evvotia.smartsupermarket.R;
import com.umeng.message.UmengNotifyClickActivity;

public class MfrMessageActivity extends UmengNotifyClickActivity {
    private void showMessageBody(final String body) {
        ((TextView) findViewById(R.id.tv)).setText(body);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mfr_message_layout);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Log.d("MfrMessageActivity", "bundle: " + extras);
        }
        // The body is null when the extra is absent.
        final String body = intent.getStringExtra("body");
        Log.d("MfrMessageActivity", "body: " + body);
        // A null or empty body leaves the TextView unchanged.
        if (!TextUtils.isEmpty(body)) {
            // The text update is posted to the UI thread, because onMessage is not guaranteed to
            // run there.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    MfrMessageActivity.this.showMessageBody(body);
                }
            });
        }
    }
}
