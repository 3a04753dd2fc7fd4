/*
 * Shows caller-supplied HTML in a JavaScript-enabled WebView and closes itself once the page
 * reaches one of three fixed hosts. Inputs pass through companion fields that startWebViewActivity
 * sets just before launching, so onCreate reads whatever was stored last. The activity closes in
 * two ways. The WebViewClient finishes when a loaded resource matches one of the hosts.
 * InJavaScriptLocalObj is exposed to the page as java_obj and posts a "finish" EventBus event,
 * which onFinish receives while the activity is registered.
 */
package com.evvotia.ecommerce.base

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

import com.evvotia.ecommerce.R

import kotlinx.android.synthetic.main.activity_sft_web.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class LocalWebViewActivity : BaseActivity() {

    companion object {
        private var title: String = ""
        private var data: String = ""

        fun startWebViewActivity(context: Context, title: String,data: String) {
            this.title=title
            this.data=data
            val intent = Intent(context, LocalWebViewActivity::class.java)
            context.startActivity(intent)
        }
    }


    /**
     * Unregisters from EventBus so onFinish is no longer delivered once the activity is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sft_web)
        EventBus.getDefault().register(this)
        mWebView.settings.javaScriptEnabled = true
        mWebView.loadDataWithBaseURL("http://mall.symetor.com/ecp/thirdPartAPI",data, "text/html","utf-8",null);
        mWebView.settings.domStorageEnabled = true
        mWebView.settings.allowFileAccess=false
        mWebView.settings.setAppCacheEnabled(true)
        mWebView.addJavascriptInterface(InJavaScriptLocalObj(), "java_obj")

        mWebView.webViewClient = object : WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                Log.d("22222222222222222",url)
                if(url!!.contains("203.0.113.10:8083")||url.contains("203.0.113.10:8082")||url.contains("https://www.shop.example")) {
                    finish()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

                // Links with the mbspay scheme are always consumed. They are handed to an external
                // app only when a specific package is installed, and otherwise nothing happens.
                // All other URLs return false and load in the WebView.
                if (url!!.startsWith("mbspay:")) {
                    // 如果是 mbspay 支付链接，需检测用户是否安装了对应的客户端
                    if (packageManager.getLaunchIntentForPackage("com.chinamworld.main") != null) {
                        // 已安装，交给客户端处理
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(i)
                    }

                    // 返回true说明拦截下url
                    return true

                } else {
                    return false
                }

            }
        }
    }

    /**
     * Receives the "finish" tag posted by InJavaScriptLocalObj and ignores the String payload.
     */
    @Subscriber(tag = "finish")
    private fun onFinish(string: String) {
        finish()
    }
}
