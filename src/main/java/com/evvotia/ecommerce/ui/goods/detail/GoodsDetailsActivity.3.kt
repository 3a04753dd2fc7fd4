/*
 * Builds and wires the bottom-sheet dialog through which a goods detail screen collects a cart
 * entry: spec choice, prices, quantity, delivery addresses, dispatch method and optional give,
 * consume and day-age amounts. initDialog first clears the selection lists held statically on
 * GoodsTypeAdapter, then inflates the sheet and attaches every listener. Spec picks come back
 * through the adapter's callback and set mSkuId, prices and stock in the sheet. Address edits sum
 * their quantities back into the pay-number field. The confirm button reads these views back,
 * checks them in a fixed order and passes them to the presenter, while dispatch-price changes are
 * posted on EventBus under the "change_dispatch_price" tag.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.goods.detail.chooseDate.ChooseDateActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxKeyboardTool
import com.wanglu.lib.Utils
import org.simple.eventbus.EventBus
import java.util.Calendar

/**
 * Screen that holds the add-to-cart sheet; all selection state lives in the fields below and is
 * changed by listeners set up in initDialog.
 */
class GoodsDetailsActivity : BaseActivity(), GoodsDetailsContract.View {

    /**
     * Receives the final cart call from the confirm button, either addShopCar or
     * updateShopCarGoods.
     */
    private lateinit var presenter: GoodsDetailsPresenter

    // 商品详情
    var mGoodsDetailData: Result? = null

    // 加入购物车弹出框
    lateinit var mAddCarDialog: BottomSheetDialog

    // 商品规格
    lateinit var mAddCarLayout: View

    // 商品类型的adapter
    lateinit var typeAdapter: GoodsTypeAdapter

    /**
     * Assigned in initDialog, so both RecyclerViews may only be used after it has run.
     */
    private lateinit var mRvType: RecyclerView
    private lateinit var mRvAddress: RecyclerView
    /**
     * When equal to "other", the shown unit price uses mkt_price instead of price; it is also
     * forwarded unchanged to the presenter.
     */
    var owner: String = ""
    /**
     * Stays -1 until the selected spec values match one SKU exactly; it is then sent to
     * ChooseDateActivity and the presenter.
     */
    var mSkuId = -1
    /**
     * Sent as "goods_id" when ChooseDateActivity is opened for picking a dispatch date.
     */
    var itemId = -1
    /**
     * Joined with commas into a single string for the cart request, so an empty list sends an
     * empty string.
     */
    var additionServiceIds = ArrayList<String>()
    lateinit var goodsDispatchAddAdapter: GoodsDispatchAddAdapter
    /**
     * Decides whether the address field sent to the presenter is one id or a comma-joined list,
     * and whether the add-address button stays visible once an address exists.
     */
    private var isMultiDispatch = false
    /**
     * The same list instance is handed to goodsDispatchAddAdapter, so removing from it here
     * changes the adapter's rows. Each entry's num is summed into the pay-number field.
     */
    var selectedAddress: ArrayList<CustomerItem> = ArrayList()
    /**
     * Starts as self-pickup "ziti"; the dispatch radio group switches it to "seller" and back.
     */
    private var dispatchType = "ziti"
    /**
     * Chooses the confirm action: 1 posts to "cart", 2 posts to "fastcart", and any other value
     * falls through to the isEdit update path.
     */
    var addCarType = -1
    private lateinit var additionalServiceAdapter: GoodsAdditionalServiceAdapter

    /**
     * Must run before the sheet is shown, because every lateinit view and adapter used by the
     * listeners is assigned here.
     */
    private fun initDialog() {
        // 请空数据
        GoodsTypeAdapter.selectedSkuData.clear()
        GoodsTypeAdapter.skuData.clear()
        GoodsTypeAdapter.storeZeroSku.clear()
        GoodsTypeAdapter.skuList.clear()
        mAddCarDialog = BottomSheetDialog(this@GoodsDetailsActivity, R.style.DialogStyle)
        // The view is inflated with no parent because the BottomSheetDialog supplies its own
        // container; the annotation only silences the lint warning for that.
        @SuppressLint("InflateParams")
        mAddCarLayout = layoutInflater.inflate(R.layout.view_goods_sku, null)
        mAddCarDialog.setContentView(mAddCarLayout)
        // Opens the sheet fully expanded rather than peeking.
        mAddCarDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // On every dismiss, the views under mRoot are reset through cleanAll, so reopening starts
        // from empty inputs.
        mAddCarDialog.setOnDismissListener {
            cleanAll(mAddCarLayout.findViewById(R.id.mRoot) as ViewGroup)
        }
        // Leaves 120dp of screen above the sheet, e.g. a 2000px-high screen at density 3 gives
        // 2000 - 360 = 1640px.
        mAddCarLayout.layoutParams.height = Utils.getScreenHeight(this@GoodsDetailsActivity) - Utils.dp2px(this@GoodsDetailsActivity, 120)
        // 商品类型
        mRvType = (mAddCarLayout.findViewById(R.id.mRvGoodsType) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@GoodsDetailsActivity)
            typeAdapter = GoodsTypeAdapter(R.layout.adapter_goods_type)
            adapter = typeAdapter
        }

