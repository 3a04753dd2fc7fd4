/*
 * Fills the add-to-cart dialog of the goods-detail screen from the activity's SKU list, its loaded
 * detail data and the companion-object state of GoodsDetailsActivity. Until the detail data
 * arrives, every message is re-posted, so the rest of the handler can assume it is present.
 * Message code 3 picks the first SKU that has stock and returns right after. Any other code shows
 * stock and price from the first SKU, and code 1 also applies defaults by price type. The handler
 * then prefills the dialog for a rebuy (reBuyGoods) or an edit (goodsObject). It shares state
 * through GoodsTypeAdapter.selectedSkuData, the companion unit2ToUnit and the activity's
 * additional-service lists, which these branches append to.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.InputType
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.utils.SoftKeyBoardListener
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity.Companion.goodsObject
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity.Companion.isEdit
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity.Companion.isReBuy
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity.Companion.reBuyGoods
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity.Companion.unit2ToUnit
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxKeyboardTool
import kotlinx.android.synthetic.main.view_goods_sku.view.*
import java.math.BigDecimal

@SuppressLint("HandlerLeak")
class GoodsSkuHandler(val activity: GoodsDetailsActivity) : Handler() {
    @SuppressLint("SetTextI18n")
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        // While the detail data is still null, the same what code is sent again through
        // activity.handle after 100 ms and nothing else runs. This repeats until the data is set,
        // and msg!! throws if a null message ever reaches this point.
        if (activity.mGoodsDetailData == null) {
            activity.handle.sendEmptyMessageDelayed(msg!!.what, 100)
            return
        }
        // Code 3 scans skuData in order and acts only on the first SKU with realStore > 0. For
        // realStore values [0, 5, 8] the second SKU is chosen. If no SKU has stock, nothing on
        // screen changes and the method returns.
        if (msg?.what == 3) {

            activity.skuData.forEach { sku ->
                if (sku.realStore > 0) {
                    // The selection is cleared before the chosen SKU's spec values are added, so
                    // only that SKU's values stay selected.
                    GoodsTypeAdapter.selectedSkuData.clear()
                    GoodsTypeAdapter.selectedSkuData.addAll(sku.spec_desc.spec_value)

                    activity.mSkuId = sku.sku_id

                    // The companion unit2ToUnit is written first and then copied into the dispatch
                    // adapter, so both hold the same conversion value.
                    unit2ToUnit = sku.unit2_to_unit

                    activity.goodsDispatchAddAdapter.unit2ToUnit = unit2ToUnit
                    RxKeyboardTool.hideKeyboard(activity, activity.mAddCarLayout.mEtMarketPrice)

                    //市场价不可编辑时填入默认价格
                    if (!activity.mAddCarLayout.mEtMarketPrice.isEnabled) {
                        activity.mAddCarLayout.mEtMarketPrice.setText(
                                String.format("%.2f", sku.price.toFloat()))
                        // The price label shows "0.00 " when Util.checkIsChicken is true for the
                        // item model; otherwise it shows "¥" plus the price to two decimals. Owner
                        // "other" uses mkt_price and any other owner uses price, so a price of
                        // 12.5 for owner "self" gives "¥12.50/" followed by the unit.
                        activity.mAddCarLayout.mTvGoodsPrice.text =
                                "${if (Util.checkIsChicken(activity.mGoodsDetailData!!.syscategory_cat.item_model)) "0.00 " else "¥" + String.format(
                                    "%.2f",
                                    if (activity.owner != "other") sku.price.toFloat() else sku.mkt_price.toFloat()
                                )}/${activity.mGoodsDetailData!!.unit}"

                    }

                    activity.mAddCarLayout.mEtPayNum.isEnabled = true

                    // The customer price is filled from mkt_price only while that field is
                    // disabled; an enabled field keeps whatever the user typed.
                    if (!activity.mAddCarLayout.mEtCustomerPrice.isEnabled) {
                        activity.mAddCarLayout.mEtCustomerPrice.setText(String.format(
                            "%.2f",
                            sku.mkt_price.toFloat()
                        ))
                    }

                    //判断是否按照时效销售
                    if (activity.mGoodsDetailData!!.is_date_effect_stock == 1) {
                        // For date-effective stock, the first sale plan supplies both the stock
                        // figure and the dispatch date. With no plans, stock reads "0", confirm is
                        // disabled and the dispatch time falls back to the device's current date.
                        if (!sku.sale_plan.isNullOrEmpty()) {
                            activity.mAddCarLayout.mTvStore.text =
                                Util.formatNum(
                                    activity.mGoodsDetailData!!.unit,
                                    sku.sale_plan[0].realStore
                                )
                            activity.mAddCarLayout.mTvDispatchTime.text = sku.sale_plan[0].date
                            activity.mAddCarLayout.mTvDispatchTime.isEnabled = true
                            // The total is recomputed before confirm is enabled, so the newly
                            // chosen SKU's price and stock are already on screen when the total is
                            // worked out.
                            activity.setTotalPrice()
                            activity.enableConfirm()
                        } else {
                            activity.mAddCarLayout.mTvStore.text = "0"
                            activity.disableConfirm()
                            activity.mAddCarLayout.mTvDispatchTime.text =
                                TimeUtils.getDeviceTimeOfYMD()
                        }
                    } else {
                        // Without date-effective stock, the SKU's own realStore is shown and
                        // confirm is always enabled.
                        activity.mAddCarLayout.mTvStore.text =
                            Util.formatNum(
                                activity.mGoodsDetailData!!.unit,
                                sku.realStore.toString()
                            )
                        activity.setTotalPrice()
                        activity.enableConfirm()
                    }
                    return
                }
            }
            return
        }
        // A lone SKU without spec_desc gets its stock shown directly. Going through
        // BigDecimal.toPlainString keeps exponent forms out, so a toString of "1.0E7" is shown as
        // "10000000".
        if (activity.skuData.size == 1 && activity.skuData[0].spec_desc == null) {
            activity.mAddCarLayout.mTvStore.text = Util.formatNum(
                activity.mGoodsDetailData!!.unit,
                BigDecimal(activity.skuData[0].realStore.toString()).toPlainString()
            )
        }

        //设置价格
        var price = Util.formatMoney(
            activity.mGoodsDetailData!!.syscategory_cat.item_model,
            if (activity.owner == "other") activity.skuData[0].mkt_price else activity.skuData[0].price,
            activity.mGoodsDetailData!!.price_range,
            activity.mGoodsDetailData!!.unit
        )

        // When formatMoney's result contains the 时价 marker, the label is replaced by a zero price
        // in the same "元/unit" form.
        if (price.contains("时价")) {
            price = "0.00 元/" + activity.mGoodsDetailData!!.unit
        }
        activity.mAddCarLayout.mTvGoodsPrice.text = price


        // Code 1 sets initial defaults. Price type 1 prefills both price fields from the first
        // SKU, price type 2 clears them, and any other type leaves them untouched.
        if (msg!!.what == 1) {
            //按照市场价下单的情况下的默认值
            if (activity.mGoodsDetailData!!.price_type == 1) {
                activity.mAddCarLayout.mEtMarketPrice.setText(
                    String.format("%.2f", activity.skuData[0].price.toFloat()))
                activity.mAddCarLayout.mEtCustomerPrice.setText(
                    String.format("%.2f", activity.skuData[0].mkt_price.toFloat()))
            }

            //按照协议客户价下单的情况下的默认值
            if (activity.mGoodsDetailData!!.price_type == 2) {
                activity.mAddCarLayout.mEtMarketPrice.setText("")
                activity.mAddCarLayout.mEtCustomerPrice.setText("")
            }


            //判断是否按照时效销售
            if (activity.mGoodsDetailData!!.is_date_effect_stock == 1 && activity.skuData.size == 1) {
                if (activity.skuData[0].sale_plan != null && !activity.skuData[0].sale_plan.isEmpty()) {
                    activity.mAddCarLayout.mTvStore.text =
                        Util.formatNum(
                            activity.mGoodsDetailData!!.unit,
                            activity.skuData[0].sale_plan[0].realStore
                        )
                    activity.mAddCarLayout.mTvDispatchTime.text =
                        activity.skuData[0].sale_plan[0].date
                    activity.mAddCarLayout.mTvDispatchTime.isEnabled = true
                    activity.enableConfirm()
                } else {
                    activity.mAddCarLayout.mTvStore.text = "0"
                    activity.disableConfirm()
                    // For age-based delivery with no sale plan, the dispatch time is left blank
                    // rather than set to the device's current date.
                    if (activity.mGoodsDetailData!!.is_age_delivery == 1) {
                        activity.mAddCarLayout.mTvDispatchTime.text = ""
                    } else {
                        activity.mAddCarLayout.mTvDispatchTime.text = TimeUtils.getDeviceTimeOfYMD()
                    }

                }
            }
        }

        //饲料、鸡蛋固定客户价，不可修改
        if (activity.mGoodsDetailData!!.syscategory_cat != null && (activity.mGoodsDetailData!!.syscategory_cat.item_model == "forage" || activity.mGoodsDetailData!!.syscategory_cat.item_model == "egg")) {
            // The value written here comes from the first SKU. The rebuy and edit branches below
            // still overwrite this text, but the field stays disabled.
            activity.mAddCarLayout.mEtCustomerPrice.setText(
                String.format("%.2f", activity.skuData[0].mkt_price.toFloat()))
            activity.mAddCarLayout.mEtCustomerPrice.isEnabled = false
        }

        //价格监听
        activity.mAddCarLayout.mEtCustomerPrice.onFocusChangeListener =
            SkuFocusListener(this)

        activity.mAddCarLayout.mEtMarketPrice.onFocusChangeListener =
            SkuPriceFocusListener(this)

        //监听键盘弹起隐藏
        SoftKeyBoardListener.setListener(activity, SkuSoftKeyBoardListener(this))

        //判断是否是特殊计价单位
        activity.mAddCarLayout.mEtGive.inputType =
            if (Util.unit.contains(activity.mGoodsDetailData!!.unit)) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else InputType.TYPE_CLASS_NUMBER

        //判断是否是复购
        if (isReBuy) {
            // addCarType records the mode of the dialog: 2 for a rebuy here, 3 for an edit below.
            activity.addCarType = 2
            if (!reBuyGoods!!.additional_service.isNullOrEmpty()) {
                activity.additionalServiceAdapter.checkedAdditionalList =
                    reBuyGoods!!.additional_service.asSequence().map(
                        SkuServiceItemIdGetter
                    ).toList()

                // Each checked service adds its price to mAdditionalPrice, its id and title to the
                // parallel lists, and an id-to-price entry to mAdditionalPriceMap. The map is what
                // the bundle step below uses to find the child prices.
                reBuyGoods!!.additional_service.forEach {
                    if (it.isChecked) {
                        activity.mAdditionalPrice.add(it.price.toFloat())
                        activity.additionServiceIds.add(it.item_id.toString())
                        activity.additionServiceStr.add(it.title)

                        activity.mAdditionalPriceMap.put(it.item_id.toString(), it.price.toFloat())
                    }
                }

                //处理子服务金额计算
                reBuyGoods!!.additional_service.filter { it.child_ids != null && it.child_ids != "0" }
                    .toList().forEach {
                        // child_ids is a comma-separated list of service ids, and it is compared
                        // as strings against additionServiceIds.
                        val childIds = it.child_ids.split(",")
                        // The bundle collapses only when every one of its children is selected.
                        // Its children are then swapped for its own id. For example, ids
                        // ["11","12","30"] with a bundle 20 whose child_ids are "11,12" become
                        // ["30","20"].
                        if (activity.additionServiceIds.containsAll(childIds)) {
                            activity.additionServiceIds.removeAll(childIds)
                            activity.additionServiceIds.add(it.item_id.toString())

                            // Removes one matching price per child of the bundle.
                            childIds.forEach { id ->
                                val price = activity.mAdditionalPriceMap[id]
                                // remove drops the first entry equal to that price; a child
                                // missing from the map yields null and removes nothing.
                                activity.mAdditionalPrice.remove(price)
                            }
                        }
                    }
                activity.additionalServiceAdapter.notifyDataSetChanged()
            }

            // The SKU matching the rebuy's sku_id is selected. Its spec values are appended
            // without clearing the selection first, and stock comes from the sale plan carrying
            // that sku_id, or from store when there are no plans.
            activity.skuData.forEach {

                //执行选中
                if (it.sku_id == reBuyGoods!!.sku_id) {
                    activity.mSkuId = it.sku_id
                    if (it.spec_desc != null) {
                        GoodsTypeAdapter.selectedSkuData.addAll(it.spec_desc!!.spec_value)
                        if (!it.sale_plan.isNullOrEmpty()) {
                            it.sale_plan.forEach { plan ->
                                if (plan.sku_id == reBuyGoods!!.sku_id) {
                                    activity.mAddCarLayout.mTvStore.text =
                                        Util.formatNum(
                                            activity.mGoodsDetailData!!.unit,
                                            plan.realStore
                                        )
                                }
                            }
                        } else {
                            activity.mAddCarLayout.mTvStore.text =
                                    Util.formatNum(activity.mGoodsDetailData!!.unit,
                                            BigDecimal(it.store.toString()).toPlainString())
                        }
                        activity.typeAdapter.notifyDataSetChanged()
                    }
                }
            }
            // Quantity, market price, customer price and wastage come from the earlier order,
            // replacing any defaults set above.
            activity.mAddCarLayout.mEtPayNum.setText(Util.formatNum(
                activity.mGoodsDetailData!!.unit,
                reBuyGoods!!.num.toString()
            ))
            activity.mAddCarLayout.mEtMarketPrice.setText(
                    String.format("%.2f", reBuyGoods!!.price.toDouble()))

            activity.mAddCarLayout.mEtCustomerPrice.setText(String.format(
                "%.2f",
                reBuyGoods!!.agent_price
            ))

            activity.mAddCarLayout.mEtConsume.setText(reBuyGoods!!.wastage.toString())

            if (reBuyGoods!!.address_num.isNotEmpty())
                reBuyGoods!!.address_num.forEach {
                    // Addresses are appended to selectedAddress; a sole address with no number
                    // gets the whole quantity, while several addresses with a blank number get 0.
                    activity.selectedAddress.add(
                        CustomerItem(
                            it.addr,
                            it.addr_id,
                            it.area,
                            it.area_name,
                            it.customer_id,
                            it.def_addr,
                            it.mobile,
                            it.name,
                            it.tel ?: "",
                            if (it.number.isNullOrEmpty()) {
                                if (reBuyGoods!!.address_num.size == 1) {
                                    reBuyGoods!!.num
                                } else
                                    0f
                            } else {
                                it.number.toFloat()
                            },
                            it.user_id,
                            true,
                            1,
                            0
                        )
                    )
                }
            // The adapter is refreshed after all addresses are appended, and then the dialog opens
            // already filled.
            activity.goodsDispatchAddAdapter.notifyDataSetChanged()
            activity.mAddCarDialog.show()
        }

        //判断是否是编辑
        if (isEdit) {
            // Edit mode reuses the stored item: its unit2_to_unit, owner and unit replace the
            // values derived from the current detail data.
            activity.addCarType = 3
            unit2ToUnit = goodsObject!!.unit2_to_unit
            // Owner is "self" only when the item's owner_customer_id equals Util.customerId. It is
            // set after the price label above was built, so only code that reads owner later sees
            // the new value.
            activity.owner = if (goodsObject!!.owner_customer_id == Util.customerId) "self" else "other"
            activity.goodsDispatchAddAdapter.unit2ToUnit = unit2ToUnit
            activity.mAddCarLayout.mEtGive.inputType =
                if (Util.unit.contains(goodsObject!!.unit)) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                else InputType.TYPE_CLASS_NUMBER


            // The dialog is shown before its fields are filled; the fields below are written into
            // the visible dialog.
            activity.mAddCarDialog.show()
            activity.mAddCarLayout.mTvDispatchTime.text =
                TimeUtils.getStringTimeOfYMD(goodsObject!!.expect_delivery_date * 1000L)
            activity.mAddCarLayout.mEtPayNum.setText(goodsObject!!.quantity.toString())
            activity.mAddCarLayout.mEtMarketPrice.setText(goodsObject!!.price.price.toString())
            activity.mAddCarLayout.mTvGoodsPrice.text =
                "${goodsObject!!.price.price.toString()} 元/${activity.mGoodsDetailData!!.unit}"
            activity.mAddCarLayout.mEtCustomerPrice.setText(goodsObject!!.price.agent_price.toString())

            //设置附加服务
            if (goodsObject!!.additional_service.isNotEmpty()) {
                activity.additionalServiceAdapter.checkedAdditionalList =
                    goodsObject!!.additional_service.asSequence().map(
                        SkuServiceItemIdSelector
                    ).toList()

                goodsObject!!.additional_service.forEach {
                    if (it.isChecked) {
                        activity.mAdditionalPrice.add(it.price.toFloat())
                        activity.additionServiceIds.add(it.item_id.toString())
                        activity.additionServiceStr.add(it.title)
                        activity.mAdditionalPriceMap.put(it.item_id.toString(), it.price.toFloat())
                    }
                }
                // This is the same bundle collapse as for a rebuy: a bundle whose children are all
                // selected replaces them, and one matching price per child is removed.
                goodsObject!!.additional_service.filter { it.child_ids != "0" }.toList()
                    .forEach {
                        val childIds = it.child_ids.split(",")
                        if (activity.additionServiceIds.containsAll(childIds)) {
                            activity.additionServiceIds.removeAll(childIds)
                            activity.additionServiceIds.add(it.item_id.toString())

                            childIds.forEach { id ->
                                val price = activity.mAdditionalPriceMap[id]
                                activity.mAdditionalPrice.remove(price)
                            }
                        }
                    }
                activity.additionalServiceAdapter.notifyDataSetChanged()
            }

            // The seller shipping type checks the seller radio and fills the shipping fee; any
            // other value checks self-pickup.
            if (goodsObject!!.shipping_type == "seller") {
                activity.mAddCarLayout.findViewById<RadioButton>(R.id.mRbSellerDispatch).isChecked =
                    true
                activity.mAddCarLayout.mEtDispatchPrice.setText(
                    goodsObject!!.price.shipping_fee)
            } else {
                activity.mAddCarLayout.findViewById<AppCompatRadioButton>(R.id.mRbSelfTake).isChecked =
                    true
            }
            // As for a rebuy, a single address with a blank number takes the whole quantity, but
            // here it is goodsObject.quantity converted to Float.
            if (goodsObject!!.address_num.isNotEmpty())
                goodsObject!!.address_num.forEach {
                    activity.selectedAddress.add(
                        CustomerItem(
                            it.addr,
                            it.addr_id,
                            it.area,
                            it.area_name,
                            it.customer_id,
                            it.def_addr,
                            it.mobile,
                            it.name,
                            it.tel ?: "",
                            if (it.number.isNullOrEmpty()) {
                                // A sole address with no number gets the whole quantity; with
                                // several addresses a blank number gets 0.
                                if (goodsObject!!.address_num.size == 1) {
                                    goodsObject!!.quantity.toFloat()
                                } else
                                    0f
                            } else {
                                it.number.toFloat()
                            },
                            it.user_id,
                            true,
                            1,
                            0
                        )
                    )
                }
            //消耗量值
            activity.mAddCarLayout.mEtConsume.setText(
                    (Math.round(goodsObject!!.quantity * (activity.mGoodsDetailData!!.wastage_percentage * 0.01))).toInt().toString())

            activity.goodsDispatchAddAdapter.notifyDataSetChanged()

            //设置总价格
            activity.mAddCarLayout.mTvTotalPrice.text =
                String.format("%.2f", goodsObject!!.price.total_price.toFloat())

            // The stored sku_id is re-selected the same way as for a rebuy. Stock comes from the
            // matching sale plan or from store, and spec values are appended to the shared
            // selection.
            activity.skuData.forEach {

                //执行选中
                if (it.sku_id == goodsObject!!.sku_id) {

                    activity.mSkuId = it.sku_id
                    if (it.spec_desc != null) {
                        GoodsTypeAdapter.selectedSkuData.addAll(it.spec_desc!!.spec_value)
                        if (!it.sale_plan.isNullOrEmpty()) {
                            it.sale_plan.forEach { plan ->
                                if (plan.sku_id == goodsObject!!.sku_id) {
                                    activity.mAddCarLayout.mTvStore.text =
                                        Util.formatNum(
                                            activity.mGoodsDetailData!!.unit,
                                            plan.realStore
                                        )
                                }
                            }
                        } else {
                            activity.mAddCarLayout.mTvStore.text =
                                    Util.formatNum(
                                        activity.mGoodsDetailData!!.unit,
                                        BigDecimal(it.store.toString()).toPlainString()
                                    )
                        }

                        activity.typeAdapter.notifyDataSetChanged()
                    }
                }
            }

            // The stored age in days is restored only for goods with age-based delivery.
            if (activity.mGoodsDetailData!!.is_age_delivery == 1) {
                activity.mAddCarLayout.mEtDays.setText(goodsObject!!.age_in_days)
            }

            // This replaces the consumption value worked out above from wastage_percentage with
            // the saved wastage. For example, quantity 250 at 2 percent had given 5.
            activity.mAddCarLayout.mEtConsume.setText(goodsObject!!.wastage.toString())
            // toInt truncates the free quantity, so a stored 3.7 is shown as "3".
            activity.mAddCarLayout.mEtGive.setText(goodsObject!!.free_num.toInt().toString())
        }

        // This runs last, so limitless stock overrides any stock text set above with
        // storeAmpleDescription and hides the unit label. Code 3 returns earlier and never reaches
        // it.
        if (!activity.mGoodsDetailData!!.store_type.isNullOrEmpty()) {
            if (activity.mGoodsDetailData!!.store_type == "limitless") {
                activity.mAddCarLayout.mTvStore.text = activity.storeAmpleDescription
                activity.mAddCarLayout.mTvStoreUnit.visibility = View.GONE
            }
        }
    }
}
