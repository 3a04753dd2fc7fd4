/*
 * Shows the first step of creating a stock-in record for a store: the user picks a top-level
 * category, then a sub-category tab, then one frequently used product, and goes on to the next
 * step. The top-level category list fills the horizontal category row. The chosen category's
 * children become the tabs and the sorted names in the right-hand drawer list, which has a letter
 * side bar. Choosing a tab requests that sub-category's frequently used products. The chosen
 * product and the store are passed on to InStorageStep2Activity.
 */
package com.obveria.store.ui.inStorage

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.GoodsData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.ChineseCharToEnUtil
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.getGlobalAllCategoryData
import com.obveria.store.ui.goods.CateGoodsListActivity
import com.obveria.store.ui.goods.GoodsCategoryAdapter
import com.obveria.store.ui.goods.GoodsItemAdapter
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_in_storage.*
import java.util.HashMap
import java.util.TreeSet

class InStorageActivity : BaseActivity() {
    private var curSelectedCategoryData: List<Category> = emptyList()
    /**
     * Set by a row tap or preselected by getOftenUseGoods; reset to null on every successful load,
     * so the next button only goes on when a product from the current list is chosen.
     */
    private var curSelectedGoods: Goods? = null//当前选定的商品

    private var goodsList: ArrayList<Goods> = ArrayList()//商品列表

    private lateinit var store: Store

