/*
 * Shows a two-level list of customers and their addresses, loaded page by page through a
 * presenter, and feeds add, edit and delete results from EditAddressActivity back into that list.
 * The presenter answers in setAddressData, which appends customers, rebuilds each one's sub-items,
 * marks rows found in AddressActivity.selectedAddress and then calls expanded(). The same data
 * list is given to the adapter and indexed directly by the handlers. The position and clickData
 * fields are set on a child click and read later in onActivityResult. EventBus registration is
 * bound to the view's lifetime, and the search and select events reload, redraw or insert rows.
 */
package com.evvotia.ecommerce.ui.user.address

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evvotia.common.beans.ecommerce.Customer
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.ui.user.address.edit.EditAddressActivity
import com.evvotia.ecommerce.utils.Util

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.fragment_address.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.xutils.common.util.LogUtil

class AddressFragment : BaseFragment(), MyCustomerAddressContract.View {

    private lateinit var adapter: AddressAdapter

    /**
     * Flat list that mixes Customer parent rows with CustomerItem child rows, so an adapter
     * position indexes straight into it.
     */
    private var data = mutableListOf<MultiItemEntity>()
    /**
     * Starts at 1 and grows with each load-more; a search event sets it back to 1 but requests
     * page 0.
     */
    private var page = 1
    /**
     * Value "share" switches the adapter's isOther flag; a search event forces "customer".
     */
    private var type = ""
    /**
     * Falls back to Util.getCustomerId() when the arguments hold null or an empty string.
     */
    private var id: String? = ""

    private lateinit var presenter: MyCustomerAddressPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = MyCustomerAddressPresenter(this)
        adapter = AddressAdapter(data)
        EventBus.getDefault().register(this)
        mRvAddress.layoutManager = LinearLayoutManager(this.context)
        mRvAddress.adapter = adapter
        // Requires an arguments bundle, since the !! throws without one.
        type = arguments!!.getString("type")
        id = arguments!!.getString("id")
        Log.d("112233", id.toString())
        if (id.isNullOrEmpty())
            id = Util.getCustomerId()
        presenter.getAddressData(id!!, page, type)

        adapter.setOnItemChildClickListener { adapter, view, i ->
            val intent = Intent(activity, EditAddressActivity::class.java)
            Log.d("112233", i.toString())
            // Remembers the clicked adapter index so onActivityResult can find the row the
            // returned result belongs to.
            position = i
            when (view.id) {
                // The add icon sits on a Customer row, so only that customer's uuid goes out,
                // under request code 1.
                R.id.mIvAddAddress -> {

                    val customer = data[i] as Customer

                    intent.putExtra("uuid", customer.customer_uuid)
                    startActivityForResult(intent, 1)
                }
                R.id.mIvEditAddress -> {
                    val item = data[i] as CustomerItem
                    clickData = item
                    // getParentPosition gives the index of the Customer that owns this address,
                    // whose uuid the edit screen needs.
                    val customer = data[this@AddressFragment.adapter.getParentPosition(data[i])] as Customer

                    intent.putExtra("uuid", customer.customer_uuid)
                    intent.putExtra("add_id", item.addr_id)
                    intent.putExtra("name", item.name)
                    intent.putExtra("phone", item.mobile)
                    intent.putExtra("area", item.area)
                    intent.putExtra("addr", item.addr)
                    intent.putExtra("area_name", item.area_name)

                    startActivityForResult(intent, 2)
                }
            }
        }

        if (type == "share") {
            adapter.isOther = true
        }


        // Each load-more raises page before the request and reuses the current id and type.
        adapter.setOnLoadMoreListener({

            page += 1
            presenter.getAddressData(id!!, page, type)
        }, this.mRvAddress)

