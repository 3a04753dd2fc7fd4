/*
 * Binds each clerk row to its name, phone and optional avatar. A tap on the row's content view is
 * reported through the adapter's item-child click listener, which ClerkManageActivity uses.
 */
package com.obveria.store.ui.customer

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.ClerkData
import com.obveria.store.R
import com.obveria.store.util.Util

class ClerkAdapter : BaseQuickAdapter<ClerkData, BaseViewHolder>(R.layout.adapter_clerk) {

    override fun convert(helper: BaseViewHolder?, item: ClerkData?) {

        helper!!.setText(R.id.mTvName,item!!.name)
            .setText(R.id.mTvPhone,item.phone)
            .addOnClickListener(R.id.content)



        val url = item.profilePhoto
        // A null or empty profilePhoto skips the image load and shows the layout's default head,
        // cancelling a load still running for the row.
        if (!url.isNullOrEmpty()) {
            Util.displayImg(
                mContext,
                url,
                helper.getView<ImageView>(R.id.mIvHead)
            )
        } else {
            Glide.with(mContext).clear(helper.getView<ImageView>(R.id.mIvHead))
            helper.setImageResource(R.id.mIvHead, R.mipmap.icon_head)
        }


    }


}
