/*
 * Binds each Store row to its layout, showing the name and the right-hand button and highlighting
 * the single selected row. The activity reads and sets selectedPosition to track the user's
 * choice. The right button is gone unless isDefault equals 1.
 */
package com.obveria.store.ui.storage

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Store
import com.obveria.store.R

class StorageListAdapter : BaseQuickAdapter<Store, BaseViewHolder>(R.layout.adapter_storage_item) {
    override fun convert(helper: BaseViewHolder, item: Store?) {
        helper.setText(R.id.mTvStorageName, item!!.name)
                .addOnClickListener(R.id.content)
                .setGone(R.id.right, item.isDefault != 1)
                .addOnClickListener(R.id.right)
        // The selected row gets a pale background and a visible check icon; every other row goes
        // back to white with the icon hidden, because recycled views keep their old state.
        if (selectedPosition == helper.layoutPosition) {
            helper.itemView.setBackgroundColor(Color.parseColor("#FFF9EC"))
        } else {
            helper.itemView.setBackgroundColor(Color.WHITE)
        }
        val mIvIsSelected = helper.getView<ImageView>(R.id.mIvIsSelected)
        mIvIsSelected.visibility = if (selectedPosition == helper.layoutPosition) View.VISIBLE else View.INVISIBLE

    }

    /**
     * The value 0 preselects the first row. The setter refreshes every row so the previous
     * highlight is cleared.
     */
    var selectedPosition = 0
        set(value) {
            field = value //设置当前选中的位置

            notifyDataSetChanged() //刷新列表
        }
}