        // Picking addresses is only enabled when the activity is not in customer-list mode.
        if (!AddressActivity.isCustomerList) {
            adapter.setOnItemClickListener { adapter, view, i ->
                if (data[i] is CustomerItem) {
                    val item = data[i] as CustomerItem
                    if (!AddressActivity.selectedAddress
                                    .map {
                                        it.addr_id
                                    }.contains(item.addr_id)) {
                        // In single-dispatch mode with something already picked, the oldest entry
                        // is taken out and unflagged before the clicked one is added, so the
                        // selection size stays the same.
                        if (!AddressActivity.isMultiDispatch &&
                                AddressActivity.selectedAddress.size >= 1) {
                            AddressActivity.selectedAddress.removeAt(0).apply {
                                isSelected = false
                            }
                            AddressActivity.selectedAddress.add(item)
                        } else {
                            item.isSelected = true
                            AddressActivity.selectedAddress.add(item)
                        }
                    } else {
                        // Matching uses addr_id rather than identity, and the last match wins, so
                        // a stored entry is still found when it is a different object than the row
                        // clicked.
                        item.isSelected = false
                        var selected: CustomerItem? = null
                        AddressActivity.selectedAddress.forEach {
                            if (it.addr_id == item.addr_id) {
                                selected = it
                            }
                        }
                        AddressActivity.selectedAddress.remove(selected)
                    }
                    // Handled by onSelectedAddEvent in each registered instance, which redraws the
                    // rows so their selection flags show.
                    EventBus.getDefault().post("notify", "select_add")
                }
            }
        }
    }

    /**
     * An empty or null customer list is treated as the end of paging. Otherwise every Customer in
     * the whole list, earlier pages included, gets each child removed if it already has sub-items
     * and then added again, with isSelected recomputed from the shared selection.
     */
    override fun setAddressData(data: Result) {
        LogUtil.d(data.toString())
        Log.d("112233", type.toString())
        if (!data.customer.isNullOrEmpty()) {
            this.data.addAll(if (data.customer.isNullOrEmpty()) ArrayList() else data.customer)

            val selectedList = AddressActivity.selectedAddress.map {
                it.addr_id
            }

            this.data.forEach {
                if (it is Customer) {
                    it.list
                            .forEach { customerItem ->
                                if (it.hasSubItem())
                                    customerItem?.let { it1 -> it.removeSubItem(it1) }
                                customerItem?.let { it1 -> it.addSubItem(it1) }
                                customerItem.isSelected = selectedList.contains(customerItem.addr_id)
                            }
                }
            }

            LogUtil.d(this.data.toString())
            adapter.setNewData(this.data)
            adapter.loadMoreComplete()
            // Turns load-more off when this batch does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage()
            expanded()
        } else {
            adapter.loadMoreEnd()
        }
        // The empty view follows the list size after both the append and the end-of-paging cases.
        if (this.data.size == 0) {
            view_empty.visibility = View.VISIBLE
        } else {

            view_empty.visibility = View.GONE
        }
    }


    /**
     * Waits 200 ms on a Timer thread, cancels the timer so it runs once, then expands on the UI
     * thread every customer with exactly one address. With collapsed rows [A(1), B(2), C(1)]: i=0
     * expands index 0 and num becomes 1; i=1 reads index 2 (B) and skips it; i=2 expands index 3
     * (C).
     */
    private fun expanded() {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                this@AddressFragment.activity?.runOnUiThread {
                    // Expanding shifts later items, so the offset tracks the children already shown
                    var num = 0
                    val size = this@AddressFragment.data.filterIsInstance<Customer>().size
                    for (i in 0 until size) {
                        if (this@AddressFragment.data[i + num] is Customer) {
                            val cu = this@AddressFragment.data[i + num] as Customer
                            if (cu.list.size == 1) {
                                adapter.expand(i + num)
                                num += 1
                            }
                        }
                    }
                }
            }
        }, 200)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so events stop once the view is gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscriber(tag = "search_address")
    fun onSearchAddressEvent(ids: String) {
        // Clears the rows and resets paging before loading the searched customer ids.
        this@AddressFragment.data.clear()
        adapter.notifyDataSetChanged()
        page = 1
        id = ids
        type = "customer"
        presenter.getAddressData(ids, 0, type)
    }


    @Subscriber(tag = "select_add")
    fun onSelectedAddEvent(s: String) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Stays -1 until a child click sets it.
     */
    private var position: Int = -1
    @Subscriber(tag = "search_address_add")
    fun onSearchAddAddressEvent(s: CustomerItem) {
        // Defaults to 0 when no Customer has a matching id. A later match overwrites an earlier
        // one.
        var newParentPosition = 0
        data.withIndex()
                .forEach {
                    if (it.value is Customer && (it.value as Customer).id == s.parentId) {
                        newParentPosition = it.index
                    }
                }
        with(this) {
            ((data[newParentPosition] as Customer).list as MutableList<CustomerItem>).add(s)
            (data[newParentPosition] as Customer)?.addSubItem(s)
            val itemOrderAmount: MultiItemEntity = s
            // Points just after the parent's last child once the new item is counted. For example,
            // a parent at 4 that now has 3 addresses gives 7, following rows 5 and 6.
            val currentParent: Int = newParentPosition + (data[newParentPosition] as Customer).list.size
            if ((data[newParentPosition] as Customer).isExpanded) {
                data.add(currentParent, itemOrderAmount);
                adapter.notifyItemInserted(currentParent)
            } else adapter.expand(newParentPosition)
        }
    }

    private var clickData: MultiItemEntity? = null

    /**
     * Branches on resultCode, not requestCode: 1 appends a new address under the customer at
     * position, 2 replaces the edited row, and 3 deletes it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, d: Intent?) {
        super.onActivityResult(requestCode, resultCode, d)
        when (resultCode) {
            1 -> {
                val itemOrderAmount = d!!.getSerializableExtra("data") as CustomerItem
                ((data[position] as Customer).list as MutableList<CustomerItem>).add(itemOrderAmount)
                (data[position] as Customer)?.addSubItem(itemOrderAmount)
                // The row index is computed the same way as in onSearchAddAddressEvent, with the
                // list size already counting the new item.
                val currentParent: Int = position + (data[position] as Customer).list.size
                // An open customer gets the row at that slot; a closed one is opened, showing it.
                if ((data[position] as Customer).isExpanded) {
                    data.add(currentParent, itemOrderAmount);
                    adapter.notifyItemInserted(currentParent)
                } else adapter.expand(position)
            }
            2 -> {
                data[position] = d!!.getSerializableExtra("data") as CustomerItem
                adapter.notifyItemChanged(position)
            }
            3 -> {
                // The deleted row is also dropped from the shared selection, its parent's list and
                // sub-items, found through parentPos, and the adapter.
                AddressActivity.selectedAddress.remove(clickData)
                ((data[(data[position] as CustomerItem).parentPos] as Customer).list as MutableList<CustomerItem>).remove(clickData)
                (data[(data[position] as CustomerItem).parentPos] as Customer).removeSubItem(clickData as CustomerItem)
                data.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        }
        // The empty view is updated again because an add or a delete can move the list into or out
        // of the empty state.
        if (data.size == 0) {
            view_empty.visibility = View.VISIBLE
        } else {

            view_empty.visibility = View.GONE
        }
    }

}
