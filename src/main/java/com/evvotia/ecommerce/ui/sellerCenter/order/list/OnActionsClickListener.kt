/*
 * Callback receiving a tapped order action key and the order row's position.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.list

interface OnActionsClickListener {
    fun onActionsClick(action: String, position: Int)
}
