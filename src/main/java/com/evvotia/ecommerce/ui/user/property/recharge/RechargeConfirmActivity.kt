/*
 * Shows a recharge amount, lets the user pick one of the payment channels the server offers,
 * creates a recharge order and hands the user to the matching payment path, then asks the server
 * for the outcome. onCreate formats the amount and calls getPayWay, which reveals the offered
 * channel rows and preselects one. Each row's click handler writes the shared selection into
 * pay_app_id and UrlTest.TXCODE. The next button calls recharge, which routes the order response
 * by pay_app_id to an in-app web form, an external link, or getIP and the bank SDK. Every path
 * ends in a BankPayDialog whose button calls getPaymentResult, which either reports success and
 * finishes or opens the failure screen.
 */
package com.evvotia.ecommerce.ui.user.property.recharge

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.symetor.ccbnetpay.message.CcbPayResultListener
import com.symetor.ccbnetpay.platform.CcbPayPlatform
import com.symetor.ccbnetpay.platform.Platform
import com.symetor.ccbnetpay.util.CcbPayUtil
import com.symetor.ccbnetpay.util.IPUtil
import com.evvotia.common.beans.BusInfoEntity
import com.evvotia.common.beans.ecommerce.PayResult
import com.evvotia.common.beans.ecommerce.PayWay
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.util.UrlTest
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.base.LocalWebViewActivity
import com.evvotia.ecommerce.customView.BankPayDialog
import com.evvotia.ecommerce.customView.WsdPrivacyDialog
import com.evvotia.ecommerce.customView.WsdRemindDialog
import com.evvotia.ecommerce.ui.order.pay.OrderPayFailActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxClipboardTool

import java.net.URLDecoder

import kotlin.text.trimIndent

import org.jetbrains.anko.bundleOf
import org.simple.eventbus.EventBus

/**
 * The selection lives in two places that must stay in step: pay_app_id on this instance and TXCODE
 * on the static UrlTest object. Every selection path here writes both together.
 */
class RechargeConfirmActivity : BaseActivity() {
    /**
     * The server entry whose pay_app_id is "mybank", kept by getPayWay. It is null until that
     * response arrives, or if the server never offers the channel; recharge then treats the
     * channel as not activated, because mybank_on != 1 holds for null.
     */
    var wsdData: PayWay? = null
    /**
     * Passed unchanged to the recharge request. It stays -1 when the launching intent carries no
     * "vid" extra.
     */
    private var vid = -1

