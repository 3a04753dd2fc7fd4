/*
 * Binds each GoodsInfo awaiting a comment into a row with goods and shop images, quantity, price,
 * title and shop name. Taps on the comment button are registered as child clicks for the hosting
 * fragment to handle. A tap anywhere else on the row opens GoodsDetailsActivity with the item id.
 */
package com.evvotia.ecommerce.ui.order.comment

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util

class WaitCommentAdapter : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(R.layout.adapter_wait_comment_item) {

    /**
     * item and helper are force-unwrapped, so a null throws; a null pic_path is passed on as an
     * empty path.
     */
    override fun convert(helper: BaseViewHolder?, item: GoodsInfo?) {
        Util.displayImg(mContext, item!!.pic_path ?: "", helper!!.getView(R.id.mIvGoods))

        // Quantity reads "×", the formatted number, then the unit; price is rounded to two
        // decimals, e.g. price 12.5 and unit "kg" give "12.50元/kg".
        helper.setText(R.id.mTvGoodsNum, "×${Util.formatNum(item.unit, item.num.toString())}${item.unit}")
            .setText(R.id.mTvGoodsPrice, "${String.format("%.2f", item.price.toDouble())}元/${item.unit}")
            .setText(R.id.mTvGoodsName, item.title)
            .setText(R.id.mTvShopName, item.shop_id___extend_table.shop_name)
            .addOnClickListener(R.id.mTvComment)

        val shopLogo = item.shop_id___extend_table.shop_logo
        Util.displayImg(mContext, shopLogo, helper.getView<ImageView>(R.id.mIvShopLogo))

        // A fresh listener is set on every bind, replacing the old one, so a recycled row opens
        // the item it currently shows.
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@WaitCommentAdapter.mContext, GoodsDetailsActivity::class.java)
                intent.putExtra("id", item.item_id)
                mContext.startActivity(intent)
            }
        })
    }
}
