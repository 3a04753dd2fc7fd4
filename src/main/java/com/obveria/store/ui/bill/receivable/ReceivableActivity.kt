/*
 * Shows a customer's receivable total and launches AddReceivableActivity to add another. The
 * customer and category extras it receives are forwarded unchanged to the add screen. The total is
 * fetched in every onResume, so returning from the add screen shows the updated amount. Like the
 * add screen, it registers on the event bus and finishes on an add_receivable_back event.
 */
package com.obveria.store.ui.bill.receivable

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.StoreHomeData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity

import kotlinx.android.synthetic.main.activity_receivable.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class ReceivableActivity : BaseActivity() {

    private lateinit var customerData: Customer
    private lateinit var categoryData: Category

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receivable)
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "", true)
        // Both extras must be present, since the fields are non-null and are later forwarded to
        // AddReceivableActivity under the same keys.
        customerData = intent.getParcelableExtra<Customer>("customer")
        categoryData = intent.getParcelableExtra<Category>("cate")

        EventBus.getDefault().register(this)
        mIvAddReceivable.setOnClickListener {
            val intent= Intent(this@ReceivableActivity,AddReceivableActivity::class.java)
            intent.putExtra("customer",customerData)
            intent.putExtra("cate",categoryData)
            startActivity(intent)
        }
    }

    private fun getBillData(){
        showLoading()
        val storeRequestApi = RetrofitFactory.getStoreRequestApi()
        storeRequestApi.getBillAmount(customerData.customerId)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<StoreHomeData>() {
                override fun onSuccess(data: StoreHomeData?) {
                    // The receivable amount is shown with two decimals, for example 12.5 becomes
                    // "12.50".
                    mTvReceivable.text=String.format("%.2f",data!!.receivable)
                    hideLoading()
                }

                override fun onFailure(errorMessage: String?) {
                    // On failure the label keeps whatever it showed before.
                    hideLoading()
                }
            })
    }


    override fun onResume() {
        super.onResume()
        // onResume follows onCreate and every return to this screen, so the total is refreshed
        // each time.
        getBillData()
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    /**
     * Uses the same tag as the add screen, so one posted event closes both activities.
     */
    @Subscriber(tag = "add_receivable_back")
    private fun addReceivableBack(type:Int){
        finish()
    }
}
