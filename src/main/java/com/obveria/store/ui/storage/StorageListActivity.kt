/*
 * Shows the warehouse list fetched from the store API, lets the user add or rename warehouses, and
 * returns the chosen Store to the caller. onCreate sets up the toolbar, the adapter and the click
 * handlers, then calls getStorageList to fill storeListData. The adapter receives that same list,
 * so refreshes change it in place and then notify the adapter. The selection is held in the
 * adapter's selectedPosition, which the confirm button reads. After an add or rename succeeds,
 * getStorageList runs again so the list shows the server's current state.
 */
package com.obveria.store.ui.storage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_storage_list.*

import java.io.Serializable

class StorageListActivity : BaseActivity() {
    lateinit var storageListAdapter: StorageListAdapter
    /**
     * Set to true before the add dialog opens and to false before the rename dialog opens.
     */
    var isAdd = false
    /**
     * Comes from the "is_check" extra; when true, confirming a warehouse whose has is 0 is
     * refused.
     */
    private var isCheck = false
    /**
     * Passed to the adapter once in onCreate; getStorageList clears and refills this same list
     * rather than replacing it.
     */
    val storeListData = ArrayList<Store>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storage_list)
        setCenterTitleToolbar(mToolbar, "仓库列表", true)
        setRightText(toolbarRightText, "新增仓库")
        toolbarRightText.setTextColor(Color.parseColor("#333333"))
        toolbarRightText.setOnClickListener {
            isAdd = true
            MobclickAgent.onEvent(this@StorageListActivity,"cangkuliebiao-xinzengcangku-button")
            val storageDialog = AddStorageDialog()
            storageDialog.show(supportFragmentManager, "1")
            // The name is read from the dialog at click time. addStorage dismisses the dialog only
            // on success, so after a failure it stays open with the text for another try.
            storageDialog.clickListener = View.OnClickListener { addStorage(storageDialog.getName(), storageDialog) }
        }
        isCheck = intent.getBooleanExtra("is_check", false)
        storageListAdapter = StorageListAdapter()
        storageListAdapter.setNewData(storeListData)
        mRvStorageList.adapter = storageListAdapter
        mRvStorageList.layoutManager = LinearLayoutManager(this@StorageListActivity)
        mRvStorageList.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                        .size(1).build()
        )
        storageListAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.view_footer_empty, null))
        // A tap on the row body moves the selection. A tap on the right button opens the rename
        // dialog for that row.
        storageListAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.content -> storageListAdapter.selectedPosition = i
                R.id.right -> {
                    isAdd = false
                    // The dialog receives the row's current name and id through its arguments
                    // under the keys "name" and "id".
                    var bundle = Bundle()
                    bundle.putString("name", storeListData[i].name)
                    bundle.putString("id", storeListData[i].id)
                    val dialog = AddStorageDialog()
                    dialog.clickListener = View.OnClickListener { updateStorageName(dialog.getName(), dialog.getStorageId(), dialog) }
                    dialog.arguments = bundle
                    dialog.show(supportFragmentManager, "1")
                }
            }
        }
        mBtnSure.setOnClickListener {
            MobclickAgent.onEvent(this@StorageListActivity,"cangkuliebiao-queding-button")
            if (storageListAdapter.selectedPosition !in storeListData.indices) return@setOnClickListener
            // For example, with is_check true and the selected store's has equal to 0, only a
            // toast appears and the screen stays open; otherwise the selected Store goes back
            // under "data" with RESULT_OK.
            if (isCheck && storeListData[storageListAdapter.selectedPosition].has == 0) {
                val toast = Toast.makeText(this@StorageListActivity, "该仓库无库存，请更换其他仓库", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                val intent = Intent()
                intent.putExtra("data", storeListData[storageListAdapter.selectedPosition] as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        getStorageList()
    }

    /**
     * observableIO2Main routes the results back for the UI updates. On success the list is cleared
     * and refilled, so a null result fails at data!!. A failure does nothing, so the list on
     * screen stays as it was.
     */
    private fun getStorageList() {
        val storeRequestApi = RetrofitFactory.getStoreRequestApi()
        storeRequestApi.storageList
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<List<Store>>() {
                    override fun onSuccess(data: List<Store>?) {
                        storeListData.clear()
                        storeListData.addAll(data!!)
                        storageListAdapter.notifyDataSetChanged()
                    }

                    override fun onFailure(errorMessage: String?) {}
                })
    }

    /**
     * Sends {"name": name}. On success it shows a toast, reloads the list and closes the dialog.
     * On failure it shows the server's message and leaves the dialog open.
     */
    fun addStorage(name: String, dialog: AddStorageDialog) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("name", name)
        showLoading()
        RetrofitFactory.getStoreRequestApi().addStorage(jsonObject).compose(observableIO2Main()).subscribe(object : BaseObserver<Any>() {
            override fun onSuccess(data: Any?) {
                hideLoading()
                val toast = Toast.makeText(this@StorageListActivity, "添加成功", Toast.LENGTH_SHORT)
                toast.show()
                getStorageList()
                dialog.dismiss()
            }

            override fun onFailure(errorMessage: String?) {
                val toast = Toast.makeText(this@StorageListActivity, errorMessage!!, Toast.LENGTH_SHORT)
                toast.show()
                hideLoading()
            }
        })
    }

    /**
     * Sends the new name together with the warehouse id s. On success it closes the dialog before
     * showing the toast and reloading the list.
     */
    fun updateStorageName(name: String, s: String, dialog: AddStorageDialog) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("name", name)
        jsonObject.addProperty("id", s)
        showLoading()
        RetrofitFactory.getStoreRequestApi().updateStorageName(jsonObject).compose(observableIO2Main()).subscribe(object : BaseObserver<Any>() {
            override fun onSuccess(data: Any?) {
                hideLoading()
                dialog.dismiss()
                val toast = Toast.makeText(this@StorageListActivity, "修改成功", Toast.LENGTH_SHORT)
                toast.show()
                getStorageList()
            }

            override fun onFailure(errorMessage: String?) {
                val toast = Toast.makeText(this@StorageListActivity, errorMessage!!, Toast.LENGTH_SHORT)
                toast.show()
                hideLoading()
            }
        })
    }
}
