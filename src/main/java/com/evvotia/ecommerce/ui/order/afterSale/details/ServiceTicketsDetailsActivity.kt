/*
 * Shows the details of one after-sale service ticket. onCreate sets up the layout and toolbar,
 * then requests the ticket using the "id" intent extra. On success the Result is stored in data
 * and setData fills every view from it. The ticket's status and progress decide the title, status
 * icon and money row. The buyer's evidence pictures are shown in a five-column grid, and tapping
 * one opens a full-screen viewer at that picture. Because data is lateinit and only assigned in
 * onParse, setData must never run before the request succeeds.
 */
package com.evvotia.ecommerce.ui.order.afterSale.details

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.TimeUtils
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.RecyclerItemDecoration
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util
import com.wanglu.photoviewerlibrary.PhotoViewer

import kotlinx.android.synthetic.main.activity_service_tickets_details.*

class ServiceTicketsDetailsActivity : BaseActivity() {

    /**
     * 数据
     */
    private lateinit var data: Result

    /**
     * 买家上传图片适配器
     */
    private val buyerPicAdapter = AfterSalePicAdapter()

    /**
     * 卖家上传图片适配器
     */
    private val sellerPicAdapter = AfterSalePicAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_tickets_details)

        setCenterTitleToolbar(mToolbar, "服务单详情", true)

        // The request starts only after setContentView, so the synthetic views that setData writes
        // to already exist when the response arrives.
        getAfterSalesDetail()

    }

    /**
     * 获取售后详情
     */
    private fun getAfterSalesDetail() {
        showLoading()
        // Passes "aftersales.get" along with the ticket id from the intent. getStringExtra returns
        // null if the caller did not supply "id".
        RetrofitFactory.getEcommerceRequestApi().getAfterSalesDetail("aftersales.get", intent.getStringExtra("id")).enqueue(object : CustomRequestCallback<Result> {
            override fun onParse(data: Result) {

                // Assigns the outer lateinit field before calling setData, which reads it;
                // reversing the order would throw UninitializedPropertyAccessException.
                this@ServiceTicketsDetailsActivity.data = data

                setData()
            }

            override fun onFail(msg: String) {
                showMsg(msg)
                hideLoading()
            }

            override fun onComplete() {
                hideLoading()
            }

        })
    }

    /**
     * 设置数据
     */
    @SuppressLint("SetTextI18n")
    fun setData(){

        mTvServiceId.text = data.aftersales_bn.toString()

        // created_time is multiplied by 1000, so it is treated as seconds and turned into
        // milliseconds, e.g. 1600000000 becomes 1600000000000.
        mTvApplyTime.text = TimeUtils.getStringTime(data.created_time*1000)

        mTvType.text = data.reason

        mTvType2.text = "申请原因："+data.reason

        Util.displayImg(this, data.sku.pic_path, mIvGoods)

        mTvGoodsName.text = data.sku.title

        // The unit becomes part of the format string and is empty when null. For example, price
        // "12.5" with unit "斤" shows "￥12.50元/斤".
        mTvGoodsPrice.text = String.format("￥%.2f元/"+(data.sku.unit?:""),data.sku.price.toFloat())
        mTvGoodsNum.text = "×"+Util.formatNum(data.sku.unit,data.num.toString())+(data.sku.unit?:"")

        mTvGoodsId.text = "订单编号：" + data.tid

        // A null shop explanation falls back to the "no reply yet" text.
        mTvShopReply.text = data.shop_explanation ?: "卖家暂未回复"

        mTvName.text = data.user_info.username

        mTvPhone.text = data.user_info.cellphone

        //商品详情
        mLayoutGoods.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                startActivity(Intent(this@ServiceTicketsDetailsActivity, GoodsDetailsActivity::class.java).putExtra("id", data.sku.item_id))
            }

        })

        // Only status "0" (pending) and "2" (completed) get a title and icon. Any other status
        // clears both texts and hides the icon with INVISIBLE, which keeps its space in the
        // layout.
        if (data.status == "0") {

            mIvStatus.visibility = View.VISIBLE

            mTvTitle.text = "您的售后申请等待处理"
            mTvStatus.text = "等待处理"

            mIvStatus.setImageResource(R.mipmap.icon_service_status_one_new)

        } else if (data.status == "2") {

            mIvStatus.visibility = View.VISIBLE

            mTvTitle.text = "您的售后申请已处理完成"
            mTvStatus.text = "已完成"

            mIvStatus.setImageResource(R.mipmap.icon_service_status_two_new)

        } else {

            mTvTitle.text = ""
            mTvStatus.text = ""

            mIvStatus.visibility = View.INVISIBLE

        }

        // This runs after the status block because progress 8 overwrites the title set there.
        // Progress 7 or 8 shows the refund amount with a ¥ prefix. Other values show the trade
        // total with no prefix and leave mLayoutReturn at its layout visibility.
        when (data.progress) {

            7,8 -> {

                if (data.progress == 8) {

                    mTvReturnTitle.text = "退款金额："

                    mTvTitle.text = "您的售后申请正在退款中"

                } else {

                    mTvReturnTitle.text = "退款到"+ data.ectools_refunds.refund_bank + "："

                }

                mTvReturnMoney.text = "¥" + data.refund_info.refund_fee

                mLayoutReturn.visibility = View.VISIBLE

            }
            else -> {

                mTvReturnTitle.text = "订单金额："

                mTvReturnMoney.text = data.trade.total_fee

            }

        }

        buyerPicAdapter.setNewData(data.evidence_pic)
        mRvBuyerPic.adapter = buyerPicAdapter
        // Five columns, matching the span count given to the item decoration below, which spaces
        // items by 15dp converted to pixels.
        mRvBuyerPic.layoutManager = GridLayoutManager(this, 5)
        mRvBuyerPic.addItemDecoration(RecyclerItemDecoration(Utils.dip2px(this, 15f), 5))

        // A null description shows "无".
        mTvBuyerDescription.text = data.descriptions?:"无"

        buyerPicAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

                // The viewer gets the whole evidence list and opens at the tapped index, with the
                // grid as its image container. Each page loads its URL through Util.displayImg
                // using the image view's own context.
                PhotoViewer.setData(data.evidence_pic)
                        .setCurrentPage(position)
                        .setImgContainer(mRvBuyerPic)
                        .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface{
                            override fun show(iv: ImageView, url: String) {
                                val mContext = iv.context

                                Util.displayImg(mContext, url, iv)
                            }

                        })
                        .start(this@ServiceTicketsDetailsActivity)

            }

        })

    }

}
