/*
 * Renders a single-choice list of name strings. The row whose layout position equals
 * selectedPosition gets a tinted background and a visible check icon. Tapping a row stores its
 * position and name, and each setter redraws every row so the old and new selections both update.
 */
package com.obveria.store.ui.inStorage

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obveria.store.R

class CategoryRightAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_category_right_item) {

    // 选中的位置
    var selectedPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts at "全部" until a row is tapped, while selectedPosition starts at 0.
     */
    var selectedName: String = "全部"
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.setText(R.id.mTvStorageName, item).addOnClickListener(R.id.content)
        // The same position test drives both the background here and the icon below, so they never
        // disagree.
        helper.itemView.setBackgroundColor(if (selectedPosition == helper.layoutPosition) Color.parseColor("#FFF9EC") else Color.WHITE)
        helper.itemView.setOnClickListener {
            // Reads layoutPosition at tap time rather than bind time, so the value stays correct
            // after rows move; a null item is stored as an empty name.
            selectedPosition = helper.layoutPosition
            selectedName = item ?: ""
        }
        val iv: ImageView = helper.getView(R.id.mIvIsSelected)
        iv.visibility = if (selectedPosition == helper.layoutPosition) View.VISIBLE else View.INVISIBLE
    }
}
