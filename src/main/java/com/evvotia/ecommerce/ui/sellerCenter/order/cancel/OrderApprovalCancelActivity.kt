/*
 * Lets a seller approve or reject a buyer's request to cancel an order. The order arrives as a
 * parcelable inside a bundle extra, and its goods, id, item count and total are shown at once. The
 * presenter is then asked for the cancel details, and the reason, note and photo grid come back
 * through getCancelOrderDetail. Approve and reject both go through checkCancelOrder, and each
 * success callback posts the order id under the order_update tag and closes the screen.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.cancel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvotia.common.beans.ecommerce.CancelReasonType
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.RecyclerItemDecoration
import com.evvotia.ecommerce.ui.order.afterSale.details.AfterSalePicAdapter
import com.evvotia.ecommerce.ui.order.list.OrderPicAdapter
import com.evvotia.ecommerce.utils.Util
import com.wanglu.photoviewerlibrary.PhotoViewer
import kotlinx.android.synthetic.main.activity_approval_cancel_order.*
import org.simple.eventbus.EventBus

class OrderApprovalCancelActivity : BaseActivity(), SellerOrderCancelContract.View {
    private lateinit var presenter: SellerOrderCancelPresenter
    private lateinit var data:GoodsInfo
    private lateinit var adapter: OrderPicAdapter
    companion object {
        /**
         * Wraps the order in a bundle under the key data and puts that bundle under the same key,
         * which is the nesting that onCreate unwraps.
         */
        fun startOrderApprovalCancelActivity(context: Context, data: GoodsInfo){
            val intent = Intent(context, OrderApprovalCancelActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("data",data)
            intent.putExtra("data",bundle)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_approval_cancel_order)
        setCenterTitleToolbar(mToolbar, "审核取消订单", true)
        presenter = SellerOrderCancelPresenter(this)
        // The listener reads data only when tapped, after onCreate has assigned it further down;
        // approval sends true with an empty reason.
        mTvSubmit.setOnClickListener {
            presenter.checkCancelOrder(data.tid.toString(),"true","")

        }
        // Rejection sends false together with a fixed refusal reason.
        mTvCancel.setOnClickListener {
            presenter.checkCancelOrder(data.tid.toString(),"false","卖家拒绝")

        }
        // The extra must be present and hold a GoodsInfo; otherwise the double-bang throws and the
        // screen fails to open.
        data = intent.getBundleExtra("data").getParcelable<GoodsInfo>("data")!!
        adapter = OrderPicAdapter()
        adapter.setNewData(data.goods_list)
        mRvGoodsList.adapter = adapter
        mRvGoodsList.layoutManager = LinearLayoutManager(this)
        mTvOrderId.text = "订单编号：" + data.tid
        mTvGoodsCount.text = "共" + data.goods_list.size + "件商品"
        // payment is converted to a double and shown with two decimals, so 12.5 becomes ￥12.50.
        mTvGoodsPrice.text = "￥" + String.format("%.2f", data.payment.toDouble())
        mRvPic.layoutManager = GridLayoutManager(this,5)
        // The spacing is 15 dp converted to pixels, and the column count is the same 5 as the grid
        // above.
        mRvPic.addItemDecoration(RecyclerItemDecoration(Utils.dip2px(this,15f),5))
        presenter.getCancelDetail(data.tid.toString())

    }

    override fun checkCancelSuccess(tid: String) {
        hideLoading()
        showMsg("订单已取消")
        EventBus.getDefault().post(data.tid.toString(),"order_update")
        finish()
    }

    override fun RefuseCheckCancelSuccess(tid: String) {
        hideLoading()
        showMsg("取消申请已拒绝")
        EventBus.getDefault().post(data.tid.toString(),"order_update")
        finish()
    }

    override fun cancelOrderSuccess(status: String) {
        hideLoading()
        EventBus.getDefault().post(data.tid.toString(),"order_update")
        finish()
    }

    override fun getCancelReasonTypeSuccess(data: CancelReasonType) {

    }

    override fun getCancelOrderDetail(data: GoodsInfo, status: GoodsInfo) {
        mTvReason.text = data.cancel_reason_type_text
        mTvLeaveWord.text = data.reason
        val adapter = AfterSalePicAdapter()
        mRvPic.adapter = adapter
        val picData = arrayListOf<String>()
        // This check comes first because splitting an empty string yields one empty entry; a value
        // such as a.jpg,b.jpg gives two pictures.
        if (data.image_file.isNotEmpty()){
            picData.addAll(data.image_file.split(","))
        }
        adapter.setNewData(picData)
        // Opens the photo viewer on the tapped picture, using the grid as the image container and
        // Util.displayImg to load each URL.
        adapter.setOnItemClickListener { _, _, i ->
            PhotoViewer.setData(picData).setCurrentPage(i).setImgContainer(mRvPic).setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface{
                override fun show(iv: ImageView, url: String) {
                    Util.displayImg(iv.context, url,iv)

                }
            }).start(this@OrderApprovalCancelActivity as AppCompatActivity)
        }

    }
}
