package com.obveria.store.ui.outStorage.outStorageDeduct

import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.obveria.store.R

class OutStoreDeductDialog : DialogFragment() {


    var clickListener: View.OnClickListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_out_store_deduct, container, false);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        if (dialog != null) {
            dialog!!.window
                .setBackgroundDrawableResource(android.R.color.transparent)
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            dialog!!.window
                .setLayout((width * 0.75).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        // A copy re-created after the screen was rebuilt has lost its listener; it closes rather
        // than offer a confirm button that does nothing.
        if (clickListener == null) {
            dismiss()
            return
        }


        val content = arguments!!.getString("content", "")
        var html_content = arguments!!.getString("html_content", "")

        // Plain "content" wins whenever it is non-empty; only then is "html_content" rendered as
        // HTML, so a caller supplying both gets the plain text.
        if (content.length > 0) {
            requireView().findViewById<TextView>(R.id.mTvContent).apply {
                text = content
            }
        } else {
            requireView().findViewById<TextView>(R.id.mTvContent).apply {
                text = Html.fromHtml(html_content)
            }
        }


        requireView().findViewById<TextView>(R.id.mTvCancel).apply {
            setOnClickListener {
                this@OutStoreDeductDialog.dismiss()
            }
        }

        requireView().findViewById<TextView>(R.id.mTvSure).apply {
            // The confirm button does not dismiss the dialog; the listener set before showing
            // decides what happens.
            setOnClickListener(clickListener)
        }

    }


}
