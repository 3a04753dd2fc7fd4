/*
 * Binds each Goods item of an order being edited into one row. The row shows the price, image and
 * name, and shows or hides the delivery, wastage and free-quantity rows. It also fills a nested
 * list, handed to a ShoppingCarGoodsInfoItemAdapter, from CarGoodsData groups: an optional address
 * group, then an amount group. The leave-word EditText writes back into item.leaveWord through a
 * per-row TextWatcher kept in the view's tag, so typed text stays in the data list across
 * scrolling. isCanEdit is read only at bind time, so a change affects only rows bound afterwards.
 */
package com.evvotia.ecommerce.ui.order.edit

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.CarGoodsChildData
import com.evvotia.common.beans.ecommerce.CarGoodsData
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarGoodsInfoItemAdapter
import com.evvotia.ecommerce.utils.Util

class EditOrderAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_edit_order) {
    //是否可以编辑
    var isCanEdit = true

    /**
     * Both helper and item are force-unwrapped, so a null from the base adapter throws here.
     */
    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        item!!.run {
            helper!!.apply {
                val rv = getView<RecyclerView>(R.id.mRvGoodsInfoItem)
                //商品详情
                val goodsInfoItemAdapter = ShoppingCarGoodsInfoItemAdapter(layoutPosition)
                rv.adapter = goodsInfoItemAdapter
                rv.layoutManager = LinearLayoutManager(mContext)
                // Clicks on mIvEdit are routed to the adapter's item-child click listener set by
                // the host, not handled here.
                addOnClickListener(R.id.mIvEdit)
                val etLeaveWord = getView<TextView>(R.id.mEtLeaveWord)

                // A disabled field still shows the stored leave word but takes no input.
                etLeaveWord.isEnabled = isCanEdit

                //商品单价
                setText(R.id.mTvGoodsPrice, "${"%.2f".format(price.toDouble())}元/$unit")
                //商品图片
                Util.displayImg(mContext, pic_path ?: "", getView<ImageView>(R.id.mIvGoods))
                //商品名称
                setText(R.id.mTvGoodsName, title)

                //期望送达时间

                if (expect_delivery_date == 0L) {
                    // Rows are hidden here and shown again in the else branch, so a recycled row
                    // follows the item it is bound to.
                    setGone(R.id.mLayoutDispatch, false)
                } else {
                    // expect_delivery_date is in seconds and is scaled to milliseconds for
                    // TimeUtils, e.g. 86400 becomes 86400000.
                    setGone(R.id.mLayoutDispatch, true)
                    setText(
                        R.id.mTvDispatchTime,
                        TimeUtils.getStringTimeOfYMD(expect_delivery_date * 1000)
                    )
                }

                //损耗

                if (wastage == 0) {
                    // As with the delivery row, a hidden consume layout is made visible again
                    // on rebind.
                    setGone(R.id.mLayoutConsume, false)
                } else {
                    setGone(R.id.mLayoutConsume, true)
                    // The wastage count is joined directly to the unit, e.g. 3 and "kg" give
                    // "3kg".
                    setText(R.id.mTvConsumeNum, "$wastage$unit")
                }

                //赠送数量
                if (free_num == 0f) {
                    // Same hiding and showing applies to the give row.
                    setGone(R.id.mLayoutGive, false)
                } else {
                    setGone(R.id.mLayoutGive, true)
                    // With a unit2, free_num is converted from the base unit and shown with two
                    // decimals, e.g. 10 / 4 gives "2.50" plus unit2; without one, the raw float is
                    // printed, e.g. "10.0" plus unit.
                    setText(
                        R.id.mTvGiveNum,
                        "${
                            if (unit2.isNotEmpty()) "%.2f".format(free_num / unit2_to_unit) else free_num
                        }${
                            if (unit2.isNotEmpty()) unit2 else unit
                        }"
                    )
                }
                //购买数量

                setText(
                    R.id.mTvPayNum,
                    "$num$unit${
                        if (unit2.isNotEmpty())
                            " ${num / unit2_to_unit} $unit2"
                        else ""
                    }"
                )


