/*
 * Shows the customer's total deposit and a per-shop deposit list, and sends taps on to the
 * statement and recharge screens. On creation it asks PropertyPresenter for the balance, which
 * comes back through setProperty. Separately, it fetches whether a payment password and a deposit
 * exist. EventBus events tagged recharge or ti_xian run the balance request again, so the register
 * call in onCreate must be paired with the unregister call in onDestroy.
 */
package com.evvotia.ecommerce.ui.user.property

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.billy.cc.core.component.CC
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.user.property.recharge.RechargeActivity
import com.evvotia.ecommerce.ui.user.property.statement.StatementActivity
import com.evvotia.ecommerce.utils.Util
import kotlinx.android.synthetic.main.activity_property.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class PropertyActivity : BaseActivity(), PropertyContract.View {


    /**
     * Built with this activity as its view; the presenter calls setProperty, hideLoading and
     * showMsg back on it.
     */
    private val presenter = PropertyPresenter(this)
    private lateinit var propertyShopAdapter: PropertyShopAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_property)
        setSupportActionBar(mToolbar as Toolbar?)
        // Queued with post, so the single-space title is applied after setSupportActionBar has
        // run.
        mToolbar.post {
            mToolbar.title = " "

        }
        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        //不显示阴影,设置z轴高度为0
        supportActionBar!!.elevation = 0f
        // Registered before any request is sent, so refresh events arriving while the screen is
        // open are delivered.
        EventBus.getDefault().register(this)

        propertyShopAdapter = PropertyShopAdapter()
        mRvShopProperty.adapter = propertyShopAdapter
        mRvShopProperty.layoutManager = LinearLayoutManager(this)
        // The presenter's onComplete or onFail callback dismisses this.
        showLoading()


        mTvStatement.setOnClickListener {
            //明细
            startActivity(Intent(this, StatementActivity::class.java))
        }

        presenter.getProperty()
        getPasswordType()


        mTvRecharge.setOnClickListener {
            //充值，未设置支付密码时先提示设置
            if (!hasPassword) {
                // hasPassword starts true, so a tap before the getPasswordType response arrives
                // goes straight to RechargeActivity. The confirm action calls the ecommerce
                // component's setPassword2 action through CC.
                showSureCancelDialog("您还没有设置支付密码，为了保障您的资金安全，请前去设置", View.OnClickListener {
                    CC.obtainBuilder("ecommerce")
                            .setActionName("setPassword2")
                            .addParam("title", "设置支付密码")
                            .build()
                            .call()
                })
            } else {
                startActivity(Intent(this, RechargeActivity::class.java))
            }
        }


    }


    /**
     * Called on the first fetch and again after each refresh event, so it replaces the whole shop
     * list rather than appending to it.
     */
    override fun setProperty(data: Result) {
        this.data = data
        mTvDeposit.text = data.deposit.deposit_all
        propertyShopAdapter.setNewData(data.deposit.list)

    }

    /**
     * Both values are overwritten from the getPasswordType response.
     */
    var hasPassword = true
    var hasDeposit = true
    private var data: Result? = null


    private fun getPasswordType() {
        RetrofitFactory.getEcommerceRequestApi()
                .getPayPasswordType("customer.deposit", Util.customerId)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(r: Result) {
                        hasPassword = r.hasPassword
                        hasDeposit = r.hasDeposit
                        // Only the no-deposit case changes visibility; a later true value does not
                        // bring the deposit layout back.
                        if (!hasDeposit) {
                            mLayoutHasDeposit.visibility = View.GONE
                            mTvNoDeposit.visibility = View.VISIBLE
                        }
                    }

                    override fun onFail(msg: String) {
                        Log.d("112233", msg)
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * The payload is ignored; the event only triggers a fresh balance fetch.
     */
    @Subscriber(tag = "recharge")
    @Suppress("UNUSED_PARAMETER")
    private fun onRechargeSuccessEvent(money: Float) {
        presenter.getProperty()
    }

    @Subscriber(tag = "ti_xian")
    @Suppress("UNUSED_PARAMETER")
    private fun onWithdrawDeposit(s: String) {
        presenter.getProperty()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
