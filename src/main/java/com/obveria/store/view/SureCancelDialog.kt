/*
 * Shows a confirmation dialog built from the dialog_common layout, with its message taken from the
 * fragment arguments. onCreateView only inflates the view without a title bar. onActivityCreated
 * runs once that view exists, and it sizes the window, fills the message and wires both buttons.
 * The arguments must be set, and clickListener must be assigned before onActivityCreated runs.
 */
package com.obveria.store.view

import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.obveria.store.R
import kotlinx.android.synthetic.main.dialog_common.view.*

class SureCancelDialog : DialogFragment() {
    // Read only once, in onActivityCreated, so assigning it later never reaches the confirm
    // button; when null, the confirm button gets no handler.
    var clickListener: View.OnClickListener? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_common, container, false)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        // 透明背景，宽度为屏幕宽度的 75%
        if (dialog != null) {
            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val dm = DisplayMetrics()
            // For example, a display 1080 px wide gives a dialog width of (1080 * 0.75).toInt() =
            // 810 px.
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            dialog!!.window!!.setLayout(
                (dm.widthPixels * 0.75).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        //设置对话框内容
        val content = arguments!!.getString("content", "")

        val html_content = arguments!!.getString("html_content", "")

        // A non-empty plain content always wins over html_content; with neither argument present,
        // both default to "" and the text ends up empty.
        if (content.isNotEmpty()) {
            view!!.mTvContent.text = content
        } else {
            view!!.mTvContent.text = Html.fromHtml(html_content)
        }

        view!!.mTvCancel.setOnClickListener {
            dismiss()
        }

        // Only the cancel handler dismisses, so closing the dialog after confirming is left to
        // this listener.
        view!!.mTvSure.setOnClickListener(clickListener)
    }
}
