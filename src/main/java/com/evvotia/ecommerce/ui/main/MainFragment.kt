/*
 * Drives the shop's home screen: it wires up the views, asks MainPresenter for home data, and
 * fills the banner, the category strip and the recommended list when the presenter calls back
 * through the MainContract.View methods. Scrolling the ListenerScrollView fades in the top bar's
 * background and swaps its icons and status bar style once per threshold crossing. Actions that
 * need a login either open their screen directly or pass an action string to Util.goLogin. When a
 * "login_ok" EventBus event later delivers that string, onLoginOkEvent parses it and opens the
 * page. The presenter is created in onCreateView, so it exists before onViewCreated calls it.
 */
package com.evvotia.ecommerce.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.wanglu1209.bannerlibrary.BannerPagerAdapter
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.WapAdItem
import com.evvotia.common.beans.ecommerce.WapGoodsType
import com.evvotia.common.beans.ecommerce.WapTopSlider
import com.evvotia.common.utils.SoftKeyBoardListener
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.base.WebViewActivity
import com.evvotia.ecommerce.customView.ListenerScrollView
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.goods.list.GoodsListActivity
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity
import com.evvotia.ecommerce.ui.main.category.AllCategoryActivity
import com.evvotia.ecommerce.ui.main.search.MainSearchActivity
import com.evvotia.ecommerce.ui.order.main.OrderActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxKeyboardTool

