/*
 * Completion step of the rebuy request chain: once every cart-add request has finished, it hides
 * the loading indicator and opens the shopping cart screen from the order detail activity.
 */
package com.evvotia.ecommerce.ui.order.detail

import android.content.Intent

import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity

import io.reactivex.functions.Action

internal class OnRebuyCompleteAction(private val listener: OrderDetailsItemClickListener) : Action {
    override fun run() {
        listener.activity.hideLoading()
        listener.activity.startActivity(Intent(listener.activity,
                ShoppingCarActivity::class.java))
    }
}
