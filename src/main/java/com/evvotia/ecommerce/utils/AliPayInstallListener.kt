/*
 * The "install now" button of the dialog shown when Alipay is missing: opens the Alipay download
 * page in the browser.
 */
package com.evvotia.ecommerce.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class AliPayInstallListener(private val context: Context) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com"))
        context.startActivity(intent)
    }
}
