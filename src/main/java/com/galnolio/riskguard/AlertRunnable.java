package com.galnolio.riskguard;

import android.content.Context;
import android.content.Intent;

import com.misarel.everisk00.core.DialogActivity;

/**
 * Shows a risk alert: opens DialogActivity with the title, message and action.
 */
public class AlertRunnable implements Runnable {
    private final Context context;
    private final String title;
    private final String message;
    private final String action;

    public AlertRunnable(Context context, String title, String message, String action) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.action = action;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }
}
