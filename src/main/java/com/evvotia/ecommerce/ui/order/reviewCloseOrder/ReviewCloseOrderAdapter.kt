/*
 * Binds each Goods row of the close order list: its name, quantity, unit price and picture. A
 * whole-number quantity is shown without decimals, and when unit2 is set the quantity is also
 * shown converted into unit2.
 */
package com.evvotia.ecommerce.ui.order.reviewCloseOrder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class ReviewCloseOrderAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_close_order_item){
    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        val unit = item!!.unit
        // Example: num 3.0, unit "kg", unit2 "bag", unit2_to_unit 2 gives "数量：3kg/1.50bag", since
        // 3.0 is whole and 3.0 / 2 is formatted to two decimals.
        helper!!.setText(R.id.mTvGoodsName, item.title)
                .setText(R.id.mTvGoodsNum, "数量：" +
                        (if (item.num - item.num.toInt() == 0f) item.num.toInt() else item.num) +
                                unit + (if (item.unit2.isNotEmpty()) "/" +
                                    String.format("%.2f", item.num / item.unit2_to_unit) + item.unit2 else ""))
                .setText(R.id.mTvPrice, String.format("%.2f", item.price.toDouble()) + "元/" +unit)
        Util.displayImg(mContext, item.pic_path, helper.getView(R.id.mIvGoods))
    }
}
