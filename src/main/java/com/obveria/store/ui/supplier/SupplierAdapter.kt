/*
 * Binds one search-result row per Store, showing its name with the current key coloured red.
 * AddSupplierActivity updates key before each setNewData.
 */
package com.obveria.store.ui.supplier

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Store
import com.obveria.store.R

class SupplierAdapter : BaseQuickAdapter<Store, BaseViewHolder>(R.layout.adapter_search_supplier_item) {
    var key = "-1"
    override fun convert(helper: BaseViewHolder?, item: Store?) {
       val ss = SpannableString(item!!.name)
        // Only the first occurrence is coloured. For example, name "ABCB" with key "B" colours
        // index 1 up to 2.
        ss.setSpan(ForegroundColorSpan(Color.RED),item.name.indexOf(key),item.name.indexOf(key)+key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper!!.setText(R.id.mTvName, ss)
    }
}
