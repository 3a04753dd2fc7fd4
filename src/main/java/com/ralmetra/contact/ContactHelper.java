/*
 * Resolves a product and scene pair to a page URL and loads it into a CloudWebView, or reports
 * error SDK0100004 and closes the activity when no page can be chosen. SDK session state sits in
 * static fields shared by every caller: context, intent, init listener, URL entries, the file
 * chooser callback and page maps. Except for loadPage, every member passes its arguments to
 * JniLib1660182853 with a fixed selector number, and the getters cast what comes back. loadPage
 * reads urlInfos, and while that list is null it does nothing and returns null.
 */
package com.ralmetra.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import base.core.data.ResultData;

import com.ralmetra.api.SDKInitListener;
import com.ralmetra.entity.URLInf;
import com.ralmetra.result.ResultSender;
import com.ralmetra.ui.h5.js.JsPhotoHelper;
import com.ralmetra.ui.views.CloudWebView;
import com.fort.andJni.JniLib1660182853;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the SDK session state. Apart from {@link #loadPage}, every member is
 * implemented natively; the trailing number selects the native routine.
 */
public class ContactHelper {
    private static Intent intent;
    private static Context context;
    /**
     * loadPage records each page id it loads here under itself as the key, for example "P1S2"
     * mapped to "P1S2".
     */
    public static Map pageIds = new HashMap();
    public static Map pageCache = new HashMap();
    public static Map extras;
    private static SDKInitListener initListener;
    /**
     * Read only by loadPage in this class, which takes the first matching entry in list order.
     */
    private static List<URLInf> urlInfos;
    private static ValueCallback<Uri[]> filePathCallback;

    public ContactHelper() {
        JniLib1660182853.cV(this, 93);
    }

    /**
     * Returns the URL of the first entry whose trimmed pdId equals productId and whose trimmed
     * fcnId equals sceneId. It returns null on every failure path, so callers must treat null as
     * the page not loading.
     */
    public static String loadPage(Activity activity, String productId, String sceneId, CloudWebView cloudWebView) {
        List<URLInf> list;
        // With no list set, returns null without sending a result or finishing the activity.
        if (urlInfos != null && (list = urlInfos) != null) {
            String url = null;
            if (list.size() != 0) {
                Iterator<URLInf> it = urlInfos.iterator();
                URLInf matched = null;
                while (true) {
                    if (it.hasNext()) {
                        URLInf info = it.next();
                        String pdId = info.getPdId();
                        String fcnId = info.getFcnId();
                        // The arguments are not trimmed, so productId "P1" matches a stored " P1
                        // ", but an argument " P1" never matches. An empty sceneId or pdId never
                        // matches.
                        if (!TextUtils.isEmpty(pdId) && !TextUtils.isEmpty(sceneId) && pdId.trim().equals(productId) && fcnId != null && fcnId.trim().equals(sceneId)) {
                            matched = info;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (matched != null) {
                    url = matched.getURL();
                    // The page id is productId followed by sceneId, for example "P1" and "S2" give
                    // "P1S2". It is set on the view before loadUrl runs.
                    String pageId = productId + sceneId;
                    cloudWebView.setPageId(pageId);
                    pageIds.put(pageId, pageId);
                    cloudWebView.loadUrl(url);
                } else {
                    String errorCode = "SDK0100004";
                    String message = "网络连接异常,请您稍后重试@" + errorCode;
                    // Detailed reason is only appended outside the production environment
                    if (!SDKConfig.USE_MODE.startsWith("https://open.bank.example")) {

                        message = message + "@未找到匹配的产品ID、场景ID";
                    }
                    ResultSender.send(activity, JsPhotoHelper.buildResponse(errorCode, message, new ResultData()));
                    // The result is sent first and the activity is finished next; url is still
                    // null here.
                    activity.finish();
                }
                return url;
            }
            // Reached when the list exists but is empty.
            String errorCode = "SDK0100004";
            String message = "网络连接异常,请您稍后重试@" + errorCode;
            // Detailed reason is only appended outside the production environment
            if (!SDKConfig.USE_MODE.startsWith("https://open.bank.example")) {

                message = message + "@产品列表为空,请检查产品是否审核通过、Appkey是否正确";
            }
            ResultSender.send(activity, JsPhotoHelper.buildResponse(errorCode, message, new ResultData()));
            activity.finish();
            return null;
        }
        return null;
    }

    public static void clear() {
        JniLib1660182853.cV(94);
    }

    public static void init(Context context, String url, String appkey, String sceneId, String ccbParam, String posId, SDKInitListener sDKInitListener) {
        JniLib1660182853.cV(context, url, appkey, sceneId, ccbParam, posId, sDKInitListener, 95);
    }

    public static void configure(Context context, String url, String appkey, Map map, String posId) {
        JniLib1660182853.cV(context, url, appkey, map, posId, 96);
    }

    public static void setFilePathCallback(ValueCallback<Uri[]> valueCallback) {
        JniLib1660182853.cV(valueCallback, 97);
    }

    public static void setIntent(String appkey, String ccbParam, Map map, Intent intent) {
        JniLib1660182853.cV(appkey, ccbParam, map, intent, 98);
    }

    public static void setUrlInfos(List<URLInf> list) {
        JniLib1660182853.cV(list, 99);
    }

    public static void setCache(Map map) {
        JniLib1660182853.cV(map, 100);
    }

    public static boolean checkConfig(Context context, String appkey, String sceneId) {
        return JniLib1660182853.cZ(context, appkey, sceneId, 101);
    }

    public static Map getCache() {
        return (Map) JniLib1660182853.cL(102);
    }

    public static SDKInitListener getInitListener() {
        return (SDKInitListener) JniLib1660182853.cL(103);
    }

    public static Context getContext() {
        return (Context) JniLib1660182853.cL(104);
    }

    public static void start(Context context, String url, String appkey, String sceneId, String ccbParam, String posId, SDKInitListener sDKInitListener) {
        JniLib1660182853.cV(context, url, appkey, sceneId, ccbParam, posId, sDKInitListener, 105);
    }

    /**
     * This overload takes the same parameters as configure, while the other start overload takes
     * those of init.
     */
    public static void start(Context context, String url, String appkey, Map map, String posId) {
        JniLib1660182853.cV(context, url, appkey, map, posId, 106);
    }

    public static ValueCallback<Uri[]> getFilePathCallback() {
        return (ValueCallback) JniLib1660182853.cL(107);
    }
}
