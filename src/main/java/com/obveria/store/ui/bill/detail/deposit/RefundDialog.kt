/*
 * A dialog that asks for a refund amount, capped at the amount passed in the "content" argument.
 * onActivityCreated sizes the window, fills in the cap, and installs a TextWatcher that trims
 * input to two decimals and rejects values above the cap. The confirm button checks for a positive
 * amount and passes it to clickListener, which the host sets to receive the result.
 */
package com.obveria.store.ui.bill.detail.deposit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.obveria.store.R

/**
 * @description: 退款弹窗
 */
class RefundDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_refund, container, false)
    }

    /**
     * Set by the host to receive the confirmed amount; while it is null, confirming does nothing.
     */
    var clickListener: RefundInterface? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (dialog != null) {
            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val metrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(metrics)
            // The dialog is 75% of the screen width; for example, a 1080 px wide screen gives 810
            // px.
            dialog!!.window!!.setLayout((metrics.widthPixels * 0.75).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        //内容
        val content = arguments!!.getString("content","")
        // The cap that onTextChanged compares input against; the same string is shown in
        // mTvContent and filled in by the all-refund button.
        val contentMoney = content.toDouble()
        view!!.findViewById<TextView>(R.id.mTvContent).text = content
        //全部退款
        view!!.findViewById<TextView>(R.id.mTvAllMoney).setOnClickListener { view!!.findViewById<EditText>(R.id.mEtMoney).setText(content) }
        //关闭弹窗
        view!!.findViewById<ImageView>(R.id.mIvClose).setOnClickListener { dismiss() }
        //限制输入退款金额为两位小数
        view!!.findViewById<EditText>(R.id.mEtMoney).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every setText below fires this watcher again on the new text, which passes once it
            // is valid.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    val temp = s.toString()
                    if (s.contains(".")) {
                        val posDot = temp.indexOf(".")
                        val sub = temp.substring(posDot + 1)
                        if (sub.length > 2) { // 如果.后面的字符串长度>2，就只保留两位小数
                            // Cuts the text to two digits after the dot; for example, "12.345" has
                            // its dot at index 2, so substring(0, 5) gives "12.34".
                            val substring = temp.substring(0, temp.indexOf(".") + 3)
                            view!!.findViewById<EditText>(R.id.mEtMoney).setText(substring)
                            view!!.findViewById<EditText>(R.id.mEtMoney).setSelection(substring.length)
                            // Returns so the cap check runs on the trimmed text when the watcher
                            // is triggered again.
                            return
                        }
                    }
                    // Text that does not parse counts as 0.0. If the text goes over the cap, its
                    // last character is dropped; for example, with a cap of 50, typing "501" goes
                    // back to "50".
                    if ((view!!.findViewById<EditText>(R.id.mEtMoney).text.toString().toDoubleOrNull() ?: 0.0) > contentMoney) {
                        view!!.findViewById<EditText>(R.id.mEtMoney).setText(s.subSequence(0, view!!.findViewById<EditText>(R.id.mEtMoney).text.length - 1).toString())
                        view!!.findViewById<EditText>(R.id.mEtMoney).setSelection(view!!.findViewById<EditText>(R.id.mEtMoney).length())
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        //确定
        view!!.findViewById<TextView>(R.id.mTvSure).setOnClickListener {
            // Rejects empty text and any value equal to zero, including "0.00"; text that does not
            // parse also counts as 0.0 and is rejected.
            if (view!!.findViewById<EditText>(R.id.mEtMoney).text.toString().isEmpty() || (view!!.findViewById<EditText>(R.id.mEtMoney).text.toString().toDoubleOrNull() ?: 0.0) == 0.00) {
                Toast.makeText(context, "请输入大于0的金额", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            clickListener?.onSureClickListener(view!!.findViewById<EditText>(R.id.mEtMoney).text.toString().toDouble())
        }
    }

    /**
     * Implemented by the host to receive the confirmed amount as a Double with at most two
     * decimals.
     */
    interface RefundInterface {
        fun onSureClickListener(refundMoney: Double)
    }

}
