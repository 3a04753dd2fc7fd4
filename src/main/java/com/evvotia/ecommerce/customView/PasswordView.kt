/*
 * Six-digit pay-password pad: six boxes that fill with dots and a number keypad. When the sixth
 * digit is typed the password goes to ViewClickListener.onConfirm; the close icon calls onClose.
 * A screen either puts the view into its own dialog or calls show, which opens it in a bottom
 * sheet that closes on confirm or close. clear empties the boxes for the next try.
 */
package com.evvotia.ecommerce.customView

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evvotia.ecommerce.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class PasswordView(context: Context) : LinearLayout(context) {

    private val password = StringBuilder()
    private val boxes = ArrayList<TextView>()
    private var listener: ViewClickListener? = null
    private var dialog: BottomSheetDialog? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val dp = resources.displayMetrics.density
        val title = LinearLayout(context)
        title.gravity = Gravity.CENTER_VERTICAL
        val close = ImageView(context)
        close.setImageResource(R.mipmap.icon_placeholder)
        close.setOnClickListener {
            dialog?.dismiss()
            listener?.onClose()
        }
        title.addView(close, LayoutParams((24 * dp).toInt(), (24 * dp).toInt()))
        val titleText = TextView(context)
        titleText.text = "请输入支付密码"
        titleText.gravity = Gravity.CENTER
        title.addView(titleText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        title.setPadding((12 * dp).toInt(), (12 * dp).toInt(), (36 * dp).toInt(), (12 * dp).toInt())
        addView(title)
        val boxRow = LinearLayout(context)
        for (i in 0 until 6) {
            val box = TextView(context)
            box.gravity = Gravity.CENTER
            box.setBackgroundResource(R.drawable.bg_border_gray_5)
            boxes.add(box)
            boxRow.addView(box, LayoutParams(0, (44 * dp).toInt(), 1f).apply { setMargins((4 * dp).toInt(), 0, (4 * dp).toInt(), 0) })
        }
        boxRow.setPadding((12 * dp).toInt(), 0, (12 * dp).toInt(), (16 * dp).toInt())
        addView(boxRow)
        val keys = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除")
        for (r in 0 until 4) {
            val keyRow = LinearLayout(context)
            for (c in 0 until 3) {
                val key = TextView(context)
                key.text = keys[r * 3 + c]
                key.gravity = Gravity.CENTER
                key.textSize = 20f
                key.setOnClickListener { onKey(key.text.toString()) }
                keyRow.addView(key, LayoutParams(0, (52 * dp).toInt(), 1f))
            }
            addView(keyRow)
        }
    }

    private fun onKey(key: String) {
        when (key) {
            "" -> return
            "删除" -> if (password.isNotEmpty()) password.deleteCharAt(password.length - 1)
            else -> if (password.length < 6) password.append(key)
        }
        for (i in boxes.indices) {
            boxes[i].text = if (i < password.length) "●" else ""
        }
        if (password.length == 6) {
            dialog?.dismiss()
            listener?.onConfirm(password.toString())
        }
    }

    fun setViewClickListener(listener: ViewClickListener) {
        this.listener = listener
    }

    fun clear() {
        password.setLength(0)
        boxes.forEach { it.text = "" }
    }

    fun show() {
        clear()
        if (dialog == null) {
            dialog = BottomSheetDialog(context)
            dialog!!.setContentView(this)
        }
        dialog!!.show()
    }

    interface ViewClickListener {
        fun onConfirm(password: String?)
        fun onClose()
    }
}
