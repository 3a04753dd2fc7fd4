/*
 * Registers the "store" component with the CC router and handles its actions by action name. Three
 * actions open an activity through CCUtil.navigateTo and then answer with an empty success result.
 * "mainPage" opens nothing and instead returns a new HomeFragment in the result under
 * "mainPageKey", so the caller can embed it. Every result is sent before onCall returns.
 */
package com.obveria.store

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.obveria.store.ui.cloudChart.home.CloudChartActivity
import com.obveria.store.ui.customer.AddCustomerActivity
import com.obveria.store.ui.customer.ClerkManageActivity
import com.obveria.store.ui.home.HomeFragment

class StoreComponent : IComponent {
    override fun getName(): String = "store"
    
    /**
     * The cc argument is assumed non-null; the !! throws if the router ever passes null.
     */
    override fun onCall(cc: CC?): Boolean {
        when (cc!!.actionName) {
            "addCustomer" -> {
                CCUtil.navigateTo(cc, AddCustomerActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "chart" -> {
                CCUtil.navigateTo(cc, CloudChartActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "mainPage" -> {
                // A fresh HomeFragment is built on each call, so two callers never share one
                // fragment instance.
                CC.sendCCResult(
                    cc.callId,
                    CCResult.success("mainPageKey", HomeFragment())
                )
            }
            "clerkManage" -> {
                CCUtil.navigateTo(cc, ClerkManageActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
        }
        // False tells CC that no result will be sent later, since each handled branch has already
        // sent its result.
        return false
    }
}
