/*
 * Binds one key/value row of a goods parameter by writing each Value's key into the name view and
 * its value into the value view.
 */
package com.evvotia.ecommerce.ui.goods.detail.param

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Value
import com.evvotia.ecommerce.R

class GoodsChildParamsAdapter : BaseQuickAdapter<Value, BaseViewHolder>(R.layout.adapter_goods_child_params_item) {
    override fun convert(helper: BaseViewHolder?, item: Value?) {
        helper!!.setText(R.id.mTvName, item!!.key)
                .setText(R.id.mTvValue, item.value)
    }
}