    /**
     * The raw amount text from the intent. It is parsed as Double for display and as Float for the
     * recharge request and the success event. It is also passed as text to UrlTest when the bank
     * parameters are built.
     */
    var rMoney = ""
    /**
     * Assigned only in getIP's non-"ccbb2b" branch, so reading it before a bank app payment has
     * started would throw.
     */
    lateinit var ccbPayPlatform: Platform
    /**
     * Identifier of the selected channel, always one of "appccb", "ccbb2b", "ccbsft" or "mybank"
     * as written here. It decides which branch runs in recharge and in getIP.
     */
    var pay_app_id = "appccb"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_confirm_recharge)
        setCenterTitleToolbar(findViewById<Toolbar>(R.id.mToolbar), "确认充值", true)

        rMoney = intent.getStringExtra("money")

        // %.2f uses the default locale. With rMoney "12.5" the text is "¥12.50", which has length
        // 6 and its '.' at index 3. In a locale whose decimal mark is a comma, no '.' appears and
        // the first branch below is taken.
        val text = String.format("¥%.2f", rMoney.toDouble())

        val ssb = SpannableString(text)
        vid = intent.getIntExtra("vid", -1)

        //AbsoluteSizeSpan的第二个参数boolean dip,如果为true,表示字体大小单位为dip,否则为像素
        ssb.setSpan(AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Three size bands are applied: the currency sign at 20dp, the integer part at 30dp and
        // the decimal part at 24dp. For "¥12.50" the spans cover [0,1) "¥", [1,3) "12" and [3,6)
        // ".50". Without a '.', everything after the sign gets 30dp.
        if (text.indexOf(".") == -1) {
            ssb.setSpan(
                AbsoluteSizeSpan(30, true),
                1, text.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        } else {
            ssb.setSpan(
                AbsoluteSizeSpan(30, true),
                1,
                text.indexOf("."),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            ssb.setSpan(
                AbsoluteSizeSpan(24, true),
                text.indexOf("."),
                text.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        findViewById<TextView>(R.id.mTvMoney).text = ssb

        // The response arrives asynchronously. If the user taps a row before it arrives, the
        // preselection in getPayWay overwrites that choice.
        getPayWay()

        // Each row handler enables the next button and repaints all four indicator icons so that
        // exactly one shows as selected. This row is the only one that sets TXCODE to "690401";
        // the others use "520100".
        findViewById<RelativeLayout>(R.id.mLayoutCompany).setOnClickListener {
            findViewById<Button>(R.id.mBtnNext).isEnabled = true
            pay_app_id = "ccbb2b"
            UrlTest.TXCODE = "690401"
            findViewById<ImageView>(R.id.mIvCompany).setImageResource(R.mipmap.icon_pay_way_selected)
            findViewById<ImageView>(R.id.mIvBank).setImageResource(R.mipmap.icon_pay_way_unselected)
            findViewById<ImageView>(R.id.mIvWSD).setImageResource(R.mipmap.icon_pay_way_unselected)
            findViewById<ImageView>(R.id.mIvSFT).setImageResource(R.mipmap.icon_pay_way_unselected)
        }

        findViewById<RelativeLayout>(R.id.mLayoutBank).setOnClickListener {
            findViewById<Button>(R.id.mBtnNext).isEnabled = true
            pay_app_id = "appccb"
            UrlTest.TXCODE = "520100"
            findViewById<ImageView>(R.id.mIvCompany).setImageResource(R.mipmap.icon_pay_way_unselected)
            findViewById<ImageView>(R.id.mIvSFT).setImageResource(R.mipmap.icon_pay_way_unselected)
            findViewById<ImageView>(R.id.mIvWSD).setImageResource(R.mipmap.icon_pay_way_unselected)
            findViewById<ImageView>(R.id.mIvBank).setImageResource(R.mipmap.icon_pay_way_selected)
        }


        findViewById<RelativeLayout>(R.id.mLayoutSft).setOnClickListener {
            findViewById<Button>(R.id.mBtnNext).isEnabled = true
            pay_app_id = "ccbsft"
            UrlTest.TXCODE = "520100"
            findViewById<ImageView>(R.id.mIvCompany).setImageResource(R.mipmap.icon_pay_way_unselected)
            findViewById<ImageView>(R.id.mIvBank).setImageResource(R.mipmap.icon_pay_way_unselected)
            findViewById<ImageView>(R.id.mIvWSD).setImageResource(R.mipmap.icon_pay_way_unselected)
            findViewById<ImageView>(R.id.mIvSFT).setImageResource(R.mipmap.icon_pay_way_selected)
        }

        // Selecting this row also checks the stored agreement flag. When mybank_agree is anything
        // but 1, a privacy dialog shows the server-supplied HTML, or empty text if that is null.
        // If wsdData is still null, only the selection itself happens.
        findViewById<RelativeLayout>(R.id.mLayoutWsd).setOnClickListener {
            findViewById<Button>(R.id.mBtnNext).isEnabled = true
            pay_app_id = "mybank"
            UrlTest.TXCODE = "520100"
            findViewById<ImageView>(R.id.mIvCompany).setImageResource(R.mipmap.icon_pay_way_unselected)
            findViewById<ImageView>(R.id.mIvBank).setImageResource(R.mipmap.icon_pay_way_unselected)
            findViewById<ImageView>(R.id.mIvSFT).setImageResource(R.mipmap.icon_pay_way_unselected)
            findViewById<ImageView>(R.id.mIvWSD).setImageResource(R.mipmap.icon_pay_way_selected)
            wsdData?.let {
                if (it.mybank_agree != 1) {
                    val dialog = WsdPrivacyDialog()
                    dialog.arguments = bundleOf("html" to (it.mybank_pay_desc ?: ""))
                    // Accepting dismisses the dialog and records agreement on the server. The
                    // local flag becomes 1 only in onParse, so a failed call leaves it unset and
                    // the dialog appears again on the next tap.
                    dialog.clickListener = View.OnClickListener {
                        findViewById<Button>(R.id.mBtnNext).isEnabled = true
                        dialog.dismiss()
                        RetrofitFactory.getEcommerceRequestApi()
                            .agreePrivacy("mybank.agree", Util.userId, 1)
                            .enqueue(object : CustomRequestCallback<Any> {
                                override fun onParse(data: Any) {
                                    wsdData?.mybank_agree = 1
                                }

                                override fun onFail(msg: String) {
                                    showMsg(msg)
                                    hideLoading()
                                }

                                override fun onComplete() {
                                    hideLoading()
                                }
                            })
                    }
                    // Declining disables the next button and clears this row's icon. It leaves
                    // pay_app_id as "mybank" and does not change the other icons.
                    dialog.cancelClickListener = View.OnClickListener {
                        findViewById<Button>(R.id.mBtnNext).isEnabled = false
                        findViewById<ImageView>(R.id.mIvWSD).setImageResource(R.mipmap.icon_pay_way_unselected)
                        dialog.dismiss()
                    }
                    dialog.show(supportFragmentManager, "")
                }
            }

        }
        // The amount sent is parsed from the intent text, not from the formatted display text.
        findViewById<Button>(R.id.mBtnNext).setOnClickListener {
            recharge(rMoney.toFloat())
        }
    }

    /**
     * Asks the server which channels are available for this amount, user and customer, then shows
     * only those rows. Rows are never hidden here, so a row made visible elsewhere stays visible.
     */
    private fun getPayWay() {
        showLoading()
        RetrofitFactory.getEcommerceRequestApi()
            .getPayWay("recharge.payment.available", 1, rMoney, Util.userId, Util.customerId)
            .enqueue(object : CustomRequestCallback<List<PayWay>> {
                override fun onParse(data: List<PayWay>) {
                    for (payWay in data) {
                        // Entries with any other pay_app_id are ignored. If several "mybank"
                        // entries arrive, the last one sets wsdData and the loan text.
                        when (payWay.pay_app_id) {
                            "mybank" -> {
                                wsdData = payWay
                                findViewById<RelativeLayout>(R.id.mLayoutWsd).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.mTvLoan).text =
                                    "可用贷款：${payWay.available_amt}元"
                            }
                            "ccbb2b" -> {
                                findViewById<RelativeLayout>(R.id.mLayoutCompany).visibility =
                                    View.VISIBLE
                            }
                            "ccbsft" -> {
                                findViewById<RelativeLayout>(R.id.mLayoutSft).visibility =
                                    View.VISIBLE
                            }
                            "appccb" -> {
                                findViewById<RelativeLayout>(R.id.mLayoutBank).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                    // Preselects by fixed priority: "appccb", then "ccbb2b", then "ccbsft", then
                    // "mybank". For example, a response with only "ccbsft" and "mybank" selects
                    // "ccbsft". Unlike the row handlers, this does not change the next button's
                    // enabled state and does not show the privacy dialog for "mybank". With an
                    // empty list nothing is selected and pay_app_id keeps its current value.
                    if (findViewById<RelativeLayout>(R.id.mLayoutBank).visibility == View.VISIBLE) {
                        pay_app_id = "appccb"
                        UrlTest.TXCODE = "520100"
                        findViewById<ImageView>(R.id.mIvCompany).setImageResource(R.mipmap.icon_pay_way_unselected)
                        findViewById<ImageView>(R.id.mIvSFT).setImageResource(R.mipmap.icon_pay_way_unselected)
                        findViewById<ImageView>(R.id.mIvWSD).setImageResource(R.mipmap.icon_pay_way_unselected)
                        findViewById<ImageView>(R.id.mIvBank).setImageResource(R.mipmap.icon_pay_way_selected)
                    }else if(findViewById<RelativeLayout>(R.id.mLayoutCompany).visibility == View.VISIBLE){
                        pay_app_id = "ccbb2b"
                        UrlTest.TXCODE = "690401"
                        findViewById<ImageView>(R.id.mIvCompany).setImageResource(R.mipmap.icon_pay_way_selected)
                        findViewById<ImageView>(R.id.mIvBank).setImageResource(R.mipmap.icon_pay_way_unselected)
                        findViewById<ImageView>(R.id.mIvWSD).setImageResource(R.mipmap.icon_pay_way_unselected)
                        findViewById<ImageView>(R.id.mIvSFT).setImageResource(R.mipmap.icon_pay_way_unselected)
                    }else if(findViewById<RelativeLayout>(R.id.mLayoutSft).visibility == View.VISIBLE){
                        pay_app_id = "ccbsft"
                        UrlTest.TXCODE = "520100"
                        findViewById<ImageView>(R.id.mIvCompany).setImageResource(R.mipmap.icon_pay_way_unselected)
                        findViewById<ImageView>(R.id.mIvBank).setImageResource(R.mipmap.icon_pay_way_unselected)
                        findViewById<ImageView>(R.id.mIvWSD).setImageResource(R.mipmap.icon_pay_way_unselected)
                        findViewById<ImageView>(R.id.mIvSFT).setImageResource(R.mipmap.icon_pay_way_selected)
                    }else if(findViewById<RelativeLayout>(R.id.mLayoutWsd).visibility == View.VISIBLE){
                        pay_app_id = "mybank"
                        UrlTest.TXCODE = "520100"
                        findViewById<ImageView>(R.id.mIvCompany).setImageResource(R.mipmap.icon_pay_way_unselected)
                        findViewById<ImageView>(R.id.mIvBank).setImageResource(R.mipmap.icon_pay_way_unselected)
                        findViewById<ImageView>(R.id.mIvSFT).setImageResource(R.mipmap.icon_pay_way_unselected)
                        findViewById<ImageView>(R.id.mIvWSD).setImageResource(R.mipmap.icon_pay_way_selected)
                    }
                }

                override fun onFail(msg: String) {
                    showMsg(msg)
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
    }

    /**
     * Creates the recharge order for the selected channel and starts payment. A "mybank" selection
     * is stopped first unless wsdData reports mybank_on == 1. In that case a reminder dialog shows
     * the activation tips, and confirming it disables the next button and clears the row icon, so
     * the user has to pick a row again.
     */
    fun recharge(money: Float) {
        if (pay_app_id == "mybank") {
            if (wsdData?.mybank_on != 1) {
                val dialog = WsdRemindDialog()
                dialog.arguments = bundleOf("html" to (wsdData?.mybank_activate_tips ?: ""))
                dialog.clickListener = View.OnClickListener {
                    findViewById<Button>(R.id.mBtnNext).isEnabled = false
                    findViewById<ImageView>(R.id.mIvWSD).setImageResource(R.mipmap.icon_pay_way_unselected)
                    dialog.dismiss()
                }
                dialog.show(supportFragmentManager, "")
                return
            }
        }
        showLoading()
        RetrofitFactory.getEcommerceRequestApi()
            .recharge("payment.deposit.app.recharge", Util.userId, money, vid, pay_app_id)
            .enqueue(object : CustomRequestCallback<Result> {
                override fun onParse(data: Result) {
                    // pay_app_id is read when the response arrives, not when the request was sent.
                    // A row tapped in between therefore changes which branch handles this order.
                    if (pay_app_id == "ccbsft") {

                        // Opens an in-app web view with a page that builds a hidden form from the
                        // four response fields and posts it immediately. Each value goes through
                        // escapeJs because it is placed inside a single-quoted JavaScript string
                        // literal.
                        LocalWebViewActivity.startWebViewActivity(
                            this@RechargeConfirmActivity,
                            "善付通支付",
                            """
                            <!DOCTYPE html>
                            <html lang="en">
                            <head>
                              <meta charset="UTF-8">
                              <meta name="viewport" content="width=device-width, initial-scale=1.0">
                              <title>Document</title>
                            </head>
                            <body>
                              waiting
                            </body>
                            <script>
                            function createForm(action, data) {
                              function createElement(name, value) {
                                var tempInput = document.createElement('input');
                                tempInput.type = 'hidden';
                                tempInput.name = name;
                                tempInput.value = value;
                                return tempInput;
                              }
                              var form = document.createElement('form');
                              document.body.appendChild(form);
                              for (var key in data) {
                                var value = data[key];
                                form.appendChild(createElement(key, value));
                              }
                              form.method = 'post';
                              form.action = action;
                              return form;
                            }
                            var form = createForm('https://mall.symetor.com/ecp/thirdPartAPI', {
                              ThirdSysID: '${escapeJs(data.ThirdSysID)}',
                              TxCode: '${escapeJs(data.TxCode)}',
                          Data: '${escapeJs(data.Data)}',
                              Auth: '${escapeJs(data.Auth)}'
                            });
                            form.submit();
                            </script>
                            </html>
                """.trimIndent()
                        )
                        // The web view is started and this dialog is shown right away. The result
                        // is checked by ORDERID only when the user presses the dialog button.
                        BankPayDialog.getInstance("您的充值单是否支付完成？")
                            .setOnBtnClickListener(object : BankPayDialog.OnClickListener {
                                override fun onClick() {
                                    getPaymentResult(data.ORDERID)
                                }
                            }).show(supportFragmentManager.beginTransaction(), "")
                    } else if (pay_app_id == "mybank") {
                        // Continues only when Util.checkAliPayInstalled passes. Otherwise
                        // Util.alertAliPayDialog is shown and no result-check dialog appears.
                        if (Util.checkAliPayInstalled(this@RechargeConfirmActivity)) {
                            // The encrypt_token, or empty text when it is null, is placed on the
                            // clipboard before the URL-decoded link is opened with ACTION_VIEW.
                            RxClipboardTool.copyText(
                                this@RechargeConfirmActivity,
                                data.mybank_payment_trade_qrcode_create_response.encrypt_token ?: ""
                            )
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(URLDecoder.decode(data.mybank_payment_trade_qrcode_create_response.url))
                                )
                            )
                            // This branch checks the result by payment_id, while the other
                            // branches use ORDERID.
                            BankPayDialog.getInstance("您的充值单是否支付完成？")
                                .setOnBtnClickListener(object : BankPayDialog.OnClickListener {
                                    override fun onClick() {
                                        getPaymentResult(data.payment_id)
                                    }
                                }).show(supportFragmentManager.beginTransaction(), "")
                        } else {
                            Util.alertAliPayDialog(this@RechargeConfirmActivity)
                        }
                    } else {
                        // The remaining channels, "appccb" and "ccbb2b", continue once the device
                        // IP is known.
                        getIP(data)
                    }
                }

                override fun onFail(msg: String) {
                    showMsg(msg)
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
    }

    private fun escapeJs(value: Any?): String {
        val sb = StringBuilder()
        for (c in value.toString()) {
            if (c < ' ' || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", c.toInt()))
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Looks up the device IP, then builds the bank parameters from the order fields. Both outcomes
     * dismiss the SDK's loading dialog. Only failure also hides this screen's loading indicator
     * and shows the error.
     */
    fun getIP(data: Result) {
        IPUtil.getIPAddress(object : IPUtil.GetPhoneIPListener {
            override fun success(ip: String) {

                CcbPayUtil.getInstance().dismissLoadingDialog()

                val entity = BusInfoEntity()
                entity.merchantId = data.MERCHANTID
                entity.posId = data.POSID
                entity.bankId = data.BRANCHID
                entity.pubNo = data.PUB
                entity.installNum = ""

                // For "ccbb2b", the response's MAC and FZINFO are stored on UrlTest's static
                // fields immediately before makeCompany builds the query string. The resulting URL
                // is then opened outside the app.
                if (pay_app_id == "ccbb2b") {
                    UrlTest.strMD5 = data.MAC
                    UrlTest.FZINFO = data.FZINFO
                    val uri = Uri.parse(
                        "https://b2bpay.symetor.com/NCCB/NECV5B2BPayMainPlat?"
                                + UrlTest().makeCompany(entity, rMoney, ip, data.ORDERID)
                    )
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } else {
                    // Other channels build their parameters with UrlTest().make and pay through
                    // the bank SDK in app-pay style. The listener only logs, so the result the
                    // user sees still comes from getPaymentResult.
                    val params = UrlTest().make(entity, rMoney, ip, data.ORDERID)
                    val listener = object : CcbPayResultListener {
                        override fun onSuccess(result: Map<String, String>) {
                            Log.d("112233", "接口请求成功 --$result")
                            for ((key, value) in result) {
                                Log.d("112233", "key --$key  value --$value")
                            }
                        }

                        override fun onFailed(msg: String) {
                            Log.d("112233", "接口请求失败 --$msg")
                        }
                    }
                    // A new platform instance is built for each payment with this activity, the
                    // listener and the parameters, and pay() is called on it.
                    ccbPayPlatform = CcbPayPlatform.Builder()
                        .setActivity(this@RechargeConfirmActivity)
                        .setListener(listener)
                        .setParams(params)
                        .setPayStyle(Platform.PayStyle.APP_PAY)
                        .build()

                    ccbPayPlatform.pay()
                }
                // Shown for both branches right after payment is launched. The order is checked
                // only when the user presses the dialog button.
                BankPayDialog.getInstance("您的充值单是否支付完成？")
                    .setOnBtnClickListener(object : BankPayDialog.OnClickListener {
                        override fun onClick() {
                            getPaymentResult(data.ORDERID)
                        }
                    }).show(supportFragmentManager.beginTransaction(), "")

            }

            override fun failed(error: String) {
                CcbPayUtil.getInstance().dismissLoadingDialog()
                hideLoading()
                showMsg(error)
            }

        })
    }

    /**
     * Fetches the bill status for the given id. Only the exact status "succ" counts as success:
     * the amount is posted as a Float on the default EventBus under the tag "recharge", and the
     * confirmation dialog's button finishes the screen. Any other status, including null, opens
     * OrderPayFailActivity and finishes immediately. A request failure only shows the message and
     * hides the loading indicator, leaving this screen open.
     */
    fun getPaymentResult(payment_id: String) {
        showLoading()
        RetrofitFactory.getEcommerceRequestApi().getPaymentResult("payment.bill.get", payment_id)
            .enqueue(object : CustomRequestCallback<PayResult> {
                override fun onParse(data: PayResult) {
                    if (data.status == "succ") {
                        EventBus.getDefault().post(rMoney.toFloat(), "recharge")
                        showSureDialog("充值成功", View.OnClickListener {
                            sureDialog.dismiss()
                            finish()
                        })
                    } else {
                        val intent = Intent(this@RechargeConfirmActivity, OrderPayFailActivity::class.java)
                        intent.putExtra("content", "您的充值单支付失败")
                        startActivity(intent)
                        finish()
                    }
                }

                override fun onFail(msg: String) {
                    showMsg(msg)
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
    }
}
