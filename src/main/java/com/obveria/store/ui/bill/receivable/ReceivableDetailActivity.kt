/*
 * Shows one receivable debt record. The record id comes from the launching intent, and the record
 * is fetched from the store API 500 ms after creation. On success the fields fill the layout's
 * text views, and on failure the error message is shown. The back button posts the value 1 to
 * EventBus under the tag "add_receivable_back" before finishing.
 */
package com.obveria.store.ui.bill.receivable

import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.beans.store.ReceivableDetailData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity

import org.simple.eventbus.EventBus

class ReceivableDetailActivity : BaseActivity() {

    private var id: String = ""// 单据id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receivable_detail)
        setCenterTitleToolbar(findViewById<Toolbar>(R.id.mToolbar), "应收欠款详情", true)
        // getDebt sends this value later, so it must be set here before the delayed fetch runs.
        id = intent.getStringExtra("id")
        findViewById<Button>(R.id.mBtnBack).setOnClickListener {
            EventBus.getDefault().post(1, "add_receivable_back")
            this.finish()
        }
        // The Handler is built on the main thread's looper, so getDebt runs there 500 ms later,
        // after the content view and toolbar exist.
        Handler().postDelayed({
            getDebt()
        }, 500)

    }

    private fun getDebt() {
        showLoading()
        RetrofitFactory.getStoreRequestApi()
            .getDebt(id)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<ReceivableDetailData>() {

                override fun onSuccess(data: ReceivableDetailData?) {
                    hideLoading()
                    findViewById<TextView>(R.id.mTvName).text = data?.customerName
                    findViewById<TextView>(R.id.mTvtypeName).text = data?.typeName
                    // The amount is rounded to two decimals in the default locale, so 12.5 shows
                    // as "12.50".
                    findViewById<TextView>(R.id.mTvamount).text = String.format("%.2f", data?.amount)
                    findViewById<TextView>(R.id.mTvCategoryName).text = data?.categoryName
                    findViewById<TextView>(R.id.mTvTime).text = data?.opDate
                    findViewById<TextView>(R.id.mTvRemarks).text = data?.remarks
                    findViewById<TextView>(R.id.mTvCode).text = data?.code
                }

                // hideLoading runs in both callbacks to match the showLoading call that began the
                // request. A null message is shown as an empty string.
                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                    showMsg(errorMessage ?: "")
                }

            })
    }
}
