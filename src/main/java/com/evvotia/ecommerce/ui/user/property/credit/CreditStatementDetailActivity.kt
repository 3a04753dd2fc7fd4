/*
 * Shows one credit statement in detail, using the serializable Result passed under the "data"
 * extra. A payment ("online") gets a minus price, its goods list and a credit payment method.
 * Anything else is shown as a repayment with a plus price, a fixed bank name, and the goods
 * section hidden. Both cases then fill in the time, payment id and creator. Tapping the question
 * text opens KefuDialog, whose call button dials the hotline.
 */
package com.evvotia.ecommerce.ui.user.property.credit

import android.os.Bundle
import android.view.View

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.KefuDialog
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxDeviceTool

import kotlinx.android.synthetic.main.activity_credit_statement_detail.*

class CreditStatementDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_statement_detail)
        setCenterTitleToolbar(mToolbar,"账单详情",true)
        // This cast assumes the caller put a Result under "data". Any other type or a missing
        // extra fails here.
        val result = intent.getSerializableExtra("data") as Result
        if (result.pay_type=="online"){
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.icon_statement_pay), null, null, null)
            mTvTitle.text="信用支付"
            mTvPrice.text = "-"+String.format("%.2f", result.money.toDouble())
            mTvStatus.text = "支付成功"
            var goods = ""
            // Each title is joined with a trailing slash. For titles A and B the loop builds
            // "A/B/", and the next line trims it to "A/B".
            for (i in result.item) {
                goods +="${i.title}/"

            }
            goods = goods.substring(0,goods.length-1)
            // The suffix is added only for more than one item, so two items show "A/B 等多件商品".
            mTvGoods.text = goods + (if (result.item.size>1) " 等多件商品" else "")
            mTvPayTypeTitle.text = "付款方式"
            mTvPayType.text="信用支付"
        }else{
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.icon_statement_credit), null, null, null)
            mTvTitle.text="信用还款"
            mTvPrice.text = "+"+String.format("%.2f", result.money.toDouble())
            mTvStatus.text = "还款成功"
            mTvPayTypeTitle.text = "还款方式"
            mTvPayType.text="中国建设银行"
            // Repayments have no goods, so the whole goods section is hidden rather than left
            // empty.
            mLayoutGoods.visibility = View.GONE
        }
        // The time value is in seconds and is multiplied by 1000 to give milliseconds, the same as
        // in the list rows.
        mTvTime.text = TimeUtils.getStringTime(result.created_time*1000)
        mTvId.text = result.payment_id
        mTvCreator.text = result.username

        // 显示联系客服提示框
        mTvQuestion.setOnClickListener {
            KefuDialog.instance
                    .setOnCallClickListener(object :KefuDialog.OnCallClickListener{
                        override fun onClick() {
                            RxDeviceTool.dial(this@CreditStatementDetailActivity, Util.getHotline())
                        }

                    })
                    .show(supportFragmentManager.beginTransaction(), "1")
        }
    }
}
