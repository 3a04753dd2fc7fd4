/*
 * Declares the home-screen contract: the presenter fetches home page data, cart count and config,
 * and pushes results to the view through its setters.
 */
package com.evvotia.ecommerce.ui.main

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.WapAdItem
import com.evvotia.common.beans.ecommerce.WapGoodsType
import com.evvotia.common.beans.ecommerce.WapTopSlider
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface MainContract {

    interface View : BaseView {
        fun setBanner(data: List<WapTopSlider>)
        fun setCommendGoods(data: List<WapAdItem>)
        fun setGoodsType(data: java.util.ArrayList<WapGoodsType>)
        /**
         * Receives the whole Result of the cart count request.
         */
        fun setNum(data: Result)
    }

    interface Presenter : BasePresenter {
        fun getHomePageInfo()
        fun getOrderCarNum()
        fun getConfig()
    }


}
