/*
 * Shows each picked image as a tile with either an upload progress wheel or a delete button, and
 * isSubmitting switches every tile at once.
 */
package com.evvotia.ecommerce.ui.order.cancel

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pnikosis.materialishprogress.ProgressWheel
import com.evvotia.common.beans.ecommerce.UploadBeans
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

/**
 * describe：取消订单图片adapter
 *
 */
class OrderCancelPicAdapter : BaseQuickAdapter<UploadBeans, BaseViewHolder>(R.layout.adapter_cancel_order_pic_item) {

    var progress = 0

    /**
     * 上传状态
     */
     var isSubmitting = false

    override fun convert(helper: BaseViewHolder?, item: UploadBeans?) {
        val mIvGoods = helper!!.getView<ImageView>(R.id.mIvGoods)
        // Tile height is the screen width divided by 3.8, truncated, so a 1080-pixel screen gives
        // 284.
        mIvGoods.layoutParams.height = (Utils.getScreenWidth(mContext) / 3.8).toInt()
        // Both item and its file are forced non-null, and either one being null throws.
        Util.displayImg(mContext, item?.file!!, mIvGoods)
        // While submitting, the wheel shows and the delete button is gone; otherwise the reverse.
        // Changing isSubmitting takes effect only after a refresh.
        helper.setGone(R.id.mProgress,isSubmitting)
        helper.setGone(R.id.mIvDelete,!isSubmitting)
        val mProgress = helper.getView<ProgressWheel>(R.id.mProgress)
        mProgress.setProgress(item.percent)
        helper.addOnClickListener(R.id.mIvDelete)
    }
}
