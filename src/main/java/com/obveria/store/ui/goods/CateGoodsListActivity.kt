/*
 * Shows a paged list of goods for one second-level category of a two-level category tree, lets the
 * user switch category from a right-side drawer, and passes a chosen good on to the in-storage
 * step. onCreate splits the incoming "first-second" name, resolves both parts to positions in the
 * filtered category list, wires both adapters, and waits until the goods RecyclerView is laid out
 * before the first load. getGoodsData appends one page for curCateId and page into goodsData,
 * which the list adapter shows directly. Category switches, returned edits and the load-more
 * callback all reset or advance that shared state before calling it.
 */
package com.obveria.store.ui.goods

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.GoodsData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.getGlobalAllCategoryData
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.inStorage.CategoryRightAdapter
import com.obveria.store.ui.inStorage.InStorageStep2Activity
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_cate_goods_list.*

class CateGoodsListActivity : BaseActivity() {

    // Categories with code "A" are not offered for selection
    private val globalAllCategoryData = getGlobalAllCategoryData().filter { it.code != "A" }
    // Index into globalAllCategoryData of the first-level category now shown; children lookups in
    // onCreate, the name-label listeners and the drawer confirm all read it.
    private var curCatePosition = 0
    private lateinit var store: Store


    // Second-level category id sent with every goods request; replaced whenever the drawer confirm
    // resolves a category.
    private var curCateId = ""
    private lateinit var categoryAdapter: CategoryRightAdapter

