package com.misarel.everisk00.core;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.misarel.andJni.JniLib1632994834;
import com.galnolio.riskguard.ErrorWrapper;
import com.galnolio.riskguard.RiskSession;
import com.galnolio.riskguard.UdidStore;
import com.galnolio.riskguard.EventDispatcher;
import com.galnolio.riskguard.EnvInfoProvider;
import com.galnolio.riskguard.RiskConfig;
import com.galnolio.riskguard.UrlRegistry;
import com.galnolio.riskguard.PermissionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class RiskStubAPI
{
    public static JSONObject checkerInitialStatus() {
        return EventDispatcher.getInstance().initialStatus;
    }

    public static JSONObject getEnvInfo() {
        return EnvInfoProvider.instance.getInfo();
    }

    public static JSONObject getRiskInfo() {
        return RiskConfig.instance.getInfo();
    }

    /**
     * Resolves the udid through fallbacks: the in-memory uuid, then the "ver_sync" preference,
     * then "ver_old", then a file copy. Whatever is found is then mirrored to preferences and
     * external storage.
     */
    public static String loadOldUdid(Context context) {
        UdidStore.init(context);
        String udid = null;
        try {
            // A uuid already held by UdidStore always wins. Stored values are only read on the
            // first resolution.
            if (UdidStore.uuid == null) {
                String ver = UdidStore.readValue("ver_sync");
                // A null or empty "ver_sync" counts as absent, so "ver_old" is tried next.
                if (ver == null || ver.length() <= 0) {
                    ver = UdidStore.readValue("ver_old");
                }
                if (ver != null && ver.length() > 0) {
                    // UUID.fromString throws on a malformed value. The catch below then falls back
                    // to any uuid already set.
                    UdidStore.uuid = UUID.fromString(ver);
                    ver = UdidStore.uuid.toString();
                    udid = ver;
                } else {
                    // Only the file branch sets the source, to "file_v3". Preference-derived
                    // values leave it unchanged.
                    ver = UdidStore.readFromFile();
                    if (TextUtils.isEmpty(ver)) {
                        udid = null;
                    } else {
                        UdidStore.uuid = UUID.fromString(ver);
                        UdidStore.source = "file_v3";
                        ver = UdidStore.uuid.toString();
                        udid = ver;
                    }
                }
            } else {
                udid = UdidStore.uuid.toString();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            udid = null;
            if (UdidStore.uuid != null) {
                udid = UdidStore.uuid.toString();
            }
        }
        // Nothing is persisted when no udid was resolved, so a null result leaves storage
        // untouched.
        if (udid != null && udid.length() > 0) {
            try {
                if (UdidStore.appContext != null) {
                    // Failures while caching the encoded value in preferences are ignored, so the
                    // file copies below are still written.
                    UdidStore.appContext.getSharedPreferences("tmp_d2", Context.MODE_PRIVATE).edit().putString("tmp_d3", ErrorWrapper.encode(udid)).apply();
                }
            } catch (Exception ignored) { }
            String base64Udid;
            try {
                base64Udid = ErrorWrapper.encode(udid);
            } catch (Exception exc) {
                exc.printStackTrace();
                // If encoding fails, no file is written and the plain udid is still returned.
                return udid;
            }
            // Candidate directories are tried in order. Each one that lacks a ".d01" receives its
            // own copy, so several copies can exist.
            String[] array = new String[] {
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/everisk/.d01",
                "/sdcard/app",
                "/sdcard/Android/data",
                "/sdcard/data",
                "/sdcard"
            };
            FileOutputStream fos = null;
            File fileTarget;
            boolean success;
            // Write the encoded udid to the first candidate directory that has no copy yet
            for (String path : array) {
                try {
                    // When storage is not reported "mounted", the directory checks are skipped and
                    // the write is still attempted. Any failure lands in the silent catches.
                    if (Environment.getExternalStorageState().equals("mounted")) {
                        fileTarget = new File(path);
                        // A directory that cannot be created is skipped rather than aborting the
                        // loop.
                        if (!fileTarget.exists()) {
                            success = fileTarget.mkdirs();
                            if (!success) {
                                continue;
                            }
                        } else {
                            // A regular file occupying the path is skipped, because ".d01" cannot
                            // be created beneath it.
                            if (!fileTarget.isDirectory()) {
                                continue;
                            }
                        }
                    }
                    fileTarget = new File(path + "/.d01");
                    // An existing copy is never overwritten, so the first value written to each
                    // location stays there.
                    if (fileTarget.exists()) {
                        continue;
                    }
                    fos = new FileOutputStream(path + "/.d01");
                    fos.write(base64Udid.getBytes());
                } catch (FileNotFoundException ignored) {

                } catch (IOException ignored) {

                } catch (Exception ignored) {

                } finally {
                    // The stream is closed after every iteration, including those that failed or
                    // continued, so no descriptor leaks across iterations.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {

                    }
                    // Reset so the next iteration's finally block does not close an already-closed
                    // stream.
                    fos = null;
                }
            }
        }
        return udid;
    }

    public static void CustomOpenCollect() {
        JniLib1632994834.cV(0);
    }

    public static synchronized boolean addActivityToMonitor(Activity act) {
        return JniLib1632994834.cZ(act, 1);
    }

    /**
     * Always reports true. Registration failures are not reflected in the return value.
     */
    public static boolean addEveriskUrl(String url, int returnType) {
        UrlRegistry.addEveriskUrl(url, returnType);
        return true;
    }

    public static synchronized boolean addExtraUserData(String key, String value) {
        return JniLib1632994834.cZ(key, value, 2);
    }

    public static synchronized boolean addExtraUserData(String key, String integrate, String value) {
        return JniLib1632994834.cZ(key, integrate, value, 3);
    }

    public static synchronized boolean addExtraUserData(JSONObject userData) {
        return JniLib1632994834.cZ(userData, 4);
    }

    public static synchronized boolean addExtraUserID(String userID) {
        return JniLib1632994834.cZ(userID, 5);
    }

    public static synchronized boolean addExtraUserID(JSONObject userIDData) {
        return JniLib1632994834.cZ(userIDData, 6);
    }

    /**
     * Always reports true, regardless of what the registry does with the url.
     */
    public static boolean addPluginUrl(String url, int returnType) {
        UrlRegistry.addPluginUrl(url, returnType);
        return true;
    }

    public static String getEveriskUdid() {
        return (String) JniLib1632994834.cL(7);
    }

    public static String getNowEveriskUdid() {
        return (String) JniLib1632994834.cL(8);
    }

    public enum Param {
        CONTEXT,
        KEY,
        START_DELAY;

        Param() {
        }
    }

    public static boolean initMisarelEverisk(Context context, String key) {
        return JniLib1632994834.cZ(context, key, 9);
    }

    /**
     * Passes null for the first two arguments, so only the map supplies CONTEXT, KEY and
     * START_DELAY.
     */
    public static boolean initMisarelEverisk(Map<Param,Object> args) {
        return RiskSession.start(null, null,args);
    }

    public static void initMisarelPermission(Activity activity, String[] permissions) {
        PermissionHelper.requestPermissions(activity, permissions);
    }

    public static void initMisarelUsageStatsAlways(Activity act, Boolean uses) {
        PermissionHelper.setUsageStatsAlways(act, uses);
    }

    public static boolean initOfflineMisarelEverisk(Context context) {
        return JniLib1632994834.cZ(context, 10);
    }

    public static boolean initOfflineMisarelEverisk(Map<Param,Object> args) {
        return JniLib1632994834.cZ(args, 11);
    }

    public static boolean registerOfflineService(OfflineCallBack callBack, OfflineType type) {
        return JniLib1632994834.cZ(callBack, type, 12);
    }

    public static boolean registerService(CallBack callBack, Type type) {
        return JniLib1632994834.cZ(callBack, type, 13);
    }

    public static synchronized String sendDownloadMessage(String content, String path) {
        return (String) JniLib1632994834.cL(content, path, 14);
    }

    public static synchronized String sendUploadMessage(String content, String path) {
        return (String) JniLib1632994834.cL(content, path, 15);
    }

    public static void setCustomEpData(String data) {
        JniLib1632994834.cV(data, 16);
    }

    public static void setCustomStepInfo(String step, String id, int type) {
        JniLib1632994834.cV(step, id, type, 17);
    }

    public static boolean setDialogTitle(String title) {
        return JniLib1632994834.cZ(title, 18);
    }

    public static boolean setEveriskBusinessURL(String[] businessUrls) {
        return JniLib1632994834.cZ(businessUrls, 19);
    }

    public static boolean setEveriskPluginURL(String[] pluginUrls) {
        return JniLib1632994834.cZ(pluginUrls, 20);
    }

    public static synchronized boolean setLoginInfo(String info) {
        return JniLib1632994834.cZ(info, 21);
    }
}
