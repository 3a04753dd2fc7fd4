/*
 * Shows the details of one delivery order, fetched by the id passed in the launching intent. It
 * also offers a receive button that opens the payment collection screen. onCreate reads the id and
 * deposit extras, registers with EventBus and starts the first load. A "pay_completed" event
 * triggers the same load again, and onDestroy unregisters. Every load rebinds all text fields, the
 * button's visibility and its click listener from the latest response.
 */
package com.obveria.store.ui.bill.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.evvotia.common.beans.store.DeliveryDetails
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.NewCollectionMoneyActivity
import kotlinx.android.synthetic.main.activity_chicken_order_details.*
import kotlin.math.roundToInt
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 出库单详情
 */
class ChickenOrderDetailsActivity : BaseActivity() {

    /**
     * Order id sent to the details request; it must be set in onCreate before getDeliveryDetail
     * runs.
     */
    private var id = ""
    var deposit = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chicken_order_details)
        // Registration lets payCompleted receive events while this screen is alive; it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        setCenterTitleToolbar(mToolbar, "订单", true)
        // The !! throws if the launching intent carries no "id" extra.
        id = intent.getStringExtra("id")!!
        // Defaults to 0.0 when absent and is forwarded unchanged to the collection screen.
        deposit = intent.getDoubleExtra("deposit", 0.00)
        getDeliveryDetail()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this@ChickenOrderDetailsActivity)
        super.onDestroy()
    }

    /**
     * The Int payload is ignored; reloading refreshes payOff so the receive button hides once the
     * order is paid.
     */
    @Subscriber(tag = "pay_completed")
    private fun payCompleted(data: Int) {
        getDeliveryDetail()
    }

    private fun getDeliveryDetail() {
        // Both callbacks call hideLoading, so the indicator never stays up after a response.
        showLoading()
        RetrofitFactory.getStoreRequestApi().getDeliveryDetails(id)
            .compose(observableIO2Main()).subscribe(object : BaseObserver<DeliveryDetails>() {

                @SuppressLint("SetTextI18n")
                override fun onSuccess(data: DeliveryDetails?) {
                    hideLoading()
                    // A null success body throws here.
                    mTvId.text = "出库单号：${data!!.code}"
                    mTvGoodsName.text = "商品：${data.materialList.joinToString(",") { it.name }}"
                    // Quantities are summed and rounded, e.g. 2.4 + 3.3 = 5.7 shows 6.
                    mTvGoodsNum.text = "出库数量：${data.materialList.sumByDouble { it.qty }.roundToInt()}"
                    // Shown when at least one material has a wastage; the total counts nulls as 0,
                    // e.g. 3, null, 2 gives 5.
                    mTvLuHaoNum.visibility = if (data.materialList.mapNotNull { it.wastage }.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    mTvLuHaoNum.text = "路耗数量：${data.materialList.sumBy { it.wastage ?: 0 }}"
                    // Summed over all materials rather than averaged, e.g. 10.5 and 4 show
                    // "14.50".
                    mTvAgentPrice.text = "客户单价：${String.format(
                        "%.2f",
                        data.materialList.sumByDouble { it.salePrice }
                    )}"
                    mTvMarketPrice.text = "超市单价：${String.format(
                        "%.2f",
                        data.materialList.sumByDouble { it.movingAverageCost }
                    )}"
                    mTvZengZhiPrice.visibility = if (data.materialList.mapNotNull { it.addedService }.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    mTvZengZhiPrice.text = "增值服务：${String.format(
                        "%.2f",
                        data.materialList.map { it.addedService ?: 0.00 }.sum()
                    )}"
                    mTvTotalPrice.text = "合计总价：${String.format("%.2f", data.amount)}"
                    mTvCustomerName.text = "客户名称：${data.customerName}"
                    // Only payType 1 shows cash; every other value shows credit.
                    mTvPayType.text =
                        "付款方式：${if (data.payType == 1) {
                            "现金"
                        } else {
                            "赊账"
                        }}"
                    mTvPayTime.text = "付款日期：${data.dueDate}"
                    mBtnReceive.visibility = if (data.payOff == 1) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    // Re-set on each load so the click uses the newest customerCode, amount and
                    // id, plus the deposit from the intent.
                    mBtnReceive.setOnClickListener {
                        NewCollectionMoneyActivity.startCollectionMoneyActivity(
                            this@ChickenOrderDetailsActivity,
                            data.customerCode,
                            data.amount,
                            deposit,
                            data.id,
                            ""
                        )
                    }
                }

                // On failure the fields keep whatever the last successful load showed.
                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }
            })
    }
}
