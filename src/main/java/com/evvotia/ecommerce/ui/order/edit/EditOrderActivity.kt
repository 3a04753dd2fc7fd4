/*
 * Lets a user change an existing order that arrives as the "data" parcelable extra: it shows the
 * shop and goods, lets the delivery address be swapped through an address screen, and edits
 * invoice settings in a bottom sheet before the save button passes everything to the presenter.
 * onCreate must read the extra and build the invoice sheet before any click handler runs, because
 * those handlers read data, mInvoiceView and areaOptions. The sheet's buttons write shared fields
 * (invoiceType, invoiceInfo, invoiceContent, needInvoice, vat, addressCode) that the save handler
 * reads. A second group of maps keyed by itemId holds per-item views and adapters that
 * setGoodsDetails, setGoodsSku and setTotalPrice fill and read. When the presenter calls
 * editComplete, the order id is posted on EventBus and the screen closes.
 */
package com.evvotia.ecommerce.ui.order.edit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import android.os.Parcelable

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.interfaces.IPickerViewData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.evvotia.common.beans.ecommerce.AdditionalService
import com.evvotia.common.beans.ecommerce.AddressCity
import com.evvotia.common.beans.ecommerce.AddressCounty
import com.evvotia.common.beans.ecommerce.Address
import com.evvotia.common.beans.ecommerce.ConfirmOrderPriceData
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.InvoiceAddress
import com.evvotia.common.beans.ecommerce.InvoiceItem
import com.evvotia.common.beans.ecommerce.InvoiceVat
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.SkuData
import com.evvotia.common.beans.ecommerce.SubmitInvoiceData
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.InvoiceDialog
import com.evvotia.ecommerce.ui.goods.detail.GoodsAdditionalServiceAdapter
import com.evvotia.ecommerce.ui.goods.detail.GoodsDispatchAddAdapter
import com.evvotia.ecommerce.ui.goods.detail.GoodsTypeAdapter
import com.evvotia.ecommerce.ui.order.list.OrderPicAdapter
import com.evvotia.ecommerce.ui.user.address.AddressActivity
import com.evvotia.ecommerce.ui.user.invoice.InvoiceListActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxKeyboardTool

import kotlinx.android.synthetic.main.activity_edit_order.*
import kotlinx.android.synthetic.main.view_invoice.view.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 修改订单页面
 */
class EditOrderActivity : BaseActivity(), EditOrderContract.View {
    private var adapter: EditOrderAdapter? = null

    /**
     * Created in onCreate; as a lateinit it throws if touched before that.
     */
    private lateinit var presenter: EditOrderPresenter

    /**
     * Unit price last parsed from the current item's mEtMarketPrice in setTotalPrice; an empty
     * field gives 0.0.
     */
    private var price = 0.0
    /**
     * Output of setTotalPrice, equal to payNum × (price + mAdditionalPrice) + shipping fee, e.g. 3
     * × (10.0 + 2.0) + 5.0 = 41.0.
     */
    private var totalPrice = 0.0
    /**
     * Comma-joined titles of the checked additional services, rebuilt from empty on every toggle
     * and trimmed of its trailing comma.
     */
    private var additionServiceStr = ""
    /**
     * Item ids of checked additional services, appended as "id," inside the toggle callback.
     */
    private var additionServiceIdStr = ""
    /**
     * Delivery mode token; "ziti" is the same token setGoodsDetails matches in shipping_type.
     */
    private var dispatchType = "ziti"
    /**
     * Quantity read from mEtPayNum in setTotalPrice; empty input counts as 0 and values above the
     * shown stock are clamped to it.
     */
    private var payNum: Float = 0f
    /**
     * Quantity copied onto the first returned address when request code 1 comes back.
     */
    private var addPayNum: Float = 0f
    /**
     * Set from is_client_price == 1 in setGoodsDetails and decides whether mLayoutCustomerPrice is
     * shown.
     */
    private var isClientPrice = false

    private var isMultiDispatch = false

    /**
     * Sum of the prices of checked additional services; setTotalPrice charges it once per unit of
     * payNum.
     */
    var mAdditionalPrice: Double = 0.0
    /**
     * Stays -1 unless setGoodsSku receives exactly one SKU without spec_desc, which it then
     * adopts.
     */
    var mSkuId: Int = -1
    /**
     * The order being edited; the save handler writes receiver fields into its invoice_address
     * before sending it.
     */
    lateinit var data: GoodsInfo
    lateinit var skuData: List<SkuData>
    /**
     * Assigned in setGoodsSku, where it triggers setTotalPrice 100 ms later.
     */
    private lateinit var handle: Handler
    val priceDetails = ArrayList<ConfirmOrderPriceData>()

    var addCarType = -1

