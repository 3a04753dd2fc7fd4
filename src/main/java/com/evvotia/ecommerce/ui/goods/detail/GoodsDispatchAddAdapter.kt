/*
 * Lists customer dispatch addresses, each row with an editable quantity that is written straight
 * back into its CustomerItem.num. The unit label names the quantity. When unit2 is set and
 * unit2ToUnit is non-zero, a second label shows num divided by unit2ToUnit in unit2. Only setting
 * unit2ToUnit rebinds the rows, because unit and unit2 have plain setters. After each edit,
 * changedInterface is notified if it is set.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxKeyboardTool

class GoodsDispatchAddAdapter : BaseQuickAdapter<CustomerItem, BaseViewHolder>(R.layout.adapter_goods_address) {

    var unit2 = ""
    var unit = ""
    /**
     * Conversion divisor: for example, num 50 with a value of 25 shows "2.00 " + unit2. Zero turns
     * off updates to the second label.
     */
    var unit2ToUnit: Double = 0.toDouble()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var changedInterface: NumChangedInterface? = null

    override fun convert(helper: BaseViewHolder?, item: CustomerItem?) {
        // The watcher left by the item this row showed before is removed, so it cannot take this
        // item's number.
        helper!!.getView<EditText>(R.id.mEtNum).run { (tag as? TextWatcher)?.let { removeTextChangedListener(it) } }
        helper
                .setText(R.id.mTvName, item!!.name)
                .setText(R.id.mTvPhone, item.mobile)
                .setText(R.id.mTvAddress, item.area_name.replace("/", "") + item.addr)
                .setText(R.id.mTvUnit, unit)
                .addOnClickListener(R.id.mIvDelete)
        // A zero num shows an empty field rather than "0.0".
        if (item.num != 0f) {
            helper.setText(R.id.mEtNum, item.num.toString())
            if (unit2.isNotEmpty() && unit2ToUnit != 0.0) {
                helper.setText(R.id.mTvUnit, unit)
                        .setText(R.id.mTvUnit2, String.format("%.2f", item.num / unit2ToUnit) + " " + unit2)
            }
        } else {
            helper.setText(R.id.mEtNum, "")
                    .setText(R.id.mTvUnit2, "")
        }
        val etNum = helper.getView<EditText>(R.id.mEtNum)
        helper.getView<ViewGroup>(R.id.mLayoutEt)
                .setOnClickListener {
                    etNum.requestFocus()
                    RxKeyboardTool.showSoftInput(mContext, etNum)
                }
        // units listed in Util.unit accept decimal quantities, others whole numbers only
        etNum.inputType = if (Util.unit.contains(unit)) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_NUMBER
        // When the unit allows whole numbers only, a decimal left from earlier is cut, so "12.5"
        // becomes "12". This runs before the watcher is added, so item.num keeps 12.5 until the
        // user edits the field.
        if (etNum.inputType == InputType.TYPE_CLASS_NUMBER && etNum.text.toString().contains(".")) {
            val str = etNum.text.toString()
            val indexOf = str.indexOf(".")
            etNum.setText(str.substring(0, indexOf))
        }
        // One watcher per bind, kept in the field's tag so the next bind removes it.
        etNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A lone "." is not a number and counts as 0.
                if (s?.isNotEmpty() == true) {
                    item.num = s.toString().toFloatOrNull() ?: 0f
                }
                // Recomputes the second label on each keystroke; for example, "30" with
                // unit2ToUnit 12 shows "2.50 " + unit2.
                if (unit2.isNotEmpty() && unit2ToUnit != 0.0) {
                    helper.setText(R.id.mTvUnit, unit)
                            .setText(R.id.mTvUnit2, String.format("%.2f", item.num / unit2ToUnit) + " " + unit2)

                }

                // An empty field resets num to 0 before the listener is notified, so it sees the
                // current value.
                if (s == null || s.isEmpty()) {
                    helper.setText(R.id.mTvUnit, unit)
                    item.num = 0f
                }
                if (changedInterface != null) {
                    changedInterface!!.onNumChanged()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        }.also { etNum.tag = it })
    }

    /**
     * Called after any row's quantity changes; it carries no position or value.
     */
    interface NumChangedInterface {
        fun onNumChanged()
    }
}
