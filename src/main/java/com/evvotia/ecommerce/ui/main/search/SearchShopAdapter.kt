/*
 * Binds one shop search result to a row: name, score text and rating bar, logo, and up to three
 * goods thumbnails, each wired to open another screen through mContext. The "in shop" button picks
 * one of two shop screens by is_shop_decorated, and each thumbnail opens goods details for the
 * goods entry at the same index in goodlist. Both helper and item are forced non-null, so a null
 * from the base adapter throws.
 */
package com.evvotia.ecommerce.ui.main.search

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.SearchGoodsInfo
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.shop.ShopActivity
import com.evvotia.ecommerce.ui.shop.ShopEmptyActivity
import com.evvotia.ecommerce.utils.Util

import me.zhanghai.android.materialratingbar.MaterialRatingBar

class SearchShopAdapter : BaseQuickAdapter<SearchGoodsInfo, BaseViewHolder>(R.layout.adapter_shop_item) {

    override fun convert(helper: BaseViewHolder?, item: SearchGoodsInfo?) {
        // The thumbnail row is visible only when goodlist has entries; with a null or empty
        // goodlist it is hidden and none of the goods views below are bound.
        helper!!.setText(R.id.mTvShopName, item!!.shop_name)
                .setText(R.id.mTvScore, item.rate)
                .setGone(R.id.mLayoutImg, !item.goodlist.isNullOrEmpty())
        // rate is shown as text above and parsed here, so a rate that is not a decimal number
        // makes toFloat throw NumberFormatException; "4.5" sets the bar's rating to 4.5.
        helper.getView<MaterialRatingBar>(R.id.mMbGoodsScore).rating = item.rate.toFloat()

        helper.getView<TextView>(R.id.mTvInShop).setOnClickListener {
            val intent = Intent()
            // Only the exact string "1" counts as decorated: those shops get id, logo, both
            // display flags and the phone, while any other value opens ShopEmptyActivity with just
            // the name.
            if (item.is_shop_decorated == "1") {
                intent.setClass(mContext, ShopActivity::class.java)
                intent.putExtra("shop_name", item.shop_name)
                intent.putExtra("shop_logo", item.shop_logo)
                intent.putExtra("shop_id", item.shop_id)
                intent.putExtra("is_show_shop_name", item.is_show_shop_name)
                intent.putExtra("is_show_shop_logo", item.is_show_shop_logo)
                intent.putExtra("shop_phone", item.services_tel)
            } else {
                intent.setClass(mContext, ShopEmptyActivity::class.java)
                intent.putExtra("shop_name", item.shop_name)
            }
            mContext.startActivity(intent)
        }
        Util.displayImg(mContext, item.shop_logo, helper.getView(R.id.mIvShopLogo))
        if (!item.goodlist.isNullOrEmpty()) {

            val mIvGoods1 = helper.getView<ImageView>(R.id.mIvGoods1)
            val mIvGoods2 = helper.getView<ImageView>(R.id.mIvGoods2)
            val mIvGoods3 = helper.getView<ImageView>(R.id.mIvGoods3)
            Util.displayImg(mContext, item.goodlist[0].image_default_id, mIvGoods1)

            mIvGoods1.setOnClickListener {
                val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                intent.putExtra("id", item.goodlist[0].item_id)
                mContext.startActivity(intent)

            }
            // Index 0 is bound above; size 1 binds nothing more, 2 binds index 1, and any larger
            // size falls to else and binds indexes 1 and 2, so entries past the third are never
            // shown. Views not bound here have their image and click listener cleared.
            when (item.goodlist.size) {
                1 -> {
                    Util.clear(mContext, mIvGoods2)
                    mIvGoods2.setOnClickListener(null)
                    Util.clear(mContext, mIvGoods3)
                    mIvGoods3.setOnClickListener(null)
                }
                2 -> {
                    Util.displayImg(mContext, item.goodlist[1].image_default_id, mIvGoods2)

                    mIvGoods2.setOnClickListener {
                        val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                        intent.putExtra("id", item.goodlist[1].item_id)
                        mContext.startActivity(intent)

                    }
                    Util.clear(mContext, mIvGoods3)
                    mIvGoods3.setOnClickListener(null)
                }
                else -> {
                    Util.displayImg(mContext, item.goodlist[1].image_default_id, mIvGoods2)
                    mIvGoods2.setOnClickListener {
                        val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                        intent.putExtra("id", item.goodlist[1].item_id)
                        mContext.startActivity(intent)

                    }
                    Util.displayImg(mContext, item.goodlist[2].image_default_id, mIvGoods3)
                    mIvGoods3.setOnClickListener {
                        val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                        intent.putExtra("id", item.goodlist[2].item_id)
                        mContext.startActivity(intent)

                    }
                }
            }

        }
    }
}
