/*
 * Shows a seller screen for closing an order: it lists the order's goods, id, item count and
 * payment, loads cancel reasons through the presenter, and submits the chosen reason with a
 * required explanation. The GoodsInfo must arrive as a Parcelable inside a Bundle extra, both
 * keyed "data", which is how the companion starter builds the intent. The presenter reports back
 * through getCancelReasonTypeSuccess, which fills the reason list and preselects its first entry,
 * and through cancelOrderSuccess once the close goes through. On success an "order_update" event
 * carrying the tid is posted before the screen finishes.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.cancel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.CancelReasonType
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.UploadBeans
import com.evvotia.common.beans.ecommerce.Value
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.cancel.OrderCancelReasonAdapter
import com.evvotia.ecommerce.ui.order.list.OrderPicAdapter

import kotlinx.android.synthetic.main.activity_seller_cancel_order.*

import org.simple.eventbus.EventBus

/**
 * Description:关闭订单
 */
class SellerOrderCancelActivity : BaseActivity(), SellerOrderCancelContract.View {
    private var position = 0
    private lateinit var presenter: SellerOrderCancelPresenter
    private lateinit var orderCancelReasonAdapter: OrderCancelReasonAdapter
    private lateinit var adapter: OrderPicAdapter
    private lateinit var cancelReasonData: List<Value>
    private lateinit var data: GoodsInfo
    private val positionMap = HashMap<Long, Int>()
    private val cancelPicData: ArrayList<UploadBeans> = ArrayList()
    /**
     * "-1" means no reason is chosen, and submit refuses while it holds; once reasons load, that
     * is the case only when the returned list was empty.
     */
    private var cancelReasonId = "-1"
    private var cancelReasonText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_cancel_order)
        val mToolbar: Toolbar = findViewById(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "关闭订单", true)
        presenter = SellerOrderCancelPresenter(this)
        orderCancelReasonAdapter = OrderCancelReasonAdapter()
        mRvCancelReason.adapter = orderCancelReasonAdapter
        mRvCancelReason.layoutManager = LinearLayoutManager(this)

        presenter.getCancelReasonType()

        // Submission needs both a chosen reason and a non-empty explanation; each failed check
        // shows a toast and returns before any request is sent.
        mTvSubmit.setOnClickListener {
            position = 0
            if (cancelReasonId == "-1") {
                Toast.makeText(this, "请选择取消理由", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mEtSupplementReason.text.toString().isEmpty()) {
                Toast.makeText(this, "请填写取消说明", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            submitApplyCancel()


        }

        // Both the extra and the parcel are asserted non-null, so launching without the bundle
        // built by startSellerOrderCancelActivity throws here.
        data = intent.getBundleExtra("data")!!.getParcelable("data")!!
        adapter = OrderPicAdapter()
        adapter.setNewData(data.goods_list)
        mRvGoodsList.adapter = adapter
        mRvGoodsList.layoutManager = LinearLayoutManager(this)
        mTvOrderId.text = "订单编号：${data.tid}"
        mTvGoodsCount.text = "共${data.goods_list.size}件商品"
        // payment is converted to a double and shown with two decimals, so a payment of 12.5 is
        // displayed as ￥12.50.
        mTvGoodsPrice.text = "￥${String.format("%.2f", data.payment.toDouble())}"


        mEtSupplementReason.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Text past 150 characters is cut back to the first 150 and the cursor is moved to the
            // end. The setText call re-enters this callback, so a 151st character first shows
            // 151/150 and then 150/150, and that second pass stops because the length is no longer
            // over 150.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mTvTextCount.text = "${s.toString().length}/150"
                if (s.toString().length > 150) {
                    val cutSequence = s.toString().substring(0, 150)
                    mEtSupplementReason.setText(cutSequence)
                    mEtSupplementReason.setSelection(cutSequence.length)
                }
            }
        })
    }

    private fun submitApplyCancel() {
        // Sends the tid, the selected reason's value and the raw explanation; the loading
        // indicator is hidden in cancelOrderSuccess.
        presenter.cancelOrder(data.tid.toString(), cancelReasonId, mEtSupplementReason.text.toString())

    }

    /**
     * 取消成功
     */
    override fun cancelOrderSuccess(status: String) {
        hideLoading()
        showMsg("订单已取消")
        // Posts the tid under the "order_update" tag so subscribers on that tag can refresh this
        // order before the screen closes.
        EventBus.getDefault().post(data.tid.toString(), "order_update")
        finish()
    }

    override fun checkCancelSuccess(tid: String) {

    }

    override fun RefuseCheckCancelSuccess(tid: String) {

    }

    /**
     * Preselecting the first reason lets the user submit without tapping a reason; an empty list
     * leaves cancelReasonId at "-1".
     */
    override fun getCancelReasonTypeSuccess(data: CancelReasonType) {
        if (data.list.isNotEmpty()) {
            cancelReasonData = data.list
            cancelReasonId = cancelReasonData[0].value
            cancelReasonText = cancelReasonData[0].text
        } else {
            cancelReasonData = listOf()
        }

        orderCancelReasonAdapter.setNewData(cancelReasonData)
        // The position here is the index passed to the listener, not the field. A tap moves the
        // adapter's highlight and replaces the selected id and text, and notifyDataSetChanged
        // redraws every row so the old highlight clears.
        orderCancelReasonAdapter.setOnItemChildClickListener { _, _, position ->
            orderCancelReasonAdapter.position = position
            cancelReasonId = cancelReasonData[position].value
            cancelReasonText = cancelReasonData[position].text
            orderCancelReasonAdapter.notifyDataSetChanged()

        }
    }

    override fun getCancelOrderDetail(data: GoodsInfo, tradeData: GoodsInfo) {

    }


    companion object {

        /**
         * Puts the order into a Bundle under "data" and that Bundle into the intent under "data",
         * matching the two lookups in onCreate.
         */
        fun startSellerOrderCancelActivity(context: Context, data: GoodsInfo) {
            val intent = Intent(context, SellerOrderCancelActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("data", data)
            intent.putExtra("data", bundle)
            context.startActivity(intent)

        }

    }
}
