/*
 * Stand-in for RxTool's RxFileTool (com.vondear.rxtool, not served by Maven Central): the file
 * behind a picture Uri.
 */
package com.vondear.rxtool;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class RxFileTool {
    private RxFileTool() {
    }

    /** The file of a file: or media content: Uri, or null when it has none. */
    public static File getFilePhotoFromUri(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String[] column = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0));
            }
        }
        return null;
    }
}
