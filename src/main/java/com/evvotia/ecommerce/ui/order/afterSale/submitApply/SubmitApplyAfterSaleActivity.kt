package com.evvotia.ecommerce.ui.order.afterSale.submitApply

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.ApplyForData
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.afterSale.ApplyAfterSaleSuccessActivity
import com.evvotia.ecommerce.ui.order.cancel.OrderPicturePicker
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.activity_submit_apply_after_sale.*

import org.simple.eventbus.EventBus

//from相册
private const val ALBUM = 1001
//from拍照
private const val TAKE_PHOTO = 1002

/**
 * describe：申请售后
 * The buyer picks a reason from the after-sales config, describes the problem and may add up to
 * three pictures; the pictures are uploaded first, then the application goes out with their urls.
 */
class SubmitApplyAfterSaleActivity : BaseActivity(), SubmitApplyAfterSaleContract.View {

    private val presenter = SubmitApplyAfterSalePresenter(this)
    private lateinit var data: ApplyForData
    private val reasonAdapter = SubmitApplyAfterSaleReasonAdapter()
    private val reasonData = Util.getAfterSalesReason()
    private lateinit var pictures: OrderPicturePicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_apply_after_sale)
        setCenterTitleToolbar(mToolbar, "申请售后", true)

        data = intent.getParcelableExtra("data")!!
        Util.displayImg(this, data.pic_path, mIvGoods)
        mTvGoodsName.text = data.title
        mTvGoodsPrice.text = "${String.format("%.2f", data.price.toDouble())}元/${data.unit}"
        mTvGoodsNum.text = "×${Util.formatNum(data.unit, data.num.toString())}${data.unit}"

        reasonAdapter.setNewData(reasonData)
        mRvReason.adapter = reasonAdapter
        mRvReason.layoutManager = LinearLayoutManager(this)
        reasonAdapter.setOnItemChildClickListener { _, _, position ->
            reasonAdapter.position = position
            reasonAdapter.notifyDataSetChanged()
        }

        pictures = OrderPicturePicker(this, mRvPic, mIvAddPic, ALBUM, TAKE_PHOTO)

        mEtDescription.addTextChangedListener(object : TextWatcher {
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
                Toast.makeText(this, "请选择售后原因", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mEtDescription.text.toString().isEmpty()) {
                Toast.makeText(this, "请填写问题描述", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            pictures.upload(presenter::uploadImg) { pics ->
                presenter.applyAfterSale(data.tid.toString(), data.oid, Util.getUserId(),
                        reasonData[reasonAdapter.position], mEtDescription.text.toString(), pics)
            }
        }
    }

    /**
     * 申请售后成功
     */
    override fun applyAfterSaleSuccess(aftersales_bn: String) {
        hideLoading()
        EventBus.getDefault().post(aftersales_bn, "after_sale_submitted")
        val intent = Intent(this, ApplyAfterSaleSuccessActivity::class.java)
        intent.putExtra("reason", reasonData[reasonAdapter.position])
        intent.putExtra("bn", aftersales_bn)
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
}
