/*
 * Shows a goods detail screen as a two-page pager and runs an add-to-cart bottom sheet whose
 * outcomes arrive through contract callbacks. The two static launchers store edit or rebuy state
 * in the companion before starting the activity, so that state is already set when the instance
 * reads it, and onDestroy clears it again. The address picker and sale-plan picker return through
 * onActivityResult with request codes 1 and 2, and each result rewrites views inside
 * mAddCarLayout. EventBus subscribers close the screen when an order is created and switch pages
 * on request.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evvotia.common.beans.ecommerce.CartResult
import com.evvotia.common.beans.ecommerce.CommentResult
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.GoodsObject
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.SalePlan
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.MultipleTouchViewPager
import com.evvotia.ecommerce.ui.goods.detail.info.GoodsInfoFragment
import com.evvotia.ecommerce.ui.order.confirmOrder.ConfirmOrderChangedActivity
import com.evvotia.ecommerce.utils.Util
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class GoodsDetailsActivity : BaseActivity(), GoodsDetailsContract.View {

    /**
     * Clears the static SKU selections in GoodsTypeAdapter and the edit flag so the next detail
     * screen starts empty; mAddCarLayout is lateinit and must be initialised before this runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        (mAddCarLayout as ViewGroup).removeAllViews()
        GoodsTypeAdapter.selectedSkuData.clear()
        GoodsTypeAdapter.skuData.clear()
        GoodsDetailsActivity.isEdit = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * Content view of the add-to-cart bottom sheet; its address button, store and dispatch-time
     * views are looked up by id on every update.
     */
    private lateinit var mAddCarLayout: View
    private lateinit var mAddCarDialog: BottomSheetDialog
    /**
     * Replaced wholesale on each request-code 1 result, then redrawn through
     * goodsDispatchAddAdapter.
     */
    private val selectedAddress = ArrayList<CustomerItem>()
    /**
     * Its unit formats the store amount for request-code 2 results, so it must be non-null by then
     * or the !! throws.
     */
    private var mGoodsDetailData: Result? = null

    companion object {
        private var isEdit: Boolean = false
        /**
         * Copied into the Result posted by updateCarComplete; -1 means no position has been set.
         */
        private var position: Int = -1
        var goodsObject: GoodsObject? = null

        /**
         * Conversion factor from unit2 to unit, defaulting to 1.0.
         */
        var unit2ToUnit = 1.toDouble()

        private var isReBuy: Boolean = false
        private var reBuyGoods: Goods? = null

        /**
         * Sets edit mode and the goods object statically, then passes the item id and an auto_edit
         * flag as extras.
         */
        fun startGoodsDetailActivityWithEdit(context: Context, goodsObject: GoodsObject, position: Int) {
            isEdit = true

            this.goodsObject = goodsObject
            val intent = Intent(context, GoodsDetailsActivity::class.java)
            intent.putExtra("id", goodsObject.item_id)
            intent.putExtra("auto_edit", true)
            context.startActivity(intent)
        }

        /**
         * Follows the same pattern for rebuy: the flag and the goods item are stored statically,
         * and the id and auto_rebuy are passed as extras.
         */
        fun startGoodsDetailActivityWithReBuy(context: Context, goodsObject: Goods) {
            isReBuy = true

            reBuyGoods = goodsObject
            val intent = Intent(context, GoodsDetailsActivity::class.java)
            intent.putExtra("id", goodsObject.item_id)
            intent.putExtra("auto_rebuy", true)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 comes from the address picker. For example, single dispatch with one chosen
        // address hides the add button, while multi dispatch with two addresses shows it labelled
        // as continuing to add.
        if (requestCode == 1) {
            if (null != data) {
                selectedAddress.clear()
                val bundle = data.extras
                val s = bundle.getParcelableArrayList<CustomerItem>("selected_add") as ArrayList<CustomerItem>
                selectedAddress.addAll(s)
                goodsDispatchAddAdapter.notifyDataSetChanged()
                // The button stays visible whenever another address may be added: always under
                // multi dispatch, and under single dispatch only while the list is empty.
                if (isMultiDispatch || selectedAddress.size == 0) {
                    // 多次配送,可以继续添加配送地址
                    mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).visibility = View.VISIBLE
                    if (selectedAddress.size > 0) {
                        mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).text = "继续添加收货地址"
                    } else {
                        mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).text = "添加收货地址"
                    }
                } else {
                    // 单次配送,不可以继续添加配送地址
                    mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).visibility = View.GONE
                }
            }
        } else if (requestCode == 2) {
            // Applies the sale plan only on RESULT_OK with data; the store is formatted with the
            // goods unit, and the plan date replaces the dispatch time.
            if (resultCode == Activity.RESULT_OK && null != data) {
                val selectPlan = data.extras.getSerializable("data") as SalePlan
                mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text =
                        Util.formatNum(mGoodsDetailData!!.unit, selectPlan.realStore)
                mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = selectPlan.date
            }
        }
    }

    override fun addCarComplete() {
        // addCarType 1 is the only case that shows the success toast; the sheet closes in every
        // case.
        if (addCarType == 1) {
            Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show()
        }
        mAddCarDialog.dismiss()
    }

    /**
     * Hands the cart data, the "fastcart" tag, totalPrice and the booking type to order
     * confirmation.
     */
    override fun fastBuyComplete(data: CartResult) {
        ConfirmOrderChangedActivity.startConfirmOrderActivity(
                this,
                data.resultCartData,
                "fastcart",
                totalPrice,
                data.book_type
        )
        mAddCarDialog.dismiss()
    }

    override fun updateCarComplete(data: Result) {
        // Stamps the caller's list position on the result so the update_car_complete subscriber
        // can match the item, then closes this screen.
        data.position = position
        EventBus.getDefault().post(data, "update_car_complete")
        mAddCarDialog.dismiss()
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Closes this screen whenever a create_order event is posted.
     */
    @Subscriber(tag = "create_order")
    private fun orderCreatedEvent(s: String) {
        finish()
    }

    lateinit var goodsDispatchAddAdapter: GoodsDispatchAddAdapter

    private var isMultiDispatch = false
    private var addCarType: Int = -1

    override fun setComment(data: List<GoodsInfo>, result: CommentResult) {
        Log.d("123123", data.size.toString())
        // goodsInfoFragment is lateinit and must be created before the presenter delivers
        // comments.
        goodsInfoFragment.setCommentData(data, result)
    }

    @Subscriber(tag = "change_page")
    private fun changePage(page: Int) {
        // The page indexes mFragments: 0 is the goods page and 1 is the origin/image page,
        // following mTitles.
        findViewById<MultipleTouchViewPager>(R.id.mViewPager).currentItem = page
    }

    override fun onBackPressed() {
        // Back first returns to page 0, and only from page 0 does it leave the activity.
        if (findViewById<MultipleTouchViewPager>(R.id.mViewPager).currentItem != 0) {
            findViewById<MultipleTouchViewPager>(R.id.mViewPager).currentItem = 0
        } else {
            super.onBackPressed()
        }
    }

    // 递归清除所有输入框的焦点
    private fun cleanAll(viewGroup: ViewGroup) {
        // Walks the children in order and recurses into nested groups, so EditTexts at any depth
        // lose focus; an empty group does nothing.
        for (i in 0 until (viewGroup.childCount)) {
            val childAt = viewGroup.getChildAt(i)
            when (childAt) {
                is ViewGroup -> cleanAll(childAt)
                is EditText -> childAt.clearFocus()
            }
        }
    }

    private lateinit var mPickerDialog: DatePickerDialog
    /**
     * Order total passed to confirmation in fastBuyComplete.
     */
    private var totalPrice = 0.toDouble()

    private fun initDatePicker() {
        mPickerDialog = DatePickerDialog
                .newInstance(object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        // monthOfYear is zero-based, hence the +1; fields are not zero-padded, so
                        // single-digit months and days stay one digit.
                        selectDate = "$year-${monthOfYear + 1}-$dayOfMonth"
                        mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = selectDate
                    }
                })
    }

    private var selectDate = ""

    /**
     * Each page maps by index to both mFragments and mTitles, so the two lists must stay the same
     * length.
     */
    inner class PagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int) = mFragments[position]

        override fun getCount() = mFragments.size
        override fun getPageTitle(position: Int) = mTitles[position]

    }

    private val mTitles by lazy {
        arrayListOf("商品", "产地/图文")
    }
    private lateinit var goodsInfoFragment: GoodsInfoFragment
    /**
     * Backing list for PagerAdapter; positions index into it directly.
     */
    private val mFragments = mutableListOf<Fragment>()


    private fun getNowTime(): Long {
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, giving local midnight
        // today in epoch seconds; for example, 15:30 local becomes 00:00 of the same day before
        // the millisecond value is divided by 1000.
        val date = Timestamp(System.currentTimeMillis())
        val s = SimpleDateFormat("yyyy-MM-dd").format(date)

        val time: Date = SimpleDateFormat("yyyy-MM-dd").parse(s)
        return time.time / 1000
    }

}
