/*
 * Binds additional services to rows that show a title, a price per unit and a switch. Switch
 * changes are reported with the row's adapter position through CheckedAdditionalInterface.
 */
package com.evvotia.ecommerce.ui.goods.detail

import androidx.appcompat.widget.SwitchCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.AdditionalService
import com.evvotia.ecommerce.R

class GoodsAdditionalServiceAdapter : BaseQuickAdapter<AdditionalService,BaseViewHolder>(R.layout.adapter_additional_service){
    var checkedAdditionalInterface: CheckedAdditionalInterface?=null
    var unit:String=""
    var checkedAdditionalList = listOf<Int>()

    override fun convert(helper: BaseViewHolder?, item: AdditionalService?) {
        // For example, title Installation, price 30 and unit set render as Installation（30/set）.
        helper!!.setText(R.id.mTvAdditional,"${item!!.title}（${item.price}/${unit}）")
        val switch=helper.getView<SwitchCompat>(R.id.mSwitchAdditional)
        switch.setOnCheckedChangeListener(null)
        switch.isChecked=item.isChecked
        // The listener is attached before the switch is turned on below, so pre-checking a row
        // also fires onChecked(true, position).
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            checkedAdditionalInterface?.onChecked(isChecked,helper.adapterPosition)
        }
        if (checkedAdditionalList.contains(item.item_id)){
            switch.isChecked=true
        }
    }

    interface CheckedAdditionalInterface{
        fun onChecked(isChecked:Boolean,position:Int)
    }
}
