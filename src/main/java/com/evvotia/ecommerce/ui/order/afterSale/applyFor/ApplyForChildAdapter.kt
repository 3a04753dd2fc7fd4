/*
 * Binds each GoodsInfo to an after-sale goods row showing its name, shop, order number, quantity,
 * unit price and two images. The apply button is registered as a child click, so the host's
 * item-child listener handles it. Tapping the goods area opens the goods details screen for that
 * item.
 */
package com.evvotia.ecommerce.ui.order.afterSale.applyFor

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util

class ApplyForChildAdapter : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(R.layout.adapter_after_sale_goods_item) {

    override fun convert(helper: BaseViewHolder?, item: GoodsInfo?) {
        // The helper, the item and shop_id___extend_table are asserted non-null. The price is
        // printed with two decimals per unit, so a price of 12.5 with unit kg reads 12.50/kg.
        helper!!.setText(R.id.mTvGoodsName, item!!.title)
                .setText(R.id.mTvShopName, item.shop_id___extend_table!!.shop_name)
                .setText(R.id.mTvOrderId, "订单编号：" + item.tid)
                .setText(R.id.mTvGoodsNum, "×" + Util.formatNum(item.unit, item.num.toString()) + item.unit)
                .addOnClickListener(R.id.mTvApplyAfterSale)
                .setText(R.id.mTvTotalPrice, String.format("%.2f", item.price.toFloat()) + "/" + item.unit)
        // A missing logo or picture path is passed on as an empty string rather than null.
        Util.displayImg(mContext, item.shop_id___extend_table!!.shop_logo
                ?: "", helper.getView<ImageView>(R.id.mIvShopLogo))
        Util.displayImg(mContext, item.pic_path
                ?: "", helper.getView<ImageView>(R.id.mIvGoods))
        helper.getView<View>(R.id.mLayoutSingleGoods)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                        intent.putExtra("id", item.item_id)
                        mContext.startActivity(intent)
                    }
                })
    }
}
