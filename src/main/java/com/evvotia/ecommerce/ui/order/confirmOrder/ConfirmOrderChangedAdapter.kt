/*
 * Builds the order-confirmation list, with one row per ResultCarData and, inside each row, its
 * shops, a merged price summary and a bottom-sheet invoice form for each shop. convert binds a
 * row: it fills the shop list, folds every goods price, extra service and shipping fee into a
 * titled price list with a total, and calls initInvoiceDialog once per shop. initInvoiceDialog
 * builds a sheet and stores it and its view in two maps keyed by shop_id; the styling helpers and
 * selectInvoice later find the view again by that key. setArea must run before a row is bound for
 * the sheet to get an area picker, because the picker is only built when areaData is not empty.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.evvotia.common.beans.ecommerce.Address
import com.evvotia.common.beans.ecommerce.AddressCity
import com.evvotia.common.beans.ecommerce.AddressCounty
import com.evvotia.common.beans.ecommerce.CarGoodsChildData
import com.evvotia.common.beans.ecommerce.CustomerCart
import com.evvotia.common.beans.ecommerce.Invoice
import com.evvotia.common.beans.ecommerce.InvoiceAddress
import com.evvotia.common.beans.ecommerce.InvoiceItem
import com.evvotia.common.beans.ecommerce.InvoiceVatMain
import com.evvotia.common.beans.ecommerce.ResultCarData
import com.evvotia.common.beans.ecommerce.SubmitInvoiceData
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarGoodsInfoItemChildAdapter
import com.evvotia.ecommerce.ui.user.invoice.InvoiceListActivity
import com.vondear.rxtool.RxKeyboardTool

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * The constructor registers with the EventBus default instance so that the select_invoice
 * subscriber below receives events.
 */
class ConfirmOrderChangedAdapter : BaseQuickAdapter<ResultCarData, BaseViewHolder>(R.layout.adapter_confirm_order_farm_item) {

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Province list for the area picker; it stays empty until setArea runs, and while it is empty
     * the sheets have no picker.
     */
    private var areaData: MutableList<Address> = arrayListOf()
    /**
     * Each shop_id maps to its invoice sheet. A later shop with the same id replaces the earlier
     * entry, and the shop list click handler shows whatever sheet the map holds.
     */
    private val mInvoiceDialogMap = hashMapOf<Int, BottomSheetDialog>()
    /**
     * Each shop_id maps to the inflated form inside that shop's sheet. The styling helpers look it
     * up with !!, so the entry must be stored before any of them runs.
     */
    private val mInvoiceViewMap = hashMapOf<Int, View>()
    /**
     * Cities for each province, kept in the same order as areaData so that picker index options1
     * selects the same province in both lists.
     */
    private val options2Items = ArrayList<List<AddressCity>>()
    /**
     * Counties for each city for each province, so options3Items[p][c] holds the counties of city
     * c in province p.
     */
    private val options3Items = ArrayList<List<List<AddressCounty>>>()

    /**
     * Turns the province → city → county tree into the three parallel lists that the picker needs.
     * The lists are appended to and never cleared. notifyDataSetChanged rebinds the rows so that
     * each sheet is rebuilt with a picker.
     */
    fun setArea(data: MutableList<Address>) {
        this.areaData = data
        data.forEach {
            val options2Items01 = ArrayList<AddressCity>()
            val options3Items01 = ArrayList<List<AddressCounty>>()
    
            it.children.forEach {
                options2Items01.add(it)
                //该城市的所有地区列表
                val cityList = ArrayList<AddressCounty>()
                // A city with a null or empty child list still gets an empty county list, so
                // options3Items[p][c] exists for every city and the picker code can test
                // isNotEmpty instead of failing on a missing index.
                cityList.addAll(if (it.children.isNullOrEmpty()) ArrayList() else it.children)
        
                options3Items01.add(cityList)
            }
            options2Items.add(options2Items01)
            options3Items.add(options3Items01)
        }
        notifyDataSetChanged()
        
    }