    //发票
    var invoiceContent = ""
    /**
     * 1 means personal and 2 company; the confirm button maps it to "individual" or "unit", and
     * picking a VAT invoice forces 2.
     */
    var invoiceInfo = 1//个人or公司
    /**
     * Address id sent on save; starts as the first goods item's first address and is replaced when
     * request 111 returns.
     */
    var addId: Int = -1
    /**
     * Holds "individual" or "unit" once the confirm button has run or a stored invoice is
     * restored; empty before.
     */
    var invoiceTitle = ""
    /**
     * Filled with the receiver fields from the sheet when a requested invoice passes every check
     * in the confirm handler.
     */
    private val invoiceAddress = InvoiceAddress("", "", "", "", "")
    /**
     * VAT details copied from the sheet on confirm; save sends them as JSON when
     * registration_number is non-empty and as an empty string otherwise.
     */
    private val vat = InvoiceVat("")
    /**
     * Built in initInvoiceDialog only when the order already needs an invoice, and handed to
     * invoiceDialog as its "data" argument.
     */
    private lateinit var invoiceData: InvoiceVat
    /**
     * 0 or 1, derived from invoiceType by the confirm button; it starts at 0 and is set to 1 when
     * a stored invoice is restored.
     */
    private var needInvoice = 0
    /**
     * "" for no invoice, "normal" or "vat"; it picks the label in mTvInvoice and which fields the
     * confirm handler requires.
     */
    private var invoiceType = ""
    /**
     * This and the maps below are keyed by itemId, so per-item methods work on whichever entry
     * itemId names at call time; an absent key makes their !! lookups throw.
     */
    private val addCarDialogMap = LinkedHashMap<Int, BottomSheetDialog>()
    /**
     * Per-item add-to-cart view whose child fields setGoodsDetails fills and setTotalPrice reads.
     */
    val addCarViewMap = LinkedHashMap<Int, View>()
    private val typeAdapterMap = LinkedHashMap<Int, GoodsTypeAdapter>()
    private val dispatchAdapterMap = LinkedHashMap<Int, GoodsDispatchAddAdapter>()
    private val additionalAdapterMap = LinkedHashMap<Int, GoodsAdditionalServiceAdapter>()
    private val skuDataMap = LinkedHashMap<Int, List<SkuData>>()
    private val goodsDetailMap = LinkedHashMap<Int, Result>()
    /**
     * Cleared and refilled with the returned addresses when request code 1 comes back.
     */
    private val selectedAddressMap = LinkedHashMap<Int, ArrayList<CustomerItem>>()
    private val additionalMap = LinkedHashMap<Int, ArrayList<AdditionalService>>()
    /**
     * Per-item factor between unit2 and unit; 0.0 makes the gift calculation skip the division.
     */
    private val unit2ToUnitMap = LinkedHashMap<Int, Double>()
    /**
     * Selects the entry of every per-item map; -1 until assigned.
     */
    var itemId = -1
    /**
     * Index into data.goods_list used for the purchase-unit label in setGoodsDetails.
     */
    var position = -1
    /**
     * Receives invoiceData as its "data" argument in initInvoiceDialog.
     */
    private val invoiceDialog = InvoiceDialog()
    /**
     * Created in initInvoiceDialog; hidden rather than dismissed so its inputs keep their text
     * between openings.
     */
    lateinit var mInvoiceDialog: BottomSheetDialog
    /**
     * Content of the invoice sheet; the save handler reads its fields, so initInvoiceDialog has to
     * run before save can be clicked.
     */
    lateinit var mInvoiceView: View

    /**
     * Assigned only when the area response arrives, so a null body or a failed request leaves it
     * unset.
     */
    lateinit var areaOptions: OptionsPickerView<IPickerViewData>
    /**
     * Second picker column: the city list of each province, index-aligned with the province list.
     */
    private val options2Items = ArrayList<List<AddressCity>>()
    /**
     * Third picker column: county lists per city per province, using the same indices.
     */
    private val options3Items = ArrayList<List<List<AddressCounty>>>()
    /**
     * Picked area as "provinceId/cityId/countyId", e.g. "1/12/345".
     */
    var addressCode = ""
    /**
     * Picked area names joined the same way with "/".
     */
    var addressName = ""

    /**
     * Requests every area with method name "logistics.area.all" and builds the three-level picker
     * from the reply; the call is asynchronous, so the picker appears only after onResponse has
     * run.
     */
    private fun getAllAreaData() {
        RetrofitFactory.getEcommerceRequestApi().getAllAreaData("logistics.area.all")
            .enqueue(object : Callback<ECommerceData<ArrayList<Address>>> {
                override fun onFailure(call: Call<ECommerceData<ArrayList<Address>>>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<ECommerceData<ArrayList<Address>>>,
                    response: Response<ECommerceData<ArrayList<Address>>>
                ) {
                    // A null body stops here, leaving the lists empty and areaOptions unset.
                    val provinces = response.body()?.result ?: return
                    // Clearing keeps both column lists aligned with this response's provinces.
                    options2Items.clear()
                    options3Items.clear()
                    // Each province adds one city list and one list of county lists, so index i in
                    // all three lists refers to the same province.
                    provinces.forEach { province ->
                        options2Items.add(province.children)
                        options3Items.add(province.children.map { it.children })
                    }
                    //选择地区后回到发票弹窗
                    areaOptions = OptionsPickerBuilder(this@EditOrderActivity,
                        OnOptionsSelectListener { options1, options2, options3, _ ->
                            val province = provinces[options1]
                            // Indices walk down the tree: options 2, 0, 3 pick county 3 of city 0
                            // of province 2.
                            val city = options2Items[options1].getOrNull(options2)
                            val county = options3Items[options1].getOrNull(options2)?.getOrNull(options3)
                            addressCode = "${province.id}/${city?.id ?: ""}/${county?.id ?: ""}"
                            addressName =
                                "${province.getPickerViewText()}/${city?.getPickerViewText() ?: ""}/${county?.getPickerViewText() ?: ""}"
                            // Reopens the invoice sheet, which the address row hid before showing
                            // the picker.
                            mInvoiceDialog.show()
                        }).build()
                    areaOptions.setPicker(provinces, options2Items, options3Items)
                }
            })
    }

