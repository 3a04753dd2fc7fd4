/*
 * Binds each OrderAddressFarm to one row showing its name. OrderScreenAddressAdapter uses it for
 * the farms nested under each letter group.
 */
package com.evvotia.ecommerce.ui.order.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.OrderAddressFarm
import com.evvotia.ecommerce.R

class OrderScreenAddressFarmAdapter : BaseQuickAdapter<OrderAddressFarm, BaseViewHolder>(R.layout.adapter_screen_address_farm_item) {
    override fun convert(helper: BaseViewHolder?, item: OrderAddressFarm?) {
        helper!!.setText(R.id.mTvFarm, item!!.name)
    }
}
