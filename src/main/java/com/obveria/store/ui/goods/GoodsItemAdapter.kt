/*
 * Binds Goods rows with a name, supplier, spec plus unit and the first image. The whole item view
 * gets a pale background when its layout position matches selectedPosition. It registers no child
 * clicks and hides no views per item.
 */
package com.obveria.store.ui.goods

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Goods
import com.obveria.store.R
import com.obveria.store.util.Util

class GoodsItemAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_store_goods_item) {

    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var defaultImg = ""
    override fun convert(helper: BaseViewHolder?, item: Goods?) {

        // The colour is set on itemView itself, so the entire row, image included, is tinted.
        helper!!.itemView.setBackgroundColor(if (selectedPosition == helper.layoutPosition) {
            Color.parseColor("#FFF9EC")
        } else {
            Color.WHITE
        }
        )

        helper.setText(R.id.mTvGoodsName, item?.name ?: "")
            .setText(R.id.mTvSupplierName, item?.supplierName ?: "")
            .setText(R.id.mTvGoodsSpec, "${item?.spec ?: ""}${item?.unit ?: ""}")
        val imgs = item!!.imgs
        if (!imgs.isNullOrEmpty()) {
            // Only the first comma-separated path is displayed. A value with no comma is used
            // whole.
            val list = imgs.split(",")
            val first = list[0]
            Util.displayImg(mContext, first, helper.getView(R.id.mIvGoods))
        } else {
            Util.displayImg(mContext, defaultImg, helper.getView(R.id.mIvGoods))
        }
    }
}
