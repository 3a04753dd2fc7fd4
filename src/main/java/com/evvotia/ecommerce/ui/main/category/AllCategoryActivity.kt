/*
 * Shows a two-pane category browser, with a left list of top-level categories and a right list of
 * their second-level groups. getData loads the tree once, fills the left list and shows the first
 * category's lv2 groups. Tapping a left row copies its index into catAdapter.selectedPosition,
 * swaps the right list to that category's lv2, and redraws the left list so the highlight moves.
 */
package com.evvotia.ecommerce.ui.main.category

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import kotlinx.android.synthetic.main.activity_goods_cate.*

class AllCategoryActivity : BaseActivity() {

    private lateinit var catAdapter: AllCatAdapter
    private lateinit var catDetailAdapter: AllCatDetailAdapter

    // Holds the loaded top-level categories. The click handler indexes into it, so it stays empty
    // until the request parses.
    private var cateData = ArrayList<Result>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_cate)
        setCenterTitleToolbar(mToolbar,"商品分类",true)

        mRvCat.layoutManager = LinearLayoutManager(this)
        mRvCatDetail.layoutManager = LinearLayoutManager(this)

        catAdapter = AllCatAdapter()
        catDetailAdapter = AllCatDetailAdapter()

        mRvCat.adapter = catAdapter
        mRvCatDetail.adapter = catDetailAdapter

        catAdapter.setOnItemClickListener { adapter, view, position ->
            catAdapter.selectedPosition = position
            catDetailAdapter.setNewData(cateData[position].lv2)
            catAdapter.notifyDataSetChanged()
        }

        getData()
    }


    private fun getData(){
        RetrofitFactory.getEcommerceRequestApi().getAllCategory("category.cat.get.list")
                .enqueue(object : CustomRequestCallback<List<Result>>{
                    override fun onComplete() {}

                    override fun onParse(data: List<Result>) {
                        cateData = data as java.util.ArrayList<Result>
                        // On an empty result neither list is filled, so the screen stays blank.
                        if (cateData.isNotEmpty()){
                            catAdapter.setNewData(cateData)
                            catDetailAdapter.setNewData(cateData[0].lv2)
                        }
                    }

                    override fun onFail(msg: String) {
                        Toast.makeText(this@AllCategoryActivity, msg, Toast.LENGTH_SHORT).show()
                    }

                })
    }


}
