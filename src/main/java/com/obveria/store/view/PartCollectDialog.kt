package com.obveria.store.view

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.obveria.store.R

/**
 * 部分收款弹窗：参数 "tip" 提示文字，"money" 可收金额上限，"orderIds" 订单id；
 * 输入的金额须大于0且小于上限，确定后交给 clickListener
 */
class PartCollectDialog : DialogFragment() {

    var clickListener: PartCollectInterface? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_part_collect, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (dialog != null) {
            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val metrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(metrics)
            dialog!!.window!!.setLayout((metrics.widthPixels * 0.75).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        val maxMoney = arguments!!.getDouble("money", 0.0)
        view!!.findViewById<TextView>(R.id.mTvTip).text = arguments!!.getString("tip", "")
        view!!.findViewById<TextView>(R.id.mTvCancel).setOnClickListener { dismiss() }
        view!!.findViewById<TextView>(R.id.mTvSure).setOnClickListener {
            val money = view!!.findViewById<EditText>(R.id.mEtMoney).text.toString().toDoubleOrNull() ?: 0.0
            if (money <= 0.0 || money >= maxMoney) {
                Toast.makeText(context, arguments!!.getString("tip", ""), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dismiss()
            clickListener?.onSureClickListener(money)
        }
    }

    interface PartCollectInterface {
        fun onSureClickListener(money: Double)
    }
}
