/*
 * Shows the payment methods the server returned for one payment order and runs the one the user
 * picks. onCreate, and createPaymentOrderSuccess after a recharge, reveal one row per PayInfoData
 * id, preselect a method in a fixed order, and keep the bank entry in ccbData and the loan entry
 * in wsdData. onClick changes the selection state (payWay, pay_app_id, ccbData), and the confirm
 * button branches on that state: a password sheet for balance or credit, an IP lookup and then the
 * bank SDK or a browser for bank cards, a generated self-posting HTML page for ccbsft, or a
 * presenter call for mybank. Presenter callbacks then open the success or failure screen.
 * hasPassword is fetched at start and set back to true by an EventBus event.
 */
package com.evvotia.ecommerce.ui.order.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.billy.cc.core.component.CC
import com.symetor.ccbnetpay.message.CcbPayResultListener
import com.symetor.ccbnetpay.platform.CcbPayPlatform
import com.symetor.ccbnetpay.platform.Platform
import com.symetor.ccbnetpay.util.IPUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evvotia.common.beans.BusInfoEntity
import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.WSDData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.util.UrlTest
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.base.LocalWebViewActivity
import com.evvotia.ecommerce.customView.BankPayDialog
import com.evvotia.ecommerce.customView.PasswordView
import com.evvotia.ecommerce.customView.WsdPrivacyDialog
import com.evvotia.ecommerce.customView.WsdRemindDialog
import com.evvotia.ecommerce.ui.order.main.OrderActivity
import com.evvotia.ecommerce.ui.order.pay.success.PaySuccessActivity
import com.evvotia.ecommerce.ui.user.property.recharge.RechargeActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxClipboardTool
import com.vondear.rxui.view.dialog.RxDialogSureCancel

import java.net.URLDecoder
import java.util.Timer
import kotlin.concurrent.timerTask

import kotlinx.android.synthetic.main.activity_pay.*

import org.jetbrains.anko.bundleOf
import org.simple.eventbus.EventBus

/**
 * Serves as the click listener for the six method rows and as the View that OrderPayPresenter
 * reports back to.
 */
