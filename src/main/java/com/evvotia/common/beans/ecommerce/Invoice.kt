package com.evvotia.common.beans.ecommerce

import com.bennyhuo.kotlin.deepcopy.annotations.DeepCopy

/**
 * 发票信息
 */

@DeepCopy
data class Invoice(var need_invoice: Int = 0 //是否需要开发票
) {
    /**
     * lateinit, so reading this or invoice_vat before it is assigned throws
     * UninitializedPropertyAccessException; only need_invoice takes part in equals and copy.
     */
    lateinit var invoice_address: InvoiceAddress //收票地址

    lateinit var invoice_vat: InvoiceVatMain //增值发票数据
    var owner_customer_id : String = "" //当前登录者id
    var invoice_type: String = "" // 发票类型
    var invoice_title: String = "" // 发票抬头(名字)
    var invoice_content: String = "" // 发票内容
    var invoice_content_detail: String = ""   // 增值发票 商品明细
    var invoice_info: Int = 1 // 发票税点
    var shop_id: Int = -1
}
