package com.evvotia.ecommerce.ui.goods.detail

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evvotia.ecommerce.R

class SkuPriceFocusListener(private val handler: GoodsSkuHandler) : View.OnFocusChangeListener {
    override fun onFocusChange(p0: View? , p1: Boolean) {
        if (!p1) {
            handler.activity.checkPrice()
            // A non-empty market price that parses as a double is shown with two decimals plus unit,
            // e.g. 12.5 with kg gives "12.50 元/kg".
            if (handler.activity.mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).text.isNotEmpty()) handler.activity.mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).text.toString().toDoubleOrNull()?.let { price -> handler.activity.mAddCarLayout.findViewById<TextView>(R.id.mTvGoodsPrice).text = String.format("%.2f 元/${handler.activity.mGoodsDetailData!!.unit}", price) }
        }
    }
}
