/*
 * Static helpers used across the package. They merge JSON objects, copy and delete files,
 * hex-encode bytes, and pass app and device info to the ExtensionNegotiator singleton as message
 * types 100 and 101. The file helpers signal failure through their return value or not at all. The
 * exception is copyFile, which rethrows non-Exception throwables after closing its streams.
 */
package com.galnolio.riskguard;

import android.content.Context;

import com.misarel.andJni.JniLib1632994834;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskUtils {
    /**
     * obj1 is modified in place and returned, and on a shared key obj2's value wins. A failure
     * part way through keeps the keys already copied.
     */
    public static synchronized JSONObject mergeJson(JSONObject obj1, JSONObject obj2) {
        try {
            Iterator<String> keys = obj2.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                obj1.put(key, obj2.get(key));
            }
        } catch (JSONException e) {
        }
        return obj1;
    }

    public static void init(Context context) {
        JniLib1632994834.cV(context, 98);
    }

    public static boolean copyFile(String sFile, String tFile) {
        InputStream fi = null;
        OutputStream fo = null;
        try {
            fi = new FileInputStream(sFile);
            fo = new FileOutputStream(tFile);
            int count = 0;
            byte[] buff = new byte[1024];
            // Copies 1 KB at a time until read reports end of file. An existing target is
            // truncated and overwritten by FileOutputStream.
            while (true) {
                int read = fi.read(buff);
                count = read;
                if (read <= 0) {
                    break;
                }
                fo.write(buff, 0, count);
            }
            try {
                fi.close();
                fo.close();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e2) {
            try {
                if (fi != null) {
                    fi.close();
                }
                if (fo != null) {
                    fo.close();
                }
            } catch (Exception e) {
            }
            return false;
        } catch (Throwable th) {
            try {
                if (fi != null) {
                    fi.close();
                }
                if (fo != null) {
                    fo.close();
                }
            } catch (Exception e) {
            }
            throw th;
        }
    }

    public static String getChannel() {
        return (String) JniLib1632994834.cL(96);
    }

    public static void deleteRecursive(String path) {
        File file = new File(path);
        // A path that does not exist is neither a file nor a directory, so nothing happens for it.
        if (file.isFile() && !file.delete()) {
            file.getAbsolutePath();
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                int length = files.length;
                int i = 0;
                while (i < length) {
                    // Children are deleted first because File.delete removes only empty
                    // directories.
                    deleteRecursive(files[i].getAbsolutePath());
                    i++;
                }
            }
            if (!file.delete()) {
                file.getAbsolutePath();
            }
        }
    }

    public static String getMetaData(Context context, String key) {
        return (String) JniLib1632994834.cL(context, key, 97);
    }

    public static String getAppId() {
        return (String) JniLib1632994834.cL(99);
    }

    public static String toHex(byte[] value) {
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // A null array throws here and the method returns null.
            char[] out = new char[value.length * 2];
            int pos = 0;
            for (byte b : value) {
                // The mask after >>> 4 keeps only the high nibble despite sign extension. Example:
                // byte 0xA5 (-91) gives 'A' then '5'.
                out[pos++] = digits[b >>> 4 & 0xf];
                out[pos++] = digits[b & 0xf];
            }
            return new String(out);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean sendAppInfo(JSONObject appInfo) {
        // Returns true whatever send does with the object.
        ExtensionNegotiator.getInstance().send(appInfo, 100);
        return true;
    }

    public static boolean sendDeviceInfo(JSONObject deviceInfo) {
        ExtensionNegotiator.getInstance().send(deviceInfo, 101);
        return true;
    }
}
