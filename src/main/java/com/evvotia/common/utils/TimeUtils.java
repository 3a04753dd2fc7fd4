package com.evvotia.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them: times in milliseconds to text and back.
 */
public class TimeUtils {

    /** "yyyy-MM-dd HH:mm:ss" of a time in milliseconds. */
    public static String getStringTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** "yyyy-MM-dd" of a time in milliseconds. */
    public static String getStringTimeOfYMD(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** Today on this device, "yyyy-MM-dd". */
    public static String getDeviceTimeOfYMD() {
        return getStringTimeOfYMD(System.currentTimeMillis());
    }

    /** The start of a "yyyy-MM-dd" day in milliseconds, or -1 when the text is no such date. */
    public static long getLongTimeOfYMD(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
