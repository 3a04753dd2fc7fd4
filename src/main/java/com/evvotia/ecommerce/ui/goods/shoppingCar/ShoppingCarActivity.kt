/*
 * Shows the user's cart grouped by customer and cart, and lets the user select goods, delete them,
 * or go on to order confirmation. The presenter loads the cart and calls back setShoppingCarData,
 * which fills the flat data list, counts allGoodsNum and collects checked goods into the shared
 * selectedGoods list. EventBus events from other components update the select-all icon, the total
 * and the book types, or trigger a reload. onCreate registers with EventBus, and onDestroy
 * unregisters and resets the companion state. The toolbar text switches manage mode on and off,
 * and the label on mTvPay decides whether a tap deletes goods or checks out.
 */
package com.evvotia.ecommerce.ui.goods.shoppingCar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.BookType
import com.evvotia.common.beans.ecommerce.CartResult
import com.evvotia.common.beans.ecommerce.CustomerCart
import com.evvotia.common.beans.ecommerce.GoodsObject
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.ResultCarData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.LoadingDialog
import com.evvotia.ecommerce.ui.order.confirmOrder.ConfirmOrderChangedActivity
import com.evvotia.ecommerce.utils.Util

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_shopping_car.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class ShoppingCarActivity : BaseActivity(), ShoppingCarContract.View {

    companion object {

        /**
         * Count of cart entries across all carts, summed from each cart's cartIDs in
         * setShoppingCarData; compared with selectedGoods.size to decide the select-all icon.
         */
        var allGoodsNum = 0

        /**
         * Goods currently checked, kept in the companion and cleared in onDestroy and before each
         * reload so entries are not added twice.
         */
        val selectedGoods = ArrayList<GoodsObject>()
    }

    private lateinit var adapter: ShoppingCarItemAdapter

    lateinit var presenter: ShoppingCarPresenter

    /**
     * Flat list of every CustomerCart across all customers, fed to the adapter; the index assigned
     * in setShoppingCarData is the cart's position in this list.
     */
    private var data = ArrayList<CustomerCart>()

    lateinit var result: CartResult

    /**
     * Sum over checked goods of total_price plus shipping_fee, recomputed by updateTotalPrice and
     * passed on at checkout.
     */
    var totalPrice: Double = 0.0

    /**
     * Nested cart data as the presenter delivered it, kept to build the checkout payload.
     */
    var cartData = arrayListOf<ResultCarData>()

    private var reloadTimer: Timer? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_car)
        setCenterTitleToolbar(mToolbar, "购物车", true)
        setRightText(toolbarRightText, "管理")
        // Toggles manage mode; in manage mode mTvPay shows a delete count, and the pay handler
        // below branches on that label text.
        toolbarRightText.setOnClickListener {
            if (toolbarRightText.text.toString() == "管理") {
                toolbarRightText.text = "完成"
                mTvPay.text = "删除(${selectedGoods.size})"
            } else {
                toolbarRightText.text = "管理"
                mTvPay.text = "去结算"
            }
        }
        // Registered before the presenter call so that events sent during loading reach the
        // subscribers; unregistered in onDestroy.
        EventBus.getDefault().register(this)
        adapter = ShoppingCarItemAdapter()
        mRvShoppingCar.adapter = adapter
        adapter.bindToRecyclerView(mRvShoppingCar)
        mRvShoppingCar.layoutManager = LinearLayoutManager(this)
        presenter = ShoppingCarPresenter(this)
        presenter.getShoppingCarListData()
        val emptyView = layoutInflater.inflate(R.layout.view_empty, null)
        adapter.emptyView = emptyView
        // On any child click, stores the position in the adapter and resets its farm name before
        // redrawing.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            this.adapter.position = position
            this.adapter.farmName = ""
            this.adapter.notifyDataSetChanged()
        }
        mTvPay.setOnClickListener {
            // With nothing selected, a tap does nothing in either mode.
            if (selectedGoods.size != 0) {
                if (mTvPay.text.toString().contains("删除")) {
                    // Asks about deleting everything when every entry is checked, otherwise names
                    // the count; for example, 3 of 5 checked gives the count form.
                    val sureCancelDialogText = if (selectedGoods.size == allGoodsNum) "确认删除所有商品吗？" else "确认删除${selectedGoods.size}款商品吗？"

                    showSureCancelDialog(sureCancelDialogText, View.OnClickListener {
                        var cartIDs = ""
                        // Builds a comma-joined id list with a trailing comma; for example, ids 7
                        // and 9 give "7,9,".
                        selectedGoods.forEach { cartIDs += "${it.cart_id}," }
                        cartIDs = cartIDs.substring(0, cartIDs.length)
                        presenter.deleteCarGoods(cartIDs)
                        sureCancelDialog.dismiss()
                    })

                } else {
                    // Works on a deep copy so the filtering below leaves the goods lists shown in
                    // the cart unchanged.
                    val copy = Utils.deepCopy(cartData)

                    // Keep only checked goods, then drop carts and customers left empty
                    copy.map {
                        ResultCarData(
                                it.customer,
                                (it.customer_cart).map { customerCart ->
                                    val deepCopy = Utils.deepCopy(customerCart)
                                    // Each copied cart keeps only goods whose is_checked is 1.
                                    deepCopy.goodsObject = customerCart.goodsObject.filter { goodsObject ->
                                        goodsObject.is_checked == 1
                                    }
                                    deepCopy
                                }.toList()
                        )
                    }.also { listResultCarData ->

                        val result = listResultCarData.map {
                            ResultCarData(
                                    customer = it.customer,
                                    customer_cart = (it.customer_cart).filter {
                                        it.goodsObject.isNotEmpty()
                                    }.toList()
                            )
                        }

                        // Then drops customers left with no carts, so checkout receives only
                        // non-empty groups.
                        ArrayList<ResultCarData>(result.filter { it.customer_cart.isNotEmpty() }.toList()).let {


                            it.forEach { resultCarData ->
                                resultCarData.customer_cart.forEach { customercart ->
                                    customercart.goodsObject.forEach { g ->
                                        if (g.is_date_effect_stock == 1 || g.is_age_delivery == 1) {
                                            val expectDeliveryDate = g.expect_delivery_date
                                            if (getNowTime() > expectDeliveryDate) {
                                                Toast.makeText(this@ShoppingCarActivity, "商品配送日期错误，请修改", Toast.LENGTH_SHORT).show()
                                                return@setOnClickListener
                                            }
                                        }
                                    }
                                }

                            }

                            // Passes the filtered groups, the "cart" source, the current total,
                            // and the book types last set by setShoppingCarData or
                            // onChangedBookType.
                            ConfirmOrderChangedActivity.startConfirmOrderActivity(this@ShoppingCarActivity, it, "cart", totalPrice, this@ShoppingCarActivity.result.book_type)
                        }

                    }
                }
            }
        }
        // The tag holds the current select-all state and starts as false.
        mIvSelected.tag = false
        mLayoutSelectAll.setOnClickListener {
            var cartIds = ""
            // When everything is already selected, unchecks every item, clears the selection and
            // sends every cart id to the server with 0.
            if (mIvSelected.tag as Boolean) {
                selectedGoods.clear()
                data.forEach {
                    it.isSelected = false
                    it.goodsObject.forEach { goods ->
                        goods.is_checked = 0
                        cartIds += "${goods.cart_id},"
                    }
                }
                updateGoodsSelectStatus(cartIds, 0)
            } else {
                // Otherwise checks everything and adds only goods whose cart_id is not yet in
                // selectedGoods, so the list gains no duplicates.
                val selectedGoodsIds = selectedGoods.asSequence().map { it.cart_id }.toList().sorted()
                data.forEach {
                    it.isSelected = true
                    it.goodsObject.forEach { goods ->
                        goods.is_checked = 1
                        if (!selectedGoodsIds.contains(goods.cart_id)) {
                            selectedGoods.add(goods)
                        }
                        cartIds += "${goods.cart_id},"
                    }
                }
                updateGoodsSelectStatus(cartIds, 1)
            }


            // The icon and tag follow the counts rather than the branch taken.
            if (selectedGoods.size == allGoodsNum) {
                mIvSelected.setImageResource(R.mipmap.icon_goods_selected)
                mIvSelected.tag = true
            } else {
                mIvSelected.setImageResource(R.mipmap.icon_goods_unselected)
                mIvSelected.tag = false
            }

            adapter.farmName = ""
            adapter.notifyDataSetChanged()
            updateTotalPrice()
        }
    }


    /**
     * Called by the presenter after a load. Appends to data and selectedGoods rather than
     * replacing them, so callers clear both first, as deleteCarGoodsComplete and goodsUpdateEvent
     * do.
     */
    override fun setShoppingCarData(data: ArrayList<ResultCarData>, totalPrice: Double, result: CartResult) {
        cartData = data
        this.result = result
        allGoodsNum = 0
        data.forEach {
            it.customer_cart.forEach { shoppingCar ->
                shoppingCar.farmName = it.customer.name
                shoppingCar.goodsObject.forEach { goods ->
                    goods.customer_type = it.customer.customer_type
                    if (goods.is_checked == 1) {
                        selectedGoods.add(goods)
                    }
                }
                allGoodsNum += shoppingCar.cartIDs.size
            }
            this.data.addAll(it.customer_cart)
        }

        // Marks select-all when the checked count equals allGoodsNum, as with 4 of 4; otherwise
        // the icon and tag are left as they are.
        if (selectedGoods.size == allGoodsNum) {
            mIvSelected.setImageResource(R.mipmap.icon_goods_selected)
            mIvSelected.tag = true
        }

        // index is the cart's position in the flat data list, and each goods item stores it as
        // parentIndex to point back to its cart.
        this.data.forEachIndexed { index, customerCart ->
            customerCart.index = index
            customerCart.goodsObject.forEachIndexed { i, _ ->
                customerCart.goodsObject[i].parentIndex = index
            }
        }

        adapter.setNewData(this.data)
        this.totalPrice = totalPrice

        // Shows the server total with two decimals; 12.5 becomes "12.50元".
        mTvTotalPrice.text = "${String.format("%.2f", totalPrice)}元"
        hideLoading()
    }

    @Subscriber(tag = "all_selected")
    private fun isAllSelectedEvent(isAllSelected: Boolean) {
        // Other components send this event when item-level selection changes the all-selected
        // state.
        mIvSelected.setImageResource(if (isAllSelected) R.mipmap.icon_goods_selected else R.mipmap.icon_goods_unselected)
        mIvSelected.tag = isAllSelected
    }


    override fun onDestroy() {
        super.onDestroy()
        // Resets the companion state, which would otherwise carry over into the next instance of
        // this screen.
        selectedGoods.clear()
        reloadTimer?.cancel()
        EventBus.getDefault().unregister(this)
        // The adapter subscribed itself to goodsClickEvent; a later cart screen must not reach it.
        EventBus.getDefault().unregister(adapter)
        allGoodsNum = 0
    }

    @SuppressLint("SetTextI18n")
    @Subscriber(tag = "update_total_price")
    private fun updateTotalPrice(i: Int) {
        // Event entry point for other components; the Int payload is ignored.
        updateTotalPrice()
    }

    @SuppressLint("SetTextI18n")
    private fun updateTotalPrice() {
        // Recomputes from scratch over data: each checked item adds total_price plus shipping_fee,
        // so 10.00 and 2.50 add 12.50. Each value goes through toFloat before it is added to the
        // Double.
        totalPrice = 0.0
        data.forEach { cusomerCart ->
            cusomerCart.goodsObject.forEach { goods ->
                if (goods.is_checked == 1) {
                    totalPrice += goods.price.total_price.toFloat() + goods.price.shipping_fee.toFloat()
                }
            }
        }
        mTvTotalPrice.text = "${String.format("%.2f", totalPrice)}元"

        // In manage mode the delete count on the button is refreshed too.
        if (mTvPay.text.toString().contains("删除")) {
            mTvPay.text = "删除(${selectedGoods.size})"
        }
    }

    private fun updateGoodsSelectStatus(cartIds: String, isChecked: Int) {
        // Sends the comma-joined ids with 0 or 1 to the trade.cart.update call. The loading dialog
        // is dismissed on failure or completion, and a parsed result replaces the stored book
        // types.
        val dialog = LoadingDialog()
        dialog.show(supportFragmentManager, "")
        RetrofitFactory.getEcommerceRequestApi()
                .updateGoodsSelectStatus("trade.cart.update", cartIds, Util.userId, "cart", isChecked).enqueue(object : CustomRequestCallback<CartResult> {
                    override fun onParse(data: CartResult) {
                        onChangedBookType(data.book_type)
                    }

                    override fun onFail(msg: String) {
                        dialog.dismiss()
                    }

                    override fun onComplete() {
                        dialog.dismiss()
                    }
                })
    }


    @Subscriber(tag = "create_order")
    private fun orderCreatedEvent(event: String) {
        // Closes the cart once an order has been created.
        finish()
    }


    @Subscriber(tag = "changed_book_type")
    private fun onChangedBookType(bk: List<BookType>) {
        // result must already be set by setShoppingCarData, because reading an unset lateinit
        // property throws.
        result.book_type = bk
    }

    override fun deleteCarGoodsComplete() {
        // After a delete, clears the local lists and reloads, then returns the toolbar and pay
        // button to normal mode.
        data.clear()
        selectedGoods.clear()
        cartData.clear()
        presenter.getShoppingCarListData()
        toolbarRightText.text = "管理"
        mTvPay.text = "去结算"
    }

    @Subscriber(tag = "update_car_complete")
    private fun goodsUpdateEvent(data: Result) {
        this.data.clear()
        selectedGoods.clear()
        cartData.clear()
        // Reloads after 800 ms on a timer thread; the lists are cleared first so the reload does
        // not append to old entries. A pending reload is replaced, so only one load runs.
        reloadTimer?.cancel()
        reloadTimer = Timer()
        reloadTimer?.schedule(object : TimerTask() {
            override fun run() {
                presenter.getShoppingCarListData()
            }
        }, 800)
    }

    // Start of the current day, in seconds
    fun getNowTime(): Long {
        val timestamp = Timestamp(System.currentTimeMillis())
        // Formats to a yyyy-MM-dd string and parses it back, dropping the time of day in the
        // default time zone; dividing by 1000 turns milliseconds into seconds.
        var date = SimpleDateFormat("yyyy-MM-dd").format(timestamp)
        var ts = SimpleDateFormat("yyyy-MM-dd").parse(date)
        return ts.time / 1000
    }
}
