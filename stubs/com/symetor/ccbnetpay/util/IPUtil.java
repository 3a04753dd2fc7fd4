/*
 * Stand-in for the CCB bank pay SDK (com.symetor.ccbnetpay, not served by Maven Central): answers
 * the device's first non-loopback IPv4 address, or fails when it has none.
 */
package com.symetor.ccbnetpay.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IPUtil {

    public interface GetPhoneIPListener {
        void success(String address);

        void failed(String msg);
    }

    public static void getIPAddress(GetPhoneIPListener listener) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        listener.success(address.getHostAddress());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            listener.failed(e.getMessage());
            return;
        }
        listener.failed("no address");
    }
}
