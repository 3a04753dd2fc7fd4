/*
 * Lets a user open a seller center account only after agreeing to the platform protocol. Tapping
 * the tick image or protocol text opens ProtocolReadActivity; its "read_finish" event calls
 * setAllow, which marks the protocol as read and agreed. After that, the tick toggles agreement,
 * and the confirm button calls createAccount only while agreement holds. A successful request
 * moves on to QualificationInformationActivity with the returned ids and closes this screen.
 * EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.evvotia.ecommerce.ui.sellerCenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.beans.sellerCenter.RelevanceStoreBean
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class OpenSellerCenterActivity : BaseActivity(), View.OnClickListener{

    /**
     * Set to true only by setAllow; until then, tapping the tick opens the protocol instead of
     * toggling.
     */
    private var isAllow = false
    /**
     * Must be true for btTrue to call createAccount; otherwise a toast asks for agreement.
     */
    private var isAgreement = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_seller_center)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "开通卖家中心", true)

        EventBus.getDefault().register(this)

        findViewById<ImageView>(R.id.ivTrue).setOnClickListener(this)
        findViewById<TextView>(R.id.tvProtocolOne).setOnClickListener(this)
        findViewById<Button>(R.id.btTrue).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivTrue ->{
                // Example: after setAllow the state is agreed; one tap shows tick_5 and a deep
                // gray button and clears the flag, and a second tap restores the green tick and
                // yellow button.
                if(isAllow){
                    if(isAgreement){
                        findViewById<ImageView>(R.id.ivTrue).setImageResource(R.mipmap.tick_5)
                        findViewById<Button>(R.id.btTrue).setBackgroundResource(R.drawable.bg_round_deep_gray)
                    }else{
                        findViewById<ImageView>(R.id.ivTrue).setImageResource(R.mipmap.tick_green_icon_5)
                        findViewById<Button>(R.id.btTrue).setBackgroundResource(R.drawable.bg_round_yellow_30)
                    }
                    isAgreement = !isAgreement
                }else{
                    startActivity(Intent(this,ProtocolReadActivity::class.java))
                }
            }
            R.id.tvProtocolOne ->{
                startActivity(Intent(this,ProtocolReadActivity::class.java))
            }
            R.id.btTrue ->{
                if(isAgreement){
                    createAccount()
                }else{
                    Toast.makeText(this,"需要同意相关协议",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun createAccount(){
        showLoading()
        // Only the method name string is sent; the response supplies the ids passed onward.
        RetrofitFactory.getEcommerceRequestApi().createAccount("shop.get.sellercentral.createaccount")
            .enqueue(object : CustomRequestCallback<RelevanceStoreBean> {
                override fun onParse(data: RelevanceStoreBean) {
                    startActivity(Intent(this@OpenSellerCenterActivity,QualificationInformationActivity::class.java).apply {
                        putExtra("selcentral_id",data.selcentral_id)
                        putExtra("seller_id",data.seller_id)
                    })
                    // Finishing here keeps this screen out of the back stack once the account
                    // exists.
                    finish()
                }

                override fun onFail(msg: String) {
                    Toast.makeText(this@OpenSellerCenterActivity,msg,Toast.LENGTH_SHORT).show()
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }

            })
    }

    // Posted by ProtocolReadActivity once the protocol has been read
    @Subscriber(tag = "read_finish")
    private fun setAllow(s:String){
        // Setting isAgreement too means returning from the protocol counts as agreement without
        // another tap on the tick.
        isAllow = true
        findViewById<ImageView>(R.id.ivTrue).setImageResource(R.mipmap.tick_green_icon_5)
        findViewById<Button>(R.id.btTrue).setBackgroundResource(R.drawable.bg_round_yellow_30)
        isAgreement = true
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
