/*
 * Runs the add-to-cart panel for a product. setGoodsSku takes the product's SKU list, passes it to
 * the type adapter, marks out-of-stock spec values and posts delayed messages to a Handler. Those
 * messages reset the panel or call setTotalPrice. setTotalPrice reads quantity, unit price and
 * dispatch fee from the panel's fields, limits quantity to the shown stock, recomputes the free
 * quantity and writes the total and discount text. mAddCarLayout, mGoodsDetailData, typeAdapter
 * and goodsDispatchAddAdapter must be set before either method runs. The companion flags are
 * shared by every instance.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.SalePlan
import com.evvotia.common.beans.ecommerce.SkuData
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

class GoodsDetailsActivity : BaseActivity(), GoodsDetailsContract.View {

    val mPresenter: GoodsDetailsPresenter? = null

    //动态商品详情数据
    private var mGoodData: GoodsDetailData? = null

    //非动态详情
    var mGoodsDetailData: Result? = null

    //购物车布局
    lateinit var mAddCarLayout: View

    /**
     * When this is "other", setTotalPrice takes the unit price from the customer price field
     * instead of the market price field.
     */
    var owner: String = ""

    private var price: Double = 0.0
    private var totalPrice: Double = 0.0
    /**
     * Per-unit extra charges; their sum is multiplied by the quantity and added to the total.
     */
    var mAdditionalPrice = ArrayList<Float>()
    /**
     * Per-unit amounts shown as the discount amount, multiplied by the quantity.
     */
    private var mRemovedAdditionalPrice = ArrayList<Float>()
    private var discountAdditionServiceStr = ArrayList<String?>()
    /**
     * Last quantity read from mEtPayNum; mEtGive is recomputed only when the field's value differs
     * from this.
     */
    private var payNum: Double = 0.0
    /**
     * Stays -1 until a default SKU (one SKU with no spec_desc) supplies its sku_id.
     */
    var mSkuId: Int = -1

    //该商品多规格数据
    lateinit var skuData: List<SkuData>

    private lateinit var typeAdapter: GoodsTypeAdapter
    private lateinit var goodsDispatchAddAdapter: GoodsDispatchAddAdapter
    private lateinit var handle: Handler

    companion object {

        // 根据当前默认的sku值算出的件单换算系数；当不是双单位时，为固定值1.0；是双单为时，随着sku的变换而变化；
        var unit2ToUnit = 1.0
        /**
         * When isEdit or isReBuy is true, setGoodsSku does not post the initial total
         * recalculation (message 3).
         */
        var isEdit = false
        var isReBuy: Boolean = false
    }

    fun setTotalPrice() {
        // For "limitless" stock the cap is Float.MAX_VALUE, so the quantity is never clamped.
        // Otherwise the cap is the shown stock text, and empty text disables confirm.
        val maxStore = if (mGoodsDetailData!!.store_type.isNullOrEmpty() || mGoodsDetailData!!.store_type != "limitless") {
            mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text.toString()
        } else {
            Float.MAX_VALUE.toString()
        }
        if (maxStore.isNotEmpty()) {
            enableConfirm()
            val payNumStr = mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).text.toString()
            // Example: quantity 10, free_percentage 5 and unit2ToUnit 1 give 10*5*0.01 = 0.5,
            // which Math.round turns into 1 free unit. With unit2ToUnit 2 this is 0.25, which
            // rounds to 0.
            if (payNum != if (payNumStr.isEmpty()) 0.0 else payNumStr.toDouble()) {
                payNum = if (payNumStr.isEmpty()) 0.0 else payNumStr.toDouble()
                // A factor of 0 skips the unit conversion, so there is no division by zero.
                if (unit2ToUnit != 0.0) {
                    mAddCarLayout.findViewById<EditText>(R.id.mEtGive).setText((Math.round((payNum * mGoodsDetailData!!.free_percentage * 0.01) / unit2ToUnit)).toString())
                } else {
                    mAddCarLayout.findViewById<EditText>(R.id.mEtGive).setText((Math.round(payNum * mGoodsDetailData!!.free_percentage * 0.01)).toString())
                }
            }
            // Clamps to stock: with stock 8 and input 12, the field is reset to "8" and payNum
            // becomes 8.
            if (payNum > maxStore.toDouble()) {
                mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).setText(maxStore)
                payNum = mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).text.toString().toDouble()
            }
            var marketPriceStr: String = mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).text.toString()
            val customPriceText = mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text
            if (customPriceText != null && customPriceText.toString() != ".") {
                price = if (owner == "other") {
                    val customPriceStr = mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text.toString()
                    if (customPriceStr.isEmpty()) {
                        0.0
                    } else {
                        marketPriceStr = mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text.toString()
                        marketPriceStr.toDouble()
                    }
                } else {
                    if (marketPriceStr.isEmpty()) {
                        0.0
                    } else {
                        marketPriceStr.toDouble()
                    }
                }
            }
            val dispatchPriceStr: String = mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).text.toString()
            val dispatchPrice = if (dispatchPriceStr.isEmpty()) {
                0.0
            } else {
                dispatchPriceStr.toDouble()
            }
            // Example: price 3, quantity 4, extras [0.5, 1.0] and dispatch 2 give 3*4 + 1.5*4 + 2
            // = 20. The dispatch fee is added once, not per unit.
            totalPrice = if (mAdditionalPrice.isEmpty()) {
                price * payNum
            } else {
                price * payNum + mAdditionalPrice.sum() * payNum
            } + dispatchPrice
            mAddCarLayout.findViewById<TextView>(R.id.mTvTotalPrice).text = String.format("%.2f", totalPrice)
            mAddCarLayout.findViewById<TextView>(R.id.mTvDiscountGroup).text = "优惠组合：" + discountAdditionServiceStr.joinToString("，") + " 优惠金额：" + "${String.format("%.2f", mRemovedAdditionalPrice.sum() * payNum)}"
        } else {
            disableConfirm()
        }
    }

    /**
     * Returns true when either field is empty. Otherwise the market price must be between 85% of
     * the customer price and the customer price itself. For example, a customer price of 10 allows
     * 8.5 to 10, and anything outside shows a toast and returns false.
     */
    private fun checkPrice(): Boolean {
        if (mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).text.toString().isNotEmpty() && mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text.toString().isNotEmpty()) {
            val marketPrice = mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).text.toString().toDouble()
            val customPrice = mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text.toString().toDouble()
            return when {
                marketPrice > customPrice -> {
                    val toast = Toast.makeText(this, "您输入的超市单价超出了客户单价", Toast.LENGTH_LONG)
                    toast.show()
                    false
                }
                marketPrice < customPrice * 0.85 -> {
                    val toast = Toast.makeText(this, "您输入的超市单价过低", Toast.LENGTH_LONG)
                    toast.show()
                    false
                }
                else -> true
            }
        } else {
            return true
        }
    }

    override fun setGoodsSku(data: List<SkuData>) {
        skuData = data
        typeAdapter.setSku(data)
        // Runs only when SKUs have one spec value each. It adds the values of out-of-stock SKUs to
        // the shared storeZeroSku set, leaving out values that are already selected.
        if (skuData.isNotEmpty() && skuData[0].spec_desc != null && skuData[0].spec_desc.spec_value.size == 1) {
            skuData.forEach {
                if (it.store <= 0) {
                    val list = ArrayList<String>(it.spec_desc.spec_value)
                    list.removeAll(GoodsTypeAdapter.selectedSkuData)
                    GoodsTypeAdapter.storeZeroSku.addAll(list)
                }
            }
        }
        // The Handler is created on the calling thread. Message 1 shows the stock views, sets the
        // quantity to "0.0" and the total to "0.00", then recalculates. Message 2 only enables the
        // default SKU. Message 3 only recalculates.
        handle = object : Handler() {
            override fun handleMessage(msg: Message?) {
                when (msg?.what) {
                    1 -> {
                        typeAdapter.enableDefaultSku()
                        mAddCarLayout.findViewById<TextView>(R.id.mTvStoreTxt).visibility = View.VISIBLE
                        mAddCarLayout.findViewById<TextView>(R.id.mTvStore).visibility = View.VISIBLE
                        totalPrice = 0.0
                        mAddCarLayout.findViewById<TextView>(R.id.mTvTotalPrice).text = "0.00"
                        mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).setText("0.0")
                        setTotalPrice()
                    }
                    2 -> {
                        typeAdapter.enableDefaultSku()
                    }
                    3 -> {
                        setTotalPrice()
                    }
                }
            }
        }
        // A single SKU with no spec_desc is the default SKU. The quantity field is enabled, and
        // its id and conversion factor are stored and passed to the dispatch adapter.
        if (skuData.size == 1 && skuData[0].spec_desc == null) {
            //若是默认sku,设置mSkuId
            mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).isEnabled = true
            mSkuId = skuData[0].sku_id
            unit2ToUnit = skuData[0].unit2_to_unit
            goodsDispatchAddAdapter.setUnit2ToUnit(unit2ToUnit)
            // 若当前sku的上市时间不为空
            if (!data[0].sale_plan.isNullOrEmpty()) {
                // Shows the date of the first sale plan entry and enables the view; with no sale
                // plan the text is cleared.
                mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = (data[0].sale_plan[0] as SalePlan).date
                mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).isEnabled = true

            } else {
                mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = ""
            }
            handle.sendEmptyMessageDelayed(1, 100)
        } else {
            handle.sendEmptyMessageDelayed(2, 100)
        }
        // Only new purchases with spec-based SKUs get the delayed total recalculation.
        if (!isEdit && !isReBuy) {
            if (skuData.isNotEmpty() && skuData[0].spec_desc != null) {
                handle.sendEmptyMessageDelayed(3, 100)
            }
        }
    }
}