    /**
     * Binds one row. The shop adapter, the price list and all invoice sheets of the row are
     * rebuilt on every bind, and each shop's invoice is reset to a fresh Invoice(0) inside
     * initInvoiceDialog.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: ResultCarData?) {

        // 店铺列表
        helper!!.setText(R.id.mTvFarmerName, item!!.customer.name)
        // The shop list gets a new adapter on each bind, and that adapter is the one passed to
        // initInvoiceDialog, so notifyItemChanged there refreshes the shop list that is on screen.
        val shopRecyclerView = helper.getView<RecyclerView>(R.id.mRvGoods)
        val shopAdapter = ConfirmOrderChangedShopAdapter().apply {
            setNewData(item.customer_cart)
            // The click position indexes item.customer_cart, the same list given to setNewData.
            // The sheet it opens was put in the map by initInvoiceDialog in the loop below.
            setOnItemChildClickListener { _, _, position ->
                mInvoiceDialogMap[item.customer_cart[position].shop_id]!!.show()
            }
        }
        shopRecyclerView.adapter = shopAdapter
        shopRecyclerView.layoutManager = LinearLayoutManager(mContext)

        // 订单汇总
        val priceRecyclerView = helper.getView<RecyclerView>(R.id.mRvOrderPrice)
        // Each CarGoodsChildData in priceData holds a title, a display value such as "¥ 12.50",
        // and a level. Level 1 is goods, 2 is an extra service, 3 is shipping or the total, and
        // the level decides the order after sorting.
        val priceAdapter = ShoppingCarGoodsInfoItemChildAdapter()
        // 统计各个店铺的所有商品的总价
        //存放商品的总价，包含商品以及附加服务价格,最后进行合并，商品名称不相同
        val priceData = ArrayList<CarGoodsChildData>()
        // Titles already placed in priceData. updatePrice checks this list to decide whether to
        // add a new entry or add to an existing one.
        val goodsList = ArrayList<String>()

        // The index is the shop's position in the shop list, and initInvoiceDialog uses it to
        // refresh just that shop item after a confirmed invoice.
        item.customer_cart.forEachIndexed { index, shop ->
            shop.customer = item.customer
            //价格
            shop.goodsObject.forEach { goods ->
                //对会员级别进行设置
                goods.customer_type = shop.customer.customer_type
                val title = goods.title
                // Customer type "1" is charged price. Any other type, including null or an unknown
                // value, is charged agent_price.
                val price = if (shop.customer.customer_type == "1") {
                    //普通
                    goods.price.price
                } else {
                    //加盟商
                    goods.price.agent_price
                }
                // A goods line adds unit price × quantity under its title. For example, a price of
                // 10 with quantity 3 adds 30, and if the same title appears again in another shop,
                // its amount is added to the same entry.
                updatePrice(goodsList, priceData, title, price * goods.quantity, 1)

                // The null-safe call skips goods that have no extra services. Each service adds
                // its price × the goods quantity under the service's own title at level 2.
                goods.additional_service?.let {
                    it.forEach {
                        updatePrice(goodsList, priceData, it.title, it.price.toDouble() * goods.quantity, 2)
                    }
                }

                //配送费不乘以购买数量
                updatePrice(goodsList, priceData, "运费", goods.price.shipping_fee.toDouble(), 3)
            }
            // The sheet is built for each shop after that shop's prices are added. The invoice
            // state it creates lives on the shop object, which the shop adapter also displays.
            initInvoiceDialog(shop.shop_id, shop, index, shopAdapter)
        }
        // The total is added up from the formatted strings, not from the raw prices. Each entry
        // was rounded to two decimals, so the total is a sum of rounded amounts.
        var totalPrice = 0f //记录总消费
        priceData.forEach {
            // The number starts after the first space of "¥ 12.50": indexOf gives 1, and
            // substring(2) gives "12.50".
            val strIndex = it.value.indexOf(" ")
            //对其进行格式化
            val result = it.value.substring(strIndex + 1)
            // String.format uses the default locale, which can write a decimal comma such as
            // "12,50". The comma is changed to a point so that toFloat can parse it.
            totalPrice += result.replace(',', '.').toFloat()
        }

        //总消费
        val strTotalPrice = String.format("¥ %.2f", totalPrice)
        // The total entry is added last with level 3. sortedBy is stable, so after sorting it
        // stays after the level-3 shipping entry, at the bottom of the list.
        val totalData = CarGoodsChildData("合计", strTotalPrice, "")
        totalData.level = 3
        priceData.add(totalData)
        //价格信息
        priceRecyclerView.layoutManager = LinearLayoutManager(mContext)
        priceAdapter.setNewData(priceData.sortedBy { it.level })
        priceRecyclerView.adapter = priceAdapter

        //发票
        helper.setText(R.id.mTvInvoice, when (item.invoice.invoice_type) {
            "normal" -> "普通发票"
            "vat" -> "增值税发票"
            else -> "不开发票"
        })
        // Clicks on the invoice area go to the item-child click listener that the owner of this
        // adapter sets.
        helper.addOnClickListener(R.id.mLayoutInvoice)
    }

    /**
     * 更新商品里面的商品总价，运费，附加服务的分类
     * @param goodsList:订单商品
     * @param priceData:订单所有商品，附加服务，运费的价格清单
     * @param title:订单附加服务或者商品名称
     * @param price:相应商品的价格
     * @param level:优先级
     */
    private fun updatePrice(goodsList: ArrayList<String>, priceData: ArrayList<CarGoodsChildData>, title: String, price: Double, level: Int) {
        // Entries are merged by exact title, so two different goods that share a title become one
        // line with the amounts added together. The first occurrence of a title decides its level.
        if (goodsList.contains(title)) {
            //当前的商品名称已经记录进入本地数据
            priceData.forEach {
                if (it.name == title) {
                    // The stored value is parsed back from its "¥ x.xx" text the same way convert
                    // does. For example, "¥ 5.00" plus a new fee of 5.0 becomes "¥ 10.00".
                    val strIndex = it.value.indexOf(" ")
                    //对其进行格式化
                    val result = it.value.substring(strIndex + 1)
                    val sumPrice = result.replace(',', '.').toDouble() + price
                    val strPrice = String.format("¥ %.2f", sumPrice)
                    it.value = strPrice
                }
            }
        } else {
            goodsList.add(title)
            val strPrice = String.format("¥ %.2f", price)
            val data = CarGoodsChildData(title, strPrice, "")
            data.level = level
            priceData.add(data)
        }
    }

