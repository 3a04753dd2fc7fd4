/*
 * Gathers static helpers for the web view's JavaScript bridge: taking or picking a photo, turning
 * picked uris into file paths, scaling and compressing images to a size limit, picking a contact,
 * identity verification, dialogs, toasts, status bar styling, device checks and JSON replies to
 * the page. Camera and contact requests go out through startActivityForResult on the context cast
 * to BaseWebViewActivity, under REQUEST_CAPTURE and REQUEST_CONTACT. The JsCallback that waits for
 * such a result is kept in the static pendingCallback, so a new request replaces the callback of
 * an earlier one. The camera's output uri is likewise kept in the static imageUri. Many members
 * have no Java body and instead pass their arguments and a fixed index to JniLib1660182853.
 */
package com.ralmetra.ui.h5.js;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.symetor.framework.util.SystemBarTintManager;
import com.symetor.identityverify.controller.IdentityVerifyController;
import com.ralmetra.R;
import com.ralmetra.bridge.js.api.JsCallback;
import com.ralmetra.bridge.listener.ResultListener;
import com.ralmetra.contact.ContactHelper;
import com.ralmetra.core.verify.VerifyCallback;
import com.ralmetra.log.Logger;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.util.MessageUtil;
import com.ralmetra.util.ToastUtil;
import com.fort.andJni.JniLib1660182853;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import json.core.model.JsonElement;
import json.core.model.JsonObject;
import json.core.model.JsonValue;

public class JsPhotoHelper {
    /**
     * Set by showPhotoSourceDialog to the dialog it shows; because the field is static, each new
     * dialog replaces the reference to the last one.
     */
    public static AlertDialog photoDialog;
    public static final int REQUEST_CAPTURE = 16;
    public static final int REQUEST_PICK_PHOTO = 17;
    /**
     * Holds the toast made by the latest showToast(activity, message, callback) call.
     */
    private static Toast toast;
    public Context context;
    /**
     * Callback of the latest takePhoto or pickContact call; every such call overwrites it.
     */
    public static JsCallback pendingCallback;
    public static final int REQUEST_CONTACT = 18;
    private String tempPath;
    /**
     * Output uri of the latest launchCamera call: a FileProvider content uri from Android N on, a
     * file uri before that.
     */
    public static Uri imageUri;

    public JsPhotoHelper() {
        JniLib1660182853.cV(this, 243);
    }


    public interface OnPickListener {
        void onPick();
    }

    public static void showDialog(final Activity context, String source, final JsPhotoHelper.OnPickListener callback) {
        JniLib1660182853.cV(context, source, callback, 250);
    }

    /**
     * Inflates the two-choice layout and wires its photograph and album rows. Each anonymous
     * listener's initializer passes itself and the context to JniLib1660182853, and each onClick
     * passes the clicked view.
     */
    private static void showPhotoSourceDialog(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.cobp_kfpt_alert_checkphoto, null);
        LinearLayout photograph = view.findViewById(R.id.checkPhoto_photograph);
        LinearLayout album = view.findViewById(R.id.checkPhoto_album);
        photograph.setOnClickListener(new View.OnClickListener() {
            {
                JniLib1660182853.cV(this, context, 234);
            }

            @Override
            public void onClick(View view) {
                JniLib1660182853.cV(this, view, 233);
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            {
                JniLib1660182853.cV(this, context, 240);
            }

            @Override
            public void onClick(View view) {
                JniLib1660182853.cV(this, view, 239);
            }
        });
        // The view is set on the created dialog before show; the window changes come after show
        // and put the dialog at the bottom, full width, with a transparent background.
        photoDialog = dialog.create();
        photoDialog.setView(view);
        photoDialog.show();
        Window dialogWindow = photoDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Builds a .jpg file in img_external_file_path under the app's external files directory, names
     * it from the current date through format, creates the folder when it is missing, and has the
     * camera write there.
     */
    private static void launchCamera(Context context) {
        File path = new File(context.getExternalFilesDir(null) + File.separator + "img_external_file_path" + File.separator);
        SimpleDateFormat format = new SimpleDateFormat("");
        String picName = "" + format.format(new Date()) + ".jpg";
        File picFile = new File(path, picName);
        if (!picFile.getParentFile().exists()) {
            picFile.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context, getFileAuthority(context), picFile);
        } else {
            imageUri = Uri.fromFile(picFile);
            if (imageUri == null) {
                return;
            }
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to imageUri instead of returning a
        // small thumbnail in the result intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((BaseWebViewActivity) context).startActivityForResult(cameraIntent, REQUEST_CAPTURE);
    }

    /**
     * Decodes at half width and half height (inSampleSize 2) in RGB_565, two bytes per pixel, so a
     * 2000×1500 image comes back as 1000×750.
     */
    private static Bitmap decodeScaled(byte[] b) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(b, 0, b.length, options);
    }

