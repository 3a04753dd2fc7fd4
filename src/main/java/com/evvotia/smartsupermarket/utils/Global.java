package com.evvotia.smartsupermarket.utils;

/**
 * Values shared across the main app's screens.
 */
public class Global {
    /** Push device token, written by the push receiver and sent with the login. */
    public static String DEVICE_TOKEN = "";
}
