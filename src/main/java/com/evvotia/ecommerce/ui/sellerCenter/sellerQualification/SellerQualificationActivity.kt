/*
 * Runs the seller qualification upload screen: a block of plain shop fields plus four
 * QualificationInformationFragment sections (shop license, brand authorization, veterinary drug,
 * vaccine), where the business categories the seller picks decide whether the veterinary drug and
 * vaccine sections are shown. On start it builds each fragment's row list, attaches the fragments,
 * and wires the pickers and the category dialog. After a delay it restores earlier data and
 * fetches the category list, which also decides which sections are required. Saving checks the
 * shop fields and fills shopInfoJson, then asks each visible fragment in turn for its data through
 * its FragmentSaveListener. The last step of that chain calls submitData, which sends the four
 * JSON objects and opens the success screen, while EventBus delivers image-demo requests from the
 * sections.
 */
package com.evvotia.ecommerce.ui.sellerCenter.sellerQualification

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.contrarywind.interfaces.IPickerViewData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.evvotia.common.beans.sellerCenter.LicenseTypeBean
import com.evvotia.common.beans.sellerCenter.QualificationConditionBean
import com.evvotia.common.beans.sellerCenter.SellerImgDemo
import com.evvotia.common.beans.sellerCenter.classifyQualification.ClassifyQualificationData
import com.evvotia.common.beans.sellerCenter.sellerBaseInfo.SellerBaseInfoData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.UserInfoHelper
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.sellerCenter.QualificationInformationFragment
import com.evvotia.ecommerce.ui.sellerCenter.lookImg.LookImgsActivity
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_seller_qualifiction.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Implements View.OnClickListener itself, so every tappable view, including the two buttons inside
 * the bottom-sheet dialog, is routed through onClick by view id.
 */
class SellerQualificationActivity : BaseActivity(), View.OnClickListener {

    /**
     * The four section fragments, created with indexes 0 to 3; showPictureDialog's switch uses the
     * same 0 to 3 numbering, and each fragment's listener hands control to the next visible one.
     */
    private lateinit var fmShop: QualificationInformationFragment
    private lateinit var fmBrand: QualificationInformationFragment
    private lateinit var fmVeterinaryDrug: QualificationInformationFragment
    private lateinit var fmVero: QualificationInformationFragment

    /**
     * Stays empty unless the intent carries a non-empty seller_id; it is passed to every fragment
     * when the fragment is created.
     */
    private var sellerId = ""

    /**
     * Row definitions for fragments 0 to 3, in that order; initData fills them once, and they must
     * be filled before initView creates the fragments from them.
     */
    private val itemTypeList0 = ArrayList<QualificationConditionBean>()
    private val itemTypeList1 = ArrayList<QualificationConditionBean>()
    private val itemTypeList2 = ArrayList<QualificationConditionBean>()
    private val itemTypeList3 = ArrayList<QualificationConditionBean>()

    /**
     * Bottom sheet that lists the business categories; taps change operateTypeList directly, and
     * only tvSure applies them to the label and OperateTypeId.
     */
    private lateinit var multiSelectDialog: BottomSheetDialog
    private lateinit var operateTypeAdapter: OperateTypeAdapter
    /**
     * Category list from the server; it backs the dialog adapter and is also handed to the vaccine
     * fragment, and each item's isCheck holds its selection state.
     */
    private var operateTypeList = arrayListOf<ClassifyQualificationData>()

    /**
     * Assigned only in saveData, right before the save chain starts; the fragment listeners and
     * submitData read these objects, so reaching them before saveData runs would throw an
     * uninitialized lateinit error.
     */
    private lateinit var shopInfoJson: JsonObject
    private lateinit var brandInfoJson: JsonObject
    private lateinit var veterinaryDrugInfoJson: JsonObject
    private lateinit var vaccineInfoJson: JsonObject

    private lateinit var licenseTypePicker: OptionsPickerView<IPickerViewData>

    private lateinit var datePickerDialog: DatePickerDialog

    /**
     * Comma-separated cat_id values of the checked categories; for example, checked items 3 and 7
     * give "3,7". Empty means nothing is chosen, which saveData rejects.
     */
    private var OperateTypeId = ""
    private var licenseTypeList = arrayListOf<LicenseTypeBean>()
    /**
     * Display labels for the two license types; the picker checks the chosen name against the
     * first label to decide whether a deadline row is needed.
     */
    private var licenseTypeValue1 = "长期有效"
    private var licenseTypeValue2 = "定时有效"

