/*
 * Binds supplier rows showing name and phone, and marks the row at selectedPosition with a tinted
 * background and a selection-dependent setGone on mIvIsSelected. Every other row stays white.
 */
package com.obveria.store.ui.supplier

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Store
import com.obveria.store.R

class SupplierItemAdapter : BaseQuickAdapter<Store, BaseViewHolder>(R.layout.adapter_supplier_item) {
    /**
     * The default of 0 marks the first row. Assigning redraws every row so that both the old and
     * the new selection update.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: Store?) {
        helper!!.setText(R.id.mTvSupplierName, item!!.name)
                .setText(R.id.mTvSupplierPhone, item.phone)
                .setGone(R.id.mIvIsSelected, selectedPosition == helper.layoutPosition)
        helper.itemView.setBackgroundColor(
                if (selectedPosition == helper.layoutPosition) {
                    Color.parseColor("#FFF9EC")
                } else {
                    Color.WHITE
                }
        )
    }
}
