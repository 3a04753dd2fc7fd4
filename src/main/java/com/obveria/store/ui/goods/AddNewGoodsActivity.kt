package com.obveria.store.ui.goods

import android.app.Activity
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.JsonObject
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.getGlobalAllCategoryData
import kotlinx.android.synthetic.main.activity_add_new_goods.*

/**
 * 新增、编辑商品。extra "position" 为一级分类的位置，"second_id" 为二级分类 id，
 * 带 "data" (Goods) 时为编辑；保存成功后返回 RESULT_OK
 */
class AddNewGoodsActivity : BaseActivity() {

    // 与商品列表一样去掉 code 为 A 的分类
    private val globalAllCategoryData = getGlobalAllCategoryData().filter { it.code != "A" }
    private var goods: Goods? = null
    private var cateList: List<Category> = emptyList()
    private val cateAdapter = AddNewGoodsCateAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_goods)
        goods = intent.getParcelableExtra("data")
        setCenterTitleToolbar(mToolbar, if (goods == null) "新增商品" else "编辑商品", true)

        val secondId = intent.getStringExtra("second_id") ?: ""
        // 编辑时没有一级分类的位置，按二级分类 id 找到所属的一级分类
        var position = intent.getIntExtra("position", -1)
        if (position < 0) {
            position = globalAllCategoryData.indexOfFirst { first -> first.children.any { it.id == secondId } }
        }
        if (position >= 0) {
            cateList = globalAllCategoryData[position].children
            mTvFirstCateName.text = globalAllCategoryData[position].name
        }
        cateAdapter.setNewData(cateList)
        cateAdapter.selectedPosition = maxOf(0, cateList.indexOfFirst { it.id == secondId })
        cateAdapter.setOnItemClickListener { _, _, i -> cateAdapter.selectedPosition = i }
        mRvCate.layoutManager = GridLayoutManager(this, 3)
        mRvCate.adapter = cateAdapter

        goods?.let {
            mEtName.setText(it.name)
            mEtSpec.setText(it.spec ?: "")
            mEtUnit.setText(it.unit ?: "")
        }

        mBtnSave.setOnClickListener { save() }
    }

    private fun save() {
        val name = mEtName.text.toString().trim()
        if (name.isEmpty()) {
            Toast.makeText(this, "请输入商品名称", Toast.LENGTH_SHORT).show()
            return
        }
        if (cateList.isEmpty()) {
            Toast.makeText(this, "没有可选的商品分类", Toast.LENGTH_SHORT).show()
            return
        }
        val json = JsonObject()
        json.addProperty("name", name)
        json.addProperty("categoryId", cateList[cateAdapter.selectedPosition].id)
        json.addProperty("spec", mEtSpec.text.toString().trim())
        json.addProperty("unit", mEtUnit.text.toString().trim())
        goods?.let {
            json.addProperty("id", it.id)
            json.addProperty("imgs", it.imgs ?: "")
        }
        val api = RetrofitFactory.getStoreRequestApi()
        showLoading()
        (if (goods == null) api.addNewGoods(json) else api.updateGoods(json))
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<Any>() {
                override fun onSuccess(data: Any?) {
                    hideLoading()
                    Toast.makeText(this@AddNewGoodsActivity, "保存成功", Toast.LENGTH_SHORT).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                    Toast.makeText(this@AddNewGoodsActivity, errorMessage ?: "", Toast.LENGTH_SHORT).show()
                }
            })
    }
}