    /**
     * Codes sent as license_type and compared against restored data when earlier data is shown.
     */
    private var licenseType1 = "forever"
    private var licenseType2 = "limit"

    /**
     * Holds the chosen license code, not its label; while it is empty, saving is blocked.
     */
    private var select_license_type = ""
    /**
     * Last formatted date from the picker; the value that is saved is read back from tvDeadline
     * instead.
     */
    private var selectDate = ""

    /**
     * Earlier submission passed in the intent; when present, isHaveOldData makes both the delayed
     * restore and the category preselection use it.
     */
    private var oldData: SellerBaseInfoData? = null
    private var isHaveOldData = false

    /**
     * Set only when the intent has img_demo; showPictureDialog checks isInitialized before using
     * it.
     */
    private lateinit var imgDemoData: SellerImgDemo

    private val delayHandler = Handler()

    /**
     * Reads the intent extras before initData and initView so that sellerId and oldData are ready
     * when the fragments are created and when the delayed restore runs; the EventBus registration
     * here pairs with the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_qualifiction)

        EventBus.getDefault().register(this)

        setCenterTitleToolbar(mToolbar, "卖家资质上传", true)

        if (!TextUtils.isEmpty(intent.getStringExtra("seller_id"))) {
            sellerId = intent.getStringExtra("seller_id")
        }

        // The extra is cast directly, so when present it has to hold a SellerBaseInfoData.
        if (intent.hasExtra("oldData")) {
            oldData =
                    intent.getSerializableExtra("oldData") as SellerBaseInfoData
        }

        if (intent.hasExtra("img_demo")) {
            imgDemoData =
                    intent.getSerializableExtra("img_demo") as SellerImgDemo
        }

        initData()
        initView()
    }

    /**
     * Defines the rows each section fragment shows, one list per fragment; the constructor
     * arguments go to the fragment unchanged, so their values per row decide what it renders.
     */
    private fun initData() {
        itemTypeList0.add(
            QualificationConditionBean(
                "4",
                "1",
                "营业执照副本复印件：",
                "1",
                "1"
            )
        )

        itemTypeList1.add(
            QualificationConditionBean(
                "2",
                "0",
                "品牌授权书有效日期：",
                "1",
                "1"
            )
        )

        itemTypeList1.add(
            QualificationConditionBean(
                "4",
                "0",
                "品牌授权书电子版：",
                "1",
                "1"

            )
        )

        itemTypeList2.add(
            QualificationConditionBean(
                "1",
                "0",
                "兽药资质证书编号：",
                "0",
                "0"
            )
        )

        itemTypeList2.add(
            QualificationConditionBean(
                "2",
                "0",
                "兽药证书有效日期：",
                "1",
                "1"
            )
        )

        itemTypeList2.add(
            QualificationConditionBean(
                "4",
                "0",
                "兽药资质证书电子版：",
                "1",
                "1"
            )
        )

        // The vaccine section is the only one with four rows.
        itemTypeList3.add(
            QualificationConditionBean(
                "1",
                "0",
                "疫苗资质证书编号：",
                "0",
                "0"
            )
        )

        itemTypeList3.add(
            QualificationConditionBean(
                "2",
                "0",
                "疫苗证书有效日期：",
                "1",
                "1"
            )
        )

        itemTypeList3.add(
            QualificationConditionBean(
                "3",
                "0",
                "疫苗证书销售范围：",
                "1",
                "1"
            )
        )

        itemTypeList3.add(
            QualificationConditionBean(
                "4",
                "0",
                "疫苗资质证书电子版：",
                "1",
                "1"
            )
        )
    }

