/*
 * Holds the single risk session and starts it. start accepts only the first call in the process
 * and only in the main process. It takes the context and token from the params map when both
 * arguments are null, and derives basePackage from the class that called into RiskStubAPI. It then
 * creates the instance and sends the initial reports in offline or online form depending on
 * SessionConfig. Finally it starts DeviceManager and runs ExtensionManager.checkEnvironment on a
 * new thread. Every refusal or exception is reported to ErrorReporter with a negative code and
 * yields false.
 */
package com.galnolio.riskguard;

import android.app.ActivityManager;
import android.content.Context;

import com.misarel.andJni.JniLib1632994834;
import com.misarel.everisk00.core.OfflineType;
import com.misarel.everisk00.core.RiskStubAPI;
import com.misarel.everisk00.core.Type;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RiskSession {

    public static String getVersion() {
        return (String) JniLib1632994834.cL(93);
    }

    public static RiskSession instance;

    /** Suffix of the engine's extension file names; the files of this build carry none. */
    public static String getStubSuffix() {
        return "";
    }

    public final SessionConfig config;

    public final Context context;

    public Map params;

    public String versionCode;

    public final String basePackage;

    public RiskSession(Context context, String token, String basePackage, Map params) throws JSONException {
        this.context = context;
        this.config = new SessionConfig(context, token, basePackage);
        // versionCode starts as '0-0-0'; RemoteExtension.checkUpgrade sends whatever value it
        // holds at the time.
        this.versionCode = "0-0-0";
        this.basePackage = basePackage;
        this.params = params;
    }

    public String getToken() {
        return (String) JniLib1632994834.cL(this, 88);
    }

    public static int startCount;

    public void updateStatus(int type, int code) {
        JniLib1632994834.cV(this, type, code, 89);
    }

    public static synchronized boolean start(Context context, String token, Map params) {
        String processName;
        try {
            // startCount is incremented before the check and is not reset in this class, so a
            // first call that fails later still blocks every retry. The second call reports
            // '-100#2', the third '-100#3'.
            if (++startCount != 1) {
                StringBuilder builder = new StringBuilder("-100#");
                builder.append(startCount);
                ErrorReporter.report(builder.toString());
                return false;
            }
            // Lets callers pass the context and key only through params, in which case the stored
            // context entry is replaced with the application context. A null params here throws
            // and ends in the -102 report.
            if (context == null && token == null && params.containsKey(RiskStubAPI.Param.CONTEXT) && params.containsKey(RiskStubAPI.Param.KEY)) {
                Context paramContext = (Context) params.get(RiskStubAPI.Param.CONTEXT);
                params.put(RiskStubAPI.Param.CONTEXT, paramContext.getApplicationContext());
                context = paramContext;
                token = (String) params.get(RiskStubAPI.Param.KEY);
            }
            // A context that is still null at this point throws, which also ends in the -102
            // report.
            context = context.getApplicationContext();
            try {
                int pid = android.os.Process.myPid();
                Iterator<ActivityManager.RunningAppProcessInfo> it = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
                processName = "";
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = it.next();
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            } catch (Exception e) {
                processName = "";
            }
            // Secondary processes carry names such as 'pkg:remote'. A failed lookup leaves an
            // empty name, which counts as the main process.
            boolean isMainProcess = !processName.contains(":");
            if (!isMainProcess) {
                ErrorReporter.report("-101");
                return false;
            }
            // find the caller of RiskStubAPI and keep its first three package segments
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            int stackIndex = -1;
            int i = 0;
            while (true) {
                if (i >= stacks.length) {
                    break;
                } else if (stacks[i].getClassName().startsWith(RiskStubAPI.class.getName())) {
                    stackIndex = i;
                    break;
                } else {
                    i++;
                }
            }
            // 'N/A' is used when RiskStubAPI is not on the stack or is its last frame. Worked
            // example: for the caller 'a.b.c.d.Main' the loop stops after the third dot at index
            // 6, which is stepped back to 5, giving 'a.b.c'. A name with fewer than three dots is
            // kept whole.
            if (stackIndex == -1 || stackIndex + 1 >= stacks.length) {
                processName = "N/A";
            } else {
                String name = stacks[stackIndex + 1].getClassName();
                int index = 0;
                int dotCount = 0;
                while (index < name.length() && dotCount < 3) {
                    if (name.charAt(index) == '.') {
                        dotCount++;
                    }
                    index++;
                }
                if (index != name.length()) {
                    index--;
                }
                processName = name.substring(0, index);
            }
            instance = new RiskSession(context, token, processName, params);
            // The instance is already assigned when this check rejects offline mode without
            // offlineAllowed and reports -106.
            if (instance.config.offlineMode && !instance.config.offlineAllowed) {
                ErrorReporter.report("-106");
                return false;
            }
            if (instance.config.offlineMode) {
                RiskConfig config = RiskConfig.instance;
                RiskReporter.report(config.offlineConfig, OfflineType.RUN);
                RiskReporter.report(config.offlineConfig, OfflineType.UDID);
                RiskReporter.report(config.offlineConfig, OfflineType.ROOT);
                RiskReporter.report(config.offlineConfig, OfflineType.EMULATOR);
                // The RiskMonitor is started only on the offline path.
                RiskMonitor.instance.start();
            } else {
                RiskConfig config = RiskConfig.instance;
                RiskReporter.report(config.onlineConfig, Type.START);
                RiskReporter.report(config.onlineConfig, Type.UDID);
                RiskReporter.report(config.onlineConfig, Type.ROOT);
                RiskReporter.report(config.onlineConfig, Type.EMULATOR);
            }
            DeviceManager.start(context, instance.config.offlineMode);
            // checkEnvironment runs off the calling thread, so start returns true without waiting
            // for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ExtensionManager.checkEnvironment();
                }
            }).start();
            return true;
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder("-102#");
            builder.append(e.getMessage());
            ErrorReporter.report(builder.toString());
            return false;
        }
    }

    public void logEvent(String event) {
        JniLib1632994834.cV(this, event, 90);
    }

    public List<String> getPlugins() {
        return (List) JniLib1632994834.cL(this, 91);
    }

    public Map getParams() {
        return this.params;
    }

    public List<String> getPaths() {
        return (List) JniLib1632994834.cL(this, 92);
    }
}
