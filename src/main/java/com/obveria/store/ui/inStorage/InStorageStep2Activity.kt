/*
 * Second step of creating a stock-in record: shows the goods passed in by the intent, collects
 * quantity, free quantity, unit price, entry date and supplier, then posts the record to the
 * server. Text watchers keep the subtotal, the auxiliary-unit conversions and the total price in
 * step with the inputs. The watchers also enable or disable the confirm button. A moving average
 * cost is fetched once on create and is later compared with the typed price when the price field
 * loses focus. Confirming opens a summary dialog first, and only its callback calls enterDepot,
 * which validates again before sending.
 */
package com.obveria.store.ui.inStorage

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.google.gson.JsonObject
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.InStorageCompletedData
import com.evvotia.common.beans.store.MovingAverageCost
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.SoftKeyBoardListener
import com.evvotia.common.utils.TimeUtils
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.outStorage.CheckOutDialog
import com.obveria.store.ui.supplier.SupplierListActivity
import com.umeng.analytics.MobclickAgent
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxui.view.dialog.RxDialogSure
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_in_storage_step_two.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

@SuppressLint("SetTextI18n")
class InStorageStep2Activity : BaseActivity() {

    /**
     * Read from the "goods" Parcelable extra in onCreate; every later method assumes it is set.
     */
    lateinit var goods: Goods
    private lateinit var store: Store
    /**
     * Stays null until a supplier is picked through the result of request 111 or the
     * "selected_supplier" event; enterDepot requires it when goods.systemProvided is 0.
     */
    private var supplierData: Store? = null
    /**
     * Entry date as text in yyyy-MM-dd form, starting at the device date and replaced by the date
     * picker; it is sent as entryDate.
     */
    private var enterTime: String = ""
    /**
     * Stays 0 until getMovingAverageCost succeeds with a non-empty list, and 0 turns off the price
     * warning.
     */
    private var movingAverageCost: Double = 0.toDouble()

    override fun onBackPressed() {
        MobclickAgent.onEvent(this, "rukudan2-fanhui-button")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_step_two)

        // Balanced by unregister in onDestroy, so the @Subscriber method only gets events while
        // the activity exists.
        EventBus.getDefault().register(this)

        goods = intent.getParcelableExtra("goods")!!
        store = intent.getSerializableExtra("store") as Store
        supplierData = intent.getSerializableExtra("supplier") as Store?

        enterTime = TimeUtils.getDeviceTimeOfYMD()

        // Only unit type 3 lets the quantity field accept decimals; the other types keep the
        // layout's own input type.
        if (goods.unitType == 3) {
            mLayoutNum.setEtInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        }

