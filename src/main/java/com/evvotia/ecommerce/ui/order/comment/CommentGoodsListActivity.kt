/*
 * Lists the goods of one GoodsInfo parcel, passed as "data", so each can be reviewed. The
 * companion startActivity is the entry point that packs the parcel; onCreate reads it back, fills
 * the adapter with goods_list, and a child-view click opens OrderCommentActivity for the tapped
 * goods. onActivityResult closes this screen whenever a returning activity reports RESULT_OK.
 */
package com.evvotia.ecommerce.ui.order.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import kotlinx.android.synthetic.main.activity_comment_list.*

/**
 * 评价商品列表
 */
class CommentGoodsListActivity : BaseActivity() {

    companion object{
        fun startActivity(context: Context,data: GoodsInfo){
            context.startActivity(Intent(context,CommentGoodsListActivity::class.java).putExtra("data",data as Parcelable))
        }
    }

    // Kept as a field so the click listener indexes the same goods_list the adapter shows.
    private lateinit var data: GoodsInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_list)

        val mToolbar: Toolbar = findViewById(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar,"评价",true)

        val commentGoodsAdapter = CommentGoodsListAdapter()

        mRvGoodsList.adapter = commentGoodsAdapter
        mRvGoodsList.layoutManager = LinearLayoutManager(this)

        val dataJson = intent.getParcelableExtra<GoodsInfo>("data")!!

        data = dataJson
        //设置商品列表
        commentGoodsAdapter.setNewData(data.goods_list)

        // Position i indexes goods_list directly, matching the adapter's data; the element is
        // asserted non-null before it is passed on.
        commentGoodsAdapter.setOnItemChildClickListener { _, _, i ->

            OrderCommentActivity.startOrderCommentActivity(this, data.goods_list[i]!!)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // requestCode is not checked, so any OK result finishes this list.
        if (resultCode == Activity.RESULT_OK) finish()
    }
}
