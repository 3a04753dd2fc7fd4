/*
 * Shows one finished inbound stock order passed in through intent extras. The serialized
 * InStorageCompletedData fills the header fields and is also the only entry of the detail list,
 * rendered by InStorageCompletedItemAdapter with the unitType extra. The toolbar action opens a
 * new InStorageActivity, and the bottom button closes every activity tracked by RxActivityTool.
 * The status extra switches the title to the write-off state, and the is_list extra hides the
 * toolbar action.
 */
package com.obveria.store.ui.inStorage

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvotia.common.beans.store.InStorageCompletedData
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import com.vondear.rxtool.RxActivityTool

class InStorageCompletedActivity : BaseActivity() {
    private val mListData = java.util.ArrayList<InStorageCompletedData>()
    private lateinit var mAdapter: InStorageCompletedItemAdapter
    private lateinit var inStorageCompletedData: InStorageCompletedData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_completed)
        val toolbarRightText = findViewById<TextView>(R.id.toolbarRightText)
        setRightText(toolbarRightText, "继续入库")
        findViewById<TextView>(R.id.toolbarRightText).setTextColor(resources.getColor(R.color.myYellowColor))
        findViewById<TextView>(R.id.toolbarRightText).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        findViewById<TextView>(R.id.toolbarRightText).setOnClickListener {
            // The analytics event is logged before navigating, and this screen stays open
            // underneath the new InStorageActivity, which gets the same store.
            MobclickAgent.onEvent(this@InStorageCompletedActivity, "rukudan3-jixuruku-button")
            startActivity(Intent(this@InStorageCompletedActivity, InStorageActivity::class.java).putExtra("store", intent.getSerializableExtra("store")))
        }
        findViewById<Button>(R.id.mBtnBackHome).setOnClickListener {
            MobclickAgent.onEvent(this@InStorageCompletedActivity, "rukudan3-fanhuishouye-button")
            // Closes the whole tracked activity stack, not only this screen.
            RxActivityTool.finishAllActivity()
        }
        // A missing status counts as "1", so the title changes only when the caller passes exactly
        // "2".
        val status = intent.getStringExtra("status") ?: "1"
        if (status == "2")//已冲销
        {
            findViewById<TextView>(R.id.mTvTitle).text = "已冲销"
            findViewById<TextView>(R.id.mTvTitle).setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.mipmap.icon_write_off),
                null,
                null,
                null
            );

        }
        // Defaults to 1 when absent and is used only by the detail adapter.
        val unitType = intent.getIntExtra("unitType", 1)
        // Hides the action when the caller sets is_list to true; otherwise it stays visible.
        findViewById<TextView>(R.id.toolbarRightText).visibility =
            if (intent.getBooleanExtra("is_list", false)) View.GONE else View.VISIBLE

        // Callers must supply this extra, because the cast to a non-null type fails when it is
        // missing.
        inStorageCompletedData =
            intent.getSerializableExtra("data") as InStorageCompletedData
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "入库单", true)
        findViewById<TextView>(R.id.mTvId).text = inStorageCompletedData.code
        findViewById<TextView>(R.id.mTvSource).text =
            if (inStorageCompletedData.autoFlag == 0) "手动入库" else "自动入库"
        findViewById<TextView>(R.id.mTvStorageName).text = inStorageCompletedData.depotName
        findViewById<TextView>(R.id.mTvInTime).text = inStorageCompletedData.entryDate
        findViewById<TextView>(R.id.mTvSupplierName).text =
            inStorageCompletedData.supplierName

        // The list holds exactly one record, the same object that fills the header.
        mListData.add(inStorageCompletedData)
        mAdapter =
            InStorageCompletedItemAdapter(R.layout.adapter_in_storage_completed_item, unitType)
        findViewById<RecyclerView>(R.id.mRvDetail).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRvDetail).adapter = mAdapter
        mAdapter.setNewData(mListData)
    }
}
