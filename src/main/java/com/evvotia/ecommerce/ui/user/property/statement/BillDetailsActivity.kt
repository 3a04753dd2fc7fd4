/*
 * Shows a single bill entry from the property statement, filled from a BillDetail and a type
 * string passed as intent extras. A "type" of "adjust" or "recharge" shows the recharge layout,
 * and any other type shows the common order layout, with "refund" adding refund rows on top of it.
 * After the layouts are filled, the shop header is set and the amount is given a sign and a
 * two-size span. All of the work happens once in onCreate; nothing is stored for later.
 */
package com.evvotia.ecommerce.ui.user.property.statement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.beans.ecommerce.BillDetail
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.KefuDialog
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxDeviceTool
import java.util.Locale

class BillDetailsActivity : BaseActivity() {

    companion object {
        /**
         * The only entry point that supplies the extras onCreate reads; "data" must be present,
         * since onCreate asserts it is non-null.
         */
        fun startBillDetailsActivity(context: Context, data: BillDetail, type: String) {
            val intent = Intent(context, BillDetailsActivity::class.java)
            intent.putExtra("data", data as Parcelable)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_detail)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "账单详情", true)
        // Throws if the "data" extra is missing; "type" may be null, and a null type takes the
        // common-layout path.
        val data = intent.getParcelableExtra<BillDetail>("data")!!
        val type = intent.getStringExtra("type")
        // Adjustments and recharges share one layout, and the nested check only changes labels and
        // which time field is used.
        if (type == "adjust" || type == "recharge") {
            findViewById<LinearLayout>(R.id.mLayoutCommon).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mLayoutRecharge).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mTvCurStatus).text = data.status
            findViewById<TextView>(R.id.mTvAccount).text = data.shop_name
            findViewById<TextView>(R.id.mTvRemark).text = data.tips
            if (type == "adjust") {
                findViewById<TextView>(R.id.mTvTimeStr).text = "调整时间"
                // Server times are in seconds, so they are multiplied by 1000 to get milliseconds,
                // for example 1600000000 becomes 1600000000000.
                findViewById<TextView>(R.id.mTvTime).text = TimeUtils.getStringTime(data.logtime.toLong() * 1000)
                findViewById<LinearLayout>(R.id.mLayoutPayType1).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.mTvTimeStr).text = "充值时间"
                findViewById<TextView>(R.id.mTvTime).text = TimeUtils.getStringTime(data.pay_time.toLong() * 1000)
                findViewById<TextView>(R.id.mTvPayType1).text = data.pay_name
                // For recharges the remark row is relabelled and shows the payment id instead of
                // the tips text set above.
                findViewById<TextView>(R.id.mTvRemarkStr).text = "交易单号"
                findViewById<TextView>(R.id.mTvRemark).text = data.payment_id
            }
        } else {
            findViewById<LinearLayout>(R.id.mLayoutCommon).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mLayoutRecharge).visibility = View.GONE
            intent.getStringExtra("logo")
            findViewById<TextView>(R.id.mTvPayStatus).text = data.status
            // An entry with no payment method hides the pay type, payer and payee rows together,
            // though their text views are still filled below.
            if (data.pay_name.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.mLayoutPayType).visibility = View.GONE
                findViewById<LinearLayout>(R.id.mLayoutPayer).visibility = View.GONE
                findViewById<LinearLayout>(R.id.mLayoutPayee).visibility = View.GONE
            }
            findViewById<TextView>(R.id.mTvOrderId).text = data.tid.toString()
            findViewById<TextView>(R.id.mTvPayType).text = data.pay_name
            findViewById<TextView>(R.id.mTvPayer).text = data.buyer_name
            findViewById<TextView>(R.id.mTvPayee).text = data.seller_name
            findViewById<TextView>(R.id.mTvPayTime).text = TimeUtils.getStringTime(data.pay_time.toLong() * 1000)
            val item = data.item
            // The item list is shown as one space-separated line; a null or empty list shows an
            // empty string.
            val content = if (item.isNullOrEmpty()) {
                ""
            } else {
                item!!.joinToString(" ")
            }
            findViewById<TextView>(R.id.mTvGoodsInfo).text = content
            findViewById<TextView>(R.id.mTvCreateTime).text = TimeUtils.getStringTime(data.trade_created_time.toLong() * 1000)
            findViewById<TextView>(R.id.mTvOrderPeople).text = data.username
            // Opens the support dialog with the hotline number; its call button dials that number.
            findViewById<TextView>(R.id.mTvQuestion).setOnClickListener {
                KefuDialog.instance.setPhone(Util.getHotline())
                        .setOnCallClickListener(object : KefuDialog.OnCallClickListener {
                            override fun onClick() {
                                RxDeviceTool.dial(this@BillDetailsActivity,
                                        Util.getHotline())
                            }
                        })
                        .show(supportFragmentManager.beginTransaction(), "1")
            }
            // Refunds reuse the common layout, overwrite the pay time set above with the refund
            // time, and relabel the status and time rows.
            if (type == "refund") {
                findViewById<TextView>(R.id.mTvPayTime).text = TimeUtils.getStringTime(data.refund_time.toInt() * 1000L)
                findViewById<LinearLayout>(R.id.mLayoutReturnMoneyId).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mTvReturnMoneyId).text = data.refund_id
                findViewById<TextView>(R.id.mTvPayStatusStr).text = "退款状态"
                findViewById<TextView>(R.id.mTvPayTimeStr).text = "退款时间"
                findViewById<LinearLayout>(R.id.mLayoutRefund).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mTvRefund).text = data.refund_type
            }
        }
        findViewById<TextView>(R.id.mTvTitle).text = data.shop_name
        val logo = data.shop_logo
        Util.displayImg(this, logo, findViewById<ImageView>(R.id.mIvLogo))
        // Refunds, recharges and adjustments show as credits with "+", and every other type shows
        // as a debit with "-". For example "12.5" becomes "+¥12.50".
        if (type == "refund" || type == "recharge" || type == "adjust") {
            data.payment = String.format(Locale.US, "%.2f", data.payment.toFloat())
            data.payment = "+¥${data.payment}"
            if (type == "adjust" && data.type != "add") {
                // A deducting adjustment drops the leading "+" and prepends "-", so "+¥12.50"
                // becomes "-¥12.50", and the account label changes to the deduction wording.
                data.payment = "-${data.payment.substring(1)}"
                findViewById<TextView>(R.id.mTvAccountStr).text = "扣款账户"
            }
        } else {
            data.payment = String.format(Locale.US, "%.2f", data.payment.toFloat())
            data.payment = "-¥${data.payment}"
        }
        val ssm = SpannableString(data.payment)
        // Everything before the decimal point is drawn at 30dp and the rest at 17dp. For "-¥12.50"
        // the point is at index 4, so "-¥12" is large and ".50" is small.
        ssm.setSpan(AbsoluteSizeSpan(30, true), 0, data.payment.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        ssm.setSpan(AbsoluteSizeSpan(17, true), data.payment.indexOf("."), data.payment.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.mTvPrice).text = ssm
    }
}
