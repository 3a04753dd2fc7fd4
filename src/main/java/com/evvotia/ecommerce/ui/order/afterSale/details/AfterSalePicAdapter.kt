/*
 * Binds image URL strings to list cells. Each cell is sized to one fifth of the screen width,
 * after 15dp is subtracted, and then the image is loaded into it.
 */
package com.evvotia.ecommerce.ui.order.afterSale.details

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class AfterSalePicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_after_sale_pic_item) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val ivGoods = helper!!.getView<ImageView>(R.id.mIvGoods)
        // Integer division applies here. For example, a 1080px screen at density 3 gives (1080 -
        // 45) / 5 = 207px.
        ivGoods.layoutParams.height = (Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 15f)) / 5
        Util.displayImg(mContext, item!!, ivGoods)
    }

}