    private var keyword = ""
    // List shared with categoryAdapter and refilled in place by handleClickCateEvent, so the
    // drawer lists either first-level or second-level names from the same instance.
    private var cateData = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cate_goods_list)
        setCenterTitleToolbar(mToolbar, "商品列表", true)
        setRightText(toolbarRightText, "新增商品")
        toolbarRightText.setTextColor(resources.getColor(R.color.myYellowColor))
        toolbarRightText.typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        toolbarRightText.setOnClickListener {
            MobclickAgent.onEvent(this, "shangpinliebiao-xinzengshangpin-button")
            val intent = Intent(this, AddNewGoodsActivity::class.java)
            intent.putExtra("position", curCatePosition)
            // curSelectedCategoryData is set only when onCreate finds a child whose name matches,
            // or later by the drawer confirm.
            intent.putExtra("second_id", curSelectedCategoryData!!.id)
            startActivityForResult(intent, 1)
        }
        // The caller must supply the "store", "id" and "cur_cate" extras.
        store = intent.getSerializableExtra("store") as Store
        curCateId = intent.getStringExtra("id")
        val curCate = intent.getStringExtra("cur_cate")
        // cur_cate must contain a hyphen and is split at the first one, so "Feed-Corn-Bulk" gives
        // "Feed" and "Corn-Bulk".
        mTvFirstCateName.text = curCate.substring(0, curCate.indexOf("-"))
        mTvSecondCateName.text = curCate.substring(curCate.indexOf("-") + 1)


        // Categories are matched by name; if none matches, curCatePosition stays 0 and no default
        // image is set, and if several match, the last one wins.
        globalAllCategoryData.forEachIndexed { index, category ->
            if (category.name == mTvFirstCateName.text.toString()) {
                curCatePosition = index
                cateGoodsListAdapter.defaultImg = category.defaultImgAddress
            }
        }

        categoryAdapter = CategoryRightAdapter()
        categoryAdapter.setNewData(cateData)

        // Matches the second-level name within the chosen first-level children and sets both the
        // drawer highlight and the selected category from it.
        globalAllCategoryData[curCatePosition].children.forEachIndexed { index, category ->
            if (category.name == mTvSecondCateName.text) {
                categoryAdapter.selectedPosition = index
                curSelectedCategoryData =
                    globalAllCategoryData[curCatePosition].children[categoryAdapter.selectedPosition]
            }
        }

        mRvRightGoodsCategory.adapter = categoryAdapter
        mRvRightGoodsCategory.layoutManager = LinearLayoutManager(this)

        // goodsData is the adapter's own data list, so appending to it and then notifying is
        // enough to refresh the list.
        mRvGoods.adapter = cateGoodsListAdapter
        cateGoodsListAdapter.setNewData(goodsData)
        mRvGoods.layoutManager = LinearLayoutManager(this)
        cateGoodsListAdapter.addFooterView(
            LayoutInflater.from(this).inflate(R.layout.view_footer_empty, null)
        )

        cateGoodsListAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.content -> {
                    // The tapped row becomes the good that mBtnOk sends on.
                    cateGoodsListAdapter.selectedPosition = position
                }
                R.id.mTvDelete -> {
                    // Deletion waits for confirmation, and the position is the one captured when
                    // the row was tapped.
                    showSureCancelDialog("确定删除该商品？", View.OnClickListener {
                        sureCancelDialog.dismiss()
                        deleteGoods(position)
                    })
                }
                R.id.mTvEdit -> {
                    val intent = Intent(this, AddNewGoodsActivity::class.java)
                    // Editing reuses the add screen with the existing good and request code 1, so
                    // onActivityResult reloads after either an add or an edit.
                    intent.putExtra("data", goodsData[position])
                    intent.putExtra("second_id", goodsData[position].categoryId)
                    startActivityForResult(intent, 1)
                }
            }

        }

        // Posting waits until the RecyclerView is attached before registering load-more and
        // fetching. The listener increments page before fetching, so requests go 1, 2, 3 and so
        // on.
        mRvGoods.post {
            cateGoodsListAdapter.setOnLoadMoreListener({
                page++
                getGoodsData()
            }, mRvGoods)
            getGoodsData()
        }

        mBtnOk.setOnClickListener {
            // This checks that selectedPosition points at a row in the list; the good sent on is
            // whichever row it points at.
            if (goodsData.isEmpty() || cateGoodsListAdapter.selectedPosition >= goodsData.size) {
                Toast.makeText(this, "没有选择商品", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            MobclickAgent.onEvent(this, "shangpinliebiao-queding-button")
            val intent = Intent(this, InStorageStep2Activity::class.java)
            intent.putExtra("goods", goodsData[cateGoodsListAdapter.selectedPosition])
            intent.putExtra("store", store)
            // The supplier extra is added only when the good has a supplier id, and a missing name
            // becomes an empty string.
            if (!goodsData[cateGoodsListAdapter.selectedPosition].supplierId.isNullOrEmpty()) {
                val supplierId = goodsData[cateGoodsListAdapter.selectedPosition].supplierId
                intent.putExtra(
                    "supplier",
                    Store(supplierId ?: "", goodsData[cateGoodsListAdapter.selectedPosition].supplierName ?: "")
                )
            }
            startActivity(intent)
        }
        mTvSearch.setOnClickListener {
            val intent = Intent(this, GoodsListSearchActivity::class.java)
            intent.putExtra("store", store)
            startActivity(intent)
        }

        initCateClickListener()
    }

    // Both name labels open the same drawer. isClickFirstCate records which level is listed, so
    // mBtnSure knows how to read categoryAdapter.selectedPosition.
    private fun initCateClickListener() {
        mTvFirstCateName.setOnClickListener {
            isClickFirstCate = true
            // curSelectedPosition makes the drawer open with the current entry highlighted.
            globalAllCategoryData.forEachIndexed { index, category ->
                if (category.name == mTvFirstCateName.text.toString()) {
                    curSelectedPosition = index
                }
            }
            handleClickCateEvent(globalAllCategoryData.map { it.name })
        }

        mTvSecondCateName.setOnClickListener {
            isClickFirstCate = false
            globalAllCategoryData[curCatePosition].children.forEachIndexed { index, category ->
                if (category.name == mTvSecondCateName.text) {
                    curSelectedPosition = index
                }
            }
            handleClickCateEvent(globalAllCategoryData[curCatePosition].children.map { it.name })
        }
        mLayoutRight.findViewById<Button>(R.id.mBtnSure).setOnClickListener {
            if (isClickFirstCate) {
                // In first-level mode the picked index becomes the first-level position and its
                // first child becomes the category; for example, picking index 2 selects
                // globalAllCategoryData[2].children[0].
                curCatePosition = categoryAdapter.selectedPosition
                cateGoodsListAdapter.defaultImg = globalAllCategoryData[curCatePosition].defaultImgAddress
                curSelectedCategoryData = globalAllCategoryData[curCatePosition].children.firstOrNull()
            } else {
                curSelectedCategoryData =
                    globalAllCategoryData[curCatePosition].children[categoryAdapter.selectedPosition]
            }


            // Only when a category is resolved, the page is set back to 1 and the list is cleared
            // before fetching, so goods from the previous category don't stay on screen.
            curSelectedCategoryData?.apply {
                curCateId = this.id
                page = 1
                goodsData.clear()
                getGoodsData()
            }
            mTvFirstCateName.text = globalAllCategoryData[curCatePosition].name
            // The second label shows "无" when no category is resolved.
            mTvSecondCateName.text = curSelectedCategoryData?.name ?: "无"
            // The highlight goes back to 0 after closing; handleClickCateEvent sets it again from
            // curSelectedPosition the next time the drawer opens.
            categoryAdapter.selectedPosition = 0
            mDrawerLayout.closeDrawer(Gravity.RIGHT)
        }
    }

    private var curSelectedPosition = 0
    private var isClickFirstCate = false
    private var curSelectedCategoryData: Category? = null
    // Replaces the drawer names in place, applies the preselected index and opens the right
    // drawer.
    private fun handleClickCateEvent(data: List<String>) {
        cateData.clear()
        cateData.addAll(data)
        categoryAdapter.selectedPosition = curSelectedPosition
        mDrawerLayout.openDrawer(Gravity.RIGHT)
    }

    var page = 1

    val cateGoodsListAdapter = CateGoodsListAdapter()
    val goodsData = arrayListOf<Goods>()

    // Requests page `page` with 10 items for curCateId and keyword and appends the results. With a
    // total of 23, the third page brings the size to 23, which meets the total, so loadMoreEnd is
    // called; while fewer than the total are loaded, loadMoreComplete allows another page.
    fun getGoodsData() {
        showLoading()
        RetrofitFactory.getStoreRequestApi()
            .getGoodsByCategory(curCateId, keyword, page, 10)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<GoodsData>() {
                override fun onSuccess(data: GoodsData?) {
                    hideLoading()
                    val list = data?.list ?: arrayListOf()
                    goodsData.addAll(list)
                    // A null response counts as a total of 0, which ends loading.
                    if (goodsData.size >= data?.total ?: 0) {
                        cateGoodsListAdapter.loadMoreEnd(true)
                    } else {
                        cateGoodsListAdapter.loadMoreComplete()
                    }
                    cateGoodsListAdapter.disableLoadMoreIfNotFullPage()
                    cateGoodsListAdapter.notifyDataSetChanged()
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                    if (page > 1) {
                        page--
                        cateGoodsListAdapter.loadMoreFail()
                    }
                }
            })
    }

    // The id is sent as a JSON body. On success the row is removed locally at the same position
    // instead of being fetched again.
    fun deleteGoods(position: Int) {
        showLoading()
        val jsonObject = JsonObject().apply {
            addProperty("id", goodsData[position].id)
        }
        RetrofitFactory.getStoreRequestApi()
            .deleteGoods(jsonObject)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<Any>() {
                override fun onSuccess(data: Any?) {
                    hideLoading()
                    Toast.makeText(this@CateGoodsListActivity, "删除成功", Toast.LENGTH_SHORT).show()
                    goodsData.removeAt(position)
                    if (cateGoodsListAdapter.selectedPosition > position) {
                        cateGoodsListAdapter.selectedPosition -= 1
                    }
                    cateGoodsListAdapter.notifyItemRemoved(position)
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()

                    Toast.makeText(this@CateGoodsListActivity, errorMessage ?: "", Toast.LENGTH_SHORT).show()
                }
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful add or edit comes back with code 1, clears the list and fetches the
        // current category again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            page = 1
            goodsData.clear()
            cateGoodsListAdapter.notifyDataSetChanged()
            getGoodsData()
        }
    }
}
