package com.ralmetra.ui.views;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralmetra.web.bridge.core.JsBridgeWebView;
import com.ralmetra.f.b.DownloadHandler;
import com.ralmetra.ui.h5.js.CloudObject;
import com.fort.andJni.JniLib1660182853;

/**
 * WebView used by the SDK's H5 pages: JavaScript bridge, download handling and a custom file
 * chooser and text-selection menu. Every constructor ends in initWebSettings, so all three
 * inflation paths get the same settings.
 */
public class CloudWebView extends JsBridgeWebView implements MenuItem.OnMenuItemClickListener{
  private Context context;
  private ActionMode actionMode;
  public ValueCallback<Uri[]> filePathCallback;
  long lastLoadTime = 0;
  private String TAG = "CloudWebView";
  

  public CloudWebView(Context context) {
    super(context);
    this.context = context;
    initWebSettings();
  }

  public CloudWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initWebSettings();
  }

  public CloudWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initWebSettings();
  }

  public ActionMode wrapActionMode(ActionMode actionmode) {
    return (ActionMode) JniLib1660182853.cL(this, actionmode, 271);
  }

    public void initWebSettings() {

      WebSettings settings = getSettings();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      }
      settings.setJavaScriptEnabled(true);
      // Built after getSettings and before any page loads, so bridge calls from the first page
      // reach CloudObject.
      setDefaultHandler(new CloudObject(context,this));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // This is a static call and switches remote debugging off for every WebView in the
        // process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
      }
      settings.setSavePassword(false);
      settings.setAllowFileAccess(false);
      settings.setPluginState(WebSettings.PluginState.ON);
      // Appends "/ccbcsdk" to the system user agent rather than replacing it, so pages can still
      // detect the browser while spotting the SDK.
      settings.setUserAgentString(settings.getUserAgentString() + "/ccbcsdk");
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);

      settings.setSupportZoom(false);
      settings.setBuiltInZoomControls(false);
      // Has no visible effect while built-in zoom is off on the line above.
      settings.setDisplayZoomControls(true);
      settings.setTextZoom(100);

      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      settings.setLoadsImagesAutomatically(true);
      settings.setDefaultTextEncodingName("UTF-8");

      // Pages are always fetched from the network; DOM storage and the database stay enabled, so
      // script-side state still persists.
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      settings.setDomStorageEnabled(true);
      settings.setDatabaseEnabled(true);
      settings.setAppCacheEnabled(true);
      // The cache directory is the app's private files dir plus "/webcache".
      String dir = context.getFilesDir().getAbsolutePath() + cachePathSuffix;
      settings.setAppCachePath(dir);

      setDownloadListener(new DownloadHandler(context));
      setWebChromeClient(chromeClient);
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            JniLib1660182853.cV(this, webView, i, 268);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return JniLib1660182853.cZ(this, view, filePathCallback, fileChooserParams, 270);
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            JniLib1660182853.cV(this, view, title, 269);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            JniLib1660182853.cV(this, uploadMsg, acceptType, 266);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            JniLib1660182853.cV(this, uploadMsg, acceptType, capture, 267);
        }
    };

  public void handleMenuItemClick() {
    JniLib1660182853.cV(this, 272);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    handleMenuItemClick();
    // Always reports the click as consumed, so no other handler sees it.
    return true;
  }

  @Override
  public ActionMode startActionMode(ActionMode.Callback callback) {
    return (ActionMode) JniLib1660182853.cL(this, callback, 273);
  }

  @Override
  public ActionMode startActionMode(ActionMode.Callback callback, int type) {
    return (ActionMode) JniLib1660182853.cL(this, callback, type, 274);
  }
  private static final String cachePathSuffix = "/webcache";
}
