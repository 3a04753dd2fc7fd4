/*
 * Shows the detail of a cancelled order's refund. On creation it fetches the cancel record by the
 * intent's "id" extra. It then fills a four-step progress view, amounts, reasons, applicant
 * details, evidence pictures and the goods list from the first entry of the result and its trade
 * record. Loading is shown before the request and hidden when it completes or fails. setData must
 * run after setContentView because it writes straight into the synthetic views, and it appends to
 * stepData, which onCreate creates first.
 */
package com.evvotia.ecommerce.ui.order.returnMoney

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.ECommerceData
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
import com.evvotia.ecommerce.utils.Util
import com.wanglu.photoviewerlibrary.PhotoViewer

import kotlinx.android.synthetic.main.activity_return_money_detail.*

import retrofit2.Call
import retrofit2.Response

class ReturnMoneyDetailActivity : BaseActivity() {
    /**
     * Steps fed to mStepView; created empty in onCreate, and each setData call appends four
     * entries to it.
     */
    private lateinit var stepData: ArrayList<StepBean>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_money_detail)
        setCenterTitleToolbar(mToolbar, "取消详情", true)
        stepData = ArrayList()
        getCancelDetail()
    }

    private fun getCancelDetail() {
        showLoading()
        // The method name string selects the cancel-list endpoint; the cancel id comes from the
        // launching intent's "id" extra.
        RetrofitFactory.getEcommerceRequestApi().getCancelDetail("trade.cancel.list.all", intent.getStringExtra("id"))
            .enqueue(object : CustomRequestCallback<ReturnMoneyResult> {
                override fun onFailure(call: Call<ECommerceData<ReturnMoneyResult>>, t: Throwable) {
                    super.onFailure(call, t)
                }

                override fun onNoDataSuccess() {
                    super.onNoDataSuccess()
                }

                override fun onResponse(call: Call<ECommerceData<ReturnMoneyResult>>, response: Response<ECommerceData<ReturnMoneyResult>>) {
                    super.onResponse(call, response)
                }

                // Only the first cancel record is shown; the trade record supplies the order
                // number, payment state and goods.
                override fun onParse(data: ReturnMoneyResult) {
                    setData(data.list!![0], data.systrade_trade)
                    // The header time is modified_time scaled by 1000 before formatting, the same
                    // scaling used for created_time below.
                    mTvTitleTime.text = TimeUtils.getStringTime(data.modified_time * 1000L)
                }

                // A failure hides the loading indicator and shows the returned message.
                override fun onFail(msg: String) {
                    hideLoading()
                    showMsg(msg)
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
    }

    private fun setData(data: GoodsInfo, tradeData: GoodsInfo) {
        // The second and fourth labels switch to their rejected or failed wording only for
        // SHOP_CHECK_FAILS and FAILS respectively.
        val statusData = listOf("审核中", if (data.refunds_status == "SHOP_CHECK_FAILS") "审核未通过" else "审核通过"
            , "退款中", if (data.refunds_status == "FAILS") "退款失败" else "退款成功")
        // Maps the refund status to the current step index; FAILS and any unrecognised status fall
        // through to the last step.
        val status = when (data.refunds_status) {
            "WAIT_CHECK" -> 0
            "SHOP_CHECK_FAILS" -> 1
            "WAIT_REFUND" -> 2
            else -> 3
        }
        // Earlier steps get 1, the current step 0 and later steps -1; for example, WAIT_REFUND
        // gives status 2, so steps 0 and 1 get 1, step 2 gets 0 and step 3 gets -1.
        statusData.forEachIndexed { index, title ->
            when {
                index == status -> {
                    stepData.add(StepBean(title, 0))
                }
                index < status -> {
                    stepData.add(StepBean(title, 1))
                }
                else -> {
                    stepData.add(StepBean(title, -1))
                }
            }
        }
        // Only a shop rejection swaps the attention icon to the rejected drawable; every other
        // status uses the same tick as completed steps.
        mStepView.setStepViewTexts(stepData)
                .setStepsViewIndicatorCompletedLineColor(Color.parseColor("#FFFFA200"))
                .setStepsViewIndicatorUnCompletedLineColor(Color.parseColor("#FFf2f2f2"))
                .setStepViewUnComplectedTextColor(Color.BLACK)
                .setStepViewComplectedTextColor(Color.BLACK)
                .setStepsViewIndicatorCompleteIcon(resources.getDrawable(R.mipmap.icon_ok))
                .setStepsViewIndicatorDefaultIcon(resources.getDrawable(R.mipmap.cancel_progress_gray))
                .setStepsViewIndicatorAttentionIcon(resources.getDrawable(if (data.refunds_status == "SHOP_CHECK_FAILS") R.mipmap.cancel_progress_no else R.mipmap.icon_ok))
        mTvTitleStatus.text = data.com_status_text
        // payed_fee is parsed as a number and shown with two decimals, so "12.5" becomes "¥12.50".
        val money = String.format("%.2f", data.payed_fee.toDouble())
        mTvMoney.text = "¥$money"
        mTvOrderId.text = "${tradeData.tid}"
        mTvReason.text = data.cancel_reason_type_text
        mTvTime.text = TimeUtils.getStringTime(data.created_time * 1000)
        mTvId.text = data.cancel_id
        mTvPeople.text = data.sysuser_account!!.username
        mTvPhone.text = data.sysuser_account!!.cellphone
        mTvLeaveWord.text = data.reason
        val picAdapter = AfterSalePicAdapter()
        mRvPic.adapter = picAdapter
        val picData = ArrayList<String>()
        // The guard is needed because splitting an empty string yields one empty entry, which
        // would show a blank picture; "a.jpg,b.jpg" gives two URLs.
        if (data.image_file.isNotEmpty()){
            picData.addAll(data.image_file.split(","))
        }
        picAdapter.setNewData(picData)
        // Five columns, with a 15dp spacing decoration sized for the same column count.
        mRvPic.layoutManager = GridLayoutManager(this, 5)
        mRvPic.addItemDecoration(RecyclerItemDecoration(Utils.dip2px(this, 15f), 5))
        //预览图片
        picAdapter.setOnItemClickListener { adapter, _, position ->
            PhotoViewer.setData(picData).setCurrentPage(position)
                .setImgContainer(mRvPic)
                .setShowImageViewInterface(object :PhotoViewer.ShowImageViewInterface{
                    // Each page of the viewer loads its URL through the app's image helper.
                    override fun show(iv: ImageView, url: String) {
                        Util.displayImg(iv.context, url, iv)
                    }
                })
                .start(this@ReturnMoneyDetailActivity)
        }
        //待付款、待付定金时隐藏已付金额；否则进度不为3时隐藏退款方式
        if (tradeData.pay_status == "WAIT_PAY" || tradeData.pay_status == "WAIT_PAY_DEPOSIT") {
            // These branches only hide layouts and never show them, so in every other case the
            // layout's default visibility stays.
            mLayoutExistMoney.visibility = View.GONE
        }else if (tradeData.progress != 3){
            mLayoutReturnWay.visibility = View.GONE
        }
        // When only the deposit has been paid, the paid-amount label is replaced with the deposit
        // wording.
        if (tradeData.pay_status == "WAIT_PAY_REST"){
            mTvMoneyStatus.text = "已付定金"
        }
        // A null or empty rejection reason hides the whole shop reply section.
        if (data.shop_reject_reason.isNullOrEmpty()) {
            mLayoutShopReply.visibility = View.GONE
        } else {
            mTvShopReply.text = data.shop_reject_reason
        }
        // Goods come from the trade record, not from the cancel record.
        val goodsAdapter = ReturnMoneyGoodsAdapter()
        goodsAdapter.setNewData(tradeData.goods_list)
        mRvGoods.adapter = goodsAdapter
        mRvGoods.layoutManager = LinearLayoutManager(this)
    }
}
