/*
 * Callback through which an order row reports a tapped action key and its row position.
 */
package com.evvotia.ecommerce.ui.order.list

interface OnActionsClickListener {
    fun onActionsClick(action: String,position:Int)
}
