/*
 * Full-screen activity that hosts a CloudWebView page and serves requests from its JavaScript
 * bridge. onCreate builds the views, loading animation and error page, then registers image and
 * video content observers on a dedicated HandlerThread. Bridge actions that need permissions go
 * through one of three check methods, which store the pending action. onRequestPermissionsResult
 * then resumes that action by request code. onActivityResult returns chosen files, photos and a
 * picked contact to the page through ContactHelper's file callback, handlePickedUri or
 * CloudObject.callBackFunction. Many lifecycle and bridge methods pass their work to
 * JniLib1660182853 with a fixed number.
 */
package com.ralmetra.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.symetor.facelib.impl.FaceInterface;
import com.symetor.identityverify.controller.IdentityVerifyController;
import com.ralmetra.R;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.bridge.js.api.JsCallback;
import com.ralmetra.contact.ContactHelper;
import com.ralmetra.contact.VerifyAction;
import com.ralmetra.core.verify.VerifyCallback;
import com.ralmetra.listener.page.PageListener;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsBridgeListener;
import com.ralmetra.network.request.RequestManager;
import com.ralmetra.ui.h5.js.JsPhotoHelper;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.ui.views.LoadingDialog;
import com.ralmetra.util.DeviceInfo;
import com.ralmetra.util.ToastUtil;
import com.fort.andJni.JniLib1660182853;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.core.model.JsonObject;
import json.core.model.JsonValue;

