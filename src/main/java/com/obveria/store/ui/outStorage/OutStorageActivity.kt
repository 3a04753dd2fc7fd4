/*
 * Lets the user pick goods from one store's stock and carry the selection into the next outbound
 * step. On create it reads the store from the intent and fetches its categories. The result fills
 * a horizontal top-level category list, and the chosen category's children fill both a tab row and
 * a drawer list. Selecting a tab loads that subcategory's goods ten at a time into goodsList.
 * Tapping a row toggles it in curSelectedGoodsList, which is mirrored to the adapter and shown as
 * a count badge. EventBus events, a new intent or an activity result reset the selection and
 * reload.
 */
package com.obveria.store.ui.outStorage

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.CategoryData
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.GoodsData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.goods.GoodsCategoryAdapter
import com.obveria.store.ui.inStorage.CategoryRightAdapter
import com.obveria.store.ui.inStorage.InStorageActivity
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_out_storage.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class OutStorageActivity : BaseActivity() {

    lateinit var categoryAdapter: GoodsCategoryAdapter
    lateinit var goodsItemAdapter: OutStorageGoodsItemAdapter

    lateinit var store: Store
    private lateinit var rightCategoryAdapter: CategoryRightAdapter


    private var selectedSize = 0f
    /**
     * Cleared and appended in place, then goodsItemAdapter is notified; it received this same list
     * through setNewData.
     */
    private var goodsList = arrayListOf<Goods>()
    /**
     * Goods are matched by id rather than by identity; an EventBus event can replace the whole
     * list.
     */
    private var curSelectedGoodsList = arrayListOf<Goods>()

    /**
     * Children of the chosen top-level category; a selected tab's position indexes into this list
     * to find its cateId.
     */
    var curSelectedCategoryData = listOf<Category>()

    var categoryData = arrayListOf<Category>()

    /**
     * One-based page number for the goods query, reset to 1 whenever a tab is selected.
     */
    private var page = 1
    private var cateId = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_storage)

        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0F
        supportActionBar!!.title = ""
        EventBus.getDefault().register(this)

        // The caller must put a Serializable Store under "store"; without it this cast throws.
        store = intent.getSerializableExtra("store") as Store

        getCategory()

        toolbarTitle.text = "出库单"

        // The search screen gets the store and the current selection so it can show which goods
        // are already picked.
        mTvSearch.setOnClickListener {
            val intent = Intent(this@OutStorageActivity, OutStorageSearchActivity::class.java)
            intent.putExtra("store", store)
            intent.putParcelableArrayListExtra("list", curSelectedGoodsList)
            startActivity(intent)
        }
        mToolbar!!.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbarRightText.setOnClickListener {
            val intent = Intent(this, OutStoreBillActivity::class.java)
            startActivity(intent)
        }

        //选中的文本大小
        selectedSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16f, resources.displayMetrics)
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Dropping the custom view returns the tab to its default look; only the selected tab
            // carries the coloured TextView.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab!!.customView = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

                val textView = TextView(this@OutStorageActivity)
                // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so the text
                // size is simply 16sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16f, resources.displayMetrics))
                textView.setTextColor(resources.getColor(R.color.myYellowColor))
                textView.text = tab!!.text
                tab.customView = textView

                // Order matters: reset paging, highlight the same row in the drawer, empty the
                // list, then fetch page 1 of the new subcategory.
                page = 1
                rightCategoryAdapter.selectedPosition = tab.position
                cateId = curSelectedCategoryData[tab.position].id
                goodsList.clear()
                goodsItemAdapter.setNewData(goodsList)
                getGoodsByStorage()
            }
        })


        mIvMore.setOnClickListener {
            mDrawerLayout.openDrawer(Gravity.RIGHT)
        }

        mRvGoods.layoutManager = LinearLayoutManager(this)
        goodsItemAdapter = OutStorageGoodsItemAdapter()
        // Tapping toggles by id, e.g. a selection with ids 3 and 7, tap id 7, leaves id 3 and the
        // badge reads 1. The same list is then passed straight to onSelectedGoodsChanged.
        goodsItemAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            if (!goodsList.isEmpty()) {
                if (curSelectedGoodsList.map { it.id }.contains(goodsList[position].id)) {
                    //取消选中
                    curSelectedGoodsList.remove(curSelectedGoodsList.first { it.id == goodsList[position].id })

                } else {
                    //选中
                    curSelectedGoodsList.add(goodsList[position])
                }
            }
            onSelectedGoodsChanged(curSelectedGoodsList)
        }
        mRvGoods.adapter = goodsItemAdapter
        goodsItemAdapter.setNewData(goodsList)
        goodsItemAdapter.disableLoadMoreIfNotFullPage(mRvGoods)
        // Increments page before fetching, so getGoodsByStorage appends the next page to
        // goodsList.
        goodsItemAdapter.setOnLoadMoreListener({
            page++
            getGoodsByStorage()
        }, mRvGoods)


        categoryAdapter = GoodsCategoryAdapter()
        // Tapping the already selected category does nothing; another category clears the goods,
        // swaps the placeholder image and rebuilds the tabs from its children.
        categoryAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (categoryAdapter.selectedPosition != position) {
                goodsList.clear()
                goodsItemAdapter.notifyDataSetChanged()

                categoryAdapter.selectedPosition = position
                goodsItemAdapter.defaultImgUrl = categoryData[position].defaultImgAddress
                curSelectedCategoryData = categoryData[position].children
                setTabByCateChildren(curSelectedCategoryData)

            }
        }
        // Horizontal strip with vertical scrolling turned off.
        mRvGoodsCategory.layoutManager = object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvGoodsCategory.adapter = categoryAdapter
        mRvGoodsCategory.isNestedScrollingEnabled = false

        rightCategoryAdapter = CategoryRightAdapter()
        mRvRightGoodsCategory.adapter = rightCategoryAdapter
        mRvRightGoodsCategory.layoutManager = LinearLayoutManager(this)


        // Confirming the drawer selects the matching tab, and onTabSelected then does the loading;
        // getTabAt returns null when no tab exists at that position.
        mBtnSure.setOnClickListener {
            val tabAt = mTabLayout.getTabAt(rightCategoryAdapter.selectedPosition)
            tabAt?.select()
            mDrawerLayout.closeDrawer(Gravity.RIGHT)

        }

        mBtnNext.setOnClickListener {
            MobclickAgent.onEvent(this, "chuku1-xiayibu-button")
            // Moving on requires at least one selected item; otherwise only a toast is shown.
            if (!curSelectedGoodsList.isEmpty()) {
                val intent = Intent(this, OutStorageStep2Activity::class.java)
                intent.putExtra("data", curSelectedGoodsList)
                intent.putExtra("store", store)
                startActivity(intent)
            } else {
                Toast.makeText(this, "没有选中的商品", Toast.LENGTH_SHORT).show()
            }

        }


    }

    //获取库里的货品
    private fun getGoodsByStorage() {
        // Fixed page size of 10 for the current cateId.
        RetrofitFactory.getStoreRequestApi().getGoodsByStorage(store.id, cateId, page, 10, null)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<GoodsData>() {
                override fun onSuccess(data: GoodsData?) {
                    // After appending, every item in goodsList, old pages included, gets
                    // materialId copied from id.
                    if (!data?.list.isNullOrEmpty()) {
                        goodsList.addAll(data!!.list)
                        goodsList.forEach {
                            it.materialId = it.id
                        }

                    }
                    // Paging stops once the requested page reaches totalPage, e.g. totalPage 3 and
                    // page 3. The true argument hides the end footer.
                    if (page >= data!!.totalPage) {
                        goodsItemAdapter.loadMoreEnd()
                        goodsItemAdapter.loadMoreEnd(true)
                    } else {
                        goodsItemAdapter.loadMoreComplete()
                    }
                    goodsItemAdapter.notifyDataSetChanged()
                }

                // A failed load-more steps the page back and shows the retry footer; the list is
                // left untouched.
                override fun onFailure(errorMessage: String?) {
                    if (page > 1) {
                        page--
                        goodsItemAdapter.loadMoreFail()
                    }
                }

            })
    }


    /**
     * categoryData is emptied before the request, so a reload replaces it rather than appending.
     */
    private fun getCategory() {
        showLoading()

        categoryData.clear()
        RetrofitFactory.getStoreRequestApi().getCategoryData(store.id)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<CategoryData>() {
                override fun onSuccess(data: CategoryData?) {
                    hideLoading()
                    // Top-level categories with code "A" are excluded, and setTabByCateChildren
                    // applies the same rule one level down.
                    val list = data!!.category.filter { //过滤"A" 这个类别
                        it.code != "A"
                    }
                    categoryData.addAll(list)

                    // With no categories, the empty layout offers a link to InStorageActivity for
                    // this store, and the next button is disabled.
                    if (categoryData.size > 0) {
                        mLayoutEmpty.visibility = View.GONE
                        mBtnNext.isEnabled = true
                        categoryAdapter.selectedPosition = 0
                        categoryAdapter.setNewData(categoryData)

                        curSelectedCategoryData = categoryData[0].children
                        goodsItemAdapter.defaultImgUrl = categoryData[0].defaultImgAddress
                        setTabByCateChildren(categoryData[0].children)

                    } else {
                        mLayoutEmpty.visibility = View.VISIBLE
                        mTvEnterStorage.setOnClickListener {
                            val intent = Intent(this@OutStorageActivity, InStorageActivity::class.java)
                            intent.putExtra("store", store)
                            startActivity(intent)
                        }
                        mBtnNext.isEnabled = false

                    }


                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()

                }

            })
    }


    /**
     * Clears tabs and the drawer list before refilling them.
     */
    fun setTabByCateChildren(data: List<Category>) {
        mTabLayout.removeAllTabs()
        rightCategoryAdapter.setNewData(arrayListOf())


        val list = data.filter { //过滤"A" 这个类别
            it.code != "A"
        }
        // Adding the first tab to an empty TabLayout selects it, which fires onTabSelected and
        // loads page 1. An empty list adds no tabs, so nothing loads and cateId keeps its old
        // value.
        if (list.isNotEmpty()) {
            list.forEach {
                val tab = mTabLayout.newTab()
                tab.text = it.name
                mTabLayout.addTab(tab)
            }
            rightCategoryAdapter.setNewData(list.map { it.name }.toList())
            cateId = list[0].id
            goodsList.clear()

        }
    }


    /**
     * Resets the selection and goods and refetches categories; the store itself is not re-read
     * from the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mTvGoodsNum.visibility = View.GONE
        curSelectedGoodsList.clear()
        goodsItemAdapter.selectedGoodsList = curSelectedGoodsList
        goodsList.clear()
        goodsItemAdapter.notifyDataSetChanged()
        getCategory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 1 swaps in a new Store from the "data" extra, then reloads
        // categories and drops the old selection.
        if (requestCode == 1 && data != null) {
            store = data.getSerializableExtra("data") as Store
            toolbarTitle.text = "出库单"
            getCategory()
            curSelectedGoodsList.clear()
            goodsItemAdapter.selectedGoodsList = curSelectedGoodsList
            goodsList.clear()
            goodsItemAdapter.notifyDataSetChanged()
            mTvGoodsNum.visibility = View.GONE
        }

    }

    /**
     * Runs both for EventBus posts with this tag and for direct calls from the item click
     * listener.
     */
    @SuppressLint("SetTextI18n")
    @Subscriber(tag = "selected_goods_changed")
    private fun onSelectedGoodsChanged(list: ArrayList<Goods>) {
        //选中商品的集合
        curSelectedGoodsList = list
        // The activity and the adapter now share this one list instance, so later in-place changes
        // reach both.
        goodsItemAdapter.selectedGoodsList = list

        if (!curSelectedGoodsList.isNullOrEmpty()) {
            mTvGoodsNum.visibility = View.VISIBLE
            mTvGoodsNum.text = "${curSelectedGoodsList.size}"
        } else {
            mTvGoodsNum.visibility = View.GONE
        }

        goodsItemAdapter.notifyDataSetChanged()
    }


    /**
     * After an outbound step completes, the selection and goods are cleared and the current
     * subcategory is fetched again.
     */
    @Subscriber(tag = "out_storage_completed")
    private fun onOutStorageCompleted(s: String) {
        page = 1
        goodsList.clear()
        curSelectedGoodsList.clear()
        goodsItemAdapter.selectedGoodsList = curSelectedGoodsList
        goodsItemAdapter.notifyDataSetChanged()
        mTvGoodsNum.visibility = View.GONE
        getGoodsByStorage()
    }


    /**
     * Unregisters the subscription made in onCreate.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
