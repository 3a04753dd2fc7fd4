/*
 * Base activity that store screens extend for shared toolbar, dialog, loading, toast and analytics
 * handling. onCreate sets the status bar color and builds the loading dialog, the confirm dialog
 * and the confirm-cancel dialog once per activity. A subclass calls setToolbar or
 * setCenterTitleToolbar before onStart, and onStart then installs that toolbar as the action bar.
 * Analytics sessions follow onResume and onPause.
 */
package com.obveria.store.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.jaeger.library.StatusBarUtil
import com.obveria.store.R
import com.obveria.store.view.SureCancelDialog
import com.umeng.analytics.MobclickAgent
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxui.view.dialog.RxDialogSure

abstract class BaseActivity : AppCompatActivity() {
    
    /**
     * Stays null until a toolbar setter runs, and onStart reads it with !!, so a toolbar must
     * never be stored without this flag.
     */
    private var isDisplayBack: Boolean? = null
    private var rootView: View? = null
    private var toolbar: Toolbar? = null
    private var title: String? = null
    
    private lateinit var loadingDialog: LoadingDialog
    lateinit var sureDialog: RxDialogSure
    lateinit  var sureCancelDialog: SureCancelDialog
    private var rightText: String = ""

    companion object {
        /**
         * This field lives in the companion object, so the 500 ms loading throttle is shared by
         * all activities rather than kept per screen.
         */
        private var time: Long = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor(resources.getColor(R.color.colorPrimaryDark))
        
        loadingDialog = LoadingDialog.getInstance()
        loadingDialog.setCancelable(false)

        // The confirm dialog has its title hidden and only its content and button styled here, so
        // showSureDialog only swaps the text and the listener.
        sureDialog = RxDialogSure(this)
        val titileView = sureDialog.titleView
        titileView.setVisibility(View.GONE)
        val contentView = sureDialog.contentView
        contentView.setTextSize(16f)
        val sureView = sureDialog.sureView
        sureView.setTextColor(resources.getColor(R.color.myYellowColor))
        
        sureCancelDialog = SureCancelDialog()
        
        RxActivityTool.addActivity(this)
    }

    override fun onStart() {
        super.onStart()
        // This block is skipped when no setter ran. Because it runs on every onStart, the toolbar
        // is set up again each time the activity returns to the foreground.
        toolbar?.apply {
            setSupportActionBar(toolbar)
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(isDisplayBack!!)
            getSupportActionBar()!!.setElevation(0F)
            
            // setCenterTitleToolbar never sets title, so in that case this clears the toolbar's
            // own title and only the centred TextView shows text.
            post { toolbar!!.setTitle(this@BaseActivity.title) }
            
            setNavigationOnClickListener {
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

    /**
     * The current layout must contain a view with id toolbarTitle, or findViewById returns null
     * and this call fails.
     */
    fun setCenterTitleToolbar(toolbar: Toolbar, title: String, isDisplayBack: Boolean) {
        this.toolbar = toolbar
        this.isDisplayBack = isDisplayBack
        findViewById<TextView>(R.id.toolbarTitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.toolbarTitle).text = title
    }

    open fun setStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, color)
        }
    }

    fun showMsg(msg: String) {
        if (rootView == null) {
            rootView = (window.decorView.findViewById(android.R.id.content) as ViewGroup)
                .getChildAt(0)
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * A call within 500 ms of the last accepted call is ignored. For example, calls at t=1000 and
     * t=1300 only show once. time is updated before the isLoading check, so an accepted call also
     * restarts the window when the dialog is already up.
     */
    fun showLoading() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - time > 500) {
            time = currentTime
            if (isLoading()) return
            loadingDialog.show(supportFragmentManager.beginTransaction(), 1.toString())
        }

    }

    fun hideLoading() { 
        loadingDialog.dismiss()
    }

    /**
     * Reports false when the dialog fragment has not created its dialog yet.
     */
    fun isLoading() = loadingDialog.dialog?.isShowing ?: false

    fun showSureDialog(text: String, listener: View.OnClickListener) {
        sureDialog.setContent(text)
        sureDialog.setSureListener(listener)
        sureDialog.show()
    }

    /**
     * The same dialog instance is reused, and each call replaces its arguments, so "content" and
     * "html_content" are never both set.
     */
    fun showSureCancelDialog(text: String, listener: View.OnClickListener) {
        val bundle = Bundle()
        bundle.putString("content", text)
        sureCancelDialog.arguments = bundle
        
        sureCancelDialog.clickListener = listener
        sureCancelDialog.show(supportFragmentManager, "")
    }

    fun showSureCancelDialogByHtml(text: String, listener: View.OnClickListener) {
        val bundle = Bundle()
        bundle.putString("html_content", text)
        sureCancelDialog.arguments = bundle

        sureCancelDialog.clickListener = listener
        sureCancelDialog.show(supportFragmentManager, "")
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

    fun showMsg(msg: String, view: View) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

}
