/*
 * Loads the protocol HTML from the server into a WebView and shows its update time. After a
 * successful load, a ten-second countdown runs on the read button. On finish, the button becomes
 * enabled and yellow. Clicking it posts "read_finish" and closes the screen, and
 * OpenSellerCenterActivity listens for that event.
 */
package com.evvotia.ecommerce.ui.sellerCenter

import android.os.Bundle
import android.os.CountDownTimer
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.beans.sellerCenter.ProtocolData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import org.simple.eventbus.EventBus

class ProtocolReadActivity : BaseActivity() {

    private lateinit var timer:CountDownTimer
    private var protocolUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protocol_read)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "商城用户注册协议", true)
        EventBus.getDefault().register(this)
        // getProtocol runs before timer is assigned, so the timer.start() in onParse depends on
        // the response arriving after onCreate has returned.
        getProtocol()
        // Ten-second countdown before the read button becomes usable
        timer = object : CountDownTimer(10000,1000){
            override fun onFinish() {
                findViewById<Button>(R.id.btRead).setBackgroundResource(R.drawable.bg_round_yellow_30)
                findViewById<Button>(R.id.btRead).text = "我已阅读，返回"
                findViewById<Button>(R.id.btRead).isEnabled = true
            }

            override fun onTick(p: Long) {
                // Example: p = 7400 ms gives 7400 / 1000 = 7, shown as "(7s)".
                findViewById<Button>(R.id.btRead).text = "我已阅读，返回 (${p/1000}s)"
            }

        }
        findViewById<Button>(R.id.btRead).setOnClickListener {
            // The payload is empty. The tag must match the @Subscriber tag on setAllow in
            // OpenSellerCenterActivity.
            EventBus.getDefault().post("","read_finish")
            finish()
        }
    }

    private fun getProtocol(){
        showLoading()
        RetrofitFactory.getEcommerceRequestApi().getProtocol("shop.get.sellerenterapply.config")
            .enqueue(object : CustomRequestCallback<ProtocolData> {
                override fun onParse(data: ProtocolData) {

                    findViewById<TextView>(R.id.tvUpdateTime).text = "最后更新日期：${data.update_time}"
                    protocolUrl = data.content
                    // The content field is HTML markup, not a URL, so it is rendered with a null
                    // base URL.
                    findViewById<WebView>(R.id.webProtocol).loadDataWithBaseURL(null,protocolUrl,"text/html","utf-8",null)
                    timer.start()
                }

                override fun onFail(msg: String) {
                    hideLoading()
                    Toast.makeText(this@ProtocolReadActivity,msg,Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {
                    hideLoading()
                }

            })
    }

    override fun onDestroy() {
        // Cancelling stops pending onTick/onFinish calls from touching views after destruction.
        timer.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
