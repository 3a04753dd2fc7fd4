/*
 * A numeric input row that pairs an EditText with add, subtract and clear buttons and a title, all
 * inflated from one layout. The add and subtract buttons and focus loss read the text back through
 * readNum, store it in curNum and report it through onInputCompleteListener. The clear button
 * reports onClear instead. Hiding the soft keyboard clears the field's focus, which sets off the
 * focus-loss report, so typed input is delivered when the keyboard closes. setEtInputType decides
 * whether a step writes integer text or two-decimal text.
 */
package com.obveria.store.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.evvotia.common.utils.SoftKeyBoardListener
import com.obveria.store.R
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 增加减少自定义View
 */
class AddOrSubNumView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching and then added in init. It is declared above init, so it is
     * already set when init runs.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.view_add_or_sub_num, this, false)
    /**
     * Last value read from the field. In the integer step path it still holds the value from
     * before the step until changeText reads the field again.
     */
    var curNum = 0.00
    var onInputCompleteListener: OnInputCompleteListener? = null

    init {
        addView(view)
        init()
    }

    private fun changeText() {
        curNum = readNum()
        onInputCompleteListener?.onInputCompleted(curNum)
    }

    /**
     * Empty or unparseable text yields 0.00, so a field holding "abc" counts as zero.
     */
    private fun readNum(): Double {
        return view.findViewById<EditText>(R.id.mEtNum).text.toString().toDoubleOrNull() ?: 0.00
    }

    private fun init() {
        view.findViewById<ImageView>(R.id.mIvClear).setOnClickListener {
            view.findViewById<EditText>(R.id.mEtNum).text.clear()
            curNum = 0.00
            onInputCompleteListener?.onClear()
        }
        view.findViewById<ImageView>(R.id.mIvAdd).setOnClickListener {
            curNum = readNum()
            //此处应该判断数字类型，如果是数字类型，应该按数字类型显示
            if (view.findViewById<EditText>(R.id.mEtNum).inputType == InputType.TYPE_CLASS_NUMBER) {
                // Integer mode rounds first, then adds one. For example, 2.6 becomes "4". curNum
                // is updated afterwards by the re-read in changeText.
                view.findViewById<EditText>(R.id.mEtNum).setText((curNum.roundToInt() + 1).toString())
            } else {
                // Only an input type exactly equal to TYPE_CLASS_NUMBER takes the integer path.
                // The decimal-flag combination lands here, so 2.5 becomes "3.50".
                curNum += 1
                view.findViewById<EditText>(R.id.mEtNum).setText(String.format(Locale.ROOT, "%.2f", curNum))
            }
            changeText()
        }
        view.findViewById<ImageView>(R.id.mIvSub).setOnClickListener {
            curNum = readNum()
            // Zero, negative and unparseable text (read as 0.00) skip the step and show the toast.
            if (curNum > 0) {
                if (view.findViewById<EditText>(R.id.mEtNum).inputType == InputType.TYPE_CLASS_NUMBER) {
                    view.findViewById<EditText>(R.id.mEtNum).setText((curNum.roundToInt() - 1).toString())
                } else {
                    curNum -= 1
                    view.findViewById<EditText>(R.id.mEtNum).setText(String.format(Locale.ROOT, "%.2f", curNum))
                }
                changeText()
            } else {
                Toast.makeText(context, "请输入大于0的整数值！", Toast.LENGTH_SHORT).show()
            }
        }
        // Losing focus reports whatever is in the field, even if it has not changed.
        view.findViewById<EditText>(R.id.mEtNum).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                changeText()
            }
        }
        // The context must be an Activity. Casting any other context, or null, throws here.
        SoftKeyBoardListener.setListener(context as Activity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {

            }

            override fun keyBoardHide(height: Int) {
                view.findViewById<EditText>(R.id.mEtNum).clearFocus()
            }

        })
    }

    /**
     * Returns this so the title and text setters can be chained.
     */
    fun setTitle(str: String): AddOrSubNumView {
        view.findViewById<TextView>(R.id.mTvTitle).text = str
        return this
    }

    fun setEtInputType(type: Int) {
        view.findViewById<EditText>(R.id.mEtNum).inputType = type
        // Kotlin's infix or binds tighter than ==, so this matches only the exact decimal-number
        // combination.
        if (type == InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER) {
            view.findViewById<EditText>(R.id.mEtNum).addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val str=s.toString()
                    if(str.contains(".")){
                        if(str.substring(str.indexOf(".")+1).length>2){//得到“.”后的字符，如果大于2位
                            // Truncates to two decimals. "12.345" has three digits after the dot,
                            // so it becomes "12.34" and the cursor moves to its end.
                            val strN=str.substring(0,str.indexOf(".")+3)
                            setText(strN)
                            view.findViewById<EditText>(R.id.mEtNum).setSelection(strN.length)
                        } }
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
        }
    }

    fun getNumEt(): EditText {
        return view.findViewById(R.id.mEtNum)
    }
    fun getEtText():String{
        return view.findViewById<EditText>(R.id.mEtNum).text.toString()
    }

    fun setText(text: String): AddOrSubNumView {
        view.findViewById<EditText>(R.id.mEtNum).setText(text)
        return this
    }

    interface OnInputCompleteListener {
        fun onInputCompleted(num: Double)
        fun onClear()
    }

}
