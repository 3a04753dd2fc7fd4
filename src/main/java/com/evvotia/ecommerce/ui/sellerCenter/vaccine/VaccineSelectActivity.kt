/*
 * Shows the brands passed in the "data" extra, grouped under a sorted first-letter index, and
 * opens a per-brand item picker for each one. initData builds the groups, and onActivityResult
 * merges the edited brand back into both brandList and its group. setSelectNumber then recounts
 * the selections and refreshes the summary and selectId. Submitting returns the whole brandList
 * with result code 200.
 */
package com.evvotia.ecommerce.ui.sellerCenter.vaccine

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvotia.common.beans.sellerCenter.classifyQualification.BrandData
import com.evvotia.common.utils.ChineseCharToEnUtil
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.WaveSideBarView

import java.util.Locale
import java.util.TreeSet

import org.simple.eventbus.EventBus

class VaccineSelectActivity : BaseActivity() {

    companion object {
        /**
         * Keyed by brand_id, holding that brand's count of checked items. It is cleared in
         * initData and refilled by every setSelectNumber call, so every listed brand has an entry,
         * even when it is 0.
         */
        var selectId: HashMap<String, Int> = HashMap() //品牌-已选
    }

    val adapter = VaccineBrandAdapter()
    var result = arrayListOf<OrderVaccine>()
    private var brandList = arrayListOf<BrandData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vaccine_select)
        val mToolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "疫苗证书销售范围", true)
        initData()
    }

    private fun initData() {
        // The TreeSet keeps the letters unique and in ascending order. Because result gets one
        // OrderVaccine per letter in this same order, a letter's index in this set equals its
        // group's position, which the side-bar scroll uses.
        val letters = TreeSet<String>()//用于存放所有品牌首字母
        result = arrayListOf()//重置
        brandList = intent.getSerializableExtra("data") as ArrayList<BrandData>
        for (i in brandList) {
            Log.d("yzs", "brand_name-----" + i.brand_name)
            val mStr = ChineseCharToEnUtil.getFirstSpell(i.brand_name)
            // Only the first character of the returned spelling is kept, uppercased with the
            // default locale, so brands whose spelling starts with the same character fall into
            // one group.
            val newStr = mStr.substring(0, 1).uppercase(Locale.getDefault())
            Log.d("yzs", "letter-----" + newStr)
            // The letter is stored on the brand itself so that notifyDataSetChanged can later find
            // the group of an edited brand from the returned object alone.
            i.letter = newStr
            letters.add(newStr)
        }
        for (i in letters) {
            result.add(OrderVaccine(i))
        }
        val sideBar = findViewById<WaveSideBarView>(R.id.mSideBar)
        //右边有个分组索引，根据字母去快速索引
        sideBar.setLetters(letters.toList())
        //将分组正确放置
        val hashMap = LinkedHashMap<String, ArrayList<BrandData>>()
        for (i in brandList) {
            val letter = i.letter
            var list = hashMap[letter]
            if (list == null) {
                list = ArrayList()
                hashMap[letter] = list
            }
            list.add(i)
        }
        // Each group gets a fresh list filled with the same BrandData instances held in brandList,
        // so edits to them show in both places.
        for (i in hashMap.keys) {
            for (j in result) {
                if (j.letter == i) {
                    j.vaccine = ArrayList()
                    for (k in hashMap[i]!!) {
                        j.vaccine.add(k)
                    }
                }
            }
        }
        val mRvVaccine = findViewById<RecyclerView>(R.id.mRvVaccine)
        mRvVaccine.layoutManager = LinearLayoutManager(this)
        adapter.setNewData(result)
        adapter.onItemClickListener = object : VaccineBrandAdapter.OnItemClickListener {
            override fun onItemClick(mBrandData: BrandData) {
                val intent =
                    Intent(this@VaccineSelectActivity, VaccineSelectItemActivity::class.java)
                intent.putExtra("data", mBrandData)
                // The request code 101 is what onActivityResult checks, together with the picker's
                // result code 200.
                startActivityForResult(intent, 101)
            }
        }
        findViewById<RecyclerView>(R.id.mRvVaccine).adapter = adapter
        findViewById<WaveSideBarView>(R.id.mSideBar).setOnTouchLetterChangeListener { s ->
            findViewById<RecyclerView>(R.id.mRvVaccine).scrollToPosition(letters.indexOf(s))
        }
        //选择的疫苗
        selectId.clear()
        setSelectNumber()
        findViewById<TextView>(R.id.mTvSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("data", brandList)
                setResult(200, intent)
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("yzs", "requestCode--" + requestCode + "----resultCode--" + resultCode)
        if (requestCode == 101 && resultCode == 200) {
            // The brand that comes back through the Intent is a separate object from the one in
            // brandList, so the old entry is found by brand_id and replaced.
            val brandData = data?.getSerializableExtra("data") as BrandData
            for (i in 0 until brandList.size) {
                if (brandList[i].brand_id == brandData.brand_id) {
                    brandList[i] = brandData
                    break
                }
            }
            setSelectNumber()
            notifyDataSetChanged(brandData)
        }
    }

    /**
     * Replaces the edited brand inside its letter group, which is found through the letter carried
     * on the returned object. It then hands the groups back to the adapter and posts a String
     * event tagged "notify_vaccine" on the EventBus.
     */
    private fun notifyDataSetChanged(brandData: BrandData) {
        Log.d("yzs", "vaccine---1111")
        for (i in result) {
            if (i.letter == brandData.letter) {
                for (j in 0 until i.vaccine.size) {
                    if ((i.vaccine[j] as BrandData).brand_id == brandData.brand_id) {
                        i.vaccine[j] = brandData
                        break
                    }
                }
            }
        }
        Log.d("yzs", "vaccine---2222")
        adapter.replaceData(result)
        Log.d("yzs", "vaccine---event")
        EventBus.getDefault().post("vaccine", "notify_vaccine")
        Log.d("yzs", "vaccine---eventend")
    }

    /**
     * 设置已选中品牌、商品总数
     */
    private fun setSelectNumber() {
        // Example: brand A has 2 of 3 items checked and brand B has none. This gives "1品牌",
        // "2件商品", and selectId = {A: 2, B: 0}.
        var selectNumber = 0
        var selectBrandNumber = 0
        for (i in brandList) {
            var isSelect = false
            var number = 0
            for (j in i.itemList) {
                if (j.isCheck) {
                    selectNumber++
                    number++
                    isSelect = true
                }
            }
            if (isSelect) {
                selectBrandNumber++
            }
            selectId[i.brand_id] = number
        }
        findViewById<TextView>(R.id.tvSelectBrandNumber).text = "${selectBrandNumber}品牌"
        findViewById<TextView>(R.id.tvSelectNumber).text = "${selectNumber}件商品"
    }
}
