package com.evvotia.ecommerce.ui.shop.customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.ui.shop.ShopActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxDeviceTool

import org.simple.eventbus.EventBus

/**
 * Customer-service tab of the shop page: the shop's logo, name and service phone, with a button
 * that dials the phone. The back icon returns to the all-goods tab like the other tabs.
 */
class ShopCustomerFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shop_customer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Util.displayImg(context!!, ShopActivity.shopBgImgUrl, requireView().findViewById(R.id.mIvBg))
        requireView().findViewById<ImageView>(R.id.mIvBack).setOnClickListener { EventBus.getDefault().post("", "on_back_first_page") }
        Util.displayImg(context!!, arguments!!.getString("shop_logo") ?: "", requireView().findViewById(R.id.mIvShopLogo))
        requireView().findViewById<TextView>(R.id.mTvShopName).text = arguments!!.getString("shop_name") ?: ""
        val phone = arguments!!.getString("shop_phone") ?: ""
        requireView().findViewById<TextView>(R.id.mTvPhone).text = "客服电话 $phone"
        requireView().findViewById<TextView>(R.id.mTvCall).setOnClickListener {
            if (phone.isNotEmpty()) {
                RxDeviceTool.dial(context!!, phone)
            } else {
                showMsg("该店铺暂无客服电话")
            }
        }
    }
}
