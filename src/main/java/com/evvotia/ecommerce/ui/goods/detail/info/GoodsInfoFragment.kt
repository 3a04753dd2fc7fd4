/*
 * Fills a product detail page with shop rating labels and scores, prices, banner images, an HTML
 * description in a WebView, and the first buyer review with its optional follow-up and seller
 * replies. The host passes server results to setData and setCommentData. Calls that arrive before
 * the view exists are queued in pending and replayed, in arrival order, at the end of
 * onViewCreated. Clicks on the comment and parameter rows post integers under the "change_page"
 * EventBus tag, and the shop button opens one of two shop screens using the stored Result. App bar
 * offset changes go to an optional ScrollListener, and a "change_dispatch_price" event updates the
 * dispatch text.
 */
package com.evvotia.ecommerce.ui.goods.detail.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.evvotia.common.beans.ecommerce.CommentData
import com.evvotia.common.beans.ecommerce.CommentResult
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.utils.NumberUtils
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.customView.RecyclerItemDecoration
import com.evvotia.ecommerce.customView.SlideDetailsLayout
import com.evvotia.ecommerce.ui.goods.detail.comment.GoodsCommentPicAdapter
import com.evvotia.ecommerce.ui.main.BannerAdapter
import com.evvotia.ecommerce.ui.shop.ShopActivity
import com.evvotia.ecommerce.ui.shop.ShopEmptyActivity
import com.evvotia.ecommerce.utils.Util
import com.wanglu.photoviewerlibrary.PhotoViewer
import kotlinx.android.synthetic.main.fragment_goods_info.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class GoodsInfoFragment : BaseFragment() {

    /**
     * Last vertical offset passed on to the listener; it suppresses repeated callbacks with the
     * same value. It starts at 0, so a first offset of 0 is never forwarded.
     */
    private var offset = 0

    /**
     * While this is null, offsets are neither forwarded nor recorded in offset.
     */
    private var scrollListener: ScrollListener ?= null

    /**
     * Assigned only in setData, and only when list_image is non-empty.
     */
    private lateinit var mBannerAdapter: BannerAdapter

    /**
     * Set by setData. Tapping mTvToShop before any Result has been stored throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: Result

    /** What arrived before this page's view existed (the pager makes it on its first layout). */
    private var pending = ArrayList<() -> Unit>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration happens here and unregistration in onDestroyView, so each view registers
        // once. The fragment is not subscribed while it exists without a view.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_goods_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posted so it runs after layout, when layoutParams exist. The height is set to the
        // display width, which makes the banner square; for example, a 1080 px wide display gives
        // a 1080 px tall banner.
        mBanner.post {
            val params = mBanner.layoutParams
            params.height = (context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width
            Log.d("112233", "${params.height} --- ${params.height}")
            mBanner.layoutParams = params
        }

        // AppBarLayout reports 0 when fully expanded and negative values while collapsing. The
        // listener also receives the bar's measured height so it can relate the offset to the full
        // height.
        mAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (scrollListener != null && offset != verticalOffset) {
                offset = verticalOffset
                scrollListener?.scroll(verticalOffset, mAppBar.measuredHeight)
            }
        })

        mWebView.overScrollMode = View.OVER_SCROLL_NEVER

        mTvAllComment.setOnClickListener {
            // Whatever subscribes to "change_page" receives 2 from the all-comments link and 1
            // from the parameters row.
            EventBus.getDefault().post(2, "change_page")
        }

        mLayoutParams.setOnClickListener {
            EventBus.getDefault().post(1, "change_page")
        }

        mTvToShop.setOnClickListener {
            val intent = Intent()
            // The string must be exactly "1" to open the decorated shop screen with full shop
            // extras. Any other value, including null, opens ShopEmptyActivity, which receives
            // only the name.
            if (data.shop_info.is_shop_decorated == "1") {
                intent.setClass(context, ShopActivity::class.java)
                intent.putExtra("shop_name", data.shop_info.shop_name)
                intent.putExtra("shop_logo", data.shop_info.shop_logo)
                intent.putExtra("shop_id", data.shop_info.shop_id)
                intent.putExtra("shop_phone", data.shop_info.services_tel)
                intent.putExtra("is_show_shop_name", data.shop_info.is_show_shop_name)
                intent.putExtra("is_show_shop_logo", data.shop_info.is_show_shop_logo)
            } else {
                intent.setClass(context, ShopEmptyActivity::class.java)
                intent.putExtra("shop_name", data.shop_info.shop_name)
            }
            startActivity(intent)
        }
        // Each replayed call now sees a non-null view, so it runs instead of queuing itself again.
        // Clearing the list stops the calls from replaying on a later view.
        pending.forEach { it() }
        pending.clear()
    }

    /**
     * Only "1", "2" and "3" are matched; any other value gets the same label as "3".
     */
    private fun setLevel(level: String): String {
        return when(level) {
            "1" -> "低"
            "2" -> "中"
            "3" -> "高"
            else -> "高"
        }
    }

    /**
     * Touches the synthetic views directly, so before onViewCreated it waits in pending. It also
     * stores d for the shop click handler.
     */
    fun setData(d: Result) {
        // The closure captures d, so the replay uses the same Result.
        if (view == null) { pending.add { setData(d) }; return }
        data = d
        mTvTotalLevel.text = setLevel(d.shop_rate.countDsrText.total)
        mTvDescribeLevel.text = setLevel(d.shop_rate.countDsrText.tally_dsr)
        mTvServiceLevel.text = setLevel(d.shop_rate.countDsrText.attitude_dsr)
        mTvLogisticsLevel.text = setLevel(d.shop_rate.countDsrText.delivery_speed_dsr)

        mTvScore.text = "综合评分  ${d.shop_rate.countDsr.total}"
        mTvDescribeScore.text = "商品描述  ${d.shop_rate.countDsr.tally_dsr}"
        mTvServiceScore.text = "商家服务  ${d.shop_rate.countDsr.attitude_dsr}"
        mTvLogisticsScore.text = "物流服务  ${d.shop_rate.countDsr.delivery_speed_dsr}"

        // If no shipTime entry's value matches production_cycle, s stays empty and the row is
        // hidden. If several entries match, the last one wins.
        var s = ""
        for (unit in Util.shipTime) {
            if (unit.value.toInt() == d.production_cycle) s = unit.text
        }
        if (s.isEmpty()) mTvShipTime.visibility = View.GONE
        // The text is set even when the row was just hidden.
        mTvShipTime.text = "预计${s}内发货"
        mTvSales.text = "销量 ${NumberUtils.amountConversion(d.diy_sales_volume.toDouble())}"
        mTvTitle.text = Util.formatTitle(d.customized_sign, d.title ?: "")

        val iv = mIvShopLogo as ImageView
        Util.displayImg(context!!, d.shop_info.shop_logo ?: "", iv)
        mTvShopName.text = d.shop_info.shop_name

        mTvPrice.text = Util.formatMoney(d.syscategory_cat.item_model, d.farmer_price, d.farmer_price_range, d.unit)
        // When Util.checkIsChicken accepts the item model, the market price is hidden and the
        // price loses its icon. Otherwise both prices are shown with their own icons.
        if (Util.checkIsChicken(d.syscategory_cat.item_model)) {
            mTvMarketPrice.visibility = View.GONE
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            mTvMarketPrice.visibility = View.VISIBLE
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.icon_customer_price), null, null, null)
            mTvMarketPrice.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.icon_market_price), null, null, null)
        }

        // Set in both branches, so the text is ready even while the view is GONE.
        mTvMarketPrice.text = Util.formatMoney(d.syscategory_cat.item_model, d.supermarket_price, d.supermarket_price_range, d.unit)

        mTvGoodsIntro.text = data.sub_title

        // list_image holds comma-separated image paths; for example, "a.jpg,b.jpg" gives two
        // banner pages. When it is null or empty, the banner is left unconfigured.
        if (!data.list_image.isNullOrEmpty()) {
            this.mBannerAdapter = BannerAdapter(context!!)
            this.mBannerAdapter.setData(data.list_image!!.split(",").toMutableList())

            mBanner.setDotGravity(1)
                .setDot(R.drawable.no_selected_dot, R.drawable.selected_dot)
                .setAdapter(mBannerAdapter)
                .setOnItemClickListener {  }
                .startAutoPlay()
        }

        // With two or more pointers, the WebView asks its parents not to intercept the gesture, so
        // a pinch reaches the page instead of scrolling the outer layout. A single pointer gives
        // interception back to the parents. Returning false lets the WebView still handle every
        // event.
        mWebView.setOnTouchListener { _, event ->
            try {
                if (event.pointerCount > 1) {
                    Log.d("112233", "count > 1")
                    mWebView.requestDisallowInterceptTouchEvent(true)
                } else {
                    Log.d("112233", "count < 1")
                    mWebView.requestDisallowInterceptTouchEvent(false)
                }
            }catch (e: Exception) {}
            false
        }

        mWebView.settings.javaScriptEnabled = true
        Log.d("112233", Util.formatImgHtml(data.wap_desc))
        // The null base URL means relative links in the description have no base to resolve
        // against. The markup is the output of Util.formatImgHtml.
        mWebView.loadDataWithBaseURL(null, Util.formatImgHtml(data.wap_desc), "text/html", "utf-8", null)
        // Zoom is enabled but the on-screen buttons are hidden, so zoom works by pinch only, using
        // the multi-touch handling above.
        mWebView.getSettings().builtInZoomControls = true
        mWebView.getSettings().displayZoomControls = false
    }

    fun setCommentData(data: List<GoodsInfo>, result: CommentResult) {
        // Both arguments are captured for the replay.
        if (view == null) { pending.add { setCommentData(data, result) }; return }
        Log.d("123123", data.size.toString())
        // An empty list hides the whole comment block and skips every step below.
        if (data.isEmpty()) {
            mLayoutComment.visibility = View.GONE
            return
        }

        mTvCommentCount.text = "（${result.count.rate_count}）"
        // Only the first review, and only its first extends_rate_info entry, is shown. The entry
        // is cast to CommentData.
        val comment = data[0].extends_rate_info[0] as CommentData

        mTvUserName.text = data[0].user_id___extend_table.username
        // Null or empty content is replaced by a fixed default text.
        mTvCommentContent.text = if (comment.content.isNullOrEmpty()) "系统默认评价" else comment.content
        mRbComment.rating = comment.result_score.toFloat()
        Util.displayHeadImg(context!!, data[0].user_id___extend_table.pic_path, mIvUserHead as ImageView)

        if (!comment.rate_pic.isNullOrEmpty()) {
            mRvCommentPic.layoutManager = GridLayoutManager(context, 3)
            val commentAdapter = GoodsCommentPicAdapter()
            // The decoration is added only once, so calling this again does not stack extra
            // spacing; the 15 dp gap is used with 3, matching the grid's span count.
            if (mRvCommentPic.itemDecorationCount == 0) mRvCommentPic.addItemDecoration(
                RecyclerItemDecoration(
                    Utils.dip2px(context, 15f),
                    3
                )
            )
            val commentPics = ArrayList<String>()
            // For example, "p1,p2" becomes [p1, p2], and a value with no comma becomes a one-item
            // list.
            if (comment.rate_pic.contains(",")) {
                commentPics.addAll(comment.rate_pic.split(","))
            } else {
                commentPics.add(comment.rate_pic)
            }
            commentAdapter.setNewData(commentPics)
            mRvCommentPic.adapter = commentAdapter
            // Opens the photo viewer on the same list at the tapped index and loads each page
            // through Util.displayImg.
            commentAdapter.setOnItemClickListener { _, _, pos ->
                PhotoViewer.setData(commentPics)
                    .setCurrentPage(pos)
                    .setImgContainer(mRvCommentPic as RecyclerView)
                    .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                        override fun show(iv: ImageView, url: String) {
                            Util.displayImg(iv.context, url, iv)
                        }
                    })
                    .start(this@GoodsInfoFragment)
            }
        }

        if (!comment.reply_content.isNullOrEmpty()) {
            mTvSellerReply1.visibility = View.VISIBLE
            // Html.fromHtml renders the bold red prefix, and the reply follows it as HTML.
            mTvSellerReply1.text = Html.fromHtml(
                "<strong><font color=\"#FF0000\">掌柜回复：</font></strong>" +
                        comment.reply_content
            )
        }


        // A second entry, when present, is the follow-up review, and the block for it is shown.
        // Its pictures and reply are handled the same way as those of the first entry.
        if (data[0].extends_rate_info.size > 1) {
            mLayoutAddComment.visibility = View.VISIBLE
            val addComment = data[0].extends_rate_info[1] as CommentData
            mTvAddCommentTime.text = "超市经理追评"
            mTvAddCommentContent.text = addComment.append_content


            if (!addComment.append_rate_pic.isNullOrEmpty()) {
                mRvAddCommentPic.layoutManager = GridLayoutManager(context, 3)
                val addCommentAdapter = GoodsCommentPicAdapter()
                // Added only once per list, as for mRvCommentPic.
                if (mRvAddCommentPic.itemDecorationCount == 0) mRvAddCommentPic.addItemDecoration(
                    RecyclerItemDecoration(
                        Utils.dip2px(context, 15f),
                        3
                    )
                )
                val addCommentPics = ArrayList<String>()
                if (addComment.append_rate_pic.contains(",")) {
                    addCommentPics.addAll(addComment.append_rate_pic.split(","))
                } else {
                    addCommentPics.add(addComment.append_rate_pic)
                }
                addCommentAdapter.setNewData(addCommentPics)
                mRvAddCommentPic.adapter = addCommentAdapter
                addCommentAdapter.setOnItemClickListener { _, _, pos ->
                    PhotoViewer.setData(addCommentPics)
                            .setCurrentPage(pos)
                            .setImgContainer(mRvAddCommentPic as RecyclerView)
                            .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                                override fun show(iv: ImageView, url: String) {
                                    Util.displayImg(iv.context, url, iv)
                                }
                            })
                            .start(this@GoodsInfoFragment)
                }
            }

            if (!addComment.append_reply_content.isNullOrEmpty()) {
                mTvSellerReply2.visibility = View.VISIBLE
                mTvSellerReply2.text = Html.fromHtml(
                    "<strong><font color=\"#FF0000\">掌柜回复：</font></strong>" +
                            addComment.append_reply_content
                )
            }
        }
    }

    /**
     * Unlike setData, this call is not queued, so it needs the view to exist already.
     */
    fun setAdditionStr(str: String) {
        mTvAddition.text = str
    }

    fun setScrollListener(scrollListener: ScrollListener) {
        this.scrollListener = scrollListener
    }

    override fun onDestroyView() {
        // Pairs with the register call in onCreateView, so a recreated view registers again
        // without duplicating the subscription.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * scroll receives the app bar offset together with its measured height.
     */
    interface ScrollListener {
        fun scroll(offset: Int, height: Int)
        fun switchPage(status: SlideDetailsLayout.Status)
    }

    /**
     * Runs for each String posted under this tag while the fragment is registered, that is,
     * between onCreateView and onDestroyView.
     */
    @Subscriber(tag = "change_dispatch_price")
    fun changeDispatchPrice(s: String) {
        mTvDispatchMoney.text = s
    }
}
