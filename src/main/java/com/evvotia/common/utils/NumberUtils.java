package com.evvotia.common.utils;

import java.math.BigDecimal;

/**
 * Amounts shortened for display: 12345 becomes "1.23万", 123456789 "1.23亿".
 */
public class NumberUtils {

    public static String amountConversion(double amount) {
        if (Math.abs(amount) >= 100000000) {
            return format(amount / 100000000) + "亿";
        }
        if (Math.abs(amount) >= 10000) {
            return format(amount / 10000) + "万";
        }
        return format(amount);
    }

    /** At most two decimals, no trailing zeros. */
    private static String format(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
