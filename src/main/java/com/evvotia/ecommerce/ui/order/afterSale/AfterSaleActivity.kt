/*
 * Shows a four-tab after-sale screen whose tab badges hold counts fetched for a selected farm
 * customer, plus a bottom-sheet picker for switching that customer. onCreate builds the picker
 * dialog and starts the farm-list request. It also wires one ApplyForFragment and three
 * DisposingFragments, each given an AfterSale filter, into a ViewPager with tabs. The selected
 * customer id is shared state: picking a farm stores it, refetches the counts and posts it over
 * EventBus. Counts are refetched on every resume, and each response redraws all tab views through
 * setTabStyle.
 */
package com.evvotia.ecommerce.ui.order.afterSale

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.ecommerce.AfterSale
import com.evvotia.common.beans.ecommerce.OrderAddress
import com.evvotia.common.beans.ecommerce.OrderAddressFarm
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.ChineseCharToEnUtil
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.customView.StrongBottomSheetDialog
import com.evvotia.ecommerce.ui.order.afterSale.applyFor.ApplyForFragment
import com.evvotia.ecommerce.ui.order.afterSale.disposing.DisposingFragment
import com.evvotia.ecommerce.ui.user.address.SiftAddressAdapter
import com.evvotia.ecommerce.utils.Util

import java.util.TreeSet

import org.simple.eventbus.EventBus