    /**
     * Creates and attaches the four fragments in one transaction and wires the save chain between
     * them, then sets up the shop name field, the click handlers, the category dialog and the
     * pickers, and finally schedules the delayed load.
     */
    private fun initView() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        // Index 0 with an empty title is the shop license section.
        fmShop = QualificationInformationFragment().newInstance(
            0,
            "",
            sellerId,
            itemTypeList0
        )
        fmBrand =
            QualificationInformationFragment().newInstance(
                1,
                "品牌授权书",
                sellerId,
                itemTypeList1
            )
        fmVeterinaryDrug =
                QualificationInformationFragment().newInstance(
                    2,
                    "兽药资质",
                    sellerId,
                    itemTypeList2
                )
        fmVero =
                QualificationInformationFragment().newInstance(
                    3,
                    "疫苗资质",
                    sellerId,
                    itemTypeList3
                )
        // Each fragment replaces the container whose visibility later decides whether that
        // fragment joins the save chain.
        ft.replace(R.id.shopLicense, fmShop)
        ft.replace(R.id.flBrand, fmBrand)
        ft.replace(R.id.flVeterinaryDrug, fmVeterinaryDrug)
        ft.replace(R.id.flVero, fmVero)

        // commit only schedules the transaction, so the fragments' views do not exist yet right
        // after this call.
        ft.commit()

        // Save chain step one adds license_img to shopInfoJson, then passes control to the first
        // visible section among brand, veterinary drug and vaccine, or submits directly if none is
        // visible. For example, with brand and veterinary drug hidden and vaccine visible, the
        // next call is fmVero.saveFragmentData.
        fmShop.setFragmentSave(object : QualificationInformationFragment.FragmentSaveListener {
            override fun getFragmentData(mapData: HashMap<String, String>?) {
                super.getFragmentData(mapData)
                // mapData?.get turns a null map into a null value; the later steps skip copying
                // instead.
                shopInfoJson.addProperty(
                    "license_img",
                    mapData?.get("license_img")
                )

                if (flBrand.visibility == View.VISIBLE) {
                    fmBrand.saveFragmentData()
                } else if (flVeterinaryDrug.visibility == View.VISIBLE) {
                    fmVeterinaryDrug.saveFragmentData()
                } else if (flVero.visibility == View.VISIBLE) {
                    fmVero.saveFragmentData()
                } else {
                    submitData()
                }
            }
        })

        // Step two copies the brand warranty date and image, then moves on to the veterinary drug
        // or vaccine section, whichever is visible first.
        fmBrand.setFragmentSave(object : QualificationInformationFragment.FragmentSaveListener {
            override fun getFragmentData(mapData: HashMap<String, String>?) {
                super.getFragmentData(mapData)
                if (mapData != null) {
                    brandInfoJson.addProperty(
                        "brand_warranty_time",
                        mapData.get("brand_warranty_time")
                    )
                    brandInfoJson.addProperty(
                        "brand_warranty",
                        mapData.get("brand_warranty")
                    )
                }

                if (flVeterinaryDrug.visibility == View.VISIBLE) {
                    fmVeterinaryDrug.saveFragmentData()
                } else if (flVero.visibility == View.VISIBLE) {
                    fmVero.saveFragmentData()
                } else {
                    submitData()
                }
            }
        })

        // Step three copies the certificate number, date and image keys, then hands off to the
        // vaccine section if it is shown.
        fmVeterinaryDrug.setFragmentSave(object : QualificationInformationFragment.FragmentSaveListener {
            override fun getFragmentData(mapData: HashMap<String, String>?) {
                super.getFragmentData(mapData)
                if (mapData != null) {
                    veterinaryDrugInfoJson.addProperty("tissue_code", mapData.get("tissue_code"))
                    veterinaryDrugInfoJson.addProperty(
                        "tissue_code_time",
                        mapData.get("tissue_code_time")
                    )
                    veterinaryDrugInfoJson.addProperty(
                        "tissue_code_img",
                        mapData["tissue_code_img"]
                    )
                }

                if (flVero.visibility == View.VISIBLE) {
                    fmVero.saveFragmentData()
                } else {
                    submitData()
                }
            }
        })

        // Last step: it always ends in submitData, since nothing follows the vaccine section.
        fmVero.setFragmentSave(object : QualificationInformationFragment.FragmentSaveListener {
            override fun getFragmentData(mapData: HashMap<String, String>?) {
                super.getFragmentData(mapData)
                if (mapData != null) {
                    vaccineInfoJson.addProperty("tzx_code", mapData["tzx_code"])
                    vaccineInfoJson.addProperty("tzx_code_time", mapData["tzx_code_time"])
                    vaccineInfoJson.addProperty("tzx_code_img", mapData["tzx_code_img"])
                    vaccineInfoJson.addProperty(
                        "tzx_code_seller_limits",
                        mapData["tzx_code_seller_limits"]
                    )
                }

                submitData()
            }
        })

