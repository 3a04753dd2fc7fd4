/*
 * Stand-in for Huawei's HMSAgent kit (com.huawei.android.hms.agent, not served by Maven Central).
 * There are no Huawei mobile services here: connect and getToken answer at once with a non-zero
 * "unavailable" code, and no token is ever delivered.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** Result code: Huawei mobile services are not available. */
    public static final int HMS_UNAVAILABLE = -1000;

    private HMSAgent() {
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(HMS_UNAVAILABLE);
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            handler.onResult(HMS_UNAVAILABLE);
        }
    }
}
