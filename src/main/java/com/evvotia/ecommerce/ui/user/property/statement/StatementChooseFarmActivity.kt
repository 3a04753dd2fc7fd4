/*
 * Fetches the farms related to the current customer, groups them by the uppercased first character
 * of each name's spelling, and shows them as an alphabetic list with a letter side bar and a
 * search box. Everything is wired inside the network callback. onParse stamps each Result with its
 * letter, collects the distinct letters in a sorted set, and builds one OrderAddress per letter
 * holding that letter's OrderAddressFarm entries. The side bar scrolls by a letter's index in that
 * set, and the search box shows a filtered copy of the groups. Tapping a farm opens
 * StatementDetailsActivity with the farm's uuid and name.
 */
package com.evvotia.ecommerce.ui.user.property.statement

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvotia.common.beans.ecommerce.OrderAddress
import com.evvotia.common.beans.ecommerce.OrderAddressFarm
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.ChineseCharToEnUtil
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.WaveSideBarView
import com.evvotia.ecommerce.ui.order.list.OrderScreenAddressAdapter
import com.evvotia.ecommerce.utils.Util

import java.util.TreeSet

class StatementChooseFarmActivity : BaseActivity() {
    /**
     * Assigned only in onParse, so reading it before the request succeeds throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: List<Result>
    /**
     * The same adapter instance receives both the full grouped list and every filtered list.
     */
    val adapter = OrderScreenAddressAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statement_choose_farm)
        setCenterTitleToolbar(findViewById(R.id.mToolbar), "选择养殖户", true)
        getAddress()
    }

    /**
     * Called once from onCreate. The request is asynchronous, so the list, side bar and search box
     * have no data or listeners until onParse runs; on failure only a message is shown.
     */
    private fun getAddress(){
        RetrofitFactory.getEcommerceRequestApi()
                .getSelfFarmData("sysuser.customer.getRelaFarm", Util.customerId)
                .enqueue(
                        object :CustomRequestCallback<List<Result>>{
                            override fun onParse(data: List<Result>) {
                                this@StatementChooseFarmActivity.data = data
                                // TreeSet keeps letters unique and sorted, so names starting B, A,
                                // B give [A, B]; this order drives the groups, the side bar and
                                // the scroll index.
                                val addressLetters = TreeSet<String>()

                                //算出所有地址的首字母
                                val naList = ArrayList<OrderAddress>()
                                for (item in data){
                                    // Only the first character of the spelling is kept and
                                    // uppercased, so a spelling starting "zh" yields "Z".
                                    val letter = ChineseCharToEnUtil.getFirstSpell(item.name).substring(0, 1).toUpperCase()
                                    item.letter = letter
                                    addressLetters.add(letter)
                                }
                                //根据首字母生成orderaddress对象
                                for (item in addressLetters){
                                    // Groups are created in the set's sorted order, so a group's
                                    // position in naList equals its letter's index in
                                    // addressLetters.
                                    naList.add(OrderAddress(item))
                                }
                                findViewById<WaveSideBarView>(R.id.mSideBar).letters = addressLetters.toList()
                                //将具有相同首字母的地址放到同一个list里
                                val map = linkedMapOf<String, ArrayList<Result>>()
                                for (item in data) {
                                    // getOrPut creates the list the first time a letter is seen,
                                    // then appends to it.
                                    map.getOrPut(item.letter) { arrayListOf() }.add(item)
                                }
                                //将map中的地址放到naList中
                                for (key in map.keys){
                                    naList.forEach { address ->
                                        if (address.letter == key){
                                            address.farms = arrayListOf()
                                            map[key]!!.forEach {
                                                // Only name and customer_uuid are carried into the
                                                // list entry, which is all the click handler later
                                                // passes on.
                                                address.farms.add(OrderAddressFarm(it.name, it.customer_uuid))
                                            }
                                        }
                                    }
                                }
                                findViewById<RecyclerView>(R.id.mRvAddress).layoutManager = LinearLayoutManager(this@StatementChooseFarmActivity)
                                // naList stays the unfiltered source that every search starts
                                // from.
                                adapter.setNewData(naList)
                                var shownList: List<OrderAddress> = naList
                                adapter.onItemClickListener = object : OrderScreenAddressAdapter.OnItemClickListener {
                                    override fun onItemClick(orderAddressFarm: OrderAddressFarm) {
                                        val intent =
                                                Intent(this@StatementChooseFarmActivity, StatementDetailsActivity::class.java)
                                        // These two extras are read under the same keys by
                                        // StatementDetailsActivity.onCreate.
                                        intent.putExtra("uuid",orderAddressFarm.customer_uuid)
                                        intent.putExtra("name",orderAddressFarm.name)
                                        startActivity(intent)
                                    }
                                }
                                findViewById<RecyclerView>(R.id.mRvAddress).adapter = adapter
                                findViewById<WaveSideBarView>(R.id.mSideBar).setOnTouchLetterChangeListener (object : WaveSideBarView.OnTouchLetterChangeListener {
                                    override fun onLetterChange(s: String?) {
                                        // The target row is the group's position in the list now
                                        // shown, e.g. with groups [A, C, F], touching C scrolls to 1.
                                        val position = shownList.indexOfFirst { it.letter == s }
                                        if (position >= 0) {
                                            findViewById<RecyclerView>(R.id.mRvAddress).scrollToPosition(
                                                    position
                                            )
                                        }
                                    }
                                })
                                //搜索农场
                                findViewById<EditText>(R.id.mEtSearch).addTextChangedListener(object : TextWatcher {
                                    override fun afterTextChanged(s: Editable?) {

                                    }

                                    override fun beforeTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            count: Int,
                                            after: Int
                                    ) {

                                    }

                                    override fun onTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            before: Int,
                                            count: Int
                                    ) {
                                        // Rebuilt from naList on every change, so filters never
                                        // compound, and new OrderAddress objects are made so
                                        // naList's groups keep all their farms.
                                        val filterlist = ArrayList<OrderAddress>()
                                        naList.forEach {addressinfo->
                                            val orderAddress = OrderAddress(addressinfo.letter)
                                            val aList = ArrayList<OrderAddressFarm>()
                                            // A case-sensitive substring match; null text becomes
                                            // an empty string, which every name contains, so all
                                            // farms return.
                                            aList.addAll(addressinfo.farms.filter { it.name.contains(s ?: "") })
                                            orderAddress.farms = aList
                                            filterlist.add(orderAddress)
                                        }
                                        // Groups left with no matching farm are dropped, e.g. a
                                        // search matching only A-names leaves a single A group.
                                        val llist = ArrayList<OrderAddress>()
                                        filterlist.forEach {
                                            if (it.farms.isNotEmpty()){
                                                llist.add(it)
                                            }
                                        }
                                        shownList = llist.toList()
                                        adapter.setNewData(shownList)
                                    }
                                })
                            }
                            // On failure the list stays empty and only the message is shown.
                            override fun onFail(msg: String) {
                                showMsg(msg)
                            }
                            override fun onComplete() {
                            }
                        }
                )
    }
}
