/*
 * Shows one withdrawal record, received as the "data" extra, in text fields and a three-step
 * progress view. The status code maps to the same labels the list row uses, and that label decides
 * whether the remark section is shown. The step view gets two parallel lists, one of step labels
 * and one of times, plus a completed position chosen from the status. A DENIED record also swaps
 * the attention icon.
 */
package com.evvotia.ecommerce.ui.user.property.withdrawDeposit.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import kotlinx.android.synthetic.main.activity_withdraw_detail.*

class WithdrawDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_detail)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "账单详情", true)
        // The extra is required, so a missing one throws here.
        val data = intent.getParcelableExtra<GoodsInfo>("data")!!


        // Any code not listed, DENIED included, gets the not-approved label.
        val status = when (data.status) {
            "VERIFIED" -> "审核通过"
            "TO_VERIFY" -> "待审核"
            "COMPELETE" -> "已到账"
            else -> {
                "审核未通过"
            }
        }

        mTvStatus.text = status
        mTvMoney.text = "¥${data.amount}"
        mTvDetailMoney.text = "¥${data.amount}"
        // Keeps only the last four characters when the id is longer than four; e.g. "6222001234"
        // gives "1234". An id of four or fewer characters is shown whole.
        mTvBankInfo.text = "中国建设银行（${if (data.bank_card_id.length > 4) data.bank_card_id.substring(data.bank_card_id.length - 4) else data.bank_card_id}）"
        mTvInfo.text = "中国建设银行（${if (data.bank_card_id.length > 4) data.bank_card_id.substring(data.bank_card_id.length - 4) else data.bank_card_id}）"
        mTvId.text = data.cash_id
        mTvTime.text = TimeUtils.getStringTime(data.create_time * 1000)
        mTvCreator.text = data.username
        // Checks the mapped label rather than the code, so the remark shows for DENIED and for any
        // status code not listed.
        if (status == "审核未通过") {
            mLayoutIntro.visibility = View.VISIBLE
            mTvIntro.text = data.remark
        } else {
            mLayoutIntro.visibility = View.GONE

        }

        val steps = ArrayList<String?>()
        steps.add("待审核")
        // The middle step reads not-approved only when the mapped label is not-approved, and
        // every other status gets the approved text.
        if (status == "审核未通过") steps.add("审核未通过")
        else  steps.add("审核通过")
        steps.add("已到账成功")

        // Holds one time per step, in the same order as steps, and a zero timestamp becomes an
        // empty string so that step shows no time.
        val times = ArrayList<String?>()
        times.add(TimeUtils.getStringTime(data.create_time * 1000))
        times.add(if (data.verified_time == 0L) "" else TimeUtils.getStringTime(data.verified_time * 1000))
        times.add(if (data.complete_time == 0L) "" else TimeUtils.getStringTime(data.complete_time * 1000))
        mStepView
            .setStepViewTexts(steps)
            .setTimes(times)
            .reverseDraw(false)
            .setStepsViewIndicatorComplectingPosition(
                when {
                    // TO_VERIFY marks position 0, VERIFIED or DENIED marks position 1, and any
                    // other status marks 3.
                    data.status == "TO_VERIFY" -> 0
                    data.status == "VERIFIED" || data.status == "DENIED" -> 1
                    else -> 3
                }
            )//设置完成的步数
            .setStepsViewIndicatorCompletedLineColor(Color.parseColor("#aaaaaa"))//设置StepsViewIndicator完成线的颜色
            .setStepsViewIndicatorUnCompletedLineColor(Color.parseColor("#aaaaaa"))//设置StepsViewIndicator未完成线的颜色
            .setStepsViewIndicatorDefaultIcon(resources.getDrawable(R.mipmap.cancel_progress_gray))//设置StepsViewIndicator默认图片
            .setStepsViewIndicatorAttentionIcon(if (data.status == "DENIED") resources.getDrawable(R.mipmap.cancel_progress_no) else resources.getDrawable(R.mipmap.cancel_progress)) //审核拒绝显示拒绝icon
            .setStepsViewIndicatorCompleteIcon(resources.getDrawable(R.mipmap.cancel_progress))
            .setStepViewUnComplectedTextColor(Color.parseColor("#aaaaaa"))
            .setStepViewComplectedTextColor(Color.parseColor("#000000"))


    }
}
