/*
 * Lists the store's clerks and links to the add and info screens. onCreate sets up the
 * RecyclerView with a thin divider and the ClerkAdapter, then loads the clerks from the server and
 * swaps them into the adapter. Tapping a row's content view opens ClerkInfoActivity, and the add
 * button opens AddClerkActivity for a result.
 */
package com.obveria.store.ui.customer

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvotia.common.beans.store.ClerkData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.obveria.store.R
import com.obveria.store.base.BaseActivity

import ren.yale.android.retrofitcachelibrx2.transformer.CacheTransformer

class ClerkManageActivity : BaseActivity() {

    /**
     * Created with the activity so the RecyclerView and the network callback share one instance;
     * setNewData replaces its rows.
     */
    private val clerkAdapter = ClerkAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_clerk)

        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "职员管理", true)
        findViewById<RecyclerView>(R.id.mRvClerk).layoutManager = LinearLayoutManager(this)
        // Adds a 2-pixel divider line between the rows.
        findViewById<RecyclerView>(R.id.mRvClerk).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(2)
                .color(Color.parseColor("#f7f7f7"))
                .build()
        )
        findViewById<RecyclerView>(R.id.mRvClerk).adapter = clerkAdapter

        getClerkList()

        // Fires only for views that ClerkAdapter registers with addOnClickListener, here the row's
        // content view. The intent carries no extras, and the adapter, view and position arguments
        // are ignored.
        clerkAdapter.setOnItemChildClickListener { adapter, view, position ->
            val intent = Intent(this@ClerkManageActivity, ClerkInfoActivity::class.java)
            startActivity(intent)

        }

        findViewById<Button>(R.id.mBtnAddClerk).setOnClickListener(object : View.OnClickListener{

            override fun onClick(p0: View?) {
                // Opens the add screen with request code 1.
                startActivityForResult(Intent(this@ClerkManageActivity,AddClerkActivity::class.java),1)
            }

        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            getClerkList()
        }
    }

    /**
     * Requests the clerk list with the argument 2, runs it off the main thread and returns on the
     * main thread. A success replaces the whole list, and a failure leaves the current rows in
     * place.
     */
    private fun getClerkList(){
        showLoading()
        val service = RetrofitFactory.getStoreRequestApi()
        service.getClerkList(2)
            .compose(CacheTransformer.emptyTransformer())
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<List<ClerkData>>() {
                override fun onSuccess(data: List<ClerkData>) {
                    hideLoading()
                    clerkAdapter.setNewData(data)
                }

                override fun onFailure(errorMsg: String?) {
                    hideLoading()
                }

                // Calls super first so BaseObserver's own error handling still runs, and then logs
                // the exception.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.d("111111",e.toString())
                }
            })
    }

}