                //明细
                val carGoodsDataList = ArrayList<CarGoodsData>()
                val carGoodsChildDataList = ArrayList<CarGoodsChildData>()
                var additionalString = "无"
                // The lambda parameter here holds the additional_service entries, not the address
                // list used further down.
                additional_service?.let { address_num ->
                    if (address_num.isNotEmpty()) {
                        var message = ""
                        address_num.forEach {
                            // Each service adds a price row of its unit price times num, e.g.
                            // "1.5" with num 4 gives "¥6.00".
                            message += "${it.title}、"
                            carGoodsChildDataList.add(
                                CarGoodsChildData(
                                    it.title,
                                    "¥${String.format("%.2f", it.price.toFloat() * num)}",
                                    ""
                                )
                            )
                        }
                        // The list is non-empty here, so the message always ends with one
                        // separator, which is cut off.
                        additionalString = message.substring(0, message.length - 1)
                    }
                }
                // The placeholder set on the line above stays when there are no services.
                setText(R.id.mTvAdditional, additionalString)

                //商品金额
                carGoodsChildDataList.add(
                    CarGoodsChildData(
                        title,
                        "¥${String.format("%.2f", price.toFloat() * num)}",
                        ""
                    )
                )


                // A null fee shows as "0.00"; a non-null fee string is shown as is, without
                // reformatting.
                val shippingFee = shipping_fee ?: "0.00"

                // Only shipping_type equal to "seller" picks the first label; any other value,
                // null included, picks the second.
                carGoodsChildDataList.add(
                    CarGoodsChildData(
                        "运费（${if (shipping_type == "seller") "卖家负责配送" else "自提"}）",
                        "¥$shippingFee",
                        ""
                    )
                )


                // The address group is added before the amount group, so it is listed first.
                address_num?.let { address_num ->
                    if (address_num.isNotEmpty()) {
                        val data = ArrayList<CarGoodsChildData>()
                        item.apply {
                            // A single address gets the item's whole num, while several addresses
                            // each show their own number, e.g. 3 and 5 give "3kg" and "5kg".
                            if (address_num.size == 1)
                                data.add(
                                    CarGoodsChildData(
                                        address_num[0].name,
                                        "$num$unit",
                                        address_num[0].addr
                                    )
                                )
                            else
                                address_num.forEach {
                                    data.add(
                                        CarGoodsChildData(
                                            it.name,
                                            "${it.number}$unit",
                                            it.addr
                                        )
                                    )
                                }
                        }
                        carGoodsDataList.add(CarGoodsData("收货地址", data))
                    }
                }


                // The amount group always comes last, with its rows in this order: services, goods
                // subtotal, shipping.
                carGoodsDataList.add(CarGoodsData("金额", carGoodsChildDataList))
                // setNewData replaces the inner adapter's list.
                goodsInfoItemAdapter.setNewData(carGoodsDataList)
                setText(R.id.mTvTotalPrice, "¥${"%.2f".format(payment.toDouble())}")
                val etLeaderWord = getView<EditText>(R.id.mEtLeaveWord)
                // The previous watcher is removed before the text is reset, so a recycled
                // EditText writes only into the item it is bound to.
                (etLeaderWord.getTag(R.id.mEtLeaveWord) as? TextWatcher)?.let {
                    etLeaderWord.removeTextChangedListener(it)
                }
                // The stored text is loaded before the new watcher is attached, so loading it does
                // not write back into the item.
                etLeaderWord.setText(item.leaveWord)
                val leaveWordWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int, count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Every change copies the whole current text into the item; the other two
                        // callbacks do nothing.
                        item.leaveWord = s.toString()
                    }
                }
                etLeaderWord.addTextChangedListener(leaveWordWatcher)
                // The tag is keyed by the field's own id, so the next bind of this view can find
                // and detach this watcher.
                etLeaderWord.setTag(R.id.mEtLeaveWord, leaveWordWatcher)
            }
        }
    }

}
