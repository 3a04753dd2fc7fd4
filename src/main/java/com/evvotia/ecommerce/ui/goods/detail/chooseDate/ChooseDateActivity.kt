/*
 * Lets the user pick a date range, fetches the sale plans of one goods SKU in that range, and
 * returns the one plan the user selects. The goods and SKU ids come from the intent. Tapping
 * search sends both ids and both dates to ChooseDatePresenter, which calls setData back with the
 * results for the list. Picking a start date moves the end picker's bounds and resets the end
 * date. Confirm returns the selected plan as the "data" extra with RESULT_OK, and is refused until
 * a row has been tapped.
 */
package com.evvotia.ecommerce.ui.goods.detail.chooseDate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.SalePlan
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import kotlinx.android.synthetic.main.activity_choose_date.*

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class ChooseDateActivity : BaseActivity(), ChooseDateContract.View {

    /**
     * 需要传入商品id和sku id
     */

    private var goodsId = -1
    /**
     * Both ids default to -1 when the intent lacks the extra and are sent to the presenter
     * unchanged; skuId also decides which SKU's plans are kept.
     */
    private var skuId = -1

    /**
     * The plan last tapped in the list; it stays null until a row is clicked, which keeps the
     * confirm button from finishing.
     */
    private var resultData: SalePlan? = null

    private lateinit var adapter: ChooseDateAdapter
    private lateinit var presenter: ChooseDatePresenter

    /**
     * Item clicks index into this list, so it must be the same list the adapter was last given.
     */
    private var data = arrayListOf<SalePlan>()

    /**
     * Query range as year-month-day strings, sent unchanged to the presenter on search.
     */
    private var startDate = ""
    private var endDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_date)
        presenter = ChooseDatePresenter(this)

        val calendar = Calendar.getInstance()

        goodsId = intent.getIntExtra("goods_id", -1)
        skuId = intent.getIntExtra("sku_id", -1)

        startDate = TimeUtils.getDeviceTimeOfYMD()

        // The picker's month is zero-based, so m + 1 is stored, without zero padding; m = 2 and d
        // = 5 give a string ending in "-3-5".
        val endDatePickerDialog = DatePickerDialog.newInstance({ _, y, m, d ->
            endDate = "$y-${m + 1}-$d"
            mTvStopDate.text = endDate
        }, calendar)

        // A new start date bounds the end picker from the start to one month after it, and resets
        // the end date to that upper bound.
        val startDatePickerDialog = DatePickerDialog.newInstance(
                { _, y, m, d ->
                    calendar.time = Date(RxTimeTool.string2Milliseconds(
                            "$y-${m + 1}-$d", SimpleDateFormat("yyyy-MM-dd")))
                    endDatePickerDialog.minDate = calendar
                    calendar.add(Calendar.MONTH, 1)
                    endDatePickerDialog.maxDate = calendar

                    startDate = "$y-${m + 1}-$d"
                    endDate = TimeUtils.getStringTimeOfYMD(RxTimeTool.date2Milliseconds(calendar.time))

                    mTvStartDate.text = startDate
                    mTvStopDate.text = endDate
                }
        )

        // Initial end picker bounds run from today to one year ahead, until a start date is
        // picked.
        calendar.time = Date(RxTimeTool.string2Milliseconds(startDate, SimpleDateFormat("yyyy-MM-dd")))
        endDatePickerDialog.minDate = calendar
        calendar.add(Calendar.YEAR, 1)
        endDatePickerDialog.maxDate = calendar

        // 默认结束日期为当前日期后一个月
        val c = Calendar.getInstance()
        // A separate Calendar is used, so the picker bounds set above are not moved.
        c.add(Calendar.MONTH, +1)
        endDate = TimeUtils.getStringTimeOfYMD(RxTimeTool.date2Milliseconds(c.time))


        adapter = ChooseDateAdapter()
        mRvDate.adapter = adapter
        mRvDate.layoutManager = LinearLayoutManager(this)
        // The list starts empty; rows appear only after a search returns.
        adapter.setNewData(data)

        mTvStartDate.text = startDate
        mTvStopDate.text = endDate

        mTvSearch.setOnClickListener {
            // Only this click queries; results arrive later through setData.
            presenter.getStoreData(goodsId, skuId, startDate, endDate)
        }

        mRvDate.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).build())

        // Single selection: clear every flag, mark the tapped row, redraw, and remember that row
        // as the result.
        adapter.setOnItemClickListener { _, _, position ->
            for (x in data) x.is_selected = false
            data[position].is_selected = true
            adapter.notifyDataSetChanged()
            resultData = data[position]
        }

        mTvCancel.setOnClickListener { finish() }

        mTvStartDate.setOnClickListener {
            startDatePickerDialog.show(this.supportFragmentManager.beginTransaction(), "1")
        }
        mTvStopDate.setOnClickListener {
            endDatePickerDialog.show(this.supportFragmentManager.beginTransaction(), "1")
        }

        mTvSure.setOnClickListener {
            if (resultData != null) {
                val intent = Intent()
                intent.putExtra("data", resultData as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                Toast.makeText(this, "请选择一个日期", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Called by the presenter with the filtered plans; an empty result only shows a toast and
     * keeps the previous list and selection.
     */
    override fun setData(data: List<SalePlan>) {
        if (data.isEmpty()) {
            Toast.makeText(this, "暂无计划量", Toast.LENGTH_SHORT).show()
            return
        }
        this.data = data as ArrayList<SalePlan>
        resultData = null
        adapter.setNewData(data)
    }
}
