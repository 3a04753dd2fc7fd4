/*
 * Hosts a tabbed pager of AddressFragment pages, each set up by a "type" argument, and returns the
 * chosen delivery addresses to the caller with result code 1. The chosen items live in the
 * companion's selectedAddress list, which is static and shared with any other code that reads it.
 * With a non-empty navigate param "a" the screen becomes a customer list: the toolbar opens an
 * add-customer component and confirm is hidden. When the owner is not "self", farm data is loaded
 * and shown in a bottom-sheet filter grouped by initial letter, and confirming that filter posts
 * the picked customer uuids over EventBus. EventBus registration starts in onCreate and ends in
 * onDestroy.
 */
package com.evvotia.ecommerce.ui.user.address

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCUtil
import com.evvotia.common.beans.ecommerce.CustomerItem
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
import com.evvotia.ecommerce.ui.user.address.search.AddressSearchActivity
import com.evvotia.ecommerce.utils.Util

import java.util.ArrayList
import java.util.TreeSet

import kotlinx.android.synthetic.main.activity_address.*
import kotlinx.android.synthetic.main.dialog_sift_famer.view.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class AddressActivity : BaseActivity() {
    /**
     * PagerAdapter reads this list and titles by the same position, so every branch in onCreate
     * fills both to the same size: two and two, or three and three.
     */
    private val fragments: MutableList<BaseFragment> = mutableListOf()
    /**
     * These three defaults stay only on the self, non-chicken path, which adds three fragments;
     * the other paths replace them with two titles.
     */
    private var titles: ArrayList<String> = arrayListOf("超市", "我的客户", "其他客户")

    //筛选农场
    private lateinit var siftFarmerDialog: StrongBottomSheetDialog
    /**
     * Set up only on the non-self path, and it must be inflated before getAddress runs, because
     * onParse fills views inside it.
     */
    private lateinit var siftFarmerView: View
    /**
     * Filled only when getAddress parses a response; the filter's confirm button walks it to
     * collect selected farms.
     */
    lateinit var addressResult: ArrayList<OrderAddress>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_address)
        setCenterTitleToolbar(mToolbar, "收货地址", true)
        EventBus.getDefault().register(this)
        // Falls back to an empty string when the param is absent, which selects the normal
        // address-picking mode below.
        val customer: String = CCUtil.getNavigateParam(this, "a", "")
