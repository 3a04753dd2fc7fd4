/*
 * Supplies banner pages from a list of image URL strings: setData keeps its own reference to the
 * list, and setView inflates one page per position and loads that position's image into it.
 */
package com.evvotia.ecommerce.ui.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.github.wanglu1209.bannerlibrary.BannerPagerAdapter
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class BannerAdapter(private val mContext: Context): BannerPagerAdapter<String>() {

    private var mData: List<String?>? = null

    override fun setData(data: MutableList<String>) {
        super.setData(data)

        mData = data
    }

    override fun setView(position: Int): View {

        val view = LayoutInflater.from(mContext).inflate(R.layout.view_banner, null)

        (view.findViewById<View>(R.id.banner_img) as ImageView).run {
            // setData must run before setView, since mData stays null until then; a null entry
            // loads an empty path.
            Util.displayImg(mContext, mData!![position] ?: "", this)
        }

        return view
    }
}