        //禁止输入空格
        Utils.setEditTextInhibitInputSpace(etShopName, 50, this)

        tvOperateType.setOnClickListener(this)
        tvLicenseType.setOnClickListener(this)
        tvDeadline.setOnClickListener(this)
        btSave.setOnClickListener(this)

        //多选对话框
        multiSelectDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        multiSelectDialog.setCancelable(false)  //点击外部不消失
        val view = layoutInflater.inflate(R.layout.dialog_bottom_multi_select, null)
        val cancel = view.findViewById<TextView>(R.id.tvCancel)
        val sure = view.findViewById<TextView>(R.id.tvSure)
        val recyclerList = view.findViewById<RecyclerView>(R.id.rvOperateType)

        operateTypeAdapter =
                OperateTypeAdapter()
        // Lays out the categories three per row.
        recyclerList.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        recyclerList.adapter = operateTypeAdapter

        cancel.setOnClickListener(this)
        sure.setOnClickListener(this)

        // Flips the tapped item's isCheck and redraws only that row; position i indexes
        // operateTypeList, the same list instance the adapter holds.
        operateTypeAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                operateTypeList[i].isCheck = !operateTypeList[i].isCheck
                operateTypeAdapter.notifyItemChanged(i)
            }
        })

        multiSelectDialog.setContentView(view)

        //执照类型选择
        initLicenseTypePicker()

        //日期选择
        initDateDialog()

        // Runs on the main thread 1500 ms later. isHaveOldData is set before
        // getClassifyQualification is called, because that method reads it to choose between
        // selecting every category and restoring the saved ones.
        delayHandler.postDelayed({
            if (oldData != null) {
                isHaveOldData = true
                showOldData()
            } else {
                // Without earlier data, the shop name defaults to the stored market name.
                etShopName.setText(UserInfoHelper.getMarketName())
            }

            getClassifyQualification()
        }, 1500)
    }

    /**
     * Restores the shop fields and every fragment from oldData. An exception at any step skips all
     * the remaining steps, fragment restores included, without any message.
     */
    private fun showOldData() {
        try {
            val shopInfo = oldData!!.shopInfo
            etShopName.setText(
                if (shopInfo.shop_name.isNullOrEmpty()) UserInfoHelper.getMarketName() else shopInfo.shop_name
            )

            // Only the two known codes change the label and the deadline row; any other non-empty
            // code is still stored in select_license_type but leaves the label unchanged.
            if (!TextUtils.isEmpty(shopInfo.license_type)) {
                select_license_type = shopInfo.license_type
                if (select_license_type == licenseType1) {
                    tvLicenseType.text = licenseTypeValue1
                    llDeadline.visibility = View.GONE
                    tvDeadline.text = ""
                } else if (select_license_type == licenseType2) {
                    tvLicenseType.text = licenseTypeValue2
                    llDeadline.visibility = View.VISIBLE
                    tvDeadline.text = shopInfo.license_indate
                }
            }

            etLicenseNumber.setText(shopInfo.license_num)

            fmShop.showOldData(oldData!!)
            fmBrand.showOldData(oldData!!)
            fmVeterinaryDrug.showOldData(oldData!!)
            fmVero.showOldData(oldData!!)
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds the selection from the isCheck flags. It hides both optional sections first, then
     * shows the veterinary drug or vaccine section if any checked category lists that certificate
     * key, and finally rebuilds the label and OperateTypeId from scratch.
     */
    private fun selectOperateType() {
        flVeterinaryDrug.visibility = View.GONE
        flVero.visibility = View.GONE

        var isSelectAll = true
        var selectString = ""
        OperateTypeId = ""
        for (item in operateTypeList) {
            if (item.isCheck) {
                selectString += item.cat_name + " "
                OperateTypeId = OperateTypeId + item.cat_id + ","

                // A category without certificates still counts as selected but reveals no section.
                if (item.certificateList.isNullOrEmpty()) continue

                for (certificate in item.certificateList) {
                    when (certificate.certificateKey) {
                        //兽药
                        "veterinary_drug"-> {
                            flVeterinaryDrug.visibility = View.VISIBLE
                        }
                        //疫苗
                        "vaccine"-> {
                            flVero.visibility = View.VISIBLE
                        }
                    }
                }

            } else {
                // A single unchecked item is enough to stop the label from showing the
                // all-selected text.
                isSelectAll = false
            }
        }

        // Drops the trailing comma, so "3,7," becomes "3,7"; an empty selection stays empty.
        if (OperateTypeId.isNotEmpty()) OperateTypeId =
                OperateTypeId.substring(0, OperateTypeId.length - 1)

        // With every item checked, the label shows fixed text instead of the names; an empty
        // operateTypeList also leaves isSelectAll true.
        if (isSelectAll) {
            tvOperateType.text = "全部"
        } else {
            tvOperateType.text = selectString
        }
    }

    /**
     * Fills the two license options and builds the wheel picker; it has a single column, so
     * options1 indexes licenseTypeList directly.
     */
    private fun initLicenseTypePicker() {
        licenseTypeList.clear()
        licenseTypeList.add(
            LicenseTypeBean(
                licenseTypeValue1,
                licenseType1
            )
        )
        licenseTypeList.add(
            LicenseTypeBean(
                licenseTypeValue2,
                licenseType2
            )
        )

        licenseTypePicker =
                OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(
                        options1: Int,
                        option2: Int,
                        options3: Int,
                        v: View?
                    ) {

                        tvLicenseType.text = licenseTypeList[options1].licenseTypeName
                        select_license_type = licenseTypeList[options1].licenseType

                        // Choosing the first label hides the deadline row, and any other choice
                        // shows it; both branches clear the previous deadline, so an old date is
                        // not saved under a new type.
                        if (licenseTypeList[options1].licenseTypeName.contains(licenseTypeValue1)) {
                            tvDeadline.text = ""
                            llDeadline.visibility = View.GONE
                        } else {
                            tvDeadline.text = ""
                            llDeadline.visibility = View.VISIBLE
                        }
                    }
                })
                    .setTitleText("请选择执照类型")
                    .setDividerColor(Color.BLACK)
                    .setCancelColor(resources.getColor(R.color.myYellowColor))
                    .setSubmitColor(resources.getColor(R.color.myYellowColor))
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build()

        // The picker shows the same two LicenseTypeBean entries, in the order they were added.
        licenseTypePicker.setPicker(licenseTypeList as List<IPickerViewData>)
    }

    /**
     * Builds the deadline date picker, which formats the chosen date into tvDeadline.
     */
    private fun initDateDialog() {
        datePickerDialog = DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePickerDialog?,
                year: Int,
                monthOfYear: Int,
                dayOfMonth: Int
            ) {

                // monthOfYear is zero-based, so 2 becomes month 3 and is padded to "03"; days
                // below 10 are padded the same way, so 5 becomes "05".
                val month = monthOfYear + 1
                var monthString = month.toString()
                if (month < 10) {
                    monthString = "0$month"
                }

                var dayString = dayOfMonth.toString()
                if (dayOfMonth < 10) {
                    dayString = "0$dayOfMonth"
                }


                selectDate = year.toString() + "年" + monthString + "月" + dayString + "日"
                tvDeadline.text = selectDate
            }
        })

        // minDate is tomorrow (the current time plus one day), so today and earlier dates cannot
        // be picked.
        val timePressed = Calendar.getInstance()
        timePressed.time = RxTimeTool.getCurTimeDate()
        timePressed.add(Calendar.DATE, 1)
        datePickerDialog.minDate = timePressed
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvOperateType -> {
                // The list stays empty until getClassifyQualification succeeds, so a toast is
                // shown instead of an empty dialog.
                if (operateTypeList.isEmpty()) {
                    Toast.makeText(this, "网络不好，请稍后再试", Toast.LENGTH_SHORT).show()
                } else {
                    multiSelectDialog.show()
                }
            }
            R.id.tvLicenseType -> {
                licenseTypePicker.show()
            }
            R.id.tvDeadline -> {
                datePickerDialog.show(supportFragmentManager, "")
            }
            // Cancel closes the dialog and resets the flags to the ids in OperateTypeId; the
            // label and OperateTypeId are not recomputed.
            R.id.tvCancel -> {
                multiSelectDialog.dismiss()
                val checkedIds = OperateTypeId.split(",")
                for (item in operateTypeList) item.isCheck = checkedIds.contains(item.cat_id)
                operateTypeAdapter.notifyDataSetChanged()
            }
            R.id.tvSure -> {
                // Confirming closes the sheet and applies the current flags to the label, the ids
                // and the section visibility.
                multiSelectDialog.dismiss()
                selectOperateType()
            }
            R.id.btSave -> {
                saveData()
            }
        }
    }

    /**
     * Checks, in order, shop name, category, license type, deadline (only while its row is
     * visible) and license number, stopping at the first failure with a toast. On success it
     * builds a fresh shopInfoJson and resets the other three objects so a retry carries nothing
     * over, shows loading, and starts the fragment save chain at fmShop.
     */
    private fun saveData() {
        val shopName = etShopName.text.toString()
        val shopCat = OperateTypeId
        val licenseType = select_license_type
        // Read from the view, so for the long-term type it is the empty text set when that type
        // was picked.
        val deadline = tvDeadline.text.toString()
        val licenseNumber = etLicenseNumber.text.toString()

        if (shopName.isNullOrEmpty()) {
            Toast.makeText(this, "请输入店铺名称", Toast.LENGTH_SHORT).show()
            return
        }

        if (shopCat.isNullOrEmpty()) {
            Toast.makeText(this, "请选择店铺经营类目", Toast.LENGTH_SHORT).show()
            return
        }

        if (licenseType.isNullOrEmpty()) {
            Toast.makeText(this, "请选择执照类型", Toast.LENGTH_SHORT).show()
            return
        }

        if (llDeadline.visibility == View.VISIBLE) {
            if (deadline.isNullOrEmpty()) {
                Toast.makeText(this, "请选择营业期限", Toast.LENGTH_SHORT).show()
                return
            }
        }

        if (licenseNumber.isNullOrEmpty()) {
            Toast.makeText(this, "请输入营业执照号码", Toast.LENGTH_SHORT).show()
            return
        }

        shopInfoJson = JsonObject()
        shopInfoJson.addProperty("shop_name", shopName)
        shopInfoJson.addProperty("shop_cat", shopCat)
        shopInfoJson.addProperty("license_type", licenseType)
        shopInfoJson.addProperty("license_indate", deadline)
        shopInfoJson.addProperty("license_num", licenseNumber)
        brandInfoJson = JsonObject()
        veterinaryDrugInfoJson = JsonObject()
        vaccineInfoJson = JsonObject()

        showLoading()

        // The rest runs through the listeners set in initView; submitData is reached only when the
        // last visible fragment reports back.
        fmShop.saveFragmentData()
    }

    /**
     * Sends the four sections to the shop.create.sellerenterapply.shop method; the string
     * templates pass each JsonObject as its JSON text.
     */
    private fun submitData() {
        val requestJson = JsonObject()
        requestJson.add("shopInfo", shopInfoJson)
        requestJson.add("brandInfo", brandInfoJson)
        requestJson.add("veterinaryDrugInfo", veterinaryDrugInfoJson)
        requestJson.add("vaccineInfo", vaccineInfoJson)

        val request =
                RetrofitFactory.getEcommerceRequestApi()
                    .sellerQualification(
                        "shop.create.sellerenterapply.shop", "$shopInfoJson", "$brandInfoJson",
                        "$veterinaryDrugInfoJson", "$vaccineInfoJson"
                    )

        request.enqueue(object : CustomRequestCallback<Any> {
            // On success it posts the qualification_submit_succeed tag with an empty payload so
            // subscribers elsewhere can react, opens the success screen and finishes this one.
            override fun onParse(data: Any) {
                EventBus.getDefault().post("", "qualification_submit_succeed")
                val intent = Intent(this@SellerQualificationActivity, InformationSubmitSucceedActivity::class.java)
                startActivity(intent)
                finish()
            }

            // Hides loading before showing the server message, so the form is usable again for
            // another try.
            override fun onFail(msg: String) {
                hideLoading()
                Toast.makeText(this@SellerQualificationActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                hideLoading()
            }
        })
    }

    /**
     * Fetches the category configuration and seeds the selection: every category when there is no
     * earlier data, otherwise only those whose cat_id appears in the saved shop_cat list. It then
     * feeds the list to the adapter and to the vaccine fragment and marks which sections are
     * required.
     */
    private fun getClassifyQualification() {
        showLoading()

        RetrofitFactory.getEcommerceRequestApi()
            .getClassifyQualification("shop.get.certificateconf").enqueue(object :
                CustomRequestCallback<List<ClassifyQualificationData>> {
                override fun onParse(data: List<ClassifyQualificationData>) {
                    hideLoading()

                    if (data.isNotEmpty()) {
                        OperateTypeId = ""
                        // Fresh entry: every category starts checked, and OperateTypeId collects
                        // every id.
                        if (!isHaveOldData) {
                            for (item in data) {
                                item.isCheck = true
                                operateTypeList.add(item)
                                OperateTypeId = OperateTypeId + item.cat_id + ","
                            }
                        } else {
                            // Splits the saved shop_cat on commas and checks each matching
                            // category; for example, "3,7" checks the items with cat_id 3 and 7.
                            // Ids without a match are ignored.
                            var shopCatNames = ""
                            if (!oldData!!.shopInfo?.shop_cat.isNullOrEmpty()) {
                                val idArrays = oldData!!.shopInfo.shop_cat.split(",")
                                for (idArray in idArrays) {
                                    for (item in data) {
                                        if (item.cat_id == idArray) {
                                            item.isCheck = true
                                            OperateTypeId = OperateTypeId + item.cat_id + ","
                                            shopCatNames += item.cat_name + " "
                                        }
                                    }
                                }
                            }

                            operateTypeList.addAll(data)

                            tvOperateType.text = shopCatNames
                            // Recomputes the label, OperateTypeId and section visibility from the
                            // restored flags.
                            selectOperateType()
                        }

                        if (OperateTypeId.endsWith(",")) OperateTypeId =
                                OperateTypeId.substring(0, OperateTypeId.length - 1)

                        // The adapter gets the same list instance that item clicks modify.
                        operateTypeAdapter.setNewData(operateTypeList)

                        fmVero.setBrandListData(operateTypeList)

                        // A section becomes required when any category's certificate for it has
                        // ismust "1"; nothing in this class ever undoes setMustStatus.
                        for (item in operateTypeList) {
                            if (item.certificateList.isNullOrEmpty()) continue

                            for (certificate in item.certificateList) {
                                when (certificate.certificateKey) {
                                    //疫苗
                                    "vaccine" -> {
                                        if (certificate.ismust == "1") fmVero.setMustStatus()
                                    }
                                    //兽药
                                    "veterinary_drug" -> {
                                        if (certificate.ismust == "1") fmVeterinaryDrug.setMustStatus()
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onFail(msg: String) {
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
    }

    /**
     * Forwards every result to all fragments in supportFragmentManager, so each section has to
     * check requestCode itself to ignore results meant for the others.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentManager = supportFragmentManager
        // 如果有Fragment
        if (fragmentManager.fragments.size > 0) {
            for (fragment in supportFragmentManager.fragments)
            //将 onActivityResult 通过 Activity 传递给所包含的 Fragment 去处理
                fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Exposes hideLoading under a public name.
     */
    fun myHideLoading() {
        hideLoading()
    }

    /**
     * Unregisters before super.onDestroy, matching the registration in onCreate.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        delayHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    //显示图片弹窗
    @Subscriber(tag = "img_demo")
    private fun showPictureDialog(type: Int) {
        // Receives EventBus posts tagged img_demo that carry a section number; without demo data
        // from the intent it does nothing.
        if (!this::imgDemoData.isInitialized) return

        val intent = Intent(this, LookImgsActivity::class.java)
        // Types 0 to 3 pick the example images of the matching section; any other value opens
        // LookImgsActivity without the certificate_imgs extra.
        when (type) {
            0-> {//营业执照
                intent.putStringArrayListExtra("certificate_imgs", imgDemoData.license_img)
            }
            1-> {//品牌授权
                intent.putStringArrayListExtra("certificate_imgs", imgDemoData.brand_warranty)
            }
            2-> {//兽药
                intent.putStringArrayListExtra("certificate_imgs", imgDemoData.tissue_code_img)
            }
            3-> {//疫苗
                intent.putStringArrayListExtra("certificate_imgs", imgDemoData.tzx_code_img)
            }
        }
        startActivity(intent)
    }

}
