/*
 * Renders one shop's block on the order-confirmation screen: shop name and logo, a nested list of
 * the checked goods, a fee breakdown and the invoice choice. convert builds the fee rows through
 * updatePrice, which merges amounts by name into formatted money text. convert then parses that
 * text back to total it.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.CarGoodsChildData
import com.evvotia.common.beans.ecommerce.CustomerCart
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarGoodsInfoItemChildAdapter
import com.evvotia.ecommerce.utils.Util

class ConfirmOrderChangedShopAdapter : BaseQuickAdapter<CustomerCart, BaseViewHolder>(R.layout.adapter_confirm_order_shop_item) {


    override fun convert(helper: BaseViewHolder?, item: CustomerCart?) {
        val goodsRv = helper!!.getView<RecyclerView>(R.id.mRvGoods)

        helper.setText(R.id.mTvShopName, item!!.shop_name)
        Util.displayImg(mContext, item.shop_logo?:"", helper.getView(R.id.mIvLogo))

        val goodsAdapter = ConfirmOrderChangedGoodsAdapter()
        // Only goods with is_checked == 1 are listed, and the fee loop below totals only those
        // same goods.
        goodsAdapter.setNewData(item.goodsObject.filter { it.is_checked == 1 })
        goodsRv.adapter = goodsAdapter
        goodsRv.layoutManager = LinearLayoutManager(mContext)

        // convert runs again on every rebind, so the divider decoration is added only when this
        // RecyclerView has none yet.
        if (goodsRv.itemDecorationCount == 0) {
            goodsRv.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext).size(1).build())
        }

        helper.addOnClickListener(R.id.mLayoutInvoice)

        /**
         * 费用
         * */
        val priceRv = helper.getView<RecyclerView>(R.id.mRvOrderPrice)
        val priceAdapter = ShoppingCarGoodsInfoItemChildAdapter()
        // priceData holds the fee rows and goodsList the names already added; updatePrice keeps
        // the two in step, so each name gets one row.
        var priceData = ArrayList<CarGoodsChildData>()
        val goodsList = arrayListOf<String>()

        // customerCount totals a figure shown only for customer carts: service prices, agent_price
        // times quantity and shipping of each checked goods.
        var customerCount = 0.0
        val isCustomer = item.customer.customer_type == "1"
        item.goodsObject.filter { it.is_checked == 1 }.forEach {
            // A goods row uses the retail price when the goods' own customer_type is "1",
            // otherwise agent_price; e.g. agent_price 20 and quantity 3 adds ¥ 60.00.
            updatePrice(goodsList, priceData, it.title, if (it.customer_type == "1") it.price.price * it.quantity else it.price.agent_price * it.quantity, 1)

            if (!it.additional_service.isNullOrEmpty()) {
                it.additional_service?.forEach { addService ->
                    updatePrice(goodsList, priceData, addService.title, addService.price.toDouble() * it.quantity, 2)
                    customerCount += addService.price.toDouble() * it.quantity
                }
            }

            // This total takes agent_price whatever the goods' customer_type.
            customerCount += it.price.agent_price * it.quantity + it.price.shipping_fee.toDouble()
            // Every shipping fee goes under the same name, so fees of 10 and 5 merge into one ¥
            // 15.00 row.
            updatePrice(goodsList, priceData, "运费", it.price.shipping_fee.toDouble(), 3)
        }

        // The total is rebuilt from each row's text after the first space, with a decimal comma
        // turned into a point. The default locale may format 12.5 as "12,50".
        var sum = 0f
        priceData.forEach {

            val s = it.value
            val temp = s.substring(s.indexOf(" ") + 1).replace(',', '.')
            sum += java.lang.Float.parseFloat(temp)
        }

        // Both total rows are added after summing, so neither counts toward sum.
        if (isCustomer) {
            priceData.add(CarGoodsChildData("客户价合计", "¥ %.2f".format(customerCount), "").apply { level = 3 })
        }
        priceData.add(CarGoodsChildData("合计", "¥ %.2f".format(sum), "").apply { level = 3 })

        priceRv.layoutManager = LinearLayoutManager(mContext)
        // sortedBy is stable: goods (1), then services (2), then shipping and the totals (3) in
        // the order they were added.
        priceAdapter.setNewData(priceData.sortedBy { it.level })
        priceRv.adapter = priceAdapter


        helper.setText(R.id.mTvInvoice, when (item.invoice.invoice_type) {
            "normal" -> "普通发票"
            "vat" -> "增值税发票"
            else -> "不开发票"
        })





        helper.addOnClickListener(R.id.mLayoutInvoice)


    }

    /**
     * Adds price to the row named goodsName, or appends a new row at the given level. A merged row
     * keeps its first level, so a service titled like a goods item joins that level-1 row. For
     * example, "¥ 12,50" plus 3.0 gives "¥ 15.50".
     */
    private fun updatePrice(goodsList: ArrayList<String>, priceData: ArrayList<CarGoodsChildData>, goodsName: String, price: Double, level: Int) {
        if (goodsList.contains(goodsName)) {
            priceData.forEach {
                if (it.name == goodsName) {
                    it.value = "¥ %.2f".format(it.value.substring(it.value.indexOf(" ") + 1).replace(',', '.').toDouble() + price)
                }
            }
        } else {
            goodsList.add(goodsName)
            priceData.add(CarGoodsChildData(goodsName, "¥ %.2f".format(price), "").apply { this.level = level })
        }
    }

}
