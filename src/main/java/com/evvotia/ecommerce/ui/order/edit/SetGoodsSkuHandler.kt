/*
 * Fills the edit-goods bottom sheet for the order line the activity points at, then locks that
 * sheet when the order may not be edited. All state lives on EditOrderActivity: itemId selects the
 * per-item view, dialog, adapter and selection maps, and position selects the line in
 * data.goods_list. Any message other than -1 polls every 100 ms until the goods detail for itemId
 * is loaded. It then shows the dialog, copies the line's values into the fields and adapters, and
 * schedules a -1 message that runs the lock pass after the fill.
 */
package com.evvotia.ecommerce.ui.order.edit

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.utils.HideSoftInputFrameLayout
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsAdditionalServiceAdapter
import com.evvotia.ecommerce.ui.goods.detail.GoodsDispatchAddAdapter
import com.evvotia.ecommerce.ui.goods.detail.GoodsTypeAdapter

/**
 * The no-argument Handler constructor binds to the Looper of the thread that creates it, so this
 * must be built on the main thread for its view updates to be valid.
 */
@SuppressLint("HandlerLeak")
class SetGoodsSkuHandler(private val activity: EditOrderActivity) : Handler() {
    /**
     * The message is force-unwrapped, so a null message throws.
     */
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        // -1 is sent once the form is filled; lock it when the order may not be edited
        if (msg!!.what == -1) {
            if (activity.data.authority_list.edit == 0) {
                activity.addCarViewMap[activity.itemId]!!.findViewById<HideSoftInputFrameLayout>(R.id.mRoot).apply {
                    activity.disableAll(this)
                }
                // The runnable is queued on the address list view, so it runs after disableAll has
                // finished; it receives this handler.
                activity.addCarViewMap[activity.itemId]!!.findViewById<RecyclerView>(R.id.mRvAddress).post(AddressListRunnable(this))
                // These three controls are turned back on after disableAll, so the sheet can still
                // be closed and confirmed and addresses can still be added.
                activity.addCarViewMap[activity.itemId]!!.findViewById<TextView>(R.id.mTvAddAddress).isEnabled = true
                activity.addCarViewMap[activity.itemId]!!.findViewById<ImageView>(R.id.mIvClose).isEnabled = true
                activity.addCarViewMap[activity.itemId]!!.findViewById<TextView>(R.id.mTvConfirm).isEnabled = true
                activity.findViewById<FrameLayout>(R.id.mLayoutInvoice).isEnabled = false
            }
            return
        }

