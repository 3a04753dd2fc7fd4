package com.evvotia.ecommerce.customView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R

class BankPayDialog : DialogFragment() {
    var l: OnClickListener? = null
    // Kept in the arguments, so a dialog that the fragment manager re-creates keeps its title.
    val title: String get() = requireArguments().getString("title", "")

    companion object {
        fun getInstance(t: String): BankPayDialog {
            return BankPayDialog().apply { arguments = bundleOf("title" to t) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_bank_pay, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //resize dialog
        dialog!!.window.setLayout(Utils.getScreenWidth(context) - Utils.dip2px(context, 50F), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog!!.setCancelable(false)
        // A copy re-created after the screen was rebuilt has lost its listener; it closes rather
        // than stay with buttons that do nothing.
        if (l == null) {
            dismiss()
            return
        }

        requireView().findViewById<TextView>(R.id.mTvContent).text = title

        requireView().findViewById<Button>(R.id.mBtnCompleted).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Both buttons call the same callback, then close the dialog.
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
