/*
 * Shows profit figures in a list for one product category and one period. Tabs are built from
 * getGlobalCategoryData in list order, so a tab's position is also its index in that list. The
 * cateId and timeType setters each call getData. getData clears profitData, requests the analysis,
 * refills the same list on success and calls notifyDataSetChanged on the adapter, which was given
 * profitData once in onCreate.
 */
package com.obveria.store.ui.cloudChart.profitAnalysis

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.store.ProfitData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.UserInfoHelper
import com.obveria.store.R
import com.obveria.store.getGlobalCategoryData
import com.obveria.store.base.BaseActivity
import com.obveria.store.view.SwitchTimeView
import com.umeng.analytics.MobclickAgent

class ProfitAnalysisActivity : BaseActivity() {
    private val chartAdapter = ProfitAnalysisAdapter()
    private val profitData = ArrayList<ProfitData>()
    /**
     * Any assignment to cateId, including the first one in onCreate, starts a request.
     */
    private var cateId = ""
        set(value) {
            field = value
            getData()
        }

    private var timeType = 0
        set(value) {
            field = value
            getData()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profit_analysis)
        setCenterTitleToolbar(findViewById(R.id.mToolbar), "${UserInfoHelper.getMarketName()}利润分析", true)
        getGlobalCategoryData().map { it.name }.forEach {
            findViewById<TabLayout>(R.id.mTabLayout).addTab(findViewById<TabLayout>(R.id.mTabLayout).newTab()
                    .apply { text = it })
        }
        // The code assumes there is at least one category. This assignment starts the first load
        // before the tab listener and the adapter are attached; the response arrives
        // asynchronously.
        cateId = getGlobalCategoryData()[0].id
        findViewById<TabLayout>(R.id.mTabLayout).addOnTabSelectedListener(object
            : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is used directly as the index into the category list, which
                // works only because the tabs were added in that same order.
                cateId = getGlobalCategoryData()[tab!!.position].id
                MobclickAgent.onEvent(this@ProfitAnalysisActivity, "lirunfenxi-type-button",
                                      mapOf("categoryName" to "${tab.text}"))
            }
        })

        // The lambdas set periods 0 to 3 (week to year) and log no analytics events here.
        findViewById<SwitchTimeView>(R.id.mSwitchTimeView).setOnClickListener({ timeType = 0 }, { timeType = 1 }, { timeType = 2 }, { timeType = 3 })
        chartAdapter.setNewData(profitData)
        findViewById<RecyclerView>(R.id.mRvChart).adapter = chartAdapter
        findViewById<RecyclerView>(R.id.mRvChart).layoutManager = LinearLayoutManager(this)
    }

    private fun getData() {
        // The list is emptied before the request is sent. If the request fails, it stays empty.
        profitData.clear()
        chartAdapter.notifyDataSetChanged()
        showLoading()
        val type = timeType
        val id = cateId
        RetrofitFactory.getStoreRequestApi().getProfitAnalysis(timeType, cateId)
            .compose(observableIO2Main()).subscribe(object : BaseObserver<List<ProfitData>>() {
                override fun onSuccess(data: List<ProfitData>?) {
                    if (type != timeType || id != cateId) return
                    hideLoading()
                    profitData.clear()
                    data?.let {
                        profitData.addAll(data)
                    }
                    chartAdapter.notifyDataSetChanged()
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }

            })
    }
}
