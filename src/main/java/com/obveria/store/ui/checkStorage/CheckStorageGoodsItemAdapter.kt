/*
 * Binds each Goods into a stock-check row with its name, supplier, spec and system stock, plus the
 * counted quantity only when one has been entered. It shows the first image or falls back to
 * defaultImgUrl, and registers the change button for the adapter's child-click callback.
 */
package com.obveria.store.ui.checkStorage

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Goods
import com.obveria.store.R
import com.obveria.store.util.Util

class CheckStorageGoodsItemAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_check_goods_item) {

    /**
     * Callers must set this before rows bind, because every Goods without images loads it.
     */
    var defaultImgUrl = ""

    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        // When unitType is 3, qty keeps two decimals (12.5 shows "12.50"); otherwise it is
        // truncated to a whole number. A unit such as "box/pcs" shows only "pcs".
        helper!!.setText(R.id.mTvGoodsName, item?.name)
                .setText(R.id.mTvSupplierName, item?.supplierName ?: "")
                .setText(R.id.mTvGoodsSpec, (item?.spec ?: "") + (item?.unit ?: ""))
                .setText(R.id.mTvGoodsStorage, "系统库存：${if (item!!.unitType == 3) "%.2f".format(item.qty) else item.qty.toInt()}${if (item.unit?.contains("/") == true) item.unit!!.substring(item.unit!!.indexOf("/") + 1) else item.unit
                        ?: ""}")

        //是否显示库存盘点数
        if (!TextUtils.isEmpty(item.inventoryQty)) {
            // Here setGone(id, true) makes the view visible.
            helper.setGone(R.id.mTvGoodsCheckStorage, true)
            helper.setText(R.id.mTvGoodsCheckStorage, "库存盘点:" + item.inventoryQty)
        } else {
            helper.setGone(R.id.mTvGoodsCheckStorage, false)
        }
        helper.addOnClickListener(R.id.mTvChangeGoodsStorage)


        if (item.imgs == null || item.imgs!!.isEmpty()) {
            Util.displayImg(mContext, defaultImgUrl, helper.getView(R.id.mIvGoods))
        } else {
            // Only the first entry of a comma-separated imgs list is shown.
            val url = item.imgs!!.split(",")[0]
            Util.displayImg(mContext, url, helper.getView(R.id.mIvGoods))
        }
    }


}
