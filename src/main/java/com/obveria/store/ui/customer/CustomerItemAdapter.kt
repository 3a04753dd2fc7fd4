/*
 * Binds each customer row and marks one selected row with a tinted background and a check icon.
 * Assigning selectedPosition redraws every row so the old and new selections both update. The
 * customer type string picks a label text, a background and a text colour for the type badge.
 */
package com.obveria.store.ui.customer

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Customer
import com.obveria.store.R

class CustomerItemAdapter :
    BaseQuickAdapter<Customer, BaseViewHolder>(R.layout.adapter_customer_item) {

    /**
     * Compared with each row's layout position. The default of 0 marks the first row as selected
     * before any assignment.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            // Rebinds all rows, because both the previously selected row and the newly selected
            // one must change.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: Customer?) {
        helper!!.setText(R.id.mTvName, item!!.name)
            .setText(R.id.mTvPhone, "电话：" + item.phone)
            .setGone(R.id.mIvIsSelected, selectedPosition == helper.layoutPosition)
        helper.itemView.setBackgroundColor(if (selectedPosition == helper.layoutPosition) Color.parseColor("#FFF9EC") else Color.WHITE)

        val tvCustomerType = helper.getView<TextView>(R.id.mTvCustomerType)

        // A null type is treated as "1", so it gets the first badge style.
        val type = item.type?: "1"

        when (type) {
            "1" -> {
                tvCustomerType.text = "潜在客户"
                tvCustomerType.setBackgroundResource(R.drawable.bg_customer_type_qianzai)
                tvCustomerType.setTextColor(Color.parseColor("#49B2C5"))
            }

            "2" -> {
                tvCustomerType.text = "合作客户"
                tvCustomerType.setBackgroundResource(R.drawable.bg_customer_type_hezuo)
                tvCustomerType.setTextColor(Color.parseColor("#FF9A35"))
            }

            else -> {
                tvCustomerType.text = "忠诚客户"
                tvCustomerType.setBackgroundResource(R.drawable.bg_customer_type_zhongcheng)
                tvCustomerType.setTextColor(Color.parseColor("#F23F00"))
            }

        }

    }


}
