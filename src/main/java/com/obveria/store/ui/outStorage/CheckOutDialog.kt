/*
 * Shows the goods passed under "data" in a non-cancelable, title-less dialog of 75% screen width.
 * Each item is rendered by CheckOutAdapter, with labels chosen by the "is_in" flag. The caller
 * assigns clickListener before onActivityCreated wires it to the confirm button, and cancel only
 * dismisses.
 */
package com.obveria.store.ui.outStorage

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.common.utils.Utils
import com.obveria.store.R
import kotlinx.android.synthetic.main.dialog_check_out.*

class CheckOutDialog : DialogFragment() {
    var clickListener: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_check_out, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and outside touches no longer close the dialog, which leaves only the two
        // buttons.
        isCancelable = false
        if (dialog != null) {
            //设置background为透明
            dialog!!.window.setBackgroundDrawableResource(android.R.color.transparent)
            //设置宽度为屏幕宽度的75%
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            // The height is fixed with Utils.dip2px(context, 300f) instead of wrapping the list.
            dialog!!.window.setLayout((dm.widthPixels * 0.75).toInt(), Utils.dip2px(context, 300f))
        }

        val goodses = arguments!!.getParcelableArrayList<Goods>("data")
        mRvOutGoods.layoutManager = LinearLayoutManager(context)

        // A transparent divider of size 30 works as spacing between rows.
        mRvOutGoods.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(30).build())
        var adaper = CheckOutAdapter()
        // This is set before setNewData so the first bind already uses the right labels.
        adaper.isIn = arguments!!.getBoolean("is_in", false)
        adaper.setNewData(goodses)
        mRvOutGoods.adapter = adaper

        mTvCancel.setOnClickListener { dismiss() }
        mTvSure.setOnClickListener(clickListener)
    }

}
