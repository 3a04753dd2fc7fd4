/*
 * Collects one new receivable for a customer and posts it to the store API. The customer and
 * starting category arrive as Parcelable extras. The category picker, date picker, remark dialog
 * and two type toggles each write into activity fields (categoryData, enterTime and mTvTime,
 * remarkStr, type), and addDebt reads those fields to build the JSON body. The confirm button
 * follows whether the amount field is non-empty. On success an add_receivable_completed bus event
 * is posted and the detail screen opens, but this screen finishes only when an add_receivable_back
 * event arrives.
 */
package com.obveria.store.ui.bill.receivable

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.JsonObject
import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.TimeUtils
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.getGlobalCategoryData
import com.obveria.store.ui.bill.receiveDeposit.AddRemarkDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import kotlinx.android.synthetic.main.activity_add_receivable.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class AddReceivableActivity : BaseActivity(), View.OnClickListener {
    /**
     * The default "4" matches the initial-entry toggle, and onClick switches it to "5" for the
     * other-debt toggle. The value is sent as is in the request's type field.
     */
    private var type: String = "4"
    private lateinit var customerData: Customer
    private lateinit var categoryData: Category
    /**
     * Holds the date as year-month-day text. addDebt reads the mTvTime label rather than this
     * field, so the two must be kept in step, as both writers do.
     */
    private var enterTime:String=""
    private lateinit var categoryOptionsPicker:OptionsPickerView<Category>
    private var remarkStr:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_receivable)
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "添加应收款", true)
        // Registering here is what lets add_receivable_back reach addReceivableBack. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        mBtnSure.setOnClickListener(this)
        mTvInitialEnter.setOnClickListener(this)
        mTvOtherDebt.setOnClickListener(this)

        val dpd = DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // monthOfYear is zero-based, so one is added, and month and day are padded to two
                // digits. For example, monthOfYear 2 and dayOfMonth 7 give "-03-07".
                enterTime = "$year-${if (monthOfYear + 1 < 10) "0${monthOfYear + 1}" else "${monthOfYear + 1}"}-${if (dayOfMonth < 10) "0${dayOfMonth}" else "${dayOfMonth}"}"
                mTvTime.text = enterTime
            }
        })

        // The device's current date is preselected, so opDate is filled even if the user never
        // opens the date picker.
        enterTime=TimeUtils.getDeviceTimeOfYMD()
        mTvTime.text= enterTime
        mTvTime.setOnClickListener {  dpd.show(supportFragmentManager, "1") }
        val categoryDataList=getGlobalCategoryData()
        // Only the first picker column is used: options1 indexes a freshly fetched global category
        // list, so it must match the list passed to setPicker below.
        categoryOptionsPicker=OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
                categoryData=getGlobalCategoryData().getOrNull(options1) ?: return@OnOptionsSelectListener
            mTvGoodsType.text=categoryData.name
        })
            .setTitleText("选择应收原因")
            .setDividerColor(Color.BLACK)
            .setSubmitColor(resources.getColor(R.color.myYellowColor))
            .setCancelColor(resources.getColor(R.color.myYellowColor))
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(20)
            .build()

        categoryOptionsPicker.setPicker(categoryDataList)

        // Both extras must be present because these fields are non-null. ReceivableActivity
        // supplies them under the same keys.
        customerData=intent.getParcelableExtra<Customer>("customer")
        categoryData=intent.getParcelableExtra<Category>("cate")
        // A category named 全部 is replaced by the first global category, so a concrete category is
        // preselected and sent.
        if(categoryData.name=="全部"){
            categoryData=getGlobalCategoryData()[0]
        }
        mTvGoodsType.text=categoryData.name
        mTvCustomerName.text=customerData.name
        mTvGoodsType.setOnClickListener {
            categoryOptionsPicker.show()
        }
        // The same dialog instance is shown from both mTvLook and mLayoutRemark, and its click
        // listener copies the text back into remarkStr.
        val dialog=AddRemarkDialog()
        dialog.clickListener = View.OnClickListener {
            dialog.dismiss()
            remarkStr=dialog.getText()
            // An empty remark hides the view link, and addDebt then omits the remarks property
            // entirely.
            if(remarkStr.length>0){
                mTvLook.visibility=View.VISIBLE
                mTvRemark.text=remarkStr
            }else{
                mTvLook.visibility=View.GONE
                mTvRemark.text=remarkStr
            }
        }
        mTvLook.setOnClickListener {
            dialog.show(supportFragmentManager,"")
        }
        mLayoutRemark.setOnClickListener {
            dialog.show(supportFragmentManager,"")
        }

        mEtMoney.addTextChangedListener(object : TextWatcher {
            // Runs on every edit, so the confirm button tracks the field as the user types or
            // clears it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                enableOrDisableBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * The two toggles swap filled and outlined backgrounds and text colours, so exactly one
     * appears selected and type matches it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBtnSure -> {
                addDebt()
            }
            R.id.mTvInitialEnter -> {
                mTvInitialEnter.setBackgroundResource(R.drawable.bg_round_no_stroke_orange_2)
                mTvInitialEnter.setTextColor(Color.parseColor("#FFFFFFFF"))

                mTvOtherDebt.setBackgroundResource(R.drawable.bg_round_stroke_orange_2)
                mTvOtherDebt.setTextColor(Color.parseColor("#ffff9a35"))
                type = "4"
            }
            R.id.mTvOtherDebt -> {
                mTvInitialEnter.setBackgroundResource(R.drawable.bg_round_stroke_orange_2)
                mTvInitialEnter.setTextColor(Color.parseColor("#ffff9a35"))

                mTvOtherDebt.setBackgroundResource(R.drawable.bg_round_no_stroke_orange_2)
                mTvOtherDebt.setTextColor(Color.parseColor("#FFFFFFFF"))
                type = "5"
            }
        }
    }

    /**
     * Enables the confirm button only when an amount has been entered.
     */
    private fun enableOrDisableBtn() {
        val money: String = mEtMoney.text.toString()
        // Any non-empty text enables the button. No numeric check is made here, and the text is
        // sent raw.
        mBtnSure.isEnabled = money.isNotEmpty()
    }
    private fun addDebt(){
        showLoading()
        val money=mEtMoney.text.toString()
        val time=mTvTime.text.toString()
        val jsonObject=JsonObject()
        // Stays an empty string unless the stored-key check passes, and is sent even when empty.
        var marketId=""
        if(Hawk.contains("name")){
            marketId=Hawk.get("marketId")
        }
        jsonObject.addProperty("marketId",marketId)
        jsonObject.addProperty("categoryId",categoryData.id)
        jsonObject.addProperty("customerCode",customerData.customerId)
        jsonObject.addProperty("amount",money)
        jsonObject.addProperty("type",type)
        jsonObject.addProperty("opDate",time)
        if(remarkStr.isNotEmpty()){
            jsonObject.addProperty("remarks",remarkStr)
        }
        // observableIO2Main delivers the result on the main thread. Both callbacks hide the
        // loading indicator shown at the start.
        RetrofitFactory.getStoreRequestApi().addDebt(jsonObject).compose(observableIO2Main()).subscribe(object :BaseObserver<String>(){
            override fun onSuccess(data: String?) {
                hideLoading()
                // Notifies subscribers of this tag with payload 1. This activity itself stays open
                // after opening the detail screen.
                EventBus.getDefault().post(1,"add_receivable_completed")
                val intent= Intent(this@AddReceivableActivity,ReceivableDetailActivity::class.java)
                // The string returned by the server is passed on as the detail screen's id.
                intent.putExtra("id",data)
                startActivity(intent)
            }

            override fun onFailure(errorMessage: String?) {
                hideLoading()
                showMsg(errorMessage ?: "")
            }
        })
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    /**
     * Finishes the screen whenever add_receivable_back is posted. The int payload is ignored.
     */
    @Subscriber(tag = "add_receivable_back")
    private fun addReceivableBack(type:Int){
        finish()
    }
}
