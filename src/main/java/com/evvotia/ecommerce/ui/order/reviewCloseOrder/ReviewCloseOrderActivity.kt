/*
 * Loads one order's close request by the "id" extra and fills the screen with its goods, source
 * shop, reason, refund amount and progress. The agree/disagree layout and the review title appear
 * only when the request's status is "0". Agreeing goes through a confirmation dialog, while
 * disagreeing does not; both end in handlerClose. handlerClose sends the decision and, on success,
 * notifies EventBus and finishes.
 */
package com.evvotia.ecommerce.ui.order.reviewCloseOrder

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.TradeCloseInfo
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.detail.OrderDetailsActivity

import kotlinx.android.synthetic.main.activity_review_close_order.*

import org.simple.eventbus.EventBus

/**
 * 审核关闭订单
 */
class ReviewCloseOrderActivity : BaseActivity() {

    /**
     * Assigned only when the details response arrives; handlerClose reads its tid, so as a
     * lateinit it throws if used before then.
     */
    private lateinit var closeInfo: TradeCloseInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_close_order)
        setCenterTitleToolbar(mToolbar, "订单关闭详情", true)
        val id = intent.getStringExtra("id")
        // An "is_msg" of 1 shows the link to the order details; any other value, or a missing
        // extra (default 0), hides it.
        mTvToOrder.visibility = if (intent.getIntExtra("is_msg", 0) == 1) View.VISIBLE else View.GONE
        mTvToOrder.setOnClickListener { startActivity(Intent(this@ReviewCloseOrderActivity, OrderDetailsActivity::class.java).putExtra("tid", id)) }
        RetrofitFactory.getEcommerceRequestApi().getOrderDetails("trade.get.rowextends", "refunds_total", id)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        // A response without trade_close_info throws at this non-null assertion.
                        closeInfo = data.trade_close_info!!
                        setCenterTitleToolbar(mToolbar, if (closeInfo.status == "0") "审核订单关闭" else "订单关闭详情", true)
                        mTvOrderId.text = "订单编号：" + intent.getStringExtra("id")
                        val list = data.goods_list
                        var adapter = ReviewCloseOrderAdapter()
                        adapter.setNewData(list)
                        mRvOrder.adapter = adapter
                        mRvOrder.layoutManager = LinearLayoutManager(this@ReviewCloseOrderActivity)
                        mTvOrderCloseFrom.text = closeInfo.shop_info.shop_name
                        mTvOrderCloseDetail.text = closeInfo.close_reason_type_name
                        mTvOrderCloseExplain.text = closeInfo.reason
                        // The refund is parsed as a double and shown with two decimals, for
                        // example "12.5" becomes "12.50元".
                        mTvOrderClosePrice.text = "${String.format("%.2f", closeInfo.refunds_price.toDouble())}元"
                        mTvOrderCloseProgress.text = closeInfo.status_name
                        mLayoutHandler.visibility = if (closeInfo.status == "0") View.VISIBLE else View.GONE
                    }

                    override fun onFail(msg: String) {
                        showMsg(msg)
                    }

                    override fun onComplete() {
                    }
                })
        mTvAgree.setOnClickListener{
            // Only the dialog's confirm action sends status "1".
            showSureCancelDialog("确定同意关闭订单？\n关闭订单将有可能产生退款！", View.OnClickListener {
                handlerClose("1")
            })
        }
        // Disagreeing sends status "0" at once, without a confirmation dialog.
        mTvDisagree.setOnClickListener{ handlerClose("0") }
    }

    /**
     * Posts status "1" (agree) or "0" (disagree) for closeInfo.tid, showing a loading state until
     * the response arrives.
     */
    fun handlerClose(status: String){
        showLoading()
        sureCancelDialog.dismiss()
        RetrofitFactory.getEcommerceRequestApi().agreeCloseOrder("trade.close.check", closeInfo.tid.toString(),  status)
                .enqueue(object : CustomRequestCallback<Any> {
                    override fun onParse(data: Any) {
                        hideLoading()
                        // Subscribers to tag "close_order" receive value 1 before the screen
                        // closes.
                        EventBus.getDefault().post(1, "close_order")
                        finish()
                    }

                    override fun onFail(msg: String) {
                        // On failure the screen stays open with the message shown, so the user can
                        // try again.
                        hideLoading()
                        showMsg(msg)
                    }

                    override fun onComplete() {
                    }
                })
    }
}
