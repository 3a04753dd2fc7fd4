/*
 * Shows one shop category's goods in a two-column grid and loads them from the server page by
 * page. onViewCreated reads the category and shop ids from the arguments, attaches the adapter to
 * the data list and requests page 1. After that, the adapter's load-more listener raises page and
 * requests again. Each successful reply adds items to data, which both the grid and the click
 * handler read by position.
 */
package com.evvotia.ecommerce.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.SearchGoodsInfo
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.goods.list.GoodsListGridAdapter
import retrofit2.Call
import retrofit2.Response

class ShopMainCatListFragment : BaseFragment() {
	
	/**
	 * 商品列表适配器
	 */
	private lateinit var gridAdapter: GoodsListGridAdapter
	/**
	 * The list given to the adapter; item clicks look up ids in it by adapter position.
	 */
	private var data = arrayListOf<SearchGoodsInfo>()
	/**
	 * Page number sent with each request, starting at 1; it is raised before a load-more request
	 * and lowered again if that request fails.
	 */
	private var page = 1
	private var catId = -1
	private var shopId = -1
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_shop_main_cat_list, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// arguments!! throws if no bundle was set, and getInt gives 0 for a missing key.
		catId = arguments!!.getInt("cat_id")
		shopId = arguments!!.getInt("shop_id")
		
			 gridAdapter = GoodsListGridAdapter()
			gridAdapter.setNewData(data)
			requireView().findViewById<RecyclerView>(R.id.mRvGoods).adapter = gridAdapter
			requireView().findViewById<RecyclerView>(R.id.mRvGoods).layoutManager = GridLayoutManager(context, 2)
			// The first request is sent only after the adapter exists, because onParse and onFail
			// both call it.
			getData()
		gridAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
			override fun onItemClick(
				adapter: BaseQuickAdapter<Any, BaseViewHolder>,
				view: View,
				i: Int
			) {
				context!!.startActivity(
					Intent(
					context!!,
					GoodsDetailsActivity::class.java
				).apply {
					// Position i indexes data directly, because this list is what the adapter
					// shows.
					putExtra("id",this@ShopMainCatListFragment.data[i].item_id)
				})
			}
		})
		gridAdapter.setOnLoadMoreListener(object :BaseQuickAdapter.RequestLoadMoreListener{
			override fun onLoadMoreRequested() {
				page++
				getData()
			}
		},requireView().findViewById(R.id.mRvGoods))
		
	}
	

	private fun getData() {
		RetrofitFactory.getEcommerceRequestApi().getShopCatData("shop.decorate.cat",catId,shopId,page)
			.enqueue(object : CustomRequestCallback<Result> {
				override fun onComplete() {

				}

				override fun onFail(msg: String) {
					// The page is rolled back so the next load-more asks for the same page again,
					// and it never drops below 1.
					if (page > 1) {
						page--
					}
					gridAdapter.loadMoreFail()
				}
				override fun onParse(data: Result) {
				// Stop paging once everything the server reported has been loaded
				if(this@ShopMainCatListFragment.data.size>=data.total_found){
					gridAdapter.loadMoreEnd()
					gridAdapter.loadMoreEnd(true)
				}else {
					this@ShopMainCatListFragment.data.addAll(data.cat_item_list)

					gridAdapter.notifyDataSetChanged()
					gridAdapter.loadMoreComplete()
				}
				// Runs after every parsed reply, whichever branch was taken.
				gridAdapter.disableLoadMoreIfNotFullPage()
				}

				override fun onFailure(call: Call<ECommerceData<Result>>, t: Throwable) {
					super.onFailure(call, t)
				}

				override fun onNoDataSuccess() {
					super.onNoDataSuccess()
				}

				override fun onResponse(
					call: Call<ECommerceData<Result>>,
					response: Response<ECommerceData<Result>>
				) {
					super.onResponse(call, response)
				}

			})
	}
}
