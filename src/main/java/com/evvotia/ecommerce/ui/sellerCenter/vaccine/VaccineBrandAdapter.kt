/*
 * Renders one section per letter, each holding a nested four-column grid of the brands in
 * OrderVaccine.vaccine. Taps in an inner grid are passed out through onItemClickListener as the
 * tapped BrandData, so the host needs only one listener for all sections.
 */
package com.evvotia.ecommerce.ui.sellerCenter.vaccine

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.sellerCenter.classifyQualification.BrandData
import com.evvotia.ecommerce.R

class VaccineBrandAdapter : BaseQuickAdapter<OrderVaccine, BaseViewHolder>(R.layout.adapter_screen_vaccine_item) {
    override fun convert(helper: BaseViewHolder?, item: OrderVaccine?) {
        helper!!.setText(R.id.mTvLetter, item!!.letter)
        val rv: RecyclerView = helper.getView(R.id.mRvFarm)
        // A new inner adapter is built on every bind, so each section's grid and click handler
        // always match the current item.
        val adapter = OrderVaccineBrandNameAdapter()
        rv.adapter = adapter
        rv.layoutManager = GridLayoutManager(mContext, 4)
        adapter.setNewData(item.vaccine)
        adapter.setOnItemClickListener { adapter, view, position ->
            if (onItemClickListener != null) {
                onItemClickListener?.onItemClick(item.vaccine[position])
            }
        }

    }

    var onItemClickListener: VaccineBrandAdapter.OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(mBrandData: BrandData)
    }


}
