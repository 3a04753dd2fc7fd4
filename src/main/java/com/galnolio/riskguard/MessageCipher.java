package com.galnolio.riskguard;

/**
 * Cipher of the messages exchanged with the risk server. The server's cipher is not part of this
 * build, so messages pass as they are.
 */
public class MessageCipher {
    public static String encrypt(String plain) {
        return plain;
    }

    public static String decrypt(String message) {
        return message;
    }
}
