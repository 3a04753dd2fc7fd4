/*
 * On click, shows the customer service dialog with the shop's service phone number and wires its
 * call button to a listener that dials that number.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.view.View
import com.evvotia.ecommerce.customView.KefuDialog

class OnCreateKefuClickListener(internal val activity: GoodsDetailsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        KefuDialog.instance
            .setPhone(activity.mGoodsDetailData!!.shop_info.services_tel)
            .setOnCallClickListener(OnCreateKefuCallClickListener(this))
            .show(activity.supportFragmentManager.beginTransaction(), "1")
    }
}
