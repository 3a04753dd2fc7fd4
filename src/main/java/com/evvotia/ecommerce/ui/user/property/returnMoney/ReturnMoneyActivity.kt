/*
 * Runs one repayment: it shows the amount owed, checks the amount the user types in, asks the
 * presenter for a payment order, starts the bank app payment for that order, and asks for the bill
 * status once the user confirms. Control moves from the button to presenter.getReturnMoneyPayId,
 * then back through getPayIdSuccess to getIP, pay and a confirm dialog. From there it goes to
 * presenter.getPaymentResult and ends in returnMoneySuccess. The activity and presenter share the
 * view callbacks, and ccbPayPlatform is set only after the IP lookup succeeds.
 */
package com.evvotia.ecommerce.ui.user.property.returnMoney

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.symetor.ccbnetpay.message.CcbPayResultListener
import com.symetor.ccbnetpay.platform.CcbPayPlatform
import com.symetor.ccbnetpay.platform.Platform
import com.symetor.ccbnetpay.util.CcbPayUtil
import com.symetor.ccbnetpay.util.IPUtil
import com.evvotia.common.beans.BusInfoEntity
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.utils.util.UrlTest
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.BankPayDialog
import com.evvotia.ecommerce.ui.order.pay.OrderPayFailActivity

import org.simple.eventbus.EventBus

class ReturnMoneyActivity : BaseActivity() ,ReturnMoneyContract.View{

    /**
     * The presenter holds this activity as its view and answers through getPayIdSuccess and
     * returnMoneySuccess.
     */
    val presenter = ReturnMoneyPresenter(this)

    private lateinit var returnMoney:String

    /**
     * This is assigned only inside the IP success callback, so it stays uninitialized until a
     * payment has been started.
     */
    lateinit var ccbPayPlatform : Platform

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_money)
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar,"还款",true)
        // The "return_money" extra is only displayed here; the "money" extra is the upper limit
        // checked on submit.
        returnMoney = "¥"+intent.getStringExtra("return_money")
        val spannableString = SpannableString(returnMoney)
        // Three size spans split the text at the first '.', so the amount needs a decimal point.
        // For "¥12.50", chars 0–1 get 24sp, 1–3 get 30sp and 3–6 get 27sp.
        spannableString.setSpan(AbsoluteSizeSpan(24, true),0,1,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(30, true),1,returnMoney.indexOf("."),Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(27, true),returnMoney.indexOf("."),returnMoney.length,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.mTvReturnMoney).text = spannableString

        findViewById<Button>(R.id.mBtnNext).setOnClickListener {
            var money:Double
            // Empty input is rejected with a toast before parsing.
            if(findViewById<EditText>(R.id.mEtMoney).text.toString().length==0){
                Toast.makeText(this,"请输入正确的金额",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }else{
                money = findViewById<EditText>(R.id.mEtMoney).text.toString().toDoubleOrNull() ?: run {
                    Toast.makeText(this,"请输入正确的金额",Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            // Amounts above the limit are rejected, but an equal amount passes. With a limit of
            // 100.00, 100 is accepted and 100.01 is refused.
            if(money>intent.getStringExtra("money").toDouble()){
                Toast.makeText(this,"请输入正确的金额",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The answer comes back through getPayIdSuccess.
            presenter.getReturnMoneyPayId(money)
        }
    }

    /**
     * This first looks up the device IP asynchronously, then builds the bank payment parameters
     * from the returned order fields.
     */
    private fun getIP(data: Result) {
        IPUtil.getIPAddress(object : IPUtil.GetPhoneIPListener{
            override fun success(ip: String) {
                CcbPayUtil.getInstance().dismissLoadingDialog()
                val instance = UrlTest()
                val entity = BusInfoEntity()
                entity.merchantId = data.MERCHANTID //商户号
                entity.posId = data.POSID //柜台号
                entity.bankId = data.BRANCHID //分行代码
                entity.pubNo = data.PUB //公钥
                entity.installNum = "" //分期期数

                ///获取支付的全部参数
                val params = instance.make(entity, findViewById<EditText>(R.id.mEtMoney).text.toString(), ip, data.ORDERID)
                ccbPayPlatform = CcbPayPlatform.Builder()
                        .setActivity(this@ReturnMoneyActivity)
                        .setListener(object : CcbPayResultListener{
                            // Success and failure are only logged here. Whether the bill was paid
                            // is checked later through the confirm dialog.
                            override fun onSuccess(result: MutableMap<String, String>) {
                                Log.d("112233", "接口请求成功 --$result")
                                for ((key, value) in result) {
                                    Log.d("112233", "key --$key" + "  value --$value")
                                }
                            }

                            override fun onFailed(msg: String) {
                                Log.d("112233", "接口请求失败 --$msg")
                            }

                        })
                        .setParams(params)//设置上面获取的参数
                        .setPayStyle(Platform.PayStyle.APP_PAY)
                        .build()
                ccbPayPlatform.pay()
                // The confirm dialog is shown once payment is launched.
                val dialogFragment = BankPayDialog.getInstance("您的还款单是否支付完成？")
                dialogFragment.setOnBtnClickListener(object : BankPayDialog.OnClickListener{
                    override fun onClick() {
                        // Confirming asks the server for the bill status by order ID; a null
                        // ORDERID throws here.
                        presenter.getPaymentResult(data.ORDERID!!)
                    }
                })
                dialogFragment.show(supportFragmentManager.beginTransaction(), "")

            }

            override fun failed(msg: String) {
                CcbPayUtil.getInstance().dismissLoadingDialog()
                Toast.makeText(this@ReturnMoneyActivity, msg, Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * This only hands the order data on to the IP lookup and payment start.
     */
    override fun getPayIdSuccess(data: Result) {
        getIP(data)
    }

    override fun returnMoneySuccess(status: String) {
        val intent = Intent()
        // Only the exact status "succ" counts as paid; it posts a "ti_xian" event and opens the
        // success screen with the entered text.
        if(status == "succ"){
            EventBus.getDefault().post("","ti_xian")
            intent.setClass(this,ReturnMoneySuccessActivity::class.java)
            intent.putExtra("money",findViewById<EditText>(R.id.mEtMoney).text.toString())
            startActivity(intent)
        }else{
            intent.setClass(this,OrderPayFailActivity::class.java)
            intent.putExtra("content","您的还款单支付失败")
            startActivity(intent)
        }


        // This activity finishes on both paths, so going back skips the repayment form.
        finish()
    }
}
