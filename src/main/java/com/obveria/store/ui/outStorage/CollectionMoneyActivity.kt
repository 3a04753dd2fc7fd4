/*
 * Runs a checkout screen for out-of-storage orders. The launching intent supplies the goods
 * amount, the deposit, the customer code and the order ids. The screen shows the amount still due
 * after an optional deposit deduction and loads WeChat and Alipay QR images from the server. On
 * confirm it sends a payDeduction request. The fields payType and isDeduct are shared by the click
 * handlers, calcMoney and the request body. The body reads the amount from the text view and the
 * deduction from isDeduct, so it always matches what is on screen.
 */
package com.obveria.store.ui.outStorage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.beans.store.OutStorageData
import com.evvotia.common.beans.store.PayTypeData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.util.Util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.acitivity_collection_money.*

import org.simple.eventbus.EventBus

/**
 * 收款台
 */
class CollectionMoneyActivity : BaseActivity() {

    /**
     * Amount that can be deducted from the goods amount when isDeduct is set.
     */
    private var deposit: Double = 0.0 //押金
    private var money: Double = 0.0 //货款
    private var orderIds: String = ""
    /**
     * Starts true to match the deducted amount that onCreate shows first.
     */
    private var isDeduct: Boolean = true
    /**
     * Defaults to 2 because getPayTypeList first shows the WeChat QR.
     */
    private var payType: Int = 2 //2-微信,3-支付宝
    /**
     * These two fields are filled only when getPayTypeList succeeds; until then the tabs display
     * whatever value they still hold.
     */
    private var wxQrImg: String = ""
    private var aliQrImg: String = ""

    companion object {
        /**
         * Launching through this overload passes no store, so a successful payment just closes the
         * screen.
         */
        fun startCollectionMoneyActivity(
            context: Context,
            customerCode: String,
            money: Double,
            deposit: Double,
            orderIds: String
        ) {
            val intent = Intent(context, CollectionMoneyActivity::class.java)
            intent.putExtra("money", money)
            intent.putExtra("deposit", deposit)
            intent.putExtra("customerCode", customerCode)
            intent.putExtra("orderIds", orderIds)
            context.startActivity(intent)
        }

        /**
         * Launching through this overload also passes store and data. A successful payment then
         * forwards both to OutStorageCompletedActivity.
         */
        fun startCollectionMoneyActivity(
            context: Context,
            customerCode: String,
            money: Double,
            deposit: Double,
            orderIds: String,
            store: Store,
            data: OutStorageData
        ) {
            val intent = Intent(context, CollectionMoneyActivity::class.java)
            intent.putExtra("money", money)
            intent.putExtra("deposit", deposit)
            intent.putExtra("customerCode", customerCode)
            intent.putExtra("orderIds", orderIds)
            intent.putExtra("store", store)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitivity_collection_money)

        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "收款台", true)

        // A missing extra reads as 0.0.
        money = intent.getDoubleExtra("money", 0.0)
        deposit = intent.getDoubleExtra("deposit", 0.0)
        mTvDeposit.text = String.format("%.2f", deposit)
        orderIds = intent.getStringExtra("orderIds")

        //判断余额抵扣显示多少钱
        if (money <= deposit) {
            // The amount due never goes below zero. For example, money 120 and deposit 50 shows
            // 70.00, while money 30 and deposit 50 shows 0.00.
            mTvMoney.text = "0.00"
        } else {
            mTvMoney.text = String.format("%.2f", money - deposit)
        }

        //获取支付类型列表
        getPayTypeList()

        // Switches to Alipay: it sets type 3, shows the cached Alipay QR, and swaps icons,
        // indicator and tab backgrounds.
        mLayoutAlipay.setOnClickListener {
            payType = 3
            Util.displayImg(this@CollectionMoneyActivity, aliQrImg, mIvPayQR)

            //点击支付宝，变样式
            mIvWechat.setImageResource(R.mipmap.icon_wechat_disable)
            mIvAlipay.setImageResource(R.mipmap.icon_alipay_enable)
            mViewAlipay.visibility = View.VISIBLE
            mViewWechat.visibility = View.GONE
            mLayoutAlipay.setBackgroundColor(resources.getColor(R.color.white))
            mLayoutWechat.setBackgroundColor(resources.getColor(R.color.colorF7))

        }

