/*
 * Shows search-history keywords as list rows, each with a delete icon whose visibility follows one
 * adapter-wide flag.
 */
package com.evvotia.ecommerce.ui.main.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.ecommerce.R

class HistorySearchAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_history_search_item) {

    /**
     * 是否可以删除
     */
    var isDelete = false
        set(value) {
            field = value
            // Rebinds every row so all delete icons update at once.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.setText(R.id.mTvSearchKeyword, item!!)
            .setGone(R.id.mIvDelete, isDelete)
    }

}
