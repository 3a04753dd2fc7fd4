/*
 * Shows a list of customers so one can be picked and returned to the caller. onCreate wires the
 * toolbar, the list, the letter side bar and the confirm button, registers for EventBus events and
 * starts the first load. getCustomerList resets the selection and index state, fetches customers,
 * gives each an uppercase initial, sorts by it, and maps each initial to the first row holding it
 * so the side bar can jump there. The confirm button sends the selected customer back as the
 * activity result, while bus events either close the screen or reload the list after a customer is
 * added.
 */
package com.obveria.store.ui.customer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.CustomerData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.ChineseCharToEnUtil
import com.obveria.store.R
import com.obveria.store.base.BaseActivity

import java.util.ArrayList
import java.util.HashMap
import java.util.TreeSet

import kotlinx.android.synthetic.main.activity_customer_list.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class CustomerListActivity : BaseActivity() {

    /**
     * Sent as the search argument of every list request; nothing in this class changes it.
     */
    private var keyword = ""

    /**
     * Backing list for the adapter; each load refills this same list in place.
     */
    private val customerData = ArrayList<Customer>()

    /**
     * Distinct initials in sorted order, given to the side bar.
     */
    private val letters = TreeSet<String>()
    /**
     * Maps each initial to the index of its first row in customerData.
     */
    private val letterPositionMap = HashMap<String, Int>()


    private val customerAdapter = CustomerItemAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_list)
        // Paired with unregister in onDestroy, so bus events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().register(this)
        setCenterTitleToolbar(mToolbar, "客户列表", true)
        setRightText(toolbarRightText, "添加客户")
        toolbarRightText.setOnClickListener {
            startActivity(Intent(this, AddCustomerActivity::class.java))
        }
        mRvCustomer.adapter = customerAdapter
        mRvCustomer.layoutManager = LinearLayoutManager(this)
        // The adapter gets customerData once here; later loads refill that same list and call
        // notifyDataSetChanged instead of passing a new list.
        customerAdapter.setNewData(customerData)
        customerAdapter.setOnItemClickListener { _, _, i ->
            customerAdapter.selectedPosition = i
        }

        // Scrolls so the first row of the touched initial sits at the top of the list.
        mSideBar.setOnTouchLetterChangeListener {
            letterPositionMap[it]?.let { position ->
                (mRvCustomer.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            }
        }
        mTvSearch.setOnClickListener {
            startActivity(Intent(this, CustomerListSearchActivity::class.java))
        }

        mBtnOk.setOnClickListener {
            // Returns the row at selectedPosition, which each load resets to 0, so the first
            // customer is sent if no row was tapped.
            if (customerData.isNotEmpty()) {
                val intent = Intent()
                intent.putExtra("data", customerData[customerAdapter.selectedPosition] as Parcelable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                val toast = Toast.makeText(this, "数据有误", Toast.LENGTH_SHORT)
                toast.show()
            }

        }
        showLoading()
        getCustomerList()
    }

    private fun getCustomerList() {
        // Cleared before the request so a reload after an add keeps no rows, indexes or initials
        // from the previous list.
        customerData.clear()
        customerAdapter.selectedPosition = 0
        letterPositionMap.clear()
        letters.clear()
        RetrofitFactory.getStoreRequestApi().getCustomerList(keyword).compose(observableIO2Main())
                .subscribe(object : BaseObserver<CustomerData>() {
                    override fun onSuccess(data: CustomerData?) {
                        hideLoading()
                        val list = data?.list
                        if (list == null || list.isEmpty()) return
                        for (customer in list) {
                            // The initial comes from the first character of the spelled name,
                            // uppercased; a null or empty name gets "W".
                            customer.letter = if (!customer.name.isNullOrEmpty()) {
                                ChineseCharToEnUtil.getFirstSpell(customer.name).substring(0, 1).toUpperCase()
                            }else{
                                "W"
                            }
                        }
                        // sortedBy is stable, so customers that share an initial keep their server
                        // order, and each initial forms one contiguous block.
                        customerData.addAll(list.sortedBy { it.letter })
                        customerAdapter.notifyDataSetChanged()
                        var tmp = ""
                        // Because the blocks are contiguous, recording the index only when the
                        // initial changes gives each block's start; for initials A, A, B the map
                        // becomes A→0, B→2.
                        customerData.forEachIndexed { index, customer ->
                            val letter = customer.letter
                            letters.add(letter)
                            if (tmp != letter) {
                                tmp = letter
                                letterPositionMap[letter] = index
                            }
                        }
                        mSideBar.setLetters(letters.toList())
                        mSideBar.visibility = View.VISIBLE
                    }

                    override fun onFailure(errorMessage: String?) {
                        hideLoading()
                    }
                })
    }

    /**
     * Closes this screen when a customer is posted under this tag; the customer itself is not
     * used.
     */
    @Subscriber(tag = "selected_customer")
    private fun onSelectedCustomer(c: Customer) {
        finish()
    }

    /**
     * Reloads the list from scratch after a customer is added.
     */
    @Subscriber(tag = "add_customer_success")
    private fun onSelectedCustomer(i: Int) {
        getCustomerList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
