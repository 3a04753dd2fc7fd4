/*
 * Shows the suppliers matching the keyword received from the search screen, loaded once through
 * getSupplierList when the screen is created. Tapping a row only records it as the adapter's
 * selectedPosition. The OK button posts that Store on EventBus with the "selected_supplier" tag
 * and finishes, and the search screen, which subscribes to that tag, finishes too.
 */
package com.obveria.store.ui.supplier

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Store
import com.evvotia.common.beans.store.SupplierData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity

import kotlinx.android.synthetic.main.activity_customer_list_search_result.*

import org.simple.eventbus.EventBus

class SupplierListSearchResultActivity : BaseActivity() {


    private val supplierItemAdapter = SupplierItemAdapter()
    /**
     * The adapter gets this same list through setNewData, so a later addAll followed by
     * notifyDataSetChanged is enough to show the results.
     */
    private val supplierData = arrayListOf<Store>()
    private var keyword = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_list_search_result)

        setCenterTitleToolbar(mToolbar, "供应商列表", true)
        // Set by the search screen under the "keyword" extra and sent as the query in
        // getSupplierList.
        keyword = intent.getStringExtra("keyword")
        mRvResultList.layoutManager = LinearLayoutManager(this)
        mRvResultList.adapter = supplierItemAdapter
        supplierItemAdapter.setNewData(supplierData)
        supplierItemAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // Only marks the selection; nothing is sent until mBtnOk is pressed.
                supplierItemAdapter.selectedPosition = i
            }
        }

        mBtnOk.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // With no results there is nothing to post, so a toast is shown and the screen
                // stays open.
                if (supplierData.isNotEmpty()) {
                    EventBus.getDefault().post(supplierData[supplierItemAdapter.selectedPosition], "selected_supplier")
                    finish()
                } else {
                    Toast.makeText(
                            this@SupplierListSearchResultActivity, "数据有误", Toast.LENGTH_SHORT
                    ).apply {
                        show()
                    }
                }
            }
        })

        getSupplierList()

    }

    private fun getSupplierList() {
        RetrofitFactory.getStoreRequestApi().getSupplierList(keyword)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<SupplierData>(){
                override fun onSuccess(data: SupplierData?) {
                    // A null response, a null list or an empty list leaves the results unchanged;
                    // hideLoading runs on both success and failure.
                    data?.supplierList?.apply {
                        if (isNotEmpty()) {
                            supplierData.addAll(this)
                            supplierItemAdapter.notifyDataSetChanged()
                        }
                    }
                    hideLoading()
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }

            })
    }
}
