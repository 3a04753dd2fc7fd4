/*
 * CC component named ComponentMainApp that handles only the "login" action. It writes the go flag
 * back into the params, opens LoginActivity and reports success right away. Other actions get no
 * result.
 */
package com.evvotia.smartsupermarket

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.evvotia.smartsupermarket.activity.LoginActivity

class MainComponent : IComponent {

    override fun getName(): String {
        return "ComponentMainApp"
    }

    override fun onCall(cc: CC?): Boolean {
        val actionName = cc!!.actionName
        when (actionName) {
            "login" -> {
                // Throws if go is missing or is not a Boolean.
                val go = cc.getParamItem("go") as Boolean
                cc.params["go"] = go
                CCUtil.navigateTo(cc, LoginActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
        }
        return false
    }
}
