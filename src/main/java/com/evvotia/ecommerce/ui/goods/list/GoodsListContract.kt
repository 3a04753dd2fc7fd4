/*
 * Contract between the goods list screen and its presenter: the presenter loads by category, by
 * keyword, or by keyword with shop, category and brand filters. The view receives the goods, the
 * total and the filters.
 */
package com.evvotia.ecommerce.ui.goods.list

import com.evvotia.common.beans.ecommerce.ItemFilter
import com.evvotia.common.beans.ecommerce.SearchGoodsInfo
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface GoodsListContract {
    interface View : BaseView {
        fun setGoodsList(data: List<SearchGoodsInfo>?, total: Int, itemFilter: ItemFilter)
    }

    interface Presenter : BasePresenter {
        fun getGoodsListData(catId: Int, page: Int, orderBy: String)

        fun searchGoodsListData(keyword: String, page: Int, orderBy: String)

        fun searchGoodsListData(keyword: String, pageNo: Int, orderBy: String, shopId: String, catId: String, brandId: String)
    }
}
