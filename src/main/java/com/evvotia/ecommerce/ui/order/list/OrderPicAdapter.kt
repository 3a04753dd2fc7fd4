/*
 * Binds each Goods of an order to a row that shows its image, quantity with units, unit price,
 * title and spec text. Outside order lists, tapping the row also opens the goods detail screen for
 * that item.
 */
package com.evvotia.ecommerce.ui.order.list

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util

class OrderPicAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_goods_pic_item) {
    /**
     * Set this before rows are bound. When it is true, rows get no tap handler.
     */
    var isOrderList = false
    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        Util.displayImg(
            mContext,
            item!!.pic_path ?: "",
            helper!!.getView(R.id.mIvGoods)
        )
        // A whole num drops its decimals, so 3.0 shows ×3 and 2.5 shows ×2.5. When unit2 is set,
        // num is divided by unit2_to_unit to two decimals, so num 10 with unit2_to_unit 4 gives
        // ×10 followed by unit, then /2.50 followed by unit2.
        helper.setText(
            R.id.mTvGoodsNum,
            "×${if (item.num == item.num.toInt()
                    .toFloat()
            ) item.num.toInt() else item.num}" + item.unit + if (item.unit2.isNotEmpty()) "/" + String.format(
                "%.2f",
                item.num / item.unit2_to_unit
            ) + item.unit2 else ""
        )
            .setText(
                R.id.mTvGoodsPrice,
                String.format("%.2f", (item.price).toDouble()) + "元" + "/" + item.unit
            )
            .setText(R.id.mTvGoodsName, (item.title))
            .setText(R.id.mTvGoodsSpec, item.spec_nature_info ?: "")

        if (!isOrderList) {
            helper?.getView<View>(R.id.mLayoutGoods)?.setOnClickListener {
                val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                // The detail screen gets the goods' item_id under the key "id".
                intent.putExtra("id", item.item_id)
                mContext.startActivity(intent)
            }
        }
    }
}
