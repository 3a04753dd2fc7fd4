/*
 * Shows a shop's goods categories as two linked lists: a list of top-level categories and a detail
 * list holding the children of the selected one. onViewCreated reads the shop id from the
 * arguments, sets up both RecyclerViews and their adapters, and then calls getData to request this
 * shop's category data. When the reply is parsed, goodsCatData is filled, the category list shows
 * it, and the detail list shows the first entry's children. Tapping a category replaces the detail
 * list with that entry's children.
 */
package com.evvotia.ecommerce.ui.shop.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.ui.shop.ShopActivity
import com.evvotia.ecommerce.ui.shop.search.SearchGoodsActivity
import com.evvotia.ecommerce.utils.Util

import org.simple.eventbus.EventBus

import retrofit2.Call
import retrofit2.Response

class ShopGoodsCatFragment : BaseFragment() {

    /**
     * Both adapters are lateinit, so they must be assigned before getData runs, because onParse
     * uses them.
     */
    private lateinit var catAdapter: ShopGoodsCatAdapter
    private lateinit var catDetailAdapter: ShopGoodsCatDetailAdapter
    /**
     * The same list is handed to catAdapter, so a click position in the category list is also an
     * index into this list.
     */
    private var goodsCatData = ArrayList<Result>()
    /**
     * Stays -1 until it is read from the arguments in onViewCreated.
     */
    private var shopId = -1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shop_goods_cat,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Util.displayImg(context!!,ShopActivity.shopBgImgUrl,requireView().findViewById(R.id.mIvBg))
        requireView().findViewById<ImageView>(R.id.mIvBack).setOnClickListener { EventBus.getDefault().post("","on_back_first_page") }
        // This must run before getData, because the request sends shopId. The !! throws if the
        // fragment has no arguments, and getInt gives 0 if the key is missing.
        shopId = arguments!!.getInt("shop_id")
        requireView().findViewById<RecyclerView>(R.id.mRvCat).layoutManager = LinearLayoutManager(context!!)
        requireView().findViewById<RecyclerView>(R.id.mRvCatDetail).layoutManager = LinearLayoutManager(context!!)
        catAdapter = ShopGoodsCatAdapter()
        catDetailAdapter = ShopGoodsCatDetailAdapter()
        requireView().findViewById<RecyclerView>(R.id.mRvCat).adapter = catAdapter
        requireView().findViewById<RecyclerView>(R.id.mRvCatDetail).adapter = catDetailAdapter
        // The position is used directly on goodsCatData, which is valid because catAdapter holds
        // that same list.
        catAdapter.setOnItemClickListener { _, _, position ->
            catAdapter.selectedPosition = position
            catDetailAdapter.setNewData(goodsCatData[position].children)
            // A full refresh lets both the old selected row and the new one redraw their state.
            catAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<TextView>(R.id.mTvSearch).setOnClickListener {
            val intent = Intent(context!!,SearchGoodsActivity::class.java)
            intent.putExtra("id",shopId)
            context!!.startActivity(intent)
        }
        // Called only after both adapters exist, because the callback writes to them.
        getData()
    }

    private fun getData() {
        RetrofitFactory.getEcommerceRequestApi()
            .getShopCatData("shop.cat.item",shopId)
            .enqueue(object : CustomRequestCallback<List<Result>> {
                override fun onNoDataSuccess() {
                    super.onNoDataSuccess()
                }

                override fun onResponse(call: Call<ECommerceData<List<Result>>>, response: Response<ECommerceData<List<Result>>>) {
                    super.onResponse(call, response)
                }

                override fun onFailure(call: Call<ECommerceData<List<Result>>>, t: Throwable) {
                    super.onFailure(call, t)
                }

                override fun onComplete() {

                }

                override fun onFail(msg: String) {

                }

                override fun onParse(data: List<Result>) {
                    // The data is appended, not replaced, so goodsCatData holds everything parsed
                    // so far.
                    goodsCatData.addAll(data)
                    // The guard keeps goodsCatData[0] from throwing when the shop has no
                    // categories; in that case both lists are left as they were.
                    if(goodsCatData.isNotEmpty()){
                        catAdapter.setNewData(goodsCatData)
                        catDetailAdapter.setNewData(goodsCatData[0].children)
                    }
                }

            })
    }
}
