/*
 * Spaces the cells of a grid: space pixels between columns, shared evenly so every cell keeps the
 * same width, and space pixels above every row but the first.
 */
package com.evvotia.ecommerce.customView

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerItemDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        if (position >= spanCount) {
            outRect.top = space
        }
    }
}
