/*
 * Shows a full-width, fixed-height dialog that lists goods in a RecyclerView, with a view button
 * and a pay button reported through OnClickListener. getInstance appends the given goods to a
 * shared list and returns the one shared dialog. That list is bound to the adapter when the
 * activity is created and emptied in onDestroyView. Goods passed in by repeated getInstance calls
 * before the view is torn down therefore accumulate.
 */
package com.evvotia.ecommerce.customView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R

import kotlinx.android.synthetic.main.dialog_detach.*

class OrderDetachDialog : DialogFragment() {
    companion object {
        private var data = ArrayList<GoodsInfo>()
        fun getInstance(data: List<GoodsInfo>): OrderDetachDialog {
            this.data.addAll(data)
            return dialog
        }

        private var dialog = OrderDetachDialog()
    }

    var l: OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_detach, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the window to full width and 450dp high, converted to pixels by Utils.dip2px.
        dialog!!.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 450f))
        val adapter = DetachOrderListAdapter()
        mRvOrder.adapter = adapter
        mRvOrder.layoutManager = LinearLayoutManager(context)
        adapter.setNewData(data)
        mRvOrder.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).size(10).build())
        mTvLook.setOnClickListener { l?.onLookClick() }
        mTvDetachPay.setOnClickListener { l?.onPayClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here lets the next getInstance start from an empty list.
        data.clear()
    }
    override fun dismiss() {
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

    interface OnClickListener {
        fun onPayClick()
        fun onLookClick()
    }
}
