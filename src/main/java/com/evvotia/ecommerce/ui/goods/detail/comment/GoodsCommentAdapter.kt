/*
 * Binds one goods entry to a review row. The first element of extends_rate_info supplies the user
 * name, date, text, star rating, pictures and seller reply. A second element, when present, fills
 * the follow-up review section. Pictures for each part go into a three-column grid with its own
 * GoodsCommentPicAdapter, and tapping one opens PhotoViewer over that part's whole picture list,
 * started from the fragment passed in. A row whose extends_rate_info is null or empty gets nothing
 * bound.
 */
package com.evvotia.ecommerce.ui.goods.detail.comment

import android.text.Html
import android.util.Log
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.utils.TimeUtils
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.customView.RecyclerItemDecoration
import com.evvotia.ecommerce.utils.Util
import com.wanglu.photoviewerlibrary.PhotoViewer
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * The fragment is held only so that PhotoViewer can be started from it.
 */
class GoodsCommentAdapter(layoutResId: Int, private val fragment: GoodsCommentFragment) : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: GoodsInfo) {
        // The holder is kept out of recycling, so each bound row starts from freshly inflated
        // views; the reply and follow-up views below are only ever switched on in this method,
        // never back off.
        helper.setIsRecyclable(false)
        if (item.extends_rate_info != null && item.extends_rate_info.isNotEmpty()) {
            val commentData = item.extends_rate_info[0]
            // created_time is multiplied by 1000, so it is treated as seconds and passed to the
            // formatter as milliseconds.
            helper.setText(R.id.mTvUserName, item.user_id___extend_table.username)
                    .setText(R.id.mTvTime, TimeUtils.getStringTimeOfYMD(commentData.created_time * 1000L))
                    .setText(R.id.mTvCommentContent, commentData.content)
            val pic_path = item.user_id___extend_table.pic_path
            val iv_user_head = helper.getView<ImageView>(R.id.mIvUserHead)
            val mRvCommentPic = helper.getView<RecyclerView>(R.id.mRvCommentPic)
            Util.displayHeadImg(mContext, pic_path, iv_user_head)
            val rb_comment = helper.getView<MaterialRatingBar>(R.id.mRbComment)
            rb_comment.setRating(commentData.result_score.toFloat())
            // Indicator mode shows the score without letting the user change it.
            rb_comment.setIsIndicator(true)
            // When rate_pic is null or empty, no grid is set up for the main review.
            if (!commentData.rate_pic.isNullOrEmpty()) {
                Log.d("11111111111", helper.layoutPosition.toString() + " --- " + "${commentData.rate_pic.length}")
                // The layout manager and picture adapter are built anew on each bind, replacing
                // any set by an earlier bind.
                mRvCommentPic.layoutManager = GridLayoutManager(mContext, 3)
                val goodsCommentPicAdapter = GoodsCommentPicAdapter()
                // The spacing decoration is added only when none exists, so binding the same
                // RecyclerView again does not stack gaps.
                if (mRvCommentPic.itemDecorationCount == 0) {
                    mRvCommentPic.addItemDecoration(RecyclerItemDecoration(Utils.dip2px(mContext, 15f), 3))
                }
                val picData = arrayListOf<String>()
                // rate_pic holds comma-separated image addresses: "x,y,z" becomes three entries,
                // and a string with no comma becomes one.
                if (commentData.rate_pic.contains(",")) {
                    picData.addAll(commentData.rate_pic.split(","))
                } else {
                    picData.add(commentData.rate_pic)
                }
                goodsCommentPicAdapter.setNewData(picData)
                mRvCommentPic.adapter = goodsCommentPicAdapter
                // i is the tapped position, so the viewer opens on that picture, with picData as
                // its pages and this grid as the image container.
                goodsCommentPicAdapter.setOnItemClickListener { adapter, _, i ->
                    PhotoViewer.setData(picData).setCurrentPage(i).setImgContainer(mRvCommentPic).setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                        override fun show(iv: ImageView, url: String) {
                            Util.displayImg(iv.context, url, iv)
                        }
                    }).start(fragment)
                }
            }
            if (!commentData.reply_content.isNullOrEmpty()) {
                // With BaseQuickAdapter's setGone, true makes the view visible; Html.fromHtml
                // renders a bold red label in front of the reply text.
                helper.setGone(R.id.mTvSellerReply1, true)
                        .setText(R.id.mTvSellerReply1, Html.fromHtml("<strong><font color=\"#FF0000\">掌柜回复：</font></strong>${commentData.reply_content}"))
            }

            // A second element is shown as the follow-up review; any elements after the second are
            // not shown.
            if (item.extends_rate_info.size > 1) {
                helper.setGone(R.id.mLayoutAddComment, true)
                val commentData2 = item.extends_rate_info[1]
                helper.setText(R.id.mTvAddCommentContent, commentData2.append_content)
                // This builds the same kind of picture grid as above, from append_rate_pic and
                // bound to the follow-up grid.
                if (!commentData2.append_rate_pic.isNullOrEmpty()) {
                    val mRvAddCommentPic = helper.getView<RecyclerView>(R.id.mRvAddCommentPic);
                    mRvAddCommentPic.layoutManager = GridLayoutManager(mContext, 3)
                    val goodsCommentPicAdapter = GoodsCommentPicAdapter()
                    if (mRvAddCommentPic.itemDecorationCount == 0) {
                        mRvAddCommentPic.addItemDecoration(RecyclerItemDecoration(Utils.dip2px(mContext, 15f), 3))
                    }
                    val picData = arrayListOf<String>()
                    if (commentData2.append_rate_pic.contains(",")) {
                        picData.addAll(commentData2.append_rate_pic.split(","))
                    } else {
                        picData.add(commentData2.append_rate_pic)
                    }
                    goodsCommentPicAdapter.setNewData(picData)
                    mRvAddCommentPic.adapter = goodsCommentPicAdapter
                    goodsCommentPicAdapter.setOnItemClickListener { adapter, view, i ->
                        PhotoViewer.setData(picData).setCurrentPage(i).setImgContainer(mRvAddCommentPic).setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                            override fun show(iv: ImageView, url: String) {
                                Util.displayImg(iv.context, url, iv)
                            }

                        }).start(fragment)
                    }
                }
                if (!commentData2.append_reply_content.isNullOrEmpty()) {
                    helper.setGone(R.id.mTvSellerReply2, true)
                            .setText(R.id.mTvSellerReply2, Html.fromHtml("<strong><font color=\"#FF0000\">掌柜回复：</font></strong>${commentData2.append_reply_content}"))
                }
            }

        }
    }

}
