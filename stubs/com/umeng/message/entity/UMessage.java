/*
 * Stand-in for Umeng push's UMessage (com.umeng.message, not served by Maven Central): a push
 * message with its custom key/value extras.
 */
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public Map<String, String> extra;
}
