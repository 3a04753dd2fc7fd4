/*
 * Shows brand, shop or category filter choices as labels and tracks which ones are picked.
 * selectedItem toggles a value in selectedList and rebinds every row; convert then takes the id
 * that matches adapterType and highlights the row when that id is in the list.
 */
package com.evvotia.ecommerce.ui.goods.list

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.FilterItem
import com.evvotia.ecommerce.R

class GoodsFilterAdapter(private val adapterType: Int): BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.adapter_goods_filter_item) {
    /**
     * Values compared with each row's id in convert; selectedItem removes a value that is already
     * present, so no value is stored twice.
     */
    private val selectedList = arrayListOf<Int>()

    fun selectedItem(position: Int) {
        if (selectedList.contains(position)) {
            selectedList.remove(position)
        } else {
            selectedList.add(position)
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: FilterItem?) {
        // The label comes from the first nonzero id in the order category, shop, brand; if all
        // three are 0, the text stays as the recycled view had it.
        if (item!!.cat_id != 0) {
            helper!!.setText(R.id.mTvName, item.cat_name)
        } else if (item.shop_id != 0) {
            helper!!.setText(R.id.mTvName, item.shop_name)
        } else if (item.brand_id != 0) {
            helper!!.setText(R.id.mTvName, item.brand_name)
        }

        val mTvName = helper!!.getView<TextView>(R.id.mTvName)
        // Which id counts as the selection key depends on the filter type: 1 brand, 2 shop, 3 category
        val id = when (adapterType) {
            1 -> {
                item.brand_id
            }
            2 -> {
                item.shop_id
            }
            3 -> {
                item.cat_id
            }
            else -> {
                -1
            }
        }
        // Example: with adapterType 2 and shop_id 7, calling selectedItem(7) gives an enabled
        // yellow label, and a second selectedItem(7) drops 7 and restores the disabled hint color.
        // An unknown type gives id -1.
        if (selectedList.contains(id)) {
            mTvName.isEnabled = true
            mTvName.setTextColor(mContext.resources.getColor(R.color.myYellowColorThree))
        } else {
            mTvName.isEnabled = false
            mTvName.setTextColor(mContext.resources.getColor(R.color.textColorHint))
        }
    }
}
