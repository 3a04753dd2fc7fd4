/*
 * Shows the details of one debt record. onCreate reads the "id" extra and fetches the record
 * through the store API, then fills labelled rows from the response. The payment-record list is
 * shown or hidden by tapping its header. The activity registers with EventBus when created and
 * unregisters when destroyed, so onPayCompleted can close it when a "pay_completed" event arrives.
 * The receive button opens NewCollectionMoneyActivity with the fetched customer code and unpaid
 * amount, plus the "deposit" extra.
 */
package com.obveria.store.ui.bill.debt

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.store.DebtDetail
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.NewCollectionMoneyActivity

import kotlinx.android.synthetic.main.activity_debt_detail.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class DebtDetailActivity : BaseActivity() {

    /**
     * Created with the activity and attached to mRvRecord in onCreate. It gets its rows only when
     * a successful response carries a non-null list.
     */
    val adapter = ReceiveRecordAdapter()

    /**
     * Holds the "id" extra that getDebtDetail sends as the request key. It is empty until onCreate
     * runs.
     */
    var id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debt_detail)

        setCenterTitleToolbar(mToolbar, "欠款单详情", true)

        // Registration must happen before any "pay_completed" event for onPayCompleted to be
        // called, and it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)

        id = intent.getStringExtra("id")
        getDebtDetail(id)

        mLRName.setLRText("客户名称", intent.getStringExtra("name") ?: "")

        //收款记录
        mRvRecord.layoutManager = LinearLayoutManager(this@DebtDetailActivity)
        mRvRecord.adapter = adapter
        // Each tap flips the list between shown and hidden, with an up arrow while it is shown and
        // a down arrow while it is hidden.
        mTvRecord.setOnClickListener {
            if (mRvRecord.visibility == View.GONE) {
                mRvRecord.visibility = View.VISIBLE
                mTvRecord.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.mipmap.ic_black_up),
                    null
                )
            } else {
                mRvRecord.visibility = View.GONE
                mTvRecord.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.mipmap.ic_black_down),
                    null
                )
            }
        }
    }

    private fun getDebtDetail(id: String) {
        // The loading indicator is hidden again in both onSuccess and onFailure, so each request
        // path ends it.
        showLoading()
        RetrofitFactory.getStoreRequestApi()
            .debtDetail(id)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<DebtDetail>() {
                // The response may be null, so each row falls back to empty text or 0.0. For
                // example, unpaidAmount 12.5 shows as "12.50元".
                override fun onSuccess(data: DebtDetail?) {
                    hideLoading()

                    //应收类型
                    mLRType.setLRText("应收类型", data?.typeName ?: "")

                    //应收金额
                    mLRMoney.setLRText("应收金额", String.format("%.2f元", data?.unpaidAmount ?: 0.0))

                    //应收原因
                    mLRReason.setLRText("应收原因", data?.categoryName ?: "")

                    //应收日期
                    mLRDate.setLRText("应收日期", data?.opDate ?: "")

                    //备注
                    val note = data?.remarks
                    // A null or empty remark is shown as "无".
                    mLRNote.setLRText("备注", if (note.isNullOrEmpty()) "无" else note)

                    //欠款单号
                    mLRNo.setLRText("欠款单号", data?.code ?: "")

                    // The receive button is hidden only when payOff is 1. Any other value leaves
                    // it as the layout sets it.
                    if (data?.payOff == 1) {
                        //已经收款完毕
                        mBtnReceive.visibility = View.GONE
                    }

                    // The record section is made visible whenever the list is non-null, so an
                    // empty list still shows the section with no rows.
                    if (data?.list != null) {
                        adapter.setNewData(data.list)
                        mLayoutRecord.visibility = View.VISIBLE

                        adapter.setOnItemClickListener { _, _, _ ->
                        }
                    }

                    // The listener is set only after a successful load. The deposit comes from the
                    // launching intent and defaults to 0.0, and the fourth argument is always an
                    // empty string.
                    mBtnReceive.setOnClickListener {
                        NewCollectionMoneyActivity.startCollectionMoneyActivity(
                            this@DebtDetailActivity,
                            data?.customerCode ?: "",
                            data?.unpaidAmount ?: 0.0,
                            intent.getDoubleExtra("deposit", 0.0),
                            "",
                            data?.id ?: ""
                        )
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                    showMsg(errorMessage ?: "")
                }
            })
    }

    /**
     * EventBus calls this for events posted with the "pay_completed" tag. It closes the screen
     * whatever Int value is posted.
     */
    @Subscriber(tag = "pay_completed")
    fun onPayCompleted(tag: Int) {
        //收款成功
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
