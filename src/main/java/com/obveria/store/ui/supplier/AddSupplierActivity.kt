/*
 * Lets the user either pick an existing supplier or type a new name, and returns the choice to the
 * caller as an activity result. On creation it loads the full supplier list once into
 * supplierData. Each non-empty edit of the name field filters that list by substring into
 * resultSupplierData, and hands the result and the typed key to SupplierAdapter for highlighting.
 * Tapping a row returns the matching Store under "data", while the confirm button returns the raw
 * text under "name"; AddSupplierDialog checks which extra is present.
 */
package com.obveria.store.ui.supplier

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.store.Store
import com.evvotia.common.beans.store.SupplierData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.obveria.store.R
import com.obveria.store.base.BaseActivity

import kotlinx.android.synthetic.main.activity_add_supplier_name.*

import java.io.Serializable

class AddSupplierActivity:BaseActivity() {
    /**
     * Full server list. It is only appended to in onSuccess, and filtering reads it without
     * changing it.
     */
    private val supplierData :ArrayList<Store> = arrayListOf()
    /**
     * List currently shown in the adapter. Row clicks index into it by adapter position, so it
     * must stay the same list that was passed to setNewData.
     */
    private var resultSupplierData :List<Store> = listOf()
    private var key = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_supplier_name)
        setCenterTitleToolbar(mToolbar, "新增供应商", true)

        val supplierAdapter = SupplierAdapter().apply {
            // The position i maps straight into resultSupplierData because that list is what the
            // adapter displays.
            this.setOnItemClickListener { _, _, i ->
                setResult(Activity.RESULT_OK,
                    Intent().apply { putExtra("data",resultSupplierData[i] as Serializable) })
                finish()
            }
        }
        mBtnSure.setOnClickListener {
            // Empty text is refused with a toast. Otherwise the text goes back as "name" with no
            // Store attached, which the dialog treats as a new supplier.
            mEtSupplierName.text.toString().run {
                if (this.isEmpty()) {
                    Toast.makeText(this@AddSupplierActivity, "请输入供应商名称", Toast.LENGTH_SHORT).show()
                } else {
                    setResult(Activity.RESULT_OK,Intent().apply { putExtra("name",this@run)})
                    finish()
                }
            }
        }

        mEtSupplierName.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Empty text skips this block, so clearing the field leaves the previous matches
                // on screen. For example, with names "AB" and "BC", key "B" keeps both and key "C"
                // keeps only "BC".
                if (!s.isNullOrEmpty()){
                    Log.d("33333",s.toString())
                    key = s.toString()
                    resultSupplierData = mutableListOf<Store>().run {
                        supplierData.forEach {
                            if ( it.name.contains(key) )  this.add(it)
                        }
                        this.toList()
                    }
                    // The key is set before setNewData so that rebinding rows highlights the new
                    // match.
                    supplierAdapter.key = key
                    supplierAdapter.setNewData(resultSupplierData)
                }
            }

        })
        mRvSupplier.adapter = supplierAdapter
        mRvSupplier.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(2).color(Color.parseColor("#f7f7f7")).build()
        )
        mRvSupplier.layoutManager =LinearLayoutManager(this)
        // The fetch runs after the list is wired up; typing before the response arrives filters an
        // empty list.
        getAllSupplier()
    }

    private fun getAllSupplier(){
        showLoading()
        RetrofitFactory.getStoreRequestApi()
            .getAllSupplier()
            .compose(observableIO2Main())
            .subscribe(object :BaseObserver<SupplierData>(){
                override fun onFailure(errorMessage: String?) {
                    hideLoading()

                }

                override fun onSuccess(data: SupplierData?) {
                    // Null data or a null list adds nothing, leaving the list empty.
                    this@AddSupplierActivity.supplierData.addAll(data?.supplierList?: arrayListOf())
                    hideLoading()
                }
            })
    }

}
