// Stand-in for the bank pay SDK com.symetor.ccbnetpay (not served by Maven Central): a payment ready to start.
package com.symetor.ccbnetpay.platform;

public abstract class Platform {
    public enum PayStyle { APP_PAY }

    public abstract void pay();
}
