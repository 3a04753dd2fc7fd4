/*
 * A title-less dialog fragment with a message, a cancel button and a confirm button. onCreateView
 * inflates the layout. onActivityCreated makes the window transparent and sizes it, fills the
 * message from the arguments, and wires the buttons. Cancel dismisses the dialog, while confirm is
 * handled only by clickListener.
 */
package com.evvotia.ecommerce.utils

import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.evvotia.ecommerce.R

class MyDialogCancelSure : DialogFragment() {

  /**
   * Read once while the view is set up, so it must be assigned before the dialog is shown; later
   * changes never reach the button.
   */
  var clickListener: View.OnClickListener? = null

  override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The window feature is requested before DialogFragment sets this view as the dialog content.
    dialog!!.window.requestFeature(Window.FEATURE_NO_TITLE)
    var view = inflater.inflate(R.layout.dialog_cancel_sure, container, false)
    return view
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    if (dialog != null) {
      dialog!!.window.setBackgroundDrawableResource(android.R.color.transparent)
      val metrics = DisplayMetrics()
      // On a display 1080 pixels wide the dialog becomes 810 pixels, and toInt drops any fraction.
      activity!!.windowManager.defaultDisplay.getMetrics(metrics)
      //设置宽度为屏幕的0.75倍，高度为wrap_content
      dialog!!.window.setLayout((metrics.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    //得到上个页面传过来的值
    val content = arguments!!.getString("content", "")
    // Plain content wins when it is non-empty; otherwise html_content is parsed, and an empty
    // result leaves the text blank.
    val htmlContent = arguments!!.getString("html_content", "")

    if (content.isNotEmpty()){
      view!!.findViewById<TextView>(R.id.mTvContent).text = content
    }else{
      view!!.findViewById<TextView>(R.id.mTvContent).text = Html.fromHtml(htmlContent)
    }

    /**
     * 取消按钮+点击事件
     */
    view!!.findViewById<TextView>(R.id.mTvCancel).setOnClickListener {
      this@MyDialogCancelSure.dismiss()
    }

    /**
     * 确定按钮+点击事件
     */
    view!!.findViewById<TextView>(R.id.mTvSure).setOnClickListener(clickListener)
  }
}
