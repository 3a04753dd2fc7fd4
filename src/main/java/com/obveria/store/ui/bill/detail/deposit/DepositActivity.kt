/*
 * Shows a customer's deposit balance and links to the screens for taking a deposit and for
 * refunds. onCreate reads the customer and category from the intent and wires the two rows to open
 * the next screens. onResume runs after onCreate, so the lateinit fields are always set before
 * getBillData uses them. The balance is refetched on every resume, so it is current again after
 * returning from either screen.
 */
package com.obveria.store.ui.bill.detail.deposit

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.StoreHomeData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.receiveDeposit.ReceiveDepositActivity

/**
 * @Description: 客户定金余额界面
 */
class DepositActivity : BaseActivity() {

    /**
     * Customer taken from the "customer" extra; its customerId keys the balance request and it is
     * passed on to both follow-up screens.
     */
    private lateinit var customerData: Customer

    //分类对象
    private lateinit var categoryData: Category
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deposit)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "定金余额", true)
        // Both extras must be read here, before the click handlers or onResume use the lateinit
        // fields, or those uses would throw.
        customerData = intent.getParcelableExtra("customer")
        categoryData = intent.getParcelableExtra("cate")
        findViewById<LinearLayout>(R.id.mLlDeposit).setOnClickListener {
            val intent = Intent(this, ReceiveDepositActivity::class.java)
            intent.putExtra("customer", customerData)
            intent.putExtra("cate", categoryData)
            startActivity(intent)
        }
        // The refund list gets only the customer; the category goes only to the receive-deposit
        // screen.
        findViewById<LinearLayout>(R.id.mLlRefund).setOnClickListener {
            val intent = Intent(this, RefundListActivity::class.java)
            intent.putExtra("customer", customerData)
            startActivity(intent)
        }
    }

    /**
     * Requests the bill amount for this customer and writes its deposit into mTvDeposit; the
     * loading indicator is hidden on both success and failure.
     */
    private fun getBillData() {
        showLoading()
        RetrofitFactory
                .getStoreRequestApi()
                .getBillAmount(customerData.customerId)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<StoreHomeData>() {
                    override fun onSuccess(data: StoreHomeData?) {
                        // For example, a deposit of 10.5 is shown as "10.50".
                        findViewById<TextView>(R.id.mTvDeposit).text = String.format("%.2f", data!!.deposit) //保留2位小数并四舍五入
                        hideLoading()
                    }

                    override fun onFailure(errorMessage: String?) {
                        hideLoading()
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        getBillData()
    }
}
