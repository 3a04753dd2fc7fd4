/*
 * Shows address search results for the keyword passed in the intent, as customers with their
 * addresses as expandable sub-items, loaded ten per page through the "user.address.getAllAddr"
 * request. Selection lives in the shared AddressActivity.selectedAddress list. Row clicks add to
 * or remove from that list and post "select_add" over EventBus, which this activity also
 * subscribes to so it can redraw. Child-view clicks open EditAddressActivity, and onActivityResult
 * updates the flat data list and adapter in place using the remembered position. Registration with
 * EventBus happens in onCreate and is undone in onDestroy.
 */
package com.evvotia.ecommerce.ui.user.address.search

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evvotia.common.beans.ecommerce.Customer
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.user.address.AddressActivity
import com.evvotia.ecommerce.ui.user.address.AddressAdapter
import com.evvotia.ecommerce.ui.user.address.edit.EditAddressActivity
import com.evvotia.ecommerce.utils.Util
import kotlinx.android.synthetic.main.activity_address_search.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class AddressSearchResultActivity : BaseActivity() {
    /**
     * The address item whose edit screen was opened last; a result of 3 removes this item from the
     * selection and from its customer's list.
     */
    private var clickData: MultiItemEntity? = null
    private var keyword = ""
    private var page = 1
    /**
     * Empty list given to the adapter when it is built; setNewData later replaces it with data.
     */
    private var fakeData: MutableList<MultiItemEntity> = ArrayList()

    /**
     * Flat list the adapter shows after the first load, holding customers and their expanded
     * addresses, so adapter positions index straight into it.
     */
    private var data: MutableList<MultiItemEntity> = ArrayList()
    private val adapter = AddressAdapter(fakeData)
    /**
     * Adapter position of the last child-view click, read back in onActivityResult; it is -1 until
     * such a click happens.
     */
    private var position = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_search)

        setSupportActionBar(mToolbar)
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            elevation = 0f
        }
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        EventBus.getDefault().register(this)
        // Throws if the intent has no "keyword" extra, so callers must always supply one.
        keyword = intent.getStringExtra("keyword")!!
        mTvSearchContent.text = keyword
        mRvAddress.adapter = adapter
        mRvAddress.layoutManager = LinearLayoutManager(this)
        getSearchAddressData()
        mTvSearchContent.setOnClickListener { finish() }
        mTvConfirm.setOnClickListener {
            // Tells subscribers of "selected_add_complete" that selection is finished before this
            // screen closes.
            EventBus.getDefault().post(1, "selected_add_complete")
            finish()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val intent = Intent(this, EditAddressActivity::class.java)
            // Stored because onActivityResult has no other way to tell which row its result
            // belongs to.
            this.position = position
            when (view.id) {
                // The add button on a customer row uses request code 1 and passes only that
                // customer's uuid.
                R.id.mIvAddAddress -> {
                    data[position].let {
                        val customer = it as Customer
                        intent.putExtra("uuid", customer.customer_uuid)
                        startActivityForResult(intent, 1)
                    }

                }
                R.id.mIvEditAddress -> {
                    (data[position] as CustomerItem).let { item ->
                        this.clickData = item
                        // The uuid comes from the parent customer, found with getParentPosition,
                        // because an address item does not carry it here.
                        intent.putExtra(
                            "uuid",
                            (data[adapter.getParentPosition(data[position])] as Customer).customer_uuid
                        )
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
        }
        // Toggles an address in the shared selection, matching by addr_id rather than by object
        // identity.
        adapter.setOnItemClickListener { _, _, position ->
            val data = data[position] as CustomerItem
            if (!AddressActivity.selectedAddress.map { it.addr_id }.contains(data.addr_id)) {//未选择
                // Without multi-dispatch only one address may be selected, so a second pick shows
                // a toast and is not added.
                if (!AddressActivity.isMultiDispatch && AddressActivity.selectedAddress.size >= 1) {
                    Toast.makeText(this, "该商品不支持多地址配送", Toast.LENGTH_SHORT).show()
                } else {
                    data.isSelected = true
                    AddressActivity.selectedAddress.add(data)
                }
            } else {//选择中
                data.isSelected = false
                // Looks up the stored instance by addr_id because it may be a different object
                // from this row's item.
                var clickData: CustomerItem? = null
                AddressActivity.selectedAddress.forEach {
                    if (it.addr_id == data.addr_id) {
                        clickData = it
                    }
                }
                if (clickData != null) {
                    AddressActivity.selectedAddress.remove(clickData!!)
                }
            }
            // This activity also receives this event and redraws its rows.
            EventBus.getDefault().post("notify", "select_add")

        }
        adapter.setOnLoadMoreListener({
            // Page is incremented before each request, so successive loads fetch pages 2, 3 and so
            // on.
            page++
            getSearchAddressData()
        }, mRvAddress)

    }


    private fun getSearchAddressData() {
        RetrofitFactory.getEcommerceRequestApi()
            .getAddressData(
                "user.address.getAllAddr",
                "", keyword, page, 10, Util.getCustomerId()
            )
            .enqueue(object : CustomRequestCallback<Result> {
                override fun onParse(data: Result) {
                    // Merging stops once the flat list holds at least count customers. For example,
                    // with count 12 and 10 customers held, another page is merged; at 12 customers,
                    // loadMoreEnd is called instead.
                    if (this@AddressSearchResultActivity.data.count { it is Customer } < data.count) {
                        // Ids are captured before merging so that each address's selected flag
                        // matches the shared selection.
                        val selectedId = AddressActivity.selectedAddress.map { it.addr_id }
                        this@AddressSearchResultActivity.data.addAll(data.customer ?: ArrayList())
                        (data.customer ?: ArrayList()).forEach { entity ->
                            val customer = entity as Customer
                            customer.list.forEach {
                                customer.addSubItem(it)
                                it.isSelected = selectedId.contains(it.addr_id)
                            }
                        }
                        adapter.setNewData(this@AddressSearchResultActivity.data)
                        // Customers with a single address are shown expanded
                        for (i in this@AddressSearchResultActivity.data.size - 1 downTo 0) {
                            val entity = this@AddressSearchResultActivity.data[i]
                            if (entity is Customer && entity.list.size == 1) {
                                adapter.expand(i)
                            }
                        }
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd()
                    }
                }

                override fun onComplete() {

                }

                override fun onFail(msg: String) {
                    if (page > 1) page--
                    adapter.loadMoreFail()
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatches on resultCode, not requestCode, so the code returned by the edit screen
        // decides the action.
        when (resultCode) {
            1 -> {
                val item = data!!.getSerializableExtra("data") as CustomerItem
                ((this.data[position] as Customer).list as MutableList<CustomerItem>).add(item)
                (this.data[position] as Customer).addSubItem(item)
                // When the customer is expanded, the new address is placed after its existing ones.
                // With the customer at 4 and three addresses after the add, it goes in at 7, just
                // past the old last address at 6.
                val expanded = (this.data[position] as Customer).isExpanded
                val i = position + (this.data[position] as Customer).list.size
                if (expanded) this.data.add(i, item)
                item.parentId = (this.data[position] as Customer).id
                // Lets subscribers of "search_address_add" learn of the new address.
                EventBus.getDefault().post(item, "search_address_add")
                if (expanded) adapter.notifyItemInserted(i) else adapter.expand(position)
            }
            2 -> {
                // Result 2 replaces the edited row with the returned item at the same position.
                val old = this.data[position] as CustomerItem
                val parent = this.data[adapter.getParentPosition(old)] as Customer
                val newItem = data!!.getSerializableExtra("data") as CustomerItem
                newItem.isSelected = old.isSelected
                (parent.list as MutableList<CustomerItem>).let { it[it.indexOf(old)] = newItem }
                parent.subItems.let { it[it.indexOf(old)] = newItem }
                val selIndex = AddressActivity.selectedAddress.indexOfFirst { it.addr_id == old.addr_id }
                if (selIndex >= 0) AddressActivity.selectedAddress[selIndex] = newItem
                this.data[position] = newItem
                adapter.notifyItemChanged(position)
            }
            3 -> {
                // Result 3 drops the edited address from the selection, from its customer's list
                // and sub-items through its parent position, and from the flat list.
                AddressActivity.selectedAddress.remove(clickData)
                val item = this.data[position] as CustomerItem
                val parent = this.data[adapter.getParentPosition(item)] as Customer
                (parent.list as MutableList<CustomerItem>).remove(clickData)
                parent.removeSubItem(item)
                this.data.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        }
    }


    /**
     * Redraws all rows so that selected flags changed by clicks become visible.
     */
    @Subscriber(tag = "select_add")
    fun onSelectedAddEvent(s: String) {
        adapter.notifyDataSetChanged()

    }
}
