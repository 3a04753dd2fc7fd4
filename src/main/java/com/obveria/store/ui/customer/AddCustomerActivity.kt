/*
 * Runs a screen for adding a new customer or editing an existing one. When it starts, it fills a
 * year list and, if a "customer" extra is present, pre-fills the form from it. It then builds
 * three option pickers (year, three-level area, customer type) and requests the area tree and
 * customer-type dictionary, which fill those pickers. The confirm button checks the fields, shows
 * a ConfirmInfoDialog summary and, on confirmation, calls addCustomer. The pickers and the
 * pre-fill set areaId, customerType and customer, and the submit step reads them.
 */
package com.obveria.store.ui.customer

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.interfaces.IPickerViewData
import com.google.gson.JsonObject
import com.evvotia.common.beans.store.AreaData
import com.evvotia.common.beans.store.Child
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.CustomerDict
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.KeyboardToggleUtils
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.vondear.rxtool.RxTimeTool

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_add_customer.*

import org.simple.eventbus.EventBus

import ren.yale.android.retrofitcachelibrx2.transformer.CacheTransformer

class AddCustomerActivity : BaseActivity() {

    /**
     * Three-level area picker built in onCreate; it receives its data only when getArea succeeds.
     */
    private lateinit var specOptionsPicker: OptionsPickerView<IPickerViewData>
    /**
     * Top-level area entries. Index i here lines up with options2[i] and options3[i], which the
     * area picker's listener relies on.
     */
    private val options1: ArrayList<IPickerViewData> =
        ArrayList()         /*** 选项1  */
    /**
     * For each top-level area, its list of second-level children, in the same order as options1.
     */
    private val options2: ArrayList<List<IPickerViewData>> =
        ArrayList()

    /*** 选项3  */
    private val options3: ArrayList<List<List<IPickerViewData>>> = ArrayList()
    /**
     * Single-level picker over customerTypeList; its selected index indexes that list directly.
     */
    private lateinit var customerTypeOptionsPicker: OptionsPickerView<IPickerViewData>

