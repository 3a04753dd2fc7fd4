/*
 * Provides app and device identity: the package name from ContactHelper's context, a hex SHA1
 * digest of the signing certificate, and the IMEI. getSignatureDigest gets signatures from
 * getSignatures and hashes one through digestSignature. getImei stores its result in the shared
 * SDKConfig.imei field, so later calls return that value without querying TelephonyManager.
 */
package com.ralmetra.g;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralmetra.contact.SDKConfig;
import com.fort.andJni.JniLib1660182853;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

    public static final String SHA1_ALGORITHM = "SHA1";

    public DeviceUtils() {
        JniLib1660182853.cV(this, 166);
    }

    public static String getPackageName() {
        return com.ralmetra.contact.ContactHelper.getContext().getPackageName();
    }

    /**
     * A digest is computed only when algorithm equals SHA1, and then only for the first signature
     * before the break; any other algorithm or an empty array returns null.
     */
    public static String getSignatureDigest(Context context, String packageName, String algorithm) {
        Signature[] signatures = getSignatures(context, packageName);
        String digest = null;
        for (Signature signature : signatures) {
            if (SHA1_ALGORITHM.equals(algorithm)) {
                digest = digestSignature(signature, SHA1_ALGORITHM);
                break;
            }
        }
        return digest;
    }

    public static String digestSignature(Signature signature, String algorithm) {
        byte[] cert = signature.toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            if (md != null) {
                byte[] publicKey = md.digest(cert);
                StringBuilder hexString = new StringBuilder();
                for (byte aPublicKey : publicKey) {
                    // OR-ing with 0x100 always gives three hex digits, so substring(1, 3) keeps a
                    // leading zero: byte 0x0A becomes "10a", which yields "0a".
                    String appendString = Integer.toHexString(0xFF & aPublicKey | 0x100).substring(1, 3);
                    hexString.append(appendString);
                }
                return hexString.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached when MessageDigest does not know the algorithm, so callers get this text instead
        // of a hex string.
        return "error!";
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        return (Signature[]) JniLib1660182853.cL(context, packageName, 167);
    }

    /**
     * 获取设备IMEI
     * @return 设备IMEI
     */
    public static String getImei() {
        String imei = "";

        // Any non-null cached value, including the empty string stored after a failed lookup, is
        // returned directly, so a failed lookup is not retried.
        if (SDKConfig.imei != null) {
            return SDKConfig.imei;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) com.ralmetra.contact.ContactHelper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // API 26 and above use getImei and fall back to getMeid when that is empty; older
            // versions use getDeviceId.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei =  telephonyManager.getImei();

                if (TextUtils.isEmpty(imei)) {
                    imei =  telephonyManager.getMeid();
                }
            } else {
                imei =  telephonyManager.getDeviceId();
            }

            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
        } catch (Exception e) {
            // Any exception during the lookup leaves an empty string as the result.
            e.printStackTrace();
            imei = "";
        }

        SDKConfig.imei = imei;
        return imei;
    }
}
