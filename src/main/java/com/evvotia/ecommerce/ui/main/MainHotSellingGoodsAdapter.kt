/*
 * Binds one hot-selling product card: a square image area, a title with an optional custom tag, a
 * subtitle, the price, the supermarket price and yearly sales. Title, tag and price formatting
 * comes from Util, as does image loading.
 */
package com.evvotia.ecommerce.ui.main

import android.util.Log
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.AdItem
import com.evvotia.common.utils.NumberUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

/**
 * 首页热卖商品
 */

class MainHotSellingGoodsAdapter : BaseQuickAdapter<AdItem, BaseViewHolder>(R.layout.adapter_hot_selling_goods) {

    override fun convert(helper: BaseViewHolder?, item: AdItem?) {

        val mLayoutIv = helper!!.getView<ViewGroup>(R.id.mLayoutIv)

        helper.itemView.apply {
            // Posting waits until the item view has been laid out, so measuredWidth holds a real
            // value; the image container's height is then set to the card's width, e.g. a 540 px
            // wide card gets a 540 px tall image area.
            post {
                val layoutParams = mLayoutIv.layoutParams
                layoutParams.run {
                    height = measuredWidth // 改变控件的高
                    Log.d("112233", "$height --- $measuredWidth")
                }
                mLayoutIv.layoutParams = layoutParams
            }
        }

        //设置商品的图片
        Util.displayImg(mContext, item!!.image_default_id ?: "", helper.getView(R.id.mIvGoods))

        // 设置自定义标签
        helper.setText(R.id.mTvGoodsTitle, Util.formatTitle(item.customized_sign, item.title))
                .setText(R.id.mTvTag, Util.findCustomTag(item.customized_sign))
                .setGone(R.id.mTvTag, Util.findCustomTag(item.customized_sign).isNotEmpty())

        //设置商品的亮点
        helper.setText(R.id.mTvGoodsIntro, item.sub_title ?: "")

        //设置商品的价格
        helper.setText(R.id.mTvGoodsPrice, Util.formatMoney(item.item_model, item.farmer_price, item.farmer_price_range, item.unit))
                .setText(R.id.mTvGoodsMktPrice, "超市价：${Util.formatMoney(item.supermarket_price, item.supermarket_price_range)}")
                .setText(R.id.mTvGoodsNum, "年销量" + NumberUtils.amountConversion(item.diy_sales_volume.toDouble()) + item.unit)

    }

}
