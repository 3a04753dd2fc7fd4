/*
 * Declares a GoodsInfo list adapter on the shop item layout; its convert binds no fields, so rows
 * show the layout as inflated.
 */
package com.evvotia.ecommerce.ui.order.afterSale.applyFor

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.R

class ApplyForAdapter : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(R.layout.adapter_after_sale_shop_item) {

    override fun convert(helper: BaseViewHolder?, item: GoodsInfo?) {

    }
}