    override fun onDestroy() {
        // Balances the register in onCreate so the bus stops delivering select_invoice to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_order)
        setCenterTitleToolbar(mToolbar, "修改订单", true)
        //先加载地区数据
        getAllAreaData()
        // Registration lets select_invoice events reach selectInvoice.
        EventBus.getDefault().register(this)
        // The presenter gets this activity as its EditOrderContract.View, through which
        // editComplete and the goods callbacks arrive.
        presenter = EditOrderPresenter(this)
        // The extra is required; without it the !! throws and the screen cannot open.
        data = intent.getParcelableExtra<GoodsInfo>("data")!!
        Log.d("112233", (data.shop_id___extend_table == null).toString())
        // shop_id___extend_table must be non-null; a null logo falls back to an empty string.
        Util.displayImg(this, data.shop_id___extend_table!!.shop_logo ?: "", mIvShopLogo)
        mTvShopName.text = data.shop_id___extend_table!!.shop_name
        mTvMarketName.text = data.owner_customer_id___extend_table!!.name
        val mAdapter = OrderPicAdapter()
        mAdapter.setNewData(data.goods_list)
        mRvGoodsList.adapter = mAdapter
        mRvGoodsList.layoutManager = LinearLayoutManager(this)
        // The header shows the first address of the first goods item; an order with no goods or no
        // address throws here.
        mTvAddressName.text = data.goods_list[0].address_num[0].name
        mTvAddress.text =
            "${data.goods_list[0].address_num[0].area_name} ${data.goods_list[0].address_num[0].addr}"
        // Saving without changing the address sends this original address id.
        this.addId = data.goods_list[0].address_num[0].addr_id
        mTvEdit.setOnClickListener {
            val intent = Intent(this, AddressActivity::class.java)
            // The address screen gets "self" when the order's owner matches Util.customerId and an
            // empty string otherwise.
            if (data.owner_customer_id___extend_table!!.customer_uuid == Util.customerId)
                intent.putExtra("owner", "self")
            else
                intent.putExtra("owner", "")
            // Current addresses are wrapped as CustomerItem and sent as "selected_add" so the
            // address screen can show them as chosen.
            val addressList = ArrayList<CustomerItem>()
            if (data.goods_list[0].address_num.isNotEmpty()) {
                data.goods_list[0].address_num.forEach {
                    addressList.add(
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
                            it.mobile.toFloat(),
                            it.user_id,
                            true,
                            1,
                            0
                        )
                    )
                }
            }
            intent.putParcelableArrayListExtra("selected_add", addressList)
            // Request code 111 is handled in onActivityResult, which updates the header text and
            // addId.
            startActivityForResult(intent, 111)
        }
        //提交修改
        val gson = Gson()
        // Receiver checks run only while the consignee name field is enabled; otherwise the order
        // is sent with data.invoice_address as loaded.
        mTvSave.setOnClickListener {
            //判断收货信息是否正确
            if (mInvoiceView.mEtConsigneeName.isEnabled) {
                // Receiver name, address and phone are written into data.invoice_address, with
                // area code and name from the picker, before they are checked.
                data.invoice_address.name = mInvoiceView.mEtConsigneeName.text.toString()
                data.invoice_address.addr = mInvoiceView.mEtConsigneeAddress.text.toString()
                data.invoice_address.mobile = mInvoiceView.mEtConsigneePhone.text.toString()
                if (addressCode.isNotEmpty()) {
                    data.invoice_address.area = addressCode
                    data.invoice_address.area_name = addressName
                }
                if (data.invoice_address.name.isNullOrEmpty()) {
                    Toast.makeText(this, "请输入正确的收货人信息", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (data.invoice_address.addr.isNullOrEmpty()) {
                    Toast.makeText(this, "请输入正确的收货人信息", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (data.invoice_address.mobile.isNullOrEmpty()) {
                    Toast.makeText(this, "请输入正确的收货人信息", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Phones shorter than 11 characters are rejected; longer ones pass this check.
                if (data.invoice_address.mobile.length < 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // Arguments in order: order id, address id, needInvoice, receiver JSON, invoice type,
            // title kind, title text, VAT JSON or empty string, and invoice content.
            presenter.editOrder(
                data.tid.toString(), addId.toString(),
                needInvoice, gson.toJson(data.invoice_address),
                invoiceType, invoiceTitle, mInvoiceView.mEtTitle.text.toString(),
                if (vat.registration_number.isEmpty()) "" else gson.toJson(vat), invoiceContent
            )
        }
        // INVISIBLE rather than GONE keeps the edit button's space in the layout when editing is
        // not allowed.
        mTvEdit.visibility = if (data.authority_list.edit_address == 1) View.VISIBLE else View.INVISIBLE
        //初始化Dialog
        initInvoiceDialog()
        //展示Dialog
        mLayoutInvoice.setOnClickListener {
            // Reopens the same sheet instance, so earlier input is still there.
            mInvoiceDialog.show()
        }
    }


    /**
     * Builds the invoice sheet, wires its buttons and, when the order already needs an invoice,
     * restores type, title, VAT fields and content from data so the sheet opens in the saved
     * state.
     */
    private fun initInvoiceDialog() {
        mInvoiceDialog = BottomSheetDialog(this, R.style.DialogStyle)
        // Inflated with no parent; the sheet becomes its container on the next line.
        mInvoiceView = layoutInflater.inflate(R.layout.view_invoice, null)
        mInvoiceDialog.setContentView(mInvoiceView)

        // Confirm first updates the summary label, needInvoice and invoiceTitle, then validates; a
        // failed check leaves those updates in place and keeps the sheet open.
        mInvoiceView.mTvConfirm1.setOnClickListener {
            when (invoiceType) {
                "" -> {
                    mTvInvoice.text = "不开发票"
                }
                "normal" -> {
                    mTvInvoice.text = "普通发票"
                }
                "vat" -> {
                    mTvInvoice.text = "增值税发票"
                }
            }
            // Any non-empty invoiceType counts as wanting an invoice.
            needInvoice = if (invoiceType.isEmpty()) 0 else 1
            this.invoiceTitle = if (invoiceInfo == 1) "individual" else "unit"//发票类型 （个人 公司）
            val title = mInvoiceView.mEtTitle.text.toString()
            val taxpayerId = mInvoiceView.mEtTaxpayerId.text.toString()
            val bank = mInvoiceView.mEtBank.text.toString()
            val bankAccount = mInvoiceView.mEtBankAccount.text.toString()
            val phone = mInvoiceView.mEtPhone.text.toString()
            val companyAddress = mInvoiceView.mEtCompanyAddress.text.toString()
            val consignee = mInvoiceView.mEtConsigneeName.text.toString()
            val consigneeAddress = mInvoiceView.mEtConsigneeAddress.text.toString()
            val consigneePhone = mInvoiceView.mEtConsigneePhone.text.toString()
            // Checks run in order and stop at the first failure with a toast: title, taxpayer id
            // for companies, VAT bank fields, receiver fields, phone length, then content.
            if (needInvoice == 1) {
                if (title.isEmpty()) {
                    Toast.makeText(this, "请正确填写发票信息", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // A company title needs a taxpayer id for both normal and VAT invoices.
                if (invoiceInfo == 2 && taxpayerId.isEmpty()) {
                    Toast.makeText(this, "请填写纳税人识别号", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (invoiceType == "vat" && (bank.isEmpty() || bankAccount.isEmpty() || phone.isEmpty() || companyAddress.isEmpty())) {
                    Toast.makeText(this, "请正确填写增值税发票信息", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (consignee.isEmpty() || consigneeAddress.isEmpty() || consigneePhone.isEmpty()) {
                    Toast.makeText(this, "请正确填写收票人信息", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (consigneePhone.length < 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (invoiceContent.isEmpty()) {
                    Toast.makeText(this, "请选择发票内容", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Values are copied into invoiceAddress and vat only after every check has passed.
                invoiceAddress.addr = consigneeAddress
                invoiceAddress.name = consignee
                invoiceAddress.mobile = consigneePhone
                invoiceAddress.area = addressCode
                invoiceAddress.area_name = addressName
                vat.company_name = title
                vat.registration_number = taxpayerId
                vat.company_address = companyAddress
                vat.bankname = bank
                vat.company_phone = phone
                vat.bankaccount = bankAccount
            }
            // When no invoice is wanted, the sheet closes without any checks.
            mInvoiceDialog.hide()
        }
        // Opens the saved-invoice list; fields are filled separately when a select_invoice event
        // reaches selectInvoice.
        mInvoiceView.mLayoutMyInvoice.setOnClickListener {
            val intent = Intent(this, InvoiceListActivity::class.java)
            intent.putExtra("id", 1)
            startActivity(intent)
        }
        //显示发票,不开发票
        mInvoiceView.mTvNoInvoice.isSelected = true
        // Initial state is "no invoice" with every input disabled and overlaid.
        disableAllEtInvoice(mInvoiceView.mLayoutInput)
        //关闭
        mInvoiceView.mIvClose1.setOnClickListener {
            mInvoiceDialog.hide()
        }
        //选择地址
        mInvoiceView.mLayoutChooseAddress.setOnClickListener {
            // Without area data yet, the request is sent again and the tap does nothing more.
            if (!::areaOptions.isInitialized) {
                getAllAreaData()
                return@setOnClickListener
            }
            //隐藏键盘
            RxKeyboardTool.hideSoftInput(this, mInvoiceView.mEtPhone)
            // The sheet is hidden so the picker is not covered; the picker's select listener shows
            // it again.
            mInvoiceDialog.hide()
            areaOptions.show()
        }
        //选择发票类型
        //不开发票
        mInvoiceView.mTvNoInvoice.setOnClickListener {
            // Choosing no invoice hides the saved-invoice link and locks all inputs again.
            invoiceType = ""
            mInvoiceView.mLayoutMyInvoice.visibility = View.GONE
            clearInvoiceTypeStyle()
            selectedInvoiceType(mInvoiceView.mTvNoInvoice)
            disableAllEtInvoice(mInvoiceView.mLayoutInput)
        }
        //普通发票
        mInvoiceView.mTvCommonInvoice.setOnClickListener {
            // A normal invoice keeps the current personal or company choice.
            invoiceType = "normal"
            mInvoiceView.mLayoutMyInvoice.visibility = View.VISIBLE
            clearInvoiceTypeStyle()
            selectedInvoiceType(mInvoiceView.mTvCommonInvoice)
            disableAllEtInvoice(mInvoiceView.mLayoutInput)
            // Inputs were just disabled, so the previous personal or company choice is applied
            // again to re-enable its fields.
            when (invoiceInfo) {
                1 -> {
                    selectedPersonal()
                }
                2 -> {
                    selectedCompany()
                }
            }
            showInvoiceContentLayout()
            showConsigneeLayout()
            mInvoiceView.mTvPersonal.isEnabled = true
            mInvoiceView.mTvCompany.isEnabled = true
        }
        //增值税发票
        mInvoiceView.mTvIncrementTaxInvoice.setOnClickListener {
            // A VAT invoice is always issued to a company, so invoiceInfo is forced to 2 and every
            // input is enabled.
            invoiceType = "vat"
            mInvoiceView.mLayoutMyInvoice.visibility = View.VISIBLE
            invoiceInfo = 2
            clearInvoiceTypeStyle()
            selectedCompany()
            enableAll(mInvoiceView.mLayoutInput)
            selectedInvoiceType(mInvoiceView.mTvIncrementTaxInvoice)
            showInvoiceContentLayout()
            showConsigneeLayout()
            // Locks the personal and company switches so the company choice cannot be changed
            // while VAT is selected.
            mInvoiceView.mTvPersonal.isEnabled = false
            mInvoiceView.mTvCompany.isEnabled = false
            // View.foreground exists from API 23, hence the version check here and in the other
            // overlay code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mInvoiceView.mTvPersonal.foreground =
                    resources.getDrawable(R.drawable.bg_invoice_et_unenable)
            }
        }
        //个人
        mInvoiceView.mTvPersonal.setOnClickListener {
            invoiceInfo = 1
            selectedPersonal()
        }
        //公司
        mInvoiceView.mTvCompany.setOnClickListener {
            invoiceInfo = 2
            selectedCompany()
        }
        //选择发票内容
        mInvoiceView.mTvDetails.setOnClickListener {
            invoiceContent = "detail"
            unselectedInvoiceType(mInvoiceView.mTvCategory)
            selectedInvoiceType(mInvoiceView.mTvDetails)
        }
        mInvoiceView.mTvCategory.setOnClickListener {
            invoiceContent = "category"
            unselectedInvoiceType(mInvoiceView.mTvDetails)
            selectedInvoiceType(mInvoiceView.mTvCategory)
        }
        // Restores the saved invoice: the title and receiver fields always, VAT fields only when a
        // registration number is stored.
        if (data.need_invoice == 1) {
            mInvoiceView.mEtTitle.setText(data.invoice_main ?: "")
            mInvoiceView.mEtConsigneeName.setText(data.invoice_address.name ?: "")
            mInvoiceView.mEtConsigneeAddress.setText(data.invoice_address.addr ?: "")
            mInvoiceView.mEtConsigneePhone.setText(data.invoice_address.mobile ?: "")
            // A stored registration number means company details exist, so both branches below
            // select company.
            if (data.invoice_vat_main != null
                && data.invoice_vat_main!!.registration_number.isNotEmpty()
            ) {
                // Copies the stored VAT details, turning nulls into empty strings, for
                // invoiceDialog's arguments.
                this.invoiceData = InvoiceVat(data.invoice_vat_main!!.registration_number ?: "")
                invoiceData.bankname = data.invoice_vat_main!!.bankname ?: ""
                invoiceData.company_name = data.invoice_vat_main!!.company_name ?: ""
                invoiceData.bankaccount = data.invoice_vat_main!!.bankaccount ?: ""
                invoiceData.company_phone = data.invoice_vat_main!!.company_phone ?: ""
                invoiceData.company_address = data.invoice_vat_main!!.company_address ?: ""

                mInvoiceView.mEtTaxpayerId.setText(
                    data.invoice_vat_main!!.registration_number ?: ""
                )
                mInvoiceView.mEtCompanyAddress.setText(
                    data.invoice_vat_main!!.company_address ?: ""
                )
                mInvoiceView.mEtBank.setText(data.invoice_vat_main!!.bankname ?: "")
                mInvoiceView.mEtBankAccount.setText(data.invoice_vat_main!!.bankaccount ?: "")
                mInvoiceView.mEtPhone.setText(data.invoice_vat_main!!.company_phone ?: "")
                // The stored type picks between VAT, with all inputs enabled, and normal with
                // company fields.
                if (data.invoice_type == "vat") {
                    invoiceType = "vat"
                    clearInvoiceTypeStyle()
                    selectedCompany()
                    enableAll(mInvoiceView.mLayoutInput)
                    selectedInvoiceType(mInvoiceView.mTvIncrementTaxInvoice)
                    showInvoiceContentLayout()
                    showConsigneeLayout()
                    mInvoiceView.mTvPersonal.isEnabled = false
                    mInvoiceView.mTvCompany.isEnabled = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mInvoiceView.mTvPersonal.foreground =
                            resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                    }
                } else {
                    invoiceType = "normal"
                    clearInvoiceTypeStyle()
                    selectedInvoiceType(mInvoiceView.mTvCommonInvoice)
                    disableAllEtInvoice(mInvoiceView.mLayoutInput)
                    selectedCompany()
                    showInvoiceContentLayout()
                    showConsigneeLayout()
                    mInvoiceView.mTvPersonal.isEnabled = true
                    mInvoiceView.mTvCompany.isEnabled = true
                }
            } else {
                // Without stored VAT details the sheet opens as a normal personal invoice.
                this.invoiceData = InvoiceVat("")
                invoiceType = "normal"
                clearInvoiceTypeStyle()
                selectedInvoiceType(mInvoiceView.mTvCommonInvoice)
                disableAllEtInvoice(mInvoiceView.mLayoutInput)
                selectedPersonal()
                showInvoiceContentLayout()
                showConsigneeLayout()
                mInvoiceView.mTvPersonal.isEnabled = true
                mInvoiceView.mTvCompany.isEnabled = true
            }

            // These display fields are filled for both branches before invoiceData is handed to
            // invoiceDialog.
            this.invoiceData.invoiceType = data.invoice_type ?: ""
            this.invoiceData.title = data.invoice_main ?: ""
            this.invoiceData.consigneeName = data.invoice_address.name ?: ""
            // Area name and street are joined with no separator, e.g. "A/B/C" and "Road 1" give
            // "A/B/CRoad 1".
            this.invoiceData.consigneeAddress = (data.invoice_address.area_name ?: "") + (data.invoice_address.addr ?: "")
            this.invoiceData.consigneePhone = data.invoice_address.mobile ?: ""
            // The stored invoice is kept on save even when confirm is not pressed.
            needInvoice = 1
            this.invoiceTitle = if (invoiceData.registration_number.isEmpty()) "individual" else "unit"
            vat.registration_number = invoiceData.registration_number
            vat.company_name = invoiceData.company_name
            vat.company_address = invoiceData.company_address
            vat.bankname = invoiceData.bankname
            vat.company_phone = invoiceData.company_phone
            vat.bankaccount = invoiceData.bankaccount
            val bundle = Bundle()
            bundle.putSerializable("data", invoiceData)
            invoiceDialog.arguments = bundle
            // Any stored content other than "category" is restored as "detail".
            if (data.invoice_content_detail == "category") {
                invoiceContent = "category"
                unselectedInvoiceType(mInvoiceView.mTvDetails)
                selectedInvoiceType(mInvoiceView.mTvCategory)
            } else {
                invoiceContent = "detail"
                unselectedInvoiceType(mInvoiceView.mTvCategory)
                selectedInvoiceType(mInvoiceView.mTvDetails)
            }


            // Any stored type other than "normal" is labelled as a VAT invoice.
            if (data.invoice_type == "normal") {
                mTvInvoice.text = "普通发票"
            } else {
                mTvInvoice.text = "增值税发票"
            }

        } else {
            mTvInvoice.text = "不开发票"
        }

    }

    /**
     * Locks every input, then re-enables just the title and the receiver rows and marks personal
     * as chosen.
     */
    private fun selectedPersonal() {
        disableAllEtInvoice(mInvoiceView.mLayoutInput)
        selectedInvoiceType(mInvoiceView.mTvPersonal)
        mInvoiceView.mEtTitle.isEnabled = true
        clearForeground(mInvoiceView.mEtTitle)
        clearForeground(mInvoiceView.mTvPersonal)
        clearForeground(mInvoiceView.mTvCompany)
        unselectedInvoiceType(mInvoiceView.mTvCompany)
        showInvoiceContentLayout()
        showConsigneeLayout()
    }

    /**
     * Like selectedPersonal, but also enables the taxpayer id and marks company as chosen.
     */
    private fun selectedCompany() {
        disableAllEtInvoice(mInvoiceView.mLayoutInput)
        selectedInvoiceType(mInvoiceView.mTvCompany)
        mInvoiceView.mEtTitle.isEnabled = true
        mInvoiceView.mEtTaxpayerId.isEnabled = true
        unselectedInvoiceType(mInvoiceView.mTvPersonal)
        clearForeground(mInvoiceView.mEtTitle)
        clearForeground(mInvoiceView.mEtTaxpayerId)
        clearForeground(mInvoiceView.mTvPersonal)
        clearForeground(mInvoiceView.mTvCompany)
        showInvoiceContentLayout()
        showConsigneeLayout()
    }

    /**
     * Removes the grey overlay on API 23 and later; below that nothing changes.
     */
    private fun clearForeground(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.foreground = null
        }
    }

    /**
     * Marks an option chosen with the selected state and orange text.
     */
    private fun selectedInvoiceType(tv: TextView) {
        tv.isSelected = true
        tv.setTextColor(Color.parseColor("#fa5106"))
    }

    private fun unselectedInvoiceType(tv: TextView) {
        tv.isSelected = false
        tv.setTextColor(Color.BLACK)
    }

    /**
     * Resets all three invoice-type options before one is selected again.
     */
    private fun clearInvoiceTypeStyle() {
        mInvoiceView.mTvNoInvoice.isSelected = false
        mInvoiceView.mTvCommonInvoice.isSelected = false
        mInvoiceView.mTvIncrementTaxInvoice.isSelected = false
        mInvoiceView.mTvNoInvoice.setTextColor(Color.BLACK)
        mInvoiceView.mTvCommonInvoice.setTextColor(Color.BLACK)
        mInvoiceView.mTvIncrementTaxInvoice.setTextColor(Color.BLACK)
    }

    /**
     * Highlights the current content choice; with none yet, both options just lose their overlay.
     */
    private fun showInvoiceContentLayout() {
        clearForeground(mInvoiceView.mTvDetails)
        clearForeground(mInvoiceView.mTvCategory)
        if (invoiceContent.isNotEmpty()) {
            when (invoiceContent) {
                "category" -> selectedInvoiceType(mInvoiceView.mTvCategory)
                "detail" -> selectedInvoiceType(mInvoiceView.mTvDetails)
            }
        }
    }

    /**
     * Enables the EditTexts placed directly in the three receiver rows and clears every child's
     * overlay; nested views are not visited.
     */
    private fun showConsigneeLayout() {
        val layout1 = mInvoiceView.mLayoutConsigneePhone
        for (i in 0 until layout1.childCount) {
            val child = layout1.getChildAt(i)
            clearForeground(child)
            if (child is EditText) {
                child.isEnabled = true
            }
        }
        val layout2 = mInvoiceView.mLayoutConsigneeAddress
        for (i in 0 until layout2.childCount) {
            val child = layout2.getChildAt(i)
            clearForeground(child)
            if (child is EditText) {
                child.isEnabled = true
            }
        }
        val layout3 = mInvoiceView.mLayoutConsigneeName
        for (i in 0 until layout3.childCount) {
            val child = layout3.getChildAt(i)
            clearForeground(child)
            if (child is EditText) {
                child.isEnabled = true
            }
        }
    }

    /**
     * Walks the tree recursively; on API 23 and later leaf EditTexts are disabled, other leaves
     * deselected, and every leaf gets the grey overlay except the two section headings.
     */
    private fun disableAllEtInvoice(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) {
                disableAllEtInvoice(child)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (child is EditText) {
                        child.isEnabled = false
                    } else {
                        child.isSelected = false
                    }
                    // EditText is a TextView, so input fields are overlaid here too unless their
                    // text equals a heading.
                    if (child is TextView) {
                        if (child.text == "发票内容" || child.text == "收票人信息") {
                            child.foreground = null
                        } else {
                            child.foreground =
                                resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                        }
                    } else {
                        child.foreground = resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                    }
                }
                // Every leaf TextView, input fields included, gets black text on any API level.
                if (child is TextView) {
                    child.setTextColor(Color.BLACK)
                }
            }
        }
    }

    /**
     * Recursively enables every leaf view and, on API 23 and later, removes its overlay.
     */
    private fun enableAll(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) {
                enableAll(child)
            } else {
                child.isEnabled = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    child.foreground = null
                }
            }
        }
    }

    /**
     * Recursively disables leaf views without touching overlays or colours.
     */
    internal fun disableAll(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) {
                disableAll(child)
            } else {
                child.isEnabled = false
            }
        }
    }

    //计算总价
    @SuppressLint("HandlerLeak")
    fun setTotalPrice() {
        // The work runs 200 ms later on a new Handler bound to the caller's looper, so several
        // quick calls each produce their own run against the current itemId.
        object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Nothing is computed while the stock text is empty, i.e. before a stock figure
                // has been shown.
                val store = addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvStore)
                if (store.text.isNotEmpty()) {
                    val num = addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtPayNum).text
                        .toString()
                    payNum = if (num.isEmpty()) 0.0f else num.toFloat()
                    // Typing 12 with stock 10 rewrites the field to 10; that rewrite fires the
                    // quantity watcher, which schedules one more run with the clamped value.
                    if (payNum > store.text.toString().toInt()) {
                        addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtPayNum)
                            .setText(store.text.toString())
                        payNum = addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtPayNum).text
                            .toString().toFloat()
                    }
                    val mPrice = addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtMarketPrice).text
                        .toString()
                    price = if (mPrice.isNotEmpty()) {
                        mPrice.toDouble()
                    } else {
                        0.00
                    }
                    val mShipPrice = addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtDispatchPrice).text
                        .toString()
                    val shipPrice = if (mShipPrice.isNotEmpty()) mShipPrice.toDouble() else 0.00
                    // Additional services are charged per unit, e.g. payNum 4, price 5.0, services
                    // 1.0 and fee 3.0 give 4 × 5.0 + 1.0 × 4 + 3.0 = 27.00.
                    totalPrice =
                        ((if (mAdditionalPrice == 0.0) payNum * price else payNum * price + mAdditionalPrice * payNum) + shipPrice)
                    addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvTotalPrice).text =
                        String.format("%.2f", totalPrice)
                    // Gift count is payNum × free_percentage% ÷ unit factor, e.g. 50 × 10 × 0.01 ÷
                    // 2.5 = 2.00; a factor of 0.0 skips the division.
                    if (unit2ToUnitMap[itemId] != 0.0) {
                        //计算赠送
                        addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtGive).setText(
                            String.format(
                                "%.2f",
                                payNum * goodsDetailMap[itemId]!!.free_percentage * 0.01 / unit2ToUnitMap[itemId]!!
                            )
                        )
                    } else {
                        //计算赠送
                        addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtGive).setText(
                            String.format(
                                "%.2f", payNum * goodsDetailMap[itemId]!!.free_percentage * 0.01
                            )
                        )
                    }
                }
            }
        }.sendEmptyMessageDelayed(1, 200)
    }

    /**
     * 加车信息的回调
     */
    override fun setGoodsDetails(data: Result) {
        // Stores the item's detail and configures its view: spec, delivery, service and unit rows,
        // editability, and the watchers that recalculate the price.
        goodsDetailMap[itemId] = data
        // The delivery time stays disabled until setGoodsSku finds a sale plan.
        addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvDispatchTime).isEnabled = false
        isMultiDispatch = false
        isClientPrice = data.is_client_price == 1
        addCarViewMap[itemId]!!.findViewById<LinearLayout>(R.id.mLayoutCustomerPrice).visibility =
            if (isClientPrice) View.VISIBLE else View.GONE
        addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvGoodsName).text = data.title
        addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvGoodsIntro).text = data.sub_title
        Util.displayImg(
            this,
            data.image_default_id,
            addCarViewMap[itemId]!!.findViewById(R.id.mIvGoods)
        )
        // The delivery time row is shown only for stock that depends on date.
        if (goodsDetailMap[itemId]!!.is_date_effect_stock != 1) {
            addCarViewMap[itemId]!!.findViewById<LinearLayout>(R.id.mLayoutDispatchTime).visibility =
                View.GONE
        }
        //规格
        if (goodsDetailMap[itemId]!!.spec_desc == null || goodsDetailMap[itemId]!!.spec_desc.isEmpty()) {
            addCarViewMap[itemId]!!.findViewById<RecyclerView>(R.id.mRvGoodsType).visibility =
                View.GONE
        } else {
            // The spec list is shown only when spec_desc is non-empty.
            typeAdapterMap[itemId]!!.setNewData(goodsDetailMap[itemId]!!.spec_desc)
        }
        //配送方式
        val dispatchList =
            goodsDetailMap[itemId]!!.shipping_type.split(",")
        // shipping_type is a comma list: one entry fixes the mode and two leave the choice open;
        // other counts change nothing.
        when {
            dispatchList.size == 1 -> {
                // Seller delivery with shippingfee_method 1 hides the logistics row and sets the
                // fee to 0.
                if (dispatchList[0] == "seller" && goodsDetailMap[itemId]!!.shippingfee_method == 1) {
                    addCarViewMap[itemId]!!.findViewById<LinearLayout>(R.id.mLayoutWuLiu).visibility =
                        View.GONE
                    addCarViewMap[itemId]!!.findViewById<RadioButton>(R.id.mRbSellerDispatch).isChecked =
                        true
                    addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtDispatchPrice).setText("0")
                } else if (dispatchList[0] == "seller" && goodsDetailMap[itemId]!!.shippingfee_method != 1) {
                    // Seller delivery with any other fee method just hides self-pickup.
                    addCarViewMap[itemId]!!.findViewById<AppCompatRadioButton>(R.id.mRbSelfTake).visibility =
                        View.GONE
                    addCarViewMap[itemId]!!.findViewById<RadioButton>(R.id.mRbSellerDispatch).isChecked =
                        true
                } else if (dispatchList[0] == "ziti") {
                    // Pickup only ("ziti") hides the seller delivery row and radio and checks
                    // self-pickup.
                    addCarViewMap[itemId]!!.findViewById<LinearLayout>(R.id.mLayoutSeller).visibility =
                        View.GONE
                    addCarViewMap[itemId]!!.findViewById<RadioButton>(R.id.mRbSellerDispatch).visibility =
                        View.GONE
                    addCarViewMap[itemId]!!.findViewById<AppCompatRadioButton>(R.id.mRbSelfTake).isChecked =
                        true
                }
            }
            dispatchList.size == 2 -> {
                // With both modes and fee method 1 the seller fee row is hidden and the fee set to
                // 0.
                if (goodsDetailMap[itemId]!!.shippingfee_method == 1) {
                    addCarViewMap[itemId]!!.findViewById<LinearLayout>(R.id.mLayoutSeller).visibility =
                        View.GONE
                    addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtDispatchPrice).setText("0")
                }
            }
        }
        //增值服务
        if (data.additional_service.isNullOrEmpty()) {
            // Items without additional services hide the services label.
            addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvAdditional).visibility = View.GONE
            addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvAdditional).visibility =
                View.GONE
        } else {
            // The adapter gets the services and the unit so it can show their prices per unit.
            additionalAdapterMap[itemId]!!.setNewData(data.additional_service)
            additionalAdapterMap[itemId]!!.unit = goodsDetailMap[itemId]!!.unit
            additionalAdapterMap[itemId]!!.checkedAdditionalInterface = object :
                GoodsAdditionalServiceAdapter.CheckedAdditionalInterface {
                // Rebuilds the service totals from scratch on every toggle, e.g. checked services
                // priced 1.5 and 2.0 give mAdditionalPrice 3.5.
                override fun onChecked(isChecked: Boolean, position: Int) {
                    additionalMap[itemId]!!.clear()
                    mAdditionalPrice = 0.0
                    additionServiceStr = ""
                    // The toggled flag is updated before the loop so the sum includes the new
                    // state.
                    data.additional_service[position].isChecked = isChecked
                    data.additional_service.forEach {
                        if (it.isChecked) {
                            mAdditionalPrice += it.price.toDouble()
                            additionServiceIdStr += "${it.item_id},"
                            additionServiceStr += "${it.title},"
                            additionalMap[itemId]!!.add(it)
                        }
                    }
                    // The trailing comma is removed, so "a,b," becomes "a,b".
                    if (additionServiceStr.isNotEmpty()) {
                        additionServiceStr =
                            additionServiceStr.substring(0, additionServiceStr.length - 1)
                    }
                    setTotalPrice()
                }
            }
        }
        //单位
        dispatchAdapterMap[itemId]!!.unit = goodsDetailMap[itemId]!!.unit
        // The delivery adapter needs both units and the factor; an absent unit2ToUnitMap entry
        // throws at the !!.
        dispatchAdapterMap[itemId]!!.unit2 = goodsDetailMap[itemId]!!.unit2
        dispatchAdapterMap[itemId]!!.unit2ToUnit = unit2ToUnitMap[itemId]!!
        //赠送数的输入类型
        addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtGive)
            .setInputType(if (Util.unit.contains(goodsDetailMap[itemId]!!.unit)) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_NUMBER)
        // The stock row is shown only when is_show_stock is 1.
        addCarViewMap[itemId]!!.findViewById<LinearLayout>(R.id.mLayoutStore).visibility =
            if (goodsDetailMap[itemId]!!.is_show_stock == 1) View.VISIBLE else View.GONE
        addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvStoreUnit).text =
            goodsDetailMap[itemId]!!.unit
        //采购数
        addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvPayNumUnit).text =
            if (goodsDetailMap[itemId]!!.unit2.isNotEmpty())
                "${goodsDetailMap[itemId]!!.unit} ${this.data.goods_list[position].num / unit2ToUnitMap[itemId]!!}${goodsDetailMap[itemId]!!.unit2} "
            else
                goodsDetailMap[itemId]!!.unit
        //损耗
        addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvConsumeUnit).text =
            goodsDetailMap[itemId]!!.unit
        //赠送
        addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvGiveUnit).text =
            if (goodsDetailMap[itemId]!!.unit2.isNotEmpty()) goodsDetailMap[itemId]!!.unit2 else goodsDetailMap[itemId]!!.unit
        //价格单位
        addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvMarketPriceUnit).text =
            "元/${goodsDetailMap[itemId]!!.unit}"
        // Both price fields are labelled per main unit.
        addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvCustomerPriceUnit).text =
            "元/${goodsDetailMap[itemId]!!.unit}"
        // The loss field is editable only when is_wastage is 1; otherwise its text is cleared.
        addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtConsume).isEnabled =
            goodsDetailMap[itemId]!!.is_wastage == 1
        if (!addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtConsume).isEnabled) {
            addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtConsume).setText("")
        }
        // The gift row appears with is_free_num 1, and the gift field is editable only with
        // is_free_num_variable 1.
        addCarViewMap[itemId]!!.findViewById<LinearLayout>(R.id.mLayoutGive).visibility =
            if (goodsDetailMap[itemId]!!.is_free_num == 1) View.VISIBLE else View.GONE
        addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtGive).isEnabled =
            goodsDetailMap[itemId]!!.is_free_num_variable == 1
        // The market price can be typed only for price_type 2, which is also shown as a negotiated
        // price instead of a number.
        addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtMarketPrice).isEnabled =
            goodsDetailMap[itemId]!!.price_type == 2
        if (data.price_type == 2) {
            addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvGoodsPrice).text =
                "¥协商价格"
        } else {
            addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvGoodsPrice).text =
                "¥${String.format("%.2f", goodsDetailMap[itemId]!!.price.toDouble())}/${goodsDetailMap[itemId]!!.unit}"
        }
        // Each quantity edit recalculates the price and, when a loss rate is set, the loss field.
        addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtPayNum)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    setTotalPrice()
                    // Loss is truncated to a whole number: 150 at 3% gives 4.5, shown as "4"; 25
                    // at 3% gives 0.
                    if (goodsDetailMap[itemId]!!.wastage_percentage != 0.0) {
                        addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtConsume).setText(
                            ((if (addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtPayNum).text.toString()
                                    .isEmpty()) 0.0f else addCarViewMap[itemId]!!.findViewById<EditText>(
                                R.id.mEtPayNum
                            ).text.toString()
                                .toFloat()) * (goodsDetailMap[itemId]!!.wastage_percentage * 0.01)).toInt()
                                .toString()
                        )
                    }
                }
            })
        // Editing the market price recalculates the total.
        addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtMarketPrice)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    setTotalPrice()
                }
            })
    }

    /**
     * Stores the SKU list for the current item, auto-selects a single plain SKU and schedules a
     * price recalculation.
     */
    override fun setGoodsSku(data: List<SkuData>) {
        this.skuData = data
        skuDataMap[itemId] = data
        handle = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                setTotalPrice()
            }
        }
        // Only a single SKU without spec_desc is picked automatically; with several SKUs the stock
        // and quantity fields are left as they are.
        if (skuData.size == 1) {
            if (skuData[0].spec_desc == null) {
                addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvStore).text =
                    skuData[0].realStore.toString()
                // Quantity input is enabled once a stock figure is shown, which also lets
                // setTotalPrice compute.
                addCarViewMap[itemId]!!.findViewById<EditText>(R.id.mEtPayNum).isEnabled = true
                mSkuId = skuData[0].sku_id
                // The first sale-plan date becomes the delivery time; without a plan the field is
                // cleared and disabled.
                if (!data[0].sale_plan.isNullOrEmpty()) {
                    addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvDispatchTime).text =
                        data[0].sale_plan[0].date
                    addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvDispatchTime).isEnabled =
                        true
                } else {
                    addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvDispatchTime).text = ""
                    addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvDispatchTime).isEnabled =
                        false
                }
            }
        }
        // Recalculation starts 100 ms later, and setTotalPrice waits another 200 ms before reading
        // the fields.
        handle.sendEmptyMessageDelayed(1, 100)
    }

    /**
     * Posts the order id as a string under tag "order_update" so listeners can refresh, then
     * closes after the user confirms the dialog.
     */
    override fun editComplete() {
        EventBus.getDefault().post(data.tid.toString(), "order_update")
        showSureDialog("修改成功") {
            sureDialog.dismiss()
            finish()
        }
    }

    /**
     * Receives a saved invoice posted under tag "select_invoice"; the detail string is parsed as
     * SubmitInvoiceData JSON.
     */
    @Subscriber(tag = "select_invoice")
    private fun selectInvoice(d: InvoiceItem) {
        val data = Gson().fromJson(d.detail, SubmitInvoiceData::class.java)
        // setText writes only into enabled fields, so fields locked by the current invoice type
        // keep their text.
        setText(mInvoiceView.mEtTitle, data.invoiceTitle)
        setText(mInvoiceView.mEtTaxpayerId, data.taxpayerId)
        setText(mInvoiceView.mEtCompanyAddress, data.companyAddress)
        setText(mInvoiceView.mEtBank, data.bankName)
        setText(mInvoiceView.mEtBankAccount, data.bankId)
        setText(mInvoiceView.mEtPhone, data.phone)
    }

    private fun setText(et: EditText, str: String) {
        if (et.isEnabled) {
            et.setText(str)
        }
    }

    companion object {
        fun startEditOrderActivity(context: Context, data: GoodsInfo) {
            val intent = Intent(context, EditOrderActivity::class.java)
            // The key "data" is the one onCreate reads with !!, so this extra must be present.
            intent.putExtra("data", data as Parcelable)
            context.startActivity(intent)

        }
    }

    /**
     * resultCode is not checked; a null Intent for either request leaves everything unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 replaces the current item's chosen addresses and stamps addPayNum on the first
        // one.
        if (requestCode == 1) {
            if (data != null) {
                selectedAddressMap[itemId]!!.clear()
                addCarViewMap[itemId]!!.findViewById<TextView>(R.id.mTvAddAddress).visibility =
                    View.GONE
                val address =
                    data.extras!!.getParcelableArrayList<CustomerItem>("selected_add") as ArrayList<CustomerItem>
                // An empty returned list would throw here, since the first element is read.
                address[0].num = addPayNum
                selectedAddressMap[itemId]!!.addAll(address)
                dispatchAdapterMap[itemId]!!.notifyDataSetChanged()
            }
        } else if (requestCode == 111) {
            // Request 111 updates the order header and addId from the first returned address.
            if (data != null) {
                val address =
                    data.extras!!.getParcelableArrayList<CustomerItem>("selected_add") as ArrayList<CustomerItem>
                mTvAddressName.text = address[0].name
                addId = address[0].addr_id
                // Slashes are removed from the area name, so "A/B/C" shows as "ABC".
                mTvAddress.text = "${address[0].area_name.replace("/","")} ${address[0].addr}"
            }
        }
    }

}
