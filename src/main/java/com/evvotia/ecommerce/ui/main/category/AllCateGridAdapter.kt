/*
 * Binds third-level category cells that show a name and a logo image, with the intro and price
 * views hidden.
 */
package com.evvotia.ecommerce.ui.main.category

import android.util.Log
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Children
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class AllCateGridAdapter: BaseQuickAdapter<Children,BaseViewHolder>(R.layout.adapter_cate_grid) {
    override fun convert(helper: BaseViewHolder?, item: Children?) {

        helper!!.setText(R.id.mTvGoodsTitle,item!!.cat_name)
        val mIvGoods: ImageView = helper.getView(R.id.mIvGoods)
        // Make the image square once the item width is measured
        helper.itemView.post {
            val params = mIvGoods.layoutParams
            // This runs after layout, since measuredWidth is 0 until the item is measured. A
            // 160-pixel-wide item gets a 160-pixel-high image.
            params.height = helper.itemView.measuredWidth
            Log.d("112233","${params.height} --- ${helper.itemView.measuredWidth}")
            mIvGoods.layoutParams = params
        }

        helper.setGone(R.id.mTvGoodsIntro,false)
                .setGone(R.id.mTvGoodsPrice,false)

        // A null logo becomes an empty path, so displayImg always gets a non-null string.
        val cat_logo = item.cat_logo ?: ""
        Util.displayImg(mContext,cat_logo,mIvGoods)
    }

}
