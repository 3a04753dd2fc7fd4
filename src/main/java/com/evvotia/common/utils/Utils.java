package com.evvotia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.widget.EditText;

import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers shared by the modules: the e-commerce token, request signing, sizes, input filters,
 * deep copies and the avatar crop.
 */
public class Utils {

    /** Token of the e-commerce server, sent by CommonInterceptor; "" until the user logs in there. */
    public static String token = "";

    /** Letters, digits and Chinese characters only. */
    public static final String INPUT_REGEX_1 = "[a-zA-Z0-9\\u4E00-\\u9FA5]+";

    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final String PHONE_CODE_SIGN_SECRET = "YOUR_PHONE_CODE_SIGN_SECRET";

    /** Sign of the e-commerce requests (see CommonInterceptor). */
    public static String generateSign(TreeMap<String, String> args) {
        return sign(args, SIGN_SECRET);
    }

    /** Sign of the request for an SMS verification code (phone and type). */
    public static String generateSignPhoneCode(TreeMap<String, String> args) {
        return sign(args, PHONE_CODE_SIGN_SECRET);
    }

    /**
     * The sorted key/value pairs are concatenated and hashed with MD5 (upper case); the secret is
     * appended and the result hashed again.
     */
    private static String sign(TreeMap<String, String> args, String secret) {
        StringBuilder needSign = new StringBuilder();
        for (Map.Entry<String, String> entry : args.entrySet()) {
            needSign.append(entry.getKey()).append(entry.getValue());
        }
        return md5(md5(needSign.toString()) + secret);
    }

    private static String md5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest)).toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A copy through Java serialization: the object and all it holds must be Serializable. */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T src) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(src);
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Keeps whitespace out of the field; maxLength -1 sets no limit. */
    public static void setEditTextInhibitInputSpace(EditText editText, int maxLength, Activity activity) {
        setFilters(editText, null, maxLength);
    }

    /** Keeps whitespace and any character not matching regex out of the field; maxLength -1 sets no limit. */
    public static void setEditTextInhibitInputSpaceTwo(EditText editText, String regex, int maxLength, Activity activity) {
        setFilters(editText, regex, maxLength);
    }

    private static void setFilters(EditText editText, String regex, int maxLength) {
        List<InputFilter> filters = new ArrayList<>();
        filters.add((source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                String c = String.valueOf(source.charAt(i));
                if (!c.trim().isEmpty() && (regex == null || c.matches(regex))) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        });
        if (maxLength > 0) {
            filters.add(new InputFilter.LengthFilter(maxLength));
        }
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    /** Opens uCrop on the picture for a square avatar; the result comes back as UCrop.REQUEST_CROP. */
    public static void initUCrop(Uri uri, Activity activity) {
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(true);
        UCrop.of(uri, destination)
                .withAspectRatio(1, 1)
                .withMaxResultSize(800, 800)
                .withOptions(options)
                .start(activity);
    }
}
