/*
 * Shows a store's ledger screen with deposit and receivable totals, category tabs and a customer
 * list that can be ordered by initial letter or by amount owed, plus a letter side bar for
 * jumping. onResume fetches the totals and the categories. When the categories arrive, the tabs
 * are rebuilt and getCustomerList loads the customers of the selected tab, and any later tab
 * selection reloads them the same way. handleLetter has to run before sorting and
 * setLetterPosition, because both read each customer's letter field. Payment and add-customer
 * EventBus events also trigger reloads, which is why the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.obveria.store.ui.bill

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.StoreHomeData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.ChineseCharToEnUtil
import com.evvotia.common.utils.UserInfoHelper
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.searchClient.SearchClientActivity
import com.obveria.store.ui.customer.AddCustomerActivity
import com.umeng.analytics.MobclickAgent

import java.util.TreeSet

import kotlinx.android.synthetic.main.activity_bill_home.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class BillHomeActivity:BaseActivity() {
    private var keyword=""
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and then
     * redrawn with notifyDataSetChanged.
     */
    private var customerData = mutableListOf<Customer>()
    /**
     * After a load, getCustomerList points this at the customerData object itself, so sorting
     * either name reorders the list on screen.
     */
    private var newCustomerData=mutableListOf<Customer>()
    /**
     * The TreeSet keeps the distinct initials unique and in ascending order for the side bar;
     * customers starting with B, A, B give [A, B].
     */
    private val letters= TreeSet<String>()
    /**
     * Maps each initial to the index of its first customer in the letter-ordered list.
     */
    private val letterPositionMap=HashMap<String,Int>()
    private val billCustomerAdapter=BillCustomerAdapter()
    /**
     * Kept in the same order as the tabs, so the selected tab position picks the matching category
     * id.
     */
    private var categoryList=mutableListOf<Category>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_home)
        setCenterTitleToolbar(mToolbar, UserInfoHelper.getMarketName()+"账本", true)
        setRightText(toolbarRightText, "添加客户")
        toolbarRightText.setTextColor(resources.getColor(R.color.myYellowColor))
        EventBus.getDefault().register(this)
        toolbarRightText.setOnClickListener{
            startActivity(Intent(this,AddCustomerActivity::class.java))
        }
        //客户列表
        billCustomerAdapter.setNewData(customerData)
        mRvCustomer.adapter=billCustomerAdapter
        mRvCustomer.layoutManager=LinearLayoutManager(this)
        // Offset 0 puts the first customer of the touched letter at the top. The lookup needs
        // every letter on the side bar to be a key in letterPositionMap; setLetterPosition fills
        // both from the same data.
        mSideBar.setOnTouchLetterChangeListener {
            val m=mRvCustomer.layoutManager as LinearLayoutManager
            val position = letterPositionMap[it]!!
            m.scrollToPositionWithOffset(position,0)
        }


        billCustomerAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id==R.id.mTvEdit){
                val intent=Intent(this,AddCustomerActivity::class.java)
                // Sends the Customer of the tapped row under the "customer" extra.
                intent.putExtra("customer",billCustomerAdapter.getData()[i])
                startActivity(intent)
            }
        }

        //categoryList
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Each tab switch fetches the customers of the newly selected category.
                getCustomerList()
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })


        mTvSearch.setOnFocusChangeListener { view, b ->
            if (b){
                MobclickAgent.onEvent(this, "zhangben-kehusousuo-textField")
            }
        }
        //搜索
        mTvSearch.setOnClickListener {
            MobclickAgent.onEvent(this, "zhangben-kehusousuo-textField")
            val intent=Intent(this,SearchClientActivity::class.java)
            startActivity(intent)
        }
        // Toggles between letter order and receivable order, sorting the shown list in place
        mLayoutSort.setOnClickListener {
            // The label names the active mode. "字母排序" means letter order is showing, so this click
            // switches to descending receivable order.
            val b = mTvSort.text == "字母排序"
            if (b) {
                mTvSort.text = "欠款排序"
                mIvSort.setImageResource(R.mipmap.icon_receivable_sort)
                // Picks the list to sort from the search text. After a load both names refer to
                // one list, so either branch reorders the shown data.
                if (mTvSearch.text.toString().isEmpty()) {
                    if (customerData.size > 1)
                        customerData.sortByDescending { it.receivable }
                }else{
                    if (newCustomerData.size > 1)
                        newCustomerData.sortByDescending { it.receivable }
                }
                billCustomerAdapter.notifyDataSetChanged()
                // The side bar is hidden because letterPositionMap indexes only match letter
                // order.
                mSideBar.visibility = View.GONE
            } else {
                mTvSort.text = "字母排序"
                mIvSort.setImageResource(R.mipmap.icon_letter_sort)
                if (mTvSearch.text.toString().isEmpty()) {
                    if (customerData.size > 1)
                        // sortBy is stable, so customers that share a letter keep their current
                        // relative order.
                        customerData.sortBy { it.letter }
                }else{
                    if (newCustomerData.size > 1)
                        newCustomerData.sortBy { it.letter }
                }

                billCustomerAdapter.notifyDataSetChanged()
                setLetterPosition(if (mTvSearch.text.toString().isEmpty()) customerData else newCustomerData)
                mSideBar.visibility = View.VISIBLE
            }
        }

        //收预付款
        mLayoutDeposit.setOnClickListener {
            val intent=Intent(this,DepositReceivableActivity::class.java)
            intent.putExtra("type",1)
            startActivity(intent)
        }
        //收欠款
        mLayoutReceivable.setOnClickListener {
            val intent=Intent(this,DepositReceivableActivity::class.java)
            intent.putExtra("type",2)
            startActivity(intent)
        }
    }


    /**
     * Walks the list and records the index where each new initial first appears. Letters A, A, B,
     * C, C give A→0, B→2, C→3. letters is not cleared here; handleLetter clears it beforehand.
     */
    private fun setLetterPosition(data:List<Customer>){
        var letter=""
        var num=0
        data.forEachIndexed { index, customer ->
            num =index
            letters.add(customer.letter)
            if (letter!=customer.letter){
                letter=customer.letter
                letterPositionMap[letter]=num
            }
        }
        mSideBar.setLetters(letters.toMutableList())
    }

    /**
     * Sets each customer's letter to the upper-cased first character of the spelling returned for
     * its name, or "W" when the name is null or empty. An empty list hides the side bar and
     * changes nothing else.
     */
    private fun handleLetter(data:List<Customer>){
        if (data.isEmpty()){
            mSideBar.visibility=View.GONE
            return
        }
        mSideBar.visibility=View.VISIBLE
        letters.clear()
        data.forEach {
            if (it.name!=null && it.name?.isNotEmpty()!!) {
                it.letter=(ChineseCharToEnUtil.getFirstSpell(it.name)?.substring(0, 1)?.toUpperCase())!!
            }else{
                it.letter="W"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume keeps the totals and the list current after returning from the
        // screens this activity opens.
        getData()
        getCategoryList()
    }

    private fun getCustomerList(){
        if (mTabLayout.selectedTabPosition < 0) return
        // Because of the finally block, the request is still sent even if showLoading throws.
        try {
            showLoading()
        }finally {
            // Clearing the search text makes the sort handler work on customerData.
            mTvSearch.text=""
            // The selected tab index is used to index categoryList, so categories must be loaded
            // and a tab selected first.
            RetrofitFactory.getStoreRequestApi().getAccount(categoryList[mTabLayout.selectedTabPosition].id)
                .compose(observableIO2Main())
                .subscribe(object :BaseObserver<List<Customer>>(){
                    override fun onSuccess(data: List<Customer>?) {
                        // The list is cleared before the result is checked, so an empty or null
                        // response leaves the list empty.
                        customerData.clear()
                        if (data!=null&&data.isNotEmpty()){
                            handleLetter(data)
                            // Fresh data follows whichever sort mode the label currently shows.
                            if (mTvSort.text=="字母排序") {
                                customerData.addAll(data.sortedBy { it.letter })
                                mSideBar.visibility= View.VISIBLE
                            }else{
                                customerData.addAll(data.sortedByDescending { it.receivable })
                                mSideBar.visibility= View.GONE
                            }
                            newCustomerData=customerData
                            billCustomerAdapter.setNewData(customerData)
                            setLetterPosition(customerData)

                        }else{
                            mSideBar.visibility= View.GONE
                        }
                        billCustomerAdapter.notifyDataSetChanged()
                        hideLoading()
                    }

                    override fun onFailure(errorMessage: String?) {
                        hideLoading()
                    }
                })
        }
    }


    private fun getData() {
        RetrofitFactory.getStoreRequestApi().getBillAmount()
            .compose(observableIO2Main())
            .subscribe(object :BaseObserver<StoreHomeData>(){
                override fun onSuccess(data: StoreHomeData?) {
                    // Both amounts are shown with two decimals, so 12.5 becomes "12.50".
                    mTvDeposit.text=String.format("%.2f",data!!.deposit)
                    mTvReceivable.text=String.format("%.2f",data.receivable)
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }
            })
    }
    private fun getCategoryList(){
        RetrofitFactory.getStoreRequestApi().getOutStoreClassify(UserInfoHelper.getToken(), "1")
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<List<Category>>() {
                override fun onSuccess(data: List<Category>?) {
                    // A null or empty response keeps the existing tabs and skips the customer
                    // reload.
                    if (data!=null&&data.isNotEmpty()) {
                        categoryList.clear()
                        // Tabs are removed and re-added so that they line up with categoryList
                        // index by index.
                        mTabLayout.removeAllTabs()
                        categoryList.addAll(data)
                        data.forEach{
                            val tab=mTabLayout.newTab()
                            tab.text=it.name
                            mTabLayout.addTab(tab)
                        }
                    getCustomerList()
                    }
                }
                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }
            })

    }

    override fun onDestroy() {
        // Unregistering stops EventBus delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister( this)
        super.onDestroy()
    }

    /**
     * A finished deposit collection refreshes both the totals and the customer list.
     */
    @Subscriber(tag = "receive_completed")
    private fun receiveDepositCompleted(order:Int){
        getData()
        getCustomerList()
    }

    //收款
    @Subscriber(tag = "pay_completed")
    private fun payCompleted(int: Int){
        getCustomerList()
        getData()
    }

    //添加客户成功
    @Subscriber(tag = "add_customer_success")
    private fun onAddCustomerSuccess(pos:Int){
        // getCustomerList also clears the search text, so the list comes back unfiltered with the
        // new customer included.
        mTvSearch.text=""
        getCustomerList()
    }

}
