/*
 * Shows one deposit's summary and the delivery orders tied to it, in pending-deduction or
 * already-deducted mode chosen by the is_deduct extra. Both modes query the same endpoint and
 * differ only by orderType (1 pending, 0 deducted), which the isDeduct setter keeps in step with
 * the adapter's mode. In pending mode each entry of the response's orderList becomes a tab, and
 * selecting a tab copies that category's deliveries into the list the adapter shows; in deducted
 * mode deductedList is shown directly. Deducting sends the selected rows' ids, then reopens this
 * screen in deducted mode and finishes itself.
 */
package com.obveria.store.ui.bill.depositDetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.store.Delivery
import com.evvotia.common.beans.store.DepositData
import com.evvotia.common.beans.store.Order
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import kotlinx.android.synthetic.main.activity_deposit_details.*
import org.simple.eventbus.EventBus

/**
 *
 * 描述:定金详情界面
 *
 */
class DepositDetailActivity : BaseActivity() {

    //待冲抵和已冲抵
    private var isDeduct = true
        set(value) {
            field = value
            // One assignment updates the adapter's mode and the query type, so it must run before
            // getData.
            depositAdapter.isDeduct = value
            orderType = if (value) 1 else 0
        }

    //tab 当前的下标
    private var curPosition: Int = 0

    //订单数据源
    private val deliveryDataList = ArrayList<Delivery>()

    /**
     * Built at field initialisation, so the isDeduct setter can reach it when onCreate first
     * assigns isDeduct.
     */
    private val depositAdapter = DepositAdapter()

    //根据不同的分类订单，所需数据
    private val orderList = ArrayList<Order>()

    private var depositId = ""

    // 根据传入的is_deduct 判断是获取 待冲抵的数据还是 已经冲抵的数据
    //因为都是走的一个接口 orderType： 1 :待冲抵 0：已经冲抵
    private var orderType = 1

    //定金余额
    private var deposit = 0.00

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deposit_details)

        setCenterTitleToolbar(mToolbar, "定金详情", true)

        // The id extra is required; the !! throws if it is absent.
        depositId = intent.getStringExtra("id")!!
        // Falls back to deducted mode when the extra is missing.
        isDeduct = intent.getBooleanExtra("is_deduct", false)
        mTvMoney2.text = "¥" + String.format("%.2f", intent.getDoubleExtra("money", 0.00))

        // The adapter keeps this same list instance, so rows change only through clear or addAll
        // on it followed by notifyDataSetChanged.
        depositAdapter.setNewData(deliveryDataList)
        mRvOrder.adapter = depositAdapter
        mRvOrder.layoutManager = LinearLayoutManager(this)

        //判断是否待冲抵
        if (isDeduct) {
            mLayoutBottom.visibility = View.VISIBLE
            mTabLayout.visibility = View.VISIBLE
            mTvTitle.text = "待抵扣订单"
        } else {
            mLayoutBottom.visibility = View.GONE
            mTabLayout.visibility = View.GONE
            mTvTitle.text = "抵扣订单"
        }

        // Copied into the adapter, which forwards it to the detail screens.
        deposit = intent.getDoubleExtra("deposit", 0.00)
        depositAdapter.deposit = deposit

        //分类tab
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                curPosition = tab!!.position
                deliveryDataList.clear()
                // Selections are positions in the previous tab's rows, so they are dropped along
                // with the data.
                depositAdapter.selectedPositionList.clear()
                // curPosition indexes orderList, whose entries were added in the same order as the
                // tabs.
                deliveryDataList.addAll(orderList[curPosition].deliveryList)
                depositAdapter.notifyDataSetChanged()
            }
        })

        mTvDeduct.setOnClickListener {
            // With nothing selected the confirm dialog never opens, so deduct always receives at
            // least one position.
            if (depositAdapter.selectedPositionList.isEmpty()) {
                Toast.makeText(this, "未选中任何订单", Toast.LENGTH_SHORT).show()
            } else {
                showSureCancelDialog("确定冲抵该订单？", View.OnClickListener {
                    sureCancelDialog.dismiss()
                    deduct()
                })
            }
        }

        getData()
    }

    private fun getData() {
        showLoading()
        RetrofitFactory
            .getStoreRequestApi()
            .getDepositDetail(depositId, orderType)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<DepositData>() {
                override fun onSuccess(data: DepositData?) {
                    mDepositView.setData(
                        data!!.customerName,
                        data.categoryName ?: "全部",
                        String.format("%.2f", data.remainAmount),
                        when (data.type) {
                            1 -> "现金支付"
                            2 -> "微信支付"
                            3 -> "支付宝"
                            4 -> "银行转账"
                            else -> "其他"
                        },
                        data.payTime,
                        data.remarks ?: "无"
                    )
                    if (isDeduct) {
                        // An empty order list adds no tabs, so the list stays empty.
                        if (data.orderList == null || data.orderList.isEmpty()) {
                            //无数据暂不处理
                        } else {
                            //订单列表
                            orderList.addAll(data.orderList)
                            //生成选项卡
                            orderList.forEach {
                                val newTab = mTabLayout.newTab()
                                newTab.text = it.categoryName
                                // Adding the first tab to an empty TabLayout selects it, which
                                // fires onTabSelected and fills the list with the first category.
                                mTabLayout.addTab(newTab)
                            }
                        }

                    } else {
                        deliveryDataList.clear()
                        depositAdapter.selectedPositionList.clear()
                        // A null deductedList shows as an empty list.
                        deliveryDataList.addAll(data.deductedList ?: arrayListOf())
                        depositAdapter.notifyDataSetChanged()
                    }
                    hideLoading()
                }

                override fun onFailure(errorMessage: String?) {
                    // On failure the summary and list keep their previous contents.
                    hideLoading()
                }
            })
    }

    /*冲抵*/
    private fun deduct() {
        showLoading()
        RetrofitFactory
            .getStoreRequestApi()
            .deduction(
                depositId, depositAdapter.selectedPositionList.joinToString(separator = ",") { depositId ->
                    deliveryDataList[depositId].id
                })
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<Any>() {
                override fun onSuccess(data: Any?) {
                    hideLoading()
                    Toast.makeText(this@DepositDetailActivity, "抵扣完成", Toast.LENGTH_SHORT).show()
                    //跳转到已冲抵界面
                    EventBus.getDefault().post(1, "pay_completed")
                    // Reopening with is_deduct false reloads the screen in deducted mode, with
                    // the money and deposit this screen was given.
                    val intent = Intent(this@DepositDetailActivity, DepositDetailActivity::class.java)
                    intent.putExtra("id", depositId)
                    intent.putExtra("is_deduct", false)
                    intent.putExtra("money", this@DepositDetailActivity.intent.getDoubleExtra("money", 0.00))
                    intent.putExtra("deposit", deposit)
                    startActivity(intent)
                    finish()
                }

                override fun onFailure(errorMessage: String?) {
                    // A failed request leaves the selection in place, so the user can tap deduct
                    // again.
                    hideLoading()
                }
            })
    }
}
