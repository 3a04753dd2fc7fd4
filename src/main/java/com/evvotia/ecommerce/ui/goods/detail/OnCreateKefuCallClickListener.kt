/*
 * When the customer service dialog's call button is pressed, dials the shop's service phone number
 * from the owning activity.
 */
package com.evvotia.ecommerce.ui.goods.detail

import com.evvotia.ecommerce.customView.KefuDialog
import com.vondear.rxtool.RxDeviceTool

class OnCreateKefuCallClickListener(private val owner: OnCreateKefuClickListener) : KefuDialog.OnCallClickListener {
    override fun onClick() = RxDeviceTool.dial(owner.activity, owner.activity.mGoodsDetailData!!.shop_info.services_tel)
}