    private fun toast(text: String) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * 初始化店铺的发票弹窗
     */
    private fun initInvoiceDialog(id: Int, data: CustomerCart, position: Int, adapter: ConfirmOrderChangedShopAdapter) {
        // Rebinding replaces the sheet and the view stored for this shop id. The new view starts
        // with empty fields and the "no invoice" style.
        mInvoiceDialogMap[id] = BottomSheetDialog(mContext, R.style.DialogStyle)
        val view = LayoutInflater.from(mContext).inflate(R.layout.view_invoice, null)
        mInvoiceViewMap[id] = view
        val dialog = mInvoiceDialogMap[id]!!
        // The invoice is reset, and the VAT and address sub-objects start as empty strings. The
        // confirm handler below writes the validated fields into these same objects.
        data.invoice = Invoice(0)
        data.invoice.shop_id = data.shop_id
        data.invoice.invoice_vat = InvoiceVatMain("", "", "", "", "", "")
        data.invoice.invoice_address = InvoiceAddress("", "", "", "", "")
        data.invoice.owner_customer_id = data.customer.customer_uuid

        val invoiceVat = data.invoice.invoice_vat
        val invoiceAddress = data.invoice.invoice_address
        dialog.setContentView(view)

        // The picker callback sets these, the confirm handler reads them, and both lambdas capture
        // the same variables. They stay empty until an area is picked, and confirm does not check
        // them.
        var areaCode = ""
        var areaName = ""
        //确定
        view.findViewById<TextView>(R.id.mTvConfirm1).setOnClickListener {
            // An empty invoice_type, which the "no invoice" choice sets, means no invoice is
            // needed. Choosing normal or VAT makes needInvoice 1.
            val needInvoice = if (data.invoice.invoice_type.isEmpty()) 0 else 1
            // Anything other than invoice_info 1, including 0 from the fresh invoice, is sent as
            // "unit".
            val invoiceTitle = if (data.invoice.invoice_info == 1) "individual" else "unit"
            val invoiceName = view.findViewById<EditText>(R.id.mEtTitle).text.toString()
            val taxCode = view.findViewById<EditText>(R.id.mEtTaxpayerId).text.toString()
            val accountBank = view.findViewById<EditText>(R.id.mEtBank).text.toString()
            val bankAccount = view.findViewById<EditText>(R.id.mEtBankAccount).text.toString()
            val phone = view.findViewById<EditText>(R.id.mEtPhone).text.toString()
            val registerAddress = view.findViewById<EditText>(R.id.mEtCompanyAddress).text.toString()
            val consigneeName = view.findViewById<EditText>(R.id.mEtConsigneeName).text.toString()
            val consigneeAddress = view.findViewById<EditText>(R.id.mEtConsigneeAddress).text.toString()
            val consigneePhone = view.findViewById<EditText>(R.id.mEtConsigneePhone).text.toString()

            // The checks run in order, and the first failure shows a toast and leaves the sheet
            // open with nothing written: title, then tax number for a company, then the three
            // recipient fields, then phone length, then content choice, then the VAT-only fields.
            if (needInvoice == 1) {
                if (invoiceName.isEmpty()) {
                    toast("请正确填写发票信息")
                    return@setOnClickListener
                }
        
                if (data.invoice.invoice_info == 2 && taxCode.isEmpty()) {
                    toast("请填写纳税人识别号")
                    return@setOnClickListener
                }

                if (consigneeName.isEmpty() || consigneeAddress.isEmpty() || consigneePhone.isEmpty()) {
                    toast("请正确填写收票人信息")
                    return@setOnClickListener
                }
                // Only the length is checked, so any phone text of 11 or more characters passes
                // this step.
                if (consigneePhone.length < 11) {
                    toast("请输入正确的手机号")
                    return@setOnClickListener
                }

                if (data.invoice.invoice_content_detail.isEmpty()) {
                    toast("请选择发票内容")
                    return@setOnClickListener
                }

                if (data.invoice.invoice_type == "vat") { //增值税发票需要更多字段
                    if (accountBank.isEmpty() || bankAccount.isEmpty() || phone.isEmpty() || registerAddress.isEmpty()) {
                        toast("请正确填写增值税发票信息")
                        return@setOnClickListener
                    }
                    invoiceVat.company_name = invoiceName
                    invoiceVat.registration_number = taxCode
                    invoiceVat.company_address = registerAddress
                    invoiceVat.bankname = accountBank
                    invoiceVat.company_phone = phone
                    invoiceVat.bankaccount = bankAccount
                }
                // The tax number is stored for normal invoices as well, so a company title on a
                // normal invoice keeps its taxpayer id.
                invoiceVat.registration_number = taxCode

                data.invoice.invoice_title = invoiceTitle
                data.invoice.invoice_content = invoiceName
                data.invoice.need_invoice = needInvoice

                invoiceAddress.addr = consigneeAddress
                invoiceAddress.name = consigneeName
                invoiceAddress.mobile = consigneePhone

                invoiceAddress.area = areaCode
                invoiceAddress.area_name = areaName

                // Only this shop's item in the shop list is redrawn, so it can show the updated
                // invoice state.
                adapter.notifyItemChanged(position)
            } else {
                // With no invoice, only need_invoice is set to 0. Fields from earlier
                // confirmations stay on the invoice object.
                data.invoice.need_invoice = needInvoice
            }
            // hide keeps the sheet so the same instance can be shown again from the shop list,
            // with its fields unchanged.
            dialog.hide()
        }
        if (areaData.isNotEmpty()) {
            val code = OptionsPickerBuilder(mContext, object : OnOptionsSelectListener {
                @SuppressLint("SetTextI18n")
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, view1: View?) {
                    // Each level falls back to an empty string when its list is empty, so a
                    // province with no cities shows just the province name.
                    val province = if (areaData.isNotEmpty()) areaData[options1].pickerViewText else ""
                    var city = if (options2Items.size > 0 && options2Items[options1].isNotEmpty()) options2Items[options1][options2].pickerViewText else ""
                    var county = if (options2Items.size > 0 && options3Items[options1].isNotEmpty() && options3Items[options1][options2].isNotEmpty()) options3Items[options1][options2][options3].pickerViewText else ""
                    // The shown text is province, city and county joined without separators.
                    city = province + city + county
                    // removePrefix drops one leading copy of the name, so when the province and
                    // the city carry the same municipality name, it is shown only once.
                    if (city.contains("北京市")) {
                        city = city.removePrefix("北京市")
                    }
                    if (city.contains("澳门")) {
                        city = city.removePrefix("澳门")
                    }
                    if (city.contains("天津市")) {
                        city = city.removePrefix("天津市")
                    }

                    val mTvChooseAddress = view.findViewById<TextView>(R.id.mTvChooseAddress)
                    mTvChooseAddress.text = city
                    // The code is "provinceId,cityId,countyId", with the county part empty when
                    // that city has no county at options3. The city part is indexed directly, so
                    // it assumes the province has at least one city.
                    areaCode = "${areaData[options1].id},${options2Items[options1][options2].id},${options3Items[options1][options2].getOrNull(options3)?.id ?: ""}"
                    areaName = "${areaData[options1].value}${options2Items[options1][options2].value}${options3Items[options1][options2].getOrNull(options3)?.value ?: ""}"
                    // The sheet was hidden before the picker opened, so both confirm and cancel
                    // show it again.
                    dialog.show()
                }
            }).setOnCancelClickListener { dialog.show() }
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build<Any>()
            // The three lists are passed together, and their indexes must line up, which setArea
            // ensures.
            code.setPicker(areaData, options2Items,options3Items)
            view.findViewById<LinearLayout>(R.id.mLayoutChooseAddress).setOnClickListener {
                // The soft keyboard is closed before the picker is shown.
                RxKeyboardTool.hideSoftInput(mContext, view.findViewById(R.id.mEtPhone))
                dialog.hide()
                code.show()
            }
        }


