/*
 * Binds each DepositItem to a shop row showing the shop name and its prepayment amount. Tapping
 * the row's detail area opens ShopStatementDetailsActivity.
 */
package com.evvotia.ecommerce.ui.user.property

import android.content.Intent
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.DepositItem
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.user.property.shopStatement.ShopStatementDetailsActivity

class PropertyShopAdapter : BaseQuickAdapter<DepositItem, BaseViewHolder>(R.layout.adapter_shop_property_item) {

    override fun convert(helper: BaseViewHolder?, item: DepositItem?) {

        // Both arguments are asserted non-null. A new listener is set on every bind and captures
        // that position's item, so a recycled row opens the shop it currently shows.
        helper!!.setText(R.id.mTvShopName, item!!.shop_name)
                .setText(R.id.mTvProperty, "预付款：" + item.deposit)
                .getView<RelativeLayout>(R.id.mRlDetail)
                .setOnClickListener {
                    val intent = Intent(mContext, ShopStatementDetailsActivity::class.java)
                    // The receiving screen reads the shop id under the key vid and the display
                    // name under the key name.
                    intent.putExtra("vid",item.id)
                    intent.putExtra("name",item.shop_name)
                    mContext.startActivity(intent)
                }

    }
}