        // Goods with day-age delivery pick a date in mPickerDialog, limited to today or later.
        // Other goods open ChooseDateActivity with request code 2, passing the goods id, the SKU
        // and the current date text as the start date.
        mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).setOnClickListener {
            if (mGoodsDetailData!!.is_age_delivery() == 1) {
                mPickerDialog.setMinDate(Calendar.getInstance())
                mPickerDialog.show(supportFragmentManager.beginTransaction(), "")
            } else {
                val intent = Intent(this, ChooseDateActivity::class.java)
                intent.putExtra("goods_id", itemId)
                intent.putExtra("sku_id", mSkuId)
                intent.putExtra("start_date", mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text.toString())
                startActivityForResult(intent, 2)
            }
        }
        typeAdapter.setSkuChangedInterface(object : GoodsTypeAdapter.SkuChangedInterface {
            override fun onChanged() {
                // A full selection means the count of chosen values equals the spec count of the
                // first SKU. Both lists are compared after sorting, so click order does not
                // matter: chosen ["L","red"] matches a SKU with ["red","L"].
                if (GoodsTypeAdapter.selectedSkuData.size == skuData[0].spec_desc.spec_value.size) {
                    for (data in skuData) {
                        if (data.spec_desc.spec_value.sorted() == GoodsTypeAdapter.selectedSkuData.sorted()) {
                            // 已经选中所有规格，可进行加入操作
                            mSkuId = data.sku_id
                            // The conversion factor is kept for the give-amount math at confirm
                            // time and is passed to the address adapter.
                            unit2ToUnit = data.unit2_to_unit
                            goodsDispatchAddAdapter.setUnit2ToUnit(unit2ToUnit)
                            RxKeyboardTool.hideKeyboard(this@GoodsDetailsActivity, mAddCarLayout.findViewById(R.id.mEtMarketPrice))
                            // The price is overwritten only while the field is disabled, so a
                            // price the user was allowed to type is not replaced; the value is
                            // shown with two decimals, e.g. "12.5" becomes "12.50".
                            if (!mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).isEnabled) {
                                mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).setText(String.format("%.2f", data.price.toFloat()))
                                // Goods for which Util.checkIsChicken is true always show "0.00
                                // 元/unit". Others show mkt_price when owner is "other", otherwise
                                // price.
                                mAddCarLayout.findViewById<TextView>(R.id.mTvGoodsPrice).text = if (Util.checkIsChicken(mGoodsDetailData!!.syscategory_cat.item_model)) "0.00 元/${mGoodsDetailData!!.unit}" else "¥${
                                    String.format(
                                        "%.2f", if (owner ==
                                            "other"
                                        ) data.mkt_price.toFloat() else data.price.toFloat()
                                    )
                                } 元/${mGoodsDetailData!!.unit}"
                            }
                            // Quantity entry is unlocked only after a complete SKU match; the
                            // partial-selection branch locks it again.
                            mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).isEnabled = true
                            // The customer price is filled from mkt_price only when the field is
                            // not editable, using the same rule as the market price.
                            if (!mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).isEnabled) {
                                mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).setText(String.format("%.2f", data.mkt_price.toFloat()))
                            }

                            // Goods with date-based stock take both stock and default date from
                            // the first sale plan. With no plan, stock shows "0", confirm is
                            // disabled and the date falls back to today's device date.
                            if (mGoodsDetailData!!.is_date_effect_stock() == 1) {
                                if (data.sale_plan != null && data.sale_plan.isNotEmpty()) {
                                    mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text = Util.formatNum(mGoodsDetailData!!.unit, data.sale_plan[0].realStore)
                                    mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = data.sale_plan[0].date
                                    mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).isEnabled = true
                                    setTotalPrice()
                                    enableConfirm()
                                } else {
                                    mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text = "0"
                                    disableConfirm()
                                    mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = TimeUtils.getDeviceTimeOfYMD()
                                }
                            } else {
                                // Goods without date-based stock take the SKU's realStore as the
                                // available stock.
                                mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text = Util.formatNum(mGoodsDetailData!!.unit, data.realStore.toString())
                                setTotalPrice()
                                enableConfirm()
                            }
                        }
                    }
                } else {
                    // 当前选中一个或多个，但是未全部选中时根据skuList算出当前选中 一项或多项后 未被选中的
                    GoodsTypeAdapter.storeZeroSku.clear()
                    for (s in GoodsTypeAdapter.selectedSkuData) {
                        for (data in skuData) {
                            if (data.spec_desc.spec_value.contains(s)) {
                                if (data.store <= 0) {
                                    // 查看所选项中是否有值为0的store
                                    val list = ArrayList<String>()
                                    list.addAll(data.spec_desc.spec_value)
                                    list.removeAll(GoodsTypeAdapter.selectedSkuData)
                                    GoodsTypeAdapter.storeZeroSku.addAll(list)
                                }
                            }
                        }

                    }
                    // 重置数据，等待重新选择
                    mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).setText("")
                    mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text = ""
                    mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).isEnabled = false
                    // The headline price is built from the first SKU through Util.formatMoney. A
                    // result containing "时价" is shown as "0.00 元/unit" instead.
                    mAddCarLayout.findViewById<TextView>(R.id.mTvGoodsPrice).text = Util.formatMoney(mGoodsDetailData!!.syscategory_cat.item_model, if (owner == "other") skuData[0].mkt_price else skuData[0].price, mGoodsDetailData!!.price_range, mGoodsDetailData!!.unit).let {
                        if (it.contains("时价")) {
                            "0.00 元/${mGoodsDetailData!!.unit}"
                        } else {
                            it
                        }
                    }
                }
            }
        })
        mRvAddress = mAddCarLayout.findViewById<RecyclerView>(R.id.mRvAddress)
        goodsDispatchAddAdapter = GoodsDispatchAddAdapter()
        mRvAddress.adapter = goodsDispatchAddAdapter
        goodsDispatchAddAdapter.setNewData(selectedAddress)
        mRvAddress.layoutManager = LinearLayoutManager(this@GoodsDetailsActivity)
        // Deleting an address row removes it from the shared list and writes the remaining
        // quantity total into the pay field. E.g. nums "2" and "3.5" give "5.5", and no rows left
        // gives "0.0".
        goodsDispatchAddAdapter.setOnItemChildClickListener { adapter, view, position ->
            view.isFocusable = false
            mRvAddress.isFocusable = true
            RxKeyboardTool.hideKeyboard(this@GoodsDetailsActivity, mRvAddress)
            selectedAddress.remove(selectedAddress[position])
            goodsDispatchAddAdapter.notifyDataSetChanged()
            // 算出删除后剩余收货地址商品数量合计
            val leftCustomerNum = selectedAddress.asSequence().map { it.num.toFloat() }.toList().sum()
            mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).setText("$leftCustomerNum")
            // The add button stays visible in multi-dispatch mode or when no address is left. Its
            // label changes to "continue adding" once at least one address exists; in single mode
            // with one address it is hidden.
            if (isMultiDispatch || selectedAddress.size == 0) {
                mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).visibility = View.VISIBLE
                if (selectedAddress.size > 0) {
                    mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).text = "继续添加收货地址"
                } else {
                    mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).text = "添加收货地址"
                }

            } else {
                mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).visibility = View.GONE
            }
        }
        // Editing a row's quantity repeats the same summation, so the pay field always equals the
        // total across addresses.
        goodsDispatchAddAdapter.setChangedInterface(object : GoodsDispatchAddAdapter.NumChangedInterface {
            override fun onNumChanged() {
                // 算出当前剩余收货地址商品数量合计
                val leftCustomerNum = selectedAddress.asSequence().map { it.num.toFloat() }.toList().sum()
                mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).setText("$leftCustomerNum")
            }
        })
        mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).setOnClickListener {
            startAddressActivity()
        }
        mAddCarLayout.findViewById<ImageView>(R.id.mIvClose).setOnClickListener {
            mAddCarDialog.dismiss()
        }
        mAddCarLayout.findViewById<TextView>(R.id.mTvConfirm).setOnClickListener {
            // Stock is read back from the displayed text rather than from the SKU. For the
            // "limitless" store type it becomes Float.MAX_VALUE, so the stock comparisons below
            // cannot fail.
            val mActualNum = mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text.toString()
            var itemStore = mActualNum
            if (mGoodsDetailData!!.store_type?.isNotEmpty() == true && mGoodsDetailData!!.store_type == "limitless") {
                itemStore = "${Float.MAX_VALUE}"
            }
            val buyNum = mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).text.toString()
            val itemPrice = mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).text.toString()
            val customerPrice = mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text.toString()
            val expectTime =mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text.toString()
            var giveNum = "0"
            var remaNum = "0"
            val dispatchCustomerNum = selectedAddress.asSequence().map { it.num.toFloat() }.toList().sum()
            var address = ""
            var days = ""
            // For date-based or day-age goods, the chosen date is converted to seconds and
            // compared with getNowTime(); if now is later, a toast is shown and nothing is sent.
            if(mGoodsDetailData!!.is_date_effect_stock() == 1||mGoodsDetailData!!.is_age_delivery() == 1) {
                var expectTimeOfSeconds = TimeUtils.getLongTimeOfYMD(expectTime) / 1000
                var nowTime = getNowTime()
                Log.e("查看时间", "expectTime:" + expectTimeOfSeconds + "  nowTime:" + nowTime)
                if (nowTime > expectTimeOfSeconds) {
                    val toast = Toast.makeText(this, "商品配送日期错误，请修改", Toast.LENGTH_SHORT)
                    toast.show()
                    return@setOnClickListener
                }
            }
            // Checks run in a fixed order and stop at the first failure: quantity entered, stock
            // present, quantity within stock, price entered, address chosen, address total
            // non-zero, then address total within stock.
            if (buyNum.isEmpty()) {
                val toast = Toast.makeText(this, "请输入正确的购买量", Toast.LENGTH_SHORT)
                toast.show()
            } else if (itemStore.isEmpty()) {
                val toast = Toast.makeText(this, "请输入正确的购买量", Toast.LENGTH_SHORT)
                toast.show()
            } else if (buyNum.toFloat() > itemStore.toFloat()) {
                val toast = Toast.makeText(this, "请输入正确的购买量", Toast.LENGTH_SHORT)
                toast.show()
            } else if (itemPrice.isEmpty()) {
                val toast = Toast.makeText(this, "请输入正确的超市价", Toast.LENGTH_SHORT)
                toast.show()
            } else if (selectedAddress.isEmpty()) {
                val toast = Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT)
                toast.show()
            } else if (dispatchCustomerNum == 0f) {
                val toast = Toast.makeText(this, "请确认数量", Toast.LENGTH_SHORT)
                toast.show()
            } else if (dispatchCustomerNum + remaNum.toFloat() > itemStore.toFloat()) {
                showMsg("库存不足，请联系卖家！")
            } else {
                // A visible give section requires a give amount, and the address total plus
                // consume plus give must stay within stock.
                if (mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutGive).visibility == View.VISIBLE) {
                    // 如果有赠送量
                    giveNum = mAddCarLayout.findViewById<EditText>(R.id.mEtGive).text.toString()
                    if (giveNum.isEmpty()) {
                        showMsg("请输入正确的赠送量")
                        return@setOnClickListener
                    } else if (dispatchCustomerNum + remaNum.toFloat() + giveNum.toFloat() > itemStore.toFloat()) {
                        showMsg("库存不足，请联系卖家！")
                        return@setOnClickListener
                    }
                }
                // A visible consume section likewise requires a value and checks the address total
                // plus give plus consume against stock.
                if (mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutConsume).visibility == View.VISIBLE) {
                    // 如果有损耗量
                    remaNum = mAddCarLayout.findViewById<EditText>(R.id.mEtConsume).text.toString()
                    if (remaNum.isEmpty()) {
                        showMsg("请输入正确的路耗量")
                        return@setOnClickListener
                    } else if (dispatchCustomerNum + giveNum.toFloat() + remaNum.toFloat() > itemStore.toFloat()) {
                        showMsg("库存不足，请联系卖家！")
                        return@setOnClickListener
                    }
                }
                // When the dispatch-date row is shown, an empty date stops the submit.
                if (mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutDispatchTime).visibility
                    == View.VISIBLE
                ) {
                    // 如果期望配送日期有值
                    if (expectTime.isEmpty()) {
                        showMsg("请选择正确的日期")
                        return@setOnClickListener
                    }
                }
                // Single dispatch sends only the first address id. Multi dispatch appends a comma
                // after each id, e.g. ids 5 and 7 give "5,7,".
                if (!isMultiDispatch) {
                    address = selectedAddress[0].addr_id.toString()
                } else {
                    selectedAddress.asSequence().map { it.addr_id.toString() }.toList().forEach {
                        address += "$it,"
                    }
                }
                // An empty dispatch price is sent as "0.00".
                val dispatchPrice = if (mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).text.toString().isEmpty()) {
                    "0.00"
                } else {
                    mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).text.toString()
                }
                // Day-age goods need a day count that is present and not zero; it is sent as
                // typed.
                if (mGoodsDetailData!!.is_age_delivery() == 1) {
                    if (mAddCarLayout.findViewById<EditText>(R.id.mEtDays).text.toString().isEmpty()) {
                        showMsg("请输入正确日龄")
                        return@setOnClickListener
                    } else if (mAddCarLayout.findViewById<EditText>(R.id.mEtDays).text.toString().toInt() == 0) {
                        showMsg("请输入正确日龄")
                        return@setOnClickListener
                    }
                    days = mAddCarLayout.findViewById<EditText>(R.id.mEtDays).text.toString()
                }
                // All three calls clamp a negative date timestamp to 0 seconds. The give amount is
                // multiplied by unit2ToUnit, with 0 treated as 1; e.g. give "2" with factor 0.5
                // sends "1.0".
                if (addCarType == 1) {
                    // 普通购物车
                    presenter.addShopCar("item", "cart",
                        Util.getUserId(),
                        buyNum.toFloat(), mSkuId,
                        additionServiceIds.joinToString(","), if (TimeUtils.getLongTimeOfYMD(expectTime) / 1000L < 0) 0 else TimeUtils.getLongTimeOfYMD(expectTime) / 1000L,
                        customerPrice, itemPrice, (giveNum.toFloat() * if (unit2ToUnit == 0.0) 1.0 else unit2ToUnit).toString(), remaNum, dispatchPrice, dispatchType, address, owner, days)
                } else if (addCarType == 2) {
                    // 快速购物车
                    presenter.addShopCar("item", "fastcart",
                        Util.getUserId(),
                        buyNum.toFloat(), mSkuId,
                        additionServiceIds.joinToString(","), if (TimeUtils.getLongTimeOfYMD(expectTime) / 1000L < 0) 0 else TimeUtils.getLongTimeOfYMD(expectTime) / 1000L,
                        customerPrice, itemPrice, (giveNum.toFloat() * if (unit2ToUnit == 0.0) 1.0 else unit2ToUnit).toString(), remaNum, dispatchPrice, dispatchType, address, owner, days)
                } else if (isEdit) {
                    // 编辑购物车
                    presenter.updateShopCarGoods(goodsObject!!.cart_id.toString(), "item", "cart",
                        Util.getUserId(),
                        buyNum.toFloat(), mSkuId,
                        additionServiceIds.joinToString(","), if (TimeUtils.getLongTimeOfYMD(expectTime) / 1000L < 0) 0 else TimeUtils.getLongTimeOfYMD(expectTime) / 1000L,
                        customerPrice, itemPrice, (giveNum.toFloat() * if (unit2ToUnit == 0.0) 1.0 else unit2ToUnit).toString(), remaNum, dispatchPrice, dispatchType, address, owner, days)
                }
            }
        }
        // 附加服务
        additionalServiceAdapter = GoodsAdditionalServiceAdapter()
        // The additional-service list gets its adapter and a vertical layout here; its choices
        // feed additionServiceIds.
        mAddCarLayout.findViewById<RecyclerView>(R.id.mRvAdditionalService).adapter = additionalServiceAdapter
        mAddCarLayout.findViewById<RecyclerView>(R.id.mRvAdditionalService).layoutManager = LinearLayoutManager(this)
        // Seller dispatch makes the dispatch price editable and posts "免运费". Self-pickup clears
        // and locks the field; because the clear fires the text watcher, which posts "免运费" first,
        // "自提" is the last value posted.
        mAddCarLayout.findViewById<RadioGroup>(R.id.mRgDispatch).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.mRbSellerDispatch -> {
                    mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).isEnabled = true

                    dispatchType = "seller"
                    EventBus.getDefault().post("免运费", "change_dispatch_price")
                }
                R.id.mRbSelfTake -> {
                    dispatchType = "ziti"
                    mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).setText("")
                    mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).isEnabled = false
                    EventBus.getDefault().post("自提", "change_dispatch_price")
                }
            }
        }
        mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every edit posts the dispatch price, with empty or exactly "0" mapped to "免运费"
            // ("0.00" is posted as typed), and then recomputes the total through setTotalPrice.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).text.toString()
                EventBus.getDefault().post(if (text.isEmpty() || text == "0") "免运费" else text, "change_dispatch_price")
                setTotalPrice()
            }

        })
    }
}
