/*
 * Pages through a list of image URLs in a ViewPager, building one image view per URL up front and
 * handing the views to the pager by position. Tapping any image finishes the hosting activity, so
 * a single tap closes the viewer.
 */
package com.evvotia.ecommerce.ui.sellerCenter.lookImg

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

/**
 * Describe:
 * 示例图片适配器
 *
 */

class DemoImgAdapter(
        var imgList: ArrayList<String>,
        var context: Activity
) : PagerAdapter() {
    private val images: ArrayList<View> = arrayListOf()

    /**
     * The views are built only once here, so the page count and the views line up only while
     * imgList keeps its original contents.
     */
    init {
        val inflater = LayoutInflater.from(context)
        for (s in imgList) {
            val item = inflater.inflate(R.layout.demo_img_item, null)
            val imageView = item.findViewById<ImageView>(R.id.ivDemo)
            Util.displayImg(context, s, imageView)
            imageView.setOnClickListener {
                this.context.finish()
            }
            images.add(imageView)
        }
    }

    /**
     * Each page is the view itself, so identity with the key returned by instantiateItem is
     * enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return imgList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(images[position])
        return images[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(images[position])
    }
}
