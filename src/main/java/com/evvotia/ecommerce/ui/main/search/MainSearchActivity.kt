/*
 * Runs a two-tab search screen whose goods and shop fragments both get the caller's category id as
 * arguments. The search button posts the typed keyword on the event bus with a tag built from the
 * selected tab. A "search" event received back fills the box and opens the goods list or the shop
 * search screen for that tab. Returning from that screen restores the cursor and keyboard. The
 * activity stays registered on the bus from onCreate until onDestroy.
 */
package com.evvotia.ecommerce.ui.main.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.evvotia.common.utils.KeyboardToggleUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.ui.goods.list.GoodsListActivity
import com.vondear.rxtool.RxKeyboardTool
import kotlinx.android.synthetic.main.activity_search_two.*
import org.jetbrains.anko.bundleOf
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class MainSearchActivity : BaseActivity() {

    /**
     * Pages in tab order; indexes must line up with titleList and with the tab index used in event
     * tags.
     */
    private val fragmentList = ArrayList<BaseFragment>()
    private val titleList = arrayListOf("商品", "店铺")
    private var cateId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_two)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f

        // 在顶部控制栏设置一个“←”的返回图标，得到图标后即可为图标加上事件监听器
        mToolbar!!.setNavigationOnClickListener {
            onBackPressed()
        }

        // 注册事件总线
        EventBus.getDefault().register(this)

        mTvSearch.setOnClickListener {

            search()
        }

        // A missing extra becomes an empty string, which both fragments then receive as their
        // "cate_id" argument.
        cateId = intent.getStringExtra("cate_id") ?: ""

        val fragment1 = MainSearchFragment()
        val fragment2 = MainSearchShopFragment()
        val bundle = bundleOf("cate_id" to cateId)
        fragment1.arguments = bundle
        fragment2.arguments = bundle

        fragmentList.add(fragment1)
        fragmentList.add(fragment2)

        mViewPager.adapter = SearchPagerAdapter()

        mTabLayout.setupWithViewPager(mViewPager)
    }


    private fun search() {
        val value = mEtSearch.text.toString()
        // Empty input posts nothing; otherwise the tag is "main_search" plus the tab index, so the
        // shop tab (1) gives "main_search1".
        if (value.isNotEmpty()) {
            // 向所有人发出搜索信息
            EventBus.getDefault().post(value, "main_search" + mTabLayout.selectedTabPosition)
            mEtSearch.clearFocus()
        }
    }

    /**
     * 接收搜索事件
     */
    @Subscriber(tag = "search")
    private fun onSearchEvent(keyword: String) {
        mEtSearch.setText(keyword)
        val intent = Intent()
        // Tab 0 opens the goods list; any other tab opens shop search.
        if (mTabLayout.selectedTabPosition == 0) {
            intent.setClass(this, GoodsListActivity::class.java)
        } else {
            intent.setClass(this, SearchShopActivity::class.java)
        }
        intent.putExtra("keyword", keyword)
        RxKeyboardTool.hideSoftInput(this, mEtSearch)
        // Request code 1 is matched in onActivityResult to restore the cursor and keyboard.
        startActivityForResult(intent, 1)
    }


    override fun onStop() {
        super.onStop()

    }

    // Activity销毁时，需要撤销注册事件总线
    override fun onDestroy() {
        // Pairs with the register call in onCreate so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this)
        val imm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mEtSearch.clearFocus()
        imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        RxKeyboardTool.hideSoftInput(this, mEtSearch)
        KeyboardToggleUtils.hideSoftInput(mEtSearch)
        super.onDestroy()
    }


    inner class SearchPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // Runs for request code 1 whatever the result code, putting the cursor after the last
            // character.
            mEtSearch.setSelection(mEtSearch.text.length)
            RxKeyboardTool.toggleSoftInput(this, mEtSearch)
        }
    }

}
