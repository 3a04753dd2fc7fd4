/*
 * Shows one product's details. It hosts three fragments (info, parameters, comments) in a tabbed
 * ViewPager under a two-layer title bar, with favourite, cart, buy-now and more actions. The info
 * fragment's slide and scroll callbacks and the pager's page-change listener both set the two
 * title layers' alpha. They share titleAlpha, firstTitleAlpha and the slide status kept in
 * mLayoutFirstTitle.tag. The item id is resolved first, then handed to the comment fragment and
 * finally to the presenter's details, SKU and comment requests, which run only after every
 * listener and the dialog are set up.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.utils.SoftKeyBoardListener
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.SlideDetailsLayout
import com.evvotia.ecommerce.ui.goods.detail.comment.GoodsCommentFragment
import com.evvotia.ecommerce.ui.goods.detail.info.GoodsInfoFragment
import com.evvotia.ecommerce.ui.goods.detail.param.GoodsParamsFragment
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity
import com.vondear.rxui.activity.AndroidBug5497Workaround
import kotlinx.android.synthetic.main.activity_goods_details.*
import org.simple.eventbus.EventBus
import kotlin.math.abs

/**
 * View side of GoodsDetailsContract; the presenter is built in onCreate with this activity as its
 * view.
 */
class GoodsDetailsActivity : BaseActivity(), GoodsDetailsContract.View {
    /**
     * 第一次进入标题渐变值
     */
    private var firstTitleAlpha = 0F
    /**
     * 标题栏渐变值
     */
    private var titleAlpha = 0F
    /**
     * The lateinit fragments and presenter are all assigned early in onCreate, before any listener
     * or adapter touches them.
     */
    private lateinit var goodsCommentFragment: GoodsCommentFragment
    private lateinit var goodsInfoFragment: GoodsInfoFragment
    private lateinit var goodsParamsFragment: GoodsParamsFragment
    private lateinit var presenter: GoodsDetailsPresenter
    /**
     * pagerAdapter集合
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * 商品详情响应bean
     */
    var mGoodsDetailData: Result? = null
    /**
     * 商品ID
     */
    var itemId = -1
    /**
     * 添加购物车类型
     */
    var addCarType = -1

    /**
     * These flags live on the class, not the instance, so every open detail screen shares them,
     * and each onCreate overwrites them.
     */
    companion object {
        /**
         * 是否自动编辑
         */
        var isEdit = false

        /**
         * Set from the "auto_rebuy" extra and false when it is absent.
         */
        var isReBuy = false

        private var position = -1
    }