    /**
     * With inJustDecodeBounds only outWidth, outHeight and outMimeType are filled and no pixels
     * are allocated; the stream is closed here, so a caller must open a new one to decode the
     * image itself.
     */
    public static BitmapFactory.Options readBounds(InputStream stream) {
        BitmapFactory.Options result = new BitmapFactory.Options();
        result.inJustDecodeBounds = true;
        result.inDither = true;
        result.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(stream, null, result);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static b.a.a.cobp_nseilw invoke(b.a.a.cobp_nseilw mode, String content) {
        return (b.a.a.cobp_nseilw) JniLib1660182853.cL(mode, content, 244);
    }

    /**
     * Turns a picked uri into a file path. Document uris are handled by provider (media, downloads
     * or external storage), other content uris are queried for their data column, and file uris
     * give their own path. Any other case returns null.
     */
    private static String getPath(Context context, Uri uri) {
        String path = null;
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Media ids look like "image:42": the part before the colon picks the MediaStore table
            // and the part after it is the row id passed as the selection argument.
            if (isMediaDocument(uri)) {
                String type = docId.split(":")[0];
                String[] selectionArgs = new String[]{docId.split(":")[1]};
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                path = getDataColumn(context, contentUri, "", selectionArgs);

            } else if (isDownloadsDocument(uri) && docId.startsWith("raw:")) {
                // Newer providers give a file's own path as "raw:/storage/…".
                path = docId.substring(4);
            } else if (isDownloadsDocument(uri)) {
                // Only a plain number is a row of public_downloads; other ids ("msf:…") are asked of
                // the document's own uri.
                Uri contentUri = TextUtils.isDigitsOnly(docId)
                        ? ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)) : uri;
                path = getDataColumn(context, contentUri, null, null);

            } else if (isExternalStorageDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                final String[] split = id.split(":");
                // Only the primary volume is mapped: "primary:DCIM/a.jpg" becomes the external
                // storage directory plus "/DCIM/a.jpg". Ids on any other volume leave path null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {

            // Any other content uri, such as one from a gallery app, is asked directly for its
            // data column.
            path = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        return (String) JniLib1660182853.cL(context, uri, selection, selectionArgs, 245);
    }

    public static String resolveWith(String mode, String content, b.a.a.cobp_nseilw owner) {
        return (String) JniLib1660182853.cL(mode, content, owner, 246);
    }

    public static String format(String owner, String resId, String ccbZhText, String defaultText) {
        return (String) JniLib1660182853.cL(owner, resId, ccbZhText, defaultText, 247);
    }


    private static List<String> getSuPaths() {
        return (List) JniLib1660182853.cL(248);
    }

    public static Map toMap(String argv) {
        return (Map) JniLib1660182853.cL(argv, 249);
    }

