/*
 * Shows one review picture, center-cropped, with a height chosen so that three tiles and their
 * margins fit across the screen width.
 */
package com.evvotia.ecommerce.ui.goods.detail.comment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class GoodsCommentPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_after_sale_pic_item) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val iv = helper.getView<ImageView>(R.id.mIvGoods)
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        // For example, on a screen 1080 pixels wide where dip2px gives 180 for 60, the height is
        // (1080 - 180) / 3 = 300.
        iv.layoutParams.height = (Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 60f)) / 3
        Util.displayImg(mContext, item, iv)
    }

}
