/*
 * Adapts a list of strings to rows built from the layout resource passed to the constructor.
 */
package com.evvotia.ecommerce.ui.goods.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 多规格商品sku
 */
class GoodsSkuAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder?, item: String?) {

    }
}
