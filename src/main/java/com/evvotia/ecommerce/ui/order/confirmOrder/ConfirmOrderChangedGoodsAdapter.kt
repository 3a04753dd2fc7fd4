/*
 * Binds each GoodsObject on the order confirmation screen to a row showing price, image, name,
 * spec, quantity, delivery date, wastage, free units, age and additional services, and builds a
 * list of amount and address entries. Plus/minus buttons and editor actions change the item's
 * free_num and wastage in place, converting between the display unit and the base unit through
 * unit2_to_unit when unit2 is set. Consume changes are sent as a JSON list of UpdateGoodsBean on
 * the "update_goods" EventBus tag. The leave-word field writes into the bound item through a
 * watcher kept in the view's tag and swapped on every bind.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.evvotia.common.beans.ecommerce.CarGoodsChildData
import com.evvotia.common.beans.ecommerce.CarGoodsData
import com.evvotia.common.beans.ecommerce.GoodsObject
import com.evvotia.common.beans.ecommerce.UpdateGoodsBean
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

import org.simple.eventbus.EventBus

import kotlin.math.roundToInt

/**
 * Rows inflate adapter_confirm_order_goods_item; the listeners write edits straight into the
 * GoodsObject items, so the adapter's data list carries what the user changed.
 */
class ConfirmOrderChangedGoodsAdapter : BaseQuickAdapter<GoodsObject, BaseViewHolder>(R.layout.adapter_confirm_order_goods_item) {


    /**
     * Both arguments are asserted non-null; the click and editor listeners are reassigned on every
     * bind and capture this bind's item, so a recycled row acts only on its newest item.
     */
    override fun convert(helper: BaseViewHolder?, item: GoodsObject?) {
        // Price is formatted with two decimals, so 12.5 shows as "12.50元/" followed by the unit.
        helper!!.setText(R.id.mTvGoodsPrice, "${String.format("%.2f", item!!.price.price)}元/${item.unit}")
        Util.displayImg(mContext, item.image_default_id ?: "", helper.getView<ImageView>(R.id.mIvGoods))
        helper.setText(R.id.mTvGoodsName, "${item.title}")
                .setText(R.id.mTvGoodsSpec, item.spec_info ?: "")
                .setText(R.id.mTvGoodsNum, "×${Util.formatNum(item.unit, item.quantity.toString())}${item.unit}")

        // A zero date hides the dispatch row; otherwise the value is read as seconds and
        // multiplied by 1000 before formatting, so 1700000000 becomes 1700000000000 ms.
        if (item.expect_delivery_date == 0L) {
            helper.setGone(R.id.mLayoutDispatch, false)
        } else {
            helper.setGone(R.id.mLayoutDispatch, true)
            helper.setText(R.id.mTvDispatchTime, TimeUtils.getStringTimeOfYMD(item.expect_delivery_date.times(1000)))
        }

        // Wastage is shown as stored, in the base unit, without unit2 conversion.
        if (item.is_wastage == 0) {
            helper.setGone(R.id.mLayoutConsume, false)
        } else {
            helper.setGone(R.id.mLayoutConsume, true)
            helper.setText(R.id.mTvConsumeNum, "${item.wastage}")
            helper.setText(R.id.mTvConsumeNumUnit, "${item.unit}")

        }

        // Rows hidden here are set visible again for items that need them, so a recycled view
        // shows them correctly.
        if (item.is_free_num == 0) {
            helper.setGone(R.id.mLayoutGive, false)
        } else {
            helper.setGone(R.id.mLayoutGive, true)
            // With a conversion, free_num in base units is divided and rounded, so free_num 24
            // with unit2_to_unit 12 shows 2 in unit2; without one, free_num is rounded and shown
            // in the base unit.
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                helper.setText(R.id.mTvGiveNum, "${(item.free_num / item.unit2_to_unit).roundToInt()}")
                helper.setText(R.id.mTvGiveNumUnit, "${item.unit2}")
            } else {
                helper.setText(R.id.mTvGiveNum, "${item.free_num.roundToInt()}")
                helper.setText(R.id.mTvGiveNumUnit, "${item.unit}")
            }
        }

