/*
 * Fills in each row of a goods picker with the name, spec, supplier, stock, a selected or
 * unselected icon and an image. The icon depends on selectedGoodsList, so callers change that list
 * and then refresh the adapter to update the marks. defaultImgUrl is loaded when the goods has no
 * images.
 */
package com.obveria.store.ui.outStorage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Goods
import com.obveria.store.R
import com.obveria.store.util.Util

class OutStorageGoodsItemAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_out_store_goods_item) {

    /**
     * Selection is matched by id, so a different Goods object with the same id still counts as
     * selected.
     */
    var selectedGoodsList = ArrayList<Goods>()
    var defaultImgUrl = ""

    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        helper!!.setText(R.id.mTvGoodsName, item?.name)
            .setText(R.id.mTvGoodsSpec, "规格：${item?.spec ?: ""}${item?.unit ?: ""}")
            .setText(R.id.mTvSupplierName, item?.supplierName ?: "")
            .setText(
                R.id.mTvGoodsStorage,
                "库存：${if (item!!.unitType == 3) String.format("%.2f", item!!.qty) else item!!.qty.toInt()}${if (item.unit?.contains("/") == true)item.unit!!.substring(item.unit!!.indexOf("/") + 1) else item.unit ?: ""}"
            )
            .setImageResource(
                R.id.mIvIsSelected,
                if (selectedGoodsList.map { it.id }.contains(item?.id)) R.mipmap.icon_selected else R.mipmap.icon_single_unselected
            )

        val imgs = item?.imgs
        if (!imgs.isNullOrEmpty()) {
            // imgs holds a comma-separated list and only its first entry is loaded, so
            // "a.jpg,b.jpg" shows a.jpg.
            Util.displayImg(mContext, imgs.split(",")[0], helper.getView(R.id.mIvGoods))
        } else {
            Util.displayImg(mContext, defaultImgUrl, helper.getView(R.id.mIvGoods))
        }
    }
}
