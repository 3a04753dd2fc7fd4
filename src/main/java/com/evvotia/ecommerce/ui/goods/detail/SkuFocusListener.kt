/*
 * When the watched view loses focus, asks the detail activity to check the price again; gaining
 * focus does nothing.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.view.View

class SkuFocusListener(private val handler: GoodsSkuHandler) : View.OnFocusChangeListener {
    override fun onFocusChange(p0: View?, p1: Boolean) {
        if (!p1) {
            handler.activity.checkPrice()
        }
    }
}