//判断是否为客户列表
        if (customer.isNotEmpty()) {
            // Writing "self" into this activity's own intent makes the owner check further down
            // take the self branch.
            intent.putExtra("owner", "self")
            isCustomerList = true
            setCenterTitleToolbar(mToolbar, "客户列表", true)
            setRightText(toolbarRightText, "添加客户")
            toolbarRightText.setTextColor(resources.getColor(R.color.myYellowColor))
            toolbarRightText.setOnClickListener {//跳转添加客户页
                // Starts the "store" component's "addCustomer" action with a synchronous CC call.
                CC.obtainBuilder("store")
                        .setActionName("addCustomer")
                        .build()
                        .call()
            }

            // Customer-list mode picks nothing, so the confirm button is hidden.
            mTvConfirm.visibility = View.GONE
        } else
            isCustomerList = false

        val allCustomer = AddressFragment()

        val myCustomer = AddressFragment()
        val otherCustomer = AddressFragment()

        val allBundle = Bundle()
        allBundle.putString("type", "farm")
        allCustomer.arguments = allBundle

        val myBundle = Bundle()
        myBundle.putString("type", "share")
        myCustomer.arguments = myBundle

        val otherBundle = Bundle()
        otherBundle.putString("type", "customer")
        otherCustomer.arguments = otherBundle

        // An absent extra gives an empty list, so selectedAddress is always set before the confirm
        // handler or event handler reads it.
        intent.getParcelableArrayListExtra<CustomerItem>("selected_add")
                .apply {
                    selectedAddress = this ?: ArrayList()

                }

        if (intent.getStringExtra("owner") == "self") {
            // Util.checkIsChicken on the "model" extra picks the two-tab layout: farm and share
            // pages under the two shorter titles.
            if (Util.checkIsChicken(intent.getStringExtra("model"))) {

                titles = arrayListOf("我的客户", "其他客户")

                fragments.add(allCustomer)
                fragments.add(myCustomer)

            } else {
                // The customer-type page goes first so that it pairs with the first of the three
                // default titles.
                fragments.add(otherCustomer)
                fragments.add(allCustomer)
                fragments.add(myCustomer)
            }
        } else {
            // allBundle is the same object already set as allCustomer's arguments, so the id ends
            // up in that fragment's arguments.
            allBundle.putString("id", intent.getStringExtra("id"))


            titles = arrayListOf("我的客户", "其他客户")

            fragments.add(allCustomer)
            fragments.add(myCustomer)

            //隐藏搜索
            mTvSearch.visibility = View.GONE

            siftFarmerView = LayoutInflater.from(this).inflate(R.layout.dialog_sift_famer, null)

            // Both sizes are four fifths of the screen height; for example, a 2000 px screen gives
            // 1600 and 1600.
            siftFarmerDialog = Utils.getScreenHeight(this).let {
                StrongBottomSheetDialog(this, it * 4 / 5, it * 4 / 5)
            }
            siftFarmerDialog.setContentView(siftFarmerView)


            // Runs after the filter view is inflated and set as the dialog content, since the
            // response handler fills that view.
            getAddress()
            toolbarRightText.setOnClickListener {
                siftFarmerDialog.show()
            }

            siftFarmerView.apply {

                //确认筛选
                mTvOk.setOnClickListener {
                    // Joins the uuids of every selected farm with commas and trims the last comma:
                    // selected u1 and u2 give "u1,u2," and then "u1,u2". With nothing selected, an
                    // empty string is posted.
                    var nameS = ""
                    if (this@AddressActivity::addressResult.isInitialized)
                    addressResult.forEach {
                        it.farms.forEach {
                            if (it.isSelected)
                                nameS += "${it.customer_uuid},"
                        }
                    }

                    if (nameS.isNotEmpty())
                        nameS = nameS.substring(0, nameS.length - 1)

                    EventBus.getDefault().post(nameS, "search_address")
                    siftFarmerDialog.dismiss()

                }

            }

            // The info dialog from Util.getAptInfo appears only when the caller passed no earlier
            // selection.
            if (selectedAddress.isEmpty())
                showSureDialog(Util.getAptInfo(), View.OnClickListener {
                    sureDialog.dismiss()
                })

        }

        mViewPager.adapter = PagerAdapter()
        // A limit of 3 keeps every page (at most three) alive, so the state of each page survives
        // tab switches.
        mViewPager.offscreenPageLimit = 3
        mTabLayout.setupWithViewPager(mViewPager)

        // Refuses an empty selection with a toast; otherwise returns the shared list under
        // "selected_add" with result code 1.
        mTvConfirm.setOnClickListener {
            if (selectedAddress.isEmpty()) {
                val toast = Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT)
                toast.show()

            } else {
                val intent = Intent()
                intent.putParcelableArrayListExtra("selected_add", selectedAddress)
                setResult(1, intent)
                finish()
            }
        }

        // Read from the launching intent with false as the default and stored in the static
        // companion field.
        isMultiDispatch = intent.getBooleanExtra("isMultiDispatch", false)

        mTvSearch.setOnClickListener {
            startActivity(Intent(this, AddressSearchActivity::class.java))

        }

    }

    @Subscriber(tag = "add_customer_success")
    private fun addCustomerSuccess(value: Int) {

    }

    /**
     * Returns the same result as the confirm button, but without the empty-selection check.
     */
    @Subscriber(tag = "selected_add_complete")
    private fun onAddressSelectedComplete(value: Int) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("selected_add", selectedAddress)
        setResult(1, intent)
        finish()
    }

    /**
     * 获取地址簿
     */
    private fun getAddress() {

        // Loads the farms related to Util.getCustomerId(); failures only show the message, and
        // success goes to onParse.
        RetrofitFactory.getEcommerceRequestApi()
                .getSelfFarmData(method = "sysuser.customer.getRelaFarm", uuid = Util.getCustomerId())
                .enqueue(object : CustomRequestCallback<List<Result>> {
                    override fun onFail(msg: String) {
                        showMsg(msg)
                    }

                    override fun onComplete() {
                    }

                    override fun onParse(data: List<Result>) {

                        // A TreeSet keeps the letters unique and sorted, so the groups appear
                        // alphabetically; names spelled from w, a and w give the groups A and W.
                        val letterSet = TreeSet<String>()

                        addressResult = arrayListOf()

                        data.forEach {
                            // The first letter of the name's first spelling, in upper case,
                            // becomes both the group key and the item's letter.
                            ChineseCharToEnUtil.getFirstSpell(it.name).substring(0, 1).toUpperCase().apply {

                                letterSet.add(this)
                                it.letter = this
                            }
                        }

                        letterSet.forEach {
                            addressResult.add(OrderAddress(it))

                        }

                        // Each letter group replaces the farms of the OrderAddress with the same
                        // letter, turning every Result into an OrderAddressFarm with its name and
                        // uuid.
                        val letterGroups = data.groupBy {
                            it.letter
                        }
                        letterGroups.keys.forEach { letter ->

                            //更新名字对应
                            addressResult.forEach { address ->
                                if (address.letter == letter) {
                                    address.farms = arrayListOf()
                                    letterGroups[letter]!!.forEach {
                                        address.farms.add(OrderAddressFarm(it.name, it.customer_uuid))
                                    }
                                }
                            }

                        }

                        //配好名字后
                        siftFarmerView.apply {
                            mRvAddress.layoutManager = LinearLayoutManager(this@AddressActivity)

                            // The adapter starts with the full grouped list; the search box later
                            // swaps in filtered copies.
                            val siftAdapter = SiftAddressAdapter(null)

                            siftAdapter.setNewData(addressResult)

                            mRvAddress.adapter = siftAdapter

                            mEtSearch.addTextChangedListener(object : TextWatcher {


                                override fun afterTextChanged(s: Editable?) {


                                }

                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                                }

                                // Builds a new group for each letter that holds only the farms
                                // whose name contains the typed text, matching case, and drops
                                // groups left empty. Empty text matches every farm. The filter
                                // keeps the same farm objects, so selections made in a filtered
                                // view still reach addressResult.
                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                                    val list = mutableListOf<OrderAddress>()
                                    addressResult.forEach { address ->


                                        list.add(OrderAddress(address.letter).apply {
                                            farms = arrayListOf<OrderAddressFarm>().apply {
                                                addAll(address.farms.filter {
                                                    it.name.contains(s ?: "")
                                                })
                                            }
                                        })
                                    }
                                    siftAdapter.setNewData(list.filter {
                                        it.farms.isNotEmpty()
                                    })
                                }
                            })
                        }

                    }
                })
    }

    companion object {
        /**
         * A static field, so every AddressActivity instance and any other reader sees the same
         * list; onCreate replaces it on each launch.
         */
        lateinit var selectedAddress: ArrayList<CustomerItem>
        var isMultiDispatch: Boolean = false
        var isCustomerList: Boolean = false
    }

    override fun onDestroy() {
        // Balances the register call in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Serves pages and titles straight from fragments and titles by index, so the two lists must
     * stay aligned.
     */
    inner class PagerAdapter : FragmentStatePagerAdapter(supportFragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount() = fragments.size

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
