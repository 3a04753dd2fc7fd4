/*
 * Stand-in for RxTool's RxTimeTool (com.vondear.rxtool, not served by Maven Central): the date and
 * time conversions the tree calls.
 */
package com.vondear.rxtool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RxTimeTool {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private RxTimeTool() {
    }

    public static Date getCurTimeDate() {
        return new Date();
    }

    public static String getCurrentDateTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    public static String getCurTimeString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time, or -1 if it does not parse. */
    public static long string2Milliseconds(String time) {
        return string2Milliseconds(time, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    /** Milliseconds of a time in the given format, or -1 if it does not parse. */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    public static long date2Milliseconds(Date date) {
        return date.getTime();
    }
}
