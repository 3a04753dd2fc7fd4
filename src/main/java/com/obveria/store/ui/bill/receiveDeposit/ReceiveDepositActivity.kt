/*
 * Records a deposit received from a customer. The customer and starting category come from the
 * launching intent; the user then picks a pay date, pay type, category and optional remark and
 * enters an amount. getPayTypeList loads the pay types asynchronously into payTypes, which the
 * pay-type picker indexes by position. The confirm button is enabled only once an amount is typed
 * and a pay type chosen. On success, receiptDelivery opens ReceiveDepositDetailActivity with the
 * same values, posts a receive_completed event and finishes this screen.
 */
package com.obveria.store.ui.bill.receiveDeposit

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.JsonObject
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.PayType
import com.evvotia.common.beans.store.PayTypeData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.TimeUtils
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.globalCategoryData
import com.umeng.analytics.MobclickAgent
import com.vondear.rxtool.RxKeyboardTool
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_receive_deposit.*
import org.simple.eventbus.EventBus

class ReceiveDepositActivity : BaseActivity() {
    private lateinit var categoryOptionsPicker: OptionsPickerView<Category>
    private lateinit var payTypeOptionsPicker: OptionsPickerView<PayType>
    /**
     * Filled by getPayTypeList and shown in payTypeOptionsPicker, whose selection index reads
     * straight back into this list, so both must keep the same order.
     */
    private val payTypes = arrayListOf<PayType>()
    /**
     * Starts from the "cate" intent extra and is replaced by picker selections; its id is what
     * gets submitted.
     */
    private lateinit var categoryData: Category
    private lateinit var customerData: Customer
    /**
     * A yyyy-MM-dd string that starts as the device date and is then set by the date dialog.
     */
    private var enterTime = ""
    /**
     * Stays null until a pay type is picked; enableOrDisableBtn keys the confirm button on this.
     */
    private var payType: PayType? = null
    /**
     * Empty means no remark, in which case receiptDelivery leaves the remarks property out.
     */
    private var remarkStr = ""
    /**
     * Set in getPayTypeList from the image of the pay type whose type is 2; aliQrImg takes the one
     * whose type is 3.
     */
    private var wxQrImg = ""
    private var aliQrImg = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_deposit)
        setCenterTitleToolbar(mToolbar, "定金", true)
        getPayTypeList()
        val measureTimeDialog =
            DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePickerDialog?, year: Int, month: Int, day: Int) {
                    // The dialog's month is 0-based, so 1 is added before zero-padding: month
                    // index 2 and day 5 give "<year>-03-05".
                    enterTime = "$year-${if (month + 1 < 10) "0${month + 1}" else (month + 1)}-${if (day < 10) "0$day" else day}"
                    mTvTime.text = enterTime
                }
            })
        // Today's date string is parsed back with the same pattern and set as maxDate, so no later
        // day can be picked.
        enterTime = TimeUtils.getDeviceTimeOfYMD()
        val calendar = Calendar.getInstance()
        calendar.time =
            Date(RxTimeTool.string2Milliseconds(enterTime, SimpleDateFormat("yyyy-MM-dd")))
        measureTimeDialog.maxDate = calendar
        // Only the first picker column is used; options1 indexes payTypes.
        payTypeOptionsPicker = OptionsPickerBuilder(
            this,
            OnOptionsSelectListener { options1, option2, options3, v ->
                if (options1 !in payTypes.indices) return@OnOptionsSelectListener
                payType = payTypes[options1]
                mTvPayType.text = payTypes[options1].name
                enableOrDisableBtn()
            })
            .setTitleText("选择付款方式")
            .setDividerColor(Color.BLACK)
            .setSubmitColor(resources.getColor(R.color.myYellowColor))
            .setCancelColor(resources.getColor(R.color.myYellowColor))
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(20)
            .build()
        // Selections index globalCategoryData, the same list handed to setPicker below.
        categoryOptionsPicker = OptionsPickerBuilder(
            this,
            OnOptionsSelectListener { options1, option2, options3, v ->
                categoryData = globalCategoryData.getOrNull(options1) ?: return@OnOptionsSelectListener
                mTvGoodsType.text = categoryData.name
            })
            .setTitleText("选择购买品类")
            .setDividerColor(Color.BLACK)
            .setSubmitColor(resources.getColor(R.color.myYellowColor))
            .setCancelColor(resources.getColor(R.color.myYellowColor))
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(20)
            .build()
        categoryOptionsPicker.setPicker(globalCategoryData)
        // Both extras are required, because they are assigned to non-null lateinit fields.
        customerData = intent.getParcelableExtra("customer")
        categoryData = intent.getParcelableExtra("cate")
        // A category named 全部 is swapped for the first entry of globalCategoryData, so the request
        // always carries that entry's id instead.
        if (categoryData.name == "全部") {
            categoryData = globalCategoryData[0]
        }
        mTvTime.text = enterTime
        mTvCustomerName.text = customerData.name
        mTvGoodsType.text = categoryData.name
        // Every edit of the amount re-evaluates whether the confirm button may be enabled.
        mEtMoney.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                enableOrDisableBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // One dialog instance serves both the remark row and mTvLook, so reopening it from either
        // place goes back to the same dialog.
        val dialog = AddRemarkDialog()
        dialog.clickListener = View.OnClickListener() {
            dialog.dismiss()
            remarkStr = dialog.getText()
            // An empty remark hides mTvLook, so there is nothing to view.
            if (remarkStr.isNotEmpty()) {
                mTvLook.visibility = View.VISIBLE
                mTvRemark.text = remarkStr
            } else {
                mTvLook.visibility = View.GONE
                mTvRemark.text = remarkStr
            }
        }
        mTvLook.setOnClickListener {
            dialog.show(supportFragmentManager, "")
        }
        mLayoutRemark.setOnClickListener() {
            dialog.show(supportFragmentManager, "")
        }
        mTvTime.setOnClickListener {
            measureTimeDialog.show(supportFragmentManager, "1")
        }
        mTvPayType.setOnClickListener {
            // Closes the soft keyboard opened for mEtMoney before showing the picker.
            RxKeyboardTool.hideKeyboard(this, mEtMoney)
            payTypeOptionsPicker.show()
        }
        mTvGoodsType.setOnClickListener() {
            categoryOptionsPicker.show()
        }
        mBtnSure.setOnClickListener() {
            // Logs the analytics event first, then submits.
            MobclickAgent.onEvent(this, "shoudingjin-queding-button")
            receiptDelivery()
        }
    }

    /**
     * Builds the request from the current form and posts it. The amount is sent exactly as typed,
     * and the time is the displayed text, which always mirrors enterTime.
     */
    private fun receiptDelivery() {
        showLoading()
        val money = mEtMoney.text.toString()
        val time = mTvTime.text.toString()
        val json = JsonObject()
        json.addProperty("categoryId", categoryData.id)
        json.addProperty("customerCode", customerData.customerId)
        json.addProperty("amount", money)
        // Relies on the button being enabled only when payType is non-null.
        json.addProperty("type", payType!!.type)
        json.addProperty("payTime", time)
        if (remarkStr.isNotEmpty()) {
            json.addProperty("remarks", remarkStr)
        }
        RetrofitFactory.getStoreRequestApi()
            .receiptDelivery(json)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<Any>() {
                // Reuses the money and time values captured before the request, so the detail
                // screen shows what was submitted.
                override fun onSuccess(data: Any?) {
                    hideLoading()
                    val toast = Toast.makeText(this@ReceiveDepositActivity, "定金收取成功", Toast.LENGTH_SHORT)
                    toast.show()
                    val intent = Intent(this@ReceiveDepositActivity, ReceiveDepositDetailActivity::class.java)
                    intent.putExtra("name", customerData.name)
                    intent.putExtra("cate", categoryData.name)
                    intent.putExtra("money", money)
                    intent.putExtra("type", payType)
                    intent.putExtra("time", time)
                    intent.putExtra("remarks", remarkStr)
                    startActivity(intent)
                    // Notifies subscribers of the receive_completed tag before this screen closes.
                    EventBus.getDefault().post(1, "receive_completed")
                    finish()
                }

                // On failure only the loading indicator is removed, and the form stays filled for
                // another attempt.
                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }
            })
    }

    private fun enableOrDisableBtn() {
        val money = mEtMoney.text.toString()
        // Both an amount and a pay type are needed; the amount is only checked for being
        // non-empty.
        mBtnSure.isEnabled = money.isNotEmpty() && payType != null
    }

    private fun getPayTypeList() {
        val api = RetrofitFactory.getStoreRequestApi()
        api.getPayTypeList()
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<PayTypeData>() {
                override fun onSuccess(data: PayTypeData?) {
                    // Clearing first keeps repeated loads from duplicating entries, and the list
                    // and picker stay in step.
                    payTypes.clear()
                    payTypes.addAll(data!!.list)
                    payTypeOptionsPicker.setPicker(payTypes)
                    // Only types 2 and 3 supply an image; other types are skipped.
                    for (type in data!!.list) {
                        if (type.type == 2) {
                            wxQrImg = type.img
                        } else if (type.type == 3){
                            aliQrImg = type.img
                        }
                    }
                }

                // A failed load leaves payTypes empty, so the pay-type picker has nothing to
                // choose.
                override fun onFailure(errorMessage: String?) {}
            })
    }
}
