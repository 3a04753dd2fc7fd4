/*
 * Shows why linking a store failed, using the "failMsg" extra passed by
 * RelevanceStoreExistActivity. It offers two exits: back closes only this screen, while confirm
 * also posts the "back_seller_center" tag so the linking screen closes too.
 */
package com.evvotia.ecommerce.ui.sellerCenter

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import kotlinx.android.synthetic.main.activity_relevance_store_fail.*

import org.simple.eventbus.EventBus

class RelevanceStoreFailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relevance_store_fail)
        EventBus.getDefault().register(this)

        setCenterTitleToolbar(mToolbar, "关联店铺", false)

        // If the extra is missing or empty, the layout's own text for tvFailValue stays in place.
        if (intent.hasExtra("failMsg") && !TextUtils.isEmpty(intent.getStringExtra("failMsg"))) {
            tvFailValue.text = intent.getStringExtra("failMsg")
        }

        btBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        btTrue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Posts before finishing; the payload is empty because subscribers match only on
                // the tag.
                EventBus.getDefault().post("", "back_seller_center")
                finish()
            }
        })
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
