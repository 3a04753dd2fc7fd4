/*
 * Runs the store home screen: it shows this month's sales, profit and receivables plus weekly
 * sales, and offers shortcut tiles for stock in, stock out, stock check, the bill book and cloud
 * reports. On every resume it zips four store requests: category data, all-category data, home
 * figures and the user's roles. The category data goes to global setters, and "/Store" role codes
 * are collected into roleList on the IO thread. The main thread then fills in the figures, keeps
 * the default store and shows or hides the tiles by those codes. The fragment is registered on
 * EventBus from onCreateView to onDestroy so it can handle "navigatorFlutter" routing events.
 */
package com.obveria.store.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.gson.JsonObject
import com.evvotia.common.METHOD_CHANNEL
import com.evvotia.common.PageRouter
import com.evvotia.common.beans.store.CategoryData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.beans.store.StoreBaseResponseData
import com.evvotia.common.beans.store.StoreHomeData
import com.evvotia.common.beans.store.StoreLockStatus
import com.evvotia.common.beans.store.UserRole
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.UserInfoHelper
import com.obveria.store.R
import com.obveria.store.base.BaseFragment
import com.obveria.store.setGlobalAllCategoryData
import com.obveria.store.setGlobalCategoryData
import com.obveria.store.ui.checkStorage.CheckStorageActivity
import com.obveria.store.ui.cloudChart.home.CloudChartActivity
import com.obveria.store.ui.inStorage.InStorageActivity
import com.obveria.store.ui.outStorage.OutStoreBillActivity
import com.obveria.store.util.Util
import com.obveria.store.view.HomeDataItemView
import com.obveria.store.view.StoreFunItemView
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observable
import io.reactivex.functions.Function4
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_home.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class HomeFragment : BaseFragment() {

    /**
     * Stays null until home data arrives (it can also become null from that data); the stock-in
     * and stock-check tiles refuse to open while it is null.
     */
    private var defaultStore: Store? = null//默认仓库

    /**
     * Time of the last handled navigatorFlutter event; starting at 0 means the first event always
     * passes the one-second check.
     */
    private var exitTime: Long = 0

    // "/Store" function codes granted to the current user
    @Volatile
    private var roleList = HashSet<String>()

    /**
     * Holds the zip subscription started in onResume so onPause can cancel it; each resume
     * overwrites it with a new subscription.
     */
    private var homeDisposable: Disposable? = null

    override fun onCreateView(): Int {
        // Registering here pairs with the unregister in onDestroy, so the fragment receives events
        // for its whole lifetime, not just while visible.
        EventBus.getDefault().register(this)
        return R.layout.fragment_home
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The three figure tiles get empty click handlers; their values are only set once the
        // onResume request returns.
        mMonthSaleView.setArguments("本月销售额") {

        }

        mMonthProfitView.setArguments("本月利润") {
        }
        mArrearsView.setArguments("应收欠款") {
        }
        mInStorageView.setArguments(R.mipmap.icon_in_storage, "入库") {
            if (storeIsNull()) {
                return@setArguments
            }
            MobclickAgent.onEvent(context, "mendian-ruku-button")
            val intent = Intent(context, InStorageActivity::class.java)
            intent.putExtra("store", defaultStore)
            startActivity(intent)
        }
        mOutStorageView.setArguments(R.mipmap.icon_out_storage, "出库") {
            // The stock-out and bill tiles open routed pages by name and need no default store,
            // unlike the stock-in and stock-check tiles.
            PageRouter.openPageByUrl(context, "out_store_page", null)
        }
        mCheckView.setArguments(R.mipmap.icon_check, "盘点") {
            if (storeIsNull()) {
                return@setArguments
            }
            MobclickAgent.onEvent(context, "mendian-pandian-button")
            val intent = Intent(context, CheckStorageActivity::class.java)
            intent.putExtra("store", defaultStore)
            startActivity(intent)
        }
        mSettleView.setArguments(R.mipmap.icon_settle, "账本") {
            PageRouter.openPageByUrl(context, "bill_home", null)
        }
        mAnalysisView.setArguments(R.mipmap.icon_analysis, "云报表") {
            MobclickAgent.onEvent(context, "mendian-yunbaobiao-button")
            val intent = Intent(context, CloudChartActivity::class.java)
            startActivity(intent)
        }
        // Sends the current user's profile, including the token, over METHOD_CHANNEL under
        // "getUserInfo" every time the view is created.
        METHOD_CHANNEL.invokeMethod("getUserInfo", hashMapOf(
            "id" to UserInfoHelper.getId(),
            "name" to UserInfoHelper.getName(),
            "marketName" to UserInfoHelper.getMarketName(),
            "marketCsmCode" to UserInfoHelper.getMarketCsmCode(),
            "marketUserCode" to UserInfoHelper.getMarketUserCode(),
            "phone" to UserInfoHelper.getPhone(),
            "profilePhoto" to UserInfoHelper.getProfilePhoto(),
            "userName" to UserInfoHelper.getUserName(),
            "token" to UserInfoHelper.getToken(),
            "csmCode" to UserInfoHelper.getCsmCode(),
            "marketId" to UserInfoHelper.getMarketId()
        ))
    }

    override fun onResume() {
        super.onResume()
        // The dialog is hidden by whichever of doOnError, doOnComplete or doOnDispose fires first.
        showLoading()
        // zip emits only after each of the four requests has produced an item; if any one fails,
        // the whole chain errors, so no figures or tile visibility change.
        homeDisposable = Observable.zip(RetrofitFactory.getStoreRequestApi().getCategoryData(),
            RetrofitFactory.getStoreRequestApi().getAllCategoryData(),
            RetrofitFactory.getStoreRequestApi().getHomeData(),
            RetrofitFactory.getStoreRequestApi().getUserRole(),
            object : Function4<StoreBaseResponseData<CategoryData>, StoreBaseResponseData<CategoryData>, StoreBaseResponseData<StoreHomeData>, StoreBaseResponseData<UserRole.UserRoleData>, StoreBaseResponseData<StoreHomeData>> {
                override fun apply(t1: StoreBaseResponseData<CategoryData>, t2: StoreBaseResponseData<CategoryData>, t3: StoreBaseResponseData<StoreHomeData>, t4: StoreBaseResponseData<UserRole.UserRoleData>): StoreBaseResponseData<StoreHomeData> {
                    // Category data is published globally on the IO thread, before any UI update
                    // runs on the main thread.
                    setGlobalCategoryData(t1.data.category)
                    setGlobalAllCategoryData(t2.data.category)
                    // roleList is replaced by a freshly filled set so codes from an earlier onResume
                    // do not linger; an empty or missing role list from the server leaves it empty.
                    val roles = HashSet<String>()
                    // A missing data object or role list skips collection and leaves the new set
                    // empty, which later shows every tile.
                    if (t4?.data == null || t4.data.roleList == null) {
                    } else {
                        t4?.data?.roleList?.forEach { role ->
                            if (role.functionAppList != null) {
                                // Only codes with the "/Store" prefix are kept, for example
                                // "/Store/In" but not "/Report/x"; orEmpty turns a null code into
                                // "", which fails the prefix test.
                                role.functionAppList.filter { it.code.orEmpty().startsWith("/Store") }
                                    .forEach {
                                        roles.add(it.code)
                                    }
                            }
                        }
                    }

                    // Written on the IO thread and read in doOnNext on the main thread; the
                    // @Volatile on the field makes the new set visible there.
                    roleList = roles
                    return t3
                }

            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                // Missing amounts are shown as a formatted 0.0 rather than left blank.
                mMonthSaleView.setValue(Util.moneyFormat2f(it?.data?.monthAmount ?: 0.0))
                mMonthProfitView.setValue(Util.moneyFormat2f(it?.data?.monthProfit ?: 0.0))
                mArrearsView.setValue(Util.moneyFormat2f(it?.data?.receivables ?: 0.0))
                mTvSale.text = Util.moneyFormat(it?.data?.weekAmount ?: 0.0)
                defaultStore = it?.data?.defaultStore
                // With a non-empty set, each tile is shown only if its exact code is present; for
                // example, {"/Store/In"} leaves only the stock-in tile visible.
                if (roleList.isNotEmpty()) {
                    mInStorageView.visibility =
                        if (roleList.contains("/Store/In")) View.VISIBLE else View.GONE
                    mOutStorageView.visibility =
                        if(roleList.contains("/Store/Out")) View.VISIBLE else View.GONE
                    mCheckView.visibility =
                        if(roleList.contains("/Store/Check")) View.VISIBLE else View.GONE
                    mSettleView.visibility =
                        if(roleList.contains("/Store/Bill")) View.VISIBLE else View.GONE
                    mAnalysisView.visibility =
                        if(roleList.contains("/Store/analysis")) View.VISIBLE else View.GONE
                    // mViewBoard is tied to the same "/Store/analysis" code as mAnalysisView, and
                    // the else branch below shows it along with the other entries.
                    mViewBoard.visibility =
                        if(!roleList.contains("/Store/analysis")) View.GONE else View.VISIBLE
                }else{
                    // No "/Store" codes at all (or no role data) falls back to showing every
                    // entry.
                    mInStorageView.visibility = View.VISIBLE
                    mOutStorageView.visibility = View.VISIBLE
                    mCheckView.visibility = View.VISIBLE
                    mSettleView.visibility = View.VISIBLE
                    mAnalysisView.visibility = View.VISIBLE
                    mViewBoard.visibility = View.VISIBLE
                }
            }
            .doOnError { hideLoading() }
            .doOnComplete { hideLoading() }
            .doOnDispose { hideLoading() }
            .subscribe({ }, { })
    }

    override fun onPause() {
        // Disposing before super cancels any pending zip, and doOnDispose then hides the loading
        // dialog.
        homeDisposable?.dispose()
        super.onPause()
    }

    /**
     * Returns true and shows a toast when no default store is known, letting callers stop early.
     */
    private fun storeIsNull(): Boolean {
        if (defaultStore == null) {
            toast("没有默认仓库")
        }
        return defaultStore == null
    }

    /**
     * Loads only the home figures and default store in one request, without categories or roles,
     * and hides the loading dialog on both outcomes.
     */
    private fun getData() {
        showLoading()
        RetrofitFactory.getStoreRequestApi()
            .getHomeData()
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<StoreHomeData>() {
                override fun onSuccess(data: StoreHomeData?) {
                    hideLoading()
                    mMonthSaleView.setValue(Util.moneyFormat2f(data?.monthAmount ?: 0.0))
                    mMonthProfitView.setValue(Util.moneyFormat2f(data?.monthProfit ?: 0.0))
                    mArrearsView.setValue(Util.moneyFormat2f(data?.receivables ?: 0.0))
                    mTvSale.text = Util.moneyFormat(data?.weekAmount ?: 0.0)
                    defaultStore = data?.defaultStore!!
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }

            })
    }


    /**
     * Checks the store lock status: status 0 opens the given activity with the default store, and
     * any other status shows a toast that a stock check is in progress.
     */
    private fun <T> getLock(activity: Class<T>) {
        showLoading()
        RetrofitFactory.getStoreRequestApi()
            .getLockStatus()
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<StoreLockStatus>() {
                override fun onSuccess(data: StoreLockStatus?) {
                    hideLoading()
                    if(data==null){
                        throw NullPointerException()
                    }
                    // Only the exact value 0 counts as unlocked; every other status blocks
                    // navigation.
                    if (data.status == 0) {
                        val intent = Intent(context, activity)
                        intent.putExtra("store", defaultStore)
                        startActivity(intent)
                    } else {
                        toast("库存盘点中，请稍后进行操作")
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                    toast(errorMessage.toString())
                }

            })
    }

    /**
     * Sends a request with "locked" set to "1" and opens the stock-check screen only after the
     * server accepts it; a failure shows the error text instead.
     */
    private fun putLockStatus() {
        val json = JsonObject().apply {
            addProperty("locked", "1")
        }
        RetrofitFactory.getStoreRequestApi()
            .changeStoreStatus(json)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<Any?>() {
                override fun onSuccess(data: Any?) {
                    val intent = Intent(context, CheckStorageActivity::class.java)
                    intent.putExtra("store", defaultStore)
                    startActivity(intent)
                }

                override fun onFailure(errorMessage: String?) {
                    toast(errorMessage.toString())
                }

            })
    }

    // Ignores repeated navigation requests within one second
    @Subscriber(tag = "navigatorFlutter")
    fun navigatorFlutter(params: Map<String, Any>) {
        // One-second debounce: an event 500 ms after the last handled one is dropped, and one 1500
        // ms after it goes through.
        if (System.currentTimeMillis() - exitTime > 1000) {
            // A missing key becomes the string "null", which matches no route below.
            val actName = params["ANDROID_ROUTER"].toString()
            if (params.containsKey("ANDROID_ROUTER_MAP")) {
                val bundle = params["ANDROID_ROUTER_MAP"] as Map<String, Any>?
            }
            val intent = Intent()
            // Only "OutStoreBillActivity" sets a target class; throwing when context is null stops
            // navigation after the fragment has detached.
            when (actName) {
                "OutStoreBillActivity" -> intent.setClass(
                    context ?: throw NullPointerException(),
                    OutStoreBillActivity::class.java
                )
            }
            startActivity(intent)
            // Set after the launch, so the one-second window counts from the last handled event
            // rather than from the last received one.
            exitTime = System.currentTimeMillis()
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreateView so the bus stops calling this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