    override fun onBackPressed() {
        MobclickAgent.onEvent(this,"rukudan1-fanhui-button")
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f
        supportActionBar!!.title = ""
        // The launching intent must carry a Store under "store"; a missing extra makes this cast
        // throw, because store is non-null.
        store = intent.getSerializableExtra("store") as Store
        mTvSearch.setOnClickListener {
            val intent = Intent(this, InStorageSearchActivity::class.java)
            intent.putExtra("store",store)
            startActivity(intent)
        }
        toolbarTitle.text = "入库单"
        mToolbar!!.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbarRightText.setOnClickListener {
            val intent = Intent(this, InStoreBillActivity::class.java)
            intent.putExtra("store",store)
            startActivity(intent)
        }

        selectedSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            16f,
            resources.displayMetrics
        )
        //绑定mTabLayout
        mTabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Removing the custom view returns the old tab to its plain default text, so only
                // the selected tab has the yellow custom view.
                tab!!.customView = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val textView = TextView(this@InStorageActivity)
                // applyDimension with COMPLEX_UNIT_PX returns 16 unchanged, so the selected tab
                // text is 16sp.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16f, resources.displayMetrics)
                )
                textView.setTextColor(resources.getColor(R.color.myYellowColor))
                textView.text = tab!!.text
                tab.customView = textView
                // Keeps the drawer list's highlight on the same name as the tab, so opening the
                // drawer shows the current sub-category selected.
                rightCategoryAdapter.selectedName = tab.text.toString()
                rightCategoryAdapter.selectedPosition = rightCategoryAdapter.data.indexOf(rightCategoryAdapter.selectedName)
                // Tabs are added in the order of curSelectedCategoryData, not the sorted drawer
                // order, so the tab position indexes that list directly.
                getOftenUseGoods(curSelectedCategoryData[tab.position].id)
            }
        })
        mIvMore.setOnClickListener {
            MobclickAgent.onEvent(this,"rukudan1-gengduofenlei-button")
            mDrawerLayout.openDrawer(Gravity.RIGHT)
        }

        mRvGoods.layoutManager = LinearLayoutManager(this)
        goodsItemAdapter = GoodsItemAdapter().also { adapter ->
            adapter.setOnItemClickListener { adapter, view, position ->
                val mAdapter = adapter as GoodsItemAdapter
                mAdapter.selectedPosition = position
                // Position indexes goodsList because the adapter was given goodsList and
                // getOftenUseGoods refills that list before notifying.
                curSelectedGoods = goodsList[position]
            }
        }
        mRvGoods.adapter = goodsItemAdapter
        // getOftenUseGoods refills goodsList in place and calls notifyDataSetChanged instead of
        // passing a new list.
        goodsItemAdapter.setNewData(goodsList)


        mSideBar.setOnTouchLetterChangeListener {
            val layoutManager: LinearLayoutManager =
                mRvRightGoodsCategory.layoutManager as LinearLayoutManager
            //先拿到当前分组的item位置
            val position = letterPositionMap[it]!!
            //第二个参数很重要，但是我还没弄懂具体啥意思。。，设置0，可以把指定的item放在顶部，
            //如果不设置0，指定的item会出现在可见item的底部，再上移一项。
            layoutManager.scrollToPositionWithOffset(position, 0)
        }

        categoryAdapter = GoodsCategoryAdapter().also { adapter ->
            adapter.setOnItemClickListener { adapter, view, position ->
                val mAdapter = adapter as GoodsCategoryAdapter
                // Tapping the category that is already selected does nothing, so its tabs and
                // product list are not rebuilt.
                if (mAdapter.selectedPosition != position) {
                    mAdapter.selectedPosition = position
                    curSelectedCategoryData = globalAllCategoryData[position].children
                    goodsItemAdapter.defaultImg = globalAllCategoryData[position].defaultImgAddress
                    setTabByCateChildren(curSelectedCategoryData)
                }
            }
        }
        // Horizontal row with vertical scrolling turned off, so vertical swipes on the row don't
        // scroll it.
        mRvGoodsCategory.layoutManager = object :LinearLayoutManager(this,RecyclerView.HORIZONTAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvGoodsCategory.adapter = categoryAdapter
        mRvGoodsCategory.isNestedScrollingEnabled = false

        rightCategoryAdapter = CategoryRightAdapter()
        mRvRightGoodsCategory.adapter = rightCategoryAdapter
        mRvRightGoodsCategory.layoutManager = LinearLayoutManager(this)

        // Selects the tab whose text matches the name picked in the drawer. This fires
        // onTabSelected, which loads that sub-category's products, and then closes the drawer. If
        // no tab matches, the drawer stays open.
        mBtnSure.setOnClickListener {
            for (i in 0 until mTabLayout.tabCount) {
                val tab = mTabLayout.getTabAt(i)
                val text = tab?.text ?: ""
                if (text == rightCategoryAdapter.selectedName) {
                    mTabLayout.getTabAt(i)?.select()
                    mDrawerLayout.closeDrawer(Gravity.RIGHT)
                    break
                }
            }
        }

        mBtnNext.setOnClickListener {
            MobclickAgent.onEvent(this,"rukudan1-xiayibu-button")
            if (curSelectedGoods != null) {
                val intent = Intent(this, InStorageStep2Activity::class.java)
                intent.putExtra("goods", curSelectedGoods)
                intent.putExtra("store",store)
                // The supplier is sent only when the product has a non-empty supplierId, wrapped
                // in a Store built from the product's supplier id and name.
                if (!curSelectedGoods!!.supplierId.isNullOrEmpty()){
                    intent.putExtra("supplier",Store(curSelectedGoods!!.supplierId,
                        curSelectedGoods!!.supplierName))
                }
                startActivity(intent)
            } else {
                Toast.makeText(this, "没有选中的商品", Toast.LENGTH_SHORT).show()
            }
        }

        mTvMoreGoods.setOnClickListener {
            MobclickAgent.onEvent(this,"rukudan1-gengduoshangping-button")
            if (mTabLayout.selectedTabPosition !in curSelectedCategoryData.indices) return@setOnClickListener
            val intent = Intent(this, CateGoodsListActivity::class.java)
            // The selected tab position indexes curSelectedCategoryData. The "cur_cate" label is
            // parentName and name joined by a dash, for example "Fruit-Apples".
            intent.putExtra("id",curSelectedCategoryData[mTabLayout.selectedTabPosition].id)
            intent.putExtra("store",store)
            intent.putExtra("cur_cate","${curSelectedCategoryData[mTabLayout.selectedTabPosition].parentName}-${curSelectedCategoryData[mTabLayout.selectedTabPosition].name}")
            startActivity(intent)
        }

        //如果分类数据不为空，则显示第一个分类并请求常用商品
        if (globalAllCategoryData.isNotEmpty()) {
            categoryAdapter.setNewData(globalAllCategoryData)
            curSelectedCategoryData = globalAllCategoryData[0].children
            setTabByCateChildren(globalAllCategoryData[0].children)
            goodsItemAdapter.defaultImg = globalAllCategoryData[0].defaultImgAddress
        }
    }

    /**
     * Loads frequently used products for one sub-category id on the IO thread and delivers the
     * result on the main thread.
     */
    private fun getOftenUseGoods(cateId:String) {
        RetrofitFactory.getStoreRequestApi().getOftenUseGoods(cateId).compose(observableIO2Main()).subscribe(
            object :BaseObserver<GoodsData>(){
                override fun onSuccess(response: GoodsData?) {
                    // The old selection is cleared before the list is replaced, so it never points
                    // at a product that is no longer shown.
                    curSelectedGoods = null
                    goodsList.clear()
                    if (!response?.list.isNullOrEmpty()){
                        goodsList.addAll(response?.list!!)
                        //默认选中第一个商品
                        curSelectedGoods = goodsList[0]
                        goodsItemAdapter.selectedPosition = 0
                    }
                    // On failure this is never reached, so the previous list and selection stay as
                    // they were.
                    goodsItemAdapter.notifyDataSetChanged()
                }

                override fun onFailure(errorMessage: String?) {
                }
            }
        )
    }

    /**
     * Rebuilds the tabs, the drawer name list and the side bar letters from one category's
     * children, then requests products for the first child. Null or empty data leaves no tabs and
     * an empty drawer list.
     */
    private fun setTabByCateChildren(data: List<Category>?) {
        mTabLayout.removeAllTabs()
        rightCategoryAdapter.setNewData(arrayListOf())
        if (!data.isNullOrEmpty()) {
            for (i in data) {
                val tab = mTabLayout.newTab()
                tab.text = i.name
                mTabLayout.addTab(tab)
            }
            //等待一帧刷新 mTabLayout 后再滚动到第一个 tab
            mTabLayout.post{
                mTabLayout.setScrollPosition(0,0f,false)
            }

            val list: ArrayList<String> = arrayListOf()
            // Names are sorted by their natural string order. "全部" is then moved to index 0 if
            // present, so it always heads the drawer list.
            list.addAll(data.map { it.name }.sortedBy { it })
            if (list.contains("全部")){
                list.remove("全部")
                list.add(0,"全部")
            }
            rightCategoryAdapter.setNewData(list)
            getOftenUseGoods(data[0].id)
            //处理右侧列表侧滑导航条
            letters.clear()
            letterPositionMap.clear()
            // tmp holds the previous row's letter, so a map entry is written only where the letter
            // changes and the letter has no entry yet. For first letters Q, A, A, B, the map becomes
            // Q→0, A→1, B→3. letters, a sorted set, becomes A, B, Q.
            var tmp =""
            for ((index,value) in list.withIndex()){
                val s = ChineseCharToEnUtil.getFirstSpell(value).substring(0, 1).toUpperCase()
                letters.add(s)
                if (tmp != s && !letterPositionMap.containsKey(s)) {
                    letterPositionMap[s] = index
                    tmp = s
                }
            }
            // The side bar gets the letters in alphabetical order from the TreeSet, not the order
            // they appear in the list.
            mSideBar.letters = letters.toList()
            mSideBar.visibility = View.VISIBLE
        }
    }
    //商品type列表适配器
    private lateinit var categoryAdapter: GoodsCategoryAdapter
    //商品列表适配器
    private lateinit var goodsItemAdapter: GoodsItemAdapter
    //右侧分类适配器
    private lateinit var rightCategoryAdapter: CategoryRightAdapter
    //tab选中字体大小
    private var selectedSize = 0f
    //字母 - 首字母在列表中的位置 的map
    private val letterPositionMap = HashMap<String, Int>()
    //所有字母的集合
    private val letters: TreeSet<String> = TreeSet()
    //商品分类数据,去掉 code 为 A 的分类
    private val globalAllCategoryData = getGlobalAllCategoryData().filter { it.code!="A" }

    /**
     * A result with request code 1 and data replaces the current store with the Store under
     * "data". Later screens opened from here receive the new store.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && data!=null){
            store = data.getSerializableExtra("data") as Store
            toolbarTitle.text = "入库单"
        }
    }
}
