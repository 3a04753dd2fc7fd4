/*
 * Shows the store's suppliers in a list sorted by the spelled initial of each name, with a side
 * letter bar that jumps to the first row of each letter. Tapping a row only marks it as selected;
 * the confirm button returns that Store to the caller with RESULT_OK. The toolbar action opens a
 * dialog whose confirm call posts a supplier and then reloads the whole list. supplierData is one
 * list shared by the adapter, the letter index and the confirm button, so each reload empties and
 * refills it in place. An EventBus event tagged "selected_supplier" closes the screen, and the
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.obveria.store.ui.supplier

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject
import com.evvotia.common.beans.store.Store
import com.evvotia.common.beans.store.SupplierData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.ChineseCharToEnUtil
import com.evvotia.common.utils.WaveSideBarView
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.umeng.analytics.MobclickAgent

import java.util.TreeSet

import kotlinx.android.synthetic.main.activity_supplier_list.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

//供应商列表
class SupplierListActivity : BaseActivity() {

    private val addSupplierDialog = AddSupplierDialog()
    private val supplierItemAdapter = SupplierItemAdapter()
    /**
     * The adapter holds this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private val supplierData = arrayListOf<Store>()
    /**
     * A TreeSet keeps the side-bar letters unique and in alphabetical order.
     */
    private val letters = TreeSet<String>()
    /**
     * Each letter maps to the adapter index of the first supplier in its group, which the side bar
     * scrolls to.
     */
    private val letterPositionMap = hashMapOf<String, Int>()
    /**
     * Sent as the search filter, and never reassigned in this class.
     */
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supplier_list)
        setCenterTitleToolbar(mToolbar, "供应商列表",true)
        setRightText(toolbarRightText, "新增供应商")
        EventBus.getDefault().register(this)
        toolbarRightText.setTextColor(resources.getColor(R.color.myYellowColor))
        toolbarRightText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        toolbarRightText.setOnClickListener {
            MobclickAgent.onEvent(this, "gongyingshangliebiao-xinzenggongyingshang-button")
            addSupplierDialog.show(supportFragmentManager, "1")
        }
        mRvSupplier.adapter = supplierItemAdapter
        mRvSupplier.layoutManager = LinearLayoutManager(this)
        supplierItemAdapter.setNewData(supplierData)
        supplierItemAdapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.view_footer_empty, null))
        // Only the selection is recorded here; the result is returned later by mBtnOk.
        supplierItemAdapter.setOnItemClickListener { adapter, view, position ->
            supplierItemAdapter.selectedPosition = position
        }
        mSideBar.setOnTouchLetterChangeListener {
            val layoutManager = mRvSupplier.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(letterPositionMap[it]!!, 0)
        }
        mBtnOk.setOnClickListener {
            MobclickAgent.onEvent(this, "gongyingshangliebiao-queren-button")
            val intent = Intent()
            // The chosen Store goes back under the key "data", indexed by the adapter's selected
            // position.
            intent.putExtra("data", supplierData.getOrNull(supplierItemAdapter.selectedPosition) ?: return@setOnClickListener)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        mTvSearch.setOnClickListener {
            val intent=Intent(this, SupplierListSearchActivity::class.java)
            startActivity(intent)
        }
        addSupplierDialog.clickListener = View.OnClickListener {
            addNewSupplier()
        }
        showLoading()
        getSupplierList()
    }

    private fun getSupplierList(){
        // Clearing before the request removes stale rows while a reload runs, which also happens
        // after a supplier is added.
        supplierData.clear()
        letters.clear()
        supplierItemAdapter.notifyDataSetChanged()
        RetrofitFactory.getStoreRequestApi()
                .getSupplierList(keyword)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<SupplierData>(){
                    override fun onSuccess(data: SupplierData?) {
                        val supplierList=data?.supplierList
                        if (supplierList != null && supplierList.isNotEmpty()) {
                            supplierList.forEach {
                                // Suppliers without a name, or whose spelling comes back empty,
                                // are grouped under "W".
                                if (it.name.isNullOrEmpty()){
                                    it.letter="W"
                                }else{
                                    var letter=ChineseCharToEnUtil.getFirstSpell(it.name.toString())
                                    if (letter.isNotEmpty()){
                                        // The whole uppercased spelling becomes the sort key, so
                                        // suppliers sharing an initial are further ordered by the
                                        // letters that follow it.
                                        letter=letter.toUpperCase()
                                        it.letter=letter
                                    }else{
                                        it.letter="W"
                                    }
                                }
                            }
                            // The sort is stable, so suppliers with equal keys keep the order the
                            // server sent.
                            supplierData.addAll(supplierList.sortedBy { it.letter })
                            supplierItemAdapter.notifyDataSetChanged()
                            // key holds the previous row's letter, so only the first row of each
                            // group is recorded; sorted letters A, A, B give A→0 and B→2.
                            var key = ""
                            supplierData.forEachIndexed { index, supplier ->
                                val letter = ChineseCharToEnUtil.getFirstSpell(supplier.name)
                                // names without a spelling are grouped under "W", as when sorting
                                val ll = if (letter.isEmpty()) "W" else letter.substring(0, 1).toUpperCase()
                                letters.add(ll)
                                if (key != ll) {
                                    letterPositionMap[ll] = index
                                    key = ll
                                }
                            }
                            // The side bar is shown only after a non-empty load.
                            mSideBar.visibility = View.VISIBLE
                            mSideBar.setLetters(letters.toList())
                        }
                        // The loading view is hidden on both success and failure.
                        hideLoading()
                    }

                    override fun onFailure(errorMessage: String?) {
                        hideLoading()
                    }
                })
    }

    private fun addNewSupplier(){
        val request=JsonObject()
        // The phone field's enabled state picks the mode: if it is enabled, a new supplier is sent
        // by name and phone; if not, an existing one is sent by id.
        val edt=addSupplierDialog.view!!.findViewById<EditText>(R.id.mEtSupplierPhone)
        if (edt.isEnabled){
            val name=addSupplierDialog.getName()
            val phone=addSupplierDialog.getPhone()
            // Either field left empty shows a toast and sends nothing, leaving the dialog open.
            if (name.isEmpty() || phone.isEmpty()){
                val toast=Toast.makeText(this,"请输入正确数据",Toast.LENGTH_SHORT)
                toast.show()
                return
            }
            request.addProperty("name",name)
            request.addProperty("phone",phone)
        }else{
            // If the dialog holds no supplier, an empty id is sent.
            val id=addSupplierDialog.supplier?.id ?:""
            request.addProperty("id",id)
        }
        RetrofitFactory.getStoreRequestApi()
                .addNewSupplier(request)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<Any>(){
                    override fun onSuccess(data: Any?) {
                        // The list is reloaded so the new supplier appears and the letter index is
                        // rebuilt.
                        addSupplierDialog.dismiss()
                        getSupplierList()
                    }

                    override fun onFailure(errorMessage: String?) {
                        // A null message shows an empty toast.
                        val toast=Toast.makeText(this@SupplierListActivity,errorMessage ?: "",Toast.LENGTH_SHORT)
                        toast.show()
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any Store posted with this tag closes the list without setting a result; the parameter
     * itself is not read.
     */
    @Subscriber(tag = "selected_supplier")
    private fun onSelectedCustomer(c :Store){
        finish()
    }

}