import kotlinx.android.synthetic.main.fragment_main.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class MainFragment : BaseFragment(), MainContract.View {


    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MainPresenter

    private val goodsClassAdapter = MainGoodsClassAdapter(R.layout.adapter_goods_class)

    private val mainCommendAdapter = MainCommendAdapter()
    /**
     * True while the dark-icon style is applied; the swap runs only when alpha crosses 150 and
     * this flag disagrees, so each crossing swaps once.
     */
    private var isIconChanged = false//防止滑动时反复换背景和icon
    /**
     * Decor view systemUiVisibility captured in onViewCreated; restoring it undoes the light
     * status bar flag added while scrolling.
     */
    private var firstFlag = 0
    private lateinit var imm: InputMethodManager
    private lateinit var manager: LinearLayoutManager
    /**
     * Assigned only inside the banner's post callback, after non-empty slide data arrives.
     */
    internal lateinit var mBannerAdapter: BannerAdapter

    /**
     * fragment加载视图
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        presenter = MainPresenter(this)
        // Registration here is paired with the unregister in onDestroy; it lets onLoginOkEvent
        // receive "login_ok" events.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 所有视图加载完成
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mLayoutAllCate.setOnClickListener {
            startActivity(Intent(context, AllCategoryActivity::class.java))
        }
        //获取系统默认的flag值
        firstFlag = activity!!.window.decorView.systemUiVisibility
        //跳转搜索界面
        mTvSearch.setOnClickListener {
            // When logged out, "search" becomes the action string, and onLoginOkEvent opens search
            // once login succeeds.
            if (Util.isLogin()) {
                startActivity(Intent(context, MainSearchActivity::class.java))
            } else {
                Util.goLogin("search")
            }
        }
        // 监听软击盘的弹出与隐藏
        SoftKeyBoardListener.setListener(activity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                // Closes any soft keyboard that appears over this activity right away.
                RxKeyboardTool.hideSoftInput(activity)
            }

            override fun keyBoardHide(height: Int) {
            }
        })
        mRvGoodsClass.adapter = goodsClassAdapter
        // The category strip scrolls horizontally; the recommended list below uses a default
        // vertical manager.
        manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRvGoodsClass.layoutManager = manager
        mRvCommendGoods.adapter = mainCommendAdapter
        mRvCommendGoods.layoutManager = LinearLayoutManager(context)
        //刷新
        mRefreshLayout.setOnRefreshListener {
            //联网访问数据
            presenter.getHomePageInfo()
        }
        //处理滑动监听
        //用来改变顶部布局，可通过设置透明度实现
        val mask: Drawable = mTopLayout.background
        //初始把透明度设置为0
        mask.alpha = 0
        mScrollView.setListener(object : ListenerScrollView.ScrollListener {
            override fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
                val scrollY: Float = Math.abs(t).toFloat()
                // Alpha grows linearly with scroll over one banner height; e.g. banner height 510
                // and scroll 255 give 127, and any scroll of 510 or more is clamped to 255. Before
                // layout the height is 0, so a nonzero scroll gives Infinity, which is clamped to
                // 255.
                var alpha = (scrollY / (mBanner.height * 1.0f) * 255).toInt()
                if (alpha >= 255) alpha = 255
                else if (alpha <= 0) alpha = 0
                //根据滑动距离设置透明度
                //用来改变顶部几条按钮的字体颜色和背景
                if (alpha > 150 && !isIconChanged) {
                    // Above 150 the bar is opaque enough for dark icons, a gray search background
                    // and, on API 23+, dark status bar content. Alpha of exactly 150 matches
                    // neither branch, so the current style stays.
                    isIconChanged = true
                    mTvSearch.background = context!!.resources.getDrawable(R.drawable.bg_main_search_gray)
                    mIvOrder.setImageResource(R.mipmap.icon_order_black)
                    mIvShoppingCar.setImageResource(R.mipmap.icon_shopping_car_black)
                    val drawable: Drawable? = resources.getDrawable(R.mipmap.icon_search_black)
                    mTvSearch.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity!!.window.decorView.systemUiVisibility =
                            activity!!.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                    mTvSearch.setTextColor(context!!.resources.getColor(R.color.white))
                } else if (alpha < 150 && isIconChanged) {
                    isIconChanged = false
                    mTvSearch.background = context!!.resources.getDrawable(R.drawable.bg_main_search)
                    mIvOrder.setImageResource(R.mipmap.icon_order)
                    mIvShoppingCar.setImageResource(R.mipmap.icon_shopping_car)
                    val drawable: Drawable? = resources.getDrawable(R.mipmap.icon_search)
                    mTvSearch.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    mTvSearch.setTextColor(context!!.resources.getColor(R.color.gray))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity!!.window.decorView.systemUiVisibility = firstFlag
                    }
                }
                // Applied on every scroll event, unlike the one-time icon swap; this is the same
                // drawable whose alpha was set to 0 at start.
                mTopLayout.background.alpha = alpha
            }
        })
        //设置点击监听
        initClickListener()
        //数据联网访问
        presenter.getHomePageInfo()
        //获取配置
        presenter.getConfig()
        // Also requested in onResume, which follows onViewCreated, so a logged-in first display
        // asks for the counts twice.
        if (!Util.getUserId().isNullOrEmpty()) {
            //如果是登录状态，获取商店和订单未完成数，以获得购物车数量
            presenter.getOrderCarNum()
        }
    }

    private fun initClickListener() {
        // Cart and order buttons follow the same pattern as search: open directly, or hand "car"
        // or "order" to the login flow.
        mLayoutShoppingCar.setOnClickListener {
            if (Util.isLogin()) {
                startActivity(Intent(context, ShoppingCarActivity::class.java))
            } else {
                Util.goLogin("car")
            }
        }
        mLayoutOrder.setOnClickListener {
            if (Util.isLogin()) {
                startActivity(Intent(context, OrderActivity::class.java))
            } else {
                Util.goLogin("order")
            }
        }
    }


    /**
     * 获取到数据，刷新banner
     */
    override fun setBanner(data: List<WapTopSlider>) {
        // Empty data leaves the banner as it was, but the refresh spinner below is still stopped.
        if (data.isNotEmpty()) {
            // Posting waits for layout so the banner has a measured width; the height is set to
            // 0.51 of it, e.g. 1080 wide gives 550.
            mBanner.post({
                mBanner.layoutParams = LinearLayout.LayoutParams(mBanner.width, (mBanner.width * 0.51).toInt())
                Log.d("11111111111", "width: " + mBanner.width + "，height: " + mBanner.height)
                mBannerAdapter = BannerAdapter(context!!)
                // The adapter receives only each slide's link; taps read data by the same
                // position, so both lists keep one order.
                mBannerAdapter.setData(data.map { it.link }.toMutableList())
                mBanner.apply {
                    setDotGravity(1)
                    setDot(R.drawable.no_selected_dot, R.drawable.selected_dot)
                    setAdapter(mBannerAdapter)
                    setOnItemClickListener(object : BannerPagerAdapter.onItemClickListener {
                        override fun onClick(position: Int) {
                            // Slides with an empty linktarget do nothing when tapped. When the
                            // user is logged out, the link is encoded as
                            // "banner:linkinfo,linktarget", each part URI-encoded, so
                            // onLoginOkEvent can open it after login.
                            if (!data[position].linktarget.isNullOrEmpty()) {
                                if (Util.isLogin()) {
                                    WebViewActivity.startWebViewActivity(this@MainFragment.context!!, data[position].linkinfo, data[position].linktarget)
                                } else {
                                    Util.goLogin("banner:${Uri.encode(data[position].linkinfo)},${Uri.encode(data[position].linktarget)}")
                                }
                            }
                        }
                    })
                    startAutoPlay()
                }
            })
        }
        // Of the view callbacks shown, only this one clears the pull-to-refresh indicator.
        mRefreshLayout.isRefreshing = false
    }

    /**
     * 设置推荐商品
     */
    override fun setCommendGoods(data: List<WapAdItem>) {
        // Replaces the whole recommended list with the new data.
        mainCommendAdapter.setNewData(data)
    }

    /**
     * 获取到数据，刷新商品类别列表
     */
    override fun setGoodsType(data: ArrayList<WapGoodsType>) {
        // The click listener is reattached on every call, so it captures the latest list and index
        // i points into it.
        goodsClassAdapter.setNewData(data)
        //商品类别的点击按钮也要添加
        goodsClassAdapter.setOnItemClickListener { _, _, i ->
            if (Util.isLogin()) {
                val intent = Intent(context, GoodsListActivity::class.java)
                intent.putExtra("is_class", true)
                intent.putExtra("cat_id", data[i].categoryid)
                intent.putExtra("cat_name", data[i].categoryname)
                startActivity(intent)
            } else {
                // The category is encoded as "class:id,name" so the list can be reopened after
                // login. The name is URI-encoded, so a comma in it survives the split.
                Util.goLogin("class:${data[i].categoryid},${Uri.encode(data[i].categoryname)}")
            }
        }
    }

    /**
     * Refreshes the badges each time the screen returns, e.g. after the cart or an order changes.
     */
    override fun onResume() {
        super.onResume()
        //查询订单和购物车数量
        if (!Util.getUserId().isNullOrEmpty()) {
            //如果是登录状态，获取商店和订单未完成数
            presenter.getOrderCarNum()
        }
    }


    @SuppressLint("SetTextI18n")
    override fun setNum(data: Result) {
        // A zero count hides its badge; the text is still set below, so it is ready when the badge
        // shows again.
        if (data.variety == 0) {
            mTvShoppingCarNum.visibility = View.GONE
        } else {
            mTvShoppingCarNum.visibility = View.VISIBLE
        }
        if (data.trade_number == 0) {
            mTvOrderNum.visibility = View.GONE
        } else {
            mTvOrderNum.visibility = View.VISIBLE
        }
        mTvShoppingCarNum.text = data.variety.toString()
        mTvOrderNum.text = data.trade_number.toString()

    }


    /**
     * 登录成功后跳转指定页面
     */

    @Subscriber(tag = "login_ok")
    private fun onLoginOkEvent(action: String) {
        //跳转登录后，跳转指定页面
        if (action.contains(":")) {
            // Key is the text before the first colon; e.g. "class:12,Shoes%2C%20Boots" gives key
            // "class" and value ["12", "Shoes%2C%20Boots"]. The parts were URI-encoded, so their
            // commas and colons do not split the value.
            val index = action.indexOf(":")
            val key = action.substring(0, index)
            val value = action.replace("$key:", "").split(",")
            when (key) {
                "banner" -> {
                    // Decodes the link info and target encoded in setBanner's logged-out branch.
                    WebViewActivity.startWebViewActivity(context!!, Uri.decode(value[0]), Uri.decode(value[1]))
                }
                "goods" -> {
                    val intent = Intent(context, GoodsDetailsActivity::class.java)
                    // The id part must parse as an Int, or toInt throws NumberFormatException.
                    intent.putExtra("id", value[0].toInt())
                    startActivity(intent)
                }
                "class" -> {
                    val intent = Intent(context, GoodsListActivity::class.java)
                    intent.putExtra("is_class", true)
                    intent.putExtra("cat_id", value[0])
                    // Decoding restores the category name exactly as setGoodsType encoded it,
                    // commas included.
                    intent.putExtra("cat_name", Uri.decode(value[1]))
                    startActivity(intent)
                }
            }
        } else {
            // Action strings without a colon name a screen directly; an unknown string, like an
            // unknown key above, opens nothing.
            when (action) {
                "search" -> {
                    //进入搜索界面
                    startActivity(Intent(context, MainSearchActivity::class.java))
                }
                "car" -> {
                    startActivity(Intent(context, ShoppingCarActivity::class.java))
                }
                "order" -> {
                    startActivity(Intent(context, OrderActivity::class.java))
                }
            }
        }
    }
}
