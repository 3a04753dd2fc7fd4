/*
 * Opens a given URL in a WebView under a centered toolbar title, with JavaScript enabled.
 */
package com.evvotia.ecommerce.base

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.evvotia.ecommerce.R

import kotlinx.android.synthetic.main.activity_web.*

class WebViewActivity : BaseActivity() {

    // Title and url are set by startWebViewActivity just before launch, passed as intent
    // extras and read in onCreate; the static copies hold the latest call.
    companion object {
        private var title: String = ""
        private var url: String = ""

        fun startWebViewActivity(context: Context, title: String,url: String) {
            this.title=title
            this.url=url
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, intent.getStringExtra("title") ?: Companion.title, true)
        mWebView.loadUrl(intent.getStringExtra("url") ?: url)
        mWebView.settings.javaScriptEnabled = true

    }
}
