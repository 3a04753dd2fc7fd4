/*
 * Binds one spec value as a label and decides its colour, overlay and enabled state from
 * GoodsTypeAdapter's shared lists. Each bind first resets the label to black text with no overlay,
 * then turns it orange if the value is selected. Values in storeZeroSku, and values whose SKUs are
 * all deleted or out of stock, then get a translucent white overlay on API 23+ and a disabled row.
 * Because these stock checks run last, a selected value can still end up disabled.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.SpecListItem
import com.evvotia.ecommerce.R

/**
 * 多规格商品sku
 */
class GoodsTypeItemAdapter(layoutResId: Int) : BaseQuickAdapter<SpecListItem, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder?, item: SpecListItem?) {
        helper!!.setText(R.id.mTvTypeName, item!!.spec_value)
        val mTvTypeName = helper.getView<TextView>(R.id.mTvTypeName)
        // View.foreground exists only from API 23. Clearing it removes an overlay left behind by a
        // recycled row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvTypeName.foreground = null
        }
        // These resets are needed because rows are reused and would otherwise keep the previous
        // value's state.
        mTvTypeName.isEnabled = false
        mTvTypeName.setTextColor(Color.BLACK)
        if (GoodsTypeAdapter.selectedSkuData.contains(item.spec_value)){
            mTvTypeName.isEnabled = true
            mTvTypeName.setTextColor(Color.parseColor("#fa5106"))
        }else{
            // Gathers every SKU value list that contains all selected values. With selection
            // [Red], SKUs [Red,S] and [Blue,M] give only [Red,S]; with nothing selected, nothing
            // is gathered.
            val mutableListOf = mutableListOf<MutableList<String>>()
            GoodsTypeAdapter.skuData.forEachIndexed { index, specValues ->
                if (GoodsTypeAdapter.selectedSkuData.isNotEmpty()) {
                    if (specValues.containsAll(GoodsTypeAdapter.selectedSkuData)) {
                        mutableListOf.add(specValues)
                    }
                }
            }
            // Union of the values that can be combined with the current selection. In the example,
            // that is {Red, S}.
            val mutableSetOf = mutableSetOf<String>()
            mutableListOf.forEach { 
                mutableSetOf.addAll(it)
            }
            if (mutableSetOf.contains(item.spec_value)) {
                if (GoodsTypeAdapter.selectedSkuData.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTvTypeName.foreground = null
                }
                helper.itemView.isEnabled = true
            } else {
                helper.itemView.isEnabled = true
            }
            if (mutableSetOf.isEmpty()){
                helper.itemView.isEnabled = true
            }
        }
        if (GoodsTypeAdapter.storeZeroSku.contains(item.spec_value)) {//库存等于0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mTvTypeName.foreground = ColorDrawable(Color.parseColor("#ccffffff"))
            }
            helper.itemView.isEnabled = false
        }

        GoodsTypeAdapter.skuList.forEach { 
            // Only SKUs that carry spec value ids take part in this check.
            if (!it?.spec_desc?.spec_value_id.isNullOrEmpty()) {//多规格
                // Only the first spec_value_id of each SKU is compared; a value is disabled only
                // when every SKU with it is deleted or has zero stock.
                if (item.spec_value_id == it.spec_desc.spec_value_id[0] ?: "" && (it.status == "delete" || it.realStore.toInt() == 0)
                        && GoodsTypeAdapter.skuList.none { sku -> !sku?.spec_desc?.spec_value_id.isNullOrEmpty() && item.spec_value_id == sku.spec_desc.spec_value_id[0] ?: "" && sku.status != "delete" && sku.realStore.toInt() != 0 }) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mTvTypeName.foreground = ColorDrawable(Color.parseColor("#ccffffff"))
                    }
                    helper.itemView.isEnabled = false
                }
            }
        }
    }
}
