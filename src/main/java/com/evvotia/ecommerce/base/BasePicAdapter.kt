/*
 * BaseQuickAdapter of String items whose row layout comes from the constructor argument.
 */
package com.evvotia.ecommerce.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BasePicAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
    }

}
