package com.obveria.store.ui.inStorage.deduct

import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.obveria.store.R
import kotlinx.android.synthetic.main.dialog_out_store_deduct.*

/**
 * 冲销失败提示：显示 "content" 或 "html_content"，只有确定按钮
 */
class InStoreDeductFailDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_out_store_deduct, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (dialog != null) {
            //设置background为透明
            dialog!!.window.setBackgroundDrawableResource(android.R.color.transparent)
            //设置宽度为屏幕宽度的75%
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            dialog!!.window.setLayout((dm.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val content = arguments!!.getString("content", "")
        val html_content = arguments!!.getString("html_content", "")

        if (content.isNotEmpty()) {
            mTvContent.text = content
        } else {
            mTvContent.text = Html.fromHtml(html_content)
        }

        mTvCancel.visibility = View.GONE
        mTvSure.setOnClickListener { dismiss() }
    }

}
