/*
 * Shows one row per specification group, each holding a nested, wrapping list of that group's
 * values drawn by GoodsTypeItemAdapter. The selection and SKU state live in companion-object lists
 * that every instance shares and that GoodsTypeItemAdapter reads while binding. Those lists must
 * therefore be filled, through setSku, before values render, and they are never cleared here.
 * Tapping a value toggles it within its group, redraws every group, then notifies the registered
 * SkuChangedInterface.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.SpecDesc
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.customView.AutoNextLineLayoutManager

/**
 * 多规格商品sku
 */
class GoodsTypeAdapter(layoutResId: Int) : BaseQuickAdapter<SpecDesc, BaseViewHolder>(layoutResId) {

    companion object {
        var selectedSkuData = mutableListOf<String>()//现在选中的sku
        var skuData = mutableListOf<MutableList<String>>()//所有的sku
        /**
         * Spec values whose taps are ignored and which GoodsTypeItemAdapter shows greyed out and
         * disabled.
         */
        var storeZeroSku = arrayListOf<String>()
        /**
         * Every SKU passed to setSku; GoodsTypeItemAdapter scans it to find values whose SKUs are
         * all deleted or out of stock.
         */
        var skuList = arrayListOf<com.evvotia.common.beans.ecommerce.SkuData>()
    }

    override fun convert(helper: BaseViewHolder?, item: SpecDesc?) {
        // A new inner adapter and layout manager are created on each bind, so a recycled row never
        // keeps the previous group's values or listener.
        helper!!.getView<RecyclerView>(R.id.mRvTypeItem).run { 
            layoutManager = AutoNextLineLayoutManager(mContext, true)
            val adapter = GoodsTypeItemAdapter(R.layout.adapter_goods_type_item)
            this.adapter = adapter
            helper.setText(R.id.mTvTypeName, item!!.key)
            adapter.setNewData(item.list)
            adapter.onItemClickListener =
                object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                        val spec_value = item.list[position].spec_value
                        if (storeZeroSku.contains(spec_value)) {
                            return
                        }
                        if (!selectedSkuData.contains(spec_value)){
                            // Clearing every value of this group first keeps at most one selected
                            // value per group; with Red selected, tapping Blue leaves only Blue.
                            selectedSkuData.removeAll(item.list.map { it.spec_value })
                            selectedSkuData.add(spec_value)
                            // Redraws all groups, not just this one, so values in the other groups
                            // are re-evaluated against the new selection.
                            notifyDataSetChanged()
                        }else{
                            selectedSkuData.remove(spec_value)
                            notifyDataSetChanged()
                        }
                        skuChangedInterface?.onChanged()
                    }
                }
        }

    }

    /**
     * Appends rather than replaces, so repeated calls accumulate. Spec-value lists are collected
     * only when there are at least two SKUs and the first has a spec_desc.
     */
    fun setSku(sku:List<com.evvotia.common.beans.ecommerce.SkuData>){
        if (sku.size>1 && sku[0].spec_desc!=null){
            sku.forEach {
                skuData.add(it.spec_desc.spec_value)
            }
        }
        skuList.addAll(sku)
    }

    private var skuChangedInterface:SkuChangedInterface?=null
    fun setSkuChangedInterface(i:SkuChangedInterface){
        this.skuChangedInterface = i
    }
    
    interface SkuChangedInterface{
        fun onChanged()
    }

}