        mLayoutGive.setTitle("赠送数量")
        //时间选择器
        val dpd = DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // monthOfYear is zero-based, so 1 is added and months below 10 are zero-padded,
                // e.g. 8 becomes "09"; the day is padded the same way.
                enterTime = "$year-${if (monthOfYear + 1 < 10) "0${monthOfYear + 1}" else "${monthOfYear + 1}"}-${if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"}"
                mTvTime.text = enterTime
            }
        })
        val now = Calendar.getInstance()
        // The picker range starts from enterTime, the device date at this point.
        now.timeInMillis = RxTimeTool.string2Milliseconds(enterTime, SimpleDateFormat("yyyy-MM-dd"))
        // The lower bound is 15 days before that date; adding one month to it gives the upper
        // bound, e.g. about 15 days ahead in a 30-day month.
        now.add(Calendar.DATE, -15)
        dpd.minDate = now
        now.add(Calendar.MONTH, 1)
        dpd.maxDate = now

        setCenterTitleToolbar(mToolbar, "入库单", true)
        mTvGoodsCate.text = goods.categoryName
        mTvGoodsName.text = goods.name

        mLayoutGoodsUnit.visibility = View.GONE
        mViewUnit.visibility = View.GONE

        mLayoutGoodsUnit.visibility = View.GONE
        mViewUnit.visibility = View.GONE

        // A null spec is shown as 1, so unit "kg/bag" is shown as "1kg/bag".
        mTvGoodsSpec.text = "${if (goods.spec == null) 1 else goods.spec}${goods.unit}"

        mTvGoodsSpec2.text = if (goods.unit.contains("/")) goods.unit.substring(goods.unit.indexOf("/") + 1) else goods.unit

        mTvUnit3.text = "/${mTvGoodsSpec2.text}"

        mTvGoodsUnit.text = goods.unit
        mTvUnitGive.text = if (goods.unit.contains("/")) goods.unit.substring(goods.unit.indexOf("/") + 1) else goods.unit
        mTvUnitSum.text = if (goods.unit.contains("/")) goods.unit.substring(goods.unit.indexOf("/") + 1) else goods.unit
        mTvTime.text = enterTime

        mTvTime.setOnClickListener {
            dpd.show(supportFragmentManager.beginTransaction(), "")
        }

        mIvClearPrice.setOnClickListener {
            mEtPrice.text.clear()
            setTotalPrice()
        }

        mTvSupplier.text = goods.supplierName
        // System-provided goods keep their own supplier, so the arrow icon is removed and no
        // picker is attached.
        if (goods.systemProvided == 1) {
            mTvSupplier.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            if (goods.supplierName.isNullOrEmpty()) mTvSupplier.text = "请选择供应商"
            mTvSupplier.setOnClickListener {
                startActivityForResult(Intent(this, SupplierListActivity::class.java), 111)
            }
        }

        // With no auxiliary unit, every row that shows the conversion is hidden, though the
        // watchers still write into those views.
        if (goods.auxiliaryUnit.isEmpty()) {
            mLayoutUnit2.visibility = View.GONE
            mViewUnit2.visibility = View.GONE
            mTvUnit2.visibility = View.GONE
            mTvUnit5.visibility = View.GONE
        }
        mTvUnit2Name.text = "商品${goods.auxiliaryUnit}数"

        addTextInputListener()

        // Before the dialog opens, the typed price, quantity and free quantity (empty or a lone "."
        // counts as 0) are written into goods, so the dialog lists the values about to be submitted.
        mBtnEnter.setOnClickListener {
            //确认入库，用单个商品信息列表对话框
            val checkOutDialog = CheckOutDialog()
            val bundle = Bundle()
            goods.salePrice = mEtPrice.text.toString().toDoubleOrNull() ?: 0.toDouble()
            goods.qty = mLayoutNum.findViewById<EditText>(R.id.mEtNum).text.toString().toDoubleOrNull() ?: 0.toDouble()
            goods.freeQty = mLayoutGive.findViewById<EditText>(R.id.mEtNum).text.toString().toDoubleOrNull() ?: 0.toDouble()
            bundle.putParcelableArrayList("data", arrayListOf(goods))
            bundle.putBoolean("is_in", true)
            checkOutDialog.arguments = bundle
            checkOutDialog.show(supportFragmentManager, "")
            //回调
            checkOutDialog.clickListener = View.OnClickListener {
                checkOutDialog.dismiss()

                MobclickAgent.onEvent(this, "rukudan2-tianjiaruku-button")
                enterDepot()
            }
        }

        // Runs once per create; the result is only used by the price focus warning.
        getMovingAverageCost()
    }

    private fun addTextInputListener() {


        mLayoutNum.findViewById<EditText>(R.id.mEtNum).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The sum updates on every change, but the conversion waits while the text ends with
            // "." so a partly typed decimal such as "3." is not parsed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setSum()


                if (mLayoutNum.findViewById<EditText>(R.id.mEtNum).text.isNotEmpty()) {
                    if (!mLayoutNum.findViewById<EditText>(R.id.mEtNum).text.toString().endsWith(".")) {
                        // Converts to the auxiliary unit, e.g. 12 units with a coefficient of 4
                        // gives "3.00", which goes both into mEtUnit2Num and into the "/3.00"
                        // label.
                        val num = mLayoutNum.findViewById<EditText>(R.id.mEtNum).text.toString().toDouble() / goods.auxiliaryUnitCoefficient

                        mEtUnit2Num.setText(String.format("%.2f", num))
                        mTvUnit2.text = String.format("/%.2f${goods.auxiliaryUnit}", num)
                        setTotalPrice()
                    }
                } else {
                    mTvUnit2.text = ""
                }
            }
        })

        mLayoutGive.findViewById<EditText>(R.id.mEtNum).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Works like the quantity watcher but only updates the free-quantity conversion label;
            // it does not touch the total price.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setSum()

                if (mLayoutGive.findViewById<EditText>(R.id.mEtNum).text.isNotEmpty()) {
                    if (!mLayoutGive.findViewById<EditText>(R.id.mEtNum).text.toString().endsWith(".")) {
                        val num = mLayoutGive.findViewById<EditText>(R.id.mEtNum).text.toString().toDouble() / goods.auxiliaryUnitCoefficient

                        mTvUnit5.text = String.format("/%.2f${goods.auxiliaryUnit}", num)
                    }
                } else {
                    mTvUnit5.text = ""
                }
            }
        })

        mEtPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (mEtPrice.text.isNotEmpty()) {
                    val priceStr = mEtPrice.text.toString()

                    // Keeps at most two decimals: "12.345" is cut to substring(0, 5) = "12.34".
                    if (priceStr.contains(".")) {
                        val pointIndex = priceStr.substring(priceStr.indexOf(".") + 1)
                        if (pointIndex.length > 2) {
                            val pointStr: String = priceStr.substring(0, priceStr.indexOf(".") + 3)
                            // setText fires this watcher again, but the new text already has two
                            // decimals, so it is not cut again; the cursor is then moved to the
                            // end.
                            mEtPrice.setText(pointStr)
                            mEtPrice.setSelection(pointStr.length)
                        }
                    }

                    setTotalPrice()
                }
            }
        })


        mEtPrice.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (mEtPrice.text.isNotEmpty()) {
                    val price = mEtPrice.text.toString().toDoubleOrNull() ?: return@setOnFocusChangeListener
                    // Warns once focus leaves the field if the price differs from a positive
                    // moving average cost; the message says whether the price is higher or lower.
                    if (price != movingAverageCost && movingAverageCost > 0) {
                        val rxDialogSure = RxDialogSure(this@InStorageStep2Activity)
                        rxDialogSure.titleView.visibility = View.GONE
                        rxDialogSure.contentView.textSize = 16f
                        rxDialogSure.sureView.setTextColor(resources.getColor(R.color.myYellowColor))
                        rxDialogSure.setSureListener { rxDialogSure.dismiss() }
                        rxDialogSure.setContent("该商品的库存单价为${String.format("%.2f", movingAverageCost)}元，您输入的价格${if (price > movingAverageCost) "高" else "低"}于库存价格，请谨慎填写")
                        rxDialogSure.show()
                    }
                }
            }
        }

        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
            }

            // Hiding the keyboard clears the price field's focus, which fires the focus listener
            // above and can show the warning.
            override fun keyBoardHide(height: Int) {
                mEtPrice.clearFocus()
            }
        })
    }

    /**
     * The only place that changes mBtnEnter's state: it is disabled when quantity or price is
     * empty, or when quantity is exactly "0"; text such as "0.0" enables it, and enterDepot
     * rejects it later.
     */
    private fun setTotalPrice() {
        if (mLayoutNum.findViewById<EditText>(R.id.mEtNum).text.isEmpty() || mEtPrice.text.isEmpty()) {
            mBtnEnter.isEnabled = false
        } else {
            mBtnEnter.isEnabled = mLayoutNum.findViewById<EditText>(R.id.mEtNum).text.toString() != "0"

            // Total is quantity times price with two decimals, e.g. 3 × 12.34 = "37.02".
            mTvTotalPrice.text = String.format("%.2f", (mEtNum.text.toString().toDoubleOrNull() ?: 0.toDouble()) * (mEtPrice.text.toString().toDoubleOrNull() ?: 0.toDouble()))
        }
    }

    /**
     * Empty fields or a lone "." count as 0, e.g. quantity 10 and free quantity 2 show "12.00".
     */
    private fun setSum() {
        mTvSum.text = String.format("%.2f", (mEtNum.text.toString().toDoubleOrNull() ?: 0.toDouble()) +
            (mLayoutGive.findViewById<EditText>(R.id.mEtNum).text.toString().toDoubleOrNull() ?: 0.toDouble()))
    }

    /**
     * Checks run in this order: empty fields, then a missing supplier for goods that are not
     * system-provided, then a zero quantity, then a price that is not above 0. Each failure shows
     * a toast and returns before the loading view appears.
     */
    internal fun enterDepot() {
        //判空
        if (mLayoutNum.findViewById<EditText>(R.id.mEtNum).text.isEmpty() || mEtPrice.text.isEmpty()) {
            Toast.makeText(this, "请输入正确的数据", Toast.LENGTH_SHORT).show()
            return
        }

        //入库
        if (goods.systemProvided == 0 && supplierData == null) {
            Toast.makeText(this, "请选择一个供应商", Toast.LENGTH_SHORT).show()
            return
        }

        val qty = mLayoutNum.findViewById<EditText>(R.id.mEtNum).text.toString().toDoubleOrNull() ?: 0.toDouble()
        val price = mEtPrice.text.toString().toDoubleOrNull() ?: 0.toDouble()

        if (qty == 0.toDouble()) {
            Toast.makeText(this, "只支持输入大于0的数字", Toast.LENGTH_SHORT).show()
            return
        } else if (price <= 0) {
            Toast.makeText(this, "入库单价须大于0！", Toast.LENGTH_SHORT).show()
            return
        }

        showLoading()

        val json = JsonObject()
        json.addProperty("depotId", store.id)
        json.addProperty("materialId", goods.id)
        json.addProperty("costPrice", price)
        // qty and costPrice are sent as numbers, while freeQty below is sent as the raw text of
        // its field.
        json.addProperty("qty", qty)
        json.addProperty("entryDate", enterTime)
        json.addProperty("unitType", goods.unitType)
        json.addProperty("type", 0)
        // supplierId is added only when a supplier was chosen, so system-provided goods are sent
        // without one.
        supplierData?.let {
            json.addProperty("supplierId", it.id)
        }

        // freeQty is left out when its field is empty instead of being sent as 0.
        if (mLayoutGive.findViewById<EditText>(R.id.mEtNum).text.isNotEmpty()) {
            json.addProperty("freeQty", mLayoutGive.findViewById<EditText>(R.id.mEtNum).text.toString())
        }

        RetrofitFactory.getStoreRequestApi()
            .enterDepot(json)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<InStorageCompletedData>() {
                override fun onSuccess(data: InStorageCompletedData?) {
                    hideLoading()
                    Toast.makeText(this@InStorageStep2Activity, "添加成功", Toast.LENGTH_SHORT).show()

                    // The category name is copied from goods onto the response before it is
                    // forwarded to the completion screen along with the unit type.
                    data!!.categoryName = goods.categoryName

                    val intent = Intent(this@InStorageStep2Activity, InStorageCompletedActivity::class.java)
                    intent.putExtra("data", data as Serializable)
                    intent.putExtra("unitType", goods.unitType)
                    intent.putExtra("store", store)
                    // This activity is not finished here, so back navigation returns to the
                    // filled-in form.
                    startActivity(intent)
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                    Toast.makeText(this@InStorageStep2Activity, errorMessage ?: "", Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * The loading view shown here is hidden on both success and failure. When the list is empty or
     * fails, movingAverageCost stays 0.
     */
    private fun getMovingAverageCost() {
        showLoading()
        val storeRequestApi = RetrofitFactory.getStoreRequestApi()
        storeRequestApi.getMovingAverageCost(goods.id)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<List<MovingAverageCost>>() {
                    override fun onSuccess(data: List<MovingAverageCost>?) {
                        hideLoading()
                        if (data != null && data.isNotEmpty()) {
                            // Only the first entry of the list is used.
                            movingAverageCost = data[0].value
                        }
                    }

                    override fun onFailure(errorMessage: String?) {
                        hideLoading()
                    }

                })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Second way a supplier can arrive, besides the activity result below; whichever comes last
     * wins.
     */
    @Subscriber(tag = "selected_supplier")
    private fun onUploadImgCompletedEvent(data: Store) {
        supplierData = data
        mTvSupplier.text = supplierData?.name ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 111 is the request code used when opening SupplierListActivity; the chosen supplier
        // comes back in the "data" extra, and a null intent leaves the current supplier unchanged.
        if (requestCode == 111) {
            if (data != null) {
                this.supplierData = data.getSerializableExtra("data") as Store
                mTvSupplier.text = this.supplierData!!.name
            }
        }
    }
}
