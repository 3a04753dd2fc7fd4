/*
 * Shows one reviewed item from the GoodsInfo parcel passed as "data": product summary, reviewer
 * and date, review text and photos, the seller's reply, and an optional follow-up with its own
 * photos and reply. Entry 0 of extends_rate_info holds the first review and entry 1, when present,
 * holds the follow-up. Photo fields are comma-separated URL strings split into lists for
 * CommentDetailsPicAdapter, whose item taps open a PhotoViewer gallery at the tapped position.
 * Tapping the product area opens the goods detail screen with item_id.
 */
package com.evvotia.ecommerce.ui.order.comment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util
import com.wanglu.photoviewerlibrary.PhotoViewer
import kotlinx.android.synthetic.main.activity_comment_details.*

/**
 * 评价详情
 */
class CommentDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_details)

        val mToolbar: Toolbar = findViewById(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar,"评价详情",true)

        // The extra is required; the non-null assertion throws if it is absent.
        val goods = intent.getParcelableExtra<GoodsInfo>("data")!!

        Util.displayImg(this,goods.pic_path,mIvGoods)

        // Quantity text is "×", then num formatted by Util.formatNum against the unit, then the
        // unit itself.
        mTvGoodsNum.text = "×${Util.formatNum(goods.unit,goods.num.toString())}${goods.unit}"

        mTvGoodsName.text = goods.title

        // Index 0 is read without a size check, so the list must hold at least one entry.
        val extend = goods.extends_rate_info[0]

        mTvUserName.text = goods.user_id___extend_table.username

        // created_time is taken as seconds and scaled to milliseconds for TimeUtils; e.g.
        // 1,600,000,000 becomes 1,600,000,000,000.
        mTvTime.text = TimeUtils.getStringTimeOfYMD(extend.created_time * 1000)

        val commentContent = extend.content

        // Null or empty review text is replaced with the fixed default-review label.
        mTvCommentContent.text = if (commentContent.isNullOrEmpty()){
            "系统默认评价"
        }else{
            extend.content
        }

        mLayoutGoods.setOnClickListener {
            //商品详情
            startActivity(Intent(this,GoodsDetailsActivity::class.java).putExtra("id",goods.item_id))
        }

        //评价图片
        if (extend.rate_pic.isNullOrEmpty().not()){
            mRvCommentPic.layoutManager = LinearLayoutManager(this)

            val commentPicAdapter = CommentDetailsPicAdapter()

            val commentPicList = ArrayList<String>()

            // A string with commas yields one URL per piece, e.g. "a.jpg,b.jpg" gives two items;
            // without a comma the whole string is one item.
            if (extend.rate_pic.contains(",")) commentPicList.addAll(extend.rate_pic.split(",")) else commentPicList.add(extend.rate_pic)

            commentPicAdapter.setNewData(commentPicList)

            mRvCommentPic.adapter = commentPicAdapter

            // The gallery gets the same list the adapter shows, so the tapped position lines up
            // with the image opened; each page loads through Util.displayImg.
            commentPicAdapter.setOnItemClickListener{ _, _, position ->
                PhotoViewer.setData(commentPicList).setCurrentPage(position).setImgContainer(mRvCommentPic).setShowImageViewInterface(object :
                    PhotoViewer.ShowImageViewInterface{
                    override fun show(iv: ImageView, url: String) {
                        Util.displayImg(iv.context,url,iv)
                    }
                }).start(this)
            }
        }

        if (goods.extends_rate_info[0].reply_content.isNullOrEmpty().not()){
            mTvSellerReply1.visibility = View.VISIBLE

            // The reply is rendered as HTML after a bold red seller-reply prefix and shown only
            // when non-empty.
            mTvSellerReply1.text = Html.fromHtml("<strong><font color=\"#FF0000\">掌柜回复：</font></strong>${goods.extends_rate_info[0].reply_content}")
        }

        //追加评论
        if (goods.extends_rate_info.size > 1){
            // Runs only when a second rate entry exists; that entry carries the follow-up fields
            // append_content, append_rate_pic and append_reply_content.
            mLayoutAddComment.visibility = View.VISIBLE

            val addCommentEx = goods.extends_rate_info[1]

            // The follow-up header shows a fixed label rather than a time value.
            mTvAddCommentTime.text = "超市经理追评"

            mTvAddCommentContent.text = addCommentEx.append_content

            if (addCommentEx.append_rate_pic.isNullOrEmpty().not()){

                mRvAddCommentPic.layoutManager = LinearLayoutManager(this)

                val addCommentPicAdapter = CommentDetailsPicAdapter()

                val picList = ArrayList<String>()

                // Same comma rule as the first review's photos.
                if (addCommentEx.append_rate_pic.contains(","))
                    picList.addAll(addCommentEx.append_rate_pic.split(",")) else picList.add(addCommentEx.append_rate_pic)

                addCommentPicAdapter.setNewData(picList)

                mRvAddCommentPic.adapter = addCommentPicAdapter

                addCommentPicAdapter.setOnItemClickListener{ _, _, position ->
                    PhotoViewer.setData(picList).setCurrentPage(position).setImgContainer(mRvAddCommentPic).setShowImageViewInterface(object :
                        PhotoViewer.ShowImageViewInterface{
                        override fun show(iv: ImageView, url: String) {
                            Util.displayImg(iv.context,url,iv)
                        }
                    }).start(this)
                }
            }

            //显示追评回复
            if (addCommentEx.append_reply_content.isNullOrEmpty().not()){
                // The follow-up reply view stays hidden unless append_reply_content is non-empty.
                mTvSellerReply2.visibility = View.VISIBLE

                mTvSellerReply2.text = Html.fromHtml("<strong><font color=\"#FF0000\">掌柜回复：</font></strong>${addCommentEx.append_reply_content}")
            }
        }

    }
}
