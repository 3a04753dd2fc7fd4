/*
 * Shows a category's or a search's goods in a paged list that can switch between a two-column grid
 * and a one-column list, and keeps a right-side drawer of brand, shop and category filters. Every
 * fetch goes through the presenter, which calls back setGoodsList. That callback appends the page
 * to the shared data list and builds the filter adapters the first time it gets their options.
 * Refresh, load-more, the sort tabs and the drawer's confirm button all reset or advance page and
 * then pick the same request path. That path depends on keyword, the three selected-id sets and
 * currentOrder.
 */
package com.evvotia.ecommerce.ui.goods.list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvotia.common.beans.ecommerce.FilterItem
import com.evvotia.common.beans.ecommerce.ItemFilter
import com.evvotia.common.beans.ecommerce.SearchGoodsInfo
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.main.search.MainSearchActivity

import kotlinx.android.synthetic.main.activity_goods_list.*
import kotlinx.android.synthetic.main.view_empty.view.*

class GoodsListActivity : BaseActivity(), View.OnClickListener,
    GoodsListContract.View {

    // Sort clauses passed as the order argument to the presenter; the sort tabs switch
    // currentOrder among them, and ORDER_VIEW is the order before any tab is tapped.
    companion object {
        private const val ORDER_VIEW = "view_count desc"
        private const val ORDER_SALES = "sold_quantity desc"
        private const val ORDER_ID = "item_id desc"
    }

    // Stays 0 when the screen is opened by keyword, because it is only parsed from the cat_id
    // extra in category mode.
    private var catId = 0
    // Set once in onCreate from the keyword extra, with null turned into empty. Empty means
    // category mode and non-empty means search mode, and every fetch branches on it.
    private lateinit var keyword: String
    // 1-based page number: reset to 1 by refresh, tab change and filter confirm, and incremented
    // before each load-more request.
    private var page: Int = 1

    private lateinit var presenter: GoodsListPresenter

    private lateinit var listAdapter: GoodsListAdapter
    private lateinit var gridAdapter: GoodsListGridAdapter
    // Accumulated rows of every page loaded so far; both adapters are given this list, and detail
    // navigation indexes into it by adapter position.
    private var data: MutableList<SearchGoodsInfo> = mutableListOf()
    private var currentOrder = ORDER_VIEW

    private lateinit var brandFilterAdapter: GoodsFilterAdapter
    private lateinit var shopFilterAdapter: GoodsFilterAdapter
    private lateinit var classFilterAdapter: GoodsFilterAdapter
    // Ids the user has ticked in each filter group; a set, so tapping an option toggles its
    // membership. Each set is sent as a comma-joined string such as "3,7".
    private val brandIdList = HashSet<Int>()
    private val shopIdList = HashSet<Int>()
    private val classIdList = HashSet<Int>()
    // Filter options as first received from the server; later responses never replace them.
    // initDrawerData reorders them in place.
    private var brandLists = ArrayList<FilterItem>()
    private var shopLists = ArrayList<FilterItem>()
    private var catlists = arrayListOf<FilterItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_list)
        setToolbar(mToolbar, "", true)
        presenter = GoodsListPresenter(this)
        gridAdapter = GoodsListGridAdapter()
        //初始化rv
        val gridManager = GridLayoutManager(this, 2)
        // Divider used only in list mode: it is added when switching to the list and removed when
        // switching back to the grid.
        val itemDivider = HorizontalDividerItemDecoration.Builder(this)
            .color(resources.getColor(R.color.colorF7))
            .build()
        mRvGoodsList.layoutManager = gridManager
        mRvGoodsList.adapter = gridAdapter
        //打开filter drawer
        mIvFilter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The filter icon toggles the end drawer. Before opening, initDrawerData reorders
                // and collapses the options, which expects the filter adapters to have been built
                // by an earlier setGoodsList.
                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.closeDrawer(Gravity.END)
                } else {
                    initDrawerData()
                    mDrawerLayout.openDrawer(Gravity.END)
                }
            }

        })
        listAdapter = GoodsListAdapter()
        val linearManager = LinearLayoutManager(this)
        // Both layouts open details the same way, because each adapter's position maps directly
        // onto data.
        gridAdapter.setOnItemClickListener(object :
            BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                i: Int
            ) {
                startDetailsActivity(i)
            }
        })
        listAdapter.setOnItemClickListener(object :
            BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                i: Int
            ) {
                startDetailsActivity(i)
            }
        })
        //空页面
        val emptyView = layoutInflater.inflate(R.layout.view_empty, null)
        // For one specific category name passed in cat_name, the empty view shows a custom
        // placeholder message instead of the layout's default text.
        if (intent.getStringExtra("cat_name") == "青年鸡") {
            val word = "青年鸡商品正在火速开发中，敬请期待..."
            emptyView.mTvEmpty.text = word
        }
        // Only the grid adapter receives this empty view.
        gridAdapter.emptyView = emptyView
        //初始化刷新状态
        mRefreshLayout.setOnRefreshListener {
            //刷新数据
            data.clear()
            // Rows are cleared and both adapters notified before the request, so the old results
            // disappear while page 1 reloads.
            gridAdapter.notifyDataSetChanged()
            listAdapter.notifyDataSetChanged()
            page = 1
            // Request routing shared by refresh, load-more and tab clicks. With a keyword, a plain
            // search runs and the filter sets are ignored. Without one, an empty filter selection
            // fetches by catId, while any selection calls search with an empty keyword plus the
            // joined id strings.
            if (keyword.isEmpty()) {
                if (shopIdList.isEmpty() && brandIdList.isEmpty() && classIdList.isEmpty()) {
                    //未选择filter
                    presenter.getGoodsListData(catId, page, currentOrder)
                } else {
                    //选择了filter
                    presenter.searchGoodsListData(
                        keyword,
                        page,
                        currentOrder,
                        shopIdList.joinToString(","),
                        classIdList.joinToString(","),
                        brandIdList.joinToString(",")
                    )
                }
            } else {
                //搜索
                presenter.searchGoodsListData(keyword, page, currentOrder)
            }
        }

        //初始化切换
        mIvChangeShowMode.setOnClickListener {
            // The current adapter tells which mode is active. Each switch swaps the adapter, the
            // layout manager, the toggle icon and the divider together, so all four always agree.
            if (mRvGoodsList.adapter == listAdapter) {
                //切换为 grid
                mRvGoodsList.adapter = gridAdapter
                mRvGoodsList.layoutManager = gridManager
                mIvChangeShowMode.setImageResource(R.mipmap.icon_goods_list)
                mRvGoodsList.removeItemDecoration(itemDivider)
            } else {
                //切换为 list
                mRvGoodsList.adapter = listAdapter
                mRvGoodsList.layoutManager = linearManager
                mRvGoodsList.addItemDecoration(itemDivider)
                mIvChangeShowMode.setImageResource(R.mipmap.icon_goods_grid)
            }
        }
        //设置tab 点击事件
        mTvSynthesize.setOnClickListener(this@GoodsListActivity)
        mTvSales.setOnClickListener(this@GoodsListActivity)
        mTvNew.setOnClickListener(this@GoodsListActivity)
        //区分搜索跳转和列表跳转

        keyword = intent.getStringExtra("keyword") ?: ""
        // Category mode parses cat_id and loads by category. Search mode shows the keyword in the
        // search bar and runs a keyword search, both starting at page 1 with the default order.
        if (keyword.isEmpty()) {
            catId = intent.getStringExtra("cat_id").toInt()
            presenter.getGoodsListData(catId, page, currentOrder)
        } else {
            mTvSearch.text = keyword
            presenter.searchGoodsListData(keyword, page, currentOrder)
        }
        //列表页搜索框
        mLayoutSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Picks the category to hand to the search screen. If exactly one selected class
                // id differs from catId, that id is used, otherwise catId. For example, with catId
                // 5, {5, 12} gives "12", while {5, 12, 13} or {5} gives "5".
                var cateId = if (classIdList.filter { id ->
                        id != catId
                    }.size == 1) {
                    classIdList.filter { id ->
                        id != catId
                    }.first().toString()
                } else {
                    catId.toString()
                }
                val intent = Intent(this@GoodsListActivity, MainSearchActivity::class.java)
                intent.putExtra("cate_id", cateId)
                startActivity(intent)
            }

        })
        //设置加载更多
        gridAdapter.disableLoadMoreIfNotFullPage(mRvGoodsList)
        // Load-more is wired on both adapters because only one is attached at a time; either
        // listener advances the same page counter and uses the same routing.
        gridAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Incremented before the request, so the first load-more asks for page 2.
                page++
                //加载更多
                if (keyword.isEmpty()) {
                    if (shopIdList.isEmpty() && brandIdList.isEmpty() && classIdList.isEmpty()) {
                        //未选择filter
                        presenter.getGoodsListData(catId, page, currentOrder)
                    } else {
                        //选择了filter
                        presenter.searchGoodsListData(
                            keyword,
                            page,
                            currentOrder,
                            shopIdList.joinToString(","),
                            classIdList.joinToString(","),
                            brandIdList.joinToString(",")
                        )
                    }
                } else {
                    //搜索
                    presenter.searchGoodsListData(keyword, page, currentOrder)
                }
            }
        }, mRvGoodsList)
        listAdapter.disableLoadMoreIfNotFullPage(mRvGoodsList)
        listAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                page++
                //加载更多
                if (keyword.isEmpty()) {
                    if (shopIdList.isEmpty() && brandIdList.isEmpty() && classIdList.isEmpty()) {
                        //未选择filter
                        presenter.getGoodsListData(catId, page, currentOrder)
                    } else {
                        //选择了filter
                        presenter.searchGoodsListData(
                            keyword,
                            page,
                            currentOrder,
                            shopIdList.joinToString(","),
                            classIdList.joinToString(","),
                            brandIdList.joinToString(",")
                        )
                    }
                } else {
                    //搜索
                    presenter.searchGoodsListData(keyword, page, currentOrder)
                }
            }
        }, mRvGoodsList)
        //区分筛选的品类跳转与默认品类跳转
        if (intent.getBooleanExtra("is_class", false)) {
            // Only screens opened with is_class show the filter icon and get confirm and cancel
            // handlers; others hide the icon and disable the drawer layout.
            mIvFilter.visibility = View.VISIBLE
            // Seeding the class filter with catId makes the selection non-empty from the start.
            // From then on every category-mode request takes the filtered search path rather than
            // getGoodsListData.
            classIdList.add(catId)
            //设置确定事件
            mTvSure.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Confirm restarts from page 1 with the current selections, then closes the
                    // drawer. Cancel only closes it and keeps any toggled ids, which still apply
                    // to later requests.
                    data.clear()
                    gridAdapter.notifyDataSetChanged()
                    listAdapter.notifyDataSetChanged()
                    page = 1
                    presenter.searchGoodsListData(
                        keyword, page, currentOrder,
                        shopIdList.joinToString(","),
                        classIdList.joinToString(","),
                        brandIdList.joinToString(",")
                    )
                    mDrawerLayout.closeDrawer(Gravity.END)
                }
            })
            //设置取消点击
            mTvCancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mDrawerLayout.closeDrawer(Gravity.END)
                }
            })
        } else {
            mIvFilter.visibility = View.GONE
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

    }

    // Index i is an adapter position, which matches the index in data because both adapters show
    // data in order.
    private fun startDetailsActivity(i: Int) {
        val intent = Intent(this, GoodsDetailsActivity::class.java)
        intent.putExtra("id", data[i].item_id)
        startActivity(intent)
    }

    // Resets every sort tab to black, so that only the tab highlighted afterwards stands out.
    private fun cancelSelected() {
        mTvSynthesize.setTextColor(Color.BLACK)
        mTvSales.setTextColor(Color.BLACK)
        mTvNew.setTextColor(Color.BLACK)
    }

    private fun selectedTab(tv: TextView) {
        tv.setTextColor(resources.getColor(R.color.colorPrice))
    }

    // Handles the three sort tabs: highlights the tapped one, sets currentOrder, then reloads page
    // 1 through the shared routing.
    override fun onClick(v: View?) {
        cancelSelected()
        page = 1
        data.clear()
        // Tab ids select the order; any other id leaves currentOrder as it was but still triggers
        // the reload.
        when (v!!.id) {
            R.id.mTvSynthesize -> {
                selectedTab(mTvSynthesize)
                currentOrder = ORDER_VIEW
            }
            R.id.mTvSales -> {
                selectedTab(mTvSales)
                currentOrder = ORDER_SALES

            }
            R.id.mTvNew -> {
                selectedTab(mTvNew)
                currentOrder = ORDER_ID
            }
        }
        // Both adapters are notified after clearing, so whichever one is attached redraws empty
        // before the new page arrives.
        data.clear()
        gridAdapter.notifyDataSetChanged()
        listAdapter.notifyDataSetChanged()
        page = 1
        if (keyword.isEmpty()) {
            if (shopIdList.isEmpty() && brandIdList.isEmpty() && classIdList.isEmpty()) {
                //未选择filter
                presenter.getGoodsListData(catId, page, currentOrder)
            } else {
                //选择了filter
                presenter.searchGoodsListData(
                    keyword,
                    page,
                    currentOrder,
                    shopIdList.joinToString(","),
                    classIdList.joinToString(","),
                    brandIdList.joinToString(",")
                )
            }
        } else {
            //搜索
            presenter.searchGoodsListData(keyword, page, currentOrder)
        }
    }

    // Presenter callback for every fetch. It stops the refresh spinner, appends or ends paging,
    // and lazily builds each filter group. The total parameter is not read here.
    override fun setGoodsList(
        data: List<SearchGoodsInfo>?,
        total: Int,
        itemFilter: ItemFilter
    ) {
        //结束刷新状态
        mRefreshLayout.isRefreshing = false
        //data
        if (data.isNullOrEmpty()) {
            // An empty or null page marks the end of loading on both adapters, which stops further
            // load-more requests.
            gridAdapter.loadMoreEnd()
            listAdapter.loadMoreEnd()
        } else {
            gridAdapter.loadMoreComplete()
            listAdapter.loadMoreComplete()
            // The new rows are appended to the accumulated list, which is then set on both
            // adapters so the inactive layout is current when switched to.
            this@GoodsListActivity.data.addAll(data)
            gridAdapter.setNewData(this@GoodsListActivity.data)
            listAdapter.setNewData(this@GoodsListActivity.data)
        }
        //品牌
        if (!itemFilter.brand_lists.isNullOrEmpty()) {
            // Options are copied only when the list is still empty, so later pages never overwrite
            // the user's reordered list.
            if (this.brandLists.isEmpty()) {
                this.brandLists.addAll(itemFilter.brand_lists)
            }
            mLayoutBrand.visibility = View.VISIBLE
            // The adapter is built once, on the first response with brand options; later responses
            // only rebind the expand/collapse click.
            if (mRvBrand.adapter == null) {
                brandFilterAdapter = GoodsFilterAdapter(1)
                // With more than 4 options, only the first 4 show and the expand toggle appears.
                // For example, 7 brands show 4, and expanding shows all 7.
                if (this.brandLists.size > 4) {
                    mLlOpenBrand.visibility = View.VISIBLE
                    mIvOpenBrand.setImageResource(R.mipmap.icon_arrow_down)
                    brandFilterAdapter.setNewData(this.brandLists.subList(0, 4))
                } else {
                    mLlOpenBrand.visibility = View.GONE
                    brandFilterAdapter.setNewData(this.brandLists)
                }
                brandFilterAdapter.setOnItemClickListener(object :
                    BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>?,
                        view: View?,
                        i: Int
                    ) {
                        // The clicked position indexes brandLists directly. This works because the
                        // adapter always shows brandLists or a prefix of it, and initDrawerData
                        // reorders that same list.
                        val id = this@GoodsListActivity.brandLists[i].brand_id
                        if (brandIdList.contains(id)) {
                            brandIdList.remove(id)
                        } else {
                            brandIdList.add(id)
                        }
                        // Tells the adapter which id was toggled so it can update that option's
                        // selected look.
                        brandFilterAdapter.selectedItem(id)
                    }
                })
                mRvBrand.adapter = brandFilterAdapter
                mRvBrand.layoutManager = GridLayoutManager(this, 2)
            }
            //开合事件
            mLlOpenBrand.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The toggle reads the adapter's current size: more than 4 means expanded, so
                    // it collapses to 4 with a down arrow, otherwise it shows every option with an
                    // up arrow.
                    if (brandFilterAdapter.data.size > 4) {
                        mIvOpenBrand.setImageResource(R.mipmap.icon_arrow_down)
                        brandFilterAdapter.setNewData(brandLists.subList(0, 4))
                    } else {
                        mIvOpenBrand.setImageResource(R.mipmap.icon_arrow_up)
                        brandFilterAdapter.setNewData(brandLists)
                    }

                }
            })
        }
        //店铺
        if (!itemFilter.shop_lists.isNullOrEmpty()) {
            mLayoutShop.visibility = View.VISIBLE
            // Shop options follow the same once-only copy, one-time adapter build and 4-item
            // collapse rule as brands.
            if (this.shopLists.isEmpty()) {
                this.shopLists.addAll(itemFilter.shop_lists)
            }
            if (mRvShop.adapter == null) {
                shopFilterAdapter = GoodsFilterAdapter(2)
                if (shopLists.size > 4) {
                    mLlOpenShop.visibility = View.VISIBLE
                    mIvOpenShop.setImageResource(R.mipmap.icon_arrow_down)
                    shopFilterAdapter.setNewData(shopLists.subList(0, 4))
                } else {
                    mLlOpenShop.visibility = View.GONE
                    shopFilterAdapter.setNewData(shopLists)
                }
                shopFilterAdapter.setOnItemClickListener(object :
                    BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>?,
                        view: View?,
                        i: Int
                    ) {
                        // The position maps into shopLists for the same prefix reason as brands,
                        // and toggles that shop id in shopIdList.
                        val id = this@GoodsListActivity.shopLists[i].shop_id
                        if (shopIdList.contains(id)) {
                            shopIdList.remove(id)
                        } else {
                            shopIdList.add(id)
                        }
                        shopFilterAdapter.selectedItem(id)
                    }
                })
                mRvShop.adapter = shopFilterAdapter
                mRvShop.layoutManager = GridLayoutManager(this, 2)
            }
            //开合事件
            mLlOpenShop.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (shopFilterAdapter.data.size > 4) {
                        mIvOpenShop.setImageResource(R.mipmap.icon_arrow_down)
                        shopFilterAdapter.setNewData(shopLists.subList(0, 4))
                    } else {
                        mIvOpenShop.setImageResource(R.mipmap.icon_arrow_up)
                        shopFilterAdapter.setNewData(shopLists)
                    }

                }
            })
        }
        //分类
        if (!itemFilter.cat_lists.isNullOrEmpty()) {
            mLayoutClass.visibility = View.VISIBLE
            if (this.catlists.isEmpty()) {
                this.catlists.addAll(itemFilter.cat_lists)
            }
            if (mRvClass.adapter == null) {
                // Category options follow the same pattern, using GoodsFilterAdapter mode 3 and
                // catlists.
                classFilterAdapter = GoodsFilterAdapter(3)
                if (catlists.size > 4) {
                    mLlOpenCat.visibility = View.VISIBLE
                    mIvOpenCat.setImageResource(R.mipmap.icon_arrow_down)
                    classFilterAdapter.setNewData(catlists.subList(0, 4))
                } else {
                    mLlOpenCat.visibility = View.GONE
                    classFilterAdapter.setNewData(catlists)
                }
                classFilterAdapter.setOnItemClickListener(object :
                    BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>?,
                        view: View?,
                        i: Int
                    ) {
                        val id = this@GoodsListActivity.catlists[i].cat_id
                        if (classIdList.contains(id)) {
                            classIdList.remove(id)
                        } else {
                            classIdList.add(id)
                        }
                        classFilterAdapter.selectedItem(id)
                    }
                })
                mRvClass.adapter = classFilterAdapter
                mRvClass.layoutManager = GridLayoutManager(this, 2)
                // When the server offers a single category that is already selected, such as the
                // catId seeded on an is_class entry, it is shown as selected right away.
                if (catlists.size == 1 && classIdList.contains(catlists[0].cat_id)) {
                    classFilterAdapter.selectedItem(catlists[0].cat_id)
                }
            }
            //开合事件
            mLlOpenCat.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (classFilterAdapter.data.size > 4) {
                        mIvOpenCat.setImageResource(R.mipmap.icon_arrow_down)
                        classFilterAdapter.setNewData(catlists.subList(0, 4))
                    } else {
                        mIvOpenCat.setImageResource(R.mipmap.icon_arrow_up)
                        classFilterAdapter.setNewData(catlists)
                    }

                }
            })
        }

    }

    // 把已选中的筛选项移到各列表最前面，然后收起列表
    private fun initDrawerData() {
        //品牌
        for (brandId in brandIdList) {
            // Moves each selected brand to the front of brandLists. For example, [A,B,C,D,E] with
            // D selected becomes [D,A,B,C,E]. Among several selected ids, the one iterated last
            // ends up first, and set iteration order decides which that is.
            var n = 0
            for (item in brandLists) {
                if (brandId == item.brand_id) {
                    // The item is removed and reinserted at index 0, then the loop breaks right
                    // away because the list has just changed under the iterator.
                    val filterItem = brandLists[n]
                    brandLists.removeAt(n)
                    brandLists.add(0, filterItem)
                    break
                }
                n++
            }
        }
        //并刷新
        mIvOpenBrand.setImageResource(R.mipmap.icon_arrow_down)
        // Always reopens the drawer collapsed: a down arrow, and for more than 4 options only the
        // first 4, which now include the selected ones up front.
        if (brandLists.size > 4) {
            brandFilterAdapter.setNewData(brandLists.subList(0, 4))
        } else if (::brandFilterAdapter.isInitialized) {
            // With 4 or fewer options, the adapter already shows the full list, so a plain notify
            // shows the new order.
            brandFilterAdapter.notifyDataSetChanged()
        }
        //店铺
        for (shopId in shopIdList) {
            // Same move-to-front and collapse steps for the shop options.
            var n = 0
            for (item in shopLists) {
                if (shopId == item.shop_id) {
                    val filterItem = shopLists[n]
                    shopLists.removeAt(n)
                    shopLists.add(0, filterItem)
                    break
                }
                n++
            }
        }
        //并刷新
        mIvOpenShop.setImageResource(R.mipmap.icon_arrow_down)
        if (shopLists.size > 4) {
            shopFilterAdapter.setNewData(shopLists.subList(0, 4))
        } else if (::shopFilterAdapter.isInitialized) {
            shopFilterAdapter.notifyDataSetChanged()
        }
        //品类
        for (catId in classIdList) {
            // Same move-to-front and collapse steps for the category options. The loop variable
            // only shadows the catId field inside this loop.
            var n = 0
            for (item in catlists) {
                if (catId == item.cat_id) {
                    val filterItem = catlists[n]
                    catlists.removeAt(n)
                    catlists.add(0, filterItem)
                    break
                }
                n++
            }
        }
        //并刷新
        mIvOpenCat.setImageResource(R.mipmap.icon_arrow_down)
        if (catlists.size > 4) {
            classFilterAdapter.setNewData(catlists.subList(0, 4))
        } else if (::classFilterAdapter.isInitialized) {
            classFilterAdapter.notifyDataSetChanged()
        }
    }
}