    /**
     * From Lollipop the bar is drawn transparent and the layout reaches under it
     * (LAYOUT_FULLSCREEN with LAYOUT_STABLE). KitKat only has the translucent-status flag, so that
     * flag is set instead. Older versions are left as they are.
     */
    public static void setStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, and it needs
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so the first flag is cleared and the second is
            // added.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTransparent(activity);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);
        }
    }

    public static void showToast(Context context, final int msg) {
        JniLib1660182853.cV(context, msg, 251);
    }

    public static void startIdentityVerify(final Context context, IdentityVerifyController controller,
                                           String transactionId, String redirectUrl, VerifyCallback callback) {
        JniLib1660182853.cV(context, controller, transactionId, redirectUrl, callback, 252);
    }

    /**
     * Stores the callback in pendingCallback, replacing any earlier one, before the contacts
     * picker opens under REQUEST_CONTACT. The context must be a BaseWebViewActivity, or the cast
     * throws ClassCastException.
     */
    public static void pickContact(Context context, JsCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        ((BaseWebViewActivity) context).startActivityForResult(intent, REQUEST_CONTACT);
    }

    public static void showWebDialog(final BaseWebViewActivity context, final CloudWebView webView,
                                     String message, final String loadWebUrl, final String separator) {

        // The listener's initializer passes the separator, URL, web view and activity to
        // JniLib1660182853; each button click passes the dialog and whether it was the confirm
        // button.
        new com.ralmetra.ui.views.CommonDialog(context, R.style._cobp_dialog, message,
                new com.ralmetra.ui.views.CommonDialog.OnButtonClickListener() {
                    {
                        JniLib1660182853.cV(this, separator, loadWebUrl, webView, context, 238);
                    }

                    @Override
                    public void onButtonClick(Dialog dialog, boolean confirm) {
                        JniLib1660182853.cV(this, dialog, confirm, 237);
                    }
                }).setConfirmText("").show();
    }

    public static void showMessageDialog(final BaseWebViewActivity context, String message) {

        new com.ralmetra.ui.views.CommonDialog(context, R.style._cobp_dialog, message,
                new com.ralmetra.ui.views.CommonDialog.OnButtonClickListener() {
                    {
                        JniLib1660182853.cV(this, context, 242);
                    }

                    @Override
                    public void onButtonClick(Dialog dialog, boolean confirm) {
                        JniLib1660182853.cV(this, dialog, confirm, 241);
                    }
                }).setConfirmText("").show();
    }

    public static boolean checkPermission(Context context, String permissionName) {
        return JniLib1660182853.cZ(context, permissionName, 253);
    }

    static class ClickListener implements DialogInterface.OnClickListener {
        JsPhotoHelper.OnPickListener callback;

        ClickListener(JsPhotoHelper.OnPickListener callback) {
            JniLib1660182853.cV(this, callback, 236);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            JniLib1660182853.cV(this, dialog, which, 235);
        }
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return JniLib1660182853.cZ(uri, 254);
    }

    /**
     * Reads the bounds first and rejects a non-image MIME type with a message and null. It then
     * picks an integer sample size from the longer side, decodes with it, and hands the bitmap to
     * compressBitmap; limit is in KB.
     */
    public static byte[] compressImage(Context context, Uri uri, final int limit) throws IOException {
        BitmapFactory.Options bounds = readBounds(context.getContentResolver().openInputStream(uri));
        int imageWidth = bounds.outWidth;
        int imageHeight = bounds.outHeight;
        // A missing MIME type becomes an empty string, so the image check below fails for it
        // rather than throwing.
        String mimeType = bounds.outMimeType == null ? "" : bounds.outMimeType.toLowerCase();
        if (!mimeType.contains("image")) {
            MessageUtil.showMessage(context, "");
            return null;
        }
        // BitmapFactory sets outWidth and outHeight to -1 when the stream can't be decoded.
        if (imageHeight == -1 || imageWidth == -1) {
            return null;
        }
        // Landscape images are scaled toward 720 px wide and portrait ones toward 1080 px tall,
        // rounding down. A 3000×2000 image gives 3000/720 = 4.16, so the sample size is 4. A
        // square image keeps 1, and the decoder itself only uses powers of two, so a value of 3
        // acts as 2.
        int sampleSize = 1;
        if (imageWidth > imageHeight && imageWidth > 720) {
            sampleSize = (int) (imageWidth / 720f);
        } else if (imageWidth < imageHeight && imageHeight > 1080) {
            sampleSize = (int) (imageHeight / 1080f);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // A second stream is opened because readBounds closed the first one.
        InputStream is = context.getContentResolver().openInputStream(uri);
        Bitmap bm = BitmapFactory.decodeStream(is, null, opts);
        is.close();
        return compressBitmap(bm, mimeType, limit);
    }

    /**
     * Encodes at quality 100, PNG if the MIME type says png and JPEG otherwise. While the result
     * is over limit KB, it re-encodes at 100, 90 and so on down to 10. If quality has reached 0
     * and outSize is still above limit, the last encoded bytes are decoded at half size by
     * decodeScaled and the outer loop starts again at quality 100.
     */
    public static byte[] compressBitmap(Bitmap bm, String mimeType, final int limit) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Logger.log("JsCloud", "H5图片要求大小：" + limit);
        bm.compress(mimeType.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);

        Logger.log("JsCloud", "开始清晰度压缩的图片大小" + out.toByteArray().length / 1024);

        // 质量压缩
        while (true) {
            // quality starts at 100 on each pass of the outer loop, so the image is re-encoded at
            // full quality right after a rescale.
            int quality = 100;
            int outSize = 0;
            boolean rescaled = false;
            // Sizes are compared in whole KB by integer division, so 204,999 bytes counts as 200
            // KB and passes a limit of 200.
            while (out.toByteArray().length / 1024 > limit) {
                // 清空输出流
                out.reset();
                bm.compress(mimeType.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
                quality -= 10;
                outSize = out.toByteArray().length;
                if (quality <= 0 && outSize > limit) {
                    // 质量降到最低仍超出要求 缩小图片尺寸
                    bm = decodeScaled(out.toByteArray());
                    // 仍然重复尝试一下出流压缩
                    rescaled = true;
                    break;
                }
                if (outSize < limit) {
                    break;
                }
            }
            // Without a rescale, the inner loop ended at or under the limit or by its own break,
            // so the outer loop stops and the last encoded bytes are returned.
            if (!rescaled) {
                break;
            }
        }

        Logger.log("JsCloud", "被压缩图片最终大小" + out.toByteArray().length / 1024);
        return out.toByteArray();
    }

    public static String getCachePath(Context context) {
        return (String) JniLib1660182853.cL(context, 255);
    }

    /**
     * Returns true as soon as any path from getSuPaths exists and is executable. An exception
     * while checking, including a null list, gives false.
     */
    private static boolean checkSuFiles() {
        List<String> suPaths = getSuPaths();
        try {
            for (int i = 0; i < suPaths.size(); i++) {
                File file = new File(suPaths.get(i), "");
                if (file.exists() && file.canExecute()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Applies the same existence and execute test to a fixed array of paths, with false on any
     * exception.
     */
    private static boolean checkRootPaths() {
        String[] rootPath = {"", "", "", "", ""};
        try {
            for (String str : rootPath) {
                File file = new File(str + "");
                if (file.exists() && file.canExecute()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Returns true for any context and source.
     */
    public static boolean isSupported(Context context, String source) {
        return true;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return JniLib1660182853.cZ(uri, 263);
    }

    public static String resolvePath(Context context, String uri) {
        return (String) JniLib1660182853.cL(context, uri, 264);
    }

    public static void prepare(Context context) {
        JniLib1660182853.cV(context, 265);
    }

    public static final String getFileAuthority(Context context) {
        return (String) JniLib1660182853.cL(context, 260);
    }

    public static void registerCallback(Context context, JsCallback message) {
        JniLib1660182853.cV(context, message, 261);
    }

    public static void logEvent(String eventName) {
        JniLib1660182853.cV(eventName, 262);
    }

    public static boolean canAccess(Context context, String source) {
        return JniLib1660182853.cZ(context, source, 256);
    }

    public static boolean isAvailable(Context context, String source) {
        return JniLib1660182853.cZ(context, source, 259);
    }

    private static boolean isMediaDocument(Uri uri) {
        return JniLib1660182853.cZ(uri, 257);
    }

    public static String getSavePath(Context context) {
        return (String) JniLib1660182853.cL(context, 258);
    }

    public interface ToastCallback {
        void onDone();
    }

    /** Shows the message as a toast, then tells the callback. */
    public static void showToast(BaseWebViewActivity activity, String message, ToastCallback callback) {
        toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.show();
        callback.onDone();
    }

    public static void showToastMessage(String message) {
        // Takes its context from ContactHelper, so callers need not pass one.
        ToastUtil.show(ContactHelper.getContext(), message);
    }

    /** Lets the user take or pick a photo; the image goes to the callback. */
    public static void takePhoto(Context context, JsCallback callback) {
        // The callback is stored before the dialog opens; a second takePhoto or pickContact before
        // the result comes back replaces it.
        pendingCallback = callback;
        showPhotoSourceDialog(context);
    }

    /** Runs the identity verification and hands its data to the listener. */
    public static void verifyFace(Context context, IdentityVerifyController controller, String action,
                                  String bizJson, final ResultListener listener) {
        // action and bizJson fill the transactionId and redirectUrl parameters, and each data
        // string is passed to the listener unchanged.
        startIdentityVerify(context, controller, action, bizJson, new VerifyCallback() {
            @Override
            public void onData(String data) {
                listener.onResult(data);
            }
        });
    }

    public static boolean isDeviceRooted() {
        // checkRootPaths runs only when checkSuFiles returns false.
        return checkSuFiles() || checkRootPaths();
    }

    /** True on the Android emulator, whose builds name a generic device or goldfish or ranchu hardware. */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
    }

    public static String rootedFlag(boolean rooted) {
        // Encodes the flag as the string "1" or "0", as does emulatorFlag.
        return rooted ? "1" : "0";
    }

    public static String emulatorFlag(boolean emulator) {
        return emulator ? "1" : "0";
    }

    /** "1" when an installed app opens the URL scheme, else "0". */
    public static String isAppInstalled(Context context, String schema) {
        // A null or empty scheme counts as not installed, with no query made.
        if (schema == null || schema.length() == 0) {
            return "0";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones a plain
        // startActivity could open. From Android 11 the result also depends on the package
        // visibility declared in the manifest.
        List<?> apps = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return apps.isEmpty() ? "0" : "1";
    }

    /** Head of a reply to the page: the response code and its message. */
    private static Map<String, Object> buildHead(String code, String message) {
        // LinkedHashMap keeps insertion order, so the JSON lists the code before the message.
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("Txn_Rsp_Cd_Dsc", code);
        head.put("Txn_Rsp_Inf", message);
        return head;
    }

    public static Object buildSuccessHead(String message) {
        return buildHead("000000000000", message);
    }

    /** A reply to the page as JSON text: {"Head": code and message, "Data": data}. */
    public static String buildResponse(String code, String message, Object data) {
        // For example, buildResponse("E1", "failed", data) gives Head {"Txn_Rsp_Cd_Dsc": "E1",
        // "Txn_Rsp_Inf": "failed"}, followed by Data, in that order.
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("Head", buildHead(code, message));
        response.put("Data", data);
        return JsonValue.toJsonString(response);
    }

    /**
     * Adds the device information (JSON text, empty when the permission was refused) to the
     * message's Head and returns the message.
     */
    public static JsonObject wrapCallbackData(JsonObject msg, String deviceInfo) {
        // Null or empty info returns msg as it is, with no parsing.
        if (deviceInfo == null || deviceInfo.length() == 0) {
            return msg;
        }
        // msg is changed in place. deviceInfo is expected to parse to a JSON object, which is cast
        // to Map, and each of its top-level fields is copied into Head, overwriting any key of the
        // same name.
        JsonObject head = msg.getJsonObject("Head");
        Map<String, Object> info = (Map<String, Object>) JsonElement.parse(deviceInfo);
        for (Map.Entry<String, Object> entry : info.entrySet()) {
            head.put(entry.getKey(), entry.getValue());
        }
        return msg;
    }
}
