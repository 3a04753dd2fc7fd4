/*
 * Gives every activity shared UI helpers: a status-bar tint, a toolbar attached only in onStart,
 * centred toasts, a throttled loading dialog and two preconfigured confirmation dialogs built in
 * onCreate. setToolbar or setCenterTitleToolbar must run before onStart for the toolbar to appear.
 * Each creation is also registered with RxActivityTool, and each resume and pause to MobclickAgent.
 */
package com.evvotia.ecommerce.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jaeger.library.StatusBarUtil
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.customView.LoadingDialog
import com.umeng.analytics.MobclickAgent
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxui.view.dialog.RxDialogSure
import com.vondear.rxui.view.dialog.RxDialogSureCancel

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity(), BaseView {
    private lateinit var loadingDialog: LoadingDialog
    private var rootView: View? = null
    private var toolbar: Toolbar? = null
    private var title: String? = null
    private var rightText: String? = ""
    /**
     * This is read with !! in onStart, so any path that sets toolbar must also set this; both
     * setters do.
     */
    private var isDisplayBack: Boolean? = null
    lateinit var sureDialog: RxDialogSure
    lateinit var sureCancelDialog: RxDialogSureCancel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxActivityTool.addActivity(this)
        setStatusBarColor(resources.getColor(R.color.colorPrimaryDark))
        loadingDialog = LoadingDialog.getInstance()
        loadingDialog.isCancelable = false
        sureDialog = RxDialogSure(this as Context)
        sureDialog.titleView.visibility = View.GONE
        sureDialog.contentView.textSize = 16f
        sureDialog.sureView.setTextColor(resources.getColor(R.color.myYellowColor))
        sureCancelDialog = RxDialogSureCancel(this)
        sureCancelDialog.titleView.visibility = View.GONE
        sureCancelDialog.contentView.textSize = 16f
        sureCancelDialog.cancelView.text = "确定"
        sureCancelDialog.sureView.text = "取消"
        sureCancelDialog.cancelView.setTextColor(resources.getColor(R.color.myYellowColor))
        sureCancelDialog.sureView.setTextColor(resources.getColor(R.color.colorB2))
    }

    override fun onStart() {
        super.onStart()
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            supportActionBar!!.apply {
                setDisplayHomeAsUpEnabled(isDisplayBack!!)
                elevation = 0f
            }
            // The title is posted rather than set directly, so it runs after the current onStart
            // work. After setCenterTitleToolbar, title is null, which leaves only the centred
            // toolbarTitle view with text.
            toolbar!!.post { toolbar!!.title = title }

            toolbar!!.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    fun setRightText(textview: TextView, text: String) {
        rightText = text
        textview.text = rightText
        textview.visibility = View.VISIBLE
    }


    fun setToolbar(toolbar: Toolbar, title: String, isDisplayBack: Boolean) {
        this.toolbar = toolbar
        this.title = title
        this.isDisplayBack = isDisplayBack
    }

    fun setCenterTitleToolbar(toolbar: Toolbar, title: String, isDisplayBack: Boolean) {
        this.toolbar = toolbar
        this.isDisplayBack = isDisplayBack
        // The layout must contain a TextView with id toolbarTitle; otherwise findViewById returns
        // null and this line throws.
        findViewById<TextView>(R.id.toolbarTitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.toolbarTitle).text = title
    }

    fun setToolbarMoreVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.toolbarMore).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setToolbarMoreVisible(visible: Boolean, res: Int) {
        findViewById<ImageView>(R.id.toolbarMore).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.toolbarMore).setImageResource(res)
    }

    /**
     * This is open so subclasses can change or skip the tint. It is called from onCreate, and
     * below Lollipop it does nothing.
     */
    open fun setStatusBarColor(i: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, i)
        }
    }


    override fun showMsg(msg: String) {
        if (rootView == null)
            rootView = (window.decorView.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun showMsg(msg: String, view: View) {
        val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast.show()
    }

    companion object {
        /**
         * This lives in the companion object, so it is shared by all activities and the 500 ms
         * throttle in showLoading spans screens.
         */
        private var time: Long = 0
    }


    override fun showLoading() {
        val time1 = System.currentTimeMillis()
        // Calls within 500 ms of the last accepted one are dropped. For example, with calls at
        // 1000, 1300 and 1600 ms, the 1000 ms call is accepted, 1300 is dropped, and 1600 passes
        // the check again.
        if (time1 - time > 500) {
            time = time1
            if (!isLoading)
                // Even after passing the throttle, the dialog is only shown if isLoading reports
                // it is not already visible.
                loadingDialog.show(supportFragmentManager.beginTransaction(), "1")
        }
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override val isLoading: Boolean get() {
        // The dialog counts as loading only when it exists and is currently showing; a null dialog
        // means not loading.
        if (loadingDialog.dialog != null && loadingDialog.dialog!!.isShowing) {
            return true
        }
        return false

    }

    /**
     * This reuses the single dialog built in onCreate, so each call replaces the previous content
     * and listener.
     */
    fun showSureDialog(text: String, listener: View.OnClickListener) {
        sureDialog.setContent(text)
        sureDialog.setSureListener(listener)
        sureDialog.show()
    }

    /**
     * The caller's listener goes on the cancel view, which onCreate labelled 确定. The view labelled
     * 取消 just dismisses the dialog.
     */
    fun showSureCancelDialog(text: String, listener: View.OnClickListener) {
        sureCancelDialog.setContent(text)
        sureCancelDialog.setCancelListener(listener)
        sureCancelDialog.setSureListener {
            sureCancelDialog.dismiss()
        }
        sureCancelDialog.show()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        if (isFinishing) {
            RxActivityTool.finishActivity(this)
        }
        super.onDestroy()
    }

}
