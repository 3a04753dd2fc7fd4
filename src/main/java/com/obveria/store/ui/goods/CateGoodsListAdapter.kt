/*
 * Binds Goods rows with a name, spec plus unit, supplier and the first image, and gives the row at
 * selectedPosition a pale background. Clicks on the content, edit and delete children go through
 * the adapter's child-click listener, so the host screen handles them.
 */
package com.obveria.store.ui.goods

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Goods
import com.obveria.store.R
import com.obveria.store.util.Util

class CateGoodsListAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_cate_goods_item) {

    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This is the image shown for items without imgs, so the host should set it before rows are
     * bound.
     */
    var defaultImg = ""

    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        helper!!.setText(R.id.mTvGoodsName, item!!.name)
            .setText(R.id.mTvGoodsSpec, "${item.spec ?: ""}${item.unit ?: ""}")
            .setText(R.id.mTvSupplierName, item.supplierName ?: "")
            .addOnClickListener(R.id.content)
            .setGone(R.id.right, item.systemProvided == 0)
            .addOnClickListener(R.id.mTvEdit)
            .addOnClickListener(R.id.mTvDelete)
            .setBackgroundColor(
                R.id.content, if (this.selectedPosition == helper.layoutPosition) {
                    Color.parseColor("#FFF9EC")
                } else {
                    Color.WHITE
                }
            )


        val imgs = item.imgs
        if (!imgs.isNullOrEmpty()) {
            // split always returns at least one element, so list[0] is safe. For example,
            // "a.jpg,b.jpg" shows a.jpg, and "a.jpg" is used whole.
            val list = imgs.split(",")
            val first = list[0]
            Util.displayImg(mContext, first, helper.getView(R.id.mIvGoods))
        } else {
            Util.displayImg(mContext, defaultImg, helper.getView(R.id.mIvGoods))
        }
    }

}
