/*
 * Works out a MAC address string for the device and checks strings against known bad values.
 * getMacAddress first maps interface names to addresses from NetworkInterface, then from the
 * output of 'ip link', read through StreamReader. Entries from the command replace same-named
 * ones. It then picks a wlan or p2p address depending on the API level and returns it in lower
 * case, or 'unknown'. shiftMacAddress lowers the first octet by 2 for the p2p case.
 */
package com.galnolio.riskguard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.misarel.andJni.JniLib1632994834;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIdentifier {
    public static final String[] dummyMacPrefixes = new String[]{"00:11:22:33:", "11:22:33:44", "aa:bb:cc:dd"};

    // models for which no MAC address is reported
    public static final String[] unsupportedModels = new String[]{"TAS-AL00", "LIO-AL00", "MI 9"};
    /**
     * Compared with equals against the whole string, so these match exact values only, not
     * prefixes.
     */
    public static final String[] invalidMacs = new String[]{"000000", "00000000", "000000000000000000", "111111", "111111111111111111", "123456", "12345678", "0123456789ABCDEF"};

    public Context context;

    public static class StreamReader implements Runnable {
        /**
         * Null for the error stream, so its lines are read and discarded.
         */
        public List<String> lines;
        public InputStream stream;
        public Thread thread;

        public void awaitCompletion() {
            JniLib1632994834.cV(this, 94);
        }

        public StreamReader(InputStream stream, List<String> list) {
            this.stream = stream;
            this.lines = list;
        }

        public void startReading() {
            JniLib1632994834.cV(this, 95);
        }

        @Override
        public void run() {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(this.stream));
                while (true) {
                    String readLine = br.readLine();
                    if (readLine == null) {
                        break;
                    } else if (this.lines != null) {
                        this.lines.add(readLine);
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public DeviceIdentifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public final String getMacAddress() {
        int matched = 0;
        // Build.MODEL must equal a listed model exactly, case included; any match returns
        // 'unknown' before anything is read.
        for (String model : unsupportedModels) {
            if (Build.MODEL.equals(model)) {
                matched = 1;
            }
        }
        if (matched != 0) {
            return "unknown";
        }
        String macAddress = null;
        HashMap<String, String> infos = new HashMap<>();
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface element = enumeration.nextElement();
                byte[] mac = element.getHardwareAddress();
                if (mac != null && mac.length != 0) {
                    StringBuilder ret = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two upper-case hex digits plus a colon, so bytes 0x0E
                        // and 0xAB give '0E:AB:'; the trailing colon is removed next.
                        ret.append(String.format("%02X:", b));
                    }
                    if (ret.length() > 0) {
                        ret.deleteCharAt(ret.length() - 1);
                    }
                    // Interfaces without a hardware address are skipped; entries are keyed by
                    // interface name such as 'wlan0'.
                    infos.put(element.getName(), ret.toString());
                }
            }
        } catch (Exception e) {
        }
        List<String> cmdOutList = new ArrayList<>();
        Process proc = null;
        InputStream inputErrorStream = null;
        InputStream inputStream = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            String[] command = new String[]{"ip", "link"};
            proc = runtime.exec(command);
            inputStream = proc.getInputStream();
            inputErrorStream = proc.getErrorStream();
            StreamReader errorReader = new StreamReader(inputErrorStream, null);
            StreamReader outputReader = new StreamReader(inputStream, cmdOutList);
            outputReader.startReading();
            errorReader.startReading();
            outputReader.awaitCompletion();
            errorReader.awaitCompletion();
        } catch (Exception e) {
        }
        // If exec failed, proc stays null and the output list stays empty, so only the
        // NetworkInterface results remain.
        if (proc != null) {
            try {
                proc.waitFor();
            } catch (Exception ignore) {
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception ignore) {
            }
        }
        if (inputErrorStream != null) {
            try {
                inputErrorStream.close();
            } catch (Exception ignore) {
            }
        }
        try {
            // Matches header lines such as '3: wlan0: <...>', where group 2 is the name; the
            // address is taken from the line that follows.
            Pattern indexPattern = Pattern.compile("(\\d+):\\s+([\\w]+):.*");
            for (int i = 0; i < cmdOutList.size(); i++) {
                String line = (String) cmdOutList.get(i);
                Matcher match = indexPattern.matcher(line);
                if (match.find()) {
                    match.group(1);
                    String name = match.group(2);
                    // Steps past the consumed address line, so the loop's own increment lands on
                    // the next header. A header on the last line yields nothing.
                    i++;
                    if (i < cmdOutList.size()) {
                        String nextline = (String) cmdOutList.get(i);
                        String hwadds = null;
                        int linkptr = nextline.indexOf("link/ether ");
                        if (linkptr >= 0) {
                            // 11 is the length of 'link/ether ', so startIndex points at the first
                            // address character. An address that runs to the end of the line, with
                            // no following space, is not taken.
                            int startIndex = linkptr + 11;
                            int endIndex = nextline.indexOf(" ", startIndex);
                            if (endIndex > 0) {
                                hwadds = nextline.substring(startIndex, endIndex);
                            }
                        }
                        if (hwadds != null) {
                            hwadds = hwadds.trim();
                        }
                        if (hwadds != null) {
                            infos.put(name, hwadds.trim());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            String wlan0 = null;
            String p2p0 = null;
            // With several wlan or p2p interfaces, whichever the HashMap iterates last wins.
            for (String key : infos.keySet()) {
                if (key.startsWith("wlan")) {
                    wlan0 = infos.get(key);
                } else if (key.startsWith("p2p")) {
                    p2p0 = infos.get(key);
                }
            }
            // Below API 28 only the wlan address is used. From API 28, equal-length wlan and p2p
            // addresses of at least 8 characters are compared after their first 3 characters.
            // Example: '0c:12:34:56:78:9a' and '0e:12:34:56:78:9a' match, so wlan is kept; a
            // mismatch, or any other case with a p2p address, uses the shifted p2p address.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (wlan0 != null) {
                    macAddress = wlan0;
                }
            } else if (wlan0 != null && p2p0 != null && wlan0.length() == p2p0.length() && wlan0.length() >= 8 && p2p0.length() >= 8) {
                if (!wlan0.substring(3).equals(p2p0.substring(3))) {
                    macAddress = shiftMacAddress(p2p0);
                } else {
                    macAddress = wlan0;
                }
            } else if (p2p0 != null) {
                macAddress = shiftMacAddress(p2p0);
            }
        } catch (Exception e) {
        }
        // Addresses from NetworkInterface are upper case, so lowering makes both sources give the
        // same form.
        return macAddress != null ? macAddress.toLowerCase() : "unknown";
    }

    public static boolean hasPermission(Context context, String permissionName) {
        // Before API 16 the answer is true without any lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }
        return context.getPackageManager().checkPermission(permissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean isValidMac(String macAddress) {
        // Null, empty and 'unknown' all count as invalid.
        if (macAddress != null && macAddress.length() > 0) {
            if (macAddress.equals("unknown")) {
                return false;
            }
            for (String mac : invalidMacs) {
                if (mac.equals(macAddress)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final String shiftMacAddress(String addr) {
        try {
            StringBuffer sb = new StringBuffer();
            String[] segs = addr.split(":");
            // Example: '0e:12:34:56:78:9a' gives 0x0e = 14, minus 2 = 12, written as '0C', so the
            // result is '0C:12:34:56:78:9a'. Only the first octet changes, and the other octets
            // keep their case.
            int frag = Integer.parseInt(segs[0], 16);
            segs[0] = String.format("%02X", frag - 2);
            for (String seg : segs) {
                sb.append(seg);
                sb.append(':');
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        } catch (Exception e) {
            // A first segment that is not hex makes parseInt throw, so null is returned and
            // getMacAddress falls back to 'unknown'.
            return null;
        }
    }
}
