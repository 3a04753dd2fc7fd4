/*
 * Shows one brand cell with its name, an optional logo and a count badge read from the shared
 * VaccineSelectActivity.selectId map. Each instance registers with the default EventBus when
 * created, and any post tagged notify_vaccine rebinds every row so the badges follow count
 * changes.
 */
package com.evvotia.ecommerce.ui.sellerCenter.vaccine

import android.util.Log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.sellerCenter.classifyQualification.BrandData
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class OrderVaccineBrandNameAdapter : BaseQuickAdapter<BrandData, BaseViewHolder>(R.layout.adapter_vaccine_brand_item) {

    init {
        EventBus.getDefault().register(this)
    }

    override fun convert(helper: BaseViewHolder?, item: BrandData?) {
        helper!!.setText(R.id.mTvFarm, item!!.brand_name)
        // A null or blank logo skips the image load.
        if (!item.brand_logo.isNullOrBlank()) {
            Util.displayImg(mContext, item.brand_logo, helper!!.getView(R.id.mIVbrandIcon))
        }
        Log.d("devlog", "count---->" + VaccineSelectActivity.selectId)
        // The badge shows only when brand_id has an entry above zero: a count of 3 shows "3",
        // while 0 or no entry hides the badge.
        if (VaccineSelectActivity.selectId.containsKey(item.brand_id) && VaccineSelectActivity.selectId[item.brand_id]!! > 0) {
            helper.setGone(R.id.mTvNum, true)
                .setText(R.id.mTvNum, VaccineSelectActivity.selectId[item.brand_id].toString())
        } else {
            helper.setGone(R.id.mTvNum, false)
        }
    }


    @Subscriber(tag = "notify_vaccine")
    private fun notifyDataSetChangedVaccine(s: String) {
        Log.d("devlog", "event---notfiy")
        this.notifyDataSetChanged()
    }
}
