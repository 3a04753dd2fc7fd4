/*
 * Lets the user check items of one brand received in the "data" extra, one at a time or all at
 * once. Each change flips isCheck on mBrandData's items and then calls setSelectNumber, which
 * recounts the checked items and syncs the select-all icon and flag. Submitting returns the edited
 * brand with result code 200, which the calling screen accepts under request code 101.
 */
package com.evvotia.ecommerce.ui.sellerCenter.vaccine

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvotia.common.beans.sellerCenter.classifyQualification.BrandData
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

class VaccineSelectItemActivity : BaseActivity() {

    private lateinit var mBrandData: BrandData
    /**
     * Kept in step with the checked items by setSelectNumber, so the select-all button always
     * toggles from the current state.
     */
    var allSelect: Boolean = false //默认全部未选中

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vaccine_select_item)
        mBrandData = intent.getSerializableExtra("data") as BrandData
        val mToolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, mBrandData.brand_name, true)
        val adapter = VaccineGoodsSelectAdapter(mBrandData)
        findViewById<RecyclerView>(R.id.mRvGoods).adapter = adapter
        findViewById<RecyclerView>(R.id.mRvGoods).layoutManager = LinearLayoutManager(this)
        adapter.setNewData(mBrandData.itemList)
        adapter.setOnItemClickListener { adapter, view, position ->
            Log.d("yzs", "click---->$position")
            // The flag is flipped on mBrandData's own item, so the change is included in what
            // submit returns.
            mBrandData.itemList[position].isCheck = !mBrandData.itemList[position].isCheck
            setSelectNumber()
            adapter.notifyDataSetChanged()
        }
        setSelectNumber()
        findViewById<LinearLayout>(R.id.mLayoutSelectAll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Everything checked means uncheck all. Any other state, including a partial
                // selection, checks all.
                if (allSelect) {//取消全选
                    for (i in mBrandData.itemList) {
                        i.isCheck = false
                    }
                    findViewById<ImageView>(R.id.mIvVaccineSelected)
                        .setImageResource(R.mipmap.icon_goods_unselected)
                    allSelect = false
                } else {
                    for (i in mBrandData.itemList) {
                        i.isCheck = true
                    }
                    findViewById<ImageView>(R.id.mIvVaccineSelected)
                        .setImageResource(R.mipmap.icon_goods_selected)
                    allSelect = true
                }
                // Recounting here updates the summary text and again settles the icon and
                // allSelect from the real item states.
                setSelectNumber()
                adapter.notifyDataSetChanged()
            }
        })
        findViewById<TextView>(R.id.mTvSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                // The whole brand goes back, with every item's isCheck as currently set. Leaving
                // without submitting sends no result code 200, so the caller keeps its earlier
                // state.
                intent.putExtra("data", mBrandData)
                setResult(200, intent)
                finish()
            }
        })
    }

    private fun setSelectNumber() {
        var selectNumber = 0
        for (j in mBrandData.itemList) {
            if (j.isCheck) {
                selectNumber++
            }
        }
        findViewById<TextView>(R.id.tvSelectNumber).text = "${selectNumber}件商品"
        // Example: with 3 items, 3 checked shows the selected icon, and 2 checked shows the
        // unselected one. An empty list also gives 0 == 0 but is treated as not all selected, so
        // select-all on an empty brand changes nothing.
        if (selectNumber == mBrandData.itemList.size) {
            if (mBrandData.itemList.size != 0) {
                findViewById<ImageView>(R.id.mIvVaccineSelected)
                    .setImageResource(R.mipmap.icon_goods_selected)
                allSelect = true
            } else {
                findViewById<ImageView>(R.id.mIvVaccineSelected)
                    .setImageResource(R.mipmap.icon_goods_unselected)
                allSelect = false
            }
        } else {
            findViewById<ImageView>(R.id.mIvVaccineSelected)
                .setImageResource(R.mipmap.icon_goods_unselected)
            allSelect = false
        }
    }
}
