/*
 * Binds each photo URL string to the ImageView with id mIvGoods in the after-sale picture item
 * layout, loading it through Util.displayImg; both holder and item are asserted non-null.
 */
package com.evvotia.ecommerce.ui.order.comment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class CommentDetailsPicAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_after_sale_pic_item) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val url = item

        val mIvGoods = helper!!.getView<ImageView>(R.id.mIvGoods)

        Util.displayImg(mContext,url!!,mIvGoods)
    }
}
