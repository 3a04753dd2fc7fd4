/*
 * Shows a goods-detail screen. It switches a confirm button on or off, opens an address picker and
 * waits for its result, and styles the status bar. The picker is sent selectedAddress,
 * isMultiDispatch, owner and the item model from mGoodsDetailData. mAddCarLayout must be assigned
 * before the confirm toggles run, and mGoodsDetailData must be loaded before the picker opens.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.user.address.AddressActivity

class GoodsDetailsActivity : BaseActivity(), GoodsDetailsContract.View {
    /**
     * A result handler must match this code to recognise the address picker's reply.
     */
    private val REQUEST_CODE = 1
    lateinit var mAddCarLayout: View
    var owner: String = ""

    var selectedAddress = ArrayList<CustomerItem>()
    var mGoodsDetailData: Result? = null
    private var isMultiDispatch = false
    /**
     * The disabled state always sets isEnabled and the colorBC background together, so the look
     * matches the behaviour.
     */
    fun disableConfirm(){
        mAddCarLayout.findViewById<TextView>(R.id.mTvConfirm).isEnabled=false
        mAddCarLayout.findViewById<TextView>(R.id.mTvConfirm).setBackgroundColor(this.resources.getColor(R.color.colorBC))
    }
    fun enableConfirm(){
        mAddCarLayout.findViewById<TextView>(R.id.mTvConfirm).isEnabled=true
        mAddCarLayout.findViewById<TextView>(R.id.mTvConfirm).setBackgroundColor(this.resources.getColor(R.color.myYellowColor))
    }

    private fun startAddressActivity(){
        val intent = Intent(this@GoodsDetailsActivity, AddressActivity::class.java)
        intent.putParcelableArrayListExtra("selected_add", selectedAddress)
        intent.putExtra("isMultiDispatch", isMultiDispatch)
        intent.putExtra("owner", owner)
        // The !! throws NullPointerException if the detail data has not been set yet.
        intent.putExtra("model",mGoodsDetailData!!.syscategory_cat.item_model)
        startActivityForResult(intent, REQUEST_CODE)
    }
    /**
     * The color argument is not used. From Lollipop on, the status bar is made fully transparent.
     */
    override fun setStatusBarColor(color: Int) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            val window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏的颜色
            window.statusBarColor = 0
            // 设置状态栏字体颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From M on, the light-status-bar flag draws dark icons. LAYOUT_FULLSCREEN lets
                // content extend beneath the bar.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                // Below M there is no light-status-bar flag, so only the layout flags apply.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }

}