    /**
     * Pages come from mFragments by index, so page order equals insertion order in onCreate;
     * titles use the same index, so mTitles needs an entry per fragment.
     */
    inner class PagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): String {
            return mTitles[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_details)
        EventBus.getDefault().register(this)
        setToolbar(mToolbar, "", true)
        initDatePicker()
        isEdit = intent.getBooleanExtra("auto_edit", false)
        isReBuy = intent.getBooleanExtra("auto_rebuy", false)
        //软键盘相关适配
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Works together with SOFT_INPUT_ADJUST_RESIZE set on the line above so the content
        // resizes when the keyboard opens.
        AndroidBug5497Workaround.assistActivity(this)
        presenter = GoodsDetailsPresenter(this)
        goodsInfoFragment = GoodsInfoFragment()
        goodsParamsFragment = GoodsParamsFragment()
        goodsCommentFragment = GoodsCommentFragment()
        //重置布局状态
        mLayoutFirstTitle.tag = SlideDetailsLayout.Status.CLOSE
        //点击事件
        mTvConsult.setOnClickListener(ConsultClickListener(this))
        //详情页滚动监听，控制标题栏透明度
        goodsInfoFragment.setScrollListener(object :GoodsInfoFragment.ScrollListener{
            // The tag records the slide status; the pager listener reads it to decide whether
            // swiping pages may still fade the title in.
            override fun switchPage(status: SlideDetailsLayout.Status) {
                if(status== SlideDetailsLayout.Status.OPEN){
                    mLayoutFirstTitle.tag=SlideDetailsLayout.Status.OPEN
                    mLayoutTitle.alpha=1F
                    mLayoutFirstTitle.alpha=0F
                }else{
                    mLayoutFirstTitle.tag=SlideDetailsLayout.Status.CLOSE
                    mLayoutTitle.alpha=0F
                    mLayoutFirstTitle.alpha=1F
                }
            }

            // Example: offset 100, height 400 gives title alpha 0.25 and first-title alpha 1 -
            // 250/400 = 0.375. The first title fades 2.5 times faster and hits 0 at offset 160.
            // Both values are stored for the pager listener.
            override fun scroll(offset: Int, height: Int) {
                //滚动的时候全屏幕的蒙版自动关闭，   标题栏的透明度获取
                mLayoutTitle.alpha=abs(offset.toFloat() / height.toFloat())
                titleAlpha=mLayoutTitle.alpha
                //全屏幕蒙版的绘制
                mLayoutFirstTitle.alpha=1-abs(offset.toFloat() * 2.5F / height.toFloat())
                firstTitleAlpha = mLayoutFirstTitle.alpha
            }
        })
        //通过链接进入时从uri中取商品ID
        val data = intent.data
        // Deep links carry the id as the "id" query parameter. When it is missing, "-1" is used; a
        // non-numeric value makes toInt throw NumberFormatException. Plain launches read the "id"
        // int extra, also defaulting to -1.
        itemId = if (data != null) {
            (data.getQueryParameter("id") ?: "-1").toInt()
        } else {
            intent.getIntExtra("id", -1)
        }
        // Needs the resolved id, so it must come after the lookup above.
        goodsCommentFragment.setItemId(itemId)
        //给pagerAdapter添加信息
        mFragments.add(goodsInfoFragment)
        mFragments.add(goodsParamsFragment)
        mFragments.add(goodsCommentFragment)
        // Tabs follow fragment order: info, parameters, comments. A limit of 4 over three pages
        // keeps every page alive.
        mViewPager.adapter = PagerAdapter()
        mTabLayout.setupWithViewPager(mViewPager)
        mViewPager.offscreenPageLimit = 4
        //收藏商品点击
        toolbarCollect.setOnClickListener(object : View.OnClickListener{
            var drawable:Drawable? =null
            override fun onClick(v: View?) {
                // A count of 0 means not yet a favourite, so the click adds it; any other value
                // removes it. The local count and icons flip at once, without waiting for the
                // request's outcome.
                when(mGoodsDetailData!!.collect_count){
                    0->{
                        drawable=resources.getDrawable(R.mipmap.icon_collected)
                        presenter.addCollect(itemId.toString())
                        mGoodsDetailData!!.collect_count=1
                        //选中收藏
                        mTvCollect.text="已收藏"
                        toolbarCollect.setImageResource(R.mipmap.icon_collected)
                        ivCollect.setImageResource(R.mipmap.icon_collectioned)
                    }
                    else -> {
                        drawable=resources.getDrawable(R.mipmap.icon_collect)
                        presenter.deleteCollect(itemId.toString())
                        mGoodsDetailData!!.collect_count=0
                        //不收藏
                        mTvCollect.text="收藏"
                        toolbarCollect.setImageResource(R.mipmap.icon_uncollection_alpha)
                        ivCollect.setImageResource(R.mipmap.icon_uncollection)
                    }
                }
                // Whichever branch ran, the chosen icon is placed above the label text.
                mTvCollect.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null)
            }
        })
        //购物车
        mTvShoppingCar.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@GoodsDetailsActivity,ShoppingCarActivity::class.java))
            }
        })
        mViewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                        // Only the swipe between page 0 and page 1 fades the titles. Example:
                        // offset 0.3 with titleAlpha 0.1 and status CLOSE sets title alpha 0.3. If
                        // firstTitleAlpha ≥ 0.3, the first title becomes 1 - 0.6 = 0.4.
                        if (position < 1) {
                            if (positionOffset >= titleAlpha) {
                                if (mLayoutFirstTitle.tag == SlideDetailsLayout.Status.CLOSE){
                                    mLayoutTitle.alpha = positionOffset
                                }
                            }
                            if (positionOffset <= firstTitleAlpha) {
                                mLayoutFirstTitle.alpha = 1 - positionOffset*2
                            }
                        }
            }

            override fun onPageSelected(position: Int) {
                //当前商品详情列表页面
                if(position==0 && mLayoutFirstTitle.tag == SlideDetailsLayout.Status.CLOSE){
                    mLayoutTitle.alpha=0F
                    mLayoutFirstTitle.alpha=firstTitleAlpha
                }else{
                    mLayoutTitle.alpha=1F
                    mLayoutFirstTitle.alpha=0F
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        //软键盘监听
        SoftKeyBoardListener.setListener(this,object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
			// While the keyboard is up, the add-to-cart dialog's bottom bar and divider are
			// hidden, and keyBoardHide brings them back.
			override fun keyBoardShow(height: Int) {
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutBottom).visibility = View.GONE
                mAddCarLayout.findViewById<View>(R.id.mViewBottom).visibility = View.GONE
			}
			override fun keyBoardHide(height: Int) {
				mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutBottom).visibility = View.VISIBLE
                mAddCarLayout.findViewById<View>(R.id.mViewBottom).visibility = View.VISIBLE
			}
		})
        //添加购物车
        mTvAddCar.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Cart and buy-now open the same dialog; addCarType (1 = add to cart, 2 = buy now)
                // records which button opened it.
                addCarType = 1
                mAddCarDialog.show()
            }
        })
        mTvNowBuy.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                addCarType = 2
                mAddCarDialog.show()
            }
        })
        //点击事件
        toolbarMore.setOnClickListener(MoreClickListener(this))

        // The dialog is prepared before the three requests go out, all keyed by itemId, which is
        // -1 when no id was supplied.
        initDialog()
        presenter.getGoodsDetails(itemId)
        presenter.getGoodsSku( itemId)
        presenter.getComment(itemId)
    }
}
