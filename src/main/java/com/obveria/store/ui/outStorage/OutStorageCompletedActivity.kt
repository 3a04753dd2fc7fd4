package com.obveria.store.ui.outStorage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.store.Delivery
import com.evvotia.common.beans.store.DeliveryDetails
import com.evvotia.common.beans.store.Item
import com.evvotia.common.beans.store.OutStorageData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.NewCollectionMoneyActivity
import com.obveria.store.ui.bill.debt.ReceiveRecordAdapter
import com.umeng.analytics.MobclickAgent
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_out_storage_details.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 出库完成
 */
class OutStorageCompletedActivity : BaseActivity() {
    // 准备数据源，商品列表
    private val outStorageGoodsAdapter = OutStorageGoodsAdapter()

    /**
     * Assigned only in the branch where no "id" extra is present; because it is lateinit, reading
     * it in the other branch would throw UninitializedPropertyAccessException.
     */
    private lateinit var outData: OutStorageData

    /**
     * Holds the "id" extra, or an empty string when it is missing. Empty selects the mode that
     * renders from the "data" parcel; non-empty selects the mode that fetches details and is sent
     * to getDeliveryDetails.
     */
    private var id_2: String = ""

    /**
     * Backs mRvRecord and is filled only by getDeliveryDetail, when the response carries a
     * non-null list.
     */
    val adapter = ReceiveRecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_storage_details)

        // Registration lets payCompleted receive "pay_completed" events. onDestroy removes it, so
        // the two calls must stay paired.
        EventBus.getDefault().register(this)

        // getStringExtra returns null when the key is absent, and the elvis operator turns that
        // into "". This keeps the mode check below limited to an empty or non-empty string.
        id_2 = intent.getStringExtra("id") ?: ""

        mRvRecord.layoutManager = LinearLayoutManager(this)
        mRvRecord.adapter = adapter

        // Each tap flips the record list between shown and gone and swaps the trailing arrow to
        // match. The starting state is whatever the layout declares.
        mTvRecord.setOnClickListener {
            if (mRvRecord.visibility == View.GONE) {
                mRvRecord.visibility = View.VISIBLE
                mTvRecord.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.mipmap.ic_black_up),
                    null
                )
            } else {
                mRvRecord.visibility = View.GONE
                mTvRecord.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.mipmap.ic_black_down),
                    null
                )
            }
        }

        mRvGoods.adapter = outStorageGoodsAdapter
        mRvGoods.layoutManager = LinearLayoutManager(this)
        // Draws a divider in colorF7 between goods rows.
        mRvGoods.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(3)
                .color(resources.getColor(R.color.colorF7))
                .build()
        )

        // Mode switch: with no id the whole screen is filled from the passed OutStorageData and no
        // request is made; otherwise the details are fetched.
        if (id_2.isNullOrEmpty()) {
            outData = intent.getParcelableExtra("data")

            setCenterTitleToolbar(mToolbar, "欠款单详情", true)
            // In this mode the right toolbar text only closes this screen. It is hidden when the
            // "is_list" extra is true.
            setRightText(toolbarRightText, "继续出库")
            toolbarRightText.setTextColor(resources.getColor(R.color.myYellowColor))
            toolbarRightText.setOnClickListener {
                MobclickAgent.onEvent(this, "chukudan-jixuchuku-button")
                finish()
            }

            toolbarRightText.visibility =
                if (intent.getBooleanExtra("is_list", false)) View.GONE else View.VISIBLE

            mTvId.text = outData.code
            // Formats to two decimals with the default locale and appends the currency unit, e.g.
            // 12.5 becomes "12.50元".
            mTvTotalPrice.text = "%.2f".format(outData.amount) + "元"
            mTvCustomerName.text = outData.customerName
            // The payment text follows payOff, and status "2" overrides either title with the
            // write-off text and icon. A missing status counts as "1". Example: payOff 0 with
            // status "2" gives "已冲销"; payOff 1 with status "1" gives "出库已结清" with icon_tip.
            if (outData.payOff != 1) {
                mTvPayType.text = "未结清"
                val status = intent.getStringExtra("status") ?: "1"
                if (status == "2") {
                    mTvTitle.text = "已冲销"
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.mipmap.icon_write_off),
                        null,
                        null,
                        null
                    )
                } else {
                    mTvTitle.text = "出库未结清"
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.mipmap.icon_no_pay),
                        null,
                        null,
                        null
                    )
                }
            } else {
                mTvPayType.text = "已结清"
                val status = intent.getStringExtra("status") ?: "1"
                if (status == "2") {
                    mTvTitle.text = "已冲销"
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.mipmap.icon_write_off),
                        null,
                        null,
                        null
                    )
                } else {
                    mTvTitle.text = "出库已结清"
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.mipmap.icon_tip),
                        null,
                        null,
                        null
                    )
                }
            }

            outStorageGoodsAdapter.setNewData(outData.item)

            mTvPayTime.text = outData.dueDate
            mTvOutTime.text = outData.deliveryDate

            // Finishes every activity tracked by RxActivityTool, not just this one.
            mBtnBackHome.setOnClickListener {
                MobclickAgent.onEvent(this, "chukudan-fanhuishouye-button")
                RxActivityTool.finishAllActivity()
            }

            // The sum row appears only for more than one goods line: 1 item hides it, 2 items show
            // it. The let block is just a size check.
            if (!outData.item.isNullOrEmpty() && outData.item.size.let { it > 1 }) {
                mLlSumPrice.visibility = View.VISIBLE
            } else {
                mLlSumPrice.visibility = View.GONE
            }
        } else {
            setCenterTitleToolbar(mToolbar, "欠款单详情", true)

            // The request starts before the intent item is read. Its success handler later
            // overwrites the header, goods, totals and button visibility.
            getDeliveryDetail()

            // Supplies the customer code, unpaid amount and id that the collect-money button
            // forwards.
            val item = intent.getParcelableExtra<Delivery>("item")
            val status = intent.getStringExtra("status") ?: "1"

            // Status "2" hides the button. Otherwise it shows only while payOff is not 1.
            // onSuccess later sets visibility again from the fetched payOff, still hiding it for
            // status "2", so after a successful response that value decides.
            if (status == "2") {
                mBtnBackHome.visibility = View.GONE
            } else {
                mBtnBackHome.visibility = if (item.payOff != 1) View.VISIBLE else View.GONE
            }
            mBtnBackHome.text = "收款"
            mBtnBackHome.setOnClickListener {
                // Opens the collection screen for this record. The deposit comes from the
                // "deposit" extra, defaulting to 0.0, and the last argument is always an empty
                // string.
                NewCollectionMoneyActivity.startCollectionMoneyActivity(
                    this,
                    item.customerCode,
                    item.unpaidAmount,
                    intent.getDoubleExtra("deposit", 0.0),
                    item.id,
                    ""
                )
            }

        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no "pay_completed" event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    /**
     * When a payment elsewhere posts the "pay_completed" tag, this screen closes. The Int payload
     * is ignored.
     */
    @Subscriber(tag = "pay_completed")
    private fun payCompleted(i: Int) {
        finish()
    }

    /**
     * Shows loading, requests details for id_2 and fills the same views as the local mode. Loading
     * is hidden on both success and failure.
     */
    private fun getDeliveryDetail() {
        showLoading()

        RetrofitFactory.getStoreRequestApi()
            .getDeliveryDetails(id_2)
            .compose(observableIO2Main())
            .subscribe(object :
                BaseObserver<DeliveryDetails>() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(data: DeliveryDetails?) {
                    hideLoading()

                    // The non-null assertion throws if success is delivered with a null body.
                    mTvId.text = data!!.code
                    // In this mode the source label is always this fixed text.
                    mTvSource.text = "自动出库"
                    mTvStorageName.text = data.depotName

                    // Each material becomes an Item so the goods adapter can be shared with the
                    // local mode. The id fills both of the first two arguments, a null wastage
                    // becomes 0 after toInt, a null categoryCode becomes "", and addedService is
                    // stringified when present.
                    val list = ArrayList<Item>()

                    for (th in data.materialList) {
                        list.add(
                            Item(
                                th.id,
                                th.id,
                                th.name,
                                th.qty,
                                th.unitType,
                                th.unit,
                                th.salePrice,
                                th.freeQty,
                                th.wastage?.toInt() ?: 0,
                                th.categoryCode ?: "",
                                th.addedService?.toString(),
                                th.amount
                            )
                        )
                    }

                    outStorageGoodsAdapter.setNewData(list)

                    mTvTotalPrice.text = "%.2f".format(data.amount) + "元"

                    // Same rule as the local mode: the sum row shows only for two or more
                    // materials.
                    if (!data.materialList.isNullOrEmpty() && data.materialList.size > 1) {
                        mLlSumPrice.visibility = View.VISIBLE
                    } else {
                        mLlSumPrice.visibility = View.GONE
                    }

                    mTvCustomerName.text = data.customerName

                    // The out-time row is hidden when there is no delivery date. Nothing here
                    // shows it again, although the text below is still assigned.
                    if (data.deliveryDate.isNullOrEmpty()) {
                        mLayoutOut.visibility = View.GONE
                    }
                    mTvOutTime.text = data.deliveryDate

                    // Same title logic as the local mode, but payOff comes from the response while
                    // status is still read from the intent.
                    if (data.payOff != 1) {
                        mTvPayType.text = "未结清"
                        val status = intent.getStringExtra("status") ?: "1"
                        if (status == "2") {
                            mTvTitle.text = "已冲销"
                            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(
                                resources.getDrawable(R.mipmap.icon_write_off),
                                null,
                                null,
                                null
                            )
                        } else {
                            mTvTitle.text = "出库未结清"
                            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(
                                resources.getDrawable(R.mipmap.icon_no_pay),
                                null,
                                null,
                                null
                            )
                        }
                    } else {
                        mTvPayType.text = "已结清"
                        val status = intent.getStringExtra("status") ?: "1"
                        if (status == "2") {
                            mTvTitle.text = "已冲销"
                            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(
                                resources.getDrawable(R.mipmap.icon_write_off),
                                null,
                                null,
                                null
                            )
                        } else {
                            mTvTitle.text = "出库已结清"
                            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(
                                resources.getDrawable(R.mipmap.icon_tip),
                                null,
                                null,
                                null
                            )
                        }

                    }
                    mTvPayTime.text = data.dueDate

                    // Replaces the visibility chosen in onCreate with one based on the fetched
                    // payOff, still hiding the button for status "2".
                    mBtnBackHome.visibility =
                        if (data.payOff != 1 && intent.getStringExtra("status") != "2") View.VISIBLE else View.GONE

                    // The record section is revealed only for a non-null list; an empty list still
                    // shows it with no rows. The click listener has an empty body, so taps do
                    // nothing.
                    data.list?.let { list ->
                        adapter.setNewData(list)
                        mLayoutRecord.visibility = View.VISIBLE

                        adapter.setOnItemClickListener { _, _, _ ->
                        }
                    }
                }

                // Failure only hides loading. No message is shown, and the views keep what the
                // layout and onCreate set.
                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }
            })

    }
}
