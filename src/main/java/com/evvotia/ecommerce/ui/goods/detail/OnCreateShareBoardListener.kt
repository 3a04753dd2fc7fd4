/*
 * Handles a tap on the share board opened by OnCreateShareClickListener. The button's display word
 * chooses either WeChat friends or WeChat moments, and the prepared web link is shared there. The
 * share callback shows a toast on cancel or error. Any other display word does nothing.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.widget.Toast
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.SnsPlatform
import com.umeng.socialize.utils.ShareBoardlistener

class OnCreateShareBoardListener(private val owner: OnCreateShareClickListener, private val web: UMWeb) : ShareBoardlistener {
    override fun onclick(platform: SnsPlatform?, share_media: SHARE_MEDIA?) {
        // Matches on mShowWord, so these strings must equal the button labels passed to addButton
        // in OnCreateShareClickListener.
        if (platform!!.mShowWord == "微信好友") {
            ShareAction(owner.activity)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(object : UMShareListener {
                        // A successful share shows no message, and neither does the start of a
                        // share.
                        override fun onResult(p0: SHARE_MEDIA?) {

                        }

                        // Cancelling shows a long toast on the detail activity.
                        override fun onCancel(p0: SHARE_MEDIA?) {
                            Toast.makeText(owner.activity, "取消分享", Toast.LENGTH_LONG).show()
                        }

                        // The toast puts the failure text in front of the throwable's message.
                        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                            Toast.makeText(owner.activity, "失败" + p1!!.message, Toast.LENGTH_LONG).show()
                        }

                        override fun onStart(p0: SHARE_MEDIA?) {

                        }
                    })
                    .share()
        } else if (platform.mShowWord == "微信朋友圈") {
            // Same flow as the friends branch, but it targets WEIXIN_CIRCLE.
            ShareAction(owner.activity)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(object : UMShareListener {
                        override fun onResult(p0: SHARE_MEDIA?) {

                        }

                        override fun onCancel(p0: SHARE_MEDIA?) {
                            Toast.makeText(owner.activity, "取消分享", Toast.LENGTH_LONG).show()
                        }

                        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                            Toast.makeText(owner.activity, "失败" + p1!!.message, Toast.LENGTH_LONG).show()
                        }

                        override fun onStart(p0: SHARE_MEDIA?) {

                        }
                    })
                    .share()
        }
    }
}
