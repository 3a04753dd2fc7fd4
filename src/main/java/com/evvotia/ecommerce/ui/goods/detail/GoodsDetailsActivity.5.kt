/*
 * Fills the goods detail screen and its add-to-cart panel when the contract's View receives a
 * Result. setGoodsDetails stores the data, then sets up several things from its flags: the collect
 * icons, the spec list, the dispatch choice, the additional-service picker, the units, the wastage
 * and free-quantity fields and whether prices can be edited. It also attaches listeners that call
 * setTotalPrice whenever a selection or a typed value changes. The additional-service lists are
 * state shared between the picker callback and the total. The fragments, adapters, mRvType and
 * mAddCarLayout are lateinit, so they must be assigned before setGoodsDetails runs, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.goods.detail.info.GoodsInfoFragment
import com.evvotia.ecommerce.ui.goods.detail.param.GoodsParamsFragment
import com.evvotia.ecommerce.utils.Util

/**
 * Activity that shows the goods detail and the add-to-cart panel; the View side of
 * GoodsDetailsContract.
 */
class GoodsDetailsActivity : BaseActivity(), GoodsDetailsContract.View {
    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance of this activity; it
         * starts at -1. Inside onChecked, the name position means that callback's parameter, not
         * this field.
         */
        private var position = -1
    }

    /**
     * Set in setGoodsDetails to "other" or "self" from the qualification fields.
     */
    var owner = ""
    /**
     * Rebuilt on each service toggle. A bundle's member prices are removed from it and the bundle
     * price is added in their place.
     */
    var mAdditionalPrice = arrayListOf<Float>()//选择附加服务的价格
    /**
     * One entry per bundle that is fully selected: the sum of its member prices minus the bundle
     * price.
     */
    private var mRemovedAdditionalPrice = arrayListOf<Float>()//优店套组减去多与价格
    var mAdditionalPriceMap = hashMapOf<String, Float>()//选择的附加服务id与价格集合
    var additionServiceStr = arrayListOf<String>()//选择附加服务的名字
    private var discountAdditionServiceStr = arrayListOf<String>()//优店组名
    var additionServiceIds =arrayListOf<String>()//选择的附加服务id
    var selectedAddress = arrayListOf<CustomerItem>()//选择的收货地址
    /**
     * Starts as "ziti" and is replaced by the first entry of shipping_type.
     */
    private var dispatchType = "ziti"//配送方式
    lateinit var typeAdapter: GoodsTypeAdapter
    lateinit var additionalServiceAdapter: GoodsAdditionalServiceAdapter
    lateinit var goodsDispatchAddAdapter: GoodsDispatchAddAdapter
    private lateinit var mRvType: RecyclerView
    lateinit var mAddCarLayout: View
    private lateinit var goodsInfoFragment: GoodsInfoFragment
    private lateinit var goodsParamsFragment: GoodsParamsFragment
    private var isClientPrice = false
    private var isMultiDispatch = false
    /**
     * Nullable until setGoodsDetails assigns it; later code and the listeners read it with !!.
     */
    var mGoodsDetailData: Result? = null

    override fun setGoodsDetails(data: Result) {
        mGoodsDetailData = data
        // A null status is handled the same as "instock". finish() only asks the activity to
        // close, so the rest of this method still runs.
        if (data.approve_status == "instock" || data.approve_status == null) {
            Toast.makeText(this, "该商品已下架", Toast.LENGTH_SHORT).show()
            finish()
        }
        // Example: is_need_qualification 1 with qualification id 0 gives "other"; any other
        // combination gives "self".
        owner = if (mGoodsDetailData?.qualifications?.is_need_qualification == 1 && mGoodsDetailData?.qualifications?.id == 0) {
            "other"
        } else {
            "self"
        }
        // Both flags are true only when the value is exactly 1.
        isMultiDispatch = data.is_multi_receiver == 1
        isClientPrice = data.is_client_price == 1
        goodsInfoFragment.setData(data)
        goodsParamsFragment.setData(data.params)
        //是否收藏该商品
        val drawableCollect: Drawable =
            resources.getDrawable(R.mipmap.icon_collected)
        findViewById<TextView>(R.id.mTvCollect).text = "已收藏"
        //根据是否收藏切换收藏图标
        if (data.collect_count == 0) {//未收藏
            findViewById<ImageView>(R.id.toolbarCollect).setImageResource(R.mipmap.icon_uncollection_alpha)
            findViewById<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.icon_uncollection)
        } else {
            findViewById<ImageView>(R.id.toolbarCollect).setImageResource(R.mipmap.icon_collected)
            findViewById<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.icon_collectioned)
        }
        findViewById<TextView>(R.id.mTvCollect).setCompoundDrawablesWithIntrinsicBounds(null, drawableCollect, null, null)
        //商品名字
        mAddCarLayout.findViewById<TextView>(R.id.mTvGoodsName).text = data.title

        //商品describe
        mAddCarLayout.findViewById<TextView>(R.id.mTvGoodsIntro).text = data.sub_title

        //商品logo
        Util.displayImg(this, data.image_default_id ?: "", mAddCarLayout.findViewById(R.id.mIvGoods))
        //是否显示交货时间，显示低商家配送地址的时候
        if (mGoodsDetailData!!.is_date_effect_stock != 1) {//保质期
            // The dispatch-time row is hidden only when neither is_date_effect_stock nor
            // is_age_delivery equals 1.
            if (mGoodsDetailData!!.is_age_delivery != 1) {//距下单日
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutDispatchTime).visibility =
                    View.GONE
            }
        }
        //商品规格
        if (mGoodsDetailData!!.spec_desc == null || mGoodsDetailData!!.spec_desc.isEmpty()) {
            // A null or empty spec list hides the type selector instead of giving the adapter
            // empty data.
            mRvType.visibility = View.GONE
        } else {
            typeAdapter.setNewData(mGoodsDetailData!!.spec_desc)
        }

        // shipping_type is comma-separated. For example "seller,ziti" gives two modes and
        // dispatchType becomes "seller".
        val deliveryType = mGoodsDetailData!!.shipping_type.split(",")//配送方式，只有只自提也送货
        if (deliveryType.isNotEmpty()) {
            dispatchType = deliveryType[0]
        }
        // Exactly one delivery mode: the panel is set to that mode.
        if (deliveryType.size == 1) {//商品只有自提或者送货中的一种
            dispatchType = deliveryType[0]
            // Seller delivery with shippingfee_method 1 is free delivery, so the freight row is
            // hidden and the fee is set to "0".
            if (deliveryType[0] == "seller" && mGoodsDetailData!!.shippingfee_method == 1) {//商家包邮，隐藏运费的输入栏
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutWuLiu).visibility =
                    View.GONE
                mAddCarLayout.findViewById<RadioButton>(R.id.mRbSellerDispatch).isChecked = true
                mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).setText("0")
            } else if (deliveryType[0] == "seller" && mGoodsDetailData!!.shippingfee_method != 1) {//不包邮要输入运费
                mAddCarLayout.findViewById<AppCompatRadioButton>(R.id.mRbSelfTake).visibility =
                    View.GONE
                mAddCarLayout.findViewById<RadioButton>(R.id.mRbSellerDispatch).isChecked = true
            } else if (deliveryType[0] == "ziti") {
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutWuLiu).visibility =
                    View.GONE
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutSeller).visibility =
                    View.GONE
                mAddCarLayout.findViewById<RadioButton>(R.id.mRbSellerDispatch).visibility =
                    View.GONE
                mAddCarLayout.findViewById<AppCompatRadioButton>(R.id.mRbSelfTake).isChecked = true
            }
        } else if (deliveryType.size == 2) {//商品两种配送方式都有，隐藏送货地址的选项
            if (mGoodsDetailData!!.shippingfee_method == 1) {
                dispatchType = deliveryType[0]
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutSeller).visibility =
                    View.GONE
                mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).setText("0")
            }
        }
        if (data.additional_service == null || data.additional_service.isEmpty()) {
            mAddCarLayout.findViewById<TextView>(R.id.mTvAdditional).visibility = View.GONE
            mAddCarLayout.findViewById<TextView>(R.id.mTvAdditional).visibility = View.GONE
        } else {
            // A child_ids value of "0" marks a single service. Any other value is a
            // comma-separated list of item ids that make up a bundle.
            val hasChildrenAddition = data.additional_service.filter { it.child_ids != "0" }
            val additionData = data.additional_service.filter { it.child_ids == "0" }
            // Only single services are listed. Bundles are never picked directly; they are found
            // from what the user has ticked.
            additionalServiceAdapter.setNewData(additionData)
            additionalServiceAdapter.setUnit(mGoodsDetailData!!.unit)
            additionalServiceAdapter.setCheckedAdditionalInterface(object :
                GoodsAdditionalServiceAdapter.CheckedAdditionalInterface {
                // position indexes additionData, the list given to the adapter.
                override fun onChecked(isChecked: Boolean, position: Int) {
                    //每次点击之前清空之前选择的数据，重新获取
                    additionServiceIds.clear()
                    mAdditionalPrice.clear()
                    additionServiceStr.clear()
                    mAdditionalPriceMap.clear()
                    discountAdditionServiceStr.clear()
                    mRemovedAdditionalPrice.clear()
                    additionData[position].isChecked = isChecked
                    for (bean in additionData) {
                        if (bean.isChecked) {
                            additionServiceIds.add(bean.item_id.toString())
                            additionServiceStr.add(bean.title)
                            mAdditionalPrice.add(bean.price.toFloat())
                            mAdditionalPriceMap[bean.item_id.toString()] = bean.price.toFloat()
                        }

                    }
                    // Example: items 11 (price 30) and 12 (price 20) are ticked, and a bundle with
                    // child_ids "11,12" costs 40. The ids become [bundle id], mAdditionalPrice
                    // becomes [40] and mRemovedAdditionalPrice becomes [10].
                    for (bean in hasChildrenAddition) {//优店套餐价格
                        val items = bean.child_ids.split(",")
                        var price = 0f
                        if (additionServiceIds.containsAll(items)) {//选择了整套服务
                            // The member ids are swapped for the bundle id, so the selected ids
                            // name the bundle and not its parts.
                            additionServiceIds.removeAll(items)
                            additionServiceIds.add(bean.item_id.toString())
                            for (item in items) {
                                // Each member id was put into the map in the loop above at the
                                // same time it was added to additionServiceIds.
                                price += mAdditionalPriceMap[item]!!
                                // remove(Float) deletes the first element that equals this value,
                                // not an element at a position.
                                mAdditionalPrice.remove(mAdditionalPriceMap[item]!!)
                            }
                            mAdditionalPrice.add(bean.price.toFloat())//加上优店套组的价格
                            mRemovedAdditionalPrice.add(price - bean.price.toFloat())//记录优店套组优惠的差价
                            discountAdditionServiceStr.add(bean.title)
                            // Each bundle sets this visibility in turn, in the order of
                            // hasChildrenAddition.
                            mAddCarLayout.findViewById<FrameLayout>(R.id.mLayoutDiscountGroup).visibility =
                                View.VISIBLE
                            // Scrolls the panel down by 100 pixels once a bundle matches.
                            mAddCarLayout.findViewById<NestedScrollView>(R.id.mScrollView).scrollBy(
                                0,
                                100
                            )
                        } else {
                            mAddCarLayout.findViewById<FrameLayout>(R.id.mLayoutDiscountGroup).visibility =
                                View.GONE
                        }

                    }
                    Log.d("112233", "--------------ids = [${additionServiceIds.joinToString(",")}]")
                    Log.d("112233", "--------------price = [${mAdditionalPrice.sum()}]")
                    // Example: ticking two services shows "A+B"; ticking none shows "无". The names
                    // stay separate even when they form a bundle.
                    if (additionServiceStr.isNotEmpty()) {
                        goodsInfoFragment.setAdditionStr(additionServiceStr.joinToString("+"))
                    } else {
                        goodsInfoFragment.setAdditionStr("无")
                    }
                    // Called after the lists are rebuilt, so the total uses the new selection.
                    setTotalPrice()
                }

            })
        }
        goodsDispatchAddAdapter.setUnit(mGoodsDetailData!!.unit)
        //是否显示库存
        mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutStore).visibility =
            if (mGoodsDetailData!!.is_show_stock == 1 || mGoodsDetailData!!.store_type == "limitless") View.VISIBLE else View.GONE
        mAddCarLayout.findViewById<TextView>(R.id.mTvStoreUnit).text = mGoodsDetailData!!.unit
        mAddCarLayout.findViewById<TextView>(R.id.mTvPayNumUnit).text = mGoodsDetailData!!.unit
        mAddCarLayout.findViewById<TextView>(R.id.mTvConsumeUnit).text = mGoodsDetailData!!.unit
        // The free-quantity unit falls back to unit when unit2 is null or empty.
        mAddCarLayout.findViewById<TextView>(R.id.mTvGiveUnit).text = if ((mGoodsDetailData!!.unit2 != null) && (mGoodsDetailData!!.unit2.isNotEmpty())) {
            mGoodsDetailData!!.unit2
        } else {
            mGoodsDetailData!!.unit
        }
        mAddCarLayout.findViewById<TextView>(R.id.mTvMarketPriceUnit).text =
            "元/${mGoodsDetailData!!.unit}"
        mAddCarLayout.findViewById<TextView>(R.id.mTvCustomerPriceUnit).text =
            "元/${mGoodsDetailData!!.unit}"
        goodsDispatchAddAdapter.setUnit2(mGoodsDetailData!!.unit2)
        //是否需要填写耗损
        mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutConsume).visibility = if (mGoodsDetailData!!.is_wastage == 1) View.VISIBLE else View.GONE
        // The wastage field can be edited only when is_wastage_variable is 1; if it can't, its
        // text is cleared.
        mAddCarLayout.findViewById<EditText>(R.id.mEtConsume).isEnabled = mGoodsDetailData!!.is_wastage_variable == 1
        if (mAddCarLayout.findViewById<EditText>(R.id.mEtConsume).isEnabled == false) {
            mAddCarLayout.findViewById<EditText>(R.id.mEtConsume).setText("")
        }
        //是否需要填写赠送数量
        mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutGive).visibility = if (mGoodsDetailData!!.is_free_num == 1) View.VISIBLE else View.GONE
        // The free quantity can be edited only when is_free_num_variable is 1; its text is left as
        // it is.
        mAddCarLayout.findViewById<EditText>(R.id.mEtGive).isEnabled = mGoodsDetailData!!.is_free_num_variable == 1
        //是否显示交货时间，显示低商家配送地址的时候
        mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutDays).visibility =
            if (mGoodsDetailData!!.is_age_delivery == 1) View.VISIBLE else View.GONE
        //市场价
        mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).isEnabled =
            mGoodsDetailData!!.price_type == 2
        //围客价
        mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).isEnabled =
            (mGoodsDetailData!!.price_type == 2)
        //改变数量
        mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int,
                    after: Int
                ) {
                }

                // Runs on every edit of the quantity. Wastage comes from the quantities of the
                // selected addresses, not from the typed number. Example: addresses with 40 and 60
                // and wastage_percentage 5 give 100 × 0.05 = 5.0, shown as "5".
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //动态计算商品总价格
                    setTotalPrice()
                    //计算所选收货地址的总数量
                    val num = selectedAddress.asSequence().map { it.num.toFloat() }.toList().sum()
                    Log.d("yzs", "mGoodsDetailData!!.wastage_percentage----" + mGoodsDetailData!!.wastage_percentage + "-----num---" + num)
                    // toInt() cuts off the fraction, so 7.9 becomes 7. The result replaces
                    // whatever is in the wastage field.
                    val percent = mGoodsDetailData!!.wastage_percentage * 0.01
                    mAddCarLayout.findViewById<EditText>(R.id.mEtConsume)
                        .setText((num * percent).toInt().toString())
                }
            })
        //改变市场价格的时候
        mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int,
                    after: Int
                ) {
                }

                // A market-price change only recalculates the total; wastage is not touched.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //动态计算商品总价格
                    setTotalPrice()
                }
            })
    }
}
