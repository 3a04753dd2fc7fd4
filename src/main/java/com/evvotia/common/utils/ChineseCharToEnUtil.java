package com.evvotia.common.utils;

import java.nio.charset.Charset;

/**
 * The first pinyin letter of Chinese characters, for letter indexes. The common characters
 * (level 1 of GB2312) are stored in pinyin order, so a character's code tells its letter.
 */
public class ChineseCharToEnUtil {

    /** GB2312 area-position codes where each letter's characters begin. */
    private static final int[] LETTER_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    /** Each character replaced by its first pinyin letter; other characters are kept. */
    public static String getFirstSpell(String chinese) {
        StringBuilder spell = new StringBuilder();
        if (chinese == null) {
            return "";
        }
        for (char c : chinese.toCharArray()) {
            spell.append(firstLetter(c));
        }
        return spell.toString();
    }

    private static char firstLetter(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
