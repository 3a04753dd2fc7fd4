package com.evvotia.ecommerce.ui.order.cancel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.Value
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.list.OrderPicAdapter
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.activity_cancel_order.*

import org.simple.eventbus.EventBus

//from相册
private const val ALBUM = 1001
//from拍照
private const val TAKE_PHOTO = 1002

/**
 * describe：申请取消订单
 * The buyer picks a reason from the cancel config, explains it and may add up to three pictures;
 * the pictures are uploaded first, then the cancel request goes out with their urls.
 */
class OrderCancelActivity : BaseActivity(), OrderCancelContract.View {

    private lateinit var presenter: OrderCancelPresenter
    private lateinit var data: GoodsInfo
    private val reasonAdapter = OrderCancelReasonAdapter()
    private var reasonData: List<Value> = listOf()
    private lateinit var pictures: OrderPicturePicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_order)
        setCenterTitleToolbar(mToolbar, "取消订单", true)
        presenter = OrderCancelPresenter(this)

        data = intent.getBundleExtra("data")!!.getParcelable("data")!!
        val goodsAdapter = OrderPicAdapter()
        goodsAdapter.isOrderList = true
        goodsAdapter.setNewData(data.goods_list)
        mRvGoodsList.adapter = goodsAdapter
        mRvGoodsList.layoutManager = LinearLayoutManager(this)
        mTvOrderId.text = "订单编号：${data.tid}"
        mTvGoodsCount.text = "共${data.goods_list.size}件商品"
        mTvGoodsPrice.text = "￥${String.format("%.2f", data.payment.toDouble())}"

        // The reasons come from the config loaded by CC getConfig; the first one starts checked.
        reasonData = Util.getSystradeTradeCancel()?.cancel_reason_type?.list ?: listOf()
        reasonAdapter.setNewData(reasonData)
        mRvCancelReason.adapter = reasonAdapter
        mRvCancelReason.layoutManager = LinearLayoutManager(this)
        reasonAdapter.setOnItemChildClickListener { _, _, position ->
            reasonAdapter.position = position
            reasonAdapter.notifyDataSetChanged()
        }

        pictures = OrderPicturePicker(this, mRvPic, mIvAddPic, ALBUM, TAKE_PHOTO)

        mEtSupplementReason.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mTvTextCount.text = "${s.toString().length}/150"
            }
        })

        mTvSubmit.setOnClickListener {
            if (reasonData.isEmpty()) {
                Toast.makeText(this, "请选择取消理由", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            pictures.upload(presenter::uploadImg) { submit(it) }
        }
    }

    private fun submit(pics: String) {
        val reason = reasonData[reasonAdapter.position]
        presenter.cancelOrder(data.tid.toString(), Util.getUserId(), mEtSupplementReason.text.toString(),
                reason.value.toIntOrNull() ?: 0, pics, "buyer")
    }

    /**
     * 申请取消成功
     */
    override fun cancelOrderSuccess(status: GoodsInfo) {
        hideLoading()
        EventBus.getDefault().post(data.tid.toString(), "order_update")
        val intent = Intent(this, OrderCancelSuccessActivity::class.java)
        // A cancel that waits for the shop's check is an application and shows its progress.
        intent.putExtra("content", if (status.refunds_status == "WAIT_CHECK") "您的取消申请已提交" else "订单已取消")
        intent.putExtra("id", data.tid.toString())
        startActivity(intent)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        pictures.onRequestPermissionsResult(grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pictures.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        /**
         * Puts the order into a Bundle under "data" and that Bundle into the intent under "data".
         */
        fun startOrderCancelActivity(context: Context, data: GoodsInfo) {
            val intent = Intent(context, OrderCancelActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("data", data)
            intent.putExtra("data", bundle)
            context.startActivity(intent)
        }
    }
}