        // The form starts with "no invoice" selected and all inputs disabled. The same defaults
        // are applied again below through the shared style helpers.
        view.findViewById<TextView>(R.id.mTvNoInvoice).isSelected = true
        disableAllEtInvoice(view.findViewById<LinearLayout>(R.id.mLayoutInput))

        //取消
        view.findViewById<ImageView>(R.id.mIvClose1).setOnClickListener { dialog.dismiss() }
        //我的发票抬头弹窗
        view.findViewById<LinearLayout>(R.id.mLayoutMyInvoice).setOnClickListener {
            val intent = Intent(mContext, InvoiceListActivity::class.java)
            // The shop id is passed as the "id" extra. It is the same key selectInvoice uses to
            // find this sheet's view.
            intent.putExtra("id", id)
            (mContext as Activity).startActivityForResult(intent, 1)
        }
        // 默认不开发票
        clearInvoiceTypeStyle(id)
        selectedInvoiceType(view.findViewById<TextView>(R.id.mTvNoInvoice))
        disableAllEtInvoice(view.findViewById<LinearLayout>(R.id.mLayoutInput))
        view.findViewById<TextView>(R.id.mTvNoInvoice).setOnClickListener {
            // Choosing no invoice hides the saved-invoice link and disables the inputs, but it
            // does not clear text that was already typed.
            view.findViewById<LinearLayout>(R.id.mLayoutMyInvoice).visibility = View.GONE
            data.invoice.invoice_type = ""
            clearInvoiceTypeStyle(id)
            selectedInvoiceType(view.findViewById<TextView>(R.id.mTvNoInvoice))
            disableAllEtInvoice(view.findViewById<LinearLayout>(R.id.mLayoutInput))
        }

