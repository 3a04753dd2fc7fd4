/*
 * Dialog for choosing how much of an order to pay as a deposit. The host calls setConfineMoney
 * with the minimum, the full amount and the order ids before showing it, because onActivityCreated
 * writes both amounts into the hint and onResume prefills the minimum. The user either confirms a
 * typed amount, which is checked against the minimum and the full amount, or takes the full amount. Each path
 * hands the value and tids to the optional SureClickListener.
 */
package com.evvotia.ecommerce.ui.order

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.evvotia.ecommerce.R

class PayMoneyDialog : DialogFragment() {

    /**
     * Receives both confirm paths; when unset, clicks still run their checks but report nothing.
     */
    private var sureClickListener: SureClickListener? = null
    /**
     * Minimum deposit, kept as text and parsed where it is used.
     */
    private var confineMoney: String? = null
    private var fullMoney: String? = null
    private var tids: String? = null
    fun setSureClickListener(listener: SureClickListener) {
        this.sureClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_pay_money, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.apply {
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val metrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(metrics)
            // For a 1080-pixel-wide screen this gives 810 pixels; the height follows the content.
            val width: Int = (metrics.widthPixels * 0.75).toInt() // 宽度设置为屏幕的0.75
            window!!.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // Html.fromHtml renders the minimum and maximum in orange, each formatted to two decimals.
        requireView().findViewById<TextView>(R.id.mTvHint).text = Html.fromHtml(
            "<font>本订单定金支付金额不得低于<font color=\"#ff9a35\">${String.format("%.2f",confineMoney?.toDouble())}</font>元;</font>" +
                    "<font>不得高于<font color=\"#ff9a35\">${String.format("%.2f",fullMoney?.toDouble())}</font>元</font>"
        )


        requireView().findViewById<Button>(R.id.mBtTrue).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Empty or non-numeric input, an amount below the minimum (0.0 when confineMoney is
                // null), or an amount above the full amount turns the field border red and stops;
                // with a minimum of 100, an input of 99.5 is rejected.
                val money = requireView().findViewById<EditText>(R.id.mEtMoney).text.toString().toDoubleOrNull()
                if (money == null || money < (confineMoney?.toDouble() ?: 0.0) || money > (fullMoney?.toDouble() ?: Double.MAX_VALUE)){
                    requireView().findViewById<RelativeLayout>(R.id.mLlMoney).setBackgroundResource(R.drawable.bg_border_red_gray_30)
                    return
                }
                // Passing the check restores the normal border before the listener is called.
                requireView().findViewById<RelativeLayout>(R.id.mLlMoney).setBackgroundResource(R.drawable.bg_round_gray_30)
                sureClickListener?.onSureClick(requireView().findViewById<EditText>(R.id.mEtMoney).text.toString().toDouble(),tids)
            }
        })

        requireView().findViewById<ImageView>(R.id.iv_clear).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<EditText>(R.id.mEtMoney).setText("")
            }
        })

        // Full payment skips the typed amount, clears any red border and sends fullMoney; if
        // fullMoney is null, nothing is sent.
        requireView().findViewById<Button>(R.id.fullPayment).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<RelativeLayout>(R.id.mLlMoney).setBackgroundResource(R.drawable.bg_round_gray_30)
                fullMoney?.toDouble()?.let {
                    sureClickListener?.onFullSureClick(it, tids)
                }
            }
        })


        requireView().findViewById<EditText>(R.id.mEtMoney).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon is visible only while the field has text.
                if (s!!.isNotEmpty()){
                    requireView().findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<ImageView>(R.id.iv_clear).visibility = View.GONE
                }
                // Keeps at most two decimals. For "12.345", prefixCount is 3, prefixStr is "12."
                // and suffixStr is "345", so the text becomes "12.34" with the cursor at its end.
                // The setText call re-enters this watcher, but the new text has only two decimals,
                // so it stops there.
                if (s.contains(".")) {
                    // 小数点之前的整数位数，加上小数点本身的一位
                    val prefixCount = s.indexOf(".") + 1
                    // 小数点以前字符串
                    val prefixStr = s.subSequence(0, prefixCount).toString()
                    // 小数点以后字符串
                    val suffixStr = s.subSequence(prefixCount, s.length).toString()

                    if (suffixStr.length > 2) {
                        val prefixSub = prefixStr + suffixStr.substring(0, 2)
                        requireView().findViewById<EditText>(R.id.mEtMoney).setText(prefixSub)
                        requireView().findViewById<EditText>(R.id.mEtMoney).setSelection(prefixSub.length)
                    }
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Every resume clears the field, then prefills the minimum when one is set, so any text
        // typed before the dialog was paused is replaced.
        requireView().findViewById<EditText>(R.id.mEtMoney).setText("")
        if (!confineMoney.isNullOrEmpty()){
            requireView().findViewById<EditText>(R.id.mEtMoney).setText(confineMoney)
        }
    }

    /**
     * money and fullMoney must parse as numbers at the points where they are read.
     */
    fun setConfineMoney(money: String,fullMoney:String,tids:String) {
        this.confineMoney = money
        this.fullMoney = fullMoney
        this.tids = tids
    }

    interface SureClickListener {
        fun onSureClick(payMoney: Double,tids:String?)
        fun onFullSureClick(payMoney: Double,tids:String?)
    }
}