        // Goods detail not loaded yet, try again shortly
        if (activity.goodsDetailMap[activity.itemId] == null) {
            // The same what value is re-sent, so the fill retries every 100 ms with no limit until
            // the detail appears.
            activity.handle.sendEmptyMessageDelayed(msg.what, 100)
        } else {
            activity.addCarDialogMap[activity.itemId]!!.show()
            // expect_delivery_date is in seconds and is multiplied by 1000 to get milliseconds; 0
            // means no date and leaves the field empty.
            activity.addCarViewMap[activity.itemId]!!.findViewById<TextView>(R.id.mTvDispatchTime).text = if (activity.data.goods_list[activity.position].expect_delivery_date == 0L) "" else TimeUtils.getStringTimeOfYMD(activity.data.goods_list[activity.position].expect_delivery_date * 1000)
            activity.addCarViewMap[activity.itemId]!!.findViewById<EditText>(R.id.mEtPayNum).setText(activity.data.goods_list[activity.position].num.toString())
            activity.addCarViewMap[activity.itemId]!!.findViewById<EditText>(R.id.mEtMarketPrice).setText(activity.data.goods_list[activity.position].price)
            activity.addCarViewMap[activity.itemId]!!.findViewById<EditText>(R.id.mEtCustomerPrice).setText(activity.data.goods_list[activity.position].agent_price.toString())

            activity.data.goods_list[activity.position].additional_service?.let { additionalArray ->
                if (additionalArray.isNotEmpty()) {
                    (activity.additionalAdapterMap[activity.itemId]!! as GoodsAdditionalServiceAdapter).setCheckedAdditionalList(additionalArray.asSequence().map(additionalServiceMapper).toList())
                    // Checked services add to the activity's running totals rather than resetting
                    // them. For example, checked items priced 5 and 3 and titled A and B add 8 to
                    // mAdditionalPrice and append "A,B," to the title string.
                    for (data in additionalArray) {
                        if (data.isChecked) {
                            activity.mAdditionalPrice += data.price.toFloat()
                            activity.additionServiceIdStr += "${data.item_id},"
                            activity.additionServiceStr += "${data.title},"
                            activity.additionalMap[activity.itemId]!!.add(data)
                        }
                    }
                    // Only the title string loses its trailing comma ("A,B," becomes "A,B"); the
                    // id string keeps its comma.
                    if (activity.additionServiceStr.isNotEmpty()) {
                        activity.additionServiceStr = activity.additionServiceStr.substring(0, activity.additionServiceStr.length - 1)
                    }
                    (activity.additionalAdapterMap[activity.itemId]!! as GoodsAdditionalServiceAdapter).notifyDataSetChanged()
                }
            }

            // This per-line shipping choice is overwritten further down by the order-level
            // shipping_type, which wins because it is set last.
            if (activity.data.goods_list[activity.position].shipping_type == "seller") {
                activity.addCarViewMap[activity.itemId]!!.findViewById<RadioButton>(R.id.mRbSellerDispatch).isChecked = true
                activity.addCarViewMap[activity.itemId]!!.findViewById<EditText>(R.id.mEtDispatchPrice).setText(activity.data.goods_list[activity.position].points_fee)
            } else {
                activity.addCarViewMap[activity.itemId]!!.findViewById<AppCompatRadioButton>(R.id.mRbSelfTake).isChecked = true
            }

            // Each stored address becomes a selected CustomerItem. A blank number with exactly one
            // address takes the whole line quantity; otherwise the number is parsed, and text that
            // cannot be parsed gives 0.
            if (!activity.data.goods_list[activity.position].address_num.isNullOrEmpty()) {
                activity.data.goods_list[activity.position].address_num.forEach {
                    activity.selectedAddressMap[activity.itemId]!!.add(CustomerItem(
                            it.addr,
                            it.addr_id,
                            it.area,
                            it.area_name,
                            it.customer_id,
                            it.def_addr,
                            it.mobile,
                            it.name,
                            it.tel ?: "",
                            if (it.number.isNullOrEmpty() && activity.data.goods_list[activity.position].address_num.size == 1) activity.data.goods_list[activity.position].num
                            else it.number?.toFloatOrNull() ?: 0f, it.user_id,
                            true, 1, 0
                    ))
                    // addPayNum is overwritten on each pass, so it ends as the quantity of the
                    // last address.
                    activity.addPayNum = if (it.number.isNullOrEmpty() && activity.data.goods_list[activity.position].address_num.size == 1) activity.data.goods_list[activity.position].num
                    else it.number?.toFloatOrNull() ?: 0f
                }
            }

            // Consumption is the quantity times the wastage percent, truncated: 250 with 3 percent
            // gives 7.5, which is shown as 7. The stored wastage replaces this value later in the
            // method.
            activity.addCarViewMap[activity.itemId]!!.findViewById<EditText>(R.id.mEtConsume).setText((activity.data.goods_list[activity.position].num.toDouble() * (activity.goodsDetailMap[activity.itemId]!!.wastage_percentage * 0.01)).toInt().toString())

            (activity.dispatchAdapterMap[activity.itemId]!! as GoodsDispatchAddAdapter).notifyDataSetChanged()

            // String.format uses the default locale, so the decimal separator can differ by
            // device.
            activity.addCarViewMap[activity.itemId]!!.findViewById<TextView>(R.id.mTvTotalPrice).text = String.format("%.2f", activity.data.goods_list[activity.position].payment.toDouble())

            // Only a SKU whose sku_id matches the line and that has a spec_desc is applied. Its
            // spec values go into the selectedSkuData list held on GoodsTypeAdapter itself, not on
            // one adapter instance.
            for (data in activity.skuData) {
                if (data.sku_id == activity.data.goods_list[activity.position].sku_id) {
                    data.spec_desc?.let { specDesc ->
                        activity.mSkuId = data.sku_id
                        GoodsTypeAdapter.selectedSkuData.addAll(specDesc.spec_value)

                        // When there are sale plans, the stock comes from the plan entry with the
                        // same sku_id; if no entry matches, the stock text stays unchanged.
                        if (!data.sale_plan.isNullOrEmpty()) {
                            data.sale_plan.forEach {
                                if (it.sku_id == activity.data.goods_list[activity.position].sku_id) {
                                    activity.addCarViewMap[activity.itemId]!!.findViewById<TextView>(R.id.mTvStore).text = it.realStore.toString()
                                }
                            }
                        } else {
                            activity.addCarViewMap[activity.itemId]!!.findViewById<TextView>(R.id.mTvStore).text = data.store.toString()
                        }

                        (activity.typeAdapterMap[activity.itemId]!! as GoodsTypeAdapter).notifyDataSetChanged()
                    }
                }
            }

            // When price_type is 1, the line's price is replaced with the first SKU's price.
            if (activity.goodsDetailMap[activity.itemId]!!.price_type == 1) {
                activity.addCarViewMap[activity.itemId]!!.findViewById<EditText>(R.id.mEtMarketPrice).setText(activity.skuData[0].price)
            }
            // Date-effective stock with a single SKU shows the first sale plan's stock and date
            // and enables date picking. With no plans, the stock shows 0 and the date falls back
            // to today.
            if (activity.goodsDetailMap[activity.itemId]!!.is_date_effect_stock == 1 && activity.skuData.size == 1) {
                activity.skuData[0].sale_plan.let { saleArray ->
                    if (!saleArray.isNullOrEmpty()) {
                        activity.addCarViewMap[activity.itemId]!!.findViewById<TextView>(R.id.mTvStore).text = saleArray[0].realStore.toString()
                        activity.addCarViewMap[activity.itemId]!!.findViewById<TextView>(R.id.mTvDispatchTime).text = saleArray[0].date
                        activity.addCarViewMap[activity.itemId]!!.findViewById<TextView>(R.id.mTvDispatchTime).isEnabled = true
                    } else {
                        activity.addCarViewMap[activity.itemId]!!.findViewById<TextView>(R.id.mTvStore).text = "0"
                        activity.addCarViewMap[activity.itemId]!!.findViewById<TextView>(R.id.mTvDispatchTime).text = TimeUtils.getDeviceTimeOfYMD()
                    }
                }
            }

            // The wastage stored on the line replaces the consumption computed above.
            activity.addCarViewMap[activity.itemId]!!.findViewById<EditText>(R.id.mEtConsume).setText(activity.data.goods_list[activity.position].wastage.toString())
            // When there is a second unit, the free amount is converted into it: free_num 12 and
            // unit2_to_unit 6 give "2.00".
            activity.addCarViewMap[activity.itemId]!!.findViewById<EditText>(R.id.mEtGive).setText(if (activity.goodsDetailMap[activity.itemId]!!.unit2.isNotEmpty()) String.format("%.2f", activity.goodsDetailMap[activity.itemId]!!.free_num / activity.goodsDetailMap[activity.itemId]!!.unit2_to_unit)
            else activity.goodsDetailMap[activity.itemId]!!.free_num.toString())

            // The order-level shipping type overrides the line-level choice made earlier.
            if (activity.data.shipping_type == "seller") {
                activity.addCarViewMap[activity.itemId]!!.findViewById<RadioButton>(R.id.mRbSellerDispatch).isChecked = true
                activity.addCarViewMap[activity.itemId]!!.findViewById<EditText>(R.id.mEtDispatchPrice).setText(activity.data.post_fee)
            } else {
                activity.addCarViewMap[activity.itemId]!!.findViewById<AppCompatRadioButton>(R.id.mRbSelfTake).isChecked = true
            }
            // The -1 follow-up runs the lock pass only after this fill has finished.
            activity.handle.sendEmptyMessageDelayed(-1, 100)
        }
    }
}
