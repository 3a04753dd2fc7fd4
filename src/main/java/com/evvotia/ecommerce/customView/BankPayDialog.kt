package com.evvotia.ecommerce.customView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R

class BankPayDialog(val title: String) : DialogFragment() {
    var l: OnClickListener? = null

    companion object {
        fun getInstance(t: String): BankPayDialog {
            return BankPayDialog(t)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_bank_pay, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The no-title feature is requested in onCreateView: the dialog gets its content view
        // once the view is created, and requesting a window feature after that throws.
        super.onActivityCreated(savedInstanceState)
        //resize dialog
        dialog!!.window.setLayout(Utils.getScreenWidth(context) - Utils.dip2px(context, 50F), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog!!.setCancelable(false)

        requireView().findViewById<TextView>(R.id.mTvContent).text = title

        requireView().findViewById<Button>(R.id.mBtnCompleted).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // With no listener set, both buttons do nothing and the dialog stays open, since
                // it cannot be cancelled by back or outside taps. Both buttons call the same
                // callback.
                if (l != null) {
                    l!!.onClick()
                    dismiss()
                }
            }
        })
        requireView().findViewById<Button>(R.id.mBtnUncompleted).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (l != null) {
                    l!!.onClick()
                    dismiss()
                }
            }
        })

    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    fun setOnBtnClickListener(l: OnClickListener): BankPayDialog {
        this.l = l
        return this
    }

    interface OnClickListener {
        fun onClick()
    }

    /**
     * Dismissing is skipped while the fragment is not attached to a FragmentManager.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

}
