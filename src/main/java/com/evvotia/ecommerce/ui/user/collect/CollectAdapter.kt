/*
 * Binds each collected item to a row showing its name, formatted price and image, plus a select
 * icon shown only in edit mode. Taps on the select icon and the buy button go to the activity's
 * child-click listener with the row position.
 */
package com.evvotia.ecommerce.ui.user.collect

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.ItemCollect
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class CollectAdapter : BaseQuickAdapter<ItemCollect, BaseViewHolder>(R.layout.adapter_collect_item) {
    /**
     * Setting this redraws every row, so the select icons appear or disappear together.
     */
    var isEdit: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: ItemCollect?) {
        helper!!.setText(R.id.mTvGoodsName, item!!.goods_name)
                .setText(R.id.mTvPrice, if (item.goods_price == null) "" else {
                    Util.formatMoney(item.item_model, item.goods_price, item.price_range, "")
                })
                .setGone(R.id.mIvSelected, isEdit)
                .addOnClickListener(R.id.mIvSelected)
                .addOnClickListener(R.id.mTvGoBuy)
        // The icon is set from is_selected on every bind, so recycled rows never keep a stale
        // state.
        helper.getView<ImageView>(R.id.mIvSelected).setImageResource(if(item.is_selected)R.mipmap.icon_goods_selected else R.mipmap.icon_goods_unselected)
        Util.displayImg(mContext, item.image_default_id, helper.getView(R.id.mIvGoods))
    }

}
