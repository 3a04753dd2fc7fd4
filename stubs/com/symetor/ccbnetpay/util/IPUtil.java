// Stand-in for the bank pay SDK com.symetor.ccbnetpay (not served by Maven Central): the device's IP address for the payment
// request: the first non-loopback IPv4 address of its network interfaces (loopback when none),
// answered on the main thread.
package com.symetor.ccbnetpay.util;

import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

public class IPUtil {
    public interface GetPhoneIPListener {
        void success(String ip);

        /** Not called here: a device without a usable interface answers loopback through success. */
        void failed(String error);
    }

    public static void getIPAddress(GetPhoneIPListener listener) {
        String ip = InetAddress.getLoopbackAddress().getHostAddress();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            search:
            for (NetworkInterface ni : interfaces == null ? new ArrayList<NetworkInterface>() : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        ip = address.getHostAddress();
                        break search;
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to read: keep loopback
        }
        final String found = ip;
        new Handler(Looper.getMainLooper()).post(() -> listener.success(found));
    }
}