        // When is_free_num_variable is 0 the buttons are hidden and the field disabled, so the
        // free count can't be changed from this row.
        if (item.is_free_num_variable == 0) {
            helper.setGone(R.id.mIvGiveAdd, false)
            helper.setGone(R.id.mIvGiveSub, false)
            helper.setEnabled(R.id.mTvGiveNum, false)
        } else {
            helper.setGone(R.id.mIvGiveAdd, true)
            helper.setGone(R.id.mIvGiveSub, true)
            helper.setEnabled(R.id.mTvGiveNum, true)
        }
        val etGive = helper.getView<EditText>(R.id.mTvGiveNum)
        val etConsume = helper.getView<EditText>(R.id.mTvConsumeNum)
        // Both count fields lose focus and are made non-focusable on every bind; nothing in this
        // adapter makes them focusable again.
        etGive.clearFocus()
        etConsume.clearFocus()
        etGive.isFocusable = false
        etConsume.isFocusable = false
        // This row is set in both branches, so recycled views show it correctly.
        if (item.is_age_delivery == 1) {
            helper.setGone(R.id.mLayoutAgeDays, true)
            helper.setText(R.id.mTvAgeDays, item.age_in_days.toString() + "日龄")
        } else {
            helper.setGone(R.id.mLayoutAgeDays, false)
        }
        //赠送加
        helper.getView<ImageView>(R.id.mIvGiveAdd).setOnClickListener {
            // The field holds a count in the display unit (unit2 when a conversion exists); the
            // stock check and the free_num stored below convert it back by multiplying with
            // unit2_to_unit.
            var num = etGive.text.toString().toInt() + 1
            // Example: quantity 10, unit2_to_unit 12, wastage 0, store 30 and a new count of 2
            // give 10 + 24 + 0 = 34 > 30, so the toast shows and the count falls back to 1; the
            // field text must be a whole number for toInt.
            if (item.quantity + (if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) num * item.unit2_to_unit else num.toDouble()) + item.wastage > item.store) {
                Toast.makeText(mContext, "商品库存不足", Toast.LENGTH_SHORT).show()
                num--
            }
            etGive.setText("$num")
            // 判断赠送是否是单位2，如果是，换算
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                // free_num is stored in base units, so a count of 1 with unit2_to_unit 12 stores
                // 12.0.
                item.free_num = num * item.unit2_to_unit
            } else {
                item.free_num = (num.toDouble())
            }
        }

        //赠送减
        helper.getView<ImageView>(R.id.mIvGiveSub).setOnClickListener {
            // The count is clamped at zero, so minus on 0 leaves the field at 0 and free_num at 0.
            var num = etGive.text.toString().toInt() - 1
            if (num < 0) {
                num = 0
            }
            etGive.setText("$num")

            val originNum = etGive.text.toString().toFloat()
            print(originNum)
            if (etGive.text.toString().toFloat() == 0F) {
                etGive.setText("0")
            }
            // 赠送是单位2，需要转换
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                // Converts back to base units as the add button does: 3 in unit2 with factor 12
                // stores 36.0.
                item.free_num = etGive.text.toString().toDouble() * item.unit2_to_unit
            } else {
                item.free_num = etGive.text.toString().toDouble()
            }
        }

        // Same rule as the free count: when is_wastage_variable is 0 the consume buttons are
        // hidden and the field disabled.
        if (item.is_wastage_variable == 0) {
            helper.setGone(R.id.mIvConsumeAdd, false)
            helper.setGone(R.id.mIvConsumeSub, false)
            helper.setEnabled(R.id.mTvConsumeNum, false)
        } else {
            helper.setGone(R.id.mIvConsumeAdd, true)
            helper.setGone(R.id.mIvConsumeSub, true)
            helper.setEnabled(R.id.mTvConsumeNum, true)
        }

        //消耗加
        helper.getView<ImageView>(R.id.mIvConsumeAdd).setOnClickListener {
            // The field text must be a whole number for toInt.
            var num = etConsume.text.toString().toInt() + 1
            // 原始 加上 赠送 加上自己
            Log.d("112233", "${item.quantity + item.free_num + num} --- ${item.store}")
            // For "limitless" stock no check is made and the update is always posted.
            if (item.store_type == "limitless") {
                // The posted bean carries the wastage for the new count, converted to base units.
                val updateGoodsBeans = arrayListOf(UpdateGoodsBean(item.cart_id, item.is_checked, item.free_num, toBaseWastage(item, num)))
                EventBus.getDefault().post(Gson().toJson(updateGoodsBeans), "update_goods")
            } else {
                // The stock check sums base-unit quantity and free_num with the consume count
                // converted to base units.
                if (item.quantity + item.free_num + toBaseWastage(item, num) > item.store) {
                    // Example: quantity 10, free_num 12, unit2_to_unit 6 and a count of 2 give 10
                    // + 12 + 12 = 34 > 30 store, so the toast shows, nothing is posted and the
                    // count falls back by one.
                    Toast.makeText(mContext, "商品库存不足", Toast.LENGTH_SHORT).show()
                    num--
                } else {
                    val updateGoodsBeans = arrayListOf(UpdateGoodsBean(item.cart_id, item.is_checked, item.free_num, toBaseWastage(item, num)))
                    EventBus.getDefault().post(Gson().toJson(updateGoodsBeans), "update_goods")
                }
            }

            // wastage is recomputed from the final field text and the product is truncated to Int,
            // so 3 × 2.5 = 7.5 stores 7.
            etConsume.setText("$num")
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                item.wastage = (etConsume.text.toString().toInt() * item.unit2_to_unit).toInt()
            } else {
                item.wastage = (etConsume.text.toString().toInt())
            }
        }

        //消耗减
        helper.getView<ImageView>(R.id.mIvConsumeSub).setOnClickListener {
            // Clamped at zero; the update below is still posted when the count was already 0.
            var num = etConsume.text.toString().toInt() - 1
            if (num < 0) {
                num = 0
            }
            etConsume.setText("$num")
            if (etConsume.text.toString().toFloat() == 0F) {
                etConsume.setText("0")
            }

            // Same display-to-base conversion with truncation as the add button.
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                item.wastage = (etConsume.text.toString().toInt() * item.unit2_to_unit).toInt()
            } else {
                item.wastage = (etConsume.text.toString().toInt())
            }

            // The decrement posts after wastage has been updated, so the bean carries the new
            // value.
            val updateGoodsBeans = arrayListOf(UpdateGoodsBean(item.cart_id, item.is_checked, item.free_num, item.wastage))
            // Posts on every press, clamped or not.
            EventBus.getDefault().post(Gson().toJson(updateGoodsBeans), "update_goods")
        }

        //赠送输入框监听
        etGive.setOnEditorActionListener { tv: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Empty or negative input restores the text from the current free_num; otherwise
                // the typed value, read in the display unit, is converted to base units.
                if (etGive.text.toString().isEmpty() || etGive.text.toString().toFloat() < 0) {
                    etGive.setText("${item.free_num}")
                } else {
                    if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                        item.free_num = etGive.text.toString().toDouble() * item.unit2_to_unit
                    } else {
                        item.free_num = etGive.text.toString().toDouble()
                    }
                }
            }
            // Returning false leaves the Done action unconsumed, so the default handling still
            // runs.
            false
        }


        //消耗输入框监听
        etConsume.setOnEditorActionListener { tv: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Like the free field, but the typed value is parsed with toInt, so only whole
                // numbers are accepted, and the converted product is truncated.
                if (etConsume.text.toString().isEmpty() || etConsume.text.toString().toFloat() < 0) {
                    etConsume.setText("${item.wastage}")
                } else {
                    if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                        item.wastage = (etConsume.text.toString().toInt() * item.unit2_to_unit).toInt()
                    } else {
                        item.wastage = (etConsume.text.toString().toInt())
                    }
                }
            }
            false
        }

        // Whole quantities drop the ".0", so 5.0 shows "5" and 5.5 stays "5.5"; with a conversion
        // the unit2 amount follows with two decimals, so 30 with factor 12 adds " 2.50 " and
        // unit2.
        helper.setText(R.id.mTvPayNum, "" + (if (item.quantity == item.quantity.toInt().toDouble()) item.quantity.toInt() else item.quantity) + item.unit + if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) " " + String.format("%.2f", (item.quantity / item.unit2_to_unit)) + " " + item.unit2 else "")


        //显示各种信息
        val carGoodsList = ArrayList<CarGoodsData>()
        // Entries are added in order: each additional service, then the goods line, then shipping;
        // carGoodsList puts the address group before the amount group.
        val infoList = ArrayList<CarGoodsChildData>()
        // "无" is shown when no additional service exists.
        var additionalStr = "无"
        if (!item.additional_service.isNullOrEmpty()) {
            helper.setGone(R.id.mLayoutAdditional, true)
            additionalStr = ""
            item.additional_service.forEach {
                additionalStr += "${it.title}+"
                // Each service's price is multiplied by the item quantity.
                infoList.add(CarGoodsChildData(it.title, String.format("¥%.2f", it.price.toFloat() * item.quantity), ""))
            }
            // Drops the trailing "+", so services A and B give "A+B"; the list is non-empty here,
            // so the string has at least one character.
            additionalStr = additionalStr.substring(0, additionalStr.length - 1)
        } else {
            helper.setGone(R.id.mLayoutAdditional, false)
        }
        helper.setText(R.id.mTvAdditional, additionalStr)

        //添加基础数据
        infoList.add(CarGoodsChildData(item.title, String.format("¥%.2f", if (item.customer_type == "1") (item.price.price * item.quantity) else (item.price.agent_price * item.quantity)), ""))
        //添加运费
        Log.d("112233", "${item.price.price}---${item.price.agent_price}---")
        Log.d("112233", String.format("¥%.2f", if (item.customer_type == "1") (item.price.price * item.quantity) else (item.price.agent_price * item.quantity)))
        // The label shows seller delivery when shipping_type is "seller" and self-pickup
        // otherwise; the fee is used as given.
        infoList.add(CarGoodsChildData("运费（${if (item.shipping_type == "seller") "卖家负责配送" else "自提"}）", "¥${item.price.shipping_fee}", ""))


        // With one address its name and address fill the row's fields and the whole quantity is
        // listed against it; with several, each entry lists its own number in the base unit.
        if (!item.address_num.isNullOrEmpty()) {
            val addressList = ArrayList<CarGoodsChildData>()
            item.address_num.forEach {
                if (item.address_num.size == 1) {
                    helper.setText(R.id.mTvAddressName, "收货人：" + it.name)
                            .setText(R.id.mTvAddress, "地址：" + it.area_name + it.addr)
                    addressList.add(CarGoodsChildData(it.name, "" + (if (item.quantity == item.quantity.toInt().toDouble()) item.quantity.toInt() else item.quantity) + item.unit, it.addr))
                } else {
                    addressList.add(CarGoodsChildData(it.name, "${it.number}${item.unit}", it.addr))
                }
            }
            carGoodsList.add(CarGoodsData("收货地址", addressList))
        }
        carGoodsList.add(CarGoodsData("金额", infoList))


        // The old watcher comes out before setText, and the new one is added after it, so filling
        // the field for this item reaches neither the previous item nor this one.
        val etLeaveWord = helper.getView<EditText>(R.id.mEtLeaveWord)
        (etLeaveWord.getTag(R.id.mEtLeaveWord) as? TextWatcher)?.let { etLeaveWord.removeTextChangedListener(it) }
        if (!(item.leaveWord.isNullOrEmpty())) {
            helper.setText(R.id.mEtLeaveWord, item.leaveWord)
        } else {
            helper.setText(R.id.mEtLeaveWord, "")
        }
        // The watcher from the previous bind is removed above, so a recycled row writes only
        // into its current item.
        val leaveWordWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change copies the whole field text into item.leaveWord.
                item.leaveWord = s.toString()
            }
        }
        etLeaveWord.addTextChangedListener(leaveWordWatcher)
        // Kept under the same id tag so the next bind can find and remove it.
        etLeaveWord.setTag(R.id.mEtLeaveWord, leaveWordWatcher)

    }

    /**
     * Converts a display-unit count to base units with truncation, so 3 with factor 2.5 gives 7;
     * without a conversion the count is returned unchanged.
     */
    private fun toBaseWastage(item: GoodsObject, num: Int): Int =
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) (num * item.unit2_to_unit).toInt() else num
}
