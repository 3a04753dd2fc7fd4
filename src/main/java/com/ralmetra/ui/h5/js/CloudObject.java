/*
 * Receives messages from H5 pages through the JS bridge and handles them in one of two ways. A
 * message with an "action" field runs a native feature: closing or opening web views, face
 * verification, device checks, photos, contacts, launching apps or calling another SDK. A message
 * without an action is sent as an HTTP request to a URL built from SDKConfig.baseUrl. Each
 * JsCallback is stored in map, keyed by action name or by request URL plus counter, so that
 * asynchronous results from ResultHandler, OtherSdkListener and the face helpers can answer the
 * right H5 call. CloseHandler treats the shared BaseWebViewActivity callback registry as a stack
 * of nested web views and always works on its last entry.
 */
package com.ralmetra.ui.h5.js;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.symetor.facelib.impl.FaceInstance;
import com.symetor.facelib.impl.FaceInterface;
import com.symetor.framework.config.CcbAddress;
import com.symetor.identityverify.controller.IdentityVerifyController;
import com.ralmetra.api.ResponseThirdSDKListener;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.bridge.js.api.JsBridge;
import com.ralmetra.bridge.js.api.JsCallback;
import com.ralmetra.bridge.js.api.JsHandler;
import com.ralmetra.bridge.listener.ResultListener;
import com.ralmetra.bridge.listener.WebViewCloseListener;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.contact.SdkRegistry;
import com.ralmetra.contact.VerifyAction;
import com.ralmetra.entity.ExtensionConfig;
import com.ralmetra.log.Logger;
import com.ralmetra.network.request.RequestManager;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.util.DeviceInfo;
import com.ralmetra.util.MessageUtil;
import com.ralmetra.util.StringUtil;

import json.core.model.JsonElement;
import json.core.model.JsonObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the default handler and the "invoke"/"send" handler of one web view. The context it
 * receives is cast to Activity and BaseWebViewActivity throughout, so it must be a
 * BaseWebViewActivity.
 */
public class CloudObject implements JsHandler {

    private final String TAG = CloudObject.class.getSimpleName();
    /**
     * Used for messages, permission checks, starting activities and finishing the page. The casts
     * below throw ClassCastException if this is not a BaseWebViewActivity.
     */
    private Context context;
    // JS callbacks keyed by action or request
    private Map<String, JsCallback> map;
    //资源展示webview
    private JsBridge webView;
    //请求结果handler
    private ResultHandler reqHandler;
    //图片压缩大小
    public static int mImgSize;
    /**
     * Incremented before each forwarded request, so the first request id is 1. It serves both as
     * the request id and as a suffix of the map key for that request.
     */
    private int uniqId;
    // callback interfaces
    public static JsCallback callBackFunction;
    // 其他sdk调用
    private OtherSdkListener responseListener;
    /**
     * Closing and notifying go through this listener, so the "function" callback stored in the
     * global registry is answered before the activity finishes.
     */
    private WebViewCloseListener closeWvListener;

    /**
     * init needs webView already assigned, because it registers this object as the bridge's
     * handlers.
     */
    public CloudObject(Context context, CloudWebView cloudWebView) {
        this.context = context;
        this.webView = cloudWebView;
        map = new HashMap<>();
        init();
    }

    /**
     * Parses the JSON text held in the result map and takes its "Head" object, which must be
     * present or the put below fails. It copies the SYS_RESP_DESC and SYS_RESP_CODE values back
     * into Head and returns the whole body serialized for the H5 callback.
     */
    private String buildNormalMsg(Map resultMap) {
        JsonObject resp_body = JsonElement.convert(String.valueOf(resultMap.get("")));
        JsonObject resp_head = (JsonObject) resp_body.get("Head");
        resp_head.put("", resp_head.getString("SYS_RESP_DESC"));
        resp_head.put("", resp_head.getString("SYS_RESP_CODE"));
        resp_head.remove(resp_head.getString("SYS_RESP_DESC"));
        resp_head.remove(resp_head.getString("SYS_RESP_CODE"));
        return resp_body.toJsonString();
    }

