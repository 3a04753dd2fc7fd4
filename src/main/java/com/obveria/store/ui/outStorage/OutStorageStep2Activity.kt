/*
 * Shows the second step of an outbound stock flow, where the user reviews the chosen goods, picks
 * a customer, a payment mode and the payment and delivery dates, then goes on to collect payment.
 * Goods and the store come in through the launching intent, and moving average costs for those
 * goods are fetched once at start and handed to the list adapter. Totals are recomputed whenever
 * an item is removed or the adapter posts quantity or price events on the EventBus. The Next
 * button validates the entries, builds the JSON request, and after the user confirms in a dialog
 * passes that JSON to the payment screen; a "pay_completed" event then closes this screen.
 */
package com.obveria.store.ui.outStorage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.MovingAverageCost
import com.evvotia.common.beans.store.OutStorageData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.common.utils.SoftKeyBoardListener
import com.evvotia.common.utils.TimeUtils
import com.evvotia.common.utils.Utils
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.NewCollectionMoneyActivity
import com.obveria.store.ui.customer.CustomerListActivity
import com.umeng.analytics.MobclickAgent
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlinx.android.synthetic.main.activity_out_store_step_two.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class OutStorageStep2Activity : BaseActivity() {
    private val goodsAdapter = OutStorageStep2GoodsAdapter()
    /**
     * Replaced in onCreate by the "data" extra, and the same list is given to the adapter, so
     * removals here are what the adapter shows.
     */
    var goodsData = arrayListOf<Goods>()
    /**
     * Holds the payment date as yyyy-MM-dd; it starts as the device date and is changed by the
     * payment date picker.
     */
    private var time = ""
    private var payType = 1//0 赊销  1  现购
    var customer: Customer? = null
    lateinit var store: Store
    private val movingAverageCostList = ArrayList<MovingAverageCost>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_store_step_two)

        setCenterTitleToolbar(mToolbar, "出库车", true)
        EventBus.getDefault().register(this)
        // The moving average cost request joins these goods' ids, so goodsData must be loaded
        // before it is sent.
        goodsData = intent.getParcelableArrayListExtra("data")
        store = intent.getSerializableExtra("store") as Store
        getMovingAverageCost()
        time = TimeUtils.getDeviceTimeOfYMD()
        val datePickerDialog = DatePickerDialog.newInstance { _, year, monthOfYear, dayOfMonth ->
            time = "$year-${if (monthOfYear + 1 < 10) "0" + (monthOfYear + 1) else (monthOfYear + 1)}-${if (dayOfMonth < 10) "0" + dayOfMonth else dayOfMonth}"
            mTvTime.text = time
        }
        // The calendar is set to today's date parsed back from time, so the payment picker cannot
        // go earlier than today.
        val instance = Calendar.getInstance()// 当日时间

        instance.time = Date(
            RxTimeTool.string2Milliseconds(
                time,
                SimpleDateFormat("yyyy-MM-dd")
            )
        )
        datePickerDialog.minDate = instance
        val outDatePickerDialog =
            DatePickerDialog.newInstance { _, year, monthOfYear, dayOfMonth ->
                val dateText = "${year}-${if (monthOfYear + 1 < 10) "0${monthOfYear + 1}" else monthOfYear + 1}-${if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth}"
                mTvOutTime.text = dateText
            }
        // Going back 15 days and then forward 30 leaves the delivery picker's upper bound 15 days
        // after today.
        instance.add(Calendar.DATE, -15)
        outDatePickerDialog.minDate = instance
        instance.add(Calendar.DATE, 30)
        outDatePickerDialog.maxDate = instance
        mTvOutTime.setOnClickListener {
            outDatePickerDialog.show(supportFragmentManager, "")
        }
        mTvTime.text = time
        mTvOutTime.text = time
        // Cash purchase is the default payment mode, so the payment date starts locked to today
        // until credit is chosen.
        mTvTime.isEnabled = false
        mRvGoods.adapter = goodsAdapter
        mRvGoods.layoutManager = LinearLayoutManager(this)
        mRvGoods.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(Utils.dip2px(this, 6f))
                .color(resources.getColor(R.color.colorF7))
                .build()
        )
        goodsAdapter.setNewData(goodsData)
        goodsAdapter.setOnItemChildClickListener { _, itemView, position ->
            goodsData.removeAt(position)
            if (goodsData.isEmpty()) {
                finish()
            } else {
                goodsAdapter.notifyDataSetChanged()
                setTotalPriceAndNum()
            }
        }

        mLayoutOnCredit.setOnClickListener {
            // Credit sale, payType 0, lets the user pick the expected collection date.
            payType = 0
            mTvOnCredit.isEnabled = true
            mTvOnPay.isEnabled = false
            mTvOnCredit.setTextColor(resources.getColor(R.color.myYellowColor))
            mTvOnPay.setTextColor(resources.getColor(R.color.colorB2))
            mTvTime.isEnabled = true
            mTvText.text = "预计收款日期"
        }

        mLayoutOnPay.setOnClickListener {
            // Cash purchase, payType 1, resets the payment date to today's device date and locks
            // it.
            payType = 1
            mTvOnCredit.isEnabled = false
            mTvOnPay.isEnabled = true
            mTvOnCredit.setTextColor(resources.getColor(R.color.colorB2))
            mTvOnPay.setTextColor(resources.getColor(R.color.myYellowColor))
            mTvTime.isEnabled = false
            mTvTime.text = TimeUtils.getDeviceTimeOfYMD()
            mTvText.text = "付款日期"
        }
        mBtnNext.setOnClickListener {
            MobclickAgent.onEvent(this@OutStorageStep2Activity, "chuku2-xiayibu-button")
            if (customer == null) {
                val toast = Toast.makeText(this, "请选择客户", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            val totalPriceText = mTvTotalPrice.text.toString()
            // substring(1) drops the "¥" written by setTotalPriceAndNum, so "¥12.50" gives 12.5.
            val totalPrice = totalPriceText.substring(1).replace(',', '.').toDouble()
            // Checks run in list order and stop at the first goods with a non-positive quantity or
            // price, so only one message is shown at a time.
            for (goods in goodsData) {
                if (goods.outNum <= 0) {
                    val toast =
                        Toast.makeText(this, "${goods.name}出库数量为0，请填写正确的出库数量", Toast.LENGTH_SHORT)
                    toast.show()
                    return@setOnClickListener
                }
                if (goods.salePrice <= 0) {
                    val toast =
                        Toast.makeText(this, "${goods.name}客户单价为0，请填写正确的客户单价", Toast.LENGTH_SHORT)
                    toast.show()
                    return@setOnClickListener
                }
            }
            for (goods in goodsData) {
                // Once validation passes, qty is overwritten with outNum, so the serialized item
                // list carries the outbound amount.
                goods.qty = goods.outNum
            }
            val json = JsonObject()
            json.addProperty("customerCode", customer!!.customerId)
            json.addProperty("payTime", mTvTime.text.toString())
            json.addProperty("amount", totalPrice)
            json.addProperty("depotId", store.id)
            json.addProperty("deliveryDate", mTvOutTime.text.toString())
            // The TypeToken gives Gson the List<Goods> element type, so the tree is a JSON array
            // that can be added under "item".
            val item = Gson().toJsonTree(
                goodsData,
                object : TypeToken<List<Goods>>() {

                }.type
            )
            json.add("item", item.asJsonArray)
            // The dialog receives the same goods list; the payment screen opens only when its
            // click listener fires.
            val dialog = CheckOutDialog()
            val bundle=Bundle()
            bundle.putParcelableArrayList("data", goodsData)
            dialog.arguments =bundle
            dialog.show(supportFragmentManager, "")
            dialog.clickListener = View.OnClickListener {
                dialog.dismiss()
                val customerId=customer!!.customerId
                val totalPriceText = mTvTotalPrice.text.toString()
                // The total is read again from the text when the user confirms rather than reusing
                // the earlier value.
                val totalPrice = totalPriceText.substring(1).replace(',', '.').toDouble()
                NewCollectionMoneyActivity.startCollectionMoneyActivity(
                    this,
                    customerId,
                    totalPrice,
                    customer!!.deposit,
                    store,
                    json
                )
            }
        }
        mTvTime.setOnClickListener {
            datePickerDialog.show(supportFragmentManager, "1")
        }
        mTvCustomer.setOnClickListener {
            // Request code 111 is matched in onActivityResult; a customer can also arrive through
            // the "selected_customer" event.
            startActivityForResult(Intent(this, CustomerListActivity::class.java), 111)
        }
        SoftKeyBoardListener.setListener(this, object :
            SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                // The bottom bar is hidden while the soft keyboard is up.
                mLayoutBottom.visibility = View.GONE
            }

            override fun keyBoardHide(height: Int) {
                // The Timer runs its task off the main thread, so restoring the bar 50 ms after
                // the keyboard closes goes through runOnUiThread.
                val timer = Timer()
                timer.schedule(timerTask {
                    runOnUiThread {
                        mLayoutBottom.visibility = View.VISIBLE
                    }
                    timer.cancel()
                }, 50)
            }
        })
    }

    /**
     * Sends the outbound request and, on success, posts "out_storage_completed" with an empty
     * payload; a failure only hides the loading view.
     */
    private fun outStorage(jsonObject: JsonObject) {
        showLoading()
        RetrofitFactory.getStoreRequestApi().outStorage(jsonObject)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<OutStorageData>() {
                override fun onSuccess(data: OutStorageData?) {
                    hideLoading()
                    EventBus.getDefault().post("", "out_storage_completed")
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }
            })
    }

    /**
     * Goods with unitType above 1 add one each to the count, while the rest add the integer part
     * of outNum plus freeQty. For example, one item of unitType 2 with outNum 3.5 and one of
     * unitType 1 with outNum 4 and freeQty 1 show 1 + 4 + 1 = 6, and the total price is salePrice
     * times outNum summed over all goods.
     */
    private fun setTotalPriceAndNum() {
        var totalPrice = 0.0
        var num = 0
        var freeNum = 0
        for (item in goodsData) {
            if (item.unitType > 1) {
                num += 1
            } else {
                num += item.outNum.toInt()
                freeNum += item.freeQty.toInt()
            }
            totalPrice += item.salePrice * item.outNum
        }
        mTvTotalPrice.text = String.format("¥%.2f", totalPrice)
        mTvOutTotalNum.text = "${num + freeNum}"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is used only when it is for request 111, came back with RESULT_OK and carries
        // data.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && data != null) {
            customer = data.getParcelableExtra("data")
            mTvCustomer.text = customer!!.name
        }
    }

    /**
     * Posted when an item's quantity or price changes, so the totals stay in step with the edited
     * goods.
     */
    @Subscriber(tag = "change_num_or_price")
    private fun onChangedNumOrPrice(goods: Goods) {
        setTotalPriceAndNum()
    }

    /**
     * Posted when a quantity is cleared; the totals are recomputed from the current goods.
     */
    @Subscriber(tag = "num_clear")
    private fun onNumClear(value: Int) {
        setTotalPriceAndNum()
    }

    /**
     * Closes this screen once payment is finished.
     */
    @Subscriber(tag = "pay_completed")
    private fun onPayCompleted(value: Int) {
        finish()
    }

    @Subscriber(tag = "selected_customer")
    private fun onSelectedCustomer(c: Customer) {
        customer = c
        mTvCustomer.text = customer!!.name
    }

    override fun onDestroy() {
        // Matches the register call in onCreate, so events stop reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun getMovingAverageCost() {
        showLoading()
        // Ids are joined with commas, so goods "a" and "b" send "a,b".
        RetrofitFactory.getStoreRequestApi().getMovingAverageCost(goodsData.joinToString(",") {
            it.id
        }).compose(
            observableIO2Main()
        )
            .subscribe(object : BaseObserver<List<MovingAverageCost>>() {
                override fun onSuccess(data: List<MovingAverageCost>?) {
                    hideLoading()
                    // A null or empty reply leaves the adapter without a cost list; otherwise the
                    // results are appended and the whole list is passed to the adapter.
                    if (data != null && data.isNotEmpty()) {
                        movingAverageCostList.addAll(data)
                        goodsAdapter.movingAverageCostList = movingAverageCostList
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }
            })
    }
}
