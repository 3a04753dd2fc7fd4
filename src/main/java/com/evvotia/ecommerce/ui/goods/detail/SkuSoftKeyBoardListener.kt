/*
 * When the soft keyboard hides, clears focus from the market price field and the customer price
 * field in the add-to-cart layout. Showing the keyboard does nothing.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.widget.EditText
import com.evvotia.common.utils.SoftKeyBoardListener
import com.evvotia.ecommerce.R

class SkuSoftKeyBoardListener(private val handler: GoodsSkuHandler) : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    override fun keyBoardShow(height: Int) {}
    override fun keyBoardHide(height: Int) {
        handler.activity.mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).clearFocus()
        handler.activity.mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).clearFocus()
    }
}
