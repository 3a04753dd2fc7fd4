/*
 * Bridges a Flutter app to native push and RALMETRA SDKs over the "market_channel" method channel.
 * Dart calls "initUmSdk" to start Umeng push, "initRalmeTra" to initialise RALMETRA and store face
 * settings, and "initCcbHtml" to open RALMETRA's H5 screen with user fields. Native code calls
 * back into Dart with "open_url" for links carrying an id, "handle_msg" on notification clicks,
 * "device_token" when the push token changes, and "ccb_auth_succ" or "ccb_auth_fail" from this
 * activity's init listener. The channel is created in onCreate, so every callback that
 * dereferences it with !! depends on onCreate having run first.
 */
package com.evvotia.smartsupermarket

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.ralmetra.api.RALMETRA
import com.ralmetra.api.ResponseThirdSDKListener
import com.ralmetra.api.SDKInitListener
import com.ralmetra.entity.ExtensionConfig
import com.evvotia.smartsupermarket.helper.PushHelper
import com.evvotia.smartsupermarket.helper.UmengHelperPlugin
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

/**
 * The activity is its own RALMETRA init listener: onSuccess/onFailed below report the result of
 * initSDK back to Dart over the same channel.
 */
class MainActivity : FlutterActivity(), SDKInitListener {

    /**
     * Shared by the Dart call handler and every native callback; it stays null until onCreate
     * assigns it.
     */
    var methodChannel: MethodChannel? = null

    /**
     * Filled from the "initRalmeTra" arguments and read only in onSuccess; a key missing from the
     * map leaves its field null.
     */
    var faceSecretS: String? = null
    var faceConsoleAddr: String? = null
    var faceHnlId: String? = null
    var faceChnlTxnCd: String? = null

    /**
     * Last push token seen; it starts empty, so the first non-empty token always counts as a
     * change.
     */
    private var device_token: String = ""
    /**
     * Makes repeated "initUmSdk" calls register push only once per activity instance; the flag is
     * not saved, so a recreated activity starts again at false.
     */
    private var isUmInit = false

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // The Umeng helper plugin is added by hand before the generated registrant registers the
        // remaining plugins on the same engine.
        flutterEngine.plugins.add(UmengHelperPlugin() as FlutterPlugin)
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        Log.d("112233", "configureFlutterEngine configureFlutterEngine ")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The channel name must match the Dart side; it is built after super.onCreate so the
        // engine's messenger is available.
        methodChannel = MethodChannel(flutterEngine?.dartExecutor?.binaryMessenger,"market_channel")
        Log.d("112233","FlutterActivity onCreate ")