    /**
     * The handler keeps only a weak reference to the activity, so pending network results do not
     * keep a closed page alive.
     */
    private void init() {
        reqHandler = new ResultHandler((Activity) context);
        webView.setDefaultHandler(this);
        webView.registerHandler("invoke", this);
        webView.registerHandler("send", this);
        responseListener = new OtherSdkListener();
        closeWvListener = new CloseHandler();
    }

    /**
     * Failure answers take this shape: the error fields go under "Head" and an empty object goes
     * under "Data", so H5 parses success and failure the same way.
     */
    public JsonObject getRepackMsg(JsonObject response) {
        JsonObject resp_body = new JsonObject();
        resp_body.put("Head", response);
        resp_body.put("Data", new Object());
        return resp_body;
    }

    /**
     * Entry point for every H5 message. Null data and unparsable JSON are answered with an error
     * text. If the conversion returns null, the method returns without answering, and the H5
     * callback is never called.
     */
    @Override
    public void handler(String data, JsCallback function) {
        //日志
        Logger.log(TAG, ": receive H5 content：" + data);

        if (data == null) {
            function.respond("JSON业务报文不能为空");
            return;
        }
        JsonObject bizMsg = null;
        try {
            bizMsg = JsonElement.convert(data);
        } catch (Exception e) {
            function.respond("JSON业务报文格式错误");
            return;
        }

        if (bizMsg == null) {
            return;
        }

        // Always records the latest callback under "function". openWebView publishes this map to
        // the global registry, and CloseHandler later answers the callback it finds there under
        // this key.
        map.put("function", function);
        String action = bizMsg.getString("action");
        // A message without an action takes the request-forwarding path at the end of this method.
        if (action != null) {
            // When "param" is not a JSON object, getJsonObject throws. The user sees a message and
            // onClose is skipped, so the page stays open. A missing param closes with an empty
            // string.
            if (action.equals("closeWebView")) {
                JsonElement param;
                try {
                    param = bizMsg.getJsonObject("param");
                } catch (Exception e) {
                    MessageUtil.showMessage(context, "param对应的值非Json格式");
                    return;
                }
                if (param != null) {
                    closeWvListener.onClose(param.toJsonString());
                } else {
                    closeWvListener.onClose("");
                }
            } else if (action.equals("openWebView")) {
                //将JS回调注册到全局，以便后续结果响应
                BaseWebViewActivity.sCallbackRegistry.put(BaseWebViewActivity.sResultCode, map);
                BaseWebViewActivity.sResultCode++;
                String sdkId = bizMsg.getString("");
                String type = bizMsg.getString("");
                String color = bizMsg.getString("hexColorStr");
                SDKInitListener listener = SdkRegistry.getInitListener();
                Map<String, Object> parse;
                try {
                    parse = (Map<String, Object>) JsonElement.parse(bizMsg.getJsonObject("param").toJsonString());
                } catch (Exception e) {
                    MessageUtil.showMessage(context, "param对应的值非Json格式");
                    return;
                }
                // With no init listener registered the request is dropped silently and the H5
                // callback gets no answer here.
                if (listener != null) {
                    listener.invokeOtherSDKWithHandle(sdkId, type, color, parse);
                }
            } else if (action.equals("faceIdentify") || action.equals("faceIdentifyWithCstId")) {
                map.put(action, function);
                IdentityVerifyController iv;
                //校验类存在性
                try {
                    Class.forName("com.symetor.identityverify.controller.IdentityVerifyController");
                    ExtensionConfig config = VerifyAction.getFaceData();
                    if (config == null) {
                        MessageUtil.showMessage(context, "");
                        return;
                    }
                    //执行初始化
                    iv = IdentityVerifyController.getInstance(config.getApplication(), config.getFaceSDK_appSecretS());
                    String ccbCloudPlatformUrl = config.getFaceSDK_safeConsoleAddr();
                    // The console address is applied only when it is non-empty and starts with
                    // "http". Any other value leaves the library's own default in place.
                    if (!TextUtils.isEmpty(ccbCloudPlatformUrl) && ccbCloudPlatformUrl.startsWith("http")) {
                        CcbAddress.setHostSecurity(ccbCloudPlatformUrl);
                    }
                } catch (ClassNotFoundException e) {
                    MessageUtil.showMessage(context, "若想使用人脸识别功能,请在工程添加人脸识别SDK包");
                    return;
                }
                String bizJson;
                try {
                    bizJson = bizMsg.getJsonObject("param").toJsonString();
                } catch (Exception e) {
                    MessageUtil.showMessage(context, "param对应的值非Json格式");
                    return;
                }

                // Set before the permission check. checkVerifyPermissions receives the controller,
                // the action, request code 300 and the param text, and verification starts here
                // only when it returns true.
                callBackFunction = map.get(action);
                if (((BaseWebViewActivity) context).checkVerifyPermissions(
                        context, iv, null, "", "",
                        action, 300, bizJson,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //打开验证摄像头并发起认证
                    JsPhotoHelper.verifyFace(context, iv, action, bizJson, new ResultListener() {
                        // Reads the static field when the result arrives, so the callback answered
                        // is whichever one an action stored in callBackFunction last.
                        @Override
                        public void onResult(String response) {
                            //返回验证的结果到H5
                            callBackFunction.respond(response);
                        }
                    });
                }

            } else if (action.equals("ccbFaceRecognition")) {
                // Uses the FaceInterface library instead of the controller. The secret key, the
                // detection flags and the console address must be set on the instance before the
                // permission check, which here uses request code 600 and also receives the channel
                // id and transaction code.
                map.put(action, function);
                FaceInterface fi;
                //人脸扩展sdk类存在性
                try {
                    Class.forName("com.symetor.facelib.impl.FaceInterface");
                    fi = FaceInstance.getInstance();
                    ExtensionConfig config = VerifyAction.getFaceData();
                    if (config == null) {
                        MessageUtil.showMessage(context, "");
                        return;
                    }
                    //密钥
                    fi.setEsafeKey(config.getFaceSDK_appSecretS());
                    fi.setLivDeteExepInfoClet(config.getFaceSDK_isDeteExepInfo());
                    fi.setLivingDetectFailReg(config.getFaceSDK_isDetectFailReg());
                    String paramChnlId = config.getFaceSDK_chnlId();
                    String paramChnlTxnCd = config.getFaceSDK_chnlTxnCd();
                    String ccbCloudPlatformUrl = config.getFaceSDK_safeConsoleAddr();
                    if (!TextUtils.isEmpty(ccbCloudPlatformUrl) && ccbCloudPlatformUrl.startsWith("http")) {
                        fi.setmURL(ccbCloudPlatformUrl);
                    }
                    String bizJson;
                    try {
                        bizJson = bizMsg.getJsonObject("param").toJsonString();
                    } catch (Exception e) {
                        MessageUtil.showMessage(context, "param对应的值非Json格式");
                        return;
                    }

                    callBackFunction = map.get(action);
                    if (((BaseWebViewActivity) context).checkVerifyPermissions(context, null,
                            fi, paramChnlId, paramChnlTxnCd, action, 600, bizJson,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        VerifyAction.executeZXBankFaceIndetify((BaseWebViewActivity) context, fi,
                                paramChnlId, paramChnlTxnCd, bizJson);
                    }
                } catch (ClassNotFoundException e) {
                    MessageUtil.showMessage(context, "若想使用人脸识别功能,请在工程添加人脸识别SDK包");
                }
            } else if (action.equals("getDeviceSecureState")) {
                // Answered at once. isJailbreaked is always "0", and the other two fields come
                // from JsPhotoHelper's root and emulator checks.
                map.put(action, function);
                JsCallback target = map.get(action);
                callBackFunction = target;
                JsonObject param = new JsonObject();
                param.put("isRooted",
                        JsPhotoHelper.rootedFlag(SdkRegistry.isDeviceRooted()));
                param.put("isJailbreaked", "0");
                param.put("isEmulator",
                        JsPhotoHelper.emulatorFlag(JsPhotoHelper.isEmulator()));
                String response = JsPhotoHelper.buildResponse("", "", param);
                target.respond(response);
            } else if (action.equals("userData")) {
                // Two lookups: the page id gives a key, and that key gives the user-data string.
                // If either step yields nothing, the user sees a message and H5 gets no answer.
                map.put(action, function);
                //获取配置文件中userData参数
                String userData = (String) SdkRegistry.pageIdMap.get(this.webView.getPageId());
                userData = (String) SdkRegistry.userDataMap.get(userData);
                if (!TextUtils.isEmpty(userData)) {
                    JsCallback target = map.get(action);
                    target.respond(userData);
                } else {
                    MessageUtil.showMessage(context, "");
                }
            } else if (action.equals("NotifyFront")) {
                // Same param handling as closeWebView, but onNotify answers the top callback
                // without removing it or finishing the page.
                JsonElement param;
                try {
                    param = bizMsg.getJsonObject("param");
                } catch (Exception e) {
                    MessageUtil.showMessage(context, "param对应的值非Json格式");
                    return;
                }
                if (param != null) {
                    closeWvListener.onNotify(param.toJsonString());
                } else {
                    closeWvListener.onNotify("");
                }
            } else if (action.equals("showToast")) {
                // TextUtils.isEmpty catches null before trim runs, so null, empty and
                // whitespace-only messages show no toast.
                final String message = bizMsg.getString("msg");
                if (!TextUtils.isEmpty(message) && !message.trim().equals("")) {
                    JsPhotoHelper.showToast(((BaseWebViewActivity) context), message, new JsPhotoHelper.ToastCallback() {
                        @Override
                        public void onDone() {
                            //do nothing
                        }
                    });
                }
            } else if (action.equals("setStatusBarColor")) {
                // Color.parseColor throws on a missing or malformed value. The catch shows a
                // message and leaves the status bar unchanged.
                String hexColor = bizMsg.getString("hexColor");
                int statusBarColor;
                try {
                    statusBarColor = Color.parseColor(hexColor);
                } catch (Exception e) {
                    MessageUtil.showMessage(context, "");
                    return;
                }
                JsPhotoHelper.setStatusBarColor((BaseWebViewActivity) context, statusBarColor);
            } else if (action.equals("takePhoto")) {
                map.put(action, function);
                //功能：启动拍照
                callBackFunction = map.get(action);
                // The size must be a number from 1 to 10239 (10 << 10). Anything else, including a
                // missing value, falls back to 2048 (2 << 10). For example, "500" stays 500, while
                // "12000", "0" and "abc" all become 2048. The value is kept in the static
                // mImgSize.
                String compressed = bizMsg.getString("compressedSize");
                if (!TextUtils.isEmpty(compressed)) {
                    try {
                        mImgSize = Integer.parseInt(compressed);
                        //进行大小限制
                        if (mImgSize <= 0 || mImgSize >= (10 << 10)) {
                            mImgSize = (2 << 10);
                        }
                    } catch (NumberFormatException e) {
                        mImgSize = (2 << 10);
                    }
                } else {
                    mImgSize = (2 << 10);
                }
                //检验摄像头权限
                if (((BaseWebViewActivity) context).checkPermissions(context,
                        "takePhoto", 200, "", Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    JsPhotoHelper.takePhoto(context, callBackFunction);
                }

            } else if (action.equals("getSDKVersion")) {
                // Answered synchronously with a fixed version string.
                map.put(action, function);
                JsCallback target = map.get(action);
                target.respond("Android-SDK-1.7.1");
            } else if (action.equals("isCaptureContent")) {
                // Only sets the global capture flag to "0". H5 gets no answer.
                SDKConfig.captureContentFlag = "0";
            } else if (action.equals("isAppInstalled")) {
                map.put(action, function);
                callBackFunction = map.get(action);
                // Expects "param" to be an object that carries urlSchema. The helper's installed
                // value is returned under the "isAppInstalled" field.
                JsonObject bizmsg = bizMsg.getJsonObject("param");
                String schema = bizmsg.getString("urlSchema");
                String isInstalled = JsPhotoHelper.isAppInstalled(context, schema);
                JsonObject param = new JsonObject();
                param.put("isAppInstalled", isInstalled);
                String response = JsPhotoHelper.buildResponse("", "", param);
                function.respond(response);
            } else if (action.equals("jumpToApp")) {
                map.put(action, function);
                callBackFunction = map.get(action);
                JsonObject bizmsg = bizMsg.getJsonObject("param");
                String schema = bizmsg.getString("urlSchema");
                String response;
                JsonObject param = new JsonObject();
                // A null schema is replaced by an empty string, so Uri.parse still gets a value.
                // The intent is only started when the schema is non-empty.
                Intent launchApp = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(schema == null ? "" : schema));
                if (!TextUtils.isEmpty(schema)) {
                    String isAppInstalled = JsPhotoHelper.isAppInstalled(context, schema);
                    // An installed app ("1") is launched directly. Otherwise the launch is still
                    // attempted, and an exception such as having no activity for the scheme is
                    // caught. Every branch answers H5 before returning.
                    if (isAppInstalled.equals("1")) {
                        response = JsPhotoHelper.buildResponse("", "", param);
                        context.startActivity(launchApp);
                    } else {
                        try {
                            context.startActivity(launchApp);
                            response = JsPhotoHelper.buildResponse("", "", param);
                        } catch (Exception e) {
                            e.printStackTrace();
                            response = JsPhotoHelper.buildResponse("", "", param);
                        }
                    }
                } else {
                    response = JsPhotoHelper.buildResponse("", "", param);
                }
                function.respond(response);
            } else if (action.equals("readContacts")) {
                map.put(action, function);
                callBackFunction = map.get(action);
                // Request code 500. The contact picker opens here only when the read and write
                // contact permissions are already granted.
                if (((BaseWebViewActivity) context).checkPermissions(context,
                        "readContacts", 500, "", Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.READ_CONTACTS)) {
                    JsPhotoHelper.pickContact(context, callBackFunction);
                }
            } else if (action.equals("useOtherSDK")) {
                map.put(action, function);
                String eventID = bizMsg.getString("eventID");
                SDKInitListener listener = SdkRegistry.getInitListener();
                // The param object is serialized when it is a JSON object. If getJsonObject
                // throws, the raw "param" string is passed instead. The answer arrives later
                // through OtherSdkListener.
                try {
                    JsonObject param = bizMsg.getJsonObject("param");
                    if (listener != null) {
                        listener.invokeOtherSDKWithHandle(eventID, JsonElement.stringify(param), responseListener);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.invokeOtherSDKWithHandle(eventID, bizMsg.getString("param"), responseListener);
                    }
                }
            }
        } else {
            // The data is parsed again here. "Url" is required, and it is removed so the request
            // body sent to the server does not contain it.
            JsonObject msg = JsonElement.convert(data);
            String route_url = msg.getString("Url");
            if (TextUtils.isEmpty(route_url)) {
                MessageUtil.showMessage(context, "");
                return;
            }
            msg.remove("Url");
            if (MessageUtil.isNetworkAvailable(context)) {
                String reqUrl;
                // Joins the base and route with exactly one slash. Base "api" and route "user"
                // gives "api/user". Base "api/" and route "/user" gives "api/user" by dropping the
                // route's slash. When exactly one side has a slash, the two are concatenated as
                // they are.
                if (!SDKConfig.baseUrl.endsWith("/") && !route_url.startsWith("/")) {
                    reqUrl = SDKConfig.baseUrl.concat("/").concat(route_url);
                } else if (SDKConfig.baseUrl.endsWith("/") && route_url.startsWith("/")) {
                    reqUrl = SDKConfig.baseUrl.concat(route_url.substring(1));
                } else {
                    reqUrl = SDKConfig.baseUrl.concat(route_url);
                }
                // The map key joins the URL and the id, so "api/user" with id 3 is stored as
                // "api/user3". This lets concurrent requests to the same URL keep separate
                // callbacks.
                uniqId++;
                map.put(reqUrl + uniqId, function);
                //首先判断是否需要获取设备信息，如果需要，检查是否有读取deviceId的权限，并回调
                JsonObject head = msg.getJsonObject("Head");
                // When Head.isGetDeviceInfo is "1", checkPermissionsForCallback receives the id,
                // URL, message and handler under request code 700. The request is sent here with
                // device info wrapped in only if it returns true. The return that follows skips
                // the plain send below in both cases.
                if (head != null) {
                    String isGetDeviceInfo = head.getString("isGetDeviceInfo");
                    if (!TextUtils.isEmpty(isGetDeviceInfo) && isGetDeviceInfo.equals("1")) {
                        if (((BaseWebViewActivity) context).checkPermissionsForCallback(context,
                                "isGetDeviceInfo", 700, uniqId, reqUrl, msg, reqHandler,
                                Manifest.permission.READ_PHONE_STATE)) {
                            JsonObject parameter = JsPhotoHelper.wrapCallbackData(msg, DeviceInfo.getDeviceInfo());
                            RequestManager.getInstance().sendRequest(uniqId, reqUrl, parameter, reqHandler);
                        }
                        return;
                    }
                }
                // Results come back through reqHandler as Messages carrying the result map.
                RequestManager.getInstance().sendRequest(uniqId, reqUrl, msg, reqHandler);
            } else {
                //无网络提示
                JsPhotoHelper.showToastMessage("当前网络不可用");
            }
        }
    }

    /**
     * 处理客户端其他sdk通信后的响应
     */
    class OtherSdkListener implements ResponseThirdSDKListener {

        /**
         * Answers the callback most recently stored under "useOtherSDK". Only a useOtherSDK action
         * stores one.
         */
        @Override
        public void onRespSDKWithHandle(String response) {
            map.get("useOtherSDK").respond(response);
        }

    }

    /**
     * 处理请求结果后响应H5
     */
    class ResultHandler extends Handler {
        /**
         * Weak, so a page the system has already collected does not stay reachable. If the
         * activity is gone, the result is dropped.
         */
        WeakReference<Activity> activityRef;

        public ResultHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }


        /**
         * msg.obj must be a Map of strings, and arg2 is the result code. Code 1 answers with the
         * normal response, Activity.RESULT_CANCELED (0) answers with an error, and any other code
         * is ignored. The result map's "function" entry names the key in map whose callback is
         * answered.
         */
        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                Map<String, String> resultMap = (Map<String, String>) msg.obj;
                String funcName = resultMap.get("function");
                int resultcode = msg.arg2;
                if (resultcode == 1) {
                    // buildNormalMsg parses the body separately for the answer and for the log
                    // line.
                    map.get(funcName).respond(buildNormalMsg(resultMap));
                    Logger.log(TAG, "send h5 success msg:" + buildNormalMsg(resultMap));
                } else if (resultcode == Activity.RESULT_CANCELED) {
                    String returnCode = resultMap.get("");
                    String returnMsg = resultMap.get("");
                    String ext1 = resultMap.get("");
                    String ext2 = resultMap.get("");
                    String ext3 = resultMap.get("");
                    String ext4 = resultMap.get("");
                    if (StringUtil.isBlank(returnMsg)) {
                        returnMsg = "";
                    }
                    // Codes SDK0000008 and SDK0000009 keep their own code in the message. The
                    // extra text is added only when the server URL does not start with the fixed
                    // prefix tested here. ext4 is cleared in both cases.
                    if (returnCode.equals("SDK0000008") || returnCode.equals("SDK0000009")) {
                        if (!SDKConfig.serverUrl.startsWith("https://open.symetor.com")) {
                            //复用错误码，返回额外说明
                            returnMsg = "".concat(returnCode).concat("");
                        } else {
                            //params 错误
                            returnMsg = "".concat(returnCode);
                        }
                        ext4 = "";
                    } else if (returnCode.startsWith("3") || returnCode.startsWith("4") || returnCode.startsWith("5")) {
                        //系统异常
                        String extraMsg = "";
                        // Server codes starting with 3, 4 or 5 are reported to H5 as SDK0000009.
                        // The original code (for example "503") is appended to the message only
                        // when the server URL lacks the fixed prefix. The code field and ext4 are
                        // replaced.
                        if (!SDKConfig.serverUrl.startsWith("https://open.symetor.com")) {
                            returnMsg = extraMsg.concat("SDK0000009")
                                    .concat("").concat(returnCode);
                        } else {
                            //系统异常
                            returnMsg = extraMsg.concat("SDK0000009");
                        }
                        returnCode = "";
                        ext4 = "";
                    }

                    // The result's string form is parsed as JSON and its "success" field is
                    // removed. getRepackMsg then wraps the rest under "Head" with an empty "Data".
                    ParamsCheckResult status = new ParamsCheckResult(returnMsg, returnCode, ext1, ext2, ext3, ext4);
                    //去掉success
                    JsonObject resp_body = JsonElement.convert(status.toString());
                    resp_body.remove("success");
                    String message = getRepackMsg(resp_body).toJsonString();
                    JsCallback cb = map.get(funcName);
                    cb.respond(message);
                    Logger.log(TAG, "send to h5 failed msg: " + message);
                }
            }
        }

    }

    /**
     * 处理sdk中页面关闭及通知的回调
     */
    class CloseHandler implements WebViewCloseListener {

        /**
         * Answers and removes the top registry entry, then decrements sResultCode to undo
         * openWebView's increment. For example, with two nested pages the entry at index 1 is
         * answered and dropped, leaving the outer page's entry. With an empty registry, a
         * non-empty message goes to the SDK init listener instead. The page finishes in both
         * cases.
         */
        @Override
        public void onClose(String msgStr) {
            // 当前回调栈的最后一个
            int index = BaseWebViewActivity.sCallbackRegistry.size() - 1;
            //是否为h5回调
            if (index != -1) {
                BaseWebViewActivity.sCallbackRegistry.get(index).get("function").respond(msgStr);
                //回调执行完毕，则清除此条注册记录
                BaseWebViewActivity.sCallbackRegistry.remove(index);
                BaseWebViewActivity.sResultCode--;
            } else {//SDK C端回调
                SDKInitListener listener = SdkRegistry.getInitListener();
                if (listener != null && !TextUtils.isEmpty(msgStr)) {
                    listener.onReceiveH5Result(msgStr);
                }
            }

            ((BaseWebViewActivity) context).finish();
        }

        /**
         * Looks up the same top entry as onClose but keeps it and keeps the page open, so later
         * notifications or a close can still reach it. Empty messages are not delivered on either
         * path.
         */
        @Override
        public void onNotify(String msgStr) {
            // 当前回调栈的最后一个
            int index = BaseWebViewActivity.sCallbackRegistry.size() - 1;
            if (index > -1) {
                if (!TextUtils.isEmpty(msgStr)) {
                    //层叠WebView
                    BaseWebViewActivity.sCallbackRegistry.get(index).get("function").respond(msgStr);
                }
            } else if (index == -1) {
                SDKInitListener listener = SdkRegistry.getInitListener();
                if (listener != null && !TextUtils.isEmpty(msgStr)) {
                    listener.onReceiveH5Result(msgStr);
                }
            }

        }
    }
}
