/*
 * Loads sale plans for one SKU over a date range. It shows loading, then requests the goods' SKU
 * list from the remote API with the current user id. It keeps only entries whose sku_id matches
 * and hands their combined plans to the view.
 */
package com.evvotia.ecommerce.ui.goods.detail.chooseDate

import com.evvotia.common.beans.ecommerce.SalePlan
import com.evvotia.common.beans.ecommerce.SkuData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

class ChooseDatePresenter(private val view: ChooseDateContract.View) : ChooseDateContract.Presenter {
    override fun getStoreData(goodsId: Int, skuId: Int, startDate: String, endDate: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().getGoodsStoreData(
                "item.sku.list", goodsId, Util.getUserId(), startDate, endDate)
                .enqueue(object : CustomRequestCallback<List<SkuData>> {
                    override fun onParse(data: List<SkuData>) {
                        val list = arrayListOf<SalePlan>()
                        for (x in data) {
                            // Every SkuData matching skuId adds its plans, and null or empty
                            // sale_plan lists are skipped, so the view can receive an empty list.
                            if (x.sku_id == skuId) {
                                if (!x.sale_plan.isNullOrEmpty()) {
                                    list.addAll(x.sale_plan)
                                }
                            }
                        }
                        view.setData(list)
                    }

                    override fun onFail(msg: String) {
                        // Loading is cleared here and in onComplete, not in onParse.
                        view.showMsg(msg)
                        view.hideLoading()
                    }

                    override fun onComplete() {
                        view.hideLoading()
                    }
                })
    }
}
