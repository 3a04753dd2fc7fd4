/*
 * Shows a seller's view of a single order-cancellation request. onCreate sets the toolbar and
 * creates stepData, then getCancelDetail requests the detail for the "id" extra of the launching
 * intent. The callback passes the first entry of the result list and the trade record to setData.
 * setData fills a four-step progress view, the amount, buyer details, attached pictures, the
 * shop's reply and the goods list. The loading indicator is shown before the request and hidden on
 * completion or failure.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.cancel

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.ReturnMoneyResult
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.TimeUtils
import com.evvotia.common.utils.Utils
import com.evvotia.common.utils.stepview.bean.StepBean
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.RecyclerItemDecoration
import com.evvotia.ecommerce.ui.order.afterSale.details.AfterSalePicAdapter
import com.evvotia.ecommerce.ui.order.returnMoney.ReturnMoneyGoodsAdapter
import com.evvotia.ecommerce.utils.Util
import com.wanglu.photoviewerlibrary.PhotoViewer
import kotlinx.android.synthetic.main.activity_return_money_detail.*

class SellerOrderCancelDetailActivity : BaseActivity() {

    // One StepBean per progress title, with state 1 for passed steps, 0 for the current step and
    // -1 for pending ones; setData only ever appends to it.
    private lateinit var stepData: ArrayList<StepBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_money_detail)
        val mToolbar: Toolbar = findViewById(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "取消详情", true)
        // Must exist before the request starts, because setData adds to it from the network
        // callback.
        stepData = ArrayList()
        getCancelDetail()
    }

    private fun getCancelDetail() {
        showLoading()
        RetrofitFactory.getEcommerceRequestApi().getCancelDetail("trade.market.seller.trade.cancel.detail"
                , intent.getStringExtra("id"))
            .enqueue(object :CustomRequestCallback<ReturnMoneyResult>{
                override fun onParse(t: ReturnMoneyResult) {
                    // Only the first cancel entry is shown; the list must be non-null, and reading
                    // index 0 needs it to hold at least one item.
                    setData(t.list!![0],t.systrade_trade)
                    // modified_time is in seconds and is scaled to milliseconds, so 1 becomes
                    // 1000.
                    mTvTitleTime.text = TimeUtils.getStringTime(t.modified_time * 1000L)
                }

                override fun onComplete() {
                    hideLoading()
                }

                override fun onFail(msg: String) {
                    hideLoading()
                    showMsg(msg)
                }
            })
    }

    // checkType is the index of the current step. For example, WAIT_REFUND gives 2, so steps 0 and
    // 1 are marked passed, step 2 is current and step 3 is pending. SUCCESS, FAILS and any unknown
    // status all make the last step current.
    private fun setData(data: GoodsInfo, tradeData: GoodsInfo) {
        //审核状态
        val checkType = when(data.refunds_status){
            "WAIT_CHECK" -> 0
            "SHOP_CHECK_FAILS" -> 1
            "WAIT_REFUND"-> 2
            "SUCCESS"-> 3
            "FAILS" -> 3
            else -> 3
        }
        // The second and fourth titles change with the status, so a rejected check or a failed
        // refund shows its own wording at that step.
        val titles = arrayListOf("审核中" ,if(data.refunds_status == "SHOP_CHECK_FAILS") "审核未通过" else "审核通过", "退款中", if(data.refunds_status == "FAILS") "退款失败" else "退款成功")
        titles.forEachIndexed { i, s ->
            when {
                i == checkType -> stepData.add(StepBean(s, 0))
                i<checkType -> stepData.add(StepBean(s, 1))
                else -> stepData.add(StepBean(s, -1))
            }
        }
        // The current step shows the reject icon only for SHOP_CHECK_FAILS; otherwise it shows the
        // same tick as completed steps.
        mStepView.setStepViewTexts(stepData)
            .setStepsViewIndicatorCompletedLineColor(Color.parseColor("#FFFFA200"))
            .setStepsViewIndicatorUnCompletedLineColor(Color.parseColor("#FFf2f2f2"))
            .setStepViewUnComplectedTextColor(Color.BLACK)
            .setStepViewComplectedTextColor(Color.BLACK)
            .setStepsViewIndicatorCompleteIcon(resources.getDrawable(R.mipmap.icon_ok))//已完成的进度
            .setStepsViewIndicatorDefaultIcon(resources.getDrawable(R.mipmap.cancel_progress_gray))//默认样式
            .setStepsViewIndicatorAttentionIcon(resources.getDrawable(if(data.refunds_status == "SHOP_CHECK_FAILS") R.mipmap.cancel_progress_no else R.mipmap.icon_ok))//当前进度
        //退款状态
        mTvTitleStatus.text = tradeData.com_status_text
        // payed_fee is parsed and shown with two decimals, so "12.5" displays as ¥12.50.
        mTvMoney.text = "¥${String.format("%.2f", data.payed_fee.toDouble())}"
        mTvOrderId.text = tradeData.tid.toString()
        mTvReason.text = data.cancel_reason_type_text
        mTvTime.text = TimeUtils.getStringTime(data.created_time*1000)
        mTvId.text = data.cancel_id
        //买家信息
        if (data.sysuser_account != null){
            mTvPeople.text = data.sysuser_account!!.username
            mTvPhone.text = data.sysuser_account!!.cellphone
        }
        //留言
        mTvLeaveWord.text = data.reason
        //留言图片
        val picAdapter = AfterSalePicAdapter()
        mRvPic.adapter = picAdapter
        val picData: ArrayList<String> = arrayListOf()
        // Pictures arrive as one comma-separated string. An empty string is skipped because
        // splitting it would give a single blank entry.
        if (data.image_file.isNotEmpty()) {
            picData.addAll(data.image_file.split(","))
        }
        picAdapter.setNewData(picData)
        //图片容器
        mRvPic.layoutManager = GridLayoutManager(this, 5)
        // Five columns, with a 15dp gap converted to pixels for this screen.
        mRvPic.addItemDecoration(RecyclerItemDecoration(Utils.dip2px(this, 15f), 5))
        //设置图片点击事件
        picAdapter.setOnItemClickListener { adapter, view, position ->

            PhotoViewer.setData(picData)//图片数据
                .setCurrentPage(position)//设置起始下标
                .setImgContainer(mRvPic)//图片容器
                .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                    // PhotoViewer hands each page's image view and URL here, so the viewer uses
                    // the app's own image loader.
                    override fun show(iv: ImageView, url: String) {
                        Util.displayImg(iv.context, url, iv)
                    }
                })//设置自定义ImageView加载
                .start(this)
        }
        //实收金额
        if (tradeData.pay_status == "WAIT_PAY" || tradeData.pay_status == "WAIT_PAY_DEPOSIT"){
            mLayoutExistMoney.visibility = View.GONE
        } else {
            //若退款中 退款方式
            if (tradeData.progress != 3){
                // The refund-method block is only kept when the trade's progress equals 3.
                mLayoutReturnWay.visibility = View.GONE
            }
            mLayoutExistMoney.visibility = View.VISIBLE
        }
        if (tradeData.pay_status == "WAIT_PAY_REST"){
            // A trade waiting for its balance payment is labelled as having paid the deposit.
            mTvMoneyStatus.text = "已付定金"
        }
        //拒绝理由
        if (data.shop_reject_reason.isNullOrEmpty()){
            // The shop reply block is hidden when there is no reject reason.
            mLayoutShopReply.visibility = View.GONE
        }else{
            mTvShopReply.text = data.shop_reject_reason
        }
        //商品数据展示
        val goodsAdapter = ReturnMoneyGoodsAdapter()
        // The goods come from the trade record, not from the cancel entry.
        goodsAdapter.setNewData(tradeData!!.goods_list)
        mRvGoods.adapter = goodsAdapter
        mRvGoods.layoutManager = LinearLayoutManager(this)
    }
}
