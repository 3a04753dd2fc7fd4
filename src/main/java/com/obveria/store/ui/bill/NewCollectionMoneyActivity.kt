/*
 * Settles payment for a customer order: it shows the order total, the deposit and the amount still
 * due, then lets the user collect all of it, collect part of it, put it all on credit, or just
 * confirm when the deposit already covers the total. It has two entry points. One passes a Store
 * and an outbound request JsonObject and has no ids; the other passes existing comma-separated
 * order and debt ids. When there are no ids, outStorage first creates the outbound record, and its
 * returned id becomes orderIds before collectMoney posts the payment. Each button sets amount (and
 * payType on jsonObject) before either network call reads them.
 */
package com.obveria.store.ui.bill

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.evvotia.common.beans.store.OutStorageData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.outStorage.OutStorageCompletedActivity
import com.obveria.store.view.PartCollectDialog

import kotlinx.android.synthetic.main.activity_new_collection_money.*

import org.jetbrains.anko.bundleOf
import org.simple.eventbus.EventBus
import java.util.Locale

class NewCollectionMoneyActivity : BaseActivity() {

    companion object {
        /**
         * Starter for a new outbound: it passes no ids, so the buttons go through outStorage; the
         * request is carried as a JSON string, and the store is later handed to the completed
         * screen.
         */
        fun startCollectionMoneyActivity(context: Context, customerCode: String, money: Double, deposit: Double, store: Store, jsonObject: JsonObject) {
            val intent = Intent(context, NewCollectionMoneyActivity::class.java)
            intent.putExtra("money", money)
            intent.putExtra("deposit", deposit)
            intent.putExtra("customerCode", customerCode)
            intent.putExtra("store", store)
            intent.putExtra("jsonObject", Gson().toJson(jsonObject))
            context.startActivity(intent)
        }

        /**
         * Starter for existing orders or debts: the ids stay comma-separated strings until
         * collectMoney splits them; no store is passed, so the activity just finishes after
         * payment.
         */
        fun startCollectionMoneyActivity(context: Context, customerCode: String, money: Double, deposit: Double, orderIds: String, debtIds: String) {
            val intent = Intent(context, NewCollectionMoneyActivity::class.java)
            intent.putExtra("money", money)
            intent.putExtra("deposit", deposit)
            intent.putExtra("customerCode", customerCode)
            intent.putExtra("orderIds", orderIds)
            intent.putExtra("debtIds", debtIds)
            context.startActivity(intent)
        }
    }

