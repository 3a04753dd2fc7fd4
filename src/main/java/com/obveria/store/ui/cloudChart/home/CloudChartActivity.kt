/*
 * Shows a store's report dashboard: sales, collected, debt and gross-profit totals plus a quantity
 * for a chosen period, and four buttons that open the detailed analysis screens. The period lives
 * in timeType, whose setter reloads the figures on every assignment, so each SwitchTimeView
 * callback only logs an analytics event, relabels the title and assigns the new value. onCreate
 * wires the views and then requests the first load itself. getChartIndexData shows a loader,
 * fetches ChartIndexData off the main thread, and writes the figures back on the main thread,
 * showing 0 for any missing value.
 */
package com.obveria.store.ui.cloudChart.home

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.evvotia.common.beans.store.ChartIndexData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.UserInfoHelper
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.cloudChart.debtAnalysis.DebtAnalysisActivity
import com.obveria.store.ui.cloudChart.profitAnalysis.ProfitAnalysisActivity
import com.obveria.store.ui.cloudChart.saleRank.SaleRankActivity
import com.obveria.store.ui.cloudChart.stockAnalysis.StockAnalysisActivity
import com.obveria.store.view.HomeDataItemView
import com.obveria.store.view.StoreFunItemView
import com.obveria.store.view.SwitchTimeView
import com.umeng.analytics.MobclickAgent

class CloudChartActivity : BaseActivity() {

    // 0 周 1 月 2 季 3 年
    private var timeType = 0
        set(value) {
            field = value
            getChartIndexData()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_chart)
        // The toolbar title is the market name from UserInfoHelper followed by the report label.
        setCenterTitleToolbar(findViewById(R.id.mToolbar), "${UserInfoHelper.getMarketName()}云报表", true)
        // The three summary cards take empty click handlers, so tapping them does nothing.
        findViewById<HomeDataItemView>(R.id.mSaleView).setArguments("销售额") {
        }
        findViewById<HomeDataItemView>(R.id.mCollectView).setArguments("收款额") {
        }
        findViewById<HomeDataItemView>(R.id.mTopDebtView).setArguments("欠款额") {
        }
        findViewById<StoreFunItemView>(R.id.mInSaleView).setArguments(R.mipmap.icon_xiaoshou_ph, "销售排行") {
            MobclickAgent.onEvent(this, "yunbaobiao-xiaoshoupaihang-button")
            startActivity(Intent(this, SaleRankActivity::class.java))
        }
        findViewById<StoreFunItemView>(R.id.mProfitView).setArguments(R.mipmap.icon_lirun_fenxi, "利润分析") {
            MobclickAgent.onEvent(this, "yunbaobiao-lirunfenxi-button")
            startActivity(Intent(this, ProfitAnalysisActivity::class.java))
        }
        findViewById<StoreFunItemView>(R.id.mDebtView).setArguments(R.mipmap.icon_qiankuan_fenxi, "欠款分析") {
            MobclickAgent.onEvent(this, "yunbaobiao-qiankuanfenxi-button")
            startActivity(Intent(this, DebtAnalysisActivity::class.java))
        }
        findViewById<StoreFunItemView>(R.id.mStockView).setArguments(R.mipmap.icon_kucun_fenxi, "库存分析") {
            MobclickAgent.onEvent(this, "yunbaobiao-kucunfenxi-button")
            startActivity(Intent(this, StockAnalysisActivity::class.java))
        }

        // The four lambdas map, in order, to week, month, quarter and year (timeType 0 to 3). The
        // title is set before timeType, so the label changes before the reload starts.
        findViewById<SwitchTimeView>(R.id.mSwitchTimeView).setOnClickListener({
            setTitleText("周")
            MobclickAgent.onEvent(this, "yunbaobiao-zhou-button")
            timeType = 0
        }, {
            MobclickAgent.onEvent(this, "yunbaobiao-yue-button")
            setTitleText("月")
            timeType = 1
        }, {
            MobclickAgent.onEvent(this, "yunbaobiao-ji-button")
            setTitleText("季")
            timeType = 2
        }, {
            MobclickAgent.onEvent(this, "yunbaobiao-nian-button")
            setTitleText("年")
            timeType = 3
        })
        // The initial timeType = 0 comes from the property initializer, which skips the setter, so
        // the first load has to be called here.
        getChartIndexData()
    }

    private fun setTitleText(str: String) {
        // For example, setTitleText("月") gives "本月毛利".
        findViewById<TextView>(R.id.mTvTitle).text = "本${str}毛利"
    }

    private fun getChartIndexData() {
        showLoading()
        RetrofitFactory.getStoreRequestApi().getChartIndexData(timeType)
            .compose(observableIO2Main()).subscribe(object : BaseObserver<ChartIndexData>() {
                override fun onSuccess(data: ChartIndexData?) {
                    hideLoading()
                    // Missing values fall back to 0.0 and are shown with two decimals, so 1234.5
                    // becomes "1234.50". The decimal separator comes from the device's default
                    // locale.
                    findViewById<HomeDataItemView>(R.id.mSaleView).setValue(String.format("%.2f", data?.amount ?: 0.0))
                    findViewById<HomeDataItemView>(R.id.mCollectView).setValue(String.format("%.2f", data?.paidAmount ?: 0.0))
                    findViewById<HomeDataItemView>(R.id.mTopDebtView).setValue(String.format("%.2f", data?.unpaidAmount ?: 0.0))
                    findViewById<TextView>(R.id.mTvSale).text = String.format("%.2f", data?.grossProfit ?: 0.0)
                    // The quantity is truncated, not rounded, so 12.9 is shown as "12".
                    findViewById<TextView>(R.id.mTvSaleNum).text = "${data?.qty?.toInt() ?: 0}"
                }

                // On failure the loader is hidden and the figures from the previous period stay on
                // screen.
                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }

            })

    }


}
