/*
 * Lists search keywords, and isDelete switches every row between normal and delete mode by showing
 * or hiding the delete icon after a full redraw.
 */
package com.obveria.store.ui.inStorage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obveria.store.R

class HistorySearchAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_history_search_item) {

    //  是否是删除模式
    var isDelete = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        // The delete icon is shown only while isDelete is true and is otherwise GONE; a null
        // keyword throws here.
        helper!!.setText(R.id.mTvSearchKeyword, item!!).setGone(R.id.mIvDelete, isDelete)
    }
}
