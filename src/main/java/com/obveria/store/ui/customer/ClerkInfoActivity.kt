/*
 * Displays the clerk info screen: it inflates its layout and sets the toolbar title, reading no
 * intent data.
 */
package com.obveria.store.ui.customer

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.obveria.store.R
import com.obveria.store.base.BaseActivity

class ClerkInfoActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clerk_info)
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "职员信息", true)

    }

}