    /**
     * Filled once by getCustomerDict, so picker positions equal list indices.
     */
    private val customerTypeList: ArrayList<CustomerDict> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_customer)
        setCenterTitleToolbar(findViewById<Toolbar>(R.id.mToolbar), "客户信息", true)
        // For a current year Y, this yields Y+1 entries, "Y" first and "0" last.
        val years = RxTimeTool.getCurTimeString(SimpleDateFormat("yyyy"))
        // years from 0 up to the current one, newest first
        yearsList.addAll(
            (0..years.toInt()).map { CustomerType(it.toString()) }
                .sortedByDescending { it.type.toInt() }
        )
        // A null result means add mode; a non-null result switches every later step to edit mode.
        customer = intent.getParcelableExtra("customer")
        if (customer != null) {
            mEtName.setText(customer!!.name)
            mEtFarmName.setText(customer!!.farmName)
            mEtPhone.setText(customer!!.phone)
            // Keeps the stored area so a save without reopening the area picker still sends it.
            areaId = customer!!.areaId
            // A null or empty propertyId leaves the default type 1; any other value must parse as
            // an Int.
            customer!!.propertyId?.let {
                if (it.isNotEmpty()) {
                    customerType = it.toInt()
                }
            }
            mTvYear.text = customer!!.feedingStartYear
            // Commas are dropped so the text matches what the area picker writes, e.g. "A,B,C"
            // becomes "ABC".
            mTvChooseAddress.text = customer!!.areaName.replace(",", "")

            // The saved address is area text plus detail, so removing the area text leaves only
            // the detail. For example, "ABC12 Road" becomes "12 Road". Submit joins them again.
            mEtAddress.setText(customer!!.address.replace(mTvChooseAddress.text.toString(), ""))
        }
        // The selected first-level index maps straight into yearsList.
        yearsOptionsPicker =
            OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, options2, options3, v ->
                    mTvYear.text = yearsList[options1].pickerViewText
                }
            )
                .setTitleText("选择年份")
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setSubmitColor(resources.getColor(R.color.myYellowColor))
                .setCancelColor(resources.getColor(R.color.myYellowColor))
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .build()
        yearsOptionsPicker.setPicker(yearsList)

        //省市区三级联动
        specOptionsPicker =
            OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, options2, options3, v -> //返回的分别是三个级别的选中位置
                    if (options1 !in this.options1.indices) return@OnOptionsSelectListener
                    val third = this.options3[options1][options2].getOrNull(options3)
                    mTvChooseAddress.text =
                        ((this.options1[options1].pickerViewText + this.options2[options1][options2].pickerViewText) +
                                (third?.pickerViewText ?: ""))
                    // The cast assumes second- and third-level entries are Child objects; areaId
                    // takes the innermost selected area's id.
                    areaId = ((third ?: this.options2[options1][options2]) as Child).id
                }
            )
                .setTitleText("请选择区域")
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setSubmitColor(resources.getColor(R.color.myYellowColor))
                .setCancelColor(resources.getColor(R.color.myYellowColor))
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .build()


        customerTypeOptionsPicker =
            OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, options2, options3, v -> //返回的分别是三个级别的选中位置
                    val type = customerTypeList.getOrNull(options1) ?: return@OnOptionsSelectListener
                    mTvCustomerType.text = type.label
                    // This value is later sent as propertyId.
                    customerType = type.value
                }
            )
                .setTitleText("客户性质")
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setSubmitColor(resources.getColor(R.color.myYellowColor))
                .setCancelColor(resources.getColor(R.color.myYellowColor))
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .build()
        // Both requests start after all pickers exist, because their success callbacks call
        // setPicker on them.
        getArea()
        getCustomerDict()
        // Closes the soft keyboard first, using mEtName as the anchor view, so the picker is not
        // covered.
        mTvChooseAddress.setOnClickListener {
            //关闭输入法
            KeyboardToggleUtils.hideSoftInput(mEtName)
            specOptionsPicker.show()
        }
        mTvCustomerType.setOnClickListener {
            customerTypeOptionsPicker.show()
        }
        mTvYear.setOnClickListener {
            yearsOptionsPicker.show()
        }
        // Checks run in order and stop at the first empty field with a toast. Customer type is not
        // checked, so the default 1 is sent if it was never chosen.
        mBtnSure.setOnClickListener {
            val name = mEtName.text.toString()
            val farmName = mEtFarmName.text.toString()
            val phone = mEtPhone.text.toString()
            val address = mTvChooseAddress.text.toString()
            val detailAddress = mEtAddress.text.toString()
            val year = mTvYear.text.toString()
            if (name.isEmpty()) {
                Toast.makeText(this, "请输入客户姓名", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (farmName.isEmpty()) {
                Toast.makeText(this, "请输入养殖场姓名", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (phone.isEmpty()) {
                Toast.makeText(this, "请输入客户电话", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // This is the text chosen in the area picker, not the typed detail.
            if (address.isEmpty()) {
                Toast.makeText(this, "请输入客户地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (detailAddress.isEmpty()) {
                Toast.makeText(this, "请输入客户地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (year.isEmpty()) {
                Toast.makeText(this, "请选择养鸡年份", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The dialog reads its summary from these argument keys. The "type" key holds the
            // shown label, not the numeric value.
            val dialog = ConfirmInfoDialog()
            val bundle = Bundle()
            bundle.putString("name", name)
            bundle.putString("farmName", farmName)
            bundle.putString("phone", phone)
            bundle.putString("address", address + detailAddress)
            bundle.putString("type", mTvCustomerType.text.toString())
            dialog.arguments = bundle
            // The listener dismisses the dialog first, then submits with the area text and detail
            // joined into one address.
            dialog.clickListener = View.OnClickListener {
                dialog.dismiss()
                addCustomer(farmName, name, phone, address + detailAddress, year)
            }
            dialog.show(
                supportFragmentManager,
                ""
            )
        }
    }

    /**
     * Non-null only in edit mode. It decides the pre-fill, the dictionary label lookup, the extra
     * payload fields and the success toast.
     */
    private var customer: Customer? = null
    /**
     * Defaults to 1 until pre-fill or the type picker sets it.
     */
    private var customerType: Int = 1
    /**
     * Stays empty until pre-fill or an area pick sets it, and is sent as is.
     */
    private var areaId = ""
    /**
     * Property initializers run at construction, so this list exists before onCreate fills it even
     * though it is declared later.
     */
    private val yearsList = ArrayList<IPickerViewData>()
    private lateinit var yearsOptionsPicker: OptionsPickerView<IPickerViewData>

    /**
     * Shows the loading indicator, then fetches the area tree and converts it into the three
     * parallel lists the linked picker needs.
     */
    private fun getArea() {
        showLoading()
        RetrofitFactory.getStoreRequestApi()
            .getArea()
            .compose(CacheTransformer.emptyTransformer())
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<List<AreaData>>() {

                override fun onSuccess(data: List<AreaData>) {
                    hideLoading()
                    options1.addAll(data)
                    // For each top-level item, options2 gets its child list. options3 gets one
                    // list per child holding that child's own children, so options3[i][j] matches
                    // options2[i][j].
                    for (item in data) {
                        val array1: ArrayList<List<IPickerViewData>> = ArrayList()
                        // When an item has no children, its options3 entry stays an empty list.
                        item.child?.let { children ->
                            for (item2 in children) {
                                val array2: ArrayList<IPickerViewData> = ArrayList()
                                // A null or empty grandchild list becomes an empty column.
                                array2.addAll(
                                    item2.child?.takeIf { it.isNotEmpty() } ?: emptyList()
                                )
                                array1.add(array2)
                            }
                        }
                        options2.add(item.child)
                        options3.add(array1)
                    }
                    // The raw data serves as the first level, which is the same content as
                    // options1.
                    specOptionsPicker.setPicker(data, options2, options3)
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.d("111111", e.toString())
                }
            })
    }

    /**
     * Loads the customer-type dictionary without a loading indicator.
     */
    private fun getCustomerDict() {
        RetrofitFactory.getStoreRequestApi()
            .getCustomerDict("customer_type")
            .compose(CacheTransformer.emptyTransformer())
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<List<CustomerDict>>() {

                override fun onSuccess(data: List<CustomerDict>) {
                    customerTypeList.addAll(data)
                    customerTypeOptionsPicker.setPicker(customerTypeList as List<IPickerViewData>)
                    // In edit mode, shows the label of the first dictionary entry whose value
                    // equals the pre-filled customerType. If nothing matches, the text is left
                    // unchanged.
                    customer?.let {
                        val list = data.filter { c -> c.value == customerType }
                        if (list.isNotEmpty()) {
                            mTvCustomerType.text = list[0].label
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.d("111111", e.toString())
                }

                override fun onFailure(errorMessage: String?) {


                }
            })
    }

     /**
      * Builds the JSON body from the arguments plus areaId and customerType; "type" is always 1.
      * In edit mode, the original record's customerId and phone are added as "oldMobilePhone",
      * next to the possibly edited "phone".
      */
     fun addCustomer(
        farmName: String,
        name: String,
        phone: String,
        address: String,
        year: String
    ) {
        showLoading()
        val jsonObject = JsonObject()
        jsonObject.addProperty("name", name)
        jsonObject.addProperty("farmName", farmName)
        jsonObject.addProperty("phone", phone)
        jsonObject.addProperty("address", address)
        jsonObject.addProperty("areaId", areaId)
        jsonObject.addProperty("propertyId", customerType)
        jsonObject.addProperty("feedingStartYear", year)
        jsonObject.addProperty("type", 1)
        if (customer != null) {
            jsonObject.addProperty("customerId", customer!!.customerId)
            jsonObject.addProperty("oldMobilePhone", customer!!.phone)
        }
        RetrofitFactory.getStoreRequestApi()
            .addCustomer(jsonObject)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<Any>() {

                // Picks the toast by mode, then posts 1 on the default EventBus with tag
                // "add_customer_success" before closing the screen.
                override fun onSuccess(data: Any?) {
                    hideLoading()
                    if (customer != null) {
                        Toast.makeText(this@AddCustomerActivity, "修改成功", Toast.LENGTH_SHORT).show()

                    } else {
                        Toast.makeText(this@AddCustomerActivity, "添加成功", Toast.LENGTH_SHORT).show()

                    }
                    EventBus.getDefault().post(1, "add_customer_success")
                    finish()
                }

                // A null message shows an empty toast; the loading indicator is then hidden and
                // the screen stays open for another try.
                override fun onFailure(errorMessage: String?) {
                    Toast.makeText(this@AddCustomerActivity, errorMessage ?: "", Toast.LENGTH_SHORT).show()
                    hideLoading()
                }
            })
    }

}