        methodChannel!!.setMethodCallHandler{ call , result ->
            Log.d("112233", "method----- " + call.method + " ")

            if (call.method.equals("initUmSdk")){
                // The flag is set only after both calls return, and registerUmSdk runs before
                // initUmSdk.
                if(!isUmInit){
                    registerUmSdk()
                    initUmSdk()
                    isUmInit = true
                }

            }else if (call.method.equals("initRalmeTra")){
                // The cast is unchecked, so the Dart side must send a map; any non-string value
                // under a read key fails its String? cast.
                val map = call.arguments<Any>() as Map<String, Any>
                // The face fields are kept until onSuccess, because the extension config can only
                // be applied after RALMETRA reports a successful init.
                faceSecretS = map["faceSecretS"] as String?
                faceConsoleAddr = map!!["faceConsoleAddr"] as String?
                faceHnlId = map["faceHnlId"] as String?
                faceChnlTxnCd = map["faceChnlTxnCd"] as String?
                RALMETRA.instance().initSDK(
                    this,
                    map["appKey"] as String?,
                    map!!["bPublicUrl"] as String?,
                    map["bPublicKey"] as String?,
                    map["sPublicUrl"] as String?,
                    map["sPublicKey"] as String?,
                    this
                )
            }else if (call.method.equals("initCcbHtml")){

                var map = call.arguments<Any>() as Map<String, Any>

                Log.i("yzs", "thirddata -->" + map["thirddata"])

                // Each key is copied even when absent, so missing fields reach the H5 screen as
                // null values rather than being left out.
                val hashMap = HashMap<String, Any?>()
                hashMap.put("mobile", map["mobile"])            //手机号
                hashMap.put("username", map["username"])        //用户姓名
                hashMap.put("usrcertno", map["usrcertno"])      //用户身份证号
                hashMap.put("loc_prov", map["loc_prov"])
                hashMap.put("loc_city", map["loc_city"])
                hashMap.put("facetype",map["facetype"])
                hashMap.put("pid", map["pid"])
                hashMap.put("pdid", map["pdid"])
                hashMap.put("txninsid", map["txninsid"])
                hashMap.put("chnlid", map["chnlid"])
                hashMap.put("type", map["type"])
                hashMap.put("txCode", map["txCode"])
                hashMap.put("enterpriseid", map["enterpriseid"])
                hashMap.put("enterpriseName", map["enterpriseName"])
                hashMap.put("enterpriseCertificateNumber", map["enterpriseCertificateNumber"])
                hashMap.put("thirddata", map["thirddata"])
                // pid and pdid are also passed as fixed positional arguments, separately from the
                // pid and pdid entries copied into the map.
                RALMETRA.instance().intoH5Activity(this,
                    "YuNongKuaiDai",  //pid固定
                    "NongHu",  //pdid固定
                    hashMap, "")//hashmap内放入相关参数
            }
        }
    }

    //注册umsdk
    fun registerUmSdk() {
        PushAgent.getInstance(this).setResourcePackageName("com.evvotia.smartsupermarket")
        PushHelper.init(this.applicationContext)
        PushAgent.getInstance(this.applicationContext).register(object :
            UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                // The token is compared and stored on the UI thread, which is also where the
                // channel call in setDeviceToken must run.
                runOnUiThread(Runnable {
                    Log.i("yzs", "setDeviceToken --> $deviceToken")
                    // A repeated identical token is ignored; for example, receiving "abc" twice
                    // sends only one "device_token" message.
                    if (deviceToken != device_token) {
                        device_token = deviceToken
                        setDeviceToken()
                    }
                })
            }

            override fun onFailure(code: String, msg: String) {
                Log.e("yzs", "register failure：--> " + "code:" + code + ",desc:" + msg)
            }
        })
    }

    fun initUmSdk(){

        Log.d("112233","UMsdk onCreate ")
        UmengCommonSdkPlugin.setContext(this)
        PushAgent.getInstance(this).onAppStart()
        // For a launch link whose query has id=42, Dart receives "goods?id=42"; without an id it
        // receives "goods?id=-1".
        val uriuriuri: Uri? = this.getIntent().getData()
        if (null != uriuriuri) {
            val id = uriuriuri.getQueryParameter("id") ?: "-1"
            Log.d("112233","uriuriuri " +id+" ")
            methodChannel!!.invokeMethod("open_url", "goods?id="+id)
        }
        Log.d("112233","FlutterActivity onCreate ")
        // A clicked notification forwards its "test" extra, or an empty string when the message or
        // the key is missing.
        PushAgent.getInstance(this).setNotificationClickHandler { context, msg ->
            Log.d("112233", msg?.extra?.get("test") ?: "")
            runOnUiThread(Runnable {
                methodChannel!!.invokeMethod("handle_msg", msg?.extra?.get("test") ?: "")
            })
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new channel with the same name and messenger still delivers to the Dart handler
        // registered for "market_channel".
        val methodChannel =  MethodChannel(flutterEngine?.dartExecutor?.binaryMessenger,"market_channel")

        val uriuriuri: Uri? = intent.getData()

        if (null != uriuriuri) {
            val id = uriuriuri.getQueryParameter("id") ?: "-1"
            Log.d("112233","uriuriuri " +id+" ")
            methodChannel?.invokeMethod("open_url", "goods?id="+id)
        }

    }

    fun setDeviceToken(){
        Log.i("yzs", "setDeviceToken --> ")
        // Token callbacks can arrive asynchronously, so the channel is checked for null before
        // use.
        if(methodChannel!=null){
            methodChannel!!.invokeMethod("device_token", "")
        }

    }

    override fun onSuccess(s: String) {
        // Face settings are configured only if "initRalmeTra" supplied faceSecretS; otherwise init
        // still reports success without them.
        if (faceSecretS != null) {
            // Built only after RALMETRA reports success, using the four face fields stored by
            // "initRalmeTra" plus two flags fixed to true.
            val faceConfig = ExtensionConfig()
            faceConfig.setApplication(this.getApplication())
            faceConfig.setFaceSDK_appSecretS(faceSecretS)
            faceConfig.setFaceSDK_safeConsoleAddr(faceConsoleAddr)
            faceConfig.setFaceSDK_chnlId(faceHnlId)
            faceConfig.setFaceSDK_chnlTxnCd(faceChnlTxnCd)
            faceConfig.setFaceSDK_isDeteExepInfo(true)
            faceConfig.setFaceSDK_isDetectFailReg(true)
            RALMETRA.configureExtendFuncParam(faceConfig)
        }

        // Dart is told of success whether or not the face configuration was applied.
        methodChannel!!.invokeMethod("ccb_auth_succ", "")
    }

    /**
     * The failure text is only logged; Dart receives an empty argument with "ccb_auth_fail".
     */
    override fun onFailed(s: String) {
        Log.e("yzs", "ccb failure：--> $s")
        methodChannel!!.invokeMethod("ccb_auth_fail", "")
    }

    override fun invokeOtherSDKWithHandle(
        eventId: String,
        fromH5params: String,
        responseThirdSDKListener: ResponseThirdSDKListener
    ) {
    }

    /**
     * H5页面关闭时回传的数据
     */
    override fun onReceiveH5Result(s: String?) {
        // The data returned when the H5 page closes is only logged, and nothing is forwarded to
        // Dart.
        Log.e("yzs", "H5页面关闭暂时未监听到数据")
        Log.e("yzs", "H5页面关闭传过来的数据: --> $s")
    }

    override fun invokeOtherSDKWithHandle(
        pdId: String?,
        scnId: String?,
        backColor: String?,
        h5ParamsMap: Map<*, *>?
    ) {

    }
}
