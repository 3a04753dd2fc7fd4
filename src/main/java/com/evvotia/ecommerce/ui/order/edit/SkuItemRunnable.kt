/*
 * Re-enables the delete icon in the first row of the mRvAddress list, inside the view stored in
 * addCarViewMap for activity.itemId.
 */
package com.evvotia.ecommerce.ui.order.edit

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evvotia.ecommerce.R

class SkuItemRunnable(private val activity: EditOrderActivity) : Runnable {
    override fun run() {
        // The !! throws if addCarViewMap has no entry for itemId. When the list has no rows,
        // nothing changes.
        val mRvAddressT = activity.addCarViewMap[activity.itemId]!!.findViewById<RecyclerView>(R.id.mRvAddress)
        if (mRvAddressT.childCount > 0) {
            val childAt: View = activity.addCarViewMap[activity.itemId]!!.findViewById<RecyclerView>(R.id.mRvAddress).getChildAt(0)
            val mIvDelete = childAt.findViewById<ImageView>(R.id.mIvDelete)
            mIvDelete.isEnabled = true
        }
    }
}
