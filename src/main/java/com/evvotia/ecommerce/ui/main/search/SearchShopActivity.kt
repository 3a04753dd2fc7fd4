/*
 * Lists the shops that match a keyword passed in the "keyword" extra. onCreate wires the toolbar
 * and the list, then getShopListData requests one page of results and shows a loading indicator
 * while the call runs. Tapping the search bar closes this screen instead of starting a new search.
 */
package com.evvotia.ecommerce.ui.main.search

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.SearchResult
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import kotlinx.android.synthetic.main.activity_search_shop_list.*

class SearchShopActivity : BaseActivity() {

    // Only page 1 is ever requested, because nothing here changes this value.
    private var page = 1
    private var keyword = ""
    private val adapter = SearchShopAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_shop_list)
        setSupportActionBar(findViewById(R.id.mToolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        keyword = intent.getStringExtra("keyword")
        mTvSearch.text = keyword
        mRvGoodsList.layoutManager = LinearLayoutManager(this)
        mRvGoodsList.adapter = adapter

        mLayoutSearch.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        getShopListData()
    }

    private fun getShopListData() {
        showLoading()
        // Asks for up to 50 shops on the current page. Results replace the adapter's data, a
        // failure shows the returned message, and onComplete hides the loading indicator started
        // above.
        RetrofitFactory.getEcommerceRequestApi().searchShop(
            "shop.search.list",
            page,
            50,
            keyword
        ).enqueue(object : CustomRequestCallback<SearchResult> {
            override fun onParse(data: SearchResult) {
                adapter.setNewData(data.list)
            }

            override fun onFail(msg: String) {
                showMsg(msg)
            }

            override fun onComplete() {
                hideLoading()
            }

        })
    }
}
