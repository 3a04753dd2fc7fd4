/*
 * Binds one goods row inside a message card. It sets the title and a count made of "×", the
 * quantity and the unit, then loads the picture through Util.displayImg.
 */
package com.evvotia.ecommerce.ui.message.orderMessage

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class OrderMessageGoodsAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_order_message_goods_item) {
    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        helper!!.setText(R.id.mTvGoodsName, item!!.title)
                .setText(R.id.mTvGoodsCount, "×" + item.num + item.unit)
        val mIvGoods = helper.getView<ImageView>(R.id.mIvGoods)
        var mImg = item.pic_path
        // A null or empty path is replaced with an empty string, so displayImg never receives
        // null.
        if (mImg.isNullOrEmpty()) {
            mImg = ""
        }
        Util.displayImg(mContext,mImg, mIvGoods)

    }
}
