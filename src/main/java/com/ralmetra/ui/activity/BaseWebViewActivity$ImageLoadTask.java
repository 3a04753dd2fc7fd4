/*
 * Runnable that turns a content Uri into a JSON reply for the web page and posts it to the
 * activity's messageHandler as message 0. The reply carries the image compressed by JsPhotoHelper
 * and encoded as text by ByteEncoder, the file name and the MIME subtype. The stream opened on the
 * Uri serves only to read the image bounds for the type. closeQuietly releases that stream on the
 * failure path and, through finally, after the type is read.
 */
package com.ralmetra.ui.activity;

import android.net.Uri;
import android.os.Message;

import codec.core.util.ByteEncoder;

import com.ralmetra.entity.ReGroupMsg;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsPhotoHelper;
import com.fort.andJni.JniLib1660182853;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import json.core.model.JsonMap;
import json.core.model.JsonValue;

class BaseWebViewActivity$ImageLoadTask implements Runnable {
    Uri u;
    BaseWebViewActivity activity;

    BaseWebViewActivity$ImageLoadTask(BaseWebViewActivity activity, Uri u) {
        JniLib1660182853.cV(this, activity, u, 208);
    }

    @Override
    public void run() {
        // A null Uri ends the task without posting anything, so the page gets no reply.
        if (u == null) {
            return;
        }
        InputStream stream = null;
        byte[] imageBytes;
        try {
            stream = activity.getContentResolver().openInputStream(u);
            // Compression reads through the Uri again, not through the stream opened above. Its
            // size limit is the shared CloudObject.mImgSize value.
            imageBytes = JsPhotoHelper.compressImage(activity, u, CloudObject.mImgSize);
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(stream);
            return;
        }
        String path = u.getPath();
        // Keeps what follows the last slash, so a path of /a/b/c.jpg gives c.jpg. Without any
        // slash, lastIndexOf returns -1 and the whole path is kept.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        String type;
        try {
            // Strips the prefix from the decoded MIME type, so image/png becomes png.
            type = JsPhotoHelper.readBounds(stream).outMimeType.replace("image/", "");
        } finally {
            closeQuietly(stream);
        }
        String image = ByteEncoder.encode(imageBytes);
        Map<String, Object> map = new HashMap<>();
        map.put("image", image);
        map.put("fileName", fileName);
        map.put("type", type);
        JsonMap imageJson = (JsonMap) JsonValue.toJson(map);
        ReGroupMsg msg = new ReGroupMsg("", "", "", "000000000000", "\u83b7\u53d6\u56fe\u7247\u4fe1\u606f\u6210\u529f",
                "");
        JsonValue bodyInfo = msg.getBodyInfo(imageJson, (JsonMap) JsonValue.toJson(msg));
        Message message = Message.obtain();
        message.what = 0;
        // The handler receives the serialized JSON string, not a JsonValue, with what set to 0.
        message.obj = bodyInfo.asJsonString();
        activity.messageHandler.sendMessage(message);
    }

    /**
     * Closes the stream if one was opened and swallows any close failure, so cleanup never
     * replaces the outcome of the task.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
