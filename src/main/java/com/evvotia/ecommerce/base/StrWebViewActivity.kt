/*
 * Shows a caller-supplied HTML string in a WebView under a centered toolbar title, with no base
 * URL.
 */
package com.evvotia.ecommerce.base

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.evvotia.ecommerce.R

import kotlinx.android.synthetic.main.activity_web.*

class StrWebViewActivity : BaseActivity() {

    // title and data are static and overwritten by each startWebViewActivity call, which also passes
    // them as intent extras that onCreate reads first.
    companion object {
        private var title: String = ""
        private var data: String = ""

        fun startWebViewActivity(context: Context, title: String,data: String) {
            this.title=title
            this.data=data
            val intent = Intent(context, StrWebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        val pageTitle = intent.getStringExtra("title") ?: Companion.title
        val pageData = intent.getStringExtra("data") ?: Companion.data
        setCenterTitleToolbar(toolbar, pageTitle, true)
        mWebView.loadDataWithBaseURL(null,pageData, "text/html","utf-8",null);
    }
}