    private var money = 0.0
    private var deposit = 0.0
    private var orderIds = ""
    private var debtIds = ""
    /**
     * Whether the deposit is subtracted from the due amount; mIvSelected toggles it, and it drives
     * both the display and deductAmount.
     */
    private var isDeduct = true
    private var jsonObject: JsonObject? = null
    /**
     * Amount sent as "amount" in the payment request; it is also compared with the displayed due
     * amount in outStorage.
     */
    private var amount = 0.0
    private var outStorageData: OutStorageData? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_collection_money)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "结算", true)
        // Only the first starter supplies this extra.
        jsonObject = Gson().fromJson(intent.getStringExtra("jsonObject"), JsonObject::class.java)
        money = intent.getDoubleExtra("money", 0.0)
        deposit = intent.getDoubleExtra("deposit", 0.0)
        orderIds = intent.getStringExtra("orderIds") ?: ""
        debtIds = intent.getStringExtra("debtIds") ?: ""
        mTvDeposit.text = String.format(Locale.US, "%.2f", deposit)
        mTvOrderPrice.text = String.format("%.2f", money)
        // Example: total 100 and deposit 120 show a due of 0.00 and only the confirm button; total
        // 100 and deposit 30 show 70.00.
        if (money <= deposit) {
            mTvCurMoney.text = "0.00"
            mTvAllCollect.visibility = View.GONE
            mTvAllCredit.visibility = View.GONE
            mTvPartCollect.visibility = View.GONE
            mTvSure.visibility = View.VISIBLE
        } else {
            mTvCurMoney.text = String.format(Locale.US, "%.2f", money - deposit)
        }

        // Full credit is not offered when paying against existing orders or debts.
        if (orderIds.isNotEmpty() || debtIds.isNotEmpty()) {
            mTvAllCredit.visibility = View.GONE
        }

        //整单收款
        mTvAllCollect.setOnClickListener {
            // Read back from the displayed text, so it follows the deduct toggle: 70.00 with
            // deduction, 100.00 without.
            amount = mTvCurMoney.text.toString().toDouble()
            // With existing order ids the confirm dialog is skipped and payment is posted
            // directly.
            if (orderIds.isNotEmpty()) {
                collectMoney(null)
            } else {
                showSureCancelDialogByHtml("您的订单即将结清，系统将会自动为您生成<b>出库单</b>，确定生成后，您可以去<b>出库单列表</b>查看。", View.OnClickListener {
                    sureCancelDialog.dismiss()
                    // Settling paths put payType 1 on the outbound request; the credit and partial
                    // paths put 2.
                    jsonObject?.addProperty("payType", 1)
                    if (orderIds.isEmpty() && debtIds.isEmpty()) {
                        outStorage()
                    } else {
                        collectMoney(null)
                    }
                })
            }
        }

        //结清
        mTvSure.setOnClickListener {
            showSureCancelDialogByHtml("您的订单即将结清，系统将会自动为您生成<b>出库单</b>，确定生成后，您可以去<b>出库单列表</b>查看。", View.OnClickListener {
                sureCancelDialog.dismiss()
                jsonObject?.addProperty("payType", 1)
                // Nothing is collected because the deposit covers the total.
                amount = 0.0
                if (orderIds.isEmpty() && debtIds.isEmpty()) {
                    outStorage()
                } else {
                    collectMoney(null)
                }
            })

        }

        //全部欠款
        mTvAllCredit.setOnClickListener {
            showSureCancelDialogByHtml("您的订单未结清，系统将会自动为您生成<b>欠款订单</b>，确定生成后，您可以去<b>客户欠款列表</b>查看。", View.OnClickListener {
                sureCancelDialog.dismiss()
                amount = 0.0
                jsonObject?.addProperty("payType", 2)
                if (orderIds.isEmpty() && debtIds.isEmpty()) {
                    outStorage()
                } else {
                    collectMoney(null)
                }
            })
        }

        //部分收款
        mTvPartCollect.setOnClickListener {
            PartCollectDialog().apply {
                // Upper bound shown to the dialog, for example total 100 and deposit 30 with
                // deduction gives "70.00".
                val maxMoney = if (isDeduct) "%.2f".format(Locale.US, money - deposit) else "%.2f".format(Locale.US, money)
                clickListener = object : PartCollectDialog.PartCollectInterface {
                    override fun onSureClickListener(money: Double) {
                        // This money is the dialog's entered amount, which shadows the field of
                        // the same name.
                        amount = money
                        jsonObject?.addProperty("payType", 2)
                        if (orderIds.isEmpty() && debtIds.isEmpty()) {
                            outStorage()
                        } else {
                            collectMoney(null)
                        }
                    }
                }
                // The dialog receives the tip text, the numeric bound and the order ids as
                // arguments.
                arguments = bundleOf("tip" to "注：输入金额必须大于0.00元，小于$maxMoney" + "元", "money" to maxMoney.toDouble(), "orderIds" to orderIds)
            }.show(supportFragmentManager, "")

        }


        mIvSelected.setOnClickListener {
            // Each tap flips deduction and refreshes the due amount and the visible buttons.
            isDeduct = !isDeduct
            calcMoney()
        }

    }

    /**
     * Recomputes the due text from isDeduct; without deduction it restores all three payment
     * buttons and hides confirm, still hiding full credit when ids exist.
     */
    private fun calcMoney() {
        if (isDeduct) {
            mIvSelected.setImageResource(R.mipmap.icon_selected)
            if (money <= deposit) {
                mTvCurMoney.text = "0.00"
            } else {
                mTvCurMoney.text = String.format(Locale.US, "%.2f", money - deposit)
            }
            if (money <= deposit) {
                mTvAllCollect.visibility = View.GONE
                mTvAllCredit.visibility = View.GONE
                mTvPartCollect.visibility = View.GONE
                mTvSure.visibility = View.VISIBLE
            }

        } else {
            mIvSelected.setImageResource(R.mipmap.icon_single_unselected)
            mTvCurMoney.text = String.format(Locale.US, "%.2f", money)
            mTvAllCollect.visibility = View.VISIBLE
            mTvAllCredit.visibility = View.VISIBLE
            mTvPartCollect.visibility = View.VISIBLE
            mTvSure.visibility = View.GONE

            if (orderIds.isNotEmpty() || debtIds.isNotEmpty()) {
                mTvAllCredit.visibility = View.GONE
            }
        }
    }

    /**
     * Submits jsonObject as the outbound request; the loading indicator stays up until
     * collectMoney's callbacks hide it.
     */
    private fun outStorage() {
        showLoading()
        RetrofitFactory.getStoreRequestApi().outStorage(jsonObject).compose(observableIO2Main())
                .subscribe(object : BaseObserver<OutStorageData>() {
                    override fun onSuccess(data: OutStorageData?) {
                        EventBus.getDefault().post("", "out_storage_completed")
                        // Storing the new outbound id here makes collectMoney send it as
                        // deliveryIds.
                        orderIds = data!!.id
                        outStorageData = data.copy()
                        // payOff is set only when the whole displayed due is collected: 70.0
                        // against "70.00" gives 1, and the confirm path's 0.0 against "0.00" also
                        // gives 1.
                        if (amount == mTvCurMoney.text.toString().toDouble()) {
                            data.payOff = 1
                        }
                        collectMoney(data)
                    }

                    override fun onFailure(errorMessage: String?) {
                        // On failure only the spinner is hidden, so the user stays on the screen
                        // and can try again.
                        hideLoading()
                    }

                })
    }


    /**
     * Builds the payDeduction body from the current ids, amount and deduction state; data is only
     * passed on to the completed screen.
     */
    private fun collectMoney(data: OutStorageData?) {
        val outData = data ?: outStorageData?.let { if (amount == mTvCurMoney.text.toString().toDouble()) it.copy(payOff = 1) else it }
        val requestParams = JsonObject()
        if (orderIds.isNotEmpty()) {
            // "a,b" becomes the JSON array ["a","b"].
            requestParams.add("deliveryIds", Gson().toJsonTree(orderIds.split(","), object : TypeToken<List<String>>() {}.type).asJsonArray)
        }

        requestParams.addProperty("customerCode", intent.getStringExtra("customerCode"))
        requestParams.addProperty("amount", amount)
        if (debtIds.isNotEmpty()) {
            requestParams.add("debtIds", Gson().toJsonTree(debtIds.split(","), object : TypeToken<List<String>>() {}.type).asJsonArray)
        }

        // Sent as the deposit's display text, for example "30.00", or "0" when deduction is off.
        requestParams.addProperty("deductAmount", if (isDeduct) mTvDeposit.text.toString() else "0")
        showLoading()
        RetrofitFactory.getStoreRequestApi().payDeduction(requestParams).compose(observableIO2Main()).subscribe(object : BaseObserver<Any>() {

            override fun onSuccess(result: Any?) {
                hideLoading()
                Toast.makeText(this@NewCollectionMoneyActivity, "收款完成", Toast.LENGTH_SHORT).show()
                // Tells other screens that payment finished; outStorage already posted
                // out_storage_completed when it applied.
                EventBus.getDefault().post(1, "pay_completed")
                // Only the first starter supplies a store, so only that flow opens the completed
                // screen with the outbound data.
                val store = intent.getSerializableExtra("store") as Store?
                if (store != null) {
                    val starter = Intent(this@NewCollectionMoneyActivity, OutStorageCompletedActivity::class.java)
                    starter.putExtra("store", store)
                    starter.putExtra("data", outData)
                    startActivity(starter)
                }
                finish()
            }

            override fun onFailure(errorMessage: String?) {
                // The server's message is shown, and the activity stays open for another attempt.
                Toast.makeText(this@NewCollectionMoneyActivity, errorMessage ?: "", Toast.LENGTH_SHORT).show()
                hideLoading()
            }
        })
    }

}
