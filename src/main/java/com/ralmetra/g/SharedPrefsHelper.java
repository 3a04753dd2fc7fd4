/*
 * Keeps one lazily created, process-wide helper for storing, reading and removing string and
 * boolean values. Its constructor and every accessor delegate to JniLib1660182853. The static
 * preferences and editor fields belong to the class, so every caller shares them.
 */
package com.ralmetra.g;

import android.content.Context;
import android.content.SharedPreferences;

import com.fort.andJni.JniLib1660182853;

/**
 * SharedPreferences的helper类
 */

public class SharedPrefsHelper {

    private static final String SP_NAME = "cobp_sp__info";

    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile SharedPrefsHelper instance;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private SharedPrefsHelper(Context context) {
        JniLib1660182853.cV(this, context, 175);
    }

    /**
     * Only the context passed on the first successful call builds the instance; contexts passed on
     * later calls are ignored.
     */
    public static SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (SharedPrefsHelper.class) {
                if (instance == null) {
                    instance = new SharedPrefsHelper(context);
                }
            }
        }
        return instance;
    }

    public void commit() {
        JniLib1660182853.cV(this, 168);
    }

    /**
     * 传入字符串类型的值，保存
     */
    public void putString(String key, String value) {
        JniLib1660182853.cV(this, key, value, 169);
    }

    /**
     * 传入布尔类型，保存
     */
    public void putBoolean(String key, boolean value) {
        JniLib1660182853.cV(this, key, value, 170);
    }

    /**
     * 通过key获取boolean值
     */
    public boolean getBoolean(String key) {
        return JniLib1660182853.cZ(this, key, 171);
    }

    /**
     * 通过key移除String类型的值
     */
    public void remove(String key) {
        JniLib1660182853.cV(this, key, 172);
    }

    /**
     * 通过key来删除一个键值对
     */
    public void clear(String key) {
        JniLib1660182853.cV(this, key, 173);
    }

    /**
     * 通过key读取对应的值，返回String类型的
     */
    public String getString(String key) {
        return (String) JniLib1660182853.cL(this, key, 174);
    }
}
