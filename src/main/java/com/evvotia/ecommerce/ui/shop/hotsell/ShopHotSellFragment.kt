/*
 * Shows a shop's on-sale goods in a paged two-column grid, requested with the "diy_sales_volume"
 * sort key. onViewCreated reads the shop id, binds gridAdapter to the fragment's own data list,
 * and sends the first request. It also registers a load-more listener that moves to the next page
 * and requests again. getData sends the shop id, the page, the sort key and the status. onParse
 * appends results to data and updates the adapter's load-more state, while onFail undoes the page
 * step. Tapping an item opens GoodsDetailsActivity with that item's item_id.
 */
package com.evvotia.ecommerce.ui.shop.hotsell

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.SearchGoodsInfo
import com.evvotia.common.beans.ecommerce.SearchResult
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.goods.list.GoodsListGridAdapter
import com.evvotia.ecommerce.ui.shop.ShopActivity
import com.evvotia.ecommerce.ui.shop.search.SearchGoodsActivity
import com.evvotia.ecommerce.utils.Util

import org.simple.eventbus.EventBus

import retrofit2.Call
import retrofit2.Response

class ShopHotSellFragment : BaseFragment() {
    private var shopId = -1
    /**
     * This exact list is given to the adapter, so addAll followed by notifyDataSetChanged in
     * onParse shows new items without calling setNewData again.
     */
    private var data : ArrayList<SearchGoodsInfo> = ArrayList()
    private lateinit var gridAdapter : GoodsListGridAdapter
    /**
     * The page number starts at 1 and is raised before each load-more request.
     */
    private var page = 1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shop_hot_sell,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Util.displayImg(context!!,ShopActivity.shopBgImgUrl,requireView().findViewById(R.id.mIvBg))
        requireView().findViewById<ImageView>(R.id.mIvBack).setOnClickListener { EventBus.getDefault().post("","on_back_first_page")  }
        shopId = arguments!!.getInt("shop_id")
        gridAdapter = GoodsListGridAdapter()
        // Because the adapter and data share one list, data[position] in the click listener
        // matches the tapped cell.
        gridAdapter.setNewData(data)
        requireView().findViewById<RecyclerView>(R.id.mRvGoods).adapter = gridAdapter
        requireView().findViewById<RecyclerView>(R.id.mRvGoods).layoutManager = GridLayoutManager(context,2)
        getData()
        gridAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(context!!,GoodsDetailsActivity::class.java)
            intent.putExtra("id",data[position].item_id)
            context!!.startActivity(intent)
        }
        // Each load-more requests the next page; page is rolled back if a request fails.
        gridAdapter.setOnLoadMoreListener({
                page++
                getData()
            },requireView().findViewById(R.id.mRvGoods))

        requireView().findViewById<TextView>(R.id.mTvSearch).setOnClickListener {
            val intent = Intent(context!!,SearchGoodsActivity::class.java)
            intent.putExtra("id",shopId)
            context!!.startActivity(intent)
        }
    }
    private fun getData() {
        RetrofitFactory.getEcommerceRequestApi()
            .getShopGoodsListData("item.search",shopId,page,"diy_sales_volume","onsale")
            .enqueue(object : CustomRequestCallback<SearchResult> {
                override fun onFailure(call: Call<ECommerceData<SearchResult>>, t: Throwable) {
                    super.onFailure(call, t)
                }

                override fun onNoDataSuccess() {
                    super.onNoDataSuccess()
                }

                override fun onResponse(call: Call<ECommerceData<SearchResult>>, response: Response<ECommerceData<SearchResult>>) {
                    super.onResponse(call, response)
                }

                override fun onComplete() {

                }

                override fun onFail(msg: String) {
                    // Only load-more requests (page > 1) are rolled back. For example, if page 3
                    // fails, page returns to 2, so the next load-more asks for page 3 again. A
                    // failure on the first page leaves page at 1 and does not call loadMoreFail.
                    if (page > 1) {
                        page--
                        gridAdapter.loadMoreFail()
                    }
                }

                override fun onParse(data: SearchResult) {
                    // Compares the number of items already held with total_found from the reply.
                    // For example, with 40 items held and total_found 40, load-more is ended and
                    // the reply's list is not added.
                    if(this@ShopHotSellFragment.data.size>=data.total_found){
                        gridAdapter.loadMoreEnd()
                        return
                    }
                    // The !! throws if the reply has no list.
                    this@ShopHotSellFragment.data.addAll(data.list!!)
                    gridAdapter.notifyDataSetChanged()
                    gridAdapter.loadMoreComplete()
                    gridAdapter.disableLoadMoreIfNotFullPage()
                }

            })
    }
}