class OrderPayActivity : BaseActivity(), View.OnClickListener, OrderPayContract.View {
    lateinit var presenter: OrderPayPresenter
    lateinit var ip: String
    /**
     * Passed unchanged to createPaymentOrder after a recharge; a missing or empty extra becomes
     * "0".
     */
    private var turn_to_all = "0"
    /**
     * Order id, sent with every payBalance call and posted under the "order_update" tag on
     * success.
     */
    var tId = ""
    var money: Double = 0.0
    /**
     * Balance read from the "deposit" entry; the confirm handler compares it with money to choose
     * between the recharge prompt and the password sheet.
     */
    var deposit: Double = 0.0
    private lateinit var data: ArrayList<PayInfoData>
    var paymentId = ""
    /**
     * Method key that the confirm handler and getIP branch on. It keeps its starting value when
     * onCreate preselects balance, bank card or credit.
     */
    var pay_app_id = "appccb"
    /**
     * Label that picks the confirm branch: the bank-card label goes to getIP, and the balance
     * label sends "deposit" rather than "credit" to payBalance. It is also passed to
     * PaySuccessActivity as pay_way.
     */
    var payWay: String = "余额支付"
    /**
     * Assumed true until getPasswordType reports otherwise; the pwd_success event sets it back to
     * true.
     */
    var hasPassword=true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
        setCenterTitleToolbar(mToolbar, "支付", true)
        EventBus.getDefault().register(this)
        // The sheet and password view are built once here and reused on every confirm tap.
        val dialog = BottomSheetDialog(this, R.style.DialogStyle)
        val passwordView = PasswordView(this)
        tId = intent.getStringExtra("tid")
        turn_to_all = intent.getStringExtra("turn_to_all") ?: ""
        if (TextUtils.isEmpty(turn_to_all)) turn_to_all = "0"
        presenter = OrderPayPresenter(this)
        paymentId =
            intent.getStringExtra("payment_id")
        data =
            intent.getParcelableArrayListExtra(
                "pay_info"
            )
        // Each entry reveals its row. All three bank-type ids write ccbData, so the last one in
        // the list wins until a selection picks an entry again by filter.
        for (info in data) {
            when (info.id) {
                "appccb" -> {
                    mLayoutBank.visibility = View.VISIBLE
                    ccbData = info
                }
                "ccbb2b" -> {
                    mLayoutCompany.visibility = View.VISIBLE
                    ccbData = info
                }
                "ccbsft" -> {
                    mLayoutSft.visibility = View.VISIBLE
                    ccbData = info
                }
                "mybank" -> {
                   wsdData=info
                    mLayoutWsd.visibility = View.VISIBLE
                    mTvLoan.text = "可用贷款：${info.available_amt}元"
                }
                "credit" -> {
                    mLayoutCredit.visibility = View.VISIBLE
                    mTvCredit.text = "可用余额${info.deposit}元"
                }
                "deposit" -> {
                    mLayoutBalance.visibility = View.VISIBLE
                    mTvBalance.text = "可用余额${info.deposit}元"
                    deposit = info.deposit.toDouble()
                }

            }
        }
        // Preselection order is balance, bank card, company, ccbsft, mybank, and credit otherwise;
        // the credit branch runs even when the credit row stayed hidden.
        if (mLayoutBalance.visibility == View.VISIBLE) {
            payWay = "余额支付"
            selected(mIvBalance)
        } else if (mLayoutBank.visibility == View.VISIBLE) {
            payWay = "银行卡支付"
            selected(mIvBank)
            // Picks the first appccb entry again, because the loop may have left ccbData on a
            // later bank entry.
            ccbData = data.filter { it.id == "appccb" }[0]
        } else if (mLayoutCompany.visibility == View.VISIBLE) {
            payWay = "银行卡支付"
            pay_app_id = "ccbb2b"
            // UrlTest.TXCODE is a shared static that each bank selection sets to its own value.
            UrlTest.TXCODE = "690401"
            selected(mIvCompany)
            ccbData = data.filter { it.id == "ccbb2b" }[0]
        } else if (mLayoutSft.visibility == View.VISIBLE) {
            payWay = "善付通支付"
            pay_app_id = "ccbsft"
            selected(mIvSFT)
        }  else if (mLayoutWsd.visibility == View.VISIBLE) {
            payWay = "网商贷支付"
            pay_app_id = "mybank"
            selected(mIvWSD)
        } else {
            payWay = "信用支付"
            selected(mIvCredit)
        }
        // Asynchronous, so a confirm tap made before the reply arrives still sees hasPassword as
        // true.
        getPasswordType()
        money = intent.getDoubleExtra("money", 0.0)
        // Splits the two-decimal amount into its integer and fraction parts, for example 12.5
        // gives "12.50", shown as "12" and ".50".
        val format = String.format("%.2f", money)
        payPrice.text = format.subSequence(0, format.length - 3)
        payPriceFen.text = format.subSequence(format.length - 3, format.length)
        mTvConfirmPay.text = "确认支付"
        passwordView.setViewClickListener(object : PasswordView.ViewClickListener {
            override fun onClose() {
                dialog.dismiss()
            }

            // Dismisses and clears the sheet before paying, so it opens empty next time.
            override fun onConfirm(password: String?) {
                dialog.dismiss()
                passwordView.clear()
                if (payWay == "余额支付") {
                    presenter.payBalance(paymentId, "deposit", money, password!!, Util.userId, tId)
                } else {
                    presenter.payBalance(paymentId, "credit", money, password!!, Util.userId, tId)
                }
            }
        })
        dialog.setContentView(passwordView)
        // The sheet is forced to expanded so the whole password view shows when it opens.
        val mDialogBehavior =
            dialog.behavior as BottomSheetBehavior<FrameLayout>
        mDialogBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        mTvConfirmPay.setOnClickListener {
            // The bank-card label covers both appccb and ccbb2b; getIP chooses between them by
            // pay_app_id.
            if (payWay == "银行卡支付") {
                showLoading()
                getIP()

            } else {
                if (pay_app_id == "ccbsft") {
                    // Opens a local page that builds a hidden form from four ccbData fields and
                    // posts it as soon as it loads. jsString turns each value into a quoted
                    // JavaScript literal.
                    LocalWebViewActivity.startWebViewActivity(
                        this,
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
                      ThirdSysID: ${
                            jsString(ccbData.thirdSysID)
                        },
                      TxCode: ${
                            jsString(ccbData.txCode)
                        },
                      Data: ${
                            jsString(ccbData.data)
                        },
                      Auth: ${
                            jsString(ccbData.auth)
                        }
                    });
                    form.submit();
                    </script>
                    </html>
                """.trimIndent()
                    )
                    // Once the page is open, asks the user whether the order was paid; confirming
                    // queries getPaymentResult, whose answer arrives in paymentResult.
                    BankPayDialog.getInstance("您的订单是否支付完成？")
                        .setOnBtnClickListener(object : BankPayDialog.OnClickListener {
                            override fun onClick() {
                                presenter.getPaymentResult(paymentId)
                            }
                        })
                        .show(supportFragmentManager.beginTransaction(), "")
                }else if (pay_app_id == "mybank") {
                   // Pays through the presenter with no password only when mybank_on is 1.
                   // Otherwise it shows mybank_activate_tips, and that dialog's button disables
                   // confirm and clears the row's mark.
                   if(wsdData!=null&&wsdData!!.mybank_on==1){
                       if (Util.checkAliPayInstalled(this)) {
                           presenter.payBalance(paymentId, "mybank", money, null, Util.userId, tId)
                       } else {
                           Util.alertAliPayDialog(this)
                       }
                   }else{
                       val dialog=WsdRemindDialog()
                       val bundle= bundleOf("html" to (wsdData!!.mybank_activate_tips?:""))
                       dialog.arguments=bundle
                       dialog.setClickListener(View.OnClickListener {
                           mTvConfirmPay.isEnabled =false
                           mIvWSD.setImageResource(R.mipmap.icon_pay_way_unselected)
                           dialog.dismiss()
                       })
                       dialog.show(supportFragmentManager, "")
                   }
                } else if(!hasPassword){
                    showSureCancelDialog("您还没有设置支付密码，为了保障您的资金安全，请前去设置",
                        View.OnClickListener {
                            CC.obtainBuilder("ecommerce")
                                .setActionName("setPassword2")
                                .addParam("title", "设置支付密码")
                                .build()
                                .call()
                        }
                    )
                }
                else if (payWay == "余额支付" && deposit < money){
                    val sureCancelDialog= RxDialogSureCancel(this)
                    sureCancelDialog.titleView.text="提示"
                    sureCancelDialog.titleView.textSize=20f
                    sureCancelDialog.titleView.paint.isFakeBoldText=true
                    sureCancelDialog.contentView.textSize=16f
                    sureCancelDialog.cancelView.text="返回"
                    sureCancelDialog.sureView.text="充值"
                    sureCancelDialog.titleView.setTextColor(resources.getColor(R.color.black))
                    sureCancelDialog.cancelView.setTextColor(resources.getColor(R.color.myYellowColor))
                    sureCancelDialog.sureView.setTextColor(resources.getColor(R.color.myYellowColor))
                    sureCancelDialog.setContent("您账户余额不足，请对账户充值。")
                    sureCancelDialog.setCancelListener(View.OnClickListener { sureCancelDialog.dismiss() })
                    sureCancelDialog.setSureListener(View.OnClickListener {
                        startActivityForResult(Intent(this,RechargeActivity::class.java),2)
                        sureCancelDialog.dismiss()
                    })
                    sureCancelDialog.show()
                }else {
                    // Balance or credit with a password set and enough balance: opens the password
                    // sheet.
                    dialog.show()
                }

            }
        }
        mLayoutBalance.setOnClickListener(this)
        mLayoutBank.setOnClickListener(this)
        mLayoutCredit.setOnClickListener(this)
        mLayoutCompany.setOnClickListener(this)
        mLayoutSft.setOnClickListener(this)
        mLayoutWsd.setOnClickListener(this)
    }

    /**
     * Can only set hasPassword to false. A failed request is just logged, which leaves the flag
     * true.
     */
    private fun getPasswordType() {
        RetrofitFactory.getEcommerceRequestApi().getPayPasswordType("customer.deposit", Util.customerId)
            .enqueue(object : CustomRequestCallback<Result> {
                override fun onParse(r: Result) {
                    if (!r.hasPassword){
                        hasPassword=false
                    }
                }

                override fun onFail(msg: String) {
                   Log.d("112233",msg)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Clears every mark and re-enables confirm, which the mybank dialogs may have disabled, before
     * marking the tapped row.
     */
    override fun onClick(v: View?) {
        unselectedAll()
        mTvConfirmPay.isEnabled = true
        when (v!!.id) {
            R.id.mLayoutBalance -> {
                payWay = "余额支付"
                pay_app_id = "deposit"
                selected(mIvBalance)
            }
            R.id.mLayoutBank -> {//appccb
                pay_app_id = "appccb"
                // Balance and credit leave TXCODE alone; each bank row sets its own value.
                UrlTest.TXCODE = "520100"
                payWay = "银行卡支付"
                selected(mIvBank)
                ccbData = data.filter { it.id == "appccb" }[0]
            }
            R.id.mLayoutCredit -> {
                payWay = "信用支付"
                pay_app_id = "credit"
                selected(mIvCredit)
            }
            R.id.mLayoutCompany -> {//ccbb2b

                payWay = "银行卡支付"
                pay_app_id = "ccbb2b"
                UrlTest.TXCODE = "690401"
                selected(mIvCompany)
                ccbData = data.filter { it.id == "ccbb2b" }[0]
            }
            R.id.mLayoutSft -> {//ccbsft
                payWay = "善付通支付"
                pay_app_id = "ccbsft"
                selected(mIvSFT)
                // Selects the ccbsft entry that the generated form reads.
                ccbData = data.filter { it.id == "ccbsft" }[0]
            }
            R.id.mLayoutWsd -> {//mybank
               pay_app_id = "mybank"
                payWay = "网商贷支付"
                selected(mIvWSD)
              // Shows the agreement dialog while mybank_agree is not 1. Accepting re-enables
              // confirm and reports agreement to the server; cancelling disables confirm and
              // clears the row's mark.
              if(wsdData!=null&&(wsdData==null||wsdData!!.mybank_agree!=1)){
                  val dialog=WsdPrivacyDialog()
                  val bundle= bundleOf("html" to (wsdData!!.pay_desc?:""))
                  dialog.arguments=bundle
                  dialog.setClickListener(View.OnClickListener {
                      mTvConfirmPay.isEnabled=true
                      dialog.dismiss()
                      // 告知服务器同意协议
                      RetrofitFactory.getEcommerceRequestApi()
                          .agreePrivacy("mybank.agree",Util.userId,1)
                          .enqueue(object : CustomRequestCallback<Any> {
                              override fun onParse(data: Any) {
                                // The local flag changes only after the server accepts, so later
                                // taps skip the dialog.
                                wsdData?.mybank_agree=1
                              }
                              override fun onFail(msg: String) {
                                  showMsg(msg)
                                  hideLoading()
                              }
                              override fun onComplete() {
                                  hideLoading()
                              }
                          })
                  })
                  dialog.setCancelClickListener(object : View.OnClickListener{
                      override fun onClick(v: View?) {
                          mTvConfirmPay.isEnabled =false
                          mIvWSD.setImageResource(R.mipmap.icon_pay_way_unselected)
                          dialog.dismiss()
                      }

                  })
                  dialog.show(supportFragmentManager, "")
              }
            }
        }
    }

    private fun selected(imageView: ImageView) {
        imageView.setImageResource(R.mipmap.icon_pay_way_selected)
    }

    private fun jsString(value: Any?): String {
        val text = value.toString()
        val sb = StringBuilder("'")
        for (c in text) {
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.toInt()))
            }
        }
        sb.append("'")
        return sb.toString()
    }

    /**
     * Resets all six method marks before a new selection is drawn.
     */
    private fun unselectedAll() {
        mIvCompany.setImageResource(R.mipmap.icon_pay_way_unselected)
        mIvBalance.setImageResource(R.mipmap.icon_pay_way_unselected)
        mIvBank.setImageResource(R.mipmap.icon_pay_way_unselected)
        mIvCredit.setImageResource(R.mipmap.icon_pay_way_unselected)
        mIvSFT.setImageResource(R.mipmap.icon_pay_way_unselected)
        mIvWSD.setImageResource(R.mipmap.icon_pay_way_unselected)
    }

    /**
     * Set only when the ccbb2b path opens the browser.
     */
    private lateinit var toWebIntent: Intent
    lateinit var ccbPayPlatform: Platform
    /**
     * Bank entry read by getIP and the ccbsft form; it must have been assigned from pay_info
     * before either runs.
     */
    lateinit var ccbData: PayInfoData
    /**
     * Loan entry read by the mybank confirm branch and the agreement dialog.
     */
    lateinit var wsdData: PayInfoData

    /**
     * The caller shows loading, and both callbacks hide it. The bank public key is cut to its last
     * 30 characters, so a 200-character key keeps chars 170 to 199. ccbb2b opens the browser with
     * a query built from money.toString(), such as "12.5". Other ids build a CcbPayPlatform
     * request from the two-decimal amount, such as "12.50", and call pay(). Both paths then show
     * the completion question.
     */
    fun getIP() {
        IPUtil.getIPAddress(object : IPUtil.GetPhoneIPListener {
            override fun success(address: String?) {
                ip = address!!
                hideLoading()
                val info = BusInfoEntity()
                info.merchantId = ccbData.ccbpay_merchantid
                info.posId = ccbData.ccbpay_posid
                info.bankId = ccbData.ccbpay_branchid
                info.pubNo = if (ccbData.ccbpay_publickey.length > 30)
                    ccbData.ccbpay_publickey.substring(ccbData.ccbpay_publickey.length - 30)
                else
                    ccbData.ccbpay_publickey
                info.installNum = ""
                if (pay_app_id == "ccbb2b") {
                    // Set on UrlTest's shared fields before makeCompany builds the query.
                    UrlTest.strMD5 = ccbData.mac
                    UrlTest.FZINFO = ccbData.ccbpay_fzinfo
                    toWebIntent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://b2bpay.symetor.com/NCCB/NECV5B2BPayMainPlat?" + UrlTest().makeCompany(
                                info,
                                money.toString(),
                                ip,
                                paymentId
                            )
                        )
                    )
                    startActivity(toWebIntent)
                } else {
                    val reqStr = UrlTest().make(
                        info,
                        String.format("%.2f", money), ip,
                        paymentId
                    )
                    ccbPayPlatform = CcbPayPlatform.Builder()
                        .setActivity(this@OrderPayActivity)
                        .setListener(object : CcbPayResultListener {
                            // The SDK listener only logs; the order outcome comes from the
                            // completion dialog calling getPaymentResult.
                            override fun onSuccess(p0: MutableMap<String, String>?) {
                                Log.d("112233", "接口请求成功 --$p0")
                                p0?.forEach {
                                    Log.d("112233", "key --${it.key}  value --${it.value}")
                                }
                            }

                            override fun onFailed(p0: String?) {
                                Log.d("112233", "接口请求失败 --$p0")
                            }
                        })
                        .setParams(reqStr)
                        .setPayStyle(Platform.PayStyle.APP_PAY).build()
                    //调用万能平台支付方法（进入支付页面）
                    ccbPayPlatform.pay()
                }
                // Shown right after the payment page or browser opens, so it waits behind them
                // until the user returns.
                BankPayDialog.getInstance("您的订单是否支付完成？")
                    .setOnBtnClickListener(object : BankPayDialog.OnClickListener {
                        override fun onClick() {
                            presenter.getPaymentResult(paymentId)
                        }
                    })
                    .show(supportFragmentManager.beginTransaction(), "")
            }

            override fun failed(msg: String?) {
                hideLoading()
                showMsg(msg ?: "")
            }
        })
    }

    /**
     * Opens OrderActivity before the default back handling finishes this screen.
     */
    override fun onBackPressed() {
        val intent = Intent(
            this,
            OrderActivity::class.java
        )
        startActivity(intent)
        super.onBackPressed()

    }

    /**
     * Forwards money, payWay and the caller's source extra to the success screen, then posts tId
     * under "order_update" and finishes.
     */
    override fun payBalanceSuccess() {
        val source = intent.getStringExtra("source")
        val intent1 = Intent(
            this,
            PaySuccessActivity::class.java
        )
        intent1.putExtra("money", money)
        intent1.putExtra("pay_way", payWay)
        intent1.putExtra("source", source)
        startActivity(intent1)
        EventBus.getDefault().post(tId, "order_update")
        finish()
    }

    /**
     * Copies encrypt_token to the clipboard, then opens the URL-decoded url with a VIEW intent. If
     * any step throws, for example when no app handles the link, the Util alert dialog is shown
     * instead. It uses the paymentId parameter, not the field.
     */
    override fun wsdInfoResult(data: WSDData, paymentId: String) {
        try {
            RxClipboardTool.copyText(this, data.encrypt_token?:"")
                startActivity(Intent("android.intent.action.VIEW", Uri.parse(URLDecoder.decode(data.url))))
                BankPayDialog.getInstance("您的充值单是否支付完成？")
                    .setOnBtnClickListener(object : BankPayDialog.OnClickListener {
                        override fun onClick() {
                            presenter.getPaymentResult(paymentId)
                        }
                    })
                    .show(supportFragmentManager.beginTransaction(), "")
        }catch (e:Exception){
            Util.alertAliPayDialog(this)
        }
    }

    /**
     * Only the exact value "succ" counts as paid; any other status opens the failure screen.
     */
    override fun paymentResult(status: String) {
        if (status == "succ") {
            payBalanceSuccess()
        } else {
            val intent = Intent(
                this,
                OrderPayFailActivity::class.java
            )
            intent.putExtra("content", "您的订单支付失败")
            startActivity(intent)
            finish()
        }
    }

    /**
     * Finishes the screen 2000 ms later; the Timer task runs on a background thread, so finish is
     * posted to the UI thread.
     */
    override fun closeView() {
        val timer = Timer()
        //可以用来表示定时器的任务，因此是一个抽象类
        val timerTask: java.util.TimerTask = timerTask {
            runOnUiThread { finish() }
        }
        timer.schedule(timerTask, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fired under the "pwd_success" tag once a password is set, so the next confirm tap opens the
     * password sheet.
     */
    @org.simple.eventbus.Subscriber(tag = "pwd_success")
    private fun onPasswordSuccessEvent(success: Boolean) {
        hasPassword=true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 comes only from the recharge dialog. Any result code, including a cancel,
        // recreates the payment order to get fresh balances.
        if (requestCode==2){//刷新余额
            presenter.createPaymentOrder(Util.userId, "demo", money, tId, turn_to_all)
        }
    }
    /**
     * Replaces the order id, payment id, method list and amount, then reruns the row loop and
     * preselection from onCreate. The loop only makes rows visible, so rows shown before stay
     * shown.
     */
    override fun createPaymentOrderSuccess(
        paymentId: String,
        tid: String,
        money: Double,
        data: ArrayList<PayInfoData>,
        fullMoney: String
    ) {
        tId = tid
        this.paymentId = paymentId
        this.data = data
        for (info in data) {
            when (info.id) {
                "appccb" -> {
                    mLayoutBank.visibility = View.VISIBLE
                    ccbData = info
                }
                "ccbb2b" -> {
                    mLayoutCompany.visibility = View.VISIBLE
                    ccbData = info
                }
                "ccbsft" -> {
                    mLayoutSft.visibility = View.VISIBLE
                    ccbData = info
                }
                "mybank" -> {
                    wsdData=info
                    mLayoutWsd.visibility = View.VISIBLE
                    mTvLoan.text = "可用贷款：${info.available_amt}元"
                }
                "credit" -> {
                    mLayoutCredit.visibility = View.VISIBLE
                    mTvCredit.text = "可用余额${info.deposit}元"
                }
                "deposit" -> {
                    mLayoutBalance.visibility = View.VISIBLE
                    mTvBalance.text = "可用余额${info.deposit}元"
                    deposit = info.deposit.toDouble()
                }

            }
        }
        if (mLayoutBalance.visibility == View.VISIBLE) {
            payWay = "余额支付"
            selected(mIvBalance)
        } else if (mLayoutBank.visibility == View.VISIBLE) {
            payWay = "银行卡支付"
            selected(mIvBank)
            ccbData = data.filter { it.id == "appccb" }[0]
        } else if (mLayoutCompany.visibility == View.VISIBLE) {
            payWay = "银行卡支付"
            pay_app_id = "ccbb2b"
            UrlTest.TXCODE = "690401"
            selected(mIvCompany)
            ccbData = data.filter { it.id == "ccbb2b" }[0]
        } else if (mLayoutSft.visibility == View.VISIBLE) {
            payWay = "善付通支付"
            pay_app_id = "ccbsft"
            selected(mIvSFT)
        }  else if (mLayoutWsd.visibility == View.VISIBLE) {
            payWay = "网商贷支付"
            pay_app_id = "mybank"
            selected(mIvWSD)
        } else {
            payWay = "信用支付"
            selected(mIvCredit)
        }
        this.money = money
        val format = String.format("%.2f", money)
        payPrice.text = format.subSequence(0, format.length - 3)
        payPriceFen.text = format.subSequence(format.length - 3, format.length)
    }
}
