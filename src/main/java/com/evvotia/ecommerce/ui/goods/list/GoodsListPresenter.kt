/*
 * Loads goods pages from the ecommerce API for a GoodsListContract.View. Each method shows
 * loading, then enqueues an item.search request with a page size of 10 limited to on-sale goods. A
 * parsed SearchResult becomes setGoodsList(list, total_found, item_filters), a failure message
 * goes to showMsg, and onComplete hides loading. The methods differ only in the query they send: a
 * category id, a keyword, or a keyword with shop, category and brand ids.
 */
package com.evvotia.ecommerce.ui.goods.list

import com.evvotia.common.beans.ecommerce.SearchResult
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

class GoodsListPresenter(private val view: GoodsListContract.View) : GoodsListContract.Presenter {
    override fun getGoodsListData(catId: Int, page: Int, orderBy: String) {
        view.showLoading()
        // page and orderBy pass through as given; the page size 10 and the on-sale status are
        // fixed here and cannot be chosen by callers.
        RetrofitFactory.getEcommerceRequestApi().getGoodsListData("item.search", catId, page, 10, orderBy, "onsale")
                .enqueue(object : CustomRequestCallback<SearchResult> {
                    override fun onParse(data: SearchResult) {
                        // list may be null, as the View signature allows; total_found and
                        // item_filters are passed on unchanged.
                        view.setGoodsList(data.list, data.total_found, data.item_filters)
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                    }

                    override fun onComplete() {
                        view.hideLoading()
                    }
                })
    }

    override fun searchGoodsListData(keyword: String, page: Int, orderBy: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().searchGoodsListData("item.search", keyword, page, 10, orderBy, "onsale")
                .enqueue(object : CustomRequestCallback<SearchResult> {
                    override fun onParse(data: SearchResult) {
                        view.setGoodsList(data.list, data.total_found, data.item_filters)
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                    }

                    override fun onComplete() {
                        view.hideLoading()
                    }
                })
    }

    /**
     * The filter ids travel as strings exactly as the caller supplies them, with no check or
     * conversion here.
     */
    override fun searchGoodsListData(keyword: String, pageNo: Int, orderBy: String, shopId: String, catId: String, brandId: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().searchGoodsListData("item.search", keyword, pageNo, 10, orderBy, "onsale", shopId, catId, brandId)
                .enqueue(object : CustomRequestCallback<SearchResult> {
                    override fun onParse(data: SearchResult) {
                        view.setGoodsList(data.list, data.total_found, data.item_filters)
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                    }

                    override fun onComplete() {
                        view.hideLoading()
                    }
                })
    }
}