        view.findViewById<TextView>(R.id.mTvCommonInvoice).setOnClickListener {
            data.invoice.invoice_type = "normal"
            clearInvoiceTypeStyle(id)
            view.findViewById<LinearLayout>(R.id.mLayoutMyInvoice).visibility = View.VISIBLE
            selectedInvoiceType(view.findViewById<TextView>(R.id.mTvCommonInvoice))
            disableAllEtInvoice(view.findViewById<LinearLayout>(R.id.mLayoutInput))
            // The inputs are disabled first, and then the current title kind enables its own
            // fields. With invoice_info still 0, no title field is enabled.
            when (data.invoice.invoice_info) {
                1 -> selectedPersonal(id, data)
                2 -> selectedCompany(id, data)
            }
            showInvoiceContentLayout(id, data)
            showConsigneeLayout(id)
            view.findViewById<TextView>(R.id.mTvPersonal).isEnabled = true
            view.findViewById<TextView>(R.id.mTvCompany).isEnabled = true
        }
        // 增值税专用发票
        view.findViewById<TextView>(R.id.mTvIncrementTaxInvoice).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.mLayoutMyInvoice).visibility = View.VISIBLE
            data.invoice.invoice_type = "vat"
            // A VAT invoice always uses a company title, so the personal/company toggles are
            // turned off and the personal option gets the disabled overlay.
            data.invoice.invoice_info = 2
            clearInvoiceTypeStyle(id)
            selectedCompany(id, data)
            // Every input, including the bank and address fields that only VAT needs, is enabled
            // here, after selectedCompany has run.
            enableAll(view.findViewById<LinearLayout>(R.id.mLayoutInput))
            selectedInvoiceType(view.findViewById<TextView>(R.id.mTvIncrementTaxInvoice))
            showInvoiceContentLayout(id, data)
            showConsigneeLayout(id)
            view.findViewById<TextView>(R.id.mTvPersonal).isEnabled = false
            view.findViewById<TextView>(R.id.mTvCompany).isEnabled = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.findViewById<TextView>(R.id.mTvPersonal).foreground = mContext.resources.getDrawable(R.drawable.bg_invoice_et_unenable)
            }
        }


        view.findViewById<TextView>(R.id.mTvPersonal).setOnClickListener {
            data.invoice.invoice_info = 1
            selectedPersonal(id, data)
        }

        view.findViewById<TextView>(R.id.mTvCompany).setOnClickListener {
            data.invoice.invoice_info = 2
            selectedCompany(id, data)
        }

        view.findViewById<TextView>(R.id.mTvDetails).setOnClickListener {
            // The content choice is the last field confirm checks. The two options switch each
            // other's selected state.
            data.invoice.invoice_content_detail = "detail"
            unselectedInvoiceType(view.findViewById<TextView>(R.id.mTvCategory))
            selectedInvoiceType(view.findViewById<TextView>(R.id.mTvDetails))
        }

        view.findViewById<TextView>(R.id.mTvCategory).setOnClickListener {
            data.invoice.invoice_content_detail = "category"
            unselectedInvoiceType(view.findViewById<TextView>(R.id.mTvDetails))
            selectedInvoiceType(view.findViewById<TextView>(R.id.mTvCategory))
        }
    }

    /**
     * 选择了个人
     * @param id:操作发票窗口信息的id
     * @param data:店铺购物车数据
     */
    private fun selectedPersonal(id: Int, data: CustomerCart) {
        // Disables the whole input block and then enables only the title field, the recipient rows
        // and the content block. The tax and VAT fields are cleared so that no company data stays
        // on a personal title.
        val view = mInvoiceViewMap[id]!!
        disableAllEtInvoice(view.findViewById<LinearLayout>(R.id.mLayoutInput))
        // 个人
        selectedInvoiceType(view.findViewById<TextView>(R.id.mTvPersonal))
        view.findViewById<EditText>(R.id.mEtTitle).isEnabled = true
        clearForeground(view.findViewById<EditText>(R.id.mEtTitle))
        clearForeground(view.findViewById<TextView>(R.id.mTvPersonal))
        clearForeground(view.findViewById<TextView>(R.id.mTvCompany))
        unselectedInvoiceType(view.findViewById<TextView>(R.id.mTvCompany))
        showInvoiceContentLayout(id, data)
        showConsigneeLayout(id)
        view.findViewById<TextView>(R.id.mTvPersonal).isEnabled = true
        view.findViewById<TextView>(R.id.mTvCompany).isEnabled = true
        enableAll(view.findViewById<LinearLayout>(R.id.mLayoutInvoiceContent))
                
        view.findViewById<EditText>(R.id.mEtPhone).setText("")
        view.findViewById<EditText>(R.id.mEtTaxpayerId).setText("")
        view.findViewById<EditText>(R.id.mEtCompanyAddress).setText("")
        view.findViewById<EditText>(R.id.mEtBankAccount).setText("")
        view.findViewById<EditText>(R.id.mEtBank).setText("")
    }

    /**
     * 选择了公司
     * @param id:操作发票窗口信息的id
     * @param data:店铺购物车数据
     */
    private fun selectedCompany(id: Int, data: CustomerCart) {
        // Like selectedPersonal, but it also enables the taxpayer id. The taxpayer id keeps its
        // text, and the VAT-only fields are cleared.
        val view = mInvoiceViewMap[id]!!
        disableAllEtInvoice(view.findViewById<LinearLayout>(R.id.mLayoutInput))
        // 公司
        selectedInvoiceType(view.findViewById<TextView>(R.id.mTvCompany))
        view.findViewById<EditText>(R.id.mEtTitle).isEnabled = true
        view.findViewById<EditText>(R.id.mEtTaxpayerId).isEnabled = true
        unselectedInvoiceType(view.findViewById<TextView>(R.id.mTvPersonal))
        clearForeground(view.findViewById<EditText>(R.id.mEtTitle))
        clearForeground(view.findViewById<EditText>(R.id.mEtTaxpayerId))
        clearForeground(view.findViewById<TextView>(R.id.mTvPersonal))
        clearForeground(view.findViewById<TextView>(R.id.mTvCompany))
        showInvoiceContentLayout(id, data)
        showConsigneeLayout(id)
        view.findViewById<TextView>(R.id.mTvPersonal).isEnabled = true
        view.findViewById<TextView>(R.id.mTvCompany).isEnabled = true
        enableAll(view.findViewById<LinearLayout>(R.id.mLayoutInvoiceContent))
        
        view.findViewById<EditText>(R.id.mEtPhone).setText("")
        view.findViewById<EditText>(R.id.mEtCompanyAddress).setText("")
        view.findViewById<EditText>(R.id.mEtBankAccount).setText("")
        view.findViewById<EditText>(R.id.mEtBank).setText("")
    }

    /**
     * View.foreground is only available from API 23 on general views, so on older versions the
     * overlay is left as it is.
     */
    private fun clearForeground(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.foreground = null
        }
    }

    private fun selectedInvoiceType(tv: TextView) {
        tv.isSelected = true
        tv.setTextColor(Color.parseColor("#fa5106"))

    }

    private fun unselectedInvoiceType(tv: TextView) {
        tv.isSelected = false
        tv.setTextColor(Color.BLACK)
    }

    /**
     * Resets all three invoice-type options to unselected and black. Callers then select one, so
     * only one looks active.
     */
    private fun clearInvoiceTypeStyle(id: Int) {
        val view = mInvoiceViewMap[id]

        view!!.findViewById<TextView>(R.id.mTvNoInvoice).isSelected = false
        view!!.findViewById<TextView>(R.id.mTvCommonInvoice).isSelected = false
        view.findViewById<TextView>(R.id.mTvIncrementTaxInvoice).isSelected = false

        view.findViewById<TextView>(R.id.mTvNoInvoice).setTextColor(Color.BLACK)
        view.findViewById<TextView>(R.id.mTvCommonInvoice).setTextColor(Color.BLACK)
        view.findViewById<TextView>(R.id.mTvIncrementTaxInvoice).setTextColor(Color.BLACK)
    }

    /**
     * 显示发票内容的选中状态
     * @param id:操作发票窗口信息的id
     * @param data:店铺购物车数据
     */
    private fun showInvoiceContentLayout(id: Int, data: CustomerCart) {
        // Clears the overlays on both content options and marks the one stored on the invoice. Any
        // other value, or an empty one, leaves both unmarked.
        val view = mInvoiceViewMap[id]!!
        clearForeground(view.findViewById<TextView>(R.id.mTvDetails))
        clearForeground(view.findViewById<TextView>(R.id.mTvCategory))
        if (data.invoice.invoice_content_detail.isNotEmpty()) {
            when (data.invoice.invoice_content_detail) {
                "category" -> selectedInvoiceType(view.findViewById<TextView>(R.id.mTvCategory))
                "detail" -> selectedInvoiceType(view.findViewById<TextView>(R.id.mTvDetails))
            }
        }

    }

    /**
     * Re-enables the recipient rows after disableAllEtInvoice. In the phone, address and name rows
     * only EditTexts are enabled, while in the area row every child is enabled, so the row's
     * labels stay clickable.
     */
    private fun showConsigneeLayout(id: Int) {
        val view = mInvoiceViewMap[id]!!
        val consigneePhone = view.findViewById<LinearLayout>(R.id.mLayoutConsigneePhone)
        (0 until consigneePhone.childCount).forEach {
            val v = consigneePhone.getChildAt(it)
            clearForeground(v)
            if (v is EditText) {
                v.isEnabled = true
            }
        }

        val consigneeAddress = view.findViewById<LinearLayout>(R.id.mLayoutChooseAddress)
        (0 until consigneeAddress.childCount).forEach {
            val v = consigneeAddress.getChildAt(it)
            clearForeground(v)
            v.isEnabled = true
        }

        val consigneeAddress01 = view.findViewById<LinearLayout>(R.id.mLayoutConsigneeAddress)
        (0 until consigneeAddress01.childCount).forEach {
            val v = consigneeAddress01.getChildAt(it)
            clearForeground(v)
            if (v is EditText) {
                v.isEnabled = true
            }
        }

        val consigneeName = view.findViewById<LinearLayout>(R.id.mLayoutConsigneeName)
        (0 until consigneeName.childCount).forEach {
            val v = consigneeName.getChildAt(it)
            clearForeground(v)
            if (v is EditText) {
                v.isEnabled = true
            }
        }


    }

    /**
     * Walks nested groups and acts only on leaf views. On API 23 and later it disables each leaf
     * and adds an overlay, except on the two section labels. On older versions it only resets the
     * text color, so the fields stay enabled.
     */
    private fun disableAllEtInvoice(layout: ViewGroup) {
        (0 until layout.childCount).forEach {
            val view = layout.getChildAt(it)
            if (view is ViewGroup) {
                disableAllEtInvoice(view)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (view is EditText) {
                        view.isEnabled = false
                    } else {
                        view.isSelected = false
                        view.isEnabled = false
                    }
                    if (view is TextView) {
                        // The two section headings are compared by their displayed text, so the
                        // overlay decision depends on that text staying the same.
                        if (view.text == "发票内容" || view.text == "收票人信息") {
                            view.foreground = null
                        } else {
                            view.foreground = mContext.resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                        }
                    } else {
                        view.foreground = mContext.resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                    }
                }
                if (view is TextView) {
                    view.setTextColor(Color.BLACK)
                }
            }
        }
    }

    /**
     * The reverse of disableAllEtInvoice for every leaf, but it also only runs from API 23 on. It
     * does not restore the selected state or the text color.
     */
    private fun enableAll(layout: ViewGroup) {
        (0 until layout.childCount).forEach {
            val view = layout.getChildAt(it)
            if (view is ViewGroup) {
                enableAll(view)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view.isEnabled = true
                    view.foreground = null
                }
            }
        }
    }

    /**
     * 我的发票列表中返回数据,根据id更新发票列表数据
     * @param data:发票数据
     */
    @Subscriber(tag = "select_invoice")
    private fun selectInvoice(data: InvoiceItem) {
        // The saved invoice detail is JSON that Gson parses into SubmitInvoiceData. The view is
        // looked up by shopId; an invoice chosen for another sheet (a customer's) is not this
        // adapter's.
        val submitData = Gson().fromJson(data.detail, SubmitInvoiceData::class.java)
        val view = mInvoiceViewMap.get(data.shopId) ?: return
        setText(view.findViewById(R.id.mEtTitle), submitData.invoiceTitle)
        setText(view.findViewById(R.id.mEtTaxpayerId), submitData.taxpayerId)
        setText(view.findViewById(R.id.mEtCompanyAddress), submitData.companyAddress)
        setText(view.findViewById(R.id.mEtBank), submitData.bankName)
        setText(view.findViewById(R.id.mEtBankAccount), submitData.bankId)
        setText(view.findViewById(R.id.mEtPhone), submitData.phone)
    }

    /**
     * Only enabled fields are filled, so a chosen saved invoice cannot write into fields that the
     * current title kind or invoice type has disabled.
     */
    private fun setText(et: EditText, str: String) {
        if (et.isEnabled) {
            et.setText(str)
        }
    }
}
