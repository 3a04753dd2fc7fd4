/*
 * Holds process-wide SDK settings: fixed keys, messages and bridge method names as constants, plus
 * public static fields that any class can read or change. The constructor only passes the instance
 * to JniLib1660182853.cV.
 */
package com.ralmetra.contact;

import com.fort.andJni.JniLib1660182853;

public class SDKConfig {
	
	public static final String ANDROID_COMPAT_TIP="当前Android系统兼容性较差，可尝试使用系统相机拍照后选取相片/升级最新系统";
	public static final String KEY_ACTION = "action";
	public static final String KEY_PARAM = "param";
	public static final String KEY_USE_OTHER_SDK = "useOtherSDK";
	public static final String KEY_USER_DATA = "userData";
	public static final String KEY_BACK_GROUND_COLOR = "back_groundColor";
	public static final String KEY_EVENT_ID = "eventID";
	public static final String KEY_FUNCTION = "function";
	public static final String NETWORK_UNAVAILABLE = "当前网络不可用";
	/**
	 * These two values are the fully qualified names of the IdentityVerifyController and
	 * FaceInterface types that VerifyAction imports, so renaming or moving either type means
	 * editing the string by hand.
	 */
	public static final String FACE_CLASS = "com.symetor.identityverify.controller.IdentityVerifyController";
	public static final String ZXBANK_FACE = "com.symetor.facelib.impl.FaceInterface";

	public static final String FACE_RECOGNITION_NAME = "ccbFaceRecognition";
	public static final String PLATFORM_ANDROID = "android";
	public static final String SDK_VERSION = "Android-SDK-1.7.1";
	public static final String EMPTY_STRING = "";
	public static final String EMPTY_VALUE = "";

	/**
	 * Bridge method names kept as constants; the values must match, case included, the names used
	 * wherever they are compared.
	 */
	public static final String METHOD_SHOW_TOAST = "showToast";
	public static final String METHOD_IS_GET_DEVICE_INFO = "isGetDeviceInfo";
	public static final String METHOD_IS_APP_INSTALLED = "isAppInstalled";
	public static final String METHOD_JUMP_TO_APP = "jumpToApp";
	public static final String METHOD_GET_DEVICE_SECURE_STATE = "getDeviceSecureState";
	public static final String METHOD_FACE_IDENTIFY = "faceIdentify";
	public static final String METHOD_FACE_IDENTIFY_WITH_CST_ID = "faceIdentifyWithCstId";
	public static final String METHOD_NOTIFY_FRONT = "NotifyFront";
	public static final String METHOD_READ_CONTACTS = "readContacts";
	public static final String METHOD_OPEN_WEB_VIEW = "openWebView";
	public static final String METHOD_CLOSE_WEB_VIEW = "closeWebView";
	public static final String METHOD_SEND = "send";
	public static final String METHOD_INVOKE = "invoke";
	public static final String METHOD_SET_STATUS_BAR_COLOR = "setStatusBarColor";
	public static final String METHOD_TAKE_PHOTO = "takePhoto";
	public static final String METHOD_GET_SDK_VERSION = "getSDKVersion";
	public static final String METHOD_IS_CAPTURE_CONTENT = "isCaptureContent";
	
	/**
	 * Public, mutable and static: all code in the process shares one copy. Apart from sTagName
	 * (empty) and sSdkType ("1"), every field here starts as null when the class loads.
	 */
	public static String sAppKey;
	public static String sSessionId;
	public static String sMerchantId;
	public static String sCallbackName;
	public static String sTagName = "";
	public static String sServiceName;
	public static String sUrl;
	public static String sLogTag;
	public static String sSdkType = "1";
	public static String sPrefix;

	/**
	 * Start as null when the class loads, the same as the fields above.
	 */
	public static String appId;
	public static String appKey;
	public static String appToken;
	public static String appCode;
	public static String secretSign;
	public static String imei;
	public static String baseUrl;
	public static String serverUrl;
	public static String signUrl;
	public static String USE_MODE;
	public static String captureContentFlag;
	
	public SDKConfig() {
		JniLib1660182853.cV(this, 77);
	}
	
}
