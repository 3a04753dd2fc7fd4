/*
 * Binds one rule name per row for both platform rule screens and draws a divider under every row
 * except the last.
 */
package com.evvotia.ecommerce.ui.user.platformRule

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.ecommerce.R

class PlatformRuleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_rule_item) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.setText(R.id.mTvTitle, item ?: "")
        // With three items, position 2 hides the divider. INVISIBLE keeps its space, so row
        // heights stay equal, and both branches set the visibility because recycled holders keep
        // their old value.
        if (helper.layoutPosition == data.size - 1) {
            helper.getView<View>(R.id.bottom_line).visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.bottom_line).visibility = View.VISIBLE
        }
    }

}
