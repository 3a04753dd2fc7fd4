/*
 * Binds one search result as a list row. It fills the title and custom tag derived from
 * customized_sign, the subtitle, the formatted farmer and supermarket prices, the yearly sales
 * with the unit, and the default image, all through the Util and NumberUtils helpers.
 */
package com.evvotia.ecommerce.ui.goods.list

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.SearchGoodsInfo
import com.evvotia.common.utils.NumberUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class GoodsListAdapter: BaseQuickAdapter<SearchGoodsInfo, BaseViewHolder>(R.layout.adapter_goods_item) {

    override fun convert(helper: BaseViewHolder?, item: SearchGoodsInfo?) {
        // setGone keeps the tag view visible only when findCustomTag yields a non-empty string, so
        // items without a tag collapse it.
        helper!!.setText(R.id.mTvGoodsName, Util.formatTitle(item!!.customized_sign, item.title))
                .setText(R.id.mTvTag, Util.findCustomTag(item.customized_sign))
                .setGone(R.id.mTvTag, Util.findCustomTag(item.customized_sign).isNotEmpty())

        val iv: ImageView = helper.getView(R.id.mIvGoods)

        helper.setText(R.id.mTvGoodsIntro, item.sub_title)
                .setText(R.id.mTvGoodsPrice, Util.formatMoney(item.item_model, item.farmer_price, item.farmer_price_range, item.unit))
                .setText(R.id.mTvGoodsMktPrice, "超市价：" + Util.formatMoney(item.supermarket_price, item.supermarket_price_range))
                .setText(R.id.mTvGoodsNum, "年销量" + NumberUtils.amountConversion(item.diy_sales_volume.toDouble()) + item.unit)

        // A null image id is passed on as an empty string.
        Util.displayImg(mContext, item.image_default_id ?: "", iv)
    }

}
