/*
 * Shows the credit history as three swipeable tabs, one per record type, linked to a TabLayout.
 * Each tab holds a CreditStatementFragment set to the type "all", "pay" or "repay".
 */
package com.evvotia.ecommerce.ui.user.property.credit

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import kotlinx.android.synthetic.main.activity_credit_statement.*

class CreditStatementActivity : BaseActivity() {

    // Tab labels by position. Index i must match fragments[i], and the page count comes from this
    // list.
    private val titles = listOf("全部", "支付", "还款")

    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_statement)
        setCenterTitleToolbar(mToolbar, "信用明细", true)

        //TabLayout
        mViewPager.adapter = ViewPagerAdapter()
        mTabLayout.setupWithViewPager(mViewPager)
        // The fragment order (all, pay, repay) follows the order of the titles. Adding or
        // reordering one list means changing the other too.
        fragments.add(CreditStatementFragment().setType_2("all"))
        fragments.add(CreditStatementFragment().setType_2("pay"))
        fragments.add(CreditStatementFragment().setType_2("repay"))
    }


    inner class ViewPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The count comes from titles rather than fragments, so both lists must stay the same
            // length or getItem will index past the end.
            return titles.size
        }

        override fun getPageTitle(position: Int): String {
            return titles[position]
        }

    }
}
