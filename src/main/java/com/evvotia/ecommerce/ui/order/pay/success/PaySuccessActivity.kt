/*
 * Shows the page after a successful payment, with the title, message, payment method and amount
 * taken from the launching intent's extras and falling back to defaults where given. At the same
 * time it loads goods asynchronously into a two-column grid, and tapping an item opens its detail
 * page. The toolbar "完成" text and the look-order button both close the page, and they open the
 * order screen first only when a non-empty "source" extra is present.
 */
package com.evvotia.ecommerce.ui.order.pay.success

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.evvotia.common.beans.ecommerce.SearchResult
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.goods.list.GoodsListGridAdapter
import com.evvotia.ecommerce.ui.order.main.OrderActivity

import kotlinx.android.synthetic.main.activity_order_pay_success.*

/**
 * 支付成功页面
 */
class PaySuccessActivity : BaseActivity() {
    private lateinit var gridAdapter: GoodsListGridAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_pay_success)
        gridAdapter = GoodsListGridAdapter()
        //推荐商品
        var gridLayoutManager = GridLayoutManager(this@PaySuccessActivity, 2)
        mRvGoodsList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this@PaySuccessActivity)
                .color(resources.getColor(R.color.colorF7))
                .build())
        mRvGoodsList.layoutManager = gridLayoutManager
        mRvGoodsList.adapter = gridAdapter

        // The request is sent before the texts below are set, but its callback runs later, so the
        // grid fills after the rest of the page appears. The query arguments are fixed, including
        // the "view_count desc" ordering and the "onsale" value.
        RetrofitFactory.getEcommerceRequestApi()
                .searchGoodsListData(
                        "item.search",
                        "",
                        1,
                        50,
                        "view_count desc",
                        "onsale"
                )
                .enqueue(object : CustomRequestCallback<SearchResult> {
                    override fun onParse(data: SearchResult) {
                        if (null != data.list) {
                            gridAdapter.setNewData(data.list)
                            // The listener is attached only after data arrives, and it indexes the
                            // same list given to the adapter, so position i maps to data.list[i].
                            // A null list leaves the grid empty with no listener.
                            gridAdapter.setOnItemClickListener { _, _, i ->
                                val intent =
                                    Intent(this@PaySuccessActivity, GoodsDetailsActivity::class.java)
                                intent.putExtra("id", data.list!![i].item_id)
                                startActivity(intent)
                            }
                        }
                    }

                    override fun onFail(msg: String) {
                    }

                    override fun onComplete() {

                    }
                })

        setCenterTitleToolbar(mToolbar, intent.getStringExtra("title") ?: "支付成功", true)
        setRightText(toolbarRightText, "完成")
        mTvContent.text = intent.getStringExtra("content") ?: "您的订单已支付成功！"
        mTvPayWay.text = intent.getStringExtra("pay_way")
        // A missing "money" extra shows as "0.00", and 12.5 shows as "12.50", using the default
        // locale's decimal separator.
        mTvPaymentPrice.text =
            String.format("%.2f", intent.getDoubleExtra("money", 0.00))
        toolbarRightText.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val inputSource: String?
                intent.getStringExtra("source").also { inputSource = it }
                // When "source" is null or empty the page only finishes and returns to whatever
                // started it. Any other value opens the order screen first.
                if (inputSource.isNullOrEmpty()) {
                } else {
                    val intent = Intent(this@PaySuccessActivity, OrderActivity::class.java)
                    startActivity(intent)
                }
                finish()
            }

        })
        mBtnLookOrder.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val inputSource: String?
                intent.getStringExtra("source").also { inputSource = it }
                // This follows the same rule as the toolbar "完成" text, so both exits behave the
                // same way.
                if (inputSource.isNullOrEmpty()) {
                } else {
                    val intent = Intent(this@PaySuccessActivity, OrderActivity::class.java)
                    startActivity(intent)
                }
                finish()
            }

        })
    }
}
