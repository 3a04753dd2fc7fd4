/*
 * A non-cancelable remark-entry dialog, shown at 75% of the screen width on a transparent
 * background. A live counter shows the typed length against 50. Cancel dismisses the dialog.
 * Confirm is wired to clickListener, which the host supplies and then reads through getText.
 */
package com.obveria.store.ui.bill.receiveDeposit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.obveria.store.R

class AddRemarkDialog : DialogFragment() {

    /**
     * This is bound to the confirm button once, in onActivityCreated, so it must be assigned
     * before the dialog is shown. Reassigning it later has no effect.
     */
    var clickListener: View.OnClickListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_add_remark, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCancelable = false
        if (dialog != null) {
            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            // On a 1080 px wide display the dialog becomes 810 px wide, and its height wraps its
            // content.
            dialog!!.window!!.setLayout((dm.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        view!!.findViewById<EditText>(R.id.mEtRemark).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing 12 characters shows "12/50".
                view!!.findViewById<TextView>(R.id.mTvCount).text = "${s?.length ?: 0}/50"
            }

        })
        view!!.findViewById<TextView>(R.id.mTvCancel).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<TextView>(R.id.mTvSure).setOnClickListener(clickListener)

    }

    /**
     * This reads from the fragment's view, so it must be called while that view exists; otherwise
     * view!! throws.
     */
    fun getText(): String {
        return view!!.findViewById<EditText>(R.id.mEtRemark).text.toString()
    }
}
