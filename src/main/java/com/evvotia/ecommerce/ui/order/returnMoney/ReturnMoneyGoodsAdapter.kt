/*
 * Binds each Goods row of a refund detail to a name, a price-per-unit line and a picture, and
 * opens the goods detail screen for that item when the row is tapped.
 */
package com.evvotia.ecommerce.ui.order.returnMoney

import android.content.Intent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util

class ReturnMoneyGoodsAdapter :BaseQuickAdapter<Goods,BaseViewHolder>(R.layout.adapter_return_money_goods){
    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        helper!!.setText(R.id.mTvGoodsName,item!!.title)
                .setText(R.id.mTvGoodsInfo,"${String.format("%.2f",item.price.toDouble())}元/${item.unit}")
        Util.displayImg(mContext,item.pic_path,helper.getView(R.id.mIvGoods))
        helper.itemView.setOnClickListener {
            val intent = Intent(mContext,GoodsDetailsActivity::class.java)
            // GoodsDetailsActivity receives item_id under the "id" extra.
            intent.putExtra("id",item.item_id)
            mContext.startActivity(intent)
        }
    }
}