class AfterSaleActivity : BaseActivity() {
    /**
     * 切换农场
     */
    var ownerCustomerId: String = Util.customerId
    /**
     * Letter groups sorted A to Z, each holding the farms whose names start with that letter. It
     * is assigned only when the farm request succeeds, and the search box that reads it is
     * attached in that same callback, so the watcher never sees it uninitialized.
     */
    lateinit var addressResult: ArrayList<OrderAddress>
    private lateinit var siftFarmerDialog: StrongBottomSheetDialog
    private lateinit var siftFarmerView: View
    private val fragments = ArrayList<BaseFragment>()
    /**
     * Filters for the three DisposingFragments. Page index i receives datas[i - 1], so page 1 gets
     * the first entry and page 3 the last.
     */
    private val datas =
        arrayListOf(AfterSale("0,1", ""), AfterSale("2", ""), AfterSale("2", "0"))
    private val titles = arrayListOf("售后申请", "待处理", "已完成", "待评价")
    /**
     * Counts from the latest response. While the list is empty, setTabStyle leaves every badge
     * hidden. The first entry feeds tab 1 and the second feeds tab 2.
     */
    private var num: List<Result> = emptyList()
    private lateinit var pagerAdapter: PagerAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_after_sale)

        val mToolbar: Toolbar = findViewById(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "售后", true)
        val mBarText: TextView = findViewById(R.id.toolbarRightText)
        setRightText(mBarText, "筛选")

        siftFarmerView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_sift_famer, null)
        // Both size arguments get four-fifths of the screen height, for example 1600 px on a 2000
        // px tall screen.
        siftFarmerDialog = StrongBottomSheetDialog(
            this,
            Utils.getScreenHeight(this) * 4 / 5,
            Utils.getScreenHeight(this) * 4 / 5
        )
        siftFarmerDialog.setContentView(siftFarmerView)
        // The dialog can be opened before this request returns, and its list stays empty until the
        // response fills it.
        getAddress()


        findViewById<TextView>(R.id.toolbarRightText).setOnClickListener {
            siftFarmerDialog.show()
        }


        // Tapping a farm already closes the sheet, so the confirm button is hidden.
        siftFarmerView.findViewById<TextView>(R.id.mTvOk).visibility = View.GONE
        fragments.apply {
            add(ApplyForFragment())
            add(DisposingFragment())
            add(DisposingFragment())
            add(DisposingFragment())
        }
        // ApplyForFragment at index 0 gets no arguments. The other three receive their filter
        // under the "data" key before the pager first attaches them.
        fragments.forEachIndexed { index, baseFragment ->
            if (index != 0) {
                baseFragment.arguments = Bundle().apply {
                    putSerializable("data", datas[index - 1])
                }
            }
        }
        pagerAdapter = PagerAdapter()
        findViewById<ViewPager>(R.id.mViewPager).adapter = pagerAdapter
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById(R.id.mViewPager))
        //修改缓存页数量
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = 4
        // onResume also calls getNum, so the first launch sends two count requests.
        getNum()


    }

    /**
     * Fetches counts for ownerCustomerId rather than Util.customerId, so after a farm is picked
     * the badges follow that farm. A failure only shows the message and leaves the previous counts
     * and tab views as they were.
     */
    internal fun getNum() {
        RetrofitFactory.getEcommerceRequestApi()
            .getAfterSalesNum("aftersales.number", ownerCustomerId)
            .enqueue(object : CustomRequestCallback<List<Result>> {
                override fun onParse(data: List<Result>) {
                    num = data
                    setTabStyle()
                }

                override fun onFail(msg: String) {
                    showMsg(msg)
                }

                override fun onComplete() {
                }

            })

    }

    override fun onResume() {
        super.onResume()
        getNum()

    }

    /**
     * Loads the farms linked to Util.customerId and groups them by the upper-cased first letter of
     * each farm's spelled name. It then fills the picker and attaches the search filter. The farm
     * list itself is never reloaded after this.
     */
    private fun getAddress() {
        RetrofitFactory.getEcommerceRequestApi()
            .getSelfFarmData("sysuser.customer.getRelaFarm", Util.customerId)
            .enqueue(object : CustomRequestCallback<List<Result>> {
                override fun onParse(data: List<Result>) {
                    fun getFirst(str: String): String {
                        return ChineseCharToEnUtil.getFirstSpell(str).substring(0, 1)
                            .toUpperCase()
                    }
                    // TreeSet drops duplicate letters and keeps them sorted. For example, names
                    // spelled b…, a…, b… give the groups A then B, with two farms under B.
                    val set = TreeSet<String>()
                    addressResult = ArrayList()
                    data.forEach { item ->
                        item.letter = getFirst(item.name)
                        set.add(item.letter)
                    }
                    set.forEach { letter ->
                        addressResult.add(OrderAddress(letter))
                    }
                    // Each letter group gets a fresh list filled from groupBy's bucket for that
                    // letter, so every farm lands in exactly one group.
                    data.groupBy { it.letter }.forEach { (initial, group) ->
                        addressResult.forEach {
                            if (it.letter == initial) {
                                it.farms = arrayListOf()
                                group.forEach { item ->
                                    it.farms.add(
                                        OrderAddressFarm(
                                            item.name,
                                            item.customer_uuid
                                        )
                                    )
                                }
                            }
                        }
                    }

                    siftFarmerView.findViewById<RecyclerView>(R.id.mRvAddress).layoutManager =
                        LinearLayoutManager(this@AfterSaleActivity)
                    val adapter = SiftAddressAdapter(object : SiftAddressAdapter.onItemClickListener {
                        // Stores the new id before getNum so the count request uses it. The id is
                        // then posted under the "selected_customer" tag for any subscriber, and
                        // the sheet closes.
                        override fun onItemClick(farm: OrderAddressFarm) {
                            ownerCustomerId = farm.customer_uuid
                            getNum()
                            EventBus.getDefault().post(
                                farm.customer_uuid,
                                "selected_customer"
                            )
                            siftFarmerDialog.dismiss()
                        }
                    })
                    adapter.setNewData(addressResult)
                    siftFarmerView.findViewById<RecyclerView>(R.id.mRvAddress).adapter = adapter

                    siftFarmerView.findViewById<EditText>(R.id.mEtSearch).addTextChangedListener(object :
                        TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            str: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // Builds new OrderAddress copies so addressResult keeps the full
                            // unfiltered list. An empty or null query matches every name and
                            // restores everything, while letters with no matching farm are dropped
                            // from the view.
                            val temp = addressResult.map {
                                val orderAddress = OrderAddress(it.letter)
                                orderAddress.farms = ArrayList(it.farms.filter { fa ->
                                    fa.name.contains(str ?: "")
                                }.toList())
                                return@map orderAddress
                            }.filter {
                                it.farms.isNotEmpty()
                            }
                            adapter.setNewData(temp)

                        }

                        override fun afterTextChanged(s: Editable?) {
                        }
                    })
                }

                override fun onFail(msg: String) {
                    showMsg(msg)
                }

                override fun onComplete() {
                }

            })

    }

    /**
     * Rebuilds each tab's custom view from titles and num. The old view is cleared first because
     * this runs after every count response.
     */
    private fun setTabStyle() {
        repeat(titles.size) {
            findViewById<TabLayout>(R.id.mTabLayout).getTabAt(it)?.let { tab ->
                tab.customView = null
                val customView =
                    LayoutInflater.from(this as Context)
                        .inflate(R.layout.custom_tab_bar, null)
                customView.findViewById<TextView>(R.id.mTvNum).visibility = View.GONE
                // A count of 3 shows "3", while a count of 0 hides the badge again after it was
                // made visible.
                if (it == 1 && num.isNotEmpty()) {
                    customView.findViewById<TextView>(R.id.mTvNum).text =
                        num[0].number.toString()
                    customView.findViewById<TextView>(R.id.mTvNum).visibility =
                        View.VISIBLE
                    if (num[0].number == 0) customView.findViewById<TextView>(R.id.mTvNum).visibility =
                        View.GONE
                }
                // Same badge rule as tab 1, reading the second count entry.
                if (it == 2 && num.isNotEmpty()) {
                    customView.findViewById<TextView>(R.id.mTvNum).text =
                        num[1].number.toString()
                    customView.findViewById<TextView>(R.id.mTvNum).visibility =
                        View.VISIBLE
                    if (num[1].number == 0) customView.findViewById<TextView>(R.id.mTvNum).visibility =
                        View.GONE
                }
                customView.findViewById<TextView>(R.id.mTvTitle).text = titles[it]
                tab.customView = customView
            }
        }
    }

    /**
     * Suppresses the deprecation warning raised by using FragmentStatePagerAdapter with only a
     * fragment manager.
     */
    @Suppress("DEPRECATION")
    inner class PagerAdapter :
        FragmentStatePagerAdapter(supportFragmentManager) {
        /**
         * Returns the prebuilt instances from fragments rather than creating new ones, so the
         * arguments set in onCreate stay with them.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount() = fragments.size
        override fun getPageTitle(position: Int): CharSequence? {
            // Page titles come from the same list that setTabStyle later writes into each tab's
            // custom view.
            return titles[position]
        }
    }


}
