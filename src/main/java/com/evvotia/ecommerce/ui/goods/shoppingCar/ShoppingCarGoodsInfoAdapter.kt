/*
 * Binds one shopping-cart goods row, showing its selection icon, price, name, spec, delivery date,
 * age in days, quantity summary and a nested list of address rows. The free-quantity and wastage
 * fields each have plus, minus and Done-key handlers that write the new amount back onto the
 * GoodsObject and post a one-element JSON array of UpdateGoodsBean on the EventBus tag
 * "update_goods". When unit2 is set and unit2_to_unit is nonzero, amounts typed or shown in unit2
 * are multiplied by that ratio to get the base-unit amount that is stored and posted. Clicks on
 * nested rows are posted on "goodsClickEvent" with this row's position and the goods' parentIndex.
 */
package com.evvotia.ecommerce.ui.goods.shoppingCar

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.evvotia.common.beans.ecommerce.CarGoodsChildData
import com.evvotia.common.beans.ecommerce.CarGoodsData
import com.evvotia.common.beans.ecommerce.GoodsObject
import com.evvotia.common.beans.ecommerce.UpdateGoodsBean
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util

import org.simple.eventbus.EventBus

import kotlin.math.roundToInt

/**
 * 购物车条目适配器
 */
class ShoppingCarGoodsInfoAdapter(val position: Int) : BaseQuickAdapter<GoodsObject, BaseViewHolder>(R.layout.adapter_car_goods_info) {
    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder?, item: GoodsObject?) {
        // A fresh child adapter is made on every bind and given this row's layout position, so a
        // recycled row never keeps the previous goods' nested data.
        val recyclerView = helper!!.getView<RecyclerView>(R.id.mRvGoodsInfoItem)
        val adapter = ShoppingCarGoodsInfoItemAdapter(helper.layoutPosition)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Registering these views routes their clicks to the outer adapter's child-click listener
        // instead of handling them here.
        helper.addOnClickListener(R.id.mTvEdit)
        helper.addOnClickListener(R.id.mLayoutTitle)

        // Only is_checked equal to 1 shows the selected icon; any other value shows the unselected
        // one.
        helper.setImageResource(R.id.mIvSelected, if (item!!.is_checked == 1) R.mipmap.icon_pay_way_selected else R.mipmap.icon_goods_unselected)
        // Two decimals then the base unit, e.g. price 12.5 with unit 斤 gives "12.50元/斤".
        helper.setText(R.id.mTvGoodsPrice, "${String.format("%.2f", item.price.price)}元/${item.unit}")
        Util.displayImg(mContext, item?.image_default_id
                ?: "", helper.getView(R.id.mIvGoods))

        // In BaseViewHolder, setGone with true makes the view visible and false hides it, so the
        // edit button is shown here.
        helper.setText(R.id.mTvGoodsName, "${item.title}")
                .setGone(R.id.mTvEdit, true)
                .setText(R.id.mTvGoodsSpec, item.spec_info ?: "")
        // A date of 0 hides the dispatch block; any other value is multiplied by 1000 before
        // formatting, so it is treated as seconds.
        if (item.expect_delivery_date == 0L) {
            helper.setGone(R.id.mLayoutDispatch, false)
        } else {
            helper.setGone(R.id.mLayoutDispatch, true)
            helper.setText(R.id.mTvDispatchTime, TimeUtils.getStringTimeOfYMD(item?.expect_delivery_date!! * 1000))
        }

        //点击条目，跳转详情页
        helper.getView<View>(R.id.mLayoutGoods).setOnClickListener {
            // The detail screen reads the goods id from the "id" extra.
            val intent = Intent(mContext, GoodsDetailsActivity::class.java)
            intent.putExtra("id", item.item_id)
            mContext.startActivity(intent)
        }
        //报损数量
        if (item.is_wastage == 0) {
            // The wastage block is shown only when is_wastage is nonzero, with the amount in the
            // base unit.
            helper.setGone(R.id.mLayoutConsume, false)
        } else {
            helper.setGone(R.id.mLayoutConsume, true)
            //报损数量
            helper.setText(R.id.mTvConsumeNum, "${item.wastage}")
            helper.setText(R.id.mTvConsumeNumUnit, "${item.unit}")
        }
        //赠送
        if (item.is_free_num == 0) {
            helper.setGone(R.id.mLayoutGive, false)
        } else {
            helper.setGone(R.id.mLayoutGive, true)
            // Free quantity is shown in unit2 when possible, e.g. free_num 50 with ratio 10 shows
            // "5" followed by unit2; otherwise the raw amount and base unit.
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                helper.setText(R.id.mTvGiveNum, "${(item.free_num / item.unit2_to_unit).roundToInt()}")
                helper.setText(R.id.mTvGiveNumUnit, "${item.unit2}")
            } else {
                helper.setText(R.id.mTvGiveNum, "${item.free_num}")
                helper.setText(R.id.mTvGiveNumUnit, "${item.unit}")
            }
        }
        // Zero means the free amount is fixed, so both buttons are hidden and the field cannot be
        // edited.
        if (item.is_free_num_variable == 0) {
            helper.setGone(R.id.mIvGiveAdd, false)
            helper.setGone(R.id.mIvGiveSub, false)
            helper.setEnabled(R.id.mTvGiveNum, false)
        }
        val etGive = helper.getView<EditText>(R.id.mTvGiveNum)
        val etConsume = helper.getView<EditText>(R.id.mTvConsumeNum)

        if (item?.is_age_delivery == 1) {
            helper.setGone(R.id.mLayoutAgeDays, true)
            helper.setText(R.id.mTvAgeDays, "${item.age_in_days}日龄")
        } else {
            helper.setGone(R.id.mLayoutAgeDays, false)
        }

        helper.getView<ImageView>(R.id.mIvGiveAdd).setOnClickListener {
            // The field text is parsed as a Double, so setText("$count") below writes values such
            // as "5.0"; text that is not a number throws here.
            var count = etGive.text.toString().toDouble() + 1
            // The new amount is what the update posts; an overflow resets it below.
            item.free_num = if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) count * item.unit2_to_unit else count
            // Example with ratio 10: text "4" gives count 5 and free_num 50; if 5 plus quantity
            // plus wastage exceeds store, a toast shows, count drops back to 4 and free_num
            // becomes 40, with no update posted.
            if ((count + item.quantity + item.wastage) > item.store) {
                Toast.makeText(mContext, "商品库存不足", Toast.LENGTH_SHORT).show()
                count -= 1
            } else {
                EventBus.getDefault().post(Gson().toJson(arrayListOf(UpdateGoodsBean(item.cart_id, item.is_checked, item.free_num, item.wastage))), "update_goods")
            }
            etGive.setText("$count")
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                item.free_num = count * item.unit2_to_unit
            } else {
                item.free_num = count
            }
        }
        helper.getView<ImageView>(R.id.mIvGiveSub).setOnClickListener {
            // Minus clamps at zero, so pressing it at "0.0" still posts an update with free_num 0.
            var count = etGive.text.toString().toFloat() - 1
            if (count < 0) {
                count = 0F
            }

            etGive.setText("$count")
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                // free_num is rebuilt from the text just written, so the posted value already
                // includes this decrement.
                item.free_num = etGive.text.toString().toDouble() * item.unit2_to_unit
            } else {
                item.free_num = etGive.text.toString().toDouble()
            }
            EventBus.getDefault().post(Gson().toJson(arrayListOf(UpdateGoodsBean(item.cart_id, item.is_checked, item.free_num, item.wastage))), "update_goods")
        }

        //可修改促销规则数量处理，1代表可修改，0代表不可修改（采购和报损）
        if (item.is_wastage_variable == 0) {
            helper.setGone(R.id.mIvConsumeAdd, false)
            helper.setGone(R.id.mIvConsumeSub, false)
            helper.setEnabled(R.id.mTvConsumeNum, false)
        }
        helper.getView<ImageView>(R.id.mIvConsumeAdd).setOnClickListener {
            // The wastage field is parsed as an Int, so a decimal such as "2.0" in it throws.
            var count = etConsume.text.toString().toInt() + 1
            Log.d("112233", "${item.quantity + item.free_num + count.toDouble()} --- ${item.store}")
            // The new amount is what the update posts; an overflow resets it below.
            item.wastage = if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) (count * item.unit2_to_unit).toInt() else count
            //考虑是否是无限库存的问题
            if (item.store_type != null && item.store_type.equals("limitless")) {
                EventBus.getDefault().post(Gson().toJson(arrayListOf(UpdateGoodsBean(item.cart_id, item.is_checked, item.free_num, item.wastage))), "update_goods")
            } else if ((item.quantity + item.free_num + count.toDouble()) > item.store) {
                //判断库存问题
                Toast.makeText(mContext, "商品库存不足", Toast.LENGTH_SHORT).show()
                // Example: quantity 10, free_num 0, store 12 and text "2" give count 3; 13 exceeds
                // 12, so a toast shows, the field returns to "2" and wastage is restored from that
                // count.
                count -= 1

            } else {
                //更新购物车商品数量
                EventBus.getDefault().post(Gson().toJson(arrayListOf(UpdateGoodsBean(item.cart_id, item.is_checked, item.free_num, item.wastage))), "update_goods")
            }
            etConsume.setText("$count")
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                // Converting to Int truncates, e.g. count 3 with ratio 2.5 stores 7, not 7.5.
                item.wastage = (count * item.unit2_to_unit).toInt()
            } else {
                item.wastage = count
            }
        }
        helper.getView<ImageView>(R.id.mIvConsumeSub).setOnClickListener {
            // Decrement clamped at zero; wastage is then set from the count in base units, giving
            // the same value both times, and the update is posted every press.
            var count = etConsume.text.toString().toInt() - 1
            if (count < 0) {
                count = 0
            }

            etConsume.setText("$count")
            //更新购物车商品数量
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                item.wastage = (etConsume.text.toString().toInt() * item.unit2_to_unit).toInt()
            } else {
                item.wastage = etConsume.text.toString().toInt()
            }
            if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                item.wastage = (count * item.unit2_to_unit).toInt()
            } else {
                item.wastage = count
            }
            EventBus.getDefault().post(Gson().toJson(arrayListOf(UpdateGoodsBean(item.cart_id, item.is_checked, item.free_num, item.wastage))), "update_goods")
        }
        // Done on the keyboard commits a typed free amount; empty or negative text is reset to the
        // stored free_num, which is in the base unit, and nothing is posted.
        etGive.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                //这里假设键盘中Enter键代表的ime_action_id为6
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (etGive.text.toString().isEmpty() || etGive.text.toString().toDouble() < 0) {
                        etGive.setText("${item.free_num}")
                    } else {
                        if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                            item.free_num = etGive.text.toString().toDouble() * item.unit2_to_unit
                        } else {
                            item.free_num = etGive.text.toString().toDouble()

                        }
                        EventBus.getDefault().post(Gson().toJson(arrayListOf(UpdateGoodsBean(item.cart_id, item.is_checked, item.free_num, item.wastage))), "update_goods")
                    }
                }

                // Returning false leaves the event unconsumed, so the keyboard's default Done
                // handling still runs.
                return false
            }
        })
        // Same commit rule for wastage, but the text must parse as an Int; empty or negative input
        // restores the stored wastage without posting.
        etConsume.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                //这里假设键盘中Enter键代表的ime_action_id为6
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (etConsume.text.toString().isEmpty() || etConsume.text.toString().toInt() < 0) {
                        etConsume.setText("${item.wastage}")
                    } else {
                        if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) {
                            item.wastage = (etConsume.text.toString().toInt() * item.unit2_to_unit).toInt()
                        } else {
                            item.wastage = etConsume.text.toString().toInt()
                        }
                        EventBus.getDefault().post(Gson().toJson(arrayListOf(UpdateGoodsBean(item.cart_id, item.is_checked, item.free_num, item.wastage))), "update_goods")
                    }
                }

                return false
            }
        })

        // Whole quantities drop the decimal, e.g. 3.0 with unit 斤 gives "3斤" while 2.5 gives
        // "2.5斤"; with unit2, quantity 20 and ratio 10 append " 2.00 箱".
        helper.setText(R.id.mTvPayNum, "${if (item.quantity == item.quantity.toInt().toDouble()) item.quantity.toInt().toString() else item.quantity.toString()}${item.unit}" + if (item.unit2.isNotEmpty() && item.unit2_to_unit != 0.0) " ${String.format("%.2f", item.quantity / item.unit2_to_unit)} ${item.unit2}" else "")
        // Groups handed to the nested adapter; only the address group is added to it below.
        val list = ArrayList<CarGoodsData>()

        val list1 = ArrayList<CarGoodsChildData>()
        val list2 = ArrayList<CarGoodsChildData>()
        // list1 gathers price lines for the goods, each extra service and shipping, each priced as
        // unit price times quantity.
        list1.add(CarGoodsChildData(item.title, "¥${String.format("%.2f", item.price.price * item.quantity)}元", ""))
        //附加服务
        var additionService = ""
        // Service titles are joined with "+" and the trailing plus is cut, e.g. "A+B+" becomes
        // "A+B"; with no services the whole block is hidden.
        if (item.additional_service != null && item.additional_service.isNotEmpty()) {
            item.additional_service.forEach {
                additionService += (it.title + "+")
                list2.add(CarGoodsChildData(it.title + "（${it.price}元/${item.unit}）", "${String.format("%.2f", it.price.toFloat() * item.quantity)}元", ""))
                list1.add(CarGoodsChildData(it.title, "¥${String.format("%.2f", it.price.toFloat() * item.quantity)}元", ""))
            }
            helper.setText(R.id.mTvAddition, additionService.substring(0, additionService.length - 1))
        } else {
            helper.setGone(R.id.mLayoutAddition, false)
        }
        //运费
        list1.add(CarGoodsChildData("运费（${if (item.shipping_type == "seller") "卖家负责配送" else "自提"}）", "¥${item.price.shipping_fee}元", ""))


        //收货地址
        if (item.address_num != null && item.address_num.isNotEmpty()) {
            val addressList = ArrayList<CarGoodsChildData>()
            // One address and several addresses produce the same rows: one per address, with name
            // as title and area_name as the third field.
            if (item.address_num.size == 1) {
                addressList.add(CarGoodsChildData(item.address_num[0].name, "", item.address_num[0].area_name))
            } else {
                for (x in item.address_num.indices) {
                    addressList.add(CarGoodsChildData(item.address_num[x].name, "", item.address_num[x].area_name))
                }
            }
            list.add(CarGoodsData("收货地址", addressList))
        }

        // Each group records this row's position and the goods' parentIndex, so a nested row can
        // be traced back to its goods and group.
        list.forEach {
            it.parentIndex = helper.layoutPosition
            it.grandIndex = item.parentIndex
        }

        //给Item绑定数据
        adapter.setNewData(list)
        //给当前条目的综合价格赋值，总价含运费
        helper.setText(R.id.mTvTotalPrice, "¥${String.format("%.2f", (item!!.price.total_price.toFloat() + item!!.price.shipping_fee.toFloat()))}")
                .setText(R.id.mTvGoodsNum, "×${Util.formatNum(item!!.unit,"${item!!.quantity}")}${item!!.unit}")
        // Registers the nested RecyclerView with the holder so the row and the nested list can
        // both handle touches.
        helper.setNestView(R.id.mRvGoodsInfoItem)

        // Any nested row click posts "row,parentIndex", e.g. "2,0", reading the layout position at
        // click time rather than at bind time.
        adapter.setOnItemClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, _: View, _: Int ->
            EventBus.getDefault().post("${helper.layoutPosition},${item.parentIndex}", "goodsClickEvent")
        }

    }

}
