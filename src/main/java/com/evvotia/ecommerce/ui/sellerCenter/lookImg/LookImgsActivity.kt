/*
 * Full-screen image viewer that reads a list of image URLs from the launching intent and shows
 * them in a pager through DemoImgAdapter. It keeps a current/total page label up to date as the
 * user swipes.
 */
package com.evvotia.ecommerce.ui.sellerCenter.lookImg

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import kotlinx.android.synthetic.main.activity_look_img.*

class LookImgsActivity : BaseActivity() {
    private var imgList: ArrayList<String> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_look_img)
        // Without this extra, the list stays empty and the pager shows no pages.
        if (intent.hasExtra("certificate_imgs")) {
            imgList = intent.getStringArrayListExtra("certificate_imgs")
        }
        initView()
    }

    private fun initView() {
        vpImgs.adapter = DemoImgAdapter(imgList, this)
        vpImgs.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // position is zero-based, so the second of three pages reads 2/3.
                findViewById<TextView>(R.id.tvPage).text = "${position + 1}/${imgList.size}"
            }
        })
        findViewById<TextView>(R.id.tvPage).text = "${minOf(1, imgList.size)}/${imgList.size}"
    }
}
