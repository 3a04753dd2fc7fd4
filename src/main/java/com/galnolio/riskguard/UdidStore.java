package com.galnolio.riskguard;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

/**
 * Where the device udid is kept: in memory, in the encoded preferences, and in the ".d01" file
 * copies that RiskStubAPI.loadOldUdid writes.
 */
public class UdidStore {
    public static Context appContext;
    public static UUID uuid;
    /** Where the udid in memory came from. */
    public static String source;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String readValue(String key) {
        return PrefsStore.getString(key, true);
    }

    /** The udid of the first ".d01" copy found, or null. */
    public static String readFromFile() {
        String[] dirs = new String[]{
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/everisk/.d01",
                "/sdcard/app",
                "/sdcard/Android/data",
                "/sdcard/data",
                "/sdcard"
        };
        for (String dir : dirs) {
            File file = new File(dir + "/.d01");
            if (!file.isFile()) {
                continue;
            }
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] bytes = new byte[(int) file.length()];
                int read = in.read(bytes);
                return ErrorWrapper.decode(new String(bytes, 0, Math.max(read, 0)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
