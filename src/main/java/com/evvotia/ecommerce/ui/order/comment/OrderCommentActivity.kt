package com.evvotia.ecommerce.ui.order.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import android.os.Parcelable

import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.OrderCommentChildData
import com.evvotia.common.beans.ecommerce.OrderCommentData
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.cancel.OrderPicturePicker
import com.evvotia.ecommerce.utils.Util
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_order_comment.*

import org.simple.eventbus.EventBus

/**
 * describe：评价商品 / 追加评价
 * A first comment sends the goods score, text and pictures with the three shop scores; an
 * append ("isAdd") sends only text and pictures for the goods' existing comment. The pictures are
 * uploaded first. On success "commented" is posted and RESULT_OK returned.
 */
class OrderCommentActivity : BaseActivity(), OrderCommentContract.View {

    private val presenter = OrderCommentPresenter(this)
    private lateinit var data: GoodsInfo
    private var isAdd = false
    private lateinit var pictures: OrderPicturePicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_comment)
        data = intent.getParcelableExtra("data")!!
        isAdd = intent.getBooleanExtra("isAdd", false)
        setCenterTitleToolbar(mToolbar, if (isAdd) "追加评价" else "发表评价", true)

        Util.displayImg(this, data.pic_path, mIvGoods)
        mTvGoodsName.text = data.title
        mLayoutGoodsScore.visibility = if (isAdd) View.GONE else View.VISIBLE
        mLayoutShopScore.visibility = if (isAdd) View.GONE else View.VISIBLE

        pictures = OrderPicturePicker(this, mRvPic, mIvAddPic, 1001, 1002)

        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mTvTextCount.text = "${s.toString().length}/500"
            }
        })

        mTvSubmit.setOnClickListener {
            if (isAdd && mEtContent.text.toString().isEmpty()) {
                Toast.makeText(this, "请填写追评内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            pictures.upload(presenter::uploadImg) { submit(it) }
        }
    }

    private fun submit(pics: String) {
        val content = mEtContent.text.toString()
        if (isAdd) {
            presenter.addComment(data.tid.toString(), data.extends_rate_info[0].rate_id, Util.getUserId(), content, pics)
        } else {
            val rateData = OrderCommentData(OrderCommentChildData(0, content, data.oid, pics,
                    mRbGoods.rating.toInt().toString()))
            presenter.comment(data.tid.toString(), Gson().toJson(rateData), Util.getUserId(),
                    mRbTally.rating.toInt(), mRbAttitude.rating.toInt(), mRbDelivery.rating.toInt())
        }
    }

    override fun commentSuccess() {
        hideLoading()
        EventBus.getDefault().post(data.tid.toString(), "commented")
        setResult(Activity.RESULT_OK)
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
         * Opens the comment screen for one goods line; from an activity it is started for a
         * result, so the caller learns that the comment went through.
         */
        fun startOrderCommentActivity(context: Context, data: GoodsInfo) {
            val intent = Intent(context, OrderCommentActivity::class.java).putExtra("data", data as Parcelable)
            if (context is Activity) context.startActivityForResult(intent, 1) else context.startActivity(intent)
        }

        /**
         * A goods line of an order carries the same fields under the same names, so it travels as
         * a GoodsInfo.
         */
        fun startOrderCommentActivity(context: Context, data: Goods) {
            val goodsInfo = Gson().run {
                fromJson(toJson(data), GoodsInfo::class.java)
            }
            startOrderCommentActivity(context, goodsInfo)
        }
    }
}
