/*
 * Sends the collect list and delete requests for the current user through the e-commerce API and
 * passes the results on to the view. Each call shows the loading indicator first and hides it in
 * the completion or failure callback.
 */
package com.evvotia.ecommerce.ui.user.collect

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

class CollectPresenter(private val view: CollectContract.View) : CollectContract.Presenter {
    override fun deleteCollect(itemId: String) {
        view.showLoading()
        // Sends the comma-joined id string built by the activity. The view removes the items only
        // when the server accepts the removal.
        RetrofitFactory.getEcommerceRequestApi().deleteCollect("user.itemcollect.del", Util.getUserId(), itemId)
                .enqueue(object :CustomRequestCallback<Any>{

                    override fun onParse(data: Any) {
                        view.deleteCollect()
                    }

                    override fun onComplete() {
                        view.hideLoading()
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                    }
                })
    }

    override fun getCollectList(page: Int) {
        view.showLoading()
        // Requests the given page with 10 items per page. The result carries the page's items and
        // the total count, which setCollectListData uses to decide when paging ends.
        RetrofitFactory.getEcommerceRequestApi().getCollectList("user.itemcollect.list", Util.getUserId(),page, 10)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        view.setCollectListData(data.itemcollect,data.itemcount)
                    }

                    override fun onComplete() {
                        view.hideLoading()
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                        view.loadFail()
                    }

                })
    }
}
