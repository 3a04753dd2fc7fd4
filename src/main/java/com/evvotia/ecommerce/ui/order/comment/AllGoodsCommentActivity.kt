/*
 * Hosts a two-page pager of review lists, one for goods still awaiting review and one for goods
 * already reviewed, optionally narrowed by a "tid" extra. onCreate builds both fragments, passes
 * them the tid when one is given, and binds them through the inner adapter to the tab strip. The
 * activity stays on the event bus from onCreate to onDestroy so a "comment_count" event can
 * rewrite the tab titles with counts. The adapter reads the shared fragments and tabs lists
 * directly, so new titles appear only after notifyDataSetChanged.
 */
package com.evvotia.ecommerce.ui.order.comment

import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evvotia.common.beans.ecommerce.Count
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.base.BaseFragment
import kotlinx.android.synthetic.main.activity_all_goods_comment.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 商品评价列表(包含待评价和已评价)
 */
class AllGoodsCommentActivity : BaseActivity() {

    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Titles are indexed in step with fragments: index 0 is the pending page and index 1 the
     * reviewed page; the count event overwrites these entries in place.
     */
    private val tabs = arrayListOf("待评价","已评价")
    private val fragments = ArrayList<BaseFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_goods_comment)

        val mToolbar: Toolbar = findViewById(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar,"评价列表",true)

        EventBus.getDefault().register(this)

        // -1 means no tid was passed; only a real value is forwarded to the fragments.
        val tid = intent.getLongExtra("tid",-1)

        val waitCommentFragment = WaitCommentFragment()

        val commentedFragment = CommentedFragment()

        if (tid != -1L){
            waitCommentFragment.setTid(tid)

            commentedFragment.setTid(tid)
        }

        fragments.add(waitCommentFragment)

        fragments.add(commentedFragment)

        pagerAdapter = PagerAdapter()

        mViewPager.adapter = pagerAdapter

        mTabLayout.setupWithViewPager(mViewPager)
    }

    /**
     * Runs for bus events posted with tag "comment_count"; e.g. no_rate_count 3 and rate_count 5
     * give the titles "待评价(3)" and "已评价(5)".
     */
    @Subscriber(tag = "comment_count")
    private fun onGetCommentCountEvent(count: Count){
        Log.d("112233","待评价(${count.no_rate_count}) --- ${ "已评价(${count.rate_count}" }")

        tabs[0] = "待评价(${count.no_rate_count})"
        tabs[1] = "已评价(${count.rate_count})"

        // TabLayout re-reads getPageTitle only when the adapter reports a change, so editing the
        // list alone would leave the old titles on screen.
        pagerAdapter.notifyDataSetChanged()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    inner class PagerAdapter: FragmentStatePagerAdapter(supportFragmentManager){
        override fun getItem(position: Int): Fragment {

            return fragments[position]
        }

        override fun getCount(): Int {

            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position]
        }

    }
}
