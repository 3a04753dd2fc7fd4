/*
 * Static entry points for face verification and its settings. setObjectValue alone runs in Java:
 * it fills a ParamsBean from a JSON string by reflection. Every other method passes its arguments
 * to JniLib1660182853.
 */
package com.ralmetra.contact;

import android.app.Activity;
import android.content.Context;

import com.symetor.facelib.bean.ParamsBean;
import com.symetor.facelib.impl.FaceInterface;
import com.symetor.identityverify.controller.IdentityVerifyController;
import com.ralmetra.entity.ExtensionConfig;
import com.ralmetra.face.callback.FaceVerifyCallback;
import com.fort.andJni.JniLib1660182853;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import thirdparty.json.core.JsonParser;

public class VerifyAction
{
	/**
	 * Static, so a single ExtensionConfig slot is shared by all callers in the process.
	 */
	private static ExtensionConfig mExtensionConfig;
	private static final String TAG = "VerifyAction";
	
	public VerifyAction()
	{
		JniLib1660182853.cV(this, 87);
	}
	
	public static void executeZXBankFaceIndetify(final Activity activity, FaceInterface faceIterface, final String verify_type, String psn_ety_id, String cst_id)
	{
		JniLib1660182853.cV(activity, faceIterface, verify_type, psn_ety_id, cst_id, 88);
	}
	
	public static ExtensionConfig getFaceData()
	{
		return (ExtensionConfig) JniLib1660182853.cL(89);
	}
	
	private static String reGroupRespData(String ifFaceBase64, String msg) {
		return (String) JniLib1660182853.cL(ifFaceBase64, msg, 90);
	}
	
	public static void setFaceData(ExtensionConfig extensionConfig)
	{
		JniLib1660182853.cV(extensionConfig, 91);
	}
	
    /**
     * Builds the bean by reflection: it loads the class by name, makes its no-argument constructor
     * accessible and creates an instance. It then copies each entry of the parsed JSON map into
     * the field with the same name. An empty JSON object returns a bean with only its constructor
     * defaults, and any lookup or assignment exception is passed straight to the caller.
     */
    public static ParamsBean setObjectValue(String str) throws Exception {
    	Class<?> bean = Class.forName("com.symetor.facelib.bean.ParamsBean");
		Constructor<?> constructor = bean.getDeclaredConstructor();
		constructor.setAccessible(true);
		ParamsBean obj = (ParamsBean) constructor.newInstance();
		Map<String, Object> map = JsonParser.parseMap(str);
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			// getField finds public fields only, inherited ones included, so a key such as "x"
			// with no public field named x throws NoSuchFieldException.
			Field field = bean.getField(entry.getKey());
			field.setAccessible(true); // 修改访问控制权限
			// The parsed value is assigned as is; if the field's type cannot take it, Field.set
			// throws IllegalArgumentException.
			field.set(obj, entry.getValue());
		}
		return obj;
    }
    
	/**
	 * Takes an IdentityVerifyController, unlike executeZXBankFaceIndetify, which takes a
	 * FaceInterface.
	 */
	public static void startFaceVerify(final Context context, final IdentityVerifyController faceIterface, final String verifyScene, final String bizType, final FaceVerifyCallback callback) {
		JniLib1660182853.cV(context, faceIterface, verifyScene, bizType, callback, 92);
	}
	
}
