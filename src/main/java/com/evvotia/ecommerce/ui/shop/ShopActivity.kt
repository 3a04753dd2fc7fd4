/*
 * Shows one shop as four tab pages (all goods, categories, hot sellers, customer service) that
 * take turns in a single container, switched from a bar of four tabs. onCreate builds all four
 * fragments, gives them the same shop data from the launching intent, and adds only the all-goods
 * page at first; the other pages are added the first time their tab is picked. Each tap opens one
 * transaction, passes it to clearAll to reset every tab and hide every added page, then to
 * selectedOne to highlight one tab and show or add its page before committing. An EventBus event
 * tagged "on_back_first_page" runs the same path back to all goods, and the register call in
 * onCreate is paired with unregister in onDestroy.
 */
package com.evvotia.ecommerce.ui.shop

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.shop.category.ShopGoodsCatFragment
import com.evvotia.ecommerce.ui.shop.customer.ShopCustomerFragment
import com.evvotia.ecommerce.ui.shop.hotsell.ShopHotSellFragment
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 门店主页
 */
class ShopActivity : BaseActivity() {
    private lateinit var shopMainFragment: ShopMainFragment    //全部商品
    private lateinit var shopCatFragment: ShopGoodsCatFragment    //商品分类
    private lateinit var shopHotSellFragment: ShopHotSellFragment    //热销
    private lateinit var shopCustomerFragment: ShopCustomerFragment//客服

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance and is read or written
         * without an activity reference; it starts empty.
         */
        var shopBgImgUrl = "" //门店背景图
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop)
        EventBus.getDefault().register(this)
        shopMainFragment = supportFragmentManager.findFragmentByTag("all") as? ShopMainFragment ?: ShopMainFragment()
        shopCatFragment = supportFragmentManager.findFragmentByTag("cat") as? ShopGoodsCatFragment ?: ShopGoodsCatFragment()
        shopHotSellFragment = supportFragmentManager.findFragmentByTag("sell") as? ShopHotSellFragment ?: ShopHotSellFragment()
        shopCustomerFragment = supportFragmentManager.findFragmentByTag("customer") as? ShopCustomerFragment ?: ShopCustomerFragment()

        val bundle = Bundle()
        // A missing string extra becomes null here, while the int extras below default to -1, so a
        // launch without shop_id gives every fragment shop_id = -1.
        bundle.putString("shop_name", intent.getStringExtra("shop_name"))
        bundle.putString("shop_logo", intent.getStringExtra("shop_logo"))
        bundle.putString("shop_phone", intent.getStringExtra("shop_phone"))
        bundle.putInt("shop_id", intent.getIntExtra("shop_id", -1))
        bundle.putInt("is_show_shop_name", intent.getIntExtra("is_show_shop_name", -1))
        bundle.putInt("is_show_shop_logo", intent.getIntExtra("is_show_shop_logo", -1))
        // The one bundle goes to all four fragments, so every tab gets identical shop data.
        shopMainFragment.arguments = bundle
        shopCatFragment.arguments = bundle
        shopHotSellFragment.arguments = bundle
        shopCustomerFragment.arguments = bundle

        // Only the all-goods page is added up front, which is why the "all" branch of selectedOne
        // only shows and never adds.
        if (!shopMainFragment.isAdded) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.mFragmentContainer, shopMainFragment, "all")
                    .commit()
        }
        findViewById<LinearLayout>(R.id.mLayoutAll).setOnClickListener {
            // clearAll only queues hides without committing, and selectedOne commits the same
            // transaction, so the hide of the old page and the show or add of the new one happen
            // together.
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            clearAll(fragmentTransaction)
            selectedOne("all", fragmentTransaction)
        }
        findViewById<LinearLayout>(R.id.mLayoutGoodsCat).setOnClickListener {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            clearAll(fragmentTransaction)
            selectedOne("cat", fragmentTransaction)
        }
        findViewById<LinearLayout>(R.id.mLayoutHotSell).setOnClickListener {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            clearAll(fragmentTransaction)
            selectedOne("sell", fragmentTransaction)
        }
        findViewById<LinearLayout>(R.id.mLayoutCustomerService).setOnClickListener {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            clearAll(fragmentTransaction)
            selectedOne("customer", fragmentTransaction)
        }
    }

    //清除
    private fun clearAll(fragmentTransaction: FragmentTransaction) {
        // Every tab goes back to its unselected icon and black label, so that exactly one tab is
        // highlighted after selectedOne runs.
        findViewById<ImageView>(R.id.mIvAll).setImageResource(R.mipmap.icon_all_goods_unselected)
        findViewById<ImageView>(R.id.mIvGoodsCat).setImageResource(R.mipmap.icon_goods_cat_unselected)
        findViewById<ImageView>(R.id.mIvHotSell).setImageResource(R.mipmap.icon_hot_sell_unselected)
        findViewById<ImageView>(R.id.mIvCustomerService).setImageResource(R.mipmap.icon_customer_service_unselected)
        findViewById<TextView>(R.id.mTvAll).setTextColor(Color.BLACK)
        findViewById<TextView>(R.id.mTvGoodsCat).setTextColor(Color.BLACK)
        findViewById<TextView>(R.id.mTvHotSell).setTextColor(Color.BLACK)
        findViewById<TextView>(R.id.mTvCustomerService).setTextColor(Color.BLACK)
        // The isAdded checks skip pages that have never been opened, such as the category page
        // before its tab was first tapped.
        if (shopMainFragment.isAdded) {
            fragmentTransaction.hide(shopMainFragment)
        }
        if (shopCatFragment.isAdded) {
            fragmentTransaction.hide(shopCatFragment)
        }
        if (shopHotSellFragment.isAdded) {
            fragmentTransaction.hide(shopHotSellFragment)
        }
        if (shopCustomerFragment.isAdded) {
            fragmentTransaction.hide(shopCustomerFragment)
        }
    }

    //单选一个
    private fun selectedOne(type: String, fragmentTransaction: FragmentTransaction) {
        // A type matching no branch never commits, so the queued hides are dropped and the old
        // page stays visible while all four tabs look unselected.
        when (type) {
            "all" -> {
                findViewById<ImageView>(R.id.mIvAll).setImageResource(R.mipmap.icon_all_goods_selected)
                findViewById<TextView>(R.id.mTvAll).setTextColor(resources.getColor(R.color.menuColor))
                // commitAllowingStateLoss still applies the change after the activity state is
                // saved instead of throwing, at the cost of the change not being in that saved
                // state.
                fragmentTransaction.show(shopMainFragment).commitAllowingStateLoss()
            }
            "cat" -> {
                findViewById<ImageView>(R.id.mIvGoodsCat).setImageResource(R.mipmap.icon_goods_cat_selected)
                findViewById<TextView>(R.id.mTvGoodsCat).setTextColor(resources.getColor(R.color.menuColor))
                // The first tap adds the category page into the container, where it shows at once;
                // later taps show it again after clearAll hid it.
                if (!shopCatFragment.isAdded) {
                    fragmentTransaction.add(R.id.mFragmentContainer, shopCatFragment, "cat")
                            .commitAllowingStateLoss()
                } else {
                    fragmentTransaction.show(shopCatFragment).commitAllowingStateLoss()
                }
            }
            "sell" -> {
                findViewById<ImageView>(R.id.mIvHotSell).setImageResource(R.mipmap.icon_hot_sell_selected)
                findViewById<TextView>(R.id.mTvHotSell).setTextColor(resources.getColor(R.color.menuColor))
                if (!shopHotSellFragment.isAdded) {
                    fragmentTransaction.add(R.id.mFragmentContainer, shopHotSellFragment, "sell")
                            .commitAllowingStateLoss()
                } else {
                    fragmentTransaction.show(shopHotSellFragment).commitAllowingStateLoss()
                }
            }
            "customer" -> {
                findViewById<ImageView>(R.id.mIvCustomerService).setImageResource(R.mipmap.icon_customer_service_selected)
                findViewById<TextView>(R.id.mTvCustomerService).setTextColor(resources.getColor(R.color.menuColor))
                if (!shopCustomerFragment.isAdded) {
                    fragmentTransaction.add(R.id.mFragmentContainer, shopCustomerFragment, "customer")
                            .commitAllowingStateLoss()
                } else {
                    fragmentTransaction.show(shopCustomerFragment).commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * The string payload is ignored; any post with this tag returns the screen to the all-goods
     * tab as if that tab were tapped.
     */
    @Subscriber(tag = "on_back_first_page")
    private fun onBackFirstPage(s: String) {
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        clearAll(fragmentTransaction)
        selectedOne("all", fragmentTransaction)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this call the bus would keep the registration from onCreate after the activity
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