public class BaseWebViewActivity extends Activity implements JsBridgeListener,
        View.OnClickListener, PageListener {

    private Button closeButton;
    private RelativeLayout containerLayout;
    private RelativeLayout errorPageLayout;

    public static int sResultCode;
    private FrameLayout webViewLayout;
    private CloudWebView webView;
    private ImageView closeImageView;

    private AnimationDrawable animationDrawable;

    // Pass parameters
    private String scnId;
    private String pdId;
    private String backgroundColor;

    // Error page
    private Button refreshButton;
    private Button closeErrorButton;
    /**
     * Static, so it is shared by every instance of this activity and lives beyond any one of them.
     * It maps an integer key to callbacks indexed by name.
     */
    public static Map<Integer, Map<String, JsCallback>> sCallbackRegistry = new HashMap<>();

    /**
     * inputPrompt and inputValue fill the close-confirmation dialog in onClick. The accessor
     * methods below let nested classes read them and inputText.
     */
    private String inputPrompt;
    private String inputText;
    private String inputValue;

    private ContentObserver imageObserver;
    private ContentObserver videoObserver;
    /**
     * Looper thread on which both MediaObserver callbacks run, keeping media change handling off
     * the main thread.
     */
    private HandlerThread screenshotThread;
    private Handler observerHandler;
    /**
     * Passed as notifyForDescendants each time the observers are registered, in onCreate and again
     * in onRestart.
     */
    private boolean notifyDescendants;

    /**
     * Bridge action waiting for a permission result, set by each check method and compared in
     * onRequestPermissionsResult. A later check overwrites it, so only the most recent request's
     * action can resume.
     */
    private String action;
    private LoadingDialog loader;
    private String pendingTextA;
    private String pendingTextB;
    /**
     * callbackId, jsCallbackName, callbackHandler and jsCallback are set only by
     * checkPermissionsForCallback. They are used to answer isGetDeviceInfo through RequestManager.
     */
    private int callbackId;
    private String jsCallbackName;
    private Handler callbackHandler;
    private IdentityVerifyController identityVerifyController;
    private JsonObject jsCallback;
    private long lastChangeTime;
    private FaceInterface faceInterface;
    /**
     * Set by checkVerifyPermissions, and by checkPermissions from its callbackKey. The face
     * actions resume only when it is non-empty.
     */
    private String actionParam;
    /**
     * Static, so a later checkVerifyPermissions call from any instance replaces both values before
     * code 600 reads them.
     */
    private static String sFaceParamA;
    private static String sFaceParamB;

    /**
     * Created in onCreate on the main thread's looper. ImageLoadTask posts its reply here from
     * another thread, so the field must be set before such a task runs.
     */
    Handler messageHandler;

    SDKInitListener initListener;

    /**
     * Static accessors that let nested classes read or set private fields. Each setter returns the
     * value it stores, so it can sit inside an expression.
     */
    static String access$6500(BaseWebViewActivity activity) {
        return activity.pendingTextB;
    }

    static String access$6800(BaseWebViewActivity activity) {
        return activity.inputPrompt;
    }

    static String access$6900(BaseWebViewActivity activity) {
        return activity.inputValue;
    }

    static long access$7200(BaseWebViewActivity activity, long time) {
        activity.lastChangeTime = time;
        return time;
    }

    static LoadingDialog access$7400(BaseWebViewActivity activity, LoadingDialog loader) {
        activity.loader = loader;
        return loader;
    }

    static String access$7500(BaseWebViewActivity activity, String text) {
        activity.pendingTextB = text;
        return text;
    }

    static CloudWebView access$7600(BaseWebViewActivity activity) {
        return activity.webView;
    }

    static String access$7700(BaseWebViewActivity activity) {
        return activity.inputText;
    }

    static long access$7800(BaseWebViewActivity activity) {
        return activity.lastChangeTime;
    }

    static RelativeLayout access$7900(BaseWebViewActivity activity) {
        return activity.errorPageLayout;
    }

    static LoadingDialog access$8000(BaseWebViewActivity activity) {
        return activity.loader;
    }

    /**
     * Content observer for one media collection Uri. Its callbacks arrive on the handler given to
     * the constructor, which onCreate sets to the screenshot thread's handler. onChange passes
     * selfChange and a fixed number to JniLib1660182853.cV.
     */
    class MediaObserver extends ContentObserver {

        private Uri uri;

        public MediaObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            JniLib1660182853.cV(this, selfChange, 215);
        }

    }

    /**
     * @param errorPage Resource ID for error page
     */
    private void initErrorPage(int errorPage) {
        // The layout is inflated with no parent and is not attached here, so it shows only where
        // other code adds it. Both buttons are looked up before initViews and initErrorButtons
        // run.
        errorPageLayout = (RelativeLayout) LayoutInflater.from(this).inflate(errorPage, null, false);
        refreshButton = (Button) errorPageLayout.findViewById(R.id.cobp_error_page_btn_refresh);
        closeErrorButton = (Button) errorPageLayout.findViewById(R.id.cobp_error_page_btn_cls);
        initViews();
        initErrorButtons();
    }

    /**
     * Receives the camera Uri for request 16 or the gallery Uri for request 17 from
     * onActivityResult.
     */
    private void handlePickedUri(Uri data) {
       JniLib1660182853.cV(this, data, 227);
    }

    private void initWebView() {
        JniLib1660182853.cV(this, 228);
    }

    private void initErrorButtons() {
        JniLib1660182853.cV(this, 229);
    }

    private void initViews() {
       JniLib1660182853.cV(this, 230);
    }

    private void onPermissionDenied() {
        JniLib1660182853.cV(this, 231);
    }

    public void reloadWebView(){
        JniLib1660182853.cV(this, 216);
    }

    @Override
    public void onPageEvent() {
        JniLib1660182853.cV(this, 217);
    }


    @Override
    public void onPasswordInput(WebView view, String url, String curPassWord,
                             String inputObj) {
       JniLib1660182853.cV(this, view, url, curPassWord, inputObj, 218);
    }


    @Override
    public void onResults(String results) {
        JniLib1660182853.cV(this, results, 219);
    }



    /**
     * Stores the face-verification context first, even when the method returns true. Returns false
     * for a null array. From API 23 on, it also returns false when any permission is missing, and
     * then the whole array is requested under requestCode and the rest runs in
     * onRequestPermissionsResult. Returns true when every permission is held, when the array is
     * empty, or below API 23.
     */
    public boolean checkVerifyPermissions(Context context,IdentityVerifyController identityVerifyController,FaceInterface faceInterface,String faceParamA,String faceParamB,String action,int requestCode,String actionParam,String...permissionsArray){
         if (permissionsArray == null)
             return false;

         this.action = action;
         this.actionParam = actionParam;
         this.identityVerifyController =  identityVerifyController;
         this.faceInterface = faceInterface;
         sFaceParamA = faceParamA;
         sFaceParamB = faceParamB;

        int permissionCount = permissionsArray.length;

        // Runtime permissions start at API 23 (M). Older versions grant at install time, so no
        // check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            for (int i = 0; i < permissionCount; i++) {
                int check = ContextCompat.checkSelfPermission(context, permissionsArray[i]);
                if (check != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permissionsArray[i]);
                }
            }
            if (permissions.size() > 0) {
                // The full array is requested, granted entries included. The list of missing
                // permissions only decides whether to ask.
                requestPermissions(permissionsArray, requestCode);
                return false;
            }
        }
        return true;
    }
    /**
     * Same check as checkVerifyPermissions, but it stores the bridge callback id, name, JSON and
     * handler. These answer isGetDeviceInfo after a grant (code 700) and also after a denial.
     */
    public boolean checkPermissionsForCallback(Context context,String action,int requestCode,int callbackId,String callbackKey,JsonObject webViewCallback,Handler handler,String... permissionsArray) {
        if (permissionsArray == null)
            return false;

        this.action = action;
        this.jsCallback = webViewCallback;
        this.callbackId = callbackId;
        this.jsCallbackName = callbackKey;
        this.callbackHandler = handler;

        int permissionCount = permissionsArray.length;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            for (int i = 0; i < permissionCount; i++) {
                int check = ContextCompat.checkSelfPermission(context, permissionsArray[i]);
                if (check != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permissionsArray[i]);
                }
            }
            if (permissions.size() > 0) {
                requestPermissions(permissionsArray, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Same check, storing only the action and the callbackKey, which goes into actionParam. The
     * actions resumed for codes 200 and 500 need nothing else.
     */
    public boolean checkPermissions(Context context, String action, int requestCode, String callbackKey, String... permissionsArray) {
        if (permissionsArray == null)
            return false;

        this.action = action;

        this.actionParam = callbackKey;
        int permissionCount = permissionsArray.length;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            for (int i = 0; i < permissionCount; i++) {
                int check = ContextCompat.checkSelfPermission(context, permissionsArray[i]);
                if (check != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permissionsArray[i]);
                }
            }
            if (permissions.size() > 0) {
                requestPermissions(permissionsArray, requestCode);
                return false;
            }
        }
        return true;
    }


    public void cleanUp() {
       JniLib1660182853.cV(this, 220);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.cobp_kfpt_in_no_bottom,
                R.anim.cobp_kfpt_out_to_bottom);
    }

    /**
     * Getters
     */
    protected Button getCloseButton() {
        return closeButton;
    }

    protected ImageView getCloseIView() {
        return closeImageView;
    }

    public RelativeLayout getErrorPageLayout() {
        return errorPageLayout;
    }

    /**
     * Overrides Activity.getResources, so every resource lookup in this activity, including those
     * made in onCreate, returns what JniLib1660182853.cL gives.
     */
    @Override
    public Resources getResources() {
        return (Resources) JniLib1660182853.cL(this, 221);
    }

    protected WebSettings getWebSettings() {
        return (WebSettings) JniLib1660182853.cL(this, 222);
    }

    protected FrameLayout getWebViewLayout() {
        return webViewLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8553 is the WebView file chooser result. The pending ValueCallback from ContactHelper
        // receives the parsed Uris, which are null when the result is not OK. It is then cleared
        // so a new chooser can set its own. Below Lollipop the callback is cleared without an
        // answer.
        if (requestCode == 8553) {
            ValueCallback<Uri[]> uploadMessage = ContactHelper.getFilePathCallback();
            if (uploadMessage == null)
                return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            ContactHelper.setFilePathCallback(null);
        } else if (requestCode == 16) {
            Uri u = JsPhotoHelper.imageUri;
            handlePickedUri(u);
            return;
        } else if (requestCode == 17) {
            if (data == null) {
                return;
            }
            Uri u = data.getData();
            handlePickedUri(u);
            return;
        }else if(requestCode == 18){
            if (data != null) {
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                String uriStr = uri.toString();
                if(!uriStr.contains("com.android.contacts")){
                    ToastUtil.show(this,"您选择的不是通讯录,请点击重新选择");
                    return;
                }
                ContentResolver cr = this.getContentResolver();
                // This first query reads only the contact's _ID. The cursor is closed in finally,
                // including on the early return for an empty result.
                Cursor cursor = cr.query(data.getData(), null, null, null, null);
                if (cursor == null) {
                    return;
                }
                String id;
                try {
                    if (!cursor.moveToFirst()) {
                        return;
                    }
                    id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                } finally {
                    cursor.close();
                }

                // Data MIME types aligned by index with columnKeyName below. Index 0 (structured
                // name) and index 1 (phone) are also copied to displayName and phoneNum.
                String[] columnArray = new String[] { ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,//name
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,//phone
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,   //email
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE};
                Map<String, Object> resultMap = new HashMap<String,Object>();
                //最终保存的通讯录信息原值,名称作为key
                Map<String,String> contactsMap = new HashMap<String,String>();
                // Every one of the fourteen keys starts as an empty string, so the page receives
                // all of them even when the contact has no data of a kind.
                String[] columnKeyName = {"structuredName","phone","email","photo","organization","im","nickName","note","structuredPostal","groupMembership","website","event","relation","sipAddress"};
                for(String key:columnKeyName){
                    contactsMap.put(key,"");
                }
                for(int i = 0;i < columnArray.length;i++){
                    // Runs one query per kind and keeps DATA1 of the first row only. A contact
                    // with two phone numbers reports whichever the cursor returns first. The MIME
                    // type is joined into the selection text, while the id is a bound argument.
                    Cursor dataCursor = cr.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.DATA1}, "contact_id=? AND mimetype='" + columnArray[i] + "'", new String[]{String.valueOf(id)}, null);
                    if(dataCursor != null){
                        if(dataCursor.getCount() >= 0){
                            if(dataCursor.moveToFirst()){
                                String itemValue = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.DATA1));
                                contactsMap.put(columnKeyName[i],itemValue);
                                if(i == 0){
                                    resultMap.put("displayName",itemValue);
                                }else if(i == 1){
                                    resultMap.put("phoneNum",itemValue);
                                }
                            }
                            dataCursor.close();
                        }
                    }
                }
                // The reply has Head from buildSuccessHead and Data with displayName, phoneNum and
                // originData. It is serialized to JSON and sent through the shared
                // CloudObject.callBackFunction.
                resultMap.put("originData",contactsMap);
                Map<String, Object> webViewData = new HashMap<>();
                Object headData = JsPhotoHelper
                        .buildSuccessHead("通讯录信息获取成功");
                webViewData.put("Head", headData);
                webViewData.put("Data", resultMap);
                CloudObject.callBackFunction.respond(JsonValue
                        .toJsonString(webViewData));
            }
        }
    }

    /**
     * Handle click events
     */
    @Override
    public void onClick(View v) {
        // Both the action-bar back button and the close image open the confirmation dialog instead
        // of finishing. The prompt and value are passed only when inputValue is non-empty;
        // otherwise empty strings are passed.
        int id = v.getId();
        if (id == R.id.actionbar_back || id == R.id.cobp_iv_cls) {
            // Prevent users from accidentally closing WebView
            if (TextUtils.isEmpty(inputValue)) {
                JsPhotoHelper.showWebDialog(this, webView,
                        "关闭页面会导致当前输入的信息丢失，\n是否确认关闭？", "",
                        "");
            } else {
                JsPhotoHelper.showWebDialog(this, webView,
                        "关闭页面会导致当前输入的信息丢失，\n是否确认关闭？", inputPrompt,
                        inputValue);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes first, ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The translucent theme is applied on every API level except 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setTheme(R.style._copb_ui_translucent);
        }
        setContentView(R.layout.cobp_kfpt_activity_ccbh5);
        overridePendingTransition(R.anim.cobp_kfpt_in_from_bottom,
                R.anim.cobp_kfpt_in_no_bottom);

        Intent intent = this.getIntent();
        // Extras are read by these exact keys, and a missing one leaves its field null.
        pdId = intent.getStringExtra("PdId");
        scnId = intent.getStringExtra("ScnId");
        backgroundColor = intent.getStringExtra("back_groundColor");

        webView = (CloudWebView) this.findViewById(R.id.cobp_cloudWebView);
        webViewLayout = (FrameLayout) this
                .findViewById(R.id.cobp_webview_layout1);
        closeButton = (Button) this.findViewById(R.id.actionbar_back);
        closeImageView = (ImageView) this.findViewById(R.id.cobp_iv_cls);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Keeps the close icon's size from its current params, then replaces its margins with 0,
        // 20, 40, 20 pixels and aligns it right. Pixel values look different on screens of
        // different density.
        FrameLayout.LayoutParams liparam = new FrameLayout.LayoutParams(closeImageView.getLayoutParams());
        liparam.setMargins(0, 20, 40, 20);
        liparam.gravity = Gravity.RIGHT;
        closeImageView.setLayoutParams(liparam);

        ImageView animationIView = (ImageView) this.findViewById(R.id.cobp_iv_animation);
        TextView lableTextView = (TextView) this.findViewById(R.id.cobp_tv_lable);
        lableTextView.getPaint().setFakeBoldText(true);
        // The loading animation is the image view's background, which must be an AnimationDrawable
        // or this cast throws.
        animationDrawable = (AnimationDrawable) animationIView.getBackground();
        animationDrawable.start();

        LinearLayout mLinearLayout = (LinearLayout) this.findViewById(R.id.cobp_layout_animaltion);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mLinearLayout.getLayoutParams());
        params.setMargins(0, 148, 0, 0);
        //Set center layout
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mLinearLayout.setLayoutParams(params);

        containerLayout = (RelativeLayout) this.findViewById(R.id.cobp_relayout_container);

        // Built on the main thread, so every message, including those posted by ImageLoadTask, is
        // handled on the main looper. Whether a message counts as handled is the value
        // JniLib1660182853.cZ returns.
        messageHandler = new Handler(new Handler.Callback() {
            {
                JniLib1660182853.cV(this, BaseWebViewActivity.this, 207);
            }

            @Override
            public boolean handleMessage(Message msg) {
                return JniLib1660182853.cZ(this, msg, 206);
            }
        });

        // initWebView runs before initErrorPage, which then runs initViews and initErrorButtons.
        initWebView();
        initErrorPage(R.layout.cobp_kfpt_error_page);

        // The thread is started before its looper is read, because getLooper waits for a running
        // thread's looper.
        screenshotThread = new HandlerThread("Screenshot_Observer");
        screenshotThread.start();
        observerHandler = new Handler(screenshotThread.getLooper());
        imageObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, observerHandler);
        videoObserver = new MediaObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, observerHandler);
        // True from API 10 (GINGERBREAD_MR1) on, so changes to items under each collection Uri are
        // reported too.
        notifyDescendants = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
        // Registration repeats in onRestart, when the activity comes back after being stopped.
        this.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, notifyDescendants, imageObserver);
        this.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, notifyDescendants, videoObserver);

    }

    @Override
    protected void onDestroy() {
        JniLib1660182853.cV(this, 223);
    }


    /**
     * Whether the key event is consumed is the value JniLib1660182853.cZ returns.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return JniLib1660182853.cZ(this, keyCode, event, 224);
    }

    /**
     * One denied entry stops all further handling. When every entry is granted, the request code
     * chooses the step to resume, but the step runs only if the stored action matches. For
     * example, code 500 with action readContacts calls JsPhotoHelper.pickContact, while code 500
     * with any other action does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted before an answer, so nothing is
        // resumed and the page gets no reply.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                // action is set by the check methods. If none ran before this result, action is
                // null and the denial goes to onPermissionDenied.
                if("isGetDeviceInfo".equals(action)){
                    String dataJson = "";
                    JsonObject deviceInfoResult = JsPhotoHelper.wrapCallbackData(jsCallback, dataJson);
                    RequestManager.getInstance().sendRequest(callbackId, jsCallbackName, deviceInfoResult, callbackHandler);
                }else{
                    onPermissionDenied();
                }
                return;
            }
        }
        // 200 with takePhoto resumes photo capture with the shared CloudObject callback.
        if (requestCode == 200) {
            if ("takePhoto".equals(action)) {
                JsPhotoHelper.takePhoto(this,CloudObject.callBackFunction);
            }
        } else if(requestCode == 300){
            // Either face action needs a non-empty actionParam. The verification result string is
            // passed unchanged to the page through CloudObject.callBackFunction.
            if ("faceIdentifyWithCstId".equals(action) || "faceIdentify".equals(action)) {
                if(!TextUtils.isEmpty(actionParam)){
                    JsPhotoHelper.startIdentityVerify(this,identityVerifyController,action,actionParam,new VerifyCallback(){
                        {
                            JniLib1660182853.cV(this, BaseWebViewActivity.this, 211);
                        }

                        @Override
                        public void onData(String data) {
                            CloudObject.callBackFunction.respond(data);
                        }
                    });
                }
            }
        } else if (requestCode == 500) {
            if ("readContacts".equals(action)){
                JsPhotoHelper.pickContact(this, CloudObject.callBackFunction);
            }
        } else if(requestCode == 600){
            // 600 reads the static face parameters stored by the most recent
            // checkVerifyPermissions call.
            if("ccbFaceRecognition".equals(action)){
                if(!TextUtils.isEmpty(actionParam)){
                    VerifyAction.executeZXBankFaceIndetify(this ,faceInterface,sFaceParamA,sFaceParamB,actionParam) ;
                }
            }
        } else if (requestCode == 700) {
            // 700 wraps the device info JSON with the stored bridge callback. It sends it through
            // RequestManager with the saved id, name and handler; the denied path sends an empty
            // string the same way.
            if ("isGetDeviceInfo".equals(action)) {
                String dataJson = DeviceInfo.getDeviceInfo();
                JsonObject deviceInfoResult = JsPhotoHelper.wrapCallbackData(jsCallback, dataJson);
                RequestManager.getInstance().sendRequest(callbackId, jsCallbackName, deviceInfoResult, callbackHandler);
            }
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        this.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, notifyDescendants, imageObserver);
        this.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, notifyDescendants, videoObserver);
    }

    @Override
    protected void onResume() {

        JniLib1660182853.cV(this, 225);
    }

    @Override
    protected void onStop() {
        JniLib1660182853.cV(this, 226);
    }

}
