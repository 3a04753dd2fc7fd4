/*
 * Lets the user choose between linking an existing store and opening a new seller center, and
 * launches the matching screen for each option. While alive, the screen is registered on the
 * EventBus, so either of two tagged events posted from later steps closes it and keeps it out of
 * the back stack once the flow is done.
 */
package com.evvotia.ecommerce.ui.sellerCenter

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import kotlinx.android.synthetic.main.activity_select_open_seller_center.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Describe:
 * 选择开通卖家中心方式
 *
 */
class SelectOpenSellerCenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_open_seller_center)
        // This registration pairs with the unregister in onDestroy; without it, the tagged
        // subscribers below never fire.
        EventBus.getDefault().register(this)
        findViewById<Toolbar>(R.id.mToolbar).let {
            setCenterTitleToolbar(it, "开通卖家中心", true)
        }
        llRelevanceStore.setOnClickListener {
            startActivity(Intent(this, RelevanceStoreExistActivity::class.java))
        }

        mLlOpenSellerCenter.setOnClickListener {
            startActivity(Intent(this, OpenSellerCenterActivity::class.java))
        }

    }

    @Subscriber(tag = "back_seller_center")
    private fun backFinish(s: String) {
        finish()
    }

    @Subscriber(tag = "qualification_submit_succeed")
    private fun qualificationSubmitSucceed(s: String) {
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
