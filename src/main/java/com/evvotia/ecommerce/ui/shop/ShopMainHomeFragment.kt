/*
 * Shows a shop's home page: an image banner sized to the screen, a scrolling marquee of shop
 * messages, and a two-column grid of goods that opens the goods detail screen on tap. The host
 * pushes data in through setData, which needs the fragment's view to exist. If the view is not
 * built yet, the call is stored in pendingData and replayed at the end of onViewCreated. setData
 * also calls getShopMessage. That method hides the marquee when there is no shop id; otherwise it
 * sends a request whose callback fills or hides the marquee.
 */
package com.evvotia.ecommerce.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.wanglu1209.bannerlibrary.Banner
import com.github.wanglu1209.bannerlibrary.BannerPagerAdapter
import com.evvotia.common.beans.ecommerce.ItemAppNav
import com.evvotia.common.beans.ecommerce.SliderAppNav
import com.evvotia.common.beans.ecommerce.shopMessageData.ShopMessageData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.MarqueeView
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.main.BannerAdapter
import com.evvotia.ecommerce.ui.main.MainHotSellingGoodsAdapter

class ShopMainHomeFragment : BaseFragment() {
    private lateinit var mBannerAdapter: BannerAdapter
    private val mainCommendAdapter = MainHotSellingGoodsAdapter()
    /**
     * Holds at most one deferred setData call, so a second call made before the view exists
     * replaces the first.
     */
    private var pendingData: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_shop_main_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This adapter is only a default; setData creates a fresh one whenever it has banner
        // images to show.
        mBannerAdapter = BannerAdapter(context!!)
        initBannerHeight()
        // The replay runs after the banner is sized, so the deferred setData finds a non-null view
        // and the final banner layout.
        pendingData?.invoke()
    }

    private fun initBannerHeight() {
        val mBanner = view!!.findViewById<Banner>(R.id.mBanner)
        val params = mBanner.layoutParams
        params.width = Utils.getScreenWidth(context)
        // The height is half the width; for example, a 1080 px wide screen gives a 540 px tall
        // banner.
        params.height = (params.width * 0.5).toInt()
        // Assigning layoutParams back is what makes the banner apply the changed width and height.
        view!!.findViewById<Banner>(R.id.mBanner).layoutParams = params
    }

    /**
     * Every branch reads view!!: data that comes before the pager has made this page's view is
     * kept and applied in onViewCreated.
     */
    fun setData(goodsData: ItemAppNav?, bannerData: SliderAppNav?, shopId: Int?) {
        if (view == null) { pendingData = { setData(goodsData, bannerData, shopId) }; return }
        getShopMessage(shopId)
        //如果bannerData不为空，则设置banner
        if (bannerData != null){
            // If every slider entry is dropped, the list is empty and the banner is left as laid
            // out: neither configured nor hidden.
            val urls = bannerData!!.params.map { it.sliderImage }.toMutableList()
            if (!urls.isEmpty()) {
                mBannerAdapter = BannerAdapter(context!!)
                mBannerAdapter.setData(urls)
                // The item click listener is empty, so tapping a banner image does nothing.
                view!!.findViewById<Banner>(R.id.mBanner).setDotGravity(1)
                    .setDot(R.drawable.no_selected_dot, R.drawable.selected_dot)
                    .setAdapter(mBannerAdapter)
                    .setOnItemClickListener(object : BannerPagerAdapter.onItemClickListener {
                        override fun onClick(position: Int) {
                        }

                    })
                    .startAutoPlay()
            }
        }else{
            // A null bannerData hides the banner entirely instead of leaving an empty slot.
            val mBanner = view!!.findViewById<Banner>(R.id.mBanner)
            mBanner.visibility = View.GONE
        }

        //设置默认商品数据
        if (goodsData != null){
            view!!.findViewById<TextView>(R.id.mTvTitle).text= goodsData.params.tagsname
            view!!.findViewById<RecyclerView>(R.id.mRvGoods).adapter = mainCommendAdapter
            view!!.findViewById<RecyclerView>(R.id.mRvGoods).layoutManager = GridLayoutManager(context, 2)
            // The click handler indexes the item_list captured in this call, which is the same
            // list passed to setNewData below, so positions line up.
            mainCommendAdapter.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(context!!, GoodsDetailsActivity::class.java)
                intent.putExtra("id", goodsData.params.item_list[position].item_id)
                context!!.startActivity(intent)
            }
            mainCommendAdapter.setNewData(goodsData.params.item_list)
            mainCommendAdapter.notifyDataSetChanged()
        }
    }

    // 获取店铺消息
    private fun getShopMessage(shopId: Int?) {
        // With no shop id, no request is made and the marquee is hidden.
        if (shopId == null){
            view!!.findViewById<MarqueeView>(R.id.mMv).visibility = View.GONE
            return
        }
        val call = RetrofitFactory.getEcommerceRequestApi().getShopMessage(
            "shop.get.shopmessagelist",
            shopId,
            "shop"
        )
        // The callback checks the view when the response arrives, so a reply after the view is
        // gone is dropped.
        call.enqueue(object : CustomRequestCallback<ShopMessageData> {
            override fun onParse(data: ShopMessageData) {
                // Each message is followed by a long run of spaces, so messages scroll with gaps
                // between them; for example, messages "A" and "B" give "A<spaces>B<spaces>".
                var text = ""
                if(!data.messageList.isNullOrEmpty()){
                    if (data.messageList.size == 1){
                        text = data.messageList!![0].content + "                                                            "
                    }else{
                        for (shopMessage in data.messageList){
                            text += shopMessage.content + "                                                            "
                        }
                    }
                }
                if (view == null) return
                // The text is empty when messageList is null or empty, and in that case the
                // marquee is hidden.
                if (!text.isNullOrEmpty()){
                    view!!.findViewById<MarqueeView>(R.id.mMv).visibility = View.VISIBLE
                    view!!.findViewById<MarqueeView>(R.id.mMv).setContent(text)
                }else {
                    view!!.findViewById<MarqueeView>(R.id.mMv).visibility = View.GONE
                }
            }

            override fun onComplete() {
            }

            // Failures are ignored, so the marquee keeps whatever visibility it had before the
            // request.
            override fun onFail(msg: String) {
            }
        })
    }
}
