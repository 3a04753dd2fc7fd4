/*
 * Binds one search result as a grid cell with the same title, tag, price, sales and image fields
 * as the list row, plus a square image area. Unlike the list row, a null subtitle shows as empty
 * text here.
 */
package com.evvotia.ecommerce.ui.goods.list

import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.SearchGoodsInfo
import com.evvotia.common.utils.NumberUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class GoodsListGridAdapter : BaseQuickAdapter<SearchGoodsInfo, BaseViewHolder>(R.layout.adapter_goods_grid) {

    override fun convert(helper: BaseViewHolder?, item: SearchGoodsInfo?) {
        helper!!.setText(R.id.mTvGoodsTitle, Util.formatTitle(item!!.customized_sign, item.title))
                .setText(R.id.mTvGoodsIntro, item.sub_title ?: "")
                .setText(R.id.mTvTag, Util.findCustomTag(item.customized_sign))
                .setGone(R.id.mTvTag, Util.findCustomTag(item.customized_sign).isNotEmpty())

        val iv: View = helper.getView(R.id.mLayoutIv)
        // Once the item is measured, make the image area as tall as the item is wide
        helper.itemView.post {
            val layoutParams = iv.layoutParams
            // This is read inside the posted block rather than directly in convert because a
            // freshly inflated cell can still report measuredWidth 0; for example, a 360px-wide
            // cell gets a 360px-tall image area.
            layoutParams.height = helper.itemView.measuredWidth
            Log.d("112233", "${layoutParams.height} --- ${layoutParams.height}")
            // Reassigning layoutParams requests a new layout with the changed height; editing the
            // object alone would not.
            iv.layoutParams = layoutParams
        }

        helper.setText(R.id.mTvGoodsPrice, Util.formatMoney(item.item_model, item.farmer_price, item.farmer_price_range, item.unit))
                .setText(R.id.mTvGoodsMktPrice, "超市价：" + Util.formatMoney(item.supermarket_price, item.supermarket_price_range))
                .setText(R.id.mTvGoodsNum, "年销量" + NumberUtils.amountConversion(item.diy_sales_volume.toDouble()) + item.unit)

        Util.displayImg(mContext, item.image_default_id ?: "", helper.getView(R.id.mIvGoods))
    }

}
