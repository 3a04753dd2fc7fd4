/*
 * On click, builds a web link for the current item, using the item's title and its default image
 * as the thumbnail. It then configures a white share board with no indicator. Finally it opens the
 * board with two WeChat buttons, and taps on them go to OnCreateShareBoardListener along with that
 * link.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.view.View
import com.evvotia.ecommerce.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig

class OnCreateShareClickListener(internal val activity: GoodsDetailsActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val url = "https://www.shop.example/detail-share?display=0&item_id=${activity.itemId}"
        val web = UMWeb(url)
        // A null title or image id falls back to an empty string.
        web.title = activity.mGoodsDetailData!!.title ?: ""
        web.setThumb(UMImage(activity, activity.mGoodsDetailData!!.image_default_id ?: ""))
        web.description = "我在示例商店发现了一个不错的商品，赶快来看看吧。"
        val config = ShareBoardConfig()
        config.setTitleText("选择要分享的平台")
        config.setCancelButtonText("取消分享")
        config.setShareboardBackgroundColor(activity.resources.getColor(R.color.white))
        config.setIndicatorVisibility(false)
        ShareAction(activity)
                .addButton("微信好友", "微信好友", "umeng_socialize_wechat", "umeng_socialize_wechat")
                .addButton("微信朋友圈", "微信朋友圈", "umeng_socialize_wxcircle", "umeng_socialize_wxcircle")
                .setShareboardclickCallback(OnCreateShareBoardListener(this, web))
                .open(config)
    }
}
