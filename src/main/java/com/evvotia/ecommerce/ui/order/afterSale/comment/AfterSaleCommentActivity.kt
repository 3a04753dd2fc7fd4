/*
 * Collects an after-sale evaluation with a satisfaction level, a resolved or unresolved answer and
 * optional text, then submits it. Click handlers write the two int fields and repaint the matching
 * icons or text colors. Submit sends those fields, the user id, the intent's "id" extra and the
 * trimmed text to the "aftersales.evaluate" request. On success a confirmation dialog returns
 * RESULT_OK and closes the screen.
 */
package com.evvotia.ecommerce.ui.order.afterSale.comment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.utils.Util

class AfterSaleCommentActivity : BaseActivity() {
    private var satisfaction = 1 //满意度（1：满意 2：一般 3：不满意）
    private var isResolve = 1 //是否解决（1：已解决 2：未解决）
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_after_sale_comment)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "售后评价", true)
        // Marks the resolved option as chosen at start, so the view agrees with the default
        // isResolve of 1.
        findViewById<TextView>(R.id.mTvResolve).isSelected = true
        findViewById<TextView>(R.id.mTvResolve).setTextColor(Color.RED)
        // Each satisfaction row sets its code, clears all three icons and then highlights its own,
        // so only one icon shows as selected. For example, tapping the common row stores 2 and
        // lights only mIvCommon.
        findViewById<LinearLayout>(R.id.mLayoutSatisfied).setOnClickListener {
            satisfaction = 1
            clearSelected()
            selected(findViewById(R.id.mIvSatisfied))
        }
        findViewById<LinearLayout>(R.id.mLayoutNoSatisfied).setOnClickListener {
            satisfaction = 3
            clearSelected()
            selected(findViewById(R.id.mIvNoSatisfied))
        }
        findViewById<LinearLayout>(R.id.mLayoutCommon).setOnClickListener {
            satisfaction = 2
            clearSelected()
            selected(findViewById(R.id.mIvCommon))
        }
        // Both toggles update the selection state and the text color of both views, so only the
        // chosen one stays red.
        findViewById<TextView>(R.id.mTvResolve).setOnClickListener {
            isResolve = 1
            findViewById<TextView>(R.id.mTvUnResolve).isSelected = false
            findViewById<TextView>(R.id.mTvResolve).isSelected = true
            findViewById<TextView>(R.id.mTvResolve).setTextColor(Color.RED)
            findViewById<TextView>(R.id.mTvUnResolve).setTextColor(Color.BLACK)
        }
        findViewById<TextView>(R.id.mTvUnResolve).setOnClickListener {
            isResolve = 2
            findViewById<TextView>(R.id.mTvResolve).isSelected = false
            findViewById<TextView>(R.id.mTvUnResolve).isSelected = true
            findViewById<TextView>(R.id.mTvUnResolve).setTextColor(Color.RED)
            findViewById<TextView>(R.id.mTvResolve).setTextColor(Color.BLACK)
        }
        findViewById<TextView>(R.id.mTvSubmit).setOnClickListener {
            showLoading()
            // Surrounding whitespace is removed, and blank input is sent as an empty string.
            val content = findViewById<EditText>(R.id.mEtSupplementReason).text.toString().trim()
            // The order id comes from the launching intent and falls back to -1 when the extra is
            // absent. The current satisfaction and isResolve values are read at tap time.
            RetrofitFactory.getEcommerceRequestApi().afterSaleComment("aftersales.evaluate", Util.getUserId(), intent.getLongExtra("id", -1), satisfaction, isResolve, content).enqueue(object : CustomRequestCallback<Boolean> {
                override fun onParse(data: Boolean) {
                    showSureDialog("评论成功", View.OnClickListener {
                        // Lets the launching screen detect a successful evaluation through its
                        // activity result.
                        setResult(Activity.RESULT_OK)
                        finish()
                    })
                }

                // The screen stays open, so the user can change the choices and submit again.
                override fun onFail(msg: String) {
                    showMsg(msg)
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
        }
    }

    /**
     * Resets every satisfaction icon to the unselected image. Call it before selected() so that no
     * earlier choice stays highlighted.
     */
    private fun clearSelected() {
        findViewById<ImageView>(R.id.mIvSatisfied).setImageResource(R.mipmap.icon_pay_way_unselected)
        findViewById<ImageView>(R.id.mIvNoSatisfied).setImageResource(R.mipmap.icon_pay_way_unselected)
        findViewById<ImageView>(R.id.mIvCommon).setImageResource(R.mipmap.icon_pay_way_unselected)
    }

    private fun selected(iv: ImageView) {
        iv.setImageResource(R.mipmap.icon_pay_way_selected)
    }
}
