/*
 * Shows a customer's name, phone, address and type in a dialog that cannot be cancelled and is 75%
 * of the screen width. The values come from the fragment's arguments. The cancel text dismisses
 * the dialog, while the confirm text runs the listener the caller supplies.
 */
package com.obveria.store.ui.customer

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.obveria.store.R

class ConfirmInfoDialog : DialogFragment() {

    /**
     * Must be set before the dialog reaches onActivityCreated, because it is attached to the
     * confirm view only there. A later assignment has no effect, and null leaves the confirm view
     * without a listener.
     */
    var clickListener: View.OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_confirm_customer_info, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and taps outside do not close the dialog, so the only exits are the cancel
        // view and whatever clickListener does.
        isCancelable = false
        if (dialog != null) {
            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val outMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(outMetrics)
            // Width is 75% of the display width in pixels; for example, 1080 becomes 810. The
            // height wraps the content.
            dialog!!.window!!.setLayout((0.75 * outMetrics.widthPixels).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // A missing arguments bundle or a missing key gives an empty string, so each field shows
        // blank rather than failing.
        val name = arguments?.getString("name") ?: ""
        val phone = arguments?.getString("phone") ?: ""
        val address = arguments?.getString("address") ?: ""
        val type = arguments?.getString("type")  ?: ""

        this.view!!.findViewById<TextView>(R.id.mTvName).text = name
        this.view!!.findViewById<TextView>(R.id.mTvPhone).text = phone
        this.view!!.findViewById<TextView>(R.id.mTvAddress).text = address
        this.view!!.findViewById<TextView>(R.id.mTvType).text = type

        this.view!!.findViewById<TextView>(R.id.mTvCancel).setOnClickListener(object : View.OnClickListener{

            override fun onClick(v: View?) {
                dismiss()
            }

        })
        this.view!!.findViewById<TextView>(R.id.mTvSure).setOnClickListener(clickListener)





    }
}
