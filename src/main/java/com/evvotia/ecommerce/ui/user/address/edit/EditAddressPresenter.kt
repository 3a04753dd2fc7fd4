/*
 * Carries out the address screen's network work for an EditAddressContract.View: fetching the
 * region tree and adding, updating or deleting an address. Each method enqueues a Retrofit call
 * whose first argument names the server method, and reports back only through the view. The write
 * calls show a loading indicator first, hide it in onComplete, and on failure pass the server
 * message to showMsg; the region fetch shows no loading and does nothing on failure.
 */
package com.evvotia.ecommerce.ui.user.address.edit

import android.content.Context

import com.evvotia.common.beans.ecommerce.Address
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditAddressPresenter(private val view: EditAddressContract.View) : EditAddressContract.Presenter {

    /**
     * The context argument is not used; the result list goes to view.setAreaData.
     */
    override fun getAllAreaData(context: Context) {
        RetrofitFactory.getEcommerceRequestApi().getAllAreaData("logistics.area.all")
                .enqueue(object : Callback<ECommerceData<ArrayList<Address>>> {
                    override fun onFailure(call: Call<ECommerceData<ArrayList<Address>>>, t: Throwable) {
                    }

                    override fun onResponse(call: Call<ECommerceData<ArrayList<Address>>>, response: Response<ECommerceData<ArrayList<Address>>>) {
                        response.body()?.let { view.setAreaData(it.result) }
                    }
                })
    }

    /**
     * On success the created CustomerItem is passed to view.savedAreaData.
     */
    override fun saveAreaData(customer_uuid: String, area: String, addr: String, name: String, mobile: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().saveAddressData("user.address.add", customer_uuid, area, addr, name, mobile)
                .enqueue(object : CustomRequestCallback<CustomerItem> {
                    override fun onParse(data: CustomerItem) {
                        view.savedAreaData(data)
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
     * Same flow as saveAreaData but also sends the address id; the returned CustomerItem reaches
     * the view the same way.
     */
    override fun updateAreaData(customer_uuid: String, addId: Int, area: String, addr: String, name: String, mobile: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().updateAddressData("user.address.add", customer_uuid, addId, area, addr, name, mobile)
                .enqueue(object : CustomRequestCallback<CustomerItem> {
                    override fun onParse(data: CustomerItem) {
                        view.savedAreaData(data)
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
     * The server answers with a Boolean; any parsed value, true or false, leads to
     * view.deletedArea.
     */
    override fun deleteAreaData(id: Int) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().deleteAddressData("user.address.del", id)
                .enqueue(object : CustomRequestCallback<Boolean> {
                    override fun onParse(data: Boolean) {
                        view.deletedArea()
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
