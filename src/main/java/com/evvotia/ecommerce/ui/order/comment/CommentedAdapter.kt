/*
 * Binds a GoodsInfo row that has already been reviewed: the goods summary, the reviewer, the first
 * rating entry, optional picture grids and seller replies, and an optional second, appended entry.
 * Holders are recycled, so each optional block is explicitly shown or hidden on every bind instead
 * of keeping its earlier state. Three child views are registered as child clicks for whoever
 * listens on this adapter. Goods image taps and picture taps are handled here, and picture taps
 * open a viewer started from the fragment passed in.
 */
package com.evvotia.ecommerce.ui.order.comment

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.utils.TimeUtils
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.customView.RecyclerItemDecoration
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.goods.detail.comment.GoodsCommentPicAdapter
import com.evvotia.ecommerce.utils.Util
import com.wanglu.photoviewerlibrary.PhotoViewer

class CommentedAdapter(private val fragment: BaseFragment) :
    BaseQuickAdapter<GoodsInfo, BaseViewHolder>(R.layout.adapter_commented_item) {

    override fun convert(helper: BaseViewHolder?, goodsInfo: GoodsInfo?) {
        Util.displayImg(mContext, goodsInfo?.pic_path ?: "", helper!!.getView(R.id.mIvGoods))
        helper.setText(
            R.id.mTvGoodsNum, "×${Util.formatNum(goodsInfo!!.unit, goodsInfo.num.toString())}${goodsInfo.unit}"
        ).setText(
            R.id.mTvGoodsPrice, String.format("%.2f", goodsInfo.price.toDouble()) + "元/" + goodsInfo.unit
        ).setText(
            R.id.mTvGoodsSpec, goodsInfo.spec_desc ?: ""
        ).setText(R.id.mTvGoodsName, goodsInfo.title)
            .addOnClickListener(R.id.mTvComment)
            .addOnClickListener(R.id.mTvGoodComment)
            .addOnClickListener(R.id.mTvDeleteComment)

        // The first entry of extends_rate_info is the original review and must exist here; a
        // second entry, if present, is the appended review handled further down.
        val commentData = goodsInfo.extends_rate_info[0]
        Util.displayImg(mContext, goodsInfo.user_id___extend_table.pic_path, helper.getView(R.id.mIvUserHead))
        helper.setText(R.id.mTvUserName, goodsInfo.user_id___extend_table.username)
            .setText(R.id.mTvTime, TimeUtils.getStringTimeOfYMD(commentData.created_time * 1000))
            .setText(R.id.mTvCommentContent, commentData.content.let {
                // A null or empty review text is replaced with a fixed default label instead of
                // leaving the view blank.
                if (it.isNullOrEmpty()) "系统默认评价" else it
            })

        // The goods image opens the details screen using the review entry's item_id, not a field
        // of goodsInfo itself.
        helper.getView<ImageView>(R.id.mIvGoods).setOnClickListener {
            val intent = Intent(mContext, GoodsDetailsActivity::class.java)
            intent.putExtra("id", commentData.item_id)
            mContext.startActivity(intent)
        }

        // rate_pic holds picture URLs in one comma-separated string: "a.jpg,b.jpg" becomes two
        // grid cells, and a value with no comma becomes one cell.
        commentData.rate_pic.let {
            if (!it.isNullOrEmpty()) {
                helper.setGone(R.id.mRvCommentPic, true)
                val rv = helper.getView<RecyclerView>(R.id.mRvCommentPic)
                // The layout manager and a fresh picture adapter are set on every bind, so the
                // grid always reflects this row's pictures.
                rv.layoutManager = GridLayoutManager(mContext, 3)
                val adapter = GoodsCommentPicAdapter()
                // The spacing decoration is added only once per RecyclerView; without this check
                // each rebind of a recycled row would stack another 15dp decoration.
                if (rv.itemDecorationCount == 0) {
                    rv.addItemDecoration(RecyclerItemDecoration(Utils.dip2px(mContext, 15f), 3))
                }
                val d = ArrayList<String>()
                if (it.contains(",")) {
                    d.addAll(it.split(","))
                } else {
                    d.add(it)
                }
                adapter.setNewData(d)
                rv.adapter = adapter
                adapter.onItemClickListener = object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                        // Opens the full-screen viewer on the tapped picture with all of this
                        // entry's pictures as pages, passing rv as the image container; images
                        // load through Util.displayImg.
                        PhotoViewer.setData(d)
                            .setCurrentPage(position)
                            .setImgContainer(rv)
                            .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                                override fun show(iv: ImageView, url: String) {
                                    Util.displayImg(iv.context, url, iv)
                                }
                            }).start(fragment)
                    }
                }
            } else {
                helper.setGone(R.id.mRvCommentPic, false)
            }
        }

        commentData.reply_content.let {
            if (!it.isNullOrEmpty()) {
                // A non-empty seller reply is shown with a bold red prefix rendered through
                // Html.fromHtml; otherwise the view is hidden.
                helper.setGone(R.id.mTvSellerReply1, true)
                    .setText(
                        R.id.mTvSellerReply1,
                        Html.fromHtml("<strong><font color=\"#FF0000\">掌柜回复：</font></strong>${commentData.reply_content}")
                    )
            } else {
                helper.setGone(R.id.mTvSellerReply1, false)
            }
        }

        //当is_lock为0时，显示评论操作按钮，否则隐藏
        if (commentData.is_lock == 0) {
            helper.setGone(R.id.mTvGoodComment, true)
                .setGone(R.id.mTvDeleteComment, true)
        } else {
            helper.setGone(R.id.mTvGoodComment, false)
                .setGone(R.id.mTvDeleteComment, false)
        }

        // A second entry means an appended review exists: its block is shown and mTvComment is
        // hidden, while with only one entry the block is hidden and mTvComment is shown.
        if (goodsInfo.extends_rate_info.size > 1) {
            helper.setGone(R.id.mLayoutAddComment, true)
                .setGone(R.id.mTvComment, false)
            val appendData = goodsInfo.extends_rate_info[1]
            // The appended block's time view gets a fixed label rather than a timestamp.
            helper.setText(R.id.mTvAddCommentTime, "超市经理追评")
                .setText(R.id.mTvAddCommentContent, appendData.append_content)
            appendData.append_rate_pic.let {
                // When append_rate_pic is empty, the grid is hidden so a recycled row does not
                // show pictures from an earlier binding.
                if (!it.isNullOrEmpty()) {
                    // Same grid setup as for the first review, but fed from append_rate_pic and
                    // bound to mRvAddCommentPic.
                    helper.setGone(R.id.mRvAddCommentPic, true)
                    val rv = helper.getView<RecyclerView>(R.id.mRvAddCommentPic)
                    rv.layoutManager = GridLayoutManager(mContext, 3)
                    val adapter = GoodsCommentPicAdapter()
                    if (rv.itemDecorationCount == 0) {
                        rv.addItemDecoration(RecyclerItemDecoration(Utils.dip2px(mContext, 15f), 3))
                    }
                    val d = ArrayList<String>()
                    if (it.contains(",")) {
                        d.addAll(it.split(","))
                    } else {
                        d.add(it)
                    }
                    adapter.setNewData(d)
                    rv.adapter = adapter
                    adapter.onItemClickListener = object : OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                            PhotoViewer.setData(d)
                                .setCurrentPage(position)
                                .setImgContainer(rv)
                                .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                                    override fun show(iv: ImageView, url: String) {
                                        Util.displayImg(iv.context, url, iv)
                                    }
                                }).start(fragment)
                        }
                    }
                } else {
                    helper.setGone(R.id.mRvAddCommentPic, false)
                }
            }

            appendData.append_reply_content.let {
                if (!it.isNullOrEmpty()) {
                    // The second seller reply is shown only when append_reply_content is non-empty
                    // and is formatted like the first.
                    helper.setGone(R.id.mTvSellerReply2, true)
                        .setText(
                            R.id.mTvSellerReply2,
                            Html.fromHtml("<strong><font color=\"#FF0000\">掌柜回复：</font></strong>${appendData.append_reply_content}")
                        )
                } else {
                    helper.setGone(R.id.mTvSellerReply2, false)
                }
            }
        } else {
            helper.setGone(R.id.mLayoutAddComment, false)
                .setGone(R.id.mTvComment, true)
        }
    }

}
