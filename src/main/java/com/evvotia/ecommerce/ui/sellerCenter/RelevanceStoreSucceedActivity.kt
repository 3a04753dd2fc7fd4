/*
 * Shows the confirmation screen after a store is linked; its only action is the confirm button,
 * which closes this screen and returns to whatever launched it.
 */
package com.evvotia.ecommerce.ui.sellerCenter

import android.os.Bundle
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import kotlinx.android.synthetic.main.activity_relevance_store_succeed.*

/**
 * Describe:
 * 关联店铺成功
 *
 */
class RelevanceStoreSucceedActivity : BaseActivity() {




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relevance_store_succeed);
        setCenterTitleToolbar(mToolbar,"关联店铺",false)
        btTrue.setOnClickListener {
            finish()
        }

    }

}