        // Mirror of the Alipay handler for WeChat with type 2.
        mLayoutWechat.setOnClickListener {
            payType = 2
            Util.displayImg(this@CollectionMoneyActivity, wxQrImg, mIvPayQR)

            //点击微信，变样式
            mIvAlipay.setImageResource(R.mipmap.icon_alipay_disable)
            mIvWechat.setImageResource(R.mipmap.icon_wechat_enable)
            mViewAlipay.visibility = View.GONE
            mViewWechat.visibility = View.VISIBLE
            mLayoutAlipay.setBackgroundColor(resources.getColor(R.color.colorF7))
            mLayoutWechat.setBackgroundColor(resources.getColor(R.color.white))

        }

        mBtnOk.setOnClickListener {
            // Builds the request body from the amount on screen and the deduction actually applied.
            // It also uses the money and deposit fields.
            val paramJO = JsonObject()
            val deliveryIds = object : TypeToken<List<String>>() {

            }.type
            // The comma-separated ids become a JSON string array, so "a,b" gives ["a","b"]; an
            // empty string gives [""].
            val deliveryIdsJE = Gson().toJsonTree(orderIds.split(","), deliveryIds)
            paramJO.add("deliveryIds", deliveryIdsJE.asJsonArray)
            paramJO.addProperty("customerCode", intent.getStringExtra("customerCode"))
            // This text already reflects the deduction toggle through calcMoney.
            paramJO.addProperty("amount", mTvMoney.text.toString())
            paramJO.addProperty("deductAmount", if (isDeduct) String.format("%.2f", minOf(money, deposit)) else "0.00")
            // Uses the last tab tapped, or 2 if no tab was tapped.
            paramJO.addProperty("type", payType)
            showLoading()

            RetrofitFactory.getStoreRequestApi().payDeduction(paramJO)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(data: Any?) {
                        hideLoading()
                        Toast.makeText(this@CollectionMoneyActivity, "收款完成", Toast.LENGTH_SHORT).show()
                        //通知收款完成
                        EventBus.getDefault().post(1, "pay_completed")

                        //跳转收款完成界面
                        val store = intent.getSerializableExtra("store") as Store?
                        if (store != null) {

                            // Reads from the activity's intent before the local intent below
                            // shadows that name.
                            val data = intent.getParcelableExtra<OutStorageData>("data")

                            val intent = Intent(this@CollectionMoneyActivity, OutStorageCompletedActivity::class.java)
                            intent.putExtra("store", store)
                            // Assumes that any caller passing store also passed data; otherwise
                            // this throws.
                            intent.putExtra("data", data!!)
                            startActivity(intent)
                        }

                        // Runs whether or not the completion screen was opened.
                        finish()
                    }

                    // Leaves the screen open, so the user can confirm again.
                    override fun onFailure(errorMessage: String?) {
                        Toast.makeText(this@CollectionMoneyActivity, errorMessage ?: "", Toast.LENGTH_SHORT).show()
                        hideLoading()
                    }
                })
        }

        mIvSelected.setOnClickListener {
            // Each tap flips the deduction and recomputes the amount shown.
            isDeduct = !isDeduct
            calcMoney()
        }
    }

    /**
     * 余额抵扣选中/取消
     */
    private fun calcMoney() {
        // Repeats the clamp used in onCreate, so the display stays the same after toggling twice.
        if (isDeduct) { //选中
            mIvSelected.setImageResource(R.mipmap.icon_selected)

            //判断余额抵扣显示多少钱
            if (money <= deposit) {
                mTvMoney.text = "0.00"
            } else {
                mTvMoney.text = String.format("%.2f", money - deposit)
            }

        } else { //未选中
            mIvSelected.setImageResource(R.mipmap.icon_single_unselected)
            // Without deduction, the full goods amount is due. For example, money 120 shows
            // 120.00.
            mTvMoney.text = String.format("%.2f", money)
        }
    }

    /**
     * 获取支付类型列表
     */
    private fun getPayTypeList() {
        RetrofitFactory.getStoreRequestApi().payTypeList
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<PayTypeData>() {
                override fun onSuccess(data: PayTypeData?) {
                    // Assumes a non-null body. Entries of type 2 fill the WeChat image and type 3
                    // the Alipay image. Other types are ignored, and a later duplicate overwrites
                    // an earlier one.
                    for (payType in data!!.list) {
                        if (payType.type == 2) {
                            wxQrImg = payType.img
                        } else if (payType.type == 3) {
                            aliQrImg = payType.img
                        }
                    }

                    // Shows the WeChat QR as the initial display, in line with the default
                    // payType.
                    Util.displayImg(this@CollectionMoneyActivity, wxQrImg, mIvPayQR)
                }

                // On failure both image strings stay as they were, and the error message is shown.
                override fun onFailure(errorMessage: String?) {
                    Toast.makeText(this@CollectionMoneyActivity, errorMessage ?: "", Toast.LENGTH_SHORT).show()
                }
            })
    }

}
