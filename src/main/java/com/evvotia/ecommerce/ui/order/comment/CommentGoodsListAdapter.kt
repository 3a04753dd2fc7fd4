/*
 * Binds each Goods row of the comment goods list with image, title and price-with-unit text. The
 * comment icon is registered as a child click for the adapter's listener, while a tap on the goods
 * block opens the details screen directly.
 */
package com.evvotia.ecommerce.ui.order.comment

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util

class CommentGoodsListAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_comment_list_item) {
    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        item!!.apply {
            Util.displayImg(mContext, pic_path, helper!!.getView(R.id.mIvGoods))
            helper.setText(R.id.mTvTitle, title)
                    .setText(R.id.mTvSpec, price + unit)
                    .addOnClickListener(R.id.mIvComment)
                    .getView<View>(R.id.mLayoutGoods).setOnClickListener {
                        val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                        intent.putExtra("id", item.item_id)
                        mContext.startActivity(intent)
                    }
        }
    }
}
