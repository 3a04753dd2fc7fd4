/*
 * Stand-in for Umeng push's notification click handler (com.umeng.message, not served by Maven
 * Central). The tree passes lambdas (context, message) -> ..., so here it is a functional
 * interface.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UmengNotificationClickHandler {
    void dealWithCustomAction(Context context, UMessage message);
}
