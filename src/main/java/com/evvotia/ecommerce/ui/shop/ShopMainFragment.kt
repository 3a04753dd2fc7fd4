/*
 * Shows one shop's page: a header with logo and name taken from the fragment arguments, and a tab
 * row whose first tab is a home fragment, followed by one tab per top-level category fetched from
 * the server. onViewCreated reads the arguments, wires the back and search clicks, starts the
 * request and attaches the pager adapter. The request callback then appends titles and fragments
 * side by side and notifies the adapter. An app bar offset listener scales the tab margin and the
 * search box width with how far the bar has collapsed.
 */
package com.evvotia.ecommerce.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.ui.shop.search.SearchGoodsActivity
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.fragment_shop_main.*

class ShopMainFragment : BaseFragment() {

    private lateinit var pagerAdapter: PagerAdapter
    private val shopMainHomeFragment = ShopMainHomeFragment()
    private var shopId = -1
    // Must stay the same length as fragments, because getCount uses titles.size while getItem
    // indexes fragments; this first title pairs with shopMainHomeFragment at index 0.
    private val titles = arrayListOf("首页")
    private val fragments = ArrayList<Fragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shop_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = PagerAdapter()
        shopId = arguments!!.getInt("shop_id")
        mIvBack.setOnClickListener {
            activity!!.finish()
        }
        getData()
        mTvSearch.setOnClickListener {
            context!!.startActivity(Intent(context!!, SearchGoodsActivity::class.java).putExtra("id", shopId))
        }

        Util.displayImg(context!!, arguments!!.getString("shop_logo")
                ?: "", mIvShopLogo)
        mTvShopName.text = arguments!!.getString("shop_name") ?: ""
        // The -1 default means a missing flag leaves the view visible; only an explicit 0 hides
        // it.
        if (arguments!!.getInt("is_show_shop_logo", -1) == 0) {
            mCrl.visibility = View.INVISIBLE
        }
        if (arguments!!.getInt("is_show_shop_name", -1) == 0) {
            mTvShopName.visibility = View.INVISIBLE
        }


        // Placed at index 0 to match the first title.
        fragments.add(shopMainHomeFragment)
        mViewPager.offscreenPageLimit = 5
        mViewPager.adapter = pagerAdapter
        mTabLayout.setupWithViewPager(mViewPager)

        var offset = 0

        val layoutParams = mLayoutTab.layoutParams as CollapsingToolbarLayout.LayoutParams
        val mTvSearchParams = mTvSearch.layoutParams as LinearLayout.LayoutParams

        var maxSearchWidth = 0
        // Read inside post so the value is taken after layout; until then the listener computes
        // with 0.
        mTvSearch.post {
            maxSearchWidth = mTvSearchParams.width
        }
        // As the app bar collapses, shift the tab row right and shrink the search box
        mAppBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (offset != verticalOffset) {
                // The fraction -verticalOffset / (appBar height - toolbar height) runs from 0 when
                // expanded to 1 when collapsed; with heights 300 and 100 and an offset of -100 it
                // is 0.5, giving a margin of 25dp in pixels.
                layoutParams.leftMargin = (-verticalOffset.toFloat() / (appBarLayout.height.toFloat() - mToolbar.height.toFloat()) * Utils.dip2px(context!!, 50F)).toInt()
                mLayoutTab.layoutParams = layoutParams
                // Caching the offset lets repeated equal offsets skip the relayout.
                offset = verticalOffset
                // The width shrinks from maxSearchWidth toward half of it; with a maximum of 400
                // and a fraction of 0.5 the width becomes 400 - 100 = 300.
                mTvSearchParams.width = (maxSearchWidth - (-verticalOffset.toFloat() / (appBarLayout.height.toFloat() - mToolbar.height.toFloat()) * (maxSearchWidth * 0.5)).toInt())
            }
        }
    }

    private fun getData() {
        RetrofitFactory.getEcommerceRequestApi().getShopData("shop.decorate", shopId).enqueue(object : CustomRequestCallback<Result> {
            override fun onParse(data: Result) {
                // The fragment may be detached by the time the response arrives, and returning
                // here skips every view update.
                val ctx = context ?: return
                if (data.appnav?.params != null) {
                    // Only categories with level "1" become tabs, and each must have a non-null
                    // cat_id because of the !! below.
                    val mList = data.appnav!!.params!!.cat_list.filter { it.level == "1" }.toList()
                    titles.addAll(mList.map { it -> it.cat_name })
                    mList.forEach {
                        val fragment = ShopMainCatListFragment()
                        fragment.arguments = Bundle().apply {
                            putInt("cat_id", it.cat_id!!)
                            putInt("shop_id", shopId)
                        }
                        fragments.add(fragment)
                    }
                    // Titles and fragments were both appended above, so the count and items agree
                    // when the pager rebuilds.
                    pagerAdapter.notifyDataSetChanged()
                }

                shopMainHomeFragment.setData(data.appshowitems, data.appslider, shopId)

                Util.displayImg(ctx, data.applogo?.params?.shop_logo
                        ?: "", mIvBg)
                ShopActivity.shopBgImgUrl = data.applogo?.params?.shop_logo ?: ""
            }

            override fun onComplete() {
            }

            override fun onFail(msg: String) {

            }
        })
    }

    // getCount follows titles, so any title added without a matching fragment would make getItem
    // go out of range.
    inner class PagerAdapter : FragmentStatePagerAdapter(activity!!.supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
